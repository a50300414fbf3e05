/*
 * Binds one row per OrderBean on the checkout page: warehouse name, one inflated row per goods
 * entry, the self-pickup or delivery choice, delivery fee, coupon, phone, remark and a computed
 * subtotal. Each ViewHolder keeps the bean it last bound and wires its click and text listeners
 * once in its constructor, so those listeners act on the current bean. Events reach the single
 * OnItemClickListener through click, which adds the holder's live adapter position and the tag.
 * The binding flag stops remark text set during binding from being reported as an edit.
 */
package com.bh.biz.adapter;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bh.biz.R;
import com.bh.biz.bean.CartGoodsBean;
import com.bh.biz.bean.OrderBean;
import com.bh.biz.utils.Arith;
import com.bh.biz.utils.StringUtil;
import com.bumptech.glide.Glide;

import java.util.List;

/**
 * 提交订单页：每个仓库一单，列出商品、配送方式、配送费、优惠券、备注和小计。
 * 点击回调 tag：1 选择配送方式，2 备注改变（remark 为备注），3 联系卖家（remark 为电话），4 切换自提/配送
 */
public class OrderAdapter extends RecyclerView.Adapter<OrderAdapter.ViewHolder> {

    private Context context;
    private List<OrderBean> list;
    private OnItemClickListener mOnItemClickListener;

    public OrderAdapter(Context context, List<OrderBean> list) {
        this.context = context;
        this.list = list;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_order_layout, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final ViewHolder holder, int position) {
        final OrderBean bean = list.get(position);
        // Stored so that listeners created in the constructor read this row's bean.
        holder.bean = bean;
        holder.tv_warehouse_name_order.setText(bean.getWarehouseName());
        // Recycled holders still hold the previous order's goods rows, so these are cleared before
        // rebuilding.
        holder.ll_goods_order.removeAllViews();
        double total = 0;
        List<CartGoodsBean> goodsList = bean.getGoodsList();
        if (goodsList != null) {
            for (CartGoodsBean goods : goodsList) {
                View row = LayoutInflater.from(context).inflate(R.layout.item_order_goods_layout, holder.ll_goods_order, false);
                ((TextView) row.findViewById(R.id.tv_name_order_goods)).setText(goods.getGoodsName());
                ((TextView) row.findViewById(R.id.tv_price_order_goods)).setText("¥" + goods.getPrice());
                ((TextView) row.findViewById(R.id.tv_num_order_goods)).setText("x" + goods.getNum());
                Glide.with(context).load(goods.getImgUrl()).placeholder(R.mipmap.bg_error_img).error(R.mipmap.bg_error_img)
                        .into((ImageView) row.findViewById(R.id.iv_img_order_goods));
                holder.ll_goods_order.addView(row);
                // The goods total adds price times quantity for each row through Arith, with price
                // strings read by StringUtil.parseDouble.
                total = Arith.add(total, Arith.mul(StringUtil.parseDouble(goods.getPrice()), goods.getNum()));
            }
        }
        // 有自提点时可切换自提(0)/配送(1)；自提时不选配送方式
        holder.ll_service_order.setVisibility(bean.isService() == 1 ? View.VISIBLE : View.GONE);
        // Example: isService 1 with serviceType 0 is self-pickup, so the delivery row is hidden
        // and the fee is 0; isService 0 hides the switch and always counts as delivery, whatever
        // serviceType holds.
        boolean selfPick = bean.isService() == 1 && bean.getServiceType() == 0;
        holder.tv_service_type_order.setText(selfPick ? "自提" : "配送");
        holder.ll_delivery_order.setVisibility(selfPick ? View.GONE : View.VISIBLE);
        holder.tv_delivery_method_order.setText(bean.getDeliveryMethod());
        holder.tv_delivery_tip_order.setText(bean.getDeliveryTip());
        // Under self-pickup the fee shows and counts as 0, and the bean's delivery fee is ignored.
        double fee = selfPick ? 0 : StringUtil.parseDouble(bean.getDeliveryFee());
        double coupons = StringUtil.parseDouble(bean.getCouponsMoney());
        holder.tv_delivery_fee_order.setText("¥" + StringUtil.getAmountFormat(fee));
        holder.tv_coupons_order.setText("-¥" + StringUtil.getAmountFormat(coupons));
        holder.tv_phone_order.setText(bean.getWarehousePhone());
        // The subtotal passes goods total plus fee, together with the coupon amount, to Arith.del.
        holder.tv_subtotal_order.setText("小计：¥" + StringUtil.getAmountFormat(Arith.del(Arith.add(total, fee), coupons)));
        // setText fires the TextWatcher, and binding set to true makes it skip the tag 2 callback,
        // so the saved remark being filled in is not reported as a user edit.
        holder.binding = true;
        holder.et_remark_order.setText(bean.getRemark());
        holder.binding = false;
    }

    @Override
    public int getItemCount() {
        return list == null ? 0 : list.size();
    }

    /**
     * Replaces the list reference and redraws every row.
     */
    public void refreshData(List<OrderBean> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        mOnItemClickListener = listener;
    }

    public interface OnItemClickListener {
        void onItemClick(OrderBean bean, String remark, int position, int tag);
    }

    private void click(ViewHolder holder, String remark, int tag) {
        // The position is read at click time rather than bind time, so it follows later inserts
        // and moves; NO_POSITION, for example while the row is being removed or re-laid out, drops
        // the event.
        int position = holder.getAdapterPosition();
        if (mOnItemClickListener != null && position != RecyclerView.NO_POSITION) {
            mOnItemClickListener.onItemClick(holder.bean, remark, position, tag);
        }
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        TextView tv_warehouse_name_order, tv_service_type_order, tv_delivery_method_order, tv_delivery_tip_order,
                tv_delivery_fee_order, tv_coupons_order, tv_phone_order, tv_subtotal_order;
        LinearLayout ll_goods_order, ll_service_order, ll_delivery_order;
        EditText et_remark_order;
        OrderBean bean;
        boolean binding;

        public ViewHolder(View view) {
            super(view);
            tv_warehouse_name_order = view.findViewById(R.id.tv_warehouse_name_order);
            tv_service_type_order = view.findViewById(R.id.tv_service_type_order);
            tv_delivery_method_order = view.findViewById(R.id.tv_delivery_method_order);
            tv_delivery_tip_order = view.findViewById(R.id.tv_delivery_tip_order);
            tv_delivery_fee_order = view.findViewById(R.id.tv_delivery_fee_order);
            tv_coupons_order = view.findViewById(R.id.tv_coupons_order);
            tv_phone_order = view.findViewById(R.id.tv_phone_order);
            tv_subtotal_order = view.findViewById(R.id.tv_subtotal_order);
            ll_goods_order = view.findViewById(R.id.ll_goods_order);
            ll_service_order = view.findViewById(R.id.ll_service_order);
            ll_delivery_order = view.findViewById(R.id.ll_delivery_order);
            et_remark_order = view.findViewById(R.id.et_remark_order);
            // Listeners are set once per holder and read bean at click time, so they follow
            // whichever order was bound last.
            ll_delivery_order.setOnClickListener(v -> click(this, null, 1));
            // The phone number is passed in the remark argument.
            tv_phone_order.setOnClickListener(v -> click(this, bean.getWarehousePhone(), 3));
            ll_service_order.setOnClickListener(v -> {
                // Flips the bean's serviceType before the callback; the row's texts, fee and
                // subtotal stay as shown until the row is bound again.
                bean.setServiceType(bean.getServiceType() == 0 ? 1 : 0);
                click(this, null, 4);
            });
            et_remark_order.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                }

                @Override
                public void afterTextChanged(Editable s) {
                    // Outside binding, every keystroke reports the full current text.
                    if (!binding) {
                        click(ViewHolder.this, s.toString(), 2);
                    }
                }
            });
        }
    }
}
