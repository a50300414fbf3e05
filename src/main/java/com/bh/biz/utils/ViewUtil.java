/*
 * Static view helpers. setListViewHeightBasedOnChildren measures every adapter row and fixes the
 * list's height to their total, so the list itself never needs to scroll.
 */
package com.bh.biz.utils;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.ListView;

/**
 * 视图工具：按 id 找子视图、dp 转 px、让 ListView 的高度容下所有行
 */
public class ViewUtil {

	@SuppressWarnings("unchecked")
	public static <T extends View> T findViewById(View parent, int id) {
		// The cast is unchecked: a wrong T still compiles but throws ClassCastException where the
		// result is used.
		return (T) parent.findViewById(id);
	}

	public static int dip2px(Context context, float dp) {
		return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
	}

	public static void setListViewHeightBasedOnChildren(ListView listView) {
		ListAdapter adapter = listView.getAdapter();
		if (adapter == null) {
			return;
		}
		int height = 0;
		for (int i = 0; i < adapter.getCount(); i++) {
			View item = adapter.getView(i, null, listView);
			// measure(0, 0) passes UNSPECIFIED for both dimensions, so each row reports its
			// natural height.
			item.measure(0, 0);
			height += item.getMeasuredHeight();
		}
		ViewGroup.LayoutParams params = listView.getLayoutParams();
		// Dividers sit only between rows: three 40px rows with 1px dividers give 120 + 2 = 122,
		// and no rows give 0. listView must already have layout params.
		params.height = height + listView.getDividerHeight() * Math.max(0, adapter.getCount() - 1);
		listView.setLayoutParams(params);
	}
}
