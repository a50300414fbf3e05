/*
 * Binds StoreOrder rows for one order-status list. The type set through setType chooses the status
 * text, the action buttons and which detail activity opens; until setType runs, type 0 behaves
 * like the cancelled list. Button taps go through Action, which asks for confirmation in a tips
 * dialog, posts the action name with the merchant and order ids, and passes the reply to Deal with
 * the row position and whether the row should leave the list. Opening a row records its position
 * in the static currentSelectPosition before the detail page starts.
 */
package com.bh.biz.activity.order;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bh.biz.App;
import com.bh.biz.R;
import com.bh.biz.adapter.BaseGenericAdapter;
import com.bh.biz.adapter.OrderListListAdapter;
import com.bh.biz.domain.Deal;
import com.bh.biz.domain.OrderDetail;
import com.bh.biz.domain.StoreOrder;
import com.bh.biz.utils.BaseClient;
import com.bh.biz.utils.Response;
import com.bh.biz.widget.CustomDialog;
import com.bh.biz.widget.CustomListView;
import com.bh.biz.widget.alertDialog.NiftyDialogBuilder;
import com.lidroid.xutils.exception.HttpException;

import java.util.ArrayList;
import java.util.List;

/**
 * 店铺订单列表（已下单 1、处理中 2、已完成 3、已取消 4）：订单信息与菜品，点进详情；
 * 处理中的退款申请可在列表里同意/拒绝，已下单与已完成的可打印小票。处理结果交给 Deal
 * （与当前版本 com.bh.biz.adapter.OrderListAdapter 同名，旧版订单页用这一个）
 */
public class OrderListAdapter extends BaseGenericAdapter<StoreOrder> {

    /** 最近点开的订单在列表中的位置（详情页处理后据此更新列表） */
    public static int currentSelectPosition;
    /** 详情页催单成功后置为 true，处理中列表据此刷新 */
    public static boolean isUrgeTime;

    /**
     * An Activity rather than a plain Context because rows are inflated with its layout inflater
     * and the detail pages and the dialer are started from it.
     */
    private Activity mContext;
    /**
     * Passed unchanged to every detail page as orderState.
     */
    private String state;
    private Deal deal;
    /**
     * 1 is placed, 2 is processing, 3 is finished, and any other value counts as cancelled in both
     * stateText and detailIntent.
     */
    private int type;
    /**
     * One client instance is shared by every Action of this adapter.
     */
    private BaseClient client = new BaseClient();
    /**
     * Kept in a field so the confirm handler can dismiss its own dialog; each tap replaces it.
     */
    private NiftyDialogBuilder tipsDialog;

    public OrderListAdapter(Activity context, List<StoreOrder> list, String state, Deal deal) {
        super(context, list);
        this.mContext = context;
        this.state = state;
        this.deal = deal;
    }

    public void setType(int type) {
        this.type = type;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // Views are looked up once per inflated row and cached in the tag, and recycled rows reuse
        // the cached holder.
        if (convertView == null) {
            convertView = mContext.getLayoutInflater().inflate(R.layout.listitem_order_list, parent, false);
            holder = new ViewHolder();
            holder.title = (TextView) convertView.findViewById(R.id.title);
            holder.tv_state = (TextView) convertView.findViewById(R.id.tv_state);
            holder.orderId = (TextView) convertView.findViewById(R.id.orderId);
            holder.orderType = (TextView) convertView.findViewById(R.id.orderType);
            holder.money = (TextView) convertView.findViewById(R.id.money);
            holder.time = (TextView) convertView.findViewById(R.id.time);
            holder.number = (TextView) convertView.findViewById(R.id.number);
            holder.sendtime = (TextView) convertView.findViewById(R.id.sendtime);
            holder.sendMoney = (TextView) convertView.findViewById(R.id.sendMoney);
            holder.tv_remark = (TextView) convertView.findViewById(R.id.tv_remark);
            holder.ll_remark = (LinearLayout) convertView.findViewById(R.id.ll_remark);
            holder.listview = (CustomListView) convertView.findViewById(R.id.listview);
            holder.phone_btn = (Button) convertView.findViewById(R.id.phone_btn);
            holder.btn_left = (Button) convertView.findViewById(R.id.btn_left);
            holder.btn_right = (Button) convertView.findViewById(R.id.btn_right);
            holder.goToDetail = (LinearLayout) convertView.findViewById(R.id.gotoDetail);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        final StoreOrder order = list.get(position);
        holder.title.setText(order.getTitle());
        holder.orderId.setText(order.getPay_id());
        holder.orderType.setText(order.getSale_type() == 1 ? "外卖订单" : "门店订单");
        holder.money.setText(order.getTotalMoney());
        holder.time.setText(order.getCreate_time());
        // A null or empty order number shows 无.
        holder.number.setText(order.getOrder_num() == null || "".equals(order.getOrder_num()) ? "无" : order.getOrder_num());
        // With no time remark the field stays empty instead of showing the label alone.
        holder.sendtime.setText(order.getTimeRemark() == null ? "" : "   送餐时间：" + order.getTimeRemark());
        holder.sendMoney.setText("¥" + order.getDelivery_fee());
        boolean hasRemark = order.getRemark() != null && !"".equals(order.getRemark());
        holder.ll_remark.setVisibility(hasRemark ? View.VISIBLE : View.GONE);
        holder.tv_remark.setText(hasRemark ? order.getRemark() : "");
        List<OrderDetail> details = order.getMerchantOrderDetail();
        // Each bind gives the nested list a fresh adapter, and missing details show as an empty
        // list.
        holder.listview.setAdapter(new OrderListListAdapter(mContext, details != null ? details : new ArrayList<OrderDetail>()));

        boolean askRefund = "askrefund".equals(order.getRstate());
        // Buttons and handlers are reset on every bind because recycled rows keep the previous
        // order's state; without this a row could still show another order's refund buttons.
        holder.btn_left.setVisibility(View.GONE);
        holder.btn_right.setVisibility(View.GONE);
        holder.btn_left.setOnClickListener(null);
        holder.btn_right.setOnClickListener(null);
        // Refund buttons appear only on the processing list and only when rstate is exactly
        // askrefund, and such rows show 申请退款 instead of the stateText value.
        if (type == 2 && askRefund) {
            holder.tv_state.setText("申请退款");
            holder.btn_left.setVisibility(View.VISIBLE);
            holder.btn_left.setText("拒绝退款");
            holder.btn_left.setOnClickListener(new Action(position, "unacceptRefund", "确定拒绝退款吗？", true));
            holder.btn_right.setVisibility(View.VISIBLE);
            holder.btn_right.setText("同意退款");
            holder.btn_right.setOnClickListener(new Action(position, "acceptRefund", "确定同意退款吗？", true));
        } else {
            holder.tv_state.setText(stateText(order));
            if (type == 1 || type == 3) {
                holder.btn_right.setVisibility(View.VISIBLE);
                holder.btn_right.setText("打印小票");
                // Passes false because printing keeps the order in the current list, while both
                // refund answers pass true.
                holder.btn_right.setOnClickListener(new Action(position, "printOrder", "您要打印小票吗？", false));
            }
        }
        holder.phone_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A null or empty mobile makes the tap do nothing; ACTION_DIAL opens the dialer
                // with the number but does not place the call.
                if (order.getMobile() != null && !"".equals(order.getMobile())) {
                    mContext.startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + order.getMobile())));
                }
            }
        });
        holder.goToDetail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Set before launch so the detail page can tell which row to update.
                currentSelectPosition = position;
                mContext.startActivity(detailIntent(order));
            }
        });
        return convertView;
    }

    private String stateText(StoreOrder order) {
        switch (type) {
            case 1:
                return "已下单";
            case 2:
                // Example: on the processing list, an order with urgent_time 3 shows 处理中(已加急) and
                // one with 0 shows 处理中.
                return order.getUrgent_time() > 0 ? "处理中(已加急)" : "处理中";
            case 3:
                return "已完成";
            default:
                return "已取消";
        }
    }

    /** 各列表的详情页及其读取的参数（订单 id 为 int） */
    private Intent detailIntent(StoreOrder order) {
        // Example: type 2 opens HandleOrderDetailListActivity, while type 0 or 4 falls through to
        // CancelOrderDetailListActivity.
        Class<?> cls = type == 1 ? HaveOrderDetailActivity.class : type == 2 ? HandleOrderDetailListActivity.class
                : type == 3 ? FinishOrderDetailListActivity.class : CancelOrderDetailListActivity.class;
        // Integer.parseInt throws NumberFormatException unless the order id is numeric text, and a
        // null rstate is sent as an empty string.
        return new Intent(mContext, cls)
                .putExtra("orderId", Integer.parseInt(order.getId()))
                .putExtra("payId", order.getPay_id())
                .putExtra("orderState", state)
                .putExtra("state", order.getState())
                .putExtra("rstate", order.getRstate() == null ? "" : order.getRstate())
                .putExtra("payState", order.getPay_state())
                .putExtra("urgent_time", order.getUrgent_time());
    }

    /** 列表里的操作：先确认，再请求；remove 表示成功后该单离开本列表 */
    private class Action implements View.OnClickListener {
        private int pos;
        private String action;
        private String tips;
        private boolean remove;

        /**
         * pos is the row position at bind time, and the order id is looked up from list only when
         * the user confirms.
         */
        Action(int pos, String action, String tips, boolean remove) {
            this.pos = pos;
            this.action = action;
            this.tips = tips;
            this.remove = remove;
        }

        @Override
        public void onClick(View v) {
            tipsDialog = CustomDialog.tipsDialog(mContext, tips, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Closes the confirmation before the request starts.
                    tipsDialog.dismiss();
                    BaseClient.NetRequestParams params = BaseClient.NetRequestParams.getNetRequestParams();
                    params.put("merchantid", App.getMerchantId());
                    params.put("orderid", list.get(pos).getId());
                    params.put("orderId", list.get(pos).getId());
                    // The action name becomes the query string of the controller URL, for example
                    // printOrder or acceptRefund.
                    client.httpRequest(mContext, "http://203.0.113.10:8600/ci/orderController.do?" + action, params, new Response() {
                        @Override
                        public void onSuccess(Object t) {
                            // Deal receives the raw reply together with pos and remove and decides
                            // how the list changes.
                            deal.onSuccess(t, pos, remove);
                        }

                        @Override
                        public void onFailure(HttpException error, String msg) {
                            deal.onFail(error, msg);
                        }
                    });
                }
            });
        }
    }

    private class ViewHolder {
        TextView orderId, money, number, time, title, sendtime, orderType, tv_state, sendMoney, tv_remark;
        CustomListView listview;
        LinearLayout ll_remark, goToDetail;
        Button phone_btn, btn_left, btn_right;
    }
}
