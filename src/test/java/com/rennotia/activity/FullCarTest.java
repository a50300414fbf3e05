/*
 * Follows the full-car parts lookup across five screens, FullCarInquiryActivity,
 * ChoiceSeriesActivity, CarTypeDetailActivity, StructureActivity and StructureDetailActivity, each
 * built from the intent the one before it started.
 */
package com.rennotia.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.view.View;

import com.bh.biz.R;
import com.rennotia.RennotiaTest;

import org.junit.Test;
import org.robolectric.Robolectric;

/** 全车件查询: the brands, grouped under the first letter of their pinyin; brand → maker → series → spec sheet → EPC → OE list. */
public class FullCarTest extends RennotiaTest {

    @Test
    public void brandsAreGroupedByPinyinInitialAndLeadToTheModelsPartsList() throws Exception {
        FullCarInquiryActivity full = Robolectric.buildActivity(FullCarInquiryActivity.class).setup().get();
        waitFor(() -> findText(full, "大众") != null);
        assertNotNull(findText(full, "奥迪"));
        // The letters A, B and D show as group headers beside the brand names.
        assertNotNull(findText(full, "A"));
        assertNotNull(findText(full, "B"));
        assertNotNull(findText(full, "D"));

        findText(full, "宝马").performClick();
        waitFor(() -> findText(full, "华晨宝马") != null);
        findText(full, "华晨宝马").performClick();
        // The maker's series appear in place with no new screen and no wait, so 3系 can be tapped
        // at once.
        assertNotNull(findText(full, "5系"));
        findText(full, "3系").performClick();
        ChoiceSeriesActivity series = Robolectric.buildActivity(ChoiceSeriesActivity.class, next(full)).setup().get();
        waitFor(() -> findText(series, "320Li 时尚型") != null);
        assertNotNull(findText(series, "2019"));
        findText(series, "320Li 时尚型").performClick();

        CarTypeDetailActivity car = Robolectric.buildActivity(CarTypeDetailActivity.class, next(series)).setup().get();
        // m201 in the first field marks that the spec sheet has loaded.
        waitFor(() -> "m201".equals(text(car, R.id.tv_car_type_1)));
        assertEquals("华晨宝马3系 2.0T", text(car, R.id.tv_car_name_ctd));
        assertEquals("B48B20", text(car, R.id.tv_car_type_20));
        car.findViewById(R.id.tv_epc_structure_diagram).performClick();

        StructureActivity epc = Robolectric.buildActivity(StructureActivity.class, next(car)).setup().get();
        // The click goes to the ll_root_parent_sda view next to the part name, reached through the
        // name's parent.
        waitFor(() -> findText(epc, "机油滤清器") != null);
        ((View) findText(epc, "机油滤清器").getParent()).findViewById(R.id.ll_root_parent_sda).performClick();
        StructureDetailActivity oe = Robolectric.buildActivity(StructureDetailActivity.class, next(epc)).setup().get();
        // The OE list shows the part number together with the part's full name.
        waitFor(() -> findText(oe, "11428575211") != null);
        assertNotNull(findText(oe, "机油滤清器滤芯"));
    }
}
