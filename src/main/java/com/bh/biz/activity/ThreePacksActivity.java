/*
 * Shows three ThreePacksFragment pages in a swipeable pager with a tab strip, a search box and a
 * right-side add action. initView fills mFragments, hands the list to MyPagerAdapter and keeps
 * currentIndex in step with both the pager and the tab strip. currentIndex later decides which
 * page receives an image picked through ImageUtil.CHOOSE_REQUEST. A search submitted from the
 * keyboard goes out as a local broadcast rather than to one particular page.
 */
package com.bh.biz.activity;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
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
import com.bh.biz.fragment.ThreePacksFragment;
import com.bh.biz.utils.ImageUtil;
import com.bh.biz.utils.KeyboardUtil;
import com.bh.biz.utils.StringUtil;
import com.flyco.tablayout.SlidingTabLayout;
import com.flyco.tablayout.listener.OnTabSelectListener;

import java.util.ArrayList;
import java.util.List;

public class ThreePacksActivity extends BaseActivity implements View.OnClickListener, TextView.OnEditorActionListener, OnTabSelectListener{

    SlidingTabLayout stl_tab_bar_coupon;
    ViewPager vp_content_pager_coupon;
    EditText et_search_bar;

    /**
     * Position of the visible page, from 0 to 2. It starts at 0 and is written by the page-change
     * listener and by both tab callbacks.
     */
    private int currentIndex=0;
    /**
     * The three pages are built when the activity object is constructed, so these fields are
     * non-null before initView runs, and they are the same objects later added to mFragments.
     */
    private ThreePacksFragment fragment1 = ThreePacksFragment.newInstance(1);
    private ThreePacksFragment fragment2 = ThreePacksFragment.newInstance(2);
    private ThreePacksFragment fragment3 = ThreePacksFragment.newInstance(3);

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful result that carries data from the image chooser is handled. The first
        // path in its "result" list goes to the page at currentIndex; for example, with
        // currentIndex 1 the path reaches fragment2.lubanCompression. An empty list or an empty
        // path is ignored.
        if (resultCode == Activity.RESULT_OK && data != null) {
            if(requestCode == ImageUtil.CHOOSE_REQUEST){
                List<String> list = data.getStringArrayListExtra("result");
                if(list != null && list.size() > 0){
                    String path = list.get(0);
                    if(!StringUtil.isEmpty(path)){

                        if(currentIndex==0&&fragment1!=null){
                            fragment1.lubanCompression(path);
                        }else if(currentIndex==1&&fragment2!=null){
                            fragment2.lubanCompression(path);
                        }else if(currentIndex==2&&fragment3!=null){
                            fragment3.lubanCompression(path);
                        }
                    }
                }
            }
        }
    }

    @Override
    public int getContentViewId() {
        return R.layout.activity_three_packs;
    }
    /**
     * Backing list for MyPagerAdapter. Its order must match mTitles, because getPageTitle indexes
     * mTitles with the same position.
     */
    private ArrayList<Fragment> mFragments = new ArrayList<>();
    private MyPagerAdapter mAdapter;

    private final String[] mTitles = {
            "待处理", "鉴定中", "已处理"
    };
    @Override
    public void initView() {
        // An exception at any step is caught and ignored, so the steps after it in this block do
        // not run.
        try {
            setBack();
            setColorStatusBar(R.color.app_color, false, 48);
            setRight("新增",this);
            et_search_bar.setHint("请输入单号");
            mFragments.add(fragment1);
            mFragments.add(fragment2);
            mFragments.add(fragment3);

            mAdapter = new MyPagerAdapter(getSupportFragmentManager());
            vp_content_pager_coupon.setAdapter(mAdapter);
            stl_tab_bar_coupon.setViewPager(vp_content_pager_coupon);
            // Selects the page from currentIndex, which is 0 when the activity is first created.
            vp_content_pager_coupon.setCurrentItem(currentIndex);
            stl_tab_bar_coupon.setOnTabSelectListener(this);
            // A limit of 3 keeps all three pages alive beside the current one, so each page keeps
            // its state when it is swiped away.
            vp_content_pager_coupon.setOffscreenPageLimit(3);

            vp_content_pager_coupon.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageSelected(int i) {
                    currentIndex=i;
                }

                @Override
                public void onPageScrolled(int i,float positionOffset,int positionOffsetPixels){

                }
                @Override
                public void onPageScrollStateChanged(int i) {

                }
            });
            et_search_bar.setOnEditorActionListener(this);
        }catch(Exception e){
        }
    }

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
            // Throws if position is past the three titles, so adding a fourth fragment needs a
            // fourth title.
            return mTitles[position];
        }

        @Override
        public Fragment getItem(int position) {
            return mFragments.get(position);
        }
    }

    @Override
    public void onClick(View v) {
        if(v.getId()==R.id.tv_right_menu_bar){
            startActivity(new Intent(this, SelectGoodsActivity.class));
        }
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // Any editor action with non-empty text hides the keyboard and broadcasts that text
        // in-process under the action "refresh", with the extra "search_text". Empty text sends
        // nothing. True is returned either way, so the action is always consumed.
        String search_text = et_search_bar.getText().toString();
        if(!TextUtils.isEmpty(search_text)) {
            KeyboardUtil.hideSoftkeyboard(this);
                Intent intent = new Intent("refresh");
                intent.putExtra("search_text", search_text);
                LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
        }
        return true;
    }

    @Override
    public void onTabSelect(int position) {
        currentIndex=position;
    }

    @Override
    public void onTabReselect(int position) {
        currentIndex=position;
    }
}
