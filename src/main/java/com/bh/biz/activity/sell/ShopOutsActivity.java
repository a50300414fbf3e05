/*
 * Kitchen screen that shows three order panels: dine orders in a grid, plus "start" and "notstart"
 * orders in two lists. A Timer posts a message to doActionHandler every second, and each tick
 * fires all three fetches: getMenuList, GetOrderInit and GetOrderInits. Each fetch replaces its
 * panel's adapter. Tapping an item stores that order's id in the field for its panel and calls the
 * matching Down method. That method reports the order as done and, on success, reloads only that
 * panel. onDestroy stops the timer and drops pending ticks.
 */
package com.bh.biz.activity.sell;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.bh.biz.App;
import com.bh.biz.R;
import com.bh.biz.activity.AlertDialog;
import com.bh.biz.activity.BaseActivity;
import com.bh.biz.adapter.Line_ShopCoolAdapter;
import com.bh.biz.adapter.ShopOutAdapter;
import com.bh.biz.domain.CoolMenuBean;
import com.bh.biz.domain.Line_CoolMenuBean;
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

import org.json.JSONObject;

public class ShopOutsActivity extends BaseActivity {
	/**
	 * One selected order id per panel: orderId for the grid, orderIds for the gvs list and
	 * orderIdss for the gvss list.
	 */
	private String orderId,orderIds,orderIdss;
	private Button btnproduct, btnok,btnsendok, btnback;
	private ShopOutAdapter adapter;
	/**
	 * adapters belongs to the gvs list and adapterss to the gvss list; both are rebuilt on every
	 * successful fetch.
	 */
	private Line_ShopCoolAdapter adapters, adapterss;
	private List<CoolMenuBean> cmblist;
	/**
	 * cmblists is overwritten by both GetOrderInit and GetOrderInits, so it holds whichever
	 * response arrived last; each list keeps its own adapter, so the panels stay separate.
	 */
	private List<Line_CoolMenuBean> cmblists, cmblistss;
	private GridView gv;
	private ListView gvs, gvss;
	private TextView lblproductname, lblsalenum, lbltotalnum;
	private BaseClient client;
	private ImageView img_product_pic;
	private LinearLayout line_ok;
	private Timer mTimer;

	// 定时刷新订单列表
	private Handler doActionHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);

			// A single tick starts three independent requests, and their responses may arrive in
			// any order.
			switch (msg.what) {
			case 1:
				getMenuList();
				GetOrderInit();
				GetOrderInits();
				break;
			}
		}
	};

	@SuppressWarnings("rawtypes")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.shopouts);
		AppManager.getAppManager().addActivity(this);
		// Without a logged-in user, the screen moves to WorkActivity and skips all setup,
		// including the timer.
		if (App.user == null) {
			startActivity(new Intent(this, WorkActivity.class));
			finish();
		} else {			
			gv = (GridView) this.findViewById(R.id.gv);
			client = new BaseClient();
			line_ok = (LinearLayout) findViewById(R.id.line_ok);
			btnok = (Button) findViewById(R.id.btnok);
			btnsendok = (Button) findViewById(R.id.btnsendok);
			lblproductname = (TextView) findViewById(R.id.lblproductname);
			img_product_pic = (ImageView) findViewById(R.id.img_product_pic);
			lblsalenum = (TextView) findViewById(R.id.lblsalenum);
			lbltotalnum = (TextView) findViewById(R.id.lbltotalnum);
			btnproduct = (Button) findViewById(R.id.btnproduct);
			btnproduct.setOnClickListener(this);
			btnback = (Button) findViewById(R.id.btnback);
			btnok.setOnClickListener(this);
			btnsendok.setOnClickListener(this);
			// btnsendok gets a click listener but is hidden at once, and onClick has no case for
			// it.
			btnsendok.setVisibility(View.GONE);
			btnback.setOnClickListener(this);

			cmblist = new ArrayList<CoolMenuBean>();
			adapter = new ShopOutAdapter(this, cmblist);
			gv.setAdapter(adapter);

			gv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView parent, View view,
						int position, long id) {
					CoolMenuBean cmb = (CoolMenuBean) parent.getAdapter()
							.getItem(position);

					// The order number is parsed as an int before display, so "007" shows as "7号";
					// a non-numeric value throws NumberFormatException out of the click handler.
					lblproductname.setText(Integer.parseInt(cmb.getOrder_num())
							+ "号");
					orderId = cmb.getId();
					// The id must be stored in the field before DownOrder runs, because DownOrder
					// reads orderId rather than taking a parameter.
					DownOrder();
				}
			});

			gvs = (ListView) this.findViewById(R.id.lv);
			gvss = (ListView) this.findViewById(R.id.lvs);

			gvs.setOnItemClickListener(new AdapterView.OnItemClickListener() {

				@Override
				public void onItemClick(AdapterView<?> parent, View view,
						int position, long id) {

					Line_CoolMenuBean cmb = (Line_CoolMenuBean) parent.getAdapter()
							.getItem(position);
					lblproductname.setText(Integer.parseInt(cmb.getOrder_num())
							+ "号");
					orderIds = cmb.getId();
					DownOrders();
				}
			});
			gvss.setOnItemClickListener(new AdapterView.OnItemClickListener() {

				@Override
				public void onItemClick(AdapterView<?> parent, View view,
						int position, long id) {

					Line_CoolMenuBean cmb = (Line_CoolMenuBean) parent.getAdapter()
							.getItem(position);
					lblproductname.setText(Integer.parseInt(cmb.getOrder_num())
							+ "号");
					orderIdss = cmb.getId();
					DownOrderss();
				}
			});

			// Re-creates the client and lists after the listeners are set; adapters and adapterss
			// both start on the same empty cmblists until the first fetch.
			client=new BaseClient();
			cmblist = new ArrayList<CoolMenuBean>();
			cmblists = new ArrayList<Line_CoolMenuBean>();
			cmblistss = new ArrayList<Line_CoolMenuBean>();
			adapters = new Line_ShopCoolAdapter(this, cmblists);
			gv.setAdapter(adapter);
			gvs.setAdapter(adapters);
			// Called once here, while the list is still empty; later adapter swaps in GetOrderInit
			// do not call it again.
			ViewUtil.setListViewHeightBasedOnChildren(gvs);
			adapterss = new Line_ShopCoolAdapter(this,	cmblists);
			gvss.setAdapter(adapterss);
			gvss.setVisibility(View.VISIBLE);

			 // Created last, so every view and adapter the handler touches already exists.
			 mTimer = new Timer();
	    	 setTimerTask();
		}
	}
	@Override
	protected void onDestroy() {
		// Both steps are needed: cancel stops future ticks, and removeMessages discards a tick
		// already posted to the handler.
		if (mTimer != null) {
			mTimer.cancel();
		}
		doActionHandler.removeMessages(1);
		super.onDestroy();
	}

	private void setTimerTask() {
		// The first tick comes after 1000 ms and then one every 1000 ms; run() is on the Timer
		// thread and only posts what == 1.
		mTimer.schedule(new TimerTask() {
			@Override
			public void run() {
				Message message = new Message();
				message.what = 1;
				doActionHandler.sendMessage(message);
			}
		}, 1000, 1000);
	}
	private void GetOrderInits() {
		// Loads page 1 of up to 18 "notstart" orders with saleType 1 into the gvss list.
		BaseClient.NetRequestParams params = BaseClient.NetRequestParams.getNetRequestParams();
		params.put("merchanId", App.getMerchantId());
		params.put("code", "notstart");
		params.put("pageNo", 1);
		params.put("codeType", 0);
		params.put("row", 18);
		params.put("saleType", 1);
		client.httpRequest(this, "http://203.0.113.1:8600/ci/orderController.do?getOrderByState",params, new Response() {

			@Override
			public void onSuccess(Object result) {

				try {
					// Parse errors fall into the catch, so gvss keeps showing its previous
					// adapter; HTTP failures are ignored in the same way.
					cmblists = JsonUtil.getRootList((String) result,
							new TypeToken<List<Line_CoolMenuBean>>() {
							});				

					adapterss = new Line_ShopCoolAdapter(
							ShopOutsActivity.this, cmblists);
					gvss.setAdapter(adapterss);

				} catch (Exception e) {
					e.printStackTrace();
				}

			}

			@Override
			public void onFailure(HttpException error, String msg) {

			}
		});
	}

	/**
	 * 捕获返回键事件,弹出退出账号提示
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The back key is consumed and opens a confirmation screen; request code 10202 links the
		// answer to onActivityResult.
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
		// The screen closes only when the confirmation returns RESULT_OK for request 10202.
		if (requestCode == 10202 && resultCode == RESULT_OK) {
			finish();
		}
	}

	/**
	 * Loads page 1 of up to 18 "start" orders with saleType 2 into the gvs list; it is the reload
	 * that DownOrders calls after success.
	 */
	private void GetOrderInit() {
		BaseClient.NetRequestParams params = BaseClient.NetRequestParams.getNetRequestParams();
		params.put("merchanId", App.getMerchantId());
		params.put("code", "start");
		params.put("pageNo", 1);
		params.put("row", 18);
		params.put("codeType", 0);
		params.put("saleType", 2);
		client.httpRequest(this, "http://203.0.113.1:8600/ci/orderController.do?getOrderByState",params, new Response() {

			@Override
			public void onSuccess(Object result) {

				try {
					cmblists = JsonUtil.getRootList((String) result,
							new TypeToken<List<Line_CoolMenuBean>>() {
							});				

					adapters = new Line_ShopCoolAdapter(
							ShopOutsActivity.this, cmblists);
					gvs.setAdapter(adapters);				

				} catch (Exception e) {
					e.printStackTrace();
				}

			}

			@Override
			public void onFailure(HttpException error, String msg) {

			}
		});
	}

	/**
	 * Fetches page 1 of up to 18 dine orders with dineType 1 for the grid; this endpoint takes the
	 * merchant under the key "merchantId".
	 */
	private void getMenuList() {

		BaseClient.NetRequestParams params = BaseClient.NetRequestParams.getNetRequestParams();
		params.put("dineType", 1);
		params.put("pageNo", 1);
		params.put("row", 18);

		params.put("merchantId", App.getMerchantId());

		client.httpRequest(this, "http://203.0.113.1:8600/ci/dineOrderController.do?getDineOrderByDineType",params, new Response() {

			@Override
			public void onSuccess(Object result) {

				try {
					cmblist = JsonUtil.getCustomObj(result.toString(),
							new TypeToken<List<CoolMenuBean>>() {
							});
									

					// The grid gets a new adapter for each response, so notifyDataSetChanged just
					// asks it to draw the data it already holds.
					adapter = new ShopOutAdapter(ShopOutsActivity.this,
							cmblist);
					gv.setAdapter(adapter);
					adapter.notifyDataSetChanged();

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
	public void initView() {

	}

	@Override
	public void onClick(View v) {
		// Every click plays the alpha_action animation on the clicked view before the id switch,
		// including ids with no case.
		Animation animation = AnimationUtils.loadAnimation(this,
				R.anim.alpha_action);
		v.startAnimation(animation);
		switch (v.getId()) {		
		case R.id.btnproduct:
			Intent it = new Intent();
			it.setClass(this, ProductListActivity.class);
			startActivity(it);
			break;
		// Hides the confirm row and sends the current orderId; after an earlier success, that
		// value is "0".
		case R.id.btnok:
			line_ok.setVisibility(View.GONE);
			DownOrder();			
			break;
		// Only hides the confirm row, with no request sent.
		case R.id.btnback:
			line_ok.setVisibility(View.GONE);
			break;
		}

	}
	/**
	 * Reports the gvss selection as done and reloads only the gvss list on success.
	 */
	private void DownOrderss() {
		BaseClient.NetRequestParams params = BaseClient.NetRequestParams.getNetRequestParams();		
		params.put("orderId", orderIdss);
		client.httpRequest(ShopOutsActivity.this,"http://203.0.113.1:8600/ci/orderController.do?kitchenMakeAccomplish", params, new Response() {

			@Override
			public void onSuccess(Object result) {

				try {
					String res = result.toString();
					JSONObject obj = new JSONObject(res);
					boolean succ = obj.optBoolean("success");
					if (succ) {
						GetOrderInits();
						// Resets orderId, not orderIdss; orderIdss keeps its value until the next
						// tap on gvss.
						orderId="0";
						Toast.makeText(ShopOutsActivity.this,"制作成功！",Toast.LENGTH_SHORT).show();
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
	/**
	 * Reports the gvs selection as done; a successful reply reloads the gvs list through
	 * GetOrderInit.
	 */
	private void DownOrders() {
		BaseClient.NetRequestParams params = BaseClient.NetRequestParams.getNetRequestParams();		
		params.put("orderId", orderIds);
		client.httpRequest(ShopOutsActivity.this,"http://203.0.113.1:8600/ci/orderController.do?kitchenMakeAccomplish", params, new Response() {

			@Override
			public void onSuccess(Object result) {

				try {
					String res = result.toString();
					JSONObject obj = new JSONObject(res);
					boolean succ = obj.optBoolean("success");
					if (succ) {
						GetOrderInit();
						orderId="0";
						Toast.makeText(ShopOutsActivity.this,"制作成功！",Toast.LENGTH_SHORT).show();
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
	/**
	 * Marks the selected grid order as done with dineType 2; a successful reply reloads the grid
	 * through getMenuList.
	 */
	private void DownOrder() {
		BaseClient.NetRequestParams params = BaseClient.NetRequestParams.getNetRequestParams();
		params.put("dineType", 2);
		params.put("orderId", orderId);
		client.httpRequest(ShopOutsActivity.this,"http://203.0.113.1:8600/ci/dineOrderController.do?dineOrderDone", params, new Response() {

			@Override
			public void onSuccess(Object result) {

				try {
					String res = result.toString();
					JSONObject obj = new JSONObject(res);
					boolean succ = obj.optBoolean("success");
					if (succ) {
						getMenuList();
						// After success orderId becomes "0", so a later btnok press without a new
						// tap sends "0".
						orderId="0";
						Toast.makeText(ShopOutsActivity.this,"制作完成！",Toast.LENGTH_SHORT).show();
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

}
