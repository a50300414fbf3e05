/*
 * Shows a list of VinItemBean entries as selectable rows, with each row's title set to the item's
 * value. A checked item gets red text on a light background. An unchecked item gets the title's
 * default text colour and a background that depends on ui_type: grey when it is 1, white
 * otherwise. setUiType only affects rows bound after the call.
 */
package com.rennotia.vin.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bh.biz.R;
import com.bh.biz.adapter.BaseGenericAdapter;
import com.bh.biz.utils.ViewUtil;
import com.rennotia.vin.bean.VinItemBean;

import java.util.List;

public class VinItemTypeAdapter extends BaseGenericAdapter<VinItemBean> {

    private int ui_type;
    private int fontColor;
    private int red;

    public VinItemTypeAdapter(Context context, List<VinItemBean> models, int ui_type) {
        super(context, models);
        this.ui_type = ui_type;
        this.red = context.getResources().getColor(R.color.red);
    }

    public void setUiType(int ui_type) {
        this.ui_type = ui_type;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder vh;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.widget_supply_type, null);
            vh = new ViewHolder(convertView);
            // The default title colour is read from a freshly inflated row, before any red is
            // applied. It is kept on the adapter so recycled rows can be restored to it.
            this.fontColor = vh.tvTitle.getTextColors().getDefaultColor();
            convertView.setTag(vh);
        } else {
            // A recycled row keeps its holder and its old colours, so both branches below must set
            // the text colour and the background.
            vh = (ViewHolder) convertView.getTag();
        }

        VinItemBean item = getItem(position);
        vh.tvTitle.setText(item.getValue());
        if (item.isChecked()) {
            vh.tvTitle.setBackgroundResource(R.color.line_color_f6);
            vh.tvTitle.setTextColor(red);
        } else {
            vh.tvTitle.setTextColor(fontColor);
            if (ui_type == 1) {
                vh.tvTitle.setBackgroundResource(R.color.grey3);
            } else {
                vh.tvTitle.setBackgroundResource(R.color.white);
            }
        }
        return convertView;
    }

    /**
     * Caches the row's child views so they are not looked up again on each bind; ivImage is found
     * but not bound by getView.
     */
    static class ViewHolder {
        ImageView ivImage;
        TextView tvTitle;

        ViewHolder(View itemView) {
            this.ivImage = (ImageView) ViewUtil.findViewById(itemView, R.id.iv_image);
            this.tvTitle = (TextView) ViewUtil.findViewById(itemView, R.id.tv_title);
        }
    }
}
