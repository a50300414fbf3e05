/*
 * Shows production years as selectable chips and highlights the one whose start year, as text,
 * equals the flag string. onBindViewHolder compares each bean's start year with flag and picks one
 * of two background and text-colour pairs. setFlag replaces the flag and rebinds every row, which
 * moves the highlight. A tap passes the bean and its position to the listener.
 */
package com.rennotia.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bh.biz.R;
import com.rennotia.bean.ProductionYearBean;

import java.util.List;

public class ProductionYearAdapter extends RecyclerView.Adapter<ProductionYearAdapter.ViewHolder> {

    /**
     * Toggled through setShowMore, which also forces every row to rebind; getShowMore reads it
     * back.
     */
    private boolean isShowMore = false;

    /**
     * The selected start year as bare digits such as "2015". The "年" suffix is added only to the
     * label and is not part of the compared key.
     */
    private String flag = "";
    private Context context;
    private OnItemClickListener mOnItemClickListener;
    private List<ProductionYearBean> list;

    public ProductionYearAdapter(Context context, List<ProductionYearBean> list, String flag) {
        this.context = context;
        this.flag = flag;
        this.list = list;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_production_year_supply, parent, false);
        return new ViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        final ProductionYearBean bean = list.get(position);
        // Concatenating with "" turns the start year into text, e.g. 2015 becomes "2015". That
        // text is both the key compared with flag and the start of the label.
        final String s = bean.getStartYear() + "";
        if (flag.equals(s)) {
            holder.tv_year_name_supply.setBackground(context.getResources().getDrawable(R.drawable.bg_supply_76bdf0));
            holder.tv_year_name_supply.setTextColor(0xff108EE9);
        } else {
            holder.tv_year_name_supply.setBackground(context.getResources().getDrawable(R.drawable.bg_supply_cccccc));
            holder.tv_year_name_supply.setTextColor(0xff777777);
        }
        holder.tv_year_name_supply.setText(s + "年");
        // The listener is called without a check, so setOnItemClickListener must run before any
        // chip is tapped.
        holder.tv_year_name_supply.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mOnItemClickListener.onItemClick(bean, position);
            }
        });
    }

    @Override
    public int getItemCount() {
        return list != null ? list.size() : 0;
    }

    /**
     * Rebinds all rows so the highlight follows the new value, e.g. setFlag("2016") turns 2015
     * grey and 2016 highlighted.
     */
    public void setFlag(String flag) {
        this.flag = flag;
        notifyDataSetChanged();
    }

    public void setShowMore(boolean showMore) {
        isShowMore = showMore;
        notifyDataSetChanged();
    }

    public boolean getShowMore() {
        return isShowMore;
    }

    public String getFlag() {
        return flag;
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        TextView tv_year_name_supply;

        public ViewHolder(View itemView) {
            super(itemView);
            tv_year_name_supply = (TextView) itemView.findViewById(R.id.tv_year_name_supply);
        }

    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.mOnItemClickListener = listener;
    }

    public interface OnItemClickListener {
        void onItemClick(ProductionYearBean item, int position);
    }

}
