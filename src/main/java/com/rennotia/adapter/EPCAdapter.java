/*
 * Lists EPC part entries, each showing its OE number, name and position taken from an EpcBean. The
 * list is given once to the constructor and kept as passed. Each row has two tap targets that both
 * call the registered listener with the bean and position, told apart by a type code.
 */
package com.rennotia.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bh.biz.R;
import com.rennotia.bean.EpcBean;

import java.util.List;

public class EPCAdapter extends RecyclerView.Adapter<EPCAdapter.ViewHolder> {
    private OnItemClickListener mOnItemClickListener;
    private Context context;
    /**
     * Kept as passed; the adapter has no method to replace it.
     */
    private List<EpcBean> list;


    public EPCAdapter(Context context,List<EpcBean> list) {
        this.context = context;
        this.list=list;
    }

    @NonNull
    @Override
    public EPCAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_epc_layout, viewGroup, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull EPCAdapter.ViewHolder viewHolder, int i) {
        EpcBean epcBean = list.get(i);
        viewHolder.tv_oe_epc.setText("OE号："+ epcBean.getPid());
        viewHolder.tv_name_epc.setText("名称："+epcBean.getLabel());
        viewHolder.tv_index_epc.setText("位置："+epcBean.getPnum());
        // A tap on the view with id ll_root_parent_epc, an ImageView, reports type 0.
        viewHolder.ll_root_parent_epc.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mOnItemClickListener.onItemClick(epcBean,i,0);
            }
        });
        // A tap on ll_item_epc reports type 1 for the same bean and position.
        viewHolder.ll_item_epc.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mOnItemClickListener.onItemClick(epcBean,i,1);
            }
        });
    }

    @Override
    public int getItemCount() {
        return list == null ? 0 : list.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        TextView tv_oe_epc, tv_name_epc, tv_index_epc;
        ImageView ll_root_parent_epc;
        LinearLayout ll_item_epc;

        public ViewHolder(View view) {
            super(view);
            tv_oe_epc = view.findViewById(R.id.tv_oe_epc);
            tv_name_epc = view.findViewById(R.id.tv_name_epc);
            tv_index_epc = view.findViewById(R.id.tv_index_epc);
            ll_root_parent_epc = view.findViewById(R.id.ll_root_parent_epc);
            ll_item_epc = view.findViewById(R.id.ll_item_epc);
        }
    }

    /**
     * The type argument is 0 or 1, as set by the two click handlers above.
     */
    public interface OnItemClickListener {
        void onItemClick(EpcBean bean, int position,int type);
    }

    public void setOnItemClickListener(OnItemClickListener mOnItemClickListener) {
        this.mOnItemClickListener = mOnItemClickListener;
    }
}
