/*
 * Fills RecyclerView rows with product inquiry results: brand, code, supplier, price, goods name,
 * inventory count, and an image loaded through Glide. Each row has two tap targets. The root
 * layout forwards to onItemClick, and ll_click forwards to onItemChildClick, and both pass the
 * bean and the position captured at bind time. The listener is stored by setOnItemClickListener
 * and called without a null check, so it must be set before rows can be tapped.
 */
package com.rennotia.lhq.threePacks.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bh.biz.R;
import com.bh.biz.widget.RoundedImageView;
import com.rennotia.bean.PlatformProductInquiryBean;
import com.rennotia.lhq.base.adapter.BaseRvAdapter;
import com.bumptech.glide.Glide;

import java.util.List;

public class PlatformProductInquiryRvAdapter extends BaseRvAdapter<PlatformProductInquiryBean> {
    public PlatformProductInquiryRvAdapter(Context context, List<PlatformProductInquiryBean> list) {
        super(context, list);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // The parent is passed with attachToRoot false, so the row gets layout params from the
        // RecyclerView without being added to it. The RecyclerView attaches the row itself.
        View view = mInflater.inflate(R.layout.item_platform_product_inquiry_layout, viewGroup, false);
        return new PlatformProductInquiryRvAdapter.ViewHolder(view);

    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, final int position) {
        ViewHolder holder = (ViewHolder) viewHolder;
        final PlatformProductInquiryBean bean = list.get(position);
        holder.tv_brand_inquiry.setText(bean.getBrandName());
        holder.description_txt.setText(bean.getJfcode());
        holder.tv_supplier_inquiry.setText(bean.getSupplierName());
        holder.tv_price_inquiry.setText(bean.getPrice());
        holder.txt_itemName.setText(bean.getGoodsName());
        String inventory = bean.getInventory();
        // A null inventory is shown as "0", while any other value, including an empty string, is
        // shown unchanged. For example, null becomes "0" and "12" stays "12".
        holder.tv_inventory_num.setText(inventory == null ? "0":inventory);
        // Glide loads the image asynchronously and shows bg_error_img if the load fails. A new
        // request into the same view replaces the previous one, so a recycled row does not end up
        // with the old row's picture.
        Glide.with(context).load(bean.getImg()).error(R.drawable.bg_error_img).into(holder.item_pic);

        // A tap on the root layout reports a plain item click.
        holder.ll_root_inquiry.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mOnItemClickListener.onItemClick(bean,position);
            }
        });
        // A tap on ll_click reports a child click instead, so the listener can tell which of the
        // two areas was tapped.
        holder.ll_click.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mOnItemClickListener.onItemChildClick(bean,position);
            }
        });
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        /**
         * Holds the row's views, found once when the row is inflated, so each bind reuses them
         * instead of searching the layout again.
         */
        RoundedImageView item_pic;
        TextView txt_itemName;
        TextView tv_brand_inquiry;
        TextView description_txt;
        TextView tv_supplier_inquiry;
        TextView tv_price_inquiry;
        TextView tv_inventory_num;
        LinearLayout ll_root_inquiry;
        LinearLayout ll_click;

        public ViewHolder(View view) {
            super(view);
            item_pic = (RoundedImageView) view.findViewById(R.id.item_pic);
            txt_itemName = (TextView) view.findViewById(R.id.txt_itemName);
            tv_brand_inquiry = (TextView) view.findViewById(R.id.tv_brand_inquiry);
            description_txt = (TextView) view.findViewById(R.id.description_txt);
            tv_supplier_inquiry = (TextView) view.findViewById(R.id.tv_supplier_inquiry);
            tv_price_inquiry = (TextView) view.findViewById(R.id.tv_price_inquiry);
            tv_inventory_num = (TextView) view.findViewById(R.id.tv_inventory_num);
            ll_root_inquiry = (LinearLayout) view.findViewById(R.id.ll_root_inquiry);
            ll_click = (LinearLayout) view.findViewById(R.id.ll_click);
        }
    }

    /**
     * Shared by every row's click handlers, and replaced by each call to setOnItemClickListener.
     */
    private PlatformProductInquiryRvAdapter.OnItemClickListener mOnItemClickListener;

    public void setOnItemClickListener(PlatformProductInquiryRvAdapter.OnItemClickListener onItemClickListener) {
        mOnItemClickListener = onItemClickListener;
    }

    public interface OnItemClickListener{
        void onItemClick(PlatformProductInquiryBean bean, int position);

        void onItemChildClick(PlatformProductInquiryBean bean, int position);
    }
}
