/*
 * Drives a pickup-number display that polls the server every five seconds. Without a logged-in
 * user, onCreate opens WorkActivity and finishes without building the screen; otherwise it binds
 * the views, sets an adapter on the grid and starts mTimer. Each timer tick posts message 1 to
 * doActionHandler, which fires both requests: dineType 2 fills the large label and the side slots,
 * and dineType 1 rebuilds the grid adapter. Both replies overwrite cmblist. Back asks for
 * confirmation under request code 10202 and finishes on RESULT_OK, and onDestroy cancels the timer
 * and drops pending messages.
 */
package com.bh.biz.activity.sell;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.bh.biz.App;
import com.bh.biz.R;
import com.bh.biz.activity.AlertDialog;
import com.bh.biz.activity.BaseActivity;
import com.bh.biz.adapter.ShopTvNumAdapter;
import com.bh.biz.domain.CoolMenuBean;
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

/**
 * tv查看取餐码
 */
public class ShopTvNumActivity extends BaseActivity {
	private GridView gv;
	private BaseClient client;
	private List<CoolMenuBean> cmblist;
	private ShopTvNumAdapter adapter;
	private ShopTvNumAdapter adapterright;
	private ShopTvNumAdapter adapters;
	private View line01,line02,line03,line04,line05,line06,line07,line08;
	private TextView tvnum01,tvnum02,tvnum03,tvnum04,tvnum05,tvnum06,tvnum07,tvnum08;
	private TextView lblgoodnum;
	/**
	 * Created only on the logged-in path and null otherwise, which is why onDestroy checks it.
	 */
	private Timer mTimer;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.shoptvnum);
		// This early exit leaves the views, client and timer unset, so no polling starts.
		if(App.user==null){
  		Intent intent=new Intent(ShopTvNumActivity.this, WorkActivity.class);
  		startActivity(intent);
  		finish();
		}else{
		gv=(GridView) findViewById(R.id.gv);
		tvnum01=(TextView) findViewById(R.id.tvnum01);
		tvnum02=(TextView) findViewById(R.id.tvnum02);
		tvnum03=(TextView) findViewById(R.id.tvnum03);
		tvnum04=(TextView) findViewById(R.id.tvnum04);
		tvnum05=(TextView) findViewById(R.id.tvnum05);
		tvnum06=(TextView) findViewById(R.id.tvnum06);
		tvnum07=(TextView) findViewById(R.id.tvnum07);
		tvnum08=(TextView) findViewById(R.id.tvnum08);
		lblgoodnum=(TextView) findViewById(R.id.lblgoodnum);
		
		line01=findViewById(R.id.line01);
		line02=findViewById(R.id.line02);
		line03=findViewById(R.id.line03);
		line05=findViewById(R.id.line05);
		line06=findViewById(R.id.line06);
		line07=findViewById(R.id.line07);
		
		// These separators start hidden; getMenuLists shows the ones next to filled slots.
		line01.setVisibility(View.GONE);
		line02.setVisibility(View.GONE);
		line03.setVisibility(View.GONE);
		line05.setVisibility(View.GONE);
		line06.setVisibility(View.GONE);
		line07.setVisibility(View.GONE);
		client=new BaseClient();
		cmblist=new ArrayList<CoolMenuBean>();
		adapter=new ShopTvNumAdapter(ShopTvNumActivity.this, cmblist);
		gv.setAdapter(adapter);
		mTimer = new Timer();
		setTimerTask();
		}
	}
	
	private void setTimerTask() {
		// The first tick comes after 1000 ms, then one every 5000 ms on the Timer's own thread;
		// run() only posts a message, so the requests start from the handler's thread.
		mTimer.schedule(new TimerTask() {
			public void run() {
				// what=1 is the code handleMessage acts on and the code onDestroy removes.
				Message msg = new Message();
				msg.what = 1;
				doActionHandler.sendMessage(msg);
			}
		}, 1000, 5000);
	}

	private Handler doActionHandler = new Handler() {
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Both requests go out on every tick without waiting for earlier replies, so replies
            // can arrive in any order, and each one assigns cmblist.
            if (msg.what == 1) {
            	ShopTvNumActivity.this.getMenuLists();
            	ShopTvNumActivity.this.getMenuList();
            }
        }
    };
	/**
	 * Loads the logged-in merchant's dineType 2 orders. Entry
	 * 0 goes to lblgoodnum and entries 1 to 6 go to the side slots.
	 */
	private void getMenuLists() {
		BaseClient.NetRequestParams params= BaseClient.NetRequestParams.getNetRequestParams();
		params.put("dineType", 2);
		params.put("merchantId", App.getMerchantId());
		client.httpRequest(this, "http://203.0.113.10:8600/ci/dineOrderController.do?getDineOrderByDineType", params,
				new Response() {

					@Override
					public void onSuccess(Object obj) {
						try {
							cmblist=JsonUtil.getCustomObj(obj.toString(), new TypeToken<List<CoolMenuBean>>() {});
							// Clears all eight number slots, four of the separators and the label
							// first, so a shorter reply leaves no stale numbers from the previous
							// tick.
							tvnum01.setVisibility(View.GONE);
							tvnum02.setVisibility(View.GONE);
							tvnum03.setVisibility(View.GONE);
							tvnum04.setVisibility(View.GONE);
							tvnum05.setVisibility(View.GONE);
							tvnum06.setVisibility(View.GONE);
							tvnum07.setVisibility(View.GONE);
							tvnum08.setVisibility(View.GONE);
							line01.setVisibility(View.GONE);
							line02.setVisibility(View.GONE);
							line05.setVisibility(View.GONE);
							line06.setVisibility(View.GONE);
							lblgoodnum.setText("");
							// For an empty list, the label stays blank and every slot stays
							// hidden.
							if(!cmblist.isEmpty()){
								lblgoodnum.setText(cmblist.get(0).getOrder_num());
							// The bound caps i at 8, but only i from 1 to 6 has a branch, so
							// entries 7 and 8 are skipped. Entries 4 to 6 go to tvnum05 to
							// tvnum07, so tvnum04 and tvnum08 stay hidden. For example, 4 entries
							// put entry 0 in lblgoodnum and entries 1 to 3 in tvnum01 to tvnum03.
							for (int i = 1; i < (cmblist.size()>9?9:cmblist.size()); i++) {
								if(i==1){
									tvnum01.setVisibility(View.VISIBLE);
									line01.setVisibility(View.VISIBLE);
									// Each slot shows the order_num followed by a fixed suffix on
									// a second line.
									tvnum01.setText(cmblist.get(i).getOrder_num()+"号\n请取餐");
								}else if(i==2){
									tvnum02.setVisibility(View.VISIBLE);
									line02.setVisibility(View.VISIBLE);
									tvnum02.setText(cmblist.get(i).getOrder_num()+"号\n请取餐");
								}else if(i==3){
									tvnum03.setVisibility(View.VISIBLE);
									tvnum03.setText(cmblist.get(i).getOrder_num()+"号\n请取餐");
								}else if(i==4){
									tvnum05.setVisibility(View.VISIBLE);
									line05.setVisibility(View.VISIBLE);
									tvnum05.setText(cmblist.get(i).getOrder_num()+"号\n请取餐");
								}else if(i==5){
									tvnum06.setVisibility(View.VISIBLE);
									line06.setVisibility(View.VISIBLE);
									tvnum06.setText(cmblist.get(i).getOrder_num()+"号\n请取餐");
								}else if(i==6){
									tvnum07.setVisibility(View.VISIBLE);
									tvnum07.setText(cmblist.get(i).getOrder_num()+"号\n请取餐");
								}
							}
							}
						} catch (Exception e) {
							// A parse error thrown at the assignment above leaves the previous
							// display in place; the next tick tries again.
							e.printStackTrace();
						}
					}

					@Override
					public void onFailure(HttpException error, String br) {

					}
				});
	
	}
	 
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
    	// Back starts the logout confirmation and is consumed, so the default back handling
    	// does not run.
    	if(keyCode==KeyEvent.KEYCODE_BACK){
    		Intent intent2=new Intent(ShopTvNumActivity.this, com.bh.biz.activity.AlertDialog.class);
    		intent2.putExtra("msg","您确定要退出该账号吗？");
    		intent2.putExtra("isOutTouchExits", false);
    		intent2.putExtra("cancel", true);
    		startActivityForResult(intent2, 10202);
    		// Returning true consumes the key.
    		return true;
    	}
		return super.onKeyDown(keyCode, event);
    }

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only an OK result from the confirmation closes the screen; a cancel keeps the screen
		// open and polling.
		if (requestCode == 10202 && resultCode == RESULT_OK) {
			finish();
		}
	}
	
	private void getMenuList() {
		BaseClient.NetRequestParams params= BaseClient.NetRequestParams.getNetRequestParams();
		params.put("dineType", 1);
		params.put("merchantId", App.getMerchantId());
		client.httpRequest(this, "http://203.0.113.10:8600/ci/dineOrderController.do?getDineOrderByDineType", params,
				new Response() {
					@Override
					public void onSuccess(Object obj) {
						try {
							cmblist=JsonUtil.getCustomObj(obj.toString(), new TypeToken<List<CoolMenuBean>>() {});
							// Each reply creates a new adapter over the freshly parsed list and
							// sets it on the grid, instead of updating the old adapter.
							adapter=new ShopTvNumAdapter(ShopTvNumActivity.this, cmblist);
							gv.setAdapter(adapter);
							adapter.notifyDataSetChanged();
						} catch (Exception e) {
							e.printStackTrace();
						}
					}

					@Override
					public void onFailure(HttpException error, String br) {
					}
				});
	
	}
	
	@Override
	public void initView() {
		
	}
	@Override
	protected void onDestroy() {
		super.onDestroy();
		if(mTimer!=null){
			// Cancelling stops future ticks, and removeMessages drops a tick already posted but
			// not yet handled; a request already in flight can still call back.
			mTimer.cancel();
		}
		doActionHandler.removeMessages(1);
	}
	@Override
	public void onClick(View v) {
		
	}
	
}
