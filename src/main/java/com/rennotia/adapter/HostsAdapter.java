/*
 * Shows HostBean entries as single text rows and reports taps to the host through
 * OnItemClickListener. Each bind sets the row text from getHosts and attaches a fresh click
 * listener that captures that row's bean and position. The adapter keeps no selection state.
 * setOnItemClickListener must be called before any row is tapped, because the listener is invoked
 * without a null check.
 */
package com.rennotia.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bh.biz.R;
import com.rennotia.bean.HostBean;

import java.util.List;

public class HostsAdapter extends RecyclerView.Adapter<HostsAdapter.ViewHolder> {
    private Context context;
    private List<HostBean> list;
    private OnItemClickListener mOnItemClickListener;


    public HostsAdapter(Context context, List<HostBean> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_right_series_layout, parent, false);
        ViewHolder viewHolder = new ViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        final HostBean bean = list.get(position);
        holder.tv_right_series.setText(bean.getHosts());
        // The listener sits on the text view rather than the whole row, so only taps on the text
        // reach the callback; the position passed is the one captured at bind time.
        holder.tv_right_series.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mOnItemClickListener.onItemClick(bean, position);
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty.
        return list == null ? 0 : list.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private TextView tv_right_series;
        public ViewHolder(View itemView) {
            super(itemView);
            tv_right_series = (TextView) itemView.findViewById(R.id.tv_right_series);
        }
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.mOnItemClickListener = listener;
    }

    /**
     * Receives the tapped bean together with its bind-time position.
     */
    public interface OnItemClickListener {
        void onItemClick(HostBean bean, int position);
    }
}
