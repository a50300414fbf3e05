/*
 * Shows a merchant's full order list in a pull-to-refresh, load-more list, with a keyword search
 * box, tiles that open other order screens, and a dialog that assigns checked orders to a staff
 * member. onCreate binds the views and calls onRefresh, which goes through initAllOrder to fetch a
 * page from "pad/search_order_list" and merge it into olist, the list the adapter shows. The flag
 * flage blocks a new refresh or load-more until the previous request has ended, and falge decides
 * whether the loading dialog is shown. Assignment runs createWheelViewDialog, then initSender to
 * fill the staff list, then Sender once for each qualifying order.
 */
package com.bh.biz.activity.sell;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bh.biz.App;
import com.bh.biz.R;
import com.bh.biz.activity.AlertDialog;
import com.bh.biz.activity.BaseActivity;
import com.bh.biz.adapter.SenderListAdapter;
import com.bh.biz.adapter.ShopOrderAllAdapter;
import com.bh.biz.domain.OrderBean;
import com.bh.biz.domain.SendUser;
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
 *@Title:全部订单  
 * @Description:订单列表
 * 
 */
public class ShopOrderAllFragment extends BaseActivity implements View.OnClickListener,  AdapterView.OnItemClickListener ,ScrollerListView.IXListViewListener{

	/**
	 * Holds the last fade animation started by onClick; it is assigned only there.
	 */
	private Animation ani;  
	private ImageView img_back ;
	private Context context;
	private Dialog dialog;
	private LinearLayout line_head;
	private LinearLayout line_footer;
	private CheckBox chk_all; //全选
	private ScrollerListView lv_orderall; // 订单列表
	private RelativeLayout rl_rounder; // 轮训配送
	private RelativeLayout rl_unusual_order; // 异常订单
	private RelativeLayout rl_time_out_order;// 超时订单
	private RelativeLayout rl_back_order; // 退单
	private RelativeLayout rl_all_order; //全部订单
	private RelativeLayout rl_monitor_order;//订单监控
	private RelativeLayout rl_report_order; // 销售报表
	private EditText edit_search; // 搜索
	
	/**
	 * The same instance is given to the adapter, so changes made here appear after
	 * notifyDataSetChanged. Check-all and assignment both iterate it.
	 */
	public List<OrderBean> olist;
	private ShopOrderAllAdapter adapter;
	/**
	 * Page sent with each request: reset to 1 on refresh or search, raised by onLoadMore, and not
	 * lowered again when a request fails.
	 */
	private int curpage=1;
	/**
	 * When true, the next initAllOrder shows the loading dialog and clears the flag. It is null
	 * until onRefresh sets it, so onRefresh must run before initAllOrder reads it.
	 */
	public Boolean falge;
	private SenderListAdapter sadapter; // 业务员adapter
	
	private Button btn_unusal_order_num, btn_back_order_num, btn_timeout_order_num , btn_designate; 
	
	Dialog wheelViewDialog;
	 
	/**
	 * Request gate: true means no list request is pending. onRefresh and onLoadMore fetch only
	 * when it is true and then set it false, and both response callbacks set it back to true.
	 */
	private Boolean flage = true;
	 
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.shop_orderallfragment);
		context = this;
		dialog = DialogUtil.createLoadingDialog(ShopOrderAllFragment.this,"正在加载中...");
		lv_orderall = (ScrollerListView) findViewById(R.id.lv_orderall);
		line_head = (LinearLayout) findViewById(R.id.line_head);
		line_footer = (LinearLayout) findViewById(R.id.line_footer);
		
		img_back = (ImageView) findViewById(R.id.img_back);
		rl_rounder = (RelativeLayout) findViewById(R.id.rl_rounder);
		rl_unusual_order = (RelativeLayout) findViewById(R.id.rl_unusual_order);
		rl_time_out_order = (RelativeLayout) findViewById(R.id.rl_time_out_order);
		rl_back_order = (RelativeLayout) findViewById(R.id.rl_back_order);
		rl_monitor_order = (RelativeLayout) findViewById(R.id.rl_monitor_order);
		rl_report_order = (RelativeLayout) findViewById(R.id.rl_report_order);
		rl_all_order = (RelativeLayout) findViewById(R.id.rl_all_order);
		edit_search = (EditText) findViewById(R.id.edit_search);
		rl_all_order.setOnClickListener(this);
		rl_unusual_order.setOnClickListener(this);
		rl_time_out_order.setOnClickListener(this);
		rl_back_order.setOnClickListener(this);
		rl_monitor_order.setOnClickListener(this);
		rl_report_order.setOnClickListener(this);
		rl_rounder.setOnClickListener(this);
		rl_report_order.setOnClickListener(this);
		img_back.setOnClickListener(this);
		rl_report_order.setVisibility(View.GONE);
		
		btn_unusal_order_num = (Button) findViewById(R.id.btn_unusal_order_num);
		btn_back_order_num = (Button) findViewById(R.id.btn_back_order_num);
		btn_timeout_order_num = (Button) findViewById(R.id.btn_timeout_order_num);
		btn_designate = (Button) findViewById(R.id.btn_designate);
		
		// Badge counts are read once from the static fields of Contonts, and this screen does not
		// update them.
		btn_unusal_order_num.setText(Contonts.exception_count); // 异常订单数
		btn_timeout_order_num.setText(Contonts.timeout_count);  // 超时订单数
		btn_back_order_num.setText(Contonts.refund_count);// 退单
		
		btn_designate.setOnClickListener(this);
		
		rl_all_order.setBackgroundColor(Color.parseColor("#262626"));
		chk_all = (CheckBox) findViewById(R.id.chk_all);
		chk_all.setChecked(false);
		edit_search.addTextChangedListener(new TextWatcher() {
			
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				
			}
			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
				
			}
			
			// Each edit restarts from page 1 with the new keyword by calling initAllOrder
			// directly, so it neither checks nor resets flage.
			@Override
			public void afterTextChanged(Editable s) {
				rl_all_order.setBackgroundColor(Color.parseColor("#262626"));
				curpage = 1;
				initAllOrder(edit_search.getText().toString());	
				
			}
		});
		chk_all.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			
			@Override
			public void onCheckedChanged(CompoundButton buttonView,
					boolean isChecked) {
				// Applies to the orders in olist at the moment of the toggle. Orders loaded
				// afterwards keep their own check value.
				for(int i=0;i<olist.size();i++){
					olist.get(i).setIscheckOrder(isChecked);
				}
				adapter.notifyDataSetChanged();
				
			}
		});
		
		// The adapter is bound to olist before onRefresh, so the first response can fill it.
		olist = new ArrayList<OrderBean>();
		adapter = new ShopOrderAllAdapter(context, olist);
		lv_orderall.setAdapter(adapter);
		lv_orderall.setOnItemClickListener(this);
		lv_orderall.setPullLoadEnable(true);
		lv_orderall.setXListViewListener(this);
		// First load; onRefresh sets falge, so the loading dialog appears.
		onRefresh();
		
	}
	public void initAllOrder(String key){
		if(falge){
			dialog.show();
			falge = false;
		}
		RequestParams params = new RequestParams();
		params.put("merchant_id", App.getMerchantId() + "");//商家id
		params.put("page", curpage + "");
		params.put("keyword", key);
		// Up to 100 orders are asked for per page.
		params.put("page_size", "100");
		BaseHttpClient.get(this, "pad/search_order_list", params, new AsyncHttpResponseHandler() {
			@Override
			public void onSuccess(String content) {
				super.onSuccess(content);
				try {
					if(dialog!=null)
						dialog.dismiss();
					// Reopens the gate so the next refresh or load-more can fetch.
					flage = true;
					JSONObject mjson = new JSONObject(content);
					// optString gives an empty string, not null, for a missing key, so this check
					// passes and parsing is left to GsonUtil. Any exception is caught below.
					String listjson = mjson.optString("list");
					if(listjson!=null){
						List<OrderBean> mlist = (List<OrderBean>) GsonUtil.fromJson(listjson, new TypeToken<List<OrderBean>>() {}.getType());
						if(mlist!=null && mlist.size()!=0){
							// Page 1 replaces the list and later pages append to it. A null or
							// empty page leaves olist as it was.
							if(curpage==1)
								olist.clear();
							olist.addAll(mlist);
							adapter.notifyDataSetChanged();
							// A page with fewer than 10 orders hides the load-more footer: 7
							// orders hide it, 100 show it. The head and footer layouts are hidden
							// in every branch.
							if(mlist.size()<10){
								lv_orderall.hideFoort();
								line_head.setVisibility(View.GONE);
								line_footer.setVisibility(View.GONE);
							}else{
								lv_orderall.showFoort();
								line_head.setVisibility(View.GONE);
								line_footer.setVisibility(View.GONE);
							}
						}else if(curpage==1){
							lv_orderall.hideFoort();
							line_head.setVisibility(View.GONE);
							line_footer.setVisibility(View.GONE);
						}else{
							lv_orderall.hideFoort();
							line_head.setVisibility(View.GONE);
							line_footer.setVisibility(View.GONE);
						}
						// Ends the pull and load spinners after a parsed reply. If parsing throws,
						// these calls are not reached.
						lv_orderall.stopRefresh();
						lv_orderall.stopLoadMore();
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			@Override
			public void onFailure(Throwable error, String content) {
				super.onFailure(error, content);
				if(dialog!=null)
					dialog.dismiss();
				flage = true;
				// On failure curpage keeps its advanced value, so the next load-more skips ahead
				// from it.
				lv_orderall.stopRefresh();
				lv_orderall.stopLoadMore();
			}
		});
	}
	@Override
	public void initView() {
	}
	@Override
	public void onRefresh() {
		// Set even when the gate blocks the fetch, so the dialog then shows on the next
		// initAllOrder call, whether from load-more or search.
		falge = true;
		if(flage){
			curpage = 1;
			initAllOrder(edit_search.getText().toString());
			flage = false;
		}
	}

	@Override
	public void onLoadMore() {
		// Advances the page only when no request is pending; after page 1 has loaded, curpage
		// becomes 2.
		if(flage){
			curpage++;
			initAllOrder(edit_search.getText().toString());
			flage = false;
		}
		
	}

	@Override
	public void onClick(View v) {
		// Every click plays the fade animation, including clicks on views with no case below.
		v.startAnimation(ani =  AnimationUtils.loadAnimation(context, R.anim.alpha_action));
		Intent intent = new Intent();
		switch (v.getId()) {
		// The created dialog is stored in the field so the staff click handler can dismiss it.
		case R.id.btn_designate: // 指派
			wheelViewDialog = createWheelViewDialog();
			wheelViewDialog.show();
			break;
		case R.id.img_back: // 返回
			// The confirmation screen is started for a result with request code 10202.
			intent=new Intent(context,AlertDialog.class);
			intent.putExtra("msg", "您确定要退出该账号吗？");
			intent.putExtra("isOutTouchExits", false);
			intent.putExtra("cancel", true);
			startActivityForResult(intent, 10202);
			break;
		case R.id.rl_unusual_order: // 异常订单
			// finish runs before the next screen starts, so this screen leaves the back stack. The
			// monitor tile below does not finish, so going back from there returns here.
			finish();
			intent.setClass(context, ShopeUnusualOrderFragment.class);
			startActivity(intent);
			break;
		case R.id.rl_time_out_order: // 超时订单
			finish();
			intent.setClass(context, ShopTimeOutOrderFragment.class);
			startActivity(intent);
			break;
		case R.id.rl_back_order:    // 退单
			finish();
			intent.setClass(context, ShopBackOrderFragment.class);
			startActivity(intent);
			break;
		case R.id.rl_monitor_order:  //订单监控
			intent.setClass(context, ShopOrderMonitorFragment.class);
           startActivity(intent);
			break;
		case R.id.rl_rounder: // 轮训配送
			finish();
			intent.setClass(context, ShopSender_RoundFragment.class);
			startActivity(intent);
			break;
			
		}
		
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		
		
	}
	 
	/**
	 * 初始化业务员对话框
	 */
	public Dialog createWheelViewDialog() {
		// This local dialog shadows the field. The click handler dismisses the field through
		// ShopOrderAllFragment.this, which onClick sets to this same dialog.
		final Dialog wheelViewDialog = new Dialog(ShopOrderAllFragment.this,
				R.style.Dialog);
		wheelViewDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		View view = View.inflate(this, R.layout.order_send_op_dialog, null);
		TextView title = (TextView) view.findViewById(R.id.txt_title);
		title.setText("业务员列表");
		ListView lv_sender = (ListView) view.findViewById(R.id.lv_sender);
		lv_sender.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				SendUser su = (SendUser) parent.getAdapter().getItem(position);
				if (su != null) {
					
					if(olist!=null){
						for(int i =0 ; i<olist.size(); i++ ){
							// Only checked orders whose courier_id equals "0" are sent, with one
							// "pad/let_send" request each. Three checked orders, one with courier
							// "12", give two requests.
							if(olist.get(i).getIscheckOrder() && olist.get(i).getCourier_id().equals("0")){
								Sender(su.getUser_id(), olist.get(i).getOrder_id()); // 指派
							}
						}
					}
					// Dismissed right after the requests are sent, before any reply arrives.
					ShopOrderAllFragment.this.wheelViewDialog.dismiss();
				}
			}
		});
		initSender(lv_sender); // 初始化业务员
		wheelViewDialog.setContentView(view);
		return wheelViewDialog;
	}
	
	/*
	 * 业务员
	 */
	private void initSender(final ListView lv_sender) {
		// Uses the static list in Contonts when it is non-null. Otherwise it fetches
		// "public/location" and shows the result without storing it there, so each new dialog
		// fetches again while that list stays null.
		if (Contonts.senduserlist != null) {
			sadapter = new SenderListAdapter(context, Contonts.senduserlist);
			lv_sender.setAdapter(sadapter);

		} else {
			RequestParams params = new RequestParams();
			BaseHttpClient.get(context, "public/location", params,
					new AsyncHttpResponseHandler() {
						@Override
						public void onSuccess(String content) {
							super.onSuccess(content);
							try {
								JSONObject jres = new JSONObject(content);
								String listjson = jres.optString("list");
								List<SendUser> mlist = (List<SendUser>) GsonUtil.fromJson(
										listjson,
										new TypeToken<List<SendUser>>() {
										}.getType());
								sadapter = new SenderListAdapter(context, mlist);
								lv_sender.setAdapter(sadapter);
							} catch (Exception e) {
								e.printStackTrace();
							}
						}
					});
		}
	}
	/*
	 * 指派
	 */
	private void Sender(String courier_id,String order_id) {
		// Only a successful reply produces a toast, showing the server's "msg". onFailure is not
		// overridden here, so a failed request shows nothing.
		RequestParams params  = new RequestParams();
		params.put("courier_id", courier_id);
		params.put("order_id", order_id);
		BaseHttpClient.get(this, "pad/let_send", params, new AsyncHttpResponseHandler(){
			@Override
			public void onSuccess(String content) {
				super.onSuccess(content);
				try {
					JSONObject jres = new JSONObject(content);
					String msg = jres.optString("msg");
					Toast.makeText(ShopOrderAllFragment.this, msg, Toast.LENGTH_SHORT).show();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
	}

}
