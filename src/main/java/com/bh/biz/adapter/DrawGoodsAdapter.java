/*
 * Shows goods as rows with an image, a name, a bracketed code and a quantity, and each row has a
 * minus button and a plus button. Both buttons go through one helper that wires a click to the
 * listener with a type code, 1 for minus and 2 for plus. The helper skips the call when no
 * listener is registered. The adapter never changes quantities itself: the caller updates its data
 * and passes a list to refreshData, which swaps the reference and redraws all rows.
 */
package com.bh.biz.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bh.biz.R;
import com.bh.biz.bean.GoodsBean;
import com.bh.biz.utils.ImageUtil;
import com.bh.biz.widget.AutoSplitTextView;
import com.makeramen.roundedimageview.RoundedImageView;

import java.util.List;

public class DrawGoodsAdapter extends RecyclerView.Adapter<DrawGoodsAdapter.ViewHolder> {

    private Context context;
    private List<GoodsBean> list;
    private OnItemClickListener mOnItemClickListener;

    public DrawGoodsAdapter(Context context, List<GoodsBean> list) {
        this.context = context;
        this.list = list;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_draw_goods_layout, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        try {
            final GoodsBean bean = list.get(position);
            holder.tv_name_goods.setText(bean.getExhibition_name());
            // Example: a code of A12 is shown as [A12].
            holder.tv_code_goods.setText("[" + bean.getJfcode() + "]");
            // Concatenating with an empty string passes text rather than an int, so setText does
            // not treat the number as a resource id.
            holder.tv_name.setText("" + bean.getNum());
            ImageUtil.glide(context, bean.getImg(), holder.riv_img_goods);

            // Type 1 marks the minus button and type 2 the plus button; the listener tells them
            // apart only by this number.
            setOnClickListener(holder.ll_sub, bean, position, 1);
            setOnClickListener(holder.ll_add, bean, position, 2);

        } catch (Exception e) {
        }
    }

    /**
     * Bean, position and type are captured per call, so each button reports the row and action it
     * was bound with.
     */
    private void setOnClickListener(View view, GoodsBean bean, int position, int type) {
        try {
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    if (mOnItemClickListener != null) {
                        mOnItemClickListener.onItemClick(bean, position, type);
                    }
                }
            });
        } catch (Exception e) {

        }
    }

    @Override
    public int getItemCount() {
        return list == null ? 0 : list.size();
    }


    class ViewHolder extends RecyclerView.ViewHolder {
        private RoundedImageView riv_img_goods;
        private AutoSplitTextView tv_name_goods;
        private TextView tv_code_goods;
        private TextView tv_name;
        private ImageView ll_sub;
        private ImageView ll_add;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            riv_img_goods = itemView.findViewById(R.id.riv_img_goods);
            tv_name_goods = itemView.findViewById(R.id.tv_name_goods);
            tv_code_goods = itemView.findViewById(R.id.tv_code_goods);
            tv_name = itemView.findViewById(R.id.tv_name);
            ll_sub = itemView.findViewById(R.id.ll_sub);
            ll_add = itemView.findViewById(R.id.ll_add);
        }
    }


    public interface OnItemClickListener {
        void onItemClick(GoodsBean bean, int postion, int type);
    }

    public void setOnItemClickListener(OnItemClickListener mOnItemClickListener) {
        this.mOnItemClickListener = mOnItemClickListener;
    }

    /**
     * Replaces the list instead of appending, so the caller passes the full current list; passing
     * the same list object again after editing a quantity is enough to redraw it.
     */
    public void refreshData(List<GoodsBean> list) {

        try {
            this.list = list;
            notifyDataSetChanged();
        } catch (Exception e) {

        }

    }


}
