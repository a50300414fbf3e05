/*
 * Wraps a BannerView header carousel; the constructor inflates its layout and initialises it.
 * setDatas maps each IndexHeaderButton picture to a banner entity, reuses entity objects by index
 * and hides the whole view when there is nothing to show. A click looks up the button at the same
 * index in the stored list and routes its url to AdUrlJumpHandler or to a web view.
 */
package com.talletia.business.supply.newui;

import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import com.talletia.business.store.WebViewActivity;
import com.talletia.business.util.AdUrlJumpHandler;
import com.talletia.business.widget.BannerView;
import com.bh.biz.R;

import java.util.ArrayList;
import java.util.List;

public class IndexAdView2 {

    private BannerView bannerView;
    private List<IndexHeaderButton> list;

    private Context mContext;
    private View rootView;
    private List<BannerView.BannerEntity> entitys = new ArrayList<>();
    private String TAG = "IndexAdView2";
    private int width,height;

    public IndexAdView2(Context context,int width, int height) {
        this.mContext = context;
        this.rootView = View.inflate(context, R.layout.widget_supply_index_header_ad, null);
        bannerView = (BannerView) rootView.findViewById(R.id.vp_ad);
        ViewGroup points = (ViewGroup) rootView.findViewById(R.id.ll_index_container);
        // The width and height arguments go straight to BannerView.init, along with the points
        // container found in the same layout.
        bannerView.init(points, R.drawable.xml_round_orange_grey_sel,width,height, 5000,
                new OnBannerClickListener());

    }

    public View getRootView(){
        return this.rootView;
    }

    public void setDatas(List<IndexHeaderButton> list){
        // list is stored even when null or empty, and the click handler later indexes into it.
        this.list = list;
        if(list==null || list.size() < 1){
            this.rootView.setVisibility(View.GONE);
            return;
        }
        this.rootView.setVisibility(View.VISIBLE);
        //装填
        for (int i=0;i<list.size();i++){
            IndexHeaderButton button = list.get(i);
            // Entities are reused in place. With 5 stored and 3 new buttons, the first 3 get new
            // urls and the loop below removes indices 4 and 3. With 2 stored and 4 buttons, 2 are
            // reused and 2 are appended.
            BEntity entity = i< entitys.size() ? (BEntity) entitys.get(i) : new BEntity();
            entity.imgurl = button.getPic();
            if(i>= entitys.size()){
                entitys.add(entity);
            }
        }
        //清除多余
        for(int i=entitys.size()-1;i>=list.size();i--){
            entitys.remove(i);
        }
        bannerView.setDatas(entitys);
    }

    private class OnBannerClickListener implements BannerView.BannerClickListener{


        @Override
        public void onClick(int index) {
            Log.e("zhumg","index = "+index);
            // index lines up with list because entitys is filled in list order.
            final IndexHeaderButton button = list.get(index);
            String url = button.getUrl();
            if (url == null || url.length() < 1) {
                return;
            }
            if (AdUrlJumpHandler.handler(mContext, url, "supply_banner", button)) { //如果返回true 代表有拦截了，不用继续了。
                return;
            }
            String title = button.getName();
            title = title == null || "".equals(title) ? "活动详情" : title;
            Log.e(TAG, "view" + title + "--url：" + url);
            mContext.startActivity(new Intent(mContext, WebViewActivity.class).putExtra("title", title).putExtra("url", url));
        }
    }


    public void stopScroll(){
        bannerView.clearScroll();
    }

    public void startScroll(){
        bannerView.startScroll();
    }

    private class BEntity implements BannerView.BannerEntity {
        public String imgurl;

        @Override
        public String getImageUrl() {
            return imgurl;
        }
    }
}
