/*
 * Shows GroupEpcBean entries as image cards with a name, sized two to a row. The image width is
 * computed once in the constructor from the screen width and set on each bind at a 4:3
 * width-to-height ratio. Images load through Glide with a solid color as the fallback. A tap on a
 * card passes its bean and position to the listener.
 */
package com.rennotia.adapter;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bh.biz.R;
import com.bh.biz.widget.RoundedImageView;
import com.rennotia.bean.GroupEpcBean;
import com.rennotia.utils.ScreenUtil;
import com.bumptech.glide.Glide;

import java.util.List;

public class GroupEpcAdapter extends RecyclerView.Adapter<GroupEpcAdapter.ViewHolder> {

    private Context context;
    private List<GroupEpcBean> list;
    /**
     * Image width in pixels, set once by the constructor.
     */
    private int width = 0;

    public GroupEpcAdapter(Context context, List<GroupEpcBean> list) {
        this.context = context;
        this.list = list;
        // Screen width minus four x10 spacings, halved and truncated; for example, 1080 px with
        // x10 = 30 px gives (1080 - 120) / 2 = 480.
        width = (int) ((ScreenUtil.getScreenWidth(context) - context.getResources().getDimension(R.dimen.x10) * 4) / 2.0f);
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_group_epc_layout, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        ViewGroup.LayoutParams lp = holder.riv_img_group_epc.getLayoutParams();
        lp.width = width;
        // Height is three quarters of the width, so a width of 480 gives 360.
        lp.height = (int) (width * 0.75);
        holder.riv_img_group_epc.setLayoutParams(lp);
        final GroupEpcBean bean = list.get(position);
        holder.tv_name_group_epc.setText(bean.getName());
        // A failed load shows a solid ColorDrawable rather than an image resource.
        Glide.with(context).load(bean.getImageLarge()).error(new ColorDrawable(0xfff0f0f0)).into(holder.riv_img_group_epc);
        // The bean and position are captured at bind time, and the listener must be set before any
        // tap because it is called without a null check.
        holder.rl_root_group_epc.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mOnItemClickListener.onItemClick(bean, position);
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty.
        return list != null ? list.size() : 0;
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        TextView tv_name_group_epc;
        RoundedImageView riv_img_group_epc;
        RelativeLayout rl_root_group_epc;

        public ViewHolder(View itemView) {
            super(itemView);
            tv_name_group_epc = (TextView) itemView.findViewById(R.id.tv_name_group_epc);
            riv_img_group_epc = (RoundedImageView) itemView.findViewById(R.id.riv_img_group_epc);
            rl_root_group_epc = (RelativeLayout) itemView.findViewById(R.id.rl_root_group_epc);
        }
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.mOnItemClickListener = listener;
    }

    public interface OnItemClickListener {
        void onItemClick(GroupEpcBean bean, int position);
    }

    private OnItemClickListener mOnItemClickListener;
}
