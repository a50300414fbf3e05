/*
 * Exercises the after-sale flow: SaleReturnActivity lists orders on tab 0 and past requests on tab
 * 1, and SaleReturnDetailsActivity, opened with an orderId extra, picks goods, a reason and a
 * note, then submits to w_returns. apply() opens the detail screen and waits for its goods rows,
 * and reason() chooses an entry from the reason pop-up. Orders are seeded in backend.data, and one
 * test edits them before the screen loads to check an order with no goods list.
 */
package com.bh.biz.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.bh.biz.WarehouseServiceTest;
import com.bh.biz.R;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.Robolectric;

/** After-sale return request and its history. */
public class SaleReturnTest extends WarehouseServiceTest {

    private View page(FragmentActivity a, int tab) {
        return a.getSupportFragmentManager().getFragments().get(tab).getView();
    }

    private JsonArray returns() {
        return backend.data.getAsJsonArray("w_returns");
    }

    /**
     * Returns only after at least one goods row is in items_view, so callers can click row 0 at
     * once.
     */
    private SaleReturnDetailsActivity apply(String orderId) throws Exception {
        SaleReturnDetailsActivity d = Robolectric.buildActivity(SaleReturnDetailsActivity.class,
                new Intent().putExtra("orderId", orderId)).setup().get();
        ViewGroup goods = d.findViewById(R.id.items_view);
        waitFor(() -> goods.getChildCount() > 0);
        return d;
    }

    /** Picks a reason from the screen's pop-up list. */
    private void reason(SaleReturnDetailsActivity d, int i) {
        // Opens the pop-up whose list holds the reasons.
        d.findViewById(R.id.tv_more_reason).performClick();
        ListView list = popup().getContentView().findViewById(R.id.pop_list_lv);
        // performItemClick needs a view for the position, so the adapter is asked for one; i is
        // passed as the id too, and index 0 is saved as returnReasonId "1".
        list.performItemClick(list.getAdapter().getView(i, null, list), i, i);
    }

    @Test
    public void returnOneGoodsOfAReceivedOrderAndSeeTheRequest() throws Exception {
        SaleReturnActivity a = Robolectric.buildActivity(SaleReturnActivity.class).setup().get();
        RecyclerView orders = page(a, 0).findViewById(R.id.rcv_data_list);
        waitFor(() -> count(orders) == 3);
        View row = null;
        for (View v : rows(orders)) {
            // Every row is checked, and the last one whose text holds the order number is kept.
            row = text(v).contains("订单号：SO2025060101") ? v : row;
        }
        row.findViewById(R.id.tv_apply_sale_returen).performClick();
        Intent toApply = next(a);
        // Order number SO2025060101 maps to orderId "o1".
        assertEquals("o1", toApply.getStringExtra("orderId"));

        SaleReturnDetailsActivity d = Robolectric.buildActivity(SaleReturnDetailsActivity.class, toApply).setup().get();
        ViewGroup goods = d.findViewById(R.id.items_view);
        waitFor(() -> goods.getChildCount() > 0);
        // The message argument prints the goods text when the check fails.
        assertTrue(text(goods), text(goods).contains("博世火花塞") && text(goods).contains("已收货:0个|"));
        // ll_add raises the line's quantity to 1, which makes the total ¥110.00.
        goods.getChildAt(0).findViewById(R.id.ll_add).performClick();
        assertEquals("¥110.00", text(d.findViewById(R.id.tv_order_origin)).replace("|", ""));
        reason(d, 0);
        ((EditText) d.findViewById(R.id.tv_sale_return_reason_info)).setText("火花塞型号不对");
        d.findViewById(R.id.tv_sale_return_submit).performClick();
        waitFor(() -> returns().size() == 1);
        waitFor(() -> dialog() != null && text(dialog().getWindow().getDecorView()).contains("已成功提交售后申请"));

        JsonObject saved = returns().get(0).getAsJsonObject();
        // The request carries warehouseOrderId "wo1", not the "o1" the screen was opened with.
        assertEquals("wo1", saved.get("warehouseOrderId").getAsString());
        assertEquals("1", saved.get("returnReasonId").getAsString());
        assertEquals("火花塞型号不对", saved.get("returnReason").getAsString());
        assertEquals("1", saved.getAsJsonArray("returnDetail").get(0).getAsJsonObject().get("quantity").getAsString());

        // A fresh screen reloads the lists, so the new request shows in tab 1.
        SaleReturnActivity again = Robolectric.buildActivity(SaleReturnActivity.class).setup().get();
        RecyclerView history = page(again, 1).findViewById(R.id.rcv_data_list);
        waitFor(() -> count(history) == 1);
        String shown = text(rows(history).get(0));
        assertTrue(shown, shown.contains("暂未处理|") && shown.contains("博世火花塞|") && shown.contains("x1|"));
    }

    @Test
    public void orderWithoutGoodsListStillShowsItsReceiver() throws Exception {
        // Removing orderDetail from order o1 before the screen opens leaves it with no goods list.
        for (com.google.gson.JsonElement e : backend.data.getAsJsonArray("orders")) {
            if ("o1".equals(e.getAsJsonObject().get("id").getAsString())) {
                e.getAsJsonObject().remove("orderDetail");
            }
        }
        SaleReturnDetailsActivity d = Robolectric.buildActivity(SaleReturnDetailsActivity.class,
                new Intent().putExtra("orderId", "o1")).setup().get();
        waitFor(() -> "张三|".equals(text(d.findViewById(R.id.tv_userName))));
        assertEquals("本次售后由博世华东仓为您提供|", text(d.findViewById(R.id.tv_supply_name)));
        // No goods rows are added, yet the receiver and supplier still show.
        assertEquals(0, ((ViewGroup) d.findViewById(R.id.items_view)).getChildCount());
    }

    @Test
    public void returnWithoutGoodsOrReasonOrOnAnOrderNotReceivedIsRefused() throws Exception {
        SaleReturnDetailsActivity d = apply("o1");
        d.findViewById(R.id.tv_sale_return_submit).performClick();
        // Submitting with nothing picked is refused at once.
        assertEquals("请选择需要处理的商品|", toast());
        ViewGroup goods = d.findViewById(R.id.items_view);
        // Clicking the goods row itself selects it, so the next refusal is about the reason
        // instead.
        goods.getChildAt(0).performClick();
        ((EditText) d.findViewById(R.id.tv_sale_return_reason_info)).setText("发错货了");
        d.findViewById(R.id.tv_sale_return_submit).performClick();
        assertEquals("请选择申请售后原因|", toast());

        // The refusal for o3 only comes after submit and is awaited, unlike the local checks
        // above.
        d = apply("o3");
        ((ViewGroup) d.findViewById(R.id.items_view)).getChildAt(0).performClick();
        reason(d, 1);
        ((EditText) d.findViewById(R.id.tv_sale_return_reason_info)).setText("还没收到货");
        d.findViewById(R.id.tv_sale_return_submit).performClick();
        waitFor(() -> "该订单不能申请售后|".equals(toast()));
        // None of the attempts saved a request.
        assertEquals(0, returns().size());
    }
}
