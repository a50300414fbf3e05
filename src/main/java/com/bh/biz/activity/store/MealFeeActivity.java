/*
 * Lets a merchant enter a meal box fee and submit it. Clicking the confirm view reads the trimmed
 * text and posts it with the merchant id, then shows the server's "msg" field as a toast.
 */
package com.bh.biz.activity.store;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.animation.Animation;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.bh.biz.App;
import com.bh.biz.R;
import com.bh.biz.activity.BaseActivity;
import com.bh.biz.utils.BaseClient;
import com.bh.biz.utils.Response;
import com.lidroid.xutils.exception.HttpException;

import org.json.JSONException;
import org.json.JSONObject;

public class MealFeeActivity extends BaseActivity implements View.OnClickListener{
	
	private Context context;
	private BaseClient client;
	private Animation ani;
	
	private EditText meal_fee;
	private TextView maelfee_confirm;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.mealfee_layout);
		context = this;
		initView();
	}
	
	@Override
	public void initView() {
		
		client = new BaseClient();
		meal_fee = (EditText) findViewById(R.id.meal_fee);
		maelfee_confirm = (TextView) findViewById(R.id.maelfee_confirm);
		maelfee_confirm.setOnClickListener(this);
		
	}

	@Override
	public void onClick(View v) {
		if(v.getId()==R.id.maelfee_confirm){
			// The trimmed text is sent as it is, so an empty entry goes out as an empty boxFee and
			// the server's reply decides the outcome.
			String meal_fee_price = meal_fee.getText().toString().trim();
			setMealFeePrice(meal_fee_price);
		}
	}

	/**
	 * 设置餐盒费
	 */
	public void setMealFeePrice(String meal_fee) {
		BaseClient.NetRequestParams params = new BaseClient.NetRequestParams();
		params.put("merchantId", App.user.getMerchantId());
		params.put("boxFee", meal_fee);
		client.httpRequest(MealFeeActivity.this, "",
				params, new Response() {
					@Override
					public void onSuccess(Object t) {
						try {
							JSONObject jsonObject = new JSONObject(t.toString());
							// optString returns an empty string when the reply has no msg, so the
							// toast can be blank. Replies that are not JSON are only logged.
							Toast.makeText(MealFeeActivity.this, jsonObject.optString("msg"), Toast.LENGTH_SHORT).show();
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}

					// Failures show nothing, so the user gets no feedback when the request does
					// not complete.
					@Override
					public void onFailure(HttpException error,
							String strMsg) {

					}
				});
	}

}
