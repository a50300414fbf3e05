/*
 * Runs a merchant order screen as an activity, with a side menu of order tiles, a pager holding an
 * order fragment, counter badges and a courier-picker dialog. Tile clicks go through onClick
 * either to SelectFragment, which repaints all tiles and highlights the chosen one, or to separate
 * monitor and round activities. A Timer posts a message to doActionHandler shortly after start and
 * then every 100 seconds. Each message refreshes the order counts and the shared courier list in
 * Contonts.senduserlist, which the picker reads when it opens. onDestroy stops both the timer and
 * pending messages.
 */
package com.bh.biz.activity.sell;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.jpush.android.api.JPushInterface;

import com.bh.biz.App;
import com.bh.biz.R;
import com.bh.biz.activity.AlertDialog;
import com.bh.biz.activity.BaseActivity;
import com.bh.biz.adapter.SenderListAdapter;
import com.bh.biz.domain.SendUser;
import com.bh.biz.net.BaseHttpClient;
import com.bh.biz.utils.Contonts;
import com.bh.biz.utils.GsonUtil;
import com.bh.biz.widget.CommViewPager;
import com.google.gson.reflect.TypeToken;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONObject;

public class BaseFragment extends BaseActivity {
	private ImageView img_back;
	private CommViewPager cvp_sendpage;
	/**
	 * Index last passed to SelectFragment; it starts at 0, matching the all-orders tile
	 * highlighted in onCreate.
	 */
	public int pid = 0;
	Dialog wheelViewDialog;
	private RelativeLayout rl_all_order, rl_rounder, rl_unusual_order, rl_time_out_order, rl_back_order, rl_monitor_order, rl_report_order;
	private LinearLayout ll_menu, ll_left_menu, ll_ordersearch, ll_username, ll_tel, ll_address, ll_productname, ll_search;

	private NotOrderPrintFragment notOrderPrintFragment;
	private Shop_Report_OrderFragment shop_report_orderfragment;
	private Button btn_unusal_order_num, btn_back_order_num, btn_timeout_order_num, btn_designate;
	private TextView txt_shoptitle;
	private EditText edit_search;
	private String keyname, typename;
	private Animation ani;
	private SenderListAdapter sadapter;

	/**
	 * Created in onCreate and cancelled in onDestroy. Its task runs on a background thread, so it
	 * only posts messages and never touches views.
	 */
	private Timer mTimer;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.basefragment);
		cvp_sendpage = (CommViewPager) findViewById(R.id.cvp_sendpage);
		rl_all_order = (RelativeLayout) findViewById(R.id.rl_all_order);
		rl_rounder = (RelativeLayout) findViewById(R.id.rl_rounder);
		rl_unusual_order = (RelativeLayout) findViewById(R.id.rl_unusual_order);
		rl_time_out_order = (RelativeLayout) findViewById(R.id.rl_time_out_order);
		rl_back_order = (RelativeLayout) findViewById(R.id.rl_back_order);
		rl_monitor_order = (RelativeLayout) findViewById(R.id.rl_monitor_order);
		rl_report_order = (RelativeLayout) findViewById(R.id.rl_report_order);
		ll_menu = (LinearLayout) findViewById(R.id.ll_menu);
		ll_left_menu = (LinearLayout) findViewById(R.id.ll_left_menu);
		ll_ordersearch = (LinearLayout) findViewById(R.id.ll_ordersearch);
		ll_search = (LinearLayout) findViewById(R.id.ll_search);

		btn_unusal_order_num = (Button) findViewById(R.id.btn_unusal_order_num);
		btn_back_order_num = (Button) findViewById(R.id.btn_back_order_num);
		btn_timeout_order_num = (Button) findViewById(R.id.btn_timeout_order_num);
		txt_shoptitle = (TextView) findViewById(R.id.txt_shoptitle);
		btn_designate = (Button) findViewById(R.id.btn_designate);
		edit_search = (EditText) findViewById(R.id.edit_search);

		btn_designate.setOnClickListener(this);
		img_back = (ImageView) findViewById(R.id.img_back);
		img_back.setOnClickListener(this);
		// The badges show 0 until the first order_list_count response replaces them.
		btn_unusal_order_num.setText("0");
		btn_timeout_order_num.setText("0");
		btn_back_order_num.setText("0");
		rl_all_order.setOnClickListener(this);
		rl_unusual_order.setOnClickListener(this);
		rl_time_out_order.setOnClickListener(this);
		rl_back_order.setOnClickListener(this);
		rl_monitor_order.setOnClickListener(this);
		rl_report_order.setOnClickListener(this);
		rl_rounder.setOnClickListener(this);

		ll_menu.setOnClickListener(this);
		rl_report_order.setOnClickListener(this);
		ll_search.setOnClickListener(this);
		rl_all_order.setBackgroundColor(Color.parseColor("#262626"));
		edit_search.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			// Any edit to the search text sends the pager back to page 0 and highlights the
			// all-orders tile.
			@Override
			public void afterTextChanged(Editable s) {
				cvp_sendpage.setCurrentItem(0);
				rl_all_order.setBackgroundColor(Color.parseColor("#262626"));
			}
		});

		shop_report_orderfragment = new Shop_Report_OrderFragment();
		notOrderPrintFragment = new NotOrderPrintFragment();

		List<Fragment> cfmentlist = new ArrayList<Fragment>();

		// Only this fragment is added to the pager.
		cfmentlist.add(notOrderPrintFragment);

		cvp_sendpage.addItemsView(cfmentlist);
		// Swiping runs SelectFragment, which keeps the tile highlight and the visibility of the
		// designate button and search bar in step with the page.
		cvp_sendpage.getViewPager().setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

			@Override
			public void onPageSelected(int position) {
				SelectFragment(position);

			}

			@Override
			public void onPageScrolled(int arg0, float arg1, int arg2) {

			}

			@Override
			public void onPageScrollStateChanged(int arg0) {
			}
		});

		// The timer must exist before setTimerTask schedules on it. initOrderNum runs right away
		// so counts load without waiting for the first tick.
		mTimer = new Timer();
		setTimerTask();
		initOrderNum();
		rl_all_order.setBackgroundColor(Color.parseColor("#262626"));

	}

	private void setTimerTask() {
		// First run after 1000 ms, then every 100000 ms, which is 100 seconds.
		mTimer.schedule(new TimerTask() {
			@Override
			public void run() {
				Message message = new Message();
				message.what = 1;
				doActionHandler.sendMessage(message);
			}
		}, 1000, 100000);
	}

	/**
	 * Built during construction on the main thread, so handleMessage runs there and may update
	 * views. Message 1 refreshes the badge counts and the courier list.
	 */
	private Handler doActionHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			if (msg.what == 1) {
				initOrderNum();
				initSendUser();
			}
		}
	};

	public void AllonRefresh() {
	}

	public void unonRefresh() {
	}

	public void TimeOutonRefresh() {
	}

	@Override
	public void initView() {

	}

	/**
	 * ClearData first resets every tile, then the chosen tile is painted. For pid 0 to 2 the
	 * designate button and search bar stay visible; for 3 to 6 they are hidden. Any other value
	 * only clears the highlight. For example, pid 2 turns all tiles #404040 and then the time-out
	 * tile #262626.
	 */
	private void SelectFragment(int pid) {

		ClearData();
		this.pid = pid;
		btn_designate.setVisibility(View.VISIBLE);
		ll_ordersearch.setVisibility(View.VISIBLE);
		switch (pid) {
		case 0:
			cvp_sendpage.setCurrentItem(pid);
			rl_all_order.setBackgroundColor(Color.parseColor("#262626"));
			break;
		case 1:
			cvp_sendpage.setCurrentItem(pid);
			rl_unusual_order.setBackgroundColor(Color.parseColor("#262626"));
			break;
		case 2:
			cvp_sendpage.setCurrentItem(pid);
			rl_time_out_order.setBackgroundColor(Color.parseColor("#262626"));
			break;
		case 3:

			btn_designate.setVisibility(View.GONE);
			ll_ordersearch.setVisibility(View.GONE);
			cvp_sendpage.setCurrentItem(pid);
			rl_back_order.setBackgroundColor(Color.parseColor("#262626"));
			break;
		case 4:
			btn_designate.setVisibility(View.GONE);
			ll_ordersearch.setVisibility(View.GONE);
			cvp_sendpage.setCurrentItem(pid);
			rl_monitor_order.setBackgroundColor(Color.parseColor("#262626"));
			break;
		case 5:
			btn_designate.setVisibility(View.GONE);
			ll_ordersearch.setVisibility(View.GONE);
			cvp_sendpage.setCurrentItem(pid);
			rl_rounder.setBackgroundColor(Color.parseColor("#262626"));
			break;
		case 6:
			btn_designate.setVisibility(View.GONE);
			ll_ordersearch.setVisibility(View.GONE);
			cvp_sendpage.setCurrentItem(pid);
			rl_report_order.setBackgroundColor(Color.parseColor("#262626"));
			break;
		}

	}

	/***
	 * 弹出选择业务员对话框
	 */
	public Dialog createWheelViewDialog() {
		Dialog mdialog = new Dialog(this, R.style.Dialog);
		mdialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		View orderDialog = View.inflate(this, R.layout.order_send_op_dialog, null);

		TextView txt_title = (TextView) orderDialog.findViewById(R.id.txt_title);
		txt_title.setText("业务员列表");
		ListView lv_sender = (ListView) orderDialog.findViewById(R.id.lv_sender);
		lv_sender.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

			}
		});

		// The list is filled from Contonts.senduserlist as it is at this moment. It is not rebound
		// if the timer refreshes that list while the dialog is open.
		initSender(lv_sender);

		mdialog.setContentView(orderDialog);
		return mdialog;
	}

	/***
	 * 初始化业务员数据
	 */
	private void initSendUser() {
		RequestParams paras = new RequestParams();
		// A page size of 999 requests the whole courier list in one call.
		paras.put("page_size", "999");
		BaseHttpClient.get(BaseFragment.this, "public/location", paras, new AsyncHttpResponseHandler() {
			@Override
			public void onSuccess(String content) {
				super.onSuccess(content);
				try {
					JSONObject obj = new JSONObject(content);
					// If parsing throws, the assignment is skipped and the previously stored list
					// stays in place.
					Contonts.senduserlist = GsonUtil.fromJson(obj.optString("list"), new TypeToken<List<SendUser>>() {
					}.getType());
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
	}

	/***
	 * 初始化业务员列表
	 */
	private void initSender(final ListView lv_sender) {
		sadapter = new SenderListAdapter(BaseFragment.this, Contonts.senduserlist);
		lv_sender.setAdapter(sadapter);
	}

	/***
	 * 指定配送员接口
	 * 
	 * @param courierId
	 *            配送员id
	 * @param orderId
	 *            订单id
	 */
	private void Sender(String courierId, String orderId) {
		RequestParams path = new RequestParams();
		path.put("courier_id", courierId);
		path.put("order_id", orderId);
		BaseHttpClient.get(BaseFragment.this, "pad/let_send", path, new AsyncHttpResponseHandler() {

			@Override
			public void onSuccess(String content) {
				super.onSuccess(content);
				try {
					JSONObject obj = new JSONObject(content);
					// optString returns an empty string when "msg" is absent, so the toast is then
					// empty.
					String msg = obj.optString("msg");
					Toast.makeText(BaseFragment.this, msg, Toast.LENGTH_SHORT).show();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
	}

	private void ClearData() {

		// Sets every tile to the unselected colour so that SelectFragment can highlight exactly
		// one.
		rl_all_order.setBackgroundColor(Color.parseColor("#404040"));
		rl_unusual_order.setBackgroundColor(Color.parseColor("#404040"));
		rl_time_out_order.setBackgroundColor(Color.parseColor("#404040"));
		rl_back_order.setBackgroundColor(Color.parseColor("#404040"));
		rl_monitor_order.setBackgroundColor(Color.parseColor("#404040"));
		rl_report_order.setBackgroundColor(Color.parseColor("#404040"));
		rl_rounder.setBackgroundColor(Color.parseColor("#404040"));
		rl_report_order.setBackgroundColor(Color.parseColor("#404040"));
	}

	@Override
	public void onClick(View v) {
		// Each click plays the alpha animation on the clicked view before its action runs.
		v.startAnimation(ani = AnimationUtils.loadAnimation(this, R.anim.alpha_action));
		Intent intent = new Intent();
		switch (v.getId()) {
		case R.id.img_back:
			// Logout confirmation, started for a result with request code 10202.
			intent = new Intent(BaseFragment.this, AlertDialog.class);
			intent.putExtra("msg", "您确定要退出该账号吗？");
			intent.putExtra("isOutTouchExits", false);
			intent.putExtra("cancel", true);
			startActivityForResult(intent, 10202);
			break;

		case R.id.ll_menu:
			// Toggles the left menu between shown and gone.
			if (ll_left_menu.getVisibility() == View.VISIBLE) {
				ll_left_menu.setVisibility(View.GONE);
			} else {
				ll_left_menu.setVisibility(View.VISIBLE);
			}
			break;
		case R.id.ll_search:
			cvp_sendpage.setCurrentItem(0);
			rl_all_order.setBackgroundColor(Color.parseColor("#262626"));
			break;
		case R.id.btn_designate:
			wheelViewDialog = createWheelViewDialog();
			wheelViewDialog.show();
			break;
		case R.id.rl_all_order:
			SelectFragment(0);
			break;
		case R.id.rl_unusual_order:
			SelectFragment(1);
			break;
		case R.id.rl_time_out_order:
			SelectFragment(2);
			break;
		case R.id.rl_back_order:
			SelectFragment(3);
			break;
		// The monitor and round tiles open their own activities instead of switching the pager. In
		// this class, SelectFragment cases 4 and 5 are therefore reached only through page
		// changes.
		case R.id.rl_monitor_order:
			intent.setClass(BaseFragment.this, ShopOrderMonitorFragment.class);
			startActivity(intent);
			break;
		case R.id.rl_rounder:
			intent.setClass(BaseFragment.this, ShopSender_RoundFragment.class);
			startActivity(intent);
			break;
		case R.id.rl_report_order:
			SelectFragment(6);
			break;

		}
	}

	@Override
	protected void onResume() {
		// Push library lifecycle hooks, made in matching pairs in onResume and onPause.
		JPushInterface.onResume(BaseFragment.this);
		super.onResume();
	}

	@Override
	protected void onPause() {
		JPushInterface.onPause(BaseFragment.this);
		super.onPause();
	}

	@Override
	protected void onDestroy() {
		// Cancelling the timer stops new ticks. Removing message 1 drops a tick already queued, so
		// no refresh starts after destroy.
		mTimer.cancel();
		doActionHandler.removeMessages(1);
		super.onDestroy();
	}

	private void initOrderNum() {

		RequestParams path = new RequestParams();
		// Concatenating with an empty string turns the merchant id into the string the parameter
		// needs.
		path.put("merchant_id", App.getMerchantId() + "");
		BaseHttpClient.get(BaseFragment.this, "pad/order_list_count", path, new AsyncHttpResponseHandler() {
			@Override
			public void onSuccess(String content) {
				super.onSuccess(content);
				try {
					JSONObject obj = new JSONObject(content);
					// optString gives an empty string for a missing count field, which blanks that
					// badge rather than keeping its old value.
					btn_unusal_order_num.setText(obj.optString("exception_count"));
					btn_timeout_order_num.setText(obj.optString("timeout_count"));
					btn_back_order_num.setText(obj.optString("refund_count"));

				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
	}

}
