/*
 * Lists submitted feedback entries with their problem type, handling state and creation time,
 * using the open_history_list_item layout for each row. onBindViewHolder turns the numeric
 * feedback state into a fixed Chinese status label. Taps on a row go to the registered listener,
 * which must be set before rows are tapped because the handler calls it directly. refreshData
 * appends further entries to the constructor's list.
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
import com.bh.biz.bean.FeedbackBean;
import com.bh.biz.utils.StringUtil;

import java.util.List;

public class FeedbackAdapter extends RecyclerView.Adapter<FeedbackAdapter.ViewHolder> {

    private Context context;
    private List<FeedbackBean> list;
    private OnItemClickListener mOnItemClickListener;

    public FeedbackAdapter(Context context, List<FeedbackBean> list) {
        this.context = context;
        this.list = list;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.open_history_list_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {

        final FeedbackBean bean = list.get(position);
        holder.tv_message_name.setText("问题类型：" + bean.getParentTypeName());
        // State codes map as 0 unprocessed, 1 processed, 2 assigned and 3 finished; any other
        // value, such as 4 or -1, shows the unknown label.
        int state = bean.getFeedbackState();
        if (state == 0) {
            holder.tv_message_state.setText("处理状态：未处理");
        } else if (state == 1) {
            holder.tv_message_state.setText("处理状态：已处理");
        } else if (state == 2) {
            holder.tv_message_state.setText("处理状态：已分配");
        } else if (state == 3) {
            holder.tv_message_state.setText("处理状态：已完毕");
        } else {
            holder.tv_message_state.setText("处理状态：未知");
        }
        // Creation time goes through StringUtil.timeStamp2Date with a null pattern, which leaves
        // the format to that helper.
        holder.tv_message_time.setText(StringUtil.timeStamp2Date(bean.getCtime(), null));

        holder.ll_open_list_item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mOnItemClickListener.onItemClick(bean, position);
            }
        });


    }

    @Override
    public int getItemCount() {
        // A null list gives zero rows.
        return list == null ? 0 : list.size();
    }


    class ViewHolder extends RecyclerView.ViewHolder {
        private LinearLayout ll_open_list_item;
        private TextView tv_message_time;
        private TextView tv_message_name;
        private TextView tv_message_state;
        private TextView tv_refruse_state;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            ll_open_list_item = itemView.findViewById(R.id.ll_open_list_item);
            tv_message_name = itemView.findViewById(R.id.tv_message_name);
            tv_message_time = itemView.findViewById(R.id.tv_message_time);
            tv_message_state = itemView.findViewById(R.id.tv_message_state);
            tv_refruse_state = itemView.findViewById(R.id.tv_refruse_state);

        }
    }

    /**
     * Appends, so paged loads keep earlier entries: a list of 15 plus a page of 5 shows 20 rows,
     * and the caller's list object grows along with it.
     */
    public void refreshData(List<FeedbackBean> list) {
        this.list.addAll(list);
        notifyDataSetChanged();
    }


    public interface OnItemClickListener {
        void onItemClick(FeedbackBean bean, int postion);
    }

    public void setOnItemClickListener(OnItemClickListener mOnItemClickListener) {
        this.mOnItemClickListener = mOnItemClickListener;
    }


}
