/*
 * An activity that shows three order-list fragments under titled tabs and shares one search field
 * among them. initView wires the back and add buttons and builds the tab pages. It also forwards
 * every text change in the search field to the three fragments, each of which stores the keyword
 * and reloads. The tab view, search field and buttons must already be bound when initView runs,
 * since it uses them directly.
 */
package com.rennotia.lhq.threePacks.fragment;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.talletia.business.base.BaseActivity;
import com.bh.biz.R;
import com.bh.biz.widget.TopTabView;
import com.rennotia.lhq.threePacks.activity.SelectGoodsActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * Named like a fragment but extends BaseActivity, so it is started as an activity and finish
 * closes it.
 */
public class ThreePacksMainFragment extends BaseActivity {

    ImageView mIvBack;
    TextView mTvAdd;
    EditText mEtsearch;
    TopTabView tabView;
    /**
     * Kept as fields because the search watcher calls each fragment long after initView has
     * returned.
     */
    ThreePacksWaitFragment threePacksApplyFragment;
    ThreePacksIngFragment threePacksIngFragment;
    ThreePacksOverFragment threePacksOverFragment;

    @Override
    public int getContentViewId() {
        return R.layout.fragment_three_packs_main;
    }

    @Override
    public void initView() {
        setColorTitleBar(R.color.app_color, false);

        //退出当前页面
        mIvBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        //状态tabview
        List<String> titles = new ArrayList<>();
        titles.add("待处理");
        titles.add("鉴定中");
        titles.add("已处理");

        // Fragments are added in the same order as the titles above.
        List<Fragment> threePacksFragmentList = new ArrayList<>();
        threePacksApplyFragment = new ThreePacksWaitFragment();
        threePacksIngFragment = new ThreePacksIngFragment();
        threePacksOverFragment = new ThreePacksOverFragment();
        threePacksFragmentList.add(threePacksApplyFragment);
        threePacksFragmentList.add(threePacksIngFragment);
        threePacksFragmentList.add(threePacksOverFragment);

        tabView.addItemsView(titles, threePacksFragmentList);

        tabView.getViewPager().addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Passes the page the user swiped to back to the tab view.
                tabView.setCurrentItem(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        //-------------------------tabview end------------------

        //选择商品
        mTvAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens SelectGoodsActivity; nothing is read back from it.
                Intent intent = new Intent(ThreePacksMainFragment.this, SelectGoodsActivity.class);
                startActivity(intent);
            }
        });

        mEtsearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Runs on every edit, so one keystroke can start a request in each of the three
                // fragments with the full current text.
                threePacksApplyFragment.changeListener(s.toString());
                threePacksIngFragment.changeListener(s.toString());
                threePacksOverFragment.changeListener(s.toString());
            }
        });
    }
}
