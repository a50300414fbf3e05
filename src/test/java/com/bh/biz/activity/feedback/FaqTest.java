/*
 * Checks the older FAQ screens against the backend's biz_questions array, which starts with one
 * entry: the common questions list, submitting a question and seeing it under my questions, and
 * refusals when no question type is available or the phone number is invalid.
 */
package com.bh.biz.activity.feedback;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import com.bh.biz.OldBizTest;
import com.bh.biz.R;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import backend.Backend;

/** 旧版常见问题与提问。 */
public class FaqTest extends OldBizTest {

    @Test
    public void commonQuestionsAreListed() throws Exception {
        FeedMainActivity a = Robolectric.buildActivity(FeedMainActivity.class).setup().get();
        // The list is filled after a load, so the test waits for the expected question text.
        waitFor(() -> shown(a).contains("提现多久到账？"));
    }

    @Test
    public void askedQuestionShowsInMyQuestions() throws Exception {
        FeedQuestionActivity a = Robolectric.buildActivity(FeedQuestionActivity.class).setup().get();
        // The private selectQuestionType field is read by reflection; it is set only once the
        // question types have loaded, and submitting without it is refused, as the third test
        // shows.
        waitFor(() -> ReflectionHelpers.getField(a, "selectQuestionType") != null);
        ((TextView) a.findViewById(R.id.tv_phone)).setText("13800000001");
        ((TextView) a.findViewById(R.id.tv_info)).setText("收款码扫不出来");
        a.findViewById(R.id.submit).performClick();
        // Success both finishes the form and starts FeedSuccessActivity.
        waitFor(a::isFinishing);
        Intent done = shadowOf(a).getNextStartedActivity();
        assertEquals(FeedSuccessActivity.class.getName(), done.getComponent().getClassName());
        // The new question is the second array entry, filed under user 1 and question type 1.
        JsonObject q = backend.data.getAsJsonArray("biz_questions").get(1).getAsJsonObject();
        assertEquals("1", q.get("userId").getAsString());
        assertEquals("1", q.get("questionTypeId").getAsString());

        FeedMyActivity my = Robolectric.buildActivity(FeedMyActivity.class).setup().get();
        waitFor(() -> shown(my).contains("收款码扫不出来"));
    }

    @Test
    public void noQuestionTypesAsksForOneInsteadOfSending() throws Exception {
        // The normal route is saved and replaced with one that fails with a message; the finally
        // block puts it back so other tests see the usual question types.
        Backend.Route types = backend.route("/feedback.do?queryQuestionType");
        backend.on("/feedback.do?queryQuestionType", r -> Backend.fail("问题类型暂不可用"));
        try {
            FeedQuestionActivity a = Robolectric.buildActivity(FeedQuestionActivity.class).setup().get();
            waitFor(() -> "问题类型暂不可用".equals(ShadowToast.getTextOfLatestToast()));
            ((TextView) a.findViewById(R.id.tv_phone)).setText("13800000001");
            ((TextView) a.findViewById(R.id.tv_info)).setText("收款码扫不出来");
            a.findViewById(R.id.submit).performClick();
            // With no type loaded the form refuses locally: nothing is added and no activity
            // starts.
            assertEquals("请选择问题类型", ShadowToast.getTextOfLatestToast());
            assertEquals(1, backend.data.getAsJsonArray("biz_questions").size());
            assertNull(shadowOf(a).getNextStartedActivity());
        } finally {
            backend.on("/feedback.do?queryQuestionType", types);
        }
    }

    @Test
    public void badPhoneIsNotSent() throws Exception {
        // Submitted straight after setup with a five-digit phone; the array keeps its single entry
        // and no success screen starts.
        FeedQuestionActivity a = Robolectric.buildActivity(FeedQuestionActivity.class).setup().get();
        ((TextView) a.findViewById(R.id.tv_phone)).setText("12345");
        ((TextView) a.findViewById(R.id.tv_info)).setText("收款码扫不出来");
        a.findViewById(R.id.submit).performClick();
        assertEquals(1, backend.data.getAsJsonArray("biz_questions").size());
        assertNull(shadowOf(a).getNextStartedActivity());
    }
}
