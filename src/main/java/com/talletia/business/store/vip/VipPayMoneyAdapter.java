/*
 * Turns each recharge record into a row with the member's avatar, name, recharge amount, time and
 * current balance. getView inflates the row, stores a ViewHolder as its tag and binds the
 * VipPeopleBean at that position. The balance line falls back to 0 when the bean has no money
 * value.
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

public class VipPayMoneyAdapter extends BaseGenericAdapter {

    public VipPayMoneyAdapter(Context context, List list) {
        super(context, list);
    }



    /**
     * Builds a new row and holder on each call; each list element must be a VipPeopleBean or the
     * cast below throws.
     */
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = new ViewHolder();
        convertView = mInflater.inflate(R.layout.layout_vip_pay_money_item, null);
        holder.iv_pic= (ImageView) convertView.findViewById(R.id.iv_pic);
        holder.tv_vipName= (TextView) convertView.findViewById(R.id.tv_vipName);
        holder.tv_vipBalance= (TextView) convertView.findViewById(R.id.tv_vipBalance);
        holder.tv_vipTime= (TextView) convertView.findViewById(R.id.tv_vipTime);
        holder.tv_vipMoney= (TextView) convertView.findViewById(R.id.tv_vipMoney);
        convertView.setTag(holder);

        VipPeopleBean bean= (VipPeopleBean) list.get(position);
        ImageLoaders.display(context,holder.iv_pic,bean.getPhotoUrl(),R.drawable.icon_vip_default);
        holder.tv_vipName.setText(bean.getUserName());
        // The recharge amount gets a plus sign, so charge_money 100 shows as "+100".
        holder.tv_vipBalance.setText("+"+bean.getCharge_money());
        // Appending an empty string turns the time value into a String for setText, whatever type
        // the getter returns.
        holder.tv_vipTime.setText(bean.getUpdate_time()+"");
        // With money null the line reads "会员余额：¥ 0"; with 25.5 it reads "会员余额：¥ 25.5".
        if(bean.getMoney()!=null) {
            holder.tv_vipMoney.setText("会员余额："+"¥ " + bean.getMoney());
        }else {
            holder.tv_vipMoney.setText("会员余额："+"¥ "+"0");
        }
        return convertView;
    }

    /**
     * Holds the row's five child views; it is set as the row tag once they are found.
     */
    private class ViewHolder {
        private ImageView iv_pic;
        private TextView tv_vipName;
        private TextView tv_vipBalance;
        private TextView tv_vipTime;
        private TextView tv_vipMoney;
    }

}
