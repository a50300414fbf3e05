/*
 * Lists car brands with logos, grouped by the first letter of each brand's acronym. A row shows a
 * header when it is the first row whose acronym starts with that letter, and a divider line
 * otherwise. The SectionIndexer methods supply this grouping by linear scans over the list. Rows
 * sharing a letter must be adjacent, or the header appears only above the first of them.
 * updateListView swaps the list and redraws.
 */
package com.rennotia.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.SectionIndexer;
import android.widget.TextView;

import com.bh.biz.R;
import com.rennotia.bean.InquiryBean;
import com.bumptech.glide.Glide;

import java.util.List;

/**
 * 这个是用来查询车系
 */
public class InquiryCarAdapter extends BaseAdapter implements SectionIndexer {
    private List<InquiryBean> list = null;
    private Context mContext;

    public InquiryCarAdapter(Context mContext, List<InquiryBean> list) {
        this.mContext = mContext;
        this.list = list;
    }

    public void updateListView(List<InquiryBean> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    public int getCount() {
        // Has no null check, so the list must be non-null.
        return this.list.size();
    }

    public Object getItem(int position) {
        return list.get(position);
    }

    public long getItemId(int position) {
        // The row index doubles as the id, so ids are not stable across updateListView.
        return position;
    }

    public View getView(final int position, View view, ViewGroup arg2) {
        ViewHolder viewHolder = null;
        final InquiryBean city = list.get(position);
        // On first use the row is inflated and its views are cached in a ViewHolder stored as the
        // tag; recycled rows reuse that holder.
        if (view == null) {
            viewHolder = new ViewHolder();
            view = LayoutInflater.from(mContext).inflate(R.layout.item_select_car, null);
            viewHolder.tvTitle = (TextView) view.findViewById(R.id.tv_city_name);
            viewHolder.car_logo = view.findViewById(R.id.car_logo);
            view.setTag(viewHolder);
            viewHolder.tvLetter = (TextView) view.findViewById(R.id.tv_catagory);
            viewHolder.view_line_cart = view.findViewById(R.id.view_line_cart);
        } else {
            viewHolder = (ViewHolder) view.getTag();
        }

        // With acronyms "A", "BMW", "BYD", the row at position 2 has section 66,
        // getPositionForSection(66) returns 1, so its header is hidden and its line shown. Row 1
        // shows a header holding its full acronym "BMW", not just the letter.
        int section = getSectionForPosition(position);
        if (position == getPositionForSection(section)) {
            // Header and divider are set in both branches because recycled rows keep the previous
            // row's visibility.
            viewHolder.tvLetter.setVisibility(View.VISIBLE);
            viewHolder.tvLetter.setText(city.getAcronym());
            viewHolder.view_line_cart.setVisibility(View.GONE);
        } else {
            viewHolder.tvLetter.setVisibility(View.GONE);
            viewHolder.view_line_cart.setVisibility(View.VISIBLE);
        }
        viewHolder.tvTitle.setText(city.getBrand());

        viewHolder.car_logo.setScaleType(ImageView.ScaleType.CENTER_CROP);
        // Brand logos are cropped to fill and fall back to bg_error_img on load failure; the URL
        // must be non-null.
        Glide.with(mContext).load(city.getBrandImg().trim()).error(R.drawable.bg_error_img).into(viewHolder.car_logo);

        return view;

    }

    final static class ViewHolder {
        TextView tvLetter;
        TextView tvTitle;
        ImageView car_logo;
        View view_line_cart;
    }

    /**
     * The section is the char code of the acronym's upper-cased first character, so "BMW" gives 66.
     * An empty acronym throws here.
     */
    public int getSectionForPosition(int position) {
        return list.get(position).getAcronym().toUpperCase().charAt(0);
    }

    /**
     * Returns the first index whose acronym starts with the section's character, or -1 when none
     * does. This takes one full scan per call, so every getView costs time linear in the list
     * size.
     */
    public int getPositionForSection(int section) {
        for (int i = 0; i < getCount(); i++) {
            String acronym = list.get(i).getAcronym();
            char firstChar = acronym.toUpperCase().charAt(0);
            if (firstChar == section) {
                return i;
            }
        }
        return -1;
    }

    /**
     * No section labels are supplied; getView uses only the two position mappings.
     */
    public Object[] getSections() {
        return null;
    }

}
