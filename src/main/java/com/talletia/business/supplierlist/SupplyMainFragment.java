/*
 * Hosts two order-list tabs, in-process and finished, in a TopTabView with a title bar. initView
 * sets the title and registers a page-change listener that reloads the selected tab's fragment
 * with "down". It then creates both fragments and routes the in-process fragment's order count to
 * the tip on tab 0. Finally it hands the tab titles and fragments to the tab view in matching
 * order.
 */
package com.talletia.business.supplierlist;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.talletia.business.base.BaseFragment;
import com.bh.biz.R;
import com.bh.biz.widget.TopTabView;

import java.util.ArrayList;
import java.util.List;

public class SupplyMainFragment extends BaseFragment {
    private PopupWindow mPopupWindow;

    private TopTabView tabView;
    private List<String> strings;
    private List<Fragment> fragments;
    /**
     * Static, so getHandle returns the instance created by the most recent initView, or null
     * before the first one.
     */
    public static SupplyHandlerFragment  handle;
    private SupplyFinishFragment finish;

    private LinearLayout layout;
    private Intent intent;
    private int currentPos=0;

    public static SupplyHandlerFragment getHandle() {
        return handle;
    }

    @Override
    public void initView() {
        TextView titleCenterTxt = (TextView)view. findViewById(R.id.title_center_txt);
        titleCenterTxt.setText("店铺订单列表");
        tabView = (TopTabView)view. findViewById(R.id.order_tab_viewpager);
        // The listener reads handle and finish only when a page is selected; both are assigned
        // later in this method.
        tabView.getViewPager().setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrollStateChanged(int state) {
            }

            @Override
            public void onPageScrolled(int pos, float offset,
                                       int offsetPixels) {
            }

            @Override
            public void onPageSelected(int pos) {
                tabView.setCurrentItem(pos);
                // Positions match the order of the fragments list: 0 is the in-process fragment
                // and 1 the finished one.
                switch (pos) {
                    case 0:
                        handle.initData("down");
                        break;
                    case 1:
                        finish.initData("down");
                        break;
                    default:
                        break;
                }
            }
        });
        OnTipChangeListener listener = new OnTipChangeListener() {
            @Override
            public void onNumChangeListener(String num) {
                // The count string from the in-process fragment (null, "0" or listSize) becomes
                // the tip on tab 0.
                tabView.setTipMsg(0, num);
            }
        };
        handle = new SupplyHandlerFragment();
        handle.setOnNumberChangeLister(listener);
        finish=new SupplyFinishFragment();
        fragments = new ArrayList<>();
        // The fragments and strings lists are paired by index, so their add order must stay
        // aligned.
        fragments.add(handle);

        fragments.add(finish);
        strings = new ArrayList<String>();
        strings.add("处理中");
        strings.add("已完成");
        tabView.addItemsView(strings, fragments);
    }

    @Override
    public int getContentViewId() {
        // Layout that contains the title text view and the tab view found in initView.
        return R.layout.fragment_order;
    }
}
