/*
 * Renders the "mine" page as titled groups, each holding a grid of function tabs in a nested
 * RecyclerView. The outer adapter keeps its own copy of the groups, and each bind builds a fresh
 * grid layout and TabAdapter for its group. Taps on any tab go to the one listener held by the
 * outer adapter, with the tab and its position inside its own group.
 */
package com.bh.biz.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bh.biz.R;
import com.bh.biz.bean.ModelBean;

import java.util.ArrayList;
import java.util.List;

/**
 * “我的”页面的功能分组：每组一个标题和一个功能项网格，点击功能项回调监听
 */
public class WorkAdapter extends RecyclerView.Adapter<WorkAdapter.ViewHolder> {

    private Context context;
    /**
     * Callers' lists are copied in, so later changes to them do not reach this adapter until
     * updateDate is called.
     */
    private List<ModelBean> list = new ArrayList<>();
    private OnItemClickListener mOnItemClickListener;

    public WorkAdapter(Context context, List<ModelBean> list) {
        this.context = context;
        if (list != null) {
            this.list.addAll(list);
        }
    }

    /**
     * 用新的分组替换全部数据
     */
    public void updateDate(List<ModelBean> data) {
        // Clearing then adding keeps the same list object; a null argument leaves zero groups.
        list.clear();
        if (data != null) {
            list.addAll(data);
        }
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_work_layout, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        ModelBean bean = list.get(position);
        holder.tv_title_work.setText(bean.getTitle());
        // GridLayoutManager rejects a span count below 1, so a span of 0 or less falls back to one
        // column.
        holder.rcv_tab_work.setLayoutManager(new GridLayoutManager(context, Math.max(1, bean.getSpanCount())));
        // A new inner adapter per bind means a recycled row never shows another group's tabs.
        holder.rcv_tab_work.setAdapter(new TabAdapter(bean.getTabs()));
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        TextView tv_title_work;
        RecyclerView rcv_tab_work;

        public ViewHolder(View itemView) {
            super(itemView);
            tv_title_work = (TextView) itemView.findViewById(R.id.tv_title_work);
            rcv_tab_work = (RecyclerView) itemView.findViewById(R.id.rcv_tab_work);
        }
    }

    /**
     * 一组内的功能项
     */
    private class TabAdapter extends RecyclerView.Adapter<TabHolder> {
        /**
         * TabAdapter is an inner class, so its click handler reads the outer mOnItemClickListener
         * at tap time; a listener set after binding still works.
         */
        private List<ModelBean.Tab> tabs;

        TabAdapter(List<ModelBean.Tab> tabs) {
            // A null tab list is treated as empty, so the group shows only its title.
            this.tabs = tabs == null ? new ArrayList<ModelBean.Tab>() : tabs;
        }

        @Override
        public TabHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new TabHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_work_tab_layout, parent, false));
        }

        @Override
        public void onBindViewHolder(TabHolder holder, final int position) {
            final ModelBean.Tab tab = tabs.get(position);
            holder.tv_tab_work.setText(tab.getTitle());
            holder.iv_tab_work.setImageResource(tab.getIcon());
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mOnItemClickListener != null) {
                        // The position counts within the group, so the same index repeats in every
                        // group; the tab object tells them apart.
                        mOnItemClickListener.onItemClick(tab, position);
                    }
                }
            });
        }

        @Override
        public int getItemCount() {
            return tabs.size();
        }
    }

    class TabHolder extends RecyclerView.ViewHolder {
        ImageView iv_tab_work;
        TextView tv_tab_work;

        TabHolder(View itemView) {
            super(itemView);
            iv_tab_work = (ImageView) itemView.findViewById(R.id.iv_tab_work);
            tv_tab_work = (TextView) itemView.findViewById(R.id.tv_tab_work);
        }
    }

    public interface OnItemClickListener {
        void onItemClick(ModelBean.Tab item, int position);
    }

    public void setOnItemClickListener(OnItemClickListener mOnItemClickListener) {
        this.mOnItemClickListener = mOnItemClickListener;
    }
}
