/*
 * Registration screen that checks the phone number and both password fields locally, then makes
 * two chained requests. The first request asks for a new account id, and the second registers that
 * id as the username along with the password and mobile number. A success toast is shown and the
 * screen closes only after the second request succeeds.
 */
package com.bh.biz.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.bh.biz.R;
import com.bh.biz.utils.BaseClient;
import com.bh.biz.utils.JsonUtil;
import com.bh.biz.utils.Response;
import com.bh.biz.utils.StringUtil;
import com.lidroid.xutils.exception.HttpException;

import org.json.JSONException;

public class RegisterActivity extends BaseActivity{
	private EditText phone,pwd,pwd_again;
	private BaseClient client;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.register_activity);
		client = new BaseClient();
		phone = (EditText) findViewById(R.id.phone);
		pwd = (EditText) findViewById(R.id.pwd);
		pwd_again = (EditText) findViewById(R.id.pwd_again);
	}

	/**
	 * 注册
	 */
	public void ok(View view) {
		final String phoneNumber = phone.getText().toString();
		final String pwdString = pwd.getText().toString();
		String pwdAgain = pwd_again.getText().toString();
		if(!StringUtil.isMobile(phoneNumber)){
			Toast.makeText(this, "手机号码格式错误..", Toast.LENGTH_SHORT).show();
			return;
		}
		if(!pwdAgain.equals(pwdString)){
			Toast.makeText(this, "两次输入的密码不匹配..", Toast.LENGTH_SHORT).show();
			return;
		}
		if(!StringUtil.isPassWord(pwdString)){
			Toast.makeText(this, "密码不得少于6位..", Toast.LENGTH_SHORT).show();
			return;
		}
		BaseClient.NetRequestParams getAccountParams = BaseClient.NetRequestParams.getNetRequestParams();
		getAccountParams.put("ids", "getUserAccount");
		client.httpRequest(this, "http://203.0.113.10:8600/ci/wUserController.do?ci/wUserController", getAccountParams, new Response(){
			@Override
			public void onSuccess(Object object) {
				try {
					// The first reply is cast to String, and its "obj" value becomes the username
					// sent in the second request. A parse failure shows the failure toast and
					// skips the second request.
					String id = JsonUtil.getRootValueByAction((String) object, "obj").toString();
					//注册
					BaseClient.NetRequestParams params = BaseClient.NetRequestParams.getNetRequestParams();
					params.put("ids", "userRegister");
					params.put("username", id);
					params.put("password", pwdString);
					params.put("mobile", phoneNumber);
					client.httpRequest(RegisterActivity.this, "http://203.0.113.10:8600/controller.do?execute", params, new Response(){
						@Override
						public void onSuccess(Object object) {
							// Any onSuccess from the register call counts as success, and the
							// reply body is not read.
							Toast.makeText(RegisterActivity.this, "注册成功..", Toast.LENGTH_SHORT).show();
							finish();
						}
						@Override
						public void onFailure(HttpException error, String msg) {}
					});
					
				} catch (JSONException e) {
					e.printStackTrace();
					Toast.makeText(RegisterActivity.this, "注册失败..", Toast.LENGTH_SHORT).show();
				}
			}
			@Override
			public void onFailure(HttpException error, String msg) {}
			
		});
	}
	
	/**
	 * 取消
	 */
	public void cancel(View view) {
		// Closes the screen without making any request.
		finish();
	}

	/**
	 * Views are bound in onCreate instead, so this override is left empty.
	 */
	@Override
	public void initView() { }

	@Override
	public void onClick(View view) { }

}
