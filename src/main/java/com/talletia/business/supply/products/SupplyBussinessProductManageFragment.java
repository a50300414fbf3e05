/*
 * Shows the merchant's product categories in a paged pull-to-refresh list and opens a dialog for
 * adding goods. initData posts a page request built from lv_menu's paging state. On success it
 * reads obj.list into GoodsTypeBean rows, stamps each with the response's warehouseId, and passes
 * them to lv_menu together with the adapter and the empty-state layout. The warehouseId from the
 * latest response is the one the add button passes to GoodsAddDialog. Becoming visible, pulling
 * down and the retry button all reload with "down". A static show_err flag makes the next onResume
 * show a permission dialog.
 */
package com.talletia.business.supply.products;

import android.app.Dialog;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.talletia.business.base.BaseFragment;
import com.bh.biz.App;
import com.bh.biz.R;
import com.bh.biz.domain.BaseInitData;
import com.bh.biz.utils.BaseClient;
import com.bh.biz.utils.DialogUtil;
import com.bh.biz.utils.GsonUtil;
import com.bh.biz.utils.ILstItemVisibleListener;
import com.bh.biz.utils.Response;
import com.bh.biz.widget.EptyLayout;
import com.bh.biz.widget.MyPullToRefreshView;
import com.google.gson.reflect.TypeToken;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.lidroid.xutils.exception.HttpException;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class SupplyBussinessProductManageFragment extends BaseFragment implements
		BaseInitData, View.OnClickListener {

	/**
	 * This list is passed to the adapter when it is built in initView.
	 */
	private List<GoodsTypeBean> menuList = new ArrayList<>();
	private GoodsTypeListAdapter adapter;
	private MyPullToRefreshView lv_menu;
	private EptyLayout layout;
	/**
	 * Comes from the last successful response and is null until one arrives; GoodsAddDialog is
	 * built with it.
	 */
	private String warehouseId;

	private BaseClient client;
	private TextView clean_add_product_tv;
	private LinearLayout ll_addMenuType;// 分类管理
	/**
	 * Any non-null value makes the next onResume show the permission dialog and reset the flag, so
	 * each setting shows the dialog once.
	 */
	public static String show_err;
	private Dialog error_dialog = null;

	@Override
	protected void onVisible() {
		initData("down");

	}

	@Override
	public void initData(Object arg) {
		// Only "down" shows the full loading state; any other arg reloads without it.
		if (arg != null && arg.toString().equals("down")) {
			layout.showLoading();
		}
		BaseClient.NetRequestParams params = new BaseClient.NetRequestParams();
		params.put("userId", App.user.getUserId());
		// The page number is one more than lv_menu's start, so a start of 0 is sent as page 1.
		params.put("pageNum", lv_menu.getStart(arg) + 1);
		params.put("pageSize", lv_menu.getNum());

		client.httpRequest(getActivity(), "http://203.0.113.10:8606/saleGoodsController.do?saleGetGoodsTypeList",
				params, new Response() {
			@Override
			public void onFailure(HttpException t, String strMsg) {
				// A non-empty server message is shown; a null or empty one falls back to the
				// no-categories text. The retry button reaches onClick through this fragment.
				if (strMsg != null && !"".equals(strMsg)) {
					layout.showError(strMsg, "重试", SupplyBussinessProductManageFragment.this);
				} else {
					layout.showError("没有商品类别", "重试", SupplyBussinessProductManageFragment.this);
				}
			}

			@Override
			public void onSuccess(Object t) {
				try {
					Log.e("菜品分类列表==", t.toString());

					JSONObject obj = new JSONObject(t.toString());
					// getJSONObject and getString throw JSONException when a key is missing, which
					// the catch below turns into the error state.
					JSONObject obj1 = obj.getJSONObject("obj");
					List<GoodsTypeBean> getsmenuList = GsonUtil.fromJson(
							obj1.getString("list"),
							new TypeToken<List<GoodsTypeBean>>() {
							}.getType());

					warehouseId = obj1.getString("warehouseId");
					Log.e("aaaaa", "--------------------->" + warehouseId);

					// Each row is stamped with the warehouseId so adapter rows carry it.
					for(int i=0; i<getsmenuList.size(); i++) {
						getsmenuList.get(i).setWarehouseId(warehouseId);
					}

					// The same arg is passed on, so lv_menu gets the kind of load along with the
					// page.
					lv_menu.notifyDataSetChange(arg, getsmenuList, adapter,
							layout);
				} catch (JSONException e) {
					// 解析异常
					e.printStackTrace();
					layout.showError("没有商品类别", "重试", SupplyBussinessProductManageFragment.this);
				}
			}
		});
	}
	@Override
	public void onResume() {
		super.onResume();
		// The flag is cleared before the dialog is built, so a later resume does not show it
		// again.
		if (show_err != null) {
			show_err = null;
			error_dialog = DialogUtil.createTiDialog(getActivity(), "无权限录入",
					"不可以添加经营的商品类目以外的其它行业商品，请检查所选行业商品类目",
					new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							error_dialog.dismiss();
						}
					}, "确定", null, null);
			error_dialog.show();
		}
	}

	@Override
	public int getContentViewId() {
		return R.layout.fragment_supply_bussiness_fragment_layout;
	}

	@Override
	public void initView() {
		setCenterTxt("商品");

		client = new BaseClient();
		lv_menu = (MyPullToRefreshView) view.findViewById(R.id.lv_menu);
		clean_add_product_tv = (TextView) view
				.findViewById(R.id.clean_add_product_tv);
		ll_addMenuType = (LinearLayout) view.findViewById(R.id.ll_addMenuType);
		// The empty-state layout wraps lv_menu and uses this fragment as the click listener for
		// its retry button.
		layout = new EptyLayout(getActivity(), lv_menu, this);

		adapter = new GoodsTypeListAdapter(getActivity(), menuList);

		lv_menu.setAdapter(adapter);
		lv_menu.addFooter();

		clean_add_product_tv.setOnClickListener(this);

		// 下拉刷新
		lv_menu.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
			@Override
			public void onRefresh(PullToRefreshBase<ListView> refreshView) {
				// A pull-down resets the paging start to 0 before reloading.
				lv_menu.setStart(0);
				initData("down");
			}
		});

		// 上拉加载更多
		lv_menu.setOnLastItemVisibleListener(new ILstItemVisibleListener(this) {
			@Override
			public void onLastItemVisible() {
				super.onLastItemVisible2(lv_menu);
			}
		});

		// 商户来源为 2 时隐藏分类管理
		if (App.user.getMerchantSource().equals("2")) {
			ll_addMenuType.setVisibility(View.GONE);
		}
	}

	private GoodsAddDialog goodsAddDialog;
	private String goodsAddDialogWarehouseId;
	@Override
	public void onClick(View v) {
		if(v == clean_add_product_tv) {
			// The dialog is reused unless the warehouseId has changed since it was built. For
			// example, a dialog built for "5" is replaced after a reload returns "7".
			// TextUtils.equals treats two nulls as equal.
			if(goodsAddDialog == null || !TextUtils.equals(goodsAddDialogWarehouseId, warehouseId)) {
				goodsAddDialog = new GoodsAddDialog(getActivity(), warehouseId);
				goodsAddDialogWarehouseId = warehouseId;
			}
			goodsAddDialog.show();
		} else if(v.getId() == R.id.buttonError) {
			initData("down");
		}
	}
}
