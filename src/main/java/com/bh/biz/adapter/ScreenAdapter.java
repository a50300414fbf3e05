/*
 * Binds a two-level filter list. Header rows expand or collapse their child condition rows, and
 * condition rows show a checked or an unchecked style. The constructor maps the HEADER and CONTENT
 * type codes to their layouts, and convert chooses the binding branch from the holder's view type.
 * Expanding and collapsing are handed to the base adapter's expand and collapse methods.
 */
package com.bh.biz.adapter;

import android.view.View;

import androidx.core.content.ContextCompat;

import com.bh.biz.R;
import com.bh.biz.base.MultiItemEntity;
import com.bh.biz.bean.HeaderItemVo;
import com.bh.biz.bean.ScreenConditionVo;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class ScreenAdapter extends BaseMultiItemQuickAdapter<MultiItemEntity, BaseViewHolder> {

    public static final int HEADER = 0;
    public static final int CONTENT = 1;

    public ScreenAdapter(List<MultiItemEntity> data) {
        super(data);
        addItemType(HEADER, R.layout.item_header_layout);
        addItemType(CONTENT, R.layout.item_content_layout);
    }

    @Override
    protected void convert(BaseViewHolder helper, MultiItemEntity item) {
        // The view type comes from the type registered for the item, so HEADER items must be
        // HeaderItemVo and CONTENT items ScreenConditionVo, or the casts below throw
        // ClassCastException.
        int viewType = helper.getItemViewType();
        switch (viewType) {
            case HEADER:
                final HeaderItemVo hio = (HeaderItemVo) item;
                final BaseViewHolder thisHelper = helper;
                helper.setText(R.id.title, hio.title)
                        .setText(R.id.check_data_value, hio.subTitle)
                        .setImageResource(R.id.iv_shrink_type, hio.isExpanded() ? R.mipmap.icon_up : R.mipmap.icon_down);
                helper.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The position is read at click time because expanding or collapsing other
                        // headers shifts rows after this one was bound.
                        int pos = thisHelper.getAdapterPosition();
                        if (hio.isExpanded()) {
                            collapse(pos, false);
                        } else {
                            expand(pos, false);
                        }
                    }
                });
                break;
            case CONTENT:
                ScreenConditionVo condition = (ScreenConditionVo) item;
                helper.setText(R.id.tv_content, condition.getContent());
                // Both branches set the background and the text colour, so a recycled view never
                // keeps the style of the other state.
                if (condition.isCheck()) {
                    helper.setBackgroundRes(R.id.tv_content, R.drawable.warehouse_name_bg_check1);
                    helper.setTextColor(R.id.tv_content, ContextCompat.getColor(mContext, R.color.color_f61103));
                }else{
                    helper.setBackgroundRes(R.id.tv_content, R.drawable.warehouse_name_bg1);
                    helper.setTextColor(R.id.tv_content, ContextCompat.getColor(mContext, R.color.color_33));
                }

                break;
        }
    }
}
