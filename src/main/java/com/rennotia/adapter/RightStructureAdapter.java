/*
 * Shows a list of StructureBean.ListBean entries in a RecyclerView and reports taps on a row back
 * through OnItemClickListener. Each row has a caption from getCategory_name2 and an image loaded
 * with Glide. The list arrives only through updataAdapter, which replaces it and redraws
 * everything; until then getItemCount reports zero, so no row is bound. The listener has to be
 * registered with setOnItemClickListener before rows can be tapped, since each click calls it
 * directly.
 */
package com.rennotia.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bh.biz.R;
import com.bh.biz.widget.RoundedImageView;
import com.rennotia.bean.StructureBean;
import com.bumptech.glide.Glide;

import java.util.List;

public class RightStructureAdapter extends RecyclerView.Adapter<RightStructureAdapter.ViewHolder> {
    private List<StructureBean.ListBean> list;
    private Context context;


    /**
     * Only the context is kept here; it is the Glide request owner for every image loaded in
     * onBindViewHolder.
     */
    public RightStructureAdapter(Context context) {
        this.context = context;
    }

    @Override
    public RightStructureAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_right_structure_layout, parent, false);
        ViewHolder viewHolder = new ViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RightStructureAdapter.ViewHolder holder, int position) {
        // The bean and position are copied into finals so the click listener made below captures
        // this row's values; binding the same holder again installs a new listener with the new
        // values.
        final StructureBean.ListBean listBean = list.get(position);
        final int pos = position;
        holder.tv_desc_epc_structure.setText(listBean.getCategory_name2());
        //错误图此时的图片
        Glide.with(context).load(listBean.getSmallImg()).error(R.drawable.home_newgoods_empty_bitmap).into(holder.iv_img_sda);
        holder.ll_root_parent_sda.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mOnItemClickListener.onItemClick(listBean, pos);
            }
        });


    }

    @Override
    public int getItemCount() {
        // A null list, before the first updataAdapter call, yields zero rows.
        return list == null ? 0 : list.size();
    }

    /**
     * 刷新数据
     *
     * @param list
     */
    public void updataAdapter(List<StructureBean.ListBean> list) {
        // The reference is stored as given, and notifyDataSetChanged then redraws every row rather
        // than any single one.
        this.list = list;
        notifyDataSetChanged();
    }


    //自定义一个接口,来处理点击时间
    private OnItemClickListener mOnItemClickListener;

    public interface OnItemClickListener {
        public void onItemClick(StructureBean.ListBean listBean, int position);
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
        private TextView tv_desc_epc_structure;
        private RoundedImageView iv_img_sda;
        private LinearLayout ll_root_parent_sda;

        public ViewHolder(View view) {
            super(view);
            tv_desc_epc_structure = (TextView) view.findViewById(R.id.tv_desc_epc_structure);
            iv_img_sda = (RoundedImageView) view.findViewById(R.id.iv_img_sda);
            ll_root_parent_sda = (LinearLayout) view.findViewById(R.id.ll_root_parent_sda);
        }
    }
}
