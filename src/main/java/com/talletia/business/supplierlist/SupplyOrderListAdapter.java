/*
 * Shows supply orders as list rows and wires each row's buttons to calling the receiver, printing
 * a receipt and starting delivery. getView binds one OrderModle2 into a recycled row through a
 * ViewHolder, choosing status text and which of the delivery button and pay time show from the
 * order state string. It then fills the row's goods sub-list through refreshItemViews, which
 * collapses long lists to SupplyActivity.updown_count lines behind a toggle bar. Delivery is
 * handed off as a Runnable stored in SupplySendActivity.sendRunnable before that screen starts;
 * its success path sets the order state to "delivery" and rebinds the list.
 */
package com.talletia.business.supplierlist;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.support.v4.app.ActivityCompat;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talletia.business.supply.SupplyActivity;
import com.talletia.business.supply.SupplySendActivity;
import com.talletia.jfshangjia_business.printer.PrintDeviceManager;
import com.talletia.jfshangjia_business.printer.task.SupplyOrderTask;
import com.bh.biz.App;
import com.bh.biz.R;
import com.bh.biz.adapter.BaseGenericAdapter;
import com.bh.biz.common.ToastUtil;
import com.bh.biz.utils.BaseClient;
import com.bh.biz.utils.DialogUtil;
import com.bh.biz.utils.Response;
import com.bh.biz.utils.ToastManager;
import com.bh.biz.widget.CustomDialog;
import com.bh.biz.widget.alertDialog.NiftyDialogBuilder;
import com.lidroid.xutils.exception.HttpException;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class SupplyOrderListAdapter extends BaseGenericAdapter<OrderModle2> {
	/**
	 * One client is shared by every row's delivery and print requests.
	 */
	private BaseClient client = new BaseClient();
    /**
     * Loading dialog for the delivery request; each run of the delivery runnable replaces it, so
     * the callbacks dismiss whichever one was created last.
     */
    private Dialog dialog;
    /**
     * Holds the latest confirmation dialog so its own confirm handler can dismiss it; each tap on
     * call or print replaces it.
     */
    private NiftyDialogBuilder tipsDialog;
    public SupplyOrderListAdapter(Context ctx, List<OrderModle2> list) {
        super(ctx, list);
    }

    @Override
    public int getCount() {
        // list and context are not declared here, so they come from BaseGenericAdapter; the count
        // follows the list directly.
        return list.size();
    }

    @Override
    public OrderModle2 getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids change when items are inserted or removed.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View v = convertView;
        ViewHolder vHolder = null;
        // Views are inflated and looked up only for a new row; a recycled row reuses the holder
        // stored as its tag.
        if (v == null) {
            vHolder = new ViewHolder();
            v = LayoutInflater.from(context).inflate(
                    R.layout.layout_orderitemview, null);
            v.setTag(vHolder);
            vHolder.text_No = (TextView) v.findViewById(R.id.text_No);
            vHolder.text_State = (TextView) v.findViewById(R.id.text_State);
            vHolder.text_ordertime = (TextView) v.findViewById(R.id.text_ordertime);
            vHolder.text_orderid = (TextView) v.findViewById(R.id.text_orderid);
            vHolder.text_paytime = (TextView) v.findViewById(R.id.text_paytime);
            vHolder.text_totalmoney = (TextView) v.findViewById(R.id.text_totalmoney);
            vHolder.text_remarks = (TextView) v.findViewById(R.id.text_remarks);
            vHolder.bnt_touch = (Button) v.findViewById(R.id.bnt_touch);
            vHolder.bnt_print = (Button) v.findViewById(R.id.bnt_print);
            vHolder.bnt_distribution = (Button) v.findViewById(R.id.bnt_distribution);
            vHolder.items_view = (LinearLayout) v.findViewById(R.id.items_view);
        } else {
            vHolder = (ViewHolder) v.getTag();
        }
        // Set on every bind, not only at inflate, because a recycled row must open the detail of
        // the order it now shows.
        v.setOnClickListener(new DetailOnclick(list.get(position).getId(),list.get(position).getOrderState()));
        OrderModle2 model = list.get(position);
        // The holder keeps the model so refreshItemViews and the toggle bars can rebuild the goods
        // list without knowing the position.
        vHolder.modle = model;
        vHolder.text_orderid.setText("订单编号：" + model.getPayId());
        if (!TextUtils.isEmpty(model.getOrderNum())) {
            vHolder.text_No.setText("排号: " + model.getOrderNum());
        } else {
        	vHolder.text_No.setText("");
        }
        // Only "pay" shows the delivery button; "unpay" and "cancel" also hide the pay time. Each
        // branch sets visibility explicitly because a recycled row may carry the previous order's
        // settings.
        if (!TextUtils.isEmpty(model.getOrderState())) {
            if (model.getOrderState().equals("unpay")) {
            	vHolder.text_State.setText("未付款");
            	vHolder.bnt_distribution.setVisibility(View.GONE);
            	vHolder.text_paytime.setVisibility(View.GONE);
            } else {
            	// Pay time is made visible first so a row recycled from "unpay" shows it again;
            	// the "cancel" branch then hides it once more.
            	vHolder.text_paytime.setVisibility(View.VISIBLE);
            	if(model.getOrderState().equals("pay")){
            		vHolder.text_State.setText("已接单(已付款)");
            	vHolder.bnt_distribution.setVisibility(View.VISIBLE);
                }else if(model.getOrderState().equals("delivery")) {
            	vHolder.bnt_distribution.setVisibility(View.GONE);
                	vHolder.text_State.setText("配送中(已付款)");
                }else if(model.getOrderState().equals("confirm")){
                	vHolder.text_State.setText("已完成");
                    vHolder.bnt_distribution.setVisibility(View.GONE);

                }else if (model.getOrderState().equals("cancel")){
                	vHolder.text_State.setText("取消订单");
                    vHolder.bnt_distribution.setVisibility(View.GONE);
                    vHolder.text_paytime.setVisibility(View.GONE);
                } else {
                	vHolder.text_State.setText("");
                    vHolder.bnt_distribution.setVisibility(View.GONE);
                }

            }
        } else {
        	// A missing or empty state clears the label, hides delivery and shows the pay time
        	// line.
        	vHolder.text_State.setText("");
        	vHolder.bnt_distribution.setVisibility(View.GONE);
        	vHolder.text_paytime.setVisibility(View.VISIBLE);
        }
        if(!TextUtils.isEmpty(model.getCreateTime())) {
        	vHolder.text_ordertime.setText("下单时间：" + model.getCreateTime());
        } else {
        	vHolder.text_ordertime.setText("");
        }
        // The pay time text is set even when the line is hidden, so it is correct if a later bind
        // shows it.
        if (!TextUtils.isEmpty(model.getPayTime())) {
            vHolder.text_paytime.setText("付款时间：" + model.getPayTime());
        } else {
            vHolder.text_paytime.setText("");
        }
        if (!TextUtils.isEmpty(model.getOrigin())) {
            vHolder.text_totalmoney.setText("¥ " + model.getOrigin());
        } else {
            vHolder.text_totalmoney.setText("");
        }
        if (!TextUtils.isEmpty(model.getRemark())) {
            vHolder.text_remarks.setText(model.getRemark());
        } else {
        	vHolder.text_remarks.setText("");
        }
        // New listeners are created on each bind so they carry the current position rather than
        // one from before recycling.
        vHolder.bnt_touch.setOnClickListener(new buttonClickListener(position,vHolder));
        vHolder.bnt_print.setOnClickListener(new buttonClickListener(position,vHolder));
        vHolder.bnt_distribution.setOnClickListener(new buttonClickListener(position,vHolder));
        // Each bind starts collapsed, so an expanded row collapses again after it scrolls away and
        // back.
        vHolder.refreshItemViews(false);
        return v;
    }


    class ViewHolder {
        TextView text_No;
        TextView text_State;
        TextView text_ordertime,text_orderid,text_paytime,text_totalmoney,text_remarks;
        LinearLayout items_view;
        Button bnt_touch,bnt_print,bnt_distribution;
	OrderModle2 modle;
        /**
         * Rebuilds the goods sub-list from scratch; true shows every item, false caps at
         * updown_count. Example with updown_count 3: 5 items collapsed gives 3 lines and a down
         * bar, expanded gives 5 lines and an up bar since 5 > 3; 2 items give 2 lines and no bar.
         */
        void refreshItemViews(boolean invertOpen2) {
            int count = 0;
            // Clearing first is required because the row may be recycled or toggled; otherwise
            // lines would pile up on each rebuild.
            items_view.removeAllViews();

            List<ItemDetailModle2> items = modle.getOrderDetail();
            // With no detail list the sub-list stays empty after logging the order id.
            if (items == null) {
                Log.e("cqjf", "订单："+modle.getId()+", 没有menu");
                return;
            }

            if (invertOpen2) {
                count = items.size();
            } else {
                if (items.size() > SupplyActivity.updown_count) {
                    count = SupplyActivity.updown_count;
                } else {
                    count = items.size();
                }
            }

            for (int index = 0; index < count; index++) {
                ItemDetailModle2 menu = items.get(index);
                // Each goods line fills the first and third slots and leaves the second hidden;
                // the third reads price, quantity and unit with no space before the unit, e.g.
                // "¥12.5 x 3kg".
                refreshItemViewTxt(menu.getGoodsName(),
                        null,
                        "¥" + menu.getPrice() + " x " + menu.getGoodsNum()+menu.getGoodsUnit(),
                        2);
            }

            // Hidden items remain gives a down bar; all shown and more than the cap gives an up
            // bar. When the size equals the cap, count equals size and is not above it, so no bar
            // is added.
            if (items.size() > count) {
                refreshG_down();
                Log.e("cqjf", "添加一个 下拉条");
            } else if (count > SupplyActivity.updown_count) {
                refreshG_up();
                Log.e("cqjf", "添加一个 上拉条");
            } else {
                Log.e("cqjf", "items.size()=" + items.size() + ", count="+ count +", updown_count="+ SupplyActivity.updown_count);
            }

            if (modle.getDeliveryFee() != null) {
            }
            // Asks for a new layout after children change so the row remeasures in place.
            items_view.requestLayout();
        }

        /**
         * Inflates one text line into items_view. A null text makes its slot INVISIBLE, which
         * keeps its space so the columns stay aligned; a nonzero padding is applied as top padding
         * in pixels.
         */
        void refreshItemViewTxt(String t1, String t2, String t3, int padding) {
            View v = View.inflate(items_view.getContext(), R.layout.activity_supply_order_item, null);
            if(padding != 0) {
                v.setPadding(0, padding, 0, 0);
            }

            TextView itemTitle1 = (TextView) v.findViewById(R.id.item_t1);
            if (t1 != null) {
                itemTitle1.setText(t1);
            } else {
                itemTitle1.setVisibility(View.INVISIBLE);
            }

            TextView itemTitle2 = (TextView) v.findViewById(R.id.item_t2);
            if (t2 != null) {
                itemTitle2.setText(t2);
            } else {
                itemTitle2.setVisibility(View.INVISIBLE);
            }

            TextView itemTitle3 = (TextView) v.findViewById(R.id.item_t3);
            if (t3 != null) {
                itemTitle3.setText(t3);
            } else {
                itemTitle3.setVisibility(View.INVISIBLE);
            }

            items_view.addView(v);
        }

        /**
         * The down bar expands by rebuilding with true; that rebuild removes the bar itself and
         * may add an up bar.
         */
        void refreshG_down() {
            View v = View.inflate(items_view.getContext(), R.layout.widget_g, null);
            v.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    refreshItemViews(true);
                }
            });
            ImageView img = (ImageView) ((ViewGroup) v).findViewById(R.id.widget_g_img);
            img.setImageResource(R.drawable.nav_down_icon2);
            items_view.addView(v);
        }

        /**
         * The up bar collapses by rebuilding with false, returning to the capped view.
         */
        void refreshG_up() {
            View v = View.inflate(items_view.getContext(), R.layout.widget_g, null);
            v.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    refreshItemViews(false);
                }
            });
            ImageView img = (ImageView) ((ViewGroup) v).findViewById(R.id.widget_g_img);
            img.setImageResource(R.drawable.nav_up_icon);
            items_view.addView(v);
        }
    }

    /**
     * One instance per button per bind, holding the position captured at bind time; every action
     * reads the order from list by that position.
     */
    public class buttonClickListener implements View.OnClickListener {

        private int position;
        private ViewHolder vHolder;

        public buttonClickListener(int pos,ViewHolder vHolder) {
            position = pos;
            this.vHolder = vHolder;
        }

        @Override
        public void onClick(View v) {
            // Dispatches on the clicked view's id, so one class serves all three buttons.
            switch (v.getId()) {
                case R.id.bnt_touch:
                    // The confirmation shows the receiver's mobile; confirming dials it directly
                    // with ACTION_CALL instead of opening the dialer.
                    tipsDialog =  CustomDialog.tipsDialog(context, list.get(position).getReceiverMobile(), "呼叫", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            tipsDialog.dismiss();
                            Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + list.get(position).getReceiverMobile()));

                            try {
                                // ACTION_CALL needs CALL_PHONE; without the grant the tap ends
                                // silently, as no permission request is made here.
                                if (ActivityCompat.checkSelfPermission(context, Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
                                    return;
                                }
                                context.startActivity(intent);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }


                        }
                    });
                    break;
                case R.id.bnt_print:
                  // Printing always asks for confirmation first; only the confirm button reaches
                  // initServices.
                  tipsDialog = CustomDialog.tipsDialog(context,"您要确认打印小票吗？",  new View.OnClickListener() {
                        @Override
                                public void onClick(View v) {
                            tipsDialog.dismiss();
                            initServices();
                        }
                    });
                    break;
                case R.id.bnt_distribution:
                    distributionClick(list.get(position).getId(), v);
                    break;
            }
        }

        /**
         * Sends no request itself: it parks the request in a static Runnable on SupplySendActivity
         * and opens that screen with the order id, so the request runs only if that screen runs
         * the runnable. The runnable captures this listener, so position and context stay those of
         * the row at bind time.
         */
        public void distributionClick(final long orderId, View v) {

            SupplySendActivity.sendRunnable = new Runnable() {
                @Override
                public void run() {
                    //调用配送接口并刷新

                    dialog = DialogUtil.createLoadingDialog(context,"请稍后");
                    // A loading dialog stays up until either callback dismisses it.
                    dialog.show();
                    final BaseClient.NetRequestParams params = new BaseClient.NetRequestParams();
                    // The request carries the order id and the user type from
                    // App.getSupplyUserType().
                    params.put("orderId",orderId);
                    params.put("supplyUserType", App.getSupplyUserType());
                    client.otherHttpRequest("http://203.0.113.10:8606/saleOrderController.do?deliveryBegin", params, new Response() {
                        @Override
                        public void onSuccess(Object data) {
                            dialog.dismiss();
                            try {
                                JSONObject root = new JSONObject(data.toString());
                                // Code "00" moves the local order to "delivery" and
                                // notifyDataSetChanged rebinds, which hides the delivery button;
                                // any other code only shows the server message and leaves the
                                // state unchanged.
                                if (root.optString("code").equals("00")) {
                                    //成功  刷新集合
                                    list.get(position).setOrderState("delivery");
                                    ToastManager.showShortText(context,root.optString("msg"));
                                    notifyDataSetChanged();
                                } else {
                                    ToastManager.showShortText(context,root.optString("msg"));
                                }
                            } catch (JSONException e) {
                                // An unparsable response shows a generic failure toast.
                                e.printStackTrace();
                                ToastManager.showShortText(context,"操作失败");
                            }
                        }

                        @Override
                        public void onFailure(HttpException t, String strMsg) {
                            // A network failure also dismisses the loading dialog before telling
                            // the user.
                            dialog.dismiss();
                            ToastManager.showShortText(context,"网络异常");
                        }
                    });
                }
            };

            Intent intent = new Intent(context,SupplySendActivity.class);
            intent.putExtra("orderId",orderId);
            context.startActivity(intent);
        }
        /**
         * Routes printing by printer type: a cloud printer asks the server to print by order id,
         * otherwise a SupplyOrderTask built from the whole order model is queued on the local
         * print manager.
         */
        public void initServices() {
            if(PrintDeviceManager.mger.isYun()) {
                Log.e("cqjf", "请求服务器打印小票 supplyOrderId=" + list.get(position).getId() + ", supplyUserType=" + App.user.getSupplyUserType());
                BaseClient.NetRequestParams params1 = BaseClient.NetRequestParams.getNetRequestParams();
                params1.put("supplyOrderId", list.get(position).getId());
                params1.put("supplyUserType", App.user.getSupplyUserType());
                client.otherHttpRequest("http://203.0.113.10:8606/printController.do?printSaleOrder", params1, new Response() {
                    @Override
                    public void onSuccess(Object data) {
                        JSONObject root = null;
                        try {
                            Log.e("cqjf", "请求服务器打印小票 onSuccess");
                            root = new JSONObject(data.toString());
                            // "00" shows success and "01" shows a retry message; other codes and
                            // parse errors show nothing to the user.
                            if (root.optString("code").equals("00")) {
                                ToastUtil.showToast(context, "打印小票成功！");
                            } else if (root.optString("code").equals("01")) {
                                ToastManager.showShortText(context, "打印小票失败，请重试...");
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                    }

                    @Override
                    public void onFailure(HttpException t, String strMsg) {
                        Log.e("cqjf", "请求服务器打印小票 onFailure");
                        // A failed print request is reported as a cloud printer failure.
                        ToastUtil.showToast(context, "云打印机 打印失败");
                    }
                });
            }else {
                // Local printing is queued; whether and when it prints is up to
                // PrintDeviceManager.
                PrintDeviceManager.addPrintTask(new SupplyOrderTask(context, list.get(position)));
            }
        }

    }

    /**
     * Opens DetailActivity for the row's order; only the order id is passed, under the key "id".
     */
    public class DetailOnclick implements View.OnClickListener{

        private long orderId;
        private String status;
        public DetailOnclick(long orderId,String status) {
            this.orderId = orderId;
            this.status = status;
        }

        @Override
        public void onClick(View v) {
            // An explicit intent built from the adapter's context, so the detail screen opens from
            // that context.
            Intent intent = new Intent();
            intent.setClass(context, DetailActivity.class);
            intent.putExtra("id", orderId);
            context.startActivity(intent);
        }

    }

}
