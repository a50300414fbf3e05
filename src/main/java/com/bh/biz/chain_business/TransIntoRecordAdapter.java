/*
 * Binds one transfer record to each row of a recycled list: the source shop's name, the creation
 * time turned into a date string by DateUtil, and the amount after a fixed label. A ViewHolder
 * stored in the row's tag means the child views are looked up only when a row is first inflated.
 */
package com.bh.biz.chain_business;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.talletia.jfshangjia_business.bean.TransIntoRecordBean;
import com.bh.biz.R;
import com.bh.biz.adapter.BaseGenericAdapter;
import com.bh.biz.utils.DateUtil;

import java.util.List;

public class TransIntoRecordAdapter extends BaseGenericAdapter<TransIntoRecordBean>
{

    public TransIntoRecordAdapter(Context context, List<TransIntoRecordBean> list)
    {
        super(context, list);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {
        ViewHolder holder;
        if (convertView == null)
        {
            holder = new ViewHolder();
            convertView = mInflater.inflate(R.layout.adapter_trans_into_list_item_layout, null);
            holder.trans_into_list_item_shop_name = (TextView) convertView.findViewById(R.id.trans_into_list_item_shop_name);
            holder.trans_into_list_item_date = (TextView) convertView.findViewById(R.id.trans_into_list_item_date);
            holder.trans_into_list_item_money = (TextView) convertView.findViewById(R.id.trans_into_list_item_money);
            convertView.setTag(holder);
        }
        else
        {
            holder = (ViewHolder) convertView.getTag();
        }
        TransIntoRecordBean tiBean = list.get(position);
        holder.trans_into_list_item_shop_name.setText(tiBean.getOutMerchantName());
        // createTime is passed to DateUtil.getDateFromTimeMillis, so it is handled as a
        // millisecond timestamp.
        holder.trans_into_list_item_date.setText(DateUtil.getDateFromTimeMillis(tiBean.getCreateTime()));
        holder.trans_into_list_item_money.setText("余额转入："+tiBean.getMoney());
        return convertView;
    }
    
    private class ViewHolder
    {
        private TextView trans_into_list_item_shop_name, trans_into_list_item_date, trans_into_list_item_money;
    }

}
