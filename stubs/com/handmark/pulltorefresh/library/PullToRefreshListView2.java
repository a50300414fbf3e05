/*
 * Stand-in for the modified copy's PullToRefreshListView2 (com.handmark.pulltorefresh.library,
 * not in the upstream library): a refreshable ListView with a footer row telling the load-more
 * state (0 more to load, 1 loading, 2 no more).
 */
package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.ListAdapter;
import android.widget.TextView;

public class PullToRefreshListView2 extends PullToRefreshListView {

    private TextView footer;
    private int footerStatus;

    public PullToRefreshListView2(Context context) {
        super(context);
    }

    public PullToRefreshListView2(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PullToRefreshListView2(Context context, Mode mode) {
        super(context, mode);
    }

    public PullToRefreshListView2(Context context, Mode mode, AnimationStyle style) {
        super(context, mode, style);
    }

    public ListAdapter getAdapter() {
        return getRefreshableView().getAdapter();
    }

    /** 在列表底部加上加载状态行 */
    public void addFooter() {
        if (footer == null) {
            footer = new TextView(getContext());
            footer.setGravity(Gravity.CENTER);
            footer.setPadding(0, 20, 0, 20);
            getRefreshableView().addFooterView(footer, null, false);
            footerStatus(footerStatus);
        }
    }

    public void footerMore(String text) {
        if (footer != null) {
            footer.setText(text);
        }
    }

    /** 0 上拉加载更多，1 正在加载，2 没有更多 */
    public void footerStatus(int status) {
        footerStatus = status;
        footerMore(status == 1 ? "正在加载..." : status == 2 ? "没有更多了" : "上拉加载更多");
    }

    public boolean haveNomore() {
        return footerStatus == 2;
    }
}
