package com.bh.biz.activity;

import static com.bh.biz.PartWTest.count;
import static com.bh.biz.PartWTest.next;
import static com.bh.biz.PartWTest.rows;
import static com.bh.biz.PartWTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.bh.biz.PartSTest;
import com.bh.biz.R;

import org.junit.Test;
import org.robolectric.Robolectric;

/** S9: the message centre (MsgActivity: trade notices, system notices, logistics). */
public class MessageCentreTest extends PartSTest {

    private RecyclerView list(MsgActivity a) {
        Fragment f = a.getSupportFragmentManager().findFragmentById(R.id.fl_content_msg);
        return f == null || f.getView() == null ? null : f.getView().findViewById(R.id.rcv_data_list);
    }

    private void tab(MsgActivity a, int id, String shown) throws Exception {
        a.findViewById(id).performClick();
        waitFor(() -> list(a) != null && count(list(a)) > 0 && text(rows(list(a)).get(0)).contains(shown));
    }

    @Test
    public void s9TradeSystemAndLogisticsMessages() throws Exception {
        logIn();
        MsgActivity a = Robolectric.buildActivity(MsgActivity.class).setup().get();
        waitFor(() -> list(a) != null && count(list(a)) == 2);
        String trade = text(rows(list(a)).get(0));
        assertTrue(trade, trade.startsWith("交易记账提醒|230.00|恭喜你新发生了一笔新的业务交易|"));
        assertTrue(trade, trade.contains("交易类型： app采购|交易方式： 白条|"));

        tab(a, R.id.ll_system_message_msg, "系统升级公告");
        assertEquals(2, count(list(a)));
        rows(list(a)).get(1).performClick();
        Intent web = next(a);
        assertEquals(WebActivity.class.getName(), web.getComponent().getClassName());
        assertEquals("http://203.0.113.1:8604/n/2.html", web.getStringExtra("url"));
        assertEquals("夏季轮胎保养指南", web.getStringExtra("title"));

        tab(a, R.id.ll_transaction_logistics_msg, "您的订单SO2025060101已被物流调度发货");
        assertEquals(1, count(list(a)));
    }
}
