/*
 * Builds ListView rows for claim records. Each row shows the order id, a status label derived from
 * the state code, the product image, up to three fault photos, the goods name and code, the
 * quantity, the report time, the fault description and an optional compensation result. Views are
 * reused through the convertView tag holder, so getView resets every part whose look depends on
 * the record. Tapping a photo opens FeedBigImageActivity with that photo's URL. Tapping the upload
 * label goes to the optional listener set by setItemClickListener. Tapping the detail label
 * toggles the content section, which is collapsed again on every bind.
 */
package com.rennotia.lhq.threePacks.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bh.biz.R;
import com.bh.biz.activity.feedback.FeedBigImageActivity;
import com.bh.biz.adapter.BaseGenericAdapter;
import com.bh.biz.utils.DateUtil;
import com.bh.biz.widget.RoundedImageView;
import com.rennotia.lhq.base.adapter.BaseRvAdapter;
import com.rennotia.lhq.threePacks.bean.ThreePacksListBean;
import com.bumptech.glide.Glide;

import java.util.List;

public class ThreePacksListBeanAdapter extends BaseGenericAdapter<ThreePacksListBean> {

    /**
     * This listener is optional and may stay null. The upload tap checks for null before using it.
     */
    private BaseRvAdapter.OnItemClickListener<ThreePacksListBean> itemClickListener;
    public ThreePacksListBeanAdapter(Context context, List<ThreePacksListBean> list) {
        super(context, list);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A new row is inflated only when no view is offered for reuse, and its holder is kept in
        // the view's tag. A reused view gets its holder back from the tag without any further
        // lookups.
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.item_threepacks_apply, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        final ThreePacksListBean bean = getItem(position);
        // The upload label is hidden first on every bind. It is shown again only for state 1 with
        // no img4, so a recycled row cannot keep a button it showed for another record.
        holder.tv_upfile.setVisibility(View.GONE);
        holder.tv_time1.setText("单号：" + bean.getOrderId());

        // States 4 and 5 share one label. Any state outside 0 to 6 leaves tv_time2 untouched, so a
        // recycled row would keep its previous label. State 1 splits on img4: with img4 empty, the
        // row shows one label plus the upload button, and with img4 set, it shows a different
        // label and no button.
        switch (bean.getState()) {
            case 0:
                holder.tv_time2.setText("待接收");
                break;
            case 1:
                if (TextUtils.isEmpty(bean.getImg4())) {
                    holder.tv_time2.setText("待上传");
                    holder.tv_upfile.setVisibility(View.VISIBLE);
                } else {
                    holder.tv_time2.setText("待收获");
                }
                break;
            case 2:
                holder.tv_time2.setText("已拒绝");
                break;
            case 3:
                holder.tv_time2.setText("已收货");
                break;
            case 4:
            case 5:
                holder.tv_time2.setText("待确认");
                break;
            case 6:
                holder.tv_time2.setText("已赔付");
                break;
            default:
                break;
        }
        Glide.with(context).load(bean.getGoodsImg()).error(R.drawable.bg_error_img).into(holder.item_pic);
        // The first photo is always loaded, and its visibility is not changed here. The second and
        // third photos are shown only when their URL is non-empty.
        Glide.with(context).load(bean.getImg()).error(R.drawable.bg_error_img).into(holder.iv_1);
        if(!TextUtils.isEmpty(bean.getImg2())){
            holder.iv_2.setVisibility(View.VISIBLE);
            Glide.with(context).load(bean.getImg2()).error(R.drawable.bg_error_img).into(holder.iv_2);
        }else {
            // Visibility is set on both branches so a recycled row does not keep a photo slot from
            // another record.
            holder.iv_2.setVisibility(View.GONE);
        }
        if(!TextUtils.isEmpty(bean.getImg3())){
            holder.iv_3.setVisibility(View.VISIBLE);
            Glide.with(context).load(bean.getImg3()).error(R.drawable.bg_error_img).into(holder.iv_3);
        }else {
            holder.iv_3.setVisibility(View.GONE);
        }
        holder.txt_itemName.setText("商品名称:" + bean.getGoodsName());
        holder.tv_code_str.setText("商品编码:" + bean.getGoodsCode());
        holder.tv_num.setText(bean.getNum() + "条");
        // The create time is turned into a string and formatted by DateUtil with the pattern
        // yyyy-MM-dd HH:mm.
        holder.tv_time3.setText("上报时间：" + DateUtil.timeStamp2Date(bean.getCreateTime() + "", "yyyy-MM-dd HH:mm"));
        holder.tv_content.setText("故障描述：" + bean.getDescription());

        // Each photo view gets a tap handler for its own URL. The handlers for hidden photos
        // receive no taps, because views set to GONE are not shown.
        showImage(holder.iv_1, bean.getImg());
        showImage(holder.iv_2, bean.getImg2());
        showImage(holder.iv_3, bean.getImg3());

        // The result block appears only when compensate holds text. For example, both null and ""
        // hide it, while any non-empty value is shown in tv_result.
        if (TextUtils.isEmpty(bean.getCompensate())) {
            holder.ll_result.setVisibility(View.GONE);
        } else {
            holder.tv_result.setText(bean.getCompensate());
            holder.ll_result.setVisibility(View.VISIBLE);
        }
        // The handler is replaced on every bind so it captures the current row's bean. It passes
        // the tapped view and that bean, and does nothing when no listener is set.
        holder.tv_upfile.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(itemClickListener != null){
                    itemClickListener.onItemClick(v, bean);
                }
            }
        });
        // Anonymous classes can capture only final locals, so the holder is copied into a final
        // variable for the toggle handler.
        final  ViewHolder finalHolder = holder;
        // The content section is collapsed on each bind, so an expanded state never carries over
        // to a recycled row. It also means any expansion is lost when the row is rebound.
        holder.ll_content.setVisibility(View.GONE);
        holder.tv_detail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each tap flips the section between GONE and VISIBLE, using its current
                // visibility as the only state.
                if (finalHolder.ll_content.getVisibility() == View.GONE) {
                    finalHolder.ll_content.setVisibility(View.VISIBLE);
                } else {
                    finalHolder.ll_content.setVisibility(View.GONE);
                }
            }
        });
        return convertView;
    }

    /**
     * Caches the row's view lookups. It is stored in the row's tag rather than being a
     * RecyclerView holder.
     */
    class ViewHolder {
        TextView tv_upfile;
        TextView tv_time1;
        TextView tv_time2;
        TextView txt_itemName;
        TextView tv_code_str;
        TextView tv_num;
        TextView tv_content;
        TextView tv_result;
        TextView tv_detail;
        TextView tv_time3;

        ImageView iv_1;
        ImageView iv_2;
        ImageView iv_3;

        RoundedImageView item_pic;
        LinearLayout ll_result;
        LinearLayout ll_content;

        ViewHolder(View view) {
            tv_upfile = (TextView) view.findViewById(R.id.tv_upfile);
            tv_time1 = (TextView) view.findViewById(R.id.tv_time1);
            tv_time2 = (TextView) view.findViewById(R.id.tv_time2);
            txt_itemName = (TextView) view.findViewById(R.id.txt_itemName);
            tv_code_str = (TextView) view.findViewById(R.id.tv_code_str);
            tv_num = (TextView) view.findViewById(R.id.tv_num);
            tv_content = (TextView) view.findViewById(R.id.tv_content);
            tv_result = (TextView) view.findViewById(R.id.tv_result);
            tv_detail = (TextView) view.findViewById(R.id.tv_detail);
            tv_time3 = (TextView) view.findViewById(R.id.tv_time3);

            iv_1 = (ImageView) view.findViewById(R.id.iv_1);
            iv_2 = (ImageView) view.findViewById(R.id.iv_2);
            iv_3 = (ImageView) view.findViewById(R.id.iv_3);

            item_pic = (RoundedImageView)view.findViewById(R.id.item_pic);
            ll_result = (LinearLayout)view.findViewById(R.id.ll_result);
            ll_content = (LinearLayout)view.findViewById(R.id.ll_content);
        }
    }

    public void setItemClickListener(BaseRvAdapter.OnItemClickListener<ThreePacksListBean> itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    /**
     * Sets a tap handler that starts FeedBigImageActivity from the adapter's context. It passes
     * the URL under "url" and false under "isdelete", and the URL may be empty for a photo slot
     * that is hidden.
     */
    void showImage(View view, final String url) {
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, FeedBigImageActivity.class);
                intent.putExtra("url", url);
                intent.putExtra("isdelete", false);
                context.startActivity(intent);
            }
        });
    }
}
