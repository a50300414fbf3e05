/*
 * Lists store stock search results, one row per item showing its goods name and inventory figure.
 * The caller's list is kept by reference, refreshData appends further results and then redraws all
 * rows, and binding only sets the two texts.
 */
package com.bh.biz.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bh.biz.R;
import com.bh.biz.bean.StoreRepertoryData;

import java.util.List;

public class StoreRepertoryAdapter extends RecyclerView.Adapter<StoreRepertoryAdapter.ViewHolder> {

    /**
     * Shared with the caller, so items appended here also appear in the caller's list.
     */
    private List<StoreRepertoryData> list;
    private Context context;

    //构造器
    public StoreRepertoryAdapter(Context context, List<StoreRepertoryData> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int position) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.store_repertory_search_item, viewGroup, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, int position) {
        final StoreRepertoryData bean = list.get(position);
        viewHolder.tv_product_name.setText(bean.getGoodsName());
        // The inventory value is passed straight to setText with no formatting.
        viewHolder.tv_product_number.setText(bean.getInventory());

    }

    /**
     * Adds to the existing results instead of replacing them, so a second batch appears after the
     * first one.
     */
    public void refreshData(List<StoreRepertoryData> mlist) {
        this.list.addAll(mlist);
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows.
        if (list == null) {
            return 0;
        }
        return list.size();
    }


    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.mOnItemClickListener = onItemClickListener;
    }

    //自定义的接口
    public interface OnItemClickListener {
        void onItemClick(StoreRepertoryData bean, int position);
    }

    private OnItemClickListener mOnItemClickListener;

    class ViewHolder extends RecyclerView.ViewHolder {
        //商品名称
        private TextView tv_product_name;
        //商品数量
        private TextView tv_product_number;

        /**
         * Both text views are looked up once here and reused on every bind of this holder.
         */
        public ViewHolder(View view) {
            super(view);
            tv_product_name = view.findViewById(R.id.tv_product_name);
            tv_product_number = view.findViewById(R.id.tv_product_number);
        }

    }
}
