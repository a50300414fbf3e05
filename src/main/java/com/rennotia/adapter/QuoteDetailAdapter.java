/*
 * Renders quote lines through BaseGenericAdapter, using the mInflater and list it inherits. Each
 * row shows a name, up to four prices and an optional remark. A price gets a ¥ prefix only when it
 * holds a real value, and the remark line is removed when it has no content.
 */
package com.rennotia.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bh.biz.R;
import com.bh.biz.adapter.BaseGenericAdapter;
import com.rennotia.bean.QuoteDetailBean;

import java.util.List;

public class QuoteDetailAdapter extends BaseGenericAdapter<QuoteDetailBean> {

    public QuoteDetailAdapter(Context context, List<QuoteDetailBean> list) {
        super(context, list);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The holder gathers the six text views found in the layout that is inflated on the next
        // line.
        ViewHolder viewHolder = new ViewHolder();
        convertView = mInflater.inflate(R.layout.item_quote_detail_layout, parent, false);
        viewHolder.tv_name_quote_detail = (TextView) convertView.findViewById(R.id.tv_name_quote_detail);
        viewHolder.tv_price1_quote_detail = (TextView) convertView.findViewById(R.id.tv_price1_quote_detail);
        viewHolder.tv_price2_quote_detail = (TextView) convertView.findViewById(R.id.tv_price2_quote_detail);
        viewHolder.tv_price3_quote_detail = (TextView) convertView.findViewById(R.id.tv_price3_quote_detail);
        viewHolder.tv_price4_quote_detail = (TextView) convertView.findViewById(R.id.tv_price4_quote_detail);
        viewHolder.tv_remark_quote_detail = (TextView) convertView.findViewById(R.id.tv_remark_quote_detail);
        // The bean is fetched by position from the inherited list.
        QuoteDetailBean quoteDetailBean = list.get(position);
        String price1 = quoteDetailBean.getPrice1();
        String price2 = quoteDetailBean.getPrice2();
        String price3 = quoteDetailBean.getPrice3();
        String price4 = quoteDetailBean.getPrice4();
        String remark = quoteDetailBean.getRemark();
        viewHolder.tv_name_quote_detail.setText(quoteDetailBean.getName());
        // A price counts as empty when it is null, "", the literal text "null" or exactly "0". Any
        // other text, including "0.00", is shown with the ¥ sign, e.g. "12.5" becomes "¥12.5". The
        // same test is repeated for the other three prices.
        if (price1 == null || "".equals(price1) || "null".equals(price1) || "0".equals(price1)) {
            viewHolder.tv_price1_quote_detail.setText("");
        } else {
            viewHolder.tv_price1_quote_detail.setText("\u00A5" + price1);
        }
        if (price2 == null || "".equals(price2) || "null".equals(price2) || "0".equals(price2)) {
            viewHolder.tv_price2_quote_detail.setText("");
        } else {
            viewHolder.tv_price2_quote_detail.setText("\u00A5" + price2);
        }
        if (price3 == null || "".equals(price3) || "null".equals(price3) || "0".equals(price3)) {
            viewHolder.tv_price3_quote_detail.setText("");
        } else {
            viewHolder.tv_price3_quote_detail.setText("\u00A5" + price3);
        }
        if (price4 == null || "".equals(price4) || "null".equals(price4) || "0".equals(price4)) {
            viewHolder.tv_price4_quote_detail.setText("");
        } else {
            viewHolder.tv_price4_quote_detail.setText("\u00A5" + price4);
        }

        // Unlike the prices, the remark test has no "0" case, so a remark of "0" is still shown.
        // An empty remark uses GONE so the line takes no space. The other branch sets VISIBLE
        // again before adding the label prefix.
        if (remark == null || "".equals(remark) || "null".equals(remark)) {
            viewHolder.tv_remark_quote_detail.setVisibility(View.GONE);
        } else {
            viewHolder.tv_remark_quote_detail.setVisibility(View.VISIBLE);
            viewHolder.tv_remark_quote_detail.setText("备注：" + remark);
        }
        return convertView;
    }

    private class ViewHolder {
        TextView tv_name_quote_detail,
                tv_price1_quote_detail,
                tv_price2_quote_detail,
                tv_price3_quote_detail,
                tv_price4_quote_detail,
                tv_remark_quote_detail;
    }
}
