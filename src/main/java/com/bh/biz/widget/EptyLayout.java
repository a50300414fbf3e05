/*
 * Wraps a pull-to-refresh list in a RelativeLayout that also holds an empty view, a loading view
 * and an error view, and switches which of them is visible. The constructor inflates the three
 * state views, hides them, wires their buttons to show loading and call initData(null), then moves
 * the list into the wrapper at its old place in the parent. Each show method sets the visibility
 * of all three state views and of the list, so the latest call decides what is on screen.
 */
package com.bh.biz.widget;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bh.biz.R;
import com.bh.biz.domain.BaseInitData;

/**
 * 空数据显示单元，实现数据为空时提示和网络请求异常提示，重新加载网络数据处理机制
 */
public class EptyLayout {


    /**
     * The list being wrapped. It must already have a parent when the constructor runs, because
     * setParent reads that parent and uses it without a null check.
     */
    private MyPullToRefreshView myPullToRefreshView;

    private ViewGroup mEmptyView;
    private ViewGroup mLoadingView;
    private ViewGroup mErrorView;
    private RelativeLayout layout;
    private Button buttonError, buttonEmpty;

    private TextView empty_txtmsg;
    private ImageView img_no_data;

    public EptyLayout(Context context, MyPullToRefreshView eptyLayoutView, final BaseInitData eptyCall) {

        myPullToRefreshView = eptyLayoutView;
        layout = new RelativeLayout(context);
        mEmptyView = (ViewGroup) LayoutInflater.from(context).inflate(R.layout.view_empty, null, false);
        empty_txtmsg = (TextView) mEmptyView.findViewById(R.id.empty_txtmsg);
        img_no_data = (ImageView) mEmptyView.findViewById(R.id.img_no_data);
        mLoadingView = (ViewGroup) LayoutInflater.from(context).inflate(R.layout.view_loading, null, false);
        mErrorView = (ViewGroup) LayoutInflater.from(context).inflate(R.layout.view_error, null, false);

        // The wrapper takes over the list's layout params, so it fills the same slot the list had
        // in the parent.
        layout.setLayoutParams(eptyLayoutView.getLayoutParams());

        // All three state views fill the wrapper and overlap, so visibility alone decides which
        // one is seen.
        layout.addView(mEmptyView, new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        layout.addView(mLoadingView, new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        layout.addView(mErrorView, new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        mEmptyView.setVisibility(View.GONE);
        mLoadingView.setVisibility(View.GONE);
        mErrorView.setVisibility(View.GONE);
        buttonEmpty = (Button) mEmptyView.findViewById(R.id.buttonEmpty);
        buttonError = (Button) mErrorView.findViewById(R.id.buttonError);
        buttonEmpty.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The loading view is shown before initData is called, so it is up while data is
                // requested.
                showLoading();
                eptyCall.initData(null);
            }
        });
        buttonError.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                showLoading();
                eptyCall.initData(null);
            }
        });
        setParent();
    }

    public void setOnEmptyOnclickListener(View.OnClickListener onEmptyOnclickListener) {
        buttonEmpty.setOnClickListener(onEmptyOnclickListener);
    }

    public void setOnErrorOnclickListener(View.OnClickListener onErrorOnclickListener) {
        // The listener goes on the whole error view, not on its button, so the button keeps the
        // reload listener set in the constructor.
        mErrorView.setOnClickListener(onErrorOnclickListener);
    }

    /**
     * 隐藏所有视图，包括列表
     */
    public void hibeAll() {
        mEmptyView.setVisibility(View.GONE);
        mLoadingView.setVisibility(View.GONE);
        mErrorView.setVisibility(View.GONE);
        myPullToRefreshView.setVisibility(View.GONE);
    }

    /**
     * 用包含空、加载中、错误视图的布局替换列表在父布局中的位置，并把列表放入其中
     */
    private void setParent() {
        ViewGroup parent = (ViewGroup) myPullToRefreshView.getParent();
        myPullToRefreshView.getId();
        int index = parent.indexOfChild(myPullToRefreshView);
        parent.removeView(myPullToRefreshView);
        // The wrapper is inserted at the list's former index among the parent's children.
        parent.addView(layout, index);
        // The list is added last, after the state views, so it is drawn above them in the wrapper.
        layout.addView(myPullToRefreshView);
    }

    public void showEmpty() {
        mEmptyView.setVisibility(View.VISIBLE);
        mLoadingView.setVisibility(View.GONE);
        mErrorView.setVisibility(View.GONE);
        myPullToRefreshView.setVisibility(View.GONE);

    }
    public void showEmptyBySupply(String msg) {
        mEmptyView.setVisibility(View.VISIBLE);
        mLoadingView.setVisibility(View.GONE);
        mErrorView.setVisibility(View.GONE);
        myPullToRefreshView.setVisibility(View.GONE);
        // The image and button hidden here, and the text shown here, stay that way for later
        // showEmpty calls, which do not reset them.
        mEmptyView.findViewById(R.id.img_no_data).setVisibility(View.GONE);
        mEmptyView.findViewById(R.id.buttonEmpty).setVisibility(View.GONE);
        TextView text = (TextView) mEmptyView.findViewById(R.id.empty_txtmsg);
        text.setText(msg);
        text.setVisibility(View.VISIBLE);

    }
    /**
     * 展示空视图，隐藏其中的图片、按钮和提示文字
     */
    public void showEmptyByImg() {
        // These hidden parts stay hidden afterwards; only showEmptyBySupply shows the text again.
        mEmptyView.setVisibility(View.VISIBLE);
        mLoadingView.setVisibility(View.GONE);
        mErrorView.setVisibility(View.GONE);
        myPullToRefreshView.setVisibility(View.GONE);
        mEmptyView.findViewById(R.id.img_no_data).setVisibility(View.GONE);
        mEmptyView.findViewById(R.id.buttonEmpty).setVisibility(View.GONE);
        mEmptyView.findViewById(R.id.empty_txtmsg).setVisibility(View.GONE);

    }

    public void showLoading() {
        mEmptyView.setVisibility(View.GONE);
        mLoadingView.setVisibility(View.VISIBLE);
        mErrorView.setVisibility(View.GONE);
        myPullToRefreshView.setVisibility(View.GONE);

    }

    public void showError(MyPullToRefreshView pullToRefreshView, Object obj) {
        // With mode "up", only the footer of the passed view is reset with footerStatus(0) and the
        // current screen is kept. Any other mode, null included, replaces the list with the error
        // view and ends the refresh.
        if (obj != null && obj.toString().equals("up")) {
            pullToRefreshView.footerStatus(0);
        }else{
            mEmptyView.setVisibility(View.GONE);
            mLoadingView.setVisibility(View.GONE);
            mErrorView.setVisibility(View.VISIBLE);
            myPullToRefreshView.setVisibility(View.GONE);
            mLoadingView.clearAnimation();
            pullToRefreshView.onRefreshComplete();
        }
    }

    /**
     * 自定义错误状态
     *
     * @param msg
     * @param buttonString
     * @param onclick
     */
    public void showError(String msg, String buttonString, View.OnClickListener onclick) {
        mEmptyView.setVisibility(View.GONE);
        mLoadingView.setVisibility(View.GONE);
        mErrorView.setVisibility(View.VISIBLE);
        myPullToRefreshView.setVisibility(View.GONE);
        TextView errorTxmsg = (TextView) mErrorView.findViewById(R.id.error_txtmsg);
        errorTxmsg.setText(msg);
        Button btn = (Button) mErrorView.findViewById(R.id.buttonError);
        btn.setText(buttonString);
        // This replaces the reload listener the constructor set on the error button, and it stays
        // in place unless it is set again.
        btn.setOnClickListener(onclick);
        mLoadingView.clearAnimation();
    }

    /**
     * 展示当前列表
     */
    public void showContext() {
        mEmptyView.setVisibility(View.GONE);
        mLoadingView.setVisibility(View.GONE);
        mErrorView.setVisibility(View.GONE);
        mLoadingView.clearAnimation();
        myPullToRefreshView.setVisibility(View.VISIBLE);
    }

    /**
     * 设置emptyView文本显示与否
     *
     * @param visibility
     */
    public void setEmptyViewImageVisable(int visibility) {
        // Changes the visibility of the message text only; the image view is not touched.
        empty_txtmsg.setVisibility(visibility);
    }

    /**
     * 设置emptyView背景图案
     *
     * @param resId
     */
    public void setEmptyViewImageDraw(int resId) {
        // Showing an image hides the message text. The resource becomes the image view's
        // background, not its source.
        empty_txtmsg.setVisibility(View.GONE);
        img_no_data.setVisibility(View.VISIBLE);
        img_no_data.setBackgroundResource(resId);
    }

    /**
     * 设置emptyButton显示
     *
     * @param text
     */
    public void setEmptyButtonString(String text) {
        // The button's background drawable is removed, so only its text is left.
        buttonEmpty.setBackgroundDrawable(null);
        buttonEmpty.setText(text);
    }

    /**
     * 设置emptybuton是否可点击
     *
     * @param clicable
     */
    public void setEmptyButtonClickable(boolean clicable) {
        buttonEmpty.setClickable(clicable);
    }
}
