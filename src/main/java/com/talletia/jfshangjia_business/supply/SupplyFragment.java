/*
 * Hosts a supplier web page in a WebView and bridges its links to native actions. When the
 * fragment becomes visible, setUserVisibleHint runs lazyLoad and then getOrgId. getOrgId fetches
 * the merchant's base info once, caches it in bbi, and hands off to handlerWebShow, which either
 * builds and loads the page URL or shows an error text. Every link the page follows goes through
 * resultUrl. Payment links store the order id, origin, userId and payType in fields, then open the
 * balance-password dialog or start a WeChat payment request, and balancePayHttp and weiXinPayHttp
 * read those fields afterwards. A successful balance payment loads the order page into the same
 * WebView.
 */
package com.talletia.jfshangjia_business.supply;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager.LayoutParams;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.talletia.jfshangjia_business.bean.BussinessBaseInfo;
import com.bh.biz.App;
import com.bh.biz.R;
import com.bh.biz.activity.BaseFragment;
import com.bh.biz.utils.BaseClient;
import com.bh.biz.utils.DialogUtil;
import com.bh.biz.utils.MD5;
import com.bh.biz.utils.Response;
import com.google.gson.Gson;
import com.lidroid.xutils.exception.HttpException;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import org.json.JSONException;
import org.json.JSONObject;

public class SupplyFragment extends BaseFragment {
	private WebView webView;
	private String initUrl;
	private TextView errorTxt;
	private BussinessBaseInfo bbi;
	private Dialog dialog;
	/**
	 * Static, so the value parsed from the last payment link is shared by every instance of this
	 * fragment; it is the user id sent with both payment requests.
	 */
	private static String userId="";
	/**
	 * Set by resultUrl from a payment link and read later by balancePayHttp and weiXinPayHttp, so
	 * a payment uses the values of the most recent payment link.
	 */
	private String id="",origin="",payType="";
	private EditText balance_pay_pass_et;
	private ViewGroup viewGroup;
	private View titleView;
	/**
	 * Mirrors the user-visible hint; setUserVisibleHint updates it on each call.
	 */
	protected boolean isVisible;

	@Override
	public void onClick(View view) {
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// The inflated layout is kept across view recreation, so a returning fragment reuses it;
		// initView still runs each time to rebind the view fields and reapply the WebView
		// settings.
		if (viewGroup == null) {
			viewGroup = (ViewGroup) inflater.inflate(R.layout.fragment_supply, container, false);
		}
		initView();
		Log.e("cqjf", "onCreateView");
		return viewGroup;
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		Log.e("cqjf", "onViewCreated");
		setCenterBtn("供应商");
		dialog = DialogUtil.createLoadingDialog(getActivity(), "数据加载中");
	}

	//初始化webview
	@SuppressLint("SetJavaScriptEnabled")
	public void initView() {
		webView = (WebView) viewGroup.findViewById(R.id.supply_webview);
		errorTxt = (TextView) viewGroup.findViewById(R.id.supply_error_txt);
		titleView = viewGroup.findViewById(R.id.title_head);
		initWebViewSettings();
		webView.setWebChromeClient(new WebChromeClient());
	}

	private void initWebViewSettings() {
		WebSettings settings = webView.getSettings();
		settings.setDefaultTextEncodingName("UTF-8");
		settings.setJavaScriptEnabled(true); // 设置支持javascript脚本
		settings.setPluginState(WebSettings.PluginState.ON);
		settings.setJavaScriptCanOpenWindowsAutomatically(true);
		settings.setAllowFileAccess(true);
		settings.setSupportZoom(true);
		settings.setBuiltInZoomControls(true);
		settings.setJavaScriptCanOpenWindowsAutomatically(true);
		// Cached content is used when present, even if expired, and the network is used when
		// nothing is cached.
		settings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
		settings.setDomStorageEnabled(true);
		settings.setLoadWithOverviewMode(true);
		settings.setUseWideViewPort(true);
		settings.setDatabaseEnabled(true);
	}

	//获取组织机构id等值
	private void getOrgId() {
		// Merchant info is fetched once per fragment instance; later visible events reuse the
		// cached bbi and only rebuild the page.
		if (bbi != null) {
			handlerWebShow(null);
			return;
		}
		// Without a logged-in user no request is made, and the login prompt is shown in the error
		// text instead.
		if (App.user == null) {
			handlerWebShow("请先登录!");
			return;
		}
		BaseClient client = new BaseClient();
		BaseClient.NetRequestParams params = new BaseClient.NetRequestParams();
		params.put("userId", App.user.getUserId());
		String urlStr = "http://203.0.113.10:8600/supplychainMerchantController.do?getMerchantParameter";
		client.httpRequest(getActivity(), urlStr, params, new Response() {
			@Override
			public void onSuccess(Object obj) {
				// A RuntimeException here covers a Gson parse failure as well as a null response;
				// both end in the network-error text rather than a crash.
				try {
					Gson gson = new Gson();
					bbi = gson.fromJson(obj.toString(), BussinessBaseInfo.class);
					handlerWebShow(null);
				} catch (RuntimeException ex) {
					ex.printStackTrace();
					handlerWebShow("网络异常，请稍后再试！");
				}
			}

			@Override
			public void onFailure(HttpException error, String msg) {
				handlerWebShow("网络异常，请稍后再试！");
			}
		});
	}

	private void handlerWebShow(String msg) {
		// A null msg means merchant info is ready, so bbi must be non-null, which getOrgId ensures
		// before calling with null; the page loads only when the info carries an orgId, otherwise
		// the unbound-outlet message falls through to the error branch at the end.
		if (msg == null) {
			if (bbi.getObj().getOrgId() != null) {
				if (bbi.getObj().getOrgId() == null) {
					return;
				}
				titleView.setVisibility(View.GONE);
				webView.setVisibility(View.VISIBLE);
				errorTxt.setVisibility(View.GONE);
				String name = null;
				try {
					// The merchant name is URL-encoded twice, so the page receives it still
					// encoded once; for example "A B" becomes "A+B" and then "A%2BB". If encoding
					// throws, name stays null and the URL carries the text null.
					name = URLEncoder.encode(bbi.getObj().getMerchantName(), "UTF-8");
					name = URLEncoder.encode(name, "UTF-8");
				} catch (UnsupportedEncodingException e) {
					e.printStackTrace();
				}
				initUrl =
					"http://203.0.113.10:8606"
					+ "/static/page/commodity.html?userId="
						+ App.getUserId()
						+ "&merchantName="
						+ name
						+ "&orgId="
						+ bbi.getObj().getOrgId();
				// A new client is set on each successful show; the WebChromeClient set in initView
				// is left in place.
				webView.setWebViewClient(new WebViewClient() {

					// 重载shouldOverrideUrlLoading方法，使点击链接后不使用其他的浏览器打开。
					@Override
					public boolean shouldOverrideUrlLoading(WebView view, String url) {
						resultUrl(view, url);
						// Returning true tells the WebView not to load the URL itself; resultUrl
						// decides instead, loading ordinary links in the same view.
						return true;
					}

					// 页面加载完成后显示webview，隐藏错误提示
					@Override
					public void onPageFinished(WebView view, String url) {
						webView.setVisibility(View.VISIBLE);
						errorTxt.setVisibility(View.GONE);
					}
				});
				try {
					webView.loadUrl(initUrl);
				} catch (Exception e) {
					e.printStackTrace();
				}
				return;
			} else {
				msg = "还没绑定网点，不能进行采购\n\n请联系客服处理\n\n客服： 000-00000000";
			}
		}
		// Error branch: hides the page and shows the message, used both for passed-in errors and
		// for the missing-orgId case.
		webView.setVisibility(View.GONE);
		errorTxt.setVisibility(View.VISIBLE);
		errorTxt.setText(msg);
	}


	/*
         * 页面间的跳转重载webview方法。
         * 
         */
	
	private void resultUrl(WebView view, String url) {
		// parts[1] is read only for payment links, which must contain a '?' or the index is out of
		// range.
		String[] parts = url.split("[?]");
		if (url.contains("APPKEY=MERCHAN")) {
			String query = parts[1];
			// Each value is cut between its key and the next key, so the query must hold orderId,
			// origin, userId and merchantMoney in that order with payType last; a missing key
			// makes indexOf return -1 and substring throw. Example:
			// orderId=12&origin=5.00&userId=u1&merchantMoney=9&payType=balanceConfirmPay gives id
			// 12, origin 5.00, userId u1 and payType balanceConfirmPay.
			id = query.substring(query.indexOf("orderId=") + 8, query.indexOf("&origin="));
			origin = query.substring(query.indexOf("origin=") + 7, query.indexOf("&userId="));
			userId = query.substring(query.indexOf("userId=") + 7, query.indexOf("&merchantMoney="));
			payType = query.substring(query.indexOf("payType=") + 8, query.length());
			Log.i("pay", "payId=" + id + "\norigin=" + origin + "\nuserId=" + userId
					 + "\npayType=" + payType + "\n");
			// payType is compared without case; any other value is ignored once the fields are
			// stored.
			if ("balanceConfirmPay".equalsIgnoreCase(payType)) {
				showDialog(origin);
			} else if ("weixinConfirmPay".equalsIgnoreCase(payType)) {
				weiXinPayHttp();
			}
		} else if (url.contains("APPKEY=GOHOME")) {
			// Clears the WebView's back/forward list, then reloads the start URL built in
			// handlerWebShow.
			webView.clearHistory();
			webView.loadUrl(initUrl);
		} else if (url.contains("APPKEY=TEL")) {
			// Everything after tel= becomes the number; ACTION_DIAL opens the dialer with it
			// filled in but does not place the call.
			String result = url.substring(url.indexOf("tel=") + 4, url.length());
			Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + result));
			startActivity(intent);

		} else if (url.contains("APPKEY=CLOSE")) {
		} else
			view.loadUrl(url);
	}

	/*
         * 业务含义:自定义一个余额支付弹出框
         */

	public void showDialog(String pay) {
		// The amount shown is the string passed in, here the origin field from the payment link.
		// The dialog cannot be dismissed by back or an outside touch, only by the cancel icon or a
		// valid payment.
		LayoutInflater inflater = LayoutInflater.from(getActivity());
		final AlertDialog ad = new AlertDialog.Builder(getActivity()).create();
		// 不允许取消对话框
		ad.setCancelable(false);
		View balanceView = inflater.inflate(R.layout.dialog_balance_pay_layout, null);
		ad.setView(balanceView);
		// 余额数
		TextView pay_balance_value = (TextView) balanceView.findViewById(R.id.balance_pay_value);
		pay_balance_value.setText("¥：" + pay);
		balance_pay_pass_et = (EditText) balanceView.findViewById(R.id.balance_pay_pass_et);
		// 请求焦点，并使可编辑
		balance_pay_pass_et.setFocusable(true);
		balance_pay_pass_et.setFocusableInTouchMode(true);
		// Clearing both flags lets the password field raise the soft keyboard inside the
		// AlertDialog window, and SOFT_INPUT_STATE_VISIBLE shows it when the dialog opens.
		ad.getWindow().clearFlags(LayoutParams.FLAG_NOT_FOCUSABLE | LayoutParams.FLAG_ALT_FOCUSABLE_IM);
		ad.getWindow().setSoftInputMode(LayoutParams.SOFT_INPUT_STATE_VISIBLE);
		ImageView cancle = (ImageView) balanceView.findViewById(R.id.balance_pay_cancle);
		Button btBalancePay = (Button) balanceView.findViewById(R.id.balance_pay_btn);
		// 关闭对话框
		cancle.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				ad.dismiss();
			}
		});
		// 支付按钮事件
		btBalancePay.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Input is trimmed first, so surrounding spaces do not count toward the six
				// characters; for example " 123456 " passes, while "12345" gets the length toast.
				String pass = balance_pay_pass_et.getText().toString().trim();
				if (TextUtils.isEmpty(pass)) {
					Toast.makeText(getActivity(), "请输入付款密码", Toast.LENGTH_SHORT).show();
				} else if (pass.length() != 6) {
					Toast.makeText(getActivity(), "付款密码是6位", Toast.LENGTH_SHORT).show();
				} else {
					Toast.makeText(getActivity(), "发送到付款", Toast.LENGTH_SHORT).show();
					// The request is sent before dismissing; its result arrives later as toasts
					// from balancePayHttp's callbacks.
					balancePayHttp(pass);
					ad.dismiss();
				}
			}
		});
		ad.show();
	}

	/*
         * 余额付款的请求
         */

	private void balancePayHttp(String pay) {
		BaseClient client = new BaseClient();
		BaseClient.NetRequestParams params = BaseClient.NetRequestParams.getNetRequestParams();
		params.put("id", id);
		params.put("origin", origin);
		params.put("userId", userId);
		// The typed password is not sent as is: the MD5 helper hashes it with a fixed suffix
		// appended.
		params.put("payPassword", MD5.GetMD5Code(pay + "PAY_PASSWORD_SALT"));
		String urlStr = "http://203.0.113.10:8606/orderController.do?" + "balanceConfirmPay";
		client.httpRequest(getActivity(), urlStr, params, new Response() {
			@Override
			public void onSuccess(Object obj) {
				Log.i("strMsg", obj.toString());
				try {
					JSONObject element = new JSONObject(obj.toString());
					// getString throws when stateCode is absent, and that case lands in the catch
					// with no toast. Code 00 loads the order page into the WebView before the
					// success toast.
					String codeStr = element.getString("stateCode");
					if ("00".equalsIgnoreCase(codeStr)) {
						paySuccessToOrderList();
						Toast.makeText(getActivity(), "余额付款成功！", Toast.LENGTH_SHORT).show();
					} else {
						Toast.makeText(getActivity(), "余额付款失败！", Toast.LENGTH_SHORT).show();
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}

			@Override
			public void onFailure(HttpException error, String msg) {
				Log.i("strMsg", msg);
				Toast.makeText(getActivity(), "付款失败", Toast.LENGTH_SHORT).show();
			}
		});
	}

	/*
         * 微信付款请求
         */

	private void weiXinPayHttp() {
		BaseClient client = new BaseClient();
		BaseClient.NetRequestParams params = BaseClient.NetRequestParams.getNetRequestParams();
		// The payment id goes under payId here, unlike the id key the balance request uses.
		params.put("payId", id);
		params.put("origin", origin);
		params.put("userId", userId);
		params.put("code", "1");
		String urlStr = "http://203.0.113.10:8606/orderController.do?" + "weixinConfirmPay";
		client.httpRequest(getActivity(), urlStr, params, new Response() {
			@Override
			public void onSuccess(Object obj) {
				try {
					JSONObject element = new JSONObject(obj.toString());
					// optString with an empty default turns a missing stateCode into the failure
					// toast rather than an exception.
					String codeStr = element.optString("stateCode", "");
					if ("00".equalsIgnoreCase(codeStr)) {
						Toast.makeText(getActivity(), "正在发起微信付款，请稍候！", Toast.LENGTH_SHORT)
							.show();
						// The nested obj object carries the signed fields that WeiXinPay reads; if
						// it is missing, getJSONObject throws and nothing is launched.
						element = new JSONObject(obj.toString()).getJSONObject("obj");
						WeiXinPay(element);
					} else {
						Toast.makeText(getActivity(), "微信付款付款失败", Toast.LENGTH_SHORT).show();
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}

			@Override
			public void onFailure(HttpException error, String msg) {
				Toast.makeText(getActivity(), "微信付款失败", Toast.LENGTH_SHORT).show();
			}
		});
	}

	private void WeiXinPay(JSONObject response) {
		// The app is registered with the API before any request; the installed and API-support
		// checks stop the flow with a toast before a PayReq is built.
		IWXAPI msgApi = WXAPIFactory.createWXAPI(getActivity(), "YOUR_WX_APP_ID");
		msgApi.registerApp("YOUR_WX_APP_ID");
		if (!msgApi.isWXAppInstalled()) {
			Toast.makeText(getActivity(), "没有安装微信", Toast.LENGTH_SHORT).show();
			return;
		} else if (!msgApi.isWXAppSupportAPI()) {
			Toast.makeText(getActivity(), "当前版本不支持付款功能", Toast.LENGTH_SHORT).show();
			return;
		}
		PayReq request = new PayReq();
		// Every field comes straight from the server response; one missing key throws before
		// sendReq, so no partial request is sent.
		try {
			request.appId = response.getString("appid");
			request.partnerId = response.getString("partnerid");
			request.prepayId = response.getString("prepayid");
			request.nonceStr = response.getString("noncestr");
			request.timeStamp = response.getString("timestamp");
			request.packageValue = response.getString("package");
			request.sign = response.getString("sign");
			request.extData = "app data"; // optional
			msgApi.sendReq(request);
		} catch (JSONException exception) {
			exception.printStackTrace();
		}
	}

	/*
         * 支付成功之后，跳转到订单页
         */

	public void paySuccessToOrderList() {
		// The current millis value is appended as a double, which prints in exponent form:
		// 1700000000123 becomes 1.700000000123E12. The value differs on each call, so each order
		// page URL is distinct.
		double timeSpace = System.currentTimeMillis();
		try {
			// The order page is loaded into the same WebView, replacing the supplier page, and
			// reads the user id from App.user.
			String headLoad =
				"http://203.0.113.10:8606"
					+ "/static/page/order.html?userId="
					+ App.user.getUserId()
					+ "&requsetMethod=appRequest&"
					+ "timeSpace="
					+ timeSpace;
			webView.loadUrl(headLoad);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
		// Each change of the hint updates isVisible and calls onVisible or onInvisible. Becoming
		// visible triggers lazyLoad and then getOrgId, which fetches or reuses merchant info and
		// reloads the start page.
		if (this.getUserVisibleHint()) {
			isVisible = true;
			onVisible();
		} else {
			isVisible = false;
			onInvisible();
		}
	}

	/**
	    * 当界面可见时的触发操作。
	    */
	protected void onVisible() {
		lazyLoad();
	}

	protected void onInvisible() {
	}

	protected void lazyLoad() {
		// Runs on every visible event; getOrgId skips the network call once bbi is set.
		getOrgId();
	}

}
