/*
 * Binds outbound order records into RecyclerView rows, each showing the order id, buyer name,
 * formatted time, a contact phone and an optional type badge. The list given to the constructor is
 * kept by reference, and refreshData grows it in place and then redraws every row. A row tap goes
 * to the listener set through setOnItemClickListener, which gets the bound bean and its position;
 * when no listener is set, the tap is first offered to performListItemClick.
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
import com.bh.biz.bean.OutOrderBean;
import com.bh.biz.utils.StringUtil;

import java.util.List;

/**
 * 出库运单 列表页面 适配器
 */
public class OutWarehouseOrderAdapter extends RecyclerListAdapter<OutWarehouseOrderAdapter.ViewHolder> {
    private Context context;
    /**
     * Kept by reference, not copied, and refreshData appends to it, so it must be non-null and
     * mutable before refreshData is called.
     */
    private List<OutOrderBean> list;

    public OutWarehouseOrderAdapter(Context context, List<OutOrderBean> list) {
        this.context=context;
        this.list=list;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_out_warehose_order, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        final OutOrderBean bean=list.get(position);

        // Only the first row shows the top spacer. The GONE branch is needed because a recycled
        // holder may last have been bound at position 0.
        switch (position){
            case 0:
                holder.view_top_out_warehouse.setVisibility(View.VISIBLE);
                break;
            default:
                holder.view_top_out_warehouse.setVisibility(View.GONE);
                break;
        }

        String outOrderType=bean.getOutOrderType();
        // The badge shows for any non-null type other than "1", and is hidden for null and "1".
        // Type "4" switches the image to the supply-return drawable. Other shown types keep
        // whatever drawable the ImageView already holds.
        if(outOrderType==null?false:!"1".equals(outOrderType)){
            if("4".equals(outOrderType)){
                holder.img_list_return_goods.setImageResource(R.mipmap.list_supply_return_goods);
            }
            holder.img_list_return_goods.setVisibility(View.VISIBLE);
        }else {
            holder.img_list_return_goods.setVisibility(View.GONE);
        }

        holder.shipmentId.setText(bean.getOrder_id());
        holder.supplyer_name.setText(bean.getBuier_name());
        // The raw dtime value goes through StringUtil with a full date-time pattern, giving text
        // such as "2020-01-31 08:05:09".
        holder.out_order_dtime.setText(StringUtil.timeStamp2Date(bean.getDtime(), "yyyy-MM-dd HH:mm:ss"));

        String buier_mobile=bean.getBuier_mobile();
        // The buyer mobile counts as missing when it is null, empty or the literal text "null". In
        // that case the target phone is shown instead; for example, "null" shows
        // getTarget_phone().
        if(buier_mobile==null||"".equals(buier_mobile)||"null".equals(buier_mobile)){
            holder.supplier_phone.setText(bean.getTarget_phone());
        }else {
            holder.supplier_phone.setText(buier_mobile);
        }

        holder.ll_root_parent_out.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // position and bean are captured at bind time, so the listener gets the pair from
                // the last bind of this holder.
                if (mOnItemClickListener == null && performListItemClick(holder.itemView, position)) {
                    return; // 旧版页面的 ListView 自己处理行点击
                }
                mOnItemClickListener.onItemClick(bean,position);
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list yields zero rows instead of failing.
        return list==null?0:list.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the bean at that index as is, with the same bounds behaviour as List.get.
        return list.get(position);
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        private LinearLayout  ll_root_parent_out;
        private View view_top_out_warehouse;
        private TextView shipmentId, supplyer_name, out_order_dtime, supplier_phone;
        private ImageView img_list_return_goods;

        public ViewHolder(@NonNull View view) {
            super(view);
            ll_root_parent_out = view.findViewById(R.id.ll_root_parent_out);
            shipmentId = view.findViewById(R.id.shipmentId);
            supplyer_name = view.findViewById(R.id.supplier_name);
            out_order_dtime = view.findViewById(R.id.out_order_dtime);
            supplier_phone = view.findViewById(R.id.supplier_phone);
            view_top_out_warehouse = view.findViewById(R.id.view_top_out_warehouse);
            img_list_return_goods = view.findViewById(R.id.img_list_return_goods);
        }
    }

    private OutWarehouseOrderAdapter.OnItemClickListener mOnItemClickListener;

    public interface OnItemClickListener{
        void onItemClick(OutOrderBean bean ,int position);
    }

    public void refreshData(List<OutOrderBean> list) {
        // Appends and does not replace, and duplicates are kept. Every visible row is then
        // rebound.
        this.list.addAll(list);
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(OutWarehouseOrderAdapter.OnItemClickListener onItemClickListener){
        this.mOnItemClickListener=onItemClickListener;
    }
}
