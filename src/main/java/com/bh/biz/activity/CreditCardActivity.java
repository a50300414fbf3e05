/*
 * Credit-card payment screen: it reads a bank item and an amount from the intent, takes a card
 * number from the user and runs a two-step payment. The first POST logs in to obtain a session
 * key; only with a non-empty key does the second POST send amount, pay type and card number. A
 * link in the reply is opened in WebViewActivity, and any other value is handed to the UnionPay
 * SDK. One loading dialog spans both requests, and isFinish lets the callbacks do nothing once the
 * screen is destroyed.
 */
package com.bh.biz.activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.EditText;

import com.bh.biz.activity.WebViewActivity;
import com.bh.biz.App;
import com.bh.biz.R;
import com.bh.biz.common.ToastUtil;
import com.bh.biz.domain.ItemBankBean;
import com.bh.biz.utils.BaseClient;
import com.bh.biz.utils.DialogUtil;
import com.bh.biz.utils.Response;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.client.HttpRequest;
import com.unionpay.UPPayAssistEx;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
* 信用卡支付
*/
public class CreditCardActivity extends BaseActivity {
	/**
	 * Stays null when the intent has no "obj" extra; onClick then shows a toast instead of paying.
	 */
	private ItemBankBean itemBankBean=null;
	/**
	 * Amount in yuan as a double; it is converted to fen only when the payment request is built.
	 */
	private double money;//金额

	private Dialog dialog;
	/**
	 * Set in onDestroy and checked by both network callbacks so they skip UI work after the screen
	 * has closed.
	 */
	private  boolean isFinish=false;
	/**
	 * Overwritten by each successful key request and passed straight to getUnionPayRequest.
	 */
	private  String sessionKey="";

	private BaseClient postPayDateBc;
	@Override protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_credit_card);
		initView();
	}

	@Override public void initView() {
		// Created once and reused across both requests; every failure path must dismiss it so it
		// does not stay on screen.
		dialog = DialogUtil.createLoadingDialog(CreditCardActivity.this,"正在收款，请稍等...");
		postPayDateBc = new BaseClient();
		setLeftBtn("返回", new OnClickListener() {
			@Override public void onClick(View v) {
				finish();
			}
		});

		et_card_number= (EditText) findViewById(R.id.et_card_number);

		//下一步
		next_bt=(Button)findViewById(R.id.next_bt);
		next_bt.setOnClickListener(this);


		//得到传递过来的值
		Intent intent = getIntent();
		if (intent!=null){
			itemBankBean = (ItemBankBean) intent.getSerializableExtra("obj");
			// Defaults to 0 when the extra is missing.
			money= intent.getDoubleExtra("money",0);
		}
	}

	private EditText et_card_number;
	private Button next_bt;
	@Override public void onClick(View v) {
		if (v.getId()==R.id.next_bt){
			// Whitespace-only input counts as empty, so no request is sent.
			if (TextUtils.isEmpty(et_card_number.getText().toString().trim())){
				ToastUtil.show(this,"请先输入卡号");
				return;
			}
			if (itemBankBean!=null){
				getSessionKeyAndRequest(itemBankBean.getPayType(),money);
			}else{
				ToastUtil.show(this,"未获取到支付数据");
			}
		}
	}

	public void getSessionKeyAndRequest(final String payType, final double money) {
		// Shown here and dismissed only by getUnionPayRequest's callbacks or by the failure
		// branches below, so it stays up across both requests.
		dialog.show();
		String url =  "http://203.0.113.10:8600"+"/controller.do?login&id=getAccess&login_name=YOUR_LOGIN_NAME&password=YOUR_PASSWORD";
		HashMap<String, String> map = new HashMap<String, String>();
		BaseClient.NetRequestParams requestParams = BaseClient.NetRequestParams.getNetRequestParams();
		postPayDateBc.httpRequest(this, HttpRequest.HttpMethod.POST, url, requestParams, new Response() {
			@Override public void onSuccess(Object response) {
				// Dismisses before returning so the dialog does not outlive the closed screen.
				if (isFinish) {//界面已关闭
					dialog.dismiss();
					return;
				}
				try {
					JSONObject json = new JSONObject(response.toString());
					int stateCode=json.optInt("stateCode");
					// A stateCode of 0 means success; optInt also yields 0 when the key is
					// missing, so that case takes this branch too.
					if (0==stateCode){
						sessionKey=json.optString("sessionkey");
						if (TextUtils.isEmpty(sessionKey)){
							dialog.dismiss();
							ToastUtil.show(CreditCardActivity.this,"sessionKey生成失败,请重新尝试");
						}else{
							getUnionPayRequest(sessionKey,payType,money);
						}
					}else{
						dialog.dismiss();
						ToastUtil.show(CreditCardActivity.this,"获取sessionKey失败");
					}
				} catch (JSONException e) {
					e.printStackTrace();
					dialog.dismiss();
				}

			}

			// Transport failures just dismiss the dialog, with no message to the user.
			@Override public void onFailure(HttpException error, String msg) {
				dialog.dismiss();
			}
		});
	}

	/**获取银联支付请求信息
	* @param sessionKey
	* @param payType
	* @param money*/
	public void getUnionPayRequest(String sessionKey, String payType, double money) {
		// Multiplies by 100 and rounds to remove floating-point error, e.g. 12.34 * 100 =
		// 1233.9999999999998, which rounds to 1234 fen.
		Double payMoney=(double)Math.round(money*100);//以分为单位
		BaseClient.NetRequestParams requestParams = BaseClient.NetRequestParams.getNetRequestParams();
		requestParams.put("dynamic","");
		requestParams.put("merchantId",App.getMerchantId()+"");
		requestParams.put("payMoney",payMoney.intValue());//以分为单位
		requestParams.put("payType",payType);
		requestParams.put("sessionkey",sessionKey);
		// The card number the user typed is sent in the expand field.
		requestParams.put("expand",et_card_number.getText().toString().trim());
		String url =  "http://203.0.113.10:8600/ci/qrcode.do";
		postPayDateBc.httpRequest(this, HttpRequest.HttpMethod.POST, url, requestParams, new Response() {
			@Override public void onSuccess(Object response) {
				// Dismissed before the isFinish check, so the dialog closes on every successful
				// reply.
				dialog.dismiss();
				if (isFinish) {//界面已关闭
					return;
				}
				try {
					JSONObject json = new JSONObject(response.toString());
					if (json.optBoolean("success")){
						JSONObject obj = json.optJSONObject("obj");
						String qrcode=obj.optString("qrcode");
						// Any value containing "http" is treated as a page to open in the web
						// view; anything else is passed as payment data to the UnionPay SDK.
						if (qrcode.indexOf("http")!=-1){//是一个链接
							startActivity(new Intent(CreditCardActivity.this, WebViewActivity.class).putExtra("title","").putExtra("url",qrcode));
						}else{
							String qrcodeText = obj.optString("qrcode");
							UPPayAssistEx.startPay(CreditCardActivity.this, null, null, qrcodeText, "00");
						}
					}else{
						ToastUtil.show(CreditCardActivity.this,json.optString("msg"));
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}

			@Override public void onFailure(HttpException error, String msg) {
				dialog.dismiss();
			}
		});
	}

	@Override protected void onDestroy() {
		super.onDestroy();
		// Set after super.onDestroy so that replies arriving later return early.
		isFinish=true;
	}
}
