/*
 * Shows the merchant's finished orders as a paged pull-to-refresh list. It follows the same flow
 * as the cancelled list, but with state "done" and adapter type 3. onCreate makes the adapter, and
 * onCreateView attaches it to the MyPullToRefreshView along with the refresh and last-item
 * callbacks. onViewCreated builds the EptyLayout and loads the first page with "down", so the
 * loading view is shown at once. initData sends the offset and page size to the order-list
 * endpoint. It hands the parsed StoreOrder page, with its argument, to the list view, or shows the
 * layout's error state on failure.
 */
package com.bh.biz.activity.order;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.bh.biz.App;
import com.bh.biz.R;
import com.bh.biz.activity.BaseFragment;
import com.bh.biz.domain.BaseInitData;
import com.bh.biz.domain.Deal;
import com.bh.biz.domain.StoreOrder;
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

/**
 * 完成订单view
 * 
 */
public class FinishFragment extends BaseFragment implements BaseInitData, Deal{
	private MyPullToRefreshView listView;
	private List<StoreOrder> items;
	private OrderListAdapter mAdapter;
	private EptyLayout layout;
	private BaseClient client = new BaseClient();

	@Override
	public void onCreate(Bundle arg0) {
		super.onCreate(arg0);
		items = new ArrayList<StoreOrder>();
		// Created before any view exists so that onCreateView can attach it; "done" and type 3 are
		// passed unchanged.
		mAdapter = new OrderListAdapter(getActivity(),items,"done",this);
		mAdapter.setType(3);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// The view is inflated without a parent, and the fragment framework attaches the returned
		// view.
		View view = inflater.inflate(R.layout.fragment_orderdetail, null, false);
		listView = (MyPullToRefreshView) view.findViewById(R.id.listview);
		listView.setAdapter(mAdapter);
		listView.addFooter();
		listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
			@Override
			public void onRefresh(PullToRefreshBase<ListView> refreshView) {
				// Pulling down resets the offset to 0 and reloads with "down", which shows the
				// loading view.
				listView.setStart(0);
				initData("down");
			}
		});
		listView.setOnLastItemVisibleListener(new ILstItemVisibleListener(this) {
			@Override
			public void onLastItemVisible() {
				super.onLastItemVisible(listView);
			}
		});
		return view;
	}
	private void onrsume(){
		initData("down");
	}
	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		// listView is already set by onCreateView, and initData needs this layout for its loading
		// and error states.
		layout = new EptyLayout(getActivity(), listView, this);
		initData("down");
	}

	@Override
	public void onClick(View v) {

	}

	@Override
	public void initData(final Object obj) {
		// If layout is not yet built, nothing is requested and no error is shown.
		if(layout == null) return;
		if(obj != null && obj.toString().equals("down"))
			layout.showLoading();
		BaseClient.NetRequestParams params = BaseClient.NetRequestParams.getNetRequestParams();
		params.put("merchantId", App.getMerchantId());
		params.put("state","done");
		// Both branches send getStart(obj); a zero is written directly as 0.
		if(listView.getStart(obj)==0){
			params.put("start",0);
		}else{
			params.put("start",listView.getStart(obj));
		}
		// The page size comes from the list view, so the offset and the size are both taken from
		// it.
		params.put("num",listView.getNum());
		client.httpRequest(getActivity(), "http://203.0.113.10:8600/ci/orderController.do?getMerchantOrderListByMerchantId", params,new Response() {
			@Override
			public void onSuccess(Object obj1) {
				try {
					List<StoreOrder> list = JsonUtil.getRootList((String) obj1, new TypeToken<List<StoreOrder>>(){});
					// The initData argument is passed along with the page, so the list view sees
					// the same token the load began with.
					listView.notifyDataSetChange(obj, list, mAdapter, layout);
				} catch (Exception e) {
					e.printStackTrace();
					// A parse failure ends in the same error state as a network failure.
					layout.showError(listView, obj);
				}
			}

			@Override
			public void onFailure(HttpException arg0, String arg1) {
				layout.showError(listView, obj);
			}
		});
	}

	@Override
	public void onSuccess(Object obj1,int type, boolean flag) {
	}

	@Override
	public void onFail(HttpException exception, String msg) {
	}
}
