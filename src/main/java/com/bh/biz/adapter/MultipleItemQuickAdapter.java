/*
 * Binds MultipleItem entries in a multi-type adapter from the BaseRecyclerViewAdapterHelper
 * library, choosing one of three layouts by item type. Type 1 rows show the item's content text.
 * Types 2 and 3 load the image of the item's GoodsTypeBean into R.id.iv with Glide.
 */
package com.bh.biz.adapter;

import android.content.Context;
import android.widget.ImageView;

import com.bh.biz.R;
import com.bh.biz.domain.MultipleItem;
import com.rennotia.bean.GoodsTypeBean;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class MultipleItemQuickAdapter extends BaseMultiItemQuickAdapter<MultipleItem, BaseViewHolder> {

    String imgUrl = "http://images.example/2019/1028/banner_icon/15722345490227.jpeg";

    public MultipleItemQuickAdapter( Context c,List data) {
        // Each addItemType call pairs an item type number with its layout, and the library picks
        // the layout from the type each item reports.
        super(data);
        addItemType(1, R.layout.item_text_view);
        addItemType(2, R.layout.item_img_text_view1);
        addItemType(3, R.layout.item_img_text_view);

    }

    @Override
    protected void convert(BaseViewHolder helper, MultipleItem item) {
        GoodsTypeBean bean = item.getBean();
        // The holder's view type is the registered type number, so each case here must match a
        // layout added in the constructor.
        switch (helper.getItemViewType()) {
            case 1:
                helper.setText(R.id.tv, item.getContent());

                break;
            case 2:
                ImageView viewIMG = helper.getView(R.id.iv);
                Glide.with(mContext).load(bean.getImg()).into(viewIMG);

                break;
            case 3:
                ImageView view = helper.getView(R.id.iv);
                Glide.with(mContext).load(bean.getImg()).into(view);
                break;
        }
    }
}
