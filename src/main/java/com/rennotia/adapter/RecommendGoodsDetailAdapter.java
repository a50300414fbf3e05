/*
 * Lays out recommended goods as equal-width tiles, three to a row, each with a rounded image, a
 * name and a price. The constructor works out the tile width once from the screen width. Each bind
 * applies that width to the tile and makes the image square. The list starts null and shows
 * nothing until updataAdapter supplies one. A tap on a tile reports the bean and its position to
 * the listener.
 */
package com.rennotia.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talletia.business.supply.bean.ShopCart;
import com.bh.biz.R;
import com.rennotia.bean.RecommendBean;
import com.rennotia.utils.ScreenUtil;
import com.bumptech.glide.Glide;
import com.makeramen.roundedimageview.RoundedImageView;

import java.util.List;

public class RecommendGoodsDetailAdapter extends RecyclerView.Adapter<RecommendGoodsDetailAdapter.ViewHolder> {

    private Context context;
    private OnItemClickListener mOnItemClickListener;
    /**
     * Tile width in pixels; the constructor always overwrites this starting value.
     */
    private int width = 142;

    private List<RecommendBean> list;

    public RecommendGoodsDetailAdapter(Context context) {
        this.context = context;
        int screenWidth = ScreenUtil.getScreenWidth(context);
        float dimension = context.getResources().getDimension(R.dimen.x10);
        float view_width = context.getResources().getDimension(R.dimen.x4);
        // Removes two x10 margins and two x4 gaps from the screen width, then splits the rest in
        // three and truncates. For example, a 1080 px screen with x10 = 30 px and x4 = 6 px gives
        // (1080 - 60 - 12) / 3 = 336.
        width = (int) ((screenWidth - dimension * 2 - view_width * 2) / 3);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_recommend_goods_detail_layout, parent, false);
        return new ViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {


        // The tile and its image both take the computed width. The image's height is set to the
        // same value so the picture stays square.
        ViewGroup.LayoutParams layoutParams = holder.ll_root_parent_recommend_goods_detail.getLayoutParams();
        layoutParams.width = width;
        holder.ll_root_parent_recommend_goods_detail.setLayoutParams(layoutParams);

        ViewGroup.LayoutParams layoutParams1 = holder.iv_img_recommend_goods_detail.getLayoutParams();
        layoutParams1.width = width;
        layoutParams1.height = width;
        holder.iv_img_recommend_goods_detail.setLayoutParams(layoutParams1);

        final RecommendBean bean = list.get(position);
        holder.tv_name_recommend_goods_detail.setText(bean.getName());
        // The price goes through Double.valueOf and then ShopCart.getTowDouble before it is shown.
        holder.tv_price_recommend_goods_detail.setText(ShopCart.getTowDouble(Double.valueOf(bean.getCprice())));

        // Hides the right-hand divider on the last tile of each row of three. Positions 2, 5 and 8
        // satisfy (position + 1) % 3 == 0; positions 0 and 1 keep it. This matches the two gaps
        // subtracted in the width calculation.
        if ((position + 1) % 3 == 0) {
            holder.view_right_recommend_goods_detail.setVisibility(View.GONE);
        } else {
            holder.view_right_recommend_goods_detail.setVisibility(View.VISIBLE);
        }

        // Glide binds the load to context and shows app_icon when the image fails to load.
        Glide.with(context).load(bean.getImg()).error(R.mipmap.app_icon).into(holder.iv_img_recommend_goods_detail);
        holder.ll_root_parent_recommend_goods_detail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener is called without a check, so it must be set before a tile is
                // tapped.
                mOnItemClickListener.onItemClick(bean, position);
            }
        });
    }

    @Override
    public int getItemCount() {
        return list != null ? list.size() : 0;
    }

    class ViewHolder extends RecyclerView.ViewHolder {

        private LinearLayout ll_root_parent_recommend_goods_detail;

        private RoundedImageView iv_img_recommend_goods_detail;

        private TextView tv_name_recommend_goods_detail, tv_price_recommend_goods_detail;

        private View view_right_recommend_goods_detail;

        public ViewHolder(View itemView) {
            super(itemView);
            ll_root_parent_recommend_goods_detail = (LinearLayout) itemView.findViewById(R.id.ll_root_parent_recommend_goods_detail);
            iv_img_recommend_goods_detail = (RoundedImageView) itemView.findViewById(R.id.iv_img_recommend_goods_detail);
            tv_name_recommend_goods_detail = (TextView) itemView.findViewById(R.id.tv_name_recommend_goods_detail);
            tv_price_recommend_goods_detail = (TextView) itemView.findViewById(R.id.tv_price_recommend_goods_detail);
            view_right_recommend_goods_detail = itemView.findViewById(R.id.view_right_recommend_goods_detail);
        }

    }


    /**
     * Stores the given list as it is and rebinds every tile. Passing null shows nothing, since
     * getItemCount returns 0 for it.
     */
    public void updataAdapter(List<RecommendBean> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.mOnItemClickListener = listener;
    }

    public interface OnItemClickListener {
        void onItemClick(RecommendBean item, int position);
    }

}
