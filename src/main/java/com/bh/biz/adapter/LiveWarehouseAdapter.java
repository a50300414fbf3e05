/*
 * Shows WarehouseBean names as selectable tabs. The tab at index flag gets the selected colour and
 * background, and all other tabs get the unselected pair. The first item shows a left edge view
 * and the last item a right edge view. List and selection arrive together through updateDate,
 * which replaces both before one rebind, while updateFlag moves only the selection. Taps forward
 * the bean and position to the listener, which must then call updateFlag itself to move the
 * highlight.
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
import com.bh.biz.bean.WarehouseBean;

import java.util.ArrayList;
import java.util.List;

public class LiveWarehouseAdapter extends RecyclerView.Adapter<LiveWarehouseAdapter.ViewHolder> {

    /**
     * Index of the selected tab; set by updateDate or updateFlag, read back with getFlag.
     */
    private int flag=0;
    private Context context;
    private List<WarehouseBean> list=new ArrayList<>();

    public LiveWarehouseAdapter(Context context) {
        this.context=context;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_warehouse_live_layout, parent, false);
        return new ViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, final int position) {
        // Both branches reset text colour and background so recycled holders do not keep the other
        // style.
        if(position==flag){
            holder.tv_name_warehouse_live.setTextColor(0xfff6466c);
            holder.tv_name_warehouse_live.setBackground(context.getResources().getDrawable(R.drawable.bg_b1));
        }else{
            holder.tv_name_warehouse_live.setTextColor(0xff989898);
            holder.tv_name_warehouse_live.setBackground(context.getResources().getDrawable(R.drawable.bg_a9));
        }

        // Position 0 is tested first. In a one-item list, position 0 is also list.size()-1, but
        // only the left view shows.
        if(position==0){
            holder.view_left_warehouse_live.setVisibility(View.VISIBLE);
            holder.view_right_warehouse_live.setVisibility(View.GONE);
        }else if(position==list.size()-1){
            holder.view_left_warehouse_live.setVisibility(View.GONE);
            holder.view_right_warehouse_live.setVisibility(View.VISIBLE);
        }else{
            holder.view_left_warehouse_live.setVisibility(View.GONE);
            holder.view_right_warehouse_live.setVisibility(View.GONE);
        }

        final WarehouseBean bean=list.get(position);
        holder.tv_name_warehouse_live.setText(bean.getName());
        // The handler calls the listener without a null check, so it must be registered before
        // tabs are tapped.
        holder.tv_name_warehouse_live.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mOnItemClickListener.onItemClick(bean,position);
            }
        });
    }

    @Override
    public int getItemCount() {
        return list==null?0:list.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        TextView tv_name_warehouse_live;
        View view_left_warehouse_live;
        View view_right_warehouse_live;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            view_left_warehouse_live=itemView.findViewById(R.id.view_left_warehouse_live);
            view_right_warehouse_live=itemView.findViewById(R.id.view_right_warehouse_live);
            tv_name_warehouse_live=itemView.findViewById(R.id.tv_name_warehouse_live);
        }
    }

    /**
     * Setting list and flag before the single notify means the rebind sees a matching pair. The
     * list reference is kept, not copied, and a null result gives a count of 0.
     */
    public void updateDate(List<WarehouseBean> result, int flag) {
        try {
            this.list=result;
            this.flag=flag;

            notifyDataSetChanged();
        }catch (Exception e){

        }
    }

    /**
     * Only the selection changes; every row is rebound so the old and new tabs both restyle.
     */
    public void updateFlag(int flag) {
        try {
            this.flag=flag;
            notifyDataSetChanged();
        }catch (Exception e){

        }
    }

    public int getFlag(){
        return flag;
    }



    /**
     * 实现RecyclerView的点击事件，1.先声明接口
     */

    public interface OnItemClickListener {
        void onItemClick(WarehouseBean bean, int position);
    }
    private LiveWarehouseAdapter.OnItemClickListener mOnItemClickListener;

    public void setOnItemClickListener(LiveWarehouseAdapter.OnItemClickListener mOnItemClickListener) {
        this.mOnItemClickListener = mOnItemClickListener;
    }

}
