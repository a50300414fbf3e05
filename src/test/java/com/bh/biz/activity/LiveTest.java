/*
 * Walks the live features against the in-memory backend. Covered are the room list in LiveFragment
 * hosted in a bare FragmentActivity, a room's package sheet, SnapUpActivity writing an unpaid
 * order before the pay sheet, refusal of sold-out or over-limit packages, and the lucky bag from
 * joining to its draw. Sheets are DialogFragments found by tag through sheet, next screens come
 * from started, and the main looper is advanced by hand to run countdowns out. Tests that replace
 * a backend route restore it in finally, and tests that leave a countdown running destroy their
 * activity.
 */
package com.bh.biz.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.bh.biz.WarehouseServiceTest;
import com.bh.biz.R;
import com.bh.biz.bean.LiveBean;
import com.bh.biz.bean.LiveGoodsBean;
import com.bh.biz.fragment.LiveFragment;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import backend.Backend;

import java.time.Duration;
import java.util.concurrent.CountDownLatch;
import java.util.List;

/** Live streams: room list, live room, packages, snap-up and pay, lucky bag. */
public class LiveTest extends WarehouseServiceTest {

    /**
     * Returns element i of a backend data array as a Gson object. Changes to it change the
     * backend's data directly, which the tests use to set up bags and rooms.
     */
    private JsonObject data(String section, int i) {
        return backend.data.getAsJsonArray(section).get(i).getAsJsonObject();
    }

    /** The dialog of a DialogFragment the screen has shown under this tag. */
    private Dialog sheet(FragmentActivity a, String tag) throws Exception {
        waitFor(() -> a.getSupportFragmentManager().findFragmentByTag(tag) != null);
        return ((DialogFragment) a.getSupportFragmentManager().findFragmentByTag(tag)).getDialog();
    }

    /**
     * peekNextStartedActivity only looks and does not take the intent, so the intent is still
     * there for next once the wait ends.
     */
    private Intent started(FragmentActivity a) throws Exception {
        waitFor(() -> shadowOf(a).peekNextStartedActivity() != null);
        return next(a);
    }

    @Test
    public void joinARoomSnapUpAPackageAndPayByWeChat() throws Exception {
        FragmentActivity main = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        LiveFragment tab = new LiveFragment();
        main.getSupportFragmentManager().beginTransaction().add(android.R.id.content, tab).commitNow();
        RecyclerView rooms = tab.getView().findViewById(R.id.rcv_data_list);
        waitFor(() -> count(rooms) == 2);
        View card = rows(rooms).get(0);
        assertEquals("博世滤清器专场|博世官方直播间|", text(card));
        card.findViewById(R.id.ll_root_parent_live).performClick();
        Intent toRoom = started(main);
        // The room intent must carry a serialized LiveBean with channel name "live_101" and a
        // non-empty token.
        LiveBean bean = (LiveBean) toRoom.getSerializableExtra("bean");
        assertEquals("live_101", bean.getChannelName());
        assertFalse(bean.getToken().isEmpty());

        LiveActivity live = Robolectric.buildActivity(LiveActivity.class, toRoom).setup().get();
        assertEquals("博世滤清器专场", ((TextView) live.findViewById(R.id.tv_title_live)).getText().toString());
        live.findViewById(R.id.tv_goods_live).performClick();
        RecyclerView packs = sheet(live, "liveGoodsFragment").findViewById(R.id.rcv_data_list);
        waitFor(() -> count(packs) == 3);
        List<View> rows = rows(packs);
        // Of the three packages, the first sells at 110.00 against 145.00, the second shows its
        // sold-out overlay and the third is not yet on sale.
        assertTrue(text(rows.get(0)).contains("机油保养套餐|110.00|¥145.00|"));
        assertEquals("去抢购", ((TextView) rows.get(0).findViewById(R.id.tv_snap_up_live_goods)).getText().toString());
        assertEquals(View.VISIBLE, rows.get(1).findViewById(R.id.ll_run_out_live_goods).getVisibility());
        assertTrue(text(rows.get(2)).contains("即将开售"));
        rows.get(0).findViewById(R.id.tv_snap_up_live_goods).performClick();

        ActivityController<SnapUpActivity> snapUp = Robolectric.buildActivity(SnapUpActivity.class, started(live)).setup();
        SnapUpActivity snap = snapUp.get();
        TextView total = snap.findViewById(R.id.w_all_price);
        // One package costs ¥110.00. Tapping add makes two, so the total doubles to ¥220.00 and
        // two item rows are listed.
        waitFor(() -> "¥110.00".equals(total.getText().toString()));
        snap.findViewById(R.id.rl_add_snap).performClick();
        waitFor(() -> "¥220.00".equals(total.getText().toString()));
        assertEquals("机油保养套餐", ((TextView) snap.findViewById(R.id.tv_meal_name_snap)).getText().toString());
        assertEquals(2, ((LinearLayout) snap.findViewById(R.id.w_itemViews)).getChildCount());
        snap.findViewById(R.id.btn_commit).performClick();

        Dialog pay = sheet(snap, "paymentFragment");
        // Committing already writes the order as unpaid, with quantity 2, tied to room 101. The
        // package's remainder reads 3 before any payment.
        JsonObject order = data("live_orders", 0);
        assertEquals("unpay", order.get("state").getAsString());
        assertEquals(2, order.get("num").getAsInt());
        assertEquals("101", order.get("liveRoomId").getAsString());
        assertEquals("3", data("live_goods", 0).get("remainder").getAsString());
        assertEquals("确认支付¥220.00", ((TextView) pay.findViewById(R.id.tv_pay_method)).getText().toString());
        // Choosing the ll_weixin_method option and confirming ends in a dialog saying the app is
        // not installed, and the order stays unpaid.
        pay.findViewById(R.id.ll_weixin_method).performClick();
        pay.findViewById(R.id.tv_pay_method).performClick();
        waitFor(() -> dialog() != null && text(dialog().getWindow().getDecorView()).contains("该设备未安装微信"));
        assertEquals("unpay", data("live_orders", 0).get("state").getAsString());
        snapUp.pause().stop().destroy(); // ends the payment countdown
    }

    @Test
    public void roomsScrolledWhileTheListReloadsOnReturn() throws Exception {
        // Eight copies of the second room make ten, so the list can be scrolled well down while it
        // reloads.
        for (int i = 0; i < 8; i++) {
            backend.data.getAsJsonArray("live_rooms").add(data("live_rooms", 1).deepCopy());
        }
        ActivityController<FragmentActivity> host = Robolectric.buildActivity(FragmentActivity.class).setup();
        LiveFragment tab = new LiveFragment();
        host.get().getSupportFragmentManager().beginTransaction().add(android.R.id.content, tab).commitNow();
        RecyclerView rooms = tab.getView().findViewById(R.id.rcv_data_list);
        waitFor(() -> count(rooms) == 10);
        Backend.Route list = backend.route("/live/getLiveRoomDetailsList");
        CountDownLatch back = new CountDownLatch(1);
        // The list route now blocks in holdUntil until the latch is released. Pausing and resuming
        // the host then starts a reload that is still pending while the list is scrolled by 3000.
        backend.on("/live/getLiveRoomDetailsList", r -> {
            holdUntil(back);
            return list.answer(r);
        });
        try {
            host.pause().resume();
            rooms.scrollBy(0, 3000);
            back.countDown();
            // Once the held answer is released, the list must again show all ten rooms.
            waitFor(() -> count(rooms) == 10);
        } finally {
            backend.on("/live/getLiveRoomDetailsList", list);
        }
    }

    @Test
    public void soldOutOrOverTheLimitIsRefused() throws Exception {
        // Package 1 from the backend data is sold out. Opening SnapUpActivity with it must show
        // the short-stock toast and disable commit.
        LiveGoodsBean soldOut = new Gson().fromJson(data("live_goods", 1), LiveGoodsBean.class);
        SnapUpActivity snap = Robolectric.buildActivity(SnapUpActivity.class,
                new Intent().putExtra("data", soldOut).putExtra("roomId", "101")).setup().get();
        waitFor(() -> toast().contains("套餐可购数量不足"));
        assertFalse(snap.findViewById(R.id.btn_commit).isEnabled());

        // With an earlier unpaid order of 2 by user 1 for LG1 in the data, opening package 0 must
        // show the per-user limit toast and disable commit. The order count stays 1, so nothing
        // new was written.
        JsonObject earlier = new JsonObject();
        earlier.addProperty("userId", "1");
        earlier.addProperty("liveGoodsId", "LG1");
        earlier.addProperty("num", 2);
        earlier.addProperty("state", "unpay");
        backend.data.getAsJsonArray("live_orders").add(earlier);
        LiveGoodsBean limited = new Gson().fromJson(data("live_goods", 0), LiveGoodsBean.class);
        snap = Robolectric.buildActivity(SnapUpActivity.class,
                new Intent().putExtra("data", limited).putExtra("roomId", "101")).setup().get();
        waitFor(() -> toast().contains("单用户限购2份"));
        assertFalse(snap.findViewById(R.id.btn_commit).isEnabled());
        assertEquals(1, backend.data.getAsJsonArray("live_orders").size());
    }

    @Test
    public void joinALuckyBagOnceAndSeeTheDraw() throws Exception {
        // The bag's end time is set a minute ahead, so the bag is open when the room loads and its
        // icon shows.
        data("live_bags", 0).addProperty("endTime", System.currentTimeMillis() + 60000);
        LiveBean bean = new Gson().fromJson(data("live_rooms", 0), LiveBean.class);
        bean.setToken("t1");
        ActivityController<LiveActivity> room = Robolectric.buildActivity(LiveActivity.class, new Intent().putExtra("bean", bean)).setup();
        LiveActivity live = room.get();
        View bag = live.findViewById(R.id.iv_lucky_bag_live);
        waitFor(() -> bag.getVisibility() == View.VISIBLE);
        bag.performClick();
        Dialog sheet = sheet(live, "luckyBagFragment");
        TextView joined = sheet.findViewById(R.id.tv_participants_number);
        // Joining through tv_comment raises the count from 1 to 2, marks the goal reached and
        // disables joining again. It also posts the comment line in the room and appends user "1"
        // after "2" in the bag's users.
        assertEquals("1人已参与", joined.getText().toString());
        sheet.findViewById(R.id.tv_comment).performClick();
        waitFor(() -> "2人已参与".equals(joined.getText().toString()));
        assertEquals("已达成", ((TextView) sheet.findViewById(R.id.tv_achieved)).getText().toString());
        assertFalse(sheet.findViewById(R.id.tv_comment).isEnabled());
        assertEquals("张三：博世666|", text(live.findViewById(R.id.ll_comment_live)));
        assertEquals("[\"2\",\"1\"]", data("live_bags", 0).get("users").toString());

        // the bag's time is up
        data("live_bags", 0).addProperty("endTime", System.currentTimeMillis() - 1);
        // With the end time now in the past, idling the main looper for 61 seconds outlasts the
        // minute-long countdown, so the draw sheet opens. Three more seconds let its result
        // appear.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
        Dialog draw = sheet(live, "luckyBagDrawFragment");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        waitFor(() -> draw.findViewById(R.id.ll_been_drawn).getVisibility() == View.VISIBLE);
        assertEquals("恭喜抽中福袋", ((TextView) draw.findViewById(R.id.tv_result_draw)).getText().toString());
        draw.findViewById(R.id.tv_lucky_spectator).performClick();
        // Opening the lucky spectators must show two rows and a total of two.
        waitFor(() -> ((LinearLayout) draw.findViewById(R.id.ll_lucky_spectator)).getChildCount() == 2);
        assertEquals("共2人", ((TextView) draw.findViewById(R.id.tv_tip_draw)).getText().toString());
        room.pause().stop().destroy(); // ends the lucky bag countdown
    }

    @Test
    public void theLuckyBagSheetClosesWhenItsTimeRunsOutInTheBackground() throws Exception {
        // Each bag request moves the end time five seconds ahead, so the bag runs out soon after
        // the sheet opens.
        Backend.Route bags = backend.route("/mce/live/getLiveBagMsg.do");
        backend.on("/mce/live/getLiveBagMsg.do", r -> {
            data("live_bags", 0).addProperty("endTime", System.currentTimeMillis() + 5000);
            return bags.answer(r);
        });
        try {
            LiveBean bean = new Gson().fromJson(data("live_rooms", 0), LiveBean.class);
            bean.setToken("t1");
            ActivityController<LiveActivity> room = Robolectric.buildActivity(LiveActivity.class, new Intent().putExtra("bean", bean)).setup();
            LiveActivity live = room.get();
            View bag = live.findViewById(R.id.iv_lucky_bag_live);
            waitFor(() -> bag.getVisibility() == View.VISIBLE);
            bag.performClick();
            sheet(live, "luckyBagFragment");
            // The room is stopped with the sheet still open. The sheet must still be removed once
            // the time runs out in the background, and only then is the room destroyed.
            room.pause().stop();
            waitFor(() -> live.getSupportFragmentManager().findFragmentByTag("luckyBagFragment") == null);
            room.destroy();
        } finally {
            backend.on("/mce/live/getLiveBagMsg.do", bags);
        }
    }

    @Test
    public void theDrawComesWhileTheRoomIsInTheBackground() throws Exception {
        data("live_bags", 0).addProperty("endTime", System.currentTimeMillis() + 60000);
        // User "1" is added to the bag's users before the room opens. With the room stopped,
        // idling for 61 seconds must still bring up the draw sheet.
        data("live_bags", 0).getAsJsonArray("users").add("1");
        LiveBean bean = new Gson().fromJson(data("live_rooms", 0), LiveBean.class);
        bean.setToken("t1");
        ActivityController<LiveActivity> room = Robolectric.buildActivity(LiveActivity.class, new Intent().putExtra("bean", bean)).setup();
        LiveActivity live = room.get();
        waitFor(() -> live.findViewById(R.id.iv_lucky_bag_live).getVisibility() == View.VISIBLE);
        room.pause().stop();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
        waitFor(() -> live.getSupportFragmentManager().findFragmentByTag("luckyBagDrawFragment") != null);
        room.destroy();
    }
}
