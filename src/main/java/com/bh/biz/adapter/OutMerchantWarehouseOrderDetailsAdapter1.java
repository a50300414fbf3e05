/*
 * Binds each OutWarehouseOrderDetail to a row of the outbound-order detail list and reuses
 * inflated rows through a ViewHolder kept as the view's tag. getView fills the text fields and
 * normalises an empty received quantity to "0". It picks which rows and buttons are visible from
 * goods_state and the child-warehouse name. It then wires three click targets: jogTGoWarehouse
 * opens SearchWarehouseAreaActivity, okToWarehouse starts MipcaActivityCapture for a result
 * through the Activity given to the constructor, and the stock-out button forwards the row's
 * detail and position to the registered onClickMonitor.
 */
package com.bh.biz.adapter;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bh.biz.R;
import com.bh.biz.activity.MipcaActivityCapture;
import com.bh.biz.activity.SearchWarehouseAreaActivity;
import com.bh.biz.bean.OutWarehouseOrderDetail;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class OutMerchantWarehouseOrderDetailsAdapter1 extends
        BaseGenericAdapter<OutWarehouseOrderDetail> {


    public OutMerchantWarehouseOrderDetailsAdapter1(Activity mContext,
                                                    List<OutWarehouseOrderDetail> list) {
        super(mContext, list);
        // Kept as an Activity, not a plain Context, because the confirm button needs
        // startActivityForResult, which is an Activity method.
        this.mContext = mContext;
    }

    /**
     * Receiver for stock-out clicks; while it is null those clicks do nothing.
     */
    public onClickMonitor onClickMonitor;

    private Boolean isOk = false;

    public interface onClickMonitor {
        void onClick(OutWarehouseOrderDetail orderDetail, int position);
    }

    public onClickMonitor getOnClickMonitor() {
        return onClickMonitor;
    }

    public void setOnClickMonitor(
            OutMerchantWarehouseOrderDetailsAdapter1.onClickMonitor onClickMonitor) {
        this.onClickMonitor = onClickMonitor;
    }

    private Activity mContext;

    /**
     * Callback that passes a row's position id, goods id, price, quantity and received quantity,
     * all as strings.
     */
    public interface onManualClick {
        public void onManualInfo(final String posId, final String goodsId, final String Price,
                                 final String Sum, final String PosFsum);
    }

    public onManualClick onManualClick;

    public void setOnManualClick(onManualClick onClick) {
        onManualClick = onClick;

    }

    Map<Integer, String> map = new HashMap<Integer, String>();

    /**
     * Caches the row's child views so they are looked up once per inflated row rather than on
     * every bind.
     */
    private class ViewHolder {
        private TextView warehouse_child_name, goods_name, goods_jfcode, goods_barcode, goods_id,
                pos_id, price, sum, pos_fsum, sum_txt;
        private CharSequence sum_txt_default;
        private LinearLayout order_details, okToWarehouse, jogTGoWarehouse, warehouse_child_name_ll, pos_fsum_ll,
                ll_operation_control;
        private View view_line_liowod; // 分割线
        private Map<String, Integer> numMap = null;

        private LinearLayout tv_stock_out; // 出库
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final ViewHolder holder;
        final OutWarehouseOrderDetail warehouseOrder = list
                .get(position);
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(
                    R.layout.list_item_out_warehose_order_details11, null);// 布局文件
            holder.order_details = (LinearLayout) convertView.findViewById(R.id.order_details);
            holder.warehouse_child_name_ll = (LinearLayout) convertView.findViewById(R.id.warehouse_child_name_ll);
            holder.pos_fsum_ll = (LinearLayout) convertView.findViewById(R.id.pos_fsum_ll);
            holder.sum_txt = (TextView) convertView.findViewById(R.id.sum_txt);// 实收数量还是申请数量
            // The layout's own label is saved once at inflation so a recycled row can get it back
            // after a null-state row relabels it.
            holder.sum_txt_default = holder.sum_txt.getText();
            holder.goods_id = (TextView) convertView
                    .findViewById(R.id.goods_id);
            holder.warehouse_child_name = (TextView) convertView
                    .findViewById(R.id.warehouse_child_name);
            holder.warehouse_child_name = (TextView) convertView
                    .findViewById(R.id.warehouse_child_name);
            holder.pos_id = (TextView) convertView.findViewById(R.id.pos_id);
            holder.price = (TextView) convertView.findViewById(R.id.price);
            holder.goods_name = (TextView) convertView
                    .findViewById(R.id.goods_name);
            holder.goods_jfcode = (TextView) convertView
                    .findViewById(R.id.goods_jfcode);
            holder.goods_barcode = (TextView) convertView
                    .findViewById(R.id.goods_barcode);
            holder.sum = (TextView) convertView.findViewById(R.id.sum);
            holder.pos_fsum = (TextView) convertView
                    .findViewById(R.id.pos_fsum);
            holder.okToWarehouse = (LinearLayout) convertView
                    .findViewById(R.id.ok_to_warehouse);
            holder.jogTGoWarehouse = (LinearLayout) convertView
                    .findViewById(R.id.jog_to_warehouse);
            holder.ll_operation_control =
                    (LinearLayout) convertView.findViewById(R.id.ll_operation_control);
            holder.view_line_liowod = convertView.findViewById(R.id.view_line_liowod);

            holder.tv_stock_out = (LinearLayout) convertView.findViewById(R.id.tv_stock_out); // 出库

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        holder.pos_id.setText(warehouseOrder.getPos_id());
        holder.price.setText(warehouseOrder.getPrice());
        holder.warehouse_child_name.setText(warehouseOrder.getWarehouse_child_name());
        holder.goods_name.setText(warehouseOrder.getGoods_name());
        holder.goods_jfcode.setText(warehouseOrder.getGoods_jfcode());
        holder.goods_barcode.setText("" + warehouseOrder.getGoods_barcode());

        holder.sum.setText("" + warehouseOrder.getSum());
        // When fsum is null the received quantity falls back to pos_fsum. An empty value or the
        // text "null" is shown as "0"; for example, fsum null and pos_fsum "null" displays "0".
        if (warehouseOrder.getFsum() == null) {
            String fSum = warehouseOrder.getPos_fsum();
            if (fSum == null || "".equals(fSum) || "null".equals(fSum)) {
                fSum = "0";
            }
            holder.pos_fsum.setText(fSum);
        } else {
            String fSum = warehouseOrder.getFsum();
            if (fSum == null || "".equals(fSum) || "null".equals(fSum)) {
                fSum = "0";
            }
            holder.pos_fsum.setText(fSum);
        }

        holder.goods_id.setText("" + warehouseOrder.getGoods_id());
        // The goods id is set as text but kept hidden on every row.
        holder.goods_id.setVisibility(View.GONE);

        // Null values count as 0. Any other quantity text must be an integer, or parseInt throws
        // NumberFormatException; that includes "" even though the display above tolerates it.
        // Received quantity text that is not an integer counts as 0.
        int sum = 0;
        if (warehouseOrder.getSum() != null) {
            sum = Integer.parseInt(warehouseOrder.getSum());
        }
        int fsum = 0;
        if (warehouseOrder.getFsum() != null) {
            try {
                fsum = Integer.parseInt(warehouseOrder.getFsum());
            } catch (NumberFormatException e) {
                fsum = 0;
            }
        }

        // State "1" or "0" hides the confirm button and operation bar. A null state also hides the
        // child-warehouse and received-quantity rows and relabels the quantity as 商品数量. Any other
        // non-null state shows the confirm button and operation bar.
        if (warehouseOrder.getGoods_state() != null) {
            // Rows are recycled, so the label and both controls are first reset to their defaults;
            // otherwise a row last bound with another state would keep its hidden controls or
            // relabelled text.
            holder.sum_txt.setText(holder.sum_txt_default);
            holder.okToWarehouse.setVisibility(View.VISIBLE);
            holder.ll_operation_control.setVisibility(View.VISIBLE);
            if (warehouseOrder.getGoods_state().equals("1")) {
                holder.okToWarehouse.setVisibility(View.GONE);
                holder.ll_operation_control.setVisibility(View.GONE);
            }
            if (warehouseOrder.getGoods_state().equals("0")) {
                holder.okToWarehouse.setVisibility(View.GONE);
                holder.ll_operation_control.setVisibility(View.GONE);
            }
        } else {
            holder.warehouse_child_name_ll.setVisibility(View.GONE);
            holder.okToWarehouse.setVisibility(View.GONE);
            holder.pos_fsum_ll.setVisibility(View.GONE);
            holder.ll_operation_control.setVisibility(View.GONE);
            holder.sum_txt.setText("商品数量");
        }


        // This runs after the state branch, so the child-warehouse row depends on the name alone:
        // a non-empty name shows it whatever the state was.
        if (warehouseOrder.getWarehouse_child_name() != null && !"".equals(warehouseOrder.getWarehouse_child_name())) {
            holder.warehouse_child_name_ll.setVisibility(View.VISIBLE);
        } else {
            holder.warehouse_child_name_ll.setVisibility(View.GONE);
        }

        // Runs after the state branch for every row, so the received-quantity row ends up visible
        // even when the state is null.
        holder.pos_fsum_ll.setVisibility(View.VISIBLE);

        // Listeners are attached again on each bind so the closure captures this row's detail
        // rather than the one a recycled view was last bound to.
        holder.jogTGoWarehouse.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                Bundle bundle = new Bundle();
                bundle.putString("toType", "MipcaActivityCapture");
                bundle.putString("goodsId", warehouseOrder.getGoods_id());
                bundle.putString("fSum", warehouseOrder.getSum());
                bundle.putString("rSum", warehouseOrder.getFsum());
                bundle.putString("item_id", warehouseOrder.getItem_id());
                intent.putExtras(bundle);
                intent.setClass(context, SearchWarehouseAreaActivity.class);
                context.startActivity(intent);
            }
        });

        // Position id, price, received quantity and barcode are read from the displayed TextViews.
        // The received quantity therefore arrives already normalised to "0", and a null barcode
        // arrives as the string "null" because the text was built as "" + null.
        holder.okToWarehouse.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.setClass(context, MipcaActivityCapture.class);
                Bundle bundle = new Bundle();
                bundle.putString("pos_id", holder.pos_id.getText().toString().trim());
                bundle.putString("goods_Id", warehouseOrder.getGoods_id());
                bundle.putString("price", holder.price.getText().toString().trim());
                bundle.putString("sum", warehouseOrder.getSum() == null ? null : warehouseOrder.getSum().trim());
                bundle.putString("pos_fsum", holder.pos_fsum.getText().toString().trim());
                bundle.putString("goods_barcode", holder.goods_barcode.getText().toString().trim());
                bundle.putString("item_id", warehouseOrder.getItem_id());

                bundle.putString("fSum", warehouseOrder.getFsum());
                intent.putExtras(bundle);
                // The result comes back to the constructor's Activity in onActivityResult with
                // request code 989.
                mContext.startActivityForResult(intent, 989);
            }

        });

        // Set GONE on every bind while its listener stays attached, so a click can reach
        // onClickMonitor only if the button is made visible elsewhere.
        holder.tv_stock_out.setVisibility(View.GONE); // 隐藏出库按钮
        holder.tv_stock_out.setOnClickListener(new View.OnClickListener() { // 出库
            @Override
            public void onClick(View v) {
                if (onClickMonitor != null) {
                    onClickMonitor.onClick(warehouseOrder, position);
                }
            }
        });
        return convertView;
    }

}
