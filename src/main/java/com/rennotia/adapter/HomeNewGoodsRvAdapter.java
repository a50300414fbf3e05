/*
 * Feeds a RecyclerView with supply items, one image cell per item, sized from dimensions the host
 * passes in through setAdapterHw. Binding sets the image's layout size, loads the item's image URL
 * with Glide, and copies the item and context into the holder. The holder's click listener is
 * created once per view and acts on whatever item was bound last. A tap routes on App.user: no
 * user opens WorkActivity, state 1 or 3 opens ApplyAnnalActivity, and any other state opens
 * GoodsDetailActivity with the item as the "item" extra. refreshAdapter swaps the list and redraws
 * every row.
 */
package com.rennotia.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;

import com.talletia.business.supply.bean.SupplyItem;
import com.bh.biz.App;
import com.bh.biz.R;
import com.rennotia.activity.ApplyAnnalActivity;
import com.rennotia.activity.GoodsDetailActivity;
import com.bh.biz.activity.WorkActivity;
import com.bumptech.glide.Glide;

import java.util.List;

public class HomeNewGoodsRvAdapter extends RecyclerView.Adapter<HomeNewGoodsRvAdapter.HomeNewGoodsRvViewHolder> {
    private final LayoutInflater mLayoutInflater;
    List<SupplyItem> supplyItems;
    private final Context mContext;
    /**
     * Both size fields stay 0 until setAdapterHw is called, so cells bound before that get a
     * zero-sized image.
     */
    private int rv_home_newgoods_hight;
    private int rv_home_newgoods_width;

    public HomeNewGoodsRvAdapter(Context context, List<SupplyItem> supplyItems) {
        this.supplyItems = supplyItems;
        mContext = context;
        mLayoutInflater = LayoutInflater.from(context);
    }


    @Override
    public HomeNewGoodsRvAdapter.HomeNewGoodsRvViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = mLayoutInflater.inflate(R.layout.home_item_list_new_goods, parent, false);
        return new HomeNewGoodsRvAdapter.HomeNewGoodsRvViewHolder(view);
    }

    /**
     * Keeps the caller's list reference itself, so later changes to that list show only after
     * another notify.
     */
    public void refreshAdapter(List<SupplyItem> supplyItems) {
        this.supplyItems = supplyItems;
        notifyDataSetChanged();
    }

    /**
     * Does not notify, so new sizes reach only rows bound after the call; call it before the first
     * bind.
     */
    public void setAdapterHw(int hight, int width){
        this.rv_home_newgoods_hight = hight;
        this.rv_home_newgoods_width = width;
    };

    @Override
    public void onBindViewHolder(HomeNewGoodsRvViewHolder holder, int position) {
        Log.e("HomeNewGoodsRvAdapter",supplyItems.get(position).getImgURL());
        ViewGroup.LayoutParams layoutParams = holder.img_home_item_list_newgoods.getLayoutParams();
        // Height is used as given, but width is 30 percent of the supplied width; multiplying
        // before dividing keeps precision, e.g. 1075 gives 1075*3/10 = 322 where 1075/10*3 would
        // give 321.
        layoutParams.height = rv_home_newgoods_hight;
        layoutParams.width = rv_home_newgoods_width * 3 / 10;
        holder.img_home_item_list_newgoods.setLayoutParams(layoutParams);
        // One-shot listener that removes itself on the first global layout and only logs the
        // measured size; a new one is added on each bind.
        holder.img_home_item_list_newgoods.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                holder.img_home_item_list_newgoods.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                int height = holder.img_home_item_list_newgoods.getHeight();
                int width = holder.img_home_item_list_newgoods.getWidth();
                Log.e("height",height+"<----------height");
                Log.e("width",width+"<----------width");

            }
        });
        // The URL is trimmed of surrounding whitespace before Glide loads it, so it must be
        // non-null.
        Glide.with(mContext).load(supplyItems.get(position).getImgURL().trim()).into(holder.img_home_item_list_newgoods);
        // The holder's click listener reads these two fields, so they must be refreshed on every
        // bind for a recycled holder to open the right item.
        holder.supplyItem = supplyItems.get(position);
        holder.mContext = mContext;
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty.
        return supplyItems == null ? 0 : supplyItems.size();
    }

    public static class HomeNewGoodsRvViewHolder extends RecyclerView.ViewHolder {
        ImageView img_home_item_list_newgoods;
        /**
         * Placeholder values until the first bind fills them in.
         */
        SupplyItem supplyItem = new SupplyItem();
        Context mContext = null;

        HomeNewGoodsRvViewHolder(View itemView) {
            super(itemView);

            img_home_item_list_newgoods = itemView.findViewById(R.id.img_home_item_list_newgoods);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Checked in order: a null user first, then states 1 and 3; every other state
                    // falls through to the detail screen.
                    if (App.user == null){
                        Intent intent = new Intent(mContext, WorkActivity.class);
                        mContext.startActivity(intent);
                    }else if (App.user.getState() == 1 || App.user.getState() == 3){
                        Intent intent = new Intent(mContext, ApplyAnnalActivity.class);
                        mContext.startActivity(intent);
                    }else {
                        Intent intent = new Intent();
                        intent.setClass(mContext, GoodsDetailActivity.class);
                        // putExtra accepts the item only as a Serializable or Parcelable, so
                        // SupplyItem must be one of them.
                        intent.putExtra("item", supplyItem);
                        mContext.startActivity(intent);
                    }

                    Log.d("NormalTextViewHolder", "onClick--> position = " + getPosition());
                }
            });
        }
    }
}
