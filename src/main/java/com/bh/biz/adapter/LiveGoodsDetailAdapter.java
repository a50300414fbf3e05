/*
 * Lists the GoodsBean lines inside one package: name, code, a formatted price, the quantity with
 * an "x" prefix, and an image loaded through ImageUtil.glide. The adapter starts with its own
 * empty list so it can be attached before any data arrives. refreshData swaps in the caller's list
 * reference wholesale and rebinds, so the adapter shows whatever that list holds at the next
 * notify.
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
import com.bh.biz.bean.LiveGoodsBean;
import com.bh.biz.utils.ImageUtil;
import com.bh.biz.utils.StringUtil;
import com.makeramen.roundedimageview.RoundedImageView;

import java.util.ArrayList;
import java.util.List;

public class LiveGoodsDetailAdapter extends RecyclerView.Adapter<LiveGoodsDetailAdapter.ViewHolder> {

    private Context context;
    /**
     * Empty until refreshData, so getItemCount is 0 before the first load; afterwards this holds
     * the caller's list itself, not a copy made here.
     */
    private List<LiveGoodsBean.GoodsBean> list=new ArrayList<>();

    public LiveGoodsDetailAdapter(Context context) {
        this.context=context;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_live_goods_detail_layout, parent, false);
        return new ViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, final int position) {
        final LiveGoodsBean.GoodsBean bean=list.get(position);
        holder.tv_name_live_goods_detail.setText(bean.getGoodsName());
        holder.tv_code_live_goods_detail.setText(bean.getCode());
        // The raw price is first formatted by StringUtil.getAmountFormat, and the result of
        // passing that through StringUtil.changTextSize is what gets displayed.
        holder.tv_price_live_goods_detail.setText(StringUtil.changTextSize(StringUtil.getAmountFormat(bean.getPrice())));
        // For example, a quantity of 2 shows "x2".
        holder.tv_number_live_goods_detail.setText("x"+bean.getQuantity());

        ImageUtil.glide(context,bean.getImg(),holder.riv_img_live_goods_detail);
    }

    @Override
    public int getItemCount() {
        return list==null?0:list.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        RoundedImageView riv_img_live_goods_detail;
        TextView tv_name_live_goods_detail,tv_code_live_goods_detail,
                tv_number_live_goods_detail,tv_price_live_goods_detail;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            riv_img_live_goods_detail=itemView.findViewById(R.id.riv_img_live_goods_detail);
            tv_name_live_goods_detail=itemView.findViewById(R.id.tv_name_live_goods_detail);
            tv_code_live_goods_detail=itemView.findViewById(R.id.tv_code_live_goods_detail);
            tv_number_live_goods_detail=itemView.findViewById(R.id.tv_number_live_goods_detail);
            tv_price_live_goods_detail=itemView.findViewById(R.id.tv_price_live_goods_detail);
        }
    }

    /**
     * Replaces rather than appends. A null result leaves getItemCount at 0 instead of failing.
     */
    public void refreshData(List<LiveGoodsBean.GoodsBean> result){
        list=result;
        notifyDataSetChanged();
    }

    /**
     * 实现RecyclerView的点击事件，1.先声明接口
     */

    public interface OnItemClickListener {
        void onItemClick(LiveGoodsBean.GoodsBean m, int position);
    }
    private LiveGoodsDetailAdapter.OnItemClickListener mOnItemClickListener;

    public void setOnItemClickListener(LiveGoodsDetailAdapter.OnItemClickListener mOnItemClickListener) {
        this.mOnItemClickListener = mOnItemClickListener;
    }

}
