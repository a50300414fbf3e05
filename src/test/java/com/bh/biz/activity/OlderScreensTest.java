/*
 * Covers the older top-level screens against the backend from OldBizTest: sign-up, collection
 * result, lottery page and gift tickets, TV scan login, help videos, signing policies, warehouse
 * stock, guide slides and the image viewer. Most tests build an activity from an Intent carrying
 * its extras and poll with waitFor until the shown text has the expected values. They then inspect
 * the backend's JSON data or the next started Intent. register() fills the sign-up form and
 * presses its button, which button() finds by label. Several tests advance the main looper by
 * virtual time to drive the screens' timers.
 */
package com.bh.biz.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;

import com.bh.biz.OldBizTest;
import com.bh.biz.R;
import com.bh.biz.widget.MyPullToRefreshView;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

/** 旧版顶层页面：注册、收款结果、抽奖页、电视扫码登录、帮助视频、签约政策、仓库库存、引导页、大图。 */
public class OlderScreensTest extends OldBizTest {

    /**
     * Depth-first search: the view itself first, then each child in order, returning the first
     * match or null. contentEquals compares the label as a CharSequence, so styled text matches
     * too.
     */
    private static Button button(View v, String text) {
        if (v instanceof Button && text.contentEquals(((Button) v).getText())) {
            return (Button) v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                Button b = button(((ViewGroup) v).getChildAt(i), text);
                if (b != null) {
                    return b;
                }
            }
        }
        return null;
    }

    /**
     * Both password fields get the same "abc123", so the form fails only on the phone; the caller
     * decides what to wait for.
     */
    private RegisterActivity register(String phone) {
        RegisterActivity a = Robolectric.buildActivity(RegisterActivity.class).setup().get();
        ((EditText) a.findViewById(R.id.phone)).setText(phone);
        ((EditText) a.findViewById(R.id.pwd)).setText("abc123");
        ((EditText) a.findViewById(R.id.pwd_again)).setText("abc123");
        // If no button carries this label, button returns null and this line throws.
        button(a.getWindow().getDecorView(), "注册").performClick();
        return a;
    }

    @Test
    public void signUpCreatesAnAccount() throws Exception {
        RegisterActivity a = register("13700000009");
        waitFor(a::isFinishing);
        // biz_users starts empty (the refusal test asserts size 0 afterwards), so the new account
        // is at index 0.
        JsonObject u = backend.data.getAsJsonArray("biz_users").get(0).getAsJsonObject();
        assertEquals("13700000009", u.get("mobile").getAsString());
        // The username is assigned by the backend, not typed in the form.
        assertEquals("bh100001", u.get("username").getAsString());
    }

    @Test
    public void registeredPhoneCannotSignUpAgain() throws Exception {
        RegisterActivity a = register("13800000001");
        // A refusal gives no finishing event to wait for, so the loop sleeps 50 ms and idles the
        // looper 20 times, about one second in all, before asserting that nothing changed.
        for (int i = 0; i < 20; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(!a.isFinishing());
        assertEquals(0, backend.data.getAsJsonArray("biz_users").size());
    }

    @Test
    public void tvLoginIsConfirmedByScan() throws Exception {
        // An empty entry is seeded for the code; the screen's confirmation fills in its fields.
        backend.data.getAsJsonObject("biz_tvCodes").add("482913", new JsonObject());
        OperatingActivity a = Robolectric.buildActivity(OperatingActivity.class,
                new Intent().putExtra("encodeId", "482913")).setup().get();
        waitFor(() -> shown(a).contains("菜单电视"));
        // The pull-to-refresh widget wraps the ListView that receives the item click.
        ListView list = ((MyPullToRefreshView) a.findViewById(R.id.lv_deceiver)).getRefreshableView();
        // The item at position 2 is clicked; the assertions below show this choice stores
        // versionType "02".
        list.performItemClick(null, 2, 0);
        JsonObject code = backend.data.getAsJsonObject("biz_tvCodes").getAsJsonObject("482913");
        // The backend writes into the same JsonObject, so polling the reference held here sees the
        // new fields.
        waitFor(() -> code.has("versionType"));
        assertEquals("02", code.get("versionType").getAsString());
        assertEquals("1", code.get("merchantId").getAsString());
    }

    @Test
    public void helpVideosOpenTheVideo() throws Exception {
        VideoListActivity a = Robolectric.buildActivity(VideoListActivity.class).setup().get();
        waitFor(() -> shown(a).contains("如何提现") && shown(a).contains("联系客服"));
        ((ListView) a.findViewById(R.id.mlist)).performItemClick(null, 0, 0);
        Intent show = shadowOf(a).getNextStartedActivity();
        assertEquals(ShowVideoActivity.class.getName(), show.getComponent().getClassName());
        assertEquals("http://video.example/help/getmoney.mp4", show.getStringExtra("url"));
    }

    @Test
    public void collectResultFollowsThePayState() throws Exception {
        // Order o1 is marked paid; o2 below has no entry, so it stays unpaid.
        backend.data.getAsJsonObject("biz_payOrders").addProperty("o1", "pay");
        ScanCodeResultActivity a = Robolectric.buildActivity(ScanCodeResultActivity.class,
                new Intent().putExtra("orderId", "o1").putExtra("money", "20.00")).setup().get();
        // Advancing 2 seconds of virtual time lets the screen's delayed status check run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        waitFor(() -> shown(a).contains("收款成功！"));
        assertTrue(shown(a).contains("¥ 20.00"));

        // 未付款：10 秒后提示延时处理
        ScanCodeResultActivity b = Robolectric.buildActivity(ScanCodeResultActivity.class,
                new Intent().putExtra("orderId", "o2").putExtra("money", "8.00")).setup().get();
        // Each round idles 2 seconds of virtual time, up to 10 seconds over five rounds, sleeps
        // briefly so the backend reply can arrive, then runs the posted callbacks; the loop stops
        // early once the delay text appears.
        for (int i = 0; i < 5 && !shown(b).contains("收款延时处理！"); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
            waitFor(() -> true);
            Thread.sleep(300);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(shown(b).contains("收款延时处理！"));
    }

    @Test
    public void lotteryPageIsTheMerchantsDraw() throws Exception {
        LotteryActivity a = Robolectric.buildActivity(LotteryActivity.class, new Intent().putExtra("acode", "w12")).setup().get();
        WebView web = a.findViewById(R.id.web_lottery);
        // The page URL carries the logged-in user id 1 and the acode extra.
        assertEquals("http://203.0.113.10:8604/lotteryDraw/getDrawView.do?userId=1&acode=w12", shadowOf(web).getLastLoadedUrl());
        // 页面转到奖券页：我买的奖券，及中了奖的
        shadowOf(web).getWebViewClient().onPageStarted(web, "http://gift-home.example/", null);
        // onPageStarted with that URL makes the lottery screen start GiftActivity, and the started
        // Intent builds it here.
        GiftActivity g = Robolectric.buildActivity(GiftActivity.class, shadowOf(a).getNextStartedActivity()).setup().get();
        waitFor(() -> shown(g).contains("05 12 19 26 30|2026051|未开奖|"));
        g.tabView.getViewPager().setCurrentItem(1);
        waitFor(() -> shown(g).contains("03 11 17 22 28|2026050|三等奖|未兑奖|"));
        // indexOf equals lastIndexOf only when the number appears at most once across the shown
        // text, so the ticket is not listed twice.
        assertTrue(shown(g).indexOf("02 08 15 21 27") == shown(g).lastIndexOf("02 08 15 21 27"));
    }

    @Test
    public void giftTicketsShowAgainAfterTheScreenIsTurned() throws Exception {
        ActivityController<GiftActivity> c = Robolectric.buildActivity(GiftActivity.class).setup();
        waitFor(() -> shown(c.get()).contains("05 12 19 26 30|2026051|未开奖|"));
        c.get().tabView.getViewPager().setCurrentItem(1);
        waitFor(() -> shown(c.get()).contains("03 11 17 22 28|2026050|三等奖|未兑奖|"));
        // recreate rebuilds the activity as on a rotation; both tabs are then checked again on the
        // new instance.
        c.recreate();
        GiftActivity g = c.get();
        waitFor(() -> shown(g).contains("05 12 19 26 30|2026051|未开奖|"));
        g.tabView.getViewPager().setCurrentItem(1);
        waitFor(() -> shown(g).contains("03 11 17 22 28|2026050|三等奖|未兑奖|"));
    }

    @Test
    public void signingPoliciesOpenTheBrandPage() throws Exception {
        SigningPolicyActivity a = Robolectric.buildActivity(SigningPolicyActivity.class).setup().get();
        waitFor(() -> shown(a).contains("米其林"));
        // Tapping the policy row opens WebActivity with the page's url as an extra.
        a.findViewById(R.id.ll_root_parent_signing).performClick();
        Intent web = shadowOf(a).getNextStartedActivity();
        assertEquals(WebActivity.class.getName(), web.getComponent().getClassName());
        assertEquals("http://policy.example/bosch.html", web.getStringExtra("url"));
    }

    @Test
    public void stockPerWarehouse() throws Exception {
        StockDetailActivity a = Robolectric.buildActivity(StockDetailActivity.class, new Intent().putExtra("goodsId", "1001")).setup().get();
        // Both the warehouse name and its count must be shown before the second warehouse is
        // checked.
        waitFor(() -> shown(a).contains("南京仓") && shown(a).contains("12"));
        assertTrue(shown(a).contains("上海仓"));
    }

    @Test
    public void guideSlidesEnterTheApp() {
        GuideActivity a = Robolectric.buildActivity(GuideActivity.class).setup().get();
        ((android.support.v4.view.ViewPager) a.findViewById(R.id.viepage_guide)).setCurrentItem(2);
        // Idling runs the page-change callbacks of the last slide before the enter button is
        // tapped.
        shadowOf(Looper.getMainLooper()).idle();
        a.findViewById(R.id.btn_enter).performClick();
        Intent main = shadowOf(a).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        // Entering the app stores is_first as "1" in the preferences.
        assertEquals("1", com.bh.biz.utils.PreferencesUtil.getInstance().getStringValue("is_first", ""));
        assertTrue(a.isFinishing());
    }

    @Test
    public void imageViewerShowsTheImageAndClosesOnTap() {
        ImageActivity a = Robolectric.buildActivity(ImageActivity.class,
                new Intent().putExtra("url", "http://assets.example/engine/km.png")).setup().get();
        a.findViewById(R.id.piv_image).performClick();
        assertTrue(a.isFinishing());
        // Without a url extra, the viewer finishes right away.
        ImageActivity none = Robolectric.buildActivity(ImageActivity.class).setup().get();
        assertTrue(none.isFinishing());
    }
}
