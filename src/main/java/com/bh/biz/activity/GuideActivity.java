/*
 * Runs a first-launch guide. Three layouts are inflated as pages of a ViewPager. The enter button
 * on the last page stores the "is_first" preference, opens MainActivity at index 0 and finishes
 * this screen. On Android 6.0 and later, onCreate also requests location and several other runtime
 * permissions. The ImmersionBar set up in onCreate is released in onDestroy.
 */
package com.bh.biz.activity;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import com.bh.biz.R;
import com.bh.biz.adapter.GuideViewPagerAdapter;
import com.bh.biz.utils.PreferencesUtil;
import com.gyf.barlibrary.ImmersionBar;

import java.util.ArrayList;
import java.util.List;

public class GuideActivity extends Activity implements View.OnClickListener {

    private ViewPager vp;
    private GuideViewPagerAdapter adapter;
    private List<View> views;

    private ImageView startBtn;

    // 引导图片资源
    private static final int[] pics = {R.layout.guide_view1,
            R.layout.guide_view2, R.layout.guide_view3};

    private String permissionInfo;
    private ImmersionBar immersionBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_guide);

        immersionBar = ImmersionBar.with(this).transparentStatusBar();
        ImmersionBar bar = immersionBar;
        // fitsSystemWindows(false) with a transparent status bar lets the guide pages draw beneath
        // it, and statusBarDarkFont switches its icons to dark.
        bar.fitsSystemWindows(false).statusBarDarkFont(true).init();

        views = new ArrayList<View>();

        // 初始化引导图片列表
        for (int i = 0; i < pics.length; i++) {
            // Each page is inflated with no parent, so layout attributes on each guide layout's
            // root element are not applied from the XML.
            View view = LayoutInflater.from(this).inflate(pics[i], null);
            // Only the last page gets a listener. Its "enter" tag is what onClick checks to
            // recognise it.
            if (i == pics.length - 1) {
                startBtn = (ImageView) view.findViewById(R.id.btn_enter);
                startBtn.setTag("enter");
                startBtn.setOnClickListener(this);
            }
            views.add(view);
        }

        // 初始化Adapter
        vp = (ViewPager) findViewById(R.id.viepage_guide);
        adapter = new GuideViewPagerAdapter(views);
        vp.setAdapter(adapter);
        // 绑定回调
        vp.setOnPageChangeListener(new PageChangeListener());

        getPersimmions();
    }

    /**
     * ViewPager切换监听方法
     *
     */
    private class PageChangeListener implements ViewPager.OnPageChangeListener {

        // 当滑动状态改变时调用
        @Override
        public void onPageScrollStateChanged(int state) {

        }

        // 当当前页面被滑动时调用
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }

        // 当新的页面被选中时调用
        @Override
        public void onPageSelected(int position) {

        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (immersionBar != null) {
            immersionBar.destroy();
        }
    }

    @Override
    public void onClick(View v) {
        // Only the enter button is registered, and its String tag routes here. Any other view
        // reaching this method would need an Integer tag, which is used as a page index.
        if (v.getTag().equals("enter")) {
            // 设置已经引导
            enterMainActivity();
        } else {
            setCurView((Integer) v.getTag());
        }
    }

    /**
     * 动态获取权限
     */
    protected void getPersimmions() {
        // Runtime permission checks exist only from API 23. On older releases nothing is requested
        // here.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            ArrayList<String> permissions = new ArrayList<String>();
            /***
             * 定位权限为必须权限，用户如果禁止，则每次进入都会申请
             */
            // 定位精确位置
            if (checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                permissions.add(Manifest.permission.ACCESS_FINE_LOCATION);
            }
            if (checkSelfPermission(Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                permissions.add(Manifest.permission.ACCESS_COARSE_LOCATION);
            }

            if (addPermission(permissions, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                permissionInfo += "Manifest.permission.WRITE_EXTERNAL_STORAGE Deny \n";
            }
            if (addPermission(permissions, Manifest.permission.READ_PHONE_STATE)) {
                permissionInfo += "Manifest.permission.READ_PHONE_STATE Deny \n";
            }
            if (addPermission(permissions, Manifest.permission.CAMERA)) {
                permissionInfo += "Manifest.permission.CAMERA Deny \n";
            }
            if (addPermission(permissions, Manifest.permission.CALL_PHONE)) {
                permissionInfo += "Manifest.permission.CALL_PHONE Deny \n";
            }
            if (addPermission(permissions, Manifest.permission.VIBRATE)) {
                permissionInfo += "Manifest.permission.VIBRATE Deny \n";
            }
            if (addPermission(permissions, Manifest.permission.READ_PHONE_STATE)) {
                permissionInfo += "Manifest.permission.READ_PHONE_STATE Deny \n";
            }
            // All queued permissions go out in one request, with request code 127.
            if (permissions.size() > 0) {
                requestPermissions(
                        permissions.toArray(new String[permissions.size()]),
                        127);
            }
        }
    }

    /**
     * 权限申请
     */
    private boolean addPermission(ArrayList<String> permissionsList, String permission) {
        // Returns false after adding a missing permission to the list. Returns true without adding
        // when the permission is already granted or a rationale should be shown. For example, a
        // CAMERA permission denied once with a rationale pending returns true and is not
        // requested.
        if (checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
            if (shouldShowRequestPermissionRationale(permission))
                return true;
            else
                permissionsList.add(permission);
            return false;
        } else
            return true;
    }


    /**
     * 设置当前view
     *
     * @param position 第几个引导图
     */
    private void setCurView(int position) {
        // Out-of-range indexes are ignored; with three pages, only 0 to 2 move the pager.
        if (position < 0 || position >= pics.length) {
            return;
        }
        vp.setCurrentItem(position);
    }


    /**
     * 跳转到主Activity
     */
    private void enterMainActivity() {
        // The flag is committed before navigating, so it is stored even though this activity
        // finishes right after.
        PreferencesUtil.getInstance().setStringValueAndCommit("is_first", "1");
        Intent intent = new Intent(GuideActivity.this, MainActivity.class);
        intent.putExtra("index", 0);
        startActivity(intent);
        // finish removes the guide from the back stack, so pressing Back in MainActivity does not
        // return here.
        finish();
    }

}
