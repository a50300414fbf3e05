/*
 * Opens PublicWebViewActivity, the older WebViewActivity and HtmlTextActivity with title and url
 * or html extras. For each it checks the title shown and either the URL the web view loaded or the
 * text the page shows.
 */
package com.bh.biz.webview;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;

import com.bh.biz.OldBizTest;
import com.bh.biz.R;

import org.junit.Test;
import org.robolectric.Robolectric;

/** 网页与 HTML 文本页。 */
public class WebPagesTest extends OldBizTest {

    @Test
    public void webPageShowsItsUrlAndTitle() {
        PublicWebViewActivity a = Robolectric.buildActivity(PublicWebViewActivity.class, new Intent()
                .putExtra("title", "提现说明").putExtra("url", "http://shop-dev.example/static/takeCashExplain.html")).setup().get();
        assertTrue(shown(a).contains("提现说明"));
        // PublicWebViewActivity appends a currentTime query parameter to the URL, so only the
        // prefix up to that parameter is compared.
        assertTrue(shadowOf((WebView) a.findViewById(R.id.public_webview)).getLastLoadedUrl()
                .startsWith("http://shop-dev.example/static/takeCashExplain.html?currentTime="));
        // 旧版问答的答案页
        com.bh.biz.activity.WebViewActivity w = Robolectric.buildActivity(com.bh.biz.activity.WebViewActivity.class, new Intent()
                .putExtra("title", "问题详情").putExtra("url", "http://203.0.113.10:8600/feedback.do?feedbackAnswer&questionId=1")).setup().get();
        assertTrue(shown(w).contains("问题详情"));
        // The question id must reach the loaded URL unchanged, so the end of the URL is checked.
        assertTrue(shadowOf((WebView) w.findViewById(R.id.web_lottery_weekly)).getLastLoadedUrl().endsWith("questionId=1"));
    }

    @Test
    public void htmlTextIsDecodedAndShown() {
        // The html extra is passed percent-encoded, so the check on the shown text passes only if
        // the page decodes it before rendering.
        HtmlTextActivity a = Robolectric.buildActivity(HtmlTextActivity.class, new Intent()
                .putExtra("title", "使用教程").putExtra("html", "%3Cp%3E%E5%85%88%E7%BB%91%E5%8D%A1%3C%2Fp%3E")).setup().get();
        assertTrue(shown(a).contains("使用教程"));
        assertTrue(shown(a).contains("先绑卡"));
    }
}
