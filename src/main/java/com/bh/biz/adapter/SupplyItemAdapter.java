/*
 * Shows SupplyItem rows in a RecyclerView using widget_supply_item1 rows, which have price labels,
 * a cart counter and add and subtract buttons. onBindViewHolder reads the cart count for the
 * item's warehouse and goods IDs from CartUtil and fills the row. setPrice then picks a plain,
 * promotional or contract price display. Row, add and subtract taps all go to one
 * OnItemClickListener, told apart by a type code. updateItem rebinds a single row, so its cart
 * count is read again.
 */
package com.bh.biz.adapter;

import android.content.Context;
import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bh.biz.R;
import com.bh.biz.bean.SupplyItem;
import com.bh.biz.utils.CartUtil;
import com.bh.biz.utils.StringUtil;
import com.bh.biz.utils.ToastUtil;
import com.bh.biz.widget.AutoSplitTextView;
import com.bh.biz.widget.RoundImageView;
import com.bumptech.glide.Glide;

import java.util.List;

public class SupplyItemAdapter extends RecyclerView.Adapter<SupplyItemAdapter.ViewHolder> {
    private List<SupplyItem> list;
    private Context context;

    public SupplyItemAdapter(Context context, List<SupplyItem> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.widget_supply_item1, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        // Any exception during binding ends the bind for this row and is not rethrown, so the
        // steps after the failing one are skipped.
        try {
            final SupplyItem bean = list.get(position);

            holder.txt_itemName.setText(bean.getName());
            holder.jt_price.setText(bean.getJfcode());

            holder.txt_warehouse_name.setText(bean.getWarehouseName());
            // OR-ing the strike-through flag into the existing paint flags changes nothing when it
            // is already set, so repeated binds of a recycled row are harmless.
            holder.unit_name_txt.setPaintFlags(holder.unit_name_txt.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);//中划线
            String sellPrice = bean.getSellPrice();
            double marketPrice = StringUtil.parseDouble(bean.getMarketPrice());
            final int stockNumber = bean.getStock();
            // The sell price is used when present. Otherwise getPrice() is turned into a string
            // and parsed the same way. For example, an empty sell price with a price of 12.5
            // passes 12.5 to setPrice.
            if (StringUtil.isEmpty(sellPrice)) {
                setPrice(holder, StringUtil.parseDouble("" + bean.getPrice()), bean.getState(), bean.getIsPromote(), marketPrice, stockNumber);
            } else {
                setPrice(holder, StringUtil.parseDouble(sellPrice), bean.getState(), bean.getIsPromote(), marketPrice, stockNumber);
            }
            if (stockNumber < 6) {
                holder.txt_sale.setText(stockNumber + "");
            } else {
                holder.txt_sale.setText("充足");
            }
            // The cart count is looked up by warehouse and goods ID on every bind. The subtract
            // button shows only once at least one unit is in the cart.
            int countCart = CartUtil.getCount(bean.getWarehouseId(), bean.getGoodsId());
            holder.tv_name.setText(countCart + "");
            holder.ll_sub.setVisibility(countCart > 0 ? View.VISIBLE : View.GONE);
            // Prefers the image URL and falls back to getImg() when it is empty. Both paths use
            // the same placeholder and error image.
            String imgS = bean.getImgURL();
            if (!StringUtil.isEmpty(imgS)) {
                Glide.with(context).load(imgS).placeholder(R.mipmap.bg_error_img).error(R.mipmap.bg_error_img).into(holder.item_pic);
            } else {
                Glide.with(context).load(bean.getImg()).placeholder(R.mipmap.bg_error_img).error(R.mipmap.bg_error_img).into(holder.item_pic);
            }

            final int finalCountCart = countCart;
            holder.ll_root_parent.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Type codes passed to the listener are 1 for a row tap, 2 for add and 3 for
                    // subtract. Only add sends the cart count; the others send 0.
                    mOnItemClickListener.onItemClick(bean, position,  0,1);
                }
            });
            holder.ll_add.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Uses the cart count read at bind time, not a live one. For example, stock 4
                    // with 4 in the cart shows the insufficient-stock toast instead of calling the
                    // listener.
                    if (finalCountCart < stockNumber) {
                        mOnItemClickListener.onItemClick(bean, position, finalCountCart,2);
                    } else {
                        ToastUtil.show(context, "库存不足");
                    }
                }
            });
            holder.ll_sub.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    mOnItemClickListener.onItemClick(bean, position,   0,3);
                }
            });

        } catch (Exception e) {

        }

    }

    /**
     * Decides which price views show. The add and subtract group needs both a positive price and
     * stock above zero, while the sold-out image depends on stock alone.
     */
    private void setPrice(ViewHolder holder, double price, int state, int isPromote, double marketPrice, int stockNumber) {
        holder.tv_price_tag.setVisibility(View.VISIBLE);
        if (price > 0) {
            holder.txt_price.setVisibility(View.VISIBLE);
            holder.tv_price_tag.setVisibility(View.GONE);
            holder.txt_price.setText("¥" + StringUtil.getAmountFormat(price));
            // Promotion is checked before contract state, so an item that is both shows the
            // promotional label. In either case, the label and the struck-through market price
            // appear only when the price differs from the market price. For example, price 8 with
            // market 10 shows both, while price 10 with market 10 hides both.
            if (isPromote == 2) {//促销
                if (price == marketPrice) {
                    holder.iv_contract_price.setVisibility(View.GONE);
                    holder.unit_name_txt.setVisibility(View.GONE);
                } else {

                    holder.iv_contract_price.setText("促销价");
                    holder.iv_contract_price.setVisibility(View.VISIBLE);
                    holder.unit_name_txt.setText("¥" + StringUtil.getAmountFormat(marketPrice));
                    holder.unit_name_txt.setVisibility(View.VISIBLE);//市场价
                }
            } else if (state == 1) {//签约
                if (price == marketPrice) {
                    holder.iv_contract_price.setVisibility(View.GONE);
                    holder.unit_name_txt.setVisibility(View.GONE);
                } else {
                    holder.iv_contract_price.setText("签约价");
                    holder.iv_contract_price.setVisibility(View.VISIBLE);
                    holder.unit_name_txt.setText("¥" + StringUtil.getAmountFormat(marketPrice));
                    holder.unit_name_txt.setVisibility(View.VISIBLE);//市场价
                }
            } else {
                holder.iv_contract_price.setVisibility(View.GONE);
                holder.unit_name_txt.setVisibility(View.GONE);
            }
            holder.ll_add_sub_name.setVisibility(stockNumber > 0 ? View.VISIBLE : View.GONE);
        } else {
            // Without a positive price, every price view is hidden except the tag carrying the
            // no-quote text, and the cart buttons are hidden too.
            holder.tv_price_tag.setText("暂无报价");
            holder.tv_price_tag.setVisibility(View.VISIBLE);
            holder.iv_contract_price.setVisibility(View.GONE);
            holder.unit_name_txt.setVisibility(View.GONE);
            holder.txt_price.setVisibility(View.GONE);
            holder.ll_add_sub_name.setVisibility(View.GONE);
        }
        // This sits outside both branches, so the sold-out image shows whenever stock is 0 or
        // less, even when there is no quote.
        holder.item_pic_no.setVisibility(stockNumber > 0 ? View.GONE : View.VISIBLE);
    }

    @Override
    public int getItemCount() {
        return list == null ? 0 : list.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {

        private AutoSplitTextView txt_itemName;
        private TextView txt_price, jt_price, unit_name_txt;
        private TextView txt_sale, txt_warehouse_name, tv_price_tag;
        private TextView iv_contract_price;

        private TextView tv_name;

        private RoundImageView item_pic, item_pic_no;
        private ImageView ll_sub, ll_add;

        private LinearLayout ll_root_parent,ll_add_sub_name;

        public ViewHolder(View itemView) {
            super(itemView);
            txt_itemName = (AutoSplitTextView) itemView.findViewById(R.id.txt_itemName);
            txt_price = (TextView) itemView.findViewById(R.id.txt_price);
            jt_price = (TextView) itemView.findViewById(R.id.jt_price);
            txt_sale = (TextView) itemView.findViewById(R.id.txt_sale);
            txt_warehouse_name = (TextView) itemView.findViewById(R.id.txt_warehouse_name);
            tv_price_tag = (TextView) itemView.findViewById(R.id.tv_price_tag);
            tv_name = (TextView) itemView.findViewById(R.id.tv_name);
            unit_name_txt = (TextView) itemView.findViewById(R.id.unit_name_txt);
            item_pic = (RoundImageView) itemView.findViewById(R.id.item_pic);
            item_pic_no = (RoundImageView) itemView.findViewById(R.id.item_pic_no);

            iv_contract_price = (TextView) itemView.findViewById(R.id.iv_contract_price);
            ll_sub = (ImageView) itemView.findViewById(R.id.ll_sub);
            ll_add = (ImageView) itemView.findViewById(R.id.ll_add);

            ll_root_parent = (LinearLayout) itemView.findViewById(R.id.ll_root_parent);
            ll_add_sub_name = (LinearLayout) itemView.findViewById(R.id.ll_add_sub_name);

        }
    }

    public void refreshData(List<SupplyItem> list) {
        // Appends to the shared list and rebinds every row, which also rereads every cart count.
        this.list.addAll(list);
        this.notifyDataSetChanged();
    }

    /**
     * 刷新单个条目
     */
    public void updateItem(int position) {
        // Positions outside the current list are ignored, so an index left over from a longer list
        // does nothing.
        if (position >= 0 && position < list.size()) {
            notifyItemChanged(position);
        }
    }

    private OnItemClickListener mOnItemClickListener;

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.mOnItemClickListener = onItemClickListener;
    }

    public interface OnItemClickListener {
        public void onItemClick(SupplyItem bean, int position, int countCart, int type);
    }


}
