/*
 * Entry menu for the engine features. initView fills two parallel lists, three drawable ids and
 * three empty titles, and hands them to initBannerView to start an auto-playing banner. It then
 * makes the three menu images clickable. onClick maps each image to the activation, maintenance or
 * after-sale activity. MyImageLoader lets the banner draw its items through Glide.
 */
package com.rennotia.activity;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

import com.talletia.business.base.BaseActivity;
import com.bh.biz.R;
import com.bh.biz.widget.RoundedImageView;
import com.bumptech.glide.Glide;
import com.youth.banner.Banner;
import com.youth.banner.BannerConfig;
import com.youth.banner.loader.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class EngineSpecialActivity extends BaseActivity implements View.OnClickListener {
    Banner engine_banner;
    /**
     * Parallel lists where the title at index i belongs to the image at index i, so both must hold
     * the same number of entries.
     */
    private List<String> index_banner_titles1 = new ArrayList<String>();
    private List<Integer> index_banner_images1 = new ArrayList<Integer>();
    RoundedImageView img_engine_list_activate;
    RoundedImageView img_engine_list_maintain;
    RoundedImageView img_engine_list_after_sale;



    @Override
    public int getContentViewId() {
        return R.layout.activity_engine_special;
    }

    @Override
    public void initView() {
        setLeftBack();
        setCenterTxt("产品激活");
        /*********** banner *****/
        index_banner_images1.add(R.drawable.engine_bg_activate);
        index_banner_images1.add(R.drawable.engine_bg_upkeep);
        index_banner_images1.add(R.drawable.engine_bg_after_sale);

        // One empty title per image keeps the two lists the same length, three each, while showing
        // no text.
        index_banner_titles1.add("");
        index_banner_titles1.add("");
        index_banner_titles1.add("");
        setTraditionalTitleBar();
        // The title bar is set up before the banner starts.
        initBannerView(index_banner_titles1, index_banner_images1, engine_banner);
        img_engine_list_activate.setOnClickListener(this);
        img_engine_list_maintain.setOnClickListener(this);
        img_engine_list_after_sale.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Each case builds a fresh explicit Intent. An id not listed starts nothing.
        Intent intent;
        switch (v.getId()) {
            case R.id.img_engine_list_activate://产品激活机
                intent = new Intent();
                intent.setClass(EngineSpecialActivity.this, EngineActivateActivity.class);
                startActivity(intent);
                break;
            case R.id.img_engine_list_maintain://产品保养
                intent = new Intent();
                intent.setClass(EngineSpecialActivity.this, EngineMaintainActivity.class);
                startActivity(intent);
                break;
            case R.id.img_engine_list_after_sale://售后申请记录
                intent = new Intent();
                intent.setClass(EngineSpecialActivity.this, EngineAfterSaleActivity.class);
                startActivity(intent);
                break;
        }
    }


    /**
     * The setters only configure the banner. start must come last so it uses the images, titles,
     * loader and timings already set. A delay of 5000 ms shows each slide for five seconds before
     * auto-play moves on.
     */
    public void initBannerView(List<String> titles, List<Integer> images, Banner banner_info) {
        //设置自动轮播
        banner_info.isAutoPlay(true);
        //设置样式
        banner_info.setBannerStyle(1);
        //设置图片加载器
        banner_info.setImageLoader(new MyImageLoader());
        //设置图片集合
        banner_info.setImages(images);
        //设置标题集合
        banner_info.setBannerTitles(titles);
        //设置轮播时间
        banner_info.setDelayTime(5000);
        //设置指示器位置（当为圆形指示器时显示）
        banner_info.setIndicatorGravity(BannerConfig.CENTER);
        //banner设置方法全部调用完毕时，最后调用
        banner_info.start();
    }

    /**
     * Receives each banner item as path. Here that is an Integer drawable id, which Glide loads
     * like any other source.
     */
    private class MyImageLoader extends ImageLoader {
        @Override
        public void displayImage(Context context, Object path, ImageView imageView) {
            // The application context keeps the Glide request from being tied to this activity's
            // lifecycle.
            Glide.with(context.getApplicationContext()).load(path).into(imageView);
        }
    }
}
