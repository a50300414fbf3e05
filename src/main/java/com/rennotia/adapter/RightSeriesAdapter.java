/*
 * Shows a plain list of strings, one text view per row, and reports the tapped string with its
 * position. The constructor takes no list, so the adapter reports zero items until updataAdapter
 * supplies one and triggers a full rebind.
 */
package com.rennotia.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bh.biz.R;

import java.util.List;

public class RightSeriesAdapter extends RecyclerView.Adapter<RightSeriesAdapter.ViewHolder> {

    private Context context;
    private OnItemClickListener mOnItemClickListener;

    private List<String> list;

    public RightSeriesAdapter(Context context) {
        this.context = context;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_right_series_layout, parent, false);
        return new ViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // The string is both the label and the value passed to the listener.
        final String ss = list.get(position);
        holder.tv_right_series.setText(ss);
        holder.tv_right_series.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener is called without a check, so it must be set before a row is
                // tapped.
                mOnItemClickListener.onItemClick(ss, position);
            }
        });
    }

    @Override
    public int getItemCount() {
        return list != null ? list.size() : 0;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        private TextView tv_right_series;

        public ViewHolder(View itemView) {
            super(itemView);
            tv_right_series = (TextView) itemView.findViewById(R.id.tv_right_series);
        }
    }

    /**
     * Keeps the caller's list reference. Later changes to that list appear on screen only after
     * another notify call such as this one.
     */
    public void updataAdapter(List<String> list) {
        this.list = list;
        notifyDataSetChanged();
    }


    public void setOnItemClickListener(OnItemClickListener listener) {
        this.mOnItemClickListener = listener;
    }

    public interface OnItemClickListener {
        void onItemClick(String item, int position);
    }

}
