/*
 * Lets the merchant read and change the stocktake cycle, counted in days. initView starts getDate,
 * which on success fills editText, puts the cursor at the end and records the value in temp_date.
 * Saving parses and checks the input (1 to 365) and posts it; a reply marked success closes the
 * screen. Both back paths go through isSave, which compares the text with temp_date and asks
 * before discarding an unsaved change.
 */
package com.talletia.business.merchant.goods;

import android.text.Editable;
import android.text.Selection;
import android.view.View;
import android.widget.EditText;

import com.talletia.business.base.BaseActivity;
import com.bh.biz.App;
import com.bh.biz.R;
import com.bh.biz.common.PublicDialogUitl;
import com.bh.biz.common.ToastUtil;
import com.bh.biz.utils.BaseClient;
import com.bh.biz.utils.Response;
import com.lidroid.xutils.exception.HttpException;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 设置商家盘点周期（以天为单为）
 */

public class SettingInventoryDateActivity extends BaseActivity implements View.OnClickListener {

    View title_left_img;
    EditText editText;
    View btn_save;

    BaseClient client = new BaseClient();
    // 定义盘点周期的天数，天为单位
    private int stocktakeCycle = 3;
    /**
     * Holds the last value loaded from the server. Until getDate succeeds it is empty, so an empty
     * box counts as unchanged.
     */
    private String temp_date = "";

    @Override
    public int getContentViewId() {
        return R.layout.activity_setting_inventory_date;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_save:
                try {
                    // parseInt throws on empty, non-numeric or too-large input such as "" or
                    // "abc", which leads to the "输入有误！" toast. A number outside the range is
                    // caught next: 0 and 366 are refused, 30 is sent.
                    stocktakeCycle = Integer.parseInt(editText.getText().toString().trim());
                    if (stocktakeCycle <= 0 || stocktakeCycle > 365) {
                        ToastUtil.showToast(this, "请输入1~365之间的正整数");
                        return;
                    }
                } catch (Exception e) {
                    ToastUtil.show(this, "输入有误！", false);
                    return;
                }
                BaseClient.NetRequestParams param = BaseClient.NetRequestParams.getNetRequestParams();
                param.put("merchantId", App.getMerchantId());
                param.put("stocktakeCycle", stocktakeCycle);
                client.otherHttpRequest("http://203.0.113.1:8604/merchantController.do?setMerchantStocktakeCycle",
                        param, new Response() {
                            @Override
                            public void onSuccess(Object paramObject) {
                                try {
                                    JSONObject obj = new JSONObject(paramObject.toString());
                                    // The server's msg is shown either way, but only a reply with
                                    // success true closes the screen.
                                    if (obj.optBoolean("success")) {
                                        ToastUtil.show(SettingInventoryDateActivity.this, obj.optString("msg"), true);
                                        finish();
                                    } else {
                                        ToastUtil.show(SettingInventoryDateActivity.this, obj.optString("msg"), true);
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                    ToastUtil.show(SettingInventoryDateActivity.this, "操作失败！", true);
                                }
                            }

                            @Override
                            public void onFailure(HttpException paramHttpException, String paramString) {
                                // A network failure only shows a toast; the screen stays open with
                                // the input kept.
                                ToastUtil.show(SettingInventoryDateActivity.this, "网络异常！", true);
                            }
                        });
                break;

        }
    }

    /**
     * Fetches the current cycle for this merchant and shows it in editText.
     */
    public void getDate() {
        BaseClient.NetRequestParams params = BaseClient.NetRequestParams.getNetRequestParams();
        params.put("merchantId", App.getMerchantId());
        client.postHttpRequest("http://203.0.113.1:8604/merchantController.do?getMerchantStocktakeCycle",
                params, new Response() {
                    @Override
                    public void onSuccess(Object object) {
                        try {
                            JSONObject jobject = new JSONObject(object.toString());
                            if (jobject.optBoolean("success")) {
                                JSONObject obj = jobject.getJSONObject("obj");
                                // optInt gives 0 when stockCycle is absent, so the box then shows
                                // "0".
                                String timer = obj.optInt("stockCycle") + "";
                                editText.setText(timer);
                                Editable etext = editText.getText();
                                int position = timer.length();
                                // Places the cursor after the last digit, for "15" at position 2,
                                // so the user can edit from the end.
                                Selection.setSelection(etext, position);
                                // Recording the loaded value means backing out without editing
                                // closes directly instead of prompting.
                                temp_date = timer;
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    // A failed fetch is ignored, leaving the box empty and temp_date unchanged.
                    @Override
                    public void onFailure(HttpException arg0, String arg1) {

                    }
                });

    }

    @Override
    public void initView() {
        getDate();
        setTranslucentStatus();
        title_left_img.setVisibility(View.VISIBLE);
        setCenterTxt("设置");
        editText.setText("");
        // The save click is wired here rather than in the view binder, which binds btn_save only
        // as a field.
        btn_save.setOnClickListener(this);
    }


    public void backClick() {
        isSave();
    }

    /**
     * super is not called, so system back closes the screen only through isSave and finish.
     */
    @Override
    public void onBackPressed() {
        isSave();
    }

    /**
     * Compares the trimmed text with the last loaded value. If "7" was loaded and the box now
     * reads "10", a dialog asks first; only the right button ("确定") finishes, while "取消" keeps the
     * screen open.
     */
    public void isSave() {
        if (!editText.getText().toString().trim().equals(temp_date)) {
            PublicDialogUitl.showDialog(this, "温馨提示", "商品盘点库存尚未保存，是否放弃？", "取消", "确定", new PublicDialogUitl.PublicDialogListener() {

                @Override
                public void DialogOption(boolean isBtnRight) {
                    if (isBtnRight)
                        finish();
                }
            });
        } else
            finish();
    }
}
