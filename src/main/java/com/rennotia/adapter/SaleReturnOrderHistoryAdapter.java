/*
 * Shows a history of sale-return requests, one row per SaleReturnHistoryBean with a service
 * number, a state label, the refusal reason and a nested block of returned goods. getView reuses
 * the recycled row and its ViewHolder and writes the header fields from the bean's main part. It
 * then calls refreshItemViews to bind the bean's detail list into items_view. That block reuses
 * child views already in the container, inflates only extra ones and hides leftovers, so rows keep
 * their children across recycling.
 */
package com.rennotia.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bh.biz.R;
import com.bh.biz.adapter.BaseGenericAdapter;
import com.bh.biz.utils.ImageLoaders;
import com.bh.biz.widget.RoundedImageView;
import com.rennotia.bean.SaleReturnHistoryBean;
import com.rennotia.bean.SaleReturnHistoryDetailBean;
import com.rennotia.bean.SaleReturnHistoryMainBean;

import java.util.List;

public class SaleReturnOrderHistoryAdapter extends BaseGenericAdapter<SaleReturnHistoryBean> {


    public SaleReturnOrderHistoryAdapter(Context context, List<SaleReturnHistoryBean> list) {
        super(context, list);
    }


    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ViewHolder holder = null;
        // The holder is created once per inflated row and kept as the view's tag; recycled rows
        // get it back with getTag instead of looking the views up again.
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.adapter_sale_history_item, parent,
                    false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        holder.adapter = this;
        SaleReturnHistoryBean sOrder = getItem(position);
        // Every header field comes from this main bean, while the goods lines come from the detail
        // list read in refreshItemViews.
        SaleReturnHistoryMainBean saleReturnHistoryMainBean = sOrder.getSaleReturnHistoryMainBean();

        holder.position = position;
        holder.tv_code.setText("服务单号：" + saleReturnHistoryMainBean.getId());
        // State codes are compared as strings, with each of "1" to "7" and "-1" mapped to a fixed
        // label; calling equals on the constant means a null state matches nothing. Any code
        // outside this set writes no text to tv_state.
        if ("1".equals(saleReturnHistoryMainBean.getState())){
            holder.tv_state.setText("暂未处理");
        }else if ("2".equals(saleReturnHistoryMainBean.getState())){
            holder.tv_state.setText("渠道待确认");
        }else if ("3".equals(saleReturnHistoryMainBean.getState())){
            holder.tv_state.setText("渠道确认退货");
        }else if ("4".equals(saleReturnHistoryMainBean.getState())){
            holder.tv_state.setText("退货待入库");
        }else if ("5".equals(saleReturnHistoryMainBean.getState())){
            holder.tv_state.setText("退货入库中");
        }else if ("6".equals(saleReturnHistoryMainBean.getState())){
            holder.tv_state.setText("退货入库完成");
        }else if ("7".equals(saleReturnHistoryMainBean.getState())){
            holder.tv_state.setText("退货不入库");
        }else if ("-1".equals(saleReturnHistoryMainBean.getState())){
            holder.tv_state.setText("拒绝退货");
        }
        // The refusal reason is written for every state, not only for "-1".
        holder.tv_refuseReason.setText(saleReturnHistoryMainBean.getRefuseReason());

        // sOrder must be set before refreshItemViews, which reads the detail list from it.
        holder.sOrder = sOrder;

        holder.refreshItemViews();


        return convertView;
    }

    class ViewHolder implements View.OnClickListener {
        TextView
                tv_code,
                tv_refuseReason,
                tv_state;
        LinearLayout items_view;
        SaleReturnOrderHistoryAdapter adapter;
        SaleReturnHistoryBean sOrder;
        int position = 0;

        ViewHolder(View itemView) {
            tv_code = (TextView) itemView.findViewById(R.id.tv_code);
            tv_refuseReason = (TextView) itemView.findViewById(R.id.tv_refuseReason);
            tv_state = (TextView) itemView.findViewById(R.id.tv_state);
            items_view = (LinearLayout) itemView.findViewById(R.id.items_view);

        }

        @Override
        public void onClick(View v) {
        }


        /**
         * Brings items_view into line with the bean's detail list; the list must be non-null, and
         * an empty list hides every existing child.
         */
        void refreshItemViews() {
            List<SaleReturnHistoryDetailBean> items = sOrder.getSaleReturnHistoryDetailBeans();
            for (int i = 0; i < items.size(); i++) {
                SaleReturnHistoryDetailBean item = items.get(i);
                View itemView;
                // Children are reused by index, and a goods row is inflated only when the details
                // outnumber them; 3 children and 5 details rebind 3 and add 2.
                if (i < items_view.getChildCount()) {
                    itemView = items_view.getChildAt(i);
                } else {
                    itemView = View.inflate(context, R.layout.adapter_order_item_new, null);
                    items_view.addView(itemView);
                }
                RoundedImageView iv_itemImg = (RoundedImageView) itemView.findViewById(R
                        .id.iv_itemImg);
                TextView tv_name = (TextView) itemView.findViewById(R.id.tv_name);
                TextView tv_price = (TextView) itemView.findViewById(R.id.tv_price);
                TextView tv_count = (TextView) itemView.findViewById(R.id.tv_count);
                TextView tv_goods_jfcode = (TextView) itemView.findViewById(R.id.tv_goods_jfcode);

                ImageLoaders.display(context,
                        iv_itemImg, item.getImg(), R.drawable.ic_new_empty);
                tv_name.setText(item.getItemTemplateName());
                tv_price.setText("¥ " + item.getSellPrice());
                tv_count.setText("x" + item.getQuantity());
                tv_goods_jfcode.setText(item.getItemTemplateJfcode());

                // Visibility is reset because a reused child may have been hidden earlier by a
                // shorter list.
                itemView.setVisibility(View.VISIBLE);
            }
            // Surplus children stay in the container but are hidden, so a later, longer list can
            // reuse them.
            for (int i = items.size(); i < items_view.getChildCount(); i++) {
                items_view.getChildAt(i).setVisibility(View.GONE);
            }

        }

    }
}
