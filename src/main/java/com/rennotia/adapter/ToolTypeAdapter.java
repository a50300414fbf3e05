/*
 * Lays out a grid of tool entries four to a row, with the cell width computed once from the screen
 * width in the constructor. Each bind makes the cell square and sizes the icon to two fifths of
 * it. It loads the image with Glide, falling back to an empty drawable, and hides the right
 * divider in the last column and the bottom divider in the last row. A click passes the bean at
 * that position to the listener stored by setOnItemClickListener.
 */
package com.rennotia.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bh.biz.R;
import com.rennotia.bean.ToolTypeBean;
import com.rennotia.utils.ScreenUtil;
import com.bumptech.glide.Glide;

import java.util.List;

public class ToolTypeAdapter extends RecyclerView.Adapter<ToolTypeAdapter.ViewHolder> {
    private Context context;
    private OnItemClickListener mOnItemClickListener;
    private List<ToolTypeBean> list;
    private int width = 222;
    /**
     * Item count taken once in the constructor and used only for the last-row test, so later
     * changes to the list do not update it.
     */
    private int size = 0;
    public ToolTypeAdapter(Context context, List<ToolTypeBean> list) {
        this.context = context;
        this.list = list;
        //屏幕宽度减去padding值除以4
        this.width = (int) ((ScreenUtil.getScreenWidth(context) - context.getResources().getDimension(R.dimen.x10) * 2 - context.getResources().getDimension(R.dimen.y1) * 3) / 4);
        size = list.size();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_tool_type_layout, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        ViewGroup.LayoutParams layoutParams = holder.ll_root_tool_type.getLayoutParams();
        layoutParams.width = width;
        layoutParams.height = width;
        holder.ll_root_tool_type.setLayoutParams(layoutParams);

        layoutParams = holder.iv_img_tool_type.getLayoutParams();
        // Integer math truncates: a 252 px cell gives 504 / 5 = 100 px for the icon, and the x34
        // dimension is set as its maximum below.
        layoutParams.width = width * 2 / 5;
        layoutParams.height = width * 2 / 5;
        holder.iv_img_tool_type.setLayoutParams(layoutParams);
        holder.iv_img_tool_type.setMaxWidth((int) context.getResources().getDimension(R.dimen.x34));
        holder.iv_img_tool_type.setMaxHeight((int) context.getResources().getDimension(R.dimen.x34));
        final ToolTypeBean bean = list.get(position);
        // Only the item named "客户服务" gets a different label, "客服电话"; every other name is shown
        // unchanged.
        if ("客户服务".equals(bean.getName())) {
            holder.tv_name_tool_type.setText("客服电话");
        } else {
            holder.tv_name_tool_type.setText(bean.getName());
        }

        Glide.with(context)
                .load(bean.getImg())
                .error(R.drawable.ic_new_empty)
                .into(holder.iv_img_tool_type);

        // Hides the right divider in the fourth column, so positions 3, 7, 11 and so on show none.
        if ((position + 1) % 4 == 0) {
            holder.view_right_tool_type.setVisibility(View.GONE);
        } else {
            holder.view_right_tool_type.setVisibility(View.VISIBLE);
        }

        // Threshold is the first position of the last row; with size 10 it is 8, so positions 8
        // and 9 drop the bottom divider, and with size 8 it is 4, so positions 4 to 7 do.
        if (position >= (size - 1) / 4 * 4) {
            holder.view_bottom_tool_type.setVisibility(View.GONE);
        } else {
            holder.view_bottom_tool_type.setVisibility(View.VISIBLE);
        }
        holder.ll_root_tool_type.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The list is read when the click happens, using the position captured at bind
                // time, so the listener gets whatever the list holds at that index then.
                mOnItemClickListener.onItemClick(list.get(position), position);
            }
        });
    }


    @Override
    public int getItemCount() {
        return list == null ? 0 : list.size();
    }

    public interface OnItemClickListener {
        public void onItemClick(ToolTypeBean bean, int position);
    }

    public void setOnItemClickListener(OnItemClickListener mOnItemClickListener) {
        this.mOnItemClickListener = mOnItemClickListener;
    }


    //自定义ViewHolder类
    class ViewHolder extends RecyclerView.ViewHolder {
        private TextView tv_name_tool_type;
        private LinearLayout ll_root_tool_type;
        private ImageView iv_img_tool_type;
        private View view_right_tool_type;
        private View view_bottom_tool_type;


        public ViewHolder(View view) {
            super(view);
            tv_name_tool_type = (TextView) view.findViewById(R.id.tv_name_tool_type);
            ll_root_tool_type = (LinearLayout) view.findViewById(R.id.ll_root_tool_type);
            iv_img_tool_type = (ImageView) view.findViewById(R.id.iv_img_tool_type);
            view_right_tool_type = view.findViewById(R.id.view_right_tool_type);
            view_bottom_tool_type = view.findViewById(R.id.view_bottom_tool_type);
        }
    }
}
