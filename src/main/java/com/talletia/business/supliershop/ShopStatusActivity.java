/*
 * Shows and changes whether the store is open. The "display" extra is routed through the handler:
 * "Y" highlights the open button, "N" the close button, and "S" reveals ll_store_open and makes
 * both buttons unclickable. A tap highlights the chosen button, clears the other, and posts "Y" or
 * "N" through the save action. On success, a copy of the shared msg goes to the handler, result
 * code 1 is set, and the activity finishes.
 */
package com.talletia.business.supliershop;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.LinearLayout;
import android.widget.RadioButton;

import com.bh.biz.App;
import com.bh.biz.R;
import com.bh.biz.activity.BaseActivity;
import com.bh.biz.common.ToastUtil;
import com.bh.biz.utils.BaseClient;
import com.bh.biz.utils.Response;
import com.lidroid.xutils.exception.HttpException;

import org.json.JSONException;
import org.json.JSONObject;

public class ShopStatusActivity extends BaseActivity implements OnClickListener{

	private RadioButton store_open,store_close;
	/**
	 * Extra key matching the one SupplierShopFragment puts when opening this screen.
	 */
	private static final String DISPLAY="display";
	private String isopen;
    private BaseClient client;
	private LinearLayout ll_store_open;
	/**
	 * Shared message whose what is set by onClick, 2 for open and 3 for close. The success
	 * callback sends a copy of it so the field can be reused on later taps.
	 */
	private Message msg = Message.obtain();

	private NotificationManager notificationManager;
	private Notification notification;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setTranslucentStatus();
		setContentView(R.layout.shopstatus_layout);
		initView();
	}

	@Override
	public void initView() {
		client = new BaseClient();
		
		setLeftBtn("");
		setCenterBtn("营业状态管理");

		notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
		notification = new Notification();

		// This local message shadows the msg field and carries only the initial status.
		Message msg = Message.obtain();
		store_open = (RadioButton) findViewById(R.id.store_open);
		store_close = (RadioButton) findViewById(R.id.store_close);
		ll_store_open = (LinearLayout) findViewById(R.id.ll_store_open);
		store_open.setOnClickListener(this);
		store_close.setOnClickListener(this);
		
		Intent intent = getIntent();
		String display = intent.getStringExtra(DISPLAY);

		msg.what = 1;
		msg.obj = display;
		// The handler field is created at construction, so it exists here. The message is handled
		// on the main looper after initView returns, not synchronously.
		handler.sendMessage(msg);
	
	}
	
	private Handler handler = new Handler(){
		public void handleMessage(android.os.Message msg) {
			
			// The status string is kept in isopen as well as being used for the branch below.
			isopen = (String) msg.obj;
			
				if (msg.what == 1) {
					// Only "Y", "N" and "S" change the views; any other value leaves both buttons
					// at their layout defaults.
					if (isopen.equals("Y")) {
						store_open.setBackgroundDrawable(getResources().getDrawable(R.drawable.shop_button_choice_click));
					}else if(isopen.equals("N")){
						store_close.setBackgroundDrawable(getResources().getDrawable(R.drawable.shop_button_choice_click));
					}else if(isopen.equals("S")){
						// For "S", the panel is shown and both buttons stop reacting, so no update
						// can be sent from this screen.
						ll_store_open.setVisibility(View.VISIBLE);
						store_open.setClickable(false);
						store_close.setClickable(false);
					}
				} else if (msg.what == 2) {

				} else if (msg.what == 3) {

				}

		};
	};

	@Override
	public void onClick(View v) {
		// Highlighting happens before the request, so the buttons show the choice even while the
		// request is pending or if it fails.
		if (v == store_open) {
			//立即开张营业
			store_open.setBackgroundDrawable(getResources().getDrawable(R.drawable.shop_button_choice_click));
			store_close.setBackgroundDrawable(getResources().getDrawable(R.drawable.shop_button_choice_none));
			updateStoreStatus("Y");
			// Recorded after the request is started; the success callback later copies msg with
			// this value.
			msg.what = 2;
			
		}else if (v == store_close) {
			//立即停止营业
			store_close.setBackgroundDrawable(getResources().getDrawable(R.drawable.shop_button_choice_click));
			store_open.setBackgroundDrawable(getResources().getDrawable(R.drawable.shop_button_choice_none));
			updateStoreStatus("N");
			msg.what = 3;
			
		}
	}
	//更改门店营业状态
	public void updateStoreStatus(String display){

		String url="http://203.0.113.10:8600/ci/merchantController.do?save";
		BaseClient.NetRequestParams params = new BaseClient.NetRequestParams();
		params.put("id",App.getMerchantId());
		params.put("display", display);
		client.httpRequest(ShopStatusActivity.this, url, params,new Response() {
			
			@Override
			public void onSuccess(Object t) {
				try {
					JSONObject object = new JSONObject(t.toString());
					if (object.optBoolean("success")) {
						// Message.obtain(msg) sends a copy, because a Message already queued
						// cannot be queued again while the field is reused.
						handler.sendMessage(Message.obtain(msg));
						// Result code 1 with no data Intent, set just before finishing.
						setResult(1);
						finish();
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
			
			@Override
			public void onFailure(HttpException error, String msg) {
				// Appends the library's failure text to the toast, and the screen stays open for
				// another tap.
				ToastUtil.show(ShopStatusActivity.this, "服务器异常!"+msg, false);
			}
		});
	}
}
