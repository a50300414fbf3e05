/*
 * RecyclerView adapter for help tutorial entries (HelpBean): each item shows a title and cover
 * image, and tapping it opens HtmlTextActivity with the entry's HTML content. The list can be
 * swapped through updataAdapter, which replaces the reference and redraws all items.
 */
package com.bh.biz.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.talletia.business.supply.bean.HelpBean;
import com.bh.biz.R;
import com.bh.biz.utils.ImageLoaders;
import com.bh.biz.webview.HtmlTextActivity;
import com.bh.biz.widget.RoundedImageView;

import java.util.List;

/**
 * 帮助教程
 */
public class HelpTutorialsAdapter extends RecyclerView.Adapter<HelpTutorialsAdapter.ViewHolder> {
    /**
     * May be null; getItemCount then reports zero items.
     */
    private List<HelpBean> list;
    private LayoutInflater inflater;
    private Context context;

    public HelpTutorialsAdapter(Context context, List<HelpBean> list) {
        this.context = context;
        this.list = list;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating with a null root drops the XML root's layout_ attributes, so the
        // RecyclerView's default item layout params apply.
        View view = inflater.inflate(R.layout.item_help_merchant,null);
        ViewHolder viewHolder = new ViewHolder(view);
        // Views are looked up once per holder here, so onBindViewHolder only sets data.
        viewHolder.iv_img_help = (RoundedImageView) view.findViewById(R.id.iv_img_help);
        viewHolder.tv_title_help = (TextView) view.findViewById(R.id.tv_title_help);
        viewHolder.rl_item_help = (RelativeLayout) view.findViewById(R.id.rl_item_help);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // helpBean is final so the click listener can capture it; each bind sets a new listener,
        // replacing the one from the holder's previous item.
        final HelpBean helpBean = list.get(position);
        holder.tv_title_help.setText(helpBean.getTitle());
        ImageLoaders.display(context,holder.iv_img_help,helpBean.getBimg(),R.mipmap.home_list_two);
        holder.rl_item_help.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, HtmlTextActivity.class);
                // The activity gets a fixed title and the entry's content as the html extra.
                intent.putExtra("title","新手教程");
                intent.putExtra("html",helpBean.getContent());
                context.startActivity(intent);
            }
        });
    }

    /**
     * 更新Adapter
     * @param list
     */
    public void updataAdapter(List<HelpBean> list){
        // Stores the given list reference as it is, then redraws every item.
        this.list = list;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty.
        return this.list==null?0:this.list.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder{
        RoundedImageView iv_img_help;
        TextView tv_title_help;
        RelativeLayout rl_item_help;
        public ViewHolder(View itemView) {
            super(itemView);
        }
    }
}
