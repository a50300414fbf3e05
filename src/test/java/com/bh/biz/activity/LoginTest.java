/*
 * Drives the phone-and-SMS-code login screen under Robolectric against the backend that
 * LoggedOutTest provides. Each test builds a WorkActivity. askCode fills the phone, ticks the
 * agreement, taps login and polls until the backend has issued a code for MOBILE, so later steps
 * can type that code or a corrupted copy. The checks cover the stored user id, merchant name and
 * password hash, the push account, the resend countdown across a pause, and refusals for an
 * unticked agreement and a wrong code.
 */
package com.bh.biz.activity;

import static com.bh.biz.WarehouseServiceTest.toast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.sdk.android.push.noonesdk.PushServiceFactory;
import com.bh.biz.LoggedOutTest;
import com.bh.biz.R;
import com.bh.biz.utils.UserUtil;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

/** Log in with the phone number and an SMS code (WorkActivity). */
public class LoginTest extends LoggedOutTest {

    /** Types the phone, ticks the agreement and asks for the code; returns the code sent. */
    private String askCode(WorkActivity a) throws Exception {
        ((EditText) a.findViewById(R.id.et_phone_work)).setText(MOBILE);
        // The tick must come before the login tap; without it the screen only shows a toast, as
        // the third test shows.
        a.findViewById(R.id.iv_agree_work).performClick();
        a.findViewById(R.id.tv_login_work).performClick();
        // The code-entry layout is already visible right after the tap, before any code has
        // arrived.
        assertEquals(View.VISIBLE, a.findViewById(R.id.ll_login_two_work).getVisibility());
        // The backend issues the code asynchronously, so this polls until smsCode returns non-null
        // instead of reading it at once.
        waitFor(() -> smsCode(MOBILE) != null);
        return smsCode(MOBILE);
    }

    @Test
    public void logInWithPhoneAndSmsCode() throws Exception {
        WorkActivity a = Robolectric.buildActivity(WorkActivity.class).setup().get();
        String code = askCode(a);
        ((EditText) a.findViewById(R.id.vcv_code_work)).setText(code);
        // Typing the code is enough to start the login, with no button tap; the screen finishes
        // only on success, so isFinishing marks the end of the asynchronous call.
        waitFor(a::isFinishing);
        assertEquals("1", UserUtil.getUserId(a));
        assertEquals("博华汽配城店", UserUtil.getData(a, "merchantName"));
        // the password the server keeps, for the next start's auto-login
        assertEquals(PASSWORD_MD5, UserUtil.getData(a, "md5Passwrod"));
        // The push account is bound to the same user id "1".
        assertEquals("1", PushServiceFactory.getCloudPushService().getAccount());
    }

    @Test
    public void resendCountdownGoesOnAfterTheScreenCameBack() throws Exception {
        // The controller is kept so that the same activity can be paused and resumed later.
        ActivityController<WorkActivity> screen = Robolectric.buildActivity(WorkActivity.class).setup();
        WorkActivity a = screen.get();
        askCode(a);
        TextView resend = a.findViewById(R.id.tv_countdown_work);
        // The seconds suffix appears only once the countdown is running.
        waitFor(() -> resend.getText().toString().contains("秒后重新获取验证码"));
        // The screen is paused for 2 seconds of looper time, then resumed and given 61 more, 63 in
        // all; the button can only be enabled and relabelled here if the timer kept running
        // through the pause.
        screen.pause();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        screen.resume();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
        assertTrue(resend.isEnabled());
        assertEquals("重新获取验证码", resend.getText().toString());
    }

    @Test
    public void wrongCodeIsRefusedAndTheAgreementMustBeTicked() throws Exception {
        WorkActivity a = Robolectric.buildActivity(WorkActivity.class).setup().get();
        ((EditText) a.findViewById(R.id.et_phone_work)).setText(MOBILE);
        a.findViewById(R.id.tv_login_work).performClick();
        assertEquals("请阅读并勾选隐私政策|", toast());

        String code = askCode(a);
        // Only the first digit is changed, so the length stays the same and the code still
        // differs: "1234" becomes "9234", and "9876" becomes "0876".
        String wrong = (code.charAt(0) == '9' ? "0" : "9") + code.substring(1);
        ((EditText) a.findViewById(R.id.vcv_code_work)).setText(wrong);
        waitFor(() -> toast().equals("验证码错误|"));
        assertFalse(a.isFinishing());
        // An empty user id shows that nothing was stored for the refused code.
        assertTrue(UserUtil.getUserId(a).isEmpty());
    }
}
