/*
 * Lists OrderBean orders and lets the user assign a courier to any order that has none. getView
 * binds customer, price, item summary and state label, and shows either the courier's details or
 * an assign button. Tapping that button builds and shows a courier-picker dialog and records the
 * row in indexp. The picker fills from the cached Contonts.senduserlist, or from a
 * "public/location" request when that cache is null. Choosing a courier sends "pad/let_send" with
 * that courier and the order at indexp, then calls TimeOutonRefresh on the adapter's context cast
 * to BaseFragment. wheelViewDialog and indexp are shared fields that always describe the most
 * recently opened picker.
 */
package com.bh.biz.adapter;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.bh.biz.R;
import com.bh.biz.activity.sell.BaseFragment;
import com.bh.biz.domain.OrderBean;
import com.bh.biz.domain.SendUser;
import com.bh.biz.net.BaseHttpClient;
import com.bh.biz.utils.Contonts;
import com.bh.biz.utils.GsonUtil;
import com.google.gson.reflect.TypeToken;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import java.util.List;

import org.json.JSONObject;

public class TimeOutOrderAdapter extends BaseGenericAdapter<OrderBean>{

	/**
	 * Same reference passed to the superclass; read by getView and, through indexp, by the
	 * picker's item click.
	 */
	List<OrderBean> list;
	/**
	 * The picker created by the latest assign tap; the picker's item click dismisses it.
	 */
	Dialog wheelViewDialog;
	private SenderListAdapter sadapter;
	/**
	 * Position of the row whose assign button was tapped last; the picker uses it to find the
	 * order id.
	 */
	private int indexp;
	
	public TimeOutOrderAdapter(Context _Context, List<OrderBean> _List) {
		super(_Context, _List); 
		list=_List;
	}
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		// Views are looked up only for a new row; a recycled row returns its holder through
		// getTag.
		if(convertView==null){
			holder=new ViewHolder();
			convertView= mInflater.inflate(R.layout.shop_timeout_order_items,null); 
			holder.chk = (CheckBox) convertView.findViewById(R.id.chk);
			holder.txtusername=(TextView)convertView.findViewById(R.id.txtusername);
			holder.txtmobile=(TextView)convertView.findViewById(R.id.txtmobile);
			holder.txtaddress=(TextView)convertView.findViewById(R.id.txtaddress);
			holder.txttotalPice=(TextView)convertView.findViewById(R.id.txttotalPice);
			holder.txt_productname=(TextView)convertView.findViewById(R.id.txt_productname);
			holder.txtdowntime=(TextView)convertView.findViewById(R.id.txtdowntime);
			holder.txttime_remark=(TextView)convertView.findViewById(R.id.txttime_remark);
			holder.txt_sendname=(TextView)convertView.findViewById(R.id.txt_sendname);			
			holder.txt_sendmobile=(TextView)convertView.findViewById(R.id.txt_sendmobile);			
			holder.txt_sendname=(TextView)convertView.findViewById(R.id.txt_sendname);			
			holder.txtorderstate=(TextView)convertView.findViewById(R.id.txtorderstate);			
			holder.btnop=(Button)convertView.findViewById(R.id.btnop);
			convertView.setTag(holder);
			
		}else{
			holder=(ViewHolder) convertView.getTag();
		}
		holder.txtusername.setText(list.get(position).getCustomer_name());
		holder.txtmobile.setText(list.get(position).getMobile());
		holder.txtaddress.setText(list.get(position).getAddress());
		holder.txttotalPice.setText("¥"+list.get(position).getAll_total_price());
		holder.txtdowntime.setText(list.get(position).getAccess_datetime());
		holder.txttime_remark.setText(list.get(position).getTime_remark());
		holder.txt_sendmobile.setText(list.get(position).getTime_remark());
		// Set on every bind so a recycled row does not keep the previous order's tick.
		holder.chk.setChecked(list.get(position).getIscheckOrder());
		 	// Each menu entry is appended as name, price and quantity with padding, so a dish
		 	// priced 12 with quantity 2 adds "name   ¥12x2        ".
		 	StringBuffer sb=new StringBuffer();
			if(list.get(position).getMenus()!=null){
				for(int a=0;a<list.get(position).getMenus().size();a++){
					sb.append(list.get(position).getMenus().get(a).getMenu_name()+"   ¥"+list.get(position).getMenus().get(a).getPrice()+"x"+list.get(position).getMenus().get(a).getQuantity()+"        ");
				}
			}
			
		// A non-empty courier name means the order is assigned: the button is hidden and the
		// courier's name and mobile are shown; otherwise the button shows and the courier fields
		// are hidden.
		if(list.get(position).getCourier_name()!=null &&list.get(position).getCourier_name().length()>0){
			holder.btnop.setVisibility(View.GONE);
			holder.txt_sendname.setVisibility(View.VISIBLE);			
			holder.txt_sendmobile.setVisibility(View.VISIBLE);
			holder.txt_sendname.setText(list.get(position).getCourier_name());
			holder.txt_sendmobile.setText(list.get(position).getCourier_mobile());
		}else{
			holder.btnop.setVisibility(View.VISIBLE);
			holder.txt_sendname.setVisibility(View.GONE);			
			holder.txt_sendmobile.setVisibility(View.GONE);
		}
			holder.btnop.setText("指派");
			holder.txt_productname.setText(sb.toString());
			
			
			// The checkbox label shows the order number after its first 8 characters, so
			// "ABCDEFGH1234" shows "1234" and an 8-character number shows an empty label; shorter
			// or null numbers leave the label as it was.
			if(list.get(position).getOrder_num()!=null && list.get(position).getOrder_num().length()>=8 ){
				String s=list.get(position).getOrder_num().substring(8);
				holder.chk.setText(s);
			}
			// Each known state code maps to a fixed label; an unknown code leaves the text
			// unchanged, and the state must be non-null for equals to be called.
			if(list.get(position).getOrder_state().equals("delivery")){
				holder.txtorderstate.setText("配送中");				
			}
			else if(list.get(position).getOrder_state().equals("delivery_done")){
				holder.txtorderstate.setText("配送完成");				
			}
			else if(list.get(position).getOrder_state().equals("confirm")){
				holder.txtorderstate.setText("已完成");				
			}else if(list.get(position).getOrder_state().equals("done")){
				holder.txtorderstate.setText("待评价");				
			}else if(list.get(position).getOrder_state().equals("accept")){
				holder.txtorderstate.setText("制作中");				
			}else if(list.get(position).getOrder_state().equals("pay")){
				holder.txtorderstate.setText("未打小票");				
			}else if(list.get(position).getOrder_state().equals("unpay")){
				holder.txtorderstate.setText("未付款");				
			}
			
			
			
			// Each tap builds a new picker, shows it and stores this row's position in indexp; the
			// pick itself happens later, so indexp is already set when it does.
			holder.btnop.setOnClickListener(new View.OnClickListener() {				
				@Override
				public void onClick(View arg0) {
					wheelViewDialog=createWheelViewDialog();
					wheelViewDialog.show();
					indexp=position;
				}
			});		
		return convertView;
	}
	
	private class ViewHolder{
		CheckBox chk;
		TextView txtusername,txtmobile,txtaddress,txttotalPice,txt_productname,txtdowntime,txttime_remark,txtorderstate,txt_sendname,txt_sendmobile;
		Button btnop;
	}
	
	/**
	 * Builds a title-less dialog around the courier list; tapping a courier assigns them to the
	 * order at indexp.
	 */
	public Dialog createWheelViewDialog() {
		final Dialog dialog = new Dialog(this.context, R.style.Dialog);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		View view = View.inflate(this.context, R.layout.order_send_op_dialog, null);
		TextView txt_title = (TextView) view.findViewById(R.id.txt_title);
		txt_title.setText("业务员列表");
		ListView lv_sender = (ListView) view.findViewById(R.id.lv_sender);
		lv_sender.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// The item comes from the list's own adapter; a null item leaves the dialog open
				// and sends nothing.
				SendUser user=(SendUser) parent.getAdapter().getItem(position);
				if(user!=null){
					Sender(user.getUser_id(),list.get(indexp).getOrder_id());
					// Dismisses the field wheelViewDialog, which the assign button set to the
					// dialog that is showing.
					wheelViewDialog.dismiss();
				}
			}
		});
		initSender(lv_sender);
		dialog.setContentView(view);
		return dialog;
	}
	/**
	 * When the cache is null, couriers are fetched with page_size 999 to get them in one page and
	 * parsed from the response's "list" key with Gson. The fetched list goes only to this picker's
	 * adapter and is not stored in Contonts.senduserlist, so each opening repeats the request
	 * while the cache stays null. A parse error is printed and leaves the list empty.
	 */
	private void initSender(final ListView lv_sender) {
		if(Contonts.senduserlist!=null)
			lv_sender.setAdapter(sadapter = new SenderListAdapter(context, Contonts.senduserlist));
		else{
			RequestParams params = new RequestParams();
			params.put("page_size", "999");
			BaseHttpClient.get(context, "public/location", params, new AsyncHttpResponseHandler() {
				@Override
				public void onSuccess(String response) {
					super.onSuccess(response);
					try {
						JSONObject json=new JSONObject(response);
						List<SendUser> userlist= GsonUtil.fromJson(json.optString("list"),  new TypeToken<List<SendUser>>(){}.getType());
						sadapter = new SenderListAdapter(context, userlist);
						lv_sender.setAdapter(sadapter);
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			});
		}
	}
	
	/**
	 * Sends the assignment and, on any response that parses as JSON, refreshes the fragment and
	 * this adapter and shows the server's msg, whatever the outcome it reports.
	 */
	private void Sender(String courier_id,String order_id) {
		RequestParams params = new RequestParams();
		params.put("courier_id", courier_id);
		params.put("order_id", order_id);
		BaseHttpClient.get(this.context, "pad/let_send", params, new AsyncHttpResponseHandler() {
			@Override
			public void onSuccess(String response) {
				super.onSuccess(response);
				try {
					JSONObject json = new JSONObject(response);
					String msg = json.optString("msg");
					((BaseFragment)context).TimeOutonRefresh();
					TimeOutOrderAdapter.this.notifyDataSetChanged();
					Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
	}
}
