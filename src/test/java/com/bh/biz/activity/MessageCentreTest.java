/*
 * Exercises the message centre screen, whose trade, system and logistics tabs each place a
 * fragment in fl_content_msg holding a RecyclerView. list() finds that RecyclerView and returns
 * null while the fragment or its view is missing. tab() clicks a tab and polls until the first row
 * shows the expected text. The second test wraps the backend's message route to record each
 * requested page and fail the second call, then checks that the next pull-up asks for the same
 * page again.
 */
package com.bh.biz.activity;

import static com.bh.biz.WarehouseServiceTest.count;
import static com.bh.biz.WarehouseServiceTest.next;
import static com.bh.biz.WarehouseServiceTest.rows;
import static com.bh.biz.WarehouseServiceTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.bh.biz.LoggedOutTest;
import com.bh.biz.R;
import com.google.gson.JsonArray;
import com.scwang.smartrefresh.layout.api.RefreshLayout;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import backend.Backend;

/** The message centre (MsgActivity: trade notices, system notices, logistics). */
public class MessageCentreTest extends LoggedOutTest {

    private RecyclerView list(MsgActivity a) {
        Fragment f = a.getSupportFragmentManager().findFragmentById(R.id.fl_content_msg);
        // This returns null instead of throwing, so waitFor predicates can call it while the
        // fragment is still being attached.
        return f == null || f.getView() == null ? null : f.getView().findViewById(R.id.rcv_data_list);
    }

    private void tab(MsgActivity a, int id, String shown) throws Exception {
        a.findViewById(id).performClick();
        // The first row's text is checked as well as the count, because rows of the previous tab
        // may still be in the list.
        waitFor(() -> list(a) != null && count(list(a)) > 0 && text(rows(list(a)).get(0)).contains(shown));
    }

    @Test
    public void tradeSystemAndLogisticsMessages() throws Exception {
        logIn();
        MsgActivity a = Robolectric.buildActivity(MsgActivity.class).setup().get();
        // The trade tab opens by default, with its two seeded notices.
        waitFor(() -> list(a) != null && count(list(a)) == 2);
        String trade = text(rows(list(a)).get(0));
        assertTrue(trade, trade.startsWith("交易记账提醒|230.00|恭喜你新发生了一笔新的业务交易|"));
        assertTrue(trade, trade.contains("交易类型： app采购|交易方式： 白条|"));

        tab(a, R.id.ll_system_message_msg, "系统升级公告");
        assertEquals(2, count(list(a)));
        // Tapping the second system notice opens WebActivity, with the notice's url and title as
        // extras.
        rows(list(a)).get(1).performClick();
        Intent web = next(a);
        assertEquals(WebActivity.class.getName(), web.getComponent().getClassName());
        assertEquals("http://203.0.113.1:8604/n/2.html", web.getStringExtra("url"));
        assertEquals("夏季轮胎保养指南", web.getStringExtra("title"));

        tab(a, R.id.ll_transaction_logistics_msg, "您的订单SO2025060101已被物流调度发货");
        assertEquals(1, count(list(a)));
    }

    /** A later page of trade notices that fails to load is asked for again at the next pull-up. */
    @Test
    public void aFailedLaterPageIsAskedForAgain() throws Exception {
        logIn();
        JsonArray trade = backend.data.getAsJsonArray("s_tradeMsgs");
        // The seed is padded with copies to 21 rows, so page 1 is full at 20 rows and page 2 holds
        // the remaining row.
        while (trade.size() < 21) {
            trade.add(trade.get(0).deepCopy());
        }
        String path = "/businessLinkController/getMerchantMessage.do";
        // The original handler is kept so the wrapper can delegate to it and the finally block can
        // put it back.
        Backend.Route messages = backend.route(path);
        // The handler runs on the backend's thread while the test reads the list, so the list is
        // synchronized.
        List<String> pages = Collections.synchronizedList(new ArrayList<String>());
        backend.on(path, r -> {
            pages.add(r.get("page"));
            // Only the second request fails; the first and any later ones are answered by the
            // original route.
            if (pages.size() == 2) {
                throw new IllegalStateException("the second call fails");
            }
            return messages.answer(r);
        });
        try {
            MsgActivity a = Robolectric.buildActivity(MsgActivity.class).setup().get();
            waitFor(() -> list(a) != null && count(list(a)) == 20);
            RefreshLayout more = (RefreshLayout) a.findViewById(R.id.refreshLayout);
            more.autoLoadmore();
            waitFor(() -> pages.size() == 2);
            answerAll();
            more.autoLoadmore();
            waitFor(() -> count(list(a)) == 21);
            // Page "2" appears twice: after the failed load, the next pull-up asked for page 2
            // again instead of moving on.
            assertEquals(Arrays.asList("1", "2", "2"), pages);
        } finally {
            // The original route is put back even when an assertion above fails.
            backend.on(path, messages);
        }
    }
}
