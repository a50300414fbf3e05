package com.talletia.waimai_businesss.activity.menu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.FragmentActivity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.bh.biz.App;
import com.bh.biz.BackendTest;
import com.bh.biz.R;
import com.bh.biz.domain.MenuBean;
import com.bh.biz.utils.UserUtil;
import com.bh.biz.widget.MyPullToRefreshView;
import com.google.gson.JsonObject;
import com.talletia.business.merchant.goods.GoodsFragment;
import com.talletia.business.merchant.goods.ProductTypeBean;
import com.talletia.jfshangjia_business.widget.DragListView;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import backend.Backend;

/** The take-away menu's dishes (add, edit, take off sale) and sorting categories by drag, which the goods tab follows. */
public class TakeAwayMenuTest extends BackendTest {

    @Before
    public void merchant() {
        App.logout();
        UserUtil.saveData(RuntimeEnvironment.getApplication(), "userId", "1");
        UserUtil.saveData(RuntimeEnvironment.getApplication(), "merchantId", "1");
    }

    private JsonObject dish(int i) {
        return backend.data.getAsJsonArray("opening_dishes").get(i).getAsJsonObject();
    }

    private StoreMenuTypeDetailsActivity category() throws Exception {
        StoreMenuTypeDetailsActivity a = Robolectric.buildActivity(StoreMenuTypeDetailsActivity.class,
                new Intent().putExtra("storeMenuName", "招牌菜").putExtra("typeId", "3")).setup().get();
        waitFor(() -> dishes(a) != null && dishes(a).getCount() == 2); // the list has no adapter until the first answer
        answerAll(); // it loads from onCreate and again from onResume: let the second answer land too
        return a;
    }

    private static ListAdapter dishes(StoreMenuTypeDetailsActivity a) {
        return ((MyPullToRefreshView) a.findViewById(R.id.lv_menu)).getAdapter();
    }

    @Test
    public void addADishToACategoryThenEditIt() throws Exception {
        StoreMenuTypeDetailsActivity list = category();
        assertEquals("水煮鱼", ((MenuBean) dishes(list).getItem(0)).getName());
        list.findViewById(R.id.tv_addMenu).performClick();
        Intent add = shadowOf(list).getNextStartedActivity();
        StoreMenuDetailsActivity a = Robolectric.buildActivity(StoreMenuDetailsActivity.class, add).setup().get();
        ((EditText) a.findViewById(R.id.et_menuName)).setText("酸菜鱼");
        ((EditText) a.findViewById(R.id.et_menuPrice)).setText("42.5");
        a.findViewById(R.id.tv_confirm).performClick();
        waitFor(a::isFinishing);
        assertEquals("酸菜鱼", dish(2).get("name").getAsString());
        assertEquals("3", dish(2).get("typeId").getAsString());
        assertEquals("1000", dish(2).get("today_repertory").getAsString());

        // 编辑：先读出菜品，再改价
        StoreMenuDetailsActivity edit = Robolectric.buildActivity(StoreMenuDetailsActivity.class,
                new Intent().putExtra("typeId", "3").putExtra("id", "1")).setup().get();
        EditText price = (EditText) edit.findViewById(R.id.et_menuPrice);
        waitFor(() -> "48.00".equals(price.getText().toString()));
        assertEquals("水煮鱼", ((EditText) edit.findViewById(R.id.et_menuName)).getText().toString());
        price.setText("50");
        edit.findViewById(R.id.tv_confirm).performClick();
        waitFor(edit::isFinishing);
        assertEquals("50", dish(0).get("price").getAsString());
        assertEquals(3, backend.data.getAsJsonArray("opening_dishes").size());
    }

    @Test
    public void takeADishOffSale() throws Exception {
        StoreMenuTypeDetailsActivity list = category();
        MyPullToRefreshView lv = (MyPullToRefreshView) list.findViewById(R.id.lv_menu);
        View row = dishes(list).getView(0, null, lv);
        assertEquals("已上架", ((TextView) row.findViewById(R.id.tv_menuStatus)).getText().toString());
        row.findViewById(R.id.tv_updateMenuStatus).performClick();
        waitFor(() -> "N".equals(((MenuBean) dishes(list).getItem(0)).getDisplay()));
        assertEquals("N", dish(0).get("display").getAsString());
        assertEquals("已下架", ((TextView) dishes(list).getView(0, null, lv).findViewById(R.id.tv_menuStatus)).getText().toString());
    }

    @Test
    public void sortCategoriesByDraggingTheirHandle() throws Exception {
        SortMenuTypeActivity a = Robolectric.buildActivity(SortMenuTypeActivity.class).setup().get();
        DragListView list = (DragListView) a.findViewById(R.id.other_drag_list);
        waitFor(() -> list.getAdapter().getCount() == 4);
        shadowOf(Looper.getMainLooper()).idle();
        View first = list.getChildAt(0);
        View second = list.getChildAt(1);
        View handle = first.findViewById(R.id.iv_sortImg);
        float x = handle.getLeft() + handle.getWidth() / 2f;
        touch(list, MotionEvent.ACTION_DOWN, x, first.getTop() + first.getHeight() / 2f);
        touch(list, MotionEvent.ACTION_MOVE, x, second.getTop() + second.getHeight() / 2f);
        touch(list, MotionEvent.ACTION_UP, x, second.getTop() + second.getHeight() / 2f);
        assertEquals("滤清器", ((com.bh.biz.domain.StoreMenuTypeBean) list.getAdapter().getItem(0)).getName());

        a.findViewById(R.id.title_select_tv).performClick();
        waitFor(a::isFinishing);
        JsonObject oil = backend.data.getAsJsonArray("purchase_menuTypes").get(0).getAsJsonObject();
        assertEquals("机油", oil.get("name").getAsString());
        assertEquals(2, oil.get("sortNum").getAsInt());
        assertEquals(1, backend.data.getAsJsonArray("purchase_menuTypes").get(1).getAsJsonObject().get("sortNum").getAsInt());

        // the goods tab lists the same categories in the order just saved
        UserUtil.saveData(RuntimeEnvironment.getApplication(), "merchantSource", "1");
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new GoodsFragment()).commitNow();
        ListView goods = ((MyPullToRefreshView) host.findViewById(R.id.lv_menu)).getRefreshableView();
        waitFor(() -> wrapped(goods) != null && wrapped(goods).getCount() == 4);
        assertEquals("滤清器", ((ProductTypeBean) wrapped(goods).getItem(0)).getName());
        assertEquals("机油", ((ProductTypeBean) wrapped(goods).getItem(1)).getName());
    }

    @Test
    public void aFailedDishListOffersARetry() throws Exception {
        Backend.Route dishes = backend.route("/ci/menupackage.do?dishesList");
        backend.on("/ci/menupackage.do?dishesList", r -> "<html>502 Bad Gateway</html>");
        StoreMenuTypeDetailsActivity a;
        try {
            a = Robolectric.buildActivity(StoreMenuTypeDetailsActivity.class,
                    new Intent().putExtra("storeMenuName", "招牌菜").putExtra("typeId", "3")).setup().get();
            answerAll();
        } finally {
            backend.on("/ci/menupackage.do?dishesList", dishes);
        }
        assertTrue(a.findViewById(R.id.buttonError).isShown());
        a.findViewById(R.id.buttonError).performClick();
        waitFor(() -> dishes(a) != null && dishes(a).getCount() == 2);
        assertTrue(a.findViewById(R.id.lv_menu).isShown());
    }

    @Test
    public void theCategorySortButtonOfTheGoodsTabOpensTheSortScreen() {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new BaseMenuFragment()).commitNow();
        host.findViewById(R.id.goods_type_sort).performClick();
        Intent sort = shadowOf(host).getNextStartedActivity();
        assertEquals(SortMenuTypeActivity.class.getName(), sort == null ? null : sort.getComponent().getClassName());
    }

    private static void touch(View v, int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        MotionEvent e = MotionEvent.obtain(now, now, action, x, y, 0);
        v.dispatchTouchEvent(e);
        e.recycle();
    }

    @Test
    public void aDishWithoutNameOrForAnotherMerchantsCategoryIsNotSaved() throws Exception {
        StoreMenuDetailsActivity a = Robolectric.buildActivity(StoreMenuDetailsActivity.class,
                new Intent().putExtra("typeId", "3")).setup().get();
        ((EditText) a.findViewById(R.id.et_menuPrice)).setText("12");
        a.findViewById(R.id.tv_confirm).performClick();
        assertEquals("商品名称不能为空，且15字以内", ShadowToast.getTextOfLatestToast());

        StoreMenuDetailsActivity other = Robolectric.buildActivity(StoreMenuDetailsActivity.class,
                new Intent().putExtra("typeId", "99")).setup().get();
        ((EditText) other.findViewById(R.id.et_menuName)).setText("凉面");
        ((EditText) other.findViewById(R.id.et_menuPrice)).setText("12");
        other.findViewById(R.id.tv_confirm).performClick();
        waitFor(() -> "菜品信息不完整".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(a.isFinishing() || other.isFinishing());
        assertEquals(2, backend.data.getAsJsonArray("opening_dishes").size());
    }

    @Test
    public void aDescriptionOver100CharactersIsRefusedWithoutAStockCount() throws Exception {
        StoreMenuDetailsActivity a = Robolectric.buildActivity(StoreMenuDetailsActivity.class,
                new Intent().putExtra("typeId", "3")).setup().get();
        ((EditText) a.findViewById(R.id.et_menuName)).setText("凉面");
        ((EditText) a.findViewById(R.id.et_menuPrice)).setText("12");
        ((EditText) a.findViewById(R.id.et_menuContent)).setText(new String(new char[101]).replace('\0', '辣'));
        a.findViewById(R.id.tv_confirm).performClick();
        answerAll();
        assertEquals("描述在100字以内", ShadowToast.getTextOfLatestToast());
        assertEquals(2, backend.data.getAsJsonArray("opening_dishes").size());
    }
}
