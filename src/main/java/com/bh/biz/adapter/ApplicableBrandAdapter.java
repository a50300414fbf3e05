/*
 * Lists the brand names from a coupon's brand list, one per row. The first three positions show an
 * extra top view that later rows hide. The list is held by reference, so refreshData appends to
 * the caller's list and redraws.
 */
package com.bh.biz.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bh.biz.R;
import com.bh.biz.bean.BuyCouponBean;

import java.util.List;

/**
 * 适用品牌
 *
 */

public class ApplicableBrandAdapter extends RecyclerView.Adapter<ApplicableBrandAdapter.ViewHolder> {

    private Context context;
    private List<BuyCouponBean.BrandListBean> list;

    public ApplicableBrandAdapter(Context context, List<BuyCouponBean.BrandListBean> list) {
        this.context = context;
        this.list = list;

    }

    @NonNull
    @Override
    public ApplicableBrandAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_applicable_brand_layout, parent, false);
        return new ApplicableBrandAdapter.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ApplicableBrandAdapter.ViewHolder holder, int position) {

        BuyCouponBean.BrandListBean bean = list.get(position);
        // Positions 0, 1 and 2 show the top view. Both branches set visibility because holders are
        // recycled: row 3 may reuse the holder from row 0 and must hide the view again.
        if (position <= 2) {
            holder.view_top_brand.setVisibility(View.VISIBLE);
        } else {
            holder.view_top_brand.setVisibility(View.GONE);
        }
        // A null entry skips setting the name, so the text view keeps whatever the recycled holder
        // last showed.
        if (bean != null) {
            holder.tv_brand_name.setText(bean.getName());
        }


    }

    @Override
    public int getItemCount() {


        // A null list reports zero rows.
        return list == null ? 0 : list.size();
    }

    /**
     * 刷新数据
     */
    public void refreshData(List<BuyCouponBean.BrandListBean> list) {
        // Appends to the constructor's list and redraws everything.
        this.list.addAll(list);
        notifyDataSetChanged();
    }

    private OnItemClickListener mOnItemClickListener;

    /**
     * Caches the top view and name text once per inflated layout.
     */
    class ViewHolder extends RecyclerView.ViewHolder {

        View view_top_brand;
        TextView tv_brand_name;


        public ViewHolder(View view) {
            super(view);
            view_top_brand = view.findViewById(R.id.view_top_brand);
            tv_brand_name = (TextView) view.findViewById(R.id.tv_brand_name);

        }

    }

    /**
     * 写一个回调接口
     */
    public interface OnItemClickListener {
        void onItemClick(BuyCouponBean bean, int position, int flag);
    }

    public void setOnItemClickListener(OnItemClickListener mOnItemClickListener) {
        this.mOnItemClickListener = mOnItemClickListener;
    }

}
