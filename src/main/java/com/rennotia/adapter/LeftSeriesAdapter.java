/*
 * Left-hand list of series rows showing production years, with exactly one row highlighted, at
 * index flag. Binding paints the flagged row with a white background, dark text and a visible
 * indicator view, and paints every other row with fixed colours and the indicator hidden. Taps go
 * to OnItemClickListener with the bean and position. The adapter never moves the highlight itself,
 * so the host calls setFlag to change it.
 */
package com.rennotia.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bh.biz.R;
import com.rennotia.bean.ParagraphSalesNameBean;

import java.util.List;

// 左侧车系
public class LeftSeriesAdapter extends RecyclerView.Adapter<LeftSeriesAdapter.ViewHolder> {
    private Context context;
    private List<ParagraphSalesNameBean> list;
    private OnItemClickListener mOnItemClickListener;
    /**
     * Index of the highlighted row; starting at 0 highlights the first row before any tap, and a
     * value outside the list highlights none.
     */
    private int flag = 0;

    public LeftSeriesAdapter(Context context, List<ParagraphSalesNameBean> list) {
        this.context = context;
        this.list = list;
        flag = 0;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_left_series_layout, parent, false);
        ViewHolder viewHolder = new ViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        final ParagraphSalesNameBean bean = list.get(position);
        // Both branches set all three properties because holders are recycled; leaving one out
        // would let a previous row's highlight show on another row.
        if (position == flag) {
            holder.rl_root_left_series.setBackgroundColor(context.getResources().getColor(R.color.white));
            holder.tv_year_left_series.setTextColor(context.getResources().getColor(R.color.font_color_33));
            holder.view_left_series.setVisibility(View.VISIBLE);
        } else {
            // Unselected colours are literal ARGB values rather than resources.
            holder.rl_root_left_series.setBackgroundColor(0xfff5f5f5);
            holder.tv_year_left_series.setTextColor(0xff777777);
            holder.view_left_series.setVisibility(View.GONE);
        }
        holder.tv_year_left_series.setText(bean.getYear_production());
        holder.rl_root_left_series.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener must be set before any tap; the position passed is the one captured
                // at bind time.
                mOnItemClickListener.onItemClick(bean, position);
            }
        });
    }

    /**
     * Rebinds every row, since both the old and the new highlighted rows need repainting.
     */
    public void setFlag(int f) {
        flag = f;
        notifyDataSetChanged();
    }

    public int getFlag() {
        return flag;
    }

    @Override
    public int getItemCount() {
        return list == null ? 0 : list.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private RelativeLayout rl_root_left_series;
        private TextView tv_year_left_series;
        private View view_left_series;

        public ViewHolder(View itemView) {
            super(itemView);
            rl_root_left_series = (RelativeLayout) itemView.findViewById(R.id.rl_root_left_series);
            tv_year_left_series = (TextView) itemView.findViewById(R.id.tv_year_left_series);
            view_left_series = itemView.findViewById(R.id.view_left_series);
        }
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.mOnItemClickListener = listener;
    }

    public interface OnItemClickListener {
        void onItemClick(ParagraphSalesNameBean bean, int position);
    }
}
