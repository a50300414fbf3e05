/*
 * Shows the ordered dishes, each an Item with a count and a menuDetail, and lets the user raise or
 * lower each count with plus and minus buttons. The adapter keeps the running total of portions in
 * totalNum. Each change updates the row in place and reports the new total and the whole list to
 * the CallFragment through shopNum and setTotal. totalNum starts at zero unless setTotalNum seeds
 * it, and the listeners count up and down from whatever value it holds.
 */
package com.bh.biz.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bh.biz.R;
import com.bh.biz.activity.phone.CallFragment;
import com.bh.biz.domain.Item;
import com.bh.biz.utils.Arith;
import com.lidroid.xutils.util.LogUtils;

import java.util.List;

/**
 * Describe:己点
 */

public class MySelectFoodListAdapter extends BaseGenericAdapter<Item> {

    /**
     * Total portions across all rows. Both click listeners change it by one and pass the new value
     * to callFragment.shopNum.
     */
    public int totalNum = 0;//总份数

    /**
     * Holds today's repertory of the row bound last. It is rewritten in each getView call and read
     * only there.
     */
    private int havaNum = 0;//份额

    CallFragment callFragment;

    public MySelectFoodListAdapter(Context context, List<Item> list, CallFragment callFragment) {
        super(context, list);
        this.callFragment = callFragment;
    }

    @Override
    public void setList(List<Item> myList) {
        this.list = myList;
        notifyDataSetChanged();
    }

    public void setTotalNum (int totalNum) {
        this.totalNum = totalNum;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        LogUtils.i("getView---->>>");
        ViewHolder viewHolder = null;
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = View.inflate(context, R.layout.myselectfood_item, null);
            viewHolder.selectFoodName = (TextView) convertView.findViewById(R.id.selectfood_name);
            viewHolder.selectFoodNum = (TextView) convertView.findViewById(R.id.selectfood_num);
            viewHolder.selectFoodPrice = (TextView) convertView.findViewById(R.id.selectfood_price);
            viewHolder.numAddBtn = (Button) convertView.findViewById(R.id.num_addBtn);
            viewHolder.numSubBtn = (Button) convertView.findViewById(R.id.num_subBtn);
            viewHolder.myselect_food_item_layout = (LinearLayout) convertView.findViewById(R.id.myselect_food_item_layout);
            viewHolder.ll_add_sub = (LinearLayout) convertView.findViewById(R.id.ll_add_sub);
            viewHolder.ll_no_food = (LinearLayout) convertView.findViewById(R.id.ll_no_food);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // Items with a count of zero or less collapse to GONE, so a dish that drops to zero
        // disappears from view while staying in the data.
        if (list.get(position).num > 0) {
            viewHolder.myselect_food_item_layout.setVisibility(View.VISIBLE);
            viewHolder.selectFoodName.setText(list.get(position).menuDetail.getName());
            viewHolder.selectFoodNum.setText(list.get(position).num + "");
            // The price column shows Arith.mul of the unit price and the count, not the unit price
            // alone.
            viewHolder.selectFoodPrice.setText(Arith.mul(list.get(position).menuDetail.getPrice().doubleValue(), list.get(position).num) + "");
            // New listeners are made on every bind, so each holds the current position and the
            // holder of a possibly recycled row.
            viewHolder.numAddBtn.setOnClickListener(new AddOnClickListener(viewHolder, position));
            viewHolder.numSubBtn.setOnClickListener(new SubOnClickListener(viewHolder, position));

            havaNum = list.get(position).menuDetail.getToday_repertory();
            LogUtils.i("havaNum---->>>" + havaNum);
            // With no stock today, the plus and minus buttons become INVISIBLE, which keeps their
            // space, and the no-food panel is shown in their place.
            if (havaNum == 0) {
                viewHolder.ll_add_sub.setVisibility(View.INVISIBLE);
                viewHolder.ll_no_food.setVisibility(View.VISIBLE);
            } else {
                viewHolder.ll_add_sub.setVisibility(View.VISIBLE);
                viewHolder.ll_no_food.setVisibility(View.INVISIBLE);
            }
        } else {
            viewHolder.myselect_food_item_layout.setVisibility(View.GONE);
        }

        return convertView;

    }

    class ViewHolder {
        TextView selectFoodName;
        TextView selectFoodNum;
        TextView selectFoodPrice;
        Button numAddBtn;
        Button numSubBtn;
        LinearLayout myselect_food_item_layout;
        LinearLayout ll_add_sub;
        LinearLayout ll_no_food;
    }

    class AddOnClickListener implements View.OnClickListener {
        private int pos;
        private ViewHolder holder;

        AddOnClickListener(ViewHolder holder, int pos) {
            this.holder = holder;
            this.pos = pos;
        }

        @Override
        public void onClick(View view) {
            int shopSize = totalNum;//总分数   已点次数
            int isSize = list.get(pos).num;//份数    己点次数
            int menuSize = list.get(pos).menuDetail.getToday_repertory();//库存

            // The count may not pass today's stock. With num 3 and stock 3, the add panel is
            // disabled and nothing changes. With num 2 and stock 3, the count becomes 3 and
            // totalNum rises by one.
            if (isSize == menuSize) {
                holder.ll_add_sub.setEnabled(false);//己点等于库存，不可再添加
            } else {
                list.get(pos).num++;//己点数
                totalNum++;
                callFragment.shopNum(totalNum);//已点次数
                holder.selectFoodNum.setText(list.get(pos).num + "");
                holder.selectFoodPrice.setText(Arith.mul(list.get(pos).menuDetail.getPrice().doubleValue(), list.get(pos).num) + "");
                // setTotal receives the whole list, not just the changed item.
                callFragment.setTotal(list);
            }

        }
    }

    class SubOnClickListener implements View.OnClickListener {
        private int pos;
        private ViewHolder holder;

        SubOnClickListener(ViewHolder holder, int pos) {
            this.holder = holder;
            this.pos = pos;
        }

        @Override
        public void onClick(View view) {
            int isSize = list.get(pos).num;
            int menuSize = list.get(pos).menuDetail.getToday_repertory();
            // Re-enables the add panel once the count is below stock, undoing the disable set by
            // the add listener.
            if (isSize < menuSize) {
                holder.ll_add_sub.setEnabled(true); //己点少于库存，可添加
            }
            list.get(pos).num--;
            totalNum--;
            callFragment.shopNum(totalNum);//已点次数
            callFragment.setTotal(list);
            // While the count stays positive, only this row's text is updated. At zero,
            // notifyDataSetChanged redraws the list, so getView hides the row.
            if (list.get(pos).num > 0) {
                holder.selectFoodNum.setText(list.get(pos).num + "");
                holder.selectFoodPrice.setText(Arith.mul(list.get(pos).menuDetail.getPrice().doubleValue(), list.get(pos).num) + "");
            } else {
                notifyDataSetChanged();
            }

        }
    }
}
