/*
 * Shows special-price goods as fixed-size cards in a RecyclerView. The constructor computes one
 * card width from the screen width and two dimension resources. onBindViewHolder applies that
 * width to the card, makes the image square, fills in the name, the price and the struck-through
 * original price, and loads the image with Glide. Data arrives only through updataAdapter, which
 * replaces the list and redraws every row; before that call the list is null and the count is 0.
 * Taps on a card go to the listener passed to setOnItemClickListener.
 */
package com.rennotia.adapter;

import android.content.Context;
import android.graphics.Paint;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bh.biz.R;
import com.bh.biz.widget.RoundedImageView;
import com.rennotia.bean.SpecialGoodsBean;
import com.rennotia.utils.ScreenUtil;
import com.bumptech.glide.Glide;

import java.util.List;

public class SpecialPriceMainAdapter extends RecyclerView.Adapter<SpecialPriceMainAdapter.ViewHolder> {

    private List<SpecialGoodsBean> list;
    private Context context;
    private OnItemClickListener mOnItemClickListener;

    class ViewHolder extends RecyclerView.ViewHolder {

        private LinearLayout ll_root_parent_main;
        private TextView tv_goods_name_special, tv_goods_price_special, tv_old_price_main;
        private RoundedImageView iv_img_main;

        public ViewHolder(View view) {
            super(view);

            ll_root_parent_main = (LinearLayout) view.findViewById(R.id.ll_root_parent_main);
            iv_img_main = (RoundedImageView) view.findViewById(R.id.iv_img_main);
            tv_old_price_main = (TextView) view.findViewById(R.id.tv_old_price_main);
            tv_goods_name_special = (TextView) view.findViewById(R.id.tv_goods_name_special);
            tv_goods_price_special = (TextView) view.findViewById(R.id.tv_goods_price_special);

            // setFlags replaces the paint's whole flag set, which is why anti-aliasing is switched
            // back on in the next line; the strike-through stays on this TextView's paint for
            // every later bind of the holder.
            tv_old_price_main.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG); //中划线
            tv_old_price_main.getPaint().setAntiAlias(true);//抗锯齿
        }
    }

    /**
     * Default card width in pixels; the constructor always overwrites it.
     */
    private int width = 142;

    public SpecialPriceMainAdapter(Context context) {

        this.context = context;

        // Screen width minus two x6 margins and four x4 gaps, split over two columns; e.g. a 1080
        // px screen with x6 = 20 and x4 = 10 gives (1080 − 40 − 40) / 2 = 500, and the int cast
        // drops any fraction.
        width = (int) ((ScreenUtil.getScreenWidth(context) - context.getResources().getDimension(R.dimen.x6) * 2 - context.getResources().getDimension(R.dimen.x4) * 4) / 2);
    }

    @Override
    public SpecialPriceMainAdapter.ViewHolder onCreateViewHolder(ViewGroup parent,
                                                                 int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_special_price_layout, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(SpecialPriceMainAdapter.ViewHolder holder, final int position) {

        ViewGroup.LayoutParams layoutParams = holder.ll_root_parent_main.getLayoutParams();
        layoutParams.width = width;
        holder.ll_root_parent_main.setLayoutParams(layoutParams);

        // Width and height both get the card width, so the image is a square that spans the card.
        ViewGroup.LayoutParams layoutParams2 = holder.iv_img_main.getLayoutParams();
        layoutParams2.width = width;
        layoutParams2.height = width;
        holder.iv_img_main.setLayoutParams(layoutParams2);


        final SpecialGoodsBean bean = list.get(position);

        holder.tv_goods_name_special.setText(bean.getGoods_name());
        holder.tv_goods_price_special.setText("¥" + bean.getGoods_ttxt());
        holder.tv_old_price_main.setText("原价：" + bean.getGoods_ytxt() + "元");

        Glide.with(context).load(bean.getGoods_img()).error(R.drawable.home_newgoods_empty_bitmap).into(holder.iv_img_main);

        holder.ll_root_parent_main.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                mOnItemClickListener.onItemClick(bean, position);
            }
        });
    }

    @Override
    public int getItemCount() {
        return list == null ? 0 : list.size();
    }

    /**
     * 更新数据并刷新列表
     *
     * @param list
     */
    public void updataAdapter(List<SpecialGoodsBean> list) {

        this.list = list;
        notifyDataSetChanged();
    }

    public interface OnItemClickListener {
        void onItemClick(SpecialGoodsBean bean, int position);
    }

    public void setOnItemClickListener(OnItemClickListener mOnItemClickListener) {
        this.mOnItemClickListener = mOnItemClickListener;
    }
}
