/*
 * Car model catalog screen. It fills a TopTabView with a single "VIN" tab backed by a
 * VinsScanningActivity instance used as a Fragment, and keeps the selected tab in step with the
 * pager.
 */
package com.rennotia.activity;

import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;

import com.talletia.business.base.BaseActivity;
import com.bh.biz.R;
import com.bh.biz.widget.TopTabView;
import com.rennotia.car.activity.CatSearchActivity;
import com.rennotia.vin.activity.VinsScanningActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 车型目录
 */
public class SuperDirectorySupplyActivity extends BaseActivity {
    TopTabView car_tab_viewpager;
    CatSearchActivity catSearchActivity = new CatSearchActivity();
    VinsScanningActivity vinsScanningActivity = new VinsScanningActivity();

    @Override
    public void initView() {
        setTranslucentStatus();
        setLeftBack();
        setCenterTxt("车型目录");
        List<String> title = new ArrayList<>();
        // Titles and fragments are paired by index, so each title added here needs a fragment at
        // the same position below.
        title.add("VIN");
        List<Fragment> list_fragment = new ArrayList<>();
        list_fragment.add(vinsScanningActivity);

        car_tab_viewpager.addItemsView(title, list_fragment);
        // Forwards each page selection to the tab view, so the tab header follows swipes as well
        // as taps.
        car_tab_viewpager.getViewPager().setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                car_tab_viewpager.setCurrentItem(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
    }

    @Override
    public int getContentViewId() {
        return R.layout.activity_super_directory_supply;
    }
}
