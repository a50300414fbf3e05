/*
 * Lists supply item categories as rows of title text and marks the selected one with red text on a
 * light background. The background of unselected rows depends on ui_type, which setUiType can
 * change; a new value applies from the next getView.
 */
package com.talletia.business.supply;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.talletia.business.supply.bean.SupplyItemType;
import com.bh.biz.R;
import com.bh.biz.adapter.BaseGenericAdapter;
import com.bh.biz.utils.ViewUtil;

import java.util.List;

/**
 * 提供商商品分类 适配器类
 */

public class SupplyItemTypeAdapter extends BaseGenericAdapter<SupplyItemType> {
    private int ui_type ;
    /**
     * Default title color, taken from each newly inflated row and reused for unselected rows.
     */
    private int fontColor;
    private int red;

    public SupplyItemTypeAdapter(Context context, List<SupplyItemType> datas,int ui_type) {
        super(context, datas);
        this.ui_type = ui_type;
        // Red is resolved once so that every getView call reuses it.
        red = context.getResources().getColor(R.color.red);
    }

    public void setUiType(int ui_type){
        this.ui_type = ui_type;

    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // Rows are recycled through the ViewHolder stored as the view's tag; a row is inflated
        // only when no view is passed in.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.widget_supply_type, null);
            holder = new ViewHolder(convertView);
            fontColor = holder.tvTitle.getTextColors().getDefaultColor();
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        SupplyItemType bean = getItem(position);
        holder.tvTitle.setText(bean.getName());
        // Both branches set the text color and the background, since a recycled row keeps whatever
        // its previous position left.
        if (bean.isSelect()) {
            holder.tvTitle.setBackgroundResource(R.color.line_color_f6);
            holder.tvTitle.setTextColor(red);
        } else {
            holder.tvTitle.setTextColor(fontColor);
            // ui_type 1 gives unselected rows a grey background; any other value gives white.
            if (ui_type == 1){// 灰色背景
                holder.tvTitle.setBackgroundResource(R.color.grey3);
            }else{
                holder.tvTitle.setBackgroundResource(R.color.white);

            }

        }


        return convertView;
    }

    static class ViewHolder {
        ImageView ivImage;
        TextView tvTitle;

        ViewHolder(View view) {
            ivImage = (ImageView) ViewUtil.findViewById(view, R.id.iv_image);
            tvTitle = (TextView) ViewUtil.findViewById(view, R.id.tv_title);
        }
    }
}
