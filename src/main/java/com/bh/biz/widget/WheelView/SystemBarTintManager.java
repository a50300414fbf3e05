/*
 * On construction it adds two hidden full-width views to the window's decor view. The top one is
 * sized to the status bar height and the bottom one to the platform navigation bar height. The
 * enable methods only toggle visibility, and setStatusBarTintResource only sets the top view's
 * background. Each new instance adds another pair of views.
 */
package com.bh.biz.widget.WheelView;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.rennotia.utils.ScreenUtil;

/**
 * 透明状态栏下的着色：在窗口顶部（导航栏在底部）放一块与系统栏同高的色块
 */
public class SystemBarTintManager {

	private final View statusBarView;
	private final View navigationBarView;

	public SystemBarTintManager(Activity activity) {
		ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
		statusBarView = addTintView(decor, ScreenUtil.getStatusBarHeight(activity), Gravity.TOP);
		// The platform dimen is looked up by name. If it does not exist the id is 0, and the
		// bottom view gets height 0.
		int id = activity.getResources().getIdentifier("navigation_bar_height", "dimen", "android");
		navigationBarView = addTintView(decor, id > 0 ? activity.getResources().getDimensionPixelSize(id) : 0, Gravity.BOTTOM);
	}

	private static View addTintView(ViewGroup decor, int height, int gravity) {
		View view = new View(decor.getContext());
		FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height);
		params.gravity = gravity;
		view.setLayoutParams(params);
		view.setVisibility(View.GONE);
		decor.addView(view);
		return view;
	}

	public void setStatusBarTintEnabled(boolean enabled) {
		statusBarView.setVisibility(enabled ? View.VISIBLE : View.GONE);
	}

	public void setNavigationBarTintEnabled(boolean enabled) {
		navigationBarView.setVisibility(enabled ? View.VISIBLE : View.GONE);
	}

	public void setStatusBarTintResource(int res) {
		statusBarView.setBackgroundResource(res);
	}
}
