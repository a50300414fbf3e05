package com.talletia.jfshangjia_business.register_and_openshop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.widget.Button;
import android.widget.EditText;

import com.bh.biz.BackendTest;
import com.bh.biz.R;
import com.bh.biz.utils.MD5;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/** Reset the login password with a 4-digit SMS code (ResetLoginPasswordActivity). */
public class ResetLoginPasswordTest extends BackendTest {

    private ResetLoginPasswordActivity open(String phone) throws Exception {
        ResetLoginPasswordActivity a = Robolectric.buildActivity(ResetLoginPasswordActivity.class).setup().get();
        ((EditText) a.findViewById(R.id.reset_login_password_phone_et)).setText(phone);
        a.findViewById(R.id.reset_login_password_get_check_bu).performClick();
        waitFor(() -> !a.findViewById(R.id.reset_login_password_get_check_bu).isEnabled());
        return a;
    }

    private String code(String phone) {
        return backend.data.getAsJsonObject("s_smsCodes").get(phone).getAsString();
    }

    private JsonObject merchant() {
        return backend.data.getAsJsonArray("s_merchants").get(0).getAsJsonObject();
    }

    private void fill(ResetLoginPasswordActivity a, String code, String password) {
        ((EditText) a.findViewById(R.id.reset_login_password_check_num_et)).setText(code);
        ((EditText) a.findViewById(R.id.reset_login_password_new_password_et)).setText(password);
        a.findViewById(R.id.reset_login_password_sure).performClick();
    }

    @Test
    public void resetWithTheSmsCodeStoresTheNewPassword() throws Exception {
        ResetLoginPasswordActivity a = open("13800000001");
        assertEquals(4, code("13800000001").length());
        assertEquals("60秒后重试", ((Button) a.findViewById(R.id.reset_login_password_get_check_bu)).getText().toString());
        fill(a, code("13800000001"), "abc888");
        waitFor(a::isFinishing);
        assertEquals("登录密码重置成功！", ShadowToast.getTextOfLatestToast());
        assertEquals(MD5.GetMD5Code("abc888@4!@#@W$%@"), merchant().get("password").getAsString());
    }

    /** Leaving the screen while the code is still being sent: its answer does not crash the app. */
    @Test
    public void leavingWhileTheCodeIsSentIsHarmless() throws Exception {
        ActivityController<ResetLoginPasswordActivity> c = Robolectric.buildActivity(ResetLoginPasswordActivity.class).setup();
        ((EditText) c.get().findViewById(R.id.reset_login_password_phone_et)).setText("13800000001");
        c.get().findViewById(R.id.reset_login_password_get_check_bu).performClick();
        c.pause().stop().destroy();
        answerAll();
    }

    @Test
    public void aWrongCodeOrAnUnknownPhoneChangesNothing() throws Exception {
        String before = merchant().get("password").getAsString();
        ResetLoginPasswordActivity a = open("13800000001");
        String c = code("13800000001");
        fill(a, (c.charAt(0) == '9' ? "0" : "9") + c.substring(1), "abc888");
        assertEquals("您输入的验证码有误，请重新输入！", ShadowToast.getTextOfLatestToast());
        assertFalse(a.isFinishing());

        ResetLoginPasswordActivity b = open("13900000009");
        fill(b, code("13900000009"), "abc888");
        waitFor(() -> "登录密码重置失败！".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(b.isFinishing());
        assertEquals(before, merchant().get("password").getAsString());
    }
}
