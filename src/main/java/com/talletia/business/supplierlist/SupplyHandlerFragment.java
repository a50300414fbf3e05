/*
 * Shows a paged, pull-to-refresh list of the current supply user's sale orders in the "process"
 * state. It also reports the server's order count to an optional OnTipChangeListener. Setup
 * matches the finished-orders fragment, except that onResume reloads on every resume. Within
 * initData the listener receives null when a fresh load starts and when the request fails. It
 * receives the response's listSize when the request succeeds, and "0" when the server reports no
 * success.
 */
package com.talletia.business.supplierlist;

import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.bh.biz.App;
import com.bh.biz.R;
import com.bh.biz.activity.BaseFragment;
import com.bh.biz.adapter.OrderListAdapter;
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

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class SupplyHandlerFragment extends BaseFragment  implements BaseInitData {

	private BaseClient client=new BaseClient();
	private  EptyLayout layout;
    List<OrderModle2> listAdd=new ArrayList<OrderModle2>();
	public static  SupplyOrderListAdapter adapter;
	public static MyPullToRefreshView listView;
    /**
     * Stays null unless setOnNumberChangeLister is called; every use below checks for null first.
     */
    private OnTipChangeListener listener;
	List<OrderModle2> data=new ArrayList<OrderModle2>();

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		adapter=new SupplyOrderListAdapter(getActivity(), data);
		new Build();
	}


	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,Bundle savedInstanceState) {
		View baseView = inflater.inflate(R.layout.fragment_orderdetail, null);

		listView=(MyPullToRefreshView) baseView.findViewById(R.id.listview);
		listView.setAdapter(adapter);
		listView.addFooter();
		listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
			@Override
			public void onRefresh(PullToRefreshBase<ListView> refreshView) {
				OrderListAdapter.isUrgeTime=false;
				listView.setStart(0);
				initData("down");
			}
		});
		listView.setOnLastItemVisibleListener(new ILstItemVisibleListener(this) {
			@Override
			public void onLastItemVisible() {
				super.onLastItemVisible2(listView);
			}
		});

		layout = new EptyLayout(getActivity(), listView,this);

		return baseView;
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		initData("down");
	}

	@Override
	public void onResume() {
		super.onResume();
		if(App.dataIsChange){
			App.dataIsChange=false;
		}
		// The reload runs on every resume; the flag is only cleared, not tested.
		initData("down");
	}
	@Override
	public void onClick(View v) {

	}


	@Override
	public void initData(final Object obj) {

		if(layout==null){
			return;
		}

		if (obj!=null&&obj.toString().equals("down")) {
			layout.showLoading();
			// Passing null at the start of a fresh load replaces any earlier count while the
			// request is pending.
			if(listener!=null){
				listener.onNumChangeListener(null);
			}
		}
		BaseClient.NetRequestParams rp=BaseClient.NetRequestParams.getNetRequestParams();
		rp.put("supplyUserId", Integer.valueOf(App.getUserId()));
		// Only the state parameter differs from the finished-orders request; the endpoint and
		// paging are the same.
		rp.put("saleOrderState", "process");
		// A start of 0 is sent as page 1.
		rp.put("pageNum",listView.getStart(obj)+1);
		rp.put("pageSize",listView.getNum());
		client.httpRequest(getActivity(), "http://203.0.113.10:8606/saleOrderController.do?getSaleOrdersBySupplyUserId", rp, new Response() {

			@Override
			public void onFailure(HttpException error, String msg) {
				layout.showError(listView,obj);
				if(listener!=null){
					listener.onNumChangeListener(null);
				}
			}

			@Override
			public void onSuccess(Object obj2) {
				try {
					// Writes the raw response to standard error before parsing.
					System.err.println("--->"+obj2);
					JSONObject root=new JSONObject(obj2.toString());
					if("true".equals(root.optString("success"))){

						listAdd=JsonUtil.getList(root.optString("obj"), "list", new TypeToken<List<OrderModle2>>() {});
						listView.notifyDataSetChange(obj, listAdd, adapter, layout);
						if(listener!=null){
							// getJSONObject and getInt throw if "obj" or "listSize" is missing.
							// The list has already been updated by then, but the catch shows the
							// error view and the count is not reported.
							listener.onNumChangeListener(root.getJSONObject("obj").getInt("listSize")+"");
						}
					}else {
						layout.showEmpty();
						if(listener!=null){
							// A response without success reports a count of "0" alongside the
							// empty view.
							listener.onNumChangeListener("0");
						}
					}
				} catch (Exception e) {
					e.printStackTrace();
					layout.showError(listView, obj);
				}
			}
		});
	}
	/**
	 * Must be called before loads run to receive counts; the host tab fragment calls it right
	 * after construction.
	 */
	public void setOnNumberChangeLister(OnTipChangeListener listener){
		this.listener=listener;
	}
}
