/*
 * Hosts the app's five-page home screen: a pager fed by a fixed list of fragments and a bottom bar
 * of five tabs whose clicks switch pages and restyle the bar. Tab clicks first go through a
 * user-id check, which opens WorkActivity instead when no id is stored, and onResume jumps back to
 * the first tab when the stored logout flag is set. The activity also starts an update check,
 * exits on a second back press within three seconds, routes picked images to a cropping screen,
 * and keeps a static reference to itself for its static helpers.
 */
package com.bh.biz.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.bh.biz.R;
import com.bh.biz.base.BaseActivity;
import com.bh.biz.fragment.CartFragment;
import com.bh.biz.fragment.LiveFragment;
import com.bh.biz.fragment.MainFragment;
import com.bh.biz.fragment.MineFragment;
import com.bh.biz.fragment.ModelFragment;
import com.bh.biz.utils.ChatUtil;
import com.bh.biz.utils.ImageUtil;
import com.bh.biz.utils.PreferencesUtil;
import com.bh.biz.utils.ToastUtil;
import com.bh.biz.utils.Tool;
import com.bh.biz.utils.UserUtil;
import com.bh.biz.widget.NoScrollViewPager;
import com.xuexiang.xupdate.XUpdate;

import java.util.ArrayList;
import java.util.List;

/**
 * 首页
 */
public class MainActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Filled in by MainActivity$$ViewBinder from the layout; tab 3 has a container and a label but
     * no icon field.
     */
    NoScrollViewPager viewPager;
    LinearLayout ll_tab_1_main;
    LinearLayout ll_tab_2_main;
    LinearLayout ll_tab_3_main;
    LinearLayout ll_tab_4_main;
    LinearLayout ll_tab_5_main;
    ImageView iv_tab_1_main;
    ImageView iv_tab_2_main;
    ImageView iv_tab_4_main;
    ImageView iv_tab_5_main;
    TextView tv_tab_1_main;
    TextView tv_tab_2_main;
    TextView tv_tab_3_main;
    TextView tv_tab_4_main;
    TextView tv_tab_5_main;
    private MyPagerAdapter pagerAdapter;
    /**
     * Back-press state: 1 before a first press, 2 during the three-second window after it, when
     * the next press exits.
     */
    private int num = 1;
    /**
     * Mirrors the pager position so that a click on the tab already selected does nothing.
     */
    private int indexItem = 0;//0 首页  1：直播  2：创作  3：购物车  4：我的
    /**
     * The order of this list fixes the pager positions, which match the indexItem values and the
     * tab numbers.
     */
    private ArrayList<Fragment> fragments = new ArrayList<>();

    @Override
    public int getContentViewId() {
        return R.layout.activity_main;
    }

    @Override
    public void initView() {
        try {
            setColorStatusBar(R.color.app_color, false);
            fragments.add(new MainFragment());
            fragments.add(new LiveFragment());
            fragments.add(new ModelFragment());
            fragments.add(CartFragment.newInstance(0));
            fragments.add(new MineFragment());
            pagerAdapter = new MyPagerAdapter(getSupportFragmentManager());
            viewPager.setAdapter(pagerAdapter);
            viewPager.setNoScroll(true);
            viewPager.setCurrentItem(0);
            viewPager.setOffscreenPageLimit(5);
            getUpdateVersion();
            ll_tab_1_main.setOnClickListener(this);
            ll_tab_2_main.setOnClickListener(this);
            ll_tab_3_main.setOnClickListener(this);
            ll_tab_4_main.setOnClickListener(this);
            ll_tab_5_main.setOnClickListener(this);
        } catch (Exception e) {

        }
    }

    /**
     * The tick interval equals the whole duration, so only onFinish matters: three seconds after a
     * first back press it resets num to 1, closing the exit window.
     */
    private CountDownTimer countDownTimer = new CountDownTimer(3000, 3000) {
        @Override
        public void onTick(long millisUntilFinished) {
        }

        @Override
        public void onFinish() {
            num = 1;
        }
    };

    /**
     * 退出功能：再按一次返回键退出应用
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the first event of a press counts, so holding the key does not exit. Example: a
        // press at t=0 sets num to 2 and starts the timer; a second press before t=3s logs out of
        // chat and finishes; a press after t=3s counts as a new first press. The method returns
        // false in every case.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            if (num == 1) {
                num += 1;
                countDownTimer.start();
                ToastUtil.show(this, "再按一次退出应用");
            } else {
                ChatUtil.logout();
                finish();
            }
        }
        return false;
    }

    private void getUpdateVersion() {
        // XUpdate reads the update description from the given address, lets the download continue
        // in the background and shows the given image at the top of its prompt.
        XUpdate.newBuild(this).updateUrl("https://update.example/apk/update_log.json")
                .supportBackgroundUpdate(true).promptTopResId(R.mipmap.top_8).update();
    }

    /**
     * Serves pages straight from the activity's fragment list, so the count and the positions
     * follow that list's order.
     */
    private class MyPagerAdapter extends FragmentPagerAdapter {

        public MyPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getCount() {
            return fragments.size();
        }

        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Request 100 is read as six permissions; if any of the first six results is not granted,
        // a single toast asks the user to enable them.
        if (requestCode == 100) {
            if (grantResults[0] != PackageManager.PERMISSION_GRANTED || grantResults[1] != PackageManager
                    .PERMISSION_GRANTED || grantResults[2] != PackageManager.PERMISSION_GRANTED ||
                    grantResults[3] != PackageManager.PERMISSION_GRANTED ||
                    grantResults[4] != PackageManager.PERMISSION_GRANTED ||
                    grantResults[5] != PackageManager.PERMISSION_GRANTED) {
                ToastUtil.show(this, "请打开相关权限，否则APP无法正常使用");
            }
        }
    }

    /**
     * 退出登录后，回到首页
     */
    @Override
    protected void onResume() {
        super.onResume();
        // The flag defaults to true, so a first resume with nothing stored also resets to tab 0.
        // Writing false afterwards makes later resumes keep the current tab until true is stored
        // again.
        if (PreferencesUtil.getInstance().getBooleanValue("isLogOut", true)) {
            initBgClick();
            iv_tab_1_main.setImageResource(R.mipmap.home_icon_check);
            tv_tab_1_main.setTextColor(getResources().getColor(R.color.app_color));
            indexItem = 0;
            viewPager.setCurrentItem(0);
            PreferencesUtil.getInstance().setBooleanValueAndCommit("isLogOut", false);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        try {
            // isLogin returns true when no user id is stored, having already started WorkActivity,
            // so tab switching only happens when an id exists. Each case resets the bar,
            // highlights its own tab, records indexItem and moves the pager, and all of this is
            // skipped when that tab is already selected.
            if (!isLogin()) {
                switch (v.getId()) {
                    case R.id.ll_tab_1_main://首页
                        if (indexItem != 0) {
                            initBgClick();
                            iv_tab_1_main.setImageResource(R.mipmap.home_icon_check);
                            tv_tab_1_main.setTextColor(getResources().getColor(R.color.app_color));
                            indexItem = 0;
                            viewPager.setCurrentItem(0);
                        }
                        break;
                    case R.id.ll_tab_2_main://直播
                        if (indexItem != 1) {
                            initBgClick();
                            iv_tab_2_main.setImageResource(R.mipmap.icon_live_check);
                            tv_tab_2_main.setTextColor(getResources().getColor(R.color.app_color));
                            indexItem = 1;
                            viewPager.setCurrentItem(1);
                        }
                        break;
                    // Tab 3 has no icon to swap, so only its label colour changes.
                    case R.id.ll_tab_3_main://创作
                        if (indexItem != 2) {
                            initBgClick();
                            tv_tab_3_main.setTextColor(getResources().getColor(R.color.app_color));
                            indexItem = 2;
                            viewPager.setCurrentItem(2);
                        }
                        break;
                    case R.id.ll_tab_4_main://购物车
                        if (indexItem != 3) {
                            initBgClick();
                            iv_tab_4_main.setImageResource(R.mipmap.icon_tabbar_shopping_trolley1);
                            tv_tab_4_main.setTextColor(getResources().getColor(R.color.app_color));
                            indexItem = 3;
                            viewPager.setCurrentItem(3);
                        }
                        break;
                    case R.id.ll_tab_5_main://我的
                        if (indexItem != 4) {
                            initBgClick();
                            iv_tab_5_main.setImageResource(R.mipmap.me_icon_check);
                            tv_tab_5_main.setTextColor(getResources().getColor(R.color.app_color));
                            indexItem = 4;
                            viewPager.setCurrentItem(4);
                        }
                        break;
                }
            }
        } catch (Exception e) {

        }
    }

    /**
     * Puts every tab in its unselected look, with unchecked icons for tabs 1, 2, 4 and 5 and gray
     * labels for all five. Callers then highlight the chosen tab.
     */
    private void initBgClick() {
        try {
            iv_tab_1_main.setImageResource(R.mipmap.home_icon_no_check);
            iv_tab_2_main.setImageResource(R.mipmap.icon_live_no_check);
            iv_tab_4_main.setImageResource(R.mipmap.icon_tabbar_shopping_trolley);
            iv_tab_5_main.setImageResource(R.mipmap.me_icon_no_check);
            tv_tab_1_main.setTextColor(Color.GRAY);
            tv_tab_2_main.setTextColor(Color.GRAY);
            tv_tab_3_main.setTextColor(Color.GRAY);
            tv_tab_4_main.setTextColor(Color.GRAY);
            tv_tab_5_main.setTextColor(Color.GRAY);
        } catch (Exception e) {

        }
    }

    /**
     * Returns true when the stored user id is null or of zero length, after starting WorkActivity,
     * and returns false when an id exists.
     */
    private boolean isLogin() {
        String id = UserUtil.getUserId(this);
        if (TextUtils.isEmpty(id)) {
            startActivity(new Intent(this, WorkActivity.class));
            return true;
        } else {
            return false;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results are handled only when the code is RESULT_OK and data is present. The choose
        // request carries a list under result and only its first path is used, while request 101
        // carries a single path under the same key. Both end in setImageViewBitmap.
        if (resultCode == Activity.RESULT_OK && data != null) {
            try {
                if (requestCode == ImageUtil.CHOOSE_REQUEST) {
                    List<String> paths = data.getStringArrayListExtra("result");
                    if (paths != null && paths.size() > 0) {
                        setImageViewBitmap(paths.get(0));
                    }
                } else if (requestCode == 101) {
                    setImageViewBitmap(data.getStringExtra("result"));
                }
            } catch (Exception e) {

            }
        }
    }

    /**
     * 跳转裁剪图片
     */
    private void setImageViewBitmap(String path) {
        try {
            // A non-empty path is passed to SmartCropActivity as the imgPath extra; a null or
            // empty one shows a toast asking to shoot or pick again.
            if (!TextUtils.isEmpty(path)) {
                Tool.startActivity(this, SmartCropActivity.class, "imgPath", path);
            } else {
                ToastUtil.show(this, "图片异常，请重新拍照/选择照片");
            }
        } catch (Exception e) {

        }
    }

    /** 最近创建的主页：旧版本的页面用它提示、打开分享页 */
    private static MainActivity self;
    /** 分享赚钱的数据（旧版本的收款页读它） */
    public static com.bh.biz.domain.FxData fxData;

    {
        // Runs on every construction, so self holds the most recently created MainActivity.
        self = this;
    }

    /**
     * Returns that latest instance, or null if none has been created yet.
     */
    public static MainActivity getThis() {
        return self;
    }

    /** 打开分享赚钱（旧版本的页面，按类名打开） */
    public static void showFxActivity() {
        // Uses self both as the context and for the package, so a MainActivity must have been
        // created first. The target activity is named by a string, not by a class reference.
        self.startActivity(new Intent().setClassName(self, "com.bh.biz.activity.FxActivity"));
    }

    /** 小票打印的结果（"000"+份数为打完一份，其余为异常说明），记入日志 */
    public void subitmPrintError(String orderId, String msg) {
        // Logs each result at error level under the tag print, with the order id placed before the
        // message.
        android.util.Log.e("print", "order " + orderId + ": " + msg);
    }

}
