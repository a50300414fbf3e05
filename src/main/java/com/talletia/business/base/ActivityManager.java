/*
 * Static registry of open activities, used to close every page of one class or all pages at once.
 * finishActivity and AppExit loop over a copy of the list, so the original can change during the
 * loop without breaking the iteration.
 */
package com.talletia.business.base;

import android.app.Activity;
import android.content.Context;

import java.util.ArrayList;
import java.util.List;

/**
 * 打开着的页面（BaseActivity 创建时加入、finish 时移除），用于按类关闭页面和退出应用
 */
public class ActivityManager {

    private static final List<Activity> activities = new ArrayList<Activity>();

    public static void addActivity(Activity activity) {
        activities.add(activity);
    }

    public static void removeActivity(Activity activity) {
        activities.remove(activity);
    }

    /** 关闭这个类的所有页面 */
    public static void finishActivity(Class<?> cls) {
        for (Activity activity : new ArrayList<Activity>(activities)) {
            // Matches the exact class only, so subclasses of cls are not closed.
            if (activity.getClass() == cls) {
                activity.finish();
                activities.remove(activity);
            }
        }
    }

    /** 退出应用：关闭所有页面 */
    public static void AppExit(Context context) {
        for (Activity activity : new ArrayList<Activity>(activities)) {
            activity.finish();
        }
        // Cleared after every page has been told to finish.
        activities.clear();
    }
}
