/*
 * Renders name and value rows from a list of field beans, with a top divider shown only above the
 * first row. Rows are display only: each bind takes the bean at its position, sets the field note
 * as the label and puts the value beside it.
 */
package com.bh.biz.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bh.biz.R;
import com.bh.biz.bean.FieldListBean;

import java.util.List;

public class SizeParAdapter extends RecyclerView.Adapter<SizeParAdapter.ViewHolder> {

    /**
     * Kept by reference from the constructor; nothing in this class changes it.
     */
    private List<FieldListBean> list;
    private Context context;

    //构造器
    public SizeParAdapter(Context context, List<FieldListBean> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int position) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_size_par_layout, viewGroup, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, int position) {
        try{
            final FieldListBean bean = list.get(position);
            // Visibility is set in both branches because a holder that once sat at position 0 may
            // be reused further down the list.
            if(position==0){
                viewHolder.view_top_size.setVisibility(View.VISIBLE);
            }else{
                viewHolder.view_top_size.setVisibility(View.GONE);
            }
            // The field note is the label text and getValue supplies the second column.
            viewHolder.tv_name_size.setText(bean.getFieldNotes());
            viewHolder.tv_value_size.setText(bean.getValue());
        }catch (Exception e){

        }
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows.
        if (list == null) {
            return 0;
        }
        return list.size();
    }


    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.mOnItemClickListener = onItemClickListener;
    }

    //自定义的接口
    public interface OnItemClickListener {
        void onItemClick(FieldListBean bean, int position);
    }

    private OnItemClickListener mOnItemClickListener;

    class ViewHolder extends RecyclerView.ViewHolder {
        TextView tv_value_size, tv_name_size;
        View view_top_size;
        public ViewHolder(View view) {
            super(view);
            tv_value_size = view.findViewById(R.id.tv_value_size);
            tv_name_size = view.findViewById(R.id.tv_name_size);
            view_top_size = view.findViewById(R.id.view_top_size);
        }

    }
}
