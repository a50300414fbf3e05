/*
 * Drives a store home screen: a title bar, balance and income tiles, a scrolling notice line, and
 * a pull-to-refresh list of income records grouped by day. Each resume and each pull-down refresh
 * starts three independent requests. Merchant info fills storeObj and the header through
 * refreshData, the income list loads its first page through initData("down"), and a message check
 * toggles red_dot. initView must run before any of these, because it creates loadingDialog, layout
 * and adapter, which the callbacks use.
 */
package com.talletia.business.store;

import android.app.Dialog;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.InjectView;

import com.talletia.business.base.BaseFragment;
import com.talletia.business.store.bean.Model;
import com.talletia.business.store.bean.TheDayIncomeContentVo;
import com.talletia.business.store.bean.TheDayTitle;
import com.talletia.business.widget.MoneyListHeadWidget;
import com.talletia.business.widget.ScrollAlwaysTextView;
import com.bh.biz.App;
import com.bh.biz.R;
import com.bh.biz.account.AccountBalanceActivity;
import com.bh.biz.activity.MainActivity;
import com.bh.biz.adapter.OrderListAdapter;
import com.bh.biz.common.PublicDialogUitl;
import com.bh.biz.common.ToastUtil;
import com.bh.biz.domain.BaseInitData;
import com.bh.biz.utils.BaseClient;
import com.bh.biz.utils.DataUtil;
import com.bh.biz.utils.DialogUtil;
import com.bh.biz.utils.ILstItemVisibleListener;
import com.bh.biz.utils.ImageLoaders;
import com.bh.biz.utils.JsonUtil;
import com.bh.biz.utils.Response;
import com.bh.biz.widget.EptyLayout;
import com.bh.biz.widget.MyPullToRefreshView;
import com.google.gson.reflect.TypeToken;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.client.HttpRequest;
import com.umeng.analytics.MobclickAgent;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Views are filled in by StoreFragment2$$ViewBinder. As BaseInitData, this fragment is handed to
 * EptyLayout and ILstItemVisibleListener.
 */
public class StoreFragment2 extends BaseFragment implements View.OnClickListener,
		BaseInitData {

	@InjectView(R.id.to_balance)
	View to_balance;
	@InjectView(R.id.to_balance_txt)
	TextView to_balance_txt;
	@InjectView(R.id.month_income)
	View month_income;
	@InjectView(R.id.month_income_txt)
	TextView month_income_txt;
	@InjectView(R.id.to_bank)
	View to_bank;
	@InjectView(R.id.to_bank_txt)
	TextView to_bank_txt;
	@InjectView(R.id.day_turnover)
	View day_turnover;
	@InjectView(R.id.day_turnover_txt)
	TextView day_turnover_txt;

	@InjectView(R.id.seting_layout)
	View seting_layout;
	@InjectView(R.id.store_layout)
	View store_layout;
	@InjectView(R.id.fsn_userimg)
	ImageView fsn_userimg;
	@InjectView(R.id.red_dot)
	View red_dot;
	@InjectView(R.id.title_left)
	View fxView;
	@InjectView(R.id.title_center_txt)
	TextView centerTxt;
	@InjectView(R.id.title_right)
	View msgView;

	@InjectView(R.id.lv_today_account)
	MyPullToRefreshView lv_today_account;
	/**
	 * Switches the income list between loading, error and empty states. It is created in initView
	 * and used by every initData response.
	 */
	private EptyLayout layout;
	/**
	 * Holds the last merchant info passed to refreshData. It is null until the first successful
	 * info request, and the store_layout and to_balance clicks return early while it is null.
	 */
	private StoreIndexObj storeObj;
	@InjectView(R.id.ll_marquee)
	View ll_marquee;
	@InjectView(R.id.marqueeTxt)
	ScrollAlwaysTextView marqueeTxt;

	public static boolean select_data_bool=false;
	public static String payType;

	private BaseClient client = new BaseClient();
	/**
	 * Set to the merchant name in initView and onVisible, then overwritten with the store title by
	 * refreshData. store_layout clicks pass whichever value was set last as the shop name.
	 */
	private String title = null;// 传递给商店的标题

	private InComeAdapter adapter;
	/**
	 * The adapter's backing list. initData never adds to it directly; it hands each page to
	 * lv_today_account.notifyDataSetChange together with the adapter.
	 */
	private ArrayList<Model> data = new ArrayList<Model>();
	private static final int BASE_REQUESR_CODE = 0;// 请求代号
	private Dialog loadingDialog = null;
	@Override
	public int getContentViewId() {
		return R.layout.fragment_store_new2;
	}

	// 获取选择的数据
	public void getSelectData() {
	}

	@Override
	public void initView() {
		title=App.user.getMerchantName();
		centerTxt.setText(title);
		// Created only here and shown and dismissed only by initInfoData, so initInfoData must not
		// run before initView.
		loadingDialog = DialogUtil.createLoadingDialog(getActivity(), "请稍后");

		fxView.setOnClickListener(this);
		msgView.setOnClickListener(this);

		// Stays hidden until initRedDot's response says otherwise. INVISIBLE keeps the dot's
		// space, while updateMsgRedDot later uses GONE.
		red_dot.setVisibility(View.INVISIBLE);

		// The empty state shows no image and a non-clickable button that carries the no-data
		// label.
		layout = new EptyLayout(getActivity(), lv_today_account, this);
		layout.setEmptyViewImageVisable(View.GONE);
		layout.setEmptyButtonClickable(false);
		layout.setEmptyButtonString("暂无数据");
		seting_layout.setOnClickListener(this);
		store_layout.setOnClickListener(this);

		month_income.setOnClickListener(this);
		to_balance.setOnClickListener(this);
		to_bank.setOnClickListener(this);
		day_turnover.setOnClickListener(this);

		// 收入列表适配器
		adapter = new InComeAdapter(getActivity(), data);
		lv_today_account.addFooter();
		lv_today_account.setAdapter(adapter);

		lv_today_account
				.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {

					@Override
					public void onRefresh(PullToRefreshBase<ListView> refreshView) {
						// A pull-down clears the shared static flag and reloads all three sources,
						// the same set that onResume triggers. initData("down") clears the flag
						// again.
						OrderListAdapter.isUrgeTime = false;// 催单
						initInfoData();
						initData("down");
						initRedDot();
					}
				});
		lv_today_account
				.setOnLastItemVisibleListener(new ILstItemVisibleListener(this) {

					@Override
					public void onLastItemVisible() {
						// Hands paging to the listener, which was built with this fragment as its
						// BaseInitData.
						super.onLastItemVisible2(lv_today_account);
					}
				});

	}

	// 刷新收入列表
	void getDatas() {
		// The "down" argument makes initData reset paging and the day grouping before loading.
		initData("down");
	}

	@Override
	public void onVisible() {
		// The purchase prompt request is sent each time the fragment becomes visible, so the
		// dialog can reappear on every visit while the server keeps answering success.
		showBuyPosMotionDialog();
		super.setCenterTxt(title=App.user.getMerchantName());

		// Click and focus are enabled on each visit so that the marquee view can take focus.
		marqueeTxt.setClickable(true);
		marqueeTxt.setFocusable(true);
		marqueeTxt.setFocusableInTouchMode(true);
	}

	private void showBuyPosMotionDialog() {
		// Uses its own short-lived client instead of the shared field, and sends a GET. Only an
		// obj value equal to "success", ignoring case, opens the dialog, whose text comes from msg
		// (empty when absent).
		BaseClient client = new BaseClient();
		BaseClient.NetRequestParams params = BaseClient.NetRequestParams.getNetRequestParams();
		params.put("merchantId", App.getMerchantId());
		client.httpRequest(getActivity(), HttpRequest.HttpMethod.GET,
				"http://203.0.113.10:8600/ci/postBuyoutController.do?alertMsg", params,
				new Response() {

					@Override
					public void onSuccess(Object object) {
						try {
							JSONObject response = new JSONObject(
									object.toString());
							if ("success".equalsIgnoreCase(response.optString(
									"obj", ""))) {
								// 提示购买POS
								PublicDialogUitl.showDialog(getActivity(),
										"POS购买须知",
										response.optString("msg", ""), "忽略",
										"前往购买",
										new PublicDialogUitl.PublicDialogListener() {

											@Override
											public void DialogOption(
													boolean isok) {
												// Only a true isok starts the purchase screen; any
												// other choice starts nothing.
												if (isok)
													startActivity(new Intent(
															getActivity(),
															BuyPosMotionActivity.class));
											}
										}, false);
							}

						} catch (JSONException e) {
							e.printStackTrace();
						}
					}

					@Override
					public void onFailure(HttpException error, String msg) {
						// Failures are only logged, and no toast is shown.
						Log.e("onFailure", msg);
					}
				});
	}

	public void refreshData(StoreIndexObj obj) {
		// Stored before any parsing, so the click handlers get the object even if a later step
		// below throws.
		this.storeObj = obj;
		try {
			// A null or empty logo URL leaves the current image in place. Otherwise the URL is
			// loaded along with a default drawable id.
			if (!TextUtils.isEmpty(obj.getLogo_url())) {
				ImageLoaders.display(getActivity(), fsn_userimg,
					 obj.getLogo_url(), R.drawable.img_store_default);
			}
			// The header keeps showing the merchant name, while title takes the store title for
			// store_layout clicks.
			setCenterTxt(App.user.getMerchantName());
			title = obj.getTitle();
			String marqueeStr = obj.getMarquee();
			// A null or blank marquee leaves ll_marquee as it was, since this method only ever
			// makes it visible. Non-blank text is wrapped in runs of spaces on both sides.
			if (marqueeStr != null && marqueeStr.trim().length() > 0) {
				ll_marquee.setVisibility(View.VISIBLE);
				marqueeTxt
						.setText("                                          "
								+ marqueeStr
								+ "                                      ");
			}
			// This runs last because a null or non-numeric money string throws here. The catch
			// then leaves this text unchanged, while the logo, title and marquee updates above
			// stay. Example: money "12.5" parses to 12.5 and passes through DataUtil.getTwo before
			// the label is prefixed.
			month_income_txt.setText("余额：￥" + DataUtil.getTwo(Double.parseDouble(obj.getMoney())));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	// 获取商户信息数据
	public void initInfoData() {
		// Shown before the request and dismissed in both callbacks, so each call has to reach one
		// of them to close it.
		loadingDialog.show();
		BaseClient.NetRequestParams params = new BaseClient.NetRequestParams();
		params.put("merchantId", App.user.getMerchantId());
		params.put("userId",App.user.getUserId());
		client.httpRequest(getActivity(),"http://203.0.113.10:8604/merchantController.do?getMerchant",params, new Response() {
					@Override
					public void onSuccess(Object object) {
						loadingDialog.dismiss();
						try {
							JSONObject object2 = new JSONObject((String) object);
							
							// Only the obj member is parsed into StoreIndexObj. A null result
							// shows a debug toast and leaves storeObj and the header untouched; a
							// parse exception shows a regular toast instead.
							final StoreIndexObj retnData = JsonUtil.getObj(
									object2, "obj",
									new TypeToken<StoreIndexObj>() {});
							if (null == retnData) {
								ToastUtil
										.showDebug(getActivity(),"网络错误，无法找到商家信息，请重新登录");
								return;
							}
							refreshData(retnData);
						} catch (Exception e) {
							e.printStackTrace();
							ToastUtil.show(getActivity(), "网络错误，无法找到商家信息", false);
						}
					}
					@Override
					public void onFailure(HttpException error, String msg) {
						Log.e("cqjf", "onFailure");
						loadingDialog.dismiss();
						ToastUtil.show(getActivity(), msg, false);
					}

				});
	}

	public void initRedDot() {
		BaseClient.NetRequestParams params = new BaseClient.NetRequestParams();
		params.put("userId", App.getUserId());
		client.httpRequest(getActivity(),
				"http://203.0.113.10:8604/messageController.do?hasNotRead", params,
				new Response() {

					@Override
					public void onSuccess(Object object) {
						Log.i("object", object.toString());
						try {
							JSONObject retnData = new JSONObject(
									(String) object);

							// The server may send obj as an object carrying msgRed, or as a bare
							// boolean. optBoolean yields false when the value is missing or not
							// convertible, which hides the dot.
							JSONObject retnData2 = retnData
									.optJSONObject("obj");
							if (retnData2 != null) {
								boolean readAble = retnData2
										.optBoolean("msgRed");
								updateMsgRedDot(readAble);
							} else {
								boolean readAble = retnData
										.optBoolean("obj");
								updateMsgRedDot(readAble);
							}
						} catch (Exception e) {
							e.printStackTrace();
						}
					}

					@Override
					public void onFailure(HttpException error, String msg) {
						// A failure shows its message as a toast but leaves red_dot as it was.
						ToastUtil.show(getActivity(), msg, false);
					}
				});

	}

	private void updateMsgRedDot(boolean show) {
		if (show) {
			red_dot.setVisibility(View.VISIBLE);
		} else {
			// GONE removes the dot from layout, not just from view.
			red_dot.setVisibility(View.GONE);
		}
	}

	@Override
	public void onClick(View v) {
		// title_right and seting_layout send the same analytics event and open the same settings
		// screen.
		switch (v.getId()) {
		case R.id.title_left:// 分享
			MainActivity.showFxActivity();
			break;
		case R.id.title_right:
			MobclickAgent.onEvent(getActivity(), "my_sets");
			startActivity(new Intent(getActivity(), SetingActivity.class));
			break;
		case R.id.seting_layout:
			MobclickAgent.onEvent(getActivity(), "my_sets");
			startActivity(new Intent(getActivity(), SetingActivity.class));
			break;
		case R.id.store_layout:
			// Needs storeObj from a successful merchant request. Until then the tap is only
			// logged.
			if (storeObj == null) {
				Log.e("cqjf", "storeObj is null");
				return;
			}
			MobclickAgent.onEvent(getActivity(), "my_money_store");
			Intent intent = new Intent(getActivity(), StoreShopActivity.class);
			intent.putExtra("url", storeObj.getLogo_url());
			intent.putExtra("name", title);// 商店名字
			intent.putExtra("type", storeObj.getKindName());
			startActivity(intent);
			break;
		case R.id.to_balance:
			if (storeObj == null) {
				return;
			}
			// flag picks the InComeActivity mode: 0 here, 1 for day_turnover and 2 for to_bank.
			// Only this case forwards the two collected-balance strings from storeObj.
			startActivity(new Intent(getActivity(), InComeActivity.class)
					.putExtra("flag", 0).putExtra(
							"today_no_show_collected_balances",
							storeObj.getToday_no_show_collected_balances())
					.putExtra("today_arrive_collected_balances",
							storeObj.getToday_arrive_collected_balances()));
			break;
		case R.id.to_bank:
			startActivity(new Intent(getActivity(), InComeActivity.class)
					.putExtra("flag", 2));
			break;
		case R.id.month_income:// 余额
			// Both balance extras are empty strings rather than storeObj values, so this tap works
			// before merchant info arrives.
			startActivity(new Intent(getActivity(), AccountBalanceActivity.class)
			.putExtra("today_no_show_collected_balances","")
			.putExtra("today_arrive_collected_balances", ""));
			break;
		case R.id.day_turnover:
			startActivity(new Intent(getActivity(), InComeActivity.class)
					.putExtra("flag", 1));
			break;
		default:
			break;
		}
	}

	/**
	 * Raw date of the last day header added to the income list. It persists between pages, so a
	 * day split across two pages gets one header; a "down" load resets it to null.
	 */
	private String temp_dayTime;

	@Override
	public void initData(final Object object) {

		// Only the string "down" resets the start to 0, clears the header tracker and shows the
		// loading state. Any other argument, null included, leaves that state as it is.
		if (object != null && object.toString().equals("down")) {
			layout.showLoading();
			OrderListAdapter.isUrgeTime = false;// 催单
			lv_today_account.setStart(0);
			temp_dayTime = null;
		}

		// The range runs from today to tomorrow as calendar days, and Calendar.MONTH is
		// zero-based, hence the +1. Example: on 31 December the start uses 12/31, and the end,
		// taken 86,400,000 ms later, rolls to 1 January of the next year.
		Calendar c = Calendar.getInstance();
		int year = c.get(Calendar.YEAR);
		int month = c.get(Calendar.MONTH) + 1;
		int day = c.get(Calendar.DAY_OF_MONTH);
		final String startTime = MoneyListHeadWidget.getTimeStr(year, month,
				day);

		long nd = 1000 * 24 * 60 * 60;// 一天的毫秒数
		long nl = System.currentTimeMillis();
		long endl = nl + nd * 1;// 一天后的毫秒数
		c.setTime(new Date(endl));
		int endyear = c.get(Calendar.YEAR);
		int endmonth = c.get(Calendar.MONTH) + 1;
		int endday = c.get(Calendar.DAY_OF_MONTH);
		String endTime = MoneyListHeadWidget.getTimeStr(endyear, endmonth,
				endday);

		BaseClient.NetRequestParams params = BaseClient.NetRequestParams.getNetRequestParams();
		params.put("pageSize", lv_today_account.getNum());
		// pageNo is one more than the start value the list reports for this argument. After a
		// "down" reset, that start was just set to 0.
		params.put("pageNo", lv_today_account.getStart(object) + 1);
		params.put("startTime", startTime);
		params.put("endTime", endTime);
		params.put("merchantId", App.getMerchantId());
		client.otherHttpRequest("http://203.0.113.10:8604/incomeController.do?getTotalIncome", params,
				new Response() {
					@Override
					public void onSuccess(Object result) {
						// A response without success true still passes an empty list on, so the
						// list and empty state refresh either way.
						final List<Model> list = new ArrayList<Model>();
						try {
							JSONObject response = new JSONObject(
									(String) result);

							if (response.optBoolean("success")) {
								final List<TheDayIncomeContentVo> data = JsonUtil
										.getRootList((String) result,
												new TypeToken<List<TheDayIncomeContentVo>>() {
												});

								// Yesterday and today are formatted as yyyy-MM-dd so they can be
								// compared with each record's dayTime.
								Calendar currentCalendar = Calendar
										.getInstance();
								currentCalendar.add(Calendar.DATE, -1);// 前一天

								SimpleDateFormat sdf = new SimpleDateFormat(
										"yyyy-MM-dd");
								String yesterdayTimeStr = sdf
										.format(currentCalendar.getTime());

								SimpleDateFormat sdf2 = new SimpleDateFormat(
										"yyyy-MM-dd");
								String todayTimeStr = sdf2.format(new Date());

								for (int i = 0; i < data.size(); i++) {
									TheDayIncomeContentVo model = data.get(i);
									// Inserts a header row when no day has been seen yet or the
									// day changes. Example: dayTimes A, A, B give header A, A's
									// rows, A's rows, header B, B's rows. temp_dayTime stores the
									// raw date before the relabel below, so later comparisons use
									// dates, not labels.
									if (temp_dayTime == null
											|| (temp_dayTime != null
													&& model.getDayTime() != null && !model
													.getDayTime().trim()
													.equals(temp_dayTime
															.trim()))) {
										temp_dayTime = model.getDayTime();
										if (model.getDayTime().trim()
												.equals(yesterdayTimeStr.trim())) {// 如果是昨天
											// Yesterday's and today's dates are relabeled on the
											// record itself, so the header shows the label instead
											// of the date.
											model.setDayTime("昨日");
										}
										if (model.getDayTime().trim()
												.equals(todayTimeStr.trim())) {// 如果是今天
											model.setDayTime("今日");
										}
										list.add(new TheDayTitle(model
												.getDayTime(), model
												.getTheDayIncome(), model
												.getTheDayNum()));
									}
									// Every record's rows are appended, whether or not it started
									// a new header.
									list.addAll(model.getList());
								}
							}
							lv_today_account.notifyDataSetChange(object, list,
									adapter, layout);
						} catch (Exception e) {
							e.printStackTrace();
							// A malformed response shows the error state for the same load mode,
							// just as a network failure does.
							layout.showError(lv_today_account, object);
						}
					}

					@Override
					public void onFailure(HttpException error, String msg) {
						layout.showError(lv_today_account, object);
					}
				});
	}

	@Override
	public void onResume() {
		// Every resume reloads merchant info, the first income page and the red dot. The requests
		// run independently, so their callbacks can arrive in any order.
		super.onResume();
		initInfoData();
		getDatas();
		initRedDot();
	}

}
