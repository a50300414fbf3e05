/*
 * Shows the member center screen for the current merchant: it shows a member count and a total
 * balance, and each of three rows opens another screen. initView finds the views first, then
 * registers click handling, then calls loadData, so the network callback and listeners always find
 * their fields assigned. loadData sends the merchant id and reads the "obj" object of the JSON
 * reply into the two counters. onClick maps each row's view id to the member list, recharge record
 * or rule activity.
 */
package com.talletia.business.store.vip;

import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.talletia.business.base.BaseActivity;
import com.bh.biz.App;
import com.bh.biz.R;
import com.bh.biz.utils.BaseClient;
import com.bh.biz.utils.Response;
import com.lidroid.xutils.exception.HttpException;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 会员中心
 *
 */

public class VipCenterActivity extends BaseActivity implements View.OnClickListener{

    /**
     * Log tag used when the returned "obj" object is logged on success.
     */
    private static final String TAG = "VipCenterActivity";
    private LinearLayout ll_vipFriends;
    private LinearLayout ll_payNotes;
    private LinearLayout ll_rule;
    private TextView tv_vipCount;
    private TextView tv_vipBalance;
    /**
     * Created in initView before loadData runs, because loadData sends its request through this
     * client.
     */
    private BaseClient client;


    @Override
    public int getContentViewId() {
        return R.layout.activity_vip_center;
    }

    @Override
    public void initView() {
        setTranslucentStatus();
        setCenterTxt("会员中心");
        setLeftBack();
        setLeftTxt("店铺");
        client = new BaseClient();
        ll_vipFriends = (LinearLayout) findViewById(R.id.ll_vipFriends);
        ll_payNotes = (LinearLayout) findViewById(R.id.ll_payNotes);
        ll_rule = (LinearLayout) findViewById(R.id.ll_rule);
        tv_vipCount = (TextView) findViewById(R.id.tv_vipCount);
        tv_vipBalance = (TextView) findViewById(R.id.tv_vipBalance);

        initListener();
        loadData();
    }

    public void initListener(){
        ll_vipFriends.setOnClickListener(this);
        ll_payNotes.setOnClickListener(this);
        ll_rule.setOnClickListener(this);
    }

    /**
     * Asks for the member summary of the merchant returned by App.getMerchantId(); the reply
     * arrives later in the Response callback.
     */
    private void loadData(){
        BaseClient.NetRequestParams params = new BaseClient.NetRequestParams();
        params.put("merchantId", App.getMerchantId());
        client.httpRequest(
                this,
                "http://203.0.113.10:8600/ci/merchantMemberController.do?getMemberInfo",
                params,
                new Response() {
                    @Override
                    public void onSuccess(Object t) {
                        try {
                            // The reply must be a JSON object holding an "obj" object; a missing
                            // key or malformed text throws JSONException, which leads to the toast
                            // below.
                            JSONObject object=new JSONObject(t.toString());
                            JSONObject jObject= object.getJSONObject("obj");
                            Log.d(TAG, jObject.toString());
                            // getString also turns numeric values into text, so obj
                            // {"quantity":12,"money":300.5} shows "12人" and "300.5元".
                            tv_vipCount.setText(jObject.getString("quantity")+"人");
                            tv_vipBalance.setText(jObject.getString("money")+"元");
                        } catch (JSONException e) {
                            e.printStackTrace();
                            Toast.makeText(VipCenterActivity.this, "会员数据加载失败", Toast.LENGTH_SHORT).show();
                        }
                    }

                    // On a transport failure the counters keep whatever text the layout gave them.
                    @Override
                    public void onFailure(HttpException error, String msg) {

                    }
                });
    }

    /**
     * Ids other than the three rows fall through the switch and do nothing.
     */
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.ll_vipFriends:
                startActivity(new Intent(VipCenterActivity.this, VipFriendsActivity.class));
                break;
            case R.id.ll_payNotes:
                startActivity(new Intent(VipCenterActivity.this, VipPayMoneyActivity.class));
                break;
            case R.id.ll_rule:
                startActivity(new Intent(VipCenterActivity.this, VipRuleActivity.class));
                break;
        }
    }
}
