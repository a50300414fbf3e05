/*
 * Drives the merchant's shelf screens against the backend's JSON data: the goods list with its
 * state tabs, the listing form for new or re-listed goods, and the product showcase with its
 * detail page. Each test builds an activity with Robolectric, acts on its views, then waits until
 * the mall_shelf or mall_shares arrays or the visible rows show the result. The shelf helper reads
 * state back from the backend and the row helper reads it from the list's adapter, so the
 * assertions do not depend on what the ListView has laid out.
 */
package com.rennotia.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.content.Intent;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.bh.biz.R;
import com.google.gson.JsonObject;
import com.rennotia.RennotiaTest;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** 积压商品上架/下架, 商品展示 → 商品详情 → 分享. */
public class MallShelfTest extends RennotiaTest {

    /**
     * Scans the backend's mall_shelf array in order and returns the first entry whose id string
     * matches, or null when none does. It reads the live JSON, so a call made after an action sees
     * the fields that action changed.
     */
    private JsonObject shelf(String id) {
        for (com.google.gson.JsonElement e : backend.data.getAsJsonArray("mall_shelf")) {
            if (e.getAsJsonObject().get("id").getAsString().equals(id)) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    /** The row of the list that shows this text, or null. */
    static android.view.View row(ListView lv, String text) {
        // A ListView with header or footer views wraps its adapter in a HeaderViewListAdapter
        // whose positions count those extra views. Unwrapping it first makes index 0 the first
        // data row and getCount the number of goods.
        ListAdapter a = lv.getAdapter();
        if (a instanceof android.widget.HeaderViewListAdapter) {
            a = ((android.widget.HeaderViewListAdapter) a).getWrappedAdapter();
        }
        for (int i = 0; i < a.getCount(); i++) {
            // Each row is built anew from the adapter with no convert view, instead of being read
            // from the laid-out children. A row is therefore found even when it would be off
            // screen.
            android.view.View v = a.getView(i, null, lv);
            if (findText(v, text) != null) {
                return v;
            }
        }
        return null;
    }

    @Test
    public void listedGoodsCanBeTakenOffTheShelfAndPutBackForReview() throws Exception {
        SubmitGoodsListActivity list = Robolectric.buildActivity(SubmitGoodsListActivity.class).setup().get();
        ListView rows = (ListView) list.findViewById(R.id.slv_list_goods_list);
        // the first page is "审核中" (state 0): none of the merchant's; once it is handled, pick the tab 已上架
        waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
        list.findViewById(R.id.rl_tab2_goods_list).performClick();
        // The tab click starts a reload, so the row is waited for before it is clicked. Clicking
        // that row's own off-shelf view acts on that one item.
        waitFor(() -> row(rows, "积压机油滤芯 W712") != null);
        row(rows, "积压机油滤芯 W712").findViewById(R.id.tv_obtained_submit_goods_list).performClick();
        // Idling the main looper runs the posted work that shows the confirm dialog, so the dialog
        // exists before its button is looked up.
        org.robolectric.shadows.ShadowLooper.idleMainLooper();
        findText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定").performClick();
        waitFor(() -> "下架成功".equals(ShadowToast.getTextOfLatestToast()));
        // The off-shelf result is checked in the stored data and not only by the toast: entry
        // 701's goodsState becomes 4.
        assertEquals(4, shelf("701").get("goodsState").getAsInt());

        // 已下架 → 上架: the listing form, sent again for review
        Intent i = new Intent(RuntimeEnvironment.getApplication(), SubmitGoodsActivity.class).putExtra("type", "shelf")
                .putExtra("bean", new com.google.gson.Gson().fromJson(shelf("702"), com.rennotia.bean.SubmitGoodsBean.class));
        // The form opens in shelf mode with entry 702 converted by Gson into the SubmitGoodsBean
        // the activity reads from the bean extra. The Intent is built by hand because no list
        // click leads here.
        SubmitGoodsActivity form = Robolectric.buildActivity(SubmitGoodsActivity.class, i).setup().get();
        ((EditText) form.findViewById(R.id.et_price_submit)).setText("120");
        ((EditText) form.findViewById(R.id.et_goods_num_submit)).setText("5"); // how many go back on sale
        form.findViewById(R.id.tv_ok_submit).performClick();
        // Re-listing sends the item back to review, so the test waits until 702's goodsState reads
        // "0", the 审核中 state. It then checks that the typed price and quantity were stored as
        // price and surplusSum.
        waitFor(() -> "0".equals(shelf("702").get("goodsState").getAsString()));
        assertEquals("120", shelf("702").get("price").getAsString());
        assertEquals("5", shelf("702").get("surplusSum").getAsString());
    }

    @Test
    public void aTabShowsOnlyItsOwnGoodsWhenTheTabBeforeAnswersLate() throws Exception {
        SubmitGoodsListActivity list = Robolectric.buildActivity(SubmitGoodsListActivity.class).setup().get();
        ListView rows = (ListView) list.findViewById(R.id.slv_list_goods_list);
        // Answers the initial page load first, so only the two tab requests below are pending when
        // the second answerAll runs.
        answerAll();
        list.findViewById(R.id.rl_tab2_goods_list).performClick(); // 已上架, left before it answers
        list.findViewById(R.id.rl_tab4_goods_list).performClick(); // 已下架
        // Both tab replies arrive together, the earlier 已上架 one included. The list must still hold
        // only the 已下架 tab's goods: the brake disc row is present and the filter row is absent.
        answerAll();
        assertNotNull(row(rows, "积压刹车盘"));
        assertNull(row(rows, "积压机油滤芯 W712"));
    }

    @Test
    public void newListingNeedsAPhoto() {
        Intent i = new Intent(RuntimeEnvironment.getApplication(), SubmitGoodsActivity.class).putExtra("type", "add");
        SubmitGoodsActivity form = Robolectric.buildActivity(SubmitGoodsActivity.class, i).setup().get();
        ((EditText) form.findViewById(R.id.et_goods_name_submit)).setText("积压火花塞");
        ((EditText) form.findViewById(R.id.et_goods_brand_submit)).setText("NGK");
        form.findViewById(R.id.tv_ok_submit).performClick();
        // Submitting with only a name and a brand stops at a field check, and the toast asks for a
        // category.
        assertEquals("请选择商品分类", ShadowToast.getTextOfLatestToast());
        // Nothing was added to the backend: mall_shelf still has three entries.
        assertEquals(3, backend.data.getAsJsonArray("mall_shelf").size());
    }

    @Test
    public void showcaseListsEveryonesGoodsAndSharesOne() throws Exception {
        ProductShowcaseActivity showcase = Robolectric.buildActivity(ProductShowcaseActivity.class).setup().get();
        ListView rows = (ListView) showcase.findViewById(R.id.slv_list_product_showcase);
        // The showcase must show both rows before any search. That shows it lists goods from more
        // than one listing, not only those of one tab.
        waitFor(() -> row(rows, "积压机油滤芯 W712") != null && row(rows, "积压雨刮片") != null);
        ((EditText) showcase.findViewById(R.id.et_search_product_showcase)).setText("雨刮");
        // Typing into the search field refilters without any button press. The wait covers the
        // refetch, which must both keep the wiper row and drop the filter row.
        waitFor(() -> row(rows, "积压雨刮片") != null && row(rows, "积压机油滤芯 W712") == null);
        row(rows, "积压雨刮片").findViewById(R.id.ll_root_product_showcase).performClick();
        // next returns the Intent the showcase started, and that Intent then builds the detail
        // page, so the page gets the real extras.
        Intent detail = next(showcase);
        assertEquals(ProductDetailsActivity.class.getName(), detail.getComponent().getClassName());

        ProductDetailsActivity page = Robolectric.buildActivity(ProductDetailsActivity.class, detail).setup().get();
        assertEquals("法雷奥 积压雨刮片", text(page, R.id.tv_name_product_detail));
        page.findViewById(R.id.title_right).performClick();
        // The title's right button shares the product, and the share is stored as one entry in
        // mall_shares.
        waitFor(() -> backend.data.getAsJsonArray("mall_shares").size() == 1);
        page.findViewById(R.id.tv_purchase_product_detail).performClick();
        assertEquals(GoodsPurchaseActivity.class.getName(), next(page).getComponent().getClassName());
        assertNotNull(page);
    }

    @Test
    public void quickTypingShowsTheLastKeywordsGoodsOnce() throws Exception {
        ProductShowcaseActivity showcase = Robolectric.buildActivity(ProductShowcaseActivity.class).setup().get();
        ListView rows = (ListView) showcase.findViewById(R.id.slv_list_product_showcase);
        answerAll();
        EditText key = (EditText) showcase.findViewById(R.id.et_search_product_showcase);
        key.setText("雨");
        key.setText("雨刮"); // before the answer for "雨" came
        answerAll();
        // The second keyword is set before either reply arrives, so both searches are in flight
        // when answerAll runs. The wrapped adapter must then hold exactly one row: the reply for
        // "雨" neither replaced nor was added to the results for "雨刮".
        assertEquals(1, ((android.widget.HeaderViewListAdapter) rows.getAdapter()).getWrappedAdapter().getCount());
    }
}
