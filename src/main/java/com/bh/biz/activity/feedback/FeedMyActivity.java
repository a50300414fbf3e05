/*
 * Lists the current user's own feedback questions. It queries the same endpoint as the
 * common-question list, but with questionOwenr set to "merchantuser". initView wires up the list
 * and then calls onVisible, which shows the loading state and runs initData("down"), which in turn
 * calls getDataList. A successful response is merged through notifyDataSetChange. Failures and
 * empty results show messages in EptyLayout. Taps open the answer page in WebViewActivity, and the
 * right title button opens FeedQuestionActivity.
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
import com.bh.biz.adapter.QuestionListMyAdapter;
import com.bh.biz.common.ToastUtil;
import com.bh.biz.domain.BaseInitData;
import com.bh.biz.domain.QuestionItemBean;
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

/**
 * 我的问题反馈
 *
 */
public class FeedMyActivity extends BaseActivity implements BaseInitData {

	// 我的问题反馈
	BaseClient client;
	private MyPullToRefreshView listview;
	private QuestionListMyAdapter listAdapter;
	private List<QuestionItemBean> list;
	private EptyLayout eptyLayout;

	@Override
	public void initView() {
		setTranslucentStatus();
		setCenterTxt("我的问题反馈");
		setLeftBack();
		setRightTxt("我要提问");
		setRightListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(FeedMyActivity.this,
						FeedQuestionActivity.class);
				startActivity(intent);
			}
		});
		client = new BaseClient();
		listview = (MyPullToRefreshView) findViewById(R.id.pull_list);

		list = new ArrayList<QuestionItemBean>();
		listAdapter = new QuestionListMyAdapter(this, list);
		listview.setAdapter(listAdapter);
		listview.addFooter();
		listview.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
			@Override
			public void onRefresh(PullToRefreshBase<ListView> refreshView) {
				// Resetting the start to 0 makes a pull-down request page 1 again.
				listview.setStart(0);
				initData("down");
			}
		});
		listview.setOnLastItemVisibleListener(new ILstItemVisibleListener(this) {
			@Override
			public void onLastItemVisible() {
				// Loading the next page when the end is reached is delegated to the helper, which
				// is given this list view.
				super.onLastItemVisible2(listview);
			}
		});

		// Must be created before onVisible below, because onVisible returns without loading
		// anything while eptyLayout is null.
		eptyLayout = new EptyLayout(this, listview, this);

		onVisible();

		listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				QuestionItemBean bean;
				try {
					// Positions are shifted down by one before indexing the adapter. An index out
					// of range throws, and the tap is ignored.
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
				startActivity(new Intent(FeedMyActivity.this,
						WebViewActivity.class).putExtra("title", "问题详情")
						.putExtra("url", url));
			}
		});
	}

	public void onVisible() {
		// Calling this before initView has built the empty layout is a no-op rather than a crash.
		if (eptyLayout == null) {
			return;
		}
		eptyLayout.showLoading();
		initData("down");
	}

	@Override
	public void initData(Object arg) {
		getDataList(arg);
	}

	// questionOwenr商家用户（merchantuser）,商家应用（merchantapp）
	private void getDataList(final Object arg) {
		// The page is the list view's start plus one, for example start 0 gives page 1.
		int page = listview.getStart(arg) + 1;
		String url = "http://203.0.113.10:8600/feedback.do?queryQuestionList";
		BaseClient.NetRequestParams params = new BaseClient.NetRequestParams();
		params.put("userId", App.user.getUserId() + "");
		params.put("questionOwenr", "merchantuser");
		params.put("rows", 15);
		params.put("page", page);
		params.put("questionBody", "");
		client.httpRequest(this, url, params, new Response() {
			@Override
			public void onFailure(HttpException exception, String strMsg) {
				// If the server sends no message, the default text is used. The same text is both
				// toasted and shown in the empty layout.
				String strEr = "获取问题列表";
				if (strMsg != null)
					strEr = strMsg;
				ToastUtil.showToast(FeedMyActivity.this, strEr);
				eptyLayout.showEmptyBySupply(strEr);
			}

			@SuppressWarnings("unchecked")
			@Override
			public void onSuccess(Object result) {
				try {

					Log.e("cqjf", (String) result);
					// nlist is never null, so a null or empty parse result still hands an empty
					// list to notifyDataSetChange.
					List<QuestionItemBean> nlist = new ArrayList<QuestionItemBean>();
					// If the result is not a String, the cast throws and the catch below handles
					// it.
					String string = new String((String) result);
					JSONObject json = new JSONObject(string);
					if (json.optBoolean("success") == true) {
						List<QuestionItemBean> translist = (List<QuestionItemBean>) GsonUtil
								.fromJson(json.optString("obj"),
										new TypeToken<List<QuestionItemBean>>() {
										}.getType());
						if (translist != null && translist.size() > 0) {
							nlist.addAll(translist);
						}
						// This runs before the merge below, so it sees the rows shown before this
						// response arrived.
						if (listAdapter.getCount() < 1) {
							eptyLayout
									.showEmptyBySupply("您还没有提过问题哦~\n试试右上角“我要提问”吧！");
						}
						// The loading type is cast to String, and a non-String value would throw
						// into the catch.
						listview.notifyDataSetChange((String) arg, nlist,
								listAdapter, eptyLayout);
					} else {
						// When success is false, the server's own msg text is shown.
						eptyLayout.showEmptyBySupply(json.optString("msg"));
					}
				} catch (Exception e) {
					e.printStackTrace();
					// After an error, the prompt only replaces the list when nothing is listed, so
					// rows already shown stay visible.
					if (listAdapter.getCount() < 1) {
						eptyLayout.showEmptyBySupply("您还没有提过问题哦~\n试试右上角“我要提问”吧！");
					}
				}
			}
		});
	}

	@Override
	public int getContentViewId() {
		return R.layout.activity_feed_my;
	}

	void getMyQuestion() {

	}
}
