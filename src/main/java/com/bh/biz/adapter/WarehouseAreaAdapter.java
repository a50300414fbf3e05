/*
 * Shows warehouse areas as a striped list in which each row gives the area name and its available
 * count. A tapped row's bean and position go to OnItemClickListener. refreshData appends to the
 * list held from the constructor and redraws.
 */
package com.bh.biz.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bh.biz.R;
import com.bh.biz.bean.WarehouseAreaBean;
import com.bh.biz.utils.StringUtil;

import java.util.List;

public class WarehouseAreaAdapter extends RecyclerView.Adapter<WarehouseAreaAdapter.ViewHolder> {

    private Context context;
    private List<WarehouseAreaBean> list;

    private OnItemClickListener mOnItemClickListener;

    public WarehouseAreaAdapter(Context context, List<WarehouseAreaBean> list) {
        this.context = context;
        this.list = list;

    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.fragment_second_register_popup_list_item, parent, false);
        ViewHolder vh = new ViewHolder(v);
        return vh;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        WarehouseAreaBean bean = list.get(position);

        holder.warehouse_area_name.setText(bean.getWarechildName());

        String supply_num = bean.getSum();
        // An empty or null sum is shown as "0" instead of a blank.
        holder.warehouse_sum.setText("可用数量：" + (StringUtil.isEmpty(supply_num) ? "0" : supply_num));
        // Odd positions get light grey and even ones white, so position 0 is white and position 1
        // grey. Both branches set a colour because a recycled row otherwise keeps its old
        // background.
        if (position % 2 != 0) {
            holder.ll_root_fsrpli.setBackgroundColor(0xFFFAFAFA);
        } else {
            holder.ll_root_fsrpli.setBackgroundColor(0xFFFFFFFF);
        }
        // The listener is called directly, so setOnItemClickListener must be called before rows
        // can be tapped. The position passed is the one captured at bind time.
        holder.ll_root_fsrpli.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mOnItemClickListener.onItemClick(bean, position);
            }
        });
    }

    @Override
    public int getItemCount() {
        return list == null ? 0 : list.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {

        private LinearLayout ll_root_fsrpli;
        private TextView warehouse_area_name, warehouse_sum;

        public ViewHolder(View itemView) {
            super(itemView);


            ll_root_fsrpli = itemView.findViewById(R.id.ll_root_fsrpli);
            warehouse_area_name = itemView.findViewById(R.id.warehouse_area_name);
            warehouse_sum = itemView.findViewById(R.id.warehouse_sum);

        }
    }

    //刷新数据，添加集合数据
    public void refreshData(List<WarehouseAreaBean> list) {

        // Appends to the same list object the caller passed in, then rebinds all rows so that
        // stripes and click positions follow the new order.
        this.list.addAll(list);
        notifyDataSetChanged();
    }

    //添加点击事件的方法
    public interface OnItemClickListener {
        void onItemClick(WarehouseAreaBean bean, int pos);
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.mOnItemClickListener = onItemClickListener;
    }

}
