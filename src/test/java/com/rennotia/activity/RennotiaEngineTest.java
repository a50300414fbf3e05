/*
 * Exercises the engine service screens: activating a card with car details and two photos, finding
 * after-sale records, applying for after-sale service with a faulty part, and recording
 * maintenance. Photos come from simulated camera and crop results fed back through Robolectric's
 * shadow activity. Each upload adds to the backend's w_oss array, and the submitted forms appear
 * in service_engine_cards, service_after_sales and service_upkeeps. The last tests cover a photo
 * retaken while its upload is held, a mileage that is not a number, and a second merchant who must
 * see none of the records.
 */
package com.rennotia.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.bh.biz.R;
import com.bh.biz.activity.LotteryActivity;
import com.bh.biz.activity.MipcaActivityCapture;
import com.google.gson.JsonObject;
import com.rennotia.RennotiaTest;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.CountDownLatch;

import backend.Backend;

/** 产品激活, 发动机售后 and its records. */
public class RennotiaEngineTest extends RennotiaTest {

    /**
     * Finds the card whose acode matches in service_engine_cards, or null. It reads the live JSON,
     * so fields written by the activation are visible afterwards.
     */
    private JsonObject card(String acode) {
        for (com.google.gson.JsonElement e : backend.data.getAsJsonArray("service_engine_cards")) {
            if (acode.equals(e.getAsJsonObject().get("acode").getAsString())) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    /** The camera answers with a photo for the tapped picture. */
    private void photo(Activity host, int picture) {
        // Tapping the picture must start the image capture intent. The result returns a 20 by 20
        // bitmap under the data extra, where a capture without an output file puts its thumbnail,
        // so the screen takes it as the photo.
        host.findViewById(picture).performClick();
        Intent camera = next(host);
        assertEquals("android.media.action.IMAGE_CAPTURE", camera.getAction());
        Bitmap bm = Bitmap.createBitmap(20, 20, Bitmap.Config.ARGB_8888);
        shadowOf(host).receiveResult(camera, Activity.RESULT_OK, new Intent().putExtra("data", bm));
    }

    @Test
    public void activateACardWithTheCarAndPhotosThenDrawALottery() throws Exception {
        // The camera permission is granted up front so the screens can start the capture intent
        // that photo expects.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        EngineSpecialActivity special = Robolectric.buildActivity(EngineSpecialActivity.class).setup().get();
        special.findViewById(R.id.img_engine_list_activate).performClick();
        // The activate screen is built from the Intent the special screen started, so the
        // navigation is checked as well.
        EngineActivateActivity a = Robolectric.buildActivity(EngineActivateActivity.class, next(special)).setup().get();

        a.findViewById(R.id.img_scan_number_code).performClick(); // the card's code is scanned
        Intent scan = next(a);
        MipcaActivityCapture scanner = Robolectric.buildActivity(MipcaActivityCapture.class, scan).setup().get();
        // The scanner is driven directly with the card code. Its result code and Intent are then
        // delivered to the activate screen as the scan's answer, and the goods code is filled in
        // from the backend.
        scanner.onScanQRCodeSuccess("JF20240001000000001");
        shadowOf(a).receiveResult(scan, shadowOf(scanner).getResultCode(), shadowOf(scanner).getResultIntent());
        waitFor(() -> "ENG-4G15-01".equals(text(a, R.id.et_engine_activate_goods_code)));
        String plate = "渝A66888";
        int[] cells = {R.id.tv_number_plates1, R.id.tv_number_plates2, R.id.tv_number_plates3, R.id.tv_number_plates4,
                R.id.tv_number_plates5, R.id.tv_number_plates6, R.id.tv_number_plates7};
        // Each of the seven plate cells takes one character, with index i giving substring(i, i +
        // 1): cell 1 gets 渝, cell 2 gets A, and cells 3 to 7 get 6, 6, 8, 8, 8.
        for (int i = 0; i < cells.length; i++) {
            ((TextView) a.findViewById(cells[i])).setText(plate.substring(i, i + 1));
        }
        ((TextView) a.findViewById(R.id.et_engine_activate_name)).setText("李师傅");
        ((TextView) a.findViewById(R.id.et_engine_activate_phone)).setText("13900000009");
        ((TextView) a.findViewById(R.id.et_engine_activate_km)).setText("1200");
        photo(a, R.id.img_engine_activate_km);
        photo(a, R.id.img_engine_activate_over);
        // Both photos must have reached the upload store before the form is sent. w_oss is checked
        // with has first because the array may not exist before the first upload.
        waitFor(() -> backend.data.has("w_oss") && backend.data.getAsJsonArray("w_oss").size() == 2);
        answerAll(); // the screen keeps each photo's address once it has handled the upload's answer

        a.findViewById(R.id.btn_engine_activate_ok).performClick();
        // Activation binds the card to user "1" and stores the plate and the initial mileage. The
        // wait ends once userId shows the new owner.
        waitFor(() -> "1".equals(card("JF20240001000000001").get("userId").getAsString()));
        JsonObject c = card("JF20240001000000001");
        assertEquals(plate, c.get("plateNum").getAsString());
        assertEquals("1200", c.get("initMilesAge").getAsString());
        // The lottery screen starts only after the activation reply, so the test waits for a
        // started Intent before taking it. That Intent carries the card's acode.
        waitFor(() -> shadowOf(a).peekNextStartedActivity() != null);
        Intent lottery = next(a);
        assertEquals(LotteryActivity.class.getName(), lottery.getComponent().getClassName());
        assertEquals("JF20240001000000001", lottery.getStringExtra("acode"));

        a.findViewById(R.id.title_right).performClick();
        EngineActivateRecordActivity records = Robolectric.buildActivity(EngineActivateRecordActivity.class, next(a)).setup().get();
        ListView list = (ListView) records.findViewById(R.id.lv_engine_activate_record);
        // After this activation the record list shows two rows, counted without header and footer
        // views. A search by the new plate narrows it to the one just made, whose row shows the
        // typed owner's name.
        waitFor(() -> list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount() == 2);
        ((TextView) records.findViewById(R.id.et_engine_activate_record)).setText("渝A66888");
        records.findViewById(R.id.tv_engine_activate_record).performClick();
        waitFor(() -> list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount() == 1);
        View row = list.getAdapter().getView(list.getHeaderViewsCount(), null, list);
        assertEquals("李师傅", ((TextView) row.findViewById(R.id.tv_item_engine_activate_record_name)).getText().toString());
    }

    @Test
    public void anUnknownActivationCodeFindsNoProduct() throws Exception {
        EngineActivateActivity a = Robolectric.buildActivity(EngineActivateActivity.class).setup().get();
        ((TextView) a.findViewById(R.id.et_engine_activate_code)).setText("JF20240001000000009");
        // Typing an unknown code is enough to start the lookup. The toast text goes through
        // String.valueOf because it is null until some toast has been shown.
        waitFor(() -> "请输入正确的激活码".equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
        // With no product found, the goods code field stays empty.
        assertEquals("", text(a, R.id.et_engine_activate_goods_code));
    }

    @Test
    public void findTheCarThenReadTheAfterSaleRecordsAndOne() throws Exception {
        EngineSpecialActivity special = Robolectric.buildActivity(EngineSpecialActivity.class).setup().get();
        special.findViewById(R.id.img_engine_list_after_sale).performClick();
        EngineAfterSaleActivity a = Robolectric.buildActivity(EngineAfterSaleActivity.class, next(special)).setup().get();
        ((TextView) a.findViewById(R.id.et_engine_maintain_record)).setText("渝A12345");
        // A search by plate fills in the car's details, and the scroll view holding them becomes
        // visible.
        a.findViewById(R.id.tv_engine_after_sale_scan).performClick();
        waitFor(() -> findText(a, "王师傅") != null);
        assertEquals(View.VISIBLE, a.findViewById(R.id.scroview_engine_after_sale).getVisibility());

        a.findViewById(R.id.title_right).performClick();
        EngineAfterSaleRecordActivity records = Robolectric.buildActivity(EngineAfterSaleRecordActivity.class, next(a)).setup().get();
        ListView list = (ListView) records.findViewById(R.id.lv_engine_after_sale_record);
        // The record list has no header here, so a count of one means the single record is at
        // position 0.
        waitFor(() -> list.getAdapter().getCount() == 1);
        View row = list.getAdapter().getView(0, null, list);
        assertEquals("维修工单号：SH202311150001", ((TextView) row.findViewById(R.id.tv_engine_after_sale_record_logid)).getText().toString());
        row.performClick();
        Intent toDetail = next(records);
        // The record's id goes to the detail screen as the id extra. The detail screen shows the
        // description and the plate with their labels.
        assertEquals("1", toDetail.getStringExtra("id"));

        EngineAfterSaleRecordDetailActivity detail = Robolectric.buildActivity(EngineAfterSaleRecordDetailActivity.class, toDetail).setup().get();
        waitFor(() -> "故障描述：水泵漏水".equals(text(detail, R.id.tv_after_sale_detail_desc)));
        assertEquals("车牌号：渝A12345", text(detail, R.id.tv_after_sale_detail_carnumber));
    }

    /** The camera takes the photo, the crop screen hands it back. */
    private void croppedPhoto(Activity host, int picture) {
        // Here the camera result carries no data and the photo goes through a crop step. The host
        // must start the CROP intent in between, and only the crop result carries the bitmap.
        host.findViewById(picture).performClick();
        Intent camera = next(host);
        shadowOf(host).receiveResult(camera, Activity.RESULT_OK, new Intent());
        Intent crop = next(host);
        assertEquals("com.android.camera.action.CROP", crop.getAction());
        shadowOf(host).receiveResult(crop, Activity.RESULT_OK, new Intent().putExtra("data", Bitmap.createBitmap(20, 20, Bitmap.Config.ARGB_8888)));
    }

    /**
     * Searches the view hierarchy depth-first and returns the first TreeListView it meets, or null
     * when there is none.
     */
    private static com.rennotia.thinkmore.TreeListView tree(View v) {
        if (v instanceof com.rennotia.thinkmore.TreeListView) {
            return (com.rennotia.thinkmore.TreeListView) v;
        }
        if (v instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) {
                com.rennotia.thinkmore.TreeListView t = tree(((android.view.ViewGroup) v).getChildAt(i));
                if (t != null) {
                    return t;
                }
            }
        }
        return null;
    }

    @Test
    public void applyForAfterSaleServiceWithTheFaultyPartAndPhotos() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        EngineAfterSaleActivity a = Robolectric.buildActivity(EngineAfterSaleActivity.class).setup().get();
        ((TextView) a.findViewById(R.id.et_engine_maintain_record)).setText("JF20240001000000002");
        a.findViewById(R.id.tv_engine_after_sale_scan).performClick();
        waitFor(() -> findText(a, "王师傅") != null);

        a.findViewById(R.id.ll_engine_after_sale_problem_component).performClick();
        Intent toPicker = next(a);
        EngineProblemComponentMainActivity picker = Robolectric.buildActivity(EngineProblemComponentMainActivity.class, toPicker).setup().get();
        // The picker's tree appears only after its data loads, so the test waits for it before
        // using it.
        waitFor(() -> tree(picker.getWindow().getDecorView()) != null);
        com.rennotia.thinkmore.TreeListView faults = tree(picker.getWindow().getDecorView());
        // After the first node is clicked, position 1 holds the pump entry, whose checkbox is then
        // ticked.
        faults.performItemClick(null, 0, 0);
        View pump = faults.getAdapter().getView(1, null, faults);
        assertEquals("水泵", ((TextView) pump.findViewById(R.id.tv_tree_node)).getText().toString());
        pump.findViewById(R.id.cb_tree_node).performClick();
        findText(picker, "确定").performClick();
        // The picker's result Intent is handed back with result code 200, not RESULT_OK.
        shadowOf(a).receiveResult(toPicker, 200, shadowOf(picker).getResultIntent());

        ((TextView) a.findViewById(R.id.et_engine_after_sale_km)).setText("61000");
        ((TextView) a.findViewById(R.id.et_engine_after_sale)).setText("水泵漏水，有异响");
        croppedPhoto(a, R.id.img_engine_after_sale_km);
        croppedPhoto(a, R.id.img_engine_after_sale_over);
        waitFor(() -> backend.data.has("w_oss") && backend.data.getAsJsonArray("w_oss").size() == 2);
        answerAll(); // the screen keeps each photo's address once it has handled the upload's answer
        a.findViewById(R.id.btn_engine_after_sale_ok).performClick();
        // service_after_sales grows to two entries, so the new application is at index 1. It
        // carries the picked part, the typed mileage and the car's plate.
        waitFor(() -> backend.data.getAsJsonArray("service_after_sales").size() == 2);
        JsonObject saved = backend.data.getAsJsonArray("service_after_sales").get(1).getAsJsonObject();
        assertEquals("水泵", saved.get("faultName").getAsString());
        assertEquals("61000", saved.get("milesAge").getAsString());
        assertEquals("渝A12345", saved.get("plateNum").getAsString());
    }

    private EngineMaintainActivity maintenanceOf(String plate, String firstCard) throws Exception {
        EngineMaintainActivity m = Robolectric.buildActivity(EngineMaintainActivity.class).setup().get();
        ((TextView) m.findViewById(R.id.et_engine_maintain_record)).setText(plate);
        m.findViewById(R.id.tv_engine_maintain_scan).performClick();
        // Looks up a car's maintenance plan and waits until the first slot shows the given
        // mileage, which shows the reply for this plate has been handled.
        waitFor(() -> firstCard.equals(text(m, R.id.tv_activity_engine_maintain1)));
        return m;
    }

    @Test
    public void recordTheFirstMaintenanceThenReadItBack() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        EngineSpecialActivity special = Robolectric.buildActivity(EngineSpecialActivity.class).setup().get();
        special.findViewById(R.id.img_engine_list_maintain).performClick();
        assertEquals(EngineMaintainActivity.class.getName(), next(special).getComponent().getClassName());
        EngineMaintainActivity m = maintenanceOf("渝A12345", "57000Km");
        m.findViewById(R.id.ll_activity_engine_maintain1).performClick();
        Intent toAdd = next(m);
        // Tapping the first slot opens the add screen with times set to "1".
        assertEquals("1", toAdd.getStringExtra("times"));

        EngineAddMaintainActivity add = Robolectric.buildActivity(EngineAddMaintainActivity.class, toAdd).setup().get();
        ((TextView) add.findViewById(R.id.et_engine_add_maintain_km)).setText("57200");
        croppedPhoto(add, R.id.img_engine_add_maintain_km);
        croppedPhoto(add, R.id.img_engine_add_maintain_over);
        waitFor(() -> backend.data.has("w_oss") && backend.data.getAsJsonArray("w_oss").size() == 2);
        answerAll(); // the screen keeps each photo's address once it has handled the upload's answer
        add.findViewById(R.id.btn_engine_add_maintain_ok).performClick();
        waitFor(() -> backend.data.getAsJsonArray("service_upkeeps").size() == 1);

        // After the record, the first slot shows the recorded 57200Km and the second slot shows
        // 62000Km. Opening the first slot now leads to the view of the saved record instead of the
        // add screen.
        EngineMaintainActivity again = maintenanceOf("渝A12345", "57200Km");
        assertEquals("62000Km", text(again, R.id.tv_activity_engine_maintain2));
        again.findViewById(R.id.ll_activity_engine_maintain1).performClick();
        EngineSelectMaintainActivity record = Robolectric.buildActivity(EngineSelectMaintainActivity.class, next(again)).setup().get();
        waitFor(() -> "57200".equals(text(record, R.id.tv_engine_select_maintain_km)));
    }

    @Test
    public void aPhotoTakenAgainWhileItsUploadRunsIsTheOneSent() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        EngineMaintainActivity m = maintenanceOf("渝A12345", "57000Km");
        m.findViewById(R.id.ll_activity_engine_maintain1).performClick();
        EngineAddMaintainActivity add = Robolectric.buildActivity(EngineAddMaintainActivity.class, next(m)).setup().get();
        ((TextView) add.findViewById(R.id.et_engine_add_maintain_km)).setText("57200");
        croppedPhoto(add, R.id.img_engine_add_maintain_km);
        croppedPhoto(add, R.id.img_engine_add_maintain_over);
        waitFor(() -> backend.data.has("w_oss") && backend.data.getAsJsonArray("w_oss").size() == 2);
        answerAll();
        // A snapshot of every upload so far; the photo finally sent must not be any of these.
        String before = backend.data.getAsJsonArray("w_oss").toString();
        // The current upload route is saved so it can be wrapped now and put back in the finally
        // block.
        Backend.Route upload = backend.route("/");
        CountDownLatch retaken = new CountDownLatch(1);
        // The wrapper blocks each upload until the latch opens and then answers as the saved route
        // would. The retaken photo's upload is therefore still pending while OK is pressed.
        backend.on("/", r -> {
            holdUntil(retaken);
            return upload.answer(r);
        });
        try {
            croppedPhoto(add, R.id.img_engine_add_maintain_km);
            add.findViewById(R.id.btn_engine_add_maintain_ok).performClick();
            // OK is pressed while the new upload is held. The latch is then opened and answerAll
            // delivers the held reply.
            retaken.countDown();
            answerAll();
        } finally {
            // Counting down an open latch does nothing, so repeating it here together with
            // restoring the route makes sure a failed step cannot leave uploads blocked.
            retaken.countDown();
            backend.on("/", upload);
        }
        // A second OK press submits the form. The single saved upkeep must carry the retaken
        // photo's address.
        add.findViewById(R.id.btn_engine_add_maintain_ok).performClick();
        waitFor(() -> backend.data.getAsJsonArray("service_upkeeps").size() == 1);
        String sent = backend.data.getAsJsonArray("service_upkeeps").get(0).getAsJsonObject().get("milesAgeImg").getAsString();
        // The image host prefix is stripped so the stored key can be looked for in the earlier
        // upload records.
        assertFalse(before.contains(sent.replace("http://images.example/", "")));
    }

    @Test
    public void aMileageThatIsNoNumberIsAskedForAgain() {
        // The add screen is built directly from times, milesAge and initMilesAge extras, without a
        // plan lookup before it.
        EngineAddMaintainActivity add = Robolectric.buildActivity(EngineAddMaintainActivity.class,
                new Intent().putExtra("times", "2").putExtra("milesAge", "5000").putExtra("initMilesAge", "52000")).setup().get();
        ((TextView) add.findViewById(R.id.et_engine_add_maintain_km)).setText(".");
        // A lone dot is no number, so pressing OK shows the mileage prompt and nothing is sent.
        add.findViewById(R.id.btn_engine_add_maintain_ok).performClick();
        assertEquals("请输入行驶里程", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void anotherMerchantSeesNoneOfTheseRecords() throws Exception {
        // Stores userId "2", so the record screens load the data of a merchant other than user
        // "1".
        com.bh.biz.utils.UserUtil.saveData(RuntimeEnvironment.getApplication(), "userId", "2");
        EngineAfterSaleRecordActivity records = Robolectric.buildActivity(EngineAfterSaleRecordActivity.class).setup().get();
        // That merchant sees the empty view. Asking for record 1's detail brings a toast saying
        // there is no such record, and the description stays blank.
        waitFor(() -> records.findViewById(R.id.view_empty_ll).getVisibility() == View.VISIBLE);
        EngineAfterSaleRecordDetailActivity detail = Robolectric.buildActivity(EngineAfterSaleRecordDetailActivity.class,
                new Intent().putExtra("id", "1")).setup().get();
        waitFor(() -> "没有该售后记录".equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
        assertEquals("", text(detail, R.id.tv_after_sale_detail_desc));
    }
}
