/*
 * Shows a list of platform products with name, code text and image. A tap on a row hands that
 * product and its position to a registered listener. The caller supplies the list, refreshData
 * grows it, and every row is rebound after each refresh. setOnItemClickListener must be called
 * before the first tap, because the click handler calls the listener directly.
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
import com.bh.biz.bean.PlatformProductInquiryBean;
import com.bh.biz.widget.AutoSplitTextView;
import com.bh.biz.widget.RoundImageView;
import com.bumptech.glide.Glide;

import java.util.List;

public class SelectGoodsAdapter extends RecyclerView.Adapter<SelectGoodsAdapter.ViewHolder> {

    /**
     * Stored by reference, so appending through refreshData changes the caller's list as well.
     */
    private List<PlatformProductInquiryBean> list;
    private Context context;

    //构造器
    public SelectGoodsAdapter(Context context, List<PlatformProductInquiryBean> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int position) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_platform_product_inquiry_layout, viewGroup, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, int position) {
        final PlatformProductInquiryBean bean = list.get(position);
        viewHolder.txt_itemName.setText(bean.getGoodsName());
        viewHolder.description_txt.setText(bean.getJfcode());
        // Glide shows bg_error_img while loading and keeps it if the load fails, so rows without a
        // usable image still show a picture.
        Glide.with(context).load(bean.getImg())
                .placeholder(R.mipmap.bg_error_img)
                .error(R.mipmap.bg_error_img)
                .into(viewHolder.item_pic);

        // The whole root layout is the tap target, and the position passed on is the one captured
        // at bind time.
        viewHolder.ll_root_parent_goods.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mOnItemClickListener.onItemClick(bean, position);
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list is reported as empty instead of failing.
        if (list == null) {
            return 0;
        }
        return list.size();
    }

    /**
     * Appends the next page and redraws every row; passing the same items again adds them a second
     * time.
     */
    public void refreshData(List<PlatformProductInquiryBean> mlist) {
        this.list.addAll(mlist);
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.mOnItemClickListener = onItemClickListener;
    }

    //自定义的接口
    public interface OnItemClickListener {
        void onItemClick(PlatformProductInquiryBean bean, int position);
    }

    private OnItemClickListener mOnItemClickListener;

    class ViewHolder extends RecyclerView.ViewHolder {
        //商品名称
        private AutoSplitTextView txt_itemName;
        //商品编码
        private TextView description_txt;
        //商品图片
        private RoundImageView item_pic;
        //根布局
        private LinearLayout ll_root_parent_goods;

        public ViewHolder(View view) {
            super(view);
            txt_itemName = view.findViewById(R.id.txt_itemName);
            description_txt = view.findViewById(R.id.description_txt);
            item_pic = view.findViewById(R.id.item_pic);
            ll_root_parent_goods = view.findViewById(R.id.ll_root_parent_goods);
        }

    }
}
