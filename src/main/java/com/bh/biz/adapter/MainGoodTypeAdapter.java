/*
 * Shows goods types as Glide-loaded images and reports taps to a listener set through
 * setOnItemClickListener. Each bind loads the bean's image and attaches a new click handler to the
 * row root, which passes back that bean and its position.
 */
package com.bh.biz.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.bh.biz.R;
import com.bh.biz.bean.GoodsTypeBean;
import com.bh.biz.widget.RoundImageView;
import com.bumptech.glide.Glide;

import java.util.List;

public class MainGoodTypeAdapter extends RecyclerView.Adapter<MainGoodTypeAdapter.ViewHolder> {

    private Context context;
    private List<GoodsTypeBean> list;

    public MainGoodTypeAdapter(Context context, List<GoodsTypeBean> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view =
                LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.item_main_good_type_layout, parent, false);

        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {

        // The bean and position are final so the anonymous listener can capture them; the listener
        // reports the position as it was at bind time.
        final GoodsTypeBean bean = list.get(position);
        Glide.with(context)
                .load(bean.getImg()).into(holder.iv);

        // The listener field is read at tap time, not bind time, so setOnItemClickListener must be
        // called before any row is tapped or the call fails on null.
        holder.rl_root_parent_main.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mOnItemClickListener.onItemClick(bean, position);
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty instead of failing.
        return list == null ? 0 : list.size();
    }



    class ViewHolder extends RecyclerView.ViewHolder {


        public ViewHolder(View itemView) {
            super(itemView);
            iv = (RoundImageView) itemView.findViewById(R.id.iv);
            rl_root_parent_main = (RelativeLayout) itemView.findViewById(R.id.rl_root_parent_main);
        }

        RoundImageView iv;
        RelativeLayout rl_root_parent_main;
    }

    private OnItemClickListener mOnItemClickListener;

    public interface OnItemClickListener {
        public void onItemClick(GoodsTypeBean view, int position);
    }

    public void setOnItemClickListener(OnItemClickListener mOnItemClickListener) {
        this.mOnItemClickListener = mOnItemClickListener;
    }
}
