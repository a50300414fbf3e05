/*
 * Turns each TodayComeRecordBean in the adapter's list into a row showing pay time, week, state,
 * total money and record count. getView inflates the row layout once and keeps its text views in a
 * ViewHold tag, so a recycled row skips the lookups. Every text view is written on every call,
 * blank when the bean's text is null or empty, so a reused row never keeps the previous row's
 * values.
 */
package com.talletia.business.suplierusercenter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bh.biz.R;
import com.bh.biz.adapter.BaseGenericAdapter;

import java.util.List;

public class TodayComeRecordAdapter extends BaseGenericAdapter<TodayComeRecordBean> {


    public TodayComeRecordAdapter(Context context, List<TodayComeRecordBean> list) {
        super(context, list);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHold hold;
        if (convertView == null) {
            hold = new ViewHold();
            // Inflating with a null parent ignores the layout parameters on the row's root
            // element.
            convertView = LayoutInflater.from(context).inflate(
                    R.layout.adapter_today_come_record, null);
            // The holder is tagged before its fields are filled; it is the same object, so the
            // lookups below still reach the tag.
            convertView.setTag(hold);

            hold.payTime = (TextView) convertView.findViewById(R.id.payTime);
            hold.sumMoney = (TextView) convertView.findViewById(R.id.sumMoney);
            hold.sumNum = (TextView) convertView.findViewById(R.id.sumNum);
            hold.week = (TextView)convertView.findViewById(R.id.week);
            hold.state = (TextView)convertView.findViewById(R.id.state);

        } else {
            // 得到当前条目的ViewHolder，从而免去了再次创建ViewHolder和回收机制
            hold = (ViewHold) convertView.getTag();
        }
        // position must be a valid index into list, which comes from BaseGenericAdapter.
        TodayComeRecordBean bean = list.get(position);
        if (!TextUtils.isEmpty(bean.getPayTime())) {
            hold.payTime.setText(bean.getPayTime());
        }else{
            hold.payTime.setText("");
        }
        if(!TextUtils.isEmpty(bean.getWeek())){
            hold.week.setText(bean.getWeek());
        }else{
            hold.week.setText("");
        }
        // The double is appended as-is, so 12.5 shows as "¥12.5" with no fixed number of decimals.
        hold.sumMoney.setText("¥" + bean.getSumMoney());
        // Prefixing "" turns the count into a String; setText with a bare int would treat it as a
        // resource id.
        hold.sumNum.setText("" + bean.getSumNum());

        if(!TextUtils.isEmpty(bean.getState())){
            hold.state.setText(bean.getState());
        }else{
            hold.state.setText("");
        }

        return convertView;
    }

    /**
     * Caches the five row text views so they are looked up only once per inflated row.
     */
    class ViewHold {
			private TextView sumMoney, sumNum,week,state;
			private TextView payTime;

    }
}
