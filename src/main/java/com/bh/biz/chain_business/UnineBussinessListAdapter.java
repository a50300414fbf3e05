/*
 * Binds each store row and turns a tap on a row into a store switch. A row's checkbox is ticked
 * when its id matches the merchant id in App; the first row is labelled as the head store and the
 * rest as branches. Tapping a row writes that store's merchant id, user id and store type into
 * App.user, then sets RESULT_OK on the hosting UnineBussinessListActivity and finishes it.
 */
package com.bh.biz.chain_business;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.talletia.jfshangjia_business.bean.UnineBussinessBean;
import com.bh.biz.App;
import com.bh.biz.R;
import com.bh.biz.adapter.BaseGenericAdapter;

import java.util.List;

public class UnineBussinessListAdapter extends BaseGenericAdapter<UnineBussinessBean> {
    public UnineBussinessListAdapter(Context context, List<UnineBussinessBean> list) {
        super(context, list);
    }

    /**
     * Caches the three row views on the recycled row, so findViewById runs only when a row is
     * first inflated.
     */
    private class ViewHolder {
        private CheckBox unine_bussiness_list_item_cb;
        private TextView unine_bussiness_list_item_shop_name;
        private TextView unine_bussiness_list_item_address;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = mInflater.inflate(R.layout.adapter_unine_bussiness_list_item_layout, null);
            holder.unine_bussiness_list_item_cb = (CheckBox) convertView.findViewById(R.id.unine_bussiness_list_item_cb);
            holder.unine_bussiness_list_item_shop_name = (TextView) convertView.findViewById(R.id.unine_bussiness_list_item_shop_name);
            holder.unine_bussiness_list_item_address = (TextView) convertView.findViewById(R.id.unine_bussiness_list_item_address);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // position indexes the adapter's current list; the click listener below reads
        // list.get(position) again at tap time, so it acts on whatever row sits at that position
        // then.
        final UnineBussinessBean unineBussinessBean = list.get(position);
        UnineBussinessBean currentMerchant = unineBussinessBean;
        // Recycled rows keep their old check state, so both branches set it explicitly; getId() is
        // unboxed here, so a null id throws.
        if(currentMerchant.getId().intValue()== App.getMerchantId())
        {
            holder.unine_bussiness_list_item_cb.setChecked(true);
        } else {
            holder.unine_bussiness_list_item_cb.setChecked(false);
        }
        // The label depends only on position: row 0 is shown as the head store whatever its id.
        if (position == 0) {
            holder.unine_bussiness_list_item_shop_name.setText(unineBussinessBean.getTitle() + "(总店)");
        } else {
            holder.unine_bussiness_list_item_shop_name.setText(unineBussinessBean.getTitle() + "(分店)");
        }
        holder.unine_bussiness_list_item_address.setText(unineBussinessBean.getAddress());
        holder.unine_bussiness_list_item_cb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

            }
        });
        // A new listener is set on every bind so that a recycled row acts for its current
        // position.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The intent carries no extras; the choice travels through App.user, and context
                // must be a UnineBussinessListActivity for the casts below to succeed.
                Intent intent = new Intent();
                App.user.setMerchantId(list.get(position).getId());
                App.user.setUserId(list.get(position).getUserId());
                // Store type is 1 when the row's id equals the cached head merchant id and 0
                // otherwise: with headMerchantId "12", row id 12 gives 1 and row id 15 gives 0.
                if(Integer.parseInt(App.getData("headMerchantId"))!=list.get(position).getId())
                {
                    App.user.setStoreType(0);
                }
                else
                {
                    App.user.setStoreType(1);
                }
                ((UnineBussinessListActivity) context).setResult(Activity.RESULT_OK, intent);
                ((UnineBussinessListActivity) context).finish();

            }
        });
        return convertView;
    }
}
