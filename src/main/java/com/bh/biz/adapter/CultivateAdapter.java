/*
 * Shows a list of VideoBean entries as cards, each with a name and a cover image loaded through
 * Glide, and reports taps on a card to one registered OnItemClickListener. The adapter holds the
 * caller's list reference, so refreshData appends into that same list and then redraws every row.
 * A listener has to be registered through setOnItemClickListener before any card is tapped,
 * because the click handler calls it directly.
 */
package com.bh.biz.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bh.biz.R;
import com.bh.biz.bean.VideoBean;
import com.bh.biz.widget.RoundImageView;
import com.bumptech.glide.Glide;

import java.util.List;

public class CultivateAdapter extends RecyclerView.Adapter<CultivateAdapter.ViewHolder> {

    private Context context;
    private List<VideoBean> list;
    private OnItemClickListener mOnItemClickListener;

    public CultivateAdapter(Context context, List<VideoBean> list) {
        this.context = context;
        this.list = list;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.video_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {

        // Bean and position are captured by the click handler below, so a tap reports the data
        // this row was bound with.
        final VideoBean bean = list.get(position);

        holder.tv_name.setText(bean.getName());

        // The same image serves as placeholder while loading and as the error image, so a missing
        // or broken image address still leaves a cover in place.
        Glide.with(context).load(bean.getImage()).
                placeholder(R.mipmap.bg_error_img).
                error(R.mipmap.bg_error_img).
                into(holder.iv_cover);

        holder.ll_root_parent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mOnItemClickListener.onItemClick(bean, position);
            }
        });


    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so the RecyclerView shows no rows instead of calling size()
        // on null.
        return list == null ? 0 : list.size();
    }


    class ViewHolder extends RecyclerView.ViewHolder {
        private LinearLayout ll_root_parent;
        private TextView tv_name;
        private RoundImageView iv_cover;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            tv_name = itemView.findViewById(R.id.tv_name);
            iv_cover = itemView.findViewById(R.id.iv_cover);
            ll_root_parent = itemView.findViewById(R.id.ll_root_parent);
        }
    }

    /**
     * Appends rather than replaces, which suits paged loading: with 10 rows shown and a page of
     * 10, the list grows to 20. The list object given to the constructor is the one that grows.
     */
    public void refreshData(List<VideoBean> list) {
        this.list.addAll(list);
        notifyDataSetChanged();
    }


    public interface OnItemClickListener {
        void onItemClick(VideoBean bean, int postion);
    }

    public void setOnItemClickListener(OnItemClickListener mOnItemClickListener) {
        this.mOnItemClickListener = mOnItemClickListener;
    }
}
