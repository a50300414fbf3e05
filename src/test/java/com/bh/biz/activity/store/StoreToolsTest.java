/*
 * Drives the store-tool screens under Robolectric against the in-process backend, then checks both
 * what each screen shows and what it wrote into backend.data. A screen change is followed by
 * taking the intent the previous activity started and building the next activity from it, so
 * extras pass along as in the app. Failure cases swap one backend route for a test answer and put
 * the saved route back in finally.
 */
package com.bh.biz.activity.store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.text.method.PasswordTransformationMethod;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.bh.biz.OldBizTest;
import com.bh.biz.R;
import com.bh.biz.activity.store.supermarcket.manag.AddOrEditSalerActivity;
import com.bh.biz.domain.IndexStore;
import com.bh.biz.activity.store.supermarcket.manag.SalersWorkRecordActivity;
import com.bh.biz.activity.store.supermarcket.manag.SuperMarcketSalerManageActivity;
import com.bh.biz.widget.MyPullToRefreshView;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import backend.Backend;

/** 收银员及其考勤、营销短信、店铺竞价及排名、消息、提现记录。 */
public class StoreToolsTest extends OldBizTest {

    @Test
    public void cashierIsEdited() throws Exception {
        // setup() runs the activity through create, start and resume; the list loads
        // asynchronously, so waitFor polls until the first cashier's name is on screen.
        SuperMarcketSalerManageActivity a = Robolectric.buildActivity(SuperMarcketSalerManageActivity.class).setup().get();
        waitFor(() -> shown(a).contains("李收银"));
        ListView list = ((MyPullToRefreshView) a.findViewById(R.id.sale_magag_mptrv)).getRefreshableView();
        // Clicking the row only records a start request; getNextStartedActivity takes that intent
        // so the editor can be built from it.
        list.performItemClick(null, 1, 0);
        Intent edit = shadowOf(a).getNextStartedActivity();
        assertEquals(AddOrEditSalerActivity.class.getName(), edit.getComponent().getClassName());

        // Building from the captured intent gives the editor the chosen cashier's extras, which is
        // why the name field starts prefilled.
        AddOrEditSalerActivity e = Robolectric.buildActivity(AddOrEditSalerActivity.class, edit).setup().get();
        EditText name = e.findViewById(R.id.add_or_edit_name_et);
        assertEquals("李收银", name.getText().toString());
        name.setText("王收银");
        e.findViewById(R.id.add_or_edit_save_bu).performClick();
        waitFor(e::isFinishing);
        // The saved edit must reach the first biz_cashiers entry: the new name is stored and the
        // untouched mobile keeps its value.
        JsonObject c = backend.data.getAsJsonArray("biz_cashiers").get(0).getAsJsonObject();
        assertEquals("王收银", c.get("name").getAsString());
        assertEquals("13900000002", c.get("mobile").getAsString());
        // 考勤记录：按天列出收银员的上下班
        a.findViewById(R.id.title_right).performClick();
        // The title's right button opens the work record page, which lists check-ins by day; each
        // expected string joins adjacent texts with '|'.
        SalersWorkRecordActivity w = Robolectric.buildActivity(SalersWorkRecordActivity.class, shadowOf(a).getNextStartedActivity()).setup().get();
        waitFor(() -> shown(w).contains("2026-12-02|") && shown(w).contains("王收银|上班|08:58|"));
    }

    @Test
    public void cashierPasswordIsMaskedOnEdit() throws Exception {
        SuperMarcketSalerManageActivity a = Robolectric.buildActivity(SuperMarcketSalerManageActivity.class).setup().get();
        waitFor(() -> shown(a).contains("李收银"));
        ((MyPullToRefreshView) a.findViewById(R.id.sale_magag_mptrv)).getRefreshableView().performItemClick(null, 1, 0);
        AddOrEditSalerActivity e = Robolectric.buildActivity(AddOrEditSalerActivity.class, shadowOf(a).getNextStartedActivity()).setup().get();
        EditText pass = e.findViewById(R.id.add_or_edit_login_pass_et);
        assertEquals("888888", pass.getText().toString());
        // The saved password is loaded in full, so getText returns it, but the transformation
        // method keeps it masked on screen.
        assertTrue(pass.getTransformationMethod() instanceof PasswordTransformationMethod);
    }

    @Test
    public void cashierListThatFailsShowsTheError() throws Exception {
        String path = "/ci/cashierController.do?getCashiers";
        // The current handler is saved first so the finally block can restore it.
        Backend.Route list = backend.route(path);
        // Every request on this path now answers with a failure message instead of the cashier
        // list.
        backend.on(path, r -> Backend.fail("系统繁忙"));
        try {
            SuperMarcketSalerManageActivity a = Robolectric.buildActivity(SuperMarcketSalerManageActivity.class).setup().get();
            // The list page is expected to show its failed state with a retry control rather than
            // crash or stay empty.
            waitFor(() -> shown(a).contains("加载失败|重试|"));
        } finally {
            backend.on(path, list);
        }
    }

    @Test
    public void smsSentAwaitsReview() throws Exception {
        SMSHistoryActivity h = Robolectric.buildActivity(SMSHistoryActivity.class).setup().get();
        // On the history page the title's select view opens the send page.
        h.findViewById(R.id.title_select_tv).performClick();
        Intent send = shadowOf(h).getNextStartedActivity();
        SendSMSActivity s = Robolectric.buildActivity(SendSMSActivity.class, send).setup().get();
        ((EditText) s.findViewById(R.id.sms_title)).setText("周末促销");
        ((EditText) s.findViewById(R.id.sms_content)).setText("机油八折");
        // On the send page the same view submits the title and content; the page finishes once the
        // backend accepts them.
        s.findViewById(R.id.title_select_tv).performClick();
        waitFor(s::isFinishing);

        // A fresh history activity loads the list again, so the new message appears only if the
        // send was stored.
        SMSHistoryActivity again = Robolectric.buildActivity(SMSHistoryActivity.class).setup().get();
        waitFor(() -> shown(again).contains("机油八折"));
    }

    @Test
    public void biddingIsSavedAndCannotPassTheBalance() throws Exception {
        StoreBiddingActivity a = Robolectric.buildActivity(StoreBiddingActivity.class).setup().get();
        TextView money = a.findViewById(R.id.tv_user_money);
        // The balance must be loaded before bidding, since the check on the amount compares
        // against it.
        waitFor(() -> "5000.0".equals(money.getText().toString()));
        EditText bid = a.findViewById(R.id.et_bidding_money);
        // Six thousand exceeds the loaded balance of five thousand, so this bid must be refused.
        bid.setText("6000");
        a.findViewById(R.id.button_bidding_confirm).performClick();
        // Checked at once, without waiting: the refusal happens on the click itself, with no round
        // trip.
        assertTrue(!a.isFinishing());
        bid.setText("50");
        a.findViewById(R.id.button_bidding_confirm).performClick();
        waitFor(a::isFinishing);
        // The accepted bid is stored under key "1" in biz_bidding as the string "50.0".
        assertEquals("50.0", backend.data.getAsJsonObject("biz_bidding").get("1").getAsString());

        // A new bidding activity must read the stored bid back into the bidded-amount field.
        StoreBiddingActivity b = Robolectric.buildActivity(StoreBiddingActivity.class).setup().get();
        TextView bidded = b.findViewById(R.id.tv_bidded_money);
        waitFor(() -> "50.0".equals(bidded.getText().toString()));
        // 竞价排名：按竞价从高到低
        StoreBiddingListActivity list = Robolectric.buildActivity(StoreBiddingListActivity.class).setup().get();
        ListView stores = ((MyPullToRefreshView) list.findViewById(R.id.bidding_listview)).getRefreshableView();
        // wrapped gives the list's adapter; the ranking holds three stores.
        waitFor(() -> wrapped(stores).getCount() == 3);
        String ranks = "";
        for (int i = 0; i < 3; i++) {
            IndexStore s = (IndexStore) wrapped(stores).getItem(i);
            ranks += s.getTitle() + s.getBidding_money() + ";";
        }
        // Ranks descend by bid, eighty, fifty, twenty, so the fifty just saved puts this
        // merchant's store second.
        assertEquals("城西汽修80.0;博华汽配城店50.0;顺达轮胎20.0;", ranks);
    }

    @Test
    public void biddingThatIsNotANumberIsRefused() throws Exception {
        StoreBiddingActivity a = Robolectric.buildActivity(StoreBiddingActivity.class).setup().get();
        TextView money = a.findViewById(R.id.tv_user_money);
        waitFor(() -> "5000.0".equals(money.getText().toString()));
        ((EditText) a.findViewById(R.id.et_bidding_money)).setText(".");
        a.findViewById(R.id.button_bidding_confirm).performClick();
        // The refusal shows this toast, and the activity stays open.
        assertEquals("输入金额无效", ShadowToast.getTextOfLatestToast());
        assertFalse(a.isFinishing());
    }

    @Test
    public void inboxListsMyMessages() throws Exception {
        MineNewsActivity a = Robolectric.buildActivity(MineNewsActivity.class).setup().get();
        waitFor(() -> shown(a).contains("您的提现已到账"));
    }

    @Test
    public void inboxAnswerThatIsNotAListShowsTheError() throws Exception {
        Backend.Route execute = backend.route("/controller.do?execute");
        // Only requests whose ids is getMymessage get an ok answer carrying a plain string instead
        // of a list; other calls on this shared path still go to the saved route.
        backend.on("/controller.do?execute", r -> "getMymessage".equals(r.get("ids")) ? Backend.ok("getMymessage", "无") : execute.answer(r));
        try {
            MineNewsActivity a = Robolectric.buildActivity(MineNewsActivity.class).setup().get();
            // A message answer that is not a list must end in the failed state with retry.
            waitFor(() -> shown(a).contains("加载失败|重试|"));
        } finally {
            backend.on("/controller.do?execute", execute);
        }
    }
}
