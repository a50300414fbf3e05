/*
 * Keeps one shared stack of activities: pages push themselves when created, and finishActivity
 * pops the top one and finishes it.
 */
package com.bh.biz.utils;

import android.app.Activity;

import java.util.Stack;

/**
 * 旧版本页面栈
 */
public class AppManager {

	private static final AppManager appManager = new AppManager();
	private final Stack<Activity> activityStack = new Stack<Activity>();

	public static AppManager getAppManager() {
		return appManager;
	}

	/** 页面创建时入栈 */
	public void addActivity(Activity activity) {
		activityStack.add(activity);
	}

	/** 结束当前页面（最后入栈的），它已在结束中时只出栈 */
	public void finishActivity() {
		if (activityStack.isEmpty()) {
			return;
		}
		// The activity is popped even when it is already finishing, so the stack drops it in
		// either case.
		Activity activity = activityStack.pop();
		if (!activity.isFinishing()) {
			activity.finish();
		}
	}
}
