/*
 * Covers the car-match screens: InquiryActivity leads either through the brand list into
 * ModelInquiryActivity or through a typed VIN, and both end in InquiryVinDetailActivity, opened
 * with either a model id and type 1 or a vin. Each step reads the intent the previous screen
 * started through next() and builds the next activity from it. The last test holds the backend's
 * VIN answer on a latch until the detail screen is destroyed, then checks that the answer is still
 * handled.
 */
package com.rennotia.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.content.Intent;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.bh.biz.R;
import com.rennotia.RennotiaTest;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

import java.util.concurrent.CountDownLatch;

import backend.Backend;

/** 车型匹配: by brand down the model tree, and by VIN. */
public class CarMatchTest extends RennotiaTest {

    @Test
    public void pickBrandThenModelShowsTheCarsDataSheet() throws Exception {
        InquiryActivity inquiry = Robolectric.buildActivity(InquiryActivity.class).setup().get();
        ListView brands = (ListView) inquiry.findViewById(R.id.lv_car_brand_inquiry);
        waitFor(() -> brands.getAdapter() != null && brands.getAdapter().getCount() == 4); // hot header + 3 brands
        // sorted by acronym: 奥迪 (A), 宝马 (B), 大众 (D)
        brands.performItemClick(null, 2, 2);
        // Position 2 is 宝马, after the hot header at 0 and 奥迪 at 1, so its brand code is bmw.
        Intent toModels = next(inquiry);
        assertEquals("bmw", toModels.getStringExtra("brandcode"));

        ModelInquiryActivity models = Robolectric.buildActivity(ModelInquiryActivity.class, toModels).setup().get();
        // Series and then their models load one after another, so each tap waits for the next
        // level's text.
        waitFor(() -> findText(models, "3系") != null);
        findText(models, "3系").performClick();
        waitFor(() -> findText(models, "320Li 2019款") != null);
        findText(models, "320Li 2019款").performClick();
        Intent toCar = next(models);
        // A model picked from the tree opens the detail with type 1 and its id; the VIN tests
        // below build theirs with type 2.
        assertEquals(1, toCar.getIntExtra("type", 0));
        assertEquals("201", toCar.getStringExtra("id"));

        InquiryVinDetailActivity car = Robolectric.buildActivity(InquiryVinDetailActivity.class, toCar).setup().get();
        waitFor(() -> "宝马 3系 320Li 2019款".equals(text(car, R.id.tv_car_info_vin_detail)));
        assertNotNull(findText(car, "2.0T"));
        // The model path shows four data rows, one more than the three of the VIN path.
        assertEquals(4, ((LinearLayout) car.findViewById(R.id.ll_vin_detail)).getChildCount());
    }

    @Test
    public void tapOnTheHotBrandHeaderRowOpensNothing() throws Exception {
        InquiryActivity inquiry = Robolectric.buildActivity(InquiryActivity.class).setup().get();
        ListView brands = (ListView) inquiry.findViewById(R.id.lv_car_brand_inquiry);
        waitFor(() -> brands.getAdapter() != null && brands.getAdapter().getCount() == 4);
        // Position 0 is the hot-brand header, which starts no activity.
        brands.performItemClick(null, 0, 0);
        assertNull(next(inquiry));
    }

    @Test
    public void typedVinOpensItsCarWithoutTheMcidRow() throws Exception {
        InquiryActivity inquiry = Robolectric.buildActivity(InquiryActivity.class).setup().get();
        // Switches the screen to VIN entry before the text is typed.
        inquiry.findViewById(R.id.rl_vin_inquiry).performClick();
        ((EditText) inquiry.findViewById(R.id.et_search_inquiry)).setText(" LBV8V3106KMK12345 ");
        inquiry.findViewById(R.id.tv_ok_inquiry).performClick();
        Intent toCar = next(inquiry);
        // The spaces around the typed VIN are trimmed before it goes into the intent.
        assertEquals("LBV8V3106KMK12345", toCar.getStringExtra("vin"));

        InquiryVinDetailActivity car = Robolectric.buildActivity(InquiryVinDetailActivity.class, toCar).setup().get();
        waitFor(() -> "宝马 320Li 2019款".equals(text(car, R.id.tv_car_info_vin_detail)));
        assertEquals(3, ((LinearLayout) car.findViewById(R.id.ll_vin_detail)).getChildCount());
        assertNotNull(findText(car, "B48B20"));
        // the vehicle information names the plant and the type with its years
        waitFor(() -> findText(car, "320Li 2019-") != null);
    }

    @Test
    public void unknownVinIsToldAndShowsNoCar() throws Exception {
        Intent intent = new Intent().putExtra("type", 2).putExtra("vin", "LSVNOTKNOWN000000");
        InquiryVinDetailActivity car = Robolectric.buildActivity(InquiryVinDetailActivity.class, intent).setup().get();
        waitFor(() -> "未查询到该VIN码的车型".equals(org.robolectric.shadows.ShadowToast.getTextOfLatestToast()));
        // The unknown VIN adds no data rows.
        assertEquals(0, ((LinearLayout) car.findViewById(R.id.ll_vin_detail)).getChildCount());
    }

    @Test
    public void carClosedBeforeItsVinIsAnsweredTakesTheAnswerWithoutCrashing() throws Exception {
        // Keeps the normal route so the wrapper can delegate to it and the finally block can put
        // it back.
        Backend.Route cars = backend.route("/zeroZeroSteamController/api/cars/vin");
        CountDownLatch closed = new CountDownLatch(1);
        // The handler holds the answer until the latch opens, which the test does only after the
        // activity is destroyed.
        backend.on("/zeroZeroSteamController/api/cars/vin", r -> {
            holdUntil(closed);
            return cars.answer(r);
        });
        try {
            Intent intent = new Intent().putExtra("type", 2).putExtra("vin", "LBV8V3106KMK12345");
            ActivityController<InquiryVinDetailActivity> car = Robolectric.buildActivity(InquiryVinDetailActivity.class, intent).setup();
            car.pause().stop().destroy();
            closed.countDown();
            // A log line with both the path and onSuccess shows the late answer reached its
            // callback.
            waitFor(() -> ShadowLog.getLogs().stream().anyMatch(l -> l.msg.contains("api/cars/vin") && l.msg.contains("onSuccess")));
        } finally {
            // Counted down again so a failed test never leaves the backend handler blocked;
            // counting down an open latch does nothing.
            closed.countDown();
            backend.on("/zeroZeroSteamController/api/cars/vin", cars);
        }
    }
}
