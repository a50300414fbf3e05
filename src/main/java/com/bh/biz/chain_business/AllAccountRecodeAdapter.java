/*
 * Shows the chain's shops as rows of name, balance and address, built with the inherited inflater.
 * A holder kept as each row's tag lets recycled rows reuse their child views. The first row is
 * marked as the head store and every later row as a branch, so the order of the list decides the
 * label.
 */
package com.bh.biz.chain_business;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.talletia.jfshangjia_business.bean.UnineBussinessBean;
import com.bh.biz.R;
import com.bh.biz.adapter.BaseGenericAdapter;

import java.util.List;

public class AllAccountRecodeAdapter extends BaseGenericAdapter<UnineBussinessBean> {

    public AllAccountRecodeAdapter(Context context, List<UnineBussinessBean> list) {
        super(context, list);
    }

    private class ViewHolder {
        private TextView all_shop_balance_trans_into_item_shop_name;

        private TextView all_shop_balance_trans_into_item_balance;

        private TextView all_shop_balance_trans_into_item_address;

    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = null;
        if (convertView == null) {
            viewHolder = new ViewHolder();

            // Inflating with a null parent means the item layout's root layout params are not
            // applied.
            convertView = mInflater.inflate(
                    R.layout.adapter_all_shop_balance_trans_into_list_layout,
                    null);

            viewHolder.all_shop_balance_trans_into_item_shop_name = (TextView) convertView.findViewById(R.id.all_shop_balance_trans_into_item_shop_name);
            viewHolder.all_shop_balance_trans_into_item_balance = (TextView) convertView.findViewById(R.id.all_shop_balance_trans_into_item_balance);
            viewHolder.all_shop_balance_trans_into_item_address = (TextView) convertView.findViewById(R.id.all_shop_balance_trans_into_item_address);

            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        UnineBussinessBean unineBussinessBean = list.get(position);
        // Only position 0 gets 总店, so a title "A" at position 2 shows as "A(分店)".
        if (position == 0) {
            viewHolder.all_shop_balance_trans_into_item_shop_name.setText(unineBussinessBean.getTitle() + "(总店)");
        } else {
            viewHolder.all_shop_balance_trans_into_item_shop_name.setText(unineBussinessBean.getTitle() + "(分店)");
        }

        // The balance is appended to the label exactly as the bean returns it, with no formatting.
        viewHolder.all_shop_balance_trans_into_item_balance.setText("余额：" + unineBussinessBean.getMoney());
        viewHolder.all_shop_balance_trans_into_item_address.setText(unineBussinessBean.getAddress());

        return convertView;
    }
}
