package com.bh.biz;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;

import com.bh.biz.domain.LogisticsBean;
import com.bh.biz.domain.User;
import com.bh.biz.utils.Contonts;
import com.bh.biz.utils.DialogUtil;
import com.bh.biz.utils.UserUtil;
import com.rennotia.adapter.LogisticsAdapter;
import com.talletia.business.base.ActivityManager;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The older versions' base layer: session holder, base screens, list adapter, dialogs. */
public class OldBaseTest extends BackendTest {

    /** A screen on the talletia base with its title bar. */
    public static class TitleScreen extends com.talletia.business.base.BaseActivity {
        /**
         * Layout given to the talletia base; the tests find the title bar's views in it.
         */
        public int getContentViewId() {
            return R.layout.layout_title_old;
        }

        public void initView() {
            // Sets up the title text and the left back area that the title-bar test reads and
            // clicks.
            setTraditionalTitleBar();
            setCenterTxt("旧版页面");
            setLeftBack();
        }
    }

    /** A screen on the com.bh.biz.activity base, which polls order counts and couriers. */
    public static class PollingScreen extends com.bh.biz.activity.BaseActivity {
        /**
         * Runs initView itself once the layout is set, so the title button exists before the test
         * reads title_center.
         */
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            setContentView(R.layout.layout_title_btn);
            initView();
        }

        public void initView() {
            setCenterBtn("订单监控");
        }

        public void onClick(View v) {
        }
    }

    private Context ctx;

    @Before
    public void clearSession() {
        ctx = RuntimeEnvironment.getApplication();
        App.logout();
        Contonts.exception_count = "0";
        Contonts.senduserlist = null;
    }

    private void loginAsStandInMerchant() {
        UserUtil.saveData(ctx, "userId", "1");
        UserUtil.saveData(ctx, "merchantId", "1");
        UserUtil.saveData(ctx, "merchantName", "博华汽配城店");
        UserUtil.saveData(ctx, "supplyUserType", "1012");
    }

    @Test
    public void olderScreenPollsOrderCountsAndCouriersOfTheLoggedInMerchant() throws Exception {
        loginAsStandInMerchant();
        // setup drives create, start and resume; the HTTP answers are handled on the main looper,
        // which waitFor keeps running.
        PollingScreen screen = Robolectric.buildActivity(PollingScreen.class).setup().get();
        assertEquals("订单监控", ((TextView) screen.findViewById(R.id.title_center)).getText().toString());
        // Waits for both the count and the courier list before checking the other counters and the
        // two couriers.
        waitFor(() -> "2".equals(Contonts.exception_count) && Contonts.senduserlist != null);
        assertEquals("1", Contonts.timeout_count);
        assertEquals("0", Contonts.refund_count);
        assertEquals("张师傅", Contonts.senduserlist.get(0).getUsername());
        assertEquals(2, Contonts.senduserlist.size());
    }

    @Test
    public void olderSessionIsTheCurrentLoginAndSharesItsStore() {
        // A session key and data set through one App must read back through the other.
        com.bh.biz.base.App.setSessionKey("key-1");
        assertEquals("key-1", App.getSessionKey());
        App.saveData("headMerchantId", "7");
        assertEquals("7", com.bh.biz.base.App.getData("headMerchantId"));

        loginAsStandInMerchant();
        // The screen is built before the asserts so the older App sees the login stored above; the
        // merchant source, which was never saved, is expected to read as 0.
        Robolectric.buildActivity(TitleScreen.class).setup();
        assertEquals(1, App.getMerchantId());
        assertEquals(1012, App.getSupplyUserType());
        assertEquals("博华汽配城店", App.user.getMerchantName());
        assertEquals("0", App.user.getMerchantSource());

        // the current version logs out: the older screens see no user either
        com.bh.biz.base.App.logout();
        // After the current version's logout, a freshly built screen leaves the older user null.
        Robolectric.buildActivity(TitleScreen.class).setup();
        assertNull(App.user);

        // a user the older code logged in itself stays, until App.logout()
        User tv = new User();
        tv.setUserId(88);
        App.user = tv;
        // A user set directly on the older App survives building a screen; only App.logout clears
        // it, together with the current session key.
        Robolectric.buildActivity(TitleScreen.class).setup();
        assertEquals(88, App.getUserId());
        App.logout();
        assertNull(App.user);
        assertNull(com.bh.biz.base.App.getSessionKey());
    }

    @Test
    public void talletiaBaseSetsItsTitleBarAndClosesScreensByClass() {
        TitleScreen screen = Robolectric.buildActivity(TitleScreen.class).setup().get();
        assertEquals("旧版页面", ((TextView) screen.findViewById(R.id.title_center_txt)).getText().toString());
        assertEquals(View.VISIBLE, screen.findViewById(R.id.title_left_img).getVisibility());
        TitleScreen other = Robolectric.buildActivity(TitleScreen.class).setup().get();
        // The left title area finishes only this screen; finishActivity by class then finishes the
        // first screen as well.
        other.findViewById(R.id.title_left).performClick();
        assertTrue(other.isActivityFinish());

        ActivityManager.finishActivity(TitleScreen.class);
        assertTrue(screen.isFinishing());
    }

    @Test
    public void genericAdapterFeedsAListViewAndItsListCanBeReplaced() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        LogisticsAdapter adapter = new LogisticsAdapter(activity, new ArrayList<LogisticsBean>());
        ListView listView = new ListView(activity);
        listView.setAdapter(adapter);
        activity.setContentView(listView);

        adapter.addList(Arrays.asList(bean("PAY-1", 1), bean("PAY-2", 4)));
        adapter.notifyDataSetChanged();
        // Measuring and laying out at 720x1280 makes the ListView create its row views, so
        // getChildAt(1) is the second bean's row.
        listView.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
        listView.layout(0, 0, 720, 1280);
        assertEquals(2, listView.getCount());
        TextView way = (TextView) listView.getChildAt(1).findViewById(R.id.tv_2);
        // Worked case: the bean with dispatch type 4 is shown as 发货方式: 自提.
        assertEquals("发货方式: 自提", way.getText().toString());

        // clearList empties the adapter's own list, so after the refresh the ListView counts 0
        // rows.
        adapter.clearList();
        adapter.notifyDataSetChanged();
        assertEquals(0, listView.getCount());
        assertEquals(0, adapter.getList().size());
    }

    private static LogisticsBean bean(String payId, int type) {
        LogisticsBean b = new LogisticsBean();
        b.setPay_id(payId);
        b.setDispatch_type(type);
        return b;
    }

    @Test
    public void tiDialogButtonsCloseTheDialogAndTellTheirListener() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        final List<Integer> clicked = new ArrayList<Integer>();
        // Records the id of each clicked view, so the asserts check both which button reached the
        // listener and how often.
        View.OnClickListener listener = v -> clicked.add(v.getId());

        Dialog dialog = DialogUtil.createTiDialog(activity, "拨打电话", "000-12345678", listener, "取消", listener, "拨打");
        dialog.show();
        assertEquals("拨打电话", ((TextView) dialog.findViewById(R.id.dmb_title)).getText().toString());
        // The right button closes the dialog and passes its own view to the listener.
        dialog.findViewById(R.id.dmb_right_btn).performClick();
        assertFalse(dialog.isShowing());
        assertEquals(Arrays.asList(R.id.dmb_right_btn), clicked);

        // no title, "取消" only closes, the other button runs the listener
        Dialog ask = DialogUtil.createTiDialog(activity, "确认收货？", listener, "确定");
        // The three-argument form hides the title and puts 取消 on the left. A left click closes the
        // dialog without calling the listener, so the count stays 1.
        ask.show();
        assertEquals(View.GONE, ask.findViewById(R.id.dmb_title).getVisibility());
        assertEquals("取消", ((TextView) ask.findViewById(R.id.dmb_left_btn)).getText().toString());
        ask.findViewById(R.id.dmb_left_btn).performClick();
        assertFalse(ask.isShowing());
        assertEquals(1, clicked.size());

        // a button without text is hidden
        Dialog one = DialogUtil.createTiDialog(activity, "温馨提示", "内容", null, null, listener, "确定");
        // A null left text hides the left button; this dialog is never shown.
        assertEquals(View.GONE, one.findViewById(R.id.dmb_left_btn).getVisibility());

        Dialog done = DialogUtil.sysMessageConfirm(activity, "提交成功", listener);
        done.show();
        assertEquals("提交成功", ((TextView) done.findViewById(R.id.txt_message_dialog_content)).getText().toString());
        // The OK button calls the listener, which brings the count to 2, and closes the dialog.
        done.findViewById(R.id.btn_message_dialog_ok).performClick();
        assertEquals(2, clicked.size());
        assertFalse(done.isShowing());
    }

    @Test
    public void listAndConfirmDialogsShowWhatCallersGiveThem() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        final List<Integer> picked = new ArrayList<Integer>();
        Dialog list = DialogUtil.createListDialog(activity, (AdapterView.OnItemClickListener) (p, v, pos, id) -> picked.add(pos),
                new ArrayAdapter<String>(activity, android.R.layout.simple_list_item_1, new String[]{"自提", "物流"}));
        list.show();
        ListView lv = findList(list.getWindow().getDecorView());
        // Clicks position 1 with no view, so the listener receives 1 as its position.
        lv.performItemClick(null, 1, 1);
        assertEquals(Arrays.asList(1), picked);

        Dialog ok = DialogUtil.confirm(activity, "提现申请成功", "请在收支记录中查看提现进度", "知道了");
        ok.show();
        assertTrue(ok.isShowing());
        assertEquals("知道了", ((android.app.AlertDialog) ok).getButton(Dialog.BUTTON_POSITIVE).getText().toString());
        ((android.app.AlertDialog) ok).getButton(Dialog.BUTTON_POSITIVE).performClick();
        // AlertDialog dismisses through a message on the main looper, so the looper is run before
        // isShowing is checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(ok.isShowing());
    }

    /**
     * Depth-first search of a view tree for the first ListView; returns null if there is none.
     */
    private static ListView findList(View v) {
        if (v instanceof ListView) {
            return (ListView) v;
        }
        if (v instanceof android.view.ViewGroup) {
            android.view.ViewGroup g = (android.view.ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                ListView l = findList(g.getChildAt(i));
                if (l != null) {
                    return l;
                }
            }
        }
        return null;
    }
}
