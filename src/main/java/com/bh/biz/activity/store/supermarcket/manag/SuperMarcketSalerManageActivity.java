/*
 * Lists the merchant's cashiers page by page and lets the user add one, edit one by tapping its
 * row, or open the attendance record screen from the title bar's right text. initView only wires
 * up the widgets and listeners, while onResume loads the first page. Because of that, coming back
 * from the add or edit screen always reloads fresh data. initData posts merchantId, pageNo and the
 * list view's page size. resultData unwraps the response into SalerBean objects and hands them to
 * the list view, and a network or JSON failure shows the error view.
 */
package com.bh.biz.activity.store.supermarcket.manag;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;

import com.talletia.business.base.BaseActivity;
import com.bh.biz.App;
import com.bh.biz.R;
import com.bh.biz.domain.BaseInitData;
import com.bh.biz.utils.BaseClient;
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
 * 超市营业员管理
 * 
 * 
 */
public class SuperMarcketSalerManageActivity extends BaseActivity implements
		BaseInitData, AdapterView.OnItemClickListener, View.OnClickListener {
	// 营业员列表
	private MyPullToRefreshView sale_magag_mptrv;
	// 营业员适配器
	private SaleListAdapter sla;
	// 网络加载
	private BaseClient salersBc = new BaseClient();
	// 缺省页
	private EptyLayout layout;
	// 添加营业员按钮
	private Button new_add_saler_bu;


	@Override
	protected void onResume() {
		super.onResume();
		// Reloading from the first page on every resume is what makes adds and edits made in
		// AddOrEditSalerActivity appear here.
		initData("down");
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.new_add_saler_bu:
			// intoFlag 0 with no saler extra opens the add/edit screen for a new cashier;
			// onItemClick passes 1 together with the selected saler.
			startActivity(new Intent(SuperMarcketSalerManageActivity.this,
					AddOrEditSalerActivity.class).putExtra("intoFlag", 0));
			break;
		// title_right is the "记录" text set in initView, which opens the attendance records.
		case R.id.title_right:
			startActivity(new Intent(SuperMarcketSalerManageActivity.this,
					SalersWorkRecordActivity.class));
			break;
		default:
			break;
		}
	}

	@Override
	public void initView() {
		setTranslucentStatus();
		setLeftBack();
		setLeftTxt("店铺");
		setCenterTxt("超市营业员管理");
		setRightTxt("记录");
		setRightListener(this);
		sale_magag_mptrv = (MyPullToRefreshView) findViewById(R.id.sale_magag_mptrv);
		List<SalerBean> list = new ArrayList<SalerBean>();
		sla = new SaleListAdapter(this, list);
		sale_magag_mptrv.setAdapter(sla);
		new_add_saler_bu = (Button) findViewById(R.id.new_add_saler_bu);
		new_add_saler_bu.setOnClickListener(this);
		layout = new EptyLayout(this, sale_magag_mptrv, this);

		sale_magag_mptrv.setAdapter(sla);
		sale_magag_mptrv.setOnItemClickListener(this);
		sale_magag_mptrv.addFooter();
		sale_magag_mptrv
				.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {

					@Override
					public void onRefresh(PullToRefreshBase<ListView> refreshView) {
						// Pull-down resets paging to the start and reloads in "down" mode, which
						// shows the loading state.
						sale_magag_mptrv.setStart(0);
						initData("down");
					}
				});
		sale_magag_mptrv
				.setOnLastItemVisibleListener(new ILstItemVisibleListener(this) {
					@Override
					public void onLastItemVisible() {
						super.onLastItemVisible2(sale_magag_mptrv);
					}
				});
	}

	@Override
	public void initData(final Object obj) {
		// 当是第一加载时,显示加载中
		if (obj != null && obj.toString().equals("down")) {
			layout.showLoading();
		}
		final BaseClient.NetRequestParams requestParams = BaseClient.NetRequestParams
				.getNetRequestParams();
		requestParams.put("merchantId", App.getMerchantId());
		requestParams.put("pageNo", sale_magag_mptrv.getStart(obj));
		// Unlike the attendance screen's fixed 16, the page size here is taken from the list view.
		requestParams.put("pageSize", sale_magag_mptrv.getNum());
		salersBc.httpRequest(this, HttpRequest.HttpMethod.POST,
				"http://203.0.113.10:8600/ci/cashierController.do?getCashiers",
				requestParams, new Response() {

					@Override
					public void onSuccess(Object result) {
						resultData(obj, result.toString());
					}

					@Override
					public void onFailure(HttpException httpException,
										  String err) {
						layout.showError(sale_magag_mptrv, obj);
					}
				});
	}

	/**
	 * The server wraps the saler list as obj.results. "obj" is turned back into a string so
	 * JsonUtil can read its "results" array. If "obj" is missing, the parse throws and the error
	 * view is shown.
	 */
	protected void resultData(Object obj, String result) {
		try {
			JSONObject object = new JSONObject(result);
			result = object.getJSONObject("obj").toString();
			// The TypeToken keeps the generic element type so JsonUtil can build SalerBean objects
			// from the array.
			List<SalerBean> list = JsonUtil.getList(result, "results",
					new TypeToken<ArrayList<SalerBean>>() {
					});
			sale_magag_mptrv.notifyDataSetChange(obj, list, sla, layout);
		} catch (JSONException e) {
			e.printStackTrace();
			layout.showError(sale_magag_mptrv, obj);
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View v, int position,
			long id) {
		Intent intent = new Intent();
		intent.setClass(SuperMarcketSalerManageActivity.this,
				AddOrEditSalerActivity.class);
		Bundle bundle = new Bundle();
		// The click position is one more than the adapter index, so subtracting 1 maps the row
		// back to its saler. The cast requires SalerBean to be Serializable so it can go into the
		// Bundle.
		bundle.putSerializable("saler", (Serializable) sla.getList().get(position - 1));
		intent.putExtra("intoFlag", 1);
		intent.putExtras(bundle);
		startActivity(intent);

	}

	@Override
	public int getContentViewId() {
		return R.layout.activity_supermarket_saler_magage;
	}
}
