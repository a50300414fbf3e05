/*
 * Stand-in for SmartRefreshLayout 1.0.x (com.scwang.smartrefresh.layout.SmartRefreshLayout),
 * which no registry serves: a vertical layout holding its content, keeping the load-more state
 * and calling the listeners (on the main looper, as the real one does after its
 * animation). No pull gesture: autoRefresh() and autoLoadmore() start the two actions.
 */
package com.scwang.smartrefresh.layout;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadmoreListener;

public class SmartRefreshLayout extends LinearLayout implements RefreshLayout {

    private final Handler main = new Handler(Looper.getMainLooper());
    private OnRefreshListener refreshListener;
    private boolean enableRefresh = true;
    private boolean enableLoadmore = true;
    private boolean noMoreData;

    public SmartRefreshLayout(Context context) {
        this(context, null);
    }

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    @Override
    public boolean autoRefresh() {
        if (!enableRefresh) {
            return false;
        }
        main.post(new Runnable() {
            @Override
            public void run() {
                if (refreshListener != null) {
                    refreshListener.onRefresh(SmartRefreshLayout.this);
                }
            }
        });
        return true;
    }

    @Override
    public boolean autoLoadmore() {
        if (!enableLoadmore || noMoreData) {
            return false;
        }
        main.post(new Runnable() {
            @Override
            public void run() {
                if (refreshListener instanceof OnRefreshLoadmoreListener) {
                    ((OnRefreshLoadmoreListener) refreshListener).onLoadmore(SmartRefreshLayout.this);
                }
            }
        });
        return true;
    }

    /**
     * Returns at once with no state change in this stub, unlike the library, where finishing a
     * refresh also ends its header animation.
     */
    @Override
    public RefreshLayout finishRefresh() {
        return this;
    }

    @Override
    public RefreshLayout finishLoadmore() {
        return this;
    }

    @Override
    public RefreshLayout finishLoadmoreWithNoMoreData() {
        noMoreData = true;
        return this;
    }

    @Override
    public RefreshLayout resetNoMoreData() {
        noMoreData = false;
        return this;
    }

    @Override
    public RefreshLayout setEnableLoadmore(boolean enable) {
        enableLoadmore = enable;
        return this;
    }

    @Override
    public RefreshLayout setEnableRefresh(boolean enable) {
        enableRefresh = enable;
        return this;
    }

    /**
     * Both setters write the one listener field here, so this drops a load-more listener set
     * earlier; the library keeps the refresh and load-more listeners apart.
     */
    @Override
    public RefreshLayout setOnRefreshListener(OnRefreshListener listener) {
        refreshListener = listener;
        return this;
    }

    @Override
    public RefreshLayout setOnRefreshLoadmoreListener(OnRefreshLoadmoreListener listener) {
        refreshListener = listener;
        return this;
    }
}
