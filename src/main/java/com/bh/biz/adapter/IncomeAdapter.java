/*
 * Shows order income entries (PreOrderDetail) as clickable rows with store logo, order number,
 * time, prize, total and pay status. The state given at construction applies to the whole list: it
 * can override each row's pay status with cancelled, and it decides whether a tap opens
 * FinishOrderDetailListActivity. Rows are recycled through a ViewHolder in the view tag, and each
 * bind attaches a new click listener carrying the row position.
 */
package com.bh.biz.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bh.biz.R;
import com.bh.biz.activity.order.FinishOrderDetailListActivity;
import com.bh.biz.domain.PreOrderDetail;
import com.bh.biz.utils.ImageLoaders;

import java.util.List;

public class IncomeAdapter extends BaseGenericAdapter<PreOrderDetail> {
    /**
     * The list-wide state, compared against "unpay", "pay" and "cancel"; getView and the click
     * handler call equals on it, so it must not be null.
     */
    private String state;
    private String pay_id, order_id;

    public IncomeAdapter(Context context, List<PreOrderDetail> list, String state) {
        super(context, list);
        this.state = state;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = null;
        if (convertView == null) {
            viewHolder = new ViewHolder();

            convertView = mInflater.inflate(R.layout.income_item, null);
            viewHolder.ll_income = (LinearLayout) convertView.findViewById(R.id.ll_income);
            viewHolder.logo_image = (ImageView) convertView.findViewById(R.id.logo_image);
            viewHolder.tv_number = (TextView) convertView.findViewById(R.id.tv_number);
            viewHolder.tv_time = (TextView) convertView.findViewById(R.id.tv_time);
            viewHolder.tv_prize = (TextView) convertView.findViewById(R.id.tv_prize);
            viewHolder.tv_totalPrize = (TextView) convertView.findViewById(R.id.tv_totalprize);
            viewHolder.tv_state = (TextView) convertView.findViewById(R.id.tv_paystate);

            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        PreOrderDetail preOrderDetail = list.get(position);
        ImageLoaders.display(context, viewHolder.logo_image, preOrderDetail.getImageUrl(),
                R.drawable.store_default);
        // Number, prize and total are trimmed before display, e.g. " 1024 " shows as "No:1024"; a
        // null value would throw here.
        viewHolder.tv_number.setText("No:" + preOrderDetail.getNumber().trim());
        viewHolder.tv_time.setText(preOrderDetail.getTime());//取列表时间
        viewHolder.tv_prize.setText(preOrderDetail.getPrize().trim());
        viewHolder.tv_totalPrize.setText(preOrderDetail.getTotalPrize().trim());
        // unpay shows as pending and pay as paid. Other pay states show no status text here.
        viewHolder.tv_state.setText("");
        // The status was cleared just above so a recycled row does not keep an earlier item's
        // status when neither check matches.
        if (preOrderDetail.getPay_state().trim().equals("unpay")) {
            viewHolder.tv_state.setText("请求中");
        }

        if (preOrderDetail.getPay_state().trim().equals("pay")) {
            viewHolder.tv_state.setText("已付款");
        }
        // The cancel list state is checked last so it overrides the row's pay status, e.g. an
        // unpay row in a cancel list shows 已取消.
        if (state.equals("cancel")) {
            viewHolder.tv_state.setText("已取消");
        }
        // The listener keeps the position, so a tap reads the item at that index from the list at
        // click time.
        viewHolder.ll_income.setOnClickListener(new detailOnclick(position));

        return convertView;
    }

    private class ViewHolder {
        ImageView logo_image;
        TextView tv_number;
        TextView tv_time;
        TextView tv_prize;
        LinearLayout ll_income;
        TextView tv_totalPrize;
        TextView tv_state;
    }

    /**
     * Carries the row position into the click so the matching order's number and id are sent.
     */
    private class detailOnclick implements View.OnClickListener {
        private int pos;

        public detailOnclick(int pos) {
            this.pos = pos;
        }

        @Override
        public void onClick(View view) {
            // Only unpay and pay lists open details; taps in other states do nothing. The order
            // number goes out as payId and the order id as orderId, with orderState fixed to
            // income.
            if (state.equals("unpay") || state.equals("pay")) {
                context.startActivity(new Intent(context, FinishOrderDetailListActivity.class)
                        .putExtra("payId", list.get(pos).getNumber())
                        .putExtra("orderId", list.get(pos).getOrder_id())
                        .putExtra("orderState", "income")
                        .putExtra("state", state));
            }
        }
    }
}
