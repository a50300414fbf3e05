/*
 * Shows goods-type images in a list whose items are sized to a third of the space left on screen.
 * The list and a type id are swapped in together through updataAdapter, which redraws everything.
 * A tap on an item passes the item bean, that type id and the position to the listener registered
 * with setOnItemClickListener.
 */
package com.rennotia.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.bh.biz.R;
import com.rennotia.bean.GoodsTypeBean;
import com.rennotia.utils.ScreenUtil;
import com.bumptech.glide.Glide;

import java.util.List;

public class ClassifAdapter extends RecyclerView.Adapter<ClassifAdapter.ViewHolder> {

    /**
     * Null until updataAdapter is called; getItemCount reports 0 in that case.
     */
    private List<GoodsTypeBean> list;
    private Context context;
    /**
     * Set with the list and passed unchanged with every click.
     */
    private long firstItemTypeId;
    private int width = 0;

    public ClassifAdapter(Context context) {
        // The item width is worked out once here from the screen width less four x10 gaps and one
        // x80 margin, split three ways and truncated; with a 1080 px screen, x10 at 10 px and x80
        // at 80 px it is (1080 - 40 - 80) / 3 = 320.
        this.context = context;
        //(屏幕宽度-4个间距-x80)/3
        width = (int) ((ScreenUtil.getScreenWidth(context) - (context.getResources().getDimension(R.dimen.x10) * 4) - (context.getResources().getDimension(R.dimen.x80))) / 3);
    }

    @NonNull
    @Override
    public ClassifAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_right_type_supply1, viewGroup, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ClassifAdapter.ViewHolder viewHolder, int i) {

        // The container gets the computed width and the image is made square at that size, so
        // every item lines up whatever the image size.
        ViewGroup.LayoutParams rlLayoutParams = viewHolder.re_head_channel.getLayoutParams();
        rlLayoutParams.width = width;
        viewHolder.re_head_channel.setLayoutParams(rlLayoutParams);


        ViewGroup.LayoutParams ivLayoutParams = viewHolder.iv_image.getLayoutParams();
        ivLayoutParams.width = width;
        ivLayoutParams.height = width;
        viewHolder.iv_image.setLayoutParams(ivLayoutParams);

        final GoodsTypeBean goodsTypeBean = list.get(i);
        // The position is copied to a final local so the click listener can use it.
        final int position = i;
        Glide.with(context)
                .load(goodsTypeBean.getImg())
                .error(R.drawable.defalt_img)
                .into(viewHolder.iv_image);
        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener is checked at click time, so it may be set after the rows are
                // bound.
                if (mOnItemClickListener != null) {
                    mOnItemClickListener.onItemClick(goodsTypeBean, firstItemTypeId, position);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return list == null ? 0 : list.size();
    }

    public void updataAdapter(List<GoodsTypeBean> list, long itemtypeid) {
        // The caller's list is kept by reference and the whole list is redrawn.
        this.list = list;
        this.firstItemTypeId = itemtypeid;
        notifyDataSetChanged();

    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        ImageView iv_image;
        LinearLayout re_head_channel;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            re_head_channel = itemView.findViewById(R.id.re_head_channel);
            iv_image = itemView.findViewById(R.id.iv_image);

        }
    }

    /**
     * The second argument is the adapter's firstItemTypeId, not a value read from the bean.
     */
    public interface OnItemClickListener {
        void onItemClick(GoodsTypeBean bean ,long itemtypeid, int positon);
    }

    private OnItemClickListener mOnItemClickListener;

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.mOnItemClickListener = onItemClickListener;
    }


}
