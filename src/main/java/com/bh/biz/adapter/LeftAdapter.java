/*
 * Renders IndustryItemType names as a list in which the row whose position equals the stored flag
 * is drawn selected: bold text, a visible marker view and its own background colour. Every other
 * row gets normal text, a hidden marker and a second background colour. The caller owns the
 * selection. A row tap only forwards the bean and position to the registered listener, and the
 * highlight moves only when updateFlag is called, which rebinds every row. getFlag lets the caller
 * read the current selection back.
 */
package com.bh.biz.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bh.biz.R;
import com.bh.biz.bean.IndustryItemType;

import java.util.List;

public class LeftAdapter extends RecyclerView.Adapter<LeftAdapter.ViewHolder> {

    /**
     * Index of the highlighted row; a value outside 0..size-1 leaves no row highlighted.
     */
    private int flag=0;
    private Context context;
    private List<IndustryItemType> list;

    public LeftAdapter(Context context, List<IndustryItemType> list, int flag) {
        this.context=context;
        this.flag=flag;
        this.list = list;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.widget_left_itemtype_style, parent, false);
        return new ViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, final int position) {
        // Both branches set colour, typeface, marker visibility and background, because a recycled
        // holder may still carry the other state from the row it showed before.
        if(position==flag){
            holder.it_name.setTextColor(0xff333333);
            holder.it_name.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            holder.it_select.setVisibility(View.VISIBLE);
            holder.rl_root_parent_type.setBackgroundColor(0xffffffff);
        }else{
            holder.it_name.setTextColor(0xff666666);
            holder.it_name.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
            holder.it_select.setVisibility(View.GONE);
            holder.rl_root_parent_type.setBackgroundColor(0xfff5f5f5);
        }
        final IndustryItemType bean=list.get(position);
        holder.it_name.setText(bean.getName());


        // The position captured here stays correct because selection changes go through
        // notifyDataSetChanged, which rebinds every visible row.
        holder.rl_root_parent_type.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mOnItemClickListener.onItemClick(bean,position);
            }
        });
    }

    @Override
    public int getItemCount() {
        return list==null?0:list.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
         TextView it_name;
         View it_select;
        RelativeLayout rl_root_parent_type;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            it_select=itemView.findViewById(R.id.it_select);
            it_name=itemView.findViewById(R.id.it_name);
            rl_root_parent_type=itemView.findViewById(R.id.rl_root_parent_type);
        }
    }

    /**
     * Rebinding everything avoids having to remember the old index, so both the old row and the
     * new row are redrawn.
     */
    public void updateFlag(int flag){
        this.flag=flag;
        notifyDataSetChanged();
    }

    public int getFlag(){
        return flag;
    }

    /**
     * 实现RecyclerView的点击事件，1.先声明接口
     */

    public interface OnItemClickListener {
        void onItemClick(IndustryItemType ind, int position);
    }
    /**
     * The click handler calls this without a null check, so it must be set before any row can be
     * tapped.
     */
    private LeftAdapter.OnItemClickListener mOnItemClickListener;

    public void setOnItemClickListener(LeftAdapter.OnItemClickListener mOnItemClickListener) {
        this.mOnItemClickListener = mOnItemClickListener;
    }

}
