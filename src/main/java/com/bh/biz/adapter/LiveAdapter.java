/*
 * Shows LiveBean entries as cards with a cover image, title and owner name. The cover height is
 * computed once in the constructor from the screen width and applied to every card on bind. Even
 * positions show an extra left view and odd positions hide it. Data comes from the caller's list,
 * and refreshData appends further pages to it. Taps on a card forward the bean and position to the
 * registered listener.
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
import com.bh.biz.bean.LiveBean;
import com.bh.biz.utils.DensityUtil;
import com.bumptech.glide.Glide;
import com.makeramen.roundedimageview.RoundedImageView;

import java.util.List;

public class LiveAdapter extends RecyclerView.Adapter<LiveAdapter.ViewHolder> {

    /**
     * Cover height in pixels, fixed for the adapter's lifetime and reused by every bind.
     */
    private int size=0;
    private Context context;
    private List<LiveBean> list;

    public LiveAdapter(Context context, List<LiveBean> list) {
        this.context=context;
        this.list = list;
        float m=context.getResources().getDimension(R.dimen.dp_12);
        // Three dp_12 margins are subtracted from the screen width and the remainder is halved;
        // for example, a 1080 px screen with dp_12 at 36 px gives (1080 - 108) / 2 = 486 px.
        size=(int)((DensityUtil.getScreenWidth(context)-m*3)/2);
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_live_layout, parent, false);
        return new ViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, final int position) {
        final LiveBean bean=list.get(position);

        // Both branches are needed because a holder recycled from an even row to an odd one would
        // otherwise keep the view visible.
        if(position%2==0)   holder.view_left_live.setVisibility(View.VISIBLE);
        else holder.view_left_live.setVisibility(View.GONE);

        // Only the height is forced, on every bind, so reused holders always get the same
        // square-free fixed height regardless of what they held before.
        ViewGroup.LayoutParams params= holder.riv_cover_live.getLayoutParams();
        params.height=size;
        holder.riv_cover_live.setLayoutParams(params);

        holder.tv_title_live.setText(bean.getName());
        holder.tv_owner_live.setText(bean.getOwnerName());

        // The placeholder shows while the cover loads, and icon_live replaces it if the load
        // fails.
        Glide.with(context).load(bean.getCover()).placeholder(R.mipmap.bg_error_img).error(R.mipmap.icon_live).into(holder.riv_cover_live);

        holder.ll_root_parent_live.setOnClickListener(new View.OnClickListener() {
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
        RoundedImageView riv_cover_live;
        TextView tv_title_live,tv_owner_live;
        LinearLayout ll_root_parent_live;
        View view_left_live;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            view_left_live=itemView.findViewById(R.id.view_left_live);
            riv_cover_live=itemView.findViewById(R.id.riv_cover_live);
            tv_title_live=itemView.findViewById(R.id.tv_title_live);
            tv_owner_live=itemView.findViewById(R.id.tv_owner_live);
            ll_root_parent_live=itemView.findViewById(R.id.ll_root_parent_live);
        }
    }
    /**
     * Appends to the same list instance given to the constructor, so the caller's list grows too;
     * a null result makes addAll throw.
     */
    public void refreshData(List<LiveBean> result){
        list.addAll(result);
        notifyDataSetChanged();
    }


    /**
     * 实现RecyclerView的点击事件，1.先声明接口
     */

    public interface OnItemClickListener {
        void onItemClick(LiveBean m, int position);
    }
    /**
     * The click handler calls this without a null check, so it must be set before cards can be
     * tapped.
     */
    private LiveAdapter.OnItemClickListener mOnItemClickListener;

    public void setOnItemClickListener(LiveAdapter.OnItemClickListener mOnItemClickListener) {
        this.mOnItemClickListener = mOnItemClickListener;
    }

}
