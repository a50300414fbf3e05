/*
 * Shows search history strings in a RecyclerView, newest first, and routes taps on a keyword or on
 * its delete icon to one listener, told apart by a type flag. The backing list stays in insertion
 * order and is read from the end. Reading it this way relies on a cached size that the constructor
 * and updataAdapter both take from the list.
 */
package com.rennotia.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bh.biz.R;

import java.util.List;

/**
 * 搜索历史记录
 */
public class SearchHisAdapter extends RecyclerView.Adapter<SearchHisAdapter.ViewHolder> {
    private List<String> list;
    private Context context;
    private LayoutInflater inflater;
    /**
     * Copy of list.size() taken when the list is set; the reversed index size - 1 - position
     * depends on it matching the list.
     */
    private int size = 0;

    public SearchHisAdapter(Context context, List<String> list) {
        this.context = context;
        this.list = list;
        inflater = LayoutInflater.from(context);
        // The list's size is read here, so the constructor needs a non-null list.
        size = list.size();


    }

    @Override
    public SearchHisAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View view = inflater.inflate(R.layout.item_search_history, null);
        ViewHolder viewHolder = new ViewHolder(view);
        viewHolder.tv_search_key_ish = (TextView) view.findViewById(R.id.tv_search_key_ish);
        viewHolder.iv_del_ish = (ImageView) view.findViewById(R.id.iv_del_ish);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(SearchHisAdapter.ViewHolder holder, final int position) {
        final int pos = position;
        // 列表倒序显示，最新的记录在最前
        final String key = list.get(size - 1 - position);
        holder.tv_search_key_ish.setText(key);

        holder.tv_search_key_ish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Type 1 marks a keyword tap and passes the displayed position.
                mOnItemClickListener.onItemClick(key, pos, 1);
            }
        });
        holder.iv_del_ish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Type 0 marks a delete and passes the index in the backing list instead, so with
                // size 3 a delete on displayed position 0 reports 2, the entry to remove.
                mOnItemClickListener.onItemClick(key, (size - 1 - pos), 0);
            }
        });

    }

    @Override
    public int getItemCount() {
        return list == null ? 0 : list.size();
    }

    /**
     * 刷新数据
     *
     * @param list
     */
    public void updataAdapter(List<String> list) {
        this.list = list;
        // size is refreshed together with the list so the reversed indexing stays in range.
        this.size = list.size();
        notifyDataSetChanged();
    }

    //自定义一个接口,来处理点击时间
    private OnItemClickListener mOnItemClickListener;

    public interface OnItemClickListener {
        public void onItemClick(String key, int pos, int type);
    }

    /**
     * 设置监听方法
     *
     * @param onItemClickListener
     */
    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.mOnItemClickListener = onItemClickListener;
    }

    //创建viewHolder
    class ViewHolder extends RecyclerView.ViewHolder {
        TextView tv_search_key_ish;
        ImageView iv_del_ish;

        public ViewHolder(View view) {
            super(view);
        }
    }

}
