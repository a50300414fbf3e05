/*
 * Binds supply orders to list rows: each row shows the supplier, order number and time, a state
 * label and action buttons picked by the order's state string, plus a nested list of its goods.
 * Rows that can be received open a shared confirmation dialog whose OK posts a confirm-receipt
 * request. On success the matching order is either marked confirm or dropped from the list,
 * depending on the tab state the adapter was built with. The call button opens a second shared
 * dialog that dials the supplier. Both dialogs are built once and act on fields written just
 * before they are shown.
 */
package com.talletia.business.supply;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.support.v4.app.ActivityCompat;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talletia.business.map.DrivingRouteSearchActivity;
import com.bh.biz.bean.OrderDetail;
import com.bh.biz.bean.SupplyOrder;
import com.bh.biz.R;
import com.bh.biz.adapter.BaseGenericAdapter;
import com.bh.biz.common.ToastUtil;
import com.bh.biz.utils.BaseClient;
import com.bh.biz.utils.DialogUtil;
import com.bh.biz.utils.ImageLoaders;
import com.bh.biz.utils.Response;
import com.bh.biz.widget.RoundedImageView;
import com.lidroid.xutils.exception.HttpException;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class SupplyOrderAdapter extends BaseGenericAdapter<SupplyOrder>  {
    /**
     * State of the tab this adapter serves, such as "all". ok() reads it to choose between
     * updating and removing a confirmed order. Inside getView a per-order local of the same name
     * hides it.
     */
    private String orderState;
    public SupplyOrderAdapter(Context context, List<SupplyOrder> list, String order_state){
        super(context, list);
        this.orderState = order_state;
    }

    private int over_time = 259200000;

    /*确认收货*/
    private BaseClient client = null;
    /**
     * Built on the first call click and then reused; later clicks only replace its message text.
     */
    Dialog tiDialog = null;
    private Dialog okTiDialog;
    /*当前待拨打的供货方电话*/
    private String callPhone;
    /*当前待确认收货的订单*/
    private int confirmPosition;
    /**
     * Written with confirmPosition by showTipDialog before the dialog appears, because the single
     * okTiDialog listener is built once and must act on the last row clicked.
     */
    private String confirmOrderId;
    /**
     * Reuses the row view and its holder when possible, then resets everything that differs per
     * order: the texts, the state label, the button visibility and listeners, and the goods list.
     * Any field left unset here would keep the value of whatever order the recycled row showed
     * before.
     */
    @Override
    public View getView( final int position,  View convertView,  ViewGroup parent) {
        ViewHolder holder;
        if(convertView == null){
            // Inflated only for a new row; the holder is cached in the tag so later binds skip the
            // view lookups.
            convertView = mInflater.inflate(R.layout.widget_supply_order_adapter2, parent,false) ;
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        holder.adapter = this;

        final SupplyOrder order = getItem(position);
        order.getWarehouseOrderId();
        // The holder constructor does not look up this view, so it is fetched again on every bind.
        holder.tv_create_time = (TextView) convertView.findViewById(R.id.tv_create_time);
        //数据赋值
        holder.position = position;
        // Clears the listener left by a recycled row, so states without a confirm action cannot
        // fire another order's handler.
        holder.btn3.setOnClickListener(null);
        // Hidden by default and shown again only for unpaid orders.
        holder.time_layout.setVisibility(View.GONE);
        holder.tv_create_time.setText("订单时间: " + order.getCreateTime());
        holder.factoryName.setText("供货方："+order.getSupplyMerchantName());
        holder.tv_order_id.setText("订单编号："+order.getPayId());

        String orderState = order.getOrderState();

        Log.e("cqjf", "----------------->"+order.getPayId() + ", " +orderState);

        // The route button appears only for orders with logistics, and it opens the route screen
        // keyed by payId.
        if(order.isLogistics()) {
            holder.btn4.setVisibility(View.VISIBLE);
        } else {
            holder.btn4.setVisibility(View.GONE);
        }

        holder.btn4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, DrivingRouteSearchActivity.class);
                intent.putExtra("orderId", order.getPayId());
                context.startActivity(intent);
            }
        });

        if ("unpay".equals(orderState)) {
            holder.tv_state.setText("未付款");
            holder.btn3.setVisibility(View.VISIBLE);
            holder.btn3.setText("去付款");
            holder.btn1.setVisibility(View.VISIBLE);
            holder.btn3.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // With no GoPayRun set, tapping 去付款 does nothing.
                    if(goPayRun != null) {
                        goPayRun.goPay(order.getId());
                    }
                }
            });
            holder.time_layout.setVisibility(View.VISIBLE);
            // The parsed time is cached on the order, so the string is parsed once. If parsing
            // fails, the value stays 0 and parsing is retried on the next bind.
            if(order.getCreateTimeLong() == 0) {
                Calendar calendar = Calendar.getInstance();
                try {
                    calendar.setTime(new SimpleDateFormat("yyyy-MM-dd HH:mm").parse(order.getCreateTime()));
                    order.setCreateTimeLong(calendar.getTimeInMillis());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } else if ("pay".equals(orderState)) {
            holder.tv_state.setText("待发货");
            holder.btn3.setText("确认收货");
            holder.btn3.setVisibility(View.VISIBLE);
            holder.btn1.setVisibility(View.VISIBLE);
            // The pay, delivery and arrive states all offer 确认收货 through the same shared dialog.
            holder.btn3.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showTipDialog(position, order.getPayId());
                }
            });
        } else if ("delivery".equals(orderState)) {
            holder.tv_state.setText("待收货");
            holder.btn3.setText("确认收货");
            holder.btn3.setVisibility(View.VISIBLE);
            holder.btn1.setVisibility(View.VISIBLE);
            holder.btn3.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showTipDialog(position, order.getPayId());
                }
            });
        } else if ("confirm".equals(orderState)) {
            holder.tv_state.setText("已完成");
            holder.btn3.setVisibility(View.GONE);
            holder.btn1.setVisibility(View.VISIBLE);
        } else if ("cancel".equals(orderState)) {
            holder.tv_state.setText("已取消");
            holder.btn3.setText("");
            holder.btn3.setVisibility(View.GONE);
            holder.btn1.setVisibility(View.VISIBLE);
        }else if ("refund".equals(orderState)) {
            holder.tv_state.setText("已退货");
            holder.btn3.setText("");
            holder.btn3.setVisibility(View.GONE);
            holder.btn1.setVisibility(View.GONE);
        }
        else if ("arrive".equals(orderState)) {
            holder.tv_state.setText("已送达");
            holder.btn3.setText("确认收货");
            holder.btn3.setVisibility(View.VISIBLE);
            holder.btn1.setVisibility(View.VISIBLE);
            holder.btn3.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showTipDialog(position, order.getPayId());
                }
            });
        } else if ("refundhs".equals(orderState)) {
            holder.tv_state.setText("已回收");
            holder.btn3.setText("");
            holder.btn3.setVisibility(View.GONE);
            holder.btn1.setVisibility(View.GONE);
        } else {
            holder.tv_state.setText("");
            holder.btn3.setVisibility(View.GONE);
            holder.btn1.setVisibility(View.GONE);
        }

        holder.btn1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The adapter must be built with an Activity context, or this cast fails on click.
                final Activity activity = (Activity) context;
                callPhone = order.getWarehousePhone();
                if(tiDialog == null) {
                    tiDialog = DialogUtil.createTiDialog(activity, "确认联系供货方，拨打\n" + order.getWarehousePhone() + "  ?",
                            new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // Reads callPhone at click time, so the reused dialog dials
                                    // the number of the row clicked most recently. It does not use
                                    // the number from the row that first built it.
                                    Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + callPhone));
                                    // Without the CALL_PHONE permission the click returns
                                    // silently, and nothing is dialed or requested.
                                    if (ActivityCompat.checkSelfPermission(activity, Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
                                        return;
                                    }
                                    activity.startActivity(intent);
                                }
                            }, "确定");
                } else {
                    // For the reused dialog, only the message view is updated to show the current
                    // phone.
                    TextView content = (TextView) tiDialog.getWindow().findViewById(R.id.dmb_content);
                    content.setText("确认联系供货方，拨打\n" + order.getWarehousePhone() + "  ?");
                }
                tiDialog.show();
            }
        });
        holder.sOrder = order;
        // Runs after sOrder is set, because the goods list and total are read from it.
        holder.refreshItemViews();
        order.getDeliveryFee();
        return convertView;
    }
    /**
     * Posts warehouseOrderId to the confirm-receipt endpoint. On a success flag it finds the first
     * list entry whose payId equals orderId, then refreshes the list. On an HTTP failure it shows
     * a generic toast. If the body is not JSON, the exception is only printed and the user sees
     * nothing.
     */
    private void ok(final int position, final String orderId) {
        if(client == null) {
            client = new BaseClient();
        }
        BaseClient.NetRequestParams params = BaseClient.NetRequestParams.getNetRequestParams();
        params.put("warehouseOrderId", orderId);
        client.postHttpRequest("http://203.0.113.10:8606/orderController.do?confirmReceipt", params, new com.bh.biz.utils.Response() {
            @Override
            public void onSuccess(Object obj) {
                JSONObject result;
                try {
                    result = new JSONObject((String) obj);
                    // When success is false, the server's msg is shown as the toast.
                    if(result.optBoolean("success")) {
                        ToastUtil.show(context, "收货成功", true);
                        for (int i = 0; i < list.size(); i++) {
                            String payId = list.get(i).getPayId();
                            if (payId != null && payId.equals(orderId)) {
                                // In the "all" tab the order stays and is relabeled 已完成. In any
                                // other tab it no longer belongs, so it is removed.
                                if("all".equals(orderState)) {

                                    list.get(i).setOrderState("confirm");
                                }  else {
                                    list.remove(i);
                                }
                                // Stopping at the first match keeps the loop from indexing past a
                                // removed entry.
                                break;
                            }
                        }
                        SupplyOrderAdapter.this.notifyDataSetChanged();
                    } else {
                        ToastUtil.show(context, result.optString("msg"), true);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            @Override
            public void onFailure(HttpException arg0,String arg1) {
                ToastUtil.show(context, "确认收货失败", true);
            }
        });
    }

    /**
     * Records the target row, then shows the dialog, building it lazily on first use.
     */
    private void showTipDialog(final int position, final String orderId) {
        confirmPosition = position;
        confirmOrderId = orderId;
        if(okTiDialog == null) {
            okTiDialog = DialogUtil.createTiDialog(context, "确认收货？", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ok(confirmPosition, confirmOrderId);
                }
            }, "确定");
        }
        okTiDialog.show();
    }

    /**
     * Caches the row's views once per inflated row and rebuilds its nested goods list from sOrder.
     */
    class ViewHolder implements View.OnClickListener {
        TextView factoryName;
        TextView tv_state;
        TextView tv_price;
        TextView tv_order_id;
        TextView tv_create_time;
        TextView btn3;
        TextView btn4;
        TextView btn1;
        View time_layout;

        LinearLayout items_view;

        SupplyOrder sOrder;

        SupplyOrderAdapter adapter;
        int position = 0;

        ViewHolder(View convertView) {
            factoryName = (TextView) convertView.findViewById(R.id.tv_name);
            tv_state = (TextView) convertView.findViewById(R.id.tv_state);
            tv_price = (TextView) convertView.findViewById(R.id.tv_price);
            tv_order_id = (TextView) convertView.findViewById(R.id.tv_order_id);
            btn3 = (TextView) convertView.findViewById(R.id.btn3);
            btn4 = (TextView) convertView.findViewById(R.id.btn4);
            btn1 = (TextView) convertView.findViewById(R.id.btn1);
            time_layout = convertView.findViewById(R.id.time_layout);

            items_view = (LinearLayout) convertView.findViewById(R.id.items_view);
        }

        @Override
        public void onClick(View v) {
        }

        /**
         * Fills one child view per order detail, reusing existing children and inflating only the
         * missing ones, then hides the surplus. For example, with 3 details counting 2, 1 and 4 in
         * a row that already has 5 children, children 0–2 are filled, 3–4 are hidden, and the
         * total reads 共7件商品.
         */
        void refreshItemViews() {
            List<OrderDetail> dataSource = sOrder.getOrderDetail();
            OrderDetail detail;
            View itemView;
            RoundedImageView imageView;
            TextView name, price, jfcode, countView;
            int amount = 0;
            for (int i = 0; i < dataSource.size(); i++) {
                detail = dataSource.get(i);
                // A goods count that is not an integer throws NumberFormatException and aborts the
                // bind.
                amount += Integer.parseInt(detail.getGoodsNum());
                if (i < items_view.getChildCount()) {
                    //如果孩子大于本次数量
                    itemView = items_view.getChildAt(i);
                } else {
                    itemView = View.inflate(context, R.layout.adapter_order_item_new, null);
                    items_view.addView(itemView);
                }
                imageView = (RoundedImageView) itemView.findViewById(R.id.iv_itemImg);
                name = (TextView) itemView.findViewById(R.id.tv_name);
                price = (TextView) itemView.findViewById(R.id.tv_price);
                jfcode = (TextView) itemView.findViewById(R.id.tv_goods_jfcode);
                countView = (TextView) itemView.findViewById(R.id.tv_count);
                ImageLoaders.display(context, imageView, detail.getImage(), R.drawable.ic_new_empty);
                name.setText(detail.getGoodsName());
                price.setText("¥" + detail.getPrice());
                countView.setText("x" + detail.getGoodsNum());
                jfcode.setText(detail.getJfcode());
                itemView.setVisibility(View.VISIBLE);
            }
            // Children are hidden rather than removed, so a later order with more goods can reuse
            // them.
            for (int i = dataSource.size(); i < items_view.getChildCount(); i++) {
                //如果孩子大于本次数量
                itemView = items_view.getChildAt(i);
                itemView.setVisibility(View.GONE);
            }
            tv_price.setText("共" + amount + "件商品" + "  合计 ¥" + sOrder.getOrigin() + " (运费:¥" + sOrder.getDeliveryFee() + ")");
        }
    }

    /**
     * Implemented by SupplyOrderListActivity to switch to its second tab and reload it.
     */
    public interface GoToTow {
        void goToTow();
    }

    /**
     * Stays null unless assigned from outside.
     */
    GoPayRun goPayRun = null;

    public interface GoPayRun{
        void goPay(String order_id);
    }
}
