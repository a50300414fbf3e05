/*
 * Renders special-offer products as cards of a computed width, each with an image, a name and a
 * price, and reports taps to the listener with the bean and position. The card width is computed
 * once in the constructor. Each bind resizes the card and its image area, shows the left spacer
 * only on the first card, formats the price and loads the image with Glide. getSpecialPrice must
 * return numeric text, because it goes through Double.parseDouble before formatting.
 */
package com.rennotia.adapter;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.talletia.business.supply.bean.ShopCart;
import com.bh.biz.R;
import com.bh.biz.utils.StringUtil;
import com.bh.biz.widget.RoundedImageView;
import com.rennotia.bean.TodaySpecialBean;
import com.rennotia.utils.ScreenUtil;
import com.bumptech.glide.Glide;

import java.util.List;

import me.codeboy.android.aligntextview.CBAlignTextView;

public class TodaySpecialAdapter extends RecyclerView.Adapter<TodaySpecialAdapter.ViewHolder> {
    private Context context;
    private List<TodaySpecialBean> list;
    private OnItemClickListener mOnItemClickListener;
    /**
     * The initial 142 is always overwritten in the constructor.
     */
    private int width = 142;

    public TodaySpecialAdapter(Context context, List<TodaySpecialBean> list) {
        this.context = context;
        // Splits the getScreenWidth result into three card widths around four gaps of dimension
        // x7. For example, 1080 with a gap of 18 gives (1080 − 72) / 3 = 336.
        width = (int) ((ScreenUtil.getScreenWidth(context) - context.getResources().getDimension(R.dimen.x7) * 4) / 3);
        this.list = list;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_today_special_layout, parent, false);
        ViewHolder holder = new ViewHolder(itemView);
        return holder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        ViewGroup.LayoutParams layoutParams = holder.ll_root_parent_main.getLayoutParams();
        layoutParams.width = width;
        // Replaces the layout's width on each bind; every card gets the same value.
        holder.ll_root_parent_main.setLayoutParams(layoutParams);
        ViewGroup.LayoutParams layoutParams1 = holder.rl_img_main_layout.getLayoutParams();
        layoutParams1.width = width;
        // The image area is 65 pixels taller than it is wide, so a width of 336 gives a 336 by 401
        // area.
        layoutParams1.height = width + 65;
        holder.rl_img_main_layout.setLayoutParams(layoutParams1);
        final TodaySpecialBean bean = list.get(position);
        // Only position 0 shows the left spacer. The else branch hides it again on recycled
        // holders that once showed the first item.
        if (position == 0) {
            holder.view_left_today.setVisibility(View.VISIBLE);
        } else {
            holder.view_left_today.setVisibility(View.GONE);
        }
        String name = bean.getName();
        holder.tv_goods_name_special.setText(name);
        //价格
        holder.tv_goods_price_special.setText(StringUtil.changTVsize(ShopCart.getTowDouble(Double.parseDouble(bean.getSpecialPrice()))));

        //商品图片
        String commodity_pic = bean.getImg();
        // A failed image load shows a flat ColorDrawable.
        Glide.with(context).load(commodity_pic).error(new ColorDrawable(0xfff0f0f0)).into(holder.iv_img_main);
        holder.ll_root_parent_main.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reports the bean and the position captured when this card was bound.
                mOnItemClickListener.onItemClick(bean, position);
            }
        });
    }

    @Override
    public int getItemCount() {
        return list == null ? 0 : list.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        private View view_left_today;
        private View view_right_today;
        private LinearLayout ll_root_parent_main;
        private RelativeLayout rl_img_main_layout;
        private RoundedImageView iv_img_main;
        private CBAlignTextView tv_goods_name_special;
        private TextView tv_goods_price_special;

        public ViewHolder(View itemView) {
            super(itemView);
            ll_root_parent_main = itemView.findViewById(R.id.ll_root_parent_main);
            rl_img_main_layout = itemView.findViewById(R.id.rl_img_main_layout);
            iv_img_main = itemView.findViewById(R.id.iv_img_main);
            tv_goods_name_special = itemView.findViewById(R.id.tv_goods_name_special);
            tv_goods_price_special = itemView.findViewById(R.id.tv_goods_price_special);
            view_left_today = itemView.findViewById(R.id.view_left_today);
            view_right_today = itemView.findViewById(R.id.view_right_today);
        }
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        mOnItemClickListener = onItemClickListener;
    }

    public interface OnItemClickListener {
        void onItemClick(TodaySpecialBean bean, int postion);
    }
}
