/*
 * Lists delivery modes as selectable text tags and marks the one whose id equals the current
 * delivery type. The serviceType passed at construction decides whether the other modes stay
 * tappable: with 1 they are greyed and disabled, and with any other value they stay enabled. Taps
 * go to the registered listener, which can call setDeliveryType to move the highlight; that call
 * redraws all rows.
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
import com.bh.biz.bean.DeliveryModeBean;

import java.util.List;

public class DeliveryAdapter extends RecyclerView.Adapter<DeliveryAdapter.ViewHolder> {

    private Context context;
    private List<DeliveryModeBean> list;
    private OnItemClickListener mOnItemClickListener;
    /**
     * Id of the highlighted mode, compared with DeliveryModeBean ids rather than with list
     * positions.
     */
    private int deliveryType = 1;
    /**
     * 1 locks the choice to the highlighted mode; other values leave every mode selectable.
     */
    private int serviceType = 0;

    public DeliveryAdapter(Context context, List<DeliveryModeBean> list, int myDeliveryType, int serviceType) {
        this.context = context;
        this.list = list;
        this.deliveryType = myDeliveryType;
        this.serviceType = serviceType;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_delivery_layout, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {

        final DeliveryModeBean bean = list.get(position);

        holder.tv_type_delivery.setText(bean.getName());
        // Example: with deliveryType 2 and modes with ids 1 and 2, only the mode with id 2 gets
        // the highlighted colour and background.
        if (bean.getId() == deliveryType) {
            holder.tv_type_delivery.setTextColor(0xFFF4252B);
            holder.tv_type_delivery.setBackground(context.getResources().getDrawable(R.drawable.bg_b));
            holder.tv_type_delivery.setEnabled(true);
        } else {
            // Every branch sets colour, background and enabled state, since a recycled holder may
            // still carry the look of a previously highlighted row.
            if (serviceType == 1) {
                holder.tv_type_delivery.setTextColor(0xFF939292);
                holder.tv_type_delivery.setBackground(context.getResources().getDrawable(R.drawable.bg_d));
                // A disabled view does not deliver clicks, so in this mode the listener only hears
                // taps on the highlighted tag.
                holder.tv_type_delivery.setEnabled(false);
            } else {
                holder.tv_type_delivery.setTextColor(0xFF404040);
                holder.tv_type_delivery.setBackground(context.getResources().getDrawable(R.drawable.bg_d));
                holder.tv_type_delivery.setEnabled(true);
            }

        }

        holder.tv_type_delivery.setOnClickListener(new View.OnClickListener() {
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
        private TextView tv_type_delivery;


        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            tv_type_delivery = itemView.findViewById(R.id.tv_type_delivery);
        }
    }


    public interface OnItemClickListener {
        void onItemClick(DeliveryModeBean bean, int postion);
    }

    public void setOnItemClickListener(OnItemClickListener mOnItemClickListener) {
        this.mOnItemClickListener = mOnItemClickListener;
    }

    /**
     * Redraws every row because both the old and the new highlighted tag change their look.
     */
    public void setDeliveryType(int deliveryType) {
        this.deliveryType = deliveryType;
        notifyDataSetChanged();
    }

    public int getDeliveryType() {
        return deliveryType;
    }

}
