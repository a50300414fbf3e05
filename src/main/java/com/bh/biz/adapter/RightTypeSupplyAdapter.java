/*
 * Shows the child categories of one parent type as cells, each with a square picture and a title.
 * updateAdapter supplies both the children and the parent id. A tap hands the listener the child,
 * that parent id and the child's position. The cell width is computed once from the screen width.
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
import com.bh.biz.bean.NewIndustryItemTypeChild;
import com.bh.biz.utils.DensityUtil;
import com.bumptech.glide.Glide;
import com.makeramen.roundedimageview.RoundedImageView;

import java.util.List;

public class RightTypeSupplyAdapter extends RecyclerView.Adapter<RightTypeSupplyAdapter.ViewHolder> {

    private Context context;
    private List<NewIndustryItemTypeChild> list;
    private OnItemClickListener mOnItemClickListener;
    private int width = 0;
    /**
     * Parent type id of the current children. Only updateAdapter sets it, and every click passes
     * it back.
     */
    private long firstItemTypeId ;
    public RightTypeSupplyAdapter(Context context) {
        this.context = context;
        // A third of the screen width left after four 10dp gaps and a 90dp strip. For example,
        // with a 1080px screen, dp_10 at 30px and dp_90 at 270px: (1080 - 120 - 270) / 3 = 230.
        width = (int) ((DensityUtil.getScreenWidth(context) - context.getResources().getDimension(R.dimen.dp_10)*4 -
                context.getResources().getDimension(R.dimen.dp_90))/3);
    }

    @NonNull
    @Override
    public RightTypeSupplyAdapter.ViewHolder
    onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).
                inflate(R.layout.item_right_type_supply, parent, false);
        return new RightTypeSupplyAdapter.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RightTypeSupplyAdapter.ViewHolder holder,int position) {
        // Cell and image share the computed width, and the image height matches, so the picture is
        // square.
        ViewGroup.LayoutParams ll = holder.re_head_channel.getLayoutParams();
        ll.width = width;
        holder.re_head_channel.setLayoutParams(ll);
        ViewGroup.LayoutParams lp = holder.iv_image.getLayoutParams();
        lp.width = width;
        lp.height = width;
        holder.iv_image.setLayoutParams(lp);
        NewIndustryItemTypeChild bean = list.get(position);
        holder.tv_title.setText(bean.getName());
        Glide.with(context).load(bean.getPic()).
                error(R.mipmap.bg_error_img)
                .placeholder(R.mipmap.bg_error_img)
                .into(holder.iv_image);

        holder.re_head_channel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // firstItemTypeId is read when the tap happens, not at bind time. A tap after a
                // later updateAdapter reports the new id, while the bean and position stay those
                // of the bind. The listener is called with no null check.
                mOnItemClickListener.onItemClick(bean, firstItemTypeId, position);
            }
        });
    }

    @Override
    public int getItemCount() {
        return (list == null)?0:list.size();
    }

    /**
     * Both fields are set before the refresh, so rebound cells and later taps see children and
     * parent id that belong together. A null list shows zero cells.
     */
    public void updateAdapter(List<NewIndustryItemTypeChild> children, long pid) {
        this.list = children;
        this.firstItemTypeId = pid;
        notifyDataSetChanged();
    }

     /**
      * Holds the cell's root layout, image and title, looked up once per inflated view.
      */
     public class ViewHolder extends RecyclerView.ViewHolder {
         LinearLayout re_head_channel;
         RoundedImageView iv_image;
         TextView tv_title;

         public ViewHolder(@NonNull View itemView) {
            super(itemView);
            re_head_channel = itemView.findViewById(R.id.re_head_channel);
            iv_image = itemView.findViewById(R.id.iv_image);
            tv_title = itemView.findViewById(R.id.tv_title);
        }
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        mOnItemClickListener = onItemClickListener;
    }

    public interface OnItemClickListener {
        void onItemClick(NewIndustryItemTypeChild children, long firstItemTypeId, int position);
    }
}
