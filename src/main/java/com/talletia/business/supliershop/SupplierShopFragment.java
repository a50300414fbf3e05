/*
 * Supplier store page. initView binds views, sets the auto-print row from PrintDeviceManager.mger
 * and loads store info. getMerchantInfo parses the reply's "obj" into bean and posts what=1 to the
 * handler, which fills the labels and only then attaches click listeners. Rows therefore react
 * only after a successful load, when bean is set. Each row opens an editing screen with the
 * current value, and onActivityResult or pull-to-refresh reloads the info.
 */
package com.talletia.business.supliershop;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talletia.business.base.BaseFragment;
import com.talletia.business.store.SetDeviceActivity;
import com.talletia.jfshangjia_business.printer.PrintDeviceManager;
import com.bh.biz.App;
import com.bh.biz.R;
import com.bh.biz.common.ToastUtil;
import com.bh.biz.domain.StoreInfoBean;
import com.bh.biz.ui.EntryView;
import com.bh.biz.utils.BaseClient;
import com.bh.biz.utils.GsonUtil;
import com.bh.biz.utils.JsonUtil;
import com.bh.biz.utils.Response;
import com.bh.biz.utils.ToastManager;
import com.google.gson.reflect.TypeToken;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.lidroid.xutils.exception.HttpException;

import org.json.JSONException;
import org.json.JSONObject;

public class SupplierShopFragment extends BaseFragment implements OnClickListener,OnRefreshListener{
	
	private PullToRefreshScrollView pull_storeinfo;
	private LinearLayout operating_status, send_distance, store_call_phones,ll_deivce;
	private TextView distance_price, distributionFee, store_address,
	store_phone, store_open_time, isOpen, tv_deivce;
	private BaseClient client = new BaseClient();
	/**
	 * Latest store info, replaced on each successful load and read by both the handler and
	 * onClick.
	 */
	private StoreInfoBean bean;
	private EntryView printset;
	/**
	 * Picks the on or off drawable for the auto-print row to mirror the given flag.
	 */
	void setPrintset(boolean auto){
		if(auto)
			printset.setArrows(getResources().getDrawable(R.drawable.on));
		else
			printset.setArrows(getResources().getDrawable(R.drawable.off));
	}
	/**
	 * Request code 1 also triggers a reload; this fragment starts its own screens with 0 and 3.
	 */
	public final static int CHANGE_BUSSINESS_REQUEST_CODE=1;
	
	@Override
	public void initView() {
		setCenterTxt("供应商");
		store_phone = (TextView) view.findViewById(R.id.store_phone);
		pull_storeinfo = (PullToRefreshScrollView) view
				.findViewById(R.id.pull_storeinfo);
		store_open_time = (TextView) view.findViewById(R.id.store_open_time);
		isOpen = (TextView) view.findViewById(R.id.isOpen);
		operating_status = (LinearLayout) view
				.findViewById(R.id.operating_status);
		store_call_phones = (LinearLayout) view
				.findViewById(R.id.store_call_phones);
		distance_price = (TextView) view.findViewById(R.id.distance_price);
		distributionFee = (TextView) view.findViewById(R.id.distributionFee);
		store_address = (TextView) view.findViewById(R.id.store_address);
		send_distance = (LinearLayout) view.findViewById(R.id.send_distance);
		ll_deivce = (LinearLayout) view.findViewById(R.id.ll_deivce);
		tv_deivce = (TextView) view.findViewById(R.id.tv_deivce);
		pull_storeinfo.setOnRefreshListener(this);
		//打印机设置
		printset=(EntryView) view.findViewById(R.id.printset);
		printset.setInfo("新订单自动打印小票");
		// The toggle reflects the local PrintDeviceManager flag before any network call.
		setPrintset(PrintDeviceManager.mger.isAuto());
		//门店信息
		getMerchantInfo();
	}
	
	/**
	 * Runs from the handler on every load, so the listeners are set again on each refresh,
	 * replacing the same listener.
	 */
	public void initListener() {
		operating_status.setOnClickListener(this);
		send_distance.setOnClickListener(this);
		store_call_phones.setOnClickListener(this);
		ll_deivce.setOnClickListener(this);
		printset.setOnClickListener(this);
	}
	
	@Override
	public void onClick(View v) {
		if (v == operating_status) {

			Intent intent = new Intent(getActivity(), ShopStatusActivity.class);
			// Each editing screen gets the current bean value as its prefill, under the key that
			// screen reads.
			intent.putExtra("display", bean.getDisplay());
			startActivityForResult(intent, 0);
		} else if (v == send_distance) {

			Intent intent = new Intent(getActivity(),
					ShopSendDistanceActivity.class);
			intent.putExtra("deliveryScope", bean.getDeliveryScope());
			startActivityForResult(intent, 0);
		} else if (v == store_call_phones) {
			Intent intent = new Intent(getActivity(),
					ShopCallPhoneActivity.class);
			intent.putExtra("mobile", bean.getMobile());
			startActivityForResult(intent, 0);

		} else if (v == ll_deivce) {
			Intent intent = new Intent(getActivity(),
					SetDeviceActivity.class);
			// Request code 3 makes onActivityResult refresh only the device label instead of
			// reloading store info.
			startActivityForResult(intent, 3);

		}else if(v.getId()==R.id.printset){
			//新订单自动打印小票
			setAuto();
		}
	}
	//自动打印设置
	void setAuto(){
		// The client is created at field initialisation; this check recreates it if it is null.
		if (client == null) {
			client = new BaseClient();
		}
		PrintDeviceManager.mger.setAuto(!PrintDeviceManager.mger.isAuto());
		setPrintset(PrintDeviceManager.mger.isAuto());
		//更新数据库
		String printCode=PrintDeviceManager.mger.getSavePrintDeviceCode();
		BaseClient.NetRequestParams params = BaseClient.NetRequestParams
				.getNetRequestParams();
		params.put("ids", "updatePrintCode");
		params.put("merchantId", App.getMerchantId());
		params.put("printCode", printCode);
		client.httpRequest(getActivity(), "http://203.0.113.10:8600/controller.do?execute",
				params, new Response() {
					@Override
					public void onFailure(HttpException error, String msg) {

					}

					@Override
					public void onSuccess(Object t) {
						try{
						// Exactly 1 affected row counts as success; 0 or 2 show the failure toast.
						// A non-Integer value or a parse error lands in the catch and shows the
						// same failure toast.
						Object affectedRows = JsonUtil.getRootValueByAction((String) t, "affectedRows");
						if((Integer)affectedRows==1){
							ToastUtil.show(getActivity(), "修改成功！", true);
						}else{
							ToastUtil.show(getActivity(), "修改失败！", true);
						}	
						}catch(Exception e){
							e.printStackTrace();
							ToastUtil.show(getActivity(), "修改失败！", true);
						}
						
					}
				});
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// With no data Intent, the method returns without reloading or updating the device label.
		if (data == null) {
			return;
		}
		switch (requestCode) {
		// Codes 1 and 0 both refetch store info; code 3 only reads the device name from
		// PrintDeviceManager.mger without a request.
		case CHANGE_BUSSINESS_REQUEST_CODE:
			getMerchantInfo();
			break;
		case 0:
			getMerchantInfo();
			break;
		case 3:
			tv_deivce.setText(PrintDeviceManager.mger.getShowPrintDeviceCodeCn());
			break;
		}
	}
	/**
	 * Each call sends one request; pull-to-refresh and returns from the editing screens both end
	 * up here.
	 */
	public void getMerchantInfo() {
		String url = "http://203.0.113.10:8600/ci/merchantController.do?findMyMechant";
		BaseClient.NetRequestParams params = new BaseClient.NetRequestParams();
		params.put("merchantId",App.getMerchantId());
		client.httpRequest(getActivity(), url, params, new Response() {
			@Override
			public void onSuccess(Object t) {
				// The refresh indicator is stopped before parsing, so it ends even when the reply
				// cannot be parsed.
				pull_storeinfo.onRefreshComplete();
				try {
					Log.e("店铺信息obj", t.toString());
					JSONObject obj = new JSONObject(t.toString());
					bean = (StoreInfoBean) GsonUtil.fromJson(obj.optString("obj"),
							new TypeToken<StoreInfoBean>() {
							}.getType());
					if (bean != null) {
						Log.e("店铺信息", String.valueOf(bean.getAddress()));
					}
					// View updates are posted to the handler as what=1 instead of being done
					// inside the callback.
					if (bean != null && !bean.equals("")) {
						Message msg = Message.obtain();
						msg.what = 1;
						handler.sendMessage(msg);
					} else {
						// A null bean keeps the old labels and asks the user to pull down to
						// retry.
						ToastManager.makeToast(getActivity(), "请尝试下拉刷新!!!");
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}

			@Override
			public void onFailure(HttpException error, String msg) {
				// On failure, only the refresh indicator is stopped; the previous values and bean
				// stay.
				pull_storeinfo.onRefreshComplete();
			}
		});
	}

	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			if (msg.what == 1) {
				// "N" and "S" share the closed border but get different labels; any other value
				// leaves the label as it was.
				if (bean.getDisplay().equals("Y")) {
					isOpen.setText("按时营业");
					isOpen.setBackgroundResource(R.drawable.shop_open_border);
				} else if (bean.getDisplay().equals("N")) {
					isOpen.setText("临时歇业");
					isOpen.setBackgroundResource(R.drawable.shop_close_border);
				} else if (bean.getDisplay().equals("S")) {
					isOpen.setText("冻结门店");
					isOpen.setBackgroundResource(R.drawable.shop_close_border);
				}
				
				// Merchant source "2" hides the device row; every other source shows it.
				if ("2".equals(App.user.getMerchantSource())) {
					ll_deivce.setVisibility(View.GONE);
				}else {
					ll_deivce.setVisibility(View.VISIBLE);
				}
				store_address.setText(bean.getAddress());
				// The scope is shown as stored, with the kilometre unit appended.
				distance_price.setText(bean.getDeliveryScope() + "公里");
				store_phone.setText(bean.getMobile());
				//设备
				tv_deivce.setText(PrintDeviceManager.mger.getShowPrintDeviceCodeCn());
				// 进行点击事件监听
				initListener();
			}
		}
	};

	@Override
	public int getContentViewId() {
		return R.layout.fragment_suppliershop;
	}

	@Override
	public void onRefresh(PullToRefreshBase refreshView) {
		// Pull-down reloads store info, and the request callbacks end the refresh.
		getMerchantInfo();
	}

}
