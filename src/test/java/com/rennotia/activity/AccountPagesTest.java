package com.rennotia.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.EditText;

import com.bh.biz.App;
import com.bh.biz.R;
import com.bh.biz.activity.WorkActivity;
import com.bh.biz.utils.MD5;
import com.rennotia.RennotiaTest;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

/** J38 重置密码 and J39 免责声明. */
public class AccountPagesTest extends RennotiaTest {

    @Test
    public void newPasswordIsSavedSaltedAndTheMerchantLogsInAgain() throws Exception {
        UpdatePassActivity pass = Robolectric.buildActivity(UpdatePassActivity.class).setup().get();
        ((EditText) pass.findViewById(R.id.new_pwd)).setText("abc12345");
        ((EditText) pass.findViewById(R.id.again_new_pwa)).setText("abc12345");
        pass.findViewById(R.id.confirm_pwd).performClick();
        waitFor(() -> pass.isFinishing());
        String saved = backend.data.getAsJsonArray("s_merchants").get(0).getAsJsonObject().get("password").getAsString();
        assertEquals(MD5.GetMD5Code("abc12345" + "@4!@#@W$%@"), saved);
        assertNull(App.user);
        Intent login = next(pass);
        assertEquals(WorkActivity.class.getName(), login.getComponent().getClassName());
    }

    @Test
    public void shortPasswordIsRefused() throws Exception {
        UpdatePassActivity pass = Robolectric.buildActivity(UpdatePassActivity.class).setup().get();
        ((EditText) pass.findViewById(R.id.new_pwd)).setText("abc");
        ((EditText) pass.findViewById(R.id.again_new_pwa)).setText("abc");
        pass.findViewById(R.id.confirm_pwd).performClick();
        assertEquals("密码不得少于6位", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void disclaimerShowsAndGoesBack() {
        DisclaimerActivity page = Robolectric.buildActivity(DisclaimerActivity.class).setup().get();
        page.findViewById(R.id.iv_back_disclaimer).performClick();
        assertTrue(page.isFinishing());
    }
}
