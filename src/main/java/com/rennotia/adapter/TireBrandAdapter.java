/*
 * Shows tire brand images as a list, each with a height derived from the screen width. A tap on an
 * image reports its TireBrandBean and position to the listener.
 */
package com.rennotia.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.talletia.business.map.ScreenUtils;
import com.bh.biz.R;
import com.rennotia.bean.TireBrandBean;
import com.rennotia.utils.ScreenUtil;
import com.bumptech.glide.Glide;
import com.makeramen.roundedimageview.RoundedImageView;

import java.util.List;

public class TireBrandAdapter extends RecyclerView.Adapter<TireBrandAdapter.ViewHolder> {
    private Context context;
    private List<TireBrandBean> list;
    private OnItemClickListener mOnItemClickListener;
    private int width = 0;

    public TireBrandAdapter(Context context, List<TireBrandBean> list) {
        this.context = context;
        this.list = list;
        // The getScreenWidth result minus 16 dp on each side, with the dp value converted through
        // dpToPx.
        width = (int) (ScreenUtil.getScreenWidth(context) - ScreenUtils.dpToPx(context, 16) * 2);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_img_text_view2, parent, false);
        ViewHolder holder = new ViewHolder(itemView);
        return holder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        final TireBrandBean bean = list.get(position);
        ViewGroup.LayoutParams layoutParams = holder.iv.getLayoutParams();
        // Only the height is set here and the width stays as the layout defines it. The height is
        // 32 percent of the computed width; for example, a width of 984 gives (int) 314.88 = 314.
        layoutParams.height = (int) (width * 0.32);
        holder.iv.setLayoutParams(layoutParams);
        Glide.with(context).load(bean.getBrandImg()).into(holder.iv);
        holder.iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reports the bean and the position captured at bind time.
                mOnItemClickListener.onItemClick(bean, position);
            }
        });
    }

    @Override
    public int getItemCount() {
        return list == null ? 0 : list.size();
    }


    class ViewHolder extends RecyclerView.ViewHolder {
        RoundedImageView iv;

        public ViewHolder(View itemView) {
            super(itemView);
            iv = itemView.findViewById(R.id.iv);
        }
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        mOnItemClickListener = onItemClickListener;
    }

    public interface OnItemClickListener {
        void onItemClick(TireBrandBean brandBean, int postion);
    }
}
