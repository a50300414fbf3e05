/*
 * Renders draw entries as rows showing order number, name, phone, plate, issue number and a WeChat
 * binding badge, with each text prefixed by a fixed Chinese label. Binding runs inside a try block
 * whose exceptions are dropped, so a failure in one row does not stop the rest of the list from
 * binding. Taps on a row go to the registered listener with the bean and its position. refreshData
 * appends further pages to the same list and redraws everything.
 */
package com.bh.biz.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bh.biz.R;
import com.bh.biz.bean.DrawBean;

import java.util.List;

import me.grantland.widget.AutofitTextView;

public class DrawAdapter extends RecyclerView.Adapter<DrawAdapter.ViewHolder> {

    private Context context;
    private List<DrawBean> list;
    private OnItemClickListener mOnItemClickListener;

    public DrawAdapter(Context context, List<DrawBean> list) {
        this.context = context;
        this.list = list;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_draw_layout, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // Exceptions thrown while binding are caught and ignored, so a row that fails partway
        // keeps whatever values its recycled holder already showed.
        try {
            final DrawBean bean = list.get(position);
            // The label prefix is joined to the value by string concatenation, so a null field
            // appears as the text null after the label.
            holder.tv_order_number_draw.setText("订单号：" + bean.getOrderId());
            holder.tv_name_draw.setText("姓名：" + bean.getName());
            holder.tv_phone_draw.setText("电话：" + bean.getMobile());
            holder.tv_plate_draw.setText("车牌号：" + bean.getPlate());
            holder.tv_issue_draw.setText("期号：" + bean.getIssue());
            // Comparing from the literal side means a null scanBind falls to the unbound branch
            // instead of throwing; only the exact string 1 counts as bound.
            if ("1".equals(bean.getScanBind())) {
                holder.tv_bind_wechat_draw.setText("已绑定微信");
                // Both branches set text, colour and background, so a recycled holder never keeps
                // the other state's badge.
                holder.tv_bind_wechat_draw.setTextColor(Color.parseColor("#A11F2F"));
                holder.tv_bind_wechat_draw.setBackground(context.getResources().getDrawable(R.drawable.bg_b7));
            } else {
                holder.tv_bind_wechat_draw.setText("未绑定微信");
                holder.tv_bind_wechat_draw.setTextColor(Color.parseColor("#777676"));
                holder.tv_bind_wechat_draw.setBackground(context.getResources().getDrawable(R.drawable.bg_b8));
            }

            holder.ll_root_parent_draw.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mOnItemClickListener.onItemClick(bean, position);
                }
            });

        } catch (Exception e) {
        }
    }

    @Override
    public int getItemCount() {
        return list == null ? 0 : list.size();
    }


    class ViewHolder extends RecyclerView.ViewHolder {


        private LinearLayout ll_root_parent_draw;
        private AutofitTextView tv_order_number_draw;
        private TextView tv_name_draw;
        private TextView tv_phone_draw;
        private TextView tv_plate_draw;
        private TextView tv_issue_draw;
        private TextView tv_bind_wechat_draw;


        public ViewHolder(@NonNull View itemView) {
            super(itemView);

            ll_root_parent_draw = itemView.findViewById(R.id.ll_root_parent_draw);
            tv_order_number_draw = itemView.findViewById(R.id.tv_order_number_draw);
            tv_name_draw = itemView.findViewById(R.id.tv_name_draw);
            tv_phone_draw = itemView.findViewById(R.id.tv_phone_draw);
            tv_plate_draw = itemView.findViewById(R.id.tv_plate_draw);
            tv_issue_draw = itemView.findViewById(R.id.tv_issue_draw);
            tv_bind_wechat_draw = itemView.findViewById(R.id.tv_bind_wechat_draw);
        }
    }


    public interface OnItemClickListener {
        void onItemClick(DrawBean bean, int postion);
    }

    public void setOnItemClickListener(OnItemClickListener mOnItemClickListener) {
        this.mOnItemClickListener = mOnItemClickListener;
    }

    /**
     * Appends to the list given to the constructor; with 20 rows and 10 new entries the adapter
     * then reports 30 items.
     */
    public void refreshData(List<DrawBean> list) {
        this.list.addAll(list);
        notifyDataSetChanged();
    }


}
