/*
 * Binds a list of PurchaseBean rows to a RecyclerView, each showing name, count and oe text. The
 * adapter changes no data itself: each tap on minus, plus, delete, oe text or count is passed to
 * one OnItemClickListener with the bean, its position and a type code. The owner applies the
 * change and calls updataAdapter to redraw.
 */
package com.rennotia.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bh.biz.R;
import com.rennotia.bean.PurchaseBean;

import java.util.List;

public class AccessoriesAdapter extends RecyclerView.Adapter<AccessoriesAdapter.ViewHolder> {
    private Context context;
    private List<PurchaseBean> list;
    /**
     * Must be set through setOnItemClickListener before any row is tapped, because each click
     * handler calls it with no null check.
     */
    private OnItemClickListener mOnItemClickListener;
    public AccessoriesAdapter(Context context, List<PurchaseBean> list) {
        this.context = context;
        this.list = list;

    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_accessories_layout, parent, false);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        // position is captured as final in the click handlers, so it is the position at bind time;
        // after a change the owner must rebind, as updataAdapter does.
        final PurchaseBean bean = list.get(position);
        holder.tv_name_accessories.setText(bean.getName());
        final int num = bean.getNum();
        holder.tv_num_accessories.setText(num+"");
        holder.tv_oe_accessories.setText(bean.getOe());
        // The minus button is hidden when the count is 1 or less, so it cannot ask to go below 1;
        // the button is always set back to VISIBLE otherwise because views are recycled.
        if(num<=1){
            holder.iv_sub_accessories.setVisibility(View.GONE);
        }else{
            holder.iv_sub_accessories.setVisibility(View.VISIBLE);
        }
        // Type codes sent to the listener: 0 minus, 1 plus, 2 delete, 3 oe text, 4 count text.
        holder.iv_sub_accessories.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mOnItemClickListener.onItemClick(bean,position,0);
            }
        });
        holder.iv_add_accessories.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mOnItemClickListener.onItemClick(bean,position,1);
            }
        });
        holder.iv_del_accessories.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mOnItemClickListener.onItemClick(bean,position,2);
            }
        });
        holder.tv_oe_accessories.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mOnItemClickListener.onItemClick(bean,position,3);
            }
        });
        holder.tv_num_accessories.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mOnItemClickListener.onItemClick(bean,position,4);
            }
        });

    }

    public interface OnItemClickListener {
        void onItemClick(PurchaseBean bean,int position,int type);
    }

    @Override
    public int getItemCount() {
        // A null list is treated as empty, which makes a null list safe to pass to the constructor
        // or updataAdapter.
        return list == null ? 0 : list.size();
    }

    /**
     * Replaces the list reference and redraws every row; the new list is kept and read by later
     * binds.
     */
    public void updataAdapter(List<PurchaseBean> list) {
        this.list = list;
        notifyDataSetChanged();
    }
    public void setOnItemClickListener(OnItemClickListener mOnItemClickListener) {
        this.mOnItemClickListener = mOnItemClickListener;
    }

    class ViewHolder  extends RecyclerView.ViewHolder {
        TextView tv_name_accessories,tv_oe_accessories,tv_num_accessories;
        ImageView iv_sub_accessories,iv_add_accessories,iv_del_accessories;

        public ViewHolder(View itemView) {
            super(itemView);
            tv_name_accessories=(TextView)itemView.findViewById(R.id.tv_name_accessories);
            iv_del_accessories=(ImageView)itemView.findViewById(R.id.iv_del_accessories);
            tv_oe_accessories=(TextView)itemView.findViewById(R.id.tv_oe_accessories);
            iv_sub_accessories=(ImageView)itemView.findViewById(R.id.iv_sub_accessories);
            iv_add_accessories=(ImageView)itemView.findViewById(R.id.iv_add_accessories);
            tv_num_accessories=(TextView)itemView.findViewById(R.id.tv_num_accessories);
        }
    }
}
