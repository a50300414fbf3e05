/*
 * Shows the logged-in merchant's store details and links to each store settings screen.
 * getMerchantInfo fetches the store record into bean and posts message 1 to handler. The handler
 * fills the labels and sets row visibility, and only then attaches the click listeners, so no row
 * that reads bean is clickable before a load. Settings screens are started with request codes 10
 * to 15, and onActivityResult writes their results into bean and the matching label without a new
 * fetch. Pull-to-refresh, the store switch result and view creation all reload through
 * getMerchantInfo.
 */
package com.bh.biz.activity.store;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.talletia.business.store.CallPhoneActivity;
import com.talletia.business.store.DeliveryDistanceActivity;
import com.talletia.business.store.DeliveryPriceActivity;
import com.talletia.business.store.NoticeActivity;
import com.talletia.business.store.OperatingStatusActivity;
import com.talletia.business.store.OperationStatusUpdateActivity;
import com.talletia.business.store.SetDeviceActivity;
import com.talletia.business.store.ShopDownOrderActivity;
import com.talletia.business.store.StoreAllCodeActivity;
import com.talletia.business.store.vip.VipCenterActivity;
import com.talletia.jfshangjia_business.printer.PrintDeviceManager;
import com.bh.biz.App;
import com.bh.biz.R;
import com.bh.biz.activity.BaseFragment;
import com.bh.biz.activity.store.supermarcket.manag.SuperMarcketSalerManageActivity;
import com.bh.biz.chain_business.UnineBussinessListActivity;
import com.bh.biz.domain.StoreInfoBean;
import com.bh.biz.ui.EntryView;
import com.bh.biz.utils.BaseClient;
import com.bh.biz.utils.GsonUtil;
import com.bh.biz.utils.Response;
import com.bh.biz.utils.ToastManager;
import com.google.gson.reflect.TypeToken;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.lidroid.xutils.exception.HttpException;

import java.lang.reflect.Type;

import org.json.JSONException;
import org.json.JSONObject;

public class BaseShopFragment extends BaseFragment implements View.OnClickListener,PullToRefreshBase.OnRefreshListener<ScrollView>{
	private LinearLayout time_setting;
	private EntryView superMarket_saler_manager;
	private LinearLayout operating_status, send_distance;
	private LinearLayout announcement_setting;
	private LinearLayout play_price;
	private LinearLayout store_code, ll_deivce;
	private TextView store_phone, isOpen, store_open_time;
	private PullToRefreshScrollView pull_storeinfo;
	private TextView start_price, distance_price, store_name, store_address,
			distributionFee;
	/**
	 * Store record from the last fetch; null until then. onClick and onActivityResult read it and
	 * write edits back into it.
	 */
	private StoreInfoBean bean;
	private View view;
	private BaseClient client = new BaseClient();
	private LinearLayout distribution_charge;
	private LinearLayout store_photo_upload;
	private LinearLayout ll_vip;
	private LinearLayout ll_shop_down_order,store_call_phones;
	private TextView tv_deivce;
	
	/**
	 * Bound to the looper of the thread that creates the fragment; getMerchantInfo posts what 1
	 * here, so the views are filled from this queue.
	 */
	private Handler handler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			super.handleMessage(msg);
			// 刷新界面
			if (msg.what == 1) {
 
				setDisplay(bean.getDisplay());
				// Merchant source "2" hides the printer device row; any other source shows it.
				if(App.user.getMerchantSource().equals("2")){
					ll_deivce.setVisibility(View.GONE);
					
				}else{
					ll_deivce.setVisibility(View.VISIBLE);
				}
				// Nothing in this class makes the member centre row visible again once a loaded
				// record has hidden it.
				if(!bean.isShowMemberCenter()){
					ll_vip.setVisibility(View.GONE);
				}
				// Stored strings are shown with a yuan sign or a kilometre suffix, e.g.
				// deliveryBegin "20" shows ¥20 and deliveryScope "3" shows 3公里.
				start_price.setText("¥" + bean.getDeliveryBegin());
				store_name.setText(bean.getTitle());
				store_address.setText(bean.getAddress());
				distance_price.setText(bean.getDeliveryScope() + "公里");
				store_phone.setText(bean.getMobile());
				tv_deivce.setText(PrintDeviceManager.mger.getShowPrintDeviceCodeCn());
				// Listeners are attached here, after bean is set, and not in initView. Each reload
				// sets the same listeners again.
				initListener();
			}
		}
	};

	/**
	 * Maps the status code to label and background: Y is open on schedule, N is temporarily
	 * closed, S is frozen. Null or any other code leaves the label as it was.
	 */
	private void setDisplay(String display) {
		if(display==null){
			return;
		}
		if (display.equals("Y")) {
			isOpen.setText("按时营业");
			isOpen.setBackgroundResource(R.drawable.shop_open_border);
		} else if (display.equals("N")) {
			isOpen.setText("临时歇业");
			isOpen.setBackgroundResource(R.drawable.shop_close_border);
		} else if (display.equals("S")) {
			isOpen.setText("冻结门店");
			isOpen.setBackgroundResource(R.drawable.shop_close_border);
		}
	}

	/**
	 * Needs view to be inflated first, as onCreateView does. Besides finding views, it sets the
	 * salesclerk entry's icon and text and registers this fragment for pull-to-refresh.
	 */
	public void initView() {
		// 店铺电话
		store_phone = (TextView) view.findViewById(R.id.store_phone);
		pull_storeinfo=(PullToRefreshScrollView)view.findViewById(R.id.pull_storeinfo);
		// 营业时间设置
		store_open_time = (TextView) view.findViewById(R.id.store_open_time);
		time_setting = (LinearLayout) view.findViewById(R.id.time_setting);
		//营业状态
		isOpen = (TextView) view.findViewById(R.id.isOpen);
		//营业状态设置
		operating_status=(LinearLayout)view.findViewById(R.id.operating_status);
		// 公告设置
		announcement_setting = (LinearLayout) view
				.findViewById(R.id.announcement_setting);
		// 起送价设置
		play_price = (LinearLayout) view.findViewById(R.id.play_price);
		// 店铺二维码
		store_code = (LinearLayout) view.findViewById(R.id.store_code);
		ll_shop_down_order = (LinearLayout) view
				.findViewById(R.id.ll_shop_down_order);
		
		superMarket_saler_manager = (EntryView) view
				.findViewById(R.id.superMarket_saler_manager);
		superMarket_saler_manager.setIcon(getResources().getDrawable(R.drawable.nav_shop_down_order));
		superMarket_saler_manager.setInfo("超市营业员管理");
		// 店铺电话
		store_call_phones = (LinearLayout) view.findViewById(R.id.store_call_phones);
		// 起送价
		start_price = (TextView) view.findViewById(R.id.start_price);
		// 配送距离
		distance_price = (TextView) view.findViewById(R.id.distance_price);
		// 配送费
		distributionFee=(TextView)view.findViewById(R.id.distributionFee);
		// 商户名称
		store_name = (TextView) view.findViewById(R.id.store_name);
		// 商户地址
		store_address = (TextView) view.findViewById(R.id.store_address);
		// 配送距离
		send_distance = (LinearLayout) view.findViewById(R.id.send_distance);
		// 打印设置

		ll_deivce = (LinearLayout) view.findViewById(R.id.ll_deivce);
		tv_deivce = (TextView) view.findViewById(R.id.tv_deivce);
		pull_storeinfo.setOnRefreshListener(this);
		ll_vip = (LinearLayout) view.findViewById(R.id.ll_vip);
	}
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
    	
    	super.onViewCreated(view, savedInstanceState);
    	setCenterBtn("店铺");
    	// When isMaxStore is true, a switch button starts the store list under
    	// CHANGE_BUSSINESS_REQUEST_CODE; otherwise the right button is emptied.
    	if(App.user.isMaxStore()){
    		setRightBtn("切换店铺", new View.OnClickListener() {
        		
    			@Override
    			public void onClick(View v) {
    				 Intent intent = new Intent(getActivity(),UnineBussinessListActivity.class);
    				 startActivityForResult(intent, 
    				 		CHANGE_BUSSINESS_REQUEST_CODE);
    				 
    			}
    		});
    		
    	}else{
    		setRightBtn("",null);
    	}
    	// Requests the store record after the title bar is set, in addition to the request made in
    	// onCreateView.
    	getMerchantInfo();
    }
	public void initListener() {
		time_setting.setOnClickListener(this);
		operating_status.setOnClickListener(this);
		announcement_setting.setOnClickListener(this);
		play_price.setOnClickListener(this);
		send_distance.setOnClickListener(this);
		store_call_phones.setOnClickListener(this);
		store_code.setOnClickListener(this);
		ll_deivce.setOnClickListener(this);
		ll_vip.setOnClickListener(this);
		superMarket_saler_manager.setOnClickListener(this);
		ll_shop_down_order.setOnClickListener(this);

	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);
		// Inflated with a null parent, then bound and loaded; the fetched data reaches the views
		// later through handler.
		view = inflater.inflate(R.layout.baseshopfragment, null);
		initView();
		getMerchantInfo();
		return view;
	} 

	@Override
	public void onResume() {
		super.onResume();
		// Rereads the printer label on every resume, separately from the store record.
		tv_deivce.setText(PrintDeviceManager.mger.getShowPrintDeviceCodeCn());
	}

	@Override
	public void onClick(View v) {
		// Each settings screen receives its current value from bean and returns the new one under
		// its request code, from 10 for status to 14 for phone, which onActivityResult handles.
		// Screens started with startActivity return nothing.
		int id = v.getId();
		// 跳转到营业状态设置
		if (id == R.id.operating_status) {
		    Intent it1 = new Intent(getActivity(), OperatingStatusActivity.class);

            it1.putExtra("display", bean.getDisplay());
            startActivityForResult(it1,10);
		} else if (id == R.id.time_setting) {
			Intent it0 = new Intent(getActivity(),
					OperationStatusUpdateActivity.class);
			startActivity(it0);
		} else if (id == R.id.announcement_setting) {
			Intent it2 = new Intent(getActivity(), NoticeActivity.class);
			it2.putExtra("notice", bean.getNotice());
			startActivityForResult(it2,11);
		} else if (id == R.id.play_price) {
			Intent it3 = new Intent(getActivity(),
					DeliveryPriceActivity.class);
			it3.putExtra("deliveryBegin", bean.getDeliveryBegin());
			startActivityForResult(it3, 12);
		} else if (id == R.id.send_distance) {
			Intent it4 = new Intent(getActivity(),
					DeliveryDistanceActivity.class);
			it4.putExtra("deliveryScope", bean.getDeliveryScope());
			startActivityForResult(it4, 13);
		} else if (id == R.id.store_call_phones) {
			Intent intent = new Intent(getActivity(), CallPhoneActivity.class);
			intent.putExtra("mobile", bean.getMobile());
			startActivityForResult(intent, 14);
		} else if (id == R.id.store_code) {
			 
			  startActivity(new Intent(getActivity(),StoreAllCodeActivity.class).putExtra("type", "shopCode"));
			
		} else if (id == R.id.ll_shop_down_order) {

			startActivity(new Intent(getActivity(),ShopDownOrderActivity.class));
		} else if (id == R.id.superMarket_saler_manager) {

			startActivity(new Intent(getActivity(),SuperMarcketSalerManageActivity.class));

		} else if (id == R.id.ll_deivce) {
			// Returns under 15, so onActivityResult rereads the printer label.
			startActivityForResult(new Intent(getActivity(),SetDeviceActivity.class), 15);
		} else if (id == R.id.ll_vip) {

			startActivity(new Intent(getActivity(), VipCenterActivity.class));
		}

	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Results apply only with data, RESULT_OK and a loaded bean, so a store switch that
		// returns no Intent data does not reload.
		if (data != null && resultCode == Activity.RESULT_OK && bean != null) {
			String display;
			
			switch (requestCode) {
			// Store switched: the whole record is fetched again.
			case 1:
				getMerchantInfo();
				break;
			// Each case copies the returned extra into bean so the next settings screen opens with
			// it, and updates the label where one exists; the notice has no label here.
			case 10:
			   display = data.getStringExtra("display");
                setDisplay(display);
                bean.setDisplay(display);
			    break;
			case 11:			 
				bean.setNotice(data.getStringExtra("notice"));
				break;
			case 12:
				bean.setDeliveryBegin(data.getStringExtra("deliveryBegin"));
				start_price.setText("¥" + bean.getDeliveryBegin());
				break;
			case 13:
				bean.setDeliveryScope(data.getStringExtra("deliveryScope"));
				distance_price.setText(bean.getDeliveryScope() + "公里");
				break;
			case 14:
				bean.setMobile(data.getStringExtra("mobile"));
				store_phone.setText(bean.getMobile());
				break;
			case 15:	
				tv_deivce.setText(PrintDeviceManager.mger.getShowPrintDeviceCodeCn());
				break;
			default:
				break;
			}
		}
	}

	/**
	 * Value 1, matched by case 1 in onActivityResult; the settings screens use 10 to 15, so the
	 * codes stay distinct.
	 */
	public static final int CHANGE_BUSSINESS_REQUEST_CODE = 1;
	/**
	 * 获取商户信息
	 */
	public void getMerchantInfo() {
		// Sends the merchant id from App; the store record sits in the response's obj field and is
		// parsed into StoreInfoBean.
		BaseClient.NetRequestParams params = new BaseClient.NetRequestParams();
		params.put("merchantId", App.getMerchantId());
		String url = "http://203.0.113.10:8600/ci/merchantController.do?findMyMechant";
		client.httpRequest(getActivity(), url , params,
				new Response() {

					@Override
					public void onSuccess(Object result) {
						// Stops the pull-to-refresh indicator first; the failure path does the
						// same.
						pull_storeinfo.onRefreshComplete();
						// 解析为商户的信息
						try {
							Log.e("店铺信息obj",result.toString());
							JSONObject json=new JSONObject(result.toString());
								Type type = new TypeToken<StoreInfoBean>() {
								}.getType();
								// bean is overwritten even when parsing gives null. The earlier
								// record is then gone, and the toast asking for a pull refresh is
								// shown.
								bean = (StoreInfoBean) GsonUtil.fromJson(json.optString("obj"), type);
								if (bean != null) {
									Log.e("店铺信息",bean.getAddress()+"");
								}
								if (bean != null && !bean.equals("")) {
									// 构造message
									Message message = Message.obtain();
									// 设置what
									message.what = 1;
									// The views are updated through handler with what 1, not
									// directly in this callback.
									handler.sendMessage(message);
								} else {
									ToastManager.makeToast(getActivity(),
											"请尝试下拉刷新!!!");
								}
							 
						} catch (JSONException e) {
							// Invalid JSON only prints the trace; bean and the views keep their
							// previous state.
							e.printStackTrace();
						}
					}

					@Override
					public void onFailure(HttpException error, String msg) {
						// A failed request leaves bean and the views unchanged.
						pull_storeinfo.onRefreshComplete();
							
					}
				});
	
	}
	@Override
	public void onRefresh(PullToRefreshBase<ScrollView> refreshView) {
		// A pull refresh reloads the whole record, which runs the handler again and resets every
		// label.
		getMerchantInfo();
		
	}
}
