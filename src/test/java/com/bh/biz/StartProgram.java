package com.bh.biz;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.bh.biz.activity.StartActivity;
import com.bh.biz.activity.WorkActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

/**
 * Starts the program as its users meet it, on this machine: the back-end stand-in on loopback,
 * then StartActivity under Robolectric; accepts the agreement, logs in as the stand-in's
 * merchant with an SMS code (WorkActivity), starts the app again (auto-login with the stored
 * account) and shows MainActivity's tabs; prints the texts of the visible views of each screen.
 * Run: mvn -B -q test -Dtest=StartProgram -Dsurefire.failIfNoSpecifiedTests=false
 */
@Config(qualifiers = "w360dp-h780dp-xxhdpi")
public class StartProgram extends BackendTest {

    @Test
    public void run() throws Exception {
        System.out.println("back-end stand-in: http://127.0.0.1:" + backend.port());
        StartActivity start = Robolectric.buildActivity(StartActivity.class).setup().get();
        print("StartActivity", start.getWindow().getDecorView());
        Dialog agreement = ShadowDialog.getLatestDialog();
        print("agreement", agreement.getWindow().getDecorView());
        agreement.findViewById(R.id.tv_ok_agreement).performClick();
        Activity main = open(start);
        print("MainActivity (nobody logged in)", main.getWindow().getDecorView());
        // the first start of the day shows the notices
        Dialog notice = ShadowDialog.getLatestDialog();
        if (notice != agreement && notice.isShowing()) {
            print("MainActivity: 公告", notice.getWindow().getDecorView());
            notice.findViewById(R.id.iv_close_ad).performClick();
        }

        // nobody logged in yet: the "mine" tab opens the login screen
        main.findViewById(R.id.ll_tab_5_main).performClick();
        WorkActivity login = (WorkActivity) open(main);
        ((EditText) login.findViewById(R.id.et_phone_work)).setText("13800000001");
        login.findViewById(R.id.iv_agree_work).performClick();
        login.findViewById(R.id.tv_login_work).performClick();
        waitFor(() -> backend.data.getAsJsonObject("s_smsCodes").has("13800000001"));
        String code = backend.data.getAsJsonObject("s_smsCodes").get("13800000001").getAsString();
        print("WorkActivity (SMS code " + code + ")", login.getWindow().getDecorView());
        ((EditText) login.findViewById(R.id.vcv_code_work)).setText(code);
        waitFor(login::isFinishing);
        main.finish();

        // the next start logs in with the stored account
        start = Robolectric.buildActivity(StartActivity.class).setup().get();
        main = open(start);
        print("MainActivity: 首页", main.getWindow().getDecorView());
        main.findViewById(R.id.ll_tab_5_main).performClick();
        settle();
        print("MainActivity: 我的", main.getWindow().getDecorView());
    }

    /** Waits until the screen starts the next one (letting delays pass), and starts it. */
    private Activity open(Activity from) throws Exception {
        final Intent[] next = new Intent[1];
        waitFor(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            next[0] = shadowOf(from).getNextStartedActivity();
            return next[0] != null;
        });
        @SuppressWarnings("unchecked")
        Class<? extends Activity> c = (Class<? extends Activity>) Class.forName(next[0].getComponent().getClassName());
        Activity a = Robolectric.buildActivity(c, next[0]).setup().get();
        settle();
        return a;
    }

    /** Lets the screen's HTTP round trips and delays finish (two seconds). */
    private void settle() throws Exception {
        long end = System.currentTimeMillis() + 2000;
        waitFor(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            return System.currentTimeMillis() > end;
        });
    }

    private static void print(String screen, View root) {
        StringBuilder sb = new StringBuilder();
        texts(root, sb);
        System.out.println("== " + screen + "\n" + sb);
    }

    private static void texts(View v, StringBuilder sb) {
        if (!v.isShown() || !v.getGlobalVisibleRect(new Rect())) {
            return;
        }
        if (v instanceof TextView) {
            CharSequence t = ((TextView) v).getText().length() > 0 ? ((TextView) v).getText() : ((TextView) v).getHint();
            if (t != null && t.length() > 0) {
                sb.append("  ").append(t).append('\n');
            }
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                texts(((ViewGroup) v).getChildAt(i), sb);
            }
        }
    }
}
