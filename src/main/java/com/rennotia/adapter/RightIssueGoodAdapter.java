/*
 * Shows issue categories as a column of name labels bound from IssueBean objects. A tap passes
 * only the bean, without its position, to the listener. updataAdapter replaces the list and
 * rebinds all rows.
 */
package com.rennotia.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bh.biz.R;
import com.rennotia.bean.IssueBean;

import java.util.List;

public class RightIssueGoodAdapter extends RecyclerView.Adapter<RightIssueGoodAdapter.ViewHolder> {

    private Context context;
    private OnItemClickListener mOnItemClickListener;

    private List<IssueBean> list;

    /**
     * The list given here is used directly. A null list yields no rows because getItemCount maps
     * null to zero.
     */
    public RightIssueGoodAdapter(Context context, List<IssueBean> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_right_issue_good_layout, parent, false);
        return new ViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        final IssueBean bean = list.get(position);
        holder.tv_name_right_type_issue_good.setText(bean.getName());
        // The click handler sits on the name text view, and the listener must be set before a tap
        // because it is called without a check.
        holder.tv_name_right_type_issue_good.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mOnItemClickListener.onItemClick(bean);
            }
        });
    }

    @Override
    public int getItemCount() {
        return list != null ? list.size() : 0;
    }

    class ViewHolder extends RecyclerView.ViewHolder {

        TextView tv_name_right_type_issue_good;

        public ViewHolder(View itemView) {
            super(itemView);
            tv_name_right_type_issue_good = (TextView) itemView.findViewById(R.id.tv_name_right_type_issue_good);
        }

    }

    /**
     * Assigns the new list and calls notifyDataSetChanged, which redraws every row without
     * comparing old and new items.
     */
    public void updataAdapter(List<IssueBean> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.mOnItemClickListener = listener;
    }

    public interface OnItemClickListener {
        void onItemClick(IssueBean item);
    }

}
