/*
 * Shows orders in five swipeable tabs, one list fragment per order status, and filters them from a
 * search box and a month picker. Both inputs end in onRefresh, which sends a local "refresh"
 * broadcast. The broadcast carries the search text, the month as "yyyy-MM" or empty, and whether
 * to show a loading dialog. currentYear/currentMonth hold the active month filter, while
 * chooseYear/chooseMonth only set the picker's starting selection. initView uses all three view
 * fields, so they must be bound before it runs.
 */
package com.bh.biz.activity;

import android.content.Intent;
import android.graphics.Color;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.viewpager.widget.ViewPager;

import com.bh.biz.R;
import com.bh.biz.base.BaseActivity;
import com.bh.biz.fragment.OrderListFragment;
import com.bh.biz.utils.KeyboardUtil;
import com.bh.biz.utils.StringUtil;
import com.flyco.tablayout.SlidingTabLayout;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.github.gzuliyujiang.wheelpicker.DatePicker;
import com.github.gzuliyujiang.wheelpicker.contract.OnDatePickedListener;
import com.github.gzuliyujiang.wheelpicker.entity.DateEntity;
import com.github.gzuliyujiang.wheelpicker.widget.DateWheelLayout;

import java.util.ArrayList;
import java.util.Calendar;

public class OrderListActivity extends BaseActivity implements OnTabSelectListener, View.OnClickListener, OnDatePickedListener, TextView.OnEditorActionListener {
    SlidingTabLayout stl_tab_bar_coupon;
    ViewPager vp_content_pager_coupon;
    EditText et_search_bar;
    private ArrayList<Fragment> mFragments = new ArrayList<>();
    private MyPagerAdapter mAdapter;
    /**
     * -1 in either field means no month filter, and getYearAndMonth then returns an empty string.
     */
    private int currentYear = -1, currentMonth = -1;//当前年月
    /**
     * Only the picker reads these, as its default selection. Clearing the filter resets them to
     * today's month instead of -1.
     */
    private int chooseYear, chooseMonth;//选择的年月
    private Calendar calendar = Calendar.getInstance();

    @Override
    public void initView() {
        try {
            setBack();
            setColorStatusBar(R.color.app_color, false, 48);
            setHint("请输入订单号搜索");
            setRight("选择月份", this);
            // The caller's "orderType" extra picks the starting tab index in the fragment list
            // below.
            int orderTypeIndex = StringUtil.parseInt(getIntent().getStringExtra("orderType"), 0);
            //获取默认年月
            chooseYear = calendar.get(Calendar.YEAR);
            // Calendar.MONTH is zero-based, so January reads 0 and is stored as 1.
            chooseMonth = calendar.get(Calendar.MONTH) + 1;
            //添加Fragment
            mFragments.add(OrderListFragment.newInstance("all"));
            // Fragment order must match mTitles by index, because getPageTitle reads mTitles at
            // the same position.
            mFragments.add(OrderListFragment.newInstance("pay"));
            mFragments.add(OrderListFragment.newInstance("confirm"));
            mFragments.add(OrderListFragment.newInstance("cancel"));
            mFragments.add(OrderListFragment.newInstance("refund"));
            // The adapter reads mFragments live, so all pages are added before it is attached.
            mAdapter = new MyPagerAdapter(getSupportFragmentManager());
            vp_content_pager_coupon.setAdapter(mAdapter);
            stl_tab_bar_coupon.setViewPager(vp_content_pager_coupon);
            vp_content_pager_coupon.setCurrentItem(orderTypeIndex);
            // With five pages, a limit of 5 keeps every page within range of any other, so no page
            // is torn down when swiping.
            vp_content_pager_coupon.setOffscreenPageLimit(5);//保持活动页面数量
            stl_tab_bar_coupon.setOnTabSelectListener(this);
            et_search_bar.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable s) {
                    // Clearing the box refreshes at once without the dialog, so the lists drop the
                    // old search. Typing itself sends nothing.
                    if (TextUtils.isEmpty(s.toString())) {
                        onRefresh(false);
                    }
                }
            });
            et_search_bar.setOnEditorActionListener(this);
        } catch (Exception e) {

        }
    }

    @Override
    public void onTabSelect(int position) {
    }

    @Override
    public void onTabReselect(int position) {
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Only the right menu bar id is handled, and clicks from other ids fall through.
            case R.id.tv_right_menu_bar://选择月份
                choiceOfMonth();
                break;
        }
    }

    private void choiceOfMonth() {
        try {
            DatePicker picker = new DatePicker(this);
            picker.setBodyWidth(240);
            // The cancel button is reused as a reset. It closes the picker, restores today's month
            // as the default, clears the month filter and refreshes with the dialog.
            TextView cancelView = picker.getCancelView();
            cancelView.setText("查询全部月份");
            cancelView.setTextColor(Color.parseColor("#ff0000"));
            cancelView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    picker.cancel();
                    chooseYear = calendar.get(Calendar.YEAR);
                    chooseMonth = calendar.get(Calendar.MONTH) + 1;
                    // With both at -1, getYearAndMonth returns "", and that is what the broadcast
                    // sends as the month.
                    currentYear = -1;
                    currentMonth = -1;
                    setRight("全部月份");
                    onRefresh(true);
                }
            });
            DateWheelLayout wheelLayout = picker.getWheelLayout();
            //年月模式
            wheelLayout.setDateMode(1);
            //设置可选范围
            wheelLayout.setRange(DateEntity.target(2018, 1, 1), DateEntity.target(2050, 12, 31), DateEntity.target(chooseYear, chooseMonth, 1));
            wheelLayout.setDateLabel("年", "月", "");
            picker.setOnDatePickedListener(this);
            picker.show();
        } catch (Exception e) {

        }
    }

    /**
     * Zero-pads single-digit months: 2023 and 3 give "2023-03", and 2023 and 11 give "2023-11". If
     * either value is not positive, the result is empty.
     */
    private String getYearAndMonth() {
        if (currentYear > 0 && currentMonth > 0) {
            if (currentMonth < 10) {
                return currentYear + "-0" + currentMonth;
            } else {
                return currentYear + "-" + currentMonth;
            }
        }
        return "";
    }

    @Override
    public void onDatePicked(int year, int month, int day) {
        // The day is ignored. The pick becomes both the active filter and the picker's next
        // default.
        chooseYear = year;
        currentYear = year;
        chooseMonth = month;
        currentMonth = month;
        setRight(getYearAndMonth());
        onRefresh(true);
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // An empty box does nothing here, yet the action is still consumed by returning true.
        if (!TextUtils.isEmpty(et_search_bar.getText().toString())) {
            KeyboardUtil.hideSoftkeyboard(this);
            onRefresh(true);
        }
        return true;
    }

    private void onRefresh(boolean isShowDialog) {
        // Sent through LocalBroadcastManager, so only receivers in this app's process get it. Each
        // refresh carries the current search text and month together.
        Intent intent = new Intent("refresh");
        intent.putExtra("search_text", et_search_bar.getText().toString());
        intent.putExtra("month", getYearAndMonth());
        intent.putExtra("isShowDialog", isShowDialog);
        LocalBroadcastManager.getInstance(OrderListActivity.this).sendBroadcast(intent);
    }

    /**
     * Field initializers run at construction, so this array is filled before initView or the
     * adapter reads it.
     */
    private final String[] mTitles = {"全部", "待收货", "已完成", "已取消", "已退货"};

    @Override
    public int getContentViewId() {
        return R.layout.activity_order_list;
    }

    /**
     * Serves the prebuilt fragments by position. The count comes from mFragments, so mTitles needs
     * at least as many entries.
     */
    private class MyPagerAdapter extends FragmentPagerAdapter {

        public MyPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getCount() {
            return mFragments.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return mTitles[position];
        }

        @Override
        public Fragment getItem(int position) {
            return mFragments.get(position);
        }
    }
}
