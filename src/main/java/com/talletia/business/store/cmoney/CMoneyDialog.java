/*
 * Bottom-sheet dialog that lets the user pick how to pay a recharge amount and then carries out
 * the payment. The hosting CMoneyActivity2 calls setData to pass the amount and the RechargeList
 * flags. Those flags decide which of the wx, ali and balance rows are shown and which one is
 * preselected in pay_type. Confirming calls goPay, which creates a recharge order on the server.
 * For wx and ali, the order id goes into a static field of CMoneyActivity2 and the matching
 * Runnable is run. The balance route asks for the pay password, checks it on the server and then
 * calls yePay; one loading dialog is shared by all three requests.
 */
package com.talletia.business.store.cmoney;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.talletia.business.supply.bean.ShopCart;
import com.bh.biz.widget.InputPayPasswordDialog;
import com.bh.biz.App;
import com.bh.biz.R;
import com.bh.biz.activity.store.FoundPayPassWordActivity;
import com.bh.biz.common.ToastUtil;
import com.bh.biz.utils.BaseClient;
import com.bh.biz.utils.DialogUtil;
import com.bh.biz.utils.MD5;
import com.bh.biz.utils.Response;
import com.bh.biz.utils.ViewUtil;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.client.HttpRequest;
import com.umeng.analytics.MobclickAgent;

import org.json.JSONArray;
import org.json.JSONObject;

public class CMoneyDialog extends Dialog implements View.OnClickListener {
	CMoneyActivity2 activity;
	View clo_btn,ok_btn;
	ImageView wx_img_s,ali_img_s,ye_img_s;
	View wx_layout,ali_layout,wx_g,ali_g,ye_layout;
	ImageView ye_img;
	TextView ye_info;
	TextView ye_v,c_money;

	Dialog dialog;
	BaseClient client;

	public CMoneyDialog(Context context) {
		super(context,R.style.Dialog);
		// The cast means the dialog can only be built from a CMoneyActivity2 context; any other
		// Context throws ClassCastException here.
		this.activity = (CMoneyActivity2) context;
		Window win=getWindow();
        // requestFeature must run before setContentView, because Android rejects it once content
        // has been added to the window.
        win.requestFeature(Window.FEATURE_NO_TITLE);
		View v=View.inflate(getContext(), R.layout.dialog_cmoney, null);
		setContentView(v);
		clo_btn=ViewUtil.findViewById(v, R.id.clo_btn);
		ok_btn=ViewUtil.findViewById(v, R.id.ok_btn);
		wx_img_s=(ImageView)ViewUtil.findViewById(v, R.id.wx_img_s);
		ali_img_s=(ImageView)ViewUtil.findViewById(v, R.id.ali_img_s);
		ye_img_s=(ImageView)ViewUtil.findViewById(v, R.id.ye_img_s);
		wx_layout=ViewUtil.findViewById(v, R.id.wx_layout);
		ali_layout=ViewUtil.findViewById(v, R.id.ali_layout);
		wx_g=ViewUtil.findViewById(v, R.id.wx_g);
		ali_g=ViewUtil.findViewById(v, R.id.ali_g);
		ye_layout=ViewUtil.findViewById(v, R.id.ye_layout);
		ye_img=(ImageView)ViewUtil.findViewById(v, R.id.ye_img);
		ye_info=(TextView) ViewUtil.findViewById(v, R.id.ye_info);
		ye_v=(TextView) ViewUtil.findViewById(v, R.id.ye_v);
		c_money=(TextView) ViewUtil.findViewById(v, R.id.c_money);
		clo_btn.setOnClickListener(this);
		ok_btn.setOnClickListener(this);
		wx_layout.setOnClickListener(this);
		ali_layout.setOnClickListener(this);
		ye_layout.setOnClickListener(this);
		// Removing the decor padding, with MATCH_PARENT width and BOTTOM gravity below, makes the
		// dialog span the screen edge to edge at the bottom.
		win.getDecorView().setPadding(0, 0, 0, 0);
		win.setWindowAnimations(R.style.showDialogAnimation);
		WindowManager.LayoutParams lp = win.getAttributes();
		lp.width=WindowManager.LayoutParams.MATCH_PARENT;
		lp.height=WindowManager.LayoutParams.WRAP_CONTENT;
		lp.gravity=Gravity.BOTTOM;
		win.setAttributes(lp);
		// This loading dialog is shared by goPay, checkPayPassword and yePay, and each of their
		// response paths dismisses it.
		dialog = DialogUtil.createLoadingDialog(getContext(), "请稍后...");
		client =new BaseClient();
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.clo_btn:
			dismiss();
			break;
		case R.id.ok_btn:
			// Maps pay_type to an event label: 1 gives v1 1, 2 gives v1 0, and 0 (or any other
			// value) gives v1 2, which keeps the default label.
			int v1=pay_type==1?1:(pay_type==2?0:2);
			String ss="微信付款";
			if(v1==1){
				ss="支付宝付款";
			}else if(v1==0){
				ss="余额付款";
			}
			MobclickAgent.onEvent(getContext(), "my_recharge_ok", ss);
			goPay();
			break;
		case R.id.wx_layout:
			pay_type=0;
			setSelectImg(wx_img_s);
			break;
		case R.id.ali_layout:
			pay_type=1;
			setSelectImg(ali_img_s);
			break;
		case R.id.ye_layout:
			// The balance row can only be selected after setOkYe has marked the balance as enough;
			// otherwise the tap is ignored.
			if(user_ye){
				pay_type=2;
				setSelectImg(ye_img_s);
			}
			break;
		}
	}
	ImageView select_img_s;
	RechargeList rech;
	String cMoney, activityId;
	String okMoney;

	/**
	 * Must be called before show. mm is the amount checked against the balance and sent as money
	 * in every request, m is kept in okMoney, and a is the activity id. Selection prefers wx, then
	 * ali, then balance; for example, with wx hidden and ali shown, the ali row is preselected
	 * with pay_type 1.
	 */
	void setData(RechargeList rech,String mm,String m,String a){
		this.rech=rech;
		cMoney=mm;
		okMoney=m;
		activityId=a;
		// Clears the check image of the previous selection, so a reused dialog starts with no row
		// marked.
		setSelectImg(null);
		select_img_s=null;
		if(!rech.isWxpayShowBool()){
			wx_layout.setVisibility(View.GONE);
			wx_g.setVisibility(View.GONE);
			wx_img_s.setImageResource(R.drawable.shop_button_choice_none);
		}else{
			select_img_s=wx_img_s;
			pay_type=0;
		}
		if(!rech.isAlipayShowBool()){
			ali_layout.setVisibility(View.GONE);
			ali_g.setVisibility(View.GONE);
		}else{
			if(select_img_s==null){
				select_img_s=ali_img_s;
				pay_type=1;
			}
		}
		// Both strings must parse as numbers or parseDouble throws. For example, an amount of 50
		// against a balance of 80 enables the balance row, while 90 against 80 disables it.
		double my=Double.parseDouble(cMoney);
		double ye1=Double.parseDouble(rech.getUserMoney());
		if(my<=ye1){
			setOkYe(ShopCart.getTowDouble(ye1));
			if(select_img_s==null){
				select_img_s=ye_img_s;
				pay_type=2;
			}
		}else{
			setNoYe(ShopCart.getTowDouble(ye1));
		}
		// The check image is set directly here rather than through setSelectImg, because
		// select_img_s already points at the chosen row.
		if(select_img_s!=null){
			select_img_s.setImageResource(R.drawable.shop_button_choice_click);
		}
		c_money.setText(ShopCart.getTowDouble(my)+"元");
	}
	void setNoYe(String ye1){
		ye_img.setImageResource(R.drawable.un_wallet);
		ye_v.setText("余额不足：¥"+ye1);
		ye_v.setTextColor(0xff999999);
		ye_info.setTextColor(0xff999999);
		user_ye=false;
	}
	void setOkYe(String ye1){
		ye_img.setImageResource(R.drawable.balance);
		ye_v.setText("可用余额：¥"+ye1);
		ye_v.setTextColor(0xff666666);
		ye_info.setTextColor(0xff666666);
		user_ye=true;
	}
	/**
	 * Set only by setOkYe and setNoYe, so it reflects the balance check from the last setData.
	 */
	boolean user_ye;
	/**
	 * 0 for wx, 1 for ali, 2 for balance; goPay's success callback reads it to choose the payment
	 * route.
	 */
	int pay_type;
	/**
	 * Keeps at most one row marked: the old selection is reset first, and a null argument only
	 * clears it.
	 */
	void setSelectImg(ImageView imageView){
		if(select_img_s!=null){
			select_img_s.setImageResource(R.drawable.shop_button_choice_none);
		}
		if(imageView!=null) {
			select_img_s = imageView;
			select_img_s.setImageResource(R.drawable.shop_button_choice_click);
		}
	}

	String orderId;
	String payId;

	/**
	 * orderId and payId from the response are stored in fields so that wxPay, aliPay and yePay can
	 * use them afterwards.
	 */
	void goPay(){
		dialog.show();
		BaseClient.NetRequestParams rp= BaseClient.NetRequestParams.getNetRequestParams();
		rp.put("userId", App.user.getUserId());
		rp.put("money", cMoney);
		rp.put("activityId", activityId);
		client.httpRequest(getContext(), HttpRequest.HttpMethod.POST,
				"http://203.0.113.1:8604/rechargeController.do?createRechargeOrder", rp,
				new Response(){
					@Override
					public void onFailure(HttpException error, String msg) {
						if(msg!=null&&msg.length()>0) {
							ToastUtil.showToast(getContext(),msg);
						}
						dialog.dismiss();
					}

					@Override
					public void onSuccess(Object data) {
						dialog.dismiss();
						try {
							Log.e("cqjf", (String) data);
							JSONObject o=new JSONObject((String) data);
							// Only a true success flag continues; otherwise the server's msg is
							// shown and the sheet stays open for another try.
							if(o.optBoolean("success")){
								JSONObject obj=o.optJSONObject("obj");
								orderId=obj.optString("orderId");
								payId=obj.optString("payId");
								if(pay_type==0){
									wxPay();
								}else if(pay_type==1){
									aliPay();
								}else{
									// balance payment asks for the pay password first
									dismiss();
									showInputPasswordDialog();
								}
							}else{
								ToastUtil.show(getContext(), o.optString("msg"), false);
							}
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				});

	}
	/**
	 * Hands the order to the host through the static CMoneyActivity2.orderId and runs
	 * wx_callbackRun if the host set one; the payment itself happens outside this dialog.
	 */
	void wxPay(){
		CMoneyActivity2.orderId=orderId;
		dismiss();
		if(wx_callbackRun!=null){
			wx_callbackRun.run();
		}
	}
	/**
	 * Called only after the password check passes; the loading dialog shown on password entry
	 * stays up until this response arrives.
	 */
	void yePay(){
		BaseClient.NetRequestParams rp= BaseClient.NetRequestParams.getNetRequestParams();
		rp.put("orderId", orderId);
		rp.put("userId", App.user.getUserId());
		rp.put("money", cMoney);
		rp.put("activityId", activityId);
		client.httpRequest(getContext(), HttpRequest.HttpMethod.POST,
				"http://203.0.113.1:8604/rechargeController.do?rechargeByBalance",rp,
				new Response(){
					@Override
					public void onFailure(HttpException error, String msg) {
						dialog.dismiss();
						if(msg!=null&&msg.length()>0) {
							ToastUtil.showToast(getContext(),msg);
						}
					}

					@Override
					public void onSuccess(Object data) {
						try {
							dialog.dismiss();
							Log.e("cqjf",(String) data);
							JSONObject o=new JSONObject((String) data);
							if(o.optBoolean("success")){
								JSONObject obj=o.optJSONObject("obj");
								dismiss();
								String money=obj.optString("money");
								String discountBalance=obj.optString("discountBalance");
								// The success screen gets money as the recharged amount and money
								// plus discountBalance as its second figure; for example, 100 and
								// 20 give 120. It is started for a result with request code 1.
								double my=Double.parseDouble(money);
								double info=Double.parseDouble(discountBalance);
								String s= ShopCart.getTowDouble(my+info);
								activity.startActivityForResult(new Intent(activity, CMoneySuccessActivity.class).putExtra("money",ShopCart.getTowDouble(my)).putExtra("info",s),1);
							}else{
								ToastUtil.show(getContext(), o.optString("msg"), false);
							}
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				});
	}
	/**
	 * The password is not sent as typed: a constant suffix is appended and the result is hashed
	 * with MD5. The reply's first obj element must have count 1 for the password to be accepted.
	 */
	void checkPayPassword(String password) {
		BaseClient.NetRequestParams params = BaseClient.NetRequestParams
				.getNetRequestParams();
		params.put("ids", "existPayPass");
		params.put("userid", App.user.getUserId());
		params.put("pay_password", MD5.GetMD5Code(password + "PAY_PASSWORD_SALT"));
		client.httpRequest(getContext(),
				"http://203.0.113.1:8600/controller.do?execute",
				params, new Response() {

					@Override
					public void onSuccess(Object data) {
						JSONObject object = null;
						try {
							object = new JSONObject(data.toString());
							JSONArray array = object.optJSONArray("obj");
							JSONObject object1 = array.optJSONObject(0);
							int count = object1.getInt("count");
							if (count == 1) {
								yePay();
							} else {
								dialog.dismiss();
								ToastUtil.show(getContext(), "密码错误", false);
							}
						} catch (Exception e) {
							e.printStackTrace();
							dialog.dismiss();
						}
					}
					@Override
					public void onFailure(HttpException error, String msg) {
						dialog.dismiss();
					}
				});
	}
	void aliPay(){
		CMoneyActivity2.orderId=orderId;
		dismiss();
		if(ali_callbackRun!=null){
			ali_callbackRun.run();
		}
	}

	/**
	 * Entering a password shows the loading dialog again before the check, because goPay's
	 * callback already dismissed it.
	 */
	void showInputPasswordDialog() {
		InputPayPasswordDialog d = new InputPayPasswordDialog(activity, new InputPayPasswordDialog.InputPasswordCallBack() {
			@Override
			public void inputPassword(String password) {
				dialog.show();
				checkPayPassword(password);
			}
			@Override
			public void findPass() {
				Intent i = new Intent(activity, FoundPayPassWordActivity.class);
				activity.startActivity(i);
			}
			@Override
			public boolean showFindPass() {
				return true;
			}
		});
		d.setShowMoney(cMoney);
		d.show();
	}

	/**
	 * The host sets these before the dialog is used; wxPay and aliPay skip them when they are
	 * null.
	 */
	Runnable wx_callbackRun,ali_callbackRun;
}
