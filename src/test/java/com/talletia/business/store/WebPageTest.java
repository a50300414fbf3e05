/*
 * Builds the web page screen with a title and an address as extras. It checks that the title bar
 * shows the title and that the WebView loaded exactly that address.
 */
package com.talletia.business.store;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;
import android.widget.TextView;

import com.bh.biz.R;
import com.talletia.business.TalletiaTest;

import org.junit.Test;
import org.robolectric.Robolectric;

/** A link of the supply home or a message opens in the web page screen. */
public class WebPageTest extends TalletiaTest {

    @Test
    public void pageShowsItsTitleAndLoadsItsAddress() {
        WebViewActivity page = Robolectric.buildActivity(WebViewActivity.class, new Intent()
                .putExtra("title", "商家贷款").putExtra("url", "http://pay.example/incre/pageEntry.do")).setup().get();
        assertEquals("商家贷款", ((TextView) page.findViewById(R.id.title_center_txt)).getText().toString());
        WebView web = page.findViewById(R.id.webview);
        // The shadow records the last URL passed to the WebView, so the check needs no network.
        assertEquals("http://pay.example/incre/pageEntry.do", shadowOf(web).getLastLoadedUrl());
    }
}
