/*
 * Drives the money-collection flow. An amount is typed on the keypad of InMoneyFragment or
 * ShangMiGetMoneyFragment, hosted by FragmentHost through its static page field. A pay type is
 * then chosen in InMoneyPayTypeActivity, a code screen creates a collection order and polls its
 * state, and the result screen reports the outcome. The tests act as the paying customer by
 * switching the order's entry in "biz_payOrders" from "unpay" to "pay". They then advance the main
 * looper so the screens' timed polls run. Tests that change shared state,
 * LePosPrinterManager.LE_POS_OPEN or a backend route, put it back in finally so later tests see
 * the defaults.
 */
package com.bh.biz.getmoney;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.bh.biz.FragmentHost;
import com.bh.biz.OldBizTest;
import com.bh.biz.R;
import com.bh.biz.activity.InMoneyFragment;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import backend.Backend;

/** 收款：输入金额和备注，选收款方式，下动态收款码，顾客付款后显示收款结果。 */
public class CollectMoneyTest extends OldBizTest {

    @org.junit.Before
    public void merchantName() {
        // Before each test the merchant name is stored through UserUtil, so the collection screens
        // have a name to show.
        com.bh.biz.utils.UserUtil.saveData(org.robolectric.RuntimeEnvironment.getApplication(), "merchantName", "博华汽配城店");
    }

    /** 键盘输入 32.8，扫顾客付款码的金额按分四舍五入；（手机上）加备注，去收钱 */
    private Intent payTypeIntent(boolean lePos) throws Exception {
        // page is static, so it has to be set before FragmentHost is built, and each test sets it
        // again for itself.
        FragmentHost.page = new InMoneyFragment();
        FragmentHost host = Robolectric.buildActivity(FragmentHost.class).setup().get();
        // The wx_scan button becoming visible is taken as the sign that the page has loaded.
        waitFor(() -> host.findViewById(R.id.wx_scan).getVisibility() == View.VISIBLE);
        // 3 2 . 8
        for (int id : new int[]{R.id.btn3, R.id.btn2, R.id.btn11, R.id.btn8}) {
            host.findViewById(id).performClick();
        }
        assertEquals("32.8", ((TextView) host.findViewById(R.id.money_txt)).getText().toString());
        host.findViewById(lePos ? R.id.wx_scan_lepos : R.id.wx_scan).performClick();
        // moneyf is the amount in cents: 32.8 × 100 = 3280.
        assertEquals(3280, shadowOf(host).getNextStartedActivity().getIntExtra("moneyf", 0));
        // Only the phone path sets a remark; on the LePos path the remark dialog is skipped.
        if (!lePos) {
            host.findViewById(R.id.info_ll).performClick();
            ((EditText) ShadowDialog.getLatestDialog().findViewById(R.id.tip_message_et)).setText("桌号8");
            ShadowDialog.getLatestDialog().findViewById(R.id.tip_ok).performClick();
            assertEquals("桌号8", ((TextView) host.findViewById(R.id.info_txt)).getText().toString());
        }
        // The LePos layout goes on through dae_lepos and the phone layout through go_get_money,
        // and both must open InMoneyPayTypeActivity.
        host.findViewById(lePos ? R.id.dae_lepos : R.id.go_get_money).performClick();
        Intent next = shadowOf(host).getNextStartedActivity();
        assertEquals(InMoneyPayTypeActivity.class.getName(), next.getComponent().getClassName());
        return next;
    }

    private InMoneyPayTypeActivity payTypes(Intent intent) throws Exception {
        InMoneyPayTypeActivity a = Robolectric.buildActivity(InMoneyPayTypeActivity.class, intent).setup().get();
        ListView list = a.findViewById(R.id.mlist);
        // Three channels come from the fixture data. The list fills only after the channel request
        // returns, hence the wait.
        waitFor(() -> list.getAdapter().getCount() == 3);
        return a;
    }

    @Test
    public void customerPaysTheDynamicCode() throws Exception {
        // 乐POS 收款机上（LePosPrinterManager.LE_POS_OPEN 默认开）
        InMoneyPayTypeActivity a = payTypes(payTypeIntent(true));
        ListView list = a.findViewById(R.id.mlist);
        list.performItemClick(null, 0, 0);   // 微信收款
        // The order is created asynchronously, so the test waits until the code screen has been
        // started.
        waitFor(() -> shadowOf(a).peekNextStartedActivity() != null);
        Intent code = shadowOf(a).getNextStartedActivity();
        assertEquals(SelectGetMoneyMethodCodeActivity2.class.getName(), code.getComponent().getClassName());
        String orderId = code.getStringExtra("orderId");
        // The new order starts as "unpay", and its collection records 3280 cents.
        assertEquals("unpay", backend.data.getAsJsonObject("biz_payOrders").get(orderId).getAsString());
        assertEquals(3280, backend.data.getAsJsonArray("balance_collections").get(0).getAsJsonObject().get("payMoney").getAsInt());

        SelectGetMoneyMethodCodeActivity2 c = Robolectric.buildActivity(SelectGetMoneyMethodCodeActivity2.class, code).setup().get();
        assertEquals("¥32.8", ((TextView) c.findViewById(R.id.will_pay_value_tv)).getText().toString());
        assertTrue(((ImageView) c.findViewById(R.id.code_img)).getDrawable() != null);
        // Three seconds pass with the order still unpaid; the code screen must not move on to a
        // result.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        waitFor(() -> true);
        assertNull(shadowOf(c).peekNextStartedActivity());
        // 顾客付了款（测试代替支付方）
        backend.data.getAsJsonObject("biz_payOrders").addProperty(orderId, "pay");
        // Each pass idles two seconds so the next status poll can run, then checks whether the
        // result screen has started.
        waitFor(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
            return shadowOf(c).peekNextStartedActivity() != null;
        });
        Intent result = shadowOf(c).getNextStartedActivity();
        assertEquals(GetMoneyResultActivity.class.getName(), result.getComponent().getClassName());
        assertEquals(orderId, result.getStringExtra("orderId"));
        // After handing off to the result screen, the code screen finishes with RESULT_OK.
        assertTrue(c.isFinishing());
        assertEquals(android.app.Activity.RESULT_OK, shadowOf(c).getResultCode());
        GetMoneyResultActivity r = Robolectric.buildActivity(GetMoneyResultActivity.class, result).setup().get();
        assertTrue(shown(r).contains("收款成功"));
    }

    /** 收款渠道的回答里没有渠道列表：收款页和收款方式页照常打开 */
    @Test
    public void answerWithoutAChannelList() throws Exception {
        // With "balance_payChannels" removed, the channel answer has no list, and both pages must
        // still open.
        backend.data.remove("balance_payChannels");
        FragmentHost.page = new InMoneyFragment();
        FragmentHost host = Robolectric.buildActivity(FragmentHost.class).setup().get();
        // The page's loading dialog closes once the channel answer has arrived.
        waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
        host.findViewById(R.id.btn3).performClick();
        assertEquals("3", ((TextView) host.findViewById(R.id.money_txt)).getText().toString());
        InMoneyPayTypeActivity a = Robolectric.buildActivity(InMoneyPayTypeActivity.class,
                new Intent().putExtra("money", 3.0).putExtra("remark", "")).setup().get();
        answerAll();
        // With no channel list the adapter is simply empty, with a count of 0.
        assertEquals(0, ((ListView) a.findViewById(R.id.mlist)).getAdapter().getCount());
    }

    @Test
    public void shangMiKeypadTypesTheAmount() throws Exception {
        FragmentHost.page = new ShangMiGetMoneyFragment();
        FragmentHost host = Robolectric.buildActivity(FragmentHost.class).setup().get();
        answerAll();
        // The key sequence is 3, 2, dot, 8, and it must read back as "¥32.8".
        for (int id : new int[]{R.id.input_bu_num3, R.id.input_bu_num2, R.id.input_bu_dot, R.id.input_bu_num8}) {
            host.findViewById(id).performClick();
        }
        assertEquals("¥32.8", ((TextView) host.findViewById(R.id.show_all_money_tv)).getText().toString());
        host.findViewById(R.id.go_get_money).performClick();
        Intent next = shadowOf(host).getNextStartedActivity();
        assertEquals(InMoneyPayTypeActivity.class.getName(), next.getComponent().getClassName());
        // The amount travels as the double 32.8 and is compared with a tolerance of 0.001.
        assertEquals(32.8, next.getDoubleExtra("money", 0), 0.001);
    }

    /** 已有小数点时再按小数点：输入的金额不变 */
    @Test
    public void shangMiSecondDotKeepsTheAmount() throws Exception {
        FragmentHost.page = new ShangMiGetMoneyFragment();
        FragmentHost host = Robolectric.buildActivity(FragmentHost.class).setup().get();
        answerAll();
        // The keys are 3 . 5 . 8. The second dot is ignored, so the input reads 3.58 and not
        // 3.5.8.
        for (int id : new int[]{R.id.input_bu_num3, R.id.input_bu_dot, R.id.input_bu_num5, R.id.input_bu_dot, R.id.input_bu_num8}) {
            host.findViewById(id).performClick();
        }
        assertEquals("3.58", ((TextView) host.findViewById(R.id.show_input_tv)).getText().toString());
    }

    @Test
    public void remarkGoesWithTheOrderOnAPhone() throws Exception {
        // LE_POS_OPEN is static and defaults to open. Setting it to false sends payTypeIntent down
        // the phone path, and finally restores it so other tests keep the LePos path.
        com.talletia.jfshangjia_business.printer.lepos.LePosPrinterManager.LE_POS_OPEN = false;
        try {
            Intent next = payTypeIntent(false);
            assertEquals("桌号8", next.getStringExtra("remark"));
            assertEquals(32.8, next.getDoubleExtra("money", 0), 0.001);
        } finally {
            com.talletia.jfshangjia_business.printer.lepos.LePosPrinterManager.LE_POS_OPEN = true;
        }
    }

    @Test
    public void restrictedMerchantAndLimits() throws Exception {
        // Merchant "1" is marked as restricted with this message. Choosing channel 1 must then
        // show the message in a dialog, start no screen and create no collection.
        backend.data.getAsJsonObject("balance_riskMerchants").addProperty("1", "商户收款受限，请联系客服");
        InMoneyPayTypeActivity a = payTypes(new Intent().putExtra("money", 50.5).putExtra("remark", ""));
        ListView list = a.findViewById(R.id.mlist);
        list.performItemClick(null, 1, 1);
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(R.id.title) != null
                && "商户收款受限，请联系客服".equals(((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.title)).getText().toString()));
        assertNull(shadowOf(a).getNextStartedActivity());
        assertEquals(0, backend.data.getAsJsonArray("balance_collections").size());
        // 信用卡通道单笔最低 1 元
        InMoneyPayTypeActivity small = payTypes(new Intent().putExtra("money", 0.5).putExtra("remark", ""));
        ((ListView) small.findViewById(R.id.mlist)).performItemClick(null, 2, 2);
        // 0.5 is below the 1.0 minimum of the credit-card channel at position 2, so a toast
        // refuses it.
        assertEquals("亲,信用卡收款收款金额不能低于1.0！", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void olderCodeScreenMakesItsOwnOrder() throws Exception {
        // The older screen is given money and paytype directly and creates its own collection when
        // it starts.
        SelectGetMoneyMethodCodeActivity a = Robolectric.buildActivity(SelectGetMoneyMethodCodeActivity.class,
                new Intent().putExtra("money", 20.0).putExtra("paytype", 1)).setup().get();
        waitFor(() -> backend.data.getAsJsonArray("balance_collections").size() == 1);
        // paytype 1 is recorded in the collection as "juhe_dalipay".
        assertEquals("juhe_dalipay", backend.data.getAsJsonArray("balance_collections").get(0).getAsJsonObject().get("payType").getAsString());
        waitFor(() -> ((ImageView) a.findViewById(R.id.code_img)).getDrawable() != null);
        String orderId = backend.data.getAsJsonArray("balance_collections").get(0).getAsJsonObject().get("orderId").getAsString();
        backend.data.getAsJsonObject("biz_payOrders").addProperty(orderId, "pay");
        waitFor(() -> {
            // Each pass idles five seconds, one poll interval of the older screen, until the page
            // reads "收款成功".
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
            return "收款成功".equals(((TextView) a.findViewById(R.id.ti_info)).getText().toString());
        });
    }

    /** 银联收款：云闪付回来时没有付款（取消），不拿空的付款码去下扫码收款单 */
    @Test
    public void cancelledUnionPayPostsNoScanPayment() throws Exception {
        // Giving the first channel a union-pay type sends position 0 down the UnionPay route.
        backend.data.getAsJsonArray("balance_payChannels").get(0).getAsJsonObject().addProperty("payType", "cmbc_fastpay_union");
        InMoneyPayTypeActivity a = payTypes(new Intent().putExtra("money", 50.5).putExtra("remark", ""));
        ((ListView) a.findViewById(R.id.mlist)).performItemClick(null, 0, 0);
        waitFor(() -> backend.data.getAsJsonArray("balance_collections").size() == 1);
        // The collection exists, but no payment code comes back. Two answer rounds give any
        // follow-up request time to go out, and still no next screen may start.
        answerAll();
        answerAll();
        assertNull(shadowOf(a).peekNextStartedActivity());
    }

    /** 一次查询收款单状态失败（回来的是错误页）：过 5 秒再查，顾客付款后照样显示收款成功 */
    @Test
    public void olderCodeScreenPollsAgainAfterAFailedPoll() throws Exception {
        // The original route is kept so later polls can be handed to it and so it can be restored
        // afterwards.
        Backend.Route state = backend.route("/ci/afford.do?dpayState");
        int[] polls = {0};
        // The first poll gets an HTML error page instead of JSON, and every later poll is answered
        // by the original route. The counter lives in an array because a lambda can only capture
        // effectively final locals.
        backend.on("/ci/afford.do?dpayState", r -> polls[0]++ == 0 ? "<html>502 Bad Gateway</html>" : state.answer(r));
        try {
            SelectGetMoneyMethodCodeActivity a = Robolectric.buildActivity(SelectGetMoneyMethodCodeActivity.class,
                    new Intent().putExtra("money", 20.0).putExtra("paytype", 1)).setup().get();
            waitFor(() -> ((ImageView) a.findViewById(R.id.code_img)).getDrawable() != null);
            String orderId = backend.data.getAsJsonArray("balance_collections").get(0).getAsJsonObject().get("orderId").getAsString();
            backend.data.getAsJsonObject("biz_payOrders").addProperty(orderId, "pay");
            waitFor(() -> {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
                return "收款成功".equals(((TextView) a.findViewById(R.id.ti_info)).getText().toString());
            });
            // At least two polls must have run: the failed one and one after it that saw the
            // payment.
            assertTrue(polls[0] >= 2);
        } finally {
            // Restoring the route keeps the HTML error from leaking into later tests.
            backend.on("/ci/afford.do?dpayState", state);
        }
    }
}
