/*
 * Shows one engine maintenance record, picked by the times and acode extras from the launching
 * Intent. initView chooses a title from times and then calls iniDate. iniDate posts acode, times
 * and the user id to the maintenance-log endpoint. When the reply has code 1, the first record in
 * body fills the mileage, merchant, time and two image views. onClick has no cases, so any click
 * routed to it does nothing.
 */
package com.rennotia.activity;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.talletia.business.base.BaseActivity;
import com.bh.biz.App;
import com.bh.biz.R;
import com.bh.biz.common.ToastUtil;
import com.bh.biz.utils.BaseClient;
import com.bh.biz.utils.GsonUtil;
import com.bh.biz.utils.ImageLoaders;
import com.bh.biz.utils.Response;
import com.rennotia.bean.EngineMaintainRecordBean;
import com.rennotia.utils.TimeUtil;
import com.google.gson.reflect.TypeToken;
import com.lidroid.xutils.exception.HttpException;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class EngineSelectMaintainActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Assigned by the generated view binder, so these fields stay package-private.
     */
    TextView tv_engine_select_maintain_times;
    TextView tv_engine_select_maintain_merchant_name;
    TextView tv_engine_select_maintain_km;
    ImageView img_engine_select_maintain_km;
    ImageView img_engine_select_maintain_over;
    BaseClient client = new BaseClient();
    /**
     * Both values come from Intent extras in initView and are sent unchanged as request
     * parameters.
     */
    private String times = "";
    private String acode = "";

    @Override
    public int getContentViewId() {
        return R.layout.activity_engine_select_maintain;
    }

    @Override
    public void initView() {
        Intent intent = getIntent();
        // The caller must supply times, because switching on a null String throws
        // NullPointerException.
        times = intent.getStringExtra("times");
        acode = intent.getStringExtra("acode");
        setLeftBack();
        // Values "1" through "5" each get their own ordinal title. For example, "3" picks the
        // third-maintenance title, and "6" or any other value falls to the generic title.
        switch (times) {
            case "1":
                setCenterTxt("首次保养记录");
                break;
            case "2":
                setCenterTxt("第二次保养记录");
                break;
            case "3":
                setCenterTxt("第三次保养记录");
                break;
            case "4":
                setCenterTxt("第四次保养记录");
                break;
            case "5":
                setCenterTxt("第五次保养记录");
                break;
            default:
                setCenterTxt("保养记录");
        }
        setTraditionalTitleBar();
        iniDate();
    }

    /**
     * Parses the reply the same way as the activation detail screen: code 1 means success, and
     * body is a JSON array of records.
     */
    void iniDate() {
        BaseClient.NetRequestParams netRequestParams = new BaseClient.NetRequestParams();
        netRequestParams.put("acode", acode);
        netRequestParams.put("times", times);
        netRequestParams.put("userId", App.user.getUserId() + "");
        client.postHttpRequest("http://203.0.113.10:8604/engine/getUpkeepLog.do", netRequestParams, new Response() {
            @Override
            public void onSuccess(Object objects) {
                try {
                    JSONObject mainObject = new JSONObject(objects.toString());
                    String msg = mainObject.getString("msg");
                    boolean isSuccess = mainObject.getInt("code") == 1;
                    if (isSuccess) {// 成功
                        String optString = mainObject.getJSONObject("response").optString("body");
                        List<EngineMaintainRecordBean> maintainRecordBeanList = GsonUtil.fromJson(optString, new TypeToken<List<EngineMaintainRecordBean>>() {
                        }.getType());
                        // An empty or null list leaves every view at its layout default.
                        if (maintainRecordBeanList != null && maintainRecordBeanList.size() != 0) {
                            // Only the first record is displayed.
                            EngineMaintainRecordBean engineMaintainRecordBean = maintainRecordBeanList.get(0);
                            tv_engine_select_maintain_km.setText(engineMaintainRecordBean.getMiles());
                            tv_engine_select_maintain_merchant_name.setText(engineMaintainRecordBean.getMerchantName());
                            // The creation time is formatted by TimeUtil before display.
                            tv_engine_select_maintain_times.setText(TimeUtil.getdataString(engineMaintainRecordBean.getCreateTime()));
                            ImageLoaders.display(EngineSelectMaintainActivity.this, img_engine_select_maintain_km, engineMaintainRecordBean.getMilesImg());
                            ImageLoaders.display(EngineSelectMaintainActivity.this, img_engine_select_maintain_over, engineMaintainRecordBean.getFinishImg());
                        }
                    } else {
                        // A code other than 1 shows the server's msg.
                        ToastUtil.show(EngineSelectMaintainActivity.this, msg);
                    }
                } catch (JSONException e) {
                    // A JSON parse error is only logged, and the screen stays unfilled.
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
        // The switch has no cases, and no listener is registered in this class.
        switch (v.getId()) {
        }
    }

}
