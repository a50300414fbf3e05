/*
 * Collects a customer's name, mobile number, city and street address for a phone order, then asks
 * for a delivery time slot and submits the order. onCreate turns the incoming selected items into
 * a menu list and starts fetching the merchant's opening and closing times. The city comes back
 * from SelectAreaActivity through onActivityResult. onClick validates the form and opens the wheel
 * dialog only once the opening hours have loaded. The dialog's confirm button stores the chosen
 * slot in timeRemark and calls commit, which posts the order and, on success, opens
 * PayDoneActivity with the same items.
 */
package com.bh.biz.activity.phone;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bh.biz.App;
import com.bh.biz.R;
import com.bh.biz.activity.BaseActivity;
import com.bh.biz.domain.Item;
import com.bh.biz.utils.BaseClient;
import com.bh.biz.utils.BaseClient.NetRequestParams;
import com.bh.biz.utils.DialogUtil;
import com.bh.biz.utils.JsonUtil;
import com.bh.biz.utils.Response;
import com.bh.biz.utils.ToastManager;
import com.bh.biz.widget.WheelView.StringWheelAdapter;
import com.bh.biz.widget.WheelView.WheelView;
import com.lidroid.xutils.exception.HttpException;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

public class ClientInfo extends BaseActivity{
	private EditText nameEdt ,phoneEdt , addressEdt ;
	/**
	 * These are filled across several steps. onClick sets name, phone and address,
	 * onActivityResult sets provinceName and cityName, initData's response sets the two time
	 * strings, and the dialog's confirm button sets timeRemark. commit reads them all, so it must
	 * run last.
	 */
	private String name , phone , address , provinceName , cityName , startTimeString , endTimeString , timeRemark ;
	private TextView addressCity , submit_btn  ;
	private LinearLayout selectCityBtn ;
	private List<Item> selectItems ;
	/**
	 * Holds one entry per selected item, with keys menuId (stored as a string) and num; commit
	 * serializes the whole list as JSON.
	 */
	private ArrayList<Map<String , Integer>> menu ;
	private Dialog loadingDialog ;
	/**
	 * Kept as a field so the confirm listener built in initWheelView can dismiss the dialog that
	 * onClick created.
	 */
	Dialog wheelViewDialog ;
	/**
	 * Stays 0 until a city is picked; onClick treats 0 as no city chosen.
	 */
	private int cityId ;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.add_address);
		// The caller must pass the selected items under "selectItems"; the loop below reads the
		// list without a null check.
		selectItems = (List<Item>) getIntent().getSerializableExtra("selectItems");
		menu  = new ArrayList<Map<String ,Integer>>();
		for(int i=0;i<selectItems.size();i++){
			Map map = new HashMap();
			// For example, menuId 12 with num 2 becomes {"menuId":"12","num":2} once commit wraps
			// the list in a JSONArray.
			map.put("menuId",(selectItems.get(i).menuDetail.getMenuId())+"");
			map.put("num",selectItems.get(i).num);
			menu.add(map);
		}
		// The same loading dialog is shown by initData now and by commit later; each response
		// handler dismisses it.
		loadingDialog = DialogUtil.createLoadingDialog(ClientInfo.this,"请稍等...");
		initView();
		// initData starts the opening-hours request; until it answers, onClick refuses to open the
		// time dialog.
		initData();
	}
	
	@Override
	public void onClick(View v) {
		// The trimmed values are stored in fields because the dialog's confirm button later passes
		// these same fields to commit.
		name = nameEdt.getText().toString().trim();
		phone = phoneEdt.getText().toString().trim();
		address = addressEdt.getText().toString().trim();
		
		if(name==null||name.equals("")){
			ToastManager.showShortText(ClientInfo.this, "请输入姓名");
			return ;
		}
		
		if(phone == null||phone.equals("")){
			ToastManager.showShortText(ClientInfo.this, "请输入手机号");
			return ;
		}
		
		// Accepts exactly 11 digits that start with 1 and have a second digit from 3 to 8.
		// "13812345678" passes, while "12812345678" and "1381234567" fail.
		Pattern pattern = Pattern.compile("^[1][3-8]\\d{9}$"); 
		Matcher matcher = pattern.matcher(phone); 
		if (!matcher.matches()) {
			ToastManager.showShortText(ClientInfo.this, "请输入正确手机号");
			return ;
		}
		
		if(cityId ==0){
			ToastManager.showShortText(ClientInfo.this, "请选择城市");
			return ;
		}
		
		if(address == null || address.equals("")){
			ToastManager.showShortText(ClientInfo.this, "请输入地址");
			return ;
		}
		
		// Both times come from initData's response. The dialog parses their first two characters
		// as hours, so it is never built before they arrive.
		if(startTimeString == null || endTimeString == null){
			ToastManager.showShortText(ClientInfo.this, "商家营业时间获取失败");
			return ;
		}
		
		wheelViewDialog = createWheelViewDialog() ;
		wheelViewDialog.show();
	}
	/**
	 * 下单请求
	 * @param name
	 * @param phone
	 * @param address
	 */
	private void commit(final String name , final String phone , final String address){
		loadingDialog.show() ;
		Log.d(TAG, "Here is the commit judge .....");
		NetRequestParams params = NetRequestParams.getNetRequestParams();
		params.put("merchantId", App.getMerchantId());
		params.put("cityId", cityId);
		params.put("mobile", phone);
		params.put("realname", name);
		// Joins province, city and street with no separator, so "Province", "City" and "Street 1"
		// are sent as "ProvinceCityStreet 1".
		params.put("address", provinceName+cityName+address);
		// Sends the menu list as a JSON array string such as [{"menuId":"12","num":2}].
		params.put("params",new org.json.JSONArray(menu).toString());
		params.put("title", "备注");
		// Holds the slot picked in the wheel dialog, for example "10:00-11:00".
		params.put("timeRemark", timeRemark);
		new BaseClient().httpRequest(ClientInfo.this,"http://203.0.113.10:8600/ci/orderController.do?createPhoneOrder",params ,  new Response() {
			@Override
			public void onSuccess(Object response) {
				try {
					// Dismissed before parsing, so the loading dialog closes whether or not the
					// parsing below throws.
					loadingDialog.dismiss();
					// A JSONException from either parse lands in the catch below, and no
					// navigation happens.
					Map<String, Object> map = JsonUtil.getRootValues(response.toString());
					int uid = Integer.parseInt(map.get("userId").toString());
					String password = map.get("password").toString();
					long orderid = Long.parseLong(map.get("orderId").toString());
					String username = map.get("username").toString();
					String token = new JSONObject(response.toString()).get("msg").toString();
					Toast.makeText(ClientInfo.this, "下单成功",Toast.LENGTH_LONG).show();
					Intent intent = new Intent(ClientInfo.this,PayDoneActivity.class);
					// The address passed here is only the street part the user typed, without the
					// province and city prefix sent to the server.
					intent.putExtra("phone",phone);
					intent.putExtra("name",name);
					intent.putExtra("address",address);
					Bundle bundle = new Bundle();
					
					bundle.putSerializable("selectItems", (Serializable) selectItems);
					intent.putExtras(bundle);
					ClientInfo.this.startActivity(intent);
					ClientInfo.this.finish();
					
				} catch (JSONException e) {
					loadingDialog.dismiss();
					e.printStackTrace();
					ToastManager.showShortText(ClientInfo.this, "下单结果获取失败");
				}
			}
			
			@Override
			public void onFailure(HttpException ex, String msg) {
				loadingDialog.dismiss();
				ToastManager.showShortText(ClientInfo.this, "下单失败，请检查网络");
			}
		});
	}
	/**
	 * 初始化控件
	 */
	@Override
	public void initView() {
		setLeftBtn("客户信息") ;
		nameEdt = (EditText) findViewById(R.id.name); 
		phoneEdt = (EditText) findViewById(R.id.phone);
		addressEdt = (EditText) findViewById(R.id.address); 
		selectCityBtn = (LinearLayout) findViewById(R.id.selectCityBtn) ;
		addressCity = (TextView) findViewById(R.id.addressCity) ; //显示所选城市
		submit_btn = (TextView) findViewById(R.id.submit_btn) ;
		// The submit tap is handled by this activity's own onClick.
		submit_btn.setOnClickListener(this);
		selectCityBtn.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(ClientInfo.this,SelectAreaActivity.class) ;
				// Uses request code 0; the answer is read in onActivityResult, which acts only on
				// result code 10010.
				ClientInfo.this.startActivityForResult(intent, 0);
			}
		});
	}
	
	/**
	 * 初始化数据
	 */
	private void initData(){
		loadingDialog.show();
		BaseClient client = new BaseClient();
		NetRequestParams params = NetRequestParams.getNetRequestParams();
		// The same "getMerchantInfo" key is used in onSuccess to pick the result out of the
		// response.
		params.put("ids", "getMerchantInfo");
		params.put("merchant_id", App.user.getMerchantId());
		client.httpRequest(this, "http://203.0.113.10:8600/controller.do?execute",params,  new Response() {
			
			@Override
			public void onSuccess(Object response) {
				loadingDialog.dismiss();
				Map<String, Object> map;
				try {
					map = JsonUtil.getValues(response.toString(), "getMerchantInfo");
					// Both values must start with a two-digit hour such as "09:00", because
					// initWheelView parses characters 0 and 1 as the hour.
					startTimeString = map.get("start_time").toString() ;
					endTimeString = map.get("end_time").toString() ;
				} catch (JSONException e) {
					e.printStackTrace();
					Toast.makeText(ClientInfo.this, "商家营业时间获取失败", Toast.LENGTH_SHORT).show();
				}
				
			}
			
			@Override
			public void onFailure(HttpException ex, String msg) {
				loadingDialog.dismiss();
				Toast.makeText(ClientInfo.this, "商家营业时间获取失败", Toast.LENGTH_SHORT).show();
			}
		});
	}
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		
		// Any other result code, including a cancelled picker, leaves the previously chosen city
		// in place.
		if(resultCode == 10010){
			cityId = data.getIntExtra("cityId", 0) ;
			provinceName = data.getStringExtra("provinceName");
			cityName = data.getStringExtra("cityName") ;
			addressCity.setText(cityName) ;
		}
	}
	
	/**
	 * 创建显示时间对话框
	 * @return
	 */
	public Dialog createWheelViewDialog(){
		// A new dialog is built on every valid submit tap, so the day wheel uses the current date
		// and the latest opening hours.
		final Dialog dialog = new Dialog(this ,R.style.Dialog) ;
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		View view = View.inflate(this, R.layout.wheelview_dialog, null) ;
		WheelView day_wheel = (WheelView) view.findViewById(R.id.wheel_date) ;
		WheelView wheel_hour = (WheelView) view.findViewById(R.id.wheel_hour);
		TextView cancel = (TextView)view.findViewById(R.id.btn_cancel);
		final TextView confirm = (TextView) view.findViewById(R.id.btn_confirm);
		
		// initWheelView also installs the confirm listener, which is what finally calls commit.
		initWheelView(day_wheel , wheel_hour , confirm);
		
		cancel.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
		dialog.setContentView(view);
		return dialog ;
	}
	/**
	 * 初始化WheelView
	 */
	private void initWheelView(WheelView day_wheel , final WheelView hour_wheel , final TextView confirmBtn){
		Calendar calendar = Calendar.getInstance() ;
		int nowHour = calendar.get(Calendar.HOUR_OF_DAY) ;
		int nowMinute = calendar.get(Calendar.MINUTE) ;
		int month = calendar.get(Calendar.MONTH) ;
		int year = calendar.get(Calendar.YEAR) ;
		final List<String> dayList = new ArrayList<String>() ;
		final List<String> timeList = new ArrayList<String>() ;
		String[] big = {"1","3","5","7","8","10","12"} ;
		List<String> bigList = Arrays.asList(big) ;
		// Index 0 of both wheels is an empty entry, so the real choices start at index 1.
		dayList.add("");
		
		// Only today's date is offered, for example "3月 15日". The position then resolves to 1
		// because of the blank entry before it.
		String start = (calendar.get(Calendar.MONTH)+1)+"月 "+calendar.get(Calendar.DAY_OF_MONTH)+"日" ;
		dayList.add(start);
		int position = dayList.indexOf(start) ;
		day_wheel.setAdapter(new StringWheelAdapter(dayList , start.length()+2));
		day_wheel.setCyclic(false);
		day_wheel.setLabel("");
		day_wheel.setItemTextSize((int) getResources().getDimension(R.dimen.size_16));
		day_wheel.setValueTextSize((int) getResources().getDimension(R.dimen.size_16));
		day_wheel.setItemTextColor(0xf0d5d5d5);
		day_wheel.setValueTextColor(0xf0494949);
		day_wheel.setCurrentItem(position) ;
		
		// hourly slots from the merchant's opening time to its closing time
		timeList.add("") ;
		// With opening "09:00" and closing "18:00", startHour 9 gives the first slot
		// "09:00-10:00". The loop adds "10:00-11:00" through "16:00-17:00", and the last add gives
		// "17:00-18:00".
		int startHour = Integer.valueOf(startTimeString.subSequence(0, 2).toString()) ;
		int endHour = Integer.valueOf(endTimeString.substring(0, 2).toString()) ;
		// The leading zero is added only when the next hour is below 10, so startHour 8 gives
		// "-09:00" and 9 gives "-10:00".
		if(startHour <9){
			timeList.add(startTimeString + "-0"+(startHour+1)+":00") ;
		}else{
			timeList.add(startTimeString + "-"+(startHour+1)+":00") ;
		}
		// Runs from the hour after opening up to two hours before closing. The final hour is added
		// separately so that it ends on the exact closing-time string.
		for(int i=startHour+1;i<endHour-1;i++){
			if(i<9){
				timeList.add("0"+i + ":00-0" + (i+1) +":00") ;
			}else if(i==9){
				timeList.add("0"+i + ":00-" + (i+1) +":00") ;
			} else{
				timeList.add(i + ":00-" + (i+1) +":00") ;
			}
		}
		timeList.add((endHour-1)+":00-"+endTimeString) ;
		Log.d("TAG", timeList.get(0));
		hour_wheel.setAdapter(new StringWheelAdapter(timeList, 11));
		hour_wheel.setCyclic(false);
		hour_wheel.setLabel("");
		hour_wheel.setItemTextSize((int) getResources().getDimension(R.dimen.size_16));
		hour_wheel.setValueTextSize((int) getResources().getDimension(R.dimen.size_16));
		hour_wheel.setItemTextColor(0xf0d5d5d5);
		hour_wheel.setValueTextColor(0xf0494949);
		// Starts on the first real slot rather than the blank entry.
		hour_wheel.setCurrentItem(1);
		
		
		confirmBtn.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// The selected entry is stored as it is, so choosing index 0 stores an empty
				// string.
				timeRemark = timeList.get(hour_wheel.getCurrentItem()) ;
				wheelViewDialog.dismiss();
				// Passes the fields set in onClick, so the values validated there are the ones
				// sent.
				commit(name, phone, address);
			}
		});
	}
}
