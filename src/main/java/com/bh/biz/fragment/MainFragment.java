package com.bh.biz.fragment;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.bh.biz.R;
import com.bh.biz.activity.BuyCouponActivity;
import com.bh.biz.activity.ClassActivity;
import com.bh.biz.activity.CouponActivity;
import com.bh.biz.activity.GoodsDetailActivity;
import com.bh.biz.activity.MsgActivity;
import com.bh.biz.activity.SupplyActivity;
import com.bh.biz.activity.SupplyActivity3;
import com.bh.biz.activity.SupplyActivity4;
import com.bh.biz.activity.SupplyItemSearchActivity;
import com.bh.biz.activity.WebActivity;
import com.bh.biz.activity.WorkActivity;
import com.bh.biz.adapter.MainGoodTypeAdapter;
import com.bh.biz.adapter.RecommendAdapter;
import com.bh.biz.bean.AdInfo;
import com.bh.biz.bean.BannerBean;
import com.bh.biz.bean.GoodsTypeBean;
import com.bh.biz.bean.NewsModle;
import com.bh.biz.bean.RecommendBean;
import com.bh.biz.bean.StoreIndexObj;
import com.bh.biz.net.BaseClient;
import com.bh.biz.net.Response;
import com.bh.biz.service.GlideImageLoader;
import com.bh.biz.utils.AdManage;
import com.bh.biz.utils.DensityUtil;
import com.bh.biz.utils.DialogUtil;
import com.bh.biz.utils.JsonUtil;
import com.bh.biz.utils.NetUtil;
import com.bh.biz.utils.PreferencesUtil;
import com.bh.biz.utils.StringUtil;
import com.bh.biz.utils.ToastUtil;
import com.bh.biz.utils.Tool;
import com.bh.biz.utils.UserUtil;
import com.bh.biz.widget.AdManager;
import com.bh.biz.widget.RoundImageView;
import com.bumptech.glide.Glide;
import com.google.gson.reflect.TypeToken;
import com.lidroid.xutils.exception.HttpException;
import com.makeramen.roundedimageview.RoundedImageView;
import com.youth.banner.Banner;
import com.youth.banner.BannerConfig;
import com.youth.banner.Transformer;
import com.youth.banner.listener.OnBannerListener;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class MainFragment extends Fragment implements View.OnClickListener, OnBannerListener {

    private View view;
    private SwipeRefreshLayout swiperefresh;
    private Banner banner;
    private TextView tv_search_good;
    private List<BannerBean> banner_list = new ArrayList<>();
    private RecyclerView rv_layout;
    private ImageView iv_msg, img_index_nav_red_num;
    private RoundImageView iv_action_lottery, iv_action_coupon;
    private RoundedImageView riv_special_offer_main, riv_year_old_main;
    private RecyclerView you_recy_layout;
    private LinearLayout ll_price_year_main, ll_hot_goods_main;
    private BaseClient client;//网络连接类
    private Dialog loading_dialog;//加载中弹窗
    private Dialog dialog = null;//新用户抵用券弹窗
    private boolean isGetAd = true;
    private boolean isLottery = true;//本次是否还未获取公告


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (view != null) {
            ViewGroup parent = (ViewGroup) view.getParent();
            if (parent != null) {
                parent.removeView(view);
            }
        } else {
            //加载fragment的布局；
            view = inflater.inflate(R.layout.fragment_main_layout, container, false);
            initView();//初始化视图
            clickSwiperefresh();//加载下拉刷新控件；
            //进行网络请求
            newWorkData();//网络请求
        }
        return view;
    }

    /**
     * 初始化UI
     */
    private void initView() {
        try {
            client = new BaseClient();//网络请求类
            loading_dialog = DialogUtil.createLoadingDialog(getActivity());
            swiperefresh = view.findViewById(R.id.swiperefresh);//下拉刷新动画控件；
            banner = view.findViewById(R.id.home_banner);//轮播
            tv_search_good = view.findViewById(R.id.tv_search_good);//搜索商品
            iv_msg = view.findViewById(R.id.iv_msg);//消息提醒
            img_index_nav_red_num = view.findViewById(R.id.img_index_nav_red_num);//红点
            iv_action_lottery = view.findViewById(R.id.iv_action_lottery);//大奖抽
            iv_action_coupon = view.findViewById(R.id.iv_action_coupon);//抵用券

            riv_special_offer_main = view.findViewById(R.id.riv_special_offer_main);//轮胎特价
            riv_year_old_main = view.findViewById(R.id.riv_year_old_main);//轮胎新龄
            rv_layout = view.findViewById(R.id.rv_layout);//轮胎分类
            you_recy_layout = view.findViewById(R.id.you_recy_layout);//热销商品

            ll_price_year_main = view.findViewById(R.id.ll_price_year_main);//轮胎特价和新龄区域
            ll_hot_goods_main = view.findViewById(R.id.ll_hot_goods_main);//假如没有热销商品，隐藏

            //设置轮播区域的高度;计算出0.4的高度值
            int banner_height = (int) (DensityUtil.getScreenWidth(getActivity()) - getActivity().getResources().getDimension(R.dimen.dp_15) * 2);
            ViewGroup.LayoutParams banner_params = banner.getLayoutParams();
            banner_params.height = (int) (banner_height * 0.4);
            banner.setLayoutParams(banner_params);

            //设置图片控件的高度，
            //大奖抽的图片高度：
            ViewGroup.LayoutParams lottery_params = iv_action_lottery.getLayoutParams();
            lottery_params.height = (int) (0.32 * banner_height + 0.5);
            iv_action_lottery.setLayoutParams(lottery_params);

            //抵用券计算出图片高度
            ViewGroup.LayoutParams coupon_params = iv_action_coupon.getLayoutParams();
            coupon_params.height = (int) (0.3 * banner_height + 0.5);
            iv_action_coupon.setLayoutParams(coupon_params);

            int itemTyreHeight = (int) ((DensityUtil.getScreenWidth(getActivity()) - getActivity().getResources().getDimension(R.dimen.dp_15) * 2 - getActivity().getResources().getDimension(R.dimen.dp_5)) / 2);
            ViewGroup.LayoutParams priceYearParams = ll_price_year_main.getLayoutParams();
            priceYearParams.height = (int) (1.12 * itemTyreHeight + 0.5);
            ll_price_year_main.setLayoutParams(priceYearParams);

            tv_search_good.setOnClickListener(this);
            iv_msg.setOnClickListener(this);
            img_index_nav_red_num.setOnClickListener(this);
            iv_action_lottery.setOnClickListener(this);
            riv_special_offer_main.setOnClickListener(this);
            riv_year_old_main.setOnClickListener(this);
            iv_action_coupon.setOnClickListener(this);
        } catch (Exception e) {

        }
    }

    /**
     * 下拉刷新
     */
    private void clickSwiperefresh() {
        try {
            swiperefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
                @Override
                public void onRefresh() {
                    boolean netWorkState = NetUtil.isNetworkConnected(getActivity());
                    if (netWorkState) {
                        newWorkData();
                    } else {
                        swiperefresh.setRefreshing(false);
                        ToastUtil.show(getActivity(), "当前无网络连接...");
                    }
                }
            });
        } catch (Exception e) {

        }
    }

    /**
     * 网络请求，刷新数据；
     */
    private void newWorkData() {
        getBanner();//获取轮播图
        getGoodsType();
        getIsThereAnyUnread();
        getSpecialOfferGoods();
    }

    /**
     * 轮播图网络请求
     */
    private void getBanner() {
        BaseClient.NetRequestParams params = BaseClient.NetRequestParams.getNetRequestParams();
        String userId = UserUtil.getUserId(getActivity());
        if (!TextUtils.isEmpty(userId)) {
            params.put("userId", userId);
        }
        client.postHttpRequest("http://203.0.113.10:8605/warehouse/goods/getNowMerchantBanner", params, new Response() {
            @Override
            public void onFailure(HttpException e, String s) {
                swiperefresh.setRefreshing(false);
            }

            @Override
            public void onSuccess(Object t) {
                try {
                    JSONObject object = new JSONObject(t.toString());
                    if (object.optInt("code") != 0) {
                        return;
                    }
                    banner_list = JsonUtil.getList(object.toString(), "obj", new TypeToken<List<BannerBean>>() {
                    });
                    if (banner_list != null && !banner_list.isEmpty() && banner_list.size() > 0) {
                        List<String> imgeOrUrlPath = new ArrayList<>();//轮播图片地址
                        for (int i = 0; i < banner_list.size(); i++) {
                            imgeOrUrlPath.add(banner_list.get(i).getImageLink());
                        }
                        initBannerView(imgeOrUrlPath);//初始化广告页
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    return;
                }
                swiperefresh.setRefreshing(false);
            }
        });
    }

    /**
     * 商品分类
     */
    private void getGoodsType() {
        BaseClient.NetRequestParams params = BaseClient.NetRequestParams.getNetRequestParams();
        params.put("purpose", "1");//用途
        params.put("sorce", "2");
        params.put("versionNumber", "2.1.4");//版本号

        client.postHttpRequest("http://203.0.113.10:8606/templateController/getIcons.do", params, new Response() {
            @Override
            public void onFailure(HttpException e, String s) {
                swiperefresh.setRefreshing(false);
            }

            @Override
            public void onSuccess(Object t) {
                try {
                    JSONObject object = new JSONObject(t.toString());
                    if (object.getInt("code") == 0) {
                        List<GoodsTypeBean> goodsTypeBeans = JsonUtil.getList(object.toString(), "obj", new TypeToken<List<GoodsTypeBean>>() {
                        });
                        if (goodsTypeBeans != null && goodsTypeBeans.size()>=12){
                            initRecyViewTyreClassif(goodsTypeBeans.subList(0,8));//轮胎分类
                            initImageViewShop(goodsTypeBeans.subList(8,12));
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                swiperefresh.setRefreshing(false);
            }
        });
    }

    /**
     * 商品分类
     */
    private void initRecyViewTyreClassif(List<GoodsTypeBean> goodsTypeBeans) {
        try {
            goodsTypeBeans.remove(goodsTypeBeans.size()-1);
            goodsTypeBeans.add(new GoodsTypeBean("https://assets.example/2021/1220/banner_icon/20230901111607.png",false));
                    MainGoodTypeAdapter typeAdapter = new MainGoodTypeAdapter(getActivity(), goodsTypeBeans);
            GridLayoutManager gridLayoutManager = new GridLayoutManager(getActivity(), 4);
            gridLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
            rv_layout.setLayoutManager(gridLayoutManager);
            rv_layout.setAdapter(typeAdapter);
            typeAdapter.setOnItemClickListener(new MainGoodTypeAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(GoodsTypeBean goodsTypeBean, int postions) {
                    //没有登录的，跳转到登入界面
                    if (isLogin()){
                        return;
                    }
                    if (goodsTypeBean.isToGoods()){
                        Intent intent = new Intent(getActivity(), SupplyActivity.class);
                        intent.putExtra("firstItemTypeId",  goodsTypeBean.getType_id());
                        intent.putExtra("secondItemTypeId", (long) 0);
                        intent.putExtra("brandId", goodsTypeBean.getBrand_id());//轮胎品牌id
                        intent.putExtra("type", 1);
                        startActivity(intent);
                    }
                    else {
                        Tool.startActivity(getActivity(), ClassActivity.class);
                    }

                }
            });
        } catch (Exception e) {
        }
    }

    /**
     * 轮播下面4个图片展示
     */
    private void initImageViewShop(List<GoodsTypeBean> goodsTypeBeans) {
        try {
           if (getActivity()!=null){
               Glide.with(getActivity()).load(goodsTypeBeans.get(0).getImg()).placeholder(R.mipmap.bg_error_img).error(R.mipmap.bg_error_img).into(iv_action_lottery);
               Glide.with(getActivity()).load(goodsTypeBeans.get(1).getImg()).placeholder(R.mipmap.bg_error_img).error(R.mipmap.bg_error_img).into(riv_special_offer_main);
               Glide.with(getActivity()).load(goodsTypeBeans.get(2).getImg()).placeholder(R.mipmap.bg_error_img).error(R.mipmap.bg_error_img).into(riv_year_old_main);
               Glide.with(getActivity()).load(goodsTypeBeans.get(3).getImg()).placeholder(R.mipmap.bg_error_img).error(R.mipmap.bg_error_img).into(iv_action_coupon);
           }
        } catch (Exception e) {
        }
    }

    /**
     * 初始化广告轮播
     */
    public void initBannerView(List<String> image_url) {
        //true代表可以自动轮播，默认false
        banner.isAutoPlay(true);
        //指示器样式
        banner.setBannerStyle(1);
        //加载时显示图像。它可以传递资源id、Url、File等
        banner.setImageLoader(new GlideImageLoader());
        //轮播图片
        banner.setImages(image_url);
        //设置轮播动画，
        banner.setBannerAnimation(Transformer.Default);
        //设置轮播时间
        banner.setDelayTime(6000);
        //指示器位置
        banner.setIndicatorGravity(BannerConfig.CENTER);
        //点击事件
        banner.setOnBannerListener(this);
        //开始轮播
        banner.start();
    }


    /**
     * 热销商品
     */
    private void getSpecialOfferGoods() {
        // 获取用户id
        BaseClient.NetRequestParams params = new BaseClient.NetRequestParams();
        String userId = UserUtil.getUserId(getActivity());
        if (!TextUtils.isEmpty(userId)) {
            params.put("userId", userId);
        }
        client.postHttpRequest("http://203.0.113.10:8605/purchase/getHotCommodity", params, new Response() {
            @Override
            public void onFailure(HttpException e, String s) {
                swiperefresh.setRefreshing(false);
            }

            @Override
            public void onSuccess(Object t) {
                try {
                    swiperefresh.setRefreshing(false);
                    JSONObject object = new JSONObject(t.toString());
                    if (object.getInt("code") == 0) {
                        List<RecommendBean> tyreBean = JsonUtil.getList(t.toString(), "obj", new TypeToken<List<RecommendBean>>() {});
                        if (tyreBean != null && tyreBean.size() > 0) {
                            ll_hot_goods_main.setVisibility(View.VISIBLE);
                            initLikeRecyView(tyreBean);
                        } else {
                            ll_hot_goods_main.setVisibility(View.GONE);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        });
    }

    /**
     * 热销商品列表
     */
    private void initLikeRecyView(List<RecommendBean> tyreBean) {
        try {
            RecommendAdapter recommendAdapter = new RecommendAdapter(getActivity(), tyreBean);
            StaggeredGridLayoutManager staggeredGridLayoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
            you_recy_layout.setLayoutManager(staggeredGridLayoutManager);
            you_recy_layout.setAdapter(recommendAdapter);
            recommendAdapter.setOnItemClickListener(new RecommendAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(RecommendBean data, int position) {
                    if (!isLogin()) {
                        Intent intent = new Intent(getActivity(), GoodsDetailActivity.class);
                        intent.putExtra("type", 1);
                        intent.putExtra("jfcode", data.getJfcode());
                        intent.putExtra("warehouseGoodId", data.getWarehouseGoodsId());
                        intent.putExtra("img", data.getImg());
                        intent.putExtra("goodsId", data.getGoodsId());
                        startActivity(intent);
                    }
                }
            });
        } catch (Exception e) {
        }
    }

    /**
     * 点击跳转界面
     */
    @Override
    public void onClick(View view) {
        //没有登入，跳转到登录界面，不响应下面跳转事件
        if (isLogin()) return;
        Intent intent = null;
        switch (view.getId()) {
            case R.id.tv_search_good://搜索商品
                intent = new Intent(getActivity(), SupplyItemSearchActivity.class);
                intent.putExtra("firstItemTypeId", (long) 0);
                intent.putExtra("secondItemTypeId", (long) 0);
                break;
            case R.id.iv_msg:
            case R.id.img_index_nav_red_num:
                intent = new Intent(getActivity(), MsgActivity.class);
                break;
            case R.id.iv_action_lottery:
                intent = new Intent(getActivity(), WebActivity.class);
                intent.putExtra("title", "大奖每天抽");
                intent.putExtra("url", "http://admin.portal.example/admin/luck/index?user_id=" + UserUtil.getUserId(getActivity()));
                break;
            case R.id.riv_special_offer_main:
                intent = new Intent(getActivity(), SupplyActivity4.class);
                intent.putExtra("goodsId", "");
                break;
            case R.id.riv_year_old_main:
                intent = new Intent(getActivity(), SupplyActivity3.class);
                intent.putExtra("goodsId", "");
                break;
            case R.id.iv_action_coupon:
                intent = new Intent(getActivity(), BuyCouponActivity.class);
                break;
            default:
                break;
        }
        if (intent != null) {
            startActivity(intent);
        }
    }

    /**
     * 未登录时跳转到登录界面并返回true
     */
    private boolean isLogin() {
        if (TextUtils.isEmpty(UserUtil.getUserId(getActivity()))) {
            startActivity(new Intent(getActivity(), WorkActivity.class));
            return true;
        } else {
            return false;
        }

    }

    /**
     * 轮播点击事件
     */
    @Override
    public void OnBannerClick(int posotion) {
        try {
            //没有登入，跳转到登录界面，不响应下面跳转事件
            if (isLogin()) return;
            if (posotion < 0 || posotion >= banner_list.size()) {
                return;
            }
            BannerBean bean = banner_list.get(posotion);
            if (bean.getType() == 1) {
                Intent intent = new Intent(getActivity(), SupplyActivity.class);
                intent.putExtra("firstItemTypeId", (long) bean.getFirstItemTypeId());
                intent.putExtra("secondItemTypeId", (long) bean.getRefId());
                intent.putExtra("brandId", bean.getBrandId());
                intent.putExtra("bannerId", bean.getBannerId());
                intent.putExtra("type", 1);
                startActivity(intent);
            } else {
                String clickLink = bean.getClickLink();
                if (clickLink == null || "".equals(clickLink) || clickLink.isEmpty()) {
                    return;
                }
                Intent intent = new Intent(getActivity(), WebActivity.class);
                intent.putExtra("url", clickLink);
                intent.putExtra("title", bean.getTitle());
                startActivity(intent);
            }
        } catch (Exception e) {
        }
    }

    /**
     * 轮播点击计数
     */
    private void bannerAccountAdd(String bannerId) {
        BaseClient.NetRequestParams params = new BaseClient.NetRequestParams();
        params.put("bannerId", bannerId);
        client.postHttpRequest("http://203.0.113.10:8605/warehouse/goods/bannerAcountAdd", params, new Response() {
            @Override
            public void onFailure(HttpException e, String s) {
            }

            @Override
            public void onSuccess(Object t) {

            }
        });
    }

    /**
     * 是否有待办事项
     */
    public void getIsThereAnyUnread() {
        BaseClient.NetRequestParams params = BaseClient.NetRequestParams.getNetRequestParams();
        String userId = UserUtil.getUserId(getActivity());
        params.put("userId", TextUtils.isEmpty(userId) ? "0" : userId);

        client.postHttpRequest("http://203.0.113.10:8604/businessLinkController/getIsThereAnyUnread.do", params, new Response() {
            @Override
            public void onSuccess(Object t) {
                try {
                    JSONObject jsonObject = new JSONObject(t.toString());
                    if ("1".equals(jsonObject.getString("code"))) {
                        JSONObject jsonObject_r = jsonObject.getJSONObject("response");
                        if (jsonObject_r.getJSONObject("body").getInt("read") > 0) {
                            img_index_nav_red_num.setVisibility(View.VISIBLE);
                        } else {
                            img_index_nav_red_num.setVisibility(View.INVISIBLE);
                        }
                    } else {
                        img_index_nav_red_num.setVisibility(View.INVISIBLE);
                    }
                } catch (Exception e) {
                    img_index_nav_red_num.setVisibility(View.INVISIBLE);
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                img_index_nav_red_num.setVisibility(View.INVISIBLE);
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        refresh();
    }

    /**
     * 刷新隐藏或开启，系统调用
     */
    @Override
    public void onHiddenChanged(boolean main) {
        super.onHiddenChanged(main);
        if (!main) {
            refresh();
        }
    }

    /**
     * 刷新方法
     */
    private void refresh() {
        getIsThereAnyUnread();//用户是否有未处理的工单
        getSpecialOfferGoods();//热销商品

        //每天第一次打开APP的时候弹出公告
        isFirstOpenAppToday();
        //判断是否弹出新用户抵用券
        isShowNewStamps();
        //查询米其林积分
        queryMerchantMiQiLing();
    }

    /**
     * 查询米其林积分并保存
     */
    private void queryMerchantMiQiLing() {
        try {
            String userId = UserUtil.getUserId(getActivity());
            if (TextUtils.isEmpty(userId)) return;

            BaseClient.NetRequestParams params = new BaseClient.NetRequestParams();
            params.put("userId", userId);

            client.postHttpRequest("http://203.0.113.10:8604/merchantController/queryMerchantMiQiLing.do", params, new Response() {

                @Override
                public void onSuccess(Object t) {
                    try {
                        JSONObject jsonObject = new JSONObject(t.toString());
                        if ("1".equals(jsonObject.getString("code"))) {
                            JSONObject jsonObject_r = jsonObject.getJSONObject("response");
                            UserUtil.saveData(getActivity(), "michelin", jsonObject_r.getString("body"));
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFailure(HttpException e, String s) {
                }
            });
        } catch (Exception e) {
        }
    }

    /**
     * 获取白条金额
     */
    private void getBaitiao() {
        String userId = UserUtil.getUserId(getActivity());
        if (TextUtils.isEmpty(userId)) {
            return;
        }
        BaseClient.NetRequestParams params = new BaseClient.NetRequestParams();
        params.put("merchantId", UserUtil.getData(getActivity(), "merchantId"));
        params.put("userId", userId);
        client.httpRequest(getActivity(), "http://203.0.113.10:8604/merchantController.do?getMerchant", params, new Response() {

            @Override
            public void onFailure(HttpException e, String s) {
                ToastUtil.show(getActivity(), s);
            }

            @Override
            public void onSuccess(Object t) {
                try {
                    JSONObject jsonObject = new JSONObject(t.toString());
                    if (jsonObject.getBoolean("success")) {
                        StoreIndexObj obj = JsonUtil.getObj(jsonObject, "obj", new TypeToken<StoreIndexObj>() {
                        });
                        if (obj == null) {
                            ToastUtil.show(getActivity(), "网络错误，无法找到商家信息，请重新登录");
                            return;
                        }

                        StoreIndexObj.IouBean iou = obj.getIou();
                        if (iou != null && iou.getState() == 1) {
                            List<StoreIndexObj.baitiaoBean> baitiao = iou.getBaitiao();
                            if (baitiao.isEmpty() || baitiao.size() <= 0) {
                                return;
                            }
                            StoreIndexObj.baitiaoBean bean = baitiao.get(0);
                            //保存白条
                            UserUtil.saveData(getActivity(), "money", bean.getBalance());
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * 未领取新用户抵用券时弹出领取窗口
     */
    private void isShowNewStamps() {
        try {
            String userId = UserUtil.getUserId(getActivity());
            if (TextUtils.isEmpty(userId)) {
                return;
            }
            int coupons = StringUtil.parseInt(UserUtil.getData(getActivity(), "coupons"));
            if (coupons <= 0) {//1表示已经领取了抵用券
                showMultiAdvPop();//会弹出领取新用户抵用券
            }
        } catch (Exception e) {
        }
    }

    /**
     * 弹出领取新用户抵用券的窗口
     */
    private void showMultiAdvPop() {
        try {
            if (dialog == null) {
                dialog = DialogUtil.showPDialog(getContext(), v -> {
                    if (dialog != null) {
                        dialog.dismiss();
                    }
                    loading_dialog.show();
                    completedCoup();
                });
                dialog.show();
            }
        } catch (Exception e) {
        }
    }


    /**
     * 领取新用户抵用券，
     */
    private void completedCoup() {
        try {
            BaseClient.NetRequestParams params = new BaseClient.NetRequestParams();
            String userId = UserUtil.getUserId(getActivity());
            params.put("user_id", userId);
            String url = "http://admin.portal.example/admin/coupon/index";
            client.httpRequest1(getActivity(), url, params, new Response() {
                @Override
                public void onFailure(HttpException e, String s) {
                    loading_dialog.dismiss();

                }

                @Override
                public void onSuccess(Object t) {
                    loading_dialog.dismiss();
                    try {
                        JSONObject jsonObject = new JSONObject(t.toString());
                        if (jsonObject.getInt("code") == 1) {
                            UserUtil.saveData(getActivity(), "coupons", "1");//标记已领取
                            Intent intent = new Intent(getContext(), CouponActivity.class);
                            startActivity(intent);
                        } else {
                            ToastUtil.show(getActivity(), jsonObject.getString("msg"));
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        } catch (Exception e) {
        }
    }

    /**
     * 获取弹窗消息并弹出广告页
     */
    private void getAdDialog() {
        try {
            String userId = UserUtil.getUserId(getActivity());
            if (TextUtils.isEmpty(userId)) {//用户没有登录
                return;
            }
            if (!isGetAd) {
                return;
            }
            BaseClient.NetRequestParams params = new BaseClient.NetRequestParams();
            params.put("userId", userId);
            client.postHttpRequest("http://203.0.113.10:8604/messageController.do?getBombMessageList", params, new Response() {

                @Override
                public void onFailure(HttpException e, String s) {
                    isGetAd = false;
                }

                @Override
                public void onSuccess(Object t) {
                    isGetAd = false;
                    try {
                        JSONObject object = new JSONObject(t.toString());
                        if (object.getBoolean("success")) {
                            List<NewsModle> list = JsonUtil.getList(object.toString(), "obj", new TypeToken<List<NewsModle>>() {
                            });
                            if (list != null && list.size() > 0) {
                                NewsModle obj = list.get(0);
                                //弹出广告页
                                AdManage.show(getActivity(), obj.getBombImgUrl());
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        } catch (Exception e) {
            isGetAd = false;
        }
    }


    /**
     * 当天第一次打开时获取公告，否则判断是否弹出新用户抵用券
     */
    private void isFirstOpenAppToday() {
        try {
            //最后一次打开的时间
            long l = System.currentTimeMillis();
            long lastTimeMillis = PreferencesUtil.getInstance().getLongValue("lastTime", 0);

            if (Tool.isSameData(l, lastTimeMillis)) {
                isShowNewStamps();//判断是否弹出新用户抵用券
            } else {
                if (isLottery){
                    isLottery = false;//进行全局赋值false,
                    getNoticeList();//获取公告
                }
            }
            PreferencesUtil.getInstance().setLongValueAndCommit("lastTime", l);//设置最后一次时间点
        } catch (Exception e) {
        }
    }

    /**
     * 获取公告列表
     */
    private void getNoticeList() {
        try {
            BaseClient.NetRequestParams params = new BaseClient.NetRequestParams();
            String userId = UserUtil.getUserId(getActivity());
            if (!TextUtils.isEmpty(userId)) {
                params.put("userId", userId);
            }
            client.postHttpRequest("http://203.0.113.10:8604/businessLinkController/getNoticeList.do", params, new Response() {

                @Override
                public void onSuccess(Object o) {
                    try {
                        JSONObject jsonObject = new JSONObject(o.toString());
                        if ("1".equals(jsonObject.getString("code"))) {
                            List<AdInfo> adInfos = JsonUtil.getList(jsonObject.toString(), "noticeList", new TypeToken<List<AdInfo>>() {
                            });
                            if (adInfos != null && adInfos.size() > 0) {
                                //弹出公告
                                showAdDialog(adInfos);
                            }
                        }
                    } catch (Exception e) {
                    }
                }

                @Override
                public void onFailure(HttpException e, String s) {
                }
            });
        } catch (Exception e) {
        }
    }

    /**
     * 弹出公告弹窗
     */
    private void showAdDialog(List<AdInfo> adInfos) {
        try {
            AdManager adManage = new AdManager(getActivity(), adInfos);
            adManage.setOnImageClickListener(new AdManager.OnImageClickListener() {

                @Override
                public void onImageClick(View view, AdInfo adInfo) {

                }
            }).showAdDialog();
        } catch (Exception e) {
        }
    }

}
