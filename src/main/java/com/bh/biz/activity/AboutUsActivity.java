/*
 * About screen showing the installed version name, read from the package manager.
 */
package com.bh.biz.activity;

import android.content.Context;
import android.widget.TextView;

import com.bh.biz.R;
import com.bh.biz.base.BaseActivity;

/**
 * 关于我们：应用名称和版本号
 */
public class AboutUsActivity extends BaseActivity {

    @Override
    public int getContentViewId() {
        return R.layout.activity_about_us;
    }

    @Override
    public void initView() {
        setColorStatusBar(R.color.app_color, false);
        setBack();
        setTitle("关于我们");
        ((TextView) findViewById(R.id.tv_version_about)).setText("版本号：V" + getLocalVersionName(this));
    }

    /**
     * 本应用的版本名称
     */
    public static String getLocalVersionName(Context context) {
        // Any failure, such as a package lookup error, yields "", so the label then reads just
        // "版本号：V".
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (Exception e) {
            return "";
        }
    }
}
