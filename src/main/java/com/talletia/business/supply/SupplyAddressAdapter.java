/*
 * Adapts a list of SupplyAddress objects to address rows, reusing each row's ViewHolder through
 * the view tag. Each row shows the receiver's name, phone and address, plus a default-address
 * marker when isDefault is "Y". An edit area appears only when ui_type is 0; tapping it plays an
 * animation and opens EditAddressActivity with the address through gotoEditAddress. Static helpers
 * map a label code to a text color or a background drawable.
 */
package com.talletia.business.supply;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.talletia.business.supply.bean.SupplyAddress;
import com.bh.biz.R;
import com.bh.biz.adapter.BaseGenericAdapter;

import java.util.List;

public class SupplyAddressAdapter extends BaseGenericAdapter<SupplyAddress>
{
    /**
     * Code 3 matches no case in the two label helpers below, so it maps to black text and the
     * orange drawable.
     */
    public static final int ADDRESS_DEFAULT_TYPE_CODE = 3;
    public static final int UI_TYPE_INDEX = 0;
    public static final int UI_TYPE_MY_ADDRESS = 1;
    public static final int UI_TYPE_MY_CHECK_ADDRESS = 2;
    /**
     * Compared with 0 in getView, so UI_TYPE_INDEX is the only one of the constants that shows the
     * edit area.
     */
    private int ui_type;

    /**
     * @param context
     * @param list
     * @param ui_type 为 0 时显示编辑按钮，否则隐藏
     */
    public SupplyAddressAdapter(Context context, List<SupplyAddress> list, int ui_type)
    {
        super(context, list);
        this.ui_type = ui_type;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {
        ViewHolder holder;
        // A new row is inflated, and its holder stored as the tag, only when there is no view to
        // recycle. A recycled row fetches that holder back, so every field set below has to be
        // reset for each position.
        if (convertView == null)
        {
            convertView = mInflater.inflate(R.layout.widget_supply_address, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        }
        else
        {
            holder = (ViewHolder) convertView.getTag();
        }

        SupplyAddress item = getItem(position);

        holder.tv_username.setText(item.getReceiverName());
        holder.tv_userTel.setText(item.getReceiverMobile());
        holder.tv_address.setText(item.getReceiverAddress());

        // The null check comes first to avoid a NullPointerException. Any value other than "Y",
        // null included, hides the marker with INVISIBLE, which keeps its space.
        if (item.getIsDefault() != null && item.getIsDefault().equals("Y"))
        {
            holder.tv_default_address.setVisibility(View.VISIBLE);
        }
        else
        {
            holder.tv_default_address.setVisibility(View.INVISIBLE);
        }

        if (ui_type == 0)
        {
            holder.ll_edit.setVisibility(View.VISIBLE);
            // A new listener on each bind ties the click to the address at this position and
            // replaces the one a recycled row still carried.
            holder.ll_edit.setOnClickListener(new ChangeOnClickListener(holder, item));
        }
        else
        {
            // GONE removes the edit area's space entirely.
            holder.ll_edit.setVisibility(View.GONE);
        }
        return convertView;
    }

    class ChangeOnClickListener implements View.OnClickListener
    {
        private SupplyAddress address;
        private ViewHolder holder;

        ChangeOnClickListener(ViewHolder holder, SupplyAddress address)
        {
            this.holder = holder;
            this.address = address;
        }

        @Override
        public void onClick(View v)
        {
            v.startAnimation(AnimationUtils.loadAnimation(context, R.anim.alpha_action));
            // The cast needs the adapter to have been built with an Activity context; any other
            // Context throws ClassCastException here.
            gotoEditAddress((Activity) context, address);
        }
    }

    static class ViewHolder
    {
        @Bind(R.id.tv_username) TextView tv_username;
        @Bind(R.id.tv_userTel) TextView tv_userTel;
        @Bind(R.id.tv_address) TextView tv_address;
        @Bind(R.id.img_edit) ImageView img_edit;
        @Bind(R.id.ll_edit) View ll_edit;
        @Bind(R.id.tv_default_address) View tv_default_address;

        public ViewHolder(View view)
        {
            ButterKnife.bind(this, view);
        }
    }


    /**
     * Sends the address as the "address" extra, so the putExtra overload chosen here requires
     * SupplyAddress to be Serializable or Parcelable.
     */
    public static void gotoEditAddress(Activity context, SupplyAddress address)
    {
        Log.e("cqjf", "编辑地址");
        Intent intent = new Intent();
        intent.putExtra("address", address);
        intent.setClass(context, EditAddressActivity.class);
        context.startActivity(intent);
    }

    /**
     * For example, code 2 gives red 0xffF04848, while codes without a case, such as 3, fall
     * through to opaque black.
     */
    public static int getAddressLabelColor(int code)
    {
        switch (code)
        {
            case 1:
                return 0xff36b0e9;
            case 2:
                return 0xffF04848;
            case 4:
                return 0xfffda50e;
        }
        return 0xff000000;
    }

    /**
     * Every code other than 1 or 2, code 4 included, gets the orange drawable, which matches the
     * orange color that code 4 gets above.
     */
    public static int getAddressLabelStyle(int code)
    {
        switch (code)
        {
            case 1:
                return R.drawable.btn_address_label_blue;
            case 2:
                return R.drawable.btn_address_label_red;
        }
        return R.drawable.btn_address_label_orange;
    }
}
