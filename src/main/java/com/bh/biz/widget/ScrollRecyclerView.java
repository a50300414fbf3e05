/*
 * A RecyclerView subclass with no added behaviour. Both constructors pass straight to
 * RecyclerView, so layouts can name it under this type.
 */
package com.bh.biz.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.RecyclerView;

/**
 * 放在 ScrollLayout 里的列表
 */
public class ScrollRecyclerView extends RecyclerView {

    public ScrollRecyclerView(Context context) {
        super(context);
    }

    public ScrollRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
