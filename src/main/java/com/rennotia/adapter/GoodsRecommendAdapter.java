/*
 * Shows recommended goods as cards, each with a square image, a name, a current price and a
 * struck-through old price. The card width is computed once in the constructor from the screen
 * width and applied to every card and its image on bind. The list starts null, so the adapter
 * shows nothing until updataAdapter supplies one and rebinds. Taps pass the bean and its position
 * to the listener.
 */
package com.rennotia.adapter;

import android.content.Context;
import android.graphics.Paint;
import android.support.annotation.NonNull;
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

public class GoodsRecommendAdapter extends RecyclerView.Adapter<GoodsRecommendAdapter.ViewHolder> {

    private Context context;
    /**
     * This is a starting value only, and the constructor always overwrites it with the computed
     * width.
     */
    private int width = 142;
    private List<RecommendBean> list;

    public GoodsRecommendAdapter(Context context) {
        this.context = context;
        // Screen width minus two x10 margins and one x5 gap, halved and truncated; for example, a
        // 1080 px screen with x10 = 30 px and x5 = 15 px gives (1080 - 60 - 15) / 2 = 502.
        width = (int) ((ScreenUtil.getScreenWidth(context) - context.getResources().getDimension(R.dimen.x10) * 2 - context.getResources().getDimension(R.dimen.x5)) / 2.0f);
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_goods_recommend_layout, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        ViewGroup.LayoutParams lp = holder.ll_root_parent_recommend_main.getLayoutParams();
        lp.width = width;
        holder.ll_root_parent_recommend_main.setLayoutParams(lp);
        ViewGroup.LayoutParams lpImage = holder.iv_img_recommend_main.getLayoutParams();
        lpImage.width = width;
        // Height equals width, so the image is square.
        lpImage.height = width;
        holder.iv_img_recommend_main.setLayoutParams(lpImage);
        final RecommendBean recommendBean = list.get(position);
        holder.tv_goods_name_recommend.setText(recommendBean.getName());
        // The strike-through flag is OR-ed in on every bind, and adding it again leaves the flags
        // unchanged.
        holder.tv_old_price.setPaintFlags(holder.tv_old_price.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        // cprice must parse as a double, or Double.valueOf throws NumberFormatException.
        holder.tv_price_recommend.setText(ShopCart.getTowDouble(Double.valueOf(recommendBean.getCprice())));
        // With a null or empty yprice, the old-price text is cleared.
        if (recommendBean.getYprice() != null && !recommendBean.getYprice().isEmpty()) {
            // The old price is shown with a leading space and the yuan sign before the formatted
            // value, plus a trailing space.
            holder.tv_old_price.setText(" ¥" + ShopCart.getTowDouble(Double.valueOf(recommendBean.getYprice())) + " ");
        } else {
            holder.tv_old_price.setText("");
        }
        // Odd positions (1, 3, 5 and so on) show view_right_goods_recommend and even ones hide it;
        // both cases are set, so recycled holders stay correct.
        if (position % 2 != 0) {
            holder.view_right_goods_recommend.setVisibility(View.VISIBLE);
        } else {
            holder.view_right_goods_recommend.setVisibility(View.GONE);
        }
        // If the image fails to load, Glide shows the app icon instead.
        Glide.with(context).load(recommendBean.getImg()).error(R.mipmap.app_icon).into(holder.iv_img_recommend_main);
        holder.ll_root_parent_recommend_main.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mOnItemClickListener.onItemClick(recommendBean, position);
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list, the state before updataAdapter is first called, counts as empty.
        return list == null ? 0 : list.size();
    }

    /**
     * Keeps the given list reference as it is and redraws every row.
     */
    public void updataAdapter(List<RecommendBean> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        private LinearLayout ll_root_parent_recommend_main;
        private TextView tv_goods_name_recommend;
        private TextView tv_price_recommend;
        private TextView tv_old_price;
        private View view_right_goods_recommend;
        private View view_left_goods_recommend;
        private RoundedImageView iv_img_recommend_main;


        public ViewHolder(View itemView) {
            super(itemView);
            ll_root_parent_recommend_main = (LinearLayout) itemView.findViewById(R.id.ll_root_parent_recommend_main);
            iv_img_recommend_main = (RoundedImageView) itemView.findViewById(R.id.iv_img_recommend_main);
            tv_goods_name_recommend = (TextView) itemView.findViewById(R.id.tv_goods_name_recommend);
            tv_price_recommend = (TextView) itemView.findViewById(R.id.tv_price_recommend);
            tv_old_price = (TextView) itemView.findViewById(R.id.tv_old_price);
            view_right_goods_recommend = itemView.findViewById(R.id.view_right_goods_recommend);
            view_left_goods_recommend = itemView.findViewById(R.id.view_left_goods_recommend);
        }
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.mOnItemClickListener = listener;
    }

    public interface OnItemClickListener {
        void onItemClick(RecommendBean bean, int position);
    }

    private OnItemClickListener mOnItemClickListener;
}
