/*
 * Binds blank-note records to rows showing an out/in marker, a signed amount, the action text and
 * a formatted creation time. getView inflates a new row on every call and picks the marker from
 * the numeric type. It formats the timestamp through stampToDate. setListener stores a callback
 * for order clicks.
 */
package com.bh.biz.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bh.biz.R;
import com.bh.biz.domain.BlankNoteData;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class BlankNoteDetailAdapter extends BaseGenericAdapter<BlankNoteData> {

    private LayoutInflater inflater;
    private Context mContext;

    public class ViewHolder {
        private TextView tv_balance_type;
        private TextView tv_balance_source;
        private TextView tv_limit;
        private TextView tv_crate_time;

    }

    public interface MyOnClickListener {
        void onClick(List<String> listOrder, int position);
    }

    private MyOnClickListener listener;

    public BlankNoteDetailAdapter(Context mContext, List<BlankNoteData> list) {
        super(mContext, list);
        this.mContext = mContext;
        inflater = (LayoutInflater) mContext
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup arg2) {
        // 1.拉取布局，得到控件实例。
        ViewHolder mViewHolder = new ViewHolder();
        View rowView;
        rowView = mInflater.inflate(R.layout.blank_note_detail_item, null);
        mViewHolder.tv_balance_type = rowView.findViewById(R.id.tv_balance_type);
        mViewHolder.tv_balance_source = rowView.findViewById(R.id.tv_balance_source);
        mViewHolder.tv_limit = rowView.findViewById(R.id.tv_limit);
        mViewHolder.tv_crate_time = rowView.findViewById(R.id.tv_crate_time);
        // 2.拿到bean类对象
        BlankNoteData data = list.get(position);

        int  type = data.getType();


        // Type 10 or below counts as outgoing and above 10 as incoming, so every value sets both
        // views. For example, money 5 gives "出" and "-5" for type 10, and "入" and "+5" for type
        // 11.
        if (type <= 10) {
            mViewHolder.tv_balance_type.setText("出");
            mViewHolder.tv_limit.setText("-" + data.getMoney());
        } else if (type > 10 ) {
            mViewHolder.tv_balance_type.setText("入");
            mViewHolder.tv_limit.setText("+" + data.getMoney());
        }

        mViewHolder.tv_balance_source.setText(data.getAction());
        // getCreateTime is treated as epoch milliseconds and shown in the device's default time
        // zone.
        mViewHolder.tv_crate_time.setText(stampToDate(data.getCreateTime()));

        return rowView;
    }




    /**
     * Builds a new SimpleDateFormat with the year-month-day hour:minute pattern on each call, so
     * no formatter state is shared between calls.
     */
    public static String stampToDate(long s) {
        String res;
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        Date date = new Date(s);
        res = simpleDateFormat.format(date);
        return res;
    }

    public void setListener(MyOnClickListener listener) {
        this.listener = listener;
    }


}
