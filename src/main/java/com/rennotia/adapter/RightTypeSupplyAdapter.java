/*
 * Lays out the child categories of an industry type as fixed-width tiles, each with a square image
 * and a title, and reports taps together with the parent type id. The tile width is worked out
 * once in the constructor from the screen width and two dimension resources, then forced onto
 * every bound row. updataAdapter supplies both the children and the parent id they belong to and
 * redraws everything. setOnItemClickListener must be called first, since each tap goes straight to
 * the listener.
 */
package com.rennotia.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bh.biz.bean.NewIndustryItemTypeChild;
import com.bh.biz.R;
import com.rennotia.utils.ScreenUtil;
import com.bumptech.glide.Glide;
import com.makeramen.roundedimageview.RoundedImageView;

import java.util.List;

public class RightTypeSupplyAdapter extends RecyclerView.Adapter<RightTypeSupplyAdapter.ViewHolder> {
    private List<NewIndustryItemTypeChild> list;
    private Context context;
    /**
     * Id of the parent type the current list was loaded for; it is not carried by the child beans,
     * so it is kept here and handed back with every click.
     */
    private long firstItemTypeId;
    private int width = 0;

    public RightTypeSupplyAdapter(Context context) {
        this.context = context;
        // getDimension returns pixels, so all three values are in the same unit as the screen
        // width.
        float screenWidth = ScreenUtil.getScreenWidth(context);
        float v = context.getResources().getDimension(R.dimen.x10);
        float v1 = context.getResources().getDimension(R.dimen.x80);
        // Three tiles share what is left after four x10 gaps and one x80 strip are taken off; for
        // a 1080 px screen with x10 = 10 px and x80 = 80 px this gives (1080 - 40 - 80) / 3 = 320
        // px, truncated to an int.
        width = (int) (((screenWidth - v * 4) - v1) / 3);
    }

    @Override
    public RightTypeSupplyAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_right_type_supply, parent, false);
        ViewHolder viewHolder = new ViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RightTypeSupplyAdapter.ViewHolder holder, int position) {
        // The computed width is set on every bind rather than once at creation, overriding
        // whatever width the layout XML gives the tile.
        ViewGroup.LayoutParams layoutParams = holder.re_head_channel.getLayoutParams();
        layoutParams.width = width;
        holder.re_head_channel.setLayoutParams(layoutParams);

        // The image gets the same value for width and height, so it is a square exactly as wide as
        // its tile.
        ViewGroup.LayoutParams layoutParams1 = holder.iv_image.getLayoutParams();
        layoutParams1.width = width;
        layoutParams1.height = width;
        holder.iv_image.setLayoutParams(layoutParams1);

        final NewIndustryItemTypeChild bean = list.get(position);
        final int positionSup = position;
        holder.tv_title.setText(bean.getName());
        Glide.with(context).load(
                bean.getPic()
        ).error(R.drawable.defalt_img).into(
                holder.iv_image
        );
        holder.re_head_channel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // firstItemTypeId is read when the tap happens, not at bind time, so it reports
                // the id from the latest updataAdapter call.
                mOnItemClickListener.onItemClick(bean, firstItemTypeId, positionSup);

            }
        });
    }

    @Override
    public int getItemCount() {
        return list == null ? 0 : list.size();
    }


    /**
     * 刷新数据
     *
     * @param list
     */
    public void updataAdapter(List<NewIndustryItemTypeChild> list, long firstItemTypeId) {
        // The list and the parent id are replaced in the same call so that clicks pair the new
        // children with the new id.
        this.list = list;
        this.firstItemTypeId = firstItemTypeId;
        notifyDataSetChanged();
    }


    //自定义一个接口,来处理点击时间
    private OnItemClickListener mOnItemClickListener;

    public interface OnItemClickListener {
        public void onItemClick(NewIndustryItemTypeChild bean, long firstItemTypeId, int position);
    }

    /**
     * 设置监听方法
     *
     * @param onItemClickListener
     */
    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.mOnItemClickListener = onItemClickListener;
    }

    //创建viewHolder
    public class ViewHolder extends RecyclerView.ViewHolder {
        LinearLayout re_head_channel;
        RoundedImageView iv_image;
        TextView tv_title;

        public ViewHolder(View view) {
            super(view);
            re_head_channel = (LinearLayout) view.findViewById(R.id.re_head_channel);
            iv_image = (RoundedImageView) view.findViewById(R.id.iv_image);
            tv_title = (TextView) view.findViewById(R.id.tv_title);

        }
    }
}
