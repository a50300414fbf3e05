/*
 * Follows the merchant-invite screen. FxActivity loads its share data, and its first button opens
 * FxCodeActivity with the invite link as the "code" extra; that screen draws it as an image more
 * than 100 pixels wide. The code screen's button opens a share dialog whose friend option only
 * shows a toast, since no chat app is installed on the test device. The second button opens the
 * same kind of dialog, and cancel dismisses it.
 */
package com.bh.biz.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;

import com.bh.biz.OldBizTest;
import com.bh.biz.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** 邀请商户：取分享内容，面对面出示带 logo 的邀请码，或分享给微信好友（本机没有微信）。 */
public class InviteShareTest extends OldBizTest {

    @Test
    public void showInviteCodeAndShare() throws Exception {
        FxActivity a = Robolectric.buildActivity(FxActivity.class).setup().get();
        // The buttons are pressed only after the load has set fxData.
        waitFor(() -> a.fxData != null);
        a.findViewById(R.id.fx_btn1).performClick();
        Intent code = shadowOf(a).getNextStartedActivity();
        assertEquals(FxCodeActivity.class.getName(), code.getComponent().getClassName());
        assertEquals("http://share.example/invite?inviter=1", code.getStringExtra("code"));

        FxCodeActivity c = Robolectric.buildActivity(FxCodeActivity.class, code).setup().get();
        ImageView img = c.findViewById(R.id.codeImg);
        waitFor(() -> img.getDrawable() instanceof BitmapDrawable);
        assertTrue(((BitmapDrawable) img.getDrawable()).getBitmap().getWidth() > 100);
        c.findViewById(R.id.codeBtn).performClick();
        assertNotNull(ShadowDialog.getLatestDialog().findViewById(R.id.tv_wechat_friend_share));
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_wechat_friend_share).performClick();
        assertEquals("未安装微信，或该版本不支持分享功能", ShadowToast.getTextOfLatestToast());

        a.findViewById(R.id.fx_btn2).performClick();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_cancel_share).performClick();
        assertTrue(!ShadowDialog.getLatestDialog().isShowing());
    }
}
