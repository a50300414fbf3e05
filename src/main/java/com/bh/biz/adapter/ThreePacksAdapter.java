/*
 * Binds ThreePacksListBean records into item_threepacks_apply cards. Each card shows order and
 * goods data, up to three photos, a status label and, once a decision exists, a compensation
 * result. onBindViewHolder first hides the upload button and the expandable detail panel, and
 * setStateView may then show the upload button again, so every recycled card starts from the same
 * hidden state. Taps on the upload button, the waybill link and the three photos all go through
 * setOnClickListener to one OnItemClickListener, which tells them apart by a type code.
 * refreshData appends to the held list and redraws every row.
 */
package com.bh.biz.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bh.biz.R;
import com.bh.biz.bean.ThreePacksListBean;
import com.bh.biz.utils.StringUtil;
import com.bh.biz.widget.AutoSplitTextView;
import com.bh.biz.widget.RoundImageView;
import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;

public class ThreePacksAdapter extends RecyclerView.Adapter<ThreePacksAdapter.ViewHolder> {

    private Context context;
    /**
     * The list passed to the constructor is held by reference, so refreshData's appends also
     * appear in the caller's list.
     */
    private List<ThreePacksListBean> list;
    /**
     * This listener is optional; when it is null the handlers built in setOnClickListener drop
     * taps, and cards still render.
     */
    private ThreePacksAdapter.OnItemClickListener mOnItemClickListener;


    public ThreePacksAdapter(Context context, List<ThreePacksListBean> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public ThreePacksAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_threepacks_apply, parent, false);
        ThreePacksAdapter.ViewHolder vh = new ThreePacksAdapter.ViewHolder(v);
        return vh;
    }


    @Override
    public void onBindViewHolder(ThreePacksAdapter.ViewHolder holder, int position) {
        ThreePacksListBean bean = list.get(position);
        holder.tv_time1.setText("单号：" + bean.getOrderId());
        // These views are hidden on every bind because a recycled holder may still show an upload
        // button or an expanded detail panel from an earlier row; setStateView below shows the
        // button again only when it applies.
        holder.tv_upfile.setVisibility(View.GONE);
        holder.ll_content.setVisibility(View.GONE);//查看理赔详情
        setStateView(holder, bean);
        holder.tv_code_str.setText("商品编码：" + bean.getGoodsCode());
        holder.txt_itemName.setText(bean.getGoodsName());
        holder.tv_num.setText(bean.getNum() + "条");
        holder.tv_time3.setText(StringUtil.timeStamp2Date(bean.getCreateTime(), "yyyy-MM-dd HH:mm"));
        holder.tv_content.setText("故障描述：" + bean.getDescription());
        // The waybill link depends on img4, the same field setStateView reads. A state-1 row with
        // img4 empty shows "待上传" and the upload button; with img4 set it shows "待收货" and this link
        // instead.
        if (StringUtil.isEmpty(bean.getImg4())) {
            holder.tv_check_waybill.setVisibility(View.GONE);//查看运单
        } else {
            holder.tv_check_waybill.setVisibility(View.VISIBLE);
        }
        // The goods image and the first photo always load; on a null or failed URL Glide shows
        // bg_error_img.
        Glide.with(context).load(bean.getGoodsImg()).placeholder(R.mipmap.bg_error_img).error(R.mipmap.bg_error_img).into(holder.item_pic);
        Glide.with(context).load(bean.getImg()).placeholder(R.mipmap.bg_error_img).error(R.mipmap.bg_error_img).into(holder.iv_1);
        String url2 = bean.getImg2();
        String url3 = bean.getImg3();
        // The second and third photos are hidden when their URL is empty, so a row with only img
        // keeps a single thumbnail.
        if (!StringUtil.isEmpty(url2)) {
            holder.iv_2.setVisibility(View.VISIBLE);
            Glide.with(context).load(url2).placeholder(R.mipmap.bg_error_img).error(R.mipmap.bg_error_img).into(holder.iv_2);
        } else {
            holder.iv_2.setVisibility(View.GONE);
        }
        if (!StringUtil.isEmpty(url3)) {
            holder.iv_3.setVisibility(View.VISIBLE);
            Glide.with(context).load(url3).placeholder(R.mipmap.bg_error_img).error(R.mipmap.bg_error_img).into(holder.iv_3);
        } else {
            holder.iv_3.setVisibility(View.GONE);
        }

        int compensateState = bean.getCompensateState();//（1.理赔 2.拒赔 0未选择）
        // Only positive values show the result block; zero or below hides it. The label tests for
        // exactly 1, so state 2, or any other positive value, reads "不理赔".
        if (compensateState >0) {
            holder.tv_result.setText(bean.getCompensate());
            holder.ll_result.setVisibility(View.VISIBLE);
            holder.tv_claims.setText("是否理赔：" + (compensateState==1?"理赔" : "不理赔"));
        } else {
            holder.ll_result.setVisibility(View.GONE);
        }
        holder.tv_detail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (holder.ll_content.getVisibility() == View.GONE) {
                    holder.ll_content.setVisibility(View.VISIBLE);
                } else {
                    holder.ll_content.setVisibility(View.GONE);
                }
            }
        });
        // The listener receives type 1 for upload, 2 for waybill and 3 for a photo. For photos the
        // position argument is the photo index 0, 1 or 2, not the adapter position, so a tap on
        // iv_3 in row 5 arrives as (bean, 2, 3).
        setOnClickListener(holder.tv_upfile, bean, position, 1);
        setOnClickListener(holder.tv_check_waybill, bean, position, 2);
        setOnClickListener(holder.iv_1, bean, 0, 3);
        setOnClickListener(holder.iv_2, bean, 1, 3);
        setOnClickListener(holder.iv_3, bean, 2, 3);
    }

    /**
     * Turns a tap into a call to the shared listener with the given bean, position and type. The
     * listener is looked up at tap time, so one set after binding still receives the tap.
     */
    private void setOnClickListener(View view, ThreePacksListBean bean, int position, int type) {
        try{
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mOnItemClickListener != null) {
                        mOnItemClickListener.onItemClick(bean, position, type);
                    }
                }
            });
        }catch (Exception e){
        }


    }

    /**
     * Maps bean.getState() to the status text in tv_time2. States 4 and 5 share "待确认", and any
     * unlisted state clears the text so a recycled row does not keep an old label. Only state 1
     * changes another view: it makes tv_upfile visible when img4 is empty.
     */
    private void   setStateView(ViewHolder holder, ThreePacksListBean bean){
        switch (bean.getState()){
            case 0://0：待接收（什么也不做）
                holder.tv_time2.setText("待接收");
                break;
            case 1://1：已接收
                String orderId = bean.getImg4();
                if (StringUtil.isEmpty(orderId)) {
                    holder.tv_time2.setText("待上传");
                    holder.tv_upfile.setVisibility(View.VISIBLE);//上传图片
                }else{
                    holder.tv_time2.setText("待收货");
                }
                break;
            case 2://2：拒绝
                holder.tv_time2.setText( "已拒绝");
                break;
            case 3://3：已收货
                holder.tv_time2.setText( "已收货");
                break;
            case 6://6：已赔付（什么也不做）
                holder.tv_time2.setText( "已赔付");
                break;
            case 7://7：已处理（什么也不做）
                holder.tv_time2.setText( "已处理");
                break;
            case 4://4：待确认（什么也不做）
            case 5:
                holder.tv_time2.setText("待确认");
                break;
            default:
                holder.tv_time2.setText("");
                break;
        }
    }

    /**
     * Builds photo URLs in display order. img is always first, even if empty, and img2 and img3
     * follow only when non-empty; for example, img2 empty with img3 set gives [img, img3].
     */
    private List<String> getImgList(ThreePacksListBean bean){

        List<String> list_back = new ArrayList<>();
        list_back.add(bean.getImg());//图片1
        String url2 = bean.getImg2();//图片2
        String url3 = bean.getImg3();//图片3
        if(!StringUtil.isEmpty(url2)){
            list_back.add(url2);
        }
        if(!StringUtil.isEmpty(url3)){
            list_back.add(url3);
        }
        return list_back;
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so RecyclerView draws no rows.
        return list == null ? 0 : list.size();
    }

    /**
     * Looks up every child view once per inflated card so that later binds reuse the references.
     */
    class ViewHolder extends RecyclerView.ViewHolder {


        LinearLayout ll_content, ll_result;
        AutoSplitTextView txt_itemName;
        private TextView tv_time1, tv_upfile, tv_time2, tv_code_str, tv_num, tv_time3, tv_detail, tv_content, tv_result, tv_claims, tv_check_waybill;
        RoundImageView item_pic, iv_1, iv_2, iv_3;

        public ViewHolder(View itemView) {
            super(itemView);
            ll_content = itemView.findViewById(R.id.ll_content);
            ll_result = itemView.findViewById(R.id.ll_result);
            txt_itemName = itemView.findViewById(R.id.txt_itemName);
            tv_time1 = itemView.findViewById(R.id.tv_time1);
            tv_time2 = itemView.findViewById(R.id.tv_time2);
            tv_code_str = itemView.findViewById(R.id.tv_code_str);
            tv_num = itemView.findViewById(R.id.tv_num);
            tv_time3 = itemView.findViewById(R.id.tv_time3);
            tv_upfile = itemView.findViewById(R.id.tv_upfile);
            tv_detail = itemView.findViewById(R.id.tv_detail);
            tv_content = itemView.findViewById(R.id.tv_content);
            tv_result = itemView.findViewById(R.id.tv_result);
            item_pic = itemView.findViewById(R.id.item_pic);
            tv_claims = itemView.findViewById(R.id.tv_claims);

            tv_check_waybill = itemView.findViewById(R.id.tv_check_waybill);
            iv_1 = itemView.findViewById(R.id.iv_1);
            iv_2 = itemView.findViewById(R.id.iv_2);
            iv_3 = itemView.findViewById(R.id.iv_3);
        }
    }

    //刷新数据，添加集合数据
    public void refreshData(List<ThreePacksListBean> list) {

        // Appends rather than replaces, and needs the non-null list given to the constructor.
        // notifyDataSetChanged rebinds every row, so click handlers capture the current positions
        // again.
        this.list.addAll(list);
        notifyDataSetChanged();
    }

    //添加点击事件的方法
    public interface OnItemClickListener {
        void onItemClick(ThreePacksListBean bean, int position, int type);
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.mOnItemClickListener = onItemClickListener;
    }

}
