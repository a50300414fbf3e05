/*
 * Pull-to-refresh list that keeps paging state (an offset and a page size) and merges each page of
 * results into a BaseGenericAdapter. After a load, notifyDataSetChange clears the adapter on a
 * "down" refresh, appends the new page and sets the footer state. It then tells the given
 * EptyLayout whether to show the list or the empty view.
 */
package com.bh.biz.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListAdapter;

import com.bh.biz.adapter.BaseGenericAdapter;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView2;

import java.util.List;

/**
 * 下拉刷新封装类
 */
public class MyPullToRefreshView extends PullToRefreshListView2 {

    /**
     * Offset of the next page. It is reset to 0 here only for "down", and otherwise advanced by
     * callers through setStart.
     */
    private int start = 0;
    private int num = 10;//一页的显示数量
    private ListAdapter mAdapter;

    public MyPullToRefreshView(Context context) {
        super(context);
    }

    public MyPullToRefreshView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MyPullToRefreshView(Context context, PullToRefreshBase.Mode mode) {
        super(context, mode);
    }

    public MyPullToRefreshView(Context context, PullToRefreshBase.Mode mode, PullToRefreshBase.AnimationStyle style) {
        super(context, mode, style);
    }


    public int getStart(Object obj) {
        if (obj != null && obj.toString().equals("down"))
            start = 0;
        return start;
    }

    public void setStart(int start) {
        this.start = start;

    }

    public int getNum() {
        return num;
    }

    public void setNum(int num) {
        this.num = num;
    }

    public ListAdapter getAdapter() {
        // Returns null until the four-argument notifyDataSetChange has shown content; the
        // five-argument overload never sets this field.
        return mAdapter;
    }

    /**
     * 把新数据加入适配器并更新列表、底部和空视图的状态
     *
     * @param obj  刷新模式，"down"为下拉刷新
     * @param list 新数据
     */

    public void notifyDataSetChange(Object obj, List list,BaseGenericAdapter mAdaper, EptyLayout ept) {

        // obj is compared through toString, so any object whose text is "down" clears the adapter
        // and ends the refresh.
        if (obj != null && obj.toString().equals("down")) {
            mAdaper.clearList();
            onRefreshComplete();
        }
        if (list != null && !list.isEmpty()) {
            mAdaper.addList(list);
            footerStatus(0);
            // A page shorter than num marks the end of the data. With num 10 and a page of 7 rows,
            // footerStatus(0) is followed by footerStatus(2).
            if (list.size() < num) {
                footerStatus(2);
            }
            if (mAdaper.getCount() == 0) {
                ept.showEmpty();
            } else {
                ept.showContext();
                mAdapter = mAdaper;
                mAdaper.notifyDataSetChanged();
            }

        } else {
            // A null or empty page sets the footer to 2. The empty view appears only if the
            // adapter already holds nothing, so earlier rows stay visible.
            footerStatus(2);
            if (mAdaper.getCount() == 0) {
                ept.showEmpty();
            }
        }
    }

    /**
     * 把新数据加入适配器并更新列表、底部和空视图的状态
     *
     * @param obj  刷新模式，"down"为下拉刷新，"up"为上拉加载
     * @param list 新数据
     * @param num  上拉加载时返回数量达到该值则停止加载更多
     */
    public void notifyDataSetChange(Object obj, List list, BaseGenericAdapter mAdaper, EptyLayout ept, int num) {

        // "down".equals(obj) matches only a String, unlike the toString check in the overload
        // above. The num parameter hides the field and applies to this call only.
        if (obj != null && "down".equals(obj)) {
            mAdaper.clearList();
            onRefreshComplete();
        }
        if (list != null && !list.isEmpty()) {
            mAdaper.addList(list);
            // 每一次加载更多改变视图状态
            footerStatus(0);
            // 上拉加载时返回数量达到num则停止加载更多
            if (obj != null && "up".equals(obj) && list.size() >= num ) {
                // With num 20, an "up" page of 20 rows ends here in state 2, while a "down" page
                // of 20 rows stays at 0.
                footerStatus(2);
            }

            if (mAdaper.getCount() == 0) {
                if (ept != null)
                    ept.showEmpty();
            } else {
                // ept may be null in this overload, and this overload leaves the adapter returned
                // by getAdapter unchanged.
                if (ept != null)
                    ept.showContext();
                mAdaper.notifyDataSetChanged();
            }
        } else {
            footerStatus(2);

            if (mAdaper.getCount() == 0 && ept != null) {
                ept.showEmpty();
            }
        }
    }


}
