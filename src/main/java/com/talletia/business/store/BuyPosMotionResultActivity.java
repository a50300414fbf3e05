/*
 * Shows the details of the signed-in user's POS buyout and offers a way to ring the customer
 * service line. On initView it sets up the title bar, shows the "title" extra passed in by the
 * caller, and posts the user id to the server; the response fills the message, subtitle, phone and
 * amount views. The phone number is kept in phoneStr, which the response callback writes and the
 * click handler reads. Tapping the call row opens a confirm dialog and, on confirm, dials that
 * number. The right title-bar text opens the repayment record list.
 */
package com.talletia.business.store;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.Html;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talletia.business.base.BaseActivity;
import com.bh.biz.App;
import com.bh.biz.R;
import com.bh.biz.common.PublicDialogUitl;
import com.bh.biz.common.ToastUtil;
import com.bh.biz.utils.BaseClient;
import com.bh.biz.utils.Response;
import com.lidroid.xutils.exception.HttpException;

import org.json.JSONArray;
import org.json.JSONObject;

public class BuyPosMotionResultActivity extends BaseActivity implements View.OnClickListener {
    private TextView call_tv;
    private LinearLayout call_ll;
    private TextView buy_title;
    private TextView buy_info;
    private TextView buy_need;
    private TextView buy_money;
    private TextView buy_type;
    private BaseClient client;
    /**
     * Null until a successful response arrives; the response callback and onClick both replace a
     * null or blank value with the same fixed fallback number.
     */
    private String phoneStr;
    private Context mContext;

    @Override
    public int getContentViewId() {
        return R.layout.activity_buy_pos_result_layout;
    }

    protected void setListener() {

    }

    @Override
    public void initView() {
        setTranslucentStatus();
        mContext = this;
        setLeftBack();
        setCenterTxt("购买详情");
        setRightTxt("还款记录");
        // Read before the request so the heading shows at once; it is null if the caller passed no
        // "title" extra.
        String title = getIntent().getStringExtra("title");
        setRightListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens the instalment repayment record list, which runs its own request.
                startActivity(new Intent(mContext, BuyPosRepaymentAccount.class));
            }
        });
        call_tv = (TextView) findViewById(R.id.call_tv);
        call_ll = (LinearLayout) findViewById(R.id.call_ll);
        call_ll.setOnClickListener(this);
        buy_info = (TextView) findViewById(R.id.buy_info);
        buy_need = (TextView) findViewById(R.id.buy_need);
        buy_money = (TextView) findViewById(R.id.buy_money);
        buy_type = (TextView) findViewById(R.id.buy_type);
        buy_title = (TextView) findViewById(R.id.buy_title);
        buy_title.setText(title);
        //网络请求
        client = new BaseClient();
        BaseClient.NetRequestParams params = new BaseClient.NetRequestParams();
        // The request carries only the user id, so the server picks the buyout record from that
        // alone.
        params.put("userId", App.user.getUserId());
        client.httpRequest(this, "http://203.0.113.1:8600/ci/postBuyoutController.do?buyouted", params, new Response() {
            @Override
            public void onSuccess(Object json) {
                try {
                    Log.e("cqjf", json.toString());
                    JSONObject object = new JSONObject(json.toString());
                    boolean success = object.optBoolean("success");
                    // When "success" is false or missing, optBoolean gives false and the server's
                    // "msg" is shown as a toast instead.
                    if (success) {
                        JSONObject obj = object.optJSONObject("obj");
                        String msg = obj.optString("msg");
                        String subtitle = obj.optString("subtitle");
                        phoneStr = obj.optString("phone");
                        // Covers both a missing key and a blank or whitespace-only value, since
                        // optString returns an empty string when the key is absent.
                        if (phoneStr == null || phoneStr.trim().length() < 1) {
                            phoneStr = "000-00000000";
                        }
                        buy_need.setText(subtitle);
                        buy_info.setText(msg);
                        call_tv.setText(phoneStr);
                        // Each item overwrites the same two views, so the last item in the array
                        // is what stays on screen; an empty array leaves them as the layout set
                        // them.
                        JSONArray array = obj.optJSONArray("items");
                        for (int i = 0; i < array.length(); i++) {
                            JSONObject item = array.getJSONObject(i);
                            String itemId = item.optString("itemId");
                            String totalMoney = item.optString("totalMoney");
                            String payTypeTitle = item.optString("payTypeTitle");
                            buy_money.setText(totalMoney);
                            // Html.fromHtml renders any markup the server puts in payTypeTitle,
                            // such as colour or bold tags, instead of showing it as raw text.
                            buy_type.setText(Html.fromHtml(payTypeTitle));
                        }
                    } else {
                        ToastUtil.show(mContext, object.optString("msg"), false);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(HttpException error, String msg) {
                ToastUtil.show(mContext, msg, false);
            }
        });
    }

    @Override
    public void onClick(View view) {
        if (view == call_ll) {
            // phoneStr is still null if the row is tapped before the response arrives or after the
            // request failed.
            if (phoneStr == null) {
                phoneStr = "000-00000000";
            }
            PublicDialogUitl.showDialog(BuyPosMotionResultActivity.this, "客服电话", phoneStr,
                    "取消", "呼叫", new PublicDialogUitl.PublicDialogListener() {
                        @Override
                        public void DialogOption(boolean isOK) {
                            if (isOK) {
                                // ACTION_CALL places the call directly rather than opening the
                                // dialer, so the dialog's confirm button is the only step before
                                // dialling.
                                Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + phoneStr));
                                startActivity(intent);
                            }
                        }
                    }, false);
        }
    }
}
