/*
 * Keeps a dining board up to date by polling three server queries every five seconds once a user
 * is logged in. A Timer task posts message 1 to doActionHandler, which on the main thread fires
 * getMenuList for dine-in orders, GetOrderInit for orders in the start state and
 * GetOrderInitsTotal for per-state totals. Each successful response replaces its list field and
 * binds a new adapter to its own ListView: gv, gvs or gvss. A failed request changes nothing, so a
 * view keeps its last data until a later tick succeeds.
 */
package com.bh.biz.activity.sell;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ListView;

import com.bh.biz.App;
import com.bh.biz.R;
import com.bh.biz.activity.AlertDialog;
import com.bh.biz.activity.BaseActivity;
import com.bh.biz.adapter.Line_ShopCoolAdapter;
import com.bh.biz.adapter.ShopCoolAdapter;
import com.bh.biz.adapter.TotalAdapter;
import com.bh.biz.domain.CoolMenuBean;
import com.bh.biz.domain.Line_CoolMenuBean;
import com.bh.biz.domain.TotalBean;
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

/**
 * 门店店内点餐
 * */
public class ShopCoolActivity extends BaseActivity{
	private ShopCoolAdapter adapter;
	private ListView gv,gvs,gvss;
	private Line_ShopCoolAdapter adapterss;
	private List<CoolMenuBean> cmblist,cmblistd;
	private List<Line_CoolMenuBean> cmblists;
	private TotalAdapter adapterd;
	private List<TotalBean> totallist;
	private BaseClient client;
	private Line_ShopCoolAdapter adapters;
	private Timer mTimer;

	@Override
	public void initView() {
		
	}
	/**
	 * Bound to the main thread, where adapters may be bound; the three requests go out together
	 * and their responses may arrive in any order, each touching only its own view.
	 */
	private Handler doActionHandler = new Handler() {
        
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
            case 1:
                // 在此做返回主线程后要做的操作
                getMenuList();
                GetOrderInit();
                GetOrderInitsTotal();
                break;
                
         }
       }
    };
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.shopcool);
		AppManager.getAppManager().addActivity(this);
		// Without a logged-in user the screen hands over to WorkActivity and the timer never
		// starts.
		if (App.user == null) {
			startActivity(new Intent(this, WorkActivity.class));
			finish();
		} else {
			gv=(ListView) findViewById(R.id.gv);
			gvs=(ListView) findViewById(R.id.gvs);
			gvss=(ListView) findViewById(R.id.gvss);
			client=new BaseClient();
			cmblist=new ArrayList<CoolMenuBean>();
			cmblistd=new ArrayList<CoolMenuBean>();
			cmblists=new ArrayList<Line_CoolMenuBean>();
			// The views start with empty adapters until the first tick, one second after creation.
			adapter=new ShopCoolAdapter(this, cmblistd);
			adapters=new Line_ShopCoolAdapter(this, cmblists);
			gv.setAdapter(adapter);
			gvs.setAdapter(adapters);
			ViewUtil.setListViewHeightBasedOnChildren(gvs);
			adapterss=new Line_ShopCoolAdapter(this, cmblists);
			totallist=new ArrayList<TotalBean>();
			adapterd=new TotalAdapter(this, totallist);
			gvss.setAdapter(adapterd);
			mTimer = new Timer();
	  		setTimerTask();
		}
	}
	/**
	 * 刷新方法设置计时器
	 * 1秒后开始，每5秒执行一次
	 */
	private void setTimerTask(){
		// Runs on the Timer thread; first tick after 1000 ms, then every 5000 ms, each posting
		// message 1 rather than touching views.
		mTimer.schedule(new TimerTask() {
		    @Override
		    public void run() {
		    	// 向主线程发送信息
		        Message message = new Message();
		        message.what = 1;
		        doActionHandler.sendMessage( message );         
		    }
		}, 1000, 5000);
	}
	
	@Override
	public void onClick(View v) {
		
	}

	@Override
	protected void onDestroy() {
		if (mTimer != null) {
			mTimer.cancel();
			mTimer = null;
		}
		// Removes ticks queued before the timer stopped, so none of them starts further requests.
		doActionHandler.removeMessages(1);
		super.onDestroy();
	}
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// Back asks for logout confirmation with request code 10202 and still passes the key
			// on to the superclass.
			Intent in = new Intent(this, AlertDialog.class);
			in.putExtra("msg", "您确定要退出该账号吗？");
			in.putExtra("isOutTouchExits", false);
			in.putExtra("cancel", true);
			startActivityForResult(in, 10202);
		}
		return super.onKeyDown(keyCode, event);
	}
	
	/**
	 * 解析数据list
	 * 
	 * */
	private void GetOrderInitsTotal(){
		BaseClient.NetRequestParams params = BaseClient.NetRequestParams.getNetRequestParams();
		params.put("merchanId", App.getMerchantId());
		// saleType 2 selects the orders that are totalled; GetOrderInit sends the same value.
		params.put("saleType", "2");
		client.httpRequest(this, "http://203.0.113.10:8600/ci/orderController.do?getOrderByStateGroup",params,new Response() {
			@Override
			public void onSuccess(Object res) {
				try {
					// The response is cast to String; any other type throws, is caught, and leaves
					// gvss unchanged.
					String str=(String) res;
					totallist=JsonUtil.
							getRootList(str, new TypeToken<List<TotalBean>>() {});
				    adapterd=new TotalAdapter(ShopCoolActivity.this, totallist);
					gvss.setAdapter(adapterd);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}

			@Override
			public void onFailure(HttpException error, String msg) {
			}
		  });
	  }
	
	
	private void GetOrderInit(){
		BaseClient.NetRequestParams params = BaseClient.NetRequestParams.getNetRequestParams();
		params.put("merchanId", App.getMerchantId());
		// Asks for the first page of up to 18 orders in state code start with sale type 2.
		params.put("code", "start");
		params.put("pageNo", 1);
		params.put("codeType", 0);
		params.put("row", 18);
		params.put("saleType", 2);
		client.httpRequest(this, "http://203.0.113.10:8600/ci/orderController.do?getOrderByState",params,new Response() {
			@Override
			public void onSuccess(Object res) {
				
				try {
					String str=(String) res;
					cmblists = JsonUtil.
							getRootList(str, new TypeToken<List<Line_CoolMenuBean>>() {});
					// A new adapter is bound on each tick instead of refilling the old one;
					// setAdapter also resets the list's scroll position.
					adapters=new Line_ShopCoolAdapter(ShopCoolActivity.this, cmblists);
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
	
	private void getMenuList(){
		BaseClient.NetRequestParams params = BaseClient.NetRequestParams.getNetRequestParams();
		params.put("dineType", 1);
		params.put("pageNo", 1);
		params.put("row", 18);
		params.put("merchantId", App.getMerchantId());
		client.httpRequest(this, "http://203.0.113.10:8600/ci/dineOrderController.do?getDineOrderByDineType",params,new Response() {
			@Override
			public void onSuccess(Object res) {
				
				try {
					cmblist = JsonUtil.
							getCustomObj(res.toString(), new TypeToken<List<CoolMenuBean>>() {
	                   });
					// cmblistd is rebuilt from scratch on each tick, so orders missing from the
					// latest response drop off the board.
					cmblistd=new ArrayList<CoolMenuBean>();
	                // Only the first nine orders are kept: with 14 orders the loop runs i from 0
	                // to 13 but adds indices 0–8; with 5 orders all 5 are shown.
	                for(int i=0;i<(cmblist.size()>18?18:cmblist.size());i++){
		                if(i<9){
		                	cmblistd.add(cmblist.get(i));
		                }
	                }
	                adapter=new ShopCoolAdapter(ShopCoolActivity.this, cmblistd);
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
}
