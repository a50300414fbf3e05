/*
 * Fills a list with supply orders, one row per SupplyOrder, showing supplier name, pay id and
 * order time, then a nested block of goods lines and a summary line. getView reuses the recycled
 * row and its ViewHolder, points the holder at the current order, then calls refreshItemViews to
 * rebuild the goods block in place. That block keeps whatever child views earlier orders left in
 * items_view: it rebinds them, inflates only the shortfall and hides the surplus. A row therefore
 * holds as many children as the largest order it has shown.
 */
package com.rennotia.adapter;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bh.biz.bean.OrderDetail;
import com.bh.biz.bean.SupplyOrder;
import com.bh.biz.App;
import com.bh.biz.R;
import com.bh.biz.adapter.BaseGenericAdapter;
import com.bh.biz.common.ToastUtil;
import com.bh.biz.utils.BaseClient;
import com.bh.biz.utils.ImageLoaders;
import com.bh.biz.utils.Response;
import com.bh.biz.widget.RoundedImageView;
import com.lidroid.xutils.exception.HttpException;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class SaleReturnOrderAdapter extends BaseGenericAdapter<SupplyOrder> {
    private Dialog okTiDialog;
    private int over_time = 3 * 24 * 60 * 60 * 1000;
    Dialog tiDialog = null;
    GoPayRun goPayRun = null;

    public SaleReturnOrderAdapter(Context context, List<SupplyOrder> list) {
        super(context, list);
    }

    private BaseClient client = null;
    private int ok_position = 0;

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        // A new convertView gets its ViewHolder created once and stored as its tag; a recycled one
        // hands back that same holder, so findViewById runs only on first inflation.
        ViewHolder holder = null;
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.item_sale_return_order_adapter, parent,
                    false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // adapter, position and sOrder are rewritten on every call because a holder moves between
        // orders as rows are recycled.
        holder.adapter = this;
        SupplyOrder sOrder = getItem(position);

        sOrder.getWarehouseOrderId();
        holder.position = position;
        holder.tv_supply_name.setText("该订单的供应商为：" + sOrder.getSupplyMerchantName());
        holder.tv_order_number.setText("订单号：" + sOrder.getPayId());
        holder.tv_order_time.setText("下单时间：" + sOrder.getCreateTime());

        // sOrder must be set before refreshItemViews, which reads the goods list and totals from
        // it.
        holder.sOrder = sOrder;

        holder.refreshItemViews();
        if (sOrder.getDeliveryFee() != null) {

        }

        return convertView;
    }

    /**
     * 确认收货
     *
     * @param orderID 订单号
     */
    private void ok(String orderID, String warehouseOrderId) {
        if (client == null) {
            client = new BaseClient();
        }
        BaseClient.NetRequestParams requestParams = BaseClient.NetRequestParams.getNetRequestParams();
        requestParams.put("orderId", orderID);
        requestParams.put("warehouseOrderId", warehouseOrderId);
        requestParams.put("supplyUserType", App.user.getSupplyUserType());

        client.otherHttpRequest(
                "http://203.0.113.10:8606/orderController.do?confirmReceipt",
                requestParams, new Response() {
                    @Override
                    public void onSuccess(Object response) {
                        try {
                            JSONObject jsonObject = new JSONObject((String) response);
                            if (jsonObject.optBoolean("success")) {
                                ToastUtil.show(context, "收货成功", true);
                                list.remove(ok_position);
                                notifyDataSetChanged();
                            } else {
                                ToastUtil.show(context, jsonObject.optString("msg"), true);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                    }

                    @Override
                    public void onFailure(HttpException error, String msg) {
                        ToastUtil.show(context, "确认收货失败", true);
                    }
                }
        );
    }

    /**
     * Holds the row's views plus the order it currently shows; items_view is the container for the
     * per-goods child rows that refreshItemViews builds.
     */
    class ViewHolder implements View.OnClickListener {
        TextView
                tv_order_number,
                tv_order_time,
                tv_price,
                tv_supply_name,
                tv_apply_sale_returen;
        LinearLayout items_view;
        SaleReturnOrderAdapter adapter;
        SupplyOrder sOrder;
        int position = 0;

        ViewHolder(View itemView) {
            tv_order_number = (TextView) itemView.findViewById(R.id.tv_order_number);
            tv_order_time = (TextView) itemView.findViewById(R.id.tv_order_time);
            tv_price = (TextView) itemView.findViewById(R.id.tv_price);
            tv_supply_name = (TextView) itemView.findViewById(R.id.tv_supply_name);
            tv_apply_sale_returen = (TextView) itemView.findViewById(R.id.tv_apply_sale_returen);
            items_view = (LinearLayout) itemView.findViewById(R.id.items_view);

        }

        @Override
        public void onClick(View v) {
        }


        /**
         * Rebinds the goods block for sOrder and writes the summary line, summing goods counts as
         * it goes; getOrderDetail must return a non-null list because its size is read directly.
         */
        void refreshItemViews() {
            List<OrderDetail> items = sOrder.getOrderDetail();
            int count = 0;
            for (int i = 0; i < items.size(); i++) {
                OrderDetail item = items.get(i);
                // getGoodsNum is a string parsed as an int; a non-numeric value throws
                // NumberFormatException and the row is not finished. Two lines with "2" and "3"
                // give count 5.
                count += Integer.parseInt(item.getGoodsNum());
                View itemView;
                // Children left from an earlier bind are reused by index, and a new row is
                // inflated and appended only when this order has more goods than existing
                // children. With 4 children and 5 goods, children 0 to 3 are rebound and one row
                // is added.
                if (i < items_view.getChildCount()) {
                    itemView = items_view.getChildAt(i);
                } else {
                    itemView = View.inflate(context, R.layout.adapter_order_item_new, null);
                    items_view.addView(itemView);
                }
                RoundedImageView iv_itemImg = (RoundedImageView) itemView.findViewById(R
                        .id.iv_itemImg);
                TextView tv_name = (TextView) itemView.findViewById(R.id.tv_name);
                // This tv_price is the goods line's own price view and hides the holder field of
                // the same name inside the loop.
                TextView tv_price = (TextView) itemView.findViewById(R.id.tv_price);
                TextView tv_count = (TextView) itemView.findViewById(R.id.tv_count);
                TextView tv_goods_jfcode = (TextView) itemView.findViewById(R.id.tv_goods_jfcode);

                ImageLoaders.display(context,
                        iv_itemImg, item.getImage(), R.drawable.ic_new_empty);
                tv_name.setText(item.getGoodsName());
                tv_goods_jfcode.setText(item.getJfcode());
                tv_price.setText("¥ " + item.getPrice());
                tv_count.setText("x" + item.getGoodsNum());

                // A reused child may have been hidden by a shorter order earlier, so it is made
                // visible again.
                itemView.setVisibility(View.VISIBLE);
            }
            // Children beyond this order's goods count stay attached but hidden so a longer order
            // can reuse them; with 4 children and 2 goods, children 2 and 3 become GONE.
            for (int i = items.size(); i < items_view.getChildCount(); i++) {
                items_view.getChildAt(i).setVisibility(View.GONE);
            }
            // Outside the loop tv_price is the holder's field again, showing the summed count from
            // the loop with the order's getOrigin and getDeliveryFee values.
            tv_price.setText("共" + count + "件商品  合计 ¥" + sOrder.getOrigin() + " (运费:¥" + sOrder
                    .getDeliveryFee() + ")");
        }

    }

    public interface GoToTow {

        void goToTow();
    }

    public interface GoPayRun {

        void goPay(int position);
    }
}
