/*
 * Linear layout manager that turns on auto-measure when it is built, so its measured size follows
 * the items it holds.
 */
package com.bh.biz.listener;

import android.content.Context;

import androidx.recyclerview.widget.LinearLayoutManager;

/**
 * 列表放在可滚动的父布局里时使用：按全部条目的高度测量，由父布局滚动
 */
public class FullLinearLayoutManager extends LinearLayoutManager {

    public FullLinearLayoutManager(Context context) {
        super(context);
        setAutoMeasureEnabled(true);
    }
}
