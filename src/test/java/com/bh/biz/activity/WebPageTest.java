/*
 * Opens WebActivity with a title and URL and checks the title bar, the URL the web view loaded,
 * that JavaScript is enabled, and that the back bar finishes the activity.
 */
package com.bh.biz.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;
import android.widget.TextView;

import com.bh.biz.LoggedOutTest;
import com.bh.biz.R;

import org.junit.Test;
import org.robolectric.Robolectric;

/** A web page in the app (WebActivity). */
public class WebPageTest extends LoggedOutTest {

    @Test
    public void showsThePageWithItsTitleAndBackCloses() {
        WebActivity a = Robolectric.buildActivity(WebActivity.class, new Intent()
                .putExtra("title", "用户协议").putExtra("url", "https://api.shop.example/user_agreement.html")).setup().get();
        assertEquals("用户协议", ((TextView) a.findViewById(R.id.tv_title_bar)).getText().toString());
        WebView web = a.findViewById(R.id.web);
        // The shadow records the last URL passed to the web view, so no page is actually fetched.
        assertEquals("https://api.shop.example/user_agreement.html", shadowOf(web).getLastLoadedUrl());
        assertTrue(web.getSettings().getJavaScriptEnabled());
        // The back bar only finishes the activity; no page history is involved.
        a.findViewById(R.id.rl_back_bar).performClick();
        assertTrue(a.isFinishing());
    }
}
