/*
 * Checks the home page in MainActivity after logIn(): the icon grid, the hot goods and the banner
 * filled from backend data, the once-a-day notice dialog, the lottery link, the new-user coupon
 * dialog and the unread-message dot. The helpers count, rows, text, next and dialog come from
 * WarehouseServiceTest. text() output is compared by prefix, with its fields separated by "|".
 * Each test changes backend.data or preferences before it builds MainActivity, so the page loads
 * with that state.
 */
package com.bh.biz.fragment;

import static com.bh.biz.WarehouseServiceTest.count;
import static com.bh.biz.WarehouseServiceTest.dialog;
import static com.bh.biz.WarehouseServiceTest.next;
import static com.bh.biz.WarehouseServiceTest.rows;
import static com.bh.biz.WarehouseServiceTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bh.biz.LoggedOutTest;
import com.bh.biz.R;
import com.bh.biz.activity.CouponActivity;
import com.bh.biz.activity.GoodsDetailActivity;
import com.bh.biz.activity.MainActivity;
import com.bh.biz.activity.MsgActivity;
import com.bh.biz.activity.SupplyActivity;
import com.bh.biz.activity.WebActivity;
import com.bh.biz.utils.PreferencesUtil;
import com.bh.biz.utils.UserUtil;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;

/** The home page (MainFragment in MainActivity) and its unread dot. */
public class HomeTest extends LoggedOutTest {

    @Test
    public void bannersIconsHotGoodsAndTheDailyLottery() throws Exception {
        logIn();
        MainActivity m = Robolectric.buildActivity(MainActivity.class).setup().get();
        RecyclerView icons = m.findViewById(R.id.rv_layout), hot = m.findViewById(R.id.you_recy_layout);
        FrameLayout banner = m.findViewById(R.id.home_banner);
        // From the fixture data the page must show eight icons and two hot goods, and the banner
        // must have at least one child view.
        waitFor(() -> count(icons) == 8 && count(hot) == 2 && banner.getChildCount() > 0);
        // The first hot-goods row must start with name, code and price, here 55.00, in that order;
        // the message argument prints the actual text when the check fails.
        assertTrue(text(rows(hot).get(0)), text(rows(hot).get(0)).startsWith("博世火花塞|JF001|55.00|"));
        assertEquals(View.VISIBLE, m.findViewById(R.id.ll_hot_goods_main).getVisibility());
        // the daily notice pops up on the first start of the day (its own request)
        waitFor(() -> dialog() != null);
        assertTrue(text(dialog().findViewById(R.id.ll_content_ad)).startsWith("端午节放假通知|"));
        // The notice is closed before the lottery icon is clicked, so the clicks that follow reach
        // the page rather than the dialog.
        dialog().findViewById(R.id.iv_close_ad).performClick();

        m.findViewById(R.id.iv_action_lottery).performClick();
        Intent web = next(m);
        assertEquals(WebActivity.class.getName(), web.getComponent().getClassName());
        // The lottery page URL carries the logged-in user's id as the user_id query parameter.
        assertEquals("http://admin.portal.example/admin/luck/index?user_id=1", web.getStringExtra("url"));
        // every hot goods opens its detail, every goods icon and the goods banner a list that has goods
        for (View row : rows(hot)) {
            row.performClick();
            Intent goods = next(m);
            assertEquals(GoodsDetailActivity.class.getName(), goods.getComponent().getClassName());
            GoodsDetailActivity d = Robolectric.buildActivity(GoodsDetailActivity.class, goods).setup().get();
            TextView name = d.findViewById(R.id.tv_goods_name_detail);
            // Each detail screen loads its goods name. The clicked row's text must begin with that
            // name followed by "|", which ties each detail screen to the row that opened it.
            waitFor(() -> text(row).startsWith(name.getText() + "|"));
        }
        List<Intent> lists = new ArrayList<Intent>();
        // Only the first seven icons are clicked. The goods banner adds an eighth list intent, and
        // every one of them must open a goods list.
        for (View icon : rows(icons).subList(0, 7)) {
            icon.findViewById(R.id.rl_root_parent_main).performClick();
            lists.add(next(m));
        }
        banner.getChildAt(0).performClick();
        lists.add(next(m));
        for (Intent i : lists) {
            RecyclerView goods = Robolectric.buildActivity(SupplyActivity.class, i).setup().get().findViewById(R.id.rcv_data_list);
            // Each collected intent must open a SupplyActivity whose list ends up with at least
            // one item.
            waitFor(() -> count(goods) > 0);
        }
    }

    /** A template of just the twelve icons the page uses still fills the icon grid. */
    @Test
    public void twelveIconsFillTheGrid() throws Exception {
        // Dropping the entry at index 12 shortens the icon template, and the grid must still show
        // eight icons.
        backend.data.getAsJsonArray("s_icons").remove(12);
        logIn();
        MainActivity m = Robolectric.buildActivity(MainActivity.class).setup().get();
        RecyclerView icons = m.findViewById(R.id.rv_layout);
        waitFor(() -> count(icons) == 8);
    }

    @Test
    public void newUserCouponIsClaimedOnce() throws Exception {
        logIn();
        // Starting at "0" lets the test see the claim change it to "1", both locally and in
        // merchant() on the backend.
        UserUtil.saveData(context(), "coupons", "0");
        // not the first start of the day: no notice over the coupon
        PreferencesUtil.getInstance().setLongValueAndCommit("lastTime", System.currentTimeMillis());
        MainActivity m = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The coupon dialog is told apart from any other dialog by its iv_new_stamps view.
        waitFor(() -> dialog() != null && dialog().findViewById(R.id.iv_new_stamps) != null);
        dialog().findViewById(R.id.iv_new_stamps).performClick();
        waitFor(() -> "1".equals(UserUtil.getData(m, "coupons")));
        assertEquals(CouponActivity.class.getName(), next(m).getComponent().getClassName());
        assertEquals("1", merchant().get("coupons").getAsString());
    }

    @Test
    public void unreadDotShowsUntilTheMessagesAreRead() throws Exception {
        logIn();
        ActivityController<MainActivity> home = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity m = home.get();
        View dot = m.findViewById(R.id.img_index_nav_red_num);
        // The dot stays visible while the fixture still has unread messages.
        waitFor(() -> dot.getVisibility() == View.VISIBLE);
        dot.performClick();
        Intent open = next(m);
        assertEquals(MsgActivity.class.getName(), open.getComponent().getClassName());
        MsgActivity msg = Robolectric.buildActivity(MsgActivity.class, open).setup().get();
        // Opening MsgActivity must mark the first trade message as read, and tapping the logistics
        // entry must mark the first logistics message as read.
        waitFor(() -> backend.data.getAsJsonArray("s_tradeMsgs").get(0).getAsJsonObject().get("read").getAsBoolean());
        msg.findViewById(R.id.ll_transaction_logistics_msg).performClick();
        waitFor(() -> backend.data.getAsJsonArray("s_logisticsMsgs").get(0).getAsJsonObject().get("read").getAsBoolean());
        // back on the home page
        home.pause().resume();
        // With both lists read, resuming the page makes it check again, and the dot turns
        // INVISIBLE rather than GONE.
        waitFor(() -> dot.getVisibility() == View.INVISIBLE);
    }
}
