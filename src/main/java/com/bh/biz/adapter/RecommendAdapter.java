/*
 * Shows recommended goods from a caller-supplied list, each row with a code, name, formatted price
 * and a Glide-loaded image. Taps on a row's root layout go to the registered listener. The image
 * height is worked out from the screen width once, in the constructor, and applied on every bind.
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
import com.bumptech.glide.Glide;
import com.makeramen.roundedimageview.RoundedImageView;

import java.util.List;

public class RecommendAdapter extends RecyclerView.Adapter<RecommendAdapter.ViewHolder> {
    private Context context;
    private List<RecommendBean> list;
    private OnItemClickListener mOnItemClickListener;
    /**
     * Image height in pixels, set once in the constructor.
     */
    private int width = 0;

    public RecommendAdapter(Context context, List<RecommendBean> list) {
        this.context = context;
        // The list is stored as given, not copied. A null list yields zero rows.
        this.list = list;
        // Half of the screen width left after two 12dp margins and one 10dp gap. For example, with
        // a 1080px screen, dp_12 at 36px and dp_10 at 30px: (1080 - 72 - 30) / 2 = 489.
        width = (int) ((DensityUtil.getScreenWidth(context) - context.getResources().getDimension(R.dimen.dp_12)*2 -
                context.getResources().getDimension(R.dimen.dp_10))/2);
    }

    @NonNull
    @Override
    public RecommendAdapter.ViewHolder
    onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).
                inflate(R.layout.item_goods_recommend_layout, parent, false);
        return new RecommendAdapter.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecommendAdapter.ViewHolder holder,int position) {
        RecommendBean bean = list.get(position);
        // Only the height is overridden here; the width comes from the inflated layout.
        ViewGroup.LayoutParams lp = holder.iv_img_recommend_main.getLayoutParams();
        lp.height = width;
        holder.iv_img_recommend_main.setLayoutParams(lp);
        holder.jt_code.setText(bean.getJfcode());
        holder.tv_goods_name_recommend.setText(bean.getName());
        holder.tv_price_recommend.setText(StringUtil.changTextSize(StringUtil.getAmountFormat(bean.getCprice())));
        // The same fallback drawable shows while the image loads and when loading fails.
        Glide.with(context).load(bean.getImg()).error(R.mipmap.bg_error_img)
                .placeholder(R.mipmap.bg_error_img).into(holder.iv_img_recommend_main);

        // Each bind sets a new click handler, replacing the one left on a recycled view. The
        // reported position is the one captured at bind time. setOnItemClickListener must be
        // called before any tap, because the handler calls the listener with no null check.
        holder.ll_root_parent_recommend_main.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mOnItemClickListener.onItemClick(bean,position);
            }
        });
    }

    @Override
    public int getItemCount() {
        return (list == null)?0:list.size();
    }

    /**
     * Looks up the row's views once per inflated layout, so binding reuses them instead of
     * searching again.
     */
    class ViewHolder extends RecyclerView.ViewHolder {
        LinearLayout ll_root_parent_recommend_main;//父布局
        RoundedImageView iv_img_recommend_main;//图片
        TextView tv_goods_name_recommend;//标题
        TextView tv_price_recommend;//价格
        TextView jt_code;//积分code
        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            jt_code = itemView.findViewById(R.id.jt_code);
            tv_goods_name_recommend = itemView.findViewById(R.id.tv_goods_name_recommend);
            tv_price_recommend = itemView.findViewById(R.id.tv_price_recommend);
            ll_root_parent_recommend_main = itemView.findViewById(R.id.ll_root_parent_recommend_main);
            iv_img_recommend_main = itemView.findViewById(R.id.iv_img_recommend_main);
        }
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        mOnItemClickListener = onItemClickListener;
    }

    public interface OnItemClickListener {
        void onItemClick(RecommendBean bean,int position);
    }
}
