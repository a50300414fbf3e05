/*
 * Binds LiveGoodsBean packages into rows showing name, current price, struck-through original
 * price, an optional serial number and an image. Each row is put into one of three states from
 * state and remainder: on sale with stock (quantity stepper plus buy button), sold out, or not yet
 * on sale (inactive button). Every tap goes through one helper that tags it with a code (1 row, 2
 * buy, 3 minus, 4 plus) and forwards bean, position and tag to a single listener. The quantity
 * lives on the bean, and the caller changes it through updateItem, which rebinds just that row so
 * the stepper redraws. refreshData appends further pages to the caller's list.
 */
package com.bh.biz.adapter;

import android.content.Context;
import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bh.biz.R;
import com.bh.biz.bean.LiveGoodsBean;
import com.bh.biz.utils.ImageUtil;
import com.bh.biz.utils.StringUtil;
import com.makeramen.roundedimageview.RoundedImageView;

import java.util.List;

public class LiveGoodsAdapter extends RecyclerView.Adapter<LiveGoodsAdapter.ViewHolder> {

    private Context context;
    private List<LiveGoodsBean> list;

    public LiveGoodsAdapter(Context context, List<LiveGoodsBean> list) {
        this.context=context;
        this.list = list;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_live_goods_layout, parent, false);
        return new ViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, final int position) {
        final LiveGoodsBean bean=list.get(position);

        holder.tv_name_live_goods.setText(bean .getPackageName());
        holder.tv_price_live_goods.setText(bean .getTotalAmount());
        holder.tv_old_price_live_goods.setText("¥"+bean .getOriginalPriceAmount());
        // OR-ing keeps the view's existing paint flags and adds strike-through; repeating it on
        // each bind leaves the flags unchanged.
        holder.tv_old_price_live_goods.setPaintFlags(
                holder.tv_old_price_live_goods.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);

        String reorder=bean.getReorder();
        // When StringUtil.isNullEmpty reports the value, the view is hidden, so a recycled row
        // never shows an earlier row's number.
        if(!StringUtil.isNullEmpty(reorder)){
            holder.tv_serial_number.setText(reorder);
            holder.tv_serial_number.setVisibility(View.VISIBLE);
        }else{
            holder.tv_serial_number.setVisibility(View.GONE);
        }

        ImageUtil.glide(context,bean.getImg(),holder.riv_img_live_goods);

        // Only the exact string "1" counts as selling; any other value, null included, takes the
        // not-yet-on-sale branch.
        if("1".equals(bean.getState())){
            //如果有库存
            int remainder=StringUtil.parseInt(bean.getRemainder());
            // Zero or a negative remainder shows the sold-out block instead of the stepper.
            if(remainder>0){
                holder.ll_run_out_live_goods.setVisibility(View.GONE);
                holder.ll_snap_live_goods.setVisibility(View.VISIBLE);
                holder.tv_snap_up_live_goods.setVisibility(View.VISIBLE);
                // Concatenating with an empty string hands setText a String, so the number is not
                // taken as a string resource id.
                holder.tv_meal_num_snap.setText(bean.getNumber()+"");
                holder.tv_snap_up_live_goods.setText("去抢购");
                holder.tv_snap_up_live_goods.setBackground(context.getResources().getDrawable(R.drawable.bg_t));
                setOnClickListener(holder.rl_sub_snap,bean,position,3);
                setOnClickListener(holder.rl_add_snap,bean,position,4);
                // At quantity 1 or below the minus control is disabled and dimmed, so it delivers
                // no clicks and the stepper cannot push the quantity under 1; plus has no upper
                // bound here.
                setViewEnabled(holder.rl_sub_snap,bean.getNumber()>1);
                setOnClickListener(holder.tv_snap_up_live_goods,bean,position,2);
            }else{
                // The stepper and buy button are hidden rather than unbound, so listeners from an
                // earlier in-stock bind remain on views that are GONE.
                holder.ll_run_out_live_goods.setVisibility(View.VISIBLE);
                holder.ll_snap_live_goods.setVisibility(View.GONE);
                holder.tv_snap_up_live_goods.setVisibility(View.GONE);
            }
        }else{
            //如果即将开售
            holder.ll_snap_live_goods.setVisibility(View.GONE);
            holder.ll_run_out_live_goods.setVisibility(View.GONE);
            holder.tv_snap_up_live_goods.setVisibility(View.VISIBLE);
            // A recycled holder may still carry the buy listener. setOnClickListener marks the
            // view clickable even when passed null, so clickable is switched off afterwards.
            holder.tv_snap_up_live_goods.setOnClickListener(null);
            holder.tv_snap_up_live_goods.setClickable(false);
            holder.tv_snap_up_live_goods.setText("即将开售");
            holder.tv_snap_up_live_goods.setBackground(context.getResources().getDrawable(R.drawable.bg_x));
        }

        // The row tap, tag 1, is attached in every state.
        setOnClickListener(holder.ll_root_parent_live_goods,bean,position,1);
    }

    /**
     * Wraps one view's click so that the bean, position and tag captured at bind time reach the
     * listener; the call is skipped while no listener is set.
     */
    private void setOnClickListener(View view, final LiveGoodsBean bean, final int position, final int tag){
        try {
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mOnItemClickListener != null) {
                        mOnItemClickListener.onItemClick(bean, position,tag);
                    }
                }
            });
        }catch (Exception e){

        }

    }

    /**
     * Enabled views are drawn at full opacity and disabled ones at 0.4 alpha.
     */
    private void setViewEnabled(RelativeLayout view, boolean enabled) {
        try {
            view.setEnabled(enabled);
            view.setAlpha(enabled ? 1f : 0.4f);
        }catch (Exception e){

        }
    }

    @Override
    public int getItemCount() {
        return list==null?0:list.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        RoundedImageView riv_img_live_goods;
        TextView tv_name_live_goods,tv_serial_number,
                tv_price_live_goods,tv_old_price_live_goods,
                tv_snap_up_live_goods,tv_meal_num_snap;
        LinearLayout ll_run_out_live_goods,ll_snap_live_goods;
        LinearLayout ll_root_parent_live_goods;
        RelativeLayout rl_sub_snap,rl_add_snap;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            riv_img_live_goods=itemView.findViewById(R.id.riv_img_live_goods);
            tv_name_live_goods=itemView.findViewById(R.id.tv_name_live_goods);
            tv_serial_number=itemView.findViewById(R.id.tv_serial_number);
            tv_price_live_goods=itemView.findViewById(R.id.tv_price_live_goods);
            tv_snap_up_live_goods=itemView.findViewById(R.id.tv_snap_up_live_goods);
            tv_old_price_live_goods=itemView.findViewById(R.id.tv_old_price_live_goods);
            tv_meal_num_snap=itemView.findViewById(R.id.tv_meal_num_snap);
            ll_root_parent_live_goods=itemView.findViewById(R.id.ll_root_parent_live_goods);
            ll_run_out_live_goods=itemView.findViewById(R.id.ll_run_out_live_goods);
            ll_snap_live_goods=itemView.findViewById(R.id.ll_snap_live_goods);
            rl_sub_snap=itemView.findViewById(R.id.rl_sub_snap);
            rl_add_snap=itemView.findViewById(R.id.rl_add_snap);
        }
    }
    /**
     * Appends to the list given to the constructor and rebinds all rows.
     */
    public void refreshData(List<LiveGoodsBean> result){
        try {
            list.addAll(result);
            notifyDataSetChanged();
        }catch (Exception e){

        }
    }
    /**
     * 更新某一项
     * @param position
     */
    public void updateItem(int number,int position) {
        try {
            if (position >= 0&& position < list.size()) {
                LiveGoodsBean m=list.get(position);
                m.setNumber(number);
                notifyItemChanged(position);
            }
        }catch (Exception e){

        }
    }

    /**
     * 实现RecyclerView的点击事件，1.先声明接口
     */

    public interface OnItemClickListener {
        void onItemClick(LiveGoodsBean m, int position,int tag);
    }
    /**
     * May stay null; the click helper checks it before each call.
     */
    private LiveGoodsAdapter.OnItemClickListener mOnItemClickListener;

    public void setOnItemClickListener(LiveGoodsAdapter.OnItemClickListener mOnItemClickListener) {
        this.mOnItemClickListener = mOnItemClickListener;
    }

}
