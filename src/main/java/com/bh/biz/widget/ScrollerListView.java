/*
 * A ListView that registers itself as its own scroll listener and appends a non-selectable footer
 * holding the loading text. When scrolling comes to rest with the last position visible, load-more
 * is enabled and nothing is pending, it sets the loading flag and calls onLoadMore. No further
 * call happens until stopLoadMore clears that flag. refresh calls onRefresh only when refresh is
 * enabled, and the footer is shown or hidden only through showFoort and hideFoort.
 */
package com.bh.biz.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.TextView;

/**
 * 可下拉刷新、上拉加载更多的列表：停在最后一行且允许加载时回调 onLoadMore，
 * 页脚（showFoort/hideFoort）提示正在加载。
 */
public class ScrollerListView extends ListView implements AbsListView.OnScrollListener {

	/** 刷新和加载更多的回调 */
	public interface IXListViewListener {
		void onRefresh();

		void onLoadMore();
	}

	private IXListViewListener listener;
	private boolean pullLoadEnable;
	private boolean pullRefreshEnable = true;
	private boolean loading;
	private final TextView footer;

	public ScrollerListView(Context context) {
		this(context, null);
	}

	public ScrollerListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		footer = new TextView(context);
		footer.setText("加载中...");
		footer.setVisibility(GONE);
		addFooterView(footer, null, false);
		setOnScrollListener(this);
	}

	public void setXListViewListener(IXListViewListener l) {
		listener = l;
	}

	public void setPullLoadEnable(boolean enable) {
		pullLoadEnable = enable;
	}

	public void setPullRefreshEnable(boolean enable) {
		pullRefreshEnable = enable;
	}

	/** 下拉刷新 */
	public void refresh() {
		if (pullRefreshEnable && listener != null) {
			listener.onRefresh();
		}
	}

	public void stopRefresh() {
	}

	public void stopLoadMore() {
		loading = false;
	}

	public void showFoort() {
		footer.setVisibility(VISIBLE);
	}

	public void hideFoort() {
		footer.setVisibility(GONE);
	}

	/** 停在最后一行时加载更多 */
	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		// getCount includes the footer. With 20 data rows getCount is 21, so the check needs
		// position 20, the footer itself, to be visible.
		if (scrollState == SCROLL_STATE_IDLE && pullLoadEnable && !loading && listener != null
				&& getLastVisiblePosition() >= getCount() - 1) {
			loading = true;
			listener.onLoadMore();
		}
	}

	@Override
	public void onScroll(AbsListView view, int first, int visible, int total) {
	}
}
