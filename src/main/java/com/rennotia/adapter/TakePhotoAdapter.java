/*
 * Shows square photo tiles for a list of image paths, followed by one trailing add tile. The tile
 * size is computed once from the screen width. Taps report a position and an action code to the
 * OnItemClickListener, and the caller passes the changed list to updataAdapter after an add or
 * delete. Once the list holds four entries the add tile is hidden.
 */
package com.rennotia.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.bh.biz.R;
import com.rennotia.utils.ScreenUtil;
import com.bumptech.glide.Glide;

import java.util.List;

public class TakePhotoAdapter extends RecyclerView.Adapter<TakePhotoAdapter.ViewHolder> {
    private Context context;
    private List<String> list;
    private OnItemClickListener mOnItemClickListener;
    private int width = 0;

    public TakePhotoAdapter(Context context, List<String> list) {
        this.context = context;
        this.list = list;
        // Splits the getScreenWidth result into three equal tiles around four gaps of dimension
        // x12, truncating the result. For example, 1080 with a gap of 30 gives (1080 − 120) / 3 =
        // 320.
        width = (int) ((ScreenUtil.getScreenWidth(context) - context.getResources().getDimension(R.dimen.x12) * 4) / 3);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_take_photo_layout, parent, false);
        ViewHolder holder = new ViewHolder(itemView);
        return holder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        // Every tile is forced square at the computed size, replacing the width and height from
        // the layout.
        ViewGroup.LayoutParams layoutParams = holder.rl_img_take_photo_layout.getLayoutParams();
        layoutParams.width = width;
        layoutParams.height = width;
        holder.rl_img_take_photo_layout.setLayoutParams(layoutParams);

        // The slot one past the last photo is the add tile; with 3 photos, positions 0 to 2 are
        // photos and 3 is the add tile.
        if (position == list.size()) {
            //添加按钮
            if (position >= 4) {
                //已达最大数量，隐藏添加按钮
                holder.rl_img_take_photo_layout.setVisibility(View.GONE);
            } else {
                holder.rl_img_take_photo_layout.setVisibility(View.VISIBLE);
                holder.iv_del_img.setVisibility(View.GONE);
                holder.iv_img_take_photo.setImageResource(R.mipmap.registration_icon_picadd);

            }
        } else {
            holder.rl_img_take_photo_layout.setVisibility(View.VISIBLE);
            // A failed load shows the bg_error_img drawable instead.
            Glide.with(context).load(list.get(position)).error(R.drawable.bg_error_img).into(holder.iv_img_take_photo);
            holder.iv_del_img.setVisibility(View.VISIBLE);
        }

        // The action is chosen at click time by comparing the bound position with the list's
        // current size.
        holder.iv_img_take_photo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //点击事件
                if (position == list.size()) {
                    //添加按钮
                    mOnItemClickListener.onItemClick(position, 0);
                } else {
                    //点击大图查看
                    mOnItemClickListener.onItemClick(position, 2);
                }
            }
        });

        holder.iv_del_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //删除
                mOnItemClickListener.onItemClick(position, 1);
            }
        });
    }

    @Override
    public int getItemCount() {
        // One slot beyond the photos is kept for the add tile; for example, 4 photos give 5 items,
        // and the last one is hidden.
        return list != null ? (list.size() + 1) : 1;
    }

    public void updataAdapter(List<String> list) {
        // Replaces the list reference without copying it and rebinds every tile, since the photo
        // positions and the add slot both shift.
        this.list = list;
        notifyDataSetChanged();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        ImageView iv_img_take_photo;
        ImageView iv_del_img;
        RelativeLayout rl_img_take_photo_layout;

        public ViewHolder(View itemView) {
            super(itemView);
            iv_img_take_photo = itemView.findViewById(R.id.iv_img_take_photo);
            iv_del_img = itemView.findViewById(R.id.iv_del_img);
            rl_img_take_photo_layout = itemView.findViewById(R.id.rl_img_take_photo_layout);
        }
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        mOnItemClickListener = onItemClickListener;
    }

    public interface OnItemClickListener {
        /**
         * @param postion 位置
         * @param action 动作类型 0:添加、1:删除、2:查看
         *
         */
        void onItemClick(int postion, int action);

    }
}
