/*
 * List adapter for CouponsEntity items that passes its context and list to BaseGenericAdapter and
 * supplies its own getView.
 */
package com.talletia.business.supply.coupons;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.bh.biz.adapter.BaseGenericAdapter;

import java.util.List;

public class CouponsAdapter extends BaseGenericAdapter<CouponsEntity> {
    public CouponsAdapter(Context context, List<CouponsEntity> list) {
        super(context, list);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        return null;
    }
}
