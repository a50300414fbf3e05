/*
 * Walks the parts lookup screens. The EPC chain runs from a car's main groups through a subgroup
 * to its parts list; the OE number search shows the makers and then one maker's price; and a form
 * publishes a purchase inquiry into car_enquiries. Each screen is built from the Intent the
 * previous one started, so the extras passed between screens (num, subgroup) are checked on the
 * way.
 */
package com.rennotia.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.bh.biz.R;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.rennotia.RennotiaTest;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;

/** EPC diagrams, OE lookup, publishing a purchase inquiry. */
public class PartsInquiryTest extends RennotiaTest {

    /** Clicks the view with this id in the same item row as the text. */
    static void clickRow(TextView text, int id) {
        ((View) text.getParent()).findViewById(id).performClick();
    }

    @Test
    public void epcGroupsLeadToAStructureAndItsParts() throws Exception {
        // The EPC screen reads the car model id, brand code, VIN and car label from these extras.
        // The image extras are present but empty.
        Intent car = new Intent().putExtra("mcid", "m201").putExtra("brandcode", "bmw").putExtra("vin", "LBV8V3106KMK12345")
                .putExtra("car_info", "宝马 320Li 2019款").putExtra("carImg", "").putExtra("img_logo", "");
        InquiryEpcActivity epc = Robolectric.buildActivity(InquiryEpcActivity.class, car).setup().get();
        waitFor(() -> findText(epc, "制动系统") != null);
        // clickRow goes up to the text's parent row and clicks that row's root view by id, which
        // is where the item's click handler sits.
        clickRow(findText(epc, "制动系统"), R.id.ll_root_inquiry_epc);
        Intent toGroup = next(epc);
        // The group screen receives the main group's number as the num extra, 34 for the brake
        // system.
        assertEquals("34", toGroup.getStringExtra("num"));

        GroupEpcActivity group = Robolectric.buildActivity(GroupEpcActivity.class, toGroup).setup().get();
        waitFor(() -> findText(group, "前轮制动器") != null);
        clickRow(findText(group, "前轮制动器"), R.id.rl_root_group_epc);
        Intent toParts = next(group);
        // The parts screen receives the subgroup key, here 34_1101: the main group number 34, an
        // underscore, then the subgroup code.
        assertEquals("34_1101", toParts.getStringExtra("subgroup"));

        EpcActivity parts = Robolectric.buildActivity(EpcActivity.class, toParts).setup().get();
        // The parts screen shows both the group and subgroup names before its part rows arrive.
        // The rows carry labelled name and OE fields.
        waitFor(() -> "制动系统".equals(text(parts, R.id.tv_main_group_epc)));
        assertEquals("前轮制动器", text(parts, R.id.tv_points_group_epc));
        waitFor(() -> findText(parts, "名称：前制动片") != null);
        assertNotNull(findText(parts, "OE号：34116860016"));
    }

    @Test
    public void oeNumberShowsItsMakersThenOneMakersPrice() throws Exception {
        InquiryOEActivity oe = Robolectric.buildActivity(InquiryOEActivity.class).setup().get();
        ((EditText) oe.findViewById(R.id.et_search_inquiry_oe)).setText("34116860016");
        oe.findViewById(R.id.tv_ok_inquiry_oe).performClick();
        // The counter text reports two makers for the number. Clicking one maker's row then loads
        // that maker's part details.
        waitFor(() -> "为您找到原厂OE号结果2个".equals(text(oe, R.id.tv_oe_num_inquiry)));
        clickRow(findText(oe, "奥迪"), R.id.ll_click_root_oe);
        waitFor(() -> "OE号:34116860016".equals(text(oe, R.id.tv_epc_oe_oe)));
        assertEquals("前制动片", text(oe, R.id.tv_epc_name_oe));
        // The content text has the price inside longer text, so the check uses contains rather
        // than an exact match.
        assertTrue(((TextView) oe.findViewById(R.id.tv_content_oe)).getText().toString().contains("¥590.00"));

        ((EditText) oe.findViewById(R.id.et_search_inquiry_oe)).setText("000");
        oe.findViewById(R.id.tv_ok_inquiry_oe).performClick();
        // An unknown number gives no results, and the screen shows a 暂无数据 toast instead.
        waitFor(() -> "暂无数据".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void publishingAnInquiryStoresItsPartsAndCity() throws Exception {
        ArrayList<String> data = new ArrayList<>();
        // Each selected part arrives as one JSON string in the data list extra; here num is a JSON
        // number.
        data.add("{\"name\":\"前制动片\",\"oe\":\"34116860016\",\"num\":2}");
        Intent intent = new Intent().putExtra("brand", "宝马 320Li 2019款").putExtra("img", "").putExtra("carImg", "")
                .putExtra("img_logo", "").putStringArrayListExtra("data", data);
        PurchaseEpcActivity purchase = Robolectric.buildActivity(PurchaseEpcActivity.class, intent).setup().get();
        waitFor(() -> "上海市".equals(text(purchase, R.id.tv_area_purchase_epc)));
        ((EditText) purchase.findViewById(R.id.et_remark_purchase_epc)).setText("周五前到货");
        // The inquiry count is taken before posting, so the new entry is found by position
        // whatever the array held at the start.
        int before = backend.data.getAsJsonArray("car_enquiries").size();
        purchase.findViewById(R.id.tv_post_purchase_epc).performClick();
        JsonArray enquiries = backend.data.getAsJsonArray("car_enquiries");
        waitFor(() -> enquiries.size() == before + 1);
        JsonObject saved = enquiries.get(before).getAsJsonObject();
        assertEquals("1", saved.get("userId").getAsString());
        assertEquals("上海市", saved.get("city").getAsString());
        assertEquals("周五前到货", saved.get("remark").getAsString());
        assertEquals("宝马 320Li 2019款", saved.get("carTemplateName").getAsString());
        // The stored goodsJson keeps the part's fields but holds num as the string "2". That shows
        // the screen rebuilds the list instead of forwarding the extras unchanged.
        assertEquals("[{\"name\":\"前制动片\",\"oe\":\"34116860016\",\"num\":\"2\"}]", saved.get("goodsJson").getAsString());
    }
}
