/*
 * Hosts the spending-record screen: a header with today's total and two tabs, today's records and
 * history, each a fragment in a TopTabView pager. onCreate first builds the fragments and their
 * titles, then finds the views, then attaches the pager listener and adds the tabs, since each
 * step uses what the one before it set. Selecting a tab reruns that tab's fragment load with the
 * "down" op.
 */
package com.bh.biz.account;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.TextView;

import com.bh.biz.App;
import com.bh.biz.R;
import com.bh.biz.activity.BaseActivity;
import com.bh.biz.common.PublicDialogUitl;
import com.bh.biz.widget.TopTabView;

import java.util.ArrayList;
import java.util.List;

/**
 * 顾名思意就不说了(支出记录)
 * 
 */
public class OutRecordActivity extends BaseActivity {

	/**
	 * Pages in tab order; index i here pairs with title i in strings.
	 */
	private List<Fragment> fragments;
	
	private List<String> strings;
	
	private TopTabView out_record_tab_viewpager;
	
	private TodayOutRecordFragment todayOutFragment;
	
	public HistoryOutRecordFragment historyOutFragment;
	
	private TextView out_record_activity_today_out_money_tv;
	
	private TextView out_record_activity_today_out_date_tv;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setTranslucentStatus();
		setContentView(R.layout.activity_out_record);
		initFragmentData();
		initView();
		setListener();
	}

	/**
	 * 初始化fragment数据
	 */
	private void initFragmentData() {
		todayOutFragment = new TodayOutRecordFragment();
		historyOutFragment = new HistoryOutRecordFragment();
		fragments = new ArrayList<Fragment>();
		fragments.add(todayOutFragment);
		fragments.add(historyOutFragment);
		strings = new ArrayList<String>();
		// Titles must stay in the same order as the fragments added above.
		strings.add("今日支出");
		strings.add("历史记录");
	}

	/**
	 * 设置监听器
	 */
	private void setListener() {
	    out_record_tab_viewpager.getViewPager().setOnPageChangeListener(new OnPageChangeListener() {
			@Override
			public void onPageScrollStateChanged(int arg0) {}
			
			@Override
			public void onPageScrolled(int arg0, float arg1, int arg2) {}
			
			@Override
			public void onPageSelected(int position) {
				out_record_tab_viewpager.setCurrentItem(position);
				// Each tab switch reruns the chosen fragment's "down" load, which shows its
				// loading state and requests the data again.
				switch (position) {
				case 0:
					todayOutFragment.initData("down");
					break;
				case 1:
					historyOutFragment.initData("down");
					break;
				}
			}
		});
		// Needs out_record_tab_viewpager, which initView finds, so setListener must not run before
		// initView.
		out_record_tab_viewpager.addItemsView(strings,fragments);
	}
	
	
	@Override
	public void initView() {
		setLeftBtn("");
		setCenterBtn("支出记录");
		setRightBtn(R.drawable.help_image, new OnClickListener() {
			@Override
			public void onClick(View v) {
				PublicDialogUitl.showDialog(OutRecordActivity.this,
						"温馨提示", "说明：支出种类有三种：退单、众包，采购支出。提现支出请查看提现记录", null, "我知道了", null);
			}
		});
		out_record_activity_today_out_money_tv = (TextView) findViewById(R.id.out_record_activity_today_out_money_tv);
		out_record_activity_today_out_date_tv = (TextView) findViewById(R.id.out_record_activity_today_out_date_tv);
		
		// Header values come from App's stored data under today_pay_sum and today_date rather than
		// from a request here; the total gets a currency sign prefix.
		out_record_activity_today_out_money_tv.setText("¥"+App.getData("today_pay_sum"));
		out_record_activity_today_out_date_tv.setText(App.getData("today_date")+"总支出");
		
		// Found last in initView, but still before setListener, the first code to use it.
		out_record_tab_viewpager = (TopTabView) findViewById(R.id.out_record_tab_viewpager);
	}

	@Override
	public void onClick(View v) {
	}

}
