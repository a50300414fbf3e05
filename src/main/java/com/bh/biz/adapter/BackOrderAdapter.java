/*
 * Lists back orders with customer, phone, address, total price, access time, time remark, a
 * one-line menu summary and a shortened order number. getView reuses rows through a tagged holder.
 * It reads every value from this class's own list field, which the constructor sets to the same
 * list given to the base class. createWheelViewDialog separately builds an untitled dialog for a
 * salesperson list, and showing it is left to the caller.
 */
package com.bh.biz.adapter;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import com.bh.biz.R;
import com.bh.biz.domain.OrderBean;

import java.util.List;

public class BackOrderAdapter extends BaseGenericAdapter<OrderBean> {
    private class ViewHolder {

        TextView txtusername;
        TextView txtaddress;
        TextView txtmobile;
        TextView txttotalPice;
        TextView txt_productname;
        TextView txtdowntime;
        TextView txttime_remark;
        TextView txtorder_num;

    }

    Dialog wheelViewDialog;
    /**
     * Holds its own reference to the list passed in, and getView reads from this one; reassigning
     * only the inherited list field would not change what the rows show.
     */
    List<OrderBean> list;

    public BackOrderAdapter(Context context, List<OrderBean> list) {
        super(context, list);
        this.list = list;
    }


    /**
     * Applies the Dialog style with no window title, inflates order_send_op_dialog and sets its
     * heading to "业务员列表" (salesperson list); the dialog is returned without being shown.
     */
    public Dialog createWheelViewDialog() {
        Dialog dialog = new Dialog(context, R.style.Dialog);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        View view = View.inflate(context, R.layout.order_send_op_dialog, null);
        TextView txt_title = (TextView) view.findViewById(R.id.txt_title);
        txt_title.setText("业务员列表");

        dialog.setContentView(view);
        return dialog;
    }


    @Override
    public View getView(int position, View convertView, ViewGroup arg2) {
        final ViewHolder mHolder;
        View rowView;
        if (convertView == null) {
            mHolder = new ViewHolder();
            rowView = mInflater.inflate(R.layout.backorder_items, null);
            mHolder.txtusername = rowView.findViewById(R.id.txtusername);
            mHolder.txtmobile = rowView.findViewById(R.id.txtmobile);
            mHolder.txtaddress = rowView.findViewById(R.id.txtaddress);
            mHolder.txttotalPice = rowView.findViewById(R.id.txttotalPice);
            mHolder.txt_productname = rowView.findViewById(R.id.txt_productname);
            mHolder.txtdowntime = rowView.findViewById(R.id.txtdowntime);
            mHolder.txttime_remark = rowView.findViewById(R.id.txttime_remark);
            mHolder.txtorder_num = rowView.findViewById(R.id.txtorder_num);

            rowView.setTag(mHolder);
        } else {
            rowView = convertView;
            mHolder = (ViewHolder) rowView.getTag();
        }

        mHolder.txtusername.setText(list.get(position).getCustomer_name());
        mHolder.txtmobile.setText(list.get(position).getMobile());
        mHolder.txtaddress.setText(list.get(position).getAddress());
        mHolder.txttotalPice.setText("¥" + list.get(position).getAll_total_price());
        mHolder.txtdowntime.setText(list.get(position).getAccess_datetime());
        mHolder.txttime_remark.setText(list.get(position).getTime_remark());
        // Joins every menu line as name, three spaces, ¥price, x and quantity, followed by eight
        // spaces; e.g. name Rice, price 12 and quantity 2 give "Rice   ¥12x2        ".
        StringBuffer stringBuffer = new StringBuffer();
        for (int i = 0; i < list.get(position).getMenus().size(); i++) {
            stringBuffer.append(list.get(position).getMenus().get(i).getMenu_name()
                    + "   " + "¥" + list.get(position).getMenus().get(i).getPrice()
                    + "x" + list.get(position).getMenus().get(i).getQuantity() + "        ");
        }
        mHolder.txt_productname.setText(stringBuffer.toString());
        // Drops the first eight characters of the order number, so "ABCDEFGH1234" shows "1234" and
        // a number of exactly eight characters shows an empty string. A null or shorter number
        // clears the view, so a recycled row keeps no old number.
        if (list.get(position).getOrder_num() != null
                && list.get(position).getOrder_num().length() >= 8) {
            String substring = list.get(position).getOrder_num().substring(8);
            mHolder.txtorder_num.setText(substring);
        } else {
            mHolder.txtorder_num.setText("");
        }
        return rowView;
    }

}
