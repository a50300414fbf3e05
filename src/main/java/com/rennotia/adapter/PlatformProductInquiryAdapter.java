/*
 * Drives a ListView of product inquiry results. Each row shows the goods name, brand, the bean's
 * jfcode, supplier, price, inventory and a Glide-loaded picture. The row has two tap targets: the
 * whole row calls onItemClick, and the ll_click area calls onItemChildClick. Both go to the one
 * listener set through setOnItemClickListener, which must be set before rows are tapped.
 */
package com.rennotia.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bh.biz.R;
import com.bh.biz.adapter.BaseGenericAdapter;
import com.bh.biz.widget.RoundedImageView;
import com.rennotia.bean.PlatformProductInquiryBean;
import com.bumptech.glide.Glide;

import java.util.List;

public class PlatformProductInquiryAdapter extends BaseGenericAdapter<PlatformProductInquiryBean> {

    private OnItemClickListener mOnItemClickListener;//点击子项的监听

    public PlatformProductInquiryAdapter(Context context, List<PlatformProductInquiryBean> list) {
        super(context, list);
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder = new ViewHolder();
        // Every call inflates a new row and ignores convertView, so the holder is a local that is
        // discarded after binding.
        convertView = mInflater.inflate(R.layout.item_platform_product_inquiry_layout, null);

        holder.item_pic = (RoundedImageView) convertView.findViewById(R.id.item_pic);
        holder.txt_itemName = (TextView) convertView.findViewById(R.id.txt_itemName);
        holder.tv_brand_inquiry = (TextView) convertView.findViewById(R.id.tv_brand_inquiry);
        holder.description_txt = (TextView) convertView.findViewById(R.id.description_txt);
        holder.tv_supplier_inquiry = (TextView) convertView.findViewById(R.id.tv_supplier_inquiry);
        holder.tv_price_inquiry = (TextView) convertView.findViewById(R.id.tv_price_inquiry);
        holder.tv_inventory_num = (TextView) convertView.findViewById(R.id.tv_inventory_num);

        holder.ll_root_inquiry = (LinearLayout) convertView.findViewById(R.id.ll_root_inquiry);
        holder.ll_click = (LinearLayout) convertView.findViewById(R.id.ll_click);

        //获取指定的item
        final PlatformProductInquiryBean bean = list.get(position);

        holder.tv_brand_inquiry.setText(bean.getBrandName());
        // The description text shows the jfcode value from the bean.
        holder.description_txt.setText(bean.getJfcode());
        holder.tv_supplier_inquiry.setText(bean.getSupplierName());
        holder.tv_price_inquiry.setText(bean.getPrice());
        holder.txt_itemName.setText(bean.getGoodsName());
        String inventory = bean.getInventory();

        // A null inventory is shown as "0"; the other text fields are passed through as they are.
        holder.tv_inventory_num.setText(inventory == null ? "0" : inventory);
        // Glide loads the image asynchronously into the rounded view and falls back to the error
        // drawable if the load fails.
        Glide.with(context).load(bean.getImg()).error(R.drawable.bg_error_img).into(holder.item_pic);


        // A tap on the row area goes to onItemClick.
        holder.ll_root_inquiry.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mOnItemClickListener.onItemClick(bean, position);
            }
        });
        // A tap on the ll_click area goes to the separate onItemChildClick callback, with the same
        // bean and position.
        holder.ll_click.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mOnItemClickListener.onItemChildClick(bean, position);
            }
        });
        return convertView;
    }

    private class ViewHolder {
        TextView txt_itemName, tv_brand_inquiry, description_txt, tv_supplier_inquiry, tv_price_inquiry,
                tv_inventory_num;
        RoundedImageView item_pic;

        LinearLayout ll_root_inquiry, ll_click;
    }


    /**
     * Implementers must provide both callbacks, because each row binds both.
     */
    public interface OnItemClickListener {
        void onItemClick(PlatformProductInquiryBean bean, int position);//点击整个item

        void onItemChildClick(PlatformProductInquiryBean bean, int position);

    }

    public void setOnItemClickListener(OnItemClickListener mOnItemClickListener) {
        this.mOnItemClickListener = mOnItemClickListener;
    }

}
