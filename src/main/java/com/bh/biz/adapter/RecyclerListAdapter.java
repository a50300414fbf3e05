/*
 * Lets one adapter feed both a RecyclerView and a ListView by implementing ListAdapter on top of
 * RecyclerView.Adapter. ListView calls getView, which runs the same onCreateViewHolder and
 * onBindViewHolder pair a RecyclerView would and keeps the holder in the row's tag for reuse.
 * ListView observers are bridged onto RecyclerView adapter observers, so notifyDataSetChanged
 * reaches both kinds of list.
 */
package com.bh.biz.adapter;

import android.database.DataSetObserver;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListAdapter;
import android.widget.ListView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.HashMap;
import java.util.Map;

/**
 * RecyclerView 适配器，同时可以给 ListView 用（旧版页面用 ListView 显示同一个适配器）：
 * getView 建 ViewHolder 并绑定，notifyDataSetChanged 也通知 ListView
 */
public abstract class RecyclerListAdapter<VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> implements ListAdapter {

    /**
     * Keyed by the ListView observer so unregisterDataSetObserver can find and remove the wrapper
     * made for it.
     */
    private final Map<DataSetObserver, RecyclerView.AdapterDataObserver> observers = new HashMap<DataSetObserver, RecyclerView.AdapterDataObserver>();
    /** 显示本适配器的 ListView（给 RecyclerView 用时为 null） */
    private AdapterView<?> listView;

    /** 第 position 行的数据 */
    public abstract Object getItem(int position);

    @Override
    public int getCount() {
        return getItemCount();
    }

    @Override
    @SuppressWarnings("unchecked")
    public View getView(int position, View convertView, ViewGroup parent) {
        // Set on every call so performListItemClick knows which list to forward to; a parent that
        // is not an AdapterView clears it.
        listView = parent instanceof AdapterView ? (AdapterView<?>) parent : null;
        // A recycled row without a holder tag falls through to building a new holder.
        VH holder = convertView == null ? null : (VH) convertView.getTag();
        if (holder == null) {
            holder = onCreateViewHolder(parent, getItemViewType(position));
            holder.itemView.setTag(holder);
        }
        onBindViewHolder(holder, position);
        return holder.itemView;
    }

    /** 行被点击：在 ListView 里交给它的 OnItemClickListener，返回是否交出去了 */
    protected boolean performListItemClick(View row, int position) {
        // ListView item positions count header views, so with two headers adapter position 0 is
        // forwarded as 2; with no known list view the result is false.
        int headers = listView instanceof ListView ? ((ListView) listView).getHeaderViewsCount() : 0;
        return listView != null && listView.performItemClick(row, position + headers, getItemId(position));
    }

    @Override
    public int getViewTypeCount() {
        return 1;
    }

    @Override
    public boolean isEmpty() {
        return getItemCount() == 0;
    }

    @Override
    public boolean areAllItemsEnabled() {
        return true;
    }

    @Override
    public boolean isEnabled(int position) {
        return true;
    }

    @Override
    public void registerDataSetObserver(final DataSetObserver observer) {
        // Only onChanged is forwarded, so the ListView reacts to notifyDataSetChanged but not to
        // the item-range notify calls.
        RecyclerView.AdapterDataObserver o = new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                observer.onChanged();
            }
        };
        observers.put(observer, o);
        registerAdapterDataObserver(o);
    }

    @Override
    public void unregisterDataSetObserver(DataSetObserver observer) {
        RecyclerView.AdapterDataObserver o = observers.remove(observer);
        if (o != null) {
            unregisterAdapterDataObserver(o);
        }
    }
}
