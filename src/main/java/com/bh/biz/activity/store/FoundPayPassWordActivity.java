/*
 * Sets or resets the merchant's payment password after SMS verification. The phone number comes
 * from the logged-in user and is shown read-only. Tapping the code button sends an SMS request and
 * starts a countdown, driven by TimeCountRunnable and the handler, which share the time field.
 * Saving checks the form and then codeConfirm posts the code with MD5 hashes of the login password
 * and both payment password entries. The "FROM" extra only picks the title and loading text, and
 * on success the screen closes.
 */
package com.bh.biz.activity.store;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.bh.biz.App;
import com.bh.biz.R;
import com.bh.biz.activity.BaseActivity;
import com.bh.biz.utils.BaseClient;
import com.bh.biz.utils.BaseClient.NetRequestParams;
import com.bh.biz.utils.DialogUtil;
import com.bh.biz.utils.JsonUtil;
import com.bh.biz.utils.MD5;
import com.bh.biz.utils.Response;
import com.bh.biz.utils.StringUtil;
import com.bh.biz.widget.CustomDialog;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.util.LogUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * @类描述：设置支付密码
 */
public class FoundPayPassWordActivity extends BaseActivity {

	private EditText phone, code, pwd, t_two;
	private Button getCode;
	private BaseClient client = new BaseClient();
	private EditText et_password;
	/**
	 * Null when the intent has no "FROM" extra; onCreate and codeConfirm both treat that as the
	 * reset case.
	 */
	private String from = "";
	private Dialog loadingDialog;
	private Dialog dialog;
	private static final int FINISH_TIME = 12;
	private static final int CIRCLE_TIME = 11;
	/**
	 * Seconds left in the countdown. TimeCountRunnable decrements it, and FINISH_TIME resets it to
	 * 60.
	 */
	private int time = 60;
	private String str_pwd = "";
	private String phoneNum;

	/**
	 * 利用handler更新UI,倒计时显示发送验证码间隔时间
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			// Each CIRCLE_TIME message shows the remaining seconds and schedules the next tick one
			// second later. FINISH_TIME restores 60, drops pending ticks and makes the button
			// clickable again. Starting from 60, the ticks show 59 down to 0 and the next one
			// finishes, so the button is re-enabled about 61 seconds after the tap.
			switch (msg.what) {
			case CIRCLE_TIME:
				getCode.setText("(" + time + ")重新发送");
				// 每一秒将发送一次handler
				handler.postDelayed(new TimeCountRunnable(), 1000L);
				break;
			case FINISH_TIME:
				time = 60;
				handler.removeCallbacksAndMessages(null);
				getCode.setText("重新发送");
				getCode.setClickable(true);
				break;
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_find_paypassword);
		setColorTitleBar(R.color.blue_color, false);

		Intent intent = getIntent();
		if (intent != null) {

			from = intent.getStringExtra("FROM");

		}
		if (!TextUtils.isEmpty(from)) {
			// Only an exact "SETTING" gives the set-password title; any other value, or none,
			// gives the reset title.
			if (from.equals("SETTING")) {

				setLeftBtn("设置密码");

			} else {
				setLeftBtn("重置密码");

			}
		} else {
			setLeftBtn("重置密码");

		}
		setRightBtn("保存", this);
		initView();
	}

	@Override
	public void onClick(View v) {

		switch (v.getId()) {
		case R.id.getCode:
			// The button is made unclickable before the request so repeated taps do not start
			// several countdowns. Only FINISH_TIME makes it clickable again.
			getCode.setClickable(false);
			sendCode();
			handler.postDelayed(new TimeCountRunnable(), 1000L);
			break;

		case R.id.title_select_tv:
			String tPwd = pwd.getText().toString().trim();
			String tTwo = t_two.getText().toString().trim();
			// Stored in the field here because codeConfirm reads the login password from str_pwd
			// rather than from a parameter.
			str_pwd = et_password.getText().toString().trim();

			// Checks stop at the first failure, in this order: empty entries, mismatch, payment
			// length other than 6, empty login password, code length other than 6, non-numeric
			// code.
			if (tPwd.length() == 0 || tTwo.length() == 0) {
				Toast.makeText(this, "密码不能为空", Toast.LENGTH_SHORT).show();
				return;
			}
			if (!tPwd.equals(tTwo)) {
				Toast.makeText(this, "两次密码不一致", Toast.LENGTH_SHORT).show();
				return;
			}

			if (tPwd.length() != 6) {
				Toast.makeText(this, "密码长度不正确，付款密码长度为6位", Toast.LENGTH_SHORT).show();
				return;
			}
			if (str_pwd == null || str_pwd.length() == 0) {

				Toast.makeText(this, "登录密码不能为空", Toast.LENGTH_SHORT).show();
				return;
			}
			if (code.getText().toString().trim().length() != 6) {

				Toast.makeText(this, "验证码为六位数字..", Toast.LENGTH_SHORT).show();
				return;
			}

			if (!StringUtil.isNumeric(code.getText().toString().trim())) {
				Toast.makeText(this, "验证码为六位数字..", Toast.LENGTH_SHORT).show();

				return;
			}

			codeConfirm(code.getText().toString().trim(), tPwd, tTwo);

			break;

		}

	}

	

	/**
	 * 发送验证码
	 */
	private void sendCode() {
		NetRequestParams params = NetRequestParams.getNetRequestParams();
		params.put("phone", phoneNum);
		params.put("content", "");
		params.put("second", "");
		params.put("length", "");

		client.otherHttpRequest("http://203.0.113.10:8600/ci/smsController.do?sendSmsValidateCode", params, new Response() {

			@Override
			public void onSuccess(Object object) {
				LogUtils.i("object12---->>>" + object.toString());
				try {
					// The stateCode is only logged, and the countdown runs whatever the reply
					// says.
					Object stateCode = JsonUtil.getRootValueByAction(object.toString(), "stateCode");
					LogUtils.i("stateCode12---->>>" + stateCode.toString());
				} catch (Exception e) {
					e.printStackTrace();
				}

			}

			@Override
			public void onFailure(HttpException exception, String strMsg) {
				LogUtils.i("exception12---->>>" + exception);
				LogUtils.i("strMsg12---->>>" + strMsg);
			}
		});

	}

	/**
	 * 确认修改
	 * 
	 * @param validateCode
	 *            验证码
	 * @param pwd
	 *            密码
	 * @param confirmPassword
	 *            确认密码
	 */
	public void codeConfirm(final String validateCode, final String pwd, final String confirmPassword) {
		// The loading text is picked by a case-insensitive match on from.
		if ("SETTING".equalsIgnoreCase(from)) {
			dialog = CustomDialog.setLoading(this, "设置中...");
		} else {
			dialog = CustomDialog.setLoading(this, "修改中...");

		}
		dialog.show();
		NetRequestParams params = NetRequestParams.getNetRequestParams();
		params.put("merchantId", App.user.getMerchantId());
		params.put("phone", App.user.getMobile());
		params.put("validateCode", validateCode);
		// Each password gets the same suffix before MD5 hashing, so the server receives only the
		// hashes. reset is always "1".
		params.put("password", MD5.GetMD5Code(str_pwd + "<PASSWORD_SALT>"));
		params.put("payPassword", MD5.GetMD5Code(pwd + "<PASSWORD_SALT>"));
		params.put("confirmPassword", MD5.GetMD5Code(confirmPassword + "<PASSWORD_SALT>"));
		params.put("reset", "1");
		client.httpRequest(this, "http://203.0.113.10:8600/ci/wUserController.do?merchantSetPaypassword", params, new Response() {
			@Override
			public void onSuccess(Object object) {
				dialog.dismiss();
				try {
					JSONObject jsonObject = new JSONObject(object.toString());
					// On success the screen finishes, and the server's "msg" toast is shown in
					// both cases.
					if (jsonObject.optBoolean("success")) {
						finish();
					}
					Toast.makeText(FoundPayPassWordActivity.this, jsonObject.optString("msg"), Toast.LENGTH_SHORT)
							.show();
				} catch (JSONException e) {
					e.printStackTrace();
				}

			}

			@Override
			public void onFailure(HttpException exception, String strMsg) {
				Log.i("setPass", strMsg);
				dialog.dismiss();
				Toast.makeText(FoundPayPassWordActivity.this, strMsg, Toast.LENGTH_SHORT).show();
			}
		});
	}

	@Override
	public void initView() {

		phone = (EditText) findViewById(R.id.phone);
		code = (EditText) findViewById(R.id.code);
		pwd = (EditText) findViewById(R.id.pwd);
		t_two = (EditText) findViewById(R.id.t_two);
		getCode = (Button) findViewById(R.id.getCode);
		et_password = (EditText) findViewById(R.id.et_password);
		phoneNum = App.user.getMobile();
		phone.setText(phoneNum);
		phone.setEnabled(false);
		phone.setFocusable(false);
		getCode.setOnClickListener(this);
		loadingDialog = DialogUtil.createLoadingDialog(this, "请稍等...");

	}

	@Override
	protected void onDestroy() {
		// Dropping pending ticks stops the countdown from updating the button after the activity
		// is destroyed.
		handler.removeCallbacksAndMessages(null);
		super.onDestroy();
	}

	class TimeCountRunnable implements Runnable {
		@Override
		public void run() {
			// Each run either counts down one second and requests a CIRCLE_TIME update or, at
			// zero, requests FINISH_TIME. It never reschedules itself; the handler does.
			if (time > 0) {
				time--;
				Message message = handler.obtainMessage();
				message.what = CIRCLE_TIME;
				handler.sendMessage(message);
			} else {
				Message message = handler.obtainMessage();
				message.what = FINISH_TIME;
				handler.sendMessage(message);
			}
		}
	}
}
