/*
 * Adapter for order-detail rows. On each getView call it inflates the row layout and sets an empty
 * holder as the row's tag, so the row content does not depend on position.
 */
package com.talletia.jfshangjia_business.supply;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.bh.biz.R;
import com.bh.biz.adapter.BaseGenericAdapter;

import java.util.List;

public class MyOrderDetailsAdapter extends BaseGenericAdapter {

    @SuppressWarnings("rawtypes")
    public MyOrderDetailsAdapter(Context context, List data) {
        super(context, data);
    }

    private class ViewHolder{

    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The holder has no fields and only marks the row through setTag.
        ViewHolder vh = new ViewHolder();
        convertView = mInflater.inflate(R.layout.layout_my_order_detais_item,null);
        convertView.setTag(vh);
        return convertView;
    }

}
