/*
 * Checks the message centre's three tabs against the fake backend. The helpers find the fragment
 * now in fl_content_msg and return null, zero or false until it is the expected type and its view
 * exists. This lets waitFor poll through tab switches and asynchronous loads. One test replaces
 * two backend routes with error answers and restores them afterwards, so later tests still get the
 * normal data.
 */
package com.rennotia.activity;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.bh.biz.R;
import com.rennotia.RennotiaTest;
import com.rennotia.fragment.ConversationFragment;
import com.rennotia.fragment.LogisticsFragment;
import com.rennotia.fragment.SystemMessageFragment;

import org.junit.Test;
import org.robolectric.Robolectric;

import backend.Backend;

/** 消息中心: trade notices, system notices, logistics notices. */
public class RennotiaMessagesTest extends RennotiaTest {

    /**
     * Returns null while a different tab's fragment is shown or its view is not yet built, so
     * callers can keep polling.
     */
    private ListView page(MsgActivity a, Class<?> shows) {
        android.support.v4.app.Fragment f = a.getSupportFragmentManager().findFragmentById(R.id.fl_content_msg);
        if (!shows.isInstance(f) || f.getView() == null) {
            return null;
        }
        View v = f.getView();
        // A fragment's root view is either the list itself or a layout that holds the list under
        // slv_visiting_record.
        return v instanceof ListView ? (ListView) v : (ListView) v.findViewById(R.id.slv_visiting_record);
    }

    private int rows(ListView l) {
        // A missing list or adapter counts as zero rows rather than throwing, so waitFor can start
        // before the data arrives.
        return l == null || l.getAdapter() == null ? 0 : l.getAdapter().getCount() - l.getHeaderViewsCount() - l.getFooterViewsCount();
    }

    private String shown(ListView l, int row, int id) {
        // The row index is shifted past the headers, so row 0 is the first notice.
        View v = l.getAdapter().getView(row + l.getHeaderViewsCount(), null, l);
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    @Test
    public void tradeThenSystemThenLogisticsNotices() throws Exception {
        MsgActivity a = Robolectric.buildActivity(MsgActivity.class).setup().get();
        waitFor(() -> rows(page(a, ConversationFragment.class)) == 2);
        String trade = shown(page(a, ConversationFragment.class), 0, R.id.tv_2);
        String trade2 = shown(page(a, ConversationFragment.class), 1, R.id.tv_2);
        // The two trade notices may arrive in either order, so they are joined in string order.
        // "…app采购" sorts before "…货款", giving one fixed expected text.
        assertEquals("交易类型: app采购|交易类型: 货款", trade.compareTo(trade2) < 0 ? trade + "|" + trade2 : trade2 + "|" + trade);

        a.findViewById(R.id.ll_system_message_msg).performClick();
        // Only the first system notice is checked, so at least two rows is enough.
        waitFor(() -> rows(page(a, SystemMessageFragment.class)) >= 2);
        assertEquals("系统升级公告", shown(page(a, SystemMessageFragment.class), 0, R.id.title));

        a.findViewById(R.id.ll_transaction_logistics_msg).performClick();
        waitFor(() -> rows(page(a, LogisticsFragment.class)) == 1);
        assertEquals("您的订单SO2025060101已被物流调度发货", shown(page(a, LogisticsFragment.class), 0, R.id.tv_remark));
    }

    /** A server error answer without its data part leaves the trade and logistics pages empty, not crashed. */
    @Test
    public void anErrorAnswerShowsNoNotices() throws Exception {
        String[] paths = {"/businessLinkController/getMerchantMessage.do", "/businessLinkController/getLogisticsMessage.do"};
        // The current handlers are saved first so that the finally block can put them back.
        Backend.Route[] routes = {backend.route(paths[0]), backend.route(paths[1])};
        for (String path : paths) {
            backend.on(path, r -> Backend.fail("系统繁忙"));
        }
        try {
            MsgActivity a = Robolectric.buildActivity(MsgActivity.class).setup().get();
            waitFor(() -> empty(a, ConversationFragment.class));
            a.findViewById(R.id.ll_transaction_logistics_msg).performClick();
            waitFor(() -> empty(a, LogisticsFragment.class));
        } finally {
            // Restoring in finally keeps a failed wait from leaving error routes in place for
            // other tests.
            backend.on(paths[0], routes[0]);
            backend.on(paths[1], routes[1]);
        }
    }

    private boolean empty(MsgActivity a, Class<?> shows) {
        android.support.v4.app.Fragment f = a.getSupportFragmentManager().findFragmentById(R.id.fl_content_msg);
        // The page counts as empty only when loading has ended and the no-messages view is
        // visible, not merely when the list has no rows.
        return shows.isInstance(f) && f.getView() != null && f.getView().findViewById(R.id.line_footer).getVisibility() == View.GONE // answered
                && f.getView().findViewById(R.id.ll_system_message_not1).getVisibility() == View.VISIBLE;
    }
}
