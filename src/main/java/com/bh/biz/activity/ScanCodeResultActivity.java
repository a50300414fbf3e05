/*
 * Shows the outcome of a scanned-code collection: it displays the amount passed in the launching
 * intent, then polls a payment-state endpoint for the order until it reports paid or the wait runs
 * out. init schedules the first poll on the handler, the runnable counts elapsed time and decides
 * whether to query again or give up, and dpayState's callbacks either show success or post the
 * runnable again. The fields time and state are shared between the runnable and the network
 * callbacks and decide which screen ends up shown.
 */
package com.bh.biz.activity;

import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;

import com.talletia.business.base.BaseActivity;
import com.bh.biz.R;
import com.bh.biz.utils.BaseClient;
import com.bh.biz.utils.Response;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.client.HttpRequest;

import org.json.JSONObject;

public class ScanCodeResultActivity extends BaseActivity {
    @Bind(R.id.money_info)
    TextView money_info;
    @Bind(R.id.error_info)
    TextView error_info;
    @Bind(R.id.title_info)
    TextView title_info;
    @Bind(R.id.img_info)
    ImageView img_info;
    @Bind(R.id.btn_commit)
    View btn_commit;

    BaseClient baseClient = null;
    String orderId = null;
    /**
     * time is the nominal number of seconds waited, advanced by 2 on each run whatever the real
     * delay was; state turns 1 once a request has failed.
     */
    int state = 0, time = 0;

    @Override
    public void initView() {
        setTranslucentStatus();
        setLeftBack();
        setCenterTxt("收款");
        btn_commit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        init();
    }

    private void init() {
        String money = getIntent().getStringExtra("money");
        orderId = getIntent().getStringExtra("orderId");
        money_info.setText("¥ " + money);
        if (baseClient == null)
            baseClient = new BaseClient();
        // The first status query runs 2 seconds after the screen opens, not immediately.
        handler.postDelayed(runnable, 2000);
    }

    void setError() {
        title_info.setText("收款延时处理！");
        error_info.setText("由于网络或者其它原因导致订单延迟处理，请与用户当面确认是否支付成功");
        img_info.setImageResource(R.drawable.wxscan_time2);
    }

    void setSuccess() {
        title_info.setText("收款成功！");
        error_info.setVisibility(View.GONE);
        btn_commit.setVisibility(View.VISIBLE);
        img_info.setImageResource(R.drawable.wxscan_ok);
    }

    Handler handler = new Handler();
    // 每2秒查询一次支付状态，超过10秒或请求失败时显示延时处理
    Runnable runnable = new Runnable() {
        @Override
        public void run() {
            // Example: the runs at time 2, 4, 6 and 8 query the server; the fifth run makes time
            // 10 and shows the delay message without querying.
            time += 2;
            if (time >= 10) {
                setError();
                handler.removeCallbacks(runnable);
            } else {
                if (state == 0)
                    dpayState();
                else {
                    setError();
                    handler.removeCallbacks(runnable);
                }
            }
        }
    };

    void dpayState() {
        BaseClient.NetRequestParams netRequestParams = BaseClient.NetRequestParams.getNetRequestParams();
        netRequestParams.put("orderId", orderId);
        baseClient.httpRequest(this, HttpRequest.HttpMethod.POST,
                "http://203.0.113.10:8600" + "/ci/afford.do?dpayState"
                , netRequestParams, new Response() {
                    @Override
                    public void onSuccess(Object s) {
                        try {
                            JSONObject obj = new JSONObject((String) s);
                            // Only success true together with obj equal to pay counts as paid; any
                            // other answer schedules another poll in 2 seconds.
                            if (obj.optBoolean("success") && ("pay".equals(obj.optString("obj")))) {
                                setSuccess();
                                handler.removeCallbacks(runnable);
                            } else
                                handler.postDelayed(runnable, 2000);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailure(HttpException error, String msg) {
                        state = 1;
                        // The next run is timed to land where the 10-second limit would fall; a
                        // failure at time 4 waits 6000 ms, and that run then sees state 1 and
                        // shows the delay message.
                        handler.postDelayed(runnable, (10 - time) * 1000);
                    }
                });
    }

    @Override
    public int getContentViewId() {
        return R.layout.activity_wxscan_inmoney;
    }

}
