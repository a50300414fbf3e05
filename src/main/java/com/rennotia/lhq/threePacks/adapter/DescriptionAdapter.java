/*
 * Binds a list of return reasons to RecyclerView rows, each showing the reason's description and a
 * selected or unselected icon taken from the bean's select flag. A row tap is passed to the
 * listener registered through setOnItemClickListener, along with the bean and its bound position.
 * The adapter never changes a flag on a tap, so any change of selection has to be made outside it.
 * iniList clears every flag and redraws the rows.
 */
package com.rennotia.lhq.threePacks.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bh.biz.R;
import com.rennotia.bean.ReturnReasonsBean;
import com.rennotia.lhq.base.adapter.BaseRvAdapter;

import java.util.List;

public class DescriptionAdapter  extends BaseRvAdapter<ReturnReasonsBean> {
    public DescriptionAdapter(Context context, List<ReturnReasonsBean> list) {
        super(context, list);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = mInflater.inflate(R.layout.item_reason, viewGroup,false);
        return new DescriptionAdapter.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, final int position) {
        final DescriptionAdapter.ViewHolder holder = (DescriptionAdapter.ViewHolder) viewHolder;
        final ReturnReasonsBean bean = list.get(position);
        holder.tv_reason.setText(bean.getDescription());
        // The icon is set on both branches because holders are recycled, and a reused row would
        // otherwise keep the icon of the row it last showed.
        if(bean.isSelect()){
            holder.iv_reason.setImageResource(R.mipmap.feedback_icon_select);
        }else {
            holder.iv_reason.setImageResource(R.mipmap.questionfeedback_icon_unselect);
        }

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener is called without a null check, so it must be set before any row
                // can be tapped.
                mOnItemClickListener.onItemClick(bean, position);
            }
        });
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        ImageView iv_reason;
        TextView tv_reason;

        public ViewHolder(View view) {
            super(view);
            iv_reason =  (ImageView)view.findViewById(R.id.iv_reason);
            tv_reason =  (TextView) view.findViewById(R.id.tv_reason);
        }
    }

    private DescriptionAdapter.OnItemClickListener mOnItemClickListener;

    public void setOnItemClickListener(DescriptionAdapter.OnItemClickListener onItemClickListener) {
        mOnItemClickListener = onItemClickListener;
    }

    public interface OnItemClickListener {
        void onItemClick(ReturnReasonsBean bean, int position);

        void onItemChildClick(ReturnReasonsBean bean, int position);
    }

    public void iniList(){
        // Every flag is set to false, then notifyDataSetChanged rebinds all visible rows so they
        // show the unselected icon. On an empty list, only the refresh happens.
        for(ReturnReasonsBean bean: list){
            bean.setSelect(false);
        }
        notifyDataSetChanged();
    }
}
