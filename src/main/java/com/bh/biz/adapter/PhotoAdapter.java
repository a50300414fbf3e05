/*
 * Shows a list of image URLs as grid cells, one ImageView per entry, loaded through ImageLoaders
 * with the app icon as the placeholder.
 */
package com.bh.biz.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bh.biz.R;
import com.bh.biz.utils.ImageLoaders;

import java.util.List;

public class PhotoAdapter extends BaseGenericAdapter {

    private List list;
    private Context context;

    private class ViewHolder {
        private ImageView imageView;
    }

    public PhotoAdapter(Context context, List list) {
        super(context, list);
        this.list = list;
        this.context = context;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A fresh row is inflated on every call and convertView is never reused, so the tag set
        // below is not read here.
        ViewHolder holder = new ViewHolder();
        convertView = mInflater.inflate(R.layout.gv_item_img, null);
        holder.imageView = (ImageView) convertView.findViewById(R.id.img);
        convertView.setTag(holder);
        // Entries are turned into URLs with toString; an empty string skips loading and leaves the
        // layout's default image.
        String url = list.get(position).toString();
        if (url != null && !url.equals("")) {
            ImageLoaders.display(context, holder.imageView, url, R.mipmap.app_icon);
        }
        return convertView;
    }
}
