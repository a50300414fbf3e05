/*
 * Binds balance entries to rows showing an out/in marker, a signed amount, the source and the
 * creation time. getView inflates a new row and holder on each call, then chooses the marker and
 * sign from the entry's type string. stampToDate is a static helper that formats epoch
 * milliseconds as year-month-day hour:minute. setListener stores a callback for order clicks.
 */
package com.bh.biz.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bh.biz.R;
import com.bh.biz.domain.BalanceDetail;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class BalanceDetailAdapter extends BaseGenericAdapter<BalanceDetail> {

    /**
     * Type strings compared against BalanceDetail.getType: "pay" marks money going out and
     * "income" marks money coming in.
     */
    private static final String PAY = "pay";
    private static final String IN_COME = "income";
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

    public BalanceDetailAdapter(Context mContext, List<BalanceDetail> list) {
        super(mContext, list);
        this.mContext = mContext;
        inflater = (LayoutInflater) mContext
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    /**
     * convertView is never reused, so the holder only groups the view lookups for this one call
     * and is not attached as a tag.
     */
    @Override
    public View getView(final int position, View convertView, ViewGroup arg2) {
        // 1.拉取布局，得到控件实例。
        ViewHolder mViewHolder = new ViewHolder();
        View rowView;
        rowView = mInflater.inflate(R.layout.balance_detail_item, null);
        mViewHolder.tv_balance_type = rowView.findViewById(R.id.tv_balance_type);
        mViewHolder.tv_balance_source = rowView.findViewById(R.id.tv_balance_source);
        mViewHolder.tv_limit = rowView.findViewById(R.id.tv_limit);
        mViewHolder.tv_crate_time = rowView.findViewById(R.id.tv_crate_time);
        // 2.拿到bean类对象
        BalanceDetail balanceDetail = list.get(position);

        String type = balanceDetail.getType();


        // A type other than "pay" or "income" sets neither the marker nor the amount, leaving the
        // text from the freshly inflated layout. For example, "pay" with money 5 shows "出" and
        // "-5".
        if (PAY.equals(type)) {
            mViewHolder.tv_balance_type.setText("出");
            mViewHolder.tv_limit.setText("-" + balanceDetail.getMoney());
        } else if (IN_COME.equals(type)) {
            mViewHolder.tv_balance_type.setText("入");
            mViewHolder.tv_limit.setText("+" + balanceDetail.getMoney());
        }

        mViewHolder.tv_balance_source.setText(balanceDetail.getSource());
        mViewHolder.tv_crate_time.setText(balanceDetail.getCreateTime());

        return rowView;
    }


    /**
     * Creates a new SimpleDateFormat on each call and formats in the device's default time zone.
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
