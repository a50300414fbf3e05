/*
 * Shows the goods of one flash-sale slot as three-across cards in a RecyclerView. The constructor
 * takes the goods list and a slot state and computes the card width from the screen width.
 * onBindViewHolder sizes each card and a square image frame, chooses the label and price colours
 * from the state, formats the price and loads the image. On every click the listener receives that
 * same state value rather than the row position. updataAdapter swaps the list and redraws all
 * rows, but the state stays as it was given to the constructor.
 */
package com.rennotia.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.talletia.business.supply.bean.ShopCart;
import com.bh.biz.R;
import com.rennotia.bean.SpikeBean;
import com.rennotia.utils.ScreenUtil;
import com.bumptech.glide.Glide;

import java.util.List;

public class SpikeGoodsAdapter extends RecyclerView.Adapter<SpikeGoodsAdapter.ViewHolder> {

    private List<SpikeBean.GoodsBean> list;
    private Context context;
    private OnItemClickListener mOnItemClickListener;
    private int state;

    class ViewHolder extends RecyclerView.ViewHolder {

        private LinearLayout ll_root_parent_spike_goods;
        private TextView tv_state_spike_goods, tv_name_spike_goods, tv_price_spike_goods, tv_old_price_spike_goods;
        private ImageView iv_img_spike_goods;
        private RelativeLayout rl_img_spike_goods;

        public ViewHolder(View view) {
            super(view);

            tv_name_spike_goods = (TextView) view.findViewById(R.id.tv_name_spike_goods);
            ll_root_parent_spike_goods = (LinearLayout) view.findViewById(R.id.ll_root_parent_spike_goods);
            tv_price_spike_goods = (TextView) view.findViewById(R.id.tv_price_spike_goods);
            tv_old_price_spike_goods = (TextView) view.findViewById(R.id.tv_old_price_spike_goods);
            tv_state_spike_goods = (TextView) view.findViewById(R.id.tv_state_spike_goods);
            rl_img_spike_goods = (RelativeLayout) view.findViewById(R.id.rl_img_spike_goods);
            iv_img_spike_goods = (ImageView) view.findViewById(R.id.iv_img_spike_goods);
            // The original-price view is hidden for every row, and nothing in this adapter shows
            // it again.
            tv_old_price_spike_goods.setVisibility(View.GONE);
        }
    }

    /**
     * Default width in pixels; the constructor always replaces it.
     */
    private int width = 222;

    public SpikeGoodsAdapter(Context context, List<SpikeBean.GoodsBean> list, int state) {
        this.state = state;
        this.context = context;
        this.list = list;

        // Screen width less four x10 gaps, shared by three cards; e.g. 1080 px with x10 = 15 gives
        // (1080 − 60) / 3 = 340, with the int cast dropping any fraction.
        width = (int) ((ScreenUtil.getScreenWidth(context) - context.getResources().getDimension(R.dimen.x10) * 4) / 3);

    }

    @Override
    public SpikeGoodsAdapter.ViewHolder onCreateViewHolder(ViewGroup parent,
                                                           int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_spike_goods_layout, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(SpikeGoodsAdapter.ViewHolder holder, final int position) {

        ViewGroup.LayoutParams layoutParams = holder.ll_root_parent_spike_goods.getLayoutParams();
        layoutParams.width = width;
        holder.ll_root_parent_spike_goods.setLayoutParams(layoutParams);

        ViewGroup.LayoutParams layoutParams2 = holder.rl_img_spike_goods.getLayoutParams();
        layoutParams2.width = width;
        layoutParams2.height = width;
        holder.rl_img_spike_goods.setLayoutParams(layoutParams2);

        // Limits the image to the square frame; Android applies these maxima only when the
        // ImageView has adjustViewBounds enabled.
        holder.iv_img_spike_goods.setMaxHeight(width);
        holder.iv_img_spike_goods.setMaxWidth(width);

        final SpikeBean.GoodsBean bean = list.get(position);

        // Only state 2 gets the first pair of label and price colours; every other value,
        // including 0, gets the second shared colour for both.
        if (state == 2) {
            holder.tv_state_spike_goods.setBackgroundColor(0xff1a81c7);
            holder.tv_price_spike_goods.setTextColor(0xffff3849);
        } else {
            holder.tv_state_spike_goods.setBackgroundColor(0xffaaaaaa);
            holder.tv_price_spike_goods.setTextColor(0xffaaaaaa);
        }

        holder.tv_name_spike_goods.setText(bean.getName());
        // The price string must parse as a double: a null value throws NullPointerException and
        // non-numeric text throws NumberFormatException, and neither is caught here.
        holder.tv_price_spike_goods.setText("¥" + ShopCart.getTowDouble(Double.parseDouble(bean.getPrice())));
        Glide.with(context).load(bean.getImgurl()).into(holder.iv_img_spike_goods);

        holder.ll_root_parent_spike_goods.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                mOnItemClickListener.onItemClick(bean, state);

            }
        });
    }

    public void updataAdapter(List<SpikeBean.GoodsBean> list) {

        this.list = list;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return list == null ? 0 : list.size();
    }

    public interface OnItemClickListener {
        void onItemClick(SpikeBean.GoodsBean bean, int state);
    }

    public void setOnItemClickListener(OnItemClickListener mOnItemClickListener) {
        this.mOnItemClickListener = mOnItemClickListener;
    }

}
