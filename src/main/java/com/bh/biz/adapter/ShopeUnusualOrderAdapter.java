/*
 * Binds a list of orders to item rows and lets the user assign an order that has no courier to a
 * delivery person. Each row shows the customer, address, total, the menu lines joined into one
 * string, a status label, and either the courier's name and phone or an assign button. Pressing
 * the button builds a dialog listing couriers and stores the row index in indexp. The couriers
 * come from the shared Contonts.senduserlist when it is set, or from the server otherwise. Picking
 * a courier sends the assignment for the order at indexp and closes the dialog; the reply triggers
 * a refresh and shows the server's message.
 */
package com.bh.biz.adapter;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.bh.biz.R;
import com.bh.biz.activity.sell.BaseFragment;
import com.bh.biz.domain.OrderBean;
import com.bh.biz.domain.SendUser;
import com.bh.biz.net.BaseHttpClient;
import com.bh.biz.utils.Contonts;
import com.bh.biz.utils.GsonUtil;
import com.google.gson.reflect.TypeToken;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import java.util.List;

import org.json.JSONObject;

public class ShopeUnusualOrderAdapter extends BaseGenericAdapter<OrderBean> {

    /**
     * Most recent courier dialog. The courier click handler dismisses this field, so it must point
     * to the dialog that is currently open.
     */
    Dialog wheelViewDialog;
    /**
     * Same list passed to the base adapter, kept here for index access in getView and in the
     * courier handler.
     */
    List<OrderBean> list;
    /**
     * Row index of the order being assigned, written when an assign button is pressed and read
     * when a courier is picked.
     */
    private int indexp;
    private SenderListAdapter sadapter;

    public ShopeUnusualOrderAdapter(Context context, List<OrderBean> list) {
        super(context, list);
        this.list = list;

    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        // Rows are inflated once and their views are cached in a ViewHolder tag that recycled rows
        // reuse. Every field bound below therefore needs setting on each call, or a previous
        // order's values would remain.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = mInflater.inflate(R.layout.shope_unusual_order_items, null);
            holder.chk = (CheckBox) convertView.findViewById(R.id.chk);
            holder.txtusername = (TextView) convertView.findViewById(R.id.txtusername);
            holder.txtmobile = (TextView) convertView.findViewById(R.id.txtmobile);
            holder.txtaddress = (TextView) convertView.findViewById(R.id.txtaddress);
            holder.txttotalPice = (TextView) convertView.findViewById(R.id.txttotalPice);
            holder.txt_productname = (TextView) convertView.findViewById(R.id.txt_productname);
            holder.txtdowntime = (TextView) convertView.findViewById(R.id.txtdowntime);
            holder.txttime_remark = (TextView) convertView.findViewById(R.id.txttime_remark);

            holder.txt_sendname = (TextView) convertView.findViewById(R.id.txt_sendname);
            holder.txt_sendmobile = (TextView) convertView.findViewById(R.id.txt_sendmobile);
            holder.txt_sendname = (TextView) convertView.findViewById(R.id.txt_sendname);
            holder.txtorderstate = (TextView) convertView.findViewById(R.id.txtorderstate);
            holder.btnop = (Button) convertView.findViewById(R.id.btnop);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        holder.txtusername.setText(list.get(position).getCustomer_name());
        holder.txtmobile.setText(list.get(position).getMobile());
        holder.txtaddress.setText(list.get(position).getAddress());
        holder.txttotalPice.setText("¥" + list.get(position).getAll_total_price());
        holder.txtdowntime.setText(list.get(position).getAccess_datetime());
        holder.txttime_remark.setText(list.get(position).getTime_remark());

        holder.txt_sendmobile.setText(list.get(position).getTime_remark());

        StringBuffer sb = new StringBuffer();

        // Builds one line of menu entries, each as name, price and quantity followed by padding.
        // For items A at 5 x2 and B at 3 x1 it yields "A   ¥5x2        B   ¥3x1        ". A null
        // menu list leaves the text empty.
        if (list.get(position).getMenus() != null) {
            for (int i = 0; i < list.get(position).getMenus().size(); i++) {
                sb.append(list.get(position).getMenus().get(i).getMenu_name() + "   ¥" +
                        list.get(position).getMenus().get(i).getPrice() + "x" +
                        list.get(position).getMenus().get(i).getQuantity() + "        ");
            }
        }

        // A non-empty courier name means the order is already assigned, so the courier details
        // show and the assign button hides; otherwise the reverse happens. Both branches set all
        // three visibilities because rows are recycled.
        if (list.get(position).getCourier_name() != null && list.get(position).getCourier_name().length() > 0) {
            holder.btnop.setVisibility(View.GONE);
            holder.txt_sendname.setVisibility(View.VISIBLE);
            holder.txt_sendmobile.setVisibility(View.VISIBLE);
            holder.txt_sendname.setText(list.get(position).getCourier_name());
            holder.txt_sendmobile.setText(list.get(position).getCourier_mobile());
        } else {
            holder.btnop.setVisibility(View.VISIBLE);
            holder.txt_sendname.setVisibility(View.GONE);
            holder.txt_sendmobile.setVisibility(View.GONE);
        }

        holder.btnop.setText("指派");
        holder.txt_productname.setText(sb.toString());

        // The checkbox shows the order number without its first eight characters, so a
        // 12-character number keeps its last 4. Numbers shorter than 8 characters leave the
        // checkbox text as it was.
        if (list.get(position).getOrder_num() != null && list.get(position).getOrder_num().length() >= 8) {
            String order_num = list.get(position).getOrder_num().substring(8);
            holder.chk.setText(order_num);
        }
        // A null check flag leaves the checkbox state unchanged.
        if (list.get(position).getIscheckOrder() != null) {
            holder.chk.setChecked(list.get(position).getIscheckOrder());
        }
        // Maps the server's state codes to display labels; a code not listed here leaves the label
        // text unchanged.
        if (list.get(position).getOrder_state().equals("delivery")) {
            holder.txtorderstate.setText("配送中");
        } else if (list.get(position).getOrder_state().equals("delivery_done")) {
            holder.txtorderstate.setText("配送完成");
        } else if (list.get(position).getOrder_state().equals("confirm")) {
            holder.txtorderstate.setText("已完成");
        } else if (list.get(position).getOrder_state().equals("done")) {
            holder.txtorderstate.setText("待评价");
        } else if (list.get(position).getOrder_state().equals("accept")) {
            holder.txtorderstate.setText("制作中");
        } else if (list.get(position).getOrder_state().equals("pay")) {
            holder.txtorderstate.setText("未打小票");
        } else if (list.get(position).getOrder_state().equals("unpay")) {
            holder.txtorderstate.setText("未付款");
        }
        // position is final, so the listener captures this row's index and copies it into indexp
        // when pressed; the dialog's handler uses it to know which order to assign.
        holder.btnop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                wheelViewDialog = createWheelViewDialog();
                wheelViewDialog.show();
                // indexp is written right after show(). The selection handler runs only on a later
                // user tap, so it still sees the new value.
                indexp = position;
            }
        });
        return convertView;
    }


    /**
     * Builds a new untitled dialog on each call, and initSender fills its list. Tapping a courier
     * sends the assignment for the order at indexp and dismisses wheelViewDialog.
     */
    public Dialog createWheelViewDialog() {
        final Dialog dialog = new Dialog(context, R.style.Dialog);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        View wheelViewView = View.inflate(context, R.layout.order_send_op_dialog, null);
        TextView txt_title = (TextView) wheelViewView.findViewById(R.id.txt_title);
        txt_title.setText("业务员列表");
        ListView lv_sender = (ListView) wheelViewView.findViewById(R.id.lv_sender);
        lv_sender.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                SendUser user = (SendUser) parent.getAdapter().getItem(position);
                // A null item is ignored and the dialog stays open.
                if (user != null) {
                    Sender(user.getUser_id(), list.get(indexp).getOrder_id());
                    wheelViewDialog.dismiss();
                }
            }
        });
        initSender(lv_sender);
        dialog.setContentView(wheelViewView);
        return dialog;
    }

    /**
     * Uses the shared Contonts.senduserlist when it is non-null. Otherwise it requests up to 999
     * entries from public/location and parses the JSON array under "list" into SendUser objects
     * for this dialog's adapter only. A parse error is printed and leaves the list without an
     * adapter.
     */
    private void initSender(final ListView lv_sender) {
        if (Contonts.senduserlist != null) {
            List<SendUser> ls = Contonts.senduserlist;
            sadapter = new SenderListAdapter(context, ls);
            lv_sender.setAdapter(sadapter);
        } else {
            RequestParams params = new RequestParams();
            params.put("page_size", "999");
            BaseHttpClient.get(context, "public/location", params, new AsyncHttpResponseHandler() {
                @Override
                public void onSuccess(String content) {
                    super.onSuccess(content);
                    try {
                        JSONObject job = new JSONObject(content);
                        String ss = job.optString("list");
                        List<SendUser> ls = (List<SendUser>) GsonUtil.fromJson(ss, new TypeToken<List<SendUser>>() {
                        }.getType());
                        sadapter = new SenderListAdapter(context, ls);
                        lv_sender.setAdapter(sadapter);

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        }
    }

    /**
     * Sends courier_id and order_id to pad/let_send.
     */
    private void Sender(String user_id, String order_id) {
        RequestParams params = new RequestParams();
        params.put("courier_id", user_id);
        params.put("order_id", order_id);
        BaseHttpClient.get(context, "pad/let_send", params, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(String content) {
                super.onSuccess(content);
                try {
                    JSONObject job = new JSONObject(content);
                    // The reply's "msg" is read, then context is cast to BaseFragment and
                    // unonRefresh is called on it, then the rows are redrawn and msg is toasted.
                    // If context is not a BaseFragment, the cast throws and the catch prints it,
                    // so neither the redraw nor the toast happens.
                    String msg = job.optString("msg");
                    ((BaseFragment) context).unonRefresh();
                    notifyDataSetChanged();
                    Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * View references looked up once per inflated row and stored as its tag.
     */
    private class ViewHolder {
        CheckBox chk;
        TextView txtusername;
        TextView txtmobile;
        TextView txtaddress;
        TextView txttotalPice;
        TextView txtdowntime;
        TextView txt_productname;
        TextView txttime_remark;
        TextView txt_sendname;
        TextView txt_sendmobile;
        TextView txtorderstate;
        Button btnop;

    }
}
