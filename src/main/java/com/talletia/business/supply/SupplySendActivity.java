/*
 * Lets the user confirm shipment of one order, either with no logistics or with a chosen carrier
 * and tracking number. initView reads the order id, fetches the carrier list into logisticses, and
 * builds two list dialogs: one picks the shipping mode (sIndex) and the other picks a carrier
 * (logisticsIndex). onClick checks these choices in order and then either finishes at once or
 * calls send, which posts the carrier data. On both success paths the static sendRunnable runs
 * before the activity finishes.
 */
package com.talletia.business.supply;

import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.TextView;

import com.talletia.business.base.BaseActivity;
import com.bh.biz.R;
import com.bh.biz.common.ToastUtil;
import com.bh.biz.utils.BaseClient;
import com.bh.biz.utils.DialogUtil;
import com.bh.biz.utils.Response;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lidroid.xutils.exception.HttpException;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class SupplySendActivity extends BaseActivity implements View.OnClickListener{
	
	/**
	 * Static hook set elsewhere; it runs after a successful send or when no logistics is chosen,
	 * and is skipped if null. Because it is static, every instance shares one value.
	 */
	public static Runnable sendRunnable;
	
	View wl_s;
	View wl_c;
	
	View wl_nump;
	View wl_c_g;
	View wl_nump_g;
	
	TextView wl_song;
	TextView wl_cname;
	EditText wl_num;
	
	View send_btn;
	
	Dialog logisticsDialog = null;
	BaseAdapter logisticsAdapter;
	/**
	 * Position in logisticses of the chosen carrier; -1 means none, and the send button refuses to
	 * continue in that state.
	 */
	int logisticsIndex = -1;
	List<Logistics> logisticses;
	/**
	 * Falls back to -1 when the intent has no orderId extra, and send then does nothing.
	 */
	long orderId;

	@Override
	public void initView() {
		setTranslucentStatus();
		setCenterTxt("确认发货");
		setLeftBack();
		
		orderId = getIntent().getLongExtra("orderId", -1);
		
		wl_s.setOnClickListener(this);
		wl_c.setOnClickListener(this);
		send_btn.setOnClickListener(this);
		
		logisticses = new ArrayList<Logistics>();
		
		// The carrier and tracking-number rows stay hidden until the second shipping option is
		// picked.
		showOther(false);
		
		baseClient = new BaseClient();
		
		baseClient.otherHttpRequest("http://203.0.113.10:8605/logisticsOpenApi/loaderLogistics", new BaseClient.NetRequestParams(), new Response() {
			
			@Override
			public void onSuccess(Object t) {
				try {
					JSONObject jsonObject = new JSONObject((String)t);
					// A nonzero code is treated as an error and its msg is shown. Otherwise
					// response.body holds the carrier list as a JSON string that Gson parses, and
					// the list is refilled in place so the adapter, which reads logisticses, sees
					// the new items.
					if(jsonObject.optInt("code")!=0){
						ToastUtil.show(SupplySendActivity.this, jsonObject.optString("msg"));
					}else{
						Gson gson = new Gson();
						jsonObject = jsonObject.optJSONObject("response");
						String str = jsonObject.optString("body");
						java.lang.reflect.Type token = new TypeToken<List<Logistics>>(){}.getType();
						List<Logistics> list = gson.fromJson(str, token);
						logisticses.clear();
						logisticses.addAll(list);
						logisticsAdapter.notifyDataSetChanged();
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			
			@Override
			public void onFailure(HttpException error, String message) {
				ToastUtil.show(SupplySendActivity.this, "获取物流公司失败"+message);
			}
		});
		
		logisticsAdapter = new BaseAdapter() {
			
			@Override
			public View getView(int position, View convertView, ViewGroup parent) {
				if (convertView == null) {
					convertView = View.inflate(SupplySendActivity.this, R.layout.widget_line_txt, null);
				}
				Logistics l = logisticses.get(position);
				TextView txt = (TextView) convertView.findViewById(R.id.wlt_txt);
				txt.setText(l.name);
				return convertView;
			}
			
			@Override
			public long getItemId(int position) {
				return 0;
			}
			
			@Override
			public Object getItem(int position) {
				return logisticses.get(position);
			}
			
			@Override
			public int getCount() {
				return logisticses.size();
			}
		};
		
		logisticsDialog = DialogUtil.createListDialog(this,
				new AdapterView.OnItemClickListener() {
					@Override
					public void onItemClick(AdapterView<?> parent, View view,
							int position, long id) {
						logisticsDialog.dismiss();
						
						Logistics l = logisticses.get(position);
						logisticsIndex = position;
						wl_cname.setText(l.getName());
					}
				}, logisticsAdapter);
		// Shipping-mode dialog: choosing index 0 hides the carrier rows and clears any chosen
		// carrier, so a stale logisticsIndex cannot be sent; index 1 shows the rows.
		sDialog = DialogUtil.createListDialog(this,
				new AdapterView.OnItemClickListener() {
					@Override
					public void onItemClick(AdapterView<?> parent, View view,
							int position, long id) {
						sDialog.dismiss();
						
						sIndex = position;
						wl_song.setText(sNames[sIndex]);
						if(sIndex==0){
							showOther(false);
							logisticsIndex = -1;
							wl_cname.setText("");
						}else{
							showOther(true);
						}
					}
				}, new BaseAdapter() {
					
					@Override
					public View getView(int position, View convertView, ViewGroup parent) {
						if(convertView==null){
							convertView = View.inflate(SupplySendActivity.this, R.layout.widget_line_txt, null);
						}
						
						TextView txt = (TextView) convertView.findViewById(R.id.wlt_txt);
						txt.setText(sNames[position]);
						
						return convertView;
					}
					
					@Override
					public long getItemId(int position) {
						return position;
					}
					
					@Override
					public Object getItem(int position) {
						return sNames[position];
					}
					
					@Override
					public int getCount() {
						// Fixed at two, matching the length of sNames.
						return 2;
					}
				});
	}
	
	Dialog sDialog = null;
	String[] sNames = new String[] {
			"无需物流",
			"其他物流"
	};
	/**
	 * Stays -1 until a mode is chosen, and onClick rejects sending while it is -1.
	 */
	int sIndex = -1;
	
	/**
	 * Uses GONE rather than INVISIBLE, so hidden rows take no space in the layout.
	 */
	void showOther(boolean isShow){
		int visibility = View.GONE;
		if(isShow){
			visibility = View.VISIBLE;
		}
		wl_c.setVisibility(visibility);
		wl_c_g.setVisibility(visibility);
		
		wl_nump.setVisibility(visibility);
		wl_nump_g.setVisibility(visibility);
	}

	@Override
	public int getContentViewId() {
		return R.layout.activity_supply_send;
	}
	
	BaseClient baseClient;

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.wl_s:
			sDialog.show();
			break;
		case R.id.wl_c:
			logisticsDialog.show();
			break;
		case R.id.send_btn:
			if(sIndex==-1){
				ToastUtil.show(SupplySendActivity.this, "请选择配送方式");
				return;
			}
			// Mode 0 needs no server call: the hook runs and the activity closes.
			if(sIndex==0){
				if(sendRunnable!=null){
					sendRunnable.run();
				}
				finish();
				return;
			}
			
			if(logisticsIndex==-1){
				ToastUtil.show(this, "请填写物流公司");
				
				return;
			}
			
			String num = wl_num.getText().toString();
			if(num.length()<1){
				ToastUtil.show(this, "请填写单号");
				return;
			}
			
			// Reached only when mode 1, a carrier and a non-empty tracking number are all set.
			send(num);
			
			break;
		}
	}
	
	void send(String num){
		if(orderId==-1){
			return;
		}
		// Sends the order id, the chosen carrier's id and the typed tracking number. A code of 0
		// in the reply runs the hook and closes the activity; any other code shows the server msg
		// and keeps the screen open.
		BaseClient.NetRequestParams requestParams = new BaseClient.NetRequestParams();
		requestParams.put("orderId", orderId);
		requestParams.put("logisticsCompanyId", logisticses.get(logisticsIndex).getId());
		requestParams.put("logisticsOrderNum", num);
		baseClient.postHttpRequest("http://203.0.113.10:8605/supplychainOrderOpenApiController/fillLogisticsData", requestParams, new Response() {
			
			@Override
			public void onSuccess(Object t) {
				try {
					JSONObject jsonObject = new JSONObject((String)t);
					int code = jsonObject.optInt("code");
					if(code!=0){
						ToastUtil.show(SupplySendActivity.this, jsonObject.optString("msg"));
					} else{
						if(sendRunnable!=null){
						sendRunnable.run();
						}
						finish();
					}
				} catch (Exception e ) {
					e.printStackTrace();
					ToastUtil.show(SupplySendActivity.this, "配送失败");
				}
			}
			
			@Override
			public void onFailure(HttpException error, String message) {
				ToastUtil.show(SupplySendActivity.this, "配送失败"+message);
			}
		});
	}

	/**
	 * Carrier entry that Gson fills from the list response by field name (id, logo and name); only
	 * id and name are read here.
	 */
	public static class Logistics{
		public int id;
		public String logo;
		public String name;
		public int getId() {
			return id;
		}
		public void setId(int id) {
			this.id = id;
		}
		public String getLogo() {
			return logo;
		}
		public void setLogo(String logo) {
			this.logo = logo;
		}
		public String getName() {
			return name;
		}
		public void setName(String name) {
			this.name = name;
		}
	}
}
