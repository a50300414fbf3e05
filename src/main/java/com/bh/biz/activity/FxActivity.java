/*
 * Shows a share-for-reward screen. initView shows a loading dialog and calls getFxDatas, which
 * sends the current user's id to a share-info endpoint and stores the parsed FxData in fxData. The
 * response callback dismisses the dialog, then loads the returned background image and falls back
 * to a bundled drawable if that load fails. fxData is the shared state that gates onClick: until a
 * response succeeds, every tap is ignored. After that, the first button opens FxCodeActivity with
 * the share QR text, the second opens a share dialog, and tapping t_view hides the overlay that
 * showCodeImg reveals.
 */
package com.bh.biz.activity;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.talletia.business.base.BaseActivity;
import com.bh.biz.App;
import com.bh.biz.R;
import com.bh.biz.common.ToastUtil;
import com.bh.biz.domain.FxData;
import com.bh.biz.utils.BaseClient;
import com.bh.biz.utils.CreateQRImage;
import com.bh.biz.utils.DialogUtil;
import com.bh.biz.utils.Response;
import com.bh.biz.utils.ShareDialogUtil;
import com.bh.biz.utils.ViewUtil;
import com.google.gson.Gson;
import com.lidroid.xutils.exception.HttpException;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import org.json.JSONObject;

public class FxActivity extends BaseActivity implements View.OnClickListener{

    View fx_btn1;

    View fx_btn2;

    ImageView bg_img;

    View t_view;

    ImageView code_img;

    TextView error_txt;

    /**
     * Cached QR bitmap. showCodeImg builds it on its first call and reuses it after that; it stays
     * null if generation returns null.
     */
    Bitmap codeImg = null;

    /**
     * Loading dialog created in initView; both request callbacks dismiss it before doing anything
     * else.
     */
    Dialog dialog = null;

    @Override
    public int getContentViewId() {
        return R.layout.activity_fx;
    }

    BaseClient client = new BaseClient();

    /**
     * Share data from the last successful response. It stays null until then, and onClick and
     * showCodeImg both read it.
     */
    FxData fxData = null;

    @Override
    public void initView() {
        setTranslucentStatus();
        setLeftBack();
        setCenterTxt("分享赚钱");

        // The dialog must exist before getFxDatas runs, because both response callbacks dismiss
        // it.
        dialog = DialogUtil.createLoadingDialog(FxActivity.this,"加载中");

        fx_btn1.setOnClickListener(this);
        fx_btn2.setOnClickListener(this);
        t_view.setOnClickListener(this);

        fx_btn1.setVisibility(View.VISIBLE);
        fx_btn2.setVisibility(View.VISIBLE);
        error_txt.setVisibility(View.GONE);

        dialog.show();

        getFxDatas();
    }

    void getFxDatas(){
        BaseClient.NetRequestParams params = BaseClient.NetRequestParams.getNetRequestParams();
        // App.user must already be set; its user id is sent as a string parameter.
        params.put("userId",String.valueOf(App.user.getUserId()));
        client.otherHttpRequest("http://203.0.113.10:8600/appInviteRewardController/getShareInfo.do",params,new Response() {
            @Override
            public void onSuccess(Object result) {
                dialog.dismiss();
                try {
                    // The result is cast to String and parsed as JSON. Any cast or parse error
                    // falls into the catch below, which only prints the stack trace, so the screen
                    // stays without data.
                    JSONObject jsonObject = new JSONObject((String) result);
                    // optBoolean gives false when "success" is missing or not a boolean, so such
                    // replies take the else branch and toast the "msg" value, which is an empty
                    // string if absent.
                    if(jsonObject.optBoolean("success")){
                        Gson gson = new Gson();
                        // Gson returns null for an empty string, which is what optString yields
                        // when "obj" is absent; the next check turns that into a toast.
                        fxData = gson.fromJson(jsonObject.optString("obj"),FxData.class);
                        if(fxData == null){
                            ToastUtil.showToast(FxActivity.this,"没有分享数据");
                            return;
                        }
                        //加载背景
                        String bg = fxData.getBackgroundImg();
                        // With no background URL, loading stops here and the image view keeps
                        // whatever the layout gave it.
                        if(bg == null || bg.length() < 1) return;
                        ImageLoader.getInstance().displayImage(fxData.getBackgroundImg(), bg_img, new ImageLoadingListener() {
                            @Override
                            public void onLoadingStarted(String imageUri, View view) {}
                            @Override
                            public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
                              // On a failed download the bundled share background is shown
                              // instead, so a broken URL still leaves a background.
                              bg_img.setImageResource(R.drawable.fx_bg);
                            }
                            @Override
                            public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {}
                            @Override
                            public void onLoadingCancelled(String imageUri, View view) {}
                        });
                    }else {
                        ToastUtil.show(FxActivity.this,jsonObject.optString("msg"));
                    }
                }catch (Exception e){
                    e.printStackTrace();
                }
            }
            @Override
            public void onFailure(HttpException error, String msg) {
                dialog.dismiss();
                // A network failure only shows a toast. fxData stays null, so taps stay ignored,
                // because getFxDatas is only called from initView.
                ToastUtil.showToast(FxActivity.this,"加载失败");
            }
        });
    }

    @Override
    public void onClick(View v) {
        // Every tap, including one on the t_view overlay, is ignored while no share data has
        // loaded.
        if(fxData == null) return;
        if(v.getId() == R.id.fx_btn1){
            // The QR text is passed as the "code" extra, which FxCodeActivity reads to draw its
            // own code.
            startActivity(new Intent(FxActivity.this,FxCodeActivity.class).putExtra("code",fxData.getShareQrcode()));
        }else if(v.getId() == R.id.fx_btn2){
            ShareDialogUtil.showShareDialog(this,fxData.getTitle(),fxData.getContent(),fxData.getShareLink(),fxData.getIcon());
        }else if (v.getId() == R.id.t_view) {
            hideCodeImg();
        }
    }

    /**
     * fxData must be non-null here, because the first call reads its share QR text to build a
     * 300dp-square code.
     */
    void showCodeImg(){
        t_view.setVisibility(View.VISIBLE);
        if(codeImg == null){
            // The code is generated only while the cache is null, so a failed attempt is tried
            // again on the next call.
            codeImg = CreateQRImage.createQRImage(fxData.getShareQrcode(), ViewUtil.dip2px(FxActivity.this,300), ViewUtil.dip2px(FxActivity.this,300));
        }
        // If generation failed, the image view keeps its previous content but is still made
        // visible below.
        if(codeImg != null){
            code_img.setImageBitmap(codeImg);
        }
        code_img.setVisibility(View.VISIBLE);
    }

    void hideCodeImg(){
        // Both views are hidden, but codeImg stays cached for the next showCodeImg.
        t_view.setVisibility(View.GONE);
        code_img.setVisibility(View.GONE);
    }

}
