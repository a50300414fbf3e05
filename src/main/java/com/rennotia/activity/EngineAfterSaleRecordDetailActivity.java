/*
 * Loads one after-sale record by the "id" intent extra and the current user id, then fills eight
 * labelled TextViews from the response body. A code other than 1 shows the server message and
 * stops. A missing body is only logged, leaving the views as laid out.
 */
package com.rennotia.activity;

import android.widget.TextView;

import com.talletia.business.base.BaseActivity;
import com.bh.biz.App;
import com.bh.biz.R;
import com.bh.biz.common.ToastUtil;
import com.bh.biz.utils.BaseClient;
import com.bh.biz.utils.Response;
import com.rennotia.utils.TimeUtil;
import com.lidroid.xutils.exception.HttpException;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 售后记录详情：由 EngineAfterSaleRecordAdapter 打开，带记录的 id
 */
public class EngineAfterSaleRecordDetailActivity extends BaseActivity {

    @Override
    public void initView() {
        setCenterTxt("售后详情");
        setLeftBack();
        setTraditionalTitleBar();
        BaseClient.NetRequestParams params = new BaseClient.NetRequestParams();
        // Null when the extra was not supplied; it is passed on unchanged.
        params.put("id", getIntent().getStringExtra("id"));
        params.put("userId", App.user.getUserId() + "");
        new BaseClient().postHttpRequest("http://203.0.113.10:8604/engine/getAfterSaleLogDetail.do", params, new Response() {
            @Override
            public void onSuccess(Object result) {
                try {
                    JSONObject obj = new JSONObject(result.toString());
                    // optInt yields 0 for a missing code, so an absent code also counts as
                    // failure.
                    if (obj.optInt("code") != 1) {
                        ToastUtil.show(EngineAfterSaleRecordDetailActivity.this, obj.optString("msg"));
                        return;
                    }
                    JSONObject body = obj.getJSONObject("response").getJSONObject("body");
                    // optString returns an empty string for missing keys, so each label still
                    // shows with an empty value.
                    show(R.id.tv_after_sale_detail_logid, "维修工单号：" + body.optString("logId"));
                    show(R.id.tv_after_sale_detail_name, "车主姓名：" + body.optString("name"));
                    show(R.id.tv_after_sale_detail_mobile, "联系电话：" + body.optString("mobile"));
                    show(R.id.tv_after_sale_detail_carnumber, "车牌号：" + body.optString("plateNum"));
                    // The km suffix is added even when the mileage is empty, giving just the label
                    // and "km".
                    show(R.id.tv_after_sale_detail_miles, "行驶里程：" + body.optString("milesAge") + "km");
                    show(R.id.tv_after_sale_detail_fault, "故障部件：" + body.optString("faultName"));
                    show(R.id.tv_after_sale_detail_desc, "故障描述：" + body.optString("faultDesc"));
                    // optLong gives 0 when createTime is missing, and 0 is what gets formatted.
                    show(R.id.tv_after_sale_detail_time, "维修时间：" + TimeUtil.getdataString(body.optLong("createTime"), "yyyy-MM-dd HH:mm"));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(HttpException e, String msg) {
                ToastUtil.show(EngineAfterSaleRecordDetailActivity.this, msg);
            }
        });
    }

    /**
     * Looks the view up on each call and casts it to TextView.
     */
    private void show(int id, String text) {
        ((TextView) findViewById(id)).setText(text);
    }

    @Override
    public int getContentViewId() {
        return R.layout.activity_engine_after_sale_record_detail;
    }
}
