/*
 * Lists RoundBean entries with a name, an alias and a checkbox whose state is kept in each bean's
 * isRoundCheck flag, so checks survive row recycling. Rows reuse a ViewHolder stored as the view
 * tag. createWheelViewDialog stands apart from the list: it builds an untitled dialog with a fixed
 * heading and returns it without showing it.
 */
package com.bh.biz.adapter;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.bh.biz.R;
import com.bh.biz.domain.RoundBean;

import java.util.List;

public class RoundAdapter extends BaseGenericAdapter<RoundBean> {
    /**
     * Holds the same list reference given to the base class, so checkbox changes write through to
     * its beans.
     */
    List<RoundBean> list;
    Dialog wheelViewDialog;

    public RoundAdapter(Context context, List<RoundBean> list) {
        super(context, list);
        this.list = list;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = mInflater.inflate(R.layout.round_items, null);
            holder.txt_name = (TextView) convertView.findViewById(R.id.txt_name);
            holder.txt_alias = (TextView) convertView.findViewById(R.id.txt_alias);
            holder.chk_all = (CheckBox) convertView.findViewById(R.id.chk_all);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        holder.txt_name.setText(list.get(position).getName());
        holder.txt_alias.setText(list.get(position).getAlias());
        // a recycled view still carries the listener of its previous position
        holder.chk_all.setOnCheckedChangeListener(null);
        // The check state comes from the bean, not from the recycled view, so the row always shows
        // its own item's flag.
        holder.chk_all.setChecked(list.get(position).getIsRoundCheck());

        // The new listener captures this position, so a later toggle updates only this row's bean.
        holder.chk_all.setOnCheckedChangeListener(new ItemOnclickListener(holder, position));

        return convertView;
    }

    private class ViewHolder {
        TextView txt_name;
        TextView txt_alias;
        CheckBox chk_all;
    }

    /**
     * Writes each toggle back to the bean at the position captured when the row was bound.
     */
    private class ItemOnclickListener implements CompoundButton.OnCheckedChangeListener {
        private int position;
        private ViewHolder holder;

        public ItemOnclickListener(ViewHolder holder, int position) {
            this.holder = holder;
            this.position = position;
        }

        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            list.get(position).setIsRoundCheck(isChecked);
        }
    }

    /**
     * Each call builds a new Dialog with the Dialog style and the order_send_op_dialog layout; the
     * caller is left to show and dismiss it.
     */
    public Dialog createWheelViewDialog() {
        final Dialog builder = new Dialog(context, R.style.Dialog);
        builder.requestWindowFeature(Window.FEATURE_NO_TITLE);
        View view = View.inflate(context, R.layout.order_send_op_dialog, null);
        TextView title = (TextView) view.findViewById(R.id.txt_title);
        title.setText("业务员列表");
        builder.setContentView(view);
        return builder;
    }
}
