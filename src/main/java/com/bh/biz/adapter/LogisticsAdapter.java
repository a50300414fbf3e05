/*
 * Lists LogisticsBean dispatch records. Each row builds a notice sentence around the pay id, a
 * shipping time formatted from ctime, and a dispatch-method label chosen from dispatch_type. The
 * caller's list is used directly, and refreshData appends further records to it before rebinding.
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
import com.bh.biz.bean.LogisticsBean;
import com.bh.biz.utils.StringUtil;

import java.util.List;

public class LogisticsAdapter extends RecyclerView.Adapter<LogisticsAdapter.ViewHolder> {

    private Context context;
    private List<LogisticsBean> list;

    public LogisticsAdapter(Context context, List<LogisticsBean> list) {
        this.context=context;
        this.list = list;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_logistics_layout, parent, false);
        return new ViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, final int position) {
        final LogisticsBean bean=list.get(position);

        // The pay id is spliced between a fixed prefix and suffix, so each row reads as one
        // sentence naming that order.
        holder.tv_remark.setText("您的订单"+bean.getPay_id()+"已被物流调度发货");
        // The pattern "yyyy-MM-dd HH:mm" shows the timestamp to the minute, without seconds.
        holder.tv_1.setText("发货时间： "+ StringUtil.timeStamp2Date(bean.getCtime(),"yyyy-MM-dd HH:mm"));
        // tv_2 is written on every path, so a recycled row never keeps the previous record's
        // method.
        int dispatch_type=bean.getDispatch_type();
        // dispatch_type values 1 to 4 map to fixed labels; any other value clears tv_2.
        if(dispatch_type==1){
            holder.tv_2.setText("发货方式： 派车");
        }else if(dispatch_type==2){
            holder.tv_2.setText("发货方式： 货运部");
        }else if(dispatch_type==3){
            holder.tv_2.setText("发货方式： 货拉拉");
        }else if(dispatch_type==4){
            holder.tv_2.setText("发货方式： 自提");
        }else{
            holder.tv_2.setText("");
        }

    }
    /**
     * Appends to the constructor's list in place, so the caller's list grows too; a null result
     * makes addAll throw.
     */
    public void refreshData(List<LogisticsBean> result){
        list.addAll(result);
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // A null list reports zero rows rather than failing.
        return list==null?0:list.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        TextView tv_remark,tv_1,tv_2;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            tv_remark=itemView.findViewById(R.id.tv_remark);
            tv_1=itemView.findViewById(R.id.tv_1);
            tv_2=itemView.findViewById(R.id.tv_2);
        }
    }


    /**
     * 实现RecyclerView的点击事件，1.先声明接口
     */

    public interface OnItemClickListener {
        void onItemClick(LogisticsBean m, int position);
    }
    private LogisticsAdapter.OnItemClickListener mOnItemClickListener;

    public void setOnItemClickListener(LogisticsAdapter.OnItemClickListener mOnItemClickListener) {
        this.mOnItemClickListener = mOnItemClickListener;
    }

}
