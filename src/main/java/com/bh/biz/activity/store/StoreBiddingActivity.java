/*
 * Lets a merchant place a bid that may not exceed the account balance. initView loads the current
 * balance and the existing bid through the generic controller.do?execute endpoint, where the ids
 * parameter names the server-side query, and keeps the balance in userMoney. onClick parses the
 * entered amount, compares it with userMoney and, if it passes, sends updateMerchantBiddingMoney.
 * On success the amount is stored on App.user and the activity closes, so the list screen can show
 * the new bid in its onResume.
 */
package com.bh.biz.activity.store;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.bh.biz.App;
import com.bh.biz.R;
import com.bh.biz.activity.BaseActivity;
import com.bh.biz.utils.BaseClient;
import com.bh.biz.utils.JsonUtil;
import com.bh.biz.utils.Response;
import com.bh.biz.utils.ToastManager;
import com.lidroid.xutils.exception.HttpException;

import java.util.Map;

import org.json.JSONException;

public class StoreBiddingActivity extends BaseActivity {
    private final static String TAG = "StoreBiddingActivity";
    /**
     * userMoney stays 0.0 until the first response arrives. Before then, any positive bid fails
     * the balance check.
     */
    private double biddingMoney, userMoney;
    private BaseClient client;
    private EditText et_biddingMoney;
    private TextView tv_userMoney, tv_biddedMoney;
    private Button btn_biddingConfirm;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mybidding);
        client = new BaseClient();
        setLeftBtn("竞价");
        initView();
    }

    @Override
    public void initView() {
        tv_userMoney = (TextView) findViewById(R.id.tv_user_money);
        tv_biddedMoney = (TextView) findViewById(R.id.tv_bidded_money);
        et_biddingMoney = (EditText) findViewById(R.id.et_bidding_money);
        btn_biddingConfirm = (Button) findViewById(R.id.button_bidding_confirm);
        // The activity itself is the click listener, and its onClick serves this single confirm
        // button.
        btn_biddingConfirm.setOnClickListener(this);
        BaseClient.NetRequestParams requsetParams = BaseClient.NetRequestParams.getNetRequestParams();
        requsetParams.put("ids", "getMerchantBiddingByMerchantId");
        requsetParams.put("merchantId", App.getMerchantId());
        client.httpRequest(this, "http://203.0.113.10:8600/controller.do?execute",
                requsetParams, new Response() {

                    @Override
                    public void onSuccess(Object obj) {


                        Log.d(TAG, "Value of object is ....." + obj.toString());
                        try {
                            // The query name sent as ids is reused as the key that picks that
                            // query's result out of the response.
                            Map map = JsonUtil.getValues(obj.toString(), "getMerchantBiddingByMerchantId");

                            // The balance is kept as a double for the comparison in onClick. The
                            // existing bid is shown as the raw string from the map.
                            userMoney = Double.valueOf(map.get("money").toString());
                            tv_userMoney.setText(userMoney + "");
                            tv_biddedMoney.setText(map.get("bidding_money").toString());
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailure(HttpException exception, String message) {

                    }
                });
    }

    @Override
    public void onClick(View v) {
        // The text is trimmed before parsing, so spaces around the number are accepted.
        String biddingMoneyString = et_biddingMoney.getText().toString().trim();
        if (biddingMoneyString != null && !biddingMoneyString.equals("")) {
            try {
                // Double.valueOf accepts plain decimals and also forms such as "1e2", which parses
                // to 100.0. Any text it rejects shows the invalid-amount toast and ends the
                // method.
                biddingMoney = Double.valueOf(biddingMoneyString);
            } catch (NumberFormatException e) {
                Toast.makeText(StoreBiddingActivity.this,
                        "输入金额无效", Toast.LENGTH_SHORT).show();
                return;
            }
            // The bid may equal the balance: with userMoney at 50.0, a bid of 50 is sent and 50.01
            // is rejected. The rejection uses the same toast as unparsable input, and the balance
            // is the only bound checked.
            if (biddingMoney > userMoney) {
                Toast.makeText(StoreBiddingActivity.this,
                        "输入金额无效", Toast.LENGTH_SHORT).show();
            } else {
                BaseClient.NetRequestParams requsetParams = BaseClient.NetRequestParams.getNetRequestParams();
                requsetParams.put("ids", "updateMerchantBiddingMoney");
                requsetParams.put("merchantId", App.getMerchantId());
                requsetParams.put("bidding_money", biddingMoney);
                client.httpRequest(StoreBiddingActivity.this, "http://203.0.113.10:8600/controller.do?execute", requsetParams,
                        new Response() {
                            @Override
                            public void onSuccess(Object obj) {
                                ToastManager.makeToast(StoreBiddingActivity.this, "竞价成功");
                                // Writing the bid to the shared user object lets
                                // StoreBiddingListActivity.onResume show it after finish() returns
                                // there, without another request.
                                App.user.setBidding_money(biddingMoney);
                                finish();
                            }

                            @Override
                            public void onFailure(HttpException exception,
                                                  String message) {
                                Log.w(TAG, message);
                                ToastManager.makeToast(StoreBiddingActivity.this, "竞价失败");
                            }

                        });
            }

        } else {
            Toast.makeText(StoreBiddingActivity.this,
                    "请输入金额", Toast.LENGTH_SHORT).show();
        }
    }

}
