/*
 * Shows a login QR code and waits until the code is bound, then signs in and opens the screen
 * chosen by the server's version code. If a user with a stored nickname is already cached in
 * App.user, the QR step is skipped and that nickname picks the screen. Otherwise the flow is:
 * onCreate calls GetEnCodeId, which stores the code in enStr and draws it. A Timer then ticks into
 * doActionHandler, which calls GetUser only once enStr is non-empty. When the code is bound,
 * GetUser stops the timer and calls Login, which sets App.user, opens the target screen and saves
 * the version code as the nickname for the next launch.
 */
package com.bh.biz.activity.sell;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import cn.jpush.android.api.JPushInterface;

import com.bh.biz.App;
import com.bh.biz.R;
import com.bh.biz.activity.BaseActivity;
import com.bh.biz.domain.User;
import com.bh.biz.utils.AppManager;
import com.bh.biz.utils.BaseClient;
import com.bh.biz.utils.CreateQRImage;
import com.bh.biz.utils.JsonUtil;
import com.bh.biz.utils.Response;
import com.google.gson.reflect.TypeToken;
import com.lidroid.xutils.exception.DbException;
import com.lidroid.xutils.exception.HttpException;

import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 扩展  二维码登录
 */
public class Min_EnCodeActivity extends BaseActivity {
	/**
	 * Filled from the default display at 159, then used both to stretch the root layout to full
	 * screen and to size the QR image.
	 */
	private DisplayMetrics dm;
	private Context context;
	private ImageView min_encode_close = null;
	private RelativeLayout min_encode_baserel = null;
	private ImageView min_encode_img = null;
	private BaseClient client;
	private String where = "";
	
	/**
	 * Code string returned by the server. It stays null until GetEnCodeId succeeds, and polling
	 * does nothing while it is null or empty.
	 */
	private String enStr;
	private String tdcode;
	private String no;
	/**
	 * Created only on the QR path, so it is still null when onCreate takes the cached-user branch.
	 * It is cancelled once GetUser sees a bound code, and again in onDestroy.
	 */
	private Timer mTimer;
	/**
	 * 定时线程 获取其他登陆用户
	 */
	private Handler doActionHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case 1:
				 if(enStr!=null&&!enStr.equals("")){
					 GetUser();
				 }
				break;
			}

		}
	};
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.min_encode);
		// 添加Activity到堆栈
		AppManager.getAppManager().addActivity(this);
		dm = new DisplayMetrics();
		context = this;
		client = new BaseClient();
		
		// A cached user with a nickname means this device was bound before. Login stores the
		// integer form of the version code, so the branches below test "1".."16" without leading
		// zeros. If no branch matches, the activity still finishes at 156 without opening another
		// screen.
		if(null != App.user && null !=App.user.getNickname()){
			//跳转不二维码了
			String  strop  = App.user.getNickname();
			Intent intent = new Intent();
			// Example: Login saved versionType "03" as "3", so a relaunch reaches this chain with
			// "3" and opens ShopCoolActivity.
			if (strop.equals("1")) {// 订单管理
				CloseEnStr();// 断开
				intent.setClass(context, Down_OrdersActivity.class);
				startActivity(intent);
			} else if (strop.equals("2")) {// 电视菜单
				CloseEnStr();// 断开
				intent.setClass(context, MenuTvActivity.class);
				startActivity(intent);
			} else if (strop.equals("3")) {//新电视菜单
				CloseEnStr();// 断开
				intent.setClass(context, ShopCoolActivity.class);
				startActivity(intent);
			}else if (strop.equals("4")) {// 排号机
				CloseEnStr();// 断开
				intent.setClass(context, ShopOutActivity.class);
				startActivity(intent);
			} else if (strop.equals("5")) {// 排号器
				CloseEnStr();// 断开
				intent.setClass(context, ShopOutsActivity.class);
				startActivity(intent);
			} else if (strop.equals("6")) {// 电视排号
				CloseEnStr();// 断开
				intent.setClass(context, ShopOutTvNumberActivity.class);
				startActivity(intent);
			}else if (strop.equals("7")) {// 电竞排号
				CloseEnStr();// 断开
				intent.setClass(context, ShopOutTvNumberPadActivity.class);
				startActivity(intent);
			}else if (strop.equals("8")) {// KTV排号
				CloseEnStr();// 断开
				intent.setClass(context, ShopTvNumsActivity.class);
				startActivity(intent);
			} else if (strop.equals("9")) {// 排队排号器
				CloseEnStr();// 断开
				intent.setClass(context, CoffeeNumActivity.class);
				// Codes 9 to 12 all open CoffeeNumActivity, and the "op" extra (0 to 3) tells them
				// apart. Codes 13 to 16 do the same for RestaurantMenutvActivity.
				intent.putExtra("op", 0);
				startActivity(intent);
			} else if (strop.equals("10")) {// 用号排队器
				CloseEnStr();// 断开
				intent.setClass(context, CoffeeNumActivity.class);
				intent.putExtra("op", 1);
				startActivity(intent);
			}else if (strop.equals("11")) {// 美发理发排号器（可并台）
				CloseEnStr();// 断开
				intent.setClass(context, CoffeeNumActivity.class);
				intent.putExtra("op", 2);
				startActivity(intent);
			}else if (strop.equals("12")) {// 美甲美容排号器（可并台）
				CloseEnStr();// 断开
				intent.setClass(context, CoffeeNumActivity.class);
				intent.putExtra("op", 3);
				startActivity(intent);
			}else if (strop.equals("13")) {// 电视菜单（11）
				CloseEnStr();// 断开
				intent.setClass(context, RestaurantMenutvActivity.class);
				intent.putExtra("op", 0);
				startActivity(intent);
			}else if (strop.equals("14")) {// 电视菜单（12）
				CloseEnStr();// 断开
				intent.setClass(context, RestaurantMenutvActivity.class);
				intent.putExtra("op", 1);
				startActivity(intent);
			}else if (strop.equals("15")) {// 电视菜单（13）
				CloseEnStr();// 断开
				intent.setClass(context, RestaurantMenutvActivity.class);
				intent.putExtra("op", 2);
				startActivity(intent);
			}else if (strop.equals("16")) {// 电视菜单（14）
				CloseEnStr();// 断开
				intent.setClass(context, RestaurantMenutvActivity.class);
				intent.putExtra("op", 3);
				startActivity(intent);
			}
			finish();
			// Returning here skips view setup and the polling timer.
			return;
		}
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		min_encode_baserel = (RelativeLayout) findViewById(R.id.min_encode_baserel);
		min_encode_baserel.getLayoutParams().width = dm.widthPixels;
		min_encode_baserel.getLayoutParams().height = dm.heightPixels;
		min_encode_close = (ImageView) findViewById(R.id.min_encode_close);
		min_encode_img = (ImageView) findViewById(R.id.min_encode_img);
		// Drawable alpha runs from 0 to 255, so 80 leaves the background mostly transparent.
		min_encode_baserel.getBackground().setAlpha(80);// 设置背景半透明
		min_encode_close.setOnClickListener(this);
		GetEnCodeId();
		mTimer = new Timer();
		setTimerTask();

	}
	
	/**
	 * 设置定时线程
	 */
	private void setTimerTask() {
		// The first tick comes after 1000 ms and then one every 2000 ms on the Timer's own thread.
		// The task only posts what=1, so that network calls and view work happen on the handler's
		// thread.
		mTimer.schedule(new TimerTask() {
			@Override
			public void run() {
				Message msg = new Message();
				msg.what = 1;
				doActionHandler.sendMessage(msg);
			}
		}, 1000, 2000);// 1s后启动任务，每2s执行一次
	}

	/**
	 * @Name  GetEnCodeId
	 * @Description 生成二维码
	 */
	private void GetEnCodeId() {
		BaseClient.NetRequestParams params = BaseClient.NetRequestParams.getNetRequestParams();
		client.httpRequest(this, "http://203.0.113.10:8600/ci/tvLoginController.do?generateCode", params,
			new Response() {
				@Override
				public void onSuccess(Object resp) {
					JSONObject json;
					try {
						json = new JSONObject(resp.toString());
						// optString gives "" when "obj" is missing, which keeps polling idle. The
						// QR square is 40% of the screen height; for example, a height of 1080 px
						// gives 432 x 432.
						String sid=json.optString("obj");
						enStr = sid;
						min_encode_img.setImageBitmap(CreateQRImage
								.createQRImage(sid,(int) (dm.heightPixels * 0.4),(int) (dm.heightPixels * 0.4)));
					} catch (JSONException e) {
						e.printStackTrace();
					}
					
				}

				// Failures are ignored with no retry, so the image stays empty and GetUser never
				// runs.
				@Override
				public void onFailure(HttpException e, String error) {

				}
			});
	}

	/*
	 * 接口层
	 * 
	 * @see com.bh.biz.activity.BaseActivity#initView()
	 */
	@Override
	public void initView() {

	}

	/**
	 * 初始化推送
	 */
	private void init() {
		JPushInterface.init(getApplicationContext());
	}

	@Override
	protected void onResume() {
		// JPush is told of resume and pause in step with the activity lifecycle.
		JPushInterface.onResume(context); // 推送
		super.onResume();
	}

	@Override
	protected void onPause() {
		JPushInterface.onPause(context); // 推送
		super.onPause();
	}

	@Override
	public void onClick(View view) {
		int id = view.getId();
		switch (id) {
		case R.id.min_encode_close://关闭
			finish();
			break;

		default:
			break;
		}
	}
	
	
	/**
	 * @Name  GetUser
	 * @Description 获取用户信息并登录
	 */
	private void GetUser() {
		BaseClient.NetRequestParams params = BaseClient.NetRequestParams.getNetRequestParams();
		// Sent on every tick. Until the code is bound the server reply has success false and
		// nothing happens, so the next tick asks again.
		params.put("id", enStr);
		client.httpRequest(this, "http://203.0.113.10:8600/ci/tvLoginController.do?getTvLogin", params,
			new Response() {
				@Override
				public void onSuccess(Object resp) {
					JSONObject json;
					try {
						String strs=resp.toString();
						json = new JSONObject(strs);
						if(json.optBoolean("success")){
							// attributes.versionType chooses the target screen, and obj.wuser
							// carries the username and password passed to Login.
							JSONObject jsonobj = new JSONObject(json.optString("attributes"));
							String strop = jsonobj.optString("versionType");
							JSONObject jsonobjs = new JSONObject(json.optString("obj"));
							jsonobjs.optString("id");
							JSONObject jsonsObj = new JSONObject(jsonobjs.optString("wuser"));
							//最后登陆
							mTimer.cancel(); //关闭手机端获取线程
							Login(jsonsObj.optString("username"),jsonsObj.optString("password"),strop);
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
					
				}

				@Override
				public void onFailure(HttpException e, String error) {

				}
			});
	}
	/**
	 * @Name Login
	 * @Description 登陆
	 * @param username 用户名
	 * @param password 密码
	 * @param strop 版本类型
	 */
	private void Login(final String username, final String password,final String strop) {
		BaseClient.NetRequestParams params = BaseClient.NetRequestParams.getNetRequestParams();
		params.put("username", username);
		params.put("password", password);
		// Every login request sends type 1 along with the credentials taken from the bound code.
		params.put("type", 1);
		client.httpRequest(this, "http://203.0.113.10:8600/ci/wUserController.do?userLogin", params, new Response() {
			@Override
			public void onSuccess(Object resp) {
				User data;
				try {
					data = JsonUtil.getRootObj(
							(String) resp,new TypeToken<User>() {});
					// A null result returns before App.user is set. Because the timer is already
					// cancelled, the QR screen then stays up with polling stopped.
					if (data == null) {
						return;
					}
					App.user = data;
					
					Intent intent = new Intent();
					// In this chain codes below 10 are zero-padded ("01".."09"), unlike the check
					// in onCreate.
					if (strop.equals("01")) {// 订单管理
						CloseEnStr();// 断开
						intent.setClass(context, Down_OrdersActivity.class);
						startActivity(intent);
					} else if (strop.equals("02")) {// 电视菜单
						CloseEnStr();// 断开
						intent.setClass(context, MenuTvActivity.class);
						startActivity(intent);
					} else if (strop.equals("03")) {//新电视菜单
						CloseEnStr();// 断开
						intent.setClass(context, ShopCoolActivity.class);
						startActivity(intent);
					}else if (strop.equals("04")) {// 排号机
						CloseEnStr();// 断开
						intent.setClass(context, ShopOutActivity.class);
						startActivity(intent);
					} else if (strop.equals("05")) {// 排号器
						CloseEnStr();// 断开
						intent.setClass(context, ShopOutsActivity.class);
						startActivity(intent);
					} else if (strop.equals("06")) {// 电视排号
						CloseEnStr();// 断开
						intent.setClass(context, ShopOutTvNumberActivity.class);
						startActivity(intent);
					}else if (strop.equals("07")) {// 电竞排号
						CloseEnStr();// 断开
						intent.setClass(context, ShopOutTvNumberPadActivity.class);
						startActivity(intent);
					}else if (strop.equals("08")) {// KTV排号
						CloseEnStr();// 断开
						intent.setClass(context, ShopTvNumsActivity.class);
						startActivity(intent);
					} else if (strop.equals("09")) {// 排队排号器
						CloseEnStr();// 断开
						intent.setClass(context, CoffeeNumActivity.class);
						intent.putExtra("op", 0);
						startActivity(intent);
					} else if (strop.equals("10")) {// 用号排队器
						CloseEnStr();// 断开
						intent.setClass(context, CoffeeNumActivity.class);
						intent.putExtra("op", 1);
						startActivity(intent);
					}else if (strop.equals("11")) {// 美发理发排号器（可并台）
						CloseEnStr();// 断开
						intent.setClass(context, CoffeeNumActivity.class);
						intent.putExtra("op", 2);
						startActivity(intent);
					}else if (strop.equals("12")) {// 美甲美容排号器（可并台）
						CloseEnStr();// 断开
						intent.setClass(context, CoffeeNumActivity.class);
						intent.putExtra("op", 3);
						startActivity(intent);
					}else if (strop.equals("13")) {// 电视菜单（11）
						CloseEnStr();// 断开
						intent.setClass(context, RestaurantMenutvActivity.class);
						intent.putExtra("op", 0);
						startActivity(intent);
					}else if (strop.equals("14")) {// 电视菜单（12）
						CloseEnStr();// 断开
						intent.setClass(context, RestaurantMenutvActivity.class);
						intent.putExtra("op", 1);
						startActivity(intent);
					}else if (strop.equals("15")) {// 电视菜单（13）
						CloseEnStr();// 断开
						intent.setClass(context, RestaurantMenutvActivity.class);
						intent.putExtra("op", 2);
						startActivity(intent);
					}else if (strop.equals("16")) {// 电视菜单（14）
						CloseEnStr();// 断开
						intent.setClass(context, RestaurantMenutvActivity.class);
						intent.putExtra("op", 3);
						startActivity(intent);
					}
					
					//保存到数据库
					data.setNickname(String.valueOf(Integer.parseInt(strop)));
					App.getDb().saveBindingId(data);
					
					// Finishes even when no branch matched, so the binding is still saved but no
					// screen follows.
					CloseEnStr();
				} catch (JSONException e) {
					e.printStackTrace();
				} catch (DbException e) {
					e.printStackTrace();
				}
			}

			@Override
			public void onFailure(HttpException e, String error) {

			}
		});
	}
	
	/**
	 * Ends this activity only. Each branch calls it before starting the target screen.
	 */
	private void CloseEnStr(){
		finish();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// The null check covers the cached-user path, which returns from onCreate before the timer
		// exists.
		if (mTimer != null) {
			mTimer.cancel();
		}
	}
	
}
