/*
 * Shows price ranges as "start-end" labels and keeps at most one of them styled as selected. A row
 * counts as selected only when it sits at selectedIndex and its item's isSelet flag is set.
 * refreshData records the new index and rebinds both the new row and the old one.
 */
package com.talletia.business.screen;

import android.support.v4.content.ContextCompat;

import com.bh.biz.R;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

/**
 *
 * <pre>
 *     desc   :价格区间
 * </pre>
 */

public class PriceRangeAdapter extends BaseQuickAdapter<PriceRangeDTO, BaseViewHolder> {

    int selectedIndex = -1;

    public PriceRangeAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, PriceRangeDTO item) {

        // The empty-string joins turn both bounds into text, so a range of 100 to 500 reads
        // "100-500".
        helper.setText(R.id.tv_content, item.getStartPrice() + "" + "-" + item.getEndPrice() + "");
        int position = helper.getAdapterPosition();
        // Rows away from selectedIndex fall to the else branch, which also clears isSelet. After
        // rebinding, a former pick therefore loses its flag in the data as well as on screen.
        if (selectedIndex == position) {//当前选中项 要刷新
            if (item.isSelet) {
                helper.setBackgroundRes(R.id.tv_content, R.drawable.warehouse_name_bg_check1);
                helper.setTextColor(R.id.tv_content, ContextCompat.getColor(mContext, R.color.color_f61103));
            } else {
                helper.setBackgroundRes(R.id.tv_content, R.drawable.warehouse_name_bg1);
                helper.setTextColor(R.id.tv_content, ContextCompat.getColor(mContext, R.color.font_color_33));
            }
        } else {
            helper.setBackgroundRes(R.id.tv_content, R.drawable.warehouse_name_bg1);
            helper.setTextColor(R.id.tv_content, ContextCompat.getColor(mContext, R.color.font_color_33));
            item.setSelet(false);
        }

    }

    /**
     * When there was no earlier pick, row 0 is used as the previous row, so a first refreshData(2)
     * rebinds rows 2 and 0.
     */
    public void refreshData(int position) {
        int last = selectedIndex;
        if (last == -1) last = 0;
        selectedIndex = position;
        notifyItemChanged(position);
        notifyItemChanged(last);
    }
}
