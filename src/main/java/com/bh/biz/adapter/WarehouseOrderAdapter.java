/*
 * Lists warehouse orders, each showing the shipment id, supplier and buyer names, supplier phone
 * and creation time, with an icon for some order types. The class extends RecyclerListAdapter and
 * overrides getItem. When no OnItemClickListener is set, a row tap is first offered to
 * performListItemClick; otherwise the listener receives the bean and position. The constructor
 * accepts a list of any InWarehouseBean subtype and keeps it as List<InWarehouseBean>, and
 * refreshData appends to that same list.
 */
package com.bh.biz.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bh.biz.R;
import com.bh.biz.bean.InWarehouseBean;
import com.bh.biz.utils.StringUtil;

import java.util.List;

public class WarehouseOrderAdapter extends RecyclerListAdapter<WarehouseOrderAdapter.ViewHolder> {

    private Context context;
    private List<InWarehouseBean> list;
    private WarehouseOrderAdapter.OnItemClickListener mOnItemClickListener;


    @SuppressWarnings("unchecked") // 旧版页面传入 InWarehouseBean 的子类 OrderBean 的列表
    public WarehouseOrderAdapter(Context context, List<? extends InWarehouseBean> list) {
        this.context = context;
        // Only the reference is kept, so items added by refreshData land in the list the caller
        // passed in.
        this.list = (List<InWarehouseBean>) list;
    }

    @Override
    public WarehouseOrderAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.list_item_warehose_order, parent, false);
        WarehouseOrderAdapter.ViewHolder vh = new WarehouseOrderAdapter.ViewHolder(v);
        return vh;
    }

    @Override
    public void onBindViewHolder(WarehouseOrderAdapter.ViewHolder holder, int position) {
        InWarehouseBean bean = list.get(position);
        // The top spacer shows only above the first row, so the spacing appears once, at the head
        // of the list.
        if (position == 0) {
            holder.view_top_out_warehouse.setVisibility(View.VISIBLE);
        } else {
            holder.view_top_out_warehouse.setVisibility(View.GONE);
        }
        String orderType = bean.getOrderType();
        // The icon depends on orderType: "2" and "4" use list_return_goods, "3" uses
        // list_return_goods_down, and null, "1", "6" or any other value hide it. Every branch sets
        // visibility because holders are recycled.
        if (orderType == null || "1".equals(orderType)) {
            holder.img_list_return_goods.setVisibility(View.GONE);
        } else if ("2".equals(orderType)) {
            holder.img_list_return_goods.setImageResource(R.mipmap.list_return_goods);
            holder.img_list_return_goods.setVisibility(View.VISIBLE);
        } else if ("3".equals(orderType)) {
            holder.img_list_return_goods.setImageResource(R.mipmap.list_return_goods_down);
            holder.img_list_return_goods.setVisibility(View.VISIBLE);
        } else if ("4".equals(orderType)) {
            holder.img_list_return_goods.setImageResource(R.mipmap.list_return_goods);
            holder.img_list_return_goods.setVisibility(View.VISIBLE);
        } else if ("6".equals(orderType)) {
            holder.img_list_return_goods.setVisibility(View.GONE);
        } else {
            holder.img_list_return_goods.setVisibility(View.GONE);
        }
        // Only type "4" labels the counterpart 客户; every other value, null included, shows 供应商.
        if ("4".equals(orderType)) {
            holder.tv_order_name.setText("客户");
        } else {
            holder.tv_order_name.setText("供应商");
        }
        holder.shipmentId.setText(bean.getShipmentId());//采购单号
        holder.supplier_name.setText(bean.getSupplierName());
        holder.supplyer_name.setText(bean.getBuierName());
        holder.supplier_phone.setText(bean.getSupplierPhone());//供应商电话
        holder.supplier_in_repertory_time.setText(StringUtil.timeStamp2Date(bean.getCreateTime(), "yyyy-MM-dd HH:mm:ss"));//供应商入仓时间  createTime
        // The bean and position are captured at bind time. refreshData's notifyDataSetChanged
        // rebinds the rows, so the captured values match the list after an append.
        holder.ll_root_parent_out.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no listener set, the tap goes to performListItemClick on the row view; when
                // that returns true, handling ends here.
                if (mOnItemClickListener == null && performListItemClick(holder.itemView, position)) {
                    return; // 旧版页面的 ListView 自己处理行点击
                }
                mOnItemClickListener.onItemClick(bean, position);
            }
        });
    }


    @Override
    public int getItemCount() {
        return list == null ? 0 : list.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the bean at a position for the RecyclerListAdapter item lookup. Unlike
        // getItemCount, it has no null-list check, so the list must be non-null.
        return list.get(position);
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        private LinearLayout ll_root_parent_out;
        private TextView shipmentId, supplier_name, supplyer_name, supplier_in_repertory_time, supplier_phone;
        private TextView tv_order_name;
        private View view_top_out_warehouse;
        private ImageView img_list_return_goods;

        public ViewHolder(View itemView) {
            super(itemView);
            ll_root_parent_out = itemView.findViewById(R.id.ll_root_parent_out);
            shipmentId = itemView.findViewById(R.id.shipmentId);
            supplier_name = itemView.findViewById(R.id.supplier_name);
            supplyer_name = itemView.findViewById(R.id.supplyer_name);
            supplier_in_repertory_time = itemView.findViewById(R.id.supplier_in_repertory_time);
            supplier_phone = itemView.findViewById(R.id.supplier_phone);
            tv_order_name = itemView.findViewById(R.id.tv_order_name);
            view_top_out_warehouse = itemView.findViewById(R.id.view_top_out_warehouse);
            img_list_return_goods = itemView.findViewById(R.id.img_list_return_goods);
        }
    }

    //刷新数据，添加集合数据
    public void refreshData(List<InWarehouseBean> list) {

        // Appends, then notifyDataSetChanged rebinds every row, so the first-row spacer and click
        // positions are computed again.
        this.list.addAll(list);
        notifyDataSetChanged();
    }

    //添加点击事件的方法
    public interface OnItemClickListener {
        void onItemClick(InWarehouseBean bean, int pos);
    }

    public void setOnItemClickListener(WarehouseOrderAdapter.OnItemClickListener onItemClickListener) {
        this.mOnItemClickListener = onItemClickListener;
    }

}
