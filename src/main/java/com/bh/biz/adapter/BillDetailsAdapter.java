/*
 * Binds bill detail records to customer_debt_item rows showing the creation date, a title, an
 * optional action label and a signed, coloured amount. tagType, fixed at construction, chooses the
 * row variant. Above 2, the action is the title and the pay-mode text and arrow are hidden.
 * Otherwise the order id is the title and the action sits in the pay-mode slot. getView inflates a
 * new row on every call.
 */
package com.bh.biz.adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bh.biz.bean.BillDetailsVO;
import com.bh.biz.R;
import com.bh.biz.utils.DateUtil;

import java.util.List;

public class BillDetailsAdapter extends BaseGenericAdapter<BillDetailsVO> {

    /**
     * Selects the row variant for the whole adapter; only whether it exceeds 2 matters.
     */
    private int tagType;

    private LayoutInflater inflater;

    public class ViewHolder {
        private TextView tv_customer_name;
        private TextView tv_contact_phone;
        private TextView tv_debt_money;
        private TextView tv_pay_mode;
        private ImageView iv_nav_right;
    }

    public BillDetailsAdapter(Context context, List<BillDetailsVO> list, int tagType){
        super(context,list);
        inflater=(LayoutInflater)context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.tagType=tagType;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup arg2) {
        //1.拉取布局，得到控件实例。
        ViewHolder mViewHolder=new ViewHolder();
        View rowView;
        rowView= mInflater.inflate(R.layout.customer_debt_item, null);
        mViewHolder.tv_customer_name =rowView.findViewById(R.id.tv_customer_name);
        mViewHolder.tv_contact_phone =rowView.findViewById(R.id.tv_contact_phone);
        mViewHolder.tv_debt_money =rowView.findViewById(R.id.tv_debt_money);
        mViewHolder.tv_pay_mode =rowView.findViewById(R.id.tv_pay_mode);
        mViewHolder.iv_nav_right =rowView.findViewById(R.id.iv_nav_right);
        //2.拿到bean类对象
        BillDetailsVO billDetailsVO = list.get(position);

        // The contact-phone view is used for the record's creation time, converted by
        // DateUtil.getDateFromTimeMillis.
        mViewHolder.tv_contact_phone.setText(DateUtil.getDateFromTimeMillis(billDetailsVO.getCreateTime()));

        if(tagType>2){
            mViewHolder.tv_customer_name.setText(billDetailsVO.getAction());
            mViewHolder.tv_pay_mode.setVisibility(View.GONE);
            mViewHolder.iv_nav_right.setVisibility(View.INVISIBLE);
        }else{ //显示订单号
            mViewHolder.tv_customer_name.setText(billDetailsVO.getOrderId());
            mViewHolder.tv_pay_mode.setVisibility(View.VISIBLE);
            mViewHolder.tv_pay_mode.setText(billDetailsVO.getAction());
            mViewHolder.iv_nav_right.setVisibility(View.VISIBLE);
        }

        int type=billDetailsVO.getType();
        // Types below 10 show as debits with "-" and all others as credits with "+"; e.g. type 3
        // with money 20 gives "-20".
        if(type<10){
            mViewHolder.tv_debt_money.setText(String.format("-%s",billDetailsVO.getMoney()));
        }else{
            mViewHolder.tv_debt_money.setText(String.format("+%s",billDetailsVO.getMoney()));
        }

        // Only credits in the tagType-above-2 variant get the tv_efb352 colour. For example,
        // tagType 3 with type 12 is highlighted, while tagType 1 with type 12 uses font_color_33.
        if(type>=10&&tagType>2){
            mViewHolder.tv_debt_money.setTextColor(ContextCompat.getColor(context,R.color.tv_efb352));
        }else{
            mViewHolder.tv_debt_money.setTextColor(ContextCompat.getColor(context,R.color.font_color_33));
        }

        return rowView;
    }

}
