/*
 * Drives the problem-report screens against the in-memory backend that WarehouseServiceTest
 * exposes as backend.data, and checks what they store and show. Each test fills a tab of
 * IssueActivity or opens the feedback history, then reads the saved JSON under w_feedbacks, and
 * under w_oss for uploads. Photos reach a form the way a picker would: photo() writes a real PNG
 * and addPhoto() hands its path back as an activity result. Each screen that another one starts is
 * fetched with next() and built by hand through Robolectric from the captured Intent.
 */
package com.bh.biz.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.viewpager.widget.ViewPager;
import androidx.recyclerview.widget.RecyclerView;

import com.bh.biz.WarehouseServiceTest;
import com.bh.biz.R;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;

/** Report a problem with photos and read it back; feedback history. */
public class ProblemReportTest extends WarehouseServiceTest {

    /** A photo on the device, as the image picker hands it back. */
    public static String photo() throws Exception {
        // The nanoTime suffix gives each call its own file in the app cache, so two photos in one
        // test never overwrite each other.
        File f = new File(RuntimeEnvironment.getApplication().getCacheDir(), "photo" + System.nanoTime() + ".png");
        // A 40x30 bitmap filled with one opaque colour is enough for a decodable image; its pixels
        // are never checked.
        Bitmap bm = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        bm.eraseColor(0xFF3366CC);
        FileOutputStream out = new FileOutputStream(f);
        // PNG is lossless, so the quality argument 100 does not change the written bytes.
        bm.compress(Bitmap.CompressFormat.PNG, 100, out);
        out.close();
        return f.getPath();
    }

    /** Picks a photo through the screen's add tile and the picker's answer to the Activity. */
    public static void addPhoto(Activity host, RecyclerView pictures) throws Exception {
        // The add tile is expected in the last row of the picture list; with no photo yet that is
        // row 0.
        rows(pictures).get(count(pictures) - 1).findViewById(R.id.ll_add_picture).performClick();
        Intent picker = next(host);
        ArrayList<String> picked = new ArrayList<String>();
        picked.add(photo());
        // The picked paths travel as a string list under "result", answering the exact Intent the
        // click started.
        shadowOf(host).receiveResult(picker, Activity.RESULT_OK, new Intent().putStringArrayListExtra("result", picked));
    }

    private View page(FragmentActivity a, int tab) {
        // Tab index follows the order of getFragments(); the view ids used below show 0 as the
        // goods form, 1 as system and 2 as service.
        return a.getSupportFragmentManager().getFragments().get(tab).getView();
    }

    private JsonArray reports() {
        // The seeded backend already holds one report, so a new one lands at index 1.
        return backend.data.getAsJsonArray("w_feedbacks");
    }

    @Test
    public void reportAProductProblemWithAPhotoAndReadItBack() throws Exception {
        IssueActivity issue = Robolectric.buildActivity(IssueActivity.class).setup().get();
        View goods = page(issue, 0);
        RecyclerView types = goods.findViewById(R.id.rcv_type_goods_issue);
        // Two issue types must load before the second (index 1) can be picked; it is saved as
        // typeId 22.
        waitFor(() -> count(types) == 2);
        rows(types).get(1).findViewById(R.id.tv_name_left_issue_type).performClick();
        addPhoto(issue, goods.findViewById(R.id.rcv_pic_issue_goods));
        TextView num = goods.findViewById(R.id.tv_num_issue_goods);
        // The counter reads picked/maximum, so "1/3" confirms the photo was accepted.
        waitFor(() -> "1/3".equals(num.getText().toString()));
        ((EditText) goods.findViewById(R.id.et_complaints_issue_goods)).setText("轮胎有鼓包");
        goods.findViewById(R.id.tv_submit_issue_goods).performClick();
        waitFor(() -> reports().size() == 2);

        JsonObject saved = reports().get(1).getAsJsonObject();
        assertEquals(22, saved.get("typeId").getAsInt());
        assertEquals("轮胎有鼓包", saved.get("content").getAsString());
        String key = backend.data.getAsJsonArray("w_oss").get(0).getAsJsonObject().get("key").getAsString();
        // The img field is a JSON array serialized as a string; its one URL is built from the key
        // of the first stored upload.
        assertEquals("[\"http://oss-bucket.example/" + key + "\"]", saved.get("img").getAsString());
        // Going back to "0/3" after submit shows the form drops its photos.
        waitFor(() -> "0/3".equals(num.getText().toString()));

        issue.findViewById(R.id.tv_right_menu_bar).performClick();
        FeedbackHistoryActivity history = Robolectric.buildActivity(FeedbackHistoryActivity.class, next(issue)).setup().get();
        RecyclerView list = history.findViewById(R.id.rcv_data_list);
        waitFor(() -> count(list) == 2);
        // The history lists newest first, so the report just made is row 0.
        View newest = rows(list).get(0);
        // The expected text uses "|" between the row's fields.
        assertTrue(text(newest).startsWith("问题类型：产品类|处理状态：未处理|"));
        newest.findViewById(R.id.ll_open_list_item).performClick();
        GoodsIssueDetailActivity detail = Robolectric.buildActivity(GoodsIssueDetailActivity.class, next(history)).setup().get();
        TextView content = detail.findViewById(R.id.tv_specific_description_goods_issue);
        waitFor(() -> "轮胎有鼓包".equals(content.getText().toString()));
        // One picture row in the detail matches the single uploaded photo.
        assertEquals(1, count(detail.findViewById(R.id.rcv_pic_goods_issue_detail)));
    }

    /** The form is left while its photo still uploads; the upload's answer finds no form. */
    @Test
    public void leavingWhileAPhotoUploads() throws Exception {
        // The controller is kept so the test can drive the lifecycle through to destroy.
        ActivityController<IssueActivity> screen = Robolectric.buildActivity(IssueActivity.class).setup();
        IssueActivity issue = screen.get();
        ((ViewPager) issue.findViewById(R.id.vp_content_pager_coupon)).setCurrentItem(1);
        addPhoto(issue, page(issue, 1).findViewById(R.id.rcv_pic_issue_system));
        // The screen is destroyed before the upload has been answered.
        screen.pause().stop().destroy();
        waitFor(() -> backend.data.has("w_oss"));
        // No assertion follows: the test fails only if something throws once the pending answers
        // arrive after destroy.
        answerAll();
    }

    @Test
    public void feedbackHistoryOpensAHandledSystemReport() throws Exception {
        FeedbackHistoryActivity history = Robolectric.buildActivity(FeedbackHistoryActivity.class).setup().get();
        RecyclerView list = history.findViewById(R.id.rcv_data_list);
        // With no new report, the seeded one is the only row.
        waitFor(() -> count(list) == 1);
        assertTrue(text(rows(list).get(0)).startsWith("问题类型：系统类|处理状态：已处理|"));
        rows(list).get(0).findViewById(R.id.ll_open_list_item).performClick();
        Intent open = next(history);
        // type 1 is the extra the history row passes for a system report.
        assertEquals(1, open.getIntExtra("type", 0));
        IssueDetailActivity detail = Robolectric.buildActivity(IssueDetailActivity.class, open).setup().get();
        // The null check comes first because the status block may not exist yet.
        waitFor(() -> detail.findViewById(R.id.ll_processing_status_issue_system) != null
                && detail.findViewById(R.id.ll_processing_status_issue_system).getVisibility() == View.VISIBLE);
        assertEquals("订单列表打不开", ((TextView) detail.findViewById(R.id.et_complaints_issue_system)).getText().toString());
        assertEquals("已修复，请更新到最新版本", ((TextView) detail.findViewById(R.id.tv_processing_status_issue_system)).getText().toString());
    }

    @Test
    public void reportWithoutTextIsRefusedAndAServiceReportIsSaved() throws Exception {
        IssueActivity issue = Robolectric.buildActivity(IssueActivity.class).setup().get();
        View service = page(issue, 2);
        service.findViewById(R.id.tv_submit_issue_service).performClick();
        // Empty text is refused at once, before anything reaches the backend, so the count stays
        // at the seeded 1.
        assertEquals("请填写需要反馈的问题|", toast());
        assertEquals(1, reports().size());

        // Picks the software-requirements type, saved below as typeId 17.
        service.findViewById(R.id.ll_submit_software_requirements).performClick();
        ((EditText) service.findViewById(R.id.et_complaints_issue_service)).setText("希望能按仓库筛选");
        service.findViewById(R.id.tv_submit_issue_service).performClick();
        waitFor(() -> reports().size() == 2);
        JsonObject saved = reports().get(1).getAsJsonObject();
        assertEquals("服务类", saved.get("parentTypeName").getAsString());
        assertEquals(17, saved.get("typeId").getAsInt());
        // backTel is filled in although this test never types a phone number.
        assertEquals("13800000001", saved.get("backTel").getAsString());
    }
}
