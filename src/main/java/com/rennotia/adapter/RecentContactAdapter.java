/*
 * Lists trade notices, one row per TradeMsgModel, showing the amount, the formatted creation time
 * and labels for three integer codes: transaction type, transaction mode and notice type. Each
 * code is matched in an if-else chain against a fixed set of values. A code outside the set writes
 * nothing, so that row keeps whatever text the layout defines. stampToDate is public and static
 * and needs no adapter instance.
 */
package com.rennotia.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bh.biz.R;
import com.bh.biz.adapter.BaseGenericAdapter;
import com.bh.biz.domain.TradeMsgModel;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class RecentContactAdapter extends BaseGenericAdapter<TradeMsgModel> {
    private Context mContext;

    private LayoutInflater inflater;

    public RecentContactAdapter(Context context, List<TradeMsgModel> list) {
        super(context,list);
        this.mContext = context;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }


    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = new ViewHolder();
        convertView = mInflater.inflate(R.layout.item_recent_contact_layout, null);
        viewHolder.tv_money = (TextView) convertView.findViewById(R.id.tv_money);
        viewHolder.tv_type = (TextView) convertView.findViewById(R.id.tv_type);
        viewHolder.tv_remark = (TextView) convertView.findViewById(R.id.tv_remark);
        viewHolder.tv_1 = (TextView) convertView.findViewById(R.id.tv_1);
        viewHolder.tv_2 = (TextView) convertView.findViewById(R.id.tv_2);
        viewHolder.tv_4 = (TextView) convertView.findViewById(R.id.tv_4);
        // Rows are read by position from the list held by BaseGenericAdapter.
        TradeMsgModel tradeMsgModel = list.get(position);
        viewHolder.tv_money.setText(tradeMsgModel.getMoney());
        // The creation time goes to new Date(long), so it must be in milliseconds since the epoch.
        viewHolder.tv_1.setText("交易时间: " + stampToDate(tradeMsgModel.getCreateTime()));
        // Only type codes 1 to 3 have labels. Any other value, e.g. 0 or 4, leaves tv_2 as the
        // layout set it.
        int transactiontype = tradeMsgModel.getTransactiontype();
        if(transactiontype == 1) {
            viewHolder.tv_2.setText("交易类型: app采购");
        }else if( transactiontype == 2 ) {
            viewHolder.tv_2.setText("交易类型: 代客下单");
        }else if( transactiontype == 3 ){
            viewHolder.tv_2.setText("交易类型: 货款");
        }
        // Mode codes 0 to 7 each have a label, so 0 is handled here, unlike for the type codes.
        int transactionmode = tradeMsgModel.getTransactionmode();
        if(transactionmode == 0){
            viewHolder.tv_4.setText("交易方式: 其他");
        }else if(transactionmode == 1){
            viewHolder.tv_4.setText("交易方式: 余额");
        }else if(transactionmode == 2){
            viewHolder.tv_4.setText("交易方式: 白条");
        }else if(transactionmode == 3){
            viewHolder.tv_4.setText("交易方式: 微信");
        }else if(transactionmode == 4){
            viewHolder.tv_4.setText("交易方式: 支付宝");
        }else if(transactionmode == 5){
            viewHolder.tv_4.setText("交易方式: 现金");
        }else if(transactionmode == 6){
            viewHolder.tv_4.setText("交易方式: 刷卡");
        }else if(transactionmode == 7){
            viewHolder.tv_4.setText("交易方式: 银行转账");
        }
        // The notice type sets the heading and the message line together, and only codes 1 and 2
        // are handled.
        int type = tradeMsgModel.getType();
        if(type == 1){
            viewHolder.tv_type.setText("交易记账提醒");
            viewHolder.tv_remark.setText("恭喜你新发生了一笔新的业务交易");
        }else if(type == 2){
            viewHolder.tv_type.setText("付款记账提醒");
            viewHolder.tv_remark.setText("您有一笔回款核销成功!");
        }

        return convertView;
    }

    public class ViewHolder {
        private TextView tv_money;
        private TextView tv_2;
        private TextView tv_4;
        private TextView tv_1;
        private TextView tv_type;
        private TextView tv_remark;
    }

    /**
     * Formats epoch milliseconds as year-month-day hours:minutes in the device's default time
     * zone. For example, 0 gives "1970-01-01 00:00" when that zone is UTC. A new formatter is
     * built on every call.
     */
    public static String stampToDate(long time) {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        String str = simpleDateFormat.format(new Date(time));
        return str;
    }

    private static final String IN_COME = "income";
    private static final String PAY = "pay";


}
