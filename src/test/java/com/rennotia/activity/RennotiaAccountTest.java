/*
 * Tests password reset and phone signup against backend data: s_merchants holds the stored
 * password hash and s_smsCodes the code sent to each phone. A valid reset stores the new hash,
 * clears the signed-in user and opens the sign-in screen. Mismatched or short input is refused
 * with a toast and changes nothing. Signup needs a requested code typed back correctly before the
 * merchant details screen opens.
 */
package com.rennotia.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.TextView;

import com.bh.biz.App;
import com.bh.biz.R;
import com.bh.biz.activity.MerchantInfoActivity;
import com.bh.biz.activity.WorkActivity;
import com.bh.biz.utils.MD5;
import com.google.gson.JsonObject;
import com.rennotia.RennotiaTest;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

/** 重置密码, 手机号注册. */
public class RennotiaAccountTest extends RennotiaTest {

    /**
     * Reads the first merchant in s_merchants, the account whose password the reset screen
     * changes.
     */
    private JsonObject merchant() {
        return backend.data.getAsJsonArray("s_merchants").get(0).getAsJsonObject();
    }

    /**
     * Fills both password fields and presses confirm. The screen is returned so callers can check
     * its toast or the Intent it started.
     */
    private UpdatePassActivity typed(String a, String b) {
        UpdatePassActivity u = Robolectric.buildActivity(UpdatePassActivity.class).setup().get();
        ((TextView) u.findViewById(R.id.new_pwd)).setText(a);
        ((TextView) u.findViewById(R.id.again_new_pwa)).setText(b);
        u.findViewById(R.id.confirm_pwd).performClick();
        return u;
    }

    @Test
    public void newPasswordIsSavedThenTheMerchantSignsInAgain() throws Exception {
        UpdatePassActivity u = typed("abc12345", "abc12345");
        // The stored value must equal the MD5 helper's output for the password with a fixed suffix
        // appended.
        String expected = MD5.GetMD5Code("abc12345@4!@#@W$%@");
        waitFor(() -> expected.equals(merchant().get("password").getAsString()));
        waitFor(u::isFinishing);
        Intent login = next(u);
        assertEquals(WorkActivity.class.getName(), login.getComponent().getClassName());
        // App.user is cleared, so the merchant has to sign in again on the started screen.
        assertEquals(null, App.user);
    }

    @Test
    public void passwordsThatDifferOrAreShortAreNotSent() throws Exception {
        String before = merchant().get("password").getAsString();
        typed("abc12345", "abc12346");
        assertEquals("两次密码输入不一致", ShadowToast.getTextOfLatestToast());
        typed("abc", "abc");
        assertEquals("密码不得少于6位", ShadowToast.getTextOfLatestToast());
        // Neither rejected pair changed the stored hash.
        assertEquals(before, merchant().get("password").getAsString());
    }

    private EnrolActivity codeSentTo(String phone) throws Exception {
        EnrolActivity e = Robolectric.buildActivity(EnrolActivity.class).setup().get();
        ((TextView) e.findViewById(R.id.et_phone_enrol)).setText(phone);
        e.findViewById(R.id.tv_get_code_enrol).performClick();
        // The request must reach the backend, which stores a code under the phone number, and the
        // get-code button must then turn disabled.
        waitFor(() -> backend.data.getAsJsonObject("s_smsCodes").has(phone));
        waitFor(() -> !e.findViewById(R.id.tv_get_code_enrol).isEnabled());
        return e;
    }

    @Test
    public void theSmsCodeLeadsOnToTheMerchantDetails() throws Exception {
        EnrolActivity e = codeSentTo("13700000077");
        String code = backend.data.getAsJsonObject("s_smsCodes").get("13700000077").getAsString();
        ((TextView) e.findViewById(R.id.et_code_enrol)).setText(code);
        e.findViewById(R.id.tv_next_step_enrol).performClick();
        Intent info = next(e);
        assertEquals(MerchantInfoActivity.class.getName(), info.getComponent().getClassName());
        assertEquals("13700000077", info.getStringExtra("phone"));
    }

    @Test
    public void aWrongCodeGoesNowhere() throws Exception {
        EnrolActivity e = codeSentTo("13700000078");
        String code = backend.data.getAsJsonObject("s_smsCodes").get("13700000078").getAsString();
        ((TextView) e.findViewById(R.id.et_code_enrol)).setText(code.equals("0000") ? "1111" : "0000");
        e.findViewById(R.id.tv_next_step_enrol).performClick();
        assertEquals("您输入的验证码有误，请重新输入！", ShadowToast.getTextOfLatestToast());
        // No screen was started, so a wrong code neither moves on nor leaves a pending navigation.
        assertTrue(next(e) == null);
    }
}
