/*
 * Builds a looping banner carousel for the supply index header. getView inflates the layout once,
 * sizes the pager to the screen width and installs a click handler. setImgPaths then turns the
 * button list into ImageViews and a new adapter. setImgPaths needs getView to have run first,
 * because it uses vpAd and bannerHeight, which getView sets. The click handler reads the list
 * stored by setImgPaths and matches pager positions to list entries.
 */
package com.talletia.business.supply.newui;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.talletia.business.store.WebViewActivity;
import com.talletia.business.util.AdUrlJumpHandler;
import com.bh.biz.R;
import com.bh.biz.utils.ImageLoaders;
import com.jude.rollviewpager.OnItemClickListener;
import com.jude.rollviewpager.RollPagerView;
import com.jude.rollviewpager.adapter.LoopPagerAdapter;
import com.umeng.analytics.MobclickAgent;
import com.umeng.socialize.utils.Log;

import java.util.ArrayList;
import java.util.List;

public class IndexAdView {
    RollPagerView vpAd;
    LinearLayout llIndexContainer;
    View view = null;
    List<ImageView> ivList = new ArrayList<>();
    Context mContext;
    List<IndexHeaderButton> list;
    int bannerHeight = 0;

    public IndexAdView(Context context) {
        this.mContext = context;
    }

    public void setImgPaths(Context context, List<IndexHeaderButton> list) {
        // list must not be null, since size() is called on it before anything else.
        if (list.size() < 1) {
            return;
        }
        this.list = list;
        // The adapter holds this same list object, so clearing it also empties the pages already
        // shown. An empty list returns above and keeps the banners already shown.
        ivList.clear();
        int count = list.size();
        for (int i = 0; i < count; i++) {
            ivList.add(createImageView(context, list.get(i).getPic()));
        }
        vpAd.setAdapter(new ImageLoopAdapter(vpAd, ivList));
    }

    public ImageView createImageView(Context context, String adurl) {
        ImageView imageView = new ImageView(context);
        // The height comes from bannerHeight, which stays 0 if getView has not yet run.
        AbsListView.LayoutParams params = new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.height = bannerHeight;
        imageView.setLayoutParams(params);
        imageView.setScaleType(ImageView.ScaleType.FIT_XY);
        ImageLoaders.display(context, imageView, adurl);
        Log.e("cqjf", "======================>"+adurl);
        return imageView;
    }

    /**
     * 图片轮播适配器
     */
    private class ImageLoopAdapter extends LoopPagerAdapter {
        private List<ImageView> ivList;

        public ImageLoopAdapter(RollPagerView viewPager, List<ImageView> ivList) {
            super(viewPager);
            this.ivList = ivList;
        }

        @Override
        public android.view.View getView(ViewGroup container, int position) {
            // There is one ImageView per real page, and a looping pager can ask for the same view
            // again at another position. Detaching it from the container first lets it be added
            // again.
            View view = ivList.get(position);
            container.removeView(view); //避免崩溃
            return view;
        }

        @Override
        public int getRealCount() {
            return ivList.size();
        }
    }


    public View getView(final Context context) {

        if (view == null) {
            view = View.inflate(context, R.layout.widget_supply_index_header_ad, null);
            //获得子view
            vpAd = (RollPagerView) view.findViewById(R.id.vp_ad);
            llIndexContainer = (LinearLayout) view.findViewById(R.id.ll_index_container);

            //轮播图高度计算
            int width = context.getResources().getDisplayMetrics().widthPixels;
            // Keeps a 750:340 width-to-height ratio; a screen 1080 pixels wide gives 1080 / 750 *
            // 340 = 489.6, which is truncated to 489.
            int height = (int) (width / 750.000d * 340);
            bannerHeight = height;
            // This cast holds only if vp_ad sits inside a FrameLayout in the inflated layout.
            FrameLayout.LayoutParams lpAd = (FrameLayout.LayoutParams) vpAd.getLayoutParams();
            lpAd.height = height;
            vpAd.setLayoutParams(lpAd);
            //点击事件
            vpAd.setOnItemClickListener(new OnItemClickListener() {
                @Override
                public void onItemClick(final int position) {
                    Log.e("position:"+position);
                    // Positions map directly onto list, because ivList was built from it in the
                    // same order.
                    final IndexHeaderButton button = list.get(position);
                    String url = button.getUrl();
                    if (url == null || url.length() < 1) {
                        return;
                    }


                    if (AdUrlJumpHandler.handler(mContext, url, "supply_banner", button)) { //如果返回true 代表有拦截了，不用继续了。
                        return;
                    }
                    // Reached only when AdUrlJumpHandler did not take the url; the event label
                    // carries the zero-based position.
                    MobclickAgent.onEvent(mContext, "supply_banner", "第" + (position) + "个广告");

                    String title = button.getName();
                    // A null or empty name falls back to the default title.
                    title = title == null || "".equals(title) ? "活动详情" : title;
                    mContext.startActivity(new Intent(mContext, WebViewActivity.class).putExtra("title", title).putExtra("url", url));
                }
            });
        }

        return view;
    }

    /**
     * Both rotate methods do nothing until getView has created the pager.
     */
    public void stopADRotate() {
        if (vpAd != null) {
            vpAd.pause();
        }
    }

    public void startADRotate() {
        if (vpAd != null) {
            vpAd.resume();
        }
    }

}
