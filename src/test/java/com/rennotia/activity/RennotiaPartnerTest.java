/*
 * Tests the cooperation application and the industry-news path from the home screen. The apply
 * helper goes from the join screen's tile to the application form. It waits for the area list to
 * load, accepts the city picker, and fills in the name and phone before submitting. The tests then
 * check the record stored in the backend's service_seller_joins array, the dialog shown in reply,
 * and whether the form closes. A second application for the same tile is refused, and the count
 * stays at one.
 */
package com.rennotia.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.bh.biz.App;
import com.bh.biz.R;
import com.google.gson.JsonObject;
import com.rennotia.RennotiaTest;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** 我要合作 (分仓/配送仓加盟), 行业内参. */
public class RennotiaPartnerTest extends RennotiaTest {

    /**
     * A tile of "1" picks the first join option; any other value picks the second. For example,
     * "2" is stored as types "2".
     */
    private JoinDeliveryActivity apply(String tile) throws Exception {
        JoinJFActivity join = Robolectric.buildActivity(JoinJFActivity.class).setup().get();
        join.findViewById("1".equals(tile) ? R.id.join_our_tv1 : R.id.join_our_tv2).performClick();
        JoinDeliveryActivity d = Robolectric.buildActivity(JoinDeliveryActivity.class, next(join)).setup().get();
        // The city picker needs the area list, so it must be loaded before the picker is opened.
        waitFor(() -> App.getData("areaList") != null && !App.getData("areaList").isEmpty());
        d.findViewById(R.id.open_onLine_shop_select_city_tv).performClick();
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        popup.getContentView().findViewById(R.id.citySelect_finish).performClick();
        ((TextView) d.findViewById(R.id.open_onLine_shop_name_et)).setText("张经理");
        ((TextView) d.findViewById(R.id.open_onLine_shop_phone_et)).setText("13600000005");
        d.findViewById(R.id.open_onLine_shop_sure_bu).performClick();
        return d;
    }

    @Test
    public void applyForADeliveryWarehouseInAChosenCity() throws Exception {
        JoinDeliveryActivity d = apply("2");
        waitFor(() -> backend.data.getAsJsonArray("service_seller_joins").size() == 1);
        JsonObject j = backend.data.getAsJsonArray("service_seller_joins").get(0).getAsJsonObject();
        assertEquals("2", j.get("types").getAsString());
        // userId "1" is the user the form sends; it is not entered on the screen.
        assertEquals("1", j.get("userId").getAsString());
        assertEquals("张经理", j.get("username").getAsString());
        assertEquals(text(d, R.id.open_onLine_shop_select_city_tv), j.get("city").getAsString());
        // the loading dialog shows until the answer is handled; then the tip dialog follows it
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.dmb_right_btn) != null);
        ShadowDialog.getLatestDialog().findViewById(R.id.dmb_right_btn).performClick();
        // After a successful application, confirming the tip dialog closes the form.
        assertEquals(true, d.isFinishing());
    }

    @Test
    public void theSameApplicationIsTakenOnce() throws Exception {
        apply("1");
        waitFor(() -> backend.data.getAsJsonArray("service_seller_joins").size() == 1);
        // A second, identical application goes through the same steps but is expected to be
        // refused by the backend.
        JoinDeliveryActivity again = apply("1");
        waitFor(() -> findText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "您已提交过申请") != null);
        assertEquals(1, backend.data.getAsJsonArray("service_seller_joins").size());
        ShadowDialog.getLatestDialog().findViewById(R.id.dmb_right_btn).performClick();
        // When the application is refused, confirming the dialog leaves the form open.
        assertEquals(false, again.isFinishing());
    }

    @Test
    public void industryNewsListLeadsToTheArticle() throws Exception {
        // the home's 行业内参 tile, in its list's header
        android.support.v4.app.FragmentActivity home = host(new com.rennotia.fragment.MerchantIndexFragment());
        ListView lv = (ListView) home.findViewById(R.id.industry_lv);
        // Position 0 is the list header that holds the news tile, not a news row.
        lv.getAdapter().getView(0, null, lv).findViewById(R.id.industry_ll).performClick();
        android.content.Intent open = next(home);
        assertEquals(IndustryActivity.class.getName(), open.getComponent().getClassName());
        IndustryActivity news = Robolectric.buildActivity(IndustryActivity.class, open).setup().get();
        ListView list = (ListView) news.findViewById(R.id.industry_lv);
        waitFor(() -> list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount() == 2);
        View row = list.getAdapter().getView(list.getHeaderViewsCount(), null, list);
        assertEquals("汽配行业年度报告发布", ((TextView) row.findViewById(R.id.b_title)).getText().toString());
        row.findViewById(R.id.news_goods_item).performClick();

        IndustryDetailsActivity detail = Robolectric.buildActivity(IndustryDetailsActivity.class, next(news)).setup().get();
        // Once the article is loaded, the plain-text view is hidden and the web view shows the
        // content.
        waitFor(() -> detail.findViewById(R.id.tv_drscription_content).getVisibility() == View.GONE);
        assertEquals(View.VISIBLE, detail.findViewById(R.id.wv_description_content).getVisibility());
    }
}
