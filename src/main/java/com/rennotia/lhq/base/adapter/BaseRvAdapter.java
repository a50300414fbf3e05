/*
 * Base for RecyclerView adapters that holds the item list, the context and one inflater made from
 * it; subclasses create and bind the view holders, and the item count follows the list size.
 */
package com.rennotia.lhq.base.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * RecyclerView 适配器基类：持有数据 list、context 和 mInflater，子类写 onCreateViewHolder/onBindViewHolder
 */
public abstract class BaseRvAdapter<T> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    protected Context context;
    protected List<T> list;
    protected LayoutInflater mInflater;

    public BaseRvAdapter(Context context) {
        this(context, null);
    }

    public BaseRvAdapter(Context context, List<T> list) {
        this.context = context;
        // A null list becomes a new empty list, so getList never returns null after construction;
        // a non-null list is kept by reference, so later changes by the caller show after a
        // notify.
        this.list = list == null ? new ArrayList<T>() : list;
        this.mInflater = LayoutInflater.from(context);
    }

    @Override
    public int getItemCount() {
        return list == null ? 0 : list.size();
    }

    public List<T> getList() {
        return list;
    }

    /** 列表项点击 */
    public interface OnItemClickListener<T> {
        void onItemClick(View view, T obj);
    }
}
