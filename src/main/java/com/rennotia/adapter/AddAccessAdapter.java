/*
 * Shows AccessoriesBean.ChildrenBean rows in a RecyclerView with a ticked or unticked icon taken
 * from each bean's isChoose flag. A tap anywhere on the row passes the bean and position to the
 * listener, which changes the flag and calls updataAdapter to redraw that row.
 */
package com.rennotia.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bh.biz.R;
import com.rennotia.bean.AccessoriesBean;

import java.util.List;

public class AddAccessAdapter extends RecyclerView.Adapter<AddAccessAdapter.ViewHolder> {
    private Context context;
    private List<AccessoriesBean.ChildrenBean> list;
    private OnItemClickListener mOnItemClickListener;
    public AddAccessAdapter(Context context, List<AccessoriesBean.ChildrenBean> list) {
        this.context = context;
        this.list = list;

    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_add_access1_layout, parent, false);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        final AccessoriesBean.ChildrenBean bean=list.get(position);
        holder.tv_name_add_access1.setText(bean.getName());
        // Both icon branches are set because recycled rows keep the image from their last bind.
        if(bean.isChoose()){
            holder.iv_flag_access.setImageResource(R.mipmap.icon_multisel);
        }else{
            holder.iv_flag_access.setImageResource(R.mipmap.icon_multiunsel);
        }
        // The listener must be set before a row is tapped; it is called with no null check.
        holder.ll_root_parent_access.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mOnItemClickListener.onItemClick(bean,position);
            }
        });

    }

    public interface OnItemClickListener {
        void onItemClick(AccessoriesBean.ChildrenBean b,int pos);
    }

    @Override
    public int getItemCount() {
        return list == null ? 0 : list.size();
    }

    /**
     * Only pos is redrawn, so if the caller changed the flag on other items too, those rows keep
     * showing the old icon until they are rebound.
     */
    public void updataAdapter(List<AccessoriesBean.ChildrenBean> list,int pos) {
        this.list = list;
        notifyItemChanged(pos);
    }
    public void setOnItemClickListener(OnItemClickListener mOnItemClickListener) {
        this.mOnItemClickListener = mOnItemClickListener;
    }

    class ViewHolder  extends RecyclerView.ViewHolder {
        TextView tv_name_add_access1;
        LinearLayout ll_root_parent_access;
        ImageView iv_flag_access;
        public ViewHolder(View itemView) {
            super(itemView);
            tv_name_add_access1=(TextView)itemView.findViewById(R.id.tv_name_add_access1);
            ll_root_parent_access=(LinearLayout)itemView.findViewById(R.id.ll_root_parent_access);
            iv_flag_access=(ImageView)itemView.findViewById(R.id.iv_flag_access);
        }
    }
}
