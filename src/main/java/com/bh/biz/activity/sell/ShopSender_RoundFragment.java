/*
 * Manages which service scopes each courier covers. The screen lists all scopes fetched from the
 * server beside a list of couriers cached in Contonts.senduserlist, and picking a courier fills a
 * second list with the scopes named in that courier's comma-separated scope_id. Tapping a scope
 * adds it to that selection and tapping a selected row removes it; Save sends the joined ids to
 * the server and copies them back into the cached courier, so reselecting that courier shows the
 * new set. A dialog lets the user create a new scope by name and alias, and the top tiles open the
 * other order screens.
 */
package com.bh.biz.activity.sell;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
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
import com.bh.biz.adapter.RoundAdapter;
import com.bh.biz.adapter.SelectRoundAdapter;
import com.bh.biz.adapter.SenderListAdapter;
import com.bh.biz.domain.RoundBean;
import com.bh.biz.domain.SendUser;
import com.bh.biz.net.BaseHttpClient;
import com.bh.biz.utils.Contonts;
import com.bh.biz.utils.DialogUtil;
import com.bh.biz.utils.GsonUtil;
import com.bh.biz.widget.ScrollerListView;
import com.bh.biz.widget.ScrollerListView.IXListViewListener;
import com.google.gson.reflect.TypeToken;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * 配送
 */
public class ShopSender_RoundFragment extends BaseActivity implements
		OnClickListener, OnItemClickListener, IXListViewListener {

	private Button btnsave,btnadd;
	private ScrollerListView lv_ordert_round;
	private ListView lv_sender, lv_senders;
	/**
	 * rblist holds every scope loaded by initOrderRound; rblists holds the scopes chosen for the
	 * current courier, shown in lv_senders, and is what Save sends.
	 */
	private List<RoundBean> rblist, rblists;
	private RoundAdapter radapter;
	private SelectRoundAdapter radapters;
	private SenderListAdapter adapter;
	/**
	 * Only ever set to 1 in this class, so initOrderRound always asks for the first page.
	 */
	private int curpage = 1;
	/**
	 * Index of the selected courier in Contonts.senduserlist, which AddSendRound uses to update
	 * that courier's cached scope after saving.
	 */
	private int pindex = 0;
	private LinearLayout line_head, line_footer;
    private TextView txt_username;
    /**
     * courier_id stays null until a courier is tapped, which Save checks; courier_rid is that
     * courier's comma-separated scope ids.
     */
    private String courier_id,courier_rid;
	private RelativeLayout rl_all_order, rl_unusual_order, rl_time_out_order,
			rl_back_order, rl_monitor_order, rl_report_order, rl_rounder;
	private ImageView img_back;
	private Button btn_unusal_order_num, btn_back_order_num,
			btn_timeout_order_num;
	private Context context;
	 	/**
	 	 * Shared loading dialog, shown by the courier fetch and by Save and dismissed by the
	 	 * success handlers.
	 	 */
	 	private Dialog dialog;
        private String[] courier_rid_arr;
        Dialog wheelViewDialog;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		context = this;
		setContentView(R.layout.shopsender_roundfragment);
		 dialog = DialogUtil.createLoadingDialog(context, "正在加载中...");
		lv_ordert_round = (ScrollerListView) findViewById(R.id.lv_ordert_round);
		lv_sender = (ListView) findViewById(R.id.lv_sender);
		lv_senders = (ListView) findViewById(R.id.lv_senders);
		line_head = (LinearLayout) findViewById(R.id.line_head);
		txt_username=(TextView) findViewById(R.id.txt_username);
		line_footer = (LinearLayout) findViewById(R.id.line_footer);
		rl_all_order = (RelativeLayout) findViewById(R.id.rl_all_order);
		rl_rounder = (RelativeLayout) findViewById(R.id.rl_rounder);
		rl_unusual_order = (RelativeLayout) findViewById(R.id.rl_unusual_order);
		rl_time_out_order = (RelativeLayout) findViewById(R.id.rl_time_out_order);
		rl_back_order = (RelativeLayout) findViewById(R.id.rl_back_order);
		img_back = (ImageView) findViewById(R.id.img_back);
		rl_monitor_order = (RelativeLayout) findViewById(R.id.rl_monitor_order);
		rl_report_order = (RelativeLayout) findViewById(R.id.rl_report_order);

		// Highlights the tile for this screen among the navigation tiles.
		rl_rounder.setBackgroundColor(Color.parseColor("#262626"));
		rl_report_order.setVisibility(View.GONE);
		rblist = new ArrayList<RoundBean>();
		radapter = new RoundAdapter(context, rblist);
		btnsave = (Button) findViewById(R.id.btnsave);
		btnadd = (Button) findViewById(R.id.btnadd);
		btnsave.setOnClickListener(this);
		btnadd.setOnClickListener(this);
		rl_all_order.setOnClickListener(this);
		rl_unusual_order.setOnClickListener(this);
		rl_time_out_order.setOnClickListener(this);
		rl_back_order.setOnClickListener(this);
		rl_monitor_order.setOnClickListener(this);
		rl_report_order.setOnClickListener(this);
		rl_rounder.setOnClickListener(this);

		img_back.setOnClickListener(this);
		rl_report_order.setOnClickListener(this);
		btn_unusal_order_num = (Button) findViewById(R.id.btn_unusal_order_num);
		btn_back_order_num = (Button) findViewById(R.id.btn_back_order_num);
		btn_timeout_order_num = (Button) findViewById(R.id.btn_timeout_order_num);
		// Badge counts come from shared static fields and are set once here, not refreshed while
		// the screen is open.
		btn_unusal_order_num.setText(Contonts.exception_count);
		btn_timeout_order_num.setText(Contonts.timeout_count);
		btn_back_order_num.setText(Contonts.refund_count);
		// 送货员
		if(Contonts.senduserlist==null){
			Contonts.senduserlist = new ArrayList<SendUser>();
		}
		adapter = new SenderListAdapter(context, Contonts.senduserlist);
		lv_sender.setAdapter(adapter);
		lv_ordert_round.setAdapter(radapter);
		//注册点击事件
		lv_ordert_round.setOnItemClickListener(this);
		lv_ordert_round.setPullLoadEnable(true);
		lv_ordert_round.setXListViewListener(this);
		rblists = new ArrayList<RoundBean>();
		radapters = new SelectRoundAdapter(context, rblists);
		//选中的列表
		lv_senders.setAdapter(radapters);
		//列表删除
		lv_senders.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {

				// Tapping a selected scope only drops it from the selection; nothing is sent until
				// Save.
				rblists.remove(position);
				
				radapters.notifyDataSetChanged();
			
			}
		});
		lv_sender.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
			
				view.startAnimation(AnimationUtils.loadAnimation(context, R.anim.alpha_action));
				 SendUser senduser= (SendUser) parent.getAdapter().getItem(position);
				 // pindex matches the position in senduserlist because every adapter set on
				 // lv_sender in this class is built on that list.
				 pindex=position;
				 txt_username.setText(senduser.getUsername());
				 
				 courier_id= senduser.getUser_id();
				 
				 courier_rid=senduser.getScope_id();
				 // The selection is rebuilt from scratch: for scope_id "3,7,0", rounds with ids 3
				 // and 7 are copied in rblist order and an id with no matching round, such as 0,
				 // adds nothing; a courier with null or empty scope_id ends with an empty
				 // selection.
				 rblists.clear();
				 if(courier_rid!=null&&courier_rid.length()>0){
					 courier_rid_arr=courier_rid.split(",");
					 if(courier_rid_arr!=null){
						 for(int i=0;i<rblist.size();i++){
							 for(int j=0;j<courier_rid_arr.length;j++){
								 String sn=courier_rid_arr[j];
								 
								 // An id repeated in scope_id adds the same round twice, since
								 // this loop does not go through AddRb.
								 if(rblist.get(i).getId().equals(sn))
								 rblists.add(rblist.get(i));
							 }
							
							
							
						 }
					 
					 radapter.notifyDataSetChanged();
				  }
					
				 }
				
				 
				radapters.notifyDataSetChanged();
				
			}
			
		});
		// Couriers and scopes load independently; if the courier list is already cached it is
		// reused without a request.
		initAllOrder();
		curpage = 1;
		rblist.clear();
		initOrderRound();

	}
public Dialog createWheelViewDialog(){
	 // The local dialog and btnsave shadow the fields of the same name, so the listeners below
	 // dismiss this add-scope dialog, not the loading dialog.
	 Dialog dialog = new Dialog(context, R.style.Dialog);
     dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);//去掉Dialog的标题
	View contentView= View.inflate(context, R.layout.round_add, null);

	TextView txt_title=(TextView) contentView.findViewById(R.id.txt_title);
	txt_title.setText("添加服务范围");
	Button btnsave=(Button) contentView.findViewById(R.id.btnsave);
	final EditText edit_alias=(EditText) contentView.findViewById(R.id.edit_alias);
	final EditText edit_name=(EditText) contentView.findViewById(R.id.edit_name);
	btnsave.setOnClickListener(new OnClickListener() {
		
		@Override
		public void onClick(View v) {

			// Both fields must be non-empty to send; whitespace-only text passes this check.
			if(edit_name.getText().toString()==null||edit_name.getText().toString().length()==0||edit_alias.getText().toString()==null||edit_alias.getText().toString().length()==0){
				Toast.makeText(context, "地名和别名不能为空", Toast.LENGTH_SHORT).show();
			}else{
				// The dialog closes right after the request is sent, before the server replies.
				AddRound(edit_name.getText().toString(),edit_alias.getText().toString());
				dialog.dismiss();
			}
			
		}
	});
	Button btnback=(Button) contentView.findViewById(R.id.btnback);
	btnback.setOnClickListener(new OnClickListener() {
		
		@Override
		public void onClick(View v) {
			dialog.dismiss();
		}
	});
	
	dialog.setContentView(contentView);
	return dialog;

}	
	
	private void initAllOrder() {
		
		// Reuses the courier list already held in Contonts, so returning to this screen needs no
		// request.
		if(Contonts.senduserlist!=null&&Contonts.senduserlist.size()>0){
			adapter = new SenderListAdapter(context, Contonts.senduserlist);
			lv_sender.setAdapter(adapter);
		}else{
		RequestParams params = new RequestParams();
		dialog.show();
		// page_size 999 fetches the couriers in one request, since this screen has no paging for
		// them.
		params.put("page_size","999");
		BaseHttpClient.get(context, "public/location", params,
				new AsyncHttpResponseHandler() {

					@Override
					public void onSuccess(String content) {
						super.onSuccess(content);

						try {
							JSONObject jsonObject = new JSONObject(content);
							List<SendUser> list = GsonUtil.fromJson(
									jsonObject.optString("list"),
									new TypeToken<List<SendUser>>() {
									}.getType());
							// Replaces the shared cache, so other readers of Contonts.senduserlist
							// see the fetched couriers; a new adapter is built because the old one
							// holds the previous list object.
							Contonts.senduserlist= list;
							adapter = new SenderListAdapter(context, Contonts.senduserlist);
							lv_sender.setAdapter(adapter);
							// The loading dialog is dismissed only after a successful parse; a
							// parse exception leaves it showing.
							dialog.dismiss();
						} catch (Exception e) {
							e.printStackTrace();
						}
					}

				});
		}
	}
	
	/**
	 * 添加范围
	 */
	private void AddRound(String  name,String alias) {
		RequestParams params = new RequestParams();
		
		params.put("name",name);
		params.put("alias",alias);
		
		// On success the server's msg is shown and onRefresh is called, which only resets the
		// list's bars and indicators and sends no request.
		BaseHttpClient.get(context, "public/add_scope", params,
				new AsyncHttpResponseHandler() {

					@Override
					public void onSuccess(String content) {
						super.onSuccess(content);
						try {
							JSONObject jsonObject = new JSONObject(content);
							String msg=jsonObject.optString("msg");
							Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
							onRefresh();
							
						} catch (Exception e) {
							e.printStackTrace();
						}
					}

				});
	
}
	/**
	 * scope_id is final so the success handler can store it into the cached courier.
	 */
	private void AddSendRound(String courierId,final String scope_id) {
		RequestParams params = new RequestParams();
		
		params.put("courier_id",courierId);
		params.put("scope_id",scope_id);
		
		BaseHttpClient.get(context, "public/set_courier_scope", params,
				new AsyncHttpResponseHandler() {

					@Override
					public void onSuccess(String content) {
						super.onSuccess(content);
						
						try {
							JSONObject jsonObject = new JSONObject(content);
							String msg=jsonObject.optString("msg");
							Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
							dialog.dismiss();
							 int position = pindex;
						 
							 // Writes the saved ids into the courier at pindex so tapping that
							 // courier again rebuilds the selection from the new value without
							 // refetching couriers.
							 Contonts.senduserlist.get(pindex).setScope_id(scope_id);
								adapter = new SenderListAdapter(context, Contonts.senduserlist);
								lv_sender.setAdapter(adapter);
								adapter.notifyDataSetChanged();
						
							onRefresh();
							
						} catch (Exception e) {
							e.printStackTrace();
						}
					}

				});
	
}

	/**
	 * 初始化范围
	 */
	private void initOrderRound() {
		RequestParams params = new RequestParams();
		// Page 1 with page_size 999 asks for all scopes at once.
		params.put("merchant_id", App.getMerchantId() + "");
		params.put("page", curpage + "");
		params.put("page_size","999");
		
		BaseHttpClient.get(context, "public/scope_list", params,
				new AsyncHttpResponseHandler() {

					@Override
					public void onSuccess(String content) {
						super.onSuccess(content);
						try {
							JSONObject jsonObject = new JSONObject(content);
							List<RoundBean> list = GsonUtil.fromJson(
									jsonObject.optString("list"),
									new TypeToken<List<RoundBean>>() {
									}.getType());
							// Both page branches do the same thing: hide the load-more footer and
							// the head and footer bars.
							if (list == null || list.size() == 0) {
								if (curpage == 1) {
									lv_ordert_round.hideFoort();
									line_head.setVisibility(View.GONE);
									line_footer.setVisibility(View.GONE);

								} else {

									lv_ordert_round.hideFoort();
									line_head.setVisibility(View.GONE);
									line_footer.setVisibility(View.GONE);
								}

							} else {
								if (curpage == 1) {
									// Page 1 replaces the list; any later page would append to it.
									rblist.clear();

								}
								rblist.addAll(list);
								// When a courier is already selected, flags are reset on every
								// round and then set on those whose id is in courier_rid, so marks
								// from an earlier courier do not remain.
								if(courier_rid!=null&&courier_rid.length()>0){
								 courier_rid_arr=courier_rid.split(",");
								if(courier_rid_arr!=null){
							for(int i=0;i<rblist.size();i++){
									//初始化
									rblist.get(i).setIsRoundCheck(false);
							}
							for(int i=0;i<rblist.size();i++){
								for(int j=0;j<courier_rid_arr.length;j++){
									String sn=courier_rid_arr[j];
									
									if(rblist.get(i).getId().equals(sn))
										rblist.get(i).setIsRoundCheck(true);
							}
						
						}
					radapter.notifyDataSetChanged();
						}
							}
								radapter.notifyDataSetChanged();
								 // Fewer than 10 rounds hides the load-more footer; 10 or more
								 // shows it.
								 if (list.size() < 10) {
									lv_ordert_round.hideFoort();
									line_head.setVisibility(View.GONE);
									line_footer.setVisibility(View.GONE);
								} else {
									lv_ordert_round.showFoort();
									line_head.setVisibility(View.GONE);
									line_footer.setVisibility(View.GONE);
								}


							}

							// Indicators stop and the loading dialog closes after either the empty
							// or the filled branch.
							lv_ordert_round.stopRefresh();
							lv_ordert_round.stopLoadMore();

							if (dialog != null) {
								dialog.dismiss();
							}

						} catch (Exception e) {
							e.printStackTrace();
						}
					}

				});
	}

	@Override
	public void initView() {

	}

	@Override
	public void onRefresh() {
		// Pull-to-refresh sends no request; it only hides the bars and stops the list's
		// indicators.
		line_head.setVisibility(View.GONE);
		line_footer.setVisibility(View.GONE);
		lv_ordert_round.stopRefresh();
		lv_ordert_round.stopLoadMore();
	}

	@Override
	public void onLoadMore() {
		// Load-more likewise stops at once, so curpage never advances.
		line_head.setVisibility(View.GONE);
		line_footer.setVisibility(View.GONE);
		lv_ordert_round.stopRefresh();
		lv_ordert_round.stopLoadMore();
	}

	@Override
	public void onClick(View v) {
		// Every tapped view plays the alpha animation before its action runs.
		v.startAnimation(AnimationUtils.loadAnimation(context, R.anim.alpha_action));
		Intent intent = new Intent();
		String s="";
		switch (v.getId()) {
		case R.id.btnsave:
			//保存配送员配送范围
			if(courier_id==null){
				Toast.makeText(context, "请先选择送货员", Toast.LENGTH_SHORT).show();
				break;
			}
			// Shown here and dismissed in AddSendRound's success handler.
			dialog.show();
			
			// Ids are joined with a trailing comma and then 0 is appended: selection 3 and 7 gives
			// "3,7,0", and an empty selection sends "0".
			for(int i=0;i<rblists.size();i++){
				s+=rblists.get(i).getId()+",";
			}
			if(s.length()>0){
				AddSendRound(courier_id,s+"0");
			}else{
				AddSendRound(courier_id,"0");
			}
		
			 
			break;
		case R.id.btnadd:
			  wheelViewDialog = createWheelViewDialog();
			wheelViewDialog.show();
			
			 
			break;
		case R.id.img_back:
			Intent intent2 = new Intent(context, AlertDialog.class);
			intent2.putExtra("msg", "您确定要退出该账号吗？");
			intent2.putExtra("isOutTouchExits", false);
			intent2.putExtra("cancel", true);
			// The confirmation screen is started for a result under request code 10202.
			startActivityForResult(intent2, 10202);

			break;
		case R.id.rl_all_order:
			// Most tiles finish this screen before opening their target, so back does not return
			// here; the monitor tile keeps it on the stack.
			finish();
			intent.setClass(context, ShopOrderAllFragment.class);

			startActivity(intent);

			break;

		case R.id.rl_unusual_order:
			finish();
			intent.setClass(context, ShopeUnusualOrderFragment.class);


			startActivity(intent);

			break;

		case R.id.rl_time_out_order:
			finish();
			intent.setClass(context, ShopTimeOutOrderFragment.class);
			startActivity(intent);

			break;

		case R.id.rl_back_order:
			finish();
			intent.setClass(context, ShopBackOrderFragment.class);
			startActivity(intent);
			break;

		case R.id.rl_monitor_order:

			intent.setClass(context, ShopOrderMonitorFragment.class);

			startActivity(intent);

			break;

		case R.id.rl_rounder:
			finish();

			// Tapping this screen's own tile restarts it, which reuses cached couriers and reloads
			// scopes from the server.
			intent.setClass(context, ShopSender_RoundFragment.class);

			startActivity(intent);

			break;
		default:
			break;
		
	}

	}
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
			 // A tapped scope is added to the selection only if its id is not already there.
			 RoundBean rd =(RoundBean) parent.getAdapter().getItem(position);
            // AddRb's result is not used; tapping a scope already selected changes nothing.
            AddRb(rd);
			radapter.notifyDataSetChanged();
		
	}
  //返回1表示成功，0表示失败
	 private int AddRb(RoundBean rd ){
		 // Duplicates are found by id with a linear scan, so scopes added through this method
		 // appear once each; returns 0 on a duplicate and 1 after adding.
		 for(int i=0;i<rblists.size();i++){
			 if(rd.getId().equals(rblists.get(i).getId())){
				 return 0;
			 }
			 
			 
		 }
		 rblists.add(rd);
		 	
	 		return 1;
	 	}
	 
	 
}
