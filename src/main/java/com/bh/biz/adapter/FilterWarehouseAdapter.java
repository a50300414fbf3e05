/*
 * Shows warehouses as tags in a filter and highlights one of them by its list position. The
 * selected position comes from the constructor and later from setFlag, which redraws every row.
 * Tapping a tag only reports the bean and position to the registered listener, so the listener has
 * to call setFlag for the highlight to move. A listener has to be registered before any tag is
 * tapped, since the handler calls it directly.
 */
package com.bh.biz.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bh.biz.R;
import com.bh.biz.bean.WarehouseBean;

import java.util.List;

public class FilterWarehouseAdapter extends RecyclerView.Adapter<FilterWarehouseAdapter.ViewHolder> {

    private Context context;
    private List<WarehouseBean> list;
    private OnItemClickListener mOnItemClickListener;

    /**
     * Selected row position; -1 or any value outside the list highlights nothing.
     */
    private int flag = -1;

    public FilterWarehouseAdapter(Context context, List<WarehouseBean> list, int key) {
        this.context = context;
        flag = key;
        this.list = list;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_warehouse_layout, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // Selection is by position, not by warehouse identity: with flag 2 the third row is
        // highlighted, whichever warehouse sits there.
        if (flag == position) {
            holder.tv_warehouse_name.setBackground(context.getResources().getDrawable(R.drawable.warehouse_name_bg_check));
            holder.tv_warehouse_name.setTextColor(0xFFFCA671);
        } else {
            // The unselected branch resets background and colour, which a recycled holder may
            // still carry from the selected state.
            holder.tv_warehouse_name.setBackground(context.getResources().getDrawable(R.drawable.warehouse_name_bg));

            holder.tv_warehouse_name.setTextColor(context.getResources().getColor(R.color.color_33));

        }
        final WarehouseBean bean = list.get(position);
        holder.tv_warehouse_name.setText(bean.getName());
        holder.tv_warehouse_name.setOnClickListener(new View.OnClickListener() {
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
        TextView tv_warehouse_name;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            tv_warehouse_name = itemView.findViewById(R.id.tv_warehouse_name);
        }
    }


    public interface OnItemClickListener {
        void onItemClick(WarehouseBean bean, int postion);
    }

    public void setOnItemClickListener(OnItemClickListener mOnItemClickListener) {
        this.mOnItemClickListener = mOnItemClickListener;
    }

    /**
     * Redraws all rows, since both the old and the new selected tag change their look.
     */
    public void setFlag(int flag) {
        this.flag = flag;
        notifyDataSetChanged();
    }
    public int getFlag() {
        return flag;
    }
}
