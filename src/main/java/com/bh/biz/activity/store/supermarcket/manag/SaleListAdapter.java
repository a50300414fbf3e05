/*
 * Fills list rows for SalerBean items using a ViewHolder stored in each row's tag, so recycled
 * rows skip inflating and view lookups. Each row shows the cashier's head image, with a default
 * placeholder, and name.
 */
package com.bh.biz.activity.store.supermarcket.manag;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bh.biz.R;
import com.bh.biz.adapter.BaseGenericAdapter;
import com.bh.biz.utils.ImageLoaders;

import java.util.List;

public class SaleListAdapter extends BaseGenericAdapter<SalerBean> {

    public SaleListAdapter(Context context, List<SalerBean> list) {
        super(context, list);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A null convertView means no recycled row is available, so one is inflated and its holder
        // is attached as the tag.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = mInflater.inflate(R.layout.adapter_saler_list_item_layout, null);
            holder.sale_list_item_iv = (ImageView) convertView.findViewById(R.id.sale_list_item_iv);
            holder.sale_list_item_name = (TextView) convertView.findViewById(R.id.sale_list_item_name);
            holder.sale_list_item_go = (ImageView) convertView.findViewById(R.id.sale_list_item_go);
            convertView.setTag(holder);
        }else{
            holder = (ViewHolder) convertView.getTag();
        }
        // Uses the list and context inherited from BaseGenericAdapter; position must be within
        // that list.
        SalerBean bean = list.get(position);
        ImageLoaders.display(context, holder.sale_list_item_iv, bean.getHeadImageUrl(),
                R.drawable.default_salers_image);
        holder.sale_list_item_name.setText(bean.getName());
        return convertView;
    }

    private static class ViewHolder {
        ImageView sale_list_item_iv;
        TextView sale_list_item_name;
        ImageView sale_list_item_go;
    }

}
