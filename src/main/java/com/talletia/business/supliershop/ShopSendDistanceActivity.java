/*
 * Edits the store's delivery distance. The field is prefilled from the "deliveryScope" extra. On
 * confirm, the text must be non-empty, pass StringUtil.isNumber, and lie between 1 and 10
 * inclusive before setDistance posts it. A true "success" in the reply sets result code 0 and
 * finishes; every rejected input only shows a toast and keeps the screen.
 */
package com.talletia.business.supliershop;

import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.bh.biz.App;
import com.bh.biz.R;
import com.bh.biz.activity.BaseActivity;
import com.bh.biz.utils.BaseClient;
import com.bh.biz.utils.Response;
import com.bh.biz.utils.StringUtil;
import com.bh.biz.utils.ToastManager;
import com.lidroid.xutils.exception.HttpException;

import org.json.JSONException;
import org.json.JSONObject;

public class ShopSendDistanceActivity extends BaseActivity implements OnClickListener{
	private TextView  distance_confirm;
	private EditText et_distance;
	private BaseClient client;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setTranslucentStatus();
		setContentView(R.layout.activity_shopsenddistance);
		initView();
	}
	@Override
	public void onClick(View v) {
		// Matched by view reference rather than id; distance_confirm is the only view given this
		// listener.
		if (v==distance_confirm) {
			String string = et_distance.getText().toString().trim();
			// The empty check comes first so blank input gets its own message before the numeric
			// test.
			if (string.equals("")) {
				ToastManager.makeToast(ShopSendDistanceActivity.this, "请输入配送距离!!!");
				return;
			}
			
			if (StringUtil.isNumber(string)) {
				
				// Both bounds are inclusive: "1" and "10" pass, "3.5" passes, "0.5" and "12" show
				// the range toast.
				if (Float.valueOf(string)<=10&&Float.valueOf(string)>=1) {
					setDistance(string);
				}else {
					ToastManager.makeToast(ShopSendDistanceActivity.this, "配送距离不能超过10公里或低于1公里!!!");
					return;
				}
				
			}else {
				ToastManager.makeToast(ShopSendDistanceActivity.this,"内容不合法!!!!");
				return;
			}
		}
		
	}
	@Override
	public void initView() {
		client = new BaseClient();
		setLeftBtn("");
		setCenterBtn("配送距离");
	    et_distance = (EditText) findViewById(R.id.et_distance);
		distance_confirm = (TextView) findViewById(R.id.distance_confirm);
	    distance_confirm.setOnClickListener(this);
	    // Shows the current scope so the user edits the existing value.
	    String string = getIntent().getStringExtra("deliveryScope");
	    et_distance.setText(string);
	}
	
/**
 * Sends the string exactly as typed, not the parsed float, so "3.50" reaches the server as "3.50".
 */
public void setDistance(String string) {
	String url="http://203.0.113.10:8600/ci/merchantController.do?updateDeliveryScope";
	BaseClient.NetRequestParams params = new BaseClient.NetRequestParams();
	// This action takes the id under "merchantId", unlike the save action that uses "id".
	params.put("merchantId", App.user.getMerchantId());
	params.put("deliveryScope", string);
	client.httpRequest(ShopSendDistanceActivity.this, url, params, new Response() {
		
		@Override
		public void onSuccess(Object t) {
			try {
				JSONObject json = new JSONObject(t.toString());
				Toast.makeText(ShopSendDistanceActivity.this, json.optString("msg"),Toast.LENGTH_SHORT).show();
				// The server "msg" is toasted whatever the outcome; only success closes the
				// screen.
				if (json.optBoolean("success")) {
					setResult(0);
					finish();
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		
		// Nothing is shown on a transport failure, and the screen stays open with the input
		// intact.
		@Override
		public void onFailure(HttpException error, String msg) {
			
		}
	});
}
}
