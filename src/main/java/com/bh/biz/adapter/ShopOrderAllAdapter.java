/*
 * Renders OrderBean rows with customer details, total price, a one-line menu summary, the tail of
 * the order number on a checkbox, a state label, and either an assign button or the assigned
 * courier's name. Tapping the button or the courier text opens a dialog listing SendUser couriers,
 * taken from Contonts.senduserlist when set or fetched from "public/location". Picking a courier
 * calls "pad/let_send" for an order with no courier or "pad/resend" for one that has a courier.
 * Each call then asks the hosting BaseFragment, which is the context, to refresh, and toasts the
 * server message. The tapped row's position is shared through the indexp field, which the dialog's
 * item handler reads.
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

import java.lang.reflect.Type;
import java.util.List;

import org.json.JSONObject;

public class ShopOrderAllAdapter extends BaseGenericAdapter<OrderBean> {

    /**
     * Holds the most recently created courier dialog; the dialog's own item click dismisses it
     * through this field.
     */
    Dialog wheelViewDialog;
    private SenderListAdapter sadapter;
    /**
     * Position of the row whose button or courier text opened the dialog. It is set right after
     * show(), before any courier can be picked.
     */
    private int indexp;
    /**
     * The same list passed to the base constructor; the methods here read this field.
     */
    List<OrderBean> list;

    public ShopOrderAllAdapter(Context context, List<OrderBean> list) {
        super(context, list);
        this.list = list;
    }

    private class ViewHolder {
        CheckBox chk;
        TextView txtusername;
        TextView txtmobile;
        TextView txtaddress;
        TextView txt_productname;
        TextView txttotalPice;
        TextView txtdowntime;
        Button btnop;
        TextView txt_op;
        TextView txttime_remark;
        TextView txtorderstate;


    }

    @Override

    public View getView(final int position, View convertView, ViewGroup parent) {

        final ViewHolder holder;
        View row = null;
        if (convertView == null) {
            holder = new ViewHolder();

            row = mInflater.inflate(R.layout.shop_orderallfragment_items, null);
            holder.chk = (CheckBox) row.findViewById(R.id.chk);
            holder.txtusername = (TextView) row.findViewById(R.id.txtusername);
            holder.txtmobile = (TextView) row.findViewById(R.id.txtmobile);
            holder.txtaddress = (TextView) row.findViewById(R.id.txtaddress);
            holder.txttotalPice = (TextView) row.findViewById(R.id.txttotalPice);
            holder.txt_productname = (TextView) row.findViewById(R.id.txt_productname);
            holder.txtdowntime = (TextView) row.findViewById(R.id.txtdowntime);
            holder.txt_op = (TextView) row.findViewById(R.id.txt_op);
            holder.txttime_remark = (TextView) row.findViewById(R.id.txttime_remark);
            holder.txtorderstate = (TextView) row.findViewById(R.id.txtorderstate);

            holder.btnop = (Button) row.findViewById(R.id.btnop);

            row.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
            row = convertView;
        }
        holder.txtusername.setText(list.get(position).getCustomer_name());
        holder.txtmobile.setText(list.get(position).getMobile());
        holder.txtaddress.setText(list.get(position).getAddress());
        holder.txttotalPice.setText("¥" + list.get(position).getAll_total_price());
        holder.txtdowntime.setText(list.get(position).getAccess_datetime());
        holder.txttime_remark.setText(list.get(position).getTime_remark());
        // Joins every menu entry as name, "   ¥", price, "x", quantity and a run of spaces; for
        // example, name Rice, price 12, quantity 2 gives "Rice   ¥12x2        ". With null menus
        // the text is empty.
        StringBuffer sb = new StringBuffer();
        if (list.get(position).getMenus() != null) {
            for (int i = 0; i < list.get(position).getMenus().size(); i++) {
                sb.append(list.get(position).getMenus().get(i).getMenu_name() + "   ¥" + list.get(position).getMenus().get(i).getPrice() + "x" + list.get(position).getMenus().get(i).getQuantity() + "        ");
            }
        }
        holder.txt_productname.setText(sb.toString());
        // Order numbers of at least 8 characters show only the characters from index 8 on, so
        // "ABCDEFGH0042" gives "0042" and an 8-character number gives "". Shorter or null numbers
        // leave the checkbox text unchanged.
        if (list.get(position).getOrder_num() != null && list.get(position).getOrder_num().length() >= 8) {
            String num = list.get(position).getOrder_num().substring(8);
            holder.chk.setText(num);
        }
        // The checked state comes from the bean's own flag on every bind, so recycled checkboxes
        // follow their data.
        holder.chk.setChecked(list.get(position).getIscheckOrder());

        // An order with a courier name hides the assign button and shows the name, adding the
        // mobile on a second line when it is not null.
        if (list.get(position).getCourier_name() != null && list.get(position).getCourier_name().length() > 0) {

            holder.btnop.setVisibility(View.GONE);
            holder.txt_op.setVisibility(View.VISIBLE);
            if (list.get(position).getCourier_mobile() != null) {
                holder.txt_op.setText(list.get(position).getCourier_name() + "\n" + list.get(position).getCourier_mobile());
            } else {
                holder.txt_op.setText(list.get(position).getCourier_name());
            }

        } else {

            holder.btnop.setVisibility(View.VISIBLE);
            holder.txt_op.setVisibility(View.GONE);

        }
        // The button is re-enabled on every bind, and only the "pay" state disables it.
        // getOrder_state() must not be null here because equals is called on it. States not listed
        // leave the label text unchanged.
        holder.btnop.setEnabled(true);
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
            holder.btnop.setEnabled(false);
        } else if (list.get(position).getOrder_state().equals("unpay")) {
            holder.txtorderstate.setText("未付款");
        }
        holder.btnop.setText("指派");
        // The courier text and the assign button open the same dialog. The dialog's item handler
        // decides between a first assignment and a reassignment.
        holder.txt_op.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                wheelViewDialog = createWheelViewDialog();
                wheelViewDialog.show();
                indexp = position;
            }
        });
        holder.btnop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                wheelViewDialog = createWheelViewDialog();
                wheelViewDialog.show();
                indexp = position;
            }
        });

        return row;
    }

    /**
     * 创建业务员选择窗口
     */
    public Dialog createWheelViewDialog() {
        // A new untitled dialog and view are built on every call and are not reused.
        Dialog loadingDialog = new Dialog(context, R.style.Dialog);
        loadingDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        View v = View.inflate(context, R.layout.order_send_op_dialog, null);
        TextView txt_title = (TextView) v.findViewById(R.id.txt_title);
        txt_title.setText("业务员列表");
        ListView lv_sender = (ListView) v.findViewById(R.id.lv_sender);
        // The picked SendUser comes from the list's adapter. Whether the order at indexp already
        // has a courier name picks resend or first send, and then the dialog is dismissed.
        lv_sender.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                SendUser p = (SendUser) parent.getAdapter().getItem(position);
                if (p != null) {
                    if (list.get(indexp).getCourier_name() != null && list.get(indexp).getCourier_name().length() > 0) {
                        SenderReset(p.getUser_id(), list.get(indexp).getOrder_id());
                    } else
                        Sender(p.getUser_id(), list.get(indexp).getOrder_id());
                    wheelViewDialog.dismiss();
                }
            }
        });
        // The courier list is attached before the view becomes the dialog content; when it must be
        // fetched, it arrives after the dialog may already be showing.
        initSender(lv_sender);

        loadingDialog.setContentView(v);
        return loadingDialog;
    }

    /**
     * Uses the cached Contonts.senduserlist when it is not null. Otherwise it fetches
     * "public/location", reads the "list" string from the reply and converts it with Gson into
     * List<SendUser> through a TypeToken. The fetched list is not written back to the cache here,
     * so every dialog fetches again while the cache is null.
     */
    private void initSender(final ListView lv_sender) {
        if (Contonts.senduserlist != null) {
            sadapter = new SenderListAdapter(context, Contonts.senduserlist);
            lv_sender.setAdapter(sadapter);
        } else {
            RequestParams params = new RequestParams();
            BaseHttpClient.get(context, "public/location", params, new AsyncHttpResponseHandler() {
                @Override
                public void onSuccess(String arg0) {
                    super.onSuccess(arg0);
                    try {
                        JSONObject result = new JSONObject(arg0);
                        String list = result.optString("list");
                        Type type = new TypeToken<List<SendUser>>() {
                        }.getType();
                        List<SendUser> ListItem = (List<SendUser>) GsonUtil.fromJson(list, type);
                        sadapter = new SenderListAdapter(context, ListItem);
                        lv_sender.setAdapter(sadapter);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        }
    }

    /**
     * Assigns courier id to order id1 through "pad/let_send". The refresh casts the context to
     * BaseFragment inside the try block; if the context is another type, the ClassCastException is
     * caught and printed and no toast appears.
     */
    private void Sender(String id, String id1) {
        RequestParams params = new RequestParams();
        params.put("courier_id", id);
        params.put("order_id", id1);
        BaseHttpClient.get(context, "pad/let_send", params, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(String arg0) {
                super.onSuccess(arg0);
                try {
                    JSONObject result = new JSONObject(arg0);
                    String msg = result.optString("msg");
                    ((BaseFragment) context).AllonRefresh();
                    Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Same flow as Sender but against "pad/resend", used when the order already has a courier. It
     * has the same BaseFragment cast requirement.
     */
    private void SenderReset(String id, String id1) {
        RequestParams params = new RequestParams();
        params.put("courier_id", id);
        params.put("order_id", id1);
        BaseHttpClient.get(context, "pad/resend", params, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(String arg0) {
                super.onSuccess(arg0);
                try {
                    JSONObject result = new JSONObject(arg0);
                    String msg = result.optString("msg");
                    ((BaseFragment) context).AllonRefresh();
                    Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

}
