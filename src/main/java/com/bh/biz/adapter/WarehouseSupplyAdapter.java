/*
 * Shows warehouses as selectable name chips, drawn in a checked style when the bean's isCheck() is
 * true. A tapped chip's bean and position go to OnItemClickListener. The adapter only reads the
 * check flag, so a redraw after a change takes updateDate or a notify call.
 */
package com.bh.biz.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bh.biz.R;
import com.bh.biz.bean.WarehouseBody;

import java.util.List;

public class WarehouseSupplyAdapter extends RecyclerView.Adapter<WarehouseSupplyAdapter.ViewHolder> {

    private Context context;
    private List<WarehouseBody> list;
    private WarehouseSupplyAdapter.OnItemClickListener mOnItemClickListener;

    public WarehouseSupplyAdapter(Context context, List<WarehouseBody> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public WarehouseSupplyAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // 将布局转换成View对象
        View itemLayoutView = LayoutInflater.from(parent.getContext()).inflate(R.layout.warehouse_name_item, parent, false);
        // 创建ViewHolder
        return new WarehouseSupplyAdapter.ViewHolder(itemLayoutView);
    }

    @Override
    public void onBindViewHolder(WarehouseSupplyAdapter.ViewHolder holder, int position) {
        WarehouseBody bean = list.get(position);
        // Both styles set the background and the text colour, so a recycled chip never keeps the
        // other state's look.
        boolean isChecked = bean.isCheck();
        if(isChecked){
            holder.tv_warehouse_name.setBackground(context.getResources().getDrawable(R.drawable.warehouse_name_bg_check));
            holder.tv_warehouse_name.setTextColor(0xFFFCA671);
        }else{
            holder.tv_warehouse_name.setBackground(context.getResources().getDrawable(R.drawable.warehouse_name_bg));
            holder.tv_warehouse_name.setTextColor(0xFF333333);
        }
        holder.tv_warehouse_name.setText(bean.getAbbreviation());

        holder.tv_warehouse_name.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The listener is called directly, so setOnItemClickListener must run before chips
                // can be tapped; the position is the one at bind time.
                mOnItemClickListener.onItemClick(bean,position);
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so no chips are drawn.
        return list == null ? 0 : list.size();
    }


    class ViewHolder extends RecyclerView.ViewHolder {
        TextView tv_warehouse_name;
        public ViewHolder(View itemView) {
            super(itemView);
            tv_warehouse_name = itemView.findViewById(R.id.tv_warehouse_name);
        }
    }

    //添加点击事件的方法
    public interface OnItemClickListener {
        void onItemClick(WarehouseBody bean, int pos);
    }

    public void setOnItemClickListener(WarehouseSupplyAdapter.OnItemClickListener onItemClickListener) {
        this.mOnItemClickListener = onItemClickListener;
    }


    public void updateDate(List<WarehouseBody> list) {
        // Replaces the held list reference, unlike the appending refreshData of the other
        // adapters, then redraws all chips from the new list.
        this.list = list;
        notifyDataSetChanged();
    }
}
