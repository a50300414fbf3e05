/*
 * Binds each QuotedBean to a freshly inflated item_quoted_layout row: it joins the names parsed
 * from the bean's goods JSON, formats the creation time, lays out zero, one or up to three images,
 * and picks the price text from the constructor flag. Images load through Glide, and a light grey
 * ColorDrawable is shown when a load fails. Taps on three parts of a row all go to one
 * OnItemClickListener, with a tag telling them apart, so setOnItemClickListener must be called
 * before any row is tapped. updataList swaps the backing list and refreshes the rows.
 */
package com.bh.biz.adapter;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bh.biz.R;
import com.bh.biz.utils.DateUtil;
import com.bh.biz.utils.JsonUtil;
import com.bh.biz.widget.RoundedImageView;
import com.rennotia.bean.QuotedBean;
import com.bumptech.glide.Glide;
import com.google.gson.reflect.TypeToken;

import java.util.List;

import org.json.JSONException;

public class QuotedAdapter extends BaseGenericAdapter<QuotedBean> {

    /**
     * Set once at construction and read for every row: 1 shows the unquoted text and hides the
     * see-price button, and any other value shows the charge count with the button visible.
     */
    private int flag;
    /**
     * Stays null until setOnItemClickListener is called; the click handlers in getView call it
     * directly.
     */
    private OnItemClickListener mOnItemClickListener;

    public QuotedAdapter(Context context, List<QuotedBean> list, int flag) {
        super(context, list);
        //flag = 1:未报价 ,其它 已报价
        this.flag = flag;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // A new row is inflated on every call and the incoming convertView is not reused, so every
        // view is bound from scratch and nothing carries over from another position.
        ViewHolder holder = new ViewHolder();
        convertView = mInflater.inflate(R.layout.item_quoted_layout, parent, false);
        holder.tv_name_quoted = (TextView) convertView.findViewById(R.id.tv_name_quoted);
        holder.iv_img_quoted = (ImageView) convertView.findViewById(R.id.iv_img_quoted);
        holder.tv_detail_quoted = (TextView) convertView.findViewById(R.id.tv_detail_quoted);
        holder.tv_price_quoted = (TextView) convertView.findViewById(R.id.tv_price_quoted);
        holder.tv_stop_buying_quoted = (TextView) convertView.findViewById(R.id.tv_stop_buying_quoted);
        holder.tv_see_price_quoted = (TextView) convertView.findViewById(R.id.tv_see_price_quoted);
        holder.tv_time_quoted = (TextView) convertView.findViewById(R.id.tv_time_quoted);
        holder.ll_detail_quoted = (LinearLayout) convertView.findViewById(R.id.ll_detail_quoted);
        holder.ll_img_layout_quoted = (LinearLayout) convertView.findViewById(R.id.ll_img_layout_quoted);
        holder.riv_img1_quoted = (RoundedImageView) convertView.findViewById(R.id.riv_img1_quoted);
        holder.riv_img2_quoted = (RoundedImageView) convertView.findViewById(R.id.riv_img2_quoted);
        holder.riv_img3_quoted = (RoundedImageView) convertView.findViewById(R.id.riv_img3_quoted);

        final QuotedBean bean = list.get(position);
        try {
            holder.tv_detail_quoted.setText(bean.getCarTemplateName());
            // The goods JSON is an array, so it is wrapped as the value of a goodsJSON key to give
            // JsonUtil an object it can read the list from; an array [x,y] becomes
            // {"goodsJSON":[x,y]}.
            List<QuotedBean.OeBean> quotedNames = JsonUtil.getList("{\"goodsJSON\":" + bean.getGoodsJson() + "}", "goodsJSON", new TypeToken<List<QuotedBean.OeBean>>() {
            });
            if (quotedNames != null && quotedNames.size() > 0) {
                // Each name is followed by a full-width comma, so names A and B build "A，B，" and
                // deleteCharAt below trims it to "A，B".
                StringBuilder builder = new StringBuilder();
                for (int i = 0; i < quotedNames.size(); i++) {
                    QuotedBean.OeBean oeBean = quotedNames.get(i);
                    builder.append(oeBean.getName());
                    builder.append("，");
                }
                if (builder.toString().length() > 0) {
                    builder.deleteCharAt(builder.toString().length() - 1);
                    holder.tv_name_quoted.setText(builder.toString());
                } else {
                    holder.tv_name_quoted.setText("");
                }
            } else {
                holder.tv_name_quoted.setText("");
            }
        } catch (JSONException e) {
            e.printStackTrace();
            holder.tv_name_quoted.setText("");
        }
        // createTime is turned into a string before conversion and shown as month-day hour:minute.
        holder.tv_time_quoted.setText(DateUtil.timeStamp2Date(bean.getCreateTime() + "", "MM-dd HH:mm"));
        String imgString = bean.getImg();
        // A null or empty img string hides both the single large image and the strip of rounded
        // images.
        if (imgString != null && !("").equals(imgString)) {
            // URLs are comma separated: "a" gives one entry, and "a,b,c,d" gives four, of which
            // setImgPicture shows only the first three.
            String[] imgArray = imgString.split(",");
            // A single URL with the marker in it fails this test and falls through to
            // setImgPicture, which puts it in the first rounded slot.
            if (imgArray.length == 1 && !imgArray[0].contains("http://img-bucket.example")) { //避免显示默认图片
                Glide.with(context).load(imgArray[0]).error(new ColorDrawable(0xfff0f0f0)).into(holder.iv_img_quoted);
                holder.iv_img_quoted.setVisibility(View.VISIBLE);
                holder.ll_img_layout_quoted.setVisibility(View.GONE);
            } else if (imgArray == null || imgArray.length < 1) {
                holder.iv_img_quoted.setVisibility(View.GONE);
                holder.ll_img_layout_quoted.setVisibility(View.GONE);
            } else {
                // setImgPicture changes only the rounded slots, so iv_img_quoted and
                // ll_img_layout_quoted keep the visibility the layout gives them.
                setImgPicture(holder, imgArray);
            }
        } else {
            holder.iv_img_quoted.setVisibility(View.GONE);
            holder.ll_img_layout_quoted.setVisibility(View.GONE);
        }
        if (flag == 1) {
            holder.tv_price_quoted.setText("未报价");
            holder.tv_see_price_quoted.setVisibility(View.GONE);
        } else {
            // chargeNum is concatenated as is, so 3 gives "报价：3条".
            holder.tv_price_quoted.setText("报价：" + bean.getChargeNum() + "条");
            holder.tv_see_price_quoted.setVisibility(View.VISIBLE);
        }

        // The listener gets tag 1 for the stop-buying text, 2 for see-price and 3 for the detail
        // block, each with the bean and position captured for this row.
        holder.tv_stop_buying_quoted.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mOnItemClickListener.onItemClick(bean, position, 1);
            }
        });
        holder.tv_see_price_quoted.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mOnItemClickListener.onItemClick(bean, position, 2);
            }
        });

        holder.ll_detail_quoted.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mOnItemClickListener.onItemClick(bean, position, 3);
            }
        });
        return convertView;
    }

    /**
     * Keeps the given list reference and redraws, so later changes made to data show after the
     * next notifyDataSetChanged.
     */
    public void updataList(List<QuotedBean> data) {
        list = data;
        notifyDataSetChanged();
    }

    /**
     * Fills the rounded slots from the front: length 1 shows slot 1, length 2 shows slots 1 and 2,
     * and 3 or more show all three and skip the extra URLs; an empty array changes nothing.
     */
    private void setImgPicture(ViewHolder holder, String[] imgArray) {
        if (imgArray.length == 1) {
            Glide.with(context).load(imgArray[0]).error(new ColorDrawable(0xfff0f0f0)).into(holder.riv_img1_quoted);
            holder.riv_img1_quoted.setVisibility(View.VISIBLE);
            holder.riv_img2_quoted.setVisibility(View.GONE);
            holder.riv_img3_quoted.setVisibility(View.GONE);
        } else if (imgArray.length == 2) {
            Glide.with(context).load(imgArray[0]).error(new ColorDrawable(0xfff0f0f0)).into(holder.riv_img1_quoted);
            Glide.with(context).load(imgArray[1]).error(new ColorDrawable(0xfff0f0f0)).into(holder.riv_img2_quoted);
            holder.riv_img1_quoted.setVisibility(View.VISIBLE);
            holder.riv_img2_quoted.setVisibility(View.VISIBLE);
            holder.riv_img3_quoted.setVisibility(View.GONE);
        } else if (imgArray.length >= 3) {
            Glide.with(context).load(imgArray[0]).error(new ColorDrawable(0xfff0f0f0)).into(holder.riv_img1_quoted);
            Glide.with(context).load(imgArray[1]).error(new ColorDrawable(0xfff0f0f0)).into(holder.riv_img2_quoted);
            Glide.with(context).load(imgArray[2]).error(new ColorDrawable(0xfff0f0f0)).into(holder.riv_img3_quoted);
            holder.riv_img1_quoted.setVisibility(View.VISIBLE);
            holder.riv_img2_quoted.setVisibility(View.VISIBLE);
            holder.riv_img3_quoted.setVisibility(View.VISIBLE);
        }
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.mOnItemClickListener = onItemClickListener;
    }

    /**
     * One callback for every click kind in a row; tag is the only value that tells which view was
     * tapped.
     */
    public interface OnItemClickListener {
        void onItemClick(QuotedBean bean, int position, int tag);
    }

    /**
     * Holds the row's views for a single getView call; it is never stored as a view tag.
     */
    private class ViewHolder {
        TextView tv_name_quoted;
        ImageView iv_img_quoted;
        TextView tv_detail_quoted;
        TextView tv_price_quoted;
        TextView tv_stop_buying_quoted;
        TextView tv_time_quoted;
        TextView tv_see_price_quoted;
        LinearLayout ll_detail_quoted;
        LinearLayout ll_img_layout_quoted;
        RoundedImageView riv_img1_quoted;
        RoundedImageView riv_img2_quoted;
        RoundedImageView riv_img3_quoted;
    }
}
