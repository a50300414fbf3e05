/*
 * Shows brand entries in a list and styles each row's text view as checked or unchecked. convert
 * reads only the item's own isSelet flag. The caller therefore sets that flag before refreshData
 * asks the list to rebind the affected rows.
 */
package com.talletia.business.screen;

import android.support.v4.content.ContextCompat;

import com.bh.biz.R;
import com.rennotia.bean.TypeBean;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

/**
 *
 * <pre>
 *     desc   : 品牌
 * </pre>
 */

public class BandAdapter extends BaseQuickAdapter<TypeBean, BaseViewHolder> {

    /**
     * Index passed to the most recent refreshData call; -1 until the first call.
     */
    int selectedIndex = -1;

    public BandAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, TypeBean item) {
        helper.setText(R.id.tv_content, item.getName());
        int position = helper.getAdapterPosition();
        if (item.isSelet) {
            helper.setBackgroundRes(R.id.tv_content, R.drawable.warehouse_name_bg_check1);
            helper.setTextColor(R.id.tv_content, ContextCompat.getColor(mContext, R.color.color_f61103));
        } else {
            helper.setBackgroundRes(R.id.tv_content, R.drawable.warehouse_name_bg1);
            helper.setTextColor(R.id.tv_content, ContextCompat.getColor(mContext, R.color.font_color_33));
        }

    }

    /**
     * Rebinds the new row and the previously recorded one. When there was no earlier pick, row 0
     * is used as the previous row: a first refreshData(3) rebinds rows 3 and 0, then
     * refreshData(5) rebinds rows 5 and 3.
     */
    public void refreshData(int position) {
        int last = selectedIndex;
        if (last == -1) last = 0;
        selectedIndex = position;
        notifyItemChanged(position);
        notifyItemChanged(last);
    }
}
