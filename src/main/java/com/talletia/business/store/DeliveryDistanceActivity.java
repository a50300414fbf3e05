/*
 * Lets the merchant set the delivery distance. initView fills the input with the "deliveryScope"
 * extra from the caller. The confirm button checks that the text is present, numeric and between 1
 * and 10 inclusive, then calls setDistance. setDistance posts the merchant id and distance. If the
 * server reports success, the entered value goes back to the caller as the "deliveryScope" extra
 * with RESULT_OK and the screen closes.
 */
package com.talletia.business.store;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.talletia.business.base.BaseActivity;
import com.bh.biz.App;
import com.bh.biz.R;
import com.bh.biz.utils.BaseClient;
import com.bh.biz.utils.Response;
import com.bh.biz.utils.StringUtil;
import com.bh.biz.utils.ToastManager;
import com.lidroid.xutils.exception.HttpException;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 配送距离
 */
public class DeliveryDistanceActivity extends BaseActivity implements View.OnClickListener {

    private TextView distance_confirm;
    private EditText et_distance;
    private BaseClient client;

    @Override
    public int getContentViewId() {
        return R.layout.activity_send_distance;
    }

    @Override
    public void initView() {
        client = new BaseClient();
        setTranslucentStatus();
        setLeftBack();
        setLeftTxt("更多");
        setCenterTxt("配送距离");
        et_distance = (EditText) findViewById(R.id.et_distance);
        distance_confirm = (TextView) findViewById(R.id.distance_confirm);
        distance_confirm.setOnClickListener(this);

        // 上次输入的距离
        String deliveryScope = getIntent().getStringExtra("deliveryScope");
        // Shows the previously saved distance so the merchant can adjust it.
        et_distance.setText(deliveryScope);
    }

    @Override
    public void onClick(View v) {
        if (v == distance_confirm) {
            String distance = et_distance.getText().toString().trim();
            // The empty check comes first so an empty field gets its own prompt instead of the
            // "invalid content" message.
            if (distance.equals("")) {
                ToastManager.makeToast(this, "请输入配送距离!!!");
                return;
            }
            if (StringUtil.isNumber(distance)) {
                // Bounds are inclusive: "1" and "10" pass, while "0.5" and "10.5" are rejected;
                // the value is sent as the original string, not the parsed float.
                if (Float.valueOf(distance) > 10 || Float.valueOf(distance) < 1) {
                    ToastManager.makeToast(this, "配送距离不能超过10公里或低于1公里!!!");
                    return;
                }
                setDistance(distance);
            } else {
                ToastManager.makeToast(this, "内容不合法!!!!");
            }

        }
    }

    // 设置配送距离
    public void setDistance(final String distance) {
        BaseClient.NetRequestParams params = new BaseClient.NetRequestParams();
        params.put("merchantId", App.user.getMerchantId());
        params.put("deliveryScope", distance);
        client.httpRequest(this, "http://203.0.113.1:8600/ci/merchantController.do?updateDeliveryScope", params, new Response() {
            @Override
            public void onSuccess(Object json) {
                try {
                    JSONObject obj = new JSONObject(json.toString());
                    Toast.makeText(DeliveryDistanceActivity.this, obj.optString("msg"), Toast.LENGTH_SHORT).show();
                    // Only a reply with success true closes the screen; otherwise the server's
                    // message, already toasted above, explains the refusal.
                    if (obj.optBoolean("success")) {
                        // 成功!!!
                        Intent intent = new Intent();
                        // Returns the same trimmed string the merchant entered, so the caller can
                        // show it without another request.
                        intent.putExtra("deliveryScope", distance);
                        setResult(RESULT_OK, intent);
                        finish();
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
}
