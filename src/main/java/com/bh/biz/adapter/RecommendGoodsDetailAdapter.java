/*
 * Lays out related goods as fixed-width cells, three per screen width, each with a square image,
 * name and formatted price, and forwards cell taps to a listener. The list starts out null, so no
 * cells appear until updataAdapter supplies data. The cell width comes from the screen once, in
 * the constructor, and is applied to both the cell and its image on every bind. A right-hand
 * divider is hidden on every third cell.
 */
package com.bh.biz.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bh.biz.R;
import com.bh.biz.bean.RecommendBean;
import com.bh.biz.utils.DensityUtil;
import com.bh.biz.utils.StringUtil;
import com.bh.biz.widget.RoundImageView;
import com.bumptech.glide.Glide;

import java.util.List;

public class RecommendGoodsDetailAdapter extends RecyclerView.Adapter<RecommendGoodsDetailAdapter.ViewHolder> {
    private Context context;
    private List<RecommendBean> list;
    private OnItemClickListener mOnItemClickListener;
    /**
     * The starting 142 is always replaced in the constructor.
     */
    private int width = 142;

    public RecommendGoodsDetailAdapter(Context context) {
        this.context = context;
        // A third of the screen width left after two 10dp and two 5dp spaces. For example, with a
        // 1080px screen, dp_10 at 30px and dp_5 at 15px: (1080 - 60 - 30) / 3 = 330.
        width = (int) ((DensityUtil.getScreenWidth(context) - context.getResources().getDimension(R.dimen.dp_10) * 2 -
                context.getResources().getDimension(R.dimen.dp_5) * 2) / 3);
    }

    @NonNull
    @Override
    public RecommendGoodsDetailAdapter.ViewHolder
    onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).
                inflate(R.layout.item_recommend_goods_detail_layout, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // The cell gets the computed width. The image gets it as both width and height, which
        // keeps the image square.
        ViewGroup.LayoutParams ll = holder.ll_root_parent_recommend_goods_detail.getLayoutParams();
        ll.width = width;
        holder.ll_root_parent_recommend_goods_detail.setLayoutParams(ll);
        ViewGroup.LayoutParams lp = holder.iv_img_recommend_goods_detail.getLayoutParams();
        lp.width = width;
        lp.height = width;
        holder.iv_img_recommend_goods_detail.setLayoutParams(lp);
        RecommendBean bean = list.get(position);
        holder.tv_name_recommend_goods_detail.setText(bean.getName());
        holder.tv_price_recommend_goods_detail.setText(StringUtil.getAmountFormat(bean.getCprice()));
        // Positions 2, 5, 8 and so on are the last in each group of three, so their divider is
        // hidden. Every other position sets it visible again, which also undoes GONE on a recycled
        // view.
        if ((position + 1) % 3 == 0) {
            holder.view_right_recommend_goods_detail.setVisibility(View.GONE);
        } else {
            holder.view_right_recommend_goods_detail.setVisibility(View.VISIBLE);
        }

        // The same fallback drawable covers both loading and failure.
        Glide.with(context).load(bean.getImg()).placeholder(R.mipmap.bg_error_img)
                .error(R.mipmap.bg_error_img).into(holder.iv_img_recommend_goods_detail);
        // The handler keeps the bean and position from bind time. It calls the listener with no
        // null check, so a listener must be registered before any tap.
        holder.ll_root_parent_recommend_goods_detail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mOnItemClickListener.onItemClick(bean, position);
            }
        });
    }

    @Override
    public int getItemCount() {
        // Stays 0 until updataAdapter passes a non-null list.
        return (list == null) ? 0 : list.size();
    }

    /**
     * Swaps in the new list reference as is and rebinds every cell. Passing null empties the view.
     */
    public void updataAdapter(List<RecommendBean> relatedGoodsInfo) {
        this.list = relatedGoodsInfo;
        notifyDataSetChanged();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        private LinearLayout ll_root_parent_recommend_goods_detail;//内容父布局
        private RoundImageView iv_img_recommend_goods_detail;//图片
        private TextView tv_name_recommend_goods_detail;//商品名字
        private TextView tv_price_recommend_goods_detail;//商品价格
        private View view_right_recommend_goods_detail;//右侧线条

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            ll_root_parent_recommend_goods_detail = itemView.findViewById(R.id.ll_root_parent_recommend_goods_detail);
            iv_img_recommend_goods_detail = itemView.findViewById(R.id.iv_img_recommend_goods_detail);
            tv_name_recommend_goods_detail = itemView.findViewById(R.id.tv_name_recommend_goods_detail);
            tv_price_recommend_goods_detail = itemView.findViewById(R.id.tv_price_recommend_goods_detail);
            view_right_recommend_goods_detail = itemView.findViewById(R.id.view_right_recommend_goods_detail);
        }
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        mOnItemClickListener = onItemClickListener;
    }

    public interface OnItemClickListener {
        void onItemClick(RecommendBean bean, int position);
    }
}
