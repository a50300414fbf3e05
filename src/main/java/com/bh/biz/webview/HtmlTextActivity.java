/*
 * Renders a URL-encoded HTML string from the launching intent inside a TextView, under a title
 * taken from the same intent. initView reads the extras before setting the title, then decodes the
 * markup, prefixes image sources with the host and renders it with URLImageParser supplying
 * images; any exception there is only logged.
 */
package com.bh.biz.webview;

import android.content.Intent;
import android.text.Html;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.talletia.business.base.BaseActivity;
import com.bh.biz.R;
import com.rennotia.utils.URLImageParser;

import java.net.URLDecoder;

public class HtmlTextActivity extends BaseActivity {
    TextView tv_html;

    private String title = "";
    private String html = "";

    @Override
    public int getContentViewId() {
        return R.layout.activity_html_text;
    }

    @Override
    public void initView() {
        setTraditionalTitleBar();
        getIntentData();
        setLeftIco(R.drawable.back);
        setLeftListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        setCenterTxt(title);

        try {
            // Malformed percent escapes throw IllegalArgumentException, which the catch below
            // logs.
            String decode = URLDecoder.decode(html, "utf-8");
            // Relative image paths are resolved against the server host
            decode = decode.replace("<img src=\"", "<img src=\"" + "http://saas.example");
            tv_html.setText(Html.fromHtml(decode));
            URLImageParser urlImageParser = new URLImageParser(tv_html);
            // This render replaces the previous one and adds URLImageParser as the image getter
            // for img tags.
            tv_html.setText(Html.fromHtml(decode, urlImageParser, null));

            Log.e("html", decode + "  ");
        } catch (Exception e) {
            Log.e("html", "Could not render html extra", e);
        }
    }

    private void getIntentData() {
        Intent intent = getIntent();
        if (intent != null) {
            title = intent.getStringExtra("title");
            html = intent.getStringExtra("html");
        }
    }
}
