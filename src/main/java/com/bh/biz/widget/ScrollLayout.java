/*
 * A vertical LinearLayout that only records an opened, closed or exit status and never moves or
 * animates itself. toggle stores the new status. If a listener is set, toggle then reports
 * progress 100 for opened and 0 for anything else, followed by the status itself, in that order.
 */
package com.bh.biz.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * 可上下收起的面板（配送路线页的物流信息）：状态 0-展开 1-收起 2-滑到底部
 */
public class ScrollLayout extends LinearLayout {

    public static final int STATUS_OPENED = 0;
    public static final int STATUS_CLOSED = 1;
    public static final int STATUS_EXIT = 2;

    /**
     * Starts opened. getStatus returns the last value passed to toggle, and any int is stored as
     * given.
     */
    private int status = STATUS_OPENED;
    private OnScrollChangedListener listener;

    public ScrollLayout(Context context) {
        this(context, null);
    }

    public ScrollLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    public void setOnScrollChangedListener(OnScrollChangedListener listener) {
        this.listener = listener;
    }

    /**
     * 切换到给定状态并通知监听
     */
    public void toggle(int status) {
        this.status = status;
        if (listener != null) {
            listener.onScrollProgress(status == STATUS_OPENED ? 100 : 0);
            listener.onScrollChange(status);
        }
    }

    public int getStatus() {
        return status;
    }

    public interface OnScrollChangedListener {
        void onScrollProgress(int progress);

        void onScrollChange(int status);
    }
}
