/*
 * Shows price ranges as "start-end" rows and highlights one chosen row. A row gets the checked
 * background and red text only when its position equals selectedIndex and its item's isSelet flag
 * is also true.
 */
package com.bh.biz.adapter;

import androidx.annotation.LayoutRes;
import androidx.core.content.ContextCompat;

import com.bh.biz.R;
import com.bh.biz.bean.PriceRangeDTO;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

public class PriceRangeAdapter extends BaseQuickAdapter<PriceRangeDTO, BaseViewHolder> {

    /**
     * Adapter position of the chosen row. -1 means no row has been chosen yet.
     */
    int selectedIndex = -1;

    public PriceRangeAdapter(@LayoutRes int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, PriceRangeDTO item) {
        helper.setText(R.id.tv_content, (item.getStartPrice()) + "-" + (item.getEndPrice()));
        int position = helper.getAdapterPosition();
        if (selectedIndex == position) {
            if (item.isSelet) {
                helper.setBackgroundRes(R.id.tv_content, R.drawable.warehouse_name_bg_check1);
                helper.setTextColor(R.id.tv_content, ContextCompat.getColor(mContext, R.color.color_f61103));
            } else {
                helper.setBackgroundRes(R.id.tv_content, R.drawable.warehouse_name_bg1);
                helper.setTextColor(R.id.tv_content, ContextCompat.getColor(mContext, R.color.color_33));
            }
        } else {
            helper.setBackgroundRes(R.id.tv_content, R.drawable.warehouse_name_bg1);
            helper.setTextColor(R.id.tv_content, ContextCompat.getColor(mContext, R.color.color_33));
            // Rows that are not chosen clear isSelet. A row that lost the selection therefore
            // stays plain when it is bound again.
            item.setSelet(false);
        }
    }

    /**
     * Rebinds only the old and new chosen rows. For example, going from 2 to 5 rebinds rows 5 and
     * 2, and row 2 then takes the plain branch. When nothing was chosen before, row 0 is rebound
     * in place of the old row.
     */
    public void refreshData(int selectedIndex1) {
        int selectedIndex2 = selectedIndex;
        if (selectedIndex == -1) {
            selectedIndex2 = 0;
        }
        this.selectedIndex = selectedIndex1;
        notifyItemChanged(selectedIndex1);
        notifyItemChanged(selectedIndex2);
    }

}
