/*
 * Shows one product's detail page and lets the user pick a quantity, which either goes into the
 * shared cart or toward a direct order. initView reads the launch extras and chooses a load path
 * by type: a processing-zone lookup by number, or a warehouse-goods lookup. Each path fills the UI
 * on the main thread from the JSON body, while hot recommendations load alongside. The fields
 * count, stock, warehouseId and goodsId are shared by the plus and minus handlers, onResume, the
 * EventBus purchase event and refreshCart, and refreshCart must follow every count change. The buy
 * button opens the cart or builds a one-item order for SubmitOrderActivity.
 */
package com.bh.biz.activity;

import android.app.Dialog;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bh.biz.R;
import com.bh.biz.adapter.RecommendGoodsDetailAdapter;
import com.bh.biz.adapter.SizeParAdapter;
import com.bh.biz.base.BaseActivity;
import com.bh.biz.bean.CartGoodsBean;
import com.bh.biz.bean.CartWarehouseBean;
import com.bh.biz.bean.FieldListBean;
import com.bh.biz.bean.MessageEvent;
import com.bh.biz.bean.OrderBean;
import com.bh.biz.bean.RecommendBean;
import com.bh.biz.bean.SupplyAddress;
import com.bh.biz.net.BaseClient;
import com.bh.biz.net.Response;
import com.bh.biz.service.GlideImageLoader;
import com.bh.biz.utils.Arith;
import com.bh.biz.utils.CartUtil;
import com.bh.biz.utils.DensityUtil;
import com.bh.biz.utils.DialogUtil;
import com.bh.biz.utils.JsonUtil;
import com.bh.biz.utils.StringUtil;
import com.bh.biz.utils.ToastUtil;
import com.bh.biz.utils.UserUtil;
import com.bh.biz.widget.YScrollView;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lidroid.xutils.exception.HttpException;
import com.youth.banner.Banner;
import com.youth.banner.BannerConfig;
import com.youth.banner.Transformer;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * @desc: 商品详情
 */

public class GoodsDetailActivity extends BaseActivity implements View.OnClickListener, YScrollView.ScrollViewListener {

    /**
     * Values of the "type" launch extra. They select the load path in initView and decide whether
     * quantity changes are written to CartUtil (ORDINARY, CONTRACT only). They also decide whether
     * buy opens the cart or SubmitOrderActivity, and whether price controls stay hidden
     * (MICHELIN).
     */
    public static final int SPECIAL = 0; //特价精选商品
    public static final int ORDINARY = 1; //普通商品，加入购物车
    public static final int PROCESS = 2; //处理专区商品
    public static final int CONTRACT = 3; //默认跳转到购物车
    public static final int MICHELIN = 4; //米其林商品

    ImageView iv_back_round_detail; //从初始位置开始就已经显示
    ImageView iv_subtract_detail, iv_add_detail, iv_left_icon_goods_detail, iv_right_icon_goods_detail;
    TextView tv_go_buy_detail, tv_goods_name_detail, tv_price_tag, tv_goods_price_detail,
            tv_num_detail, tv_address_goods_detail, tv_warehouse_name_goods_detail, tv_total_sales_goods_detail, tv_total_products_goods_detail;
    LinearLayout ll_store_detail, ll_service_detail, ll_add_sub_name, ll_bottom_bar_detail, ll_loading_goods_detail,
            ll_address_goods_detail, ll_featured_recommended_layout_goods_detail, ll_title_bar_detail;
    Banner banner; //焦点图
    RecyclerView rcv_size_layout_par; //型号参数布局
    RecyclerView rcv_featured_recommended_goods_detail; //精品推荐
    YScrollView scv_scroll_detail; //监听滑动距离动态改变布局
    View view_state_bar_detail;
    private Dialog dialog, tipDialog;
    private BaseClient client;
    private RecommendGoodsDetailAdapter adapter;

    private int type = ORDINARY; //默认为普通商品，加入购物车功能
    private String imgUrl = ""; //商品图片
    /**
     * Processing-zone goods number, read from the intent only when type is PROCESS. It is sent to
     * the detail request and forwarded to SubmitOrderActivity.
     */
    private String number = "";
    /**
     * Screen width in pixels from DensityUtil. It sets the banner height in initBannerView and the
     * scroll offset at which the title bar appears.
     */
    private int screen_width = 0;
    private String warehouseName = "";
    /**
     * Set only by refreshData. While it is empty, onResume skips re-reading the cart count.
     */
    private String warehouseId = "";
    private String jfcode = ""; //商品编码
    /**
     * -1 means the launcher passed no id. In that case getDate also sends jfcode so the request
     * still identifies the goods.
     */
    private int warehouseGoodId = -1;
    private String receiverId = "";
    /**
     * Upper bound for count in add(). Event lowers it by the purchased count.
     */
    private int stock = 0;
    private String goodsId = "";
    /**
     * Quantity chosen on this page. For ORDINARY and CONTRACT it mirrors the CartUtil count for
     * warehouseId and goodsId; for the other types it exists only here.
     */
    private int count = 0;

    @Override
    public int getContentViewId() {
        return R.layout.activity_goods_details;
    }

    @Override
    public void initView() {
        try {
            client = new BaseClient();
            // Created before any request is sent, because every detail-request callback and error
            // path calls dismiss on it.
            dialog = DialogUtil.createLoadingDialog(this);
            setTransparentStatusBar(true);
            setBack();
            screen_width = DensityUtil.getScreenWidth(this);
            ll_loading_goods_detail.setVisibility(View.GONE);
            // Registration is paired with the unregister call in onDestroy.
            EventBus.getDefault().register(this);
            Intent intent = getIntent();
            type = intent.getIntExtra("type", ORDINARY);
            imgUrl = intent.getStringExtra("img");
            jfcode = intent.getStringExtra("jfcode");
            // The loading dialog stays up until the detail request in either branch succeeds,
            // fails or throws during setup.
            dialog.show();
            // Processing-zone goods are looked up by number through getProcessGoods instead of
            // getDate. confirmOrder runs alongside it and only stores the default address in
            // CartUtil.
            if (type == PROCESS) {
                number = intent.getStringExtra("number"); //处理专区商品编号
                getProcessGoods(); //获取处理专区商品信息
                confirmOrder("77058");  //默认商品ID
                tv_go_buy_detail.setText("购买");
            } else {
                // The -1 default triggers the jfcode fallback inside getDate.
                warehouseGoodId = intent.getIntExtra("warehouseGoodId", -1); //商品ID
                goodsId = intent.getStringExtra("goodsId");
                getDate();
                // SPECIAL only relabels the button. MICHELIN hides every price and quantity
                // control, and setPrice returns early for MICHELIN, so the later detail response
                // does not show them again.
                if (type == SPECIAL) {
                    tv_go_buy_detail.setText("购买");
                } else if (type == MICHELIN) {
                    //type为4（米其林商品时），金额相关的布局全部隐藏
                    tv_price_tag.setVisibility(View.GONE);
                    tv_goods_price_detail.setVisibility(View.GONE);
                    ll_add_sub_name.setVisibility(View.GONE);
                    ll_bottom_bar_detail.setVisibility(View.GONE);
                }
            }
            setStateBarHeight(); //设置占位划线的高度
            initBannerView(); //设置轮播View的高度
            setAdapterHot(); //设置热门推荐Adapter
            getHotCommodity(); //获取热销商品
            iv_back_round_detail.setOnClickListener(this);
            scv_scroll_detail.setScrollViewListener(this);
            ll_store_detail.setOnClickListener(this);
            ll_service_detail.setOnClickListener(this);
            tv_go_buy_detail.setOnClickListener(this);
            iv_subtract_detail.setOnClickListener(this);
            iv_add_detail.setOnClickListener(this);
            ll_address_goods_detail.setOnClickListener(this);
        } catch (Exception e) {
        }
    }

    /**
     * 设置热门推荐Adapter
     */
    private void setAdapterHot() {
        // Three-column grid with vertical scrolling turned off, so scrolling is left to the
        // enclosing YScrollView.
        adapter = new RecommendGoodsDetailAdapter(this);
        GridLayoutManager gm = new GridLayoutManager(this, 3) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        gm.setOrientation(LinearLayoutManager.VERTICAL);
        rcv_featured_recommended_goods_detail.setLayoutManager(gm);
        rcv_featured_recommended_goods_detail.setAdapter(adapter);
        adapter.setOnItemClickListener(new RecommendGoodsDetailAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(RecommendBean recommendBean, int position) {
                // Opens another instance of this activity as an ORDINARY goods, passing the same
                // extras that initView reads. No "number" extra is sent, so the new page always
                // takes the getDate path.
                Intent intent = new Intent(GoodsDetailActivity.this, GoodsDetailActivity.class);
                intent.putExtra("type", ORDINARY);
                intent.putExtra("jfcode", recommendBean.getJfcode());
                intent.putExtra("warehouseGoodId", recommendBean.getWarehouseGoodsId());
                intent.putExtra("img", recommendBean.getImg());
                intent.putExtra("goodsId", recommendBean.getGoodsId());
                startActivity(intent);
            }
        });
    }

    /**
     * 获取处理专区商品信息
     */
    private void getProcessGoods() {
        // Sends userId and number. Here success is the string code "1", unlike getDate, where it
        // is the integer 0.
        try {
            BaseClient.NetRequestParams params = new BaseClient.NetRequestParams();
            params.put("userId", UserUtil.getUserId(this));
            params.put("number", number); //商品编号
            client.postHttpRequest("http://203.0.113.10:8606/supplychainOrderController/getSpecialOfferDetail.do", params, new Response() {
                @Override
                public void onSuccess(Object response) {
                    // Dismissed before parsing, so the dialog closes even when the body turns out
                    // to be unusable.
                    dialog.dismiss();
                    try {
                        JSONObject responseJO = new JSONObject(response.toString());
                        if ("1".equals(responseJO.getString("code"))) {
                            // Reveals the layout hidden at the start of initView, but only when
                            // the server reports success.
                            ll_loading_goods_detail.setVisibility(View.VISIBLE);
                            JSONObject bodyJO = responseJO.getJSONObject("response").getJSONObject("body");
                            parseDate(bodyJO);
                        } else {
                            ToastUtil.show(GoodsDetailActivity.this, responseJO.getString("msg"));
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        ToastUtil.show(GoodsDetailActivity.this, "商品详情获取失败");
                    }
                }

                @Override
                public void onFailure(HttpException error, String msg) {
                    dialog.dismiss();
                    ToastUtil.show(GoodsDetailActivity.this, "商品详情获取失败");
                }
            });
        } catch (Exception e) {
            dialog.dismiss();
            ToastUtil.show(this, "商品详情获取失败");
        }
    }

    /**
     * Loads warehouse-goods details for every type except PROCESS, which initView routes to
     * getProcessGoods instead.
     */
    private void getDate() {
        try {
            BaseClient.NetRequestParams params = new BaseClient.NetRequestParams();
            params.put("userId", UserUtil.getUserId(this));
            params.put("getType", "discount"); //商品详情打开方式
            params.put("warehouseGoodId", warehouseGoodId); //商品ID
            // Without a warehouse goods id the server gets the goods code as well. For example, an
            // intent with no warehouseGoodId sends warehouseGoodId -1 plus jfcode.
            if (warehouseGoodId == -1) {
                params.put("jfcode", jfcode);
            }
            if (type == PROCESS) {
                params.put("number", number);
            } else if (type == CONTRACT) {
                params.put("selectType", 1);
            }
            // Coordinates are always sent as "0".
            params.put("lat", "0");
            params.put("lon", "0");
            client.postHttpRequest("http://203.0.113.10:8605/warehouse/goods/getWarehouseGoodDetials", params, new Response() {
                @Override
                public void onSuccess(Object response) {
                    dialog.dismiss();
                    try {
                        JSONObject responseJO = new JSONObject(response.toString());
                        // Success is an integer code of 0, and the detail object sits under
                        // response.details rather than response.body.
                        if (responseJO.getInt("code") == 0) {
                            ll_loading_goods_detail.setVisibility(View.VISIBLE);
                            JSONObject bodyJO = responseJO.getJSONObject("response").getJSONObject("details");
                            refreshData(bodyJO);
                        } else {
                            ToastUtil.show(GoodsDetailActivity.this, responseJO.getString("msg"));
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        ToastUtil.show(GoodsDetailActivity.this, "商品详情获取失败");
                    }
                }

                @Override
                public void onFailure(HttpException error, String msg) {
                    dialog.dismiss();
                    ToastUtil.show(GoodsDetailActivity.this, "商品详情获取失败");
                }
            });
        } catch (Exception e) {
            dialog.dismiss();
            ToastUtil.show(this, "商品详情获取失败");
        }
    }

    /**
     * 接口内部处理完成，直接刷新页面
     *
     * @param bodyJO
     */
    private void refreshData(JSONObject bodyJO) {
        // runOnUiThread keeps the view updates on the main thread, whichever thread delivers the
        // callback. Any missing key makes getString throw, which stops the remaining updates and
        // shows the failure toast.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    receiverId = bodyJO.getString("handler"); //收货人ID
                    stock = StringUtil.parseInt(bodyJO.getString("inventory")); //库存
                    tv_goods_name_detail.setText(bodyJO.getString("exhibitionName")); //商品名称
                    // SPECIAL shows specialPrice and fetches the default address through
                    // confirmOrder. The other types show marketPrice.
                    if (type == SPECIAL) {
                        setPrice(StringUtil.parseDouble(bodyJO.getString("specialPrice"))); //设置商品价格
                        confirmOrder(bodyJO.getString("warehouseGoodsId"));
                    } else {
                        setPrice(StringUtil.parseDouble(bodyJO.getString("marketPrice"))); //设置商品价格
                        if (type == PROCESS) {
                            confirmOrder(bodyJO.getString("warehouseGoodsId"));
                        }
                    }
                    // The server's fieldList becomes parameter rows, then three fixed rows are
                    // inserted at positions 0 to 2. The goods code and both category names
                    // therefore always lead. For example, two server fields yield five rows.
                    List<FieldListBean> list = JsonUtil.getList(bodyJO.toString(), "fieldList", new TypeToken<List<FieldListBean>>() {
                    });
                    list.add(0, new FieldListBean("商品编码", bodyJO.getString("jfcode")));
                    list.add(1, new FieldListBean("一级分类", bodyJO.getString("typeName")));
                    list.add(2, new FieldListBean("二级分类", bodyJO.getString("twoTypeName")));
                    setSizeParLayout(list); //设置型号参数布局内容
                    String addressStr = bodyJO.getString("address");
                    // getString returns a JSON null as the text "null", so that text counts as no
                    // address, just like null or empty.
                    if (addressStr == null || "".equals(addressStr) || "null".equals(addressStr)) {
                        tv_address_goods_detail.setText("点击添加收货地址");
                        iv_left_icon_goods_detail.setVisibility(View.GONE);
                    } else {
                        iv_left_icon_goods_detail.setVisibility(View.VISIBLE);
                        tv_address_goods_detail.setText(addressStr); //收货地址
                    }
                    // warehouseId is stored here because the cart lookup below and every later
                    // cart update are keyed on it.
                    warehouseName = bodyJO.getString("warehouseName");
                    warehouseId = bodyJO.getString("warehouseId");
                    tv_warehouse_name_goods_detail.setText(warehouseName); //仓库名称
                    //商品销售记录
                    String totalSales = bodyJO.getString("totalSales");
                    String totalProducts = bodyJO.getString("totalProducts");
                    tv_total_sales_goods_detail.setText(StringUtil.isEmpty(totalSales) ? "0" : totalSales); //总销量
                    tv_total_products_goods_detail.setText(StringUtil.isEmpty(totalProducts) ? "0" : totalProducts); //总销种类
                    // Read only after warehouseId is set, since CartUtil keys counts on
                    // warehouseId and goodsId. refreshCart then shows the count and sets the
                    // button states.
                    count = CartUtil.getCount(warehouseId, goodsId);
                    refreshCart(); //购物车数量
                    // setBannerData falls back to imgUrl when this array is empty.
                    JSONArray imageArray = bodyJO.getJSONArray("images");
                    setBannerData(imageArray, imgUrl); //设置焦点图数据
                } catch (Exception e) {
                    e.printStackTrace();
                    ToastUtil.show(GoodsDetailActivity.this, "商品详情获取失败");
                }
            }
        });
    }

    /**
     * Processing-zone counterpart of refreshData. It reads stock, newName, salePrice and code
     * instead, and shows "- -" in place of sales totals. It never sets warehouseId or calls
     * refreshCart, so count stays 0 until a plus or minus click runs refreshCart.
     */
    private void parseDate(JSONObject bodyJO) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    receiverId = bodyJO.getString("handler"); //收货人ID
                    stock = StringUtil.parseInt(bodyJO.getString("stock")); //库存
                    tv_goods_name_detail.setText(bodyJO.getString("newName")); //商品名称
                    setPrice(StringUtil.parseDouble(bodyJO.getString("salePrice"))); //设置商品价格
                    List<FieldListBean> list = JsonUtil.getList(bodyJO.toString(), "fieldList", new TypeToken<List<FieldListBean>>() {
                    });
                    list.add(0, new FieldListBean("商品编码", bodyJO.getString("code")));
                    list.add(1, new FieldListBean("一级分类", bodyJO.getString("typeName")));
                    list.add(2, new FieldListBean("二级分类", bodyJO.getString("twoTypeName")));
                    setSizeParLayout(list); //设置型号参数布局内容
                    String addressStr = bodyJO.getString("address");
                    if (addressStr == null || "".equals(addressStr) || "null".equals(addressStr)) {
                        tv_address_goods_detail.setText("点击添加收货地址");
                        iv_left_icon_goods_detail.setVisibility(View.GONE);
                    } else {
                        iv_left_icon_goods_detail.setVisibility(View.VISIBLE);
                        tv_address_goods_detail.setText(addressStr); //收货地址
                    }
                    warehouseName = bodyJO.getString("warehouseName");
                    tv_warehouse_name_goods_detail.setText(warehouseName); //仓库名称
                    //商品销售记录
                    tv_total_sales_goods_detail.setText("- -"); //总销量
                    tv_total_products_goods_detail.setText("- -"); //总销种类
                    JSONArray imageArray = bodyJO.getJSONArray("images");
                    setBannerData(imageArray, imgUrl); //设置焦点图数据
                } catch (Exception e) {
                    e.printStackTrace();
                    ToastUtil.show(GoodsDetailActivity.this, "商品详情获取失败");
                }
            }
        });
    }

    /**
     * 设置商品价格
     *
     * @param price
     */
    private void setPrice(double price) {
        // Returning early keeps the price views that initView hid for MICHELIN hidden.
        if (type == MICHELIN) { //米其林商品特殊处理
            return;
        }
        // Only a positive price shows the amount and the quantity controls. For example, 0.0 or a
        // negative value shows "暂无报价" with the amount and quantity controls hidden.
        if (price > 0) {
            tv_goods_price_detail.setVisibility(View.VISIBLE);
            tv_goods_price_detail.setText(StringUtil.changTextSize(StringUtil.getAmountFormat(price)));
            ll_add_sub_name.setVisibility(View.VISIBLE);
            tv_price_tag.setText("¥");
        } else {
            tv_price_tag.setText("暂无报价");
            tv_goods_price_detail.setVisibility(View.GONE);
            ll_add_sub_name.setVisibility(View.GONE);
        }
    }

    /**
     * 设置型号参数布局内容
     *
     * @param list
     */
    private void setSizeParLayout(List<FieldListBean> list) {
        // Builds a new adapter on every call. Vertical scrolling is disabled, so the outer scroll
        // view handles scrolling.
        SizeParAdapter sizeParAdapter = new SizeParAdapter(this, list);
        LinearLayoutManager rcv_size_par_ll = new LinearLayoutManager(this) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        rcv_size_par_ll.setOrientation(LinearLayoutManager.VERTICAL);
        rcv_size_layout_par.setLayoutManager(rcv_size_par_ll);
        rcv_size_layout_par.setAdapter(sizeParAdapter);
    }

    /**
     * 设置占位划线的高度为statusBar的高度
     */
    private void setStateBarHeight() {
        // Sizes the spacer view to the status-bar height reported by DensityUtil.
        ViewGroup.LayoutParams lp = view_state_bar_detail.getLayoutParams();
        lp.height = DensityUtil.getStatusBarHeight(this);
        view_state_bar_detail.setLayoutParams(lp);
    }

    /**
     * 设置焦点图的高度为：screen_width - 100
     */
    private void initBannerView() {
        ViewGroup.LayoutParams layoutParams = banner.getLayoutParams();
        // The height is derived from the width in pixels. For example, a 1080 px screen gives a
        // 980 px banner.
        layoutParams.height = screen_width - 100;
        banner.setLayoutParams(layoutParams);
        banner.setBannerStyle(BannerConfig.NUM_INDICATOR); //设置指示器样式
        banner.setImageLoader(new GlideImageLoader()); //设置图片加载器
        banner.setBannerAnimation(Transformer.Default); //设置Banner动画效果
        // Autoplay cycles every 3000 ms. onStart and onStop resume and pause it.
        banner.isAutoPlay(true); //设置自动轮播
        banner.setDelayTime(3000); //设置轮播图片间隔时间
        banner.setIndicatorGravity(BannerConfig.RIGHT); //设置指示器位置
    }

    /**
     * 获取默认收货地址
     *
     * @param products
     */
    private void confirmOrder(String products) {
        // The only result used is defaultAddress, which is copied into CartUtil. Nothing is shown
        // to the user, and an HTTP failure is ignored.
        try {
            BaseClient.NetRequestParams params = new BaseClient.NetRequestParams();
            params.put("userId", UserUtil.getUserId(this));
            params.put("products", products);
            client.postHttpRequest("http://203.0.113.10:8606/supplychainOrderController/confirmOrder.do", params, new Response() {
                @Override
                public void onSuccess(Object response) {
                    try {
                        JSONObject responseJO = new JSONObject(response.toString());
                        JSONObject bodyJO = responseJO.getJSONObject("response");
                        // getJSONObject throws when defaultAddress is absent, and that exception
                        // lands in the catch below.
                        JSONObject defaultAddressJO = bodyJO.getJSONObject("defaultAddress"); //默认地址
                        if (defaultAddressJO != null) {
                            CartUtil.setAddress(defaultAddressJO.getString("addressContactName"),
                                    defaultAddressJO.getString("addressContactMobile"),
                                    defaultAddressJO.getString("detailAddress"),
                                    defaultAddressJO.getString("receiverDetailAddress")); //设置地址到CartUtil中
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFailure(HttpException error, String msg) {
                }
            });
        } catch (Exception e) {
        }
    }

    /**
     * 设置焦点图数据
     *
     * @param imageArray 图片数组
     * @throws Exception
     */
    private void setBannerData(JSONArray imageArray, String imgUrl) throws Exception {
        // With a null or empty array the banner shows the single imgUrl from the launching screen.
        // For example, [] gives [imgUrl], while three URLs give three pages.
        List<Object> datas = new ArrayList<>();
        if (imageArray == null || imageArray.length() <= 0) {
            datas.add(imgUrl);
        } else {
            for (int i = 0; i < imageArray.length(); i++) {
                datas.add(imageArray.getString(i));
            }
        }
        banner.setImages(datas); //设置轮播数据
        banner.start(); //需在调用上述方法后执行
    }

    /**
     * 获取热销商品
     */
    private void getHotCommodity() {
        // userId is sent only when it is non-empty; otherwise the request goes out with no
        // parameters.
        try {
            BaseClient.NetRequestParams params = new BaseClient.NetRequestParams();
            String userId = UserUtil.getUserId(this); //用户ID
            if (!TextUtils.isEmpty(userId)) {
                params.put("userId", userId); //登录后有值
            }
            client.postHttpRequest("http://203.0.113.10:8605/purchase/getHotCommodity", params, new Response() {
                @Override
                public void onSuccess(Object response) {
                    try {
                        JSONObject responseJO = new JSONObject(response.toString());
                        // The recommendation block is shown only when code is 0 and the "obj" list
                        // has at least one entry; every other outcome hides it.
                        if (responseJO.getInt("code") == 0) {
                            List recommendBeans = JsonUtil.getList(response.toString(), "obj", new TypeToken<List<RecommendBean>>() {
                            });
                            if (recommendBeans != null && recommendBeans.size() > 0) {
                                ll_featured_recommended_layout_goods_detail.setVisibility(View.VISIBLE);
                                adapter.updataAdapter(recommendBeans);
                            } else {
                                ll_featured_recommended_layout_goods_detail.setVisibility(View.GONE);
                            }
                        } else {
                            ll_featured_recommended_layout_goods_detail.setVisibility(View.GONE);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFailure(HttpException error, String msg) {
                }
            });
        } catch (Exception e) {
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back_round_detail:
                finish();
                break;
            // count is decremented with no lower check. refreshCart disables this button whenever
            // count is 0, which keeps clicks from pushing count below zero. Only ORDINARY and
            // CONTRACT remove a cart entry.
            case R.id.iv_subtract_detail:
                --count;
                if (type == ORDINARY || type == CONTRACT) {
                    //更新购物车（删除一条数据）
                    setCartItem(0);
                }
                refreshCart();
                break;
            case R.id.iv_add_detail:
                // Only the first add of an ORDINARY goods asks the server whether a cheaper
                // processing-zone copy exists. Later adds, and every other type, go straight to
                // add().
                if (type == ORDINARY && count == 0) {
                    //首次添加需请求接口判断是否是处理专区商品
                    judgeSpecialGoods(); //判断是否是处理专区商品
                } else {
                    add();//增加数量
                }
                break;
            case R.id.tv_go_buy_detail:
                Intent intent = new Intent();
                // Cart types open CartActivity whatever the count. The other types need count > 0
                // and pass a single-order JSON list to SubmitOrderActivity.
                if (type == ORDINARY || type == CONTRACT) {
                    intent.setClass(this, CartActivity.class);
                } else {
                    if (count <= 0) {
                        ToastUtil.show(this, "您还未选择任何商品哦...");
                        return;
                    }
                    intent.setClass(this, SubmitOrderActivity.class);
                    intent.putExtra("type", type);
                    intent.putExtra("number", number);
                    intent.putStringArrayListExtra("list", changeDate()); //直接传数组
                }
                startActivity(intent);
                break;
            case R.id.ll_store_detail:
                ToastUtil.show(this, "该功能正在开发中...");
                break;
            case R.id.ll_address_goods_detail:
                // The chosen address comes back through onActivityResult, which handles any OK
                // result carrying an "address" extra without checking request code 119.
                Intent intent1 = new Intent(this, AddressManagerActivity.class);
                intent1.putExtra("isNeedSelect", "1"); //选择模式
                startActivityForResult(intent1, 119);
                break;
            default:
                break;
        }
    }

    /**
     * 判断是否是处理专区商品
     */
    private void judgeSpecialGoods() {
        // Only code "1" opens the dialog. An HTTP failure, unreadable JSON or a setup exception
        // all fall back to add(), so adding still works when this check fails.
        try {
            BaseClient.NetRequestParams params = new BaseClient.NetRequestParams();
            params.put("userId", UserUtil.getUserId(this));
            params.put("goodsId", goodsId);
            client.postHttpRequest("http://203.0.113.10:8606/supplychainOrderController/judgeSpecialGoods.do", params, new Response() {
                @Override
                public void onSuccess(Object response) {
                    try {
                        JSONObject responseJO = new JSONObject(response.toString());
                        if ("1".equals(responseJO.getString("code"))) {
                            showTipDialog(); //提醒是否去往特价处理页面
                        } else {
                            add();//增加数量
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        add();//失败增加数量
                    }
                }

                @Override
                public void onFailure(HttpException error, String msg) {
                    add();//失败增加数量
                }
            });
        } catch (Exception e) {
            add();//失败增加数量
        }
    }

    /**
     * 提醒是否去往特价处理页面（选否时增加数量）
     */
    private void showTipDialog() {
        try {
            // "是" opens SupplyActivity3 for the same goodsId and leaves count unchanged. "否"
            // dismisses the dialog and adds one.
            tipDialog = DialogUtil.showPromptDialog(this, "处理专区有更便宜的相同商品，是否前往购买", "是", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        tipDialog.dismiss();
                        Intent intent = new Intent(GoodsDetailActivity.this, SupplyActivity3.class);
                        intent.putExtra("goodsId", goodsId);
                        startActivity(intent);
                    } catch (Exception e) {
                    }
                }
            }, "否", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        tipDialog.dismiss();
                        add();//增加数量
                    } catch (Exception e) {
                    }
                }
            });
            tipDialog.show();
        } catch (Exception e) {
        }
    }

    /**
     * 增加数量
     */
    private void add() {
        // count never exceeds stock. For example, with stock 2 and count 2 the click only shows
        // "库存不足". refreshCart runs in both cases.
        if (count < stock) {
            ++count;
            if (type == ORDINARY || type == CONTRACT) {
                //更新购物车（添加一条数据）
                setCartItem(1);
            }
        } else {
            ToastUtil.show(this, "库存不足");
        }
        refreshCart();
    }

    /**
     * 更新购物车
     */
    private void setCartItem(int flag) {
        // Flag 1 adds one cart entry built from the current page; any other value removes one
        // entry for warehouseId and goodsId.
        if (flag == 1) { //+1
            CartUtil.addCartItem(new CartWarehouseBean(warehouseId, warehouseName), toCartGoodsBean());
        } else { //-1
            CartUtil.delCartItem(warehouseId, goodsId);
        }
    }

    /**
     * 数据转换，为了符合OrderBean
     *
     * @return
     */
    private ArrayList<String> changeDate() {
        // Builds a one-element list holding the JSON of a one-warehouse OrderBean with a single
        // goods line. It is sent as the "list" extra.
        Gson gson = new Gson();
        ArrayList<String> list = new ArrayList<>();
        OrderBean orderBean = new OrderBean();
        orderBean.setWarehouseName(warehouseName);
        orderBean.setWarehouseId(warehouseId);
        List<CartGoodsBean> cartGoodsBeans = new ArrayList<>();
        CartGoodsBean bean = new CartGoodsBean();
        bean.setGoodsName(tv_goods_name_detail.getText().toString()); //商品名称
        // The unit price is read back from the displayed text, so the shown format must stay
        // parseable by StringUtil.parseDouble. For example, 12.5 with count 3 gives origin "37.5".
        String price = tv_goods_price_detail.getText().toString();
        bean.setPrice(price); //商品单价
        bean.setNum(count); //商品数量
        bean.setImgUrl(imgUrl); //商品图片
        bean.setJfcode(jfcode); //商品编码
        bean.setWarehouseGoodsId(warehouseGoodId + ""); //商品ID
        double amount = Arith.mul(StringUtil.parseDouble(price), count); //商品总价（单价*数量）
        cartGoodsBeans.add(bean);
        orderBean.setGoodsList(cartGoodsBeans);
        orderBean.setOrigin(amount + "");
        orderBean.setDeliveryMethod("普通运输");
        orderBean.setDeliveryId(1); //普通运输ID为：1
        orderBean.setDeliveryTip(expectTime());
        list.add(gson.toJson(orderBean));
        return list;
    }

    /**
     * 预计送达时间
     *
     * @return
     */
    private String expectTime() {
        // Formats tomorrow's date between a fixed prefix and suffix, returning an empty string if
        // formatting throws.
        try {
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy年M月d日");
            Calendar cc = Calendar.getInstance();
            cc.setTime(new Date());
            cc.add(Calendar.DATE, 1); //默认预计送达时间为一天以后
            return "预计" + sdf.format(cc.getTime()) + "24:00送达";
        } catch (Exception e) {
        }
        return "";
    }

    /**
     * 将数据转换到购物车条目中（CartGoodsBean）
     *
     * @return
     */
    private CartGoodsBean toCartGoodsBean() {
        // Snapshot of the current fields and displayed texts, with price taken from the price
        // view. CartUtil.addCartItem gets a new bean on each add.
        CartGoodsBean bean = new CartGoodsBean();
        bean.setGoodsId(goodsId); //商品ID
        bean.setGoodsName(tv_goods_name_detail.getText().toString()); //商品名称
        bean.setWarehouseGoodsId(warehouseGoodId + ""); //仓库商品ID
        bean.setImgUrl(imgUrl); //商品图片
        bean.setJfcode(jfcode); //商品编码
        bean.setStock(stock); //库存
        bean.setPrice(tv_goods_price_detail.getText().toString()); //单价
        bean.setSelect(false); //默认不选中
        return bean;
    }

    /**
     * 根据scrollY的变化修改title布局和该布局中所有View的显示和隐藏
     *
     * @param scrollView
     * @param x
     * @param y
     * @param oldx
     * @param oldy
     */
    @Override
    public void onScrollChanged(YScrollView scrollView, int x, int y, int oldx, int oldy) {
        // The title bar replaces the round back button once the page has scrolled half the screen
        // width. For example, on a 1080 px screen it appears at y ≥ 540.
        if (y >= screen_width / 2) {
            ll_title_bar_detail.setVisibility(View.VISIBLE);
            iv_back_round_detail.setVisibility(View.GONE);
        } else {
            ll_title_bar_detail.setVisibility(View.GONE);
            iv_back_round_detail.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Autoplay runs only while the activity is started; onStop pauses it.
        banner.startAutoPlay(); //开始轮播
    }

    @Override
    protected void onStop() {
        super.onStop();
        banner.stopAutoPlay(); //停止轮播
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The address text is receiverAddress followed by the detail part when that part is
        // non-empty; otherwise receiverAddress alone.
        if (resultCode == RESULT_OK && data != null) {
            SupplyAddress address = data.getParcelableExtra("address");
            if (address == null) {
                return;
            } else {
                iv_left_icon_goods_detail.setVisibility(View.VISIBLE);
                String detail = address.getReceiverDetailAddress();
                if (!StringUtil.isEmpty(detail)) {
                    tv_address_goods_detail.setText(address.getReceiverAddress() + detail);
                } else {
                    tv_address_goods_detail.setText(address.getReceiverAddress());
                }
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Re-reads count from CartUtil, since CartActivity may have changed the cart. This is
        // skipped until refreshData has set warehouseId, and for types that do not use the cart.
        if (!StringUtil.isEmpty(warehouseId) && (type == ORDINARY || type == CONTRACT)) {
            count = CartUtil.getCount(warehouseId, goodsId);
            refreshCart();
        }
    }

    /**
     * 刷新购物车
     */
    private void refreshCart() {
        // The minus button is enabled only when count > 0. For SPECIAL and PROCESS the buy button
        // follows the same rule and changes color; cart types leave it untouched.
        tv_num_detail.setText(count + ""); //商品数量
        if (count > 0) {
            iv_subtract_detail.setImageResource(R.mipmap.icon_subtract_black); //图标颜色
            iv_subtract_detail.setEnabled(true); //减号可以点击
            if (type == SPECIAL || type == PROCESS) {
                tv_go_buy_detail.setEnabled(true); //设置立即购买可以点击
                tv_go_buy_detail.setBackgroundColor(getResources().getColor(R.color.app_color)); //修改立即购买背景颜色
            }
        } else {
            iv_subtract_detail.setImageResource(R.mipmap.icon_subtract_gray); //图标颜色
            iv_subtract_detail.setEnabled(false); //减号不能点击
            if (type == SPECIAL || type == PROCESS) {
                tv_go_buy_detail.setEnabled(false); //设置立即购买不可以点击
                tv_go_buy_detail.setBackgroundColor(getResources().getColor(R.color.line_color)); //修改立即购买背景颜色
            }
        }
    }

    /**
     * 收到事件时扣减特价和处理商品的库存
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(MessageEvent<Boolean> event) {
        // A true event, for SPECIAL or PROCESS only, subtracts the bought quantity from stock and
        // resets count. For example, stock 10 with count 3 becomes stock 7 with count 0.
        if (event.getData()) {
            if (type == SPECIAL || type == PROCESS) { //处理和特价商品时修改库存
                stock = stock - count; //修改库存
                count = 0; //重置商品的数量
                refreshCart(); //更新CartView
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in initView.
        EventBus.getDefault().unregister(this); //销毁
    }
}
