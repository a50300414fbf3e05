/*
 * Exercises the draw screens against the in-memory backend, reading the "o_draws" array directly
 * to see what each action wrote. openDetail and scan are shared steps. The first opens a draw's
 * detail from the list by order number, and the second claims its first prize by faking the
 * scanner's answer. The tests cover filtering by issue, a successful hand-out, refusal for a wrong
 * order or customer, deletion, adding a draw with picked goods, and asking again for a goods page
 * that failed.
 */
package com.bh.biz.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DialogFragment;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bh.biz.OrdersTest;
import com.bh.biz.R;
import com.bh.biz.utils.Tool;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.scwang.smartrefresh.layout.api.RefreshLayout;

import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import backend.Backend;

/** My draws (by issue), a draw's detail, handing out its prize by scan, adding a draw with goods. */
public class DrawTest extends OrdersTest {

    /**
     * Searches the backend's draws by id one by one and returns null when none matches; the delete
     * test relies on that null to see that d2 is gone.
     */
    JsonObject draw(String id) {
        for (com.google.gson.JsonElement e : backend.data.getAsJsonArray("o_draws")) {
            if (id.equals(e.getAsJsonObject().get("id").getAsString())) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    /**
     * Starts from the draw list, waits for its two rows, taps the row holding orderId and starts
     * the detail from the intent the list sent. It returns only once the detail's order-number
     * view shows orderId, so callers can read the loaded fields at once.
     */
    DrawDetailActivity openDetail(String orderId) throws Exception {
        DrawActivity draws = start(DrawActivity.class, new Intent());
        RecyclerView rv = draws.findViewById(R.id.rcv_data_list);
        waitFor(() -> count(rv) == 2);
        row(rv, orderId).findViewById(R.id.ll_root_parent_draw).performClick();
        DrawDetailActivity detail = start(DrawDetailActivity.class, next(draws));
        TextView number = detail.findViewById(R.id.tv_order_number_draw_detail);
        waitFor(() -> number.getText().toString().contains(orderId));
        return detail;
    }

    /** Claims the first prize; the scan answers with the given code, as ZBarActivity does. */
    void scan(DrawDetailActivity detail, String code) {
        RecyclerView prizes = detail.findViewById(R.id.rcv_prize_draw_detail);
        rows(prizes).get(0).findViewById(R.id.tv_claim_prize).performClick();
        Intent zbar = next(detail);
        assertEquals(ZBarActivity.class.getName(), zbar.getComponent().getClassName());
        // The scanner is not run, so the answer it would give is handed to the detail directly.
        // The code is an order number and a customer id joined by a comma, and the tests below
        // vary each half.
        shadowOf(detail).receiveResult(zbar, Activity.RESULT_OK, new Intent().putExtra("result", code));
    }

    @Test
    public void listsDrawsByIssueAndHandsOutAPrizeByScan() throws Exception {
        DrawActivity draws = start(DrawActivity.class, new Intent());
        RecyclerView rv = draws.findViewById(R.id.rcv_data_list);
        waitFor(() -> count(rv) == 2);
        // The issue picker is a platform DialogFragment added under the tag "drawActivity".
        // Picking an option reloads the list, which must shrink from two rows to one.
        draws.findViewById(R.id.tv_issue_draw).performClick();
        waitFor(() -> draws.getFragmentManager().findFragmentByTag("drawActivity") != null);
        DialogFragment issues = (DialogFragment) draws.getFragmentManager().findFragmentByTag("drawActivity");
        RecyclerView options = issues.getDialog().findViewById(R.id.rvService);
        row(options, "202506").findViewById(R.id.tv_text_item).performClick();
        waitFor(() -> count(rv) == 1);
        assertTrue(text(rows(rv).get(0)).contains("赵六"));

        DrawDetailActivity detail = openDetail("CJ2025060101");
        assertEquals("A0001", ((TextView) detail.findViewById(R.id.tv_number_draw_detail)).getText().toString());
        scan(detail, "CJ2025060101,oWX001");
        // A successful hand-out shows in the data: the exchange flag of d1's first prize turns
        // from 0 to 1.
        waitFor(() -> draw("d1").getAsJsonArray("prizes").get(0).getAsJsonObject().get("exchange").getAsInt() == 1);
        waitFor(() -> text(dialog().getWindow().getDecorView()).contains("核销成功"));
    }

    @Test
    public void prizeGoesOnlyToTheBoundCustomerOfThisOrder() throws Exception {
        DrawDetailActivity detail = openDetail("CJ2025060101");
        // This scan carries the other draw's order number, and its toast is asserted without
        // waiting, so it must appear during the click itself. The next scan has the right order
        // but another customer, and its toast is awaited. The exchange flag stays 0 after both.
        scan(detail, "CJ2025060502,oWX001");
        assertTrue(toast().contains("订单号不匹配"));
        scan(detail, "CJ2025060101,oSOMEONE");
        waitFor(() -> toast().contains("核销码与绑定的顾客不符"));
        assertEquals(0, draw("d1").getAsJsonArray("prizes").get(0).getAsJsonObject().get("exchange").getAsInt());
    }

    @Test
    public void deletesADrawNotYetBound() throws Exception {
        DrawDetailActivity detail = openDetail("CJ2025060502");
        detail.findViewById(R.id.tv_right_menu_bar).performClick();
        confirmDialog();
        waitFor(() -> draw("d2") == null);
    }

    @Test
    public void addsADrawWithItsGoods() throws Exception {
        DrawActivity draws = start(DrawActivity.class, new Intent());
        RecyclerView rv = draws.findViewById(R.id.rcv_data_list);
        waitFor(() -> count(rv) == 2);
        draws.findViewById(R.id.tv_right_menu_bar).performClick();
        AddDrawActivity add = start(AddDrawActivity.class, next(draws));
        ((EditText) add.findViewById(R.id.et_name_add_draw)).setText("孙七");
        ((EditText) add.findViewById(R.id.et_mobile_add_draw)).setText("13700000003");
        ((EditText) add.findViewById(R.id.et_plate_add_draw)).setText("沪C11111");

        add.findViewById(R.id.tv_add_goods_add_draw).performClick();
        Intent pick = next(add);
        AddDrawGoodsActivity goods = start(AddDrawGoodsActivity.class, pick);
        RecyclerView catalogue = goods.findViewById(R.id.rcv_data_list);
        waitFor(() -> count(catalogue) == 3);
        row(catalogue, "JF001").findViewById(R.id.ll_root_parent_sales_goods).performClick();
        row(catalogue, "JF003").findViewById(R.id.ll_root_parent_sales_goods).performClick();
        goods.findViewById(R.id.tv_right_menu_bar).performClick();
        waitFor(() -> goods.isFinishing());
        // The goods screen's result is not handed back to its caller by itself. The result code
        // and intent it set are delivered to the add screen by hand, together with the request
        // intent that started it.
        shadowOf(add).receiveResult(pick, shadowOf(goods).getResultCode(), shadowOf(goods).getResultIntent());

        RecyclerView picked = add.findViewById(R.id.rcv_goods_add_draw);
        assertEquals(2, count(picked));
        // One tap on JF001's add control raises its quantity from 1 to 2. The saved draw then
        // lists JF001 with "2" and JF003 with "1".
        row(picked, "JF001").findViewById(R.id.ll_add).performClick();
        add.findViewById(R.id.tv_submit_add_draw).performClick();
        waitFor(() -> backend.data.getAsJsonArray("o_draws").size() == 3);
        JsonObject added = backend.data.getAsJsonArray("o_draws").get(2).getAsJsonObject();
        assertEquals("孙七", added.get("name").getAsString());
        assertEquals("2", added.getAsJsonArray("goods").get(0).getAsJsonObject().get("quantity").getAsString());
        assertEquals("1", added.getAsJsonArray("goods").get(1).getAsJsonObject().get("quantity").getAsString());
        waitFor(() -> count(rv) == 3);                              // the list refreshes
    }

    /** A page of goods to pick that fails to load is asked for again at the next pull-up. */
    @Test
    public void aFailedPageOfGoodsIsAskedForAgain() throws Exception {
        // The catalogue is padded with copies of its first item up to 21, one more than the 20
        // rows of the first page, so a second page is needed.
        JsonArray catalogue = backend.data.getAsJsonArray("o_drawGoods");
        while (catalogue.size() < 21) {
            catalogue.add(catalogue.get(0).deepCopy());
        }
        String path = "/mce/businessUseController/getGoodsListByLotteryMerchantBrand.do";
        Backend.Route goods = backend.route(path);
        List<String> pages = Collections.synchronizedList(new ArrayList<String>());
        // The handler records each requested page and throws only on the second call. The list is
        // synchronized because the handler and the test's waiting may run on different threads.
        backend.on(path, r -> {
            pages.add(r.get("page"));
            if (pages.size() == 2) {
                throw new IllegalStateException("the second call fails");
            }
            return goods.answer(r);
        });
        try {
            AddDrawGoodsActivity a = start(AddDrawGoodsActivity.class, new Intent().putExtra("isCheckFlag", ""));
            RecyclerView rv = a.findViewById(R.id.rcv_data_list);
            waitFor(() -> count(rv) == 20);
            RefreshLayout more = (RefreshLayout) a.findViewById(R.id.refreshLayout);
            // The first pull-up asks for page 2 and fails. The second must ask for page 2 again,
            // giving pages "1", "2", "2" and finally all 21 rows.
            more.autoLoadmore();
            waitFor(() -> pages.size() == 2);
            answerAll();
            more.autoLoadmore();
            waitFor(() -> pages.size() == 3);
            assertEquals(Arrays.asList("1", "2", "2"), pages);
            waitFor(() -> count(rv) == 21);
        } finally {
            // The original route is put back even when an assertion fails, so the throwing handler
            // cannot reach other tests.
            backend.on(path, goods);
        }
    }
}
