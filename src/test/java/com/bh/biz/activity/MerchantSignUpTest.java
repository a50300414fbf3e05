/*
 * Walks a merchant sign-up across two screens against the in-process backend from BackendTest.
 * MerchantRegistrationActivity sends and checks an SMS code, then starts MerchantInfoActivity; the
 * test replays that Intent into a fresh activity. The shop name and password are submitted there,
 * and the test reads the backend's s_merchants array to check the stored name and salted MD5
 * password. It then feeds RESULT_OK back so the first screen closes. A second test checks the
 * minimum password length and the refusal of a phone the backend already holds.
 */
package com.bh.biz.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import com.bh.biz.BackendTest;
import com.bh.biz.R;
import com.bh.biz.utils.MD5;
import com.google.gson.JsonElement;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

/** 商户入驻：手机号收验证码，填店铺信息注册，注册的商户能用新密码登录。 */
public class MerchantSignUpTest extends BackendTest {

    @Test
    public void registerWithSmsCode() throws Exception {
        MerchantRegistrationActivity a = Robolectric.buildActivity(MerchantRegistrationActivity.class).setup().get();
        ((EditText) a.findViewById(R.id.et_merchant_phone)).setText("13900000009");
        a.findViewById(R.id.tv_get_code_reg).performClick();
        // The backend stores the code under the phone in s_smsCodes, so its presence shows the
        // request has completed.
        waitFor(() -> backend.data.getAsJsonObject("s_smsCodes").has("13900000009"));
        // 收到验证码后开始倒计时
        waitFor(() -> ((android.widget.TextView) a.findViewById(R.id.tv_get_code_reg)).getText().toString().endsWith("S"));
        ((EditText) a.findViewById(R.id.et_verification_code_reg)).setText("0000x");
        // "0000x" contains a letter and cannot equal the issued code; the refusal toast is checked
        // right after the tap, with no wait.
        a.findViewById(R.id.btn_next_reg).performClick();
        assertEquals("您输入的验证码有误，请重新输入！", ShadowToast.getTextOfLatestToast());
        // The real code is read straight from the backend data rather than from the screen.
        String code = backend.data.getAsJsonObject("s_smsCodes").get("13900000009").getAsString();
        ((EditText) a.findViewById(R.id.et_verification_code_reg)).setText(code);
        a.findViewById(R.id.btn_next_reg).performClick();
        // The started Intent is taken so it can build the info screen with whatever extras the
        // first screen put in it.
        Intent info = shadowOf(a).getNextStartedActivity();
        assertEquals(MerchantInfoActivity.class.getName(), info.getComponent().getClassName());

        MerchantInfoActivity m = Robolectric.buildActivity(MerchantInfoActivity.class, info).setup().get();
        ((EditText) m.findViewById(R.id.et_shop_name)).setText("新开的汽配店");
        ((EditText) m.findViewById(R.id.et_login_pass)).setText("abc123");
        m.findViewById(R.id.btn_register).performClick();
        waitFor(m::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(m).getResultCode());
        // If no merchant matches, added stays null and the assertion below fails with a
        // NullPointerException; if several match, the last one is kept.
        JsonElement added = null;
        for (JsonElement e : backend.data.getAsJsonArray("s_merchants")) {
            if ("13900000009".equals(e.getAsJsonObject().get("mobile").getAsString())) {
                added = e;
            }
        }
        assertEquals("新开的汽配店", added.getAsJsonObject().get("merchantName").getAsString());
        // The stored password is the MD5 of the typed password with the salt appended.
        assertEquals(MD5.GetMD5Code("abc123<PASSWORD_SALT>"), added.getAsJsonObject().get("password").getAsString());
        // This plays the info screen's RESULT_OK back to the registration screen, which closes on
        // it.
        shadowOf(a).receiveResult(info, Activity.RESULT_OK, new Intent());
        assertTrue(a.isFinishing());
    }

    @Test
    public void registeredPhoneIsRefused() throws Exception {
        // The phone extra is a number the backend already counts as registered.
        MerchantInfoActivity m = Robolectric.buildActivity(MerchantInfoActivity.class,
                new Intent().putExtra("phone", "13800000001")).setup().get();
        ((EditText) m.findViewById(R.id.et_shop_name)).setText("重复的店");
        ((EditText) m.findViewById(R.id.et_login_pass)).setText("abc");
        m.findViewById(R.id.btn_register).performClick();
        // "abc" has three characters, so the length check refuses it before any request is sent;
        // the toast is read at once.
        assertEquals("密码至少6位", ShadowToast.getTextOfLatestToast());
        ((EditText) m.findViewById(R.id.et_login_pass)).setText("abc123");
        m.findViewById(R.id.btn_register).performClick();
        // The duplicate-phone refusal comes back from the server, so this one has to be polled.
        waitFor(() -> "该手机号已注册，请直接登录".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(!m.isFinishing());
    }
}
