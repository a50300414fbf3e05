/*
 * Shows the menu returned for App.getMerchantId() on a fixed grid of five category buttons. The
 * first four slots have up to five name and price rows each, and the fifth has up to thirteen.
 * onCreate binds every view, hides them all through clearView and fetches once with getMenuList. A
 * Timer then posts message 1 to a main-thread Handler every minute, and the Handler clears the
 * grid and fetches again, so each refresh rebuilds the screen from the latest response. Back
 * starts AlertDialog for a result and the activity finishes only on RESULT_OK; onDestroy stops the
 * timer and drops any queued refresh.
 */
package com.bh.biz.activity.sell;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.bh.biz.App;
import com.bh.biz.R;
import com.bh.biz.activity.AlertDialog;
import com.bh.biz.activity.BaseActivity;
import com.bh.biz.domain.MenuSelect;
import com.bh.biz.utils.AppManager;
import com.bh.biz.utils.BaseClient;
import com.bh.biz.utils.JsonUtil;
import com.bh.biz.utils.Response;
import com.bh.biz.activity.WorkActivity;
import com.google.gson.reflect.TypeToken;
import com.lidroid.xutils.exception.HttpException;

import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class MenuTvActivity extends BaseActivity {
	/**
	 * Created in onCreate only after the App.user check passes, so it stays null when the activity
	 * redirects early; onDestroy relies on that null check.
	 */
	private Timer mTimer;
	/**
	 * One button per category slot; getMenuList shows the first five categories on these in list
	 * order and sets each button's text to that category's type name.
	 */
	private Button btnmenu01;
	private Button btnmenu02;
	private Button btnmenu03;
	private Button btnmenu04;
	private Button btnmenu05;
	/**
	 * Rows for the first category slot: row n is filled from the item at index n-1 of that
	 * category's detail list. The 02, 03 and 04 groups below follow the same pattern for the
	 * categories at index 1, 2 and 3.
	 */
	private TextView lblmenun_name011;
	private TextView lblmenun_name012;
	private TextView lblmenun_name013;
	private TextView lblmenun_name014;
	private TextView lblmenun_name015;
	private TextView lblmenun_price011;
	private TextView lblmenun_price012;
	private TextView lblmenun_price013;
	private TextView lblmenun_price014;
	private TextView lblmenun_price015;
	private TextView lblmenun_name021;
	private TextView lblmenun_name022;
	private TextView lblmenun_name023;
	private TextView lblmenun_name024;
	private TextView lblmenun_name025;
	private TextView lblmenun_price021;
	private TextView lblmenun_price022;
	private TextView lblmenun_price023;
	private TextView lblmenun_price024;
	private TextView lblmenun_price025;
	private TextView lblmenun_name031;
	private TextView lblmenun_name032;
	private TextView lblmenun_name033;
	private TextView lblmenun_name034;
	private TextView lblmenun_name035;
	private TextView lblmenun_price031;
	private TextView lblmenun_price032;
	private TextView lblmenun_price033;
	private TextView lblmenun_price034;
	private TextView lblmenun_price035;
	private TextView lblmenun_name041;
	private TextView lblmenun_name042;
	private TextView lblmenun_name043;
	private TextView lblmenun_name044;
	private TextView lblmenun_name045;
	private TextView lblmenun_price041;
	private TextView lblmenun_price042;
	private TextView lblmenun_price043;
	private TextView lblmenun_price044;
	private TextView lblmenun_price045;
	/**
	 * Rows for the fifth category slot, which takes up to thirteen items. The digits after 05 give
	 * the row, so lblmenun_name0510 is bound from index 9 and lblmenun_name0513 from index 12;
	 * declaration order here does not follow row order.
	 */
	private TextView lblmenun_name051;
	private TextView lblmenun_name0510;
	private TextView lblmenun_name0511;
	private TextView lblmenun_name0512;
	private TextView lblmenun_name0513;
	private TextView lblmenun_name052;
	private TextView lblmenun_name053;
	private TextView lblmenun_name054;
	private TextView lblmenun_name055;
	private TextView lblmenun_name056;
	private TextView lblmenun_name057;
	private TextView lblmenun_name058;
	private TextView lblmenun_name059;
	private TextView lblmenun_price051;
	private TextView lblmenun_price0510;
	private TextView lblmenun_price0511;
	private TextView lblmenun_price0512;
	private TextView lblmenun_price0513;
	private TextView lblmenun_price052;
	private TextView lblmenun_price053;
	private TextView lblmenun_price054;
	private TextView lblmenun_price055;
	private TextView lblmenun_price056;
	private TextView lblmenun_price057;
	private TextView lblmenun_price058;
	private TextView lblmenun_price059;
	/**
	 * Made once in onCreate and reused for every request, including those triggered by the timer.
	 */
	private BaseClient client;
	/**
	 * Replaced with a freshly parsed list on each successful response; it is read only inside the
	 * success callback that assigns it.
	 */
	private List<MenuSelect> menuSelects;
	/**
	 * Built as a field initializer while the activity is created, so it uses the main thread's
	 * looper and handleMessage runs there. This lets the timer thread trigger view changes without
	 * touching views itself.
	 */
	private Handler doActionHandler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			// 定时刷新菜单

			switch (msg.what) {
			// 1 is the only code sent, by the timer task; any other value matches no case and does
			// nothing.
			case 1:

				// Hiding everything first means rows from an earlier, longer menu do not linger,
				// but the grid is blank while the request is in flight and stays blank if it
				// fails.
				clearView();
				getMenuList();

				break;

			}

		}

	};

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must run before the findViewById calls below, since those IDs are looked up in this
		// layout.
		setContentView(R.layout.menutv);

		// Registration happens before the user check, so it also takes place when the activity
		// finishes straight away.
		AppManager.getAppManager().addActivity(this);
		// When App.user is null the activity opens WorkActivity and finishes. Returning here skips
		// the view lookups, the timer and the request, so mTimer stays null.
		if (App.user == null) {
			startActivity(new Intent(this, WorkActivity.class));
			finish();
			return;
		}
		client = new BaseClient();
		// Each lookup pairs a field with the same-named ID; clearView and the binding loop
		// dereference all of them, so an ID absent from the layout leaves a null field that fails
		// there.
		btnmenu01 = (Button) findViewById(R.id.btnmenu01);
		btnmenu02 = (Button) findViewById(R.id.btnmenu02);
		btnmenu03 = (Button) findViewById(R.id.btnmenu03);
		btnmenu04 = (Button) findViewById(R.id.btnmenu04);
		btnmenu05 = (Button) findViewById(R.id.btnmenu05);
		lblmenun_name011 = (TextView) findViewById(R.id.lblmenun_name011);
		lblmenun_name012 = (TextView) findViewById(R.id.lblmenun_name012);
		lblmenun_name013 = (TextView) findViewById(R.id.lblmenun_name013);
		lblmenun_name014 = (TextView) findViewById(R.id.lblmenun_name014);
		lblmenun_name015 = (TextView) findViewById(R.id.lblmenun_name015);
		lblmenun_price011 = (TextView) findViewById(R.id.lblmenun_price011);
		lblmenun_price012 = (TextView) findViewById(R.id.lblmenun_price012);
		lblmenun_price013 = (TextView) findViewById(R.id.lblmenun_price013);
		lblmenun_price014 = (TextView) findViewById(R.id.lblmenun_price014);
		lblmenun_price015 = (TextView) findViewById(R.id.lblmenun_price015);
		lblmenun_name021 = (TextView) findViewById(R.id.lblmenun_name021);
		lblmenun_name022 = (TextView) findViewById(R.id.lblmenun_name022);
		lblmenun_name023 = (TextView) findViewById(R.id.lblmenun_name023);
		lblmenun_name024 = (TextView) findViewById(R.id.lblmenun_name024);
		lblmenun_name025 = (TextView) findViewById(R.id.lblmenun_name025);
		lblmenun_price021 = (TextView) findViewById(R.id.lblmenun_price021);
		lblmenun_price022 = (TextView) findViewById(R.id.lblmenun_price022);
		lblmenun_price023 = (TextView) findViewById(R.id.lblmenun_price023);
		lblmenun_price024 = (TextView) findViewById(R.id.lblmenun_price024);
		lblmenun_price025 = (TextView) findViewById(R.id.lblmenun_price025);
		lblmenun_name031 = (TextView) findViewById(R.id.lblmenun_name031);
		lblmenun_name032 = (TextView) findViewById(R.id.lblmenun_name032);
		lblmenun_name033 = (TextView) findViewById(R.id.lblmenun_name033);
		lblmenun_name034 = (TextView) findViewById(R.id.lblmenun_name034);
		lblmenun_name035 = (TextView) findViewById(R.id.lblmenun_name035);
		lblmenun_price031 = (TextView) findViewById(R.id.lblmenun_price031);
		lblmenun_price032 = (TextView) findViewById(R.id.lblmenun_price032);
		lblmenun_price033 = (TextView) findViewById(R.id.lblmenun_price033);
		lblmenun_price034 = (TextView) findViewById(R.id.lblmenun_price034);
		lblmenun_price035 = (TextView) findViewById(R.id.lblmenun_price035);
		lblmenun_name041 = (TextView) findViewById(R.id.lblmenun_name041);
		lblmenun_name042 = (TextView) findViewById(R.id.lblmenun_name042);
		lblmenun_name043 = (TextView) findViewById(R.id.lblmenun_name043);
		lblmenun_name044 = (TextView) findViewById(R.id.lblmenun_name044);
		lblmenun_name045 = (TextView) findViewById(R.id.lblmenun_name045);
		lblmenun_price041 = (TextView) findViewById(R.id.lblmenun_price041);
		lblmenun_price042 = (TextView) findViewById(R.id.lblmenun_price042);
		lblmenun_price043 = (TextView) findViewById(R.id.lblmenun_price043);
		lblmenun_price044 = (TextView) findViewById(R.id.lblmenun_price044);
		lblmenun_price045 = (TextView) findViewById(R.id.lblmenun_price045);
		lblmenun_name051 = (TextView) findViewById(R.id.lblmenun_name051);
		lblmenun_name052 = (TextView) findViewById(R.id.lblmenun_name052);
		lblmenun_name053 = (TextView) findViewById(R.id.lblmenun_name053);
		lblmenun_name054 = (TextView) findViewById(R.id.lblmenun_name054);
		lblmenun_name055 = (TextView) findViewById(R.id.lblmenun_name055);
		lblmenun_price051 = (TextView) findViewById(R.id.lblmenun_price051);
		lblmenun_price052 = (TextView) findViewById(R.id.lblmenun_price052);
		lblmenun_price053 = (TextView) findViewById(R.id.lblmenun_price053);
		lblmenun_price054 = (TextView) findViewById(R.id.lblmenun_price054);
		lblmenun_price055 = (TextView) findViewById(R.id.lblmenun_price055);
		lblmenun_name056 = (TextView) findViewById(R.id.lblmenun_name056);
		lblmenun_name057 = (TextView) findViewById(R.id.lblmenun_name057);
		lblmenun_name058 = (TextView) findViewById(R.id.lblmenun_name058);
		lblmenun_name059 = (TextView) findViewById(R.id.lblmenun_name059);
		lblmenun_name0510 = (TextView) findViewById(R.id.lblmenun_name0510);
		lblmenun_price056 = (TextView) findViewById(R.id.lblmenun_price056);
		lblmenun_price057 = (TextView) findViewById(R.id.lblmenun_price057);
		lblmenun_price058 = (TextView) findViewById(R.id.lblmenun_price058);
		lblmenun_price059 = (TextView) findViewById(R.id.lblmenun_price059);
		lblmenun_price0510 = (TextView) findViewById(R.id.lblmenun_price0510);
		lblmenun_name0511 = (TextView) findViewById(R.id.lblmenun_name0511);
		lblmenun_name0512 = (TextView) findViewById(R.id.lblmenun_name0512);
		lblmenun_name0513 = (TextView) findViewById(R.id.lblmenun_name0513);
		lblmenun_price0511 = (TextView) findViewById(R.id.lblmenun_price0511);
		lblmenun_price0512 = (TextView) findViewById(R.id.lblmenun_price0512);
		lblmenun_price0513 = (TextView) findViewById(R.id.lblmenun_price0513);
		// Start from an all-hidden grid so only rows the response fills become visible.
		clearView();
		mTimer = new Timer();
		// The first tick fires one second after scheduling, so a second fetch follows closely
		// behind the immediate one on the next line.
		setTimerTask();
		// Immediate fetch so the menu appears without waiting for the timer.
		getMenuList();
	}

	/**
	 * Empty; all view setup is done inline in onCreate.
	 */
	@Override
	public void initView() {

	}

	/**
	 * Empty, so any click routed to this activity has no effect.
	 */
	@Override
	public void onClick(View v) {

	}

	/**
	 * mTimer runs tasks on its own thread, which must not touch views, so the task only posts
	 * message 1 and leaves the refresh to doActionHandler. The delay is 1000 ms and the period is
	 * 1000 * 60 = 60000 ms. Timer.schedule with a period is fixed-delay, so ticks land near 1 s,
	 * 61 s and 121 s and drift later if a run is late. Call it once, after mTimer exists.
	 */
	private void setTimerTask() {
		mTimer.schedule(new TimerTask() {
			@Override
			public void run() {
				// A new Message each tick; its what value must match case 1 in doActionHandler and
				// the removeMessages(1) call in onDestroy.
				Message msg = new Message();
				msg.what = 1;
				doActionHandler.sendMessage(msg);
			}
		}, 1000, 1000 * 60);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back does not close the screen directly; it opens AlertDialog and waits for its result.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// The three extras are read by AlertDialog, so their keys must match what it expects.
			Intent intent = new Intent(this, AlertDialog.class);
			intent.putExtra("msg", "您确定要退出该账号吗？");
			intent.putExtra("isOutTouchExits", false);
			intent.putExtra("cancel", true);
			// Request code 10202 links this call to the check in onActivityResult, so the two
			// values must stay equal. Returning true consumes the key, so the default back
			// handling, which would finish the activity, does not run.
			startActivityForResult(intent, 10202);
			return true;
		}
		// Every other key is passed to super, which applies the platform's default handling.
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only a RESULT_OK answer closes the screen; a cancel or any other result code leaves it
		// running and refreshing.
		if (requestCode == 10202 && resultCode == RESULT_OK) {
			// Finishing leads to onDestroy, which stops the timer.
			finish();
		}
	}

	@Override
	public void onDestroy() {
		// mTimer is null when onCreate redirected because App.user was null.
		if (mTimer != null) {
			// Stops future ticks. A tick already under way can still queue message 1, which the
			// next line removes.
			mTimer.cancel();
		}
		// Drops refreshes already queued so clearView and getMenuList are not started on a
		// destroyed activity.
		doActionHandler.removeMessages(1);
		// Cleanup runs before super.onDestroy so nothing is left scheduled once the base class
		// tears down.
		super.onDestroy();
	}

	/**
	 * Resets the grid before each fill. The first block sets every button and row to GONE. The
	 * binding loop makes a row visible only while setting its text, so hidden rows never show
	 * stale values.
	 */
	private void clearView() {

		btnmenu01.setVisibility(View.GONE);
		btnmenu02.setVisibility(View.GONE);
		btnmenu03.setVisibility(View.GONE);
		btnmenu04.setVisibility(View.GONE);
		btnmenu05.setVisibility(View.GONE);
		lblmenun_name011.setVisibility(View.GONE);
		lblmenun_name012.setVisibility(View.GONE);
		lblmenun_name013.setVisibility(View.GONE);
		lblmenun_name014.setVisibility(View.GONE);
		lblmenun_name015.setVisibility(View.GONE);
		lblmenun_price011.setVisibility(View.GONE);
		lblmenun_price012.setVisibility(View.GONE);
		lblmenun_price013.setVisibility(View.GONE);
		lblmenun_price014.setVisibility(View.GONE);
		lblmenun_price015.setVisibility(View.GONE);
		lblmenun_name021.setVisibility(View.GONE);
		lblmenun_name022.setVisibility(View.GONE);
		lblmenun_name023.setVisibility(View.GONE);
		lblmenun_name024.setVisibility(View.GONE);
		lblmenun_name025.setVisibility(View.GONE);
		lblmenun_price021.setVisibility(View.GONE);
		lblmenun_price022.setVisibility(View.GONE);
		lblmenun_price023.setVisibility(View.GONE);
		lblmenun_price024.setVisibility(View.GONE);
		lblmenun_price025.setVisibility(View.GONE);
		lblmenun_name031.setVisibility(View.GONE);
		lblmenun_name032.setVisibility(View.GONE);
		lblmenun_name033.setVisibility(View.GONE);
		lblmenun_name034.setVisibility(View.GONE);
		lblmenun_name035.setVisibility(View.GONE);
		lblmenun_price031.setVisibility(View.GONE);
		lblmenun_price032.setVisibility(View.GONE);
		lblmenun_price033.setVisibility(View.GONE);
		lblmenun_price034.setVisibility(View.GONE);
		lblmenun_price035.setVisibility(View.GONE);
		lblmenun_name041.setVisibility(View.GONE);
		lblmenun_name042.setVisibility(View.GONE);
		lblmenun_name043.setVisibility(View.GONE);
		lblmenun_name044.setVisibility(View.GONE);
		lblmenun_name045.setVisibility(View.GONE);
		lblmenun_price041.setVisibility(View.GONE);
		lblmenun_price042.setVisibility(View.GONE);
		lblmenun_price043.setVisibility(View.GONE);
		lblmenun_price044.setVisibility(View.GONE);
		lblmenun_price045.setVisibility(View.GONE);
		lblmenun_name051.setVisibility(View.GONE);
		lblmenun_name052.setVisibility(View.GONE);
		lblmenun_name053.setVisibility(View.GONE);
		lblmenun_name054.setVisibility(View.GONE);
		lblmenun_name055.setVisibility(View.GONE);
		lblmenun_price051.setVisibility(View.GONE);
		lblmenun_price052.setVisibility(View.GONE);
		lblmenun_price053.setVisibility(View.GONE);
		lblmenun_price054.setVisibility(View.GONE);
		lblmenun_price055.setVisibility(View.GONE);
		lblmenun_name056.setVisibility(View.GONE);
		lblmenun_name057.setVisibility(View.GONE);
		lblmenun_name058.setVisibility(View.GONE);
		lblmenun_name059.setVisibility(View.GONE);
		lblmenun_name0510.setVisibility(View.GONE);
		lblmenun_price056.setVisibility(View.GONE);
		lblmenun_price057.setVisibility(View.GONE);
		lblmenun_price058.setVisibility(View.GONE);
		lblmenun_price059.setVisibility(View.GONE);
		lblmenun_price0510.setVisibility(View.GONE);
		lblmenun_name0511.setVisibility(View.GONE);
		lblmenun_name0512.setVisibility(View.GONE);
		lblmenun_name0513.setVisibility(View.GONE);
		lblmenun_price0511.setVisibility(View.GONE);
		lblmenun_price0512.setVisibility(View.GONE);
		lblmenun_price0513.setVisibility(View.GONE);

		// The second block hides the rows of slots one to four again. It then empties the text of
		// the fifth slot's thirteen rows, which stay hidden from the first block.
		lblmenun_name011.setVisibility(View.GONE);
		lblmenun_name012.setVisibility(View.GONE);
		lblmenun_name013.setVisibility(View.GONE);
		lblmenun_name014.setVisibility(View.GONE);
		lblmenun_name015.setVisibility(View.GONE);
		lblmenun_price011.setVisibility(View.GONE);
		lblmenun_price012.setVisibility(View.GONE);
		lblmenun_price013.setVisibility(View.GONE);
		lblmenun_price014.setVisibility(View.GONE);
		lblmenun_price015.setVisibility(View.GONE);
		lblmenun_name021.setVisibility(View.GONE);
		lblmenun_name022.setVisibility(View.GONE);
		lblmenun_name023.setVisibility(View.GONE);
		lblmenun_name024.setVisibility(View.GONE);
		lblmenun_name025.setVisibility(View.GONE);
		lblmenun_price021.setVisibility(View.GONE);
		lblmenun_price022.setVisibility(View.GONE);
		lblmenun_price023.setVisibility(View.GONE);
		lblmenun_price024.setVisibility(View.GONE);
		lblmenun_price025.setVisibility(View.GONE);
		lblmenun_name031.setVisibility(View.GONE);
		lblmenun_name032.setVisibility(View.GONE);
		lblmenun_name033.setVisibility(View.GONE);
		lblmenun_name034.setVisibility(View.GONE);
		lblmenun_name035.setVisibility(View.GONE);
		lblmenun_price031.setVisibility(View.GONE);
		lblmenun_price032.setVisibility(View.GONE);
		lblmenun_price033.setVisibility(View.GONE);
		lblmenun_price034.setVisibility(View.GONE);
		lblmenun_price035.setVisibility(View.GONE);
		lblmenun_name041.setVisibility(View.GONE);
		lblmenun_name042.setVisibility(View.GONE);
		lblmenun_name043.setVisibility(View.GONE);
		lblmenun_name044.setVisibility(View.GONE);
		lblmenun_name045.setVisibility(View.GONE);
		lblmenun_price041.setVisibility(View.GONE);
		lblmenun_price042.setVisibility(View.GONE);
		lblmenun_price043.setVisibility(View.GONE);
		lblmenun_price044.setVisibility(View.GONE);
		lblmenun_price045.setVisibility(View.GONE);
		lblmenun_name051.setText("");
		lblmenun_name052.setText("");
		lblmenun_name053.setText("");
		lblmenun_name054.setText("");
		lblmenun_name055.setText("");
		lblmenun_price051.setText("");
		lblmenun_price052.setText("");
		lblmenun_price053.setText("");
		lblmenun_price054.setText("");
		lblmenun_price055.setText("");
		lblmenun_name056.setText("");
		lblmenun_name057.setText("");
		lblmenun_name058.setText("");
		lblmenun_name059.setText("");
		lblmenun_name0510.setText("");
		lblmenun_price056.setText("");
		lblmenun_price057.setText("");
		lblmenun_price058.setText("");
		lblmenun_price059.setText("");
		lblmenun_price0510.setText("");
		lblmenun_name0511.setText("");
		lblmenun_name0512.setText("");
		lblmenun_name0513.setText("");
		lblmenun_price0511.setText("");
		lblmenun_price0512.setText("");
		lblmenun_price0513.setText("");
	}

	/**
	 * 获取菜单
	 */
	private void getMenuList() {
		// Parameters for the menu request; the only one set is merchant_id.
		BaseClient.NetRequestParams params = BaseClient.NetRequestParams.getNetRequestParams();
		params.put("merchant_id", App.getMerchantId());
		// Sends the menu request with this activity as context; the Response callback below
		// receives the result, and onSuccess turns its string form into the category list.
		client.httpRequest(MenuTvActivity.this, "http://203.0.113.10:8600/ci/menuController.do?getMenuList", params, new Response() {

			@Override
			public void onSuccess(Object o) {
				// Parsing and binding share one try, so any exception, such as from a null list,
				// stops binding at that point. Rows bound before it stay visible and later ones
				// stay hidden from clearView.
				try {
					// The anonymous TypeToken subclass captures the full generic type
					// List<MenuSelect>, which a plain class literal cannot express, so elements
					// come back as MenuSelect objects.
					menuSelects = JsonUtil.getCustomObj(o.toString(), new TypeToken<List<MenuSelect>>() {
					});
					// The ternary works as min(size, 5). A list of seven categories binds indexes
					// 0 to 4 and drops the rest; a list of three leaves btnmenu04 and btnmenu05
					// hidden.
					for (int index = 0; index < (menuSelects.size() > 5 ? 5 : menuSelects.size()); index++) {// 一级（种类）
						// Each index maps to a fixed button and row group. Views are not created
						// dynamically, so adding a slot means adding fields, lookups, clearView
						// lines and a branch here.
						if (index == 0) {
							btnmenu01.setVisibility(View.VISIBLE);
							btnmenu01.setText(menuSelects.get(index).getTypeName());
							// A category with no items still shows its button, but continue skips
							// its rows, so they stay hidden.
							if (menuSelects.get(index).getMenuDetail().isEmpty()) {
								continue;
							}
							// Items are capped at five for this slot: with eight items, index01
							// runs 0 to 4 and items 5 to 7 are not shown.
							for (int index01 = 0; index01 < (menuSelects.get(index).getMenuDetail().size() > 5 ? 5
									: menuSelects.get(index).getMenuDetail().size()); index01++) {// 二级（菜单）
								// Visibility and text are set together for each row, so a visible
								// row always shows the current response; the price is turned into
								// text by concatenating it with an empty string.
								if (index01 == 0) {
									lblmenun_name011.setVisibility(View.VISIBLE);
									lblmenun_price011.setVisibility(View.VISIBLE);
									lblmenun_name011.setText(menuSelects.get(index).getMenuDetail().get(index01).getName());
									lblmenun_price011.setText(menuSelects.get(index).getMenuDetail().get(index01).getPrice() + "");
								} else if (index01 == 1) {
									lblmenun_name012.setVisibility(View.VISIBLE);
									lblmenun_price012.setVisibility(View.VISIBLE);
									lblmenun_name012.setText(menuSelects.get(index).getMenuDetail().get(index01).getName());
									lblmenun_price012.setText(menuSelects.get(index).getMenuDetail().get(index01).getPrice() + "");
								} else if (index01 == 2) {
									lblmenun_name013.setVisibility(View.VISIBLE);
									lblmenun_price013.setVisibility(View.VISIBLE);
									lblmenun_name013.setText(menuSelects.get(index).getMenuDetail().get(index01).getName());
									lblmenun_price013.setText(menuSelects.get(index).getMenuDetail().get(index01).getPrice() + "");
								} else if (index01 == 3) {
									lblmenun_name014.setVisibility(View.VISIBLE);
									lblmenun_price014.setVisibility(View.VISIBLE);
									lblmenun_name014.setText(menuSelects.get(index).getMenuDetail().get(index01).getName());
									lblmenun_price014.setText(menuSelects.get(index).getMenuDetail().get(index01).getPrice() + "");
								} else if (index01 == 4) {
									lblmenun_name015.setVisibility(View.VISIBLE);
									lblmenun_price015.setVisibility(View.VISIBLE);
									lblmenun_name015.setText(menuSelects.get(index).getMenuDetail().get(index01).getName());
									lblmenun_price015.setText(menuSelects.get(index).getMenuDetail().get(index01).getPrice() + "");
								}
							}
						} else if (index == 1) {
							// Second category: btnmenu02 and the 02 rows, with the same empty
							// check and five-item cap.
							btnmenu02.setVisibility(View.VISIBLE);
							btnmenu02.setText(menuSelects.get(index).getTypeName());
							if (menuSelects.get(index).getMenuDetail().isEmpty()) {
								continue;
							}
							for (int index01 = 0; index01 < (menuSelects.get(index).getMenuDetail().size() > 5 ? 5
									: menuSelects.get(index).getMenuDetail().size()); index01++) {
								if (index01 == 0) {
									lblmenun_name021.setVisibility(View.VISIBLE);
									lblmenun_price021.setVisibility(View.VISIBLE);
									lblmenun_name021.setText(menuSelects.get(index).getMenuDetail().get(index01).getName());
									lblmenun_price021.setText(menuSelects.get(index).getMenuDetail().get(index01).getPrice() + "");
								} else if (index01 == 1) {
									lblmenun_name022.setVisibility(View.VISIBLE);
									lblmenun_price022.setVisibility(View.VISIBLE);
									lblmenun_name022.setText(menuSelects.get(index).getMenuDetail().get(index01).getName());
									lblmenun_price022.setText(menuSelects.get(index).getMenuDetail().get(index01).getPrice() + "");
								} else if (index01 == 2) {
									lblmenun_name023.setVisibility(View.VISIBLE);
									lblmenun_price023.setVisibility(View.VISIBLE);
									lblmenun_name023.setText(menuSelects.get(index).getMenuDetail().get(index01).getName());
									lblmenun_price023.setText(menuSelects.get(index).getMenuDetail().get(index01).getPrice() + "");
								} else if (index01 == 3) {
									lblmenun_name024.setVisibility(View.VISIBLE);
									lblmenun_price024.setVisibility(View.VISIBLE);
									lblmenun_name024.setText(menuSelects.get(index).getMenuDetail().get(index01).getName());
									lblmenun_price024.setText(menuSelects.get(index).getMenuDetail().get(index01).getPrice() + "");
								} else if (index01 == 4) {
									lblmenun_name025.setVisibility(View.VISIBLE);
									lblmenun_price025.setVisibility(View.VISIBLE);
									lblmenun_name025.setText(menuSelects.get(index).getMenuDetail().get(index01).getName());
									lblmenun_price025.setText(menuSelects.get(index).getMenuDetail().get(index01).getPrice() + "");
								}
							}
						} else if (index == 2) {
							// Third category: btnmenu03 and the 03 rows, same rules.
							btnmenu03.setVisibility(View.VISIBLE);
							btnmenu03.setText(menuSelects.get(index).getTypeName());
							if (menuSelects.get(index).getMenuDetail().isEmpty()) {
								continue;
							}
							for (int index01 = 0; index01 < (menuSelects.get(index).getMenuDetail().size() > 5 ? 5
									: menuSelects.get(index).getMenuDetail().size()); index01++) {
								if (index01 == 0) {
									lblmenun_name031.setVisibility(View.VISIBLE);
									lblmenun_price031.setVisibility(View.VISIBLE);
									lblmenun_name031.setText(menuSelects.get(index).getMenuDetail().get(index01).getName());
									lblmenun_price031.setText(menuSelects.get(index).getMenuDetail().get(index01).getPrice() + "");
								} else if (index01 == 1) {
									lblmenun_name032.setVisibility(View.VISIBLE);
									lblmenun_price032.setVisibility(View.VISIBLE);
									lblmenun_name032.setText(menuSelects.get(index).getMenuDetail().get(index01).getName());
									lblmenun_price032.setText(menuSelects.get(index).getMenuDetail().get(index01).getPrice() + "");
								} else if (index01 == 2) {
									lblmenun_name033.setVisibility(View.VISIBLE);
									lblmenun_price033.setVisibility(View.VISIBLE);
									lblmenun_name033.setText(menuSelects.get(index).getMenuDetail().get(index01).getName());
									lblmenun_price033.setText(menuSelects.get(index).getMenuDetail().get(index01).getPrice() + "");
								} else if (index01 == 3) {
									lblmenun_name034.setVisibility(View.VISIBLE);
									lblmenun_price034.setVisibility(View.VISIBLE);
									lblmenun_name034.setText(menuSelects.get(index).getMenuDetail().get(index01).getName());
									lblmenun_price034.setText(menuSelects.get(index).getMenuDetail().get(index01).getPrice() + "");
								} else if (index01 == 4) {
									lblmenun_name035.setVisibility(View.VISIBLE);
									lblmenun_price035.setVisibility(View.VISIBLE);
									lblmenun_name035.setText(menuSelects.get(index).getMenuDetail().get(index01).getName());
									lblmenun_price035.setText(menuSelects.get(index).getMenuDetail().get(index01).getPrice() + "");
								}
							}
						} else if (index == 3) {
							// Fourth category: btnmenu04 and the 04 rows, same rules.
							btnmenu04.setVisibility(View.VISIBLE);
							btnmenu04.setText(menuSelects.get(index).getTypeName());
							if (menuSelects.get(index).getMenuDetail().isEmpty()) {
								continue;
							}
							for (int index01 = 0; index01 < (menuSelects.get(index).getMenuDetail().size() > 5 ? 5
									: menuSelects.get(index).getMenuDetail().size()); index01++) {
								if (index01 == 0) {
									lblmenun_name041.setVisibility(View.VISIBLE);
									lblmenun_price041.setVisibility(View.VISIBLE);
									lblmenun_name041.setText(menuSelects.get(index).getMenuDetail().get(index01).getName());
									lblmenun_price041.setText(menuSelects.get(index).getMenuDetail().get(index01).getPrice() + "");
								} else if (index01 == 1) {
									lblmenun_name042.setVisibility(View.VISIBLE);
									lblmenun_price042.setVisibility(View.VISIBLE);
									lblmenun_name042.setText(menuSelects.get(index).getMenuDetail().get(index01).getName());
									lblmenun_price042.setText(menuSelects.get(index).getMenuDetail().get(index01).getPrice() + "");
								} else if (index01 == 2) {
									lblmenun_name043.setVisibility(View.VISIBLE);
									lblmenun_price043.setVisibility(View.VISIBLE);
									lblmenun_name043.setText(menuSelects.get(index).getMenuDetail().get(index01).getName());
									lblmenun_price043.setText(menuSelects.get(index).getMenuDetail().get(index01).getPrice() + "");
								} else if (index01 == 3) {
									lblmenun_name044.setVisibility(View.VISIBLE);
									lblmenun_price044.setVisibility(View.VISIBLE);
									lblmenun_name044.setText(menuSelects.get(index).getMenuDetail().get(index01).getName());
									lblmenun_price044.setText(menuSelects.get(index).getMenuDetail().get(index01).getPrice() + "");
								} else if (index01 == 4) {
									lblmenun_name045.setVisibility(View.VISIBLE);
									lblmenun_price045.setVisibility(View.VISIBLE);
									lblmenun_name045.setText(menuSelects.get(index).getMenuDetail().get(index01).getName());
									lblmenun_price045.setText(menuSelects.get(index).getMenuDetail().get(index01).getPrice() + "");
								}
							}
						} else if (index == 4) {
							// The fifth slot keeps the same empty check but takes up to thirteen
							// items instead of five.
							btnmenu05.setVisibility(View.VISIBLE);
							btnmenu05.setText(menuSelects.get(index).getTypeName());
							if (menuSelects.get(index).getMenuDetail().isEmpty()) {
								continue;
							}
							// The cap of 13 matches the thirteen row pairs 051 to 0513. With
							// twenty items index01 runs 0 to 12; with six items only rows 051 to
							// 056 appear.
							for (int index01 = 0; index01 < (menuSelects.get(index).getMenuDetail().size() > 13 ? 13
									: menuSelects.get(index).getMenuDetail().size()); index01++) {
								if (index01 == 0) {
									lblmenun_name051.setVisibility(View.VISIBLE);
									lblmenun_price051.setVisibility(View.VISIBLE);
									lblmenun_name051.setText(menuSelects.get(index).getMenuDetail().get(index01).getName());
									lblmenun_price051.setText(menuSelects.get(index).getMenuDetail().get(index01).getPrice() + "");
								} else if (index01 == 1) {
									lblmenun_name052.setVisibility(View.VISIBLE);
									lblmenun_price052.setVisibility(View.VISIBLE);
									lblmenun_name052.setText(menuSelects.get(index).getMenuDetail().get(index01).getName());
									lblmenun_price052.setText(menuSelects.get(index).getMenuDetail().get(index01).getPrice() + "");
								} else if (index01 == 2) {
									lblmenun_name053.setVisibility(View.VISIBLE);
									lblmenun_price053.setVisibility(View.VISIBLE);
									lblmenun_name053.setText(menuSelects.get(index).getMenuDetail().get(index01).getName());
									lblmenun_price053.setText(menuSelects.get(index).getMenuDetail().get(index01).getPrice() + "");
								} else if (index01 == 3) {
									lblmenun_name054.setVisibility(View.VISIBLE);
									lblmenun_price054.setVisibility(View.VISIBLE);
									lblmenun_name054.setText(menuSelects.get(index).getMenuDetail().get(index01).getName());
									lblmenun_price054.setText(menuSelects.get(index).getMenuDetail().get(index01).getPrice() + "");
								} else if (index01 == 4) {
									lblmenun_name055.setVisibility(View.VISIBLE);
									lblmenun_price055.setVisibility(View.VISIBLE);
									lblmenun_name055.setText(menuSelects.get(index).getMenuDetail().get(index01).getName());
									lblmenun_price055.setText(menuSelects.get(index).getMenuDetail().get(index01).getPrice() + "");
								} else if (index01 == 5) {
									lblmenun_name056.setVisibility(View.VISIBLE);
									lblmenun_price056.setVisibility(View.VISIBLE);
									lblmenun_name056.setText(menuSelects.get(index).getMenuDetail().get(index01).getName());
									lblmenun_price056.setText(menuSelects.get(index).getMenuDetail().get(index01).getPrice() + "");
								} else if (index01 == 6) {
									lblmenun_name057.setVisibility(View.VISIBLE);
									lblmenun_price057.setVisibility(View.VISIBLE);
									lblmenun_name057.setText(menuSelects.get(index).getMenuDetail().get(index01).getName());
									lblmenun_price057.setText(menuSelects.get(index).getMenuDetail().get(index01).getPrice() + "");
								} else if (index01 == 7) {
									lblmenun_name058.setVisibility(View.VISIBLE);
									lblmenun_price058.setVisibility(View.VISIBLE);
									lblmenun_name058.setText(menuSelects.get(index).getMenuDetail().get(index01).getName());
									lblmenun_price058.setText(menuSelects.get(index).getMenuDetail().get(index01).getPrice() + "");
								} else if (index01 == 8) {
									lblmenun_name059.setVisibility(View.VISIBLE);
									lblmenun_price059.setVisibility(View.VISIBLE);
									lblmenun_name059.setText(menuSelects.get(index).getMenuDetail().get(index01).getName());
									lblmenun_price059.setText(menuSelects.get(index).getMenuDetail().get(index01).getPrice() + "");
								} else if (index01 == 9) {
									// From index 9 on, the field suffix gains a digit: 0510 is the
									// tenth row, not a row zero.
									lblmenun_name0510.setVisibility(View.VISIBLE);
									lblmenun_price0510.setVisibility(View.VISIBLE);
									lblmenun_name0510.setText(menuSelects.get(index).getMenuDetail().get(index01).getName());
									lblmenun_price0510.setText(menuSelects.get(index).getMenuDetail().get(index01).getPrice() + "");
								} else if (index01 == 10) {
									lblmenun_name0511.setVisibility(View.VISIBLE);
									lblmenun_price0511.setVisibility(View.VISIBLE);
									lblmenun_name0511.setText(menuSelects.get(index).getMenuDetail().get(index01).getName());
									lblmenun_price0511.setText(menuSelects.get(index).getMenuDetail().get(index01).getPrice() + "");
								} else if (index01 == 11) {
									lblmenun_name0512.setVisibility(View.VISIBLE);
									lblmenun_price0512.setVisibility(View.VISIBLE);
									lblmenun_name0512.setText(menuSelects.get(index).getMenuDetail().get(index01).getName());
									lblmenun_price0512.setText(menuSelects.get(index).getMenuDetail().get(index01).getPrice() + "");
								} else if (index01 == 12) {
									lblmenun_name0513.setVisibility(View.VISIBLE);
									lblmenun_price0513.setVisibility(View.VISIBLE);
									lblmenun_name0513.setText(menuSelects.get(index).getMenuDetail().get(index01).getName());
									lblmenun_price0513.setText(menuSelects.get(index).getMenuDetail().get(index01).getPrice() + "");
								}
							}
						}
					}
				} catch (Exception e) {
					// The error is only printed; nothing more changes on screen, and the next
					// timer tick fetches again.
					e.printStackTrace();
				}

			}

			// Empty, so a failed request leaves the grid as clearView left it, fully hidden, until
			// the next tick fetches again.
			@Override
			public void onFailure(HttpException error, String msg) {

			}
		});
	}
}
