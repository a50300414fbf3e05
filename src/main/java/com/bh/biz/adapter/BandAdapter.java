/*
 * Renders TypeBean items as text labels. A label gets the checked background and red text when its
 * isSelet field is true, and the plain background with dark text otherwise. refreshData records a
 * new selected index and redraws only the new and previous positions.
 */
package com.bh.biz.adapter;

import androidx.core.content.ContextCompat;

import com.bh.biz.R;
import com.bh.biz.bean.TypeBean;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

public class BandAdapter extends BaseQuickAdapter<TypeBean, BaseViewHolder> {

    /**
     * -1 means no selection has been recorded yet.
     */
    int selectedIndex = -1;

    public BandAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, TypeBean item) {
        helper.setText(R.id.tv_content, item.getName());
        if (item.isSelet) {
            helper.setBackgroundRes(R.id.tv_content, R.drawable.warehouse_name_bg_check1);
            helper.setTextColor(R.id.tv_content, ContextCompat.getColor(mContext,R.color.color_f61103));
        } else {
            helper.setBackgroundRes(R.id.tv_content, R.drawable.warehouse_name_bg1);
            helper.setTextColor(R.id.tv_content, ContextCompat.getColor(mContext,R.color.color_33));
        }
    }

    public void refreshData(int selectedIndex){
        // With no earlier selection, position 0 is redrawn as the old one; a first call of
        // refreshData(3) redraws rows 3 and 0. Drawing reads isSelet, not this index, so items
        // must be updated before the call.
        int index = this.selectedIndex;
        if(index == -1){
            index = 0;
        }
        this.selectedIndex = selectedIndex;
        notifyItemChanged(selectedIndex);
        notifyItemChanged(index);
    }

}
