/*
 * Shows goods beans as rows with a name, a bracketed code, an image and a selected or unselected
 * mark, and passes row taps to a caller-supplied listener. A row counts as selected when its bean
 * says so or when its code is found inside the flag string the adapter holds. updateCheckFlag
 * swaps that string and redraws every row. The list is held by reference, so refreshData grows the
 * caller's own list. A listener must be set before the first tap, because the click handler calls
 * it directly.
 */
package com.bh.biz.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bh.biz.R;
import com.bh.biz.bean.GoodsBean;
import com.bh.biz.utils.ImageUtil;
import com.bh.biz.widget.AutoSplitTextView;
import com.makeramen.roundedimageview.RoundedImageView;

import java.util.List;

public class AddDrawGoodsAdapter extends RecyclerView.Adapter<AddDrawGoodsAdapter.ViewHolder> {

    private Context context;
    private List<GoodsBean> list;
    /**
     * Matched by substring, not item by item: with a flag of "A12,B7", any row whose code occurs
     * in that text is drawn as selected.
     */
    private String isCheckFlag = "";

    /**
     * isCheckFlag is only read when a bean is not checked itself. A null value there, or a null
     * jfcode, leaves the row unselected.
     */
    public AddDrawGoodsAdapter(Context context, List<GoodsBean> list,String isCheckFlag) {
        this.context = context;
        this.list = list;
        this.isCheckFlag = isCheckFlag;

    }

    @NonNull
    @Override
    public AddDrawGoodsAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_add_draw_goods_layout, parent, false);
        return new AddDrawGoodsAdapter.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull AddDrawGoodsAdapter.ViewHolder holder, int position) {

        // An exception anywhere in binding is caught and dropped. Binding stops at that step, and
        // the row keeps the values set before it.
        try {
            GoodsBean bean = list.get(position);
            holder.tv_name_goods.setText(bean.getExhibition_name());
            String jfcode = bean.getJfcode();
            // A null code prints as "[null]" through string concatenation.
            holder.tv_code_goods.setText("["+jfcode+"]");

            // Example: with a flag of "A12,B7" and a code of "B7", contains is true, so the
            // selected icon shows even when isCheck is false. Both branches set an icon because a
            // recycled holder would otherwise keep the previous row's mark.
            if(bean.isCheck() || (isCheckFlag != null && jfcode != null && isCheckFlag.contains(jfcode))){
                holder.iv_is_check_sales_goods.setImageResource(R.mipmap.icon_selected);
            }else{
                holder.iv_is_check_sales_goods.setImageResource(R.mipmap.icon_unselected);
            }

            ImageUtil.glide(context, bean.getImg(), holder.riv_img_goods);

            // A new listener is attached on every bind so it captures this row's bean and
            // position. The flag argument is always 0 here.
            holder.ll_root_parent_sales_goods.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mOnItemClickListener.onItemClick(bean,position,0);
                }
            });
        } catch (Exception e) {
        }

    }

    @Override
    public int getItemCount() {


        // A null list reports zero rows instead of failing.
        return list == null ? 0 : list.size();
    }

    /**
     * 刷新数据
     */
    public void refreshData(List<GoodsBean> list) {
        // Appends to the list given to the constructor, then redraws everything. Existing rows
        // keep their positions.
        this.list.addAll(list);
        notifyDataSetChanged();
    }

    public void removeIndexData(int index) {
        // Indexes outside 0 to size-1 return without notifying; for example, index 5 in a list of
        // 5.
        if (index < 0 || index >= list.size()) {
            return;
        }
        notifyItemRemoved(index);
    }

    /**
     * 刷新数据
     */
    public void updateCheckFlag(String flag) {
        // A new flag can change the mark on any row, so the whole list is redrawn rather than one
        // item.
        isCheckFlag = flag;
        notifyDataSetChanged();
    }

    /**
     * Null until setOnItemClickListener is called.
     */
    private OnItemClickListener mOnItemClickListener;
    /**
     * Looks up the row's child views once per inflated layout, so binding reuses them instead of
     * searching again.
     */
    class ViewHolder extends RecyclerView.ViewHolder {

        private RoundedImageView riv_img_goods;
        private AutoSplitTextView tv_name_goods;
        private TextView tv_code_goods;
        private ImageView iv_is_check_sales_goods;
        private LinearLayout ll_root_parent_sales_goods;

        public ViewHolder(View view) {
            super(view);
            riv_img_goods = (RoundedImageView) view.findViewById(R.id.riv_img_goods);
            tv_name_goods = (AutoSplitTextView) view.findViewById(R.id.tv_name_goods);
            tv_code_goods = (TextView) view.findViewById(R.id.tv_code_goods);
            iv_is_check_sales_goods = (ImageView) view.findViewById(R.id.iv_is_check_sales_goods);
            ll_root_parent_sales_goods = (LinearLayout) view.findViewById(R.id.ll_root_parent_sales_goods);
        }

    }
    /**
     * 写一个回调接口
     */
    public interface OnItemClickListener {
        /**
         * position is the adapter position captured at bind time. flag tells which view was tapped
         * and is always 0 in this adapter.
         */
        void onItemClick(GoodsBean bean,int position,int flag);
    }
    public void setOnItemClickListener(OnItemClickListener mOnItemClickListener) {
        this.mOnItemClickListener = mOnItemClickListener;
    }

}
