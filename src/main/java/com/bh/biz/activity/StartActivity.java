/*
 * Splash screen that decides where the app goes at launch. Until a stored flag records acceptance,
 * it shows a modal agreement dialog with two tappable links. Declining ends the process, and
 * accepting stores the flag. Once the agreement is accepted, App.init runs and saved credentials,
 * if both are present, are sent to the login endpoint. A successful login saves the returned user,
 * starts chat account creation on a worker thread and registers push. Every path except declining
 * ends in gotoMain, which opens MainActivity after a short delay and finishes this screen.
 */
package com.bh.biz.activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.Handler;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bh.biz.R;
import com.bh.biz.base.App;
import com.bh.biz.base.BaseActivity;
import com.bh.biz.bean.User;
import com.bh.biz.net.BaseClient;
import com.bh.biz.net.Response;
import com.bh.biz.utils.ChatUtil;
import com.bh.biz.utils.DensityUtil;
import com.bh.biz.utils.JsonUtil;
import com.bh.biz.utils.PreferencesUtil;
import com.bh.biz.utils.PushUtil;
import com.bh.biz.utils.Tool;
import com.bh.biz.utils.UserUtil;
import com.google.gson.reflect.TypeToken;
import com.lidroid.xutils.exception.HttpException;

import org.json.JSONObject;

/**
 * 开机画面
 */
public class StartActivity extends BaseActivity {

	@Override
	public int getContentViewId() {
		return R.layout.activity_start;
	}

	@Override
	public void initView() {
		try {
			setTransparentStatusBar(false);

			// Holds 1 once the user has accepted the agreement dialog; the default of 0 means the
			// dialog has never been accepted.
			int isReadAgreement = PreferencesUtil.getInstance().getIntValue("isReadAgreement" ,0) ;

			if(isReadAgreement == 1) {
				App.init() ;
				String username = UserUtil.getData(this, "username");
				String md5Passwrod = UserUtil.getData(this, "md5Passwrod");
				// Both the user name and the stored password value are needed to log in again; if
				// either is missing, leftover user data is cleared and main opens after 500 ms.
				if(TextUtils.isEmpty(username) || TextUtils.isEmpty(md5Passwrod) ) {
					UserUtil.clearUserData(this);
					gotoMain(500);
				} else {
					login(username,md5Passwrod);
				}
			} else {
				showAgreementDialog() ;
			}
		} catch (Exception e) {
			// Any exception during startup falls back to clearing user data and opening main, so
			// the splash screen does not stay on screen.
			UserUtil.clearUserData(this);
			gotoMain(500);
		}
	}

	/**
	 * 协议弹框
	 */
	private void showAgreementDialog(){

		try {
			DisplayMetrics display = this.getResources().getDisplayMetrics();
			final Dialog dialog = new Dialog(this, R.style.Dialog);
			View view = View.inflate(this, R.layout.dialog_agreement_layout, null);

			TextView tv_content_agreement = (TextView) view.findViewById(R.id.tv_content_agreement);
			TextView tv_cancel_agreement = (TextView) view.findViewById(R.id.tv_cancel_agreement);
			TextView tv_ok_agreement = (TextView) view.findViewById(R.id.tv_ok_agreement);

			String agreement = getResources().getString(R.string.agreement);
			SpannableStringBuilder builder = new SpannableStringBuilder();
			builder.append(agreement);
			ClickableSpan clickableSpanWebView1 = new ClickableSpan() {

				@Override
				public void onClick(View widget) {
					Tool.toWebActivity(StartActivity.this, "隐私政策", "https://api.shop.example/merchant_agreement.html");

				}

				// Draws the link in the agreement colour with no underline.
				public void updateDrawState(TextPaint ds) {
					super.updateDrawState(ds);
					ds.setColor(getResources().getColor(R.color.colorAgreement));
					ds.setUnderlineText(false);
				}
			};
			// indexOf locates the label, and the span runs from one character before it to one
			// after its four characters, e.g. a label at index 10 gives a span of 9 to 15. If the
			// label is missing, indexOf returns -1 and setSpan gets a negative start and throws,
			// so the outer catch sends the user to main.
			int userIndex1 = agreement.indexOf("隐私政策");
			builder.setSpan(clickableSpanWebView1, userIndex1 - 1, userIndex1 + 5, 0);

			ClickableSpan clickableSpanWebView2 = new ClickableSpan() {

				@Override
				public void onClick(View widget) {
					Tool.toWebActivity(StartActivity.this, "用户协议", "https://api.shop.example/user_agreement.html");

				}

				public void updateDrawState(TextPaint ds) {
					super.updateDrawState(ds);
					ds.setColor(getResources().getColor(R.color.colorAgreement));
					ds.setUnderlineText(false);
				}
			};
			int userIndex2 = agreement.indexOf("用户协议");
			// Same span rule as the first label: one character before through one character after.
			builder.setSpan(clickableSpanWebView2, userIndex2 - 1, userIndex2 + 5, 0);

			// LinkMovementMethod is what makes the ClickableSpans respond to taps; without it the
			// links are only coloured text.
			tv_content_agreement.setMovementMethod(LinkMovementMethod.getInstance());

			tv_content_agreement.setText(builder, TextView.BufferType.SPANNABLE);

			tv_cancel_agreement.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					dialog.dismiss();
					// Declining ends the whole process, so the app cannot be used without
					// accepting.
					System.exit(0) ;
				}
			});
			tv_ok_agreement.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					dialog.dismiss();
					// Mirrors the accepted branch of initView, except that main opens after 100
					// ms. It also stores the flag, so later launches skip this dialog.
					App.init() ;
					PreferencesUtil.getInstance().setIntValueAndCommit("isReadAgreement",1) ;
					String username = UserUtil.getData(StartActivity.this, "username");
					String md5Passwrod = UserUtil.getData(StartActivity.this, "md5Passwrod");
					if(TextUtils.isEmpty(username) || TextUtils.isEmpty(md5Passwrod) ) {
						UserUtil.clearUserData(StartActivity.this);
						gotoMain(100);
					} else {
						login(username,md5Passwrod);
					}
				}
			});
			// Back presses and outside taps cannot dismiss the dialog, so the user must press one
			// of the two buttons.
			dialog.setCanceledOnTouchOutside(false);
			dialog.setCancelable(false);
			// Width is 90% of the screen width, e.g. 1080 px gives 972 px; integer division drops
			// any fraction.
			ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams((display.widthPixels * 9) / 10, ViewGroup.LayoutParams.MATCH_PARENT);

			dialog.setContentView(view,lp);
			dialog.show();
		}catch (Exception e){
			UserUtil.clearUserData(this);
			gotoMain(500);
		}
	}

	/**
	 * 登录账号
	 */
	private void login(String username, final String pwdString) {
		// Sends the stored credentials together with fixed type and companyType values, the device
		// id and the model.
		final BaseClient.NetRequestParams map = BaseClient.NetRequestParams.getNetRequestParams();
		map.put("username", username);
		map.put("password", pwdString);
		map.put("type",1) ;
		map.put("companyType",1) ;
		map.put("equipment", DensityUtil.getAndroidId(this)) ;
		map.put("model", DensityUtil.getBrandAndModel()) ;
		BaseClient client = new BaseClient();
		String url = "http://203.0.113.10:8600/ci/wUserController.do?userLogin";
		if (client.httpRequest(this, url, map, new Response() {

			@Override
			public void onSuccess(Object t) {
				try {
					JSONObject json = new JSONObject(t.toString());

					// Only a true success flag followed by a parseable User counts as a login;
					// anything else clears the saved data.
					if (json.getBoolean("success")) {
						User user = JsonUtil.getRootObj((String) t,
								new TypeToken<User>() {
								});
						if (user != null) {
							// The response user is given the password value that was sent, before
							// it is saved.
							user.setMd5Passwrod(pwdString);
							loginHX("" + user.getUserId() , user.getMerchantName());
							/*
							 *保存数据
							 */
							UserUtil.saveUserData(StartActivity.this, user);
							PushUtil.pushRegister(StartActivity.this, "" + user.getUserId());
						}else{
							UserUtil.clearUserData(StartActivity.this);
						}
					} else {
						UserUtil.clearUserData(StartActivity.this);
					}
					// Main opens after 300 ms whether or not the login succeeded.
					gotoMain(300);

				} catch (Exception e) {
					e.printStackTrace();
					UserUtil.clearUserData(StartActivity.this);
					gotoMain(300);
				}
			}


			@Override
			public void onFailure(HttpException error, String msg) {
				UserUtil.clearUserData(StartActivity.this);
				gotoMain(300);
			}

		}) == null) {
			// A null return from httpRequest is handled like a failure.
			UserUtil.clearUserData(StartActivity.this);
			gotoMain(300);
		}
	}



	/**
	 * The delay is in milliseconds. The Handler is created on the calling thread, so callers must
	 * run on a thread with a Looper. finish() removes the splash screen, so pressing back from
	 * main does not return to it.
	 */
	private void gotoMain(long mill) {
		new Handler().postDelayed(new Runnable() {
			public void run() {
				Intent intent = new Intent(StartActivity.this, MainActivity.class);
				startActivity(intent);
				finish();
			}
		}, mill);
	}

	/**
	 * Runs ChatUtil.createAccount on a new thread so it does not block the UI thread; navigation
	 * does not wait for it to finish.
	 */
	private void loginHX(final String name, final String nick) {

		new Thread(new Runnable() {
			@Override
			public void run() {
				ChatUtil.createAccount(name, nick);
			}
		}).start();
	}
}
