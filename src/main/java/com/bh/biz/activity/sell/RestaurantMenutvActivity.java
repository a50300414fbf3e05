/*
 * Shows one menu category as up to three columns of dish entries and keeps it current by polling
 * the server. onCreate reads the category index from the launching intent and, when a user is
 * logged in, starts a Timer. Each tick hands message 1 to doActionHandler on the main thread,
 * which calls getMenuList. A successful response replaces menuSelects, and initData rebuilds all
 * three column adapters from the chosen category. onDestroy stops the timer and drops queued
 * ticks.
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
import com.bh.biz.adapter.RestaurantMenutvAdapter;
import com.bh.biz.domain.MenuSelect;
import com.bh.biz.utils.AppManager;
import com.bh.biz.utils.BaseClient;
import com.bh.biz.utils.JsonUtil;
import com.bh.biz.utils.Response;
import com.google.gson.reflect.TypeToken;
import com.lidroid.xutils.exception.HttpException;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 门店店内点餐
 * */
public class RestaurantMenutvActivity extends BaseActivity{
	private Button btnmenu_name;
	private ListView lv_coffen_one,lv_coffen_two,lv_coffen_three;
	private List<MenuSelect> menuSelects;
	private Timer mTimer;
	/**
	 * Index into menuSelects of the category to display; Bundle.getInt yields 0 when the extra is
	 * absent, and it stays 0 when the intent carries no extras at all.
	 */
	private int op;
	private RestaurantMenutvAdapter adapter1,adapter2,adapter3;
	private BaseClient client;

	@Override
	public void initView() {
		
	}
	/**
	 * Created on the main thread, so handleMessage runs there and may touch views; message 1 is
	 * the refresh tick sent by the Timer task.
	 */
	private Handler doActionHandler = new Handler() {
        
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
            case 1:
                // 在此做返回主线程后要做的操作
            	getMenuList();
                break;
                
         }
       }
    };
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.restaurant_menutv);
		client = new BaseClient();
		AppManager.getAppManager().addActivity(this);
		btnmenu_name = (Button) findViewById(R.id.btnmenu_name);
		lv_coffen_one = (ListView) findViewById(R.id.lv_coffen_one);
		lv_coffen_two = (ListView) findViewById(R.id.lv_coffen_two);
		lv_coffen_three = (ListView) findViewById(R.id.lv_coffen_three);
		
		menuSelects = new ArrayList<>();
		Bundle b = getIntent().getExtras();
		if(b!= null){
			op = b.getInt("op");
		}
		// Without a logged-in user the screen is replaced by Min_EnCodeActivity and no timer
		// starts, so no menu request is made.
		if (App.user == null) {
			startActivity(new Intent(this, Min_EnCodeActivity.class));
			finish();
		} else {
			mTimer = new Timer();
	  		setTimerTask();
		}
	}
	/**
	 * 刷新方法设置计时器
	 * 1秒后开始，每60秒执行一次
	 */
	private void setTimerTask(){
		// The TimerTask runs on the Timer's own thread, so it only posts a message instead of
		// calling getMenuList directly; first tick after 1000 ms, then every 60000 ms.
		mTimer.schedule(new TimerTask() {
		    @Override
		    public void run() {
		    	// 向主线程发送信息
		        Message message = new Message();
		        message.what = 1;
		        doActionHandler.sendMessage( message);         
		    }
		}, 1000, 60000);
	}

	// 初始化菜单数据，每列最多13项，最多三列
	private void initData(int op) {
		// With an empty menuSelects the current adapters stay as they are; when op is out of
		// range, all three columns are reset to empty lists and the title keeps its old text.
		if (!menuSelects.isEmpty()) {
			List _menuList1 = new ArrayList();
			List _menuList2 = new ArrayList();
			List _menuList3 = new ArrayList();
			if(menuSelects.size() > op && menuSelects.get(op) != null){
				btnmenu_name.setText(menuSelects.get(op).getTypeName());
				List menuDetail = menuSelects.get(op).getMenuDetail();
				// Splits the dishes 13 per column in order, up to 39: for 30 dishes, indices 0–12
				// go to column one, 13–25 to column two and 26–29 to column three; for 45 dishes,
				// indices 39–44 are not shown.
				if(menuDetail.size() <= 13){
					_menuList1.addAll(menuDetail);
					
				}else if(menuDetail.size() > 13 && menuDetail.size() <= 26){
					for (int i = 0; i < (menuDetail.size() > 26 ? 26 : menuDetail.size()); i++) {
						if(i < 13){
							_menuList1.add(menuDetail.get(i));
						}else{
							_menuList2.add(menuDetail.get(i));
						}
					}
				}else{
					for (int i = 0; i < (menuDetail.size() > 39 ? 39 : menuDetail.size()); i++) {
						if(i < 13){
							_menuList1.add(menuDetail.get(i));
						}else if(i >= 13 && i < 26){
							_menuList2.add(menuDetail.get(i));
						}else{
							_menuList3.add(menuDetail.get(i));
						}
					}
				}
			}
			adapter1 = new RestaurantMenutvAdapter(this, _menuList1);
			adapter2 = new RestaurantMenutvAdapter(this, _menuList2);
			adapter3 = new RestaurantMenutvAdapter(this, _menuList3);
			lv_coffen_one.setAdapter(adapter1);
			lv_coffen_two.setAdapter(adapter2);
			lv_coffen_three.setAdapter(adapter3);
		}
	}
	
	@Override
	public void onDestroy() {
		if (mTimer != null) {
			mTimer.cancel();
			mTimer = null;
		}
		// Clears ticks queued before the timer stopped, so none of them triggers another request
		// after destruction.
		doActionHandler.removeMessages(1);
		super.onDestroy();
	}

	private void getMenuList(){
		BaseClient.NetRequestParams params = BaseClient.NetRequestParams.getNetRequestParams();
        params.put("merchant_id", App.getMerchantId());
        client.httpRequest(this,"http://203.0.113.10:8600/ci/menuController.do?getMenuList",params,new Response() {

            @Override
            public void onSuccess(Object res) {
                try{
                	// Each response replaces the whole list; if parsing throws, the previous list
                	// and columns stay on screen.
                	menuSelects = JsonUtil.
                            getCustomObj(res.toString(), new TypeToken<List<MenuSelect>>() {
                           });
                	initData(op);
                }catch(Exception e){
                	e.printStackTrace();
                }
            }

			@Override
			public void onFailure(HttpException error, String msg) {
			}
          });
		
	}
	
	@Override
	public void onClick(View v) {
		
	}
	
	
	/**
	 * Back opens the logout confirmation with request code 10202, then still passes the key on to
	 * the superclass.
	 */
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			Intent in = new Intent(this, AlertDialog.class);
			in.putExtra("msg", "您确定要退出该账号吗？");
			in.putExtra("isOutTouchExits", false);
			in.putExtra("cancel", true);
			startActivityForResult(in, 10202);
		}
		return super.onKeyDown(keyCode, event);
	}
}
