/*
 * Turns each VipPeopleBean in the list into a member row with an avatar, a name and a balance.
 * getView inflates the row, fills a ViewHolder, stores the holder as the row's tag, then binds the
 * bean at that position. The avatar is loaded through ImageLoaders with icon_vip_default as its
 * default image.
 */
package com.talletia.business.store.vip;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bh.biz.R;
import com.bh.biz.adapter.BaseGenericAdapter;
import com.bh.biz.domain.VipPeopleBean;
import com.bh.biz.utils.ImageLoaders;

import java.util.List;

public class VipFriendsAdapter extends BaseGenericAdapter {

    public VipFriendsAdapter(Context context, List list) {
        super(context, list);
    }



    /**
     * Builds a new row and holder on each call, so what is shown depends only on the bean at
     * position.
     */
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = new ViewHolder();
        convertView = mInflater.inflate(R.layout.layout_vip_friend_item, null);
        holder.iv_pic= (ImageView) convertView.findViewById(R.id.iv_pic);
        holder.tv_name= (TextView) convertView.findViewById(R.id.tv_name);
        holder.tv_balance= (TextView) convertView.findViewById(R.id.tv_balance);
        convertView.setTag(holder);

        // Every list item must be a VipPeopleBean; any other type throws ClassCastException here.
        VipPeopleBean bean= (VipPeopleBean) list.get(position);
        ImageLoaders.display(context,holder.iv_pic,bean.getPhotoUrl(),R.drawable.icon_vip_default);
        holder.tv_name.setText(bean.getUserName());
        // The balance gets a "¥ " prefix, so money 50 shows as "¥ 50".
        holder.tv_balance.setText("¥ "+bean.getMoney()+"");
        return convertView;
    }

    /**
     * Holds the row's child views; it is set as the row tag after the views are found.
     */
    private class ViewHolder {
        private ImageView iv_pic;
        private TextView tv_name;
        private TextView tv_balance;
        private TextView tv_time;
    }

}
