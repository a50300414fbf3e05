/*
 * Shows one card per supply order with the supplier, order number and order time, a nested row for
 * each ordered product, and a footer with the total item count, amount and delivery fee.
 * onCreateViewHolder inflates the card layout. onBindViewHolder fills the card and rebuilds its
 * product rows on every bind. refreshData appends further orders to the same list and redraws
 * every card. The button on each card reports the order to the listener given to
 * setOnItemClickListener, so that listener must be set before any button is tapped.
 */
package com.bh.biz.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bh.biz.R;
import com.bh.biz.bean.OrderDetail;
import com.bh.biz.bean.SupplyOrder;
import com.bh.biz.utils.StringUtil;
import com.bh.biz.widget.RoundImageView;
import com.bumptech.glide.Glide;

import java.util.List;

public class SaleReturnAdapter extends RecyclerView.Adapter<SaleReturnAdapter.ViewHolder> {

    /**
     * Held by reference, not copied, so refreshData also grows the list the caller passed in.
     */
    private List<SupplyOrder> list;
    private Context context;

    //构造器
    public SaleReturnAdapter(Context context, List<SupplyOrder> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int position) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_sale_return_order_adapter, viewGroup, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, int position) {
        // The bound position is final so the click handler below can capture it.
        final SupplyOrder bean = list.get(position);
        viewHolder.tv_supply_name.setText("该订单的供应商为："+bean.getSupplyMerchantName());
        viewHolder.tv_order_number.setText("订单号："+bean.getPayId());
        viewHolder.tv_order_time.setText("下单时间："+bean.getCreateTime());
        List<OrderDetail> orderDetail = bean.getOrderDetail();
        // A recycled holder still holds the product rows of the order it showed before; clearing
        // them first keeps rows from earlier orders from piling up.
        viewHolder.items_view.removeAllViews();
        // Running total of product quantities for the footer; it stays 0 when the order has no
        // details.
        int num = 0;
        if (orderDetail != null && !orderDetail.isEmpty()) {
            if (orderDetail.size() > 0) {
                for (int i = 0; i < orderDetail.size(); i++) {
                    OrderDetail orderDetailItem = orderDetail.get(i);
                    // Each product row is inflated without a parent and then appended, so the card
                    // grows by one row per detail.
                    View itemView = View.inflate(context, R.layout.adapter_order_item_new, null);
                    RoundImageView roundImageView = itemView.findViewById(R.id.iv_itemImg);
                    TextView tv_name = itemView.findViewById(R.id.tv_name);
                    TextView tv_price = itemView.findViewById(R.id.tv_price);
                    TextView tv_count = itemView.findViewById(R.id.tv_count);
                    TextView tv_goods_jfcode = itemView.findViewById(R.id.tv_goods_jfcode);
                    tv_name.setText(orderDetailItem.getGoodsName());
                    tv_goods_jfcode.setText(orderDetailItem.getJfcode());
                    tv_price.setText("¥" + StringUtil.getAmountFormat(orderDetailItem.getPrice()));
                    int currentNum = StringUtil.parseInt(orderDetailItem.getGoodsNum());
                    // Example: if the parsed counts of two details are 2 and 3, num ends at 5 and
                    // the footer reads "共5件商品".
                    num = num + currentNum;
                    tv_count.setText("x" + currentNum);

                    // Glide shows bg_error_img while the image loads and keeps it when loading
                    // fails.
                    Glide.with(context).load(orderDetailItem.getImage())
                            .placeholder(R.mipmap.bg_error_img)
                            .error(R.mipmap.bg_error_img)
                            .into(roundImageView);
                    viewHolder.items_view.addView(itemView);
                }
            }
        }

        // The footer joins the summed quantity with the order's own origin amount and delivery
        // fee, both formatted by StringUtil.getAmountFormat; the amount comes from the order and
        // is not summed from the rows.
        viewHolder.tv_price.setText("共"+num+"件商品" + "  合计¥" + StringUtil.getAmountFormat(bean.getOrigin())
                + " (运费¥" + StringUtil.getAmountFormat(bean.getDeliveryFee()) + ")");

        viewHolder.tv_apply_sale_returen.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Reports the position captured at bind time and a fixed type of 0.
                mOnItemClickListener.onItemClick(bean, position, 0);
            }
        });
    }


    public void refreshData(List<SupplyOrder> mlist) {
        this.list.addAll(mlist);
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero cards.
        if (list == null) {
            return 0;
        }
        return list.size();
    }


    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.mOnItemClickListener = onItemClickListener;
    }

    //自定义的接口
    public interface OnItemClickListener {
        void onItemClick(SupplyOrder bean, int position, int type);
    }

    private OnItemClickListener mOnItemClickListener;

    class ViewHolder extends RecyclerView.ViewHolder {

        TextView tv_order_time, tv_order_number,tv_price,tv_apply_sale_returen,tv_supply_name;
        LinearLayout items_view;
        public ViewHolder(View view) {
            super(view);
            tv_order_number = view.findViewById(R.id.tv_order_number);
            tv_order_time = view.findViewById(R.id.tv_order_time);
            tv_price = view.findViewById(R.id.tv_price);
            tv_supply_name = view.findViewById(R.id.tv_supply_name);
            tv_apply_sale_returen = view.findViewById(R.id.tv_apply_sale_returen);
            items_view = view.findViewById(R.id.items_view);
        }
    }

}
