/*
 * List adapter for consumption records that mixes two row kinds: detail rows inflated from a
 * layout, and plain text rows that show a date heading. Each ConsumeDetail's getUiType picks the
 * kind. ListView recycling hands back only views of the same type, so each branch of getView can
 * trust the tag on convertView.
 */
package com.talletia.business.store.cmoney;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bh.biz.R;
import com.bh.biz.adapter.BaseGenericAdapter;

import java.util.List;

/**
 * 收入/支出明细
 */
public class ConsumeAdapter extends BaseGenericAdapter<ConsumeDetail> {


    public ConsumeAdapter(Context context, List<ConsumeDetail> list) {
        super(context, list);
    }

    public class DetailVHolder {
        public ImageView icon;
        public TextView title;
        public TextView incomeTime;
        public TextView money;
        public TextView remark;
        public TextView cashierName;
    }

    public class TitleVHolder {
        public TextView data;
    }


    @Override
    public int getItemViewType(int position) {
        // The value must be 0 or 1, because getViewTypeCount reports two types and ListView
        // expects types below that count.
        ConsumeDetail consumeDetail = list.get(position);
        return consumeDetail.getUiType();
    }

    @Override
    public int getViewTypeCount() {
        return 2;
    }


    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View v = convertView;
        ConsumeDetail consumeDetail = getItem(position);
        int type = consumeDetail.getUiType();
        // 0: detail row, 1: date title row
        if (type == 0) {
            DetailVHolder holder;
            if (v == null) {
                holder = new DetailVHolder();
                v = mInflater.inflate(R.layout.item_income_detail, null);
                holder.icon = (ImageView) v.findViewById(R.id.icon);
                holder.title = (TextView) v.findViewById(R.id.title);
                holder.incomeTime = (TextView) v.findViewById(R.id.incomeTime);
                holder.money = (TextView) v.findViewById(R.id.money);
                holder.remark = (TextView) v.findViewById(R.id.remark);
                holder.cashierName = (TextView) v.findViewById(R.id.cashierName);
                v.setTag(holder);
                // Colors and text size are applied only when the row is first inflated; recycled
                // rows keep them, since only detail rows are recycled into this branch.
                holder.money.setTextColor(0xff666666);
                holder.remark.setTextColor(0xff000000);
                holder.remark.setTextSize(16);
            } else {
                holder = (DetailVHolder) v.getTag();
            }
            // Fields are spread across the views as follows: type goes to title, time to the money
            // view, money to the remark view, and payType with postMoney to incomeTime. For
            // example, payType Cash with postMoney 12 shows as "Cash: 12".
            holder.icon.setVisibility(View.GONE);
            holder.title.setText(consumeDetail.getType());
            holder.money.setText(consumeDetail.getTime());
            holder.remark.setText(consumeDetail.getMoney());
            holder.incomeTime.setText(consumeDetail.getPayType()+": "+consumeDetail.getPostMoney());

        } else if (type == 1) {
            TitleVHolder holder;
            if (v == null) {
                // The heading row needs no layout file: a padded TextView with a grey background
                // is built in code and serves as the holder's view.
                v = new TextView(context);
                ((TextView) v).setText(consumeDetail.getCompleteTime());
                v.setPadding(20, 20, 20, 20);
                ((TextView) v).setTextColor(0xff666666);
                ((TextView) v).setBackgroundColor(0xfff1f1f1);
                holder = new TitleVHolder();
                holder.data = (TextView) v;
                v.setTag(holder);
            } else {
                holder = (TitleVHolder) v.getTag();
            }
            // Runs for both new and recycled headings, so a reused view shows this record's
            // completeTime.
            holder.data.setText(consumeDetail.getCompleteTime());
        }
        return v;
    }
}
