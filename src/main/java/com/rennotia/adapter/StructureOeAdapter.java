/*
 * Displays EpcOeBean entries in a RecyclerView, each row showing the bean's location, number, name
 * and OE number in four text views. The list comes from the constructor and is only read, so
 * changes the caller makes to it need a notify call on this adapter before they appear. A tap on a
 * row's root layout passes the bean and its position to the listener given to
 * setOnItemClickListener.
 */
package com.rennotia.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bh.biz.R;
import com.rennotia.bean.EpcOeBean;

import java.util.List;

public class StructureOeAdapter extends RecyclerView.Adapter<StructureOeAdapter.ViewHolder> {

    private List<EpcOeBean> list;
    private Context context;
    private OnItemClickListener mOnItemClickListener;

    public class ViewHolder extends RecyclerView.ViewHolder {

        private TextView tv_no_oe, tv_number_oe, tv_name_oe, tv_oe_number_oe;
        private LinearLayout ll_root_paarent_oe;

        public ViewHolder(View view) {
            super(view);

            tv_no_oe = (TextView) view.findViewById(R.id.tv_no_oe);
            tv_number_oe = (TextView) view.findViewById(R.id.tv_number_oe);
            tv_name_oe = (TextView) view.findViewById(R.id.tv_name_oe);
            tv_oe_number_oe = (TextView) view.findViewById(R.id.tv_oe_number_oe);
            ll_root_paarent_oe = (LinearLayout) view.findViewById(R.id.ll_root_paarent_oe);
        }
    }

    /**
     * The list is kept by reference, and null is allowed: getItemCount then returns 0 and no row
     * is bound.
     */
    public StructureOeAdapter(Context context, List<EpcOeBean> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public StructureOeAdapter.ViewHolder onCreateViewHolder(ViewGroup parent,
                                                            int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_oe_layout, parent, false);
        return new StructureOeAdapter.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(StructureOeAdapter.ViewHolder holder, final int position) {

        // The bean and the position are captured when the row is bound; if items are inserted or
        // removed without a rebind, a tap reports the values from that earlier bind.
        final EpcOeBean bean = list.get(position);

        holder.tv_no_oe.setText(bean.getLocation());
        holder.tv_number_oe.setText(bean.getNumber());
        holder.tv_name_oe.setText(bean.getOe_name());
        holder.tv_oe_number_oe.setText(bean.getOenumber());


        holder.ll_root_paarent_oe.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                mOnItemClickListener.onItemClick(bean, position);
            }
        });
    }


    @Override
    public int getItemCount() {
        return list == null ? 0 : list.size();
    }

    public interface OnItemClickListener {
        void onItemClick(EpcOeBean data, int pos);
    }

    public void setOnItemClickListener(OnItemClickListener mOnItemClickListener) {
        this.mOnItemClickListener = mOnItemClickListener;
    }

}
