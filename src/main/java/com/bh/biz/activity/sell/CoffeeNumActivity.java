/*
 * Shows the dishes of one menu category split across three side-by-side lists and reloads them
 * from the server every minute. onCreate reads the category index op from the intent extras. If a
 * user is logged in, it starts a Timer whose background task posts message 1 to doActionHandler.
 * The handler runs on the main thread and calls getMenuList, whose success callback replaces
 * menuSelects and calls initData(op) to rebuild the three adapters. Without a logged-in user the
 * activity opens WorkActivity and finishes, so no timer is started; onDestroy stops the timer and
 * drops queued messages.
 */
package com.bh.biz.activity.sell;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;

import com.bh.biz.App;
import com.bh.biz.R;
import com.bh.biz.activity.AlertDialog;
import com.bh.biz.activity.BaseActivity;
import com.bh.biz.adapter.CoffeeNumAdapter;
import com.bh.biz.domain.MenuDetail;
import com.bh.biz.domain.MenuSelect;
import com.bh.biz.utils.AppManager;
import com.bh.biz.utils.BaseClient;
import com.bh.biz.utils.JsonUtil;
import com.bh.biz.utils.Response;
import com.bh.biz.utils.ViewUtil;
import com.bh.biz.activity.WorkActivity;
import com.google.gson.reflect.TypeToken;
import com.lidroid.xutils.exception.HttpException;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class CoffeeNumActivity extends BaseActivity {
	private Button btnmenu_name;
	private ListView lv_coffen_one;
	private ListView lv_coffen_two;
	private ListView lv_coffen_three;
	private CoffeeNumAdapter adapter1;
	private CoffeeNumAdapter adapter2;
	private CoffeeNumAdapter adapter3;
	/**
	 * Index into menuSelects of the category to show; it stays 0 when the intent carries no
	 * extras.
	 */
	private int op;

	private BaseClient client;
	private Timer mTimer;
	// 菜单分类列表
	private List<MenuSelect> menuSelects;

	@Override
	public void onCreate(Bundle bundle) {
		super.onCreate(bundle);
		setContentView(R.layout.coffeenum);
		client = new BaseClient();
		AppManager.getAppManager().addActivity(this);
		btnmenu_name = (Button) findViewById(R.id.btnmenu_name);
		lv_coffen_one = (ListView) findViewById(R.id.lv_coffen_one);
		lv_coffen_two = (ListView) findViewById(R.id.lv_coffen_two);
		lv_coffen_three = (ListView) findViewById(R.id.lv_coffen_three);
		menuSelects = new ArrayList<MenuSelect>();
		Bundle bn = getIntent().getExtras();
		if (null != bn) {
			op = bn.getInt("op");
		}
		if (App.user == null) {
			Intent intent = new Intent(this, WorkActivity.class);
			startActivity(intent);
			finish();
		} else {
			mTimer = new Timer();
			setTimerTask();
		}
	}

	@Override
	public void initView() {

	}

	@Override
	public void onClick(View v) {

	}

	// 每分钟刷新一次菜单
	private void setTimerTask() {
		// The first run is after 1 second, then every 60 seconds. The task runs on the Timer's own
		// thread, so it only posts a message and leaves the network call and view updates to the
		// handler.
		mTimer.schedule(new TimerTask() {
			@Override
			public void run() {
				Message msgMessage = new Message();
				msgMessage.what = 1;
				doActionHandler.sendMessage(msgMessage);
			}
		}, 1000, 1000 * 60);
	}

	/**
	 * This is built during construction on the main thread, so handleMessage runs there and may
	 * touch views.
	 */
	private Handler doActionHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case 1:
				getMenuList();
				break;
			default:
				break;
			}
		}
	};

	// 将所选分类的菜品按每列13个分到三列中
	private void initData(int number) {

		// Until the first successful load the list is empty, so the columns keep whatever adapters
		// they already had.
		if (menuSelects.isEmpty()) {
			return;
		}
		List<MenuDetail> detail1 = new ArrayList<MenuDetail>();
		List<MenuDetail> detail2 = new ArrayList<MenuDetail>();
		List<MenuDetail> detail3 = new ArrayList<MenuDetail>();
		// An out-of-range or null category still installs adapters, but all three lists are empty
		// and the button text is left unchanged.
		if (number < menuSelects.size() && menuSelects.get(number) != null) {
			btnmenu_name.setText(menuSelects.get(number).getTypeName());
			List<MenuDetail> details = menuSelects.get(number)
					.getMenuDetail();
			// For example, 30 dishes give columns of 13, 13 and 4, and 20 dishes give 13 and 7.
			// Anything past the 39th dish is not shown.
			if (details.size() > 13) {

				// In this branch the size is 14 to 26, so the loop bound is simply the size and
				// the third column stays empty.
				if (details.size() > 13 && details.size() <= 26) {

					for (int i = 0; i < (details.size() > 26 ? 26 : details
							.size()); i++) {
						if (i < 13) {
							detail1.add(details.get(i));
						} else {
							detail2.add(details.get(i));
						}
					}
				} else {
					for (int i = 0; i < (details.size() > 39 ? 39 : details
							.size()); i++) {
						if (i < 13) {
							detail1.add(details.get(i));
						} else if (i >= 13 && i < 26) {
							detail2.add(details.get(i));
						} else {
							detail3.add(details.get(i));
						}
					}
				}
			} else {
				detail1.addAll(details);
			}
		}
		// Fresh adapters are made on every refresh, and each ListView's height is then recomputed
		// from its rows.
		adapter1 = new CoffeeNumAdapter(this, detail1);
		adapter2 = new CoffeeNumAdapter(this, detail2);
		adapter3 = new CoffeeNumAdapter(this, detail3);
		lv_coffen_one.setAdapter(adapter1);
		lv_coffen_two.setAdapter(adapter2);
		lv_coffen_three.setAdapter(adapter3);
		ViewUtil.setListViewHeightBasedOnChildren(lv_coffen_one);
		ViewUtil.setListViewHeightBasedOnChildren(lv_coffen_two);
		ViewUtil.setListViewHeightBasedOnChildren(lv_coffen_three);

	}

	/**
	 * 初始化菜单
	 */
	private void getMenuList() {
		BaseClient.NetRequestParams params = BaseClient.NetRequestParams.getNetRequestParams();
		params.put("merchant_id", App.getMerchantId());
		client.httpRequest(this,
				"http://203.0.113.10:8600/ci/menuController.do?getMenuList", params,
				new Response() {
					@Override
					public void onSuccess(Object obj) {
						try {
							// A parse failure is printed and leaves the previous menuSelects and
							// columns as they were.
							menuSelects = JsonUtil.getCustomObj(
									obj.toString(),
									new TypeToken<List<MenuSelect>>() {
									});
							initData(op);
						} catch (Exception e) {
							e.printStackTrace();
						}
					}

					// Failures are ignored, and the next timer tick tries again.
					@Override
					public void onFailure(HttpException error, String msg) {

					}
				});
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Opens the logout confirmation with request code 10202; the event is still passed on to
		// the base handling afterwards.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			Intent intentContact = new Intent(this, AlertDialog.class);
			intentContact.putExtra("msg", "您确定要退出该账号吗？");
			intentContact.putExtra("isOutTouchExits", false);
			intentContact.putExtra("cancel", true);
			startActivityForResult(intentContact, 10202);
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onDestroy() {
		// The timer is cancelled first so it posts nothing new; then queued refresh messages are
		// removed.
		if (mTimer != null) {
			mTimer.cancel();
			mTimer = null;
		}
		doActionHandler.removeMessages(1);
		super.onDestroy();
	}
}
