/*
 * Renders each branch shop as a checkable row and keeps each bean's select flag in step with that
 * row's check box. getView binds the title, balance and address from the shared list and sets a
 * click handler on each row. A click writes the box's new state back into that list item and
 * redraws the list. It then tells the owning BranchShopsBalanceTransIntoActivity whether every
 * item is now selected, so the activity's select-all box can follow.
 */
package com.bh.biz.chain_business;

import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import com.talletia.jfshangjia_business.bean.UnineBussinessBean;
import com.bh.biz.R;
import com.bh.biz.adapter.BaseGenericAdapter;

import java.util.List;

public class BranchShopsBalanceTransIntoAdapter extends BaseGenericAdapter<UnineBussinessBean>
{
    /**
     * Kept so the adapter can call setAllSelectCheckState after each row is toggled.
     */
    private BranchShopsBalanceTransIntoActivity activity;
    
    public BranchShopsBalanceTransIntoAdapter(BranchShopsBalanceTransIntoActivity activity, List<UnineBussinessBean> list)
    {
        super(activity, list);
        this.activity = activity;
    }
    
    @Override
    public View getView(final int position, View convertView, ViewGroup parent)
    {
        ViewHolder holder;
        // Rows are recycled: only a new view is inflated and searched for its children, while a
        // reused view brings its holder back through its tag.
        if (convertView == null)
        {
            holder = new ViewHolder();
            convertView = mInflater.inflate(R.layout.adapter_all_orther_shop_balance_trans_into_list_layout, null);
            holder.all_orther_shop_balance_trans_into_item_cb = (CheckBox) convertView.findViewById(R.id.all_orther_shop_balance_trans_into_item_cb);
            holder.all_shop_balance_trans_into_item_shop_name = (TextView) convertView.findViewById(R.id.all_orther_shop_balance_trans_into_item_shop_name);
            holder.all_shop_balance_trans_into_item_balance = (TextView) convertView.findViewById(R.id.all_orther_shop_balance_trans_into_item_balance);
            holder.all_shop_balance_trans_into_item_address = (TextView) convertView.findViewById(R.id.all_orther_shop_balance_trans_into_item_address);
            convertView.setTag(holder);
        }
        else
        {
            holder = (ViewHolder) convertView.getTag();
        }
        UnineBussinessBean unineBussinessBean = list.get(position);
        // The checked state is set in both branches because a recycled row may still show the
        // previous item's state.
        if (unineBussinessBean.getSelectState())
        {
            holder.all_orther_shop_balance_trans_into_item_cb.setChecked(true);
        }
        else
        {
            holder.all_orther_shop_balance_trans_into_item_cb.setChecked(false);
        }
        holder.all_shop_balance_trans_into_item_shop_name.setText(unineBussinessBean.getTitle()+"(分店)");
        holder.all_shop_balance_trans_into_item_balance.setText("余额："+unineBussinessBean.getMoney());
        holder.all_shop_balance_trans_into_item_address.setText(unineBussinessBean.getAddress());
        // The listener is replaced on every bind, so it always targets the current position, even
        // for a recycled row.
        final CheckBox finalCh = holder.all_orther_shop_balance_trans_into_item_cb;
        holder.all_orther_shop_balance_trans_into_item_cb.setOnClickListener(new View.OnClickListener()
        {
            
            @Override
            public void onClick(View v)
            {
                setPostionSelectState(position, finalCh.isChecked());
            }
        });
        return convertView;
    }
    
    private void setPostionSelectState(int position, boolean isChecked)
    {
        // The box has already toggled when the click arrives, so its state is stored on the bean,
        // which is what getView redraws from.
        list.get(position).setSelectState(isChecked);
        notifyDataSetChanged();
        boolean allSelect = false;
        int allSelectNum = 0;
        // Counts the selected items. With 3 rows of which 2 are checked, allSelectNum is 2, which
        // is not equal to 3, so false is passed to the activity.
        for (int i = 0; i < list.size(); i++)
        {
            if (list.get(i).getSelectState())
            {
                allSelectNum ++;
            }
        }
        if (allSelectNum == list.size())
        {
            allSelect = true;
        }
        activity.setAllSelectCheckState(allSelect);;
    }
    
    private class ViewHolder
    {
        private TextView all_shop_balance_trans_into_item_shop_name, all_shop_balance_trans_into_item_address,
                all_shop_balance_trans_into_item_balance;
        private CheckBox all_orther_shop_balance_trans_into_item_cb;
        
    }
    
}
