/*
 * Lists, page by page, the orders contained in one merchant invoice application, whose id arrives
 * as the "merchantInvoiceApplyId" extra. Pull-to-refresh resets the page to 1 and load-more
 * increments it, and both then call getDate, which posts the id, page and a page size of 30. The
 * response handler switches between the empty and list containers, hands rows to the adapter and
 * always ends the refresh and load-more animations. Tapping a row opens OrderDetailActivity with
 * the row's mcid.
 */
package com.bh.biz.activity;

import android.content.Intent;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bh.biz.R;
import com.bh.biz.adapter.IncludeOrderAdapter;
import com.bh.biz.base.BaseActivity;
import com.bh.biz.bean.InvoiceManagementBean;
import com.bh.biz.net.BaseClient;
import com.bh.biz.net.Response;
import com.bh.biz.utils.JsonUtil;
import com.bh.biz.utils.ToastUtil;
import com.bh.biz.utils.UserUtil;
import com.google.gson.reflect.TypeToken;
import com.lidroid.xutils.exception.HttpException;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadmoreListener;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class IncludedOrderActivity extends BaseActivity implements OnRefreshLoadmoreListener{

	RefreshLayout refreshLayout;
	//没有数据
	RelativeLayout rl_no_data_list;

	//有数据
	RelativeLayout rl_have_data_layout;
	RecyclerView rcv_data_list;

	// 页码默认第一页
	private int page = 1;

	private BaseClient client;

	private IncludeOrderAdapter adapter;

	/**
	 * Backing list shared with the adapter; onRefresh clears it in place, so the adapter sees the
	 * change without a new list.
	 */
	private List<InvoiceManagementBean> all_list = new ArrayList<>();

	private String merchantInvoiceApplyId;

    @Override
    public int getContentViewId() {
        return R.layout.activity_base_list;
    }

    @Override
    public void initView() {
		try {
			client = new BaseClient();
			setColorStatusBar(R.color.app_color, false);
			setTitle("所含订单");
			setBack();
			merchantInvoiceApplyId = getIntent().getStringExtra("merchantInvoiceApplyId");
			adapter = new IncludeOrderAdapter(this, all_list);
			LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
			linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
			rcv_data_list.setLayoutManager(linearLayoutManager);
			rcv_data_list.setAdapter(adapter);
			adapter.setOnItemClickListener(new IncludeOrderAdapter.OnItemClickListener() {
				@Override
				public void onItemClick(InvoiceManagementBean bean, int fromType, int position) {
					Intent intent = new Intent(IncludedOrderActivity.this, OrderDetailActivity.class);
					intent.putExtra("orderId", bean.getMcid());
					// An empty orderState is passed because this screen does not know the order's
					// state.
					intent.putExtra("orderState", "");
					startActivity(intent);
				}
			});
			refreshLayout.setOnRefreshLoadmoreListener(this);
			// autoRefresh fires onRefresh, so the first page is loaded through the same path as a
			// manual pull.
			refreshLayout.autoRefresh();
		} catch (Exception e){

		}
	}

	private void getDate() {
		try {
			BaseClient.NetRequestParams params = new BaseClient.NetRequestParams();
			params.put("userId", UserUtil.getUserId(this));
			params.put("merchantInvoiceApplyId", merchantInvoiceApplyId);
			params.put("page", page);
			// The page size of 30 is also the threshold below, so changing one needs the other
			// changed too.
			params.put("row", 30);
			client.postHttpRequest("http://203.0.113.1:8604/businessLinkController/getInvoiceOperatingOrderListByMerchantInvoiceApplyId.do", params, new Response() {
				@Override
				public void onSuccess(Object t) {
					try {
						JSONObject jo = new JSONObject(t.toString());
						String code = jo.getString("code");
						if ("1".equals(code)) {
							List<InvoiceManagementBean> list = JsonUtil.getList1(jo.toString(), "invoiceOperatingOrderList", new TypeToken<List<InvoiceManagementBean>>() {
							});
							if (list != null && list.size() > 0) {
								rl_no_data_list.setVisibility(View.GONE);
								rl_have_data_layout.setVisibility(View.VISIBLE);
								// A page shorter than the requested 30 is taken as the last: 12
								// rows disable load-more, while exactly 30 re-enable it.
								if (list.size() < 30) {
									// 禁止加载更多
									refreshLayout.finishLoadmoreWithNoMoreData();
								} else {
									// 启用加载更多动能
									refreshLayout.resetNoMoreData();
								}
								adapter.refreshData(list);
							} else if (page == 1) {
								rl_no_data_list.setVisibility(View.VISIBLE);
								rl_have_data_layout.setVisibility(View.GONE);
							}
						}else {
							// Any code other than "1" shows the server's msg text and keeps the
							// current list.
							ToastUtil.show(IncludedOrderActivity.this, jo.getString("msg"));
						}
						//刷新和加载完成
						refreshLayout.finishLoadmore();
						refreshLayout.finishRefresh();
					} catch (Exception e){
						refreshLayout.finishLoadmore();
						refreshLayout.finishRefresh();
					}
				}

				/**
				 * 网络请求失败
				 * @param error
				 * @param strMsg
				 */
				@Override
				public void onFailure(HttpException error, String strMsg) {
					// Undoes the increment made in onLoadmore, so the next load-more asks for the
					// same page again: if page 3 fails, page drops to 2 and the retry requests 3.
					if (page > 1) {
						page = page - 1;
					}
					ToastUtil.show(IncludedOrderActivity.this, "网络请求失败");
					refreshLayout.finishLoadmore();
					refreshLayout.finishRefresh();
				}
			});
		} catch (Exception e){

		}
	}

	@Override
	public void onLoadmore(RefreshLayout refreshlayout) {
		// The page is incremented before the request, and onFailure rolls it back.
		page = page + 1;
		getDate();
	}

	@Override
	public void onRefresh(RefreshLayout refreshlayout) {
		page = 1;
		// The list is cleared and the adapter notified before the request, so stale rows vanish
		// even if the fetch fails.
		all_list.clear();
		if (adapter != null) {
			adapter.notifyDataSetChanged();
		}
		getDate();
	}

}
