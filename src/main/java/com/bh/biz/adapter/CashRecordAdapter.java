/*
 * Binds withdrawal records (DrawalsRecords) to list rows showing the bank image, the amount as a
 * negative figure, the bank name with the card's last four digits, and a time and status picked by
 * the record's state. Rows are recycled through a Holder stored as the view tag, so each field
 * must be set on every call or a previous record's values stay visible.
 */
package com.bh.biz.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bh.biz.R;
import com.bh.biz.domain.DrawalsRecords;
import com.bh.biz.utils.ImageLoaders;

import java.util.List;

/**
 * 提现记录
 */
public class CashRecordAdapter extends BaseGenericAdapter<DrawalsRecords> {
    public CashRecordAdapter(Context context, List<DrawalsRecords> list) {
        super(context, list);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Holder holder = null;
        // The five views are looked up only when a new row is inflated; the Holder goes into the
        // tag so a recycled row skips findViewById.
        if (convertView == null) {
            holder = new Holder();
            convertView = LayoutInflater.from(context).inflate(R.layout.listitem_cash_records, null);
            holder.card_noc = (TextView) convertView.findViewById(R.id.card_noc);
            holder.img = (ImageView) convertView.findViewById(R.id.img);
            holder.money = (TextView) convertView.findViewById(R.id.money);
            holder.time = (TextView) convertView.findViewById(R.id.time);
            holder.status = (TextView) convertView.findViewById(R.id.status);
            convertView.setTag(holder);
        } else {
            holder = (Holder) convertView.getTag();
        }

        DrawalsRecords item = list.get(position);
        // R.drawable.gongshang_bank is passed as the default image for the bank icon.
        ImageLoaders.display(context, holder.img, item.getImage(), R.drawable.gongshang_bank);
        // Amounts are shown as outgoing, e.g. a money value of 200 becomes "-200".
        holder.money.setText("-" + item.getMoney());
        // Card numbers longer than three characters show their last four, e.g. "6222020200112233"
        // gives "bank name/尾号2233". Shorter or empty numbers clear the text.
        if (!TextUtils.isEmpty(item.getCard_no()) && item.getCard_no().length()>3){
            holder.card_noc.setText(item.getBank_name()+"/尾号"+item.getCard_no().substring(item.getCard_no().length()-4,item.getCard_no().length()));
        } else {
            holder.card_noc.setText("");
        }
        // The state picks the timestamp and colour: done shows the completion time in grey, cancel
        // the cancel time in red, and apply the submit time in grey. Any other state sets neither
        // time nor status, so a recycled row keeps its earlier text.
        if(item.getState().equals("done")){
            holder.time.setText(item.getComplete_time());
            holder.status.setText("已完成");
            holder.status.setTextColor(context.getResources().getColor(R.color.font_color_66));
        }else if(item.getState().equals("cancel")){
            holder.time.setText(item.getCancel_time());
            holder.status.setText("已取消");
            holder.status.setTextColor(context.getResources().getColor(R.color.red));
        }else if(item.getState().equals("apply")){
            holder.time.setText(item.getSubmit_time());
            holder.status.setTextColor(context.getResources().getColor(R.color.font_color_66));
            holder.status.setText("申请中");
        }

        return convertView;
    }

    class Holder{
        TextView card_noc;
        ImageView img;
        TextView money;
        TextView time;
        TextView status;
    }
}
