package com.bh.biz.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bh.biz.R;
import com.bh.biz.bean.OutWarehouseOrderDetail;
import com.bh.biz.utils.StringUtil;
import com.bh.biz.widget.AutoSplitTextView;

import java.util.List;

/**
 * 出库运单 信息 明细页面 适配器（商家发货）
 */
public class OutMerchantWarehouseOrderDetailsAdapter extends RecyclerView.Adapter<OutMerchantWarehouseOrderDetailsAdapter.ViewHolder> {
    private Context context;
    private int state;
    private List<OutWarehouseOrderDetail> list;

    /**
     * The list is kept by reference, not copied, so refreshData() also grows the caller's list.
     * Items are bound in list order.
     */
    public OutMerchantWarehouseOrderDetailsAdapter(Context context, List<OutWarehouseOrderDetail> list, int state) {
        this.context=context;
        this.list=list;
        this.state=state;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_out_warehose_order_details11, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, final int position) {
        final OutWarehouseOrderDetail bean=list.get(position);
        // Only the first row shows the top spacer. Other rows must set GONE explicitly because
        // recycled holders keep the visibility they had last.
        switch (position){
            case 0:
                holder.view_top_out_warehouse.setVisibility(View.VISIBLE);
                break;
                default:
                    holder.view_top_out_warehouse.setVisibility(View.GONE);
                    break;
        }
        // The sub-warehouse row appears only when a name is present. The empty-state branch below
        // can hide it again.
        String warehouse_child_name=bean.getWarehouse_child_name();
        if(!StringUtil.isEmpty(warehouse_child_name)){
            holder.warehouse_child_name.setText(warehouse_child_name);
            holder.warehouse_child_name_ll.setVisibility(View.VISIBLE);
        }else{
            holder.warehouse_child_name_ll.setVisibility(View.GONE);
        }
        holder.goods_name.setText(bean.getGoods_name());

        holder.goods_jfcode.setText(bean.getGoods_jfcode());

        holder.sum.setText(bean.getSum()+"");

        // The quantity shown prefers fsum, then pos_fsum, then "0". For example, fsum "" and
        // pos_fsum "5" shows 5.
        String fsum=bean.getFsum();
        if(!StringUtil.isEmpty(fsum)){
            holder.pos_fsum.setText(fsum);
        }else {
            String pos_fsum=bean.getPos_fsum();
            holder.pos_fsum.setText(StringUtil.isEmpty(pos_fsum)?"0":pos_fsum);
        }


        // When goods_state is "0", the row shows the merchant's accept/refuse controls. Any other
        // non-empty value hides those controls and the stock-out button.
        String goods_state=bean.getGoods_state();
        if (!StringUtil.isEmpty(goods_state)) {
         holder.sum_txt.setText(holder.sum_txt_default);
         if("0".equals(goods_state)){
        holder.ll_operation_control.setVisibility(View.VISIBLE);
         }else {
        holder.ll_operation_control.setVisibility(View.GONE);
        holder.tv_stock_out.setVisibility(View.GONE);
         }
        }else {
            // With no goods_state, every operation view is hidden and the quantity label is
            // changed to "商品数量". The sub-warehouse row is hidden even when a name was set above.
            holder.warehouse_child_name_ll.setVisibility(View.GONE);
            holder.ll_operation_control.setVisibility(View.GONE);
            holder.tv_stock_out.setVisibility(View.GONE);
            holder.sum_txt.setText("商品数量");
        }

        // Click tags are 1 for accept, 2 for refuse and 3 for stock-out. Each click reports the
        // bean and position captured at bind time.
        holder.ok_to_warehouse.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mOnItemClickListener.onItemClick(bean,position,1);//点击商家接单
            }
        });

        holder.jog_to_warehouse.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mOnItemClickListener.onItemClick(bean,position,2);//点击商家拒绝
            }
        });
        holder.tv_stock_out.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mOnItemClickListener.onItemClick(bean,position,3);//点击商家出库
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list shows no rows.
        return list==null?0:list.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        private LinearLayout  warehouse_child_name_ll,ll_operation_control,
                              ok_to_warehouse,jog_to_warehouse,tv_stock_out;
        private TextView warehouse_child_name,sum,goods_jfcode,pos_fsum,sum_txt;
        private CharSequence sum_txt_default;
        private AutoSplitTextView goods_name;
        private View  view_top_out_warehouse;

        public ViewHolder(@NonNull View view) {
            super(view);
            warehouse_child_name_ll = view.findViewById(R.id.warehouse_child_name_ll);
            ll_operation_control = view.findViewById(R.id.ll_operation_control);
            ok_to_warehouse = view.findViewById(R.id.ok_to_warehouse);
            jog_to_warehouse = view.findViewById(R.id.jog_to_warehouse);
            tv_stock_out = view.findViewById(R.id.tv_stock_out);

            warehouse_child_name = view.findViewById(R.id.warehouse_child_name);
            sum = view.findViewById(R.id.sum);
            goods_jfcode = view.findViewById(R.id.goods_jfcode);
            pos_fsum = view.findViewById(R.id.pos_fsum);
            sum_txt = view.findViewById(R.id.sum_txt);
            sum_txt_default = sum_txt.getText();

            goods_name = view.findViewById(R.id.goods_name);

            view_top_out_warehouse = view.findViewById(R.id.view_top_out_warehouse);
        }
    }

    private OutMerchantWarehouseOrderDetailsAdapter.OnItemClickListener mOnItemClickListener;

    /**
     * tag tells which button was clicked. This adapter sends 1, 2 or 3.
     */
    public interface OnItemClickListener{
        void onItemClick(OutWarehouseOrderDetail bean, int position, int tag);
    }

    /**
     * Appends to the current list rather than replacing it, then redraws every row.
     */
    public void refreshData(List<OutWarehouseOrderDetail> list) {
        this.list.addAll(list);
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(OutMerchantWarehouseOrderDetailsAdapter.OnItemClickListener onItemClickListener){
        this.mOnItemClickListener=onItemClickListener;
    }
}
