/*
 * Renders logistics records as rows stating the order's pay id, the dispatch time formatted from a
 * millisecond timestamp, and a dispatch-method label chosen by dispatch_type. Each getView
 * inflates a new row with mInflater and reads the bean from the list, both inherited from
 * BaseGenericAdapter, so convertView is never reused.
 */
package com.rennotia.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bh.biz.R;
import com.bh.biz.adapter.BaseGenericAdapter;
import com.bh.biz.domain.LogisticsBean;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class LogisticsAdapter  extends BaseGenericAdapter<LogisticsBean> {
    private Context mContext;
    private LayoutInflater inflater;
    private static final String PAY = "pay";
    private static final String IN_COME = "income";

    public LogisticsAdapter(Context context, List<LogisticsBean> list) {
        super(context, list);
        this.mContext = context;
        inflater = (LayoutInflater)mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A fresh holder and view on every call, so nothing is tagged or carried over between
        // rows.
        ViewHolder holder = new ViewHolder();
        convertView = mInflater.inflate(R.layout.item_logistics_layout, null);
        holder.tv_remark = convertView.findViewById(R.id.tv_remark);
        holder.tv_1 = convertView.findViewById(R.id.tv_1);
        holder.tv_2 = convertView.findViewById(R.id.tv_2);
        final LogisticsBean bean = list.get(position);
        holder.tv_remark.setText("您的订单"+ bean.getPay_id() +"已被物流调度发货");
        holder.tv_1.setText("发货时间: " + stampToDate(bean.getCtime()));
        int dispatch_type = bean.getDispatch_type();
        // Types 1 to 4 map to fixed labels; any other value leaves tv_2 with the layout's own
        // text, since the view is newly inflated.
        if(dispatch_type == 1){
            holder.tv_2.setText("发货方式: 派车");
        }else if(dispatch_type == 2){
            holder.tv_2.setText("发货方式: 货运部");
        }else if(dispatch_type == 3){
            holder.tv_2.setText("发货方式: 货拉拉");
        }else if(dispatch_type == 4){
            holder.tv_2.setText("发货方式: 自提");
        }
        return convertView;
    }

    /**
     * Treats s as milliseconds since the epoch and formats it in the device's default time zone as
     * "yyyy-MM-dd HH:mm", so 0 gives 1970-01-01 00:00 in UTC. A new formatter is built per call
     * because SimpleDateFormat is not thread-safe.
     */
    public static String stampToDate(long s){
        String res;
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        Date date = new Date(s);
        res = simpleDateFormat.format(date);
        return res;
    }

    public class ViewHolder {
        private TextView tv_remark, tv_1, tv_2;
    }
}
