/*
 * Shows a paged list of merchant messages for the current user, fetched ten at a time into a
 * pull-to-refresh list. onCreateView inflates the layout only once and reuses that cached view
 * afterwards. initView binds the adapter to all_list and starts the first refresh. onRefresh goes
 * back to page 1 and onLoadMore moves to the next page, and both then call initData. initData's
 * callback replaces or extends all_list and steps curpagev back when a load fails or returns
 * nothing. The page counter curpagev and the all_list shared with the adapter are the state kept
 * between these calls.
 */
package com.rennotia.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.bh.biz.App;
import com.bh.biz.R;
import com.bh.biz.common.ToastUtil;
import com.bh.biz.base.Body;
import com.bh.biz.bean.ResponseMessage;
import com.bh.biz.domain.TradeMsgModel;
import com.bh.biz.utils.BaseClient;
import com.bh.biz.utils.Response;
import com.bh.biz.widget.ScrollerListView;
import com.rennotia.adapter.RecentContactAdapter;
import com.bh.biz.utils.JsonUtils;
import com.google.gson.reflect.TypeToken;
import com.lidroid.xutils.exception.HttpException;

import java.util.ArrayList;
import java.util.List;

public class ConversationFragment extends Fragment implements ScrollerListView.IXListViewListener {

	String title;
	String summary ;
	String month;
	private View view;
    private int curpagev = 1;
	private RecentContactAdapter adapter;
	private ScrollerListView slv_visiting_record;		//刷新控件
	private LinearLayout line_head;						//头布局
	private LinearLayout line_footer;					//底部布局
	private LinearLayout ll_system_message_not;			//没有消息时的布局
	private List<TradeMsgModel> all_list = new ArrayList<>();   //消息列表
	private BaseClient client;

	public static ConversationFragment newInstance(String title, String summary) {
		ConversationFragment fragment = new ConversationFragment();
		Bundle args = new Bundle();
		args.putString("title", title);
		args.putString("summary", summary);
		fragment.setArguments(args);
		return fragment;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// The view is kept across onCreateView calls so initView and the first load run only once;
		// a reused view still attached to its old parent must be removed first, or adding it to
		// the new container throws IllegalStateException.
		if (view != null) {
			ViewGroup parent = (ViewGroup) view.getParent();
			if (parent != null) {
				parent.removeView(view);
			}
		} else {
			view = inflater.inflate(R.layout.activity_msg_detail_list, container, false);
			initView(view);
		}

		// Arguments are read on every call, after initView has already started the first request;
		// the loading code does not use title or summary.
		Bundle bundle = getArguments();
		if (bundle != null) {
			title = bundle.getString("title");
			summary = bundle.getString("summary");
		}

		return view;
	}


	/**
	 * 初始化控件
	 */
    public void initView(View layout) {
		client = new BaseClient();

        line_head = (LinearLayout) layout.findViewById(R.id.line_head);
        line_footer = (LinearLayout) layout.findViewById(R.id.line_footer);

		ll_system_message_not = (LinearLayout) layout.findViewById(R.id.ll_system_message_not1);
        slv_visiting_record = (ScrollerListView) layout.findViewById(R.id.slv_visiting_record);
        adapter = new RecentContactAdapter(getActivity(), all_list);
        slv_visiting_record.setAdapter(adapter);
        slv_visiting_record.setPullLoadEnable(true);
        slv_visiting_record.setXListViewListener(this);

		// 刚进去就加载数据
		onRefresh();
    }

	/**
	 * Requests page curpagev with 10 rows; that row count must match the "< 10" check in onSuccess
	 * that decides whether another page exists.
	 */
	private void initData() {
		BaseClient.NetRequestParams params = new BaseClient.NetRequestParams();
		params.put("userId",App.user.getUserId());
		params.put("page",curpagev);
		params.put("row",10);

		client.otherHttpRequest("http://203.0.113.10:8604/businessLinkController/getMerchantMessage.do",  params, new Response() {

			@Override
			public void onFailure(HttpException e, String s) {
				if (s == null || s.isEmpty()) {
					ToastUtil.show(getActivity(),"数据获取失败");
				} else {
					ToastUtil.show(getActivity(),s);
				}
				// Undoes the increment made by onLoadMore so the next load-more asks for the same
				// page again; page 1 is never stepped below 1.
				if (curpagev > 1) {
					curpagev--;
				}
				// Both stop calls are made whichever action started the request, so the active
				// indicator always ends.
				slv_visiting_record.stopRefresh();
				slv_visiting_record.stopLoadMore();
			}

			@Override
			public void onSuccess(Object response) {
				ResponseMessage<Body<List<TradeMsgModel>>> jsonToBean = JsonUtils.deserialize(response.toString(),
						new TypeToken<ResponseMessage<Body<List<TradeMsgModel>>>>(){}.getType());
				// A failed parse or missing data is handled exactly like an empty page.
				List<TradeMsgModel> list = (jsonToBean == null || jsonToBean.getData() == null) ? null
						: jsonToBean.getData().getBody();

				if (list == null || list.size() == 0) {
					// The empty-state layout appears only when nothing is loaded at all; an empty
					// later page keeps the items already shown.
					if (all_list.size() == 0) {
						ll_system_message_not.setVisibility(View.VISIBLE);
					}
					if (curpagev == 1) {
						slv_visiting_record.hideFoort();
						all_list.clear();
						adapter.notifyDataSetChanged();
						line_head.setVisibility(View.GONE);
						line_footer.setVisibility(View.GONE);

					} else {
						// An empty later page means the previous one was the last: loading page 3
						// with no rows leaves curpagev at 2, so the next load-more asks for page 3
						// again.
						curpagev--;
						slv_visiting_record.hideFoort();
						line_head.setVisibility(View.GONE);
						line_footer.setVisibility(View.GONE);
					}
				} else {
					ll_system_message_not.setVisibility(View.GONE);
					// Page 1 replaces the list and later pages append to it.
					if (curpagev == 1) {
						all_list.clear();
					}
					all_list.addAll(list);
					adapter.notifyDataSetChanged();

					// A short page, for example 7 rows, means no further page, so the footer is
					// hidden; a full page of 10 shows it so loading can continue.
					if (list.size() < 10) {
						slv_visiting_record.hideFoort();
						line_head.setVisibility(View.GONE);
						line_footer.setVisibility(View.GONE);
					} else {
						slv_visiting_record.showFoort();
						line_head.setVisibility(View.GONE);
						line_footer.setVisibility(View.GONE);
					}
				}
				slv_visiting_record.stopRefresh();
				slv_visiting_record.stopLoadMore();
			}
		});

	}

	@Override
	public void onRefresh() {
		// Clears the shared list at once so old items disappear before the response arrives.
		all_list.clear();
		adapter.notifyDataSetChanged();
		curpagev = 1;
		initData();
	}

	@Override
	public void onLoadMore() {
		// The page is advanced before the request; initData's failure and empty-page branches step
		// it back.
		curpagev++;
		initData();
	}
}
