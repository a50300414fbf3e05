/*
 * RecyclerView adapter that shows the text of each Item and reports taps to one optional listener.
 * Rows are inflated in onCreateViewHolder and bound in onBindViewHolder. Each bind installs a new
 * click handler on the text view, and that handler passes on the Item and the position the row was
 * bound at.
 */
package com.bh.biz.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bh.biz.R;
import com.bh.biz.bean.Item;

import java.util.List;

/**
 * 列表弹框（ItemFragment）的选项
 */
public class ItemAdapter extends RecyclerView.Adapter<ItemAdapter.ViewHolder> {

    private Context context;
    private List<Item> list;
    private OnItemClickListener mOnItemClickListener;

    public ItemAdapter(Context context, List<Item> list) {
        this.context = context;
        this.list = list;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_item_layout, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, final int position) {
        // position is the value at bind time, and the handler keeps it until the row is bound
        // again.
        final Item item = list.get(position);
        holder.tv_text_item.setText(item.getText());
        holder.tv_text_item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps do nothing before setOnItemClickListener is called or after it is given
                // null.
                if (mOnItemClickListener != null) {
                    mOnItemClickListener.onItemClick(item, position);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty.
        return list == null ? 0 : list.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        TextView tv_text_item;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            tv_text_item = itemView.findViewById(R.id.tv_text_item);
        }
    }

    public interface OnItemClickListener {
        void onItemClick(Item item, int position);
    }

    public void setOnItemClickListener(OnItemClickListener mOnItemClickListener) {
        this.mOnItemClickListener = mOnItemClickListener;
    }
}
