/*
 * Lets the merchant edit the store's contact number. The field is prefilled from the "mobile"
 * extra, and the confirm button passes the trimmed text to setStorePhone. That method posts the
 * number with the merchant id to the server's save action. The response "msg" is toasted, and only
 * a true "success" sets result code 0 and closes the screen.
 */
package com.talletia.business.supliershop;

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
import com.bh.biz.utils.Response;
import com.bh.biz.utils.StringUtil;
import com.lidroid.xutils.exception.HttpException;

import org.json.JSONException;
import org.json.JSONObject;

public class ShopCallPhoneActivity extends BaseActivity implements
		OnClickListener {

	private EditText storePhone;
	private TextView phone_confirm;
	private Context context;
	private BaseClient client;
	private Animation ani;

	@Override
	protected void onCreate(Bundle arg0) {
		super.onCreate(arg0);
		setTranslucentStatus();
		setContentView(R.layout.activity_shopcallphone);
		this.context = this;
		initView();
	}

	@Override
	public void initView() {
		client = new BaseClient();
		setLeftBtn("");
		setCenterBtn("联系电话");

		storePhone = (EditText) findViewById(R.id.storePhone);

		phone_confirm = (TextView) findViewById(R.id.phone_confirm);

		phone_confirm.setOnClickListener(this);

		// A missing extra gives null, which TextView.setText shows as an empty field.
		String mobile = getIntent().getStringExtra("mobile");
		storePhone.setText(mobile);
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.phone_confirm) {

			// Trimming first stops leading or trailing spaces from failing the numeric check.
			String store_Phone = storePhone.getText().toString().trim();
			setStorePhone(store_Phone);

		}

	}

	/**
	 * Rejects input that StringUtil.isNumeric does not accept with a toast and sends nothing.
	 * Otherwise it sends one request, and the callbacks decide whether the screen closes.
	 */
	public void setStorePhone(String phone) {
		if(!StringUtil.isNumeric(phone)){
			Toast.makeText(ShopCallPhoneActivity.this, "请输入正确的手机格式",Toast.LENGTH_SHORT).show();
			return;
		}
		String url = "http://203.0.113.10:8600/ci/merchantController.do?save";
		BaseClient.NetRequestParams params = new BaseClient.NetRequestParams();
		// The merchant id goes under "id", the same key ShopStatusActivity sends to this save
		// action with "display" instead of "mobile".
		params.put("id",App.user.getMerchantId());
		params.put("mobile", phone);
		client.httpRequest(ShopCallPhoneActivity.this, url, params, new Response() {
			@Override
			public void onSuccess(Object t) {
				try {
					JSONObject obj = new JSONObject(t.toString());
					Toast.makeText(ShopCallPhoneActivity.this, obj.optString("msg"), Toast.LENGTH_SHORT).show();
					// On a false or missing "success", the server message is still shown and the
					// screen stays open so the user can correct and resend.
					if (obj.optBoolean("success")) {
						setResult(0);
						finish();
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
			
			@Override
			public void onFailure(HttpException error, String msg) {
				// A transport failure shows a generic toast and keeps the entered number for a
				// retry.
				Toast.makeText(ShopCallPhoneActivity.this, "保存失败", Toast.LENGTH_SHORT).show();
			}
		});
	}

}
