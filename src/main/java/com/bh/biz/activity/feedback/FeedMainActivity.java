/*
 * Shows the shared list of common questions, fetched page by page from the feedback server.
 * initView sets up the title bar, adapter and pull-to-refresh list, then calls initData("down"),
 * which runs serarchQuestionList. The loading type passed along is given to the list view's
 * getStart to pick the page and to notifyDataSetChange to merge the results. Tapping a row opens
 * its answer page in WebViewActivity, and the right title button opens FeedQuestionActivity.
 */
package com.bh.biz.activity.feedback;

import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.talletia.business.base.BaseActivity;
import com.bh.biz.activity.WebViewActivity;
import com.bh.biz.App;
import com.bh.biz.R;
import com.bh.biz.adapter.QuestionListAdapter;
import com.bh.biz.domain.BaseInitData;
import com.bh.biz.domain.MainQuestionBean;
import com.bh.biz.utils.BaseClient;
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

import org.json.JSONObject;

public class FeedMainActivity extends BaseActivity implements BaseInitData {
	BaseClient client;
	EptyLayout eptyLayout;
	private MyPullToRefreshView search_scrollerlist;
	private QuestionListAdapter listAdapter;
	private List<MainQuestionBean> list;

	/**
	 * Sent as the page size and compared with the returned count to decide whether the footer
	 * offers more.
	 */
	private int rows = 15;

	// 常见问题
	public void serarchQuestionList(final Object loadingType) {
		String queryUrl = "http://203.0.113.10:8600/feedback.do?queryQuestionList";
		BaseClient.NetRequestParams params = new BaseClient.NetRequestParams();
		// The server page is one more than the list's start for this loading type, so a start of 0
		// (set on pull-down) requests page 1.
		int page = search_scrollerlist.getStart(loadingType) + 1;
		params.put("userId", App.user.getUserId() + "");
		params.put("page", page + "");
		params.put("rows", rows + "");
		params.put("questionBody", "");
		params.put("questionOwenr", "merchantapp");
		client.httpRequest(this, queryUrl, params, new Response() {
			@Override
			public void onFailure(HttpException exception, String strMsg) {
				// Any network failure shows the empty prompt, whatever rows are already listed.
				eptyLayout.showEmptyBySupply("没有商家提过相关问题哦~\n试试右上角“我要提问”吧！");
			}

			@SuppressWarnings("unchecked")
			@Override
			public void onSuccess(Object arg) {
				try {
					Log.e("cqjf", (String) arg);
					JSONObject json = new JSONObject(arg.toString());
					if (json.optBoolean("success") == true) {
						List<MainQuestionBean> list = (List<MainQuestionBean>) GsonUtil
								.fromJson(json.optString("obj"),
										new TypeToken<List<MainQuestionBean>>() {
										}.getType());
						// The parsed page is merged into the adapter by the list view according to
						// loadingType, and the empty layout is passed along with it.
						search_scrollerlist.notifyDataSetChange(loadingType,
								list, listAdapter, eptyLayout, 10);
						// Checked after the merge, so the prompt only appears when no rows are
						// listed at all.
						if (listAdapter.getCount() < 1) {
							eptyLayout.showEmptyBySupply("没有商家提过相关问题哦~\n试试右上角“我要提问”吧！");
						}
						// A full page suggests there may be more: 15 items gives "load more",
						// while 9 gives "reached the bottom". A null parse result fails at the
						// latest here and falls into the catch.
						if (list.size() >= rows) {
							search_scrollerlist.footerMore("上拉加载更多...");
						} else {
							search_scrollerlist.footerMore("已经到底了...");
						}
					} else {
						eptyLayout.showEmptyBySupply("没有商家提过相关问题哦~\n试试右上角“我要提问”吧！");
					}
				} catch (Exception e) {
					e.printStackTrace();
					eptyLayout.showEmptyBySupply("没有商家提过相关问题哦~\n试试右上角“我要提问”吧！");
				}
			}
		});
	}

	@Override
	public void initView() {
		setTranslucentStatus();
		setLeftBack();
		setCenterTxt("常见问题");
		setRightTxt("我要提问");
		setRightListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(FeedMainActivity.this,
						FeedQuestionActivity.class);
				startActivity(intent);
			}
		});
		// The client must exist before initData runs at the end of this method.
		client = new BaseClient();

		search_scrollerlist = (MyPullToRefreshView) findViewById(R.id.supply_list);
		eptyLayout = new EptyLayout(this, search_scrollerlist, this);

		list = new ArrayList<MainQuestionBean>();
		listAdapter = new QuestionListAdapter(this, list);
		search_scrollerlist.setAdapter(listAdapter);
		search_scrollerlist.addFooter();
		search_scrollerlist
				.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
					@Override
					public void onRefresh(PullToRefreshBase<ListView> refreshView) {
						// Resetting the start to 0 makes the refresh reload the first page, not
						// the next one.
						search_scrollerlist.setStart(0);
						initData("down");
					}
				});
		search_scrollerlist.setOnLastItemVisibleListener(new ILstItemVisibleListener(this){
			@Override
			public void onLastItemVisible()
			{
				// Loading more on scroll-to-end is delegated to the helper, which receives this
				// list view.
				super.onLastItemVisible2(search_scrollerlist);
			}
		});

		search_scrollerlist.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
									int position, long id) {
				MainQuestionBean bean;
				try {
					// Positions are shifted down by one before indexing the adapter. An index out
					// of range throws, and the tap is then ignored.
					bean = listAdapter.getItem(position - 1);
				} catch (Exception e) {
					e.printStackTrace();
					return;
				}
				// The answer page is looked up by question id and user id, with the phone platform
				// fixed to android.
				String url = "http://203.0.113.10:8600"
						+ "/feedback.do?feedbackAnswer&questionId="
						+ bean.getId() + "&mobilePhoneType=android&userId="
						+ App.user.getUserId();
				startActivity(new Intent(FeedMainActivity.this,
						WebViewActivity.class).putExtra("title", "问题详情")
						.putExtra("url", url));
			}
		});

		// The first load comes last, after the client, adapter and empty layout it depends on have
		// been created.
		initData("down");
	}

	@Override
	public int getContentViewId() {
		return R.layout.activity_feed_main;
	}

	/**
	 * This is the BaseInitData hook. EptyLayout is also given this activity as its BaseInitData.
	 */
	@Override
	public void initData(Object arg) {
		serarchQuestionList(arg);
	}
}
