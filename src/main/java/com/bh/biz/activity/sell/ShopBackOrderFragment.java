/*
 * Lists orders waiting for a refund, page by page, and offers a tab bar for switching to the other
 * order screens. The pull-to-refresh and load-more callbacks of the ScrollerListView set curpage
 * and call initAllOrder. That method asks pad/refund_order_list for 30 rows of that page and
 * appends the parsed OrderBean list to olist, which the adapter shares. It then shows or hides the
 * footer depending on how many rows came back. The badge counts are read once from Contonts in
 * onCreate. Tab clicks start another order screen, most of them finishing this one first.
 */
package com.bh.biz.activity.sell;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.bh.biz.App;
import com.bh.biz.R;
import com.bh.biz.activity.AlertDialog;
import com.bh.biz.activity.BaseActivity;
import com.bh.biz.adapter.BackOrderAdapter;
import com.bh.biz.domain.OrderBean;
import com.bh.biz.net.BaseHttpClient;
import com.bh.biz.utils.Contonts;
import com.bh.biz.utils.DialogUtil;
import com.bh.biz.utils.GsonUtil;
import com.bh.biz.widget.ScrollerListView;
import com.google.gson.reflect.TypeToken;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * 待退款订单
 *
 */
public class ShopBackOrderFragment extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener,
ScrollerListView.IXListViewListener {
	private RelativeLayout rl_rounder,rl_unusual_order,rl_time_out_order,rl_back_order,rl_monitor_order,rl_report_order,rl_all_order;
	private Context context;
	private Animation ani;
	private ScrollerListView lv_orderall;
	private BackOrderAdapter adapter;
	public List<OrderBean> olist;
	private Button btn_unusal_order_num;
	private Button btn_timeout_order_num;
	private Button btn_back_order_num;
	/**
	 * 1-based page number sent with each request; refresh resets it to 1, load-more raises it
	 * before the request, and a failed request lowers it again.
	 */
	private int curpage=1;
	private Dialog dialog;
	/**
	 * Set by onRefresh so that only a refresh shows the loading dialog; null until the first
	 * refresh, and set false as soon as the dialog is shown.
	 */
	private Boolean falge;
	private LinearLayout line_footer,line_head;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		context=this;
		setContentView(R.layout.shopbackorderfragment);
		dialog=DialogUtil.createLoadingDialog(context, "正在加载中...");
		lv_orderall=(ScrollerListView) findViewById(R.id.lv_orderall);
		line_head=(LinearLayout) findViewById(R.id.line_head);
		line_footer=(LinearLayout) findViewById(R.id.line_footer);
		rl_rounder=(RelativeLayout) findViewById(R.id.rl_rounder);
		rl_unusual_order=(RelativeLayout) findViewById(R.id.rl_unusual_order);
		rl_time_out_order=(RelativeLayout) findViewById(R.id.rl_time_out_order);
		rl_back_order=(RelativeLayout) findViewById(R.id.rl_back_order);
		rl_monitor_order=(RelativeLayout) findViewById(R.id.rl_monitor_order);
		rl_report_order=(RelativeLayout) findViewById(R.id.rl_report_order);
		rl_all_order=(RelativeLayout) findViewById(R.id.rl_all_order);
		// Marks the refund tab as the current one.
		rl_back_order.setBackgroundColor(Color.parseColor("#262626"));
		rl_report_order.setVisibility(View.GONE);
		rl_all_order.setOnClickListener(this);
		rl_unusual_order.setOnClickListener(this);
		rl_time_out_order.setOnClickListener(this);
		rl_back_order.setOnClickListener(this);
		rl_monitor_order.setOnClickListener(this);
		rl_report_order.setOnClickListener(this);
		rl_rounder.setOnClickListener(this);
		rl_report_order.setOnClickListener(this);
		btn_unusal_order_num=(Button) findViewById(R.id.btn_unusal_order_num);
		btn_back_order_num=(Button) findViewById(R.id.btn_back_order_num);
		btn_timeout_order_num=(Button) findViewById(R.id.btn_timeout_order_num);
		btn_unusal_order_num.setText(Contonts.exception_count);
		btn_timeout_order_num.setText(Contonts.timeout_count);
		btn_back_order_num.setText(Contonts.refund_count);
		olist=new ArrayList<OrderBean>();
		// The adapter holds olist itself, so later clear and addAll calls followed by
		// notifyDataSetChanged update the view without a new adapter.
		adapter=new BackOrderAdapter(context, olist);
		lv_orderall.setAdapter(adapter);
		lv_orderall.setOnItemClickListener(this);
		// Load-more starts enabled; initAllOrder hides the footer once a page comes back short or
		// empty.
		lv_orderall.setPullLoadEnable(true);
		lv_orderall.setXListViewListener(this);
	}



	private void initAllOrder(){
		// A load-more request shows no dialog because falge is false or null at that point.
		if(falge != null && falge){
			dialog.show();
			falge=false;
		}
		RequestParams params = new RequestParams();
		params.put("merchant_id", App.getMerchantId()+"");
		params.put("page", curpage+"");
		params.put("page_size", "30");
		BaseHttpClient.get(context, "pad/refund_order_list", params,new AsyncHttpResponseHandler(){
			@Override
			public void onSuccess(String content) {
				super.onSuccess(content);
				try {
					JSONObject json=new JSONObject(content);
					// The orders sit in the list field of the JSON response and are parsed with
					// Gson into OrderBean objects.
					String str=json.optString("list");
					List<OrderBean> olist1 = (List<OrderBean>) GsonUtil.fromJson(str, new TypeToken<List<OrderBean>>() {}.getType());
					// An empty or missing page leaves olist untouched; a non-empty page 1 replaces
					// the old rows, and later pages append to them.
					if(olist1 != null && olist1.size() != 0){
				    	if(curpage==1){
				    		olist.clear();
				    	}
				    	olist.addAll(olist1);
				    	adapter.notifyDataSetChanged();
				    	// A page with fewer than 10 rows is taken as the last one and hides the
				    	// footer: with 25 rows returned the footer stays, with 6 it goes. Both
				    	// branches hide the head and footer layouts.
				    	if(olist1.size()<10){
				    		lv_orderall.hideFoort();
				    		line_head.setVisibility(View.GONE);
				    		line_footer.setVisibility(View.GONE);
				    	}else{
				    		lv_orderall.showFoort();
				    		line_head.setVisibility(View.GONE);
				    		line_footer.setVisibility(View.GONE);
				    	}
				    }else{
				    	if(curpage == 1){
				    		lv_orderall.hideFoort();
				    		line_head.setVisibility(View.GONE);
				    		line_footer.setVisibility(View.GONE);
			    		}else{
			    			lv_orderall.hideFoort();
			    			line_head.setVisibility(View.GONE);
				    		line_footer.setVisibility(View.GONE);
			    		}
				    }
					// Both list animations are stopped and the dialog is closed on success, on a
					// parse error and on failure, so the list does not stay in its loading state.
					lv_orderall.stopRefresh();
					lv_orderall.stopLoadMore();
					if(dialog != null){
						dialog.dismiss();
					}
				} catch (Exception e) {
					e.printStackTrace();
					lv_orderall.stopRefresh();
					lv_orderall.stopLoadMore();
					if(dialog != null){
						dialog.dismiss();
					}
				}
			}
			@Override
			public void onFailure(Throwable error, String content) {
				super.onFailure(error, content);
				// Undoes the increment from onLoadMore so the next load-more asks for the same
				// page again: a failure on page 3 leaves curpage at 2, and the retry requests 3.
				// Page 1 is not lowered.
				if(curpage>1){
					curpage--;
				}
				lv_orderall.stopRefresh();
				lv_orderall.stopLoadMore();
				if(dialog != null){
					dialog.dismiss();
				}
			}
		});
	}

	@Override
	public void initView() {

	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		
		
	}

	@Override
	public void onClick(View v) {
	    // The alpha animation plays on the clicked view while the next screen is started.
	    v.startAnimation(ani= AnimationUtils.loadAnimation(context, R.anim.alpha_action));
	    Intent intent=new Intent();
	    switch (v.getId()) {
		case R.id.rl_unusual_order:
			// Finishing before starting keeps a single order screen on the back stack; the monitor
			// tab below does not finish, so Back from it returns here.
			finish();
			intent.setClass(context, ShopeUnusualOrderFragment.class);
			startActivity(intent);
			break;
		case R.id.rl_all_order:
			finish();
			intent.setClass(context, ShopOrderAllFragment.class);
			startActivity(intent);
			break;
		case R.id.rl_back_order:
			finish();
			// Re-selecting the refund tab starts a fresh copy of this screen, which begins with an
			// empty list.
			intent.setClass(context, ShopBackOrderFragment.class);
			startActivity(intent);
			break;
		case R.id.rl_monitor_order:
			intent.setClass(context, ShopOrderMonitorFragment.class);
			startActivity(intent);
			break;
		case R.id.img_back:
			Intent in = new Intent(context, AlertDialog.class);
			in.putExtra("msg", "您确定要退出该账号吗？");
			in.putExtra("isOutTouchExits", false);
			in.putExtra("cancel", true);
			// Request code 10202 is the same one the other two screens use for this logout
			// confirmation.
			startActivityForResult(in, 10202);
			break;
		case R.id.rl_time_out_order:
			finish();
			intent.setClass(context, ShopTimeOutOrderFragment.class);
			startActivity(intent);
			break;
		case R.id.rl_rounder:
	  		finish();
	  		intent.setClass(context, ShopSender_RoundFragment.class);
			startActivity(intent);
	  		break;
		default:
			break;
		}
	}
	@Override
	public void onRefresh() {
		// A refresh shows the loading dialog and reloads from page 1, whose result replaces olist.
		falge=true;
		curpage=1;
		initAllOrder();
	}
	@Override
	public void onLoadMore() {
		curpage++;
    	initAllOrder();		
	}
	
	
}
