/*
 * Lists receiver addresses. Each row shows the name, the mobile number, and the address joined
 * with its detail part. Taps go to a listener with a flag for which part was hit: 0 for the edit
 * icon and 1 for the rest of the row. parseDate cleans the detail text before it is appended. The
 * list is held by reference, so refreshData grows the caller's list.
 */
package com.bh.biz.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bh.biz.R;
import com.bh.biz.bean.SupplyAddress;

import java.util.List;

/**
 * 收货地址
 *
 */

public class AddressAdapter extends RecyclerView.Adapter<AddressAdapter.ViewHolder> {

    private Context context;
    private List<SupplyAddress> list;


    public AddressAdapter(Context context, List<SupplyAddress> list) {
        this.context = context;
        this.list = list;
    }

    @NonNull
    @Override
    public AddressAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.widget_supply_address, parent, false);
        return new AddressAdapter.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull AddressAdapter.ViewHolder holder, int position) {

        SupplyAddress bean = list.get(position);
        holder.tv_username.setText(bean.getReceiverName());
        holder.tv_userTel.setText(bean.getReceiverMobile());
        // Only the detail part is cleaned. Address "X Road" with a null detail shows "X Road"
        // rather than "X Roadnull", but a null main address still prints as "null".
        holder.tv_address.setText(bean.getReceiverAddress()+parseDate(bean.getReceiverDetailAddress()));
        // The icon has its own click handler, which takes the tap, so tapping the icon reports
        // flag 0 and not also flag 1.
        holder.img_edit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mOnItemClickListener.onItemClick(bean,position,0);
            }
        });
        // Every other tap on the row reports flag 1. Both listeners capture the bean and position
        // at bind time.
        holder.ll_root_parent_address.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mOnItemClickListener.onItemClick(bean,position,1);
            }
        });


    }

    @Override
    public int getItemCount() {


        // A null list reports zero rows.
        return list == null ? 0 : list.size();
    }

    /**
     * 刷新数据
     */
    public void refreshData(List<SupplyAddress> list) {
        // Appends to the constructor's list and redraws all rows; existing positions are
        // unchanged.
        this.list.addAll(list);
        notifyDataSetChanged();
    }

    /**
     * Turns null, or the literal text "null", into empty text and returns any other value
     * unchanged; "Room 3" stays "Room 3".
     */
    private String parseDate(String date) {

        try {
            if (date == null || "null".equals(date)) {
                date = "";
            }

        } catch (Exception e) {
        }
        return date;
    }

    /**
     * Null until setOnItemClickListener is called; both click handlers call it directly.
     */
    private OnItemClickListener mOnItemClickListener;
    /**
     * Caches the row's child views once per inflated layout.
     */
    class ViewHolder extends RecyclerView.ViewHolder {

        private TextView tv_username;
        private TextView tv_userTel;
        private TextView tv_address;
        private ImageView img_edit;
        private LinearLayout ll_root_parent_address;

        public ViewHolder(View view) {
            super(view);
            tv_username = (TextView) view.findViewById(R.id.tv_username);
            tv_userTel = (TextView) view.findViewById(R.id.tv_userTel);
            tv_address = (TextView) view.findViewById(R.id.tv_address);
            img_edit = (ImageView) view.findViewById(R.id.img_edit);
            ll_root_parent_address = (LinearLayout) view.findViewById(R.id.ll_root_parent_address);
        }

    }
    /**
     * 写一个回调接口
     */
    public interface OnItemClickListener {
        /**
         * flag is 0 for the edit icon and 1 for the row body.
         */
        void onItemClick(SupplyAddress bean,int position,int flag);
    }
    public void setOnItemClickListener(OnItemClickListener mOnItemClickListener) {
        this.mOnItemClickListener = mOnItemClickListener;
    }

}
