/*
 * Static helpers that compare coordinates and dates, check whether a package is installed, and
 * launch screens: activities, the dialer, a scan screen and an in-app web page. Each launcher
 * catches and drops any exception, so a failed start gives the caller no error signal.
 */
package com.bh.biz.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.text.TextUtils;

import com.baidu.mapapi.model.LatLng;
import com.bh.biz.R;
import com.bh.biz.activity.WebActivity;
import com.bh.biz.activity.ZBarActivity;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class Tool {

    /**
     * Request code for the scan screen. The result returns to the calling activity's
     * onActivityResult under this value.
     */
    public static int SCAN_CODE = 7777;

    /**
     * 比较两个经纬度是否相同
     */
    public static boolean isLatlngEqual(LatLng latlng1, LatLng latlng2) {
        // Compares the doubles exactly with no tolerance, so coordinates that differ in the last
        // digit count as different.
        return latlng1.latitude == latlng2.latitude && latlng1.longitude == latlng2.longitude;
    }

    /**
     * 判断时间的日期是否相同
     * @param d1 时间 毫秒值
     * @param d2 时间 毫秒值
     */
    public static boolean isSameData(long d1,long d2) {

        try {
            Calendar calS = Calendar.getInstance();
            Calendar calE = Calendar.getInstance();
            // Formats each millisecond time to second precision and parses it back, which drops
            // the milliseconds; only the calendar day matters after that. Example: 23:59:59 and
            // 00:00:01 the next day in the device time zone give different DAY_OF_YEAR values, so
            // the result is false.
            SimpleDateFormat sdfStart = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            SimpleDateFormat sdfEnd = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

            String dateStart = sdfStart.format(d1);
            String dateEnd = sdfEnd.format(d2);

            Date start = sdfStart.parse(dateStart);
            Date end = sdfEnd.parse(dateEnd);
            calS.setTime(start);
            calE.setTime(end);

            return isSameDay(calS, calE);

        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }

    }

    /**
     * 判断两个日历的日期是否相同
     */
    public static boolean isSameDay(Calendar cal1, Calendar cal2) {
        if (cal1 != null && cal2 != null) {
            // Era, year and day of year together identify one calendar day. A null calendar gives
            // false.
            return cal1.get(Calendar.ERA) == cal2.get(Calendar.ERA)
                    && cal1.get(Calendar.YEAR) == cal2.get(Calendar.YEAR) &&
                    cal1.get(Calendar.DAY_OF_YEAR) == cal2.get(Calendar.DAY_OF_YEAR);
        } else {
            return false;
        }
    }


    /**
     * 检测本地是否安装该应用
     * true 已安装
     * false 未安装
     * @param packageName 包名
     */
    public static boolean isAppInstalled(Context context, String packageName) {
        try {
            PackageManager packageManager = context.getPackageManager();
            // Collects the name of every installed package and then checks membership. Any
            // exception reports the package as not installed.
            List<PackageInfo> pinfo = packageManager.getInstalledPackages(0);
            List<String> pName = new ArrayList<String>();
            if (pinfo != null) {
                for (int i = 0; i < pinfo.size(); i++) {
                    String pn = pinfo.get(i).packageName;
                    pName.add(pn);
                }
            }
            return pName.contains(packageName);
        } catch (Exception e) {
        }

        return false;
    }


    public static void startActivity(Context context, Class targetActivity) {
        try {
            Intent intent = new Intent(context, targetActivity);
            context.startActivity(intent);
        } catch (Exception e) {
        }
    }

    public static void startActivity(Context context, Class targetActivity, String key, String value) {
        try {
            Intent intent = new Intent(context, targetActivity);
            intent.putExtra(key, value);
            context.startActivity(intent);
        } catch (Exception e) {
        }
    }

    // 一键拨号
    public static void call(Context context, String phone) {
        try {
            if (!TextUtils.isEmpty(phone)) {
                Intent intent = new Intent(
                        Intent.ACTION_DIAL, Uri.parse("tel:" + phone));
                context.startActivity(intent);
            }
        } catch (Exception e) {
        }
    }

    // 跳转至android 自己写的扫码画面
    public static void toZBarActivity(Activity context) {
        try {
            Intent intent = new Intent(context, ZBarActivity.class);
            // Takes an Activity because startActivityForResult delivers the result back to that
            // activity.
            context.startActivityForResult(intent, SCAN_CODE);
        } catch (Exception e) {
        }
    }

    public static void toWebActivity(Context context, String title, String link) {
        try {
            // An empty link opens nothing.
            if (TextUtils.isEmpty(link)) {
                return;
            }

            String webTitle;
            //当标题为空时 获取默认的标题即软件名
            if (TextUtils.isEmpty(title)) {
                webTitle = context.getResources().getString(R.string.app_name);
            } else {
                webTitle = title;
            }
            Intent intent = new Intent(context, WebActivity.class);
            // The page title and address are passed as the "title" and "url" extras.
            intent.putExtra("title", webTitle);
            intent.putExtra("url", link);
            context.startActivity(intent);
        } catch (Exception e) {
        }


    }

}
