/*
 * Shows a self-refreshing board of not-yet-started orders spread over three lists, where tapping
 * an order tells the server its kitchen work is done. A Timer posts a message to doActionHandler
 * every five seconds, and the handler calls GetOrderInits on the thread that owns the handler.
 * GetOrderInits fetches the orders and rebuilds one adapter per list. A tap calls DownOrderss,
 * which on success triggers an immediate reload. onDestroy cancels the timer and drops queued
 * messages so no refresh runs after the screen is gone.
 */
package com.bh.biz.activity.sell;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Toast;

import com.bh.biz.App;
import com.bh.biz.R;
import com.bh.biz.activity.AlertDialog;
import com.bh.biz.activity.BaseActivity;
import com.bh.biz.adapter.Line_ShopCoolAdapter;
import com.bh.biz.domain.Line_CoolMenuBean;
import com.bh.biz.utils.AppManager;
import com.bh.biz.utils.BaseClient;
import com.bh.biz.utils.JsonUtil;
import com.bh.biz.utils.Response;
import com.bh.biz.activity.WorkActivity;
import com.google.gson.reflect.TypeToken;
import com.lidroid.xutils.exception.HttpException;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONObject;

public class ShopOutTvNumberPadActivity extends BaseActivity {

	/**
	 * Holds the latest parsed order list; it is replaced on each successful refresh rather than
	 * edited in place.
	 */
	private List<Line_CoolMenuBean> cmblists;
	private ListView lv,lvs,lvss;
	private Line_ShopCoolAdapter adapterss;
	private BaseClient client;
	private Timer mTimer;

	/**
	 * Receives the timer's messages; only what == 1 triggers a refresh, and other values are
	 * ignored.
	 */
	private Handler doActionHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);

			switch (msg.what) {
			case 1:
				GetOrderInits();
				break;
			}
		}
	};

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.shopouttvnumber);
		AppManager.getAppManager().addActivity(this);
		// Without a logged-in user, the screen hands off to WorkActivity and sets nothing up, so
		// mTimer stays null and onDestroy must check for that.
		if(App.user == null){
			startActivity(new Intent(this,WorkActivity.class));
			finish();
		}else{
			client=new BaseClient();
			cmblists = new ArrayList<Line_CoolMenuBean>();
			// All three lists start on one shared empty adapter; the first successful refresh
			// gives each list its own adapter.
			adapterss = new Line_ShopCoolAdapter(this, cmblists);
			lv = (ListView) this.findViewById(R.id.lv);
			lv.setAdapter(adapterss);
			lvs = (ListView) this.findViewById(R.id.lvs);
			lvs.setAdapter(adapterss);
			lvss = (ListView) this.findViewById(R.id.lvss);
			lvss.setAdapter(adapterss);

			// The three listeners behave the same: each reads the tapped bean from whichever
			// adapter the list holds at that moment and sends its id as done.
			lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {

				@Override
				public void onItemClick(AdapterView<?> parent, View view,
						int position, long id) {

					Line_CoolMenuBean cmb = (Line_CoolMenuBean) parent.getAdapter()
							.getItem(position);
					DownOrderss(cmb.getId());
				}
			});
			lvs.setOnItemClickListener(new AdapterView.OnItemClickListener() {

				@Override
				public void onItemClick(AdapterView<?> parent, View view,
						int position, long id) {

					Line_CoolMenuBean cmb = (Line_CoolMenuBean) parent.getAdapter()
							.getItem(position);
					DownOrderss(cmb.getId());
				}
			});
			lvss.setOnItemClickListener(new AdapterView.OnItemClickListener() {

				@Override
				public void onItemClick(AdapterView<?> parent, View view,
						int position, long id) {

					Line_CoolMenuBean cmb = (Line_CoolMenuBean) parent.getAdapter()
							.getItem(position);
					DownOrderss(cmb.getId());
				}
			});
			 // The timer is only created here, after the views and adapters exist, so the first
			 // tick never finds null lists.
			 mTimer = new Timer();
	    	 setTimerTask();
		}
	}

	/**
	 * Posts the given order id as done; nothing happens on HTTP failure, and the board catches up
	 * on the next timer tick.
	 */
	private void DownOrderss(String ids) {
		BaseClient.NetRequestParams params = BaseClient.NetRequestParams.getNetRequestParams();
		params.put("orderId", ids);
		client.httpRequest(ShopOutTvNumberPadActivity.this,"http://203.0.113.1:8600/ci/orderController.do?kitchenMakeAccomplish", params, new Response() {

			@Override
			public void onSuccess(Object result) {

				try {
					String res = result.toString();
					JSONObject obj = new JSONObject(res);
					boolean succ = obj.optBoolean("success");
					// A missing or non-boolean "success" field reads as false, so neither a reload
					// nor a toast happens.
					if (succ) {
						GetOrderInits();						
						Toast.makeText(ShopOutTvNumberPadActivity.this,"制作成功！",Toast.LENGTH_SHORT).show();
					}
				} catch (Exception e) {
					e.printStackTrace();
				}

			}

			@Override
			public void onFailure(HttpException error, String msg) {

			}

		});
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The back key is consumed and opens a confirmation screen instead of closing directly;
		// the request code ties the answer back to onActivityResult.
		if (keyCode == KeyEvent.KEYCODE_BACK) {			    			    
			  Intent it=new Intent(this,AlertDialog.class);					 
			  it.putExtra("msg", "您确定要退出该账号吗？");
			  it.putExtra("isOutTouchExits", false);
			  it.putExtra("cancel", true);
			  startActivityForResult(it, 10202);
			  return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only a confirmed answer (RESULT_OK) for this request code closes the screen; cancelling
		// leaves it running.
		if (requestCode == 10202 && resultCode == RESULT_OK) {
			finish();
		}
	}

	@Override
	protected void onDestroy() {
		// Cancelling stops future ticks, and removing messages drops any tick already queued;
		// without both, requests could still fire after destruction.
		if (mTimer != null) {
			mTimer.cancel();
		}
		doActionHandler.removeMessages(1);
		super.onDestroy();
	}


	@Override
	public void initView() {
		
	}

	@Override
	public void onClick(View v) {
		
	}

	private void setTimerTask() {
		// The first tick comes after 1000 ms, then one every 5000 ms; run() executes on the Timer
		// thread, so it only posts a message for the handler to act on.
		mTimer.schedule(new TimerTask() {
			@Override
			public void run() {
				Message message = new Message();
				message.what = 1;
				doActionHandler.sendMessage(message);
			}
		}, 1000, 5000);
	}

	/**
	 * 列举订单
	 */

	private void GetOrderInits() {
		// Asks for page 1 of up to 27 orders with code "notstart" and saleType 1 for the current
		// merchant.
		BaseClient.NetRequestParams params = BaseClient.NetRequestParams.getNetRequestParams();
		params.put("merchanId", App.getMerchantId());
		params.put("code", "notstart");
		params.put("pageNo", 1);
		params.put("codeType", 0);
		params.put("row", 27);
		params.put("saleType", 1);
		client.httpRequest(this, "http://203.0.113.1:8600/ci/orderController.do?getOrderByState",params, new Response() {

			@Override
			public void onSuccess(Object result) {

				try {
					// A parse failure throws into the catch below, which leaves the lists showing
					// their previous content.
					cmblists = JsonUtil.getRootList((String) result,
							new TypeToken<List<Line_CoolMenuBean>>() {
					});

					List<Line_CoolMenuBean> lstcmb1 = new ArrayList<Line_CoolMenuBean>();
					List<Line_CoolMenuBean> lstcmb2 = new ArrayList<Line_CoolMenuBean>();
					List<Line_CoolMenuBean> lstcmb3 = new ArrayList<Line_CoolMenuBean>();

					// 订单按三列平均分配，余数放入最后一列
					if (!cmblists.isEmpty()) {
						// Each of the first two lists gets size/3 items and the third gets the
						// rest; for 10 orders cmb = 3, giving 3, 3 and 4. With fewer than 3 orders
						// cmb = 0, so all of them land in the third list.
						int cmb = cmblists.size()/3;
						for (int i = 0; i < cmblists.size(); i++) {

							if (i < cmb) {
								lstcmb1.add(cmblists.get(i));
							} else if (i >= cmb && i < cmb * 2) {
								lstcmb2.add(cmblists.get(i));
							} else if (i >= cmb * 2) {
								lstcmb3.add(cmblists.get(i));
							}

						}
					}

					// Fresh adapters are built from the new sublists each time; adapterss ends up
					// referring only to the third list's adapter.
					adapterss = new Line_ShopCoolAdapter(
							ShopOutTvNumberPadActivity.this, lstcmb1);
					lv.setAdapter(adapterss);
					adapterss = new Line_ShopCoolAdapter(
							ShopOutTvNumberPadActivity.this, lstcmb2);
					lvs.setAdapter(adapterss);
					adapterss = new Line_ShopCoolAdapter(
							ShopOutTvNumberPadActivity.this, lstcmb3);
					lvss.setAdapter(adapterss);

				} catch (Exception e) {
					e.printStackTrace();
				}

			}
			@Override
			public void onFailure(HttpException error, String msg) {

			}
		});
	}

}
