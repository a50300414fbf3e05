/*
 * Shows CategoryBean names as tappable text chips, with at most one position drawn in the
 * highlighted style. The selected position lives in flag, and onBindViewHolder compares each
 * position with it. A selection change therefore shows only after updateFlag redraws the rows.
 * Taps do not change flag here; they go to the registered OnItemClickListener, which decides
 * whether to call updateFlag.
 */
package com.bh.biz.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bh.biz.R;
import com.bh.biz.bean.CategoryBean;

import java.util.List;

public class FiltrateAdapter extends RecyclerView.Adapter<FiltrateAdapter.ViewHolder> {

    private Context context;
    private List<CategoryBean> list;
    /**
     * Selected position; -1 matches no position, so no chip is highlighted until updateFlag sets
     * one.
     */
    private int flag = -1;

    public FiltrateAdapter(Context context, List<CategoryBean> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(
                R.layout.item_content_layout, parent, false);
        ViewHolder viewHolder = new ViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // Both branches set color and background, because a recycled holder may still carry the
        // highlighted style from another row.
        if (position == flag) {
            holder.tv_content.setTextColor(context.getResources().getColor(R.color.color_f61103));
            holder.tv_content.setBackground(context.getResources().getDrawable(R.drawable.warehouse_name_bg_check1));
        } else {
            holder.tv_content.setTextColor(context.getResources().getColor(R.color.color_33));
            holder.tv_content.setBackground(context.getResources().getDrawable(R.drawable.warehouse_name_bg1));
        }
        final CategoryBean categoryBean = list.get(position);

        holder.tv_content.setText(categoryBean.getCategoryName());
        holder.tv_content.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A listener must be registered through setOnItemClickListener before the first
                // tap reaches this line.
                mOnItemClickListener.onItemClick(categoryBean, position);
            }
        });
    }

    @Override
    public int getItemCount() {
        return list == null ? 0 : list.size();
    }

    /**
     * Replaces the list reference and redraws every row; flag is kept, so if it points past the
     * new size no chip is highlighted.
     */
    public void updateAdapter(List<CategoryBean> listdata) {
        try {
            this.list = listdata;
            notifyDataSetChanged();
        } catch (Exception exception) {

        }
    }

    /**
     * Redraws all rows so the old chip loses the highlight and the new one gains it in one pass,
     * e.g. flag 2 to 5 restyles rows 2 and 5.
     */
    public void updateFlag(int flag) {
        try {
            this.flag = flag;
            notifyDataSetChanged();
        } catch (Exception exception) {

        }
    }

    public int getFlag() {
        return flag;
    }

    class ViewHolder extends RecyclerView.ViewHolder {

        TextView tv_content;

        public ViewHolder(View itemView) {
            super(itemView);
            tv_content = itemView.findViewById(R.id.tv_content);
        }


    }

    private OnItemClickListener mOnItemClickListener;

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.mOnItemClickListener = onItemClickListener;
    }


    public interface OnItemClickListener {
        void onItemClick(CategoryBean categoryBean, int position);

    }
}
