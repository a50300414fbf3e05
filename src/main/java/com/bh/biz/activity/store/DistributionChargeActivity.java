/*
 * Lets the merchant enter a delivery fee and submits it to the server when the confirm button is
 * tapped. onCreate sets the layout and calls initView, which creates the client and wires the
 * button. onClick reads the field and passes its text, as entered, to setDistributionFee. A reply
 * shows the server's "msg", and a request error shows a fixed failure message.
 */
package com.bh.biz.activity.store;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.animation.Animation;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.bh.biz.App;
import com.bh.biz.R;
import com.bh.biz.activity.BaseActivity;
import com.bh.biz.utils.BaseClient;
import com.bh.biz.utils.BaseClient.NetRequestParams;
import com.bh.biz.utils.Response;
import com.lidroid.xutils.exception.HttpException;

import org.json.JSONException;
import org.json.JSONObject;

public class DistributionChargeActivity extends BaseActivity implements OnClickListener{

	private EditText distributionFee;
	private TextView distribution_confirm;
	private Animation ani;
	private Context context;
	private BaseClient client;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.distributioncharge_layout);
		this.context=this;
		initView();
	}

	@Override
	public void initView() {
		
		client=new BaseClient();
		distributionFee=(EditText) findViewById(R.id.distributionFee);
		distribution_confirm=(TextView) findViewById(R.id.distribution_confirm);
		distribution_confirm.setOnClickListener(this);
		
	}

	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.distribution_confirm:
			String distri=distributionFee.getText().toString();
			setDistributionFee(distri);
			break;

		default:
			break;
		}
		
		
	}
	
	/**
	 * Sends the logged-in user's merchant id with the fee text. App.user must be set, or this
	 * throws before any request is made.
	 */
	public void setDistributionFee(final String distributionFee){
		
		NetRequestParams params=new NetRequestParams();
		params.put("merchantId", App.user.getMerchantId());
		params.put("distributionFee", distributionFee);
		client.httpRequest(this, "", params, new Response() {
			
			@Override
			public void onSuccess(Object object) {
				
				try {
					// A reply that is not valid JSON is only logged, so the user sees no message
					// in that case.
					JSONObject jsonObject=new JSONObject(object.toString());
					Toast.makeText(DistributionChargeActivity.this, jsonObject.optString("msg"), Toast.LENGTH_SHORT).show();
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
			
			@Override
			public void onFailure(HttpException exception, String strMsg) {
				Toast.makeText(DistributionChargeActivity.this, "设置失败", Toast.LENGTH_SHORT).show();
			}
		});
	}
	
	
}
