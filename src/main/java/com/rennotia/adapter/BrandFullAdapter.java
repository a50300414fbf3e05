/*
 * Shows CarSortModel names in a RecyclerView grouped by the first letter of getSortLetters. While
 * binding, a row works out whether it is the first one with its letter: if so it shows the letter
 * as a header, and if not a divider view. Name taps go to one OnItemClickListener.
 */
package com.rennotia.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bh.biz.R;
import com.rennotia.car.view.CarSortModel;

import java.util.List;

public class BrandFullAdapter extends RecyclerView.Adapter<BrandFullAdapter.ViewHolder> {
    private Context context;
    private List<CarSortModel> list;
    private OnItemClickListener mOnItemClickListener;

    public BrandFullAdapter(Context context, List<CarSortModel> list) {
        this.context = context;
        this.list = list;

    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_brand_full_layout, parent, false);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        final CarSortModel bean = list.get(position);
        holder.tv_name_full_brand.setText(bean.getName());
        // Example with sort letters A, A, B: row 0 finds first index 0 for "A" and shows header A;
        // row 1 also finds 0, so it shows the divider; row 2 finds 2 for "B" and shows header B.
        int section = getSectionForPosition(bean.getSortLetters());
        int i = getPositionForSection(section);
        if(position == i){
            holder.tv_title_full_brand.setText(bean.getSortLetters());
            holder.tv_title_full_brand.setVisibility(View.VISIBLE);
            holder.view_full_brand.setVisibility(View.GONE);
        }else{
            holder.tv_title_full_brand.setVisibility(View.GONE);
            holder.view_full_brand.setVisibility(View.VISIBLE);
        }
        holder.tv_name_full_brand.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mOnItemClickListener.onItemClick(bean,position);
            }
        });
    }

    public interface OnItemClickListener {
        /**
         * The second argument is named type but receives the row position from onBindViewHolder.
         */
        void onItemClick(CarSortModel carSortModel,int type);
    }

    @Override
    public int getItemCount() {
        return list == null ? 0 : list.size();
    }

    public void setOnItemClickListener(OnItemClickListener mOnItemClickListener) {
        this.mOnItemClickListener = mOnItemClickListener;
    }

    /**
     * Returns the first character of sortStr as its char code, unchanged in case; sortStr must be
     * non-empty or charAt(0) throws.
     */
    public int getSectionForPosition(String sortStr) {
        char first = sortStr.charAt(0);
        return first;
    }

    /**
     * Scans from the top and returns the index of the first item whose sort letters, upper-cased,
     * begin with the given char code, or -1 if none does; the scan runs again for every bound row.
     */
    public int getPositionForSection(int section) {
        for (int i = 0; i < getItemCount(); i++) {
            String sortStr = list.get(i).getSortLetters();
            char first = sortStr.toUpperCase().charAt(0);
            if (first == section) {
                return i;
            }
        }
        return -1;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private TextView tv_name_full_brand,tv_title_full_brand;
        private View view_full_brand;

        public ViewHolder(View v) {
            super(v);
            tv_name_full_brand = (TextView) v.findViewById(R.id.tv_name_full_brand);
            tv_title_full_brand = (TextView) v.findViewById(R.id.tv_title_full_brand);
            view_full_brand=v.findViewById(R.id.view_full_brand);
        }
    }
}
