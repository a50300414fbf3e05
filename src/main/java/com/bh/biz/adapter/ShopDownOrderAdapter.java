/*
 * Binds OrderPageBean records to list rows that show remark, goods, address, phone, customer, pay
 * id, time and a state label, with a contact button and a cancel button on each row. getView
 * reuses a ViewHolder kept as the row tag, fills the texts, and then picks the state label and
 * which buttons stay visible. The contact button starts a call to the courier's mobile. The cancel
 * button sends merchantId and orderId to a cancel endpoint; when the JSON reply carries a true
 * success flag, it marks the item as "cancel" and redraws the list.
 */
package com.bh.biz.adapter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.bh.biz.App;
import com.bh.biz.R;
import com.bh.biz.domain.OrderPageBean;
import com.bh.biz.utils.BaseClient;
import com.bh.biz.utils.Response;
import com.lidroid.xutils.exception.HttpException;

import java.util.List;

import org.json.JSONObject;

public class ShopDownOrderAdapter extends BaseGenericAdapter<OrderPageBean> {

    public ShopDownOrderAdapter(Context context, List<OrderPageBean> list) {
        super(context, list);
    }

    /**
     * Caches the row's child views so findViewById runs only when a row is first inflated.
     */
    private class ViewHolder {
        TextView tv_address;
        TextView tv_remarks;
        TextView tv_body;
        TextView tv_tel;
        TextView tv_clint;
        TextView tv_order_num;
        TextView tv_state;
        TextView tv_num;
        TextView tv_time;

        Button btn_contact;
        Button btn_cancel;

    }

    @Override

    public View getView(int position, View convertView, ViewGroup parent) {
        final ViewHolder holder;
        View row = null;
        if (convertView == null) {
            holder = new ViewHolder();

            row = mInflater.inflate(R.layout.shop_down_order_items, null);

            holder.tv_remarks = (TextView) row.findViewById(R.id.tv_remarks);

            holder.tv_body = (TextView) row.findViewById(R.id.tv_body);

            holder.tv_address = (TextView) row.findViewById(R.id.tv_address);
            holder.tv_tel = (TextView) row.findViewById(R.id.tv_tel);
            holder.tv_clint = (TextView) row.findViewById(R.id.tv_clint);
            holder.tv_order_num = (TextView) row.findViewById(R.id.tv_order_num);
            holder.tv_state = (TextView) row.findViewById(R.id.tv_state);
            // tv_num is looked up under the tv_name id; below it receives the order number with a
            // "#" prefix.
            holder.tv_num = (TextView) row.findViewById(R.id.tv_name);
            holder.tv_time = (TextView) row.findViewById(R.id.tv_time);
            holder.btn_contact = (Button) row.findViewById(R.id.btn_contact);
            holder.btn_cancel = (Button) row.findViewById(R.id.btn_cancel);
            // The holder is stored as the tag so a recycled convertView reaches the same views
            // without searching again.
            row.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
            row = convertView;
        }

        holder.tv_remarks.setText("备    注：" + list.get(position).getRemark());
        holder.tv_body.setText("货    物：" + list.get(position).getType());
        holder.tv_address.setText("地    址：" + list.get(position).getAddress());
        holder.tv_tel.setText("电    话：" + list.get(position).getMobile());
        holder.tv_clint.setText("客    户：" + list.get(position).getRealname());
        holder.tv_order_num.setText("订单号：" + list.get(position).getPayId());
        holder.tv_time.setText("时   间：" + list.get(position).getCreateTime());
        // Both buttons are made visible again on every bind, because a recycled row may still have
        // them GONE from an earlier state; the branches below hide only what their state needs.
        holder.btn_cancel.setVisibility(View.VISIBLE);
        holder.btn_contact.setVisibility(View.VISIBLE);
        // For "accept", a non-empty courier id shows the accepted label with both buttons. A null
        // or empty id shows the awaiting label and hides contact, since there is no courier to
        // call.
        if (list.get(position).getState() != null && list.get(position).getState().equals("accept")) {
            //已接单  待接单
            if (list.get(position).getCourierId() != null && list.get(position).getCourierId().length() > 0) {
                holder.tv_state.setText("已接单");
            } else {
                holder.tv_state.setText("待接单");
                holder.btn_contact.setVisibility(View.GONE);
            }

        } else if ("delivery".equals(list.get(position).getState())) {
            holder.btn_cancel.setVisibility(View.GONE);
            holder.tv_state.setText("配送中");
        } else if ("cancel".equals(list.get(position).getState())) {
            holder.btn_contact.setVisibility(View.GONE);
            holder.btn_cancel.setVisibility(View.GONE);
            holder.tv_state.setText("已取消");
        } else if ("confirm".equals(list.get(position).getState())) {
            holder.tv_state.setText("已完成");
            holder.btn_contact.setVisibility(View.GONE);
            holder.btn_cancel.setVisibility(View.GONE);
        } else {
            holder.tv_state.setText("处理中");
        }
        holder.tv_num.setText("#" + list.get(position).getOrderNum());

        // New listeners are created on each bind with the current position, so a recycled button
        // acts on the row it now shows.
        holder.btn_contact.setOnClickListener(new OnContactClickListener(holder, position));
        holder.btn_cancel.setOnClickListener(new OnCancelClickListener(holder, position));

        return row;
    }

    /**
     * Plays the alpha animation and then starts an ACTION_CALL intent to the courier mobile of the
     * captured position. ACTION_CALL places the call directly rather than opening the dialer, and
     * on Android it requires the CALL_PHONE permission.
     */
    class OnContactClickListener implements View.OnClickListener {
        public ViewHolder holder;
        public int pos;

        public OnContactClickListener(ViewHolder holder, int pos) {
            super();
            this.holder = holder;
            this.pos = pos;
        }

        @Override
        public void onClick(View v) {

            v.startAnimation(AnimationUtils.loadAnimation(context, R.anim.alpha_action));
            Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + list.get(pos).getCourierMobile()));
            context.startActivity(intent);
        }
    }

    class OnCancelClickListener implements View.OnClickListener {
        public ViewHolder holder;
        public int pos;

        public OnCancelClickListener(ViewHolder holder, int pos) {
            super();
            this.holder = holder;
            this.pos = pos;
        }

        @Override
        public void onClick(View v) {

            v.startAnimation(AnimationUtils.loadAnimation(context, R.anim.alpha_action));
            // Request parameters carry the logged-in merchant's id and the id of the order at the
            // captured position.
            final BaseClient.NetRequestParams p = BaseClient.NetRequestParams.getNetRequestParams();
            p.put("merchantId", App.user.getMerchantId());
            p.put("orderId", list.get(pos).getId());

            BaseClient baseClient = new BaseClient();
            baseClient.httpRequest(context, "http://203.0.113.10:8600/ci/orderController.do?cancelCrowdsourcingOrder", p, new Response() {
                @Override
                public void onSuccess(Object msg) {

                    try {
                        // The server's msg is toasted whether or not the cancel succeeded. Only
                        // success=true changes the local state, so the row redraws with both
                        // buttons hidden. A reply that fails to parse is printed and changes
                        // nothing.
                        JSONObject jb = new JSONObject(msg.toString());
                        Toast.makeText(context, jb.optString("msg"), Toast.LENGTH_SHORT).show();
                        if (jb.optBoolean("success")) {
                            list.get(pos).setState("cancel");
                            notifyDataSetChanged();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }

                @Override
                public void onFailure(HttpException e, String msg) {
                    // With no exception, the supplied message is shown; with an HttpException, a
                    // generic retry-after-checking-network text is shown instead.
                    Toast.makeText(context, e == null ? msg : "取消失败，请检查网络后重试", Toast.LENGTH_SHORT).show();
                }
            });
        }
    }
}
