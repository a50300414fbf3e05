/*
 * Shows each goods-type entry as a single image: BaseQuickAdapter inflates the given layout for
 * each row and calls convert, which loads the bean's image with Glide.
 */
package com.rennotia.adapter;

import android.widget.ImageView;

import com.bh.biz.R;
import com.rennotia.bean.GoodsTypeBean;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

public class ShopWelfareAdapter extends BaseQuickAdapter<GoodsTypeBean, BaseViewHolder> {

    public ShopWelfareAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, GoodsTypeBean bean) {
        ImageView ivLogoType = helper.getView(R.id.iv_logo_type);
        // A failed load shows ic_new_empty instead.
        Glide.with(mContext).load(bean.getImg()).error(R.drawable.ic_new_empty).into(ivLogoType);
    }

}
