/*
 * Base screen for the app's activities: it registers each instance with AppManager and, starting
 * one second after creation and then every hundred seconds, refreshes two pieces of shared data.
 * Those are the courier list and the pending-order counts, both stored in static Contonts fields
 * for other screens. A Timer thread posts a message to a main-thread Handler, which fires both
 * HTTP requests; onDestroy cancels the timer and clears queued messages so no refresh starts after
 * the screen is gone. It also offers status-bar styling, title-bar button helpers and a runtime
 * permission request for API 23 and above.
 */
package com.bh.biz.activity;

import android.Manifest;
import android.annotation.TargetApi;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.bh.biz.App;
import com.bh.biz.R;
import com.bh.biz.domain.SendUser;
import com.bh.biz.net.BaseHttpClient;
import com.bh.biz.utils.AppManager;
import com.bh.biz.utils.Contonts;
import com.bh.biz.utils.GsonUtil;
import com.bh.biz.widget.WheelView.SystemBarTintManager;
import com.google.gson.reflect.TypeToken;
import com.gyf.barlibrary.ImmersionBar;
import com.gyf.barlibrary.OnKeyboardListener;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONObject;

public abstract class BaseActivity extends FragmentActivity implements OnClickListener  {
	
	/**
	 * Built by setColorStatu or setColorTitleBar; stays null if neither is called, which is why
	 * onDestroy checks it before destroying.
	 */
	private ImmersionBar immersionBar;
	/**
	 * One timer per activity instance, so every live subclass polls on its own schedule.
	 */
	private Timer mTimer;

	/**
	 * Resolved at run time, so it holds the concrete subclass's simple name rather than
	 * "BaseActivity".
	 */
	public final String TAG=this.getClass().getSimpleName();

	public  AppManager appManager =AppManager.getAppManager();
	/** 权限请求码 **/
	private final int  SDK_PERMISSION_REQUEST=127;
	/**
	 * Gets a line appended each time addPermission returns true.
	 */
	private String    permissionInfo;
	
	/**
	 * On KitKat and later, sets the translucent-status flag so content can draw under the status
	 * bar; the tint manager then paints the status and navigation bars with the title-bar
	 * drawable, and this tint step runs on every version.
	 */
	public void setTranslucentStatus() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            Window window = getWindow();
            WindowManager.LayoutParams winParams = window.getAttributes();
            winParams.flags |= WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
            window.setAttributes(winParams);
        }

        SystemBarTintManager tintManager = new SystemBarTintManager(this);
        tintManager.setStatusBarTintEnabled(true);
		tintManager.setNavigationBarTintEnabled(true);
		tintManager.setStatusBarTintResource(R.drawable.widget_titlebar_background);
	}

	/**设置状态栏颜色
	 * 亮色颜色加黑字，暗色颜色加白字**/
	public void setColorStatu(int colorid, boolean color, int keyboardEnable) {
		// The int parameter named keyboardEnable is a soft-input mode passed to keyboardMode,
		// while keyboard handling itself is always switched on; the builder is kept in the field
		// so onDestroy can release it.
		immersionBar = ImmersionBar.with(this);
		immersionBar.statusBarColor(colorid)
				.fitsSystemWindows(true)
				.statusBarDarkFont(color)
				.keyboardEnable(true)
				.keyboardMode(keyboardEnable)
				.setOnKeyboardListener(new OnKeyboardListener() {
					@Override
					public void onKeyboardChange(boolean isPopup, int keyboardHeight) {

					}
				})
				.navigationBarColor(R.color.black)
				.fullScreen(false)
				.init();
	}

	/**设置状态栏颜色
	 * 亮色颜色加黑字，暗色颜色加白字**/
	public void setColorTitleBar(int colorid, boolean color) {
		// Same as setColorStatu, but with a fixed mode that resizes the layout and keeps the
		// keyboard hidden at start; navigation bar colour and full-screen mode are left unchanged.
		immersionBar = ImmersionBar.with(this);
		immersionBar.statusBarColor(colorid)
				.fitsSystemWindows(true)
				.statusBarDarkFont(color)
				.keyboardEnable(true)
				.keyboardMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE | WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN)
				.setOnKeyboardListener(new OnKeyboardListener() {
					@Override
					public void onKeyboardChange(boolean isPopup, int keyboardHeight) {

					}
				})
				.init();
	}


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Registration happens before the timer starts, so the screen is known to AppManager by
		// the time any refresh runs.
		appManager.addActivity(this);
		mTimer = new Timer();
		setTimerTask();
	}

	/**定时器*/
	private void setTimerTask() {
		// First run after 1000 ms, then every 100000 ms with a fixed delay; run() executes on the
		// timer's background thread, so it only posts a message and leaves the network work to the
		// handler.
		mTimer.schedule(new TimerTask() {
			@Override
			public void run() {
				Message message = new Message();
				message.what = 1;
				doActionHandler.sendMessage(message);
			}
		}, 1 * 1000, 100 * 1000);
	}

	/**
	 * Created while the activity object is being constructed on the main thread, so handleMessage
	 * runs on the UI thread.
	 */
	private Handler doActionHandler = new Handler(){
		@Override
		public void handleMessage(Message message) {
			super.handleMessage(message);
			switch (message.what){
				// Code 1 is the only one setTimerTask sends; any other value is ignored.
				case 1:
					initSendUser();/**配送员**/
					initOrderNum();/**待处理订单数量**/
					break;
			}
		}
	};

	/**获取订单列表数量**/
	private void initOrderNum() {
		// Skips the request while no user is logged in or the merchant id is not positive, e.g. 0
		// before login.
		if ( App.user != null && App.getMerchantId() > 0) {
			com.loopj.android.http.RequestParams params = new com.loopj.android.http.RequestParams();
			params.put("merchant_id", "" + App.getMerchantId());
			BaseHttpClient.get(BaseActivity.this, "pad/order_list_count", params, new AsyncHttpResponseHandler() {
				@Override
				public void onSuccess(String arg0) {
					super.onSuccess(arg0);
					try {
						JSONObject json = new JSONObject(arg0);
						// optString returns an empty string for a missing key, so an absent count
						// overwrites the old value with "".
						Contonts.exception_count = json.optString("exception_count");
						Contonts.timeout_count = json.optString("timeout_count");
						Contonts.refund_count = json.optString("refund_count");
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			});
		}
	}


	/**初始化配送员**/
	private void initSendUser() {
		com.loopj.android.http.RequestParams params = new com.loopj.android.http.RequestParams();
		// Asks for up to 999 entries in one page so the whole courier list arrives in a single
		// response.
		params.put("page_size", "999");
		BaseHttpClient.get(BaseActivity.this, "public/location", params, new AsyncHttpResponseHandler() {
			@Override
			public void onSuccess(String arg0) {
				super.onSuccess(arg0);
				try {
					JSONObject json = new JSONObject(arg0);
					List<SendUser> l = GsonUtil.fromJson(
							json.optString("list"),
							new TypeToken<List<SendUser>>() {
							}.getType());
					// Replaces the shared list as a whole instead of merging into it.
					Contonts.senduserlist = l;
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
	}


	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Cancelling stops future ticks, and removing messages drops a tick that was already
		// posted, so neither request starts after destroy.
		mTimer.cancel();
		doActionHandler.removeCallbacksAndMessages(null);
		if(immersionBar!=null){
			immersionBar.destroy();
		}

	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	public void finish() {
		super.finish();
		appManager.finishActivity();
	}


	/**
	 * Set by setLeftBtn(String, OnClickListener) and read by the three-argument overload.
	 */
	TextView tv;
	/**
	 * Looks up title_back in the current content view, so setContentView must already have run and
	 * the layout must contain that id.
	 */
	public void setLeftBtn(String txt,OnClickListener onClickListener){
		tv=findViewById(R.id.title_back);
		tv.setText(txt);
		tv.setVisibility(View.VISIBLE);
		tv.setOnClickListener(onClickListener);
	}
	public void setLeftBtn(String text){
		TextView tv_is_title_back=findViewById(R.id.title_back);
		tv_is_title_back.setText(text);
		Drawable drawable = getResources().getDrawable(R.drawable.back);
		drawable.setBounds(0,0,10,10);
		tv_is_title_back.setCompoundDrawablesRelativeWithIntrinsicBounds(drawable,null,null,null);
		tv_is_title_back.setVisibility(View.VISIBLE);
		// This overload always closes the screen on click instead of taking a listener.
		tv_is_title_back.setOnClickListener(new OnClickListener() {
			@Override public void onClick(View v) {
				finish();
			}
		});
	}
	public void setRightBtn(String txt,OnClickListener onClickListener){
		TextView tv_select_tv=findViewById(R.id.title_select_tv);
		tv_select_tv.setText(txt);
		tv_select_tv.setVisibility(View.VISIBLE);
		tv_select_tv.setOnClickListener(onClickListener);
	}
	public void setRightBtn(int ico,OnClickListener onClickListener){
		ImageView tv_select_ico=findViewById(R.id.title_select);
		tv_select_ico.setImageResource(ico);
		tv_select_ico.setVisibility(View.VISIBLE);
		tv_select_ico.setOnClickListener(onClickListener);
	}
	/**
	 * Calls the two-argument overload first because that call assigns tv, which the next lines use
	 * to attach the icon.
	 */
	public void setLeftBtn(int ico ,String txt,OnClickListener onClickListener){
		setLeftBtn(txt,onClickListener);
		Drawable drawable = getResources().getDrawable(ico);
		tv.setCompoundDrawables(drawable,null,null,null);
	}
	public void setCenterBtn(String txt){
		TextView tv_center_title=findViewById(R.id.title_center);
		tv_center_title.setText(txt);
		tv_center_title.setVisibility(View.VISIBLE);
	}
	
	

	/**
	 * Subclasses set up their views here; CreditCardActivity, for example, calls it from onCreate
	 * after setContentView.
	 */
	public abstract void initView();
	
	@TargetApi(Build.VERSION_CODES.M)
	protected void getPersimmions() {
		if (Build.VERSION.SDK_INT >= 23) {
			ArrayList<String> permissions = new ArrayList<String>();
			//定位权限
			if (checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
				permissions.add(Manifest.permission.ACCESS_FINE_LOCATION);
			}
			if (checkSelfPermission(Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
				permissions.add(Manifest.permission.ACCESS_COARSE_LOCATION);
			}
			// 读写权限
			if (addPermission(permissions, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
				permissionInfo += "Manifest.permission.WRITE_EXTERNAL_STORAGE Deny \n";
			}
			// 读取电话状态权限
			if (addPermission(permissions, Manifest.permission.READ_PHONE_STATE)) {
				permissionInfo += "Manifest.permission.READ_PHONE_STATE Deny \n";
			}
			if (addPermission(permissions, Manifest.permission.CAMERA)) {
				permissionInfo += "Manifest.permission.CAMERA Deny \n";
			}
			if (addPermission(permissions, Manifest.permission.CALL_PHONE)) {
				permissionInfo += "Manifest.permission.CALL_PHONE Deny \n";
			}
			if (addPermission(permissions, Manifest.permission.VIBRATE)) {
				permissionInfo += "Manifest.permission.VIBRATE Deny \n";
			}
			if (addPermission(permissions, Manifest.permission.READ_PHONE_STATE)) {
				permissionInfo += "Manifest.permission.READ_PHONE_STATE Deny \n";
			}
			// With an empty list no request is made, so no system dialog appears.
			if (permissions.size() > 0) {
				requestPermissions(permissions.toArray(new String[permissions.size()]), SDK_PERMISSION_REQUEST);
			}
		}

	}

	@TargetApi(Build.VERSION_CODES.M)
	private boolean addPermission(ArrayList<String> permissionsList, String permission) {
		
		if (checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) { // 如果应用没有获得对应权限
			if (shouldShowRequestPermissionRationale(permission)) {
				return true;
			} else {
				permissionsList.add(permission);
				return false;
			}
		} else {
			return true;

		}

	}
	
}
