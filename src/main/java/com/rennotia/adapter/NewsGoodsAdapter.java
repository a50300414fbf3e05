/*
 * Drives a ListView that shows one image per item, loaded through ImageLoaders from the trimmed
 * text of each bean's image value. refreshView swaps in a new list and redraws.
 */
package com.rennotia.adapter;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bh.biz.R;
import com.bh.biz.adapter.BaseGenericAdapter;
import com.bh.biz.utils.ImageLoaders;
import com.rennotia.bean.NewGoodsBean;

import java.util.List;

public class NewsGoodsAdapter extends BaseGenericAdapter<NewGoodsBean> {

    public NewsGoodsAdapter(Context context, List<NewGoodsBean> list) {
        super(context, list);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;

        // A new row is inflated only when there is no convertView; the holder is stored as its
        // tag, so the image view is looked up once per inflated row.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = mInflater.inflate(R.layout.item_new_goods_img, null);

            holder.b_ico = (ImageView) convertView.findViewById(R.id.b_ico);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        NewGoodsBean hm = list.get(position);
        // The image value is logged at error level on every bind; getImg must be non-null here and
        // below, because toString and trim are called on it.
        Log.e("hm.getImg()",hm.getImg().toString().trim());
        ImageLoaders.display(this.context, holder.b_ico, hm.getImg().toString().trim());
        return convertView;
    }

    private class ViewHolder {
        ImageView b_ico;
    }
    public void refreshView(List<NewGoodsBean> listBeen){
        // This replaces the list reference used by getView and redraws every row.
        this.list = listBeen;
        notifyDataSetChanged();
    }
}
