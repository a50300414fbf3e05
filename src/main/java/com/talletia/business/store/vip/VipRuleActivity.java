/*
 * Edits the merchant's member rule. initView calls getData, which stores min_recharge in the money
 * field and puts merchant_discount into the edit box. The right title button runs checkInfo, which
 * calls confirm only when the discount is not empty and money has been loaded. confirm posts
 * merchantId, userId, the loaded money and the typed discount, then closes the screen on success.
 * The money field is shared between the getData callback and checkInfo, so saving depends on a
 * load having finished first.
 */
package com.talletia.business.store.vip;

import android.view.View;
import android.widget.EditText;

import com.talletia.business.base.BaseActivity;
import com.bh.biz.App;
import com.bh.biz.R;
import com.bh.biz.common.ToastUtil;
import com.bh.biz.utils.BaseClient;
import com.bh.biz.utils.Response;
import com.lidroid.xutils.exception.HttpException;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 会员规则
 *
 */

public class VipRuleActivity extends BaseActivity implements View.OnClickListener{

    private BaseClient client;
    private EditText et_discount;
    /**
     * Trimmed discount text from the most recent checkInfo call.
     */
    private String discount;
    /**
     * Stays null until a getData reply is parsed; checkInfo refuses to save while it is null.
     */
    private String money;

    @Override
    public int getContentViewId() {
        return R.layout.activity_vip_rule;
    }

    @Override
    public void initView() {
        setTranslucentStatus();
        setCenterTxt("设置会员规则");
        setLeftBack();
        setLeftTxt("会员中心");
        setRightTxt("保存");
        // Clicks on the right title view reach onClick, which matches them by the title_right id.
        setRightListener(this);
        client = new BaseClient();
        et_discount = (EditText) findViewById(R.id.et_discount);
        getData();
    }

    public void onClick(View v) {
        // Only the title_right id is handled; other views do nothing.
        switch (v.getId()) {
            case R.id.title_right:
                checkInfo();
                break;
        }
    }

    /**
     * Input " 8.5 " is trimmed and sent as "8.5"; input made only of spaces trims to empty and
     * gets the empty-discount toast.
     */
    public void checkInfo() {
        discount = et_discount.getText().toString().trim();
        if (discount.length() > 0) {
            if (money == null) {
                ToastUtil.showToast(this, "会员规则加载失败,请稍后重试!");
                // Starts a new load so a later tap can find money set.
                getData();
                return;
            }
            confirm(money,discount);
        } else {
            ToastUtil.showToast(this, "折扣不能为空!");
        }
    }

    /**
     * The money value goes back unchanged from the last load; only the discount comes from the
     * user.
     */
    private void confirm(String money, String discount){
        BaseClient.NetRequestParams params = new BaseClient.NetRequestParams();
        params.put("merchantId", App.getMerchantId());
        params.put("userId", App.user.getUserId());
        params.put("money", money);
        params.put("discount", discount);
        client.httpRequest(
                this,
                "http://203.0.113.10:8600/ci/merchantMemberController.do?createOrUpdateMemberRule",
                params,
                new Response() {
                    @Override
                    public void onSuccess(Object t) {
                        try {
                            JSONObject object=new JSONObject(t.toString());
                            // optBoolean returns false for a missing or non-boolean "success", so
                            // such replies take the else branch.
                            if (object.optBoolean("success")) {
                                finish();
                            } else {
                                // get("msg") throws JSONException when the key is absent; the
                                // catch below handles it and the screen stays open.
                                ToastUtil.showDebug(VipRuleActivity.this, object.get("msg")
                                        .toString());
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailure(HttpException error, String msg) {

                    }
                });
    }

    /**
     * Loads the current rule; it is called at start and again from checkInfo when money is still
     * null.
     */
    public void getData(){
        BaseClient.NetRequestParams params = new BaseClient.NetRequestParams();
        params.put("merchantId", App.getMerchantId());
        client.httpRequest(
                this,
                "http://203.0.113.10:8600/ci/merchantMemberController.do?getMemberRule",
                params,
                new Response() {
                    @Override
                    public void onSuccess(Object t) {
                        try {
                            JSONObject object=new JSONObject(t.toString());
                            JSONObject jObject =object.getJSONObject("obj");
                            // getString throws if either key is missing, in which case money keeps
                            // its old value and the edit box is left unchanged.
                            money = jObject.getString("min_recharge");
                            et_discount.setText(jObject.getString("merchant_discount"));
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailure(HttpException error, String msg) {

                    }
                });
    }
}
