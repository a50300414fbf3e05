/*
 * Shows and changes the store's operating state. initView sends a message with what 1 that carries
 * the "display" extra to the handler. The handler highlights the open or the closed button, or for
 * "S" shows ll_store_open and disables both buttons. A tap highlights the chosen button, sends "Y"
 * or "N" with the merchant id, and records what 2 or 3 in the shared msg field. On a success reply
 * a copy of that message goes to the handler, and the activity returns the new state with
 * RESULT_OK and finishes.
 */
package com.talletia.business.store;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;

import com.talletia.business.base.BaseActivity;
import com.bh.biz.App;
import com.bh.biz.R;
import com.bh.biz.common.ToastUtil;
import com.bh.biz.utils.BaseClient;
import com.bh.biz.utils.Response;
import com.lidroid.xutils.exception.HttpException;

import org.json.JSONException;
import org.json.JSONObject;

public class OperatingStatusActivity extends BaseActivity implements View.OnClickListener {
	/**
	 * Shared message whose what is set by onClick and copied after a successful save.
	 */
	private Message msg = Message.obtain();
	private RadioButton store_open;
	private RadioButton store_close;
	private String isopen;
	private BaseClient client;
	private LinearLayout ll_store_open;
	private NotificationManager notificationManager;
	private Notification notification;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setTranslucentStatus();
		setContentView(R.layout.operationstatus_layout);
		initView();
	}

	@Override
	public int getContentViewId() {
		return R.layout.operationstatus_layout;
	}

	@Override
	public void initView() {
		client = new BaseClient();
		setLeftBack();
		setLeftTxt("店铺");
		setCenterTxt("营业状态管理");
		notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
		notification = new Notification();
		store_open = (RadioButton) findViewById(R.id.store_open);
		store_close = (RadioButton) findViewById(R.id.store_close);
		ll_store_open = (LinearLayout) findViewById(R.id.ll_store_open);
		store_open.setOnClickListener(this);
		store_close.setOnClickListener(this);
		Intent i = getIntent();
		// This local message is separate from the msg field and carries only the initial state.
		Message msg = Message.obtain();
		msg.what = 1;
		msg.obj = i.getStringExtra("display");
		handler.sendMessage(msg);// 判断显示当前营业状态的主线程方法
	}

	private Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			// Every message overwrites isopen with its obj. For what 1 the obj must be non-null,
			// since equals is called on it.
			isopen = (String) msg.obj;
			// 判断当前表示商家营业状态的显示单选按钮
			if (msg.what == 1) {
				// A value other than "Y", "N" or "S" leaves both buttons as they are.
				if (isopen.equals("Y")) {
					store_open.setBackgroundDrawable(getResources().getDrawable(R.drawable.shop_button_choice_click));
				} else if (isopen.equals("N")) {
					store_close.setBackgroundDrawable(getResources().getDrawable(R.drawable.shop_button_choice_click));
				} else if (isopen.equals("S")) {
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
		if (v == store_open) {
			store_open.setBackgroundDrawable(getResources().getDrawable(R.drawable.shop_button_choice_click));
			store_close.setBackgroundDrawable(getResources().getDrawable(R.drawable.shop_button_choice_none));
			// The button is highlighted before the server answers; if the request fails it stays
			// highlighted and only a toast is shown.
			updateStoreStatus("Y");
			// Records which choice was made, for the message that is sent after a successful save.
			msg.what = 2;
		} else if (v == store_close) {
			store_close.setBackgroundDrawable(getResources().getDrawable(R.drawable.shop_button_choice_click));
			store_open.setBackgroundDrawable(getResources().getDrawable(R.drawable.shop_button_choice_none));
			updateStoreStatus("N");
			msg.what = 3;
		}
	}

	public void updateStoreStatus(final String display) {
		BaseClient.NetRequestParams params = new BaseClient.NetRequestParams();
		params.put("id", App.getMerchantId());
		params.put("display", display);
		client.httpRequest(this,"http://203.0.113.10:8600/ci/merchantController.do?save",params,new Response(){

            @Override
            public void onSuccess(Object msg) {
                try {
                    JSONObject jsonObj = new JSONObject(msg.toString());
                    if (jsonObj.optBoolean("success")) {
                        // Message.obtain(Message) copies the field's what, so the handler receives
                        // 2 or 3 rather than the reused field itself.
                        handler.sendMessage(Message.obtain(OperatingStatusActivity.this.msg));
                        Intent intent = new Intent();
                        intent.putExtra("display", display);
                        setResult(RESULT_OK, intent);
                        finish();
                        return;
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // Reached both when "success" is false and when the reply is not JSON, and both
                // show the same server-error toast.
                ToastUtil.show(OperatingStatusActivity.this, "服务器异常!", false);
            }

            @Override
            public void onFailure(HttpException error, String msg) {
                // The failure toast appends the message text that the HTTP library reports.
                ToastUtil.show(OperatingStatusActivity.this, "服务器异常!"+msg, false);
            }
        });
	}
}
