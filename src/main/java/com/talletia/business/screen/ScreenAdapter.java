/*
 * Renders an expandable filter list with two kinds of row. Header rows show a title, a summary
 * value and an arrow; content rows show one condition styled as checked or unchecked. Each item's
 * getItemType picks the layout registered in the constructor, and convert casts the item to the
 * matching class. Tapping a header collapses or expands its children through the library's expand
 * support, and the arrow icon then follows isExpanded.
 */
package com.talletia.business.screen;

import android.support.v4.content.ContextCompat;
import android.view.View;

import com.bh.biz.R;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class ScreenAdapter extends BaseMultiItemQuickAdapter<MultiItemEntity, BaseViewHolder> {

    /**
     * getItemType must return one of these two values, since only they have layouts registered in
     * the constructor.
     */
    public static final int HEADER = 0;
    public static final int CONTENT = 1;

    public ScreenAdapter(List<MultiItemEntity> data) {
        super(data);

        addItemType(HEADER, R.layout.item_header_layout);
        addItemType(CONTENT, R.layout.item_content_layout);

    }

    @Override
    protected void convert(BaseViewHolder helper, MultiItemEntity item) {
        switch (helper.getItemViewType()) {
            case HEADER:
                // The cast holds only if every HEADER item is a HeaderItemVo; any other class
                // throws ClassCastException here.
                final HeaderItemVo hio = (HeaderItemVo) item;
                helper.setText(R.id.title, hio.title)
                        .setText(R.id.check_data_value, hio.subTitle)
                        .setImageResource(R.id.iv_shrink_type, hio.isExpanded()?R.mipmap.asce_chek:R.mipmap.desc_check);
                helper.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The position is read at click time, not captured at bind time, because
                        // expanding or collapsing rows above shifts this header's position.
                        int pos = helper.getAdapterPosition();
                        if (hio.isExpanded()) {
                            // The second argument is the library's animate flag, passed as false
                            // here.
                            collapse(pos, false);
                        } else {
                            expand(pos, false);
                        }
                    }
                });
                break;
            case CONTENT:

                ScreenConditionVo level1Item = (ScreenConditionVo) item;
                helper
                        .setText(R.id.tv_content, level1Item.getContent());
                // The style comes from the item's check flag, so the flag must change on the item
                // and the row be rebound before the look changes.
                if (level1Item.isCheck()) {
                    helper.setBackgroundRes(R.id.tv_content,R.drawable.warehouse_name_bg_check1);
                    helper.setTextColor(R.id.tv_content, ContextCompat.getColor(mContext,R.color.color_f61103));
                } else {
                    helper.setBackgroundRes(R.id.tv_content,R.drawable.warehouse_name_bg1);
                    helper.setTextColor(R.id.tv_content, ContextCompat.getColor(mContext,R.color.font_color_33));
                }
                break;
        }
    }
}
