/*
 * Stand-in for Android-PullToRefresh, modified copy (com.handmark.pulltorefresh.library), which
 * no registry serves: a vertical layout around the refreshable view, with a header that shows
 * the refreshing text while a refresh runs. There is no pull gesture: setRefreshing() starts a
 * refresh (the listener is called on the main looper) unless the mode is DISABLED, and
 * onRefreshComplete() ends it. Children given in a layout go into the refreshable view.
 */
package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;

public abstract class PullToRefreshBase<T extends View> extends LinearLayout implements ILoadingLayout {

    public enum Mode {
        DISABLED, PULL_FROM_START, PULL_FROM_END, BOTH
    }

    public enum AnimationStyle {
        ROTATE, FLIP
    }

    public interface OnRefreshListener<V extends View> {
        void onRefresh(PullToRefreshBase<V> refreshView);
    }

    public interface OnLastItemVisibleListener {
        void onLastItemVisible();
    }

    private final Handler main = new Handler(Looper.getMainLooper());
    private final T refreshableView;
    protected final TextView header;
    private Mode mode = Mode.PULL_FROM_START;
    private OnRefreshListener<T> refreshListener;
    private boolean refreshing;
    private CharSequence pullLabel = "下拉刷新";
    private CharSequence releaseLabel = "松开刷新";
    private CharSequence refreshingLabel = "正在刷新...";

    public PullToRefreshBase(Context context) {
        this(context, (AttributeSet) null);
    }

    public PullToRefreshBase(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        header = new TextView(context);
        header.setGravity(Gravity.CENTER);
        header.setVisibility(GONE);
        refreshableView = createRefreshableView(context, attrs);
        addHeader(header);
        super.addView(refreshableView, -1, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public PullToRefreshBase(Context context, Mode mode) {
        this(context);
        this.mode = mode;
    }

    public PullToRefreshBase(Context context, Mode mode, AnimationStyle style) {
        // The animation style is ignored, while the library uses it for the header's rotate or
        // flip indicator.
        this(context, mode);
    }

    protected abstract T createRefreshableView(Context context, AttributeSet attrs);

    /** 放置刷新头部 */
    protected void addHeader(TextView header) {
        super.addView(header, -1, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    @Override
    public void addView(View child, int index, ViewGroup.LayoutParams params) {
        // Where the refreshable view is not a ViewGroup, or is an AdapterView, the child joins
        // this layout beside the header; the library passes the child to the refreshable view
        // whenever it is a ViewGroup and throws otherwise.
        if (refreshableView instanceof ViewGroup && !(refreshableView instanceof AdapterView)) {
            ((ViewGroup) refreshableView).addView(child, index, params);
        } else {
            super.addView(child, index, params);
        }
    }

    public final T getRefreshableView() {
        return refreshableView;
    }

    public void setMode(Mode mode) {
        this.mode = mode;
    }

    public Mode getMode() {
        return mode;
    }

    public void setOnRefreshListener(OnRefreshListener<T> listener) {
        refreshListener = listener;
    }

    public boolean isRefreshing() {
        return refreshing;
    }

    /** 开始刷新，调用刷新监听 */
    public void setRefreshing() {
        if (mode == Mode.DISABLED || refreshing) {
            return;
        }
        refreshing = true;
        // Only this label is shown; the pull and release labels are stored but never appear, as
        // there is no gesture.
        header.setText(refreshingLabel);
        header.setVisibility(VISIBLE);
        main.post(new Runnable() {
            @Override
            public void run() {
                if (refreshListener != null) {
                    refreshListener.onRefresh(PullToRefreshBase.this);
                }
            }
        });
    }

    public void onRefreshComplete() {
        refreshing = false;
        header.setVisibility(GONE);
    }

    public ILoadingLayout getLoadingLayoutProxy() {
        return this;
    }

    @Override
    public void setPullLabel(CharSequence pullLabel) {
        this.pullLabel = pullLabel;
    }

    @Override
    public void setReleaseLabel(CharSequence releaseLabel) {
        this.releaseLabel = releaseLabel;
    }

    @Override
    public void setRefreshingLabel(CharSequence refreshingLabel) {
        this.refreshingLabel = refreshingLabel;
    }

    @Override
    public void setLoadingDrawable(Drawable drawable) {
        header.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
    }
}
