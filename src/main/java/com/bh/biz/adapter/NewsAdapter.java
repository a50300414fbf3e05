/*
 * Lists news items with time, title, date, remark and an optional title image, and reports row
 * taps to a listener. Binding hides the image when there is no URL and hides the bottom bar for
 * type 1 items, setting visibility in both branches so recycled rows stay correct. refreshData
 * appends to the held list instead of replacing it, so repeated calls add entries after the ones
 * already shown.
 */
package com.bh.biz.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bh.biz.R;
import com.bh.biz.bean.NewsModle;
import com.bh.biz.utils.StringUtil;
import com.bumptech.glide.Glide;

import java.util.List;

public class NewsAdapter extends RecyclerView.Adapter<NewsAdapter.ViewHolder> {
    private Context context;
    private List<NewsModle> list;

    public NewsAdapter(Context context, List<NewsModle> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.adapter_news, parent, false);

        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {

        final NewsModle bean = list.get(position);
        holder.reTime.setText(bean.getReTime());
        holder.title.setText(bean.getTitle());
        holder.reDate.setText(bean.getReDate());
        holder.remark.setText(bean.getRemark());

        // StringUtil.isEmpty decides whether an image exists. With a URL, Glide loads it using the
        // fallback image for both loading and failure, and the view is made visible again. Without
        // one, GONE removes the view and its space from the row.
        String titleImgUrl = bean.getTitleImgUrl();
        if (!StringUtil.isEmpty(titleImgUrl)) {
            Glide.with(context)
                    .load(titleImgUrl)
                    .placeholder(R.mipmap.bg_error_img)
                    .error(R.mipmap.bg_error_img)
                    .into(holder.titleImgUrl);
            holder.titleImgUrl.setVisibility(View.VISIBLE);
        } else {
            holder.titleImgUrl.setVisibility(View.GONE);
        }

        //公告没有分享
        if (bean.getType() == 1) {
            // Only type 1 hides the bar; any other type value shows it.
            holder.ll_bottom_bar_news.setVisibility(View.GONE);
        } else {
            holder.ll_bottom_bar_news.setVisibility(View.VISIBLE);
        }

        // The listener field is read only when a row is tapped, so it must be set before then; the
        // handler reports the bean and the position captured at bind time.
        holder.ll_root_parent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mOnItemClickListener.onItemClick(bean, position);
            }
        });
        

    }

    /**
     * Adds the new items after the existing ones. The list handed to the constructor is the one
     * that grows. Unlike getItemCount, this method has no null guard, so both the held list and
     * the argument must be non-null.
     */
    public void refreshData(List<NewsModle> list) {
        this.list.addAll(list);
        notifyDataSetChanged();
    }


    @Override
    public int getItemCount() {
        // A null list counts as empty instead of failing.
        return list == null ? 0 : list.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {


        public ViewHolder(View itemView) {
            super(itemView);
            reTime = (TextView) itemView.findViewById(R.id.reTime);
            title = (TextView) itemView.findViewById(R.id.title);
            remark = (TextView) itemView.findViewById(R.id.remark);
            reDate = (TextView) itemView.findViewById(R.id.reDate);
            titleImgUrl = (ImageView) itemView.findViewById(R.id.titleImgUrl);
            ll_root_parent = (LinearLayout) itemView.findViewById(R.id.ll_root_parent);
            ll_bottom_bar_news = (LinearLayout) itemView.findViewById(R.id.ll_bottom_bar_news);
        }

        private TextView reTime;

        private TextView title;

        private TextView remark;

        private TextView reDate;

        private ImageView titleImgUrl;

        /**
         * ll_root_parent takes the row click, and ll_bottom_bar_news is the bar shown or hidden by
         * item type.
         */
        private LinearLayout ll_root_parent, ll_bottom_bar_news;

    }

    private OnItemClickListener mOnItemClickListener;

    public interface OnItemClickListener {
        void onItemClick(NewsModle bean, int position);
    }

    public void setOnItemClickListener(OnItemClickListener mOnItemClickListener) {
        this.mOnItemClickListener = mOnItemClickListener;
    }
}
