/*
 * Drives the feedback screens against the fake backend and checks what lands in its w_feedbacks
 * array and what the history list then shows. Tests that expect a save first record the array's
 * size, click through the form, and poll until the count grows by one. The new entry is read back
 * at that old size as its index. The history and detail screens are then built from the Intents
 * the previous screen started, so the steps form one path: form, history, detail. Two tests check
 * that an empty form shows a toast and adds nothing.
 */
package com.rennotia.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.bh.biz.R;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.rennotia.RennotiaTest;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** 问题反馈 / 反馈记录, 意见反馈 (older single form). */
public class RennotiaFeedbackTest extends RennotiaTest {

    /**
     * Used with a fresh call at each poll, so each wait sees entries added after the test began.
     */
    private JsonArray feedbacks() {
        return backend.data.getAsJsonArray("w_feedbacks");
    }

    @Test
    public void systemRequirementIsSubmittedThenReadBackFromTheHistory() throws Exception {
        int before = feedbacks().size();
        // The rl_type2_issue tile opens the system-issue form, whose text field only exists once
        // that page has been shown.
        IssueActivity issue = Robolectric.buildActivity(IssueActivity.class).setup().get();
        issue.findViewById(R.id.rl_type2_issue).performClick();
        waitFor(() -> issue.findViewById(R.id.et_complaints_issue_system) != null);
        // Picking the software-requirement option is what makes the saved typeId 3 rather than
        // another type.
        issue.findViewById(R.id.ll_submit_software_requirements).performClick();
        ((EditText) issue.findViewById(R.id.et_complaints_issue_system)).setText("希望能按车牌查订单");
        issue.findViewById(R.id.tv_submit_issue_system).performClick();
        waitFor(() -> feedbacks().size() == before + 1);
        // With, say, 1 entry before, the new one is at index 1: appended at the end, so the old
        // size is its position.
        JsonObject saved = feedbacks().get(before).getAsJsonObject();
        assertEquals(3, saved.get("typeId").getAsInt());
        assertEquals("希望能按车牌查订单", saved.get("content").getAsString());

        // The title's right-hand button opens the history, and the Intent for that is then passed
        // to the history activity.
        issue.findViewById(R.id.ll_title_right).performClick();
        FeedbackHistoryActivity history = Robolectric.buildActivity(FeedbackHistoryActivity.class, next(issue)).setup().get();
        ListView list = (ListView) history.findViewById(R.id.feedback_lv);
        // Only data rows are counted; headers and footers are subtracted so the total matches the
        // number of stored feedbacks.
        waitFor(() -> list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount() == before + 1);
        // The first data row sits just after the headers, hence the header count as its position.
        View row = list.getAdapter().getView(list.getHeaderViewsCount(), null, list);
        assertEquals("问题类型：系统类", ((TextView) row.findViewById(R.id.tv_message_name)).getText().toString());
        row.findViewById(R.id.ll_open_list_item).performClick();
        Intent toDetail = next(history);
        // The history sends type 1 to the detail screen for this system-class entry, although the
        // stored typeId is 3.
        assertEquals(1, toDetail.getIntExtra("type", 0));

        IssueDetailActivity detail = Robolectric.buildActivity(IssueDetailActivity.class, toDetail).setup().get();
        // The detail page loads its text asynchronously, so the wait needs both the field and its
        // content.
        waitFor(() -> detail.findViewById(R.id.et_complaints_issue_system) != null
                && "希望能按车牌查订单".equals(text(detail, R.id.et_complaints_issue_system)));
        // The detail view is read-only: the same field that accepted input on the form is disabled
        // here.
        assertFalse(detail.findViewById(R.id.et_complaints_issue_system).isEnabled());
    }

    @Test
    public void anEmptySystemReportIsNotSent() throws Exception {
        // Taken before the click so the final check can show that nothing was added.
        int before = feedbacks().size();
        IssueActivity issue = Robolectric.buildActivity(IssueActivity.class).setup().get();
        issue.findViewById(R.id.rl_type2_issue).performClick();
        waitFor(() -> issue.findViewById(R.id.tv_submit_issue_system) != null);
        issue.findViewById(R.id.tv_submit_issue_system).performClick();
        assertEquals("请填写软件问题或需求", ShadowToast.getTextOfLatestToast());
        assertEquals(before, feedbacks().size());
    }

    @Test
    public void olderFormSendsTheProblemAndItIsListedInTheHistory() throws Exception {
        int before = feedbacks().size();
        FeedbackActivity f = Robolectric.buildActivity(FeedbackActivity.class).setup().get();
        // problem_2 is the second problem kind on the older form and is stored as typeId 2.
        f.findViewById(R.id.problem_2).performClick();
        ((TextView) f.findViewById(R.id.tv_info)).setText("扫码枪连不上");
        f.findViewById(R.id.submit).performClick();
        waitFor(() -> feedbacks().size() == before + 1);
        JsonObject p = feedbacks().get(before).getAsJsonObject();
        assertEquals(2, p.get("typeId").getAsInt());
        assertEquals("扫码枪连不上", p.get("content").getAsString());
        assertEquals("1", p.get("userId").getAsString());
        // The confirmation dialog is recognised by its 知道了 text, and its right button dismisses it
        // before the history is opened.
        waitFor(() -> ShadowDialog.getLatestDialog() != null && findText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "知道了") != null);
        ShadowDialog.getLatestDialog().findViewById(R.id.dmb_right_btn).performClick();

        FeedbackHistoryActivity history = Robolectric.buildActivity(FeedbackHistoryActivity.class, next(f)).setup().get();
        ListView list = (ListView) history.findViewById(R.id.feedback_lv);
        waitFor(() -> list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount() == before + 1);
        View row = list.getAdapter().getView(list.getHeaderViewsCount(), null, list);
        assertEquals("处理状态：未处理", ((TextView) row.findViewById(R.id.tv_message_state)).getText().toString());
    }

    @Test
    public void olderFormWithoutDescriptionIsNotSent() {
        FeedbackActivity f = Robolectric.buildActivity(FeedbackActivity.class).setup().get();
        f.findViewById(R.id.submit).performClick();
        assertEquals("请输入问题描述", ShadowToast.getTextOfLatestToast());
        // This test doesn't record a starting size, so it depends on the backend holding exactly
        // one feedback at this point.
        assertEquals(1, feedbacks().size());
    }
}
