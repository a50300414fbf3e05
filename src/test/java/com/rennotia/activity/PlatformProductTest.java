/*
 * Checks the platform product search. A keyword search shows a single result row that opens the
 * goods detail page, and a brand filter that is picked and then cancelled does not narrow the
 * results. Searches start through onEditorAction with the search IME action, the same entry point
 * the keyboard uses. Row counts subtract the list's header and footer views from the adapter
 * count.
 */
package com.rennotia.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListView;

import com.bh.biz.R;
import com.rennotia.RennotiaTest;

import org.junit.Test;
import org.robolectric.Robolectric;

/** 平台查询: search the platform's products by keyword, see brand and stock, open one. */
public class PlatformProductTest extends RennotiaTest {

    @Test
    public void keywordSearchListsProductsWithStockAndOpensTheGoods() throws Exception {
        PlatformProductInquiryActivity a = Robolectric.buildActivity(PlatformProductInquiryActivity.class).setup().get();
        EditText key = (EditText) a.findViewById(R.id.et_search_inquiry);
        key.setText("博世");
        a.onEditorAction(key, EditorInfo.IME_ACTION_SEARCH, null);
        ListView list = (ListView) a.findViewById(R.id.slv_list_inquiry);
        // The data container turning visible is taken as the sign that the search reply has been
        // handled.
        waitFor(() -> a.findViewById(R.id.ll_data_inquiry).getVisibility() == View.VISIBLE);
        int rows = list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount();
        assertEquals(1, rows);
        // The first data row sits after the header views, so its position is the header count.
        View row = list.getAdapter().getView(list.getHeaderViewsCount(), null, list);
        assertEquals("博世机油滤清器", ((android.widget.TextView) row.findViewById(R.id.txt_itemName)).getText().toString());

        row.findViewById(R.id.ll_root_inquiry).performClick();
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(GoodsDetailActivity3.class.getName(), next.getComponent().getClassName());
        // The goods id travels as the goodsId extra. The detail page loads by it and shows the
        // name, and the price with the 元 suffix.
        assertEquals("601", next.getStringExtra("goodsId"));
        GoodsDetailActivity3 goods = Robolectric.buildActivity(GoodsDetailActivity3.class, next).setup().get();
        waitFor(() -> "博世机油滤清器".equals(text(goods, R.id.tv_goods_name_agd)));
        assertEquals("35元", text(goods, R.id.tv_price_agd));
    }

    @Test
    public void aBrandPickedThenCancelledIsNotApplied() throws Exception {
        PlatformProductInquiryActivity a = Robolectric.buildActivity(PlatformProductInquiryActivity.class).setup().get();
        EditText key = (EditText) a.findViewById(R.id.et_search_inquiry);
        key.setText("博世");
        a.onEditorAction(key, EditorInfo.IME_ACTION_SEARCH, null);
        answerAll();
        a.findViewById(R.id.iv_screening_inquiry).performClick();
        RecyclerView brands = (RecyclerView) a.findViewById(R.id.rcv_filter_data_inquiry);
        // The brand rows are not laid out in the test, so a holder is created and bound by hand at
        // position 1 to click that brand.
        RecyclerView.ViewHolder ngk = brands.getAdapter().createViewHolder(brands, 0);
        brands.getAdapter().bindViewHolder(ngk, 1);
        ngk.itemView.findViewById(R.id.ll_root_parent_ifsl).performClick();
        // Cancel closes the filter. Reopening it and pressing OK must then search without the
        // brand picked earlier, so the count stays at one.
        a.findViewById(R.id.tv_cancel_inquiry).performClick();
        a.findViewById(R.id.iv_screening_inquiry).performClick();
        a.findViewById(R.id.tv_ok_inquiry).performClick();
        answerAll();
        ListView list = (ListView) a.findViewById(R.id.slv_list_inquiry);
        assertEquals(1, list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount());
    }
}
