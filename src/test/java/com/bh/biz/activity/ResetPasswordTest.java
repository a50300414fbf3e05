/*
 * Tests FoundPayPasswordActivity as a logged-in merchant: open() requests an SMS code before each
 * test, then fill() types the code, the login password and the new pay password twice and submits.
 * Outcomes are read from merchant() and the toast text. The controller held in screen lets one
 * test pause and resume the same screen during the code-button countdown.
 */
package com.bh.biz.activity;

import static com.bh.biz.WarehouseServiceTest.toast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import android.widget.EditText;
import android.widget.TextView;

import com.bh.biz.LoggedOutTest;
import com.bh.biz.R;
import com.bh.biz.utils.StringUtil;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

/** Reset the pay password with an SMS code and the login password (FoundPayPasswordActivity). */
public class ResetPasswordTest extends LoggedOutTest {

    /**
     * Kept so a test can pause and resume the same activity.
     */
    private ActivityController<FoundPayPasswordActivity> screen;
    private FoundPayPasswordActivity a;

    @Before
    public void open() throws Exception {
        logIn();
        screen = Robolectric.buildActivity(FoundPayPasswordActivity.class).setup();
        a = screen.get();
        assertEquals(MOBILE, ((TextView) a.findViewById(R.id.phone)).getText().toString());
        a.findViewById(R.id.getCode).performClick();
        // Each test can rely on smsCode(MOBILE) being set for the number the screen shows.
        waitFor(() -> smsCode(MOBILE) != null);
    }

    private void fill(String code, String login, String pay, String again) {
        ((EditText) a.findViewById(R.id.code)).setText(code);
        ((EditText) a.findViewById(R.id.et_password)).setText(login);
        ((EditText) a.findViewById(R.id.pwd)).setText(pay);
        ((EditText) a.findViewById(R.id.t_two)).setText(again);
        // Submit is the top-bar right menu item, not a button in the form.
        a.findViewById(R.id.tv_right_menu_bar).performClick();
    }

    @Test
    public void resetChangesThePayPasswordOnly() throws Exception {
        // "123456" must be the seeded account's login password for the reset to pass.
        fill(smsCode(MOBILE), "123456", "654321", "654321");
        waitFor(a::isFinishing);
        assertEquals("密码重置成功|", toast());
        // The login password hash is unchanged; only payPassword is rewritten.
        assertEquals(PASSWORD_MD5, merchant().get("password").getAsString());
        // The expected hash is md5 of the new pay password followed by the literal suffix, e.g.
        // md5("654321YOUR_PASSWORD_SALT").
        assertEquals(StringUtil.md5("654321YOUR_PASSWORD_SALT"), merchant().get("payPassword").getAsString());
    }

    @Test
    public void codeButtonComesBackAfterLeavingTheScreenDuringTheCountdown() throws Exception {
        TextView getCode = a.findViewById(R.id.getCode);
        // A label ending in "S" shows the countdown is running.
        waitFor(() -> getCode.getText().toString().endsWith("S"));
        screen.pause();
        // 3 seconds pass while paused, then 61 more after resume, 64 in total, which must be past
        // the end of the countdown.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        screen.resume();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
        assertTrue(getCode.isEnabled());
        assertEquals("获取验证码", getCode.getText().toString());
    }

    @Test
    public void wrongCodeLoginPasswordOrMismatchedPayPasswordIsRefused() throws Exception {
        fill(smsCode(MOBILE), "abc888", "654321", "654320");
        // The mismatch is refused at once, with no wait, before the code or login password are
        // checked.
        assertEquals("两次输入的付款密码不一致|", toast());
        String code = smsCode(MOBILE);
        // Swapping only the first digit gives a wrong code of the same length: "123456" becomes
        // "923456", while "987654" becomes "087654".
        fill((code.charAt(0) == '9' ? "0" : "9") + code.substring(1), "abc888", "654321", "654321");
        waitFor(() -> toast().equals("验证码错误|"));
        fill(code, "abc888", "654321", "654321");
        // With the right code, "abc888" is not the login password, so the refusal is about that
        // instead.
        waitFor(() -> toast().equals("登录密码错误|"));
        assertFalse(a.isFinishing());
        // The seeded payPassword equals PASSWORD_MD5 and none of the three refusals changes it.
        assertEquals(PASSWORD_MD5, merchant().get("payPassword").getAsString());
    }
}
