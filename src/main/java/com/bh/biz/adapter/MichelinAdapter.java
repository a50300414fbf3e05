/*
 * Lists goods as rows showing name, goods code, factory code, stock and a Glide-loaded image, and
 * sends row taps to a listener. Each bind sets every field from the bean, so recycled rows keep no
 * old values. refreshData replaces the list reference and redraws every row.
 * setOnItemClickListener must be called before any row is tapped, because the handler calls the
 * listener directly.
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
import com.bh.biz.bean.MichelinBean;
import com.bh.biz.widget.AutoSplitTextView;
import com.bh.biz.widget.RoundImageView;
import com.bumptech.glide.Glide;

import java.util.List;

public class MichelinAdapter extends RecyclerView.Adapter<MichelinAdapter.ViewHolder> {
    private Context context;
    private List<MichelinBean> list;

    public MichelinAdapter(Context context, List<MichelinBean> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_michelin_layout, parent, false);

        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {

        final MichelinBean bean = list.get(position);
        // Each text view is set on every bind, so a row reused for another bean shows only the new
        // bean's data.
        holder.tv_goods_name_michelin.setText(bean.getOldName());
        holder.tv_goods_code_michelin.setText(bean.getJfcode());
        holder.tv_factory_code_michelin.setText(bean.getPycode());
        holder.tv_goods_stock_michelin.setText(bean.getStock());
        // The same fallback image shows while loading and again if loading fails, so the image
        // slot is never left empty.
        Glide.with(context)
                .load(bean.getImg())
                .placeholder(R.mipmap.bg_error_img)
                .error(R.mipmap.bg_error_img)
                .into(holder.riv_img_michelin);

        // The position is captured at bind time, and the listener field is read only when the row
        // is tapped.
        holder.ll_root_parent_michelin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mOnItemClickListener.onItemClick(bean, position);
            }
        });
    }

    /**
     * Keeps the given reference instead of copying it; a null list shows nothing, because
     * getItemCount returns 0 for null.
     */
    public void refreshData(List<MichelinBean> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return list == null ? 0 : list.size();
    }


    class ViewHolder extends RecyclerView.ViewHolder {

        public ViewHolder(View itemView) {
            super(itemView);
            riv_img_michelin = (RoundImageView) itemView.findViewById(R.id.riv_img_michelin);
            tv_goods_name_michelin = (AutoSplitTextView) itemView.findViewById(R.id.tv_goods_name_michelin);
            tv_goods_code_michelin = (TextView) itemView.findViewById(R.id.tv_goods_code_michelin);
            tv_goods_stock_michelin = (TextView) itemView.findViewById(R.id.tv_goods_stock_michelin);
            tv_factory_code_michelin = (TextView) itemView.findViewById(R.id.tv_factory_code_michelin);
            ll_root_parent_michelin = (LinearLayout) itemView.findViewById(R.id.ll_root_parent_michelin);

        }

        RoundImageView riv_img_michelin;
        /**
         * The name field uses AutoSplitTextView, while the other text fields are plain TextViews.
         */
        AutoSplitTextView tv_goods_name_michelin;
        TextView tv_factory_code_michelin;
        TextView tv_goods_code_michelin;
        TextView tv_goods_stock_michelin;
        LinearLayout ll_root_parent_michelin;

    }

    private OnItemClickListener mOnItemClickListener;

    public interface OnItemClickListener {
        public void onItemClick(MichelinBean view, int postion);
    }

    public void setOnItemClickListener(OnItemClickListener mOnItemClickListener) {
        this.mOnItemClickListener = mOnItemClickListener;
    }

}
