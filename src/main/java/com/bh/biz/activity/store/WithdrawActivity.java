/*
 * Lets the merchant transfer part of the balance to another user: the balance arrives as an Intent
 * extra, typed amounts are checked against it as they change, a confirm click hands the amount to
 * InputPasswdActivity, and the transfer request is sent only when that screen reports a correct
 * password. The balance (num2) and the latest amount text (tranfercash) are shared by the watcher,
 * the click handler and the network call, so initView must run before initListener to set
 * currentCash.
 */
package com.bh.biz.activity.store;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.bh.biz.App;
import com.bh.biz.R;
import com.bh.biz.activity.BaseActivity;
import com.bh.biz.utils.BaseClient;
import com.bh.biz.utils.JsonUtil;
import com.bh.biz.utils.Response;
import com.bh.biz.utils.ToastManager;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.util.LogUtils;

import org.json.JSONException;

/**
 * 转账
 */
public class WithdrawActivity extends BaseActivity {
	private Button bt_confirm_tranfer;
	private TextView tv_current_cash;
	private EditText et_payee_name;
	private EditText et_tranfer_cash;
	private String tranfercash;
	/**
	 * num2 holds the parsed balance and num1 the last parsed amount typed.
	 */
	private double num2,num1;
	private String currentCash;
	private BaseClient client;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setTranslucentStatus();
		setContentView(R.layout.activity_transfer);
		initView();
		initListener();

	}

	@Override
	public void initView() {
		setLeftBtn("转账");
		client = new BaseClient();
		tv_current_cash = (TextView) findViewById(R.id.tv_current_cash);
		et_payee_name = (EditText) findViewById(R.id.et_payee_name);
		et_tranfer_cash = (EditText) findViewById(R.id.et_tranfer_cash);
		bt_confirm_tranfer = (Button) findViewById(R.id.bt_confirm_tranfer);
		Intent intent = getIntent();
		if (intent != null) {
			Bundle bundle = intent.getExtras();
			// If the extra is absent, currentCash stays null and the balance label is left
			// untouched.
			currentCash = bundle.getString("currentCash");
			if(currentCash != null){
				tv_current_cash.setText(TextUtils.isEmpty(currentCash)?"当前余额为空":"¥"+currentCash);
			}
			
		}

	}

	private void initListener() {
		// An empty or missing balance counts as zero, so every positive amount is then rejected.
		if (!TextUtils.isEmpty(currentCash)) {
			num2 = Double.valueOf(currentCash);
		} else {
			num2 = 0.00;
		}
		et_tranfer_cash.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				// The text is read again from the field. An empty field skips the checks and
				// leaves the button as the previous keystroke set it.
				tranfercash = et_tranfer_cash.getText().toString().trim();
				if (!TextUtils.isEmpty(tranfercash)) {
					try {
						num1 = Double.valueOf(tranfercash);
					} catch (NumberFormatException e) {
						bt_confirm_tranfer.setEnabled(false);
						return;
					}
					// Example: with a balance of 50, typing 60 disables the button, 0 disables it
					// through the lower bound, and 12.5 enables it.
					if (num1 > num2) {
						ToastManager.makeToast(WithdrawActivity.this, "转账额超过当前余额");
						bt_confirm_tranfer.setEnabled(false);
					} else if (num1 < 0.0001) {
						ToastManager.makeToast(WithdrawActivity.this, "转账金额不能小于0");
						bt_confirm_tranfer.setEnabled(false);
					} else {
						bt_confirm_tranfer.setEnabled(true);
					}
				}
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {

			}
		});
		bt_confirm_tranfer.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				// This only checks that both fields are non-empty. The amount limits rely on the
				// watcher having enabled the button.
				tranfercash = et_tranfer_cash.getText().toString().trim();
				if(TextUtils.isEmpty(tranfercash)&&TextUtils.isEmpty(et_payee_name.getText().toString().trim())){
					ToastManager.makeToast(WithdrawActivity.this, "请填写收款人和转账金额");
					return;
				}
				if(TextUtils.isEmpty(tranfercash)){
					ToastManager.makeToast(WithdrawActivity.this, "请填写转账金额");
					return;
				}
				if(TextUtils.isEmpty(et_payee_name.getText().toString().trim())){
					ToastManager.makeToast(WithdrawActivity.this, "请填写收款人");
					return;
				}
				Intent intent = new Intent(WithdrawActivity.this, InputPasswdActivity.class);
				Bundle bundle = new Bundle();
				bundle.putString("money", tranfercash);
				bundle.putString("type", "tranfer");
				intent.putExtras(bundle);
				// The reply to request code 100 is handled in onActivityResult by result code 102.
				startActivityForResult(intent, 100);
			}
		});
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only result code 102 is acted on. The correct flag starts the transfer and the exit flag
		// closes this screen, and both may be set at once.
		if (102 == resultCode) {
			boolean correct = data.getExtras().getBoolean("correct");
			boolean exit = data.getExtras().getBoolean("exit");
			if (correct) {
				goToTransfer();
			}
			if (exit) {
				bt_confirm_tranfer.setEnabled(true);
				finish();
			}
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	private void goToTransfer() {
		// The request carries the payee, the amount text as typed, and the merchant id parsed to
		// Integer.
		BaseClient.NetRequestParams netRequestParams = BaseClient.NetRequestParams.getNetRequestParams();
		netRequestParams.put("userName", et_payee_name.getText().toString().trim());
		netRequestParams.put("money", tranfercash);
		netRequestParams.put("merchantId", Integer.valueOf(App.user.getMerchantId()));
		client.httpRequest(WithdrawActivity.this,
				"http://203.0.113.10:8600/ci/merchantController.do?MerchantTransferAccounts", netRequestParams,
				new Response() {
					@Override
					public void onSuccess(Object object) {
						try {
							LogUtils.i("WithdrawActivity------>>object"+object.toString());

							String msg = (String) JsonUtil.getRootValueByAction(object.toString(), "msg");
							// Success is recognised by the msg text alone. Any other msg leaves
							// the screen open with no toast.
							if(msg.equals("操作成功")) {
								ToastManager.makeToast(WithdrawActivity.this, "转账成功");
								Intent intent = new Intent();
								intent.putExtra("transferSuccess", true);
								// Result 104 with transferSuccess tells the caller the transfer
								// went through.
								setResult(104, intent);
								finish();
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}

					@Override
					public void onFailure(HttpException exception, String strMsg) {
						LogUtils.i("WithdrawActivity------>>exception"+exception);
						LogUtils.i("WithdrawActivity------>>strMsg"+strMsg);
						// For an unknown payee both inputs are cleared, while other failures show
						// only a generic toast.
						if ("转账用户不存在".equals(strMsg)) {
							ToastManager.makeToast(WithdrawActivity.this, "转账失败" + strMsg);
							et_payee_name.setText("");
							et_tranfer_cash.setText("");
						} else {
							ToastManager.makeToast(WithdrawActivity.this, "转账失败");
						}
					}
				});
	}

	@Override
	public void onClick(View view) {
		
	}

}
