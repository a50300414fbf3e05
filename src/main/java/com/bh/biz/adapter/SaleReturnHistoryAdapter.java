/*
 * Lists return-service records. Each card shows the service number, a text label for the numeric
 * state code, the refuse reason and at most two returned products. Every record wraps a main bean
 * with these header fields and a list of detail beans for the products. onBindViewHolder maps the
 * state to its label and rebuilds the product rows on each bind. refreshData appends a new page to
 * the shared list and redraws every card.
 */
package com.bh.biz.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bh.biz.R;
import com.bh.biz.bean.SaleReturnHistoryBean;
import com.rennotia.bean.SaleReturnHistoryDetailBean;
import com.rennotia.bean.SaleReturnHistoryMainBean;
import com.bh.biz.utils.StringUtil;
import com.bh.biz.widget.RoundImageView;
import com.bumptech.glide.Glide;

import java.util.List;

public class SaleReturnHistoryAdapter extends RecyclerView.Adapter<SaleReturnHistoryAdapter.ViewHolder> {

    /**
     * Kept by reference, so items added through refreshData also appear in the caller's list.
     */
    private List<SaleReturnHistoryBean> list;
    private Context context;

    //构造器
    public SaleReturnHistoryAdapter(Context context, List<SaleReturnHistoryBean> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int position) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.adapter_sale_history_item, viewGroup, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, int position) {
        final SaleReturnHistoryBean bean = list.get(position);
        // Every record is expected to carry a main bean, because its fields are read below without
        // a null check.
        SaleReturnHistoryMainBean mainBean = bean.getSaleReturnHistoryMainBean();

        viewHolder.tv_code.setText("服务单号："+mainBean.getId());
        // The state arrives as a string and each branch calls equals on the literal, so a null
        // state simply matches no branch.
        String state = mainBean.getState();
        // Codes "1" to "7" run from not yet handled, through channel confirmation, to stock-in
        // finished or not stocked in, and "-1" marks a refused return. Any other value sets no
        // text, so a recycled view keeps the label of the record it showed last.
        if("1".equals(state)){
            viewHolder.tv_state.setText("暂未处理");
        }else if ("2".equals(state)){
            viewHolder.tv_state.setText("渠道待确认");
        }else if ("3".equals(state)){
            viewHolder.tv_state.setText("渠道确认退货");
        }else if ("4".equals(state)){
            viewHolder.tv_state.setText("退货待入库");
        }else if ("5".equals(state)){
            viewHolder.tv_state.setText("退货入库中");
        }else if ("6".equals(state)){
            viewHolder.tv_state.setText("退货入库完成");
        }else if ("7".equals(state)){
            viewHolder.tv_state.setText("退货不入库");
        }else if ("-1".equals(state)){
            viewHolder.tv_state.setText("拒绝退货");
        }

        viewHolder.tv_refuseReason.setText(mainBean.getRefuseReason());
        List<SaleReturnHistoryDetailBean> saleReturnHistoryDetailBeans = bean.getSaleReturnHistoryDetailBeans();
        // Drops the product rows of the previously bound record before this record's products are
        // added.
        viewHolder.items_view.removeAllViews();

        if (saleReturnHistoryDetailBeans != null && saleReturnHistoryDetailBeans.size() > 0) {
            // 最多显示前两个商品
            int showCount = Math.min(2, saleReturnHistoryDetailBeans.size());
            for (int i = 0; i < showCount; i++) {
                View itemView = View.inflate(context, R.layout.adapter_order_item_new, null);
                RoundImageView roundImageView = itemView.findViewById(R.id.iv_itemImg);
                TextView tv_name = itemView.findViewById(R.id.tv_name);
                TextView tv_price = itemView.findViewById(R.id.tv_price);
                TextView tv_count = itemView.findViewById(R.id.tv_count);
                TextView tv_goods_jfcode = itemView.findViewById(R.id.tv_goods_jfcode);
                SaleReturnHistoryDetailBean detailBean = saleReturnHistoryDetailBeans.get(i);
                tv_name.setText(detailBean.getItemTemplateName());
                tv_price.setText("¥" + StringUtil.getAmountFormat(detailBean.getSellPrice()));
                // The quantity is joined to the text as it is, with no parsing.
                tv_count.setText("x" + detailBean.getQuantity());
                tv_goods_jfcode.setText(detailBean.getItemTemplateJfcode());
                // A missing or failed image falls back to bg_error_img, which is also shown while
                // loading.
                Glide.with(context).load(detailBean.getImg())
                        .placeholder(R.mipmap.bg_error_img)
                        .error(R.mipmap.bg_error_img)
                        .into(roundImageView);
                viewHolder.items_view.addView(itemView);
            }
        }
    }


    /**
     * Appends to the list passed to the constructor and rebinds every card, so pages accumulate
     * instead of replacing each other.
     */
    public void refreshData(List<SaleReturnHistoryBean> mlist) {
        this.list.addAll(mlist);
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero cards.
        if (list == null) {
            return 0;
        }
        return list.size();
    }


    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.mOnItemClickListener = onItemClickListener;
    }

    //自定义的接口
    public interface OnItemClickListener {
        void onItemClick(SaleReturnHistoryBean bean, int position, int type);
    }

    private OnItemClickListener mOnItemClickListener;

    class ViewHolder extends RecyclerView.ViewHolder {

        TextView tv_code, tv_state,tv_refuseReason;
        LinearLayout items_view;
        public ViewHolder(View view) {
            super(view);
            tv_code = view.findViewById(R.id.tv_code);
            tv_refuseReason = view.findViewById(R.id.tv_refuseReason);
            tv_state = view.findViewById(R.id.tv_state);
            items_view = view.findViewById(R.id.items_view);
        }
    }

}
