/*
 * Binds achievement entries to list rows, reusing rows through a tagged holder so each row's three
 * text views are looked up only once. An entry with non-blank project text fills a
 * project/amount/proportion layout. An entry with blank project text instead shows the payment way
 * and its amount, with the amount view hidden. refreshView swaps in a new list and asks the list
 * view to redraw.
 */
package com.bh.biz.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bh.biz.R;
import com.bh.biz.domain.A_AchievementBean;

import java.util.ArrayList;
import java.util.List;

public class A_Test_AchievementAdapter extends BaseGenericAdapter<A_AchievementBean> {

    /**
     * Caches the three text views of a freshly inflated row; it is stored as the row's tag and
     * read back when that row is recycled.
     */
    private class ViewHolder {
        TextView project;
        TextView Money;
        TextView proportion;
    }

    public A_Test_AchievementAdapter(Context context, List<A_AchievementBean> list) {
        super(context, list);
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        final ViewHolder mHolder;
        View rowView;
        if (convertView == null) {
            mHolder = new ViewHolder();
            rowView = mInflater.inflate(R.layout.a_a_test_item_achievement, null);
            mHolder.project = (TextView) rowView.findViewById(R.id.project);
            mHolder.Money = (TextView) rowView.findViewById(R.id.Money);
            mHolder.proportion = (TextView) rowView.findViewById(R.id.proportion);
            rowView.setTag(mHolder);
        } else {
            rowView = convertView;
            mHolder = (ViewHolder) rowView.getTag();
        }

        A_AchievementBean mAchievementBean = list.get(position);
        // Project text that trims to empty selects the second layout; getProject must not return
        // null, since toString is called on it.
        if (!mAchievementBean.getProject().toString().trim().equals("")) {
            mHolder.project.setText(mAchievementBean.getProject().toString().trim());
            // Set back to visible because a recycled row may still have the amount hidden from an
            // earlier blank-project entry.
            mHolder.Money.setVisibility(View.VISIBLE);
            mHolder.Money.setText(mAchievementBean.getMoney().toString().trim());
            mHolder.proportion.setText(mAchievementBean.getProportion().toString().trim());
        } else {
            // Reuses the project and proportion slots to show the payment way and its amount.
            mHolder.project.setText(mAchievementBean.getPayWay().toString().trim());
            mHolder.Money.setVisibility(View.INVISIBLE);
            mHolder.proportion.setText(mAchievementBean.getNumberMoney().toString().trim());
        }

        return rowView;
    }

    /**
     * Assigns the given list itself rather than copying its entries, so later changes to that list
     * appear on the next redraw.
     */
    public void refreshView(ArrayList<A_AchievementBean> l) {
        list = l;
        notifyDataSetChanged();
    }
}
