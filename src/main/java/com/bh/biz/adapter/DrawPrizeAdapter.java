/*
 * Lists prizes with their content and claim state, and lets the user start a claim from rows that
 * qualify. A row whose exchange flag is 1 shows the redemption time. Otherwise a claim button
 * appears only for level 1 prizes, and tapping it reports the bean and position to the registered
 * listener. After a claim succeeds, the caller calls updateItem, which marks that prize as
 * exchanged with the current time and redraws only its row.
 */
package com.bh.biz.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bh.biz.R;
import com.bh.biz.bean.PrizeBean;
import com.bh.biz.utils.StringUtil;

import java.util.List;

public class DrawPrizeAdapter extends RecyclerView.Adapter<DrawPrizeAdapter.ViewHolder> {

    private Context context;
    private List<PrizeBean> list;
    private OnItemClickListener mOnItemClickListener;

    public DrawPrizeAdapter(Context context, List<PrizeBean> list) {
        this.context = context;
        this.list = list;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_draw_prize_layout, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {

        try {
            final PrizeBean bean = list.get(position);

            // The top view is hidden for the first row only and shown on every other row; both
            // states are set because a recycled holder may come from either case.
            if (0 == position) {
                holder.view_top_prize.setVisibility(View.GONE);
            } else {
                holder.view_top_prize.setVisibility(View.VISIBLE);
            }

            holder.tv_name_prize.setText(bean.getContent());
            if (bean.getExchange() == 1) {
                // Exchanged prizes show the time line and never the claim button, whatever their
                // level.
                holder.tv_claim_time_prize.setText("核销时间：" + StringUtil.timeStamp2Date(bean.getExchange_time(), null));

                holder.tv_claim_prize.setVisibility(View.GONE);
                holder.ll_claim_prize.setVisibility(View.VISIBLE);
            } else {
                holder.ll_claim_prize.setVisibility(View.GONE);

                // Example: an unexchanged prize with level 2 shows neither the time line nor the
                // button, so it cannot be claimed from this list.
                if (bean.getLevel() == 1) {
                    holder.tv_claim_prize.setVisibility(View.VISIBLE);
                    // The listener is attached only where the button is visible; on other rows the
                    // button is hidden, so a listener left over from a recycled holder cannot be
                    // tapped.
                    setOnClickListener(holder.tv_claim_prize, bean, position);
                } else {
                    holder.tv_claim_prize.setVisibility(View.GONE);
                }
            }

        } catch (Exception e) {

        }

    }

    private void setOnClickListener(View view, PrizeBean bean, int position) {
        try {
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // Clicks are ignored while no listener is registered.
                    if (mOnItemClickListener != null) {
                        mOnItemClickListener.onItemClick(bean, position);
                    }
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
        private View view_top_prize;
        private TextView tv_name_prize;
        private TextView tv_claim_prize;
        private TextView tv_claim_time_prize;
        private TextView tv_already_claim_prize;
        private LinearLayout ll_claim_prize;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            tv_name_prize = itemView.findViewById(R.id.tv_name_prize);
            tv_claim_prize = itemView.findViewById(R.id.tv_claim_prize);
            tv_claim_time_prize = itemView.findViewById(R.id.tv_claim_time_prize);
            tv_already_claim_prize = itemView.findViewById(R.id.tv_already_claim_prize);
            ll_claim_prize = itemView.findViewById(R.id.ll_claim_prize);
            view_top_prize = itemView.findViewById(R.id.view_top_prize);

        }
    }


    public interface OnItemClickListener {
        void onItemClick(PrizeBean bean, int postion);
    }

    public void setOnItemClickListener(OnItemClickListener mOnItemClickListener) {
        this.mOnItemClickListener = mOnItemClickListener;
    }


    /**
     * Updates the local bean instead of reloading. For position 2 on a five-item list, that prize
     * becomes exchanged, its time is set to the current milliseconds as text, and only row 2
     * rebinds. Out-of-range positions, such as 5 or -1 here, change nothing.
     */
    public void updateItem(int position) {

        try {
            if (position >= 0 && position < list.size()) {
                list.get(position).setExchange(1);
                list.get(position).setExchange_time("" + System.currentTimeMillis());
                notifyItemChanged(position);
            }
        } catch (Exception e) {

        }

    }


}
