/*
 * Shows the outcome of a collection payment described by the caller's intent. onCreate reads the
 * extras first and builds the view second, because initView branches on payState: a successful
 * payment fills amount, order number and time and reveals the detail block, while a failure only
 * swaps the icon and status text. The confirm button just closes the screen.
 */
package com.bh.biz.getmoney;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bh.biz.R;
import com.bh.biz.activity.BaseActivity;

public class GetMoneyResultActivity extends BaseActivity {
    private ImageView get_money_result_state_image;
    private TextView get_money_result_state_tv;
    private LinearLayout get_money_result_success_ll;
    private TextView get_money_result_order_money;
    private TextView get_money_result_order_num;
    private TextView get_money_result_time;
    private Button get_money_result_sure_btn;
    private boolean payState;
    private double money;
    private String time = "";
    private String orderId = "";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTranslucentStatus();
        setContentView(R.layout.activity_get_money_result_layou);
        getIntentData();
        initView();
        setListener();
    }

    private void getIntentData() {
        Intent intent = getIntent();
        // payState defaults to false when the extra is missing, so a launch without it is shown as
        // a failure.
        payState = intent.getBooleanExtra("payState", false);
        if (payState) {
            // Amount, time and order id are read only on success; on failure they keep their
            // defaults of 0 and empty string.
            money = intent.getDoubleExtra("money", 0);
            time = intent.getStringExtra("time");
            orderId = intent.getStringExtra("orderId");
        }
    }

    private void setListener() {
        get_money_result_sure_btn.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        if (view == get_money_result_sure_btn) {
            this.finish();
        }
    }

    @Override
    public void initView() {
        setLeftBtn("");
        setCenterBtn("收款结果");
        get_money_result_state_image = (ImageView) findViewById(R.id.get_money_result_state_image);
        get_money_result_state_tv = (TextView) findViewById(R.id.get_money_result_state_tv);
        get_money_result_success_ll = (LinearLayout) findViewById(R.id.get_money_result_success_ll);
        get_money_result_order_money = (TextView) findViewById(R.id.get_money_result_order_money);
        get_money_result_order_num = (TextView) findViewById(R.id.get_money_result_order_num);
        get_money_result_time = (TextView) findViewById(R.id.get_money_result_time);
        get_money_result_sure_btn = (Button) findViewById(R.id.get_money_result_sure_btn);
        if (payState) {
            get_money_result_state_image.setImageResource(R.drawable.pay_success);
            get_money_result_state_tv.setText("收款成功");
            // The double is turned into text by string concatenation, so 10 shows as 10.0 and 12.5
            // as 12.5, with no currency formatting.
            get_money_result_order_money.setText(money + "");
            get_money_result_order_num.setText(orderId);
            get_money_result_time.setText(time);
            get_money_result_success_ll.setVisibility(View.VISIBLE);
        } else {
            get_money_result_state_image.setImageResource(R.drawable.pay_fail);
            get_money_result_state_tv.setText("收款失败");
        }
    }
}
