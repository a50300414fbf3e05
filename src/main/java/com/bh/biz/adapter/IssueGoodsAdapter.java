/*
 * Shows IssueBean names where the row at position flag shows a marker image and app-colored text.
 * flag starts from the constructor argument. Taps only go to the OnItemClickListener, so moving
 * the highlight needs a call to updateFlag, which redraws all rows. updateDate replaces the whole
 * list and leaves flag unchanged.
 */
package com.bh.biz.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bh.biz.R;
import com.bh.biz.bean.IssueBean;
import com.bh.biz.widget.RoundImageView;

import java.util.List;

public class IssueGoodsAdapter extends RecyclerView.Adapter<IssueGoodsAdapter.ViewHolder> {

    private Context context;
    private List<IssueBean> list;
    private int flag = 0;

    public IssueGoodsAdapter(Context context, List<IssueBean> list, int flag) {
        this.context = context;
        this.flag = flag;
        this.list = list;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(
                R.layout.item_left_type_good_issue_layout, parent, false);
        ViewHolder viewHolder = new ViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        final IssueBean bean = list.get(position);
        // Both branches set marker visibility and text color, because a recycled holder may still
        // show the marker of a previously selected row.
        if (position == flag) {
            holder.riv_check_mark_left_issue_type.setVisibility(View.VISIBLE);
            holder.tv_name_left_issue_type.setTextColor(context.getResources().getColor(R.color.app_color));
        } else {
            // INVISIBLE rather than GONE keeps the marker's space, so the name stays aligned
            // whether or not the row is selected.
            holder.riv_check_mark_left_issue_type.setVisibility(View.INVISIBLE);
            holder.tv_name_left_issue_type.setTextColor(0xFF666666);
        }
        holder.tv_name_left_issue_type.setText(bean.getName());
        holder.tv_name_left_issue_type.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A listener must be registered before the first tap; it receives the bean and
                // position captured at bind time.
                mOnItemClickListener.onItemClick(bean, position);
            }
        });
    }

    @Override
    public int getItemCount() {
        return list == null ? 0 : list.size();
    }

    /**
     * Redraws every row so the previous marker hides and the new one shows, e.g. flag 1 to 4
     * changes rows 1 and 4.
     */
    public void updateFlag(int flag) {
        this.flag = flag;
        notifyDataSetChanged();
    }

    public int getFlag() {
        return flag;
    }

    /**
     * Replaces the list reference and redraws; if flag lies beyond the new size, no row shows the
     * marker until updateFlag is called.
     */
    public void updateDate(List<IssueBean> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    class ViewHolder extends RecyclerView.ViewHolder {

        RoundImageView riv_check_mark_left_issue_type;
        TextView tv_name_left_issue_type;

        public ViewHolder(View itemView) {
            super(itemView);
            riv_check_mark_left_issue_type = itemView.findViewById(R.id.riv_check_mark_left_issue_type);
            tv_name_left_issue_type = itemView.findViewById(R.id.tv_name_left_issue_type);
        }
    }

    private OnItemClickListener mOnItemClickListener;

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.mOnItemClickListener = onItemClickListener;
    }


    public interface OnItemClickListener {
        void onItemClick(IssueBean bean, int position);

    }
}
