/*
 * Left-hand list of structure categories, one text row per bean showing getCategory_name1, with
 * the row at index flag highlighted by a swap of its text colour and background. Each bind
 * attaches a click listener that reports the bean and bind-time position to OnItemClickListener.
 * Moving the highlight is left to the host through setFlag, which redraws all rows.
 */
package com.rennotia.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bh.biz.R;
import com.rennotia.bean.StructureBean;

import java.util.List;

// 左侧结构拆分
public class LeftStructureAdapter extends RecyclerView.Adapter<LeftStructureAdapter.ViewHolder> {
    private Context context;
    private List<StructureBean> list;
    private OnItemClickListener mOnItemClickListener;
    /**
     * Highlighted row index; 0 highlights the first row initially, and an out-of-range value
     * highlights none.
     */
    private int flag = 0;

    public LeftStructureAdapter(Context context, List<StructureBean> list) {
        this.context = context;
        this.list = list;
        flag = 0;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_left_structure_layout, parent, false);
        ViewHolder viewHolder = new ViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        final StructureBean bean = list.get(position);
        // Text colour and background are set in both branches because a recycled holder may carry
        // the previous row's highlight.
        if (position == flag) {
            holder.tv_left_name_epc_structure.setTextColor(context.getResources().getColor(R.color.font_color_33));
            holder.tv_left_name_epc_structure.setBackgroundColor(context.getResources().getColor(R.color.white));
        } else {
            holder.tv_left_name_epc_structure.setTextColor(0xff888888);
            holder.tv_left_name_epc_structure.setBackgroundColor(0xfff5f5f5);
        }
        holder.tv_left_name_epc_structure.setText(bean.getCategory_name1());
        holder.tv_left_name_epc_structure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener must be set before any tap, because it is called without a null
                // check.
                mOnItemClickListener.onItemClick(bean, position);
            }
        });
    }

    /**
     * Rebinds every row, since both the old and the new highlighted rows need repainting.
     */
    public void setFlag(int f) {
        flag = f;
        notifyDataSetChanged();
    }

    public int getFlag() {
        return flag;
    }

    @Override
    public int getItemCount() {
        return list == null ? 0 : list.size();
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.mOnItemClickListener = listener;
    }

    public interface OnItemClickListener {
        void onItemClick(StructureBean bean, int position);
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private TextView tv_left_name_epc_structure;
        public ViewHolder(View itemView) {
            super(itemView);
            tv_left_name_epc_structure = itemView.findViewById(R.id.tv_left_name_epc_structure);
        }
    }
}
