/*
 * Shows a paged list of cashier login records for the current merchant, grouped by date. initView
 * sets up the list, the empty-state layout and the adapter, wires up pull-to-refresh and
 * scroll-to-end paging, and then loads the first page. initData posts merchantId, pageNo and a
 * page size of 16; on success, resultData flattens each day into a date header followed by that
 * day's login rows and passes the flat list to the list view. A network failure or malformed JSON
 * shows the error view instead. lastTitle persists across pages, so a day that spans two pages
 * gets only one header.
 */
package com.bh.biz.activity.store.supermarcket.manag;

import android.widget.ListView;

import com.talletia.business.base.BaseActivity;
import com.bh.biz.App;
import com.bh.biz.R;
import com.bh.biz.domain.BaseInitData;
import com.bh.biz.utils.BaseClient;
import com.bh.biz.utils.ILstItemVisibleListener;
import com.bh.biz.utils.Response;
import com.bh.biz.widget.EptyLayout;
import com.bh.biz.widget.MyPullToRefreshView;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.client.HttpRequest;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 营业员考勤记录
 *
 */
public class SalersWorkRecordActivity extends BaseActivity implements
		BaseInitData {
	// 营业员考勤记录列表控件
	private MyPullToRefreshView sales_work_mptrv;
	// 营业员考勤记录adapter
	private SalersWorkRecordAdapter swra;
	// 网络加载
	private BaseClient salersWorkRecordBc = new BaseClient();
	// 加载缺省页
	private EptyLayout layout;
	// 上一个title
	private String lastTitle = "";

	@Override
	public void initView() {
		setTraditionalTitleBar();
		setLeftBack();
		setCenterTxt("营业员考勤");
		sales_work_mptrv = (MyPullToRefreshView) findViewById(R.id.sales_work_mptrv);
		layout = new EptyLayout(this, sales_work_mptrv, this);
		List<UiModel> list = new ArrayList<UiModel>();
		swra = new SalersWorkRecordAdapter(this, list);
		sales_work_mptrv.setAdapter(swra);
		sales_work_mptrv.addFooter();
		sales_work_mptrv
				.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {

					@Override
					public void onRefresh(PullToRefreshBase<ListView> refreshView) {
						// Resetting the start and clearing lastTitle together makes the first date
						// of the refreshed data get its header again; if lastTitle kept the old
						// date, a refresh that began with that same date would lose its header.
						sales_work_mptrv.setStart(0);
						lastTitle="";
						initData("down");
					}
				});
		sales_work_mptrv
				.setOnLastItemVisibleListener(new ILstItemVisibleListener(this) {
					@Override
					public void onLastItemVisible() {
						// Reaching the last row hands the list view to the shared helper so it can
						// request the next page.
						super.onLastItemVisible2(sales_work_mptrv);
					}
				});
		// The first page loads as soon as the view is ready.
		initData("down");
	}

	@Override
	public void initData(final Object obj) {
		// 当是第一加载时,显示加载中
		if (obj != null && obj.toString().equals("down")) {
			// "down" marks a first load or pull-to-refresh, and only that mode replaces the list
			// with the full-screen loading state.
			layout.showLoading();
		}
		final BaseClient.NetRequestParams requestParams = BaseClient.NetRequestParams
				.getNetRequestParams();
		requestParams.put("merchantId", App.getMerchantId());
		// The page number comes from the list view's own paging state for the requested mode.
		requestParams.put("pageNo", sales_work_mptrv.getStart(obj));
		requestParams.put("pageSize", 16);
		salersWorkRecordBc
				.httpRequest(
						this,
						HttpRequest.HttpMethod.POST,
						"http://203.0.113.10:8600/ci/cashierController.do?getCashierLoginLogs",
						requestParams, new Response() {
							@Override
							public void onSuccess(Object result) {
								// obj is passed through so parsing and display know whether this
								// response starts the list or adds to it.
								resultData(obj, result.toString());
							}

							@Override
							public void onFailure(HttpException httpException,
												  String err) {
								layout.showError(sales_work_mptrv, obj);
							}
						});
	}
	/**
	 * 数据解析
	 * 
	 * @param obj
	 * @param result
	 */
	private void resultData(Object obj, String result) {
		try {
			List<UiModel> list = new ArrayList<UiModel>();
			JSONObject object = new JSONObject(result);
			JSONObject obj2 = object.getJSONObject("obj");
			JSONArray array = obj2.getJSONArray("results");
			for (int i = 0; i < array.length(); i++) {
				JSONObject object2 = array.getJSONObject(i);
				SaleWorkRecordDateBean s = new SaleWorkRecordDateBean();
				s.setDate(object2.optString("date", ""));
				// A header is added only when the date differs from the last one emitted, ignoring
				// case. For example, if page 1 ends on date A and page 2 holds A then B, page 2
				// adds no header for A and one header for B.
				if(!lastTitle.equalsIgnoreCase(object2.optString("date", ""))){
					list.add(s);
					lastTitle=object2.optString("date", "");
				}
				// getJSONArray throws if a day has no loginRecords, which sends the whole page to
				// the error view below.
				JSONArray array2 = object2.getJSONArray("loginRecords");
				for (int j = 0; j < array2.length(); j++) {
					JSONObject object3 = array2.getJSONObject(j);
					SalersWorkRecordBean s2 = new SalersWorkRecordBean();
					// Missing fields fall back to 0 or an empty string instead of failing the
					// parse.
					s2.setId(object3.optInt("id", 0));
					s2.setLoginType(object3.optString("loginType", ""));
					s2.setName(object3.optString("name", ""));
					s2.setTime(object3.optString("time", ""));
					list.add(s2);
				}
			}
			// Headers and records share one list, and the adapter chooses each row's layout from
			// its getUiType.
			sales_work_mptrv.notifyDataSetChange(obj, list, swra, layout);
		} catch (JSONException e) {
			e.printStackTrace();
			layout.showError(sales_work_mptrv, obj);
		}
	}

	@Override
	public int getContentViewId() {
		return R.layout.activity_salers_work_record_layout;
	}
}
