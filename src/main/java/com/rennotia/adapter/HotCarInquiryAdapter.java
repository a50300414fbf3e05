/*
 * ArrayAdapter that shows inquiry brands as rows holding a logo and a brand name, inflating the
 * layout resource passed as textViewResourceId. A recycled row is reused when one is supplied.
 * Each call looks the views up again and reloads the logo through Glide, which falls back to
 * bg_error_img when the load fails.
 */
package com.rennotia.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bh.biz.R;
import com.rennotia.bean.InquiryBean;
import com.bumptech.glide.Glide;

import java.util.List;

public class HotCarInquiryAdapter extends ArrayAdapter<InquiryBean> {
    private int resource;
    private Context mContext;

    public HotCarInquiryAdapter(Context context, int textViewResourceId, List<InquiryBean> objects) {
        super(context, textViewResourceId, objects);
        this.resource = textViewResourceId;
        mContext = context;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        LinearLayout linearlayout;
        if (convertView == null) {
            // The layout's root must be a LinearLayout, or the cast throws; inflating with a null
            // parent means the root's XML layout params are not applied.
            linearlayout = (LinearLayout) LayoutInflater.from(getContext()).inflate(resource, null);
        } else {
            linearlayout = (LinearLayout) convertView;
        }

        TextView tvCity = linearlayout.findViewById(R.id.tv_city);
        ImageView imgLogo = linearlayout.findViewById(R.id.img_logo);
        imgLogo.setScaleType(ImageView.ScaleType.CENTER_CROP);
        // The brand image URL is trimmed before loading, so it must be non-null.
        Glide.with(mContext).load(getItem(position).getBrandImg().trim()).error(R.drawable.bg_error_img).into(imgLogo);
        tvCity.setText(getItem(position).getBrand());

        return linearlayout;
    }

}
