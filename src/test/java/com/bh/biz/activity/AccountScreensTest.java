/*
 * Drives the password-change and chat screens and checks the results against the test backend. The
 * password test changes the password on screen, then calls login twice: the new salted MD5 must be
 * accepted and the previously stored value refused. typed builds the password screen with both
 * fields filled. login posts a login request and waits until one of its callbacks answers.
 */
package com.bh.biz.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.bh.biz.WarehouseServiceTest;
import com.bh.biz.R;
import com.bh.biz.net.BaseClient;
import com.bh.biz.net.Response;
import com.bh.biz.utils.StringUtil;
import com.lidroid.xutils.exception.HttpException;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** Change the login password; one-to-one chat. */
public class AccountScreensTest extends WarehouseServiceTest {

    private static final String SALT = "PASSWORD_SALT_PLACEHOLDER";

    /** The answer of a password login, as StartActivity sends it. */
    private String login(String md5) throws Exception {
        // A one-slot array lets the anonymous callback pass its answer back, because a captured
        // local must be effectively final; null means no answer yet.
        final String[] got = new String[1];
        BaseClient.NetRequestParams p = new BaseClient.NetRequestParams();
        p.put("username", "13800000001");
        p.put("password", md5);
        // The password parameter is sent as given, so callers pass either md5(plain + SALT) or a
        // hash read straight from the backend data.
        new BaseClient().httpRequest(RuntimeEnvironment.getApplication(), "http://203.0.113.10:8600/ci/wUserController.do?userLogin", p, new Response() {
            @Override
            public void onSuccess(Object result) {
                got[0] = "ok";
            }

            @Override
            public void onFailure(HttpException error, String msg) {
                // A null failure message leaves the slot null, so the wait below does not end on
                // that answer.
                got[0] = msg;
            }
        });
        waitFor(() -> got[0] != null);
        return got[0];
    }

    private UpdatePassActivity typed(String a, String b) {
        UpdatePassActivity u = Robolectric.buildActivity(UpdatePassActivity.class).setup().get();
        ((EditText) u.findViewById(R.id.new_pwd)).setText(a);
        ((EditText) u.findViewById(R.id.again_new_pwa)).setText(b);
        return u;
    }

    @Test
    public void newPasswordLogsInAndTheOldOneNoLonger() throws Exception {
        // The first merchant's stored hash is read before the change so it can be tried against
        // login afterwards.
        String old = backend.data.getAsJsonArray("s_merchants").get(0).getAsJsonObject().get("password").getAsString();
        UpdatePassActivity u = typed("abc12345", "abc12345");
        assertTrue(u.findViewById(R.id.confirm_pwd).isEnabled());
        u.findViewById(R.id.confirm_pwd).performClick();
        waitFor(u::isFinishing);
        assertEquals("密码修改成功|", toast());
        Intent next = next(u);
        assertEquals(WorkActivity.class.getName(), next.getComponent().getClassName());
        // The new plain password hashed with the same salt must now log in and yield "ok".
        assertEquals("ok", login(StringUtil.md5("abc12345" + SALT)));
        // The old stored hash is now refused with the server's wrong username-or-password message.
        assertEquals("用户名或密码错误", login(old));
    }

    @Test
    public void passwordsThatDifferOrAreShortAreNotSent() throws Exception {
        // The second field is one character shorter but the button stays enabled, so the refusal
        // comes from the mismatch check on click.
        UpdatePassActivity u = typed("abc12345", "abc1234");
        assertTrue(u.findViewById(R.id.confirm_pwd).isEnabled());
        u.findViewById(R.id.confirm_pwd).performClick();
        assertEquals("两次密码输入不一致|", toast());
        ((EditText) u.findViewById(R.id.again_new_pwa)).setText("abc");
        assertTrue(!u.findViewById(R.id.confirm_pwd).isEnabled());
        assertTrue(!u.isFinishing());
    }

    @Test
    public void chatShowsTheOtherSideAndGoesBack() throws Exception {
        // The title extra must appear as the chat header, and the back arrow must finish the
        // screen.
        ChatActivity chat = Robolectric.buildActivity(ChatActivity.class,
                new Intent().putExtra("receiverId", "2").putExtra("title", "博世配件供应商")).setup().get();
        assertEquals("博世配件供应商", ((TextView) chat.findViewById(R.id.tv_title_message_chat)).getText().toString());
        chat.findViewById(R.id.iv_back_message_chat).performClick();
        assertTrue(chat.isFinishing());
    }
}
