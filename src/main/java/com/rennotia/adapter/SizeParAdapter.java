/*
 * Displays a list of FieldListBean entries as rows of a name and a value in a RecyclerView. The
 * list given to the constructor is the only data source and is never replaced, so getItemCount and
 * onBindViewHolder both read the caller's list directly. A null list yields an item count of 0, so
 * no row is bound.
 */
package com.rennotia.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bh.biz.R;
import com.rennotia.bean.FieldListBean;

import java.util.List;

public class SizeParAdapter extends RecyclerView.Adapter<SizeParAdapter.ViewHolder> {

    private List<FieldListBean> list;
    private Context context;
    private OnItemClickListener mOnItemClickListener;

    /**
     * The caller's list is kept by reference, so later changes to it appear only after the caller
     * notifies this adapter.
     */
    public SizeParAdapter(Context context, List<FieldListBean> list) {
        this.context = context;
        this.list = list;
    }

    class ViewHolder extends RecyclerView.ViewHolder {

        TextView tv_value_size;
        TextView tv_name_size;

        public ViewHolder(View view) {
            super(view);

            tv_value_size = (TextView) view.findViewById(R.id.tv_value_size);
            tv_name_size = (TextView) view.findViewById(R.id.tv_name_size);
        }
    }

    @Override
    public SizeParAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_size_par_layout, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(SizeParAdapter.ViewHolder holder, int position) {
        // Any exception while reading the item or setting its text is caught and ignored, so that
        // row keeps whatever text its holder showed before.
        try {
            final FieldListBean bean = list.get(position);
            holder.tv_name_size.setText(bean.getFieldNotes());
            holder.tv_value_size.setText(bean.getValue());
        } catch (Exception e) {
        }

    }

    @Override
    public int getItemCount() {
        return list == null ? 0 : list.size();
    }


    public void setOnItemClickListener(OnItemClickListener mOnItemClickListener) {
        this.mOnItemClickListener = mOnItemClickListener;
    }

    public interface OnItemClickListener {

        void onItemClick(FieldListBean bean, int size);
    }

}
