/*
 * Builds list rows for submitted goods on top of BaseGenericAdapter and uses the list, context and
 * mInflater fields it inherits. getView fills each row from its SubmitGoodsBean. The action
 * button's text and the edit button's visibility come from one adapter-wide state, which
 * updataState sets. Three tap targets report to one listener, told apart by the flag argument: 0
 * for the row, 1 for the action button together with the current state, and 2 for edit. removeItem
 * deletes by index and refreshes the list, and getSize treats a null list as empty.
 */
package com.rennotia.adapter;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bh.biz.R;
import com.bh.biz.adapter.BaseGenericAdapter;
import com.rennotia.bean.SubmitGoodsBean;
import com.bumptech.glide.Glide;

import java.util.List;

public class SubmitGoodsListAdapter extends BaseGenericAdapter<SubmitGoodsBean> {

    private OnItemClickListener mOnItemClickListener;
    private int state = 0;//待上架的都可以操作  0：待审核  2：审核未通过的  1已通过已上架  4以通过的未上架

    public SubmitGoodsListAdapter(Context context, List<SubmitGoodsBean> list) {
        super(context, list);
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder = new ViewHolder();
        // A fresh row is inflated on every call and convertView is not reused, so each row starts
        // from the layout's default visibility and text.
        convertView = mInflater.inflate(R.layout.item_submit_goods_list_layout, null);

        holder.iv_img_submit_goods_list = (ImageView) convertView.findViewById(R.id.iv_img_submit_goods_list);
        holder.tv_name_submit_goods_list = (TextView) convertView.findViewById(R.id.tv_name_submit_goods_list);
        holder.tv_all_num_submit_goods_list = (TextView) convertView.findViewById(R.id.tv_all_num_submit_goods_list);
        holder.tv_oe_submit_goods_list = (TextView) convertView.findViewById(R.id.tv_oe_submit_goods_list);
        holder.tv_num_submit_goods_list = (TextView) convertView.findViewById(R.id.tv_num_submit_goods_list);
        holder.tv_price_submit_goods_list = (TextView) convertView.findViewById(R.id.tv_price_submit_goods_list);
        holder.ll_root_submit_goods_list = (LinearLayout) convertView.findViewById(R.id.ll_root_submit_goods_list);
        holder.tv_obtained_submit_goods_list = (TextView) convertView.findViewById(R.id.tv_obtained_submit_goods_list);
        holder.tv_edit_submit_goods_list = (TextView) convertView.findViewById(R.id.tv_edit_submit_goods_list);

        final SubmitGoodsBean bean = list.get(position);

        holder.tv_name_submit_goods_list.setText(bean.getGoodsName());
        holder.tv_all_num_submit_goods_list.setText("数量：" + bean.getSum());
        String code = bean.getOe();

        // A null or empty OE code hides the OE line; otherwise the line is shown with its label.
        if (code == null || "".equals(code)) {
            holder.tv_oe_submit_goods_list.setVisibility(View.GONE);
        } else {

            holder.tv_oe_submit_goods_list.setText("OE号：" + code);
            holder.tv_oe_submit_goods_list.setVisibility(View.VISIBLE);
        }

        holder.tv_num_submit_goods_list.setText("剩余数量：" + bean.getSurplusSum());
        holder.tv_price_submit_goods_list.setText("¥" + bean.getPrice());

        // State 1 hides edit and offers take-down; states 0 and 2 show edit and offer delete;
        // state 4 hides edit and offers put on shelf. Any other value leaves both views as they
        // were inflated.
        if (state == 1) {
            holder.tv_edit_submit_goods_list.setVisibility(View.GONE);
            holder.tv_obtained_submit_goods_list.setText("下架");
        } else if (state == 0 || state == 2) {

            holder.tv_edit_submit_goods_list.setVisibility(View.VISIBLE);
            holder.tv_obtained_submit_goods_list.setText("删除");
        } else if (state == 4) {

            holder.tv_edit_submit_goods_list.setVisibility(View.GONE);
            holder.tv_obtained_submit_goods_list.setText("上架");
        }

        String goodsImg = bean.getImg();
        if (goodsImg == null || "".equals(goodsImg)) {
            holder.iv_img_submit_goods_list.setImageResource(R.drawable.bg_error_img);
        } else {

            // The image field holds comma-separated URLs and only the first is loaded; e.g.
            // "a.jpg,b.jpg" loads a.jpg. split drops trailing empty strings, so a value made only
            // of commas, such as ",", gives an empty array and falls through to bg_error_img.
            String img[] = goodsImg.split(",");
            if (img != null && img.length > 0) {
                // A failed load shows a solid colour drawable rather than bg_error_img.
                Glide.with(context).load(img[0]).error(new ColorDrawable(0xfff0f0f0)).into(holder.iv_img_submit_goods_list);
            } else {

                holder.iv_img_submit_goods_list.setImageResource(R.drawable.bg_error_img);
            }
        }

        holder.ll_root_submit_goods_list.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                mOnItemClickListener.onItemClick(bean, position, 0, 0);
            }
        });

        holder.tv_obtained_submit_goods_list.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                // state is read when the button is tapped, so the listener gets the adapter's
                // current state even if updataState ran after this row was drawn.
                mOnItemClickListener.onItemClick(bean, position, 1, state);
            }
        });

        holder.tv_edit_submit_goods_list.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                mOnItemClickListener.onItemClick(bean, position, 2, 0);
            }
        });

        return convertView;
    }

    private class ViewHolder {

        private ImageView iv_img_submit_goods_list;
        private TextView tv_name_submit_goods_list, tv_all_num_submit_goods_list, tv_oe_submit_goods_list, tv_num_submit_goods_list, tv_price_submit_goods_list, tv_obtained_submit_goods_list, tv_edit_submit_goods_list;
        private LinearLayout ll_root_submit_goods_list;
    }

    /**
     * 移除条目并刷新列表
     *
     */
    public void removeItem(int i) {
        // The index must lie within the list or List.remove throws IndexOutOfBoundsException; the
        // rows after it move up by one.
        list.remove(i);
        notifyDataSetChanged();
    }

    /**
     * 更新状态
     *
     * @param state
     */
    public void updataState(int state) {
        // This triggers no refresh, so visible rows keep their old buttons until the list is
        // redrawn.
        this.state = state;
    }

    public int getSize() {
        return list == null ? 0 : list.size();
    }

    public interface OnItemClickListener {
        void onItemClick(SubmitGoodsBean bean, int pos, int flag, int state);//0、跳转详情 1、下架删除 2、编辑
    }

    public void setOnItemClickListener(OnItemClickListener mOnItemClickListener) {
        this.mOnItemClickListener = mOnItemClickListener;
    }
}
