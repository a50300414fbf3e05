/*
 * Builds a scrolling home screen from independent sections: a banner carousel, category icon
 * grids, special-price and hot-sale product grids, and a flash-sale strip with a live countdown.
 * Each section is filled by its own HTTP request, whose callback shows or hides the section and
 * ends the pull-to-refresh spinner. initView sizes the layouts and wires the listeners before the
 * first banner, category and unread-dot requests. onVisible and the refresh gesture re-run the
 * sale, special-price and hot-sale requests. The flash-sale fetch parses time slots into
 * spike_list, picks the slot at kill_flag, and starts a Handler chain that ticks startTime or
 * endOrIntervalTime once a second and refetches when a slot ends.
 */
package com.rennotia.fragment;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.OrientationHelper;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.talletia.business.base.BaseFragment;
import com.talletia.business.supply.SupplyActivity;
import com.talletia.business.supply.SupplyItemSearchActivity;
import com.talletia.business.supply.SupplyTypeActivity;
import com.talletia.business.supply.bean.SupplyItem;
import com.bh.biz.service.GlideImageLoader;
import com.bh.biz.App;
import com.bh.biz.R;
import com.bh.biz.adapter.MultipleItemQuickAdapter;
import com.bh.biz.common.ToastUtil;
import com.bh.biz.base.Body;
import com.bh.biz.domain.MultipleItem;
import com.bh.biz.domain.PointNumBean;
import com.bh.biz.bean.ResponseMessage;
import com.bh.biz.utils.BaseClient;
import com.bh.biz.utils.DialogUtil;
import com.bh.biz.utils.JsonUtil;
import com.bh.biz.utils.PreferencesUtil;
import com.bh.biz.utils.Response;
import com.rennotia.activity.EngineSpecialActivity;
import com.rennotia.activity.FullCarInquiryActivity;
import com.rennotia.activity.GoodsDetailActivity;
import com.rennotia.activity.InquiryActivity;
import com.rennotia.activity.IssueActivity;
import com.rennotia.activity.MsgActivity;
import com.rennotia.activity.PersonnelManagementActivity;
import com.rennotia.activity.ProductShowcaseActivity;
import com.rennotia.activity.RechargeActivity;
import com.rennotia.activity.SpikeActivity;
import com.rennotia.activity.TrainingActivity;
import com.bh.biz.activity.WorkActivity;
import com.rennotia.adapter.GoodsRecommendAdapter;
import com.rennotia.adapter.ShopWelfareAdapter;
import com.rennotia.adapter.SpecialPriceMainAdapter;
import com.rennotia.adapter.SpikeGoodsAdapter;
import com.rennotia.adapter.SpikeTimeAdapter;
import com.rennotia.adapter.ToolTypeAdapter;
import com.rennotia.bean.GoodsTypeBean;
import com.rennotia.bean.RecommendBean;
import com.rennotia.bean.SpecialGoodsBean;
import com.rennotia.bean.SpikeBean;
import com.rennotia.bean.ToolTypeBean;
import com.rennotia.car.activity.CatSearchActivity;
import com.bh.biz.utils.JsonUtils;
import com.bh.biz.utils.NetUtils;
import com.rennotia.utils.ScreenUtil;
import com.bh.biz.widget.YScrollView;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.reflect.TypeToken;
import com.lidroid.xutils.exception.HttpException;
import com.makeramen.roundedimageview.RoundedImageView;
import com.youth.banner.Banner;
import com.youth.banner.BannerConfig;
import com.youth.banner.Transformer;
import com.youth.banner.listener.OnBannerListener;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements four listener interfaces, so the fragment itself receives view clicks, YScrollView
 * offset changes, item taps in the six-item category grid and banner taps.
 */
public class MainFragment extends BaseFragment implements View.OnClickListener, YScrollView.ScrollViewListener, BaseQuickAdapter.OnItemClickListener, OnBannerListener {
    LinearLayout ll_title_bar_home;
    LinearLayout ll_index_search_car_name;
    LinearLayout ll_recharge_main;
    LinearLayout ll_error_operating_main;
    RelativeLayout rl_index_msg;
    View view_height_main;
    YScrollView ysv_scroll_main;
    LinearLayout ll_home_model_catalogues;
    LinearLayout ll_quanchejian_query;
    LinearLayout personnel_management_ll;
    LinearLayout ll_index_customer_service_phone;
    LinearLayout ll_return_after_sale;
    LinearLayout problem_feedback_ll;
    LinearLayout training_ll;
    LinearLayout after_sale_ll;
    LinearLayout ll_inquiry_center_main;
    RecyclerView rcv_special_price_main;
    ImageView iv_recharge_1000_main;
    ImageView iv_recharge_2000_main;
    ImageView iv_recharge_5000_main;
    RecyclerView rcv_spike_time_main;
    RecyclerView rcv_spike_goods_main;
    Banner banner;
    LinearLayout ll_special_goods_main;
    LinearLayout ll_second_kill_main;
    LinearLayout ll_recommend_main;
    RecyclerView rcv_goods_recommend_main;
    SwipeRefreshLayout swiperefresh;
    RecyclerView rcv_tool_type_main;
    RelativeLayout rl_tool_type_layout;
    LinearLayout ll_goods_type_main;
    LinearLayout ll_auto_parts_mall_main;
    LinearLayout ll_product_activation_main;
    LinearLayout ll_cheap_main;
    ImageView iv_goods_type_4_main;
    RoundedImageView iv_goods_type_5_main;
    ImageView iv_goods_type_6_main;
    RoundedImageView iv_goods_type_7_main;
    ImageView img_index_nav_red_num;
    ImageView iv_main;
    ImageView iv_main1;
    /**
     * Looked up explicitly near the end of initView; initRecyView dereferences it, so it has to be
     * assigned before the category response reaches that method.
     */
    androidx.recyclerview.widget.RecyclerView recy_layout;
    private SpecialPriceMainAdapter adapter;
    private SpikeTimeAdapter adapter_spike_time;
    private GoodsRecommendAdapter recommendAdapter;
    /**
     * Flash-sale time slots in server order. parseKillGoodTime only appends to this list, so every
     * caller clears it before a new fetch; otherwise old slots would stay in front and kill_flag
     * would point at stale entries.
     */
    private List<SpikeBean> spike_list = new ArrayList<>();
    /**
     * Banner titles and image addresses, kept as positional pairs with one entry each per banner.
     * loadDatas appends to both lists, and onResh clears both before reloading so a refresh does
     * not repeat every banner.
     */
    private List<String> index_banner_titles1 = new ArrayList<>();
    private List<String> index_banner_images1 = new ArrayList<>();
    BaseClient client = new BaseClient();
    private List<SpecialGoodsBean> special_goods_list = new ArrayList<>();
    /**
     * Full category list from the icon request. Fixed index ranges of it feed three different UI
     * parts, and toGoodsType and onItemClick index into it directly, so positions must match the
     * server's order.
     */
    private List<GoodsTypeBean> goods_type_list = new ArrayList<>();
    /**
     * dialog holds the phone dialog created in onClick or toJion, and its two buttons dismiss it.
     * dialog_disclaimer is dismissed by the dmb_right_btn2 branch.
     */
    private Dialog dialog, dialog_disclaimer, kill_dialog;
    /**
     * Index into spike_list of the slot whose goods and countdown the timers currently drive.
     * qiang sends this value plus one as the slot number.
     */
    private int kill_flag = 0;
    /**
     * Countdown values that the handler decrements once per tick. startTime counts toward the
     * slot's start and endOrIntervalTime toward its end; each chain fires its transition when its
     * value reaches 1.
     */
    private int endOrIntervalTime = 0, startTime = 0;
    /**
     * True between onVisible and onInvisible. While false, the handler stops reposting ticks, so
     * the countdown halts off screen and resumes only through the refetch in onVisible.
     */
    private boolean isVisit = false;
    private SpikeBean.GoodsBean goodsBean;
    /**
     * Runs the two countdown chains on the main thread. Message 1 ticks startTime; at 1 the
     * current slot becomes in progress (state 2), its goods are redrawn, and the end chain is
     * scheduled. Message 2 ticks endOrIntervalTime; at 1 the slots are cleared and refetched.
     * Example: with startTime 3, the first message lowers it to 2, the next (a second later) to 1,
     * and the third flips the slot.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 1) {// 倒计时开始
                if (startTime == 1) {// 倒计时结束
                    // Uses the timed slot at kill_flag, so the goods list switches back to that
                    // slot even if the user had selected another one in the time strip.
                    spike_list.get(kill_flag).setSpike_state(2);
                    adapter_spike_time.updataAdapter(spike_list);
                    SpikeBean bean = spike_list.get(kill_flag);
                    setSpikeGoodsAdapter(bean.getList(), bean.getSpike_state());// 倒计时结束设置商品列表
                    // The end chain starts with endOrIntervalTime as its first delay; for an
                    // upcoming slot, startTiming set that value to end minus start.
                    handler.postDelayed(endRun, endOrIntervalTime);
                } else {
                    // Nothing reposts the tick while hidden; onVisible restarts the whole flow
                    // with a fresh fetch instead.
                    if (isVisit) {
                        startTime--;
                        handler.postDelayed(startRun, 1000);
                    }
                }
            } else if (msg.what == 2) {// 倒计时结束
                if (endOrIntervalTime == 1) {// 场次结束
                    // Clearing and zeroing before the refetch matters because parseKillGoodTime
                    // appends to spike_list and recomputes kill_flag from these starting values.
                    spike_list.clear();
                    kill_flag = 0;
                    getSecKillActivityContent();// 场次结束重新倒计时
                } else {
                    if (isVisit) {
                        endOrIntervalTime--;
                        Log.e("sss", "秒杀倒计时" + endOrIntervalTime);
                        handler.postDelayed(endRun, 1000);
                    }
                }
            }
        }
    };
    /**
     * Posted with a delay to deliver message 1 to the handler. It is kept as a field so
     * getSecKillActivityContent can remove pending posts by identity.
     */
    private Runnable startRun = new Thread(new Runnable() {
        public void run() {
            handler.sendEmptyMessage(1);
        }
    });
    /**
     * Same pattern as startRun, delivering message 2 for the end-of-slot chain.
     */
    private Runnable endRun = new Thread(new Runnable() {
        public void run() {
            handler.sendEmptyMessage(2);
        }
    });
    androidx.recyclerview.widget.RecyclerView rv_layout;
    ShopWelfareAdapter swAdapter;
    ImageView iv_action_seckill;
    ImageView iv_action_lottery;
    MultipleItemQuickAdapter multipleItemAdapter;
    /**
     * Wraps the first six categories into MultipleItem entries for the three-column grid in
     * initRecyView, whose span lookup reads each item's getSpanSize. Null or empty input yields an
     * empty list. Any other input must hold at least six entries, because indices 0 to 5 are read
     * unconditionally; getGoodsType passes a six-element subList.
     */
    public static List<MultipleItem> getMultipleItemData(List<GoodsTypeBean> goodsTypeBeans) {
        List<MultipleItem> list = new ArrayList<>();
        if (goodsTypeBeans == null || goodsTypeBeans.size() == 0) return new ArrayList<>();
        list.add(new MultipleItem(3, 3, goodsTypeBeans.get(0)));
        list.add(new MultipleItem(3, 2, goodsTypeBeans.get(1)));
        list.add(new MultipleItem(3, 2, goodsTypeBeans.get(2)));
        list.add(new MultipleItem(3, 1, goodsTypeBeans.get(3)));
        list.add(new MultipleItem(3, 1, goodsTypeBeans.get(4)));
        list.add(new MultipleItem(3, 1, goodsTypeBeans.get(5)));
        return list;
    }
    /**
     * Shows the red dot on the message icon only when the server reports a positive read count. A
     * non-"1" status, a missing body or a zero count hides the dot, and a network failure leaves
     * it as it was. A visitor without App.user is sent as userId 0. initView calls this, and
     * onResume calls it again, so returning from another screen refreshes the dot.
     */
    public void getIsThereAnyUnread() {
        BaseClient.NetRequestParams params = BaseClient.NetRequestParams.getNetRequestParams();

        params.put("userId", App.user == null ? 0 :App.user.getUserId());

        BaseClient baseClient = new BaseClient();
        baseClient.otherHttpRequest("http://203.0.113.1:8604/businessLinkController/getIsThereAnyUnread.do", params, new Response() {
            @Override
            public void onSuccess(Object o) {

                ResponseMessage<Body<PointNumBean>> message = JsonUtils.deserialize(o.toString(), new TypeToken<ResponseMessage<Body<PointNumBean>>>() {
                }.getType());
                // This endpoint signals success with status code "1", while the other requests in
                // this class check for a code of 0.
                if ("1".equals(message.getStatusCode())) {
                    PointNumBean pointNumBean = message.getData().getBody();
                    if (pointNumBean != null) {
                        if (pointNumBean.getRead() > 0) {
                            img_index_nav_red_num.setVisibility(View.VISIBLE);
                        } else {
                            img_index_nav_red_num.setVisibility(View.INVISIBLE);
                        }
                    } else {
                        img_index_nav_red_num.setVisibility(View.INVISIBLE);
                    }
                } else{
                    img_index_nav_red_num.setVisibility(View.INVISIBLE);
                }
            }

            @Override
            public void onFailure(HttpException exception, String msg) {

            }
        });

    }
    @Override
    public int getContentViewId() {
        return R.layout.fragment_main_layout_old;
    }

    @Override
    public void initView() {
        // Makes the spacer view exactly as tall as the status bar reported by ScreenUtil.
        View view = this.view.findViewById(R.id.view_height_main);
        ViewGroup.LayoutParams params = view.getLayoutParams();
        params.height = ScreenUtil.getStatusBarHeight(getActivity());
        view.setLayoutParams(params);
        setGoodsTypeLayoutSize();
        setErrorOperatingSize();
        setBannerSize();
        swiperefresh.setColorSchemeColors(getResources().getColor(R.color.blue2),
                getResources().getColor(R.color.blue1), getResources().getColor(R.color.blue));
        swiperefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Checks connectivity first. Without a network, no request would run to stop the
                // spinner, so it is stopped here at once and a toast is shown.
                boolean isConnected = NetUtils.isNetworkConnected(getActivity());
                if (isConnected) {
                    onResh();
                } else {
                    swiperefresh.setRefreshing(false);
                    ToastUtil.show(getActivity(), "当前无网络连接...");
                }
            }
        });
        setSpecialPriceAdapter();
        setGoodsRecommendAdapter();
        getGoodsType();
        // Alpha 0 matches what onScrollChanged sets for offsets up to 20, so the bar is
        // transparent before the first scroll event.
        ll_title_bar_home.getBackground().setAlpha(0);
        ll_index_search_car_name.setOnClickListener(this);
        rl_index_msg.setOnClickListener(this);
        ysv_scroll_main.setScrollViewListener(this);
        ll_home_model_catalogues.setOnClickListener(this);
        ll_quanchejian_query.setOnClickListener(this);
        personnel_management_ll.setOnClickListener(this);
        ll_index_customer_service_phone.setOnClickListener(this);
        ll_return_after_sale.setOnClickListener(this);
        problem_feedback_ll.setOnClickListener(this);
        training_ll.setOnClickListener(this);
        after_sale_ll.setOnClickListener(this);
        iv_recharge_1000_main.setOnClickListener(this);
        iv_recharge_2000_main.setOnClickListener(this);
        iv_recharge_5000_main.setOnClickListener(this);
        iv_goods_type_4_main.setOnClickListener(this);
        iv_goods_type_5_main.setOnClickListener(this);
        iv_goods_type_6_main.setOnClickListener(this);
        iv_goods_type_7_main.setOnClickListener(this);
        ll_inquiry_center_main.setOnClickListener(this);
        ll_auto_parts_mall_main.setOnClickListener(this);
        ll_product_activation_main.setOnClickListener(this);
        ll_cheap_main.setOnClickListener(this);
        recy_layout = (androidx.recyclerview.widget.RecyclerView) this.view.findViewById(R.id.recy_layout);
        // Only the banner and unread state load here; sale, special-price and hot-sale data are
        // fetched in onVisible.
        loadDatas();
        getIsThereAnyUnread();
    }

    /**
     * 设置推广店铺图片
     */
    private void initImageViewShop(List<GoodsTypeBean> bean) {
        // Expects at least two entries; getGoodsType passes the two-element range from 10 to 12. A
        // failed image load shows ic_new_empty.
        Glide.with(getActivity())
                .load(bean.get(0).getImg())
                .error(R.drawable.ic_new_empty)
                .into(iv_action_seckill);
        Glide.with(getActivity())
                .load(bean.get(1).getImg())
                .error(R.drawable.ic_new_empty)
                .into(iv_action_lottery);
    }

    /**
     * 设置分类列表适配器
     */
    private void initRecyViewTyreClassif(List<GoodsTypeBean> bean) {
        // Five-column grid for the first ten categories, which gives two full rows when ten
        // arrive.
        androidx.recyclerview.widget.GridLayoutManager linearLayoutManager = new androidx.recyclerview.widget.GridLayoutManager(getContext(), 5);
        rv_layout.setLayoutManager(linearLayoutManager);
        swAdapter = new ShopWelfareAdapter(R.layout.shop_welfare_item);
        swAdapter.setNewData(bean);
        rv_layout.setAdapter(swAdapter);
    }

    /**
     * Nested scrolling is turned off, so the grid moves with the outer YScrollView rather than
     * scrolling on its own. The span lookup reads from the same data list handed to the adapter,
     * so positions in both always agree.
     */
    private void initRecyView(List<GoodsTypeBean> bean) {
        final List<MultipleItem> data = getMultipleItemData(bean);
        multipleItemAdapter = new MultipleItemQuickAdapter(getContext(), data);
        multipleItemAdapter.setOnItemClickListener(this);
        final androidx.recyclerview.widget.GridLayoutManager manager = new androidx.recyclerview.widget.GridLayoutManager(getContext(), 3);
        recy_layout.setLayoutManager(manager);
        recy_layout.setNestedScrollingEnabled(false);
        multipleItemAdapter.setSpanSizeLookup(new BaseQuickAdapter.SpanSizeLookup() {
            @Override
            public int getSpanSize(androidx.recyclerview.widget.GridLayoutManager gridLayoutManager, int position) {
                return data.get(position).getSpanSize();
            }
        });
        recy_layout.setAdapter(multipleItemAdapter);
    }

    /**
     * Titles and images are positional pairs built by loadDatas, and both lists must have the same
     * length. Every successful banner response calls this again, rebuilding the pages from the
     * current contents of both lists.
     */
    public void initBannerView(List<String> titles, List<String> images) {
        //设置banner样式
        banner.isAutoPlay(true);
        banner.setBannerStyle(1);
        //设置图片加载器
        banner.setImageLoader(new GlideImageLoader());
        //设置图片集合
        banner.setImages(images);
        //设置banner动画效果
        banner.setBannerAnimation(Transformer.Default);
        //设置banner标题集合（与图片数量对应）
        banner.setBannerTitles(titles);
        //设置点击事件
        banner.setOnBannerListener(this);
        //设置轮播时间
        banner.setDelayTime(3000);
        //设置指示器位置（当banner模式中有指示器时）
        banner.setIndicatorGravity(BannerConfig.CENTER);
        //banner设置方法全部调用完毕时最后调用
        banner.start();
    }

    /**
     * Sizes the category block from the screen width: half of (screen width minus y1), plus two
     * y10 margins. Example with a 1080 px screen, y1 of 1 and y10 of 10: width 1079, integer half
     * 539, height 559.
     */
    private void setGoodsTypeLayoutSize() {
        float y10 = getResources().getDimension(R.dimen.y10);
        int width = (int) (ScreenUtil.getScreenWidth(getActivity()) - getResources().getDimension(R.dimen.y1));
        int height = (int) (width / 2 + 2 * y10);
        ViewGroup.LayoutParams params = ll_goods_type_main.getLayoutParams();
        params.height = height;
        ll_goods_type_main.setLayoutParams(params);
    }

    /**
     * Sizes the fixed shortcut block as two rows of four cells. The width left after two x10 side
     * margins and three y1 gaps is split into four columns, and the height is two cell widths plus
     * one gap. Example with 1080 px, x10 of 10 and y1 of 1: 1057 usable, 264 per cell, height 529.
     */
    private void setErrorOperatingSize() {
        float x10 = getResources().getDimension(R.dimen.x10);
        float y1 = getResources().getDimension(R.dimen.y1);
        int widthScreen = (int) (ScreenUtil.getScreenWidth(getActivity()) - x10 * 2 - y1 * 3);
        int itemWidth = widthScreen / 4;
        int heightScreen = (int) (2 * itemWidth + y1);
        ViewGroup.LayoutParams params = ll_error_operating_main.getLayoutParams();
        params.height = heightScreen;
        ll_error_operating_main.setLayoutParams(params);
    }

    /**
     * Two-column grid whose layout manager refuses vertical scrolling, so all rows are laid out
     * inside the outer scroll view.
     */
    private void setSpecialPriceAdapter() {
        adapter = new SpecialPriceMainAdapter(getActivity());
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getActivity(), 2) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        gridLayoutManager.setOrientation(OrientationHelper.VERTICAL);
        rcv_special_price_main.setLayoutManager(gridLayoutManager);
        rcv_special_price_main.setAdapter(adapter);
        // Without App.user a tap opens WorkActivity. Otherwise the special-price bean is copied
        // into a SupplyItem with parent stock 0 and sale status 1, and passed as the "item" extra
        // to GoodsDetailActivity.
        adapter.setOnItemClickListener(new SpecialPriceMainAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(SpecialGoodsBean bean, int flag) {
                if (App.user == null) {
                    Intent intent = new Intent(getActivity(), WorkActivity.class);
                    startActivity(intent);
                } else {
                    SupplyItem supplyItem = new SupplyItem();
                    supplyItem.setImgURL(bean.getGoods_img());
                    supplyItem.setJfcode(bean.getGoods_jfcode());
                    supplyItem.setName(bean.getGoods_name());
                    supplyItem.setSellPrice(bean.getGoods_ttxt());
                    supplyItem.setId(bean.getWarehouseGoodsId());
                    supplyItem.setStock(bean.getAvlSum());
                    supplyItem.setParentStock(0);
                    supplyItem.setSaleStatus(1);
                    Intent intent = new Intent(getActivity(), GoodsDetailActivity.class);
                    intent.putExtra("item", supplyItem);
                    startActivity(intent);
                }
            }
        });
    }

    /**
     * Same two-column, non-scrolling setup as the special-price grid, used here for hot-sale
     * products.
     */
    private void setGoodsRecommendAdapter() {
        recommendAdapter = new GoodsRecommendAdapter(getActivity());
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getActivity(), 2) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        gridLayoutManager.setOrientation(OrientationHelper.VERTICAL);
        rcv_goods_recommend_main.setLayoutManager(gridLayoutManager);
        rcv_goods_recommend_main.setAdapter(recommendAdapter);
        recommendAdapter.setOnItemClickListener(new GoodsRecommendAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(RecommendBean bean, int flag) {
                if (App.user == null) {
                    Intent intent = new Intent(getActivity(), WorkActivity.class);
                    startActivity(intent);
                } else {
                    // Unlike the special-price path, this path copies no sell price from
                    // RecommendBean into the SupplyItem.
                    SupplyItem supplyItem = new SupplyItem();
                    supplyItem.setImgURL(bean.getImg());
                    supplyItem.setJfcode(bean.getJfcode());
                    supplyItem.setName(bean.getName());
                    supplyItem.setId(bean.getWarehouseGoodsId());
                    supplyItem.setStock(bean.getAvlSum());
                    supplyItem.setParentStock(0);
                    supplyItem.setSaleStatus(1);
                    Intent intent = new Intent(getActivity(), GoodsDetailActivity.class);
                    intent.putExtra("item", supplyItem);
                    startActivity(intent);
                }
            }
        });
    }

    /**
     * Keeps a width-to-height ratio of 2.28, rounding to nearest by adding 0.5 before truncation:
     * a 1080 px screen gives 473.68, stored as 474.
     */
    private void setBannerSize() {
        //按屏幕宽度设置banner高度
        ViewGroup.LayoutParams params = banner.getLayoutParams();
        params.height = (int) (ScreenUtil.getScreenWidth(getActivity()) / 2.28 + 0.5);
        banner.setLayoutParams(params);
    }

    /**
     * Sends userId only when App.user exists. On code 0, each "obj" entry appends its title and
     * imageLink to the banner lists and the carousel is rebuilt; any other code returns without
     * touching the carousel.
     */
    private void loadDatas() {
        BaseClient.NetRequestParams params = BaseClient.NetRequestParams
                .getNetRequestParams();
        if (App.user != null) {
            params.put("userId", App.user.getUserId());
        }
        client.otherHttpRequest("http://203.0.113.1:8605/warehouse/goods/getNowMerchantBanner", params, new Response() {
            @Override
            public void onSuccess(Object t) {
                try {
                    JSONObject json = new JSONObject(t.toString());
                    int code = json.optInt("code");
                    if (code != 0)
                        return;
                    JSONArray jsonArray = json.optJSONArray("obj");
                    // A missing field reads as optString's default instead of throwing, so an
                    // incomplete entry still adds a pair and keeps titles and images aligned.
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject data = jsonArray.getJSONObject(i);
                        String image = data.optString("imageLink");
                        String clickLink = data.optString("clickLink");
                        String title = data.optString("title");
                        index_banner_titles1.add(title);
                        index_banner_images1.add(image);
                    }
                    initBannerView(index_banner_titles1, index_banner_images1);
                } catch (Exception e) {
                    e.printStackTrace();
                    return;
                }
                swiperefresh.setRefreshing(false);
            }

            @Override
            public void onFailure(HttpException arg0, String arg1) {
                swiperefresh.setRefreshing(false);
            }
        });
    }

    // 获取特价商品
    private void getSpecialOfferGoods() {
        BaseClient.NetRequestParams params = BaseClient.NetRequestParams
                .getNetRequestParams();
        if (App.user != null) {
            params.put("userId", App.user.getUserId());
        }
        client.otherHttpRequest("http://203.0.113.1:8605/purchase/getSpecialOfferGoods", params, new Response() {
            @Override
            public void onSuccess(Object t) {
                try {
                    JSONObject json = new JSONObject(t.toString());
                    int code = json.getInt("code");
                    if (code == 0) {
                        special_goods_list.clear();
                        // JsonUtil's result replaces the field and may be null; the null-or-empty
                        // check below covers both cases before the adapter sees it.
                        special_goods_list = JsonUtil.getList(t.toString(), "obj",
                                new TypeToken<List<SpecialGoodsBean>>() {
                                });
                        if (special_goods_list == null
                                || special_goods_list.size() <= 0) {
                            ll_special_goods_main.setVisibility(View.GONE);
                            ll_recharge_main.setVisibility(View.GONE);
                            return;
                        }
                        adapter.updataAdapter(special_goods_list);
                        ll_special_goods_main.setVisibility(View.VISIBLE);
                        ll_recharge_main.setVisibility(View.VISIBLE);
                    } else {
                        ll_special_goods_main.setVisibility(View.GONE);
                        ll_recharge_main.setVisibility(View.GONE);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    ll_special_goods_main.setVisibility(View.GONE);
                    ll_recharge_main.setVisibility(View.GONE);
                }
                swiperefresh.setRefreshing(false);
            }

            @Override
            public void onFailure(HttpException arg0, String arg1) {
                ll_special_goods_main.setVisibility(View.GONE);
                ll_recharge_main.setVisibility(View.GONE);
                swiperefresh.setRefreshing(false);
            }
        });
    }

    /**
     * Rebuilt on each parse, using the current spike_list and kill_flag as the highlighted slot.
     * Tapping another slot moves the highlight and shows that slot's goods with its own state,
     * without touching kill_flag or the running countdown.
     */
    private void setSpikeTimeAdapter() {
        adapter_spike_time = new SpikeTimeAdapter(getActivity(), spike_list, kill_flag);
        LinearLayoutManager layout = new LinearLayoutManager(getActivity());
        layout.setOrientation(OrientationHelper.HORIZONTAL);
        rcv_spike_time_main.setLayoutManager(layout);
        rcv_spike_time_main.setAdapter(adapter_spike_time);
        adapter_spike_time.setOnItemClickListener(new SpikeTimeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(SpikeBean bean, int position) {
                if (position != adapter_spike_time.getFlag()) {
                    adapter_spike_time.setFlag(position);
                    setSpikeGoodsAdapter(bean.getList(), bean.getSpike_state());
                }
            }
        });
    }

    /**
     * Four-column, non-scrolling grid of tool icons. A tap passes the item position to toJion, so
     * the server's icon order decides which screen each icon opens.
     */
    private void setToolTypeAdapter(List<ToolTypeBean> bean) {
        ToolTypeAdapter adapter = new ToolTypeAdapter(getActivity(), bean);
        GridLayoutManager gridLayout = new GridLayoutManager(getActivity(), 4) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        gridLayout.setOrientation(OrientationHelper.VERTICAL);
        rcv_tool_type_main.setLayoutManager(gridLayout);
        rcv_tool_type_main.setAdapter(adapter);
        adapter.setOnItemClickListener(new ToolTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(ToolTypeBean bean, int position) {
                toJion(position);
            }
        });
    }

    /**
     * Reads App.user without a null check; onVisible and onResh call this only when a user exists.
     * The hot-sale section is shown only for a non-empty list under code 0 and hidden in every
     * other case.
     */
    private void getHotCommodity() {
        BaseClient.NetRequestParams params = BaseClient.NetRequestParams
                .getNetRequestParams();
        params.put("userId", App.user.getUserId());
        client.otherHttpRequest("http://203.0.113.1:8605/purchase/getHotCommodity", params, new Response() {
            @Override
            public void onSuccess(Object t) {
                try {
                    JSONObject json = new JSONObject(t.toString());
                    int code = json.getInt("code");
                    if (code == 0) {
                        List<RecommendBean> bean = JsonUtil.getList(t.toString(), "obj",
                                new TypeToken<List<RecommendBean>>() {
                                });
                        if (bean == null || bean.size() <= 0) {
                            ll_recommend_main.setVisibility(View.GONE);
                            return;
                        }
                        recommendAdapter.updataAdapter(bean);
                        ll_recommend_main.setVisibility(View.VISIBLE);
                    } else {
                        ll_recommend_main.setVisibility(View.GONE);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    ll_recommend_main.setVisibility(View.GONE);
                }
                swiperefresh.setRefreshing(false);
            }

            @Override
            public void onFailure(HttpException arg0, String arg1) {
                ll_recommend_main.setVisibility(View.GONE);
                swiperefresh.setRefreshing(false);
            }
        });
    }

    /**
     * Builds a new adapter on every call, so its click handler always sees the state passed in
     * here. State codes follow parseKillGoodTime: 1 (ended) and 3 (not started) only show a toast,
     * while 2 (in progress) tries to buy through qiang. A visitor without App.user is sent to
     * WorkActivity before any state check.
     */
    private void setSpikeGoodsAdapter(List<SpikeBean.GoodsBean> goods_list, int spike_state) {
        SpikeGoodsAdapter adapter = new SpikeGoodsAdapter(getActivity(), goods_list, spike_state);
        LinearLayoutManager linear = new LinearLayoutManager(getActivity());
        linear.setOrientation(OrientationHelper.HORIZONTAL);
        rcv_spike_goods_main.setLayoutManager(linear);
        rcv_spike_goods_main.setAdapter(adapter);
        adapter.setOnItemClickListener(new SpikeGoodsAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(SpikeBean.GoodsBean bean, int spike_state) {
                if (App.user == null) {
                    Intent intent = new Intent(getActivity(), WorkActivity.class);
                    startActivity(intent);
                } else {
                    if (spike_state == 1) {
                        ToastUtil.show(getActivity(), "本次秒杀已经结束，请关注下一场~");
                    } else if (spike_state == 3) {
                        ToastUtil.show(getActivity(), "本次秒杀还未开始，请持续关注~");
                    } else if (spike_state == 2) {
                        qiang(bean);
                    }
                }
            }
        });
    }

    /**
     * Sends the goods id and the slot number kill_flag plus one, so the first slot is 1. Code 0
     * keeps the goods in goodsBean and opens SpikeActivity with it. Another code shows the
     * server's msg, and an unparseable reply or a network failure shows the sold-out toast.
     */
    private void qiang(final SpikeBean.GoodsBean goods_bean) {
        BaseClient.NetRequestParams params = BaseClient.NetRequestParams.getNetRequestParams();
        params.put("spikeBuying", "");
        params.put("secKillGoodsId", goods_bean.getId());
        params.put("slotType", kill_flag + 1);
        client.otherHttpRequest("http://203.0.113.1:8606/orderController.do", params, new Response() {
            @Override
            public void onSuccess(Object t) {
                try {
                    JSONObject json = new JSONObject(t.toString());
                    int code = json.getInt("code");
                    if (code == 0) {
                        goodsBean = goods_bean;
                        Intent intent = new Intent(getActivity(), SpikeActivity.class);
                        intent.putExtra("bean", goodsBean);
                        startActivity(intent);
                    } else {
                        ToastUtil.show(getActivity(), json.getString("msg"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    ToastUtil.show(getActivity(), "场面火爆，该商品已经抢完啦~");
                }
            }

            @Override
            public void onFailure(HttpException arg0, String arg1) {
                ToastUtil.show(getActivity(), "场面火爆，该商品已经抢完啦~");
            }
        });
    }

    /**
     * Removes queued runnables and messages for both chains first, so an older countdown cannot
     * keep ticking alongside the new one; onVisible, onResh and the end-of-slot handler all call
     * this. The section is shown and parsed only when the response has code 0 and non-empty
     * "timeSlots" and "goods" under "obj"; otherwise it is hidden.
     */
    private void getSecKillActivityContent() {
        handler.removeCallbacks(startRun);
        handler.removeCallbacks(endRun);
        handler.removeMessages(1);
        handler.removeMessages(2);
        BaseClient.NetRequestParams params = BaseClient.NetRequestParams.getNetRequestParams();
        client.otherHttpRequest("http://203.0.113.1:8606/orderController.do?getSecKillActivityContent", params, new Response() {
            @Override
            public void onSuccess(Object t) {
                try {
                    JSONObject json = new JSONObject(t.toString());
                    int code = json.getInt("code");
                    if (code == 0) {
                        JSONObject json_obj = json.getJSONObject("obj");
                        List<SpikeBean> bean = JsonUtil.getList(json_obj.toString(), "timeSlots",
                                new TypeToken<List<SpikeBean>>() {
                                });
                        List<SpikeBean.GoodsBean> goods_bean = JsonUtil.getList(json_obj.toString(),
                                "goods", new TypeToken<List<SpikeBean.GoodsBean>>() {
                                });
                        if (bean == null || bean.size() <= 0
                                || goods_bean == null || goods_bean.size() <= 0) {
                            ll_second_kill_main.setVisibility(View.GONE);
                            return;
                        }
                        ll_second_kill_main.setVisibility(View.VISIBLE);
                        parseKillGoodTime(bean, goods_bean);// 倒计时
                    } else {
                        ll_second_kill_main.setVisibility(View.GONE);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    ll_second_kill_main.setVisibility(View.GONE);
                }
                swiperefresh.setRefreshing(false);
            }

            @Override
            public void onFailure(HttpException arg0, String arg1) {
                ll_second_kill_main.setVisibility(View.GONE);
                swiperefresh.setRefreshing(false);
            }
        });
    }

    /**
     * Derives each slot's state from its start and end values. A start above zero means not
     * started (3). Otherwise an end above zero means in progress (2) and records the slot in
     * kill_flag; anything else means ended (1). Every slot receives the same goods list. Example:
     * (start, end) pairs (0,0), (0,300), (600,900) give states 1, 2, 3 and kill_flag 1.
     */
    private void parseKillGoodTime(List<SpikeBean> bean, List<SpikeBean.GoodsBean> goods) {
        int is_s = 0, is_o = 0;
        for (int i = 0; i < bean.size(); i++) {
            SpikeBean time = bean.get(i);
            int start = time.getStart();
            int end = time.getEnd();
            if (start > 0) {
                time.setSpike_state(3);// 秒杀未开始
            } else if (end > 0) {
                time.setSpike_state(2);// 秒杀进行中
                is_s = 1;
                kill_flag = i;
            } else {
                is_o++;
                time.setSpike_state(1);// 秒杀结束
            }
            time.setList(goods);
            spike_list.add(time);
        }
        // When every slot has ended, the last one is chosen; three ended slots give kill_flag 2.
        if (is_o == spike_list.size()) {
            kill_flag = spike_list.size() - 1;
        }
        // With no slot in progress, the first upcoming slot wins: (0,0), (600,900) gives kill_flag
        // 1. If several slots were in progress, the last one seen stays selected.
        if (is_s == 0) {
            for (int n = 0; n < spike_list.size(); n++) {
                SpikeBean time_n = spike_list.get(n);
                if (time_n.getSpike_state() == 3) {
                    kill_flag = n;
                    break;
                }
            }
        }
        // The strip, the goods list and the timer all use the kill_flag chosen above. spike_list
        // must be non-empty here, which the emptiness check in getSecKillActivityContent ensures.
        setSpikeTimeAdapter();
        SpikeBean bean_f = spike_list.get(kill_flag);
        setSpikeGoodsAdapter(bean_f.getList(), bean_f.getSpike_state());// 秒杀商品
        startTiming(bean_f);
    }

    /**
     * An in-progress slot starts the end chain with its end value. Otherwise a negative start with
     * a non-positive end sets no timer. The start chain runs only when start is at most 1800, and
     * endOrIntervalTime becomes the span from start to end: start 600 and end 900 give 300. A
     * start of 2000 gets no timer, and the strip stays unchanged until the next fetch.
     */
    private void startTiming(SpikeBean time) {
        if (time.getSpike_state() == 2) {
            endOrIntervalTime = time.getEnd();
            handler.postDelayed(endRun, endOrIntervalTime);
        } else {
            startTime = time.getStart();
            int end = time.getEnd();
            if (startTime < 0 && end <= 0)
                return;
            if (startTime <= 1800) {
                endOrIntervalTime = end - startTime;
                handler.postDelayed(startRun, startTime);
            }
        }
    }

    @Override
    public void onClick(View v) {
        Intent intent = null;
        if (App.user == null) {
            intent = new Intent(getActivity(), WorkActivity.class);
        } else {
            switch (v.getId()) {
                case R.id.ll_index_search_car_name:
                    intent = new Intent(getActivity(), SupplyItemSearchActivity.class);
                    intent.putExtra("firstItemTypeId", 0);
                    intent.putExtra("secondItemTypeId", 0);
                    break;
                case R.id.rl_index_msg:
                    Intent intent1 = new Intent(getActivity(), MsgActivity.class);
                    // Started for a result with request code 999, and intent is left null so the
                    // activity is not started a second time below.
                    startActivityForResult(intent1, 999);
                    break;
                case R.id.ll_home_model_catalogues:
                    toModel();
                    break;
                case R.id.ll_quanchejian_query:
                    intent = new Intent(getActivity(), FullCarInquiryActivity.class);
                    break;
                case R.id.iv_recharge_1000_main:
                    intent = new Intent(getActivity(), RechargeActivity.class);
                    // Recharge extras 1, 2 and 3 tell RechargeActivity which of the three recharge
                    // images was tapped, in layout order.
                    intent.putExtra("recharge", 1);
                    break;
                case R.id.iv_recharge_2000_main:
                    intent = new Intent(getActivity(), RechargeActivity.class);
                    intent.putExtra("recharge", 2);
                    break;
                case R.id.iv_recharge_5000_main:
                    intent = new Intent(getActivity(), RechargeActivity.class);
                    intent.putExtra("recharge", 3);
                    break;
                case R.id.personnel_management_ll:
                    intent = new Intent(getActivity(),
                            PersonnelManagementActivity.class);
                    break;
                case R.id.ll_return_after_sale:
                    intent = new Intent(getActivity(), SaleReturnMainFragment.class);
                    break;
                case R.id.problem_feedback_ll:
                    intent = new Intent(getActivity(), IssueActivity.class);
                    break;
                case R.id.training_ll:
                    intent = new Intent(getActivity(), TrainingActivity.class);
                    break;
                case R.id.after_sale_ll:
                    intent = new Intent(getActivity(), EngineSpecialActivity.class);
                    break;
                case R.id.ll_inquiry_center_main:
                    intent = new Intent(getActivity(), InquiryActivity.class);
                    break;
                // The dmb_ ids come from dialogs built with this fragment as their click listener,
                // so their button taps are handled by this switch.
                case R.id.dmb_left_btn:
                    dialog.dismiss();
                    break;
                case R.id.dmb_right_btn:
                    intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:000-00000000"));
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    dialog.dismiss();
                    break;
                case R.id.dmb_right_btn2:
                    // Records in preferences that the disclaimer was accepted, before the car
                    // search opens.
                    PreferencesUtil.getInstance().setIntValueAndCommit("is_read_disclaimer", 1);
                    intent = new Intent(getActivity(), CatSearchActivity.class);
                    intent.putExtra("car_type", "car_name_tv");
                    dialog_disclaimer.dismiss();
                    break;
                case R.id.iv_goods_type_4_main:
                    // Positions 3 to 6 index goods_type_list directly; toGoodsType ignores any
                    // position past the end of the list.
                    toGoodsType(3);
                    break;
                case R.id.iv_goods_type_5_main:
                    toGoodsType(4);
                    break;
                case R.id.iv_goods_type_6_main:
                    toGoodsType(5);
                    break;
                case R.id.iv_goods_type_7_main:
                    toGoodsType(6);
                    break;
                case R.id.ll_auto_parts_mall_main:
                    toModel();
                    break;
                case R.id.ll_product_activation_main:
                    intent = new Intent(getActivity(), MsgActivity.class);
                    break;
                case R.id.ll_cheap_main:
                    intent = new Intent(getActivity(), ProductShowcaseActivity.class);
                    break;
                case R.id.ll_index_customer_service_phone:
                    // The fragment is passed as the listener for both buttons, which is how
                    // dmb_left_btn and dmb_right_btn reach this switch.
                    dialog = DialogUtil.createTiDialog(getActivity(), "拨打电话",
                            "000-00000000", this, "取消", this, "拨打");
                    dialog.show();
                    break;
            }
        }
        if (intent != null) {
            startActivity(intent);
        }
    }

    @Override
    public void onScrollChanged(YScrollView v, int x, int y, int oldx, int oldy) {
        if (y <= 20) {
            ll_title_bar_home.getBackground().setAlpha(0);
        } else if (y > 20 && y <= 765) {
            float scale = (float) y / 3;
            ll_title_bar_home.getBackground().setAlpha((int) scale);
        } else {
            ll_title_bar_home.getBackground().setAlpha(255);
        }
    }

    private void toModel() {
        Intent intent = new Intent(getActivity(), SupplyTypeActivity.class);
        startActivity(intent);
    }

    @Override
    public void onStart() {
        super.onStart();
        banner.startAutoPlay();
    }

    @Override
    public void onStop() {
        super.onStop();
        banner.stopAutoPlay();
    }

    @Override
    protected void onInvisible() {
        super.onInvisible();
        isVisit = false;
    }

    @Override
    protected void onVisible() {
        super.onVisible();
        isVisit = true;
        spike_list.clear();
        kill_flag = 0;
        getSecKillActivityContent();// 秒杀
        getSpecialOfferGoods();// 特价专区
        if (App.user != null) {
            getHotCommodity();// 热销商品
        }
    }

    @Override
    public void OnBannerClick(int position) {
    }

    /**
     * Pull-to-refresh handler. It clears the banner lists and sale state before refetching,
     * because their parsers append. goods_type_list is replaced with an empty list until the
     * category response arrives. Whichever callback first calls setRefreshing(false) ends the
     * spinner.
     */
    private void onResh() {
        index_banner_titles1.clear();
        index_banner_images1.clear();
        loadDatas();// 获取banner
        spike_list.clear();
        goods_type_list = new ArrayList<>();
        kill_flag = 0;
        getSecKillActivityContent();// 秒杀
        getSpecialOfferGoods();// 特价专区
        getGoodsType();// 商品分类
        if (App.user != null) {
            getHotCommodity();// 热销商品
        }
    }

    /**
     * Asks the icon service for tool icons with sorce "1". A non-empty list under code 0 shows the
     * tool grid and hides the fixed shortcut block ll_error_operating_main; every other outcome
     * does the opposite. After any response, exactly one of the two is visible.
     */
    private void getToolTypeImg() {
        BaseClient.NetRequestParams params = BaseClient.NetRequestParams.getNetRequestParams();
        params.put("purpose", "1");
        params.put("sorce", "1");
        client.otherHttpRequest("http://203.0.113.1:8606/templateController/getIcons.do", params, new Response() {
            @Override
            public void onSuccess(Object t) {
                try {
                    JSONObject json = new JSONObject(t.toString());
                    int code = json.getInt("code");
                    if (code == 0) {
                        List<ToolTypeBean> tool_list = JsonUtil.getList(json.toString(), "obj",
                                new TypeToken<List<ToolTypeBean>>() {
                                });
                        if (tool_list == null || tool_list.size() <= 0) {
                            rl_tool_type_layout.setVisibility(View.GONE);
                            ll_error_operating_main.setVisibility(View.VISIBLE);
                            return;
                        }
                        setToolTypeAdapter(tool_list);
                        rl_tool_type_layout.setVisibility(View.VISIBLE);
                        ll_error_operating_main.setVisibility(View.GONE);
                    } else {
                        rl_tool_type_layout.setVisibility(View.GONE);
                        ll_error_operating_main.setVisibility(View.VISIBLE);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    rl_tool_type_layout.setVisibility(View.GONE);
                    ll_error_operating_main.setVisibility(View.VISIBLE);
                }
                swiperefresh.setRefreshing(false);
            }

            @Override
            public void onFailure(HttpException arg0, String arg1) {
                rl_tool_type_layout.setVisibility(View.GONE);
                ll_error_operating_main.setVisibility(View.VISIBLE);
                swiperefresh.setRefreshing(false);
            }
        });
    }

    /**
     * Maps tool grid positions 0 to 7 to screens, and other positions do nothing. Position 3 shows
     * the phone dialog, whose buttons are handled in onClick. Without App.user, any position opens
     * WorkActivity.
     */
    private void toJion(int position) {
        Intent intent = null;
        if (App.user == null) {
            intent = new Intent(getActivity(), WorkActivity.class);
        } else {
            switch (position) {
                case 0:
                    toModel();
                    break;
                case 1:
                    intent = new Intent(getActivity(),
                            FullCarInquiryActivity.class);
                    break;
                case 2:
                    intent = new Intent(getActivity(),
                            PersonnelManagementActivity.class);
                    break;
                case 3:
                    dialog = DialogUtil.createTiDialog(getActivity(), "拨打电话",
                            "000-00000000", this, "取消", this, "拨打");
                    dialog.show();
                    break;
                case 4:
                    intent = new Intent(getActivity(), SaleReturnMainFragment.class);
                    break;
                case 5:
                    intent = new Intent(getActivity(), IssueActivity.class);
                    break;
                case 6:
                    intent = new Intent(getActivity(), TrainingActivity.class);
                    break;
                case 7:
                    intent = new Intent(getActivity(), EngineSpecialActivity.class);
                    break;
            }
        }
        if (intent != null) {
            startActivity(intent);
        }
    }

    /**
     * Requests category icons from the same service as getToolTypeImg, with sorce "2" and a
     * version number. The list is split by fixed index ranges: 0 to 10 for the five-column grid,
     * 10 to 12 for the two promotion images, 12 to 18 for the six-item grid.
     */
    private void getGoodsType() {
        BaseClient.NetRequestParams params = BaseClient.NetRequestParams.getNetRequestParams();
        params.put("purpose", "1");
        params.put("sorce", "2");
        params.put("versionNumber", "2.1.2");
        client.otherHttpRequest("http://203.0.113.1:8606/templateController/getIcons.do", params, new Response() {
            @Override
            public void onSuccess(Object t) {
                try {
                    JSONObject json = new JSONObject(t.toString());
                    int code = json.getInt("code");
                    if (code == 0) {
                        goods_type_list = JsonUtil.getList(json.toString(), "obj",
                                new TypeToken<List<GoodsTypeBean>>() {
                                });
                        if (goods_type_list == null
                                || goods_type_list.size() <= 0) {
                            ll_goods_type_main.setVisibility(View.GONE);
                            return;
                        }
                        // subList throws when the list is shorter than a range's end. The catch
                        // keeps the sections built before the failure: 12 entries fill the
                        // five-column grid and both images, but not the six-item grid.
                        try {
                            initRecyViewTyreClassif(goods_type_list.subList(0, 10));
                            initImageViewShop(goods_type_list.subList(10, 12));
                            initRecyView(goods_type_list.subList(12, 18));
                        }catch (Exception e){
                            // 数据不足时忽略
                        }
                    } else {
                        ll_goods_type_main.setVisibility(View.GONE);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    ll_goods_type_main.setVisibility(View.GONE);
                }
                swiperefresh.setRefreshing(false);
            }

            @Override
            public void onFailure(HttpException arg0, String arg1) {
                ll_goods_type_main.setVisibility(View.GONE);
                swiperefresh.setRefreshing(false);
            }
        });
    }

    /**
     * Loads up to four category images and stops as soon as the list runs out. The array order
     * maps item 0 to iv_goods_type_5_main and item 1 to iv_goods_type_4_main.
     */
    private void setGoodsTypeData() {
        ImageView[] goods_image = new ImageView[]{iv_goods_type_5_main, iv_goods_type_4_main,
                iv_goods_type_6_main, iv_goods_type_7_main};
        ll_goods_type_main.setVisibility(View.VISIBLE);
        if (goods_type_list == null)
            return;
        if (goods_type_list.size() < 1)
            return;
        Glide.with(getActivity()).load(goods_type_list.get(0).getImg()).into(goods_image[0]);
        if (goods_type_list.size() < 2)
            return;
        Glide.with(getActivity()).load(goods_type_list.get(1).getImg()).into(goods_image[1]);
        if (goods_type_list.size() < 3)
            return;
        Glide.with(getActivity()).load(goods_type_list.get(2).getImg()).into(goods_image[2]);
        if (goods_type_list.size() < 4)
            return;
        Glide.with(getActivity()).load(goods_type_list.get(3).getImg()).into(goods_image[3]);
    }

    /**
     * Opens SupplyActivity filtered by the type id and brand id found at the given index of
     * goods_type_list. A null list or an index past its end returns without opening anything,
     * while a visitor without App.user goes to WorkActivity.
     */
    private void toGoodsType(int position) {
        Intent intent = null;
        if (App.user == null) {
            intent = new Intent(getActivity(), WorkActivity.class);
        } else {
            if (goods_type_list == null || position >= goods_type_list.size())
                return;
            intent = new Intent(getActivity(), SupplyActivity.class);
            intent.putExtra("preType", 0L);
            intent.putExtra("firstItemTypeId", goods_type_list.get(position).getType_id());
            intent.putExtra("secondItemTypeId", 0L);
            intent.putExtra("type", 0);
            intent.putExtra("brandId", goods_type_list.get(position).getBrand_id());
        }
        startActivity(intent);
    }

    /**
     * Converts the grid position back to a goods_type_list index by adding 12, and ignores entries
     * whose type id is 0.
     */
    @Override
    public void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, int position) {
        // 列表数据取自 goods_type_list.subList(12, 18)
        if (goods_type_list != null && position + 12 < goods_type_list.size()
                && goods_type_list.get(position + 12).getType_id() != 0)
            toGoodsType(position + 12);
    }

    @Override
    public void onResume() {
        super.onResume();
        getIsThereAnyUnread();
    }

    private void craetDialog(String title, String msg) {
    }
}
