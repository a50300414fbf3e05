/*
 * Binds MultipleItem1 entries in a multi-type adapter from the BaseRecyclerViewAdapterHelper
 * library, with a layout registered for each item type. Type 1 rows show the item's text. Type 3
 * rows show a recommended product from its RecommendBean, with image, name, price and code.
 */
package com.bh.biz.adapter;

import android.content.Context;
import android.widget.ImageView;

import com.bh.biz.R;
import com.bh.biz.domain.MultipleItem1;
import com.rennotia.bean.RecommendBean;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class MultipleItemQuickAdapter1 extends BaseMultiItemQuickAdapter<MultipleItem1, BaseViewHolder> {



    public MultipleItemQuickAdapter1(Context c,List data) {
        super(data);
        addItemType(1, R.layout.item_text_view);
        addItemType(2, R.layout.item_img_text_view1);
        addItemType(3, R.layout.item_goods_recommend_layout);

    }

    @Override
    protected void convert(BaseViewHolder helper, MultipleItem1 item) {
        // The bean is read before the switch, although only the type 3 branch uses it.
        RecommendBean bean = item.getBean();
        switch (helper.getItemViewType()) {
            case 1:
                helper.setText(R.id.tv, item.getContent());

                break;
            case 3:
                ImageView view = helper.getView(R.id.iv_img_recommend_main);
                Glide.with(mContext).load(bean.getImg()).into(view);
                helper.setText(R.id.tv_goods_name_recommend,bean.getName());
                helper.setText(R.id.tv_price_recommend,bean.getCprice());
                // Appending "" converts the code to a String, so setText receives text.
                helper.setText(R.id.jt_code,bean.getJfcode()+"");
                break;
        }
    }
}
