/*
 * Loads one news article by the id in the newsId extra and shows its HTML body in a WebView.
 * initView reads the id, finds the two content views and calls getData. On code 0 the reply's
 * response.body string is parsed into a JfNewsBean, whose content is rendered in place of the
 * plain text view. Server errors, parse failures and network failures each end in a toast.
 */
package com.rennotia.activity;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talletia.business.base.BaseActivity;
import com.bh.biz.R;
import com.bh.biz.common.ToastUtil;
import com.bh.biz.domain.JfNewsBean;
import com.bh.biz.utils.BaseClient;
import com.bh.biz.utils.GsonUtil;
import com.bh.biz.utils.Response;
import com.google.gson.reflect.TypeToken;
import com.lidroid.xutils.exception.HttpException;

import org.json.JSONObject;

public class IndustryDetailsActivity extends BaseActivity {

    @Override
    public int getContentViewId() {
        return R.layout.activity_industry_detail_layout;
    }

    private TextView tv_drscription_content;
    private TextView txt_title_name;
    private LinearLayout back;
    private Animation ani;
    private Context context;
    private LinearLayout ll_management_empty_not;
    private WebView wv_description_content;
    private String newsId;
    private BaseClient client = new BaseClient();


    /**
     * Trims the id before sending it; newsId must already be set, which initView does before
     * calling this method.
     */
    public void getData() {// 获取新闻详情
        BaseClient.NetRequestParams requestParams = BaseClient.NetRequestParams.getNetRequestParams();
        requestParams.put("id", newsId.trim());
        client.otherHttpRequest("http://203.0.113.1:8605/news/getNewsInfo", requestParams, new Response() {


            @Override
            public void onSuccess(Object t) {
                try {
                    JSONObject object = new JSONObject((String) t);
                    int code = object.optInt("code");
                    // A non-zero code shows the server's msg and leaves both content views
                    // unchanged.
                    if (code != 0) {
                        String msg = object.optString("msg");
                        ToastUtil.showToast(IndustryDetailsActivity.this, msg);
                        return;
                    }
                    object = object.optJSONObject("response");
                    String newsJSON = object.optString("body");
                    // GsonUtil does the parsing, and a null result skips the display; a missing
                    // response makes object null, and that NullPointerException is caught below.
                    JfNewsBean jfNewsBean = (JfNewsBean) GsonUtil.fromJson(newsJSON, new TypeToken<JfNewsBean>() {
                    }.getType());
                    if (jfNewsBean != null) {
                        Log.e("JfNewsBean", jfNewsBean.toString());
                        tv_drscription_content.setVisibility(View.GONE);
                        wv_description_content.setVisibility(View.VISIBLE);
                        // Prepends a style head that caps every image at 340px wide so wide
                        // pictures are scaled down, and loads the HTML with no base URL.
                        wv_description_content.loadDataWithBaseURL(null, "<head><style>img{max-width:340px !important;}</style></head>" + jfNewsBean.getContent(), "text/html", "utf-8", null);
                        WebSettings settings = wv_description_content.getSettings();
                        settings.setJavaScriptEnabled(true);
                        wv_description_content.setWebChromeClient(new WebChromeClient());
                    }
                } catch (Exception ex) {
                    Log.e("IndustryDetails", "parse news detail failed", ex);
                    ToastUtil.showToast(IndustryDetailsActivity.this, "服务器异常");
                }
            }

            @Override
            public void onFailure(HttpException t, String errorMess) {
                ToastUtil.showToast(IndustryDetailsActivity.this, "服务器异常");
            }
        });
    }

    @Override
    public void initView() {
        setTranslucentStatus();
        setLeftIco(R.drawable.back);
        setCenterTxt("新闻");
        setLeftBack();
        // getExtras() must be non-null, so the activity has to be started with a newsId extra.
        newsId = getIntent().getExtras().getString("newsId");
        tv_drscription_content = (TextView) findViewById(R.id.tv_drscription_content);
        wv_description_content = (WebView) findViewById(R.id.wv_description_content);
        getData();
    }

    /**
     * Plays the alpha_action animation on whatever view was clicked.
     */
    public void onClick(View v) {
        ani = AnimationUtils.loadAnimation(this, R.anim.alpha_action);
        v.startAnimation(ani);
        v.getId();
    }
}
