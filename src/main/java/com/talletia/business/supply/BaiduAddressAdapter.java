/*
 * List adapter for BaiduPoiInfo items. Each row uses the platform's two-line layout, with the name
 * on top and the joined address below.
 */
package com.talletia.business.supply;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bh.biz.adapter.BaseGenericAdapter;

import java.util.List;

/**
 * 百度联想地址列表：每行显示名称和地址
 */
public class BaiduAddressAdapter extends BaseGenericAdapter<BaiduAddressActivity.BaiduPoiInfo> {

    /**
     * @param type 列表样式（只有一种：名称加地址）
     */
    public BaiduAddressAdapter(Context context, List<BaiduAddressActivity.BaiduPoiInfo> list, int type) {
        super(context, list);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // Inflates a row only when no recycled view is given; recycled rows are simply rebound
            // below.
            convertView = mInflater.inflate(android.R.layout.simple_list_item_2, parent, false);
        }
        // The text views are looked up with findViewById on every bind, since no view holder is
        // kept.
        BaiduAddressActivity.BaiduPoiInfo poi = getItem(position);
        ((TextView) convertView.findViewById(android.R.id.text1)).setText(poi.name);
        ((TextView) convertView.findViewById(android.R.id.text2)).setText(poi.address);
        return convertView;
    }
}
