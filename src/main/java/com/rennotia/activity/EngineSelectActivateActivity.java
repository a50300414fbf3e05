/*
 * Shows the detail of one engine activation record, chosen by the id extra passed in the launching
 * Intent. initView sets up the title bar and the click listeners, then iniDate posts the id and
 * the current user id to the activation-detail endpoint. On a reply whose code is 1, it parses
 * body as a list, fills the text and image views from the first record, and keeps that record.
 * onClick relies on that stored record to open either image full screen. It also opens the lottery
 * screen with the activation code currently shown on screen.
 */
package com.rennotia.activity;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.talletia.business.base.BaseActivity;
import com.bh.biz.App;
import com.bh.biz.R;
import com.bh.biz.activity.ImageActivity;
import com.bh.biz.activity.LotteryActivity;
import com.bh.biz.common.ToastUtil;
import com.bh.biz.utils.BaseClient;
import com.bh.biz.utils.GsonUtil;
import com.bh.biz.utils.ImageLoaders;
import com.bh.biz.utils.Response;
import com.bh.biz.widget.RoundedImageView;
import com.rennotia.bean.EngineActivateRecordBean;
import com.rennotia.utils.TimeUtil;
import com.google.gson.reflect.TypeToken;
import com.lidroid.xutils.exception.HttpException;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class EngineSelectActivateActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Filled by the generated view binder before initView runs, so these fields must not be made
     * private.
     */
    TextView tv_engine_select_activate_carnumber;
    TextView tv_engine_select_activate_name;
    TextView tv_engine_select_activate_phone;
    TextView tv_engine_select_activate_code;
    TextView tv_engine_select_activate_goods_code;
    TextView tv_engine_select_activate_km;
    TextView tv_engine_select_activate_tiems;
    TextView tv_go_lottery;
    RoundedImageView img_engine_select_activate_km;
    RoundedImageView img_engine_select_activate_over;
    BaseClient client = new BaseClient();
    /**
     * Holds the first record from the last successful load. It stays null until then, which is why
     * the image click handlers check it before using it.
     */
    EngineActivateRecordBean engineMaintainRecordBean;
    /**
     * The empty default is replaced in initView. getStringExtra returns null when the launching
     * Intent carries no "id" extra.
     */
    private String id = "";

    @Override
    public int getContentViewId() {
        return R.layout.activity_engine_select_activate;
    }

    @Override
    public void initView() {
        Intent intent = getIntent();
        id = intent.getStringExtra("id");
        setLeftBack();
        setCenterTxt("激活详情");
        // Listeners go on before the request is sent, but the image clicks do nothing until a
        // record has arrived.
        img_engine_select_activate_km.setOnClickListener(this);
        img_engine_select_activate_over.setOnClickListener(this);
        tv_go_lottery.setOnClickListener(this);
        setTraditionalTitleBar();
        iniDate();
    }

    /**
     * The reply callback below parses the JSON text, checks code, and on success reads
     * response.body as a JSON array of activation records.
     */
    void iniDate() {
        BaseClient.NetRequestParams netRequestParams = new BaseClient.NetRequestParams();
        netRequestParams.put("id", id);
        // The numeric user id is turned into a string by appending an empty string.
        netRequestParams.put("userId", App.user.getUserId() + "");
        client.postHttpRequest("http://203.0.113.10:8604/engine/getActivationLogDetail.do", netRequestParams, new Response() {
            @Override
            public void onSuccess(Object objects) {
                try {
                    // getString and getInt throw JSONException when msg or code is absent, and
                    // that is caught below.
                    JSONObject mainObject = new JSONObject(objects.toString());
                    String msg = mainObject.getString("msg");
                    boolean isSuccess = mainObject.getInt("code") == 1;
                    if (isSuccess) {// 成功
                        // optString yields an empty string when body is absent, and the list check
                        // below then decides whether any views are filled.
                        String optString = mainObject.getJSONObject("response").optString("body");
                        List<EngineActivateRecordBean> activateRecordBeanList = GsonUtil.fromJson(optString, new TypeToken<List<EngineActivateRecordBean>>() {
                        }.getType());
                        // An empty or null list leaves the views at their layout defaults and the
                        // stored record null.
                        if (activateRecordBeanList != null && activateRecordBeanList.size() != 0) {
                            // Only the first record is used, even if the server returns several.
                            engineMaintainRecordBean = activateRecordBeanList.get(0);
                            tv_engine_select_activate_carnumber.setText(engineMaintainRecordBean.getPlateNum());
                            tv_engine_select_activate_name.setText(engineMaintainRecordBean.getName());
                            tv_engine_select_activate_phone.setText(engineMaintainRecordBean.getMobile());
                            tv_engine_select_activate_code.setText(engineMaintainRecordBean.getAcode());
                            tv_engine_select_activate_goods_code.setText(engineMaintainRecordBean.getJfcode());
                            tv_engine_select_activate_km.setText(engineMaintainRecordBean.getInitMilesAge());
                            tv_engine_select_activate_tiems.setText(TimeUtil.getdataString(engineMaintainRecordBean.getCreateTime()));
                            // For example, drawTimes 0 shows the lottery link, while drawTimes 1
                            // or more hides it.
                            if (engineMaintainRecordBean.getDrawTimes() > 0) {
                                tv_go_lottery.setVisibility(View.GONE);
                            } else {
                                tv_go_lottery.setVisibility(View.VISIBLE);
                            }
                            ImageLoaders.display(EngineSelectActivateActivity.this, img_engine_select_activate_km,engineMaintainRecordBean.getMilesAgeImg());
                            ImageLoaders.display(EngineSelectActivateActivity.this, img_engine_select_activate_over,engineMaintainRecordBean.getFinishImg());
                        }
                    } else {
                        // When code is not 1, the server's msg text is shown to the user as is.
                        ToastUtil.show(EngineSelectActivateActivity.this, msg);
                    }
                } catch (JSONException e) {
                    // Malformed JSON is only logged, so the screen stays in its unloaded state.
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {

            }
        });
    }

    @Override
    public void onClick(View v) {
        // Stays null for an image click made before loading, so nothing is started.
        Intent intent = null;
        switch (v.getId()) {
            case R.id.img_engine_select_activate_km:
                if (engineMaintainRecordBean == null) break;
                intent = new Intent(EngineSelectActivateActivity.this, ImageActivity.class);
                intent.putExtra("url", engineMaintainRecordBean.getMilesAgeImg());
                break;
            case R.id.img_engine_select_activate_over:
                if (engineMaintainRecordBean == null) break;
                intent = new Intent(EngineSelectActivateActivity.this, ImageActivity.class);
                intent.putExtra("url", engineMaintainRecordBean.getFinishImg());
                break;
            case R.id.tv_go_lottery:
                intent = new Intent(EngineSelectActivateActivity.this, LotteryActivity.class);
                // The code is read back from the displayed text and trimmed. Before a record
                // loads, this is whatever text the layout supplies.
                intent.putExtra("acode", tv_engine_select_activate_code.getText().toString().trim());
                break;
        }
        if (intent != null) {
            startActivity(intent);
        }
    }
}
