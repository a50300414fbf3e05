/*
 * Binds store records to bidding-list rows with logo, title, bid amount, open/closed state,
 * promotion tag, score text and stars, buy count, category and formatted delivery time. getView
 * reuses rows through a tagged holder and overwrites every view on each bind. The logo is passed
 * to ImageLoaders.display together with the row's image view.
 */
package com.bh.biz.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.bh.biz.R;
import com.bh.biz.domain.IndexStore;
import com.bh.biz.utils.ImageLoaders;
import com.bh.biz.widget.Tools;

import java.util.List;

public class BiddingListAdapter extends BaseGenericAdapter<IndexStore> {

    /**
     * Caches the row's views; store_extend carries the bid amount and store_score_rating is the
     * RatingBar for the score.
     */
    private class ViewHolder {
        ImageView store_img;
        TextView store_title;
        TextView store_extend;
        TextView store_score_num;
        TextView store_count;
        TextView store_state;
        TextView store_time;
        TextView store_type;
        RatingBar store_score_rating;
        TextView tv_promotion;
    }

    public BiddingListAdapter(Context context, List<IndexStore> list) {
        super(context, list);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ViewHolder mHolder;
        View rowView;
        if (convertView == null) {
            mHolder = new ViewHolder();
            rowView = mInflater.inflate(R.layout.bidding_list_item, null);
            mHolder.store_img = (ImageView) rowView
                    .findViewById(R.id.store_img);
            mHolder.store_title = (TextView) rowView.findViewById(R.id.store_title);
            mHolder.store_extend = (TextView) rowView.findViewById(R.id.store_extend);
            mHolder.store_score_num = (TextView) rowView.findViewById(R.id.store_score_num);
            mHolder.store_count = (TextView) rowView.findViewById(R.id.store_count);
            mHolder.store_state = (TextView) rowView.findViewById(R.id.store_state);
            mHolder.store_time = (TextView) rowView.findViewById(R.id.store_time);
            mHolder.store_type = (TextView) rowView.findViewById(R.id.store_type);
            mHolder.store_score_rating = (RatingBar) rowView.findViewById(R.id.store_score_rating);
            mHolder.tv_promotion = (TextView) rowView.findViewById(R.id.tv_promotion);

            rowView.setTag(mHolder);
        } else {
            rowView = convertView;
            mHolder = (ViewHolder) rowView.getTag();
        }

        IndexStore o = list.get(position);
        mHolder.store_title.setText(o.getTitle());
        // The bid amount is framed as "¥" + amount + "元"; e.g. 30 gives "¥30元".
        mHolder.store_extend.setText("¥" + o.getBidding_money().toString() + "元");

        // Only the exact string "Y" means open ("营业中"), and any other status shows "休息" (resting).
        // Status and promotion must be non-null, since equals is called on them.
        if (o.getStatus().equals("Y")) {
            mHolder.store_state.setText("营业中");
        } else {
            mHolder.store_state.setText("休息");
        }

        // Both branches set the visibility, so a recycled row never keeps the promotion tag of a
        // store it showed before; GONE also removes the tag's space.
        if (o.getPromotion().equals("Y")) {
            mHolder.tv_promotion.setVisibility(View.VISIBLE);
        } else {
            mHolder.tv_promotion.setVisibility(View.GONE);
        }

        // The same score feeds both the text, with "分" (points) appended, and the star rating.
        mHolder.store_score_num.setText(o.getComment_score().toString() + "分");
        mHolder.store_score_rating.setRating(o.getComment_score());
        mHolder.store_count.setText(o.getBuy_count().toString());
        // Appending "" makes a null category show as the text "null" instead of passing null to
        // setText.
        mHolder.store_type.setText(o.getCategory_name() + "");
        mHolder.store_time.setText(Tools.formatDate(o.getDelivery_time()));
        ImageLoaders.display(context, mHolder.store_img, o.getLogo_url());
        return rowView;
    }

}
