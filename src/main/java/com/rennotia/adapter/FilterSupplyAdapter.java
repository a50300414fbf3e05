/*
 * Shows a list of TypeBean entries, each with a name and a logo image, and marks at most one of
 * them as selected. The selected position is held in flag, and onBindViewHolder compares each
 * row's position with it to show or hide the highlight views. setFlag moves the selection and
 * rebinds every row. Taps are handed to an OnItemClickListener with the row position; the adapter
 * never changes flag itself, so the caller must call setFlag to move the highlight.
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
import android.widget.TextView;

import com.bh.biz.R;
import com.rennotia.bean.TypeBean;
import com.bumptech.glide.Glide;

import java.util.List;

public class FilterSupplyAdapter extends RecyclerView.Adapter<FilterSupplyAdapter.ViewHolder> {

    private Context context;
    /**
     * Selected row position. The default of -1 matches no row, because positions start at 0, so
     * nothing is highlighted until a flag is set.
     */
    private int flag=-1;
    private List<TypeBean> list;

    public FilterSupplyAdapter(Context context, List<TypeBean> list,int flag) {
        this.context = context;
        this.flag=flag;
        this.list = list;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_filter_supply_layout, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, final int position) {
        // Both branches set visibility, so a recycled holder never keeps the highlight from the
        // row it showed before.
        if (flag==position){
            holder.view_bg_select.setVisibility(View.VISIBLE);
            holder.iv_flag_ifsl.setVisibility(View.VISIBLE);
        }else {
            holder.view_bg_select.setVisibility(View.GONE);
            holder.iv_flag_ifsl.setVisibility(View.GONE);
        }
        final TypeBean carBean = list.get(position);
        holder.tv_name_ifsl.setText(carBean.getName());
        String logo=carBean.getLogo();
        // A null or empty logo, or the literal text "null", shows the placeholder without starting
        // a Glide load; a load still pending from the recycled row is cleared first.
        if (logo==null||"".equals(logo)||"null".equals(logo)){
            Glide.clear(holder.iv_img_ifsl);
            holder.iv_img_ifsl.setImageResource(R.drawable.bg_error_img);
        }else {
            Glide.with(context).load(logo).error(R.drawable.bg_error_img).into(holder.iv_img_ifsl);
        }
        // The position is captured when the row is bound, and the listener must be set before any
        // tap because it is called without a null check.
        holder.ll_root_parent_ifsl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mOnItemClickListener.onItemClick(position);
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty.
        return list==null?0:list.size();
    }

    /**
     * Calls notifyDataSetChanged so both the old and the new selected rows redraw; for example,
     * moving from 2 to 5 rebinds every row.
     */
    public void setFlag(int flag) {
        this.flag = flag;
        notifyDataSetChanged();
    }

    public  int getFlag(){
        return flag;
    }
    class ViewHolder extends RecyclerView.ViewHolder {
        TextView tv_name_ifsl;
        View view_bg_select;
        ImageView iv_img_ifsl;
        LinearLayout ll_root_parent_ifsl;
        ImageView iv_flag_ifsl;


        public ViewHolder(View itemView) {
            super(itemView);
            tv_name_ifsl = (TextView) itemView.findViewById(R.id.tv_name_ifsl);
            view_bg_select = itemView.findViewById(R.id.view_bg_select);
            iv_flag_ifsl = (ImageView) itemView.findViewById(R.id.iv_flag_ifsl);
            iv_img_ifsl= (ImageView) itemView.findViewById(R.id.iv_img_ifsl);
            ll_root_parent_ifsl= (LinearLayout) itemView.findViewById(R.id.ll_root_parent_ifsl);
        }
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.mOnItemClickListener = listener;
    }
    public interface OnItemClickListener {
        void onItemClick(int position);
    }
    private OnItemClickListener mOnItemClickListener;
}
