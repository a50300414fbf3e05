/*
 * Tests the after-sales return flow on its older screens. An order is chosen in the list, and a
 * goods row is raised to a quantity of one. A reason is picked from a popup and a description is
 * typed in. The tests check the record added to the backend's w_returns array. The apply helper
 * builds the details screen from a given Intent and waits until its goods rows have loaded. The
 * reason helper opens the reason popup and clicks the chosen entry.
 */
package com.rennotia.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;

import com.bh.biz.R;
import com.bh.biz.bean.SupplyOrder;
import com.bh.biz.widget.MyPullToRefreshView;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.rennotia.RennotiaTest;
import com.rennotia.fragment.SaleReturnMainFragment;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** 售后申请 (older screens): a received order's goods returned with a reason. */
public class RennotiaReturnTest extends RennotiaTest {

    private JsonArray returns() {
        return backend.data.getAsJsonArray("w_returns");
    }

    private SaleReturnDetailsActivity apply(Intent toApply) throws Exception {
        SaleReturnDetailsActivity d = Robolectric.buildActivity(SaleReturnDetailsActivity.class, toApply).setup().get();
        ViewGroup goods = d.findViewById(R.id.items_view);
        // The goods rows are added after the order's data arrives; clicking before then would find
        // no rows.
        waitFor(() -> goods.getChildCount() > 0);
        return d;
    }

    private void reason(SaleReturnDetailsActivity d, int i) {
        d.findViewById(R.id.tv_more_reason).performClick();
        ListView list = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.pop_list_lv);
        // The entry's position is used for both the position and the id arguments.
        list.performItemClick(list.getAdapter().getView(i, null, list), i, i);
    }

    @Test
    public void returnOneGoodsOfAReceivedOrder() throws Exception {
        // Built as an activity; its first fragment holds the pull-to-refresh order list.
        SaleReturnMainFragment main = Robolectric.buildActivity(SaleReturnMainFragment.class).setup().get();
        View page = main.getSupportFragmentManager().getFragments().get(0).getView();
        ListView orders = ((MyPullToRefreshView) page.findViewById(R.id.sale_return_list)).getRefreshableView();
        // The wait needs more than two entries, so the list is filled before searching it.
        waitFor(() -> orders.getAdapter() != null && orders.getAdapter().getCount() > 2);
        int at = -1;
        for (int i = 0; i < orders.getAdapter().getCount(); i++) {
            Object o = orders.getAdapter().getItem(i);
            // Non-order entries are skipped. If o1 is not found, at stays -1; if it appears twice,
            // the last match is used.
            at = o instanceof SupplyOrder && "o1".equals(((SupplyOrder) o).getId()) ? i : at;
        }
        orders.performItemClick(orders.getAdapter().getView(at, null, orders), at, at);
        Intent toApply = next(main);
        assertEquals("o1", toApply.getStringExtra("orderId"));

        SaleReturnDetailsActivity d = apply(toApply);
        ViewGroup goods = d.findViewById(R.id.items_view);
        assertTrue(findText(goods, "已收货:0个") != null);
        // A single press on ll_add raises that goods row to quantity 1, which is the quantity the
        // stored detail records.
        goods.getChildAt(0).findViewById(R.id.ll_add).performClick();
        reason(d, 0);
        ((EditText) d.findViewById(R.id.tv_sale_return_reason_info)).setText("火花塞型号不对");
        d.findViewById(R.id.tv_sale_return_submit).performClick();
        waitFor(() -> returns().size() == 1);
        JsonObject saved = returns().get(0).getAsJsonObject();
        // The selected order o1 is sent under its warehouse order id, wo1.
        assertEquals("wo1", saved.get("warehouseOrderId").getAsString());
        assertEquals("火花塞型号不对", saved.get("returnReason").getAsString());
        assertEquals("1", saved.getAsJsonArray("returnDetail").get(0).getAsJsonObject().get("quantity").getAsString());
        waitFor(() -> ShadowDialog.getLatestDialog() != null && findText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "知道了") != null);
        ShadowDialog.getLatestDialog().findViewById(R.id.dmb_right_btn).performClick();
        assertTrue(d.isFinishing());
    }

    @Test
    public void noGoodsOrNoReasonIsNotSent() throws Exception {
        // The details screen is opened with only an orderId, without going through the list.
        SaleReturnDetailsActivity d = apply(new Intent().putExtra("orderId", "o1"));
        ((EditText) d.findViewById(R.id.tv_sale_return_reason_info)).setText("发错货了");
        d.findViewById(R.id.tv_sale_return_submit).performClick();
        // The reason is checked before the goods, so with neither chosen the reason toast comes
        // first.
        assertEquals("请选择申请售后原因", ShadowToast.getTextOfLatestToast());
        reason(d, 1);
        d.findViewById(R.id.tv_sale_return_submit).performClick();
        // With a reason but no goods quantity raised, submitting is still refused.
        assertEquals("请选择需要处理的商品", ShadowToast.getTextOfLatestToast());
        assertEquals(0, returns().size());
    }
}
