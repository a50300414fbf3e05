/*
 * Renders a list of recharge records, mixed with date header rows, for a list view. Each
 * RechargeDetail's uiType picks the row kind. A value of 0 builds a detail row from
 * item_income_detail, whose icon and title depend on status and payment type. A value of 1 builds
 * a plain TextView header showing the create time. getItemViewType returns that same uiType, so a
 * recycled view is handed back only to a row of the same kind. Each kind keeps its child views in
 * a holder stored as the view's tag.
 */
package com.talletia.business.store.cmoney;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.talletia.business.supply.bean.ShopCart;
import com.bh.biz.R;
import com.bh.biz.adapter.BaseGenericAdapter;

import java.util.List;

public class RechargeAdapter extends BaseGenericAdapter<RechargeDetail> {
    public RechargeAdapter(Context context, List<RechargeDetail> data) {
        super(context, data);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        // Any uiType other than 0 or 1 matches neither branch, and the method returns convertView
        // as passed in, which may be null.
        RechargeDetail t = getItem(position);

        // uiType 0: detail row, 1: title row
        if (t.getUiType() == 0) {
            DetailVHolder vh;
            // The holder is created once per inflated view, and recycled views reuse it through
            // the tag. So every visual property set below must be set again on each call.
            if (convertView == null) {
                vh = new DetailVHolder();
                convertView = mInflater.inflate(R.layout.item_income_detail, null);
                vh.icon = (ImageView) convertView.findViewById(R.id.icon);
                vh.title = (TextView) convertView.findViewById(R.id.title);
                vh.incomeTime = (TextView) convertView.findViewById(R.id.incomeTime);
                vh.money = (TextView) convertView.findViewById(R.id.money);
                vh.remark = (TextView) convertView.findViewById(R.id.remark);
                vh.cashierName = (TextView) convertView.findViewById(R.id.cashierName);
                convertView.setTag(vh);
            } else {
                vh = (DetailVHolder) convertView.getTag();
            }

            // Visibility is reset first because a recycled view may still be INVISIBLE from a row
            // with an unknown payment type.
            vh.icon.setVisibility(View.VISIBLE);
            // Only status "Y" counts as success; null or any other value falls into the failure
            // branch.
            if ("Y".equals(t.getStatus())) {
                if ("merchant_banlance_pay".equals(t.getPayType())) {
                    vh.icon.setImageResource(R.drawable.balance);
                    vh.title.setText("商家余额付款充值成功");
                } else if ("weixinpay".equals(t.getPayType())) {
                    vh.icon.setImageResource(R.drawable.pay_wei_xin_image);
                    vh.title.setText("微信付款充值成功");
                } else if ("alipay".equals(t.getPayType())) {
                    vh.icon.setImageResource(R.drawable.alipay_pay);
                    vh.title.setText("支付宝付款充值成功");
                } else {
                    vh.icon.setVisibility(View.INVISIBLE);
                    vh.title.setText("未知付款类型");
                }
                // Both fees are divided by 100 before formatting. A discountFee of 500 becomes 5.0
                // and a totalFee of 1990 becomes 19.9, and each is passed to
                // ShopCart.getTowDouble.
                double dTotalFee = t.getDiscountFee();
                dTotalFee = dTotalFee / 100.00;
                vh.remark.setText("赠送金额：+" + ShopCart.getTowDouble(dTotalFee));
                // The remark and both text colors are set again here because failed rows hide the
                // remark and change the colors, and views are recycled across rows.
                vh.remark.setVisibility(View.VISIBLE);
                vh.title.setTextColor(0xff666666);
                vh.money.setTextColor(0xff333333);

                double dTotal = t.getTotalFee();
                dTotal = dTotal / 100.00;
                // A successful amount carries a leading plus; a failed amount below is shown
                // without a sign.
                vh.money.setText("+" + ShopCart.getTowDouble(dTotal));


            } else {
                if ("merchant_banlance_pay".equals(t.getPayType())) {
                    vh.icon.setImageResource(R.drawable.un_balance);
                    vh.title.setText("余额付款充值失败");
                } else if ("weixinpay".equals(t.getPayType())) {
                    vh.icon.setImageResource(R.drawable.iocn_wechat_disabled_pay);
                    vh.title.setText("微信付款充值失败");
                } else if ("alipay".equals(t.getPayType())) {
                    vh.icon.setImageResource(R.drawable.iocn_alipay_disabled_pay);
                    vh.title.setText("支付宝付款充值失败");
                } else {
                    vh.icon.setVisibility(View.INVISIBLE);
                    vh.title.setText("未知付款类型");
                }
                vh.title.setTextColor(0xfff04848);
                vh.money.setTextColor(0xff999999);
                vh.remark.setVisibility(View.GONE);

                double dTotal = t.getTotalFee();
                dTotal = dTotal / 100.00;
                vh.money.setText(ShopCart.getTowDouble(dTotal));
            }


            vh.incomeTime.setText(t.getCreateTime());
        } else if (t.getUiType() == 1) {
            TitleVHolder vh;
            if (convertView == null) {

                // Header rows are built in code rather than inflated, and their padding and colors
                // are fixed once at creation.
                TextView txt = new TextView(context);
                txt.setText(t.getCreateTime());
                txt.setPadding(20, 20, 20, 20);
                convertView = txt;
                txt.setTextColor(0xff666666);
                convertView.setBackgroundColor(0xff999999);

                vh = new TitleVHolder();
                vh.data = txt;
                convertView.setTag(vh);

            } else {
                vh = (TitleVHolder) convertView.getTag();
            }
            // The text is set on every call so that a recycled header shows this row's time, not
            // the time it was created with.
            vh.data.setText(t.getCreateTime());
        }
        return convertView;
    }

    @Override
    public int getViewTypeCount() {
        // The two types match the uiType values 0 and 1. Android requires getItemViewType to
        // return values from zero up to one less than this count.
        return 2;
    }

    @Override
    public int getItemViewType(int position) {
        // Returning uiType unchanged ties each recycled view to the holder class that its branch
        // in getView casts the tag to.
        return list.get(position).getUiType();
    }

    public class DetailVHolder {
        public ImageView icon;
        public TextView title;
        public TextView incomeTime;
        public TextView money;
        public TextView remark;
        public TextView cashierName;
    }

    public class TitleVHolder {
        public TextView data;
    }
}
