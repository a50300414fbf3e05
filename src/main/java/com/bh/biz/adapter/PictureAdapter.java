/*
 * Shows image paths in square cells loaded with Glide, with each cell's side set to lengthen. In
 * edit mode one extra trailing cell acts as an add button, each picture gets a delete control, and
 * the cell at position spanCount is hidden to cap the count. Every tap goes to one listener with
 * an id code: 0 for add, 1 for preview (with the whole list) and 2 for delete (with a null list).
 * refreshData swaps in the caller's list and redraws.
 */
package com.bh.biz.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bh.biz.R;
import com.bumptech.glide.Glide;
import com.makeramen.roundedimageview.RoundedImageView;

import java.util.ArrayList;
import java.util.List;

public class PictureAdapter extends RecyclerView.Adapter<PictureAdapter.ViewHolder> {
    private Context context;
    /**
     * Starts empty. refreshData replaces this reference with the caller's list and does not copy
     * it.
     */
    private List<String> list = new ArrayList<>();
    /**
     * In edit mode this acts as the picture limit: the cell at this position is hidden.
     */
    private int spanCount = 3;
    private boolean isEdit;
    /**
     * Side length in pixels, applied to both the width and the height of each cell root.
     */
    private int lengthen;

    public PictureAdapter(Context context, int spanCount, int lengthen, boolean isEdit) {
        this.context = context;
        this.spanCount = spanCount;
        this.isEdit = isEdit;
        this.lengthen = lengthen;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_picture_layout, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, final int position) {

        // Set on every bind so that recycled cells keep the same square size.
        ViewGroup.LayoutParams layoutParams = holder.rl_root_parent.getLayoutParams();
        layoutParams.width = layoutParams.height = lengthen;
        holder.rl_root_parent.setLayoutParams(layoutParams);

        if (isEdit) {
            // The position equal to the list size is the extra trailing cell. For example, with 2
            // pictures, positions 0 and 1 are pictures and position 2 is the add cell.
            if (position == list.size()) {
                holder.ll_add_picture.setVisibility(View.VISIBLE);
                holder.iv_show_picture.setVisibility(View.GONE);
                holder.rl_del_picture.setVisibility(View.GONE);
            } else {
                String image_path_str = list.get(position);
                holder.ll_add_picture.setVisibility(View.GONE);
                holder.iv_show_picture.setVisibility(View.VISIBLE);
                holder.rl_del_picture.setVisibility(View.VISIBLE);
                Glide.with(context).load(image_path_str).error(R.mipmap.bg_error_img).into(holder.iv_show_picture);

                //点击单张图片预览
                holder.iv_show_picture.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Preview passes the whole list and the tapped index so the receiver can
                        // show every picture.
                        mOnItemClickListener.onItemClick(list, position, 1);
                    }
                });

                //点击红色删除图标
                holder.rl_del_picture.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Delete passes a null list, so the receiver works from the position and
                        // then supplies the new list through refreshData.
                        mOnItemClickListener.onItemClick(null, position, 2);
                    }
                });
            }

            //位置达到限定值时隐藏该项
            if (position == spanCount) {
                holder.ll_add_picture.setVisibility(View.GONE);
                holder.iv_show_picture.setVisibility(View.GONE);
                holder.rl_del_picture.setVisibility(View.GONE);
            }

            //点击加号
            holder.ll_add_picture.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mOnItemClickListener.onItemClick(null, position, 0);
                }
            });

        } else {
            // In view-only mode every position is a picture. There is no add cell and no delete
            // handler is attached.
            String image_path_str = list.get(position);
            Glide.with(context).load(image_path_str).error(R.mipmap.bg_error_img).into(holder.iv_show_picture);
            holder.ll_add_picture.setVisibility(View.GONE);
            holder.iv_show_picture.setVisibility(View.VISIBLE);
            //点击单张图片预览
            holder.iv_show_picture.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mOnItemClickListener.onItemClick(list, position, 1);
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        // In edit mode the count is one more than the pictures because of the add cell, and a null
        // list gives 1. In view mode a null list gives 0.
        if (isEdit) {
            return list != null ? list.size() + 1 : 1;
        } else {
            return list == null ? 0 : list.size();
        }
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        private LinearLayout  ll_add_picture;
        private RoundedImageView iv_show_picture;
        private RelativeLayout rl_del_picture,rl_root_parent;

        public ViewHolder(@NonNull View view) {
            super(view);
            ll_add_picture = view.findViewById(R.id.ll_add_picture);
            iv_show_picture = view.findViewById(R.id.iv_show_picture);
            rl_del_picture = view.findViewById(R.id.rl_del_picture);
            rl_root_parent = view.findViewById(R.id.rl_root_parent);
        }
    }

    private OnItemClickListener mOnItemClickListener;

    public interface OnItemClickListener{
        void onItemClick(List<String> list, int position,int id);
    }

    public void refreshData(List<String> list) {
        // Keeps the caller's list itself, so changes the caller makes later appear after the next
        // notify.
        this.list= list;
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener){
        this.mOnItemClickListener=onItemClickListener;
    }
}
