/*
 * Collects a six-digit payment password from a grid view and handles it according to the "type"
 * extra. With type "extractBalance" the plain password goes back to the caller under result code
 * 1000, with no server call. For any other type the server is first asked whether the user has a
 * payment password. A count of 0 leads to a second request that checks the salted MD5 of the
 * entry. A match returns "correct" with code 101 for type "getcash", or 102 for any other
 * non-empty type. The back key opens a confirm dialog that closes the screen with code 101 and an
 * "exit" flag.
 */
package com.bh.biz.activity.store;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.bh.biz.App;
import com.bh.biz.R;
import com.bh.biz.common.ToastUtil;
import com.bh.biz.utils.BaseClient;
import com.bh.biz.utils.MD5;
import com.bh.biz.utils.Response;
import com.bh.biz.utils.ToastManager;
import com.bh.biz.widget.CustomDialog;
import com.bh.biz.widget.alertDialog.NiftyDialogBuilder;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.util.LogUtils;

import gridpasswordview.GridPasswordView;

import org.json.JSONArray;
import org.json.JSONObject;

public class InputPasswdActivity extends Activity implements View.OnClickListener {
	/**
	 * 余额
	 */
	private TextView tv_money;
	/**
	 * 确定按钮
	 */
	private Button bt_ok;
	/**
	 * Current grid contents, replaced on every change. It starts empty so the length check in
	 * onClick works before any input.
	 */
	private String passwdString = "";
	/**
	 * 密码个数
	 */
	private int passwdLength = 0;
	/**
	 * Read from the launching intent. It decides both whether the password is returned locally and
	 * which result code follows a successful check.
	 */
	private String type;
	/**
	 * 取消按钮
	 */
	private Button bt_cancel;
	private String msg;
	/**
	 * 对话框
	 */
	private NiftyDialogBuilder tipsDialog;
	private GridPasswordView gpvNormal;
	private BaseClient client;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_inputpasswd);
		initView();
		initListener();
		initData();
	}

	private void initData() {
		// 获取前页面传过来的money
		Intent intent = getIntent();
		if (intent != null) {
			String money = intent.getStringExtra("money");
			type = intent.getStringExtra("type");
			LogUtils.i("money--->>>" + money);
			tv_money.setText(money + "元");
		}
	}

	private void initView() {
		client = new BaseClient();
		tv_money = (TextView) findViewById(R.id.tv_money);
		bt_ok = (Button) findViewById(R.id.bt_ok);
		bt_cancel = (Button) findViewById(R.id.bt_cancel);
		gpvNormal = (GridPasswordView) findViewById(R.id.gpv_normal);
	}

	private void initListener() {
		bt_ok.setOnClickListener(this);
		bt_cancel.setOnClickListener(this);
		// 设置输入密码字符数的监听
		gpvNormal.setOnPasswordChangedListener(new GridPasswordView.OnPasswordChangedListener() {
			@Override
			public void onMaxLength(String psw) {

			}

			@Override
			public void onChanged(String psw) {
				LogUtils.i("editText--->>>" + (psw == null ? 0 : psw.length()));
				// Each change replaces the stored text, so deletions shorten it too and onClick
				// always sees the current entry.
				passwdString = psw;
			}
		});
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.bt_ok:
			passwdLength = passwdString.length();
			// Only entries shorter than six characters are rejected here; six or more passes.
			if (passwdLength < 6) {
				ToastManager.makeToast(this, "请正确输入六位密码");
			} else {
				// For "extractBalance" the plain password goes back to the caller and no request
				// is made.
				if (type != null && "extractBalance".equals(type)) {
					// 将输入的密码返回给上一页面处理
					Intent intent = new Intent();
					intent.putExtra("payPassword", passwdString);
					// Result code 1000 marks the local-return case, separate from the 101 and 102
					// codes of the server-checked path.
					setResult(1000, intent);
					finish();
				} else {
					// 判断该用户是否还没设置支付密码
					checkUserIsHavePayPasswd();
				}
			}
			break;
		case R.id.bt_cancel: // 取消
			finish();
			break;
		}
	}

	/**
	 * @Description:判断该用户是否还没设置支付密码
	 */
	private void checkUserIsHavePayPasswd() {
		BaseClient.NetRequestParams netRequestParams = BaseClient.NetRequestParams.getNetRequestParams();
		netRequestParams.put("ids", "VerifyExistPayPassWord");
		netRequestParams.put("userId", App.user.getUserId());
		client.httpRequest(InputPasswdActivity.this, "http://203.0.113.1:8600/controller.do?execute", netRequestParams,
				new Response() {

					@Override
					public void onSuccess(Object t) {
						try {
							JSONObject object = new JSONObject(t.toString());
							JSONArray array = object.optJSONArray("obj");
							// The reply must have the shape {"obj":[{"count":n}]}. A missing
							// array, element or count throws inside the try and shows the
							// data-error toast.
							JSONObject jsonObject = array.optJSONObject(0);
							int count = jsonObject.getInt("count");
							// 该用户已经设置了支付密码
							if (count == 0) {
								checkPayPasswdIsCorrect(passwdString);
								// 还么有设置提现密码
							} else {
								gpvNormal.clearPassword();
								msg = "还没设置提现密码噢\n是否马上设置提现密码？";
								tipsDialog = CustomDialog.tipsDialog(InputPasswdActivity.this, msg, new View.OnClickListener() {
									@Override
									public void onClick(View v) {
										tipsDialog.dismiss();
										Intent intent = new Intent(InputPasswdActivity.this, FoundPayPassWordActivity.class);
										Bundle bundle = new Bundle();
										bundle.putString("FROM", "SETTING");
										intent.putExtras(bundle);
										InputPasswdActivity.this.startActivity(intent);
									}
								});
							}
						} catch (Exception e) {
							e.printStackTrace();
							ToastManager.makeToast(InputPasswdActivity.this, "数据异常，请稍后重试");
						}
					}

					@Override
					public void onFailure(HttpException error, String strMsg) {
						//连接超时
						if (strMsg != null && strMsg.trim().length() > 0) {
							ToastUtil.showToast(InputPasswdActivity.this, strMsg);
						}
					}
				});
	}

	/**
	 * @param passwdString
	 * @Description: 判断该用户的输入的支付密码是否有误
	 */
	public void checkPayPasswdIsCorrect(String passwdString) {
		BaseClient.NetRequestParams netRequestParams = BaseClient.NetRequestParams.getNetRequestParams();
		netRequestParams.put("ids", "existPayPass");
		netRequestParams.put("userid", App.user.getUserId());
		// The entry gets a fixed suffix and is MD5-hashed before sending, so the request carries
		// the hash, not the typed digits.
		netRequestParams.put("pay_password", MD5.GetMD5Code(passwdString + "PAY_PASSWORD_SALT"));
		client.httpRequest(InputPasswdActivity.this, "http://203.0.113.1:8600/controller.do?execute", netRequestParams,
				new Response() {
					@Override
					public void onSuccess(Object t) {                            //输入的密码是否正确
						try {
							JSONObject object = new JSONObject(t.toString());
							JSONArray array = object.optJSONArray("obj");
							JSONObject jsonObject = array.optJSONObject(0);
							int count = jsonObject.getInt("count");

							// Only a count of exactly 1 counts as a match. If there is a match but
							// type is empty, no result is set and the screen stays open.
							if (count == 1) {
								if (!TextUtils.isEmpty(type)) {
									if (type.equals("getcash")) {         //提现
										Intent intent = new Intent();
										intent.putExtra("correct", true);
										// Code 101 reports a checked withdrawal password; every
										// other non-empty type gets 102 below. Both set correct to
										// true.
										setResult(101, intent);
										finish();
									} else {                                              //转账
										Intent intent = new Intent();
										intent.putExtra("correct", true);
										setResult(102, intent);
										finish();
									}
								}
							} else {
								// On a mismatch the grid is cleared and a dialog offers recovery.
								// FROM is set to FINDING directly on the intent, which gives the
								// same extra as the bundle used in the existence check.
								gpvNormal.clearPassword();
								gpvNormal.clearPassword();
								msg = "密码输入错误噢\n是否马上找回提现密码？";
								tipsDialog = CustomDialog.tipsDialog(InputPasswdActivity.this, msg, new View.OnClickListener() {
									@Override
									public void onClick(View v) {
										tipsDialog.dismiss();
										Intent intent = new Intent(InputPasswdActivity.this, FoundPayPassWordActivity.class);
										intent.putExtra("FROM", "FINDING");
										InputPasswdActivity.this.startActivity(intent);
									}
								});
							}
						} catch (Exception e) {
							// Parse errors here are only logged, with no toast, unlike in the
							// existence check.
							e.printStackTrace();
						}
					}

					@Override
					public void onFailure(HttpException error, String strMsg) {
						if (strMsg != null && strMsg.trim().length() > 0) {
							ToastUtil.showToast(InputPasswdActivity.this, strMsg);
						}
					}
		});
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
	}

	/**
	 * 
	 * 类目：退出付款确认对话框
	 */
	private void showExitCashDialog() {
		// Confirming returns exit=true under code 101, the same code as a successful withdrawal
		// check, so the caller has to look at the extras to tell the two apart.
		msg = "是否退出付款？";
		tipsDialog = CustomDialog.tipsDialog(InputPasswdActivity.this, msg, new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						tipsDialog.dismiss();
						Intent intent = new Intent();
						intent.putExtra("exit", true);
						InputPasswdActivity.this.setResult(101, intent);
						InputPasswdActivity.this.finish();
					}
        });
	}
	
	/**
	 * 
	 * @param keyCode
	 * @param event
	 * @return
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Only the first back-key event opens the dialog; repeats from holding the key are
		// ignored.
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
			showExitCashDialog();
		 }
		return false;
	}
}
