/*
 * Shows the merchant's product categories in a pull-to-refresh list and routes the header taps to
 * the add-category, inventory, search, sort and barcode-scan screens. initData loads category
 * pages into menuList through lv_menu and the EptyLayout. For self-created merchants, onVisible
 * fetches the takeaway application status into applyStatus. onClick checks that status first, so a
 * status of 0, 1 or 4 turns every tap into a dialog instead of navigation. A scan started from
 * add_or_edit_tv returns through onActivityResult into searchByBarCode, which opens the goods
 * editor in add or edit mode depending on the lookup result.
 */
package com.talletia.waimai_businesss.activity.menu;

import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.talletia.business.base.BaseFragment;
import com.talletia.business.merchant.goods.AddOrEditGoodsActivity;
import com.talletia.business.merchant.goods.InventoryActivity;
import com.talletia.business.merchant.goods.ProductBean;
import com.talletia.business.merchant.goods.SearchGoodsActivity;
import com.talletia.jfshangjia_business.register_and_openshop.OpenOnLineOutSaleActivity;
import com.bh.biz.App;
import com.bh.biz.R;
import com.bh.biz.activity.MipcaActivityCapture;
import com.bh.biz.adapter.StoreMenuTypeAdapter;
import com.bh.biz.common.PublicDialogUitl;
import com.bh.biz.domain.BaseInitData;
import com.bh.biz.domain.StoreMenuTypeBean;
import com.bh.biz.utils.BaseClient;
import com.bh.biz.utils.GsonUtil;
import com.bh.biz.utils.ILstItemVisibleListener;
import com.bh.biz.utils.JsonUtil;
import com.bh.biz.utils.Response;
import com.bh.biz.widget.EptyLayout;
import com.bh.biz.widget.MyPullToRefreshView;
import com.google.gson.reflect.TypeToken;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.client.HttpRequest;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 功能描述：商品库基类页面
 */
public class BaseMenuFragment extends BaseFragment implements BaseInitData,View.OnClickListener
{
	private TextView add_or_edit_tv,tv_addMenuType;
	private MyPullToRefreshView lv_menu;
	private StoreMenuTypeAdapter adapter;
	private EptyLayout layout;
	private BaseClient client;
	private List<StoreMenuTypeBean> menuList = new ArrayList<StoreMenuTypeBean>();
	/**
	 * Stays -1 until the status request answers; showApplyStatusDialog treats -1, like any value
	 * other than 0, 1 and 4, as no restriction.
	 */
	private int applyStatus = -1;
	
	
	private LinearLayout ll_addMenuType;
	private TextView goods_panDian,goods_search_tv,goods_type_sort;
	
	public BaseMenuFragment() {
		
	}


	@Override
	public int getContentViewId()
	{
		return R.layout.layout_base_menu;
	}

	@Override
	public void initView()
	{
		setCenterTxt("商品");
		client = new BaseClient();
		
		goods_panDian=(TextView) view.findViewById(R.id.goods_panDian);
		goods_search_tv=(TextView) view.findViewById(R.id.goods_search_tv);
		goods_type_sort=(TextView) view.findViewById(R.id.goods_type_sort);
		
		add_or_edit_tv=(TextView) view.findViewById(R.id.add_or_edit_tv);
		lv_menu = (MyPullToRefreshView) view.findViewById(R.id.lv_menu);
		tv_addMenuType = (TextView) view.findViewById(R.id.tv_addMenuType);
		ll_addMenuType = (LinearLayout) view.findViewById(R.id.ll_addMenuType);
		// EptyLayout is built around lv_menu with this fragment as its BaseInitData; initData
		// drives its loading and error states.
		layout = new EptyLayout(getActivity(), lv_menu, this);
		adapter = new StoreMenuTypeAdapter(getActivity(), menuList);
		lv_menu.setAdapter(adapter);
		lv_menu.addFooter();
		tv_addMenuType.setOnClickListener(this);
		goods_panDian.setOnClickListener(this);
		goods_search_tv.setOnClickListener(this);
		goods_type_sort.setOnClickListener(this);
		add_or_edit_tv.setOnClickListener(this);
		
		lv_menu.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {

			@Override
			public void onRefresh(PullToRefreshBase<ListView> refreshView) {
				// The pull-down reload starts from offset 0, the top of the list.
				lv_menu.setStart(0);
				initData("down");
			}
		});
		lv_menu.setOnLastItemVisibleListener(new ILstItemVisibleListener(this) {
			@Override
			public void onLastItemVisible() {
				// Paging on scroll is handed to ILstItemVisibleListener together with lv_menu;
				// that listener was built with this fragment as its BaseInitData.
				super.onLastItemVisible(lv_menu);
			}
		});



		// The first load passes no marker, so the loading view is not shown; onResume later
		// reloads with "down".
		initData(null);

	}

	@Override
	public void onVisible() {
		// 自建商户才获取外卖申请状态
		if (App.user!=null&&App.user.isSelfCreator()) {
			getApplyWaiMaiStatus();
		}
	}

	@Override
	public void onClick(View view)
	{
		// Every tap goes through the status gate first; when a dialog is shown, the tap is
		// consumed and nothing is opened.
		if(showApplyStatusDialog()) {
			return;
		}else if (view == tv_addMenuType) {
			startActivity(new Intent(getActivity(), AddMenuTypeActivity.class));
		}else if (view.getId() == R.id.title_right) {
			startActivity(new Intent(getActivity(), SortMenuTypeActivity.class));
		}else if(view==goods_panDian){
			Intent i=new Intent(getActivity(), InventoryActivity.class);
			// Clears the static search text on InventoryActivity before opening it, so the screen
			// does not start with a previous query.
			InventoryActivity.searchStr="";
			startActivity(i);
		}else if(view==goods_search_tv){
			startActivity(new Intent(getActivity(), SearchGoodsActivity.class));
		}else if(view==add_or_edit_tv){
			Intent i=new Intent(getActivity(), MipcaActivityCapture.class);
			i.putExtra("intoFlag", 4);
			// The scan result comes back in onActivityResult, which acts on result code 1.
			startActivityForResult(i, CLEAN_REQUEST_AND_RESULT_CODE);
		}else if(view==goods_type_sort){
			startActivity(new Intent(getActivity(), SortMenuTypeActivity.class));
		}
	}
	/**
	 * 按条码查询商品：无结果时新增商品，唯一且属于本商户时编辑该商品
	 */
	private void searchByBarCode(String code){
		// A local client, separate from the field, is used for this lookup.
		BaseClient client=new BaseClient();
		BaseClient.NetRequestParams nrp = BaseClient.NetRequestParams.getNetRequestParams();
		nrp.put("barcode", code);
		nrp.put("merchantId", App.getMerchantId());
		nrp.put("pageNum", 1);
		// pageSize 999 requests all matches in one page, so the size checks below see the full
		// count.
		nrp.put("pageSize", 999);
		
		client.httpRequest(getActivity(), HttpRequest.HttpMethod.GET, "http://203.0.113.10:8604/menuController.do?getMenuListByBarcode", nrp, new Response() {
			@Override
			public void onSuccess(Object response) {
				try {
					ArrayList<ProductBean> list = (ArrayList<ProductBean>) JsonUtil.getRootList(response.toString(), new TypeToken<List<ProductBean>>() {});
					// With zero results, the editor opens in add mode (intoFlag 0) with the
					// barcode passed as "encode". With exactly one result that belongs to this
					// merchant, it opens in edit mode (intoFlag 3). Two or more results, or one
					// owned by another merchant, do nothing.
					if (list == null||list.size()==0) 
						{startActivity(new Intent(getActivity(), AddOrEditGoodsActivity.class).putExtra("encode", code).putExtra("intoFlag", 0));}
					else if(list.size()==1)
						if (list.get(0).getMerchantId()==App.getMerchantId()) {
							startActivity(new Intent(getActivity(), AddOrEditGoodsActivity.class).putExtra("editPb",(Serializable) list.get(0)).putExtra("intoFlag", 3));
						}
				} catch (JSONException e) {e.printStackTrace();}
			}
			@Override
			public void onFailure(HttpException error, String msg) {Toast.makeText(getActivity(), msg, Toast.LENGTH_LONG).show();}
		});
	}

	@Override
	public void initData(Object object)
	{
		// Only the "down" marker shows the loading view; the first load from initView passes null.
		if (object!=null&&object.toString().equals("down")) {
			layout.showLoading();
		}
		BaseClient.NetRequestParams params = new BaseClient.NetRequestParams();
		params.put("merchantId", App.user.getMerchantId());
		params.put("merchantSource", App.user.getMerchantSource());
		// Both branches send the offset from lv_menu.getStart(object), where 0 means the first
		// page.
		if(lv_menu.getStart(object) == 0){
			params.put("start", 0);
		}else {
			params.put("start", lv_menu.getStart(object));
		}
		params.put("num", lv_menu.getNum());
		client.httpRequest(getActivity(), "http://203.0.113.10:8600/ci/offerClassify.do?list", params, new Response() {
			@Override
			public void onSuccess(Object response) {
				//解析菜单分类
				try {
					JSONObject object2 = new JSONObject(response.toString());
					// getString throws JSONException when "obj" is missing, and that case is
					// handled below as an error.
					String jsonString = object2.getString("obj");
					
					List<StoreMenuTypeBean> list = 
							(List<StoreMenuTypeBean>) GsonUtil.fromJson(jsonString, new TypeToken<List<StoreMenuTypeBean>>() {
					}.getType());
					
					lv_menu.notifyDataSetChange(object, list, adapter, layout);
					
				} catch (JSONException e) {
					e.printStackTrace();
					// Parse errors and network failures both end in the error view, with the same
					// marker that the request was made with.
					layout.showError(lv_menu, object);
				}
				
			}

			@Override
			public void onFailure(HttpException error, String msg) {
				layout.showError(lv_menu, object);
			}
		});
	
	}

	
	private void getApplyWaiMaiStatus() {
		BaseClient.NetRequestParams params = new BaseClient.NetRequestParams();
		params.put("merchantId", App.getMerchantId());
		client.otherHttpRequest("http://203.0.113.10:8600/merchantOpenStoreController.do?getApplyWaimaiStatus", params, new Response() {
			@Override
			public void onSuccess(Object response) {
				try {
					JSONObject object = new JSONObject(response.toString());
					// A missing "obj" yields 0, which shows the application prompt; the dialog
					// appears as soon as the status arrives, not only on the next tap.
					applyStatus = object.optInt("obj", 0);
					showApplyStatusDialog();
				} catch (Exception e) {
					// Any failure while parsing leaves applyStatus unchanged.
					e.printStackTrace();
				}
			}

			@Override
			public void onFailure(HttpException error, String msg) {
				Log.e("cqjf", "onFailure");
			}
		}); 
	}


	/**
	 * Returns true when it shows a dialog. Status 0 offers a "去申请" button that opens
	 * OpenOnLineOutSaleActivity, 1 says the application is under review, and 4 says it was
	 * rejected. Any other value shows nothing and returns false.
	 */
	private boolean showApplyStatusDialog() {
		if (applyStatus == 0) {
			PublicDialogUitl.showDialog(getActivity(), "温馨提示", "申请开通线上外卖可以增加每日订单量哦", null
					,"去申请", new  PublicDialogUitl.PublicDialogListener(){
						@Override
						public void DialogOption(boolean isconfirm) {
							if (isconfirm) {
								startActivity(new Intent(getActivity(), OpenOnLineOutSaleActivity.class));
							}
						}

					}, true);
			return true;
		}else if (applyStatus == 1) {
			PublicDialogUitl.showDialog(getActivity(), "温馨提示", "您申请的线上外卖正在审核中", null,"确定", null, false);
			return true;
		}else if (applyStatus == 4) {
			PublicDialogUitl.showDialog(getActivity(), "温馨提示", "您申请的线上外卖已被拒绝，如有异议，请致电客服023-00000000", null,"确定", null, false);
			return true;
		}
		return false;
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only result code 1 is handled and the request code is not checked; a null Intent is
		// ignored.
		if (data != null) {
			switch (resultCode) {
				case 1:
					cleanCode = data.getStringExtra("cleanCode");
					searchByBarCode(cleanCode);
					break;
			}
		}
	}
	/**
	 * Used as the request code for the scan, and equal to the result code 1 that onActivityResult
	 * handles.
	 */
	private final static int CLEAN_REQUEST_AND_RESULT_CODE = 1;
	private String cleanCode = "";
	
	@Override
	public void onResume() {
		super.onResume();
		
		
		// Every resume reloads with "down", so coming back from the add, edit or sort screens
		// shows the loading view and then the refreshed categories.
		initData("down");
	}
	
	
}
