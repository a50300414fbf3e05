/*
 * Covers merchant registration against the backend, starting with nobody signed in. askCode types
 * a phone and presses get-code, and the backend records the sent code under s_smsCodes, where
 * code() reads it back. enterCode types the code and ticks the agreement, and proceed presses next
 * until the screen starts step two for a result. Step two takes the shop name, password and invite
 * code, writes a merchant into s_merchants, signs the user in and opens the main screen. Other
 * tests cover a wrong code, a phone already registered, leaving while the phone is checked, and
 * the name and password rules.
 */
package com.talletia.jfshangjia_business.register_and_openshop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.bh.biz.App;
import com.bh.biz.BackendTest;
import com.bh.biz.R;
import com.bh.biz.activity.MainActivity;
import com.bh.biz.utils.MD5;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Register a merchant with an SMS code (BussinessRegisterActivity, then BussinessRegisterNextActivity) and log in. */
public class OpenShopRegisterTest extends BackendTest {

    private static final String PHONE = "13900000009";

    @Before
    public void nobody() {
        // Logging out before each test means App.user after registering can only come from the new
        // merchant.
        App.logout();
    }

    /** Step one: the phone, the code the stand-in sent to it, the terms ticked. */
    private BussinessRegisterActivity askCode(String phone) throws Exception {
        BussinessRegisterActivity a = Robolectric.buildActivity(BussinessRegisterActivity.class).setup().get();
        ((EditText) a.findViewById(R.id.bussiness_register_phone_et)).setText(phone);
        a.findViewById(R.id.bussiness_register_get_check_bu).performClick();
        // Returns straight after the click; the code arrives later, so callers wait on code()
        // before using it.
        return a;
    }

    private String code() {
        JsonObject codes = backend.data.getAsJsonObject("s_smsCodes");
        // Stays null until the backend has stored a code for PHONE; only PHONE is looked up,
        // whatever phone askCode was given.
        return codes.has(PHONE) ? codes.get(PHONE).getAsString() : null;
    }

    private void enterCode(BussinessRegisterActivity a, String code) {
        ((EditText) a.findViewById(R.id.bussiness_register_check_num_et)).setText(code);
        // The agreement is ticked by a click, so calling this twice on one screen would untick it.
        a.findViewById(R.id.bussiness_register_agree_cb).performClick();
    }

    /** "Next" once the screen holds the code the stand-in sent (the answer may still be on its way). */
    private Intent proceed(BussinessRegisterActivity a) throws Exception {
        waitFor(() -> {
            // Next is pressed on every poll until a start for a result is recorded, since an early
            // press may find the code's answer not yet on the screen.
            a.findViewById(R.id.bussiness_register_next_bu).performClick();
            return shadowOf(a).peekNextStartedActivityForResult() != null;
        });
        // getNextStartedActivityForResult consumes the recorded start, so a later check for one
        // returns null unless next starts again.
        return shadowOf(a).getNextStartedActivityForResult().intent;
    }

    @Test
    public void registerThenLogIn() throws Exception {
        BussinessRegisterActivity a = askCode(PHONE);
        waitFor(() -> code() != null);
        // Get-code is disabled once the code has been sent.
        assertFalse(a.findViewById(R.id.bussiness_register_get_check_bu).isEnabled());
        enterCode(a, code());
        assertTrue(a.findViewById(R.id.bussiness_register_next_bu).isEnabled());
        Intent next = proceed(a);
        assertEquals(BussinessRegisterNextActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(PHONE, next.getStringExtra("phone"));

        BussinessRegisterNextActivity b = Robolectric.buildActivity(BussinessRegisterNextActivity.class, next).setup().get();
        ((EditText) b.findViewById(R.id.bussiness_register_shop_name_et)).setText("新开小店");
        ((EditText) b.findViewById(R.id.bussiness_register_login_pass_et)).setText("abc12345");
        ((EditText) b.findViewById(R.id.bussiness_register_interview_num)).setText("INV01");
        b.findViewById(R.id.bussiness_register_sure_register_bu).performClick();
        waitFor(b::isFinishing);

        JsonArray all = backend.data.getAsJsonArray("s_merchants");
        JsonObject m = all.get(all.size() - 1).getAsJsonObject();
        assertEquals(PHONE, m.get("mobile").getAsString());
        assertEquals("新开小店", m.get("merchantName").getAsString());
        assertEquals("INV01", m.get("inviteCode").getAsString());
        // The stored password is the MD5 of the typed password with a fixed suffix appended, never
        // the plain text.
        assertEquals(MD5.GetMD5Code("abc12345<PASSWORD_SALT>"), m.get("password").getAsString());
        // App.user taking the new merchant's userId shows that registering also signs in.
        assertEquals(m.get("userId").getAsInt(), App.user.getUserId());
        assertEquals(MainActivity.class.getName(), shadowOf(b).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aWrongCodeIsRefused() throws Exception {
        BussinessRegisterActivity a = askCode(PHONE);
        waitFor(() -> code() != null);
        String c = code();
        enterCode(a, c);
        // One correct pass goes first, so the screen holds the sent code; proceed also consumes
        // that start before the wrong code is tried.
        proceed(a);
        ((EditText) a.findViewById(R.id.bussiness_register_check_num_et)).setText((c.charAt(0) == '9' ? "0" : "9") + c.substring(1));
        a.findViewById(R.id.bussiness_register_next_bu).performClick();
        assertEquals("您输入的验证码有误，请重新输入！", ShadowToast.getTextOfLatestToast());
        // Null shows that the wrong code started nothing, which holds only because proceed already
        // consumed the earlier start.
        assertNull(shadowOf(a).getNextStartedActivityForResult());
    }

    /** Leaving the screen while the phone is still being checked: its answer does not crash the app. */
    @Test
    public void leavingWhileThePhoneIsCheckedIsHarmless() throws Exception {
        ActivityController<BussinessRegisterActivity> c = Robolectric.buildActivity(BussinessRegisterActivity.class).setup();
        ((EditText) c.get().findViewById(R.id.bussiness_register_phone_et)).setText(PHONE);
        c.get().findViewById(R.id.bussiness_register_get_check_bu).performClick();
        // The screen is destroyed before the phone check is answered; answerAll then delivers the
        // answer, and the test passes as long as nothing throws.
        c.pause().stop().destroy();
        answerAll();
    }

    @Test
    public void aRegisteredPhoneGetsNoCode() throws Exception {
        BussinessRegisterActivity a = askCode("13800000001");
        // A dialog appears instead of a code being sent for a phone the backend already has.
        waitFor(() -> ShadowDialog.getLatestDialog() != null);
        Dialog d = ShadowDialog.getLatestDialog();
        assertEquals("该手机号已注册，请直接登录", ((TextView) d.findViewById(R.id.public_dialog_content)).getText().toString());
        // Get-code is enabled again, so another phone can be tried.
        assertTrue(a.findViewById(R.id.bussiness_register_get_check_bu).isEnabled());
        assertFalse(backend.data.getAsJsonObject("s_smsCodes").has("13800000001"));
    }

    @Test
    public void theShopNeedsANameAndAPasswordOfSixToTwenty() throws Exception {
        // Step two is opened directly with the phone extra, skipping step one.
        BussinessRegisterNextActivity b = Robolectric.buildActivity(BussinessRegisterNextActivity.class,
                new Intent().putExtra("phone", PHONE)).setup().get();
        ((EditText) b.findViewById(R.id.bussiness_register_shop_name_et)).setText("新开小店");
        ((EditText) b.findViewById(R.id.bussiness_register_login_pass_et)).setText("abc12");
        // abc12 has five characters, which keeps register disabled; the six-character abc123 below
        // enables it, and clearing the name disables it again.
        assertFalse(b.findViewById(R.id.bussiness_register_sure_register_bu).isEnabled());
        ((EditText) b.findViewById(R.id.bussiness_register_login_pass_et)).setText("abc123");
        assertTrue(b.findViewById(R.id.bussiness_register_sure_register_bu).isEnabled());
        ((EditText) b.findViewById(R.id.bussiness_register_shop_name_et)).setText("");
        assertFalse(b.findViewById(R.id.bussiness_register_sure_register_bu).isEnabled());
    }
}
