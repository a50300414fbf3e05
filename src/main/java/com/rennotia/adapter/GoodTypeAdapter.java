/*
 * Renders a list of goods types as text tabs and styles one of them as selected. flag holds the
 * selected position, which is 0 by default, and each bind picks color, weight and size by whether
 * the row matches it. A tap reports the bean and its position to the listener. The adapter does
 * not move the selection on its own, so the caller moves it with updataFlag, which rebinds every
 * row.
 */
package com.rennotia.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bh.biz.bean.GoodTypeBean;
import com.bh.biz.R;

import java.util.List;

public class GoodTypeAdapter extends RecyclerView.Adapter<GoodTypeAdapter.ViewHolder> {
    private Context context;
    private int flag = 0;
    private List<GoodTypeBean> list;

    public GoodTypeAdapter(Context context, List<GoodTypeBean> list, int flag) {
        this.context = context;
        this.flag = flag;
        this.list = list;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_good_type_layout, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // The selected row gets blue3, bold, 16 sp; all other rows get font_color_66, normal, 14
        // sp. Both branches set all three properties, so recycled holders lose any stale styling.
        if (position == this.flag) {
            holder.tv_type_value_igtl.setTextColor(context.getResources().getColor(R.color.blue3));
            holder.tv_type_value_igtl.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            holder.tv_type_value_igtl.setTextSize(16);
        } else {
            holder.tv_type_value_igtl.setTextColor(context.getResources().getColor(R.color.font_color_66));
            holder.tv_type_value_igtl.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
            holder.tv_type_value_igtl.setTextSize(14);
        }
        final GoodTypeBean bean = list.get(position);
        holder.tv_type_value_igtl.setText(bean.getName());
        // The bean and position are captured at bind time, and mOnItemClickListener must be set
        // before any tap because it is called directly.
        holder.tv_type_value_igtl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mOnItemClickListener.onItemClick(bean, position);
            }
        });

    }

    @Override
    public int getItemCount() {
        // A null list counts as empty.
        return list == null ? 0 : list.size();
    }

    /**
     * There is no range check, so a flag outside 0 to getItemCount() - 1 leaves every row
     * unselected.
     */
    public void updataFlag(int flag) {
        this.flag = flag;
        notifyDataSetChanged();
    }

    public int getFlag() {
        return flag;
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        TextView tv_type_value_igtl;

        public ViewHolder(View itemView) {
            super(itemView);
            tv_type_value_igtl = (TextView) itemView.findViewById(R.id.tv_type_value_igtl);
        }
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.mOnItemClickListener = listener;
    }

    public interface OnItemClickListener {
        void onItemClick(GoodTypeBean bean, int position);
    }

    private OnItemClickListener mOnItemClickListener;
}
