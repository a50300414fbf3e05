/*
 * Lists TypeBean names as selectable rows. The row whose position equals flag gets the highlight
 * color and its state image, and every other row gets the plain color and no image. Taps report
 * the bean and position to the listener, and the caller moves the selection through setFlag; the
 * adapter never changes flag on its own.
 */
package com.rennotia.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bh.biz.R;
import com.bh.biz.widget.RoundedImageView;
import com.rennotia.bean.TypeBean;

import java.util.List;

public class SupplyTypeAdapter extends RecyclerView.Adapter<SupplyTypeAdapter.ViewHolder> {
    private Context context;
    private List<TypeBean> list;
    private OnItemClickListener mOnItemClickListener;
    /**
     * Set at construction and by setFlag; a value outside the list's index range highlights no
     * row.
     */
    private int flag = 0;

    public SupplyTypeAdapter(Context context, List<TypeBean> list, int flag) {
        this.context = context;
        this.flag = flag;
        this.list = list;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_supply_type_layout, parent, false);
        ViewHolder holder = new ViewHolder(itemView);
        return holder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        final TypeBean bean = list.get(position);
        holder.tv_type_name_istl.setText(bean.getName());
        // Both branches set the color and the image visibility, so a recycled holder loses the
        // previous row's highlight.
        if (position == flag) {
            holder.tv_type_name_istl.setTextColor(0xff1a81c7);
            holder.riv_type_state_istl.setVisibility(View.VISIBLE);
        } else {
            holder.tv_type_name_istl.setTextColor(0xff787878);
            holder.riv_type_state_istl.setVisibility(View.GONE);
        }

        holder.tv_root_parent_istl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes the bean and the position captured when this row was bound.
                mOnItemClickListener.onItemClick(bean, position);
            }
        });
    }

    @Override
    public int getItemCount() {
        return list == null ? 0 : list.size();
    }

    public void setFlag(int flag) {
        this.flag = flag;
        // Redraws every row because the previously selected row must also lose its highlight;
        // moving flag from 2 to 5, for example, repaints both rows.
        notifyDataSetChanged();
    }

    public int getFlag() {
        return flag;
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        TextView tv_type_name_istl;
        RoundedImageView riv_type_state_istl;
        RelativeLayout tv_root_parent_istl;

        public ViewHolder(View itemView) {
            super(itemView);
            tv_type_name_istl = itemView.findViewById(R.id.tv_type_name_istl);
            tv_root_parent_istl = itemView.findViewById(R.id.tv_root_parent_istl);
            riv_type_state_istl = itemView.findViewById(R.id.riv_type_state_istl);
        }
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        mOnItemClickListener = onItemClickListener;
    }

    public interface OnItemClickListener {

        void onItemClick(TypeBean typeBean, int postion);
    }
}
