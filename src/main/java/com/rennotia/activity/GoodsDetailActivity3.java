/*
 * Shows one product's detail page and its list of matching car models. onCreate binds the views,
 * then initView reads the goodsId and warehouseId extras and shows a loading dialog. loadData then
 * requests the product and fills the banner and text fields from the first returned model. The
 * matching models are fetched only on the first tap of the expand row, using the code shown on
 * screen. They are then merged per brand into the RecyclerView. isShow tracks whether that list is
 * expanded. A scroll listener shows a pinned copy of the row once the original scrolls under the
 * status bar.
 */
package com.rennotia.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.bh.biz.service.GlideImageLoader;
import com.bh.biz.App;
import com.bh.biz.R;
import com.bh.biz.common.ToastUtil;
import com.bh.biz.base.Body;
import com.bh.biz.domain.GoodsDetailParameterModel;
import com.bh.biz.bean.ResponseMessage;
import com.bh.biz.utils.BaseClient;
import com.bh.biz.utils.DialogUtil;
import com.bh.biz.utils.JsonUtil;
import com.bh.biz.utils.Response;
import com.rennotia.adapter.FitCarAdapter;
import com.rennotia.bean.FitCarBean;
import com.bh.biz.utils.JsonUtils;
import com.rennotia.utils.ScreenUtil;
import com.bh.biz.widget.YScrollView;
import com.google.gson.reflect.TypeToken;
import com.gyf.barlibrary.ImmersionBar;
import com.lidroid.xutils.exception.HttpException;
import com.youth.banner.Banner;
import com.youth.banner.BannerConfig;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Serves as its own click listener and as the listener for the YScrollView's scroll events.
 */
public class GoodsDetailActivity3 extends Activity implements View.OnClickListener, YScrollView.ScrollViewListener {

    private ImmersionBar immersionBar;
    ImageView img_goods_detail_back;
    ImageView iv_fit_flag_goods_detail;
    Banner banner_goods_detail;
    YScrollView ysv_scroll_goods_detail;
    LinearLayout ll_fit_cat_goods_detail;
    LinearLayout ll_fit_goods_detail;
    LinearLayout ll_top_fit_car_goods_detail, ll_top_car_gd;
    TextView tv_fit_goods_detail;
    TextView tv_goods_name_agd;  //商品标题
    TextView tv_jfcode_agd;      //集分码
    TextView tv_price_agd;
    TextView tv_cPrice_agd;
    TextView tv_first_type_agd;
    TextView tv_second_type_agd;
    TextView tv_self_operated;
    RelativeLayout view;
    View view_state_goods_detail;

    TextView tv_brand_name_agd;
    TextView tv_size_agd;
    RecyclerView rcv_fit_cart_list_agd;

    TextView tv_specification,    //规格
            tv_figure,            //花纹
            tv_speed_level,       //速度级别
            tv_explosion_proof,   //防爆指数
            tv_load_index,        //负载指数
            tv_description;        //简介

    /**
     * True while the matching-model list is expanded and the summary row ll_fit_goods_detail is
     * hidden. Both onClick and the fetch callback set it.
     */
    private boolean isShow = false;
    /**
     * Holds the scroll offset at which the pinned header appears. It is recomputed on every scroll
     * event.
     */
    private int location = 0;
    private String goodsId = "";
    private Dialog dialog;
    BaseClient client;
    /**
     * Stays null until the first successful model fetch. The toggle treats null and empty alike
     * and fetches again.
     */
    private List<FitCarBean> fit_car_list;
    private String warehouseId="";  //选的仓库，为 -1 时不传

    /**
     * bind must run before initView, because initView reads the bound fields. initView must run
     * before loadData, because loadData needs goodsId, client and dialog.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_goods_detail3);
        ButterKnife.bind(this);
        initView();
        loadData();
    }

    /**
     * The dialog shown here stays up until a loadData callback dismisses it.
     */
    private void initView() {
        setStatus();
        client = new BaseClient();
        dialog = DialogUtil.createLoadingDialog(this, "正在加载...");
        dialog.show();
        Intent intent = getIntent();
        goodsId = intent.getStringExtra("goodsId");

        // Only the exact string "-1" is left out of the request. A null from a missing extra is
        // still put.
        warehouseId = intent.getStringExtra("warehouseId");

        //banner布局
        ViewGroup.LayoutParams params = banner_goods_detail.getLayoutParams();
        // Sets the banner's height to the screen width in pixels.
        params.height = ScreenUtil.getScreenWidth(this);
        banner_goods_detail.setLayoutParams(params);
        ViewGroup.LayoutParams layoutParams = view_state_goods_detail.getLayoutParams();
        // Sizes the spacer view to the status bar height. The bar is made transparent in
        // setStatus, so content would otherwise sit under it.
        layoutParams.height = ScreenUtil.getStatusBarHeight(this);
        view_state_goods_detail.setLayoutParams(layoutParams);

        img_goods_detail_back.setOnClickListener(this);
        ysv_scroll_goods_detail.setScrollViewListener(this);
        ll_fit_cat_goods_detail.setOnClickListener(this);
        ll_top_car_gd.setOnClickListener(this);
    }

    /**
     * fitsSystemWindows(false) lets the layout draw behind the transparent status bar.
     * statusBarDarkFont keeps the status icons readable on a light page.
     */
    private void setStatus() {
        immersionBar = ImmersionBar.with(this);
        immersionBar
                .transparentStatusBar() //透明状态栏
                .fitsSystemWindows(false)
                .navigationBarColor(R.color.black)   //导航栏颜色
                .statusBarDarkFont(true)   //状态栏字体是深色
                .init();
    }

    //获取数据
    private void loadData() {
        // Sends userId, goodsId and, unless excluded, warehouseId. The reply arrives in the
        // Response callback.
        BaseClient.NetRequestParams netRequestParams = BaseClient.NetRequestParams.getNetRequestParams();
        netRequestParams.put("userId", App.user.getUserId());
        netRequestParams.put("goodsId", goodsId);
        //warehouseId 为 -1 时不传该参数
        if(!"-1".equals(warehouseId)){
            netRequestParams.put("warehouseId",warehouseId);
        }
        client.otherHttpRequest("http://203.0.113.10:8605/mchIndex/goodsDetail", netRequestParams, new Response() {
            @Override
            public void onSuccess(Object result) {
                // The dialog is dismissed before parsing, so the early return below does not leave
                // it showing.
                dialog.dismiss();
                ResponseMessage<Body<List<GoodsDetailParameterModel>>> responseMessage = (ResponseMessage<Body<List<GoodsDetailParameterModel>>>) JsonUtils.deserialize(result.toString(), new TypeToken<ResponseMessage<Body<List<GoodsDetailParameterModel>>>>() {
                }.getType());
                // A statusCode of "0" means success. Any other code shows the server's
                // statusMessage as a toast.
                if ("0".equals(responseMessage.getStatusCode())) {
                    List<GoodsDetailParameterModel> goodsModels = responseMessage.getData().getBody();
                    if (goodsModels == null || goodsModels.isEmpty()) {
                        return;
                    }
                    // Only the first element is used, even if the body holds several models.
                    GoodsDetailParameterModel goodsModel = goodsModels.get(0);
                    tv_goods_name_agd.setText(goodsModel.getName());
                    tv_jfcode_agd.setText(goodsModel.getJfcode());
                    // c_price goes to tv_cPrice_agd and cost_price goes to tv_price_agd. Both get
                    // the 元 suffix, so a price of 120 displays as "120元".
                    tv_cPrice_agd.setText(goodsModel.getC_price() + "元");
                    tv_first_type_agd.setText(goodsModel.getType_name());
                    tv_second_type_agd.setText(goodsModel.getTwo_type_name());
                    tv_brand_name_agd.setText(goodsModel.getBrandName());
                    tv_price_agd.setText(goodsModel.getCost_price() + "元");

                    // Passes the three image fields in order. initBanner drops any that are null
                    // or empty.
                    initBanner(goodsModel.getImg(), goodsModel.getImg1(), goodsModel.getImg2());
                    tv_size_agd.setText(goodsModel.getSize());

                    tv_specification.setText(goodsModel.getProduct_id());//规格
                    tv_figure.setText(goodsModel.getFormula());//花纹
                    tv_speed_level.setText(goodsModel.getSpeedLevel());//速度级别
                    tv_explosion_proof.setText(goodsModel.getExplosionProof());//防爆指数
                    tv_load_index.setText(goodsModel.getLoadIndex());//负载指数
                    tv_description.setText(goodsModel.getDescription());//简介

                } else {
                    ToastUtil.show(GoodsDetailActivity3.this, responseMessage.getStatusMessage());
                }
            }

            @Override
            public void onFailure(HttpException exception, String err) {
                ToastUtil.show(GoodsDetailActivity3.this, "获取数据失败", false);
                dialog.dismiss();
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (immersionBar != null)
            immersionBar.destroy();
        ButterKnife.unbind(this);//解绑
    }

    @Override
    public void onClick(View v) {
        // Dispatches on the id of the clicked view. Only the three views given this listener in
        // initView can arrive here.
        switch (v.getId()) {
            case R.id.img_goods_detail_back:
                finish();
                break;
            // Toggles the model list. When it is expanded, the list collapses at once. When it is
            // collapsed and no models are loaded, getFitCarData fetches them and expands the list
            // on success. Otherwise the list expands from the cached models.
            case R.id.ll_fit_cat_goods_detail:
                if (isShow) {
                    ll_fit_goods_detail.setVisibility(View.VISIBLE);
                    iv_fit_flag_goods_detail.setImageResource(R.mipmap.pack_down_icon);
                    tv_fit_goods_detail.setTypeface(Typeface.DEFAULT);
                    tv_fit_goods_detail.setTextSize(14f);
                    view.setVisibility(View.GONE);
                    isShow = false;
                } else {
                    if (fit_car_list == null || fit_car_list.size() == 0) {
                        dialog.show();
                        getFitCarData();
                    } else {
                        ll_fit_goods_detail.setVisibility(View.INVISIBLE);
                        iv_fit_flag_goods_detail.setImageResource(R.mipmap.pack_up_icon);
                        tv_fit_goods_detail.setTypeface(Typeface.DEFAULT_BOLD);
                        tv_fit_goods_detail.setTextSize(15f);
                        view.setVisibility(View.VISIBLE);
                        isShow = true;
                    }
                }
                break;
            // The pinned header collapses the list the same way as the toggle does. It then
            // scrolls back to the top, which hides the header again through onScrollChanged.
            case R.id.ll_top_car_gd:
                ll_fit_goods_detail.setVisibility(View.VISIBLE);
                iv_fit_flag_goods_detail.setImageResource(R.mipmap.pack_down_icon);
                tv_fit_goods_detail.setTypeface(Typeface.DEFAULT);
                tv_fit_goods_detail.setTextSize(14f);
                view.setVisibility(View.GONE);
                isShow = false;
                ysv_scroll_goods_detail.fullScroll(View.FOCUS_UP);
                break;
        }
    }

    @Override
    public void onScrollChanged(YScrollView scrollView, int x, int y, int oldx, int oldy) {
        // The header appears once the scroll offset reaches the row's top minus the status bar
        // height. For example, a row top of 800 and a bar height of 60 give 740. So y = 740 shows
        // the header and y = 739 hides it.
        location = ll_fit_cat_goods_detail.getTop() - ScreenUtil.getStatusBarHeight(GoodsDetailActivity3.this);
        if (location <= y) {
            ll_top_fit_car_goods_detail.setVisibility(View.VISIBLE);
        } else {
            ll_top_fit_car_goods_detail.setVisibility(View.GONE);
        }
    }

    //获取匹配型号
    private void getFitCarData() {
        // jfcode is read from the text view that loadData filled. If that load failed, an empty
        // code is sent. A pageSize of 10000 asks for all models in one page.
        BaseClient.NetRequestParams netRequestParams = BaseClient.NetRequestParams.getNetRequestParams();
        netRequestParams.put("jfcode", tv_jfcode_agd.getText().toString().trim());
        netRequestParams.put("page", 1);
        netRequestParams.put("pageSize", 10000);
        client.otherHttpRequest("http://203.0.113.10:8605/intelligentDirectory/getModelsByJfcode", netRequestParams, new Response() {
            @Override
            public void onFailure(HttpException error, String msg) {
                GoodsDetailActivity3.this.dialog.dismiss();
                ToastUtil.show(GoodsDetailActivity3.this, "获取匹配车型失败");
            }

            @Override
            public void onSuccess(Object responseInfo) {
                try {
                    JSONObject jsonObject = new JSONObject(responseInfo.toString());
                    // getBoolean throws JSONException if the "success" key is missing. The catch
                    // below then dismisses the dialog without expanding the list.
                    if (jsonObject.getBoolean("success")) {
                        fit_car_list = JsonUtil.getList(responseInfo.toString(), "obj",
                                new TypeToken<List<FitCarBean>>() {
                                }); //obj为服务器返回的数据

                        ll_fit_goods_detail.setVisibility(View.INVISIBLE);
                        iv_fit_flag_goods_detail.setImageResource(R.mipmap.pack_up_icon);
                        tv_fit_goods_detail.setTypeface(Typeface.DEFAULT_BOLD);
                        tv_fit_goods_detail.setTextSize(15f);
                        // setAdapterFitCar also closes the dialog, but it only runs when parsing
                        // finds models, so the dialog is closed here as well.
                        parseData();
                        dialog.dismiss();
                        view.setVisibility(View.VISIBLE);
                        isShow = true;
                    } else {
                        dialog.dismiss();
                        ToastUtil.show(GoodsDetailActivity3.this, jsonObject.getString("message"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    dialog.dismiss();
                }


            }
        });
    }

    //按品牌合并车型，车型以 ";" 拼接
    private void parseData() {
        if (fit_car_list != null && fit_car_list.size() != 0) {
            Map<String, String> map = new HashMap<>();
            for (int i = 0; i < fit_car_list.size(); i++) {
                FitCarBean fitCarBean = fit_car_list.get(i);
                String brand = fitCarBean.getBrand();
                String oldTyps = map.get(brand);
                String new_car_type = oldTyps + ";" + fitCarBean.getCar_type();
                map.put(brand, new_car_type);
            }
            List<FitCarBean> fit_car_beans = new ArrayList<>();
            if (map.size() > 0) {
                //遍历键集
                Iterator iterator = map.keySet().iterator();
                while (iterator.hasNext()) {
                    FitCarBean fitCarBean = new FitCarBean();
                    String brand = (String) iterator.next();
                    fitCarBean.setBrand(brand);
                    fitCarBean.setCar_type(map.get(brand));
                    fit_car_beans.add(fitCarBean);
                }
                setAdapterFitCar(fit_car_beans);
            }
        }
    }

    /**
     * The adapter is rebuilt on each call.
     */
    private void setAdapterFitCar(List<FitCarBean> fit_car_beans) {
        FitCarAdapter fitCarAdapter = new FitCarAdapter(this, fit_car_beans);
        LinearLayoutManager layoutManager = new LinearLayoutManager(GoodsDetailActivity3.this) {
            // Turning off vertical scrolling makes the list scroll with the outer YScrollView
            // rather than on its own.
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rcv_fit_cart_list_agd.setLayoutManager(layoutManager);
        rcv_fit_cart_list_agd.setAdapter(fitCarAdapter);
        dialog.dismiss();
    }

    /**
     * Autoplay runs only while the activity is visible. onStop pauses it, and onStart resumes it.
     */
    @Override
    protected void onStart() {
        super.onStart();
        banner_goods_detail.startAutoPlay();
    }

    @Override
    protected void onStop() {
        super.onStop();
        banner_goods_detail.stopAutoPlay();
    }

    /**
     * Builds the image list from the non-empty URLs, keeping their order. If all three are
     * missing, the banner starts with an empty list.
     */
    private void initBanner(String url1, String url2, String url3) {
        List<String> list = new ArrayList<>();
        if (url1 != null && !"".equals(url1)) {
            list.add(url1);
        }
        if (url2 != null && !"".equals(url2)) {
            list.add(url2);
        }
        if (url3 != null && !"".equals(url3)) {
            list.add(url3);
        }
        // The indicator must be configured before start(), which builds the pages from the list.
        banner_goods_detail.setIndicatorGravity(BannerConfig.CENTER);
        banner_goods_detail.setImages(list).setImageLoader(new GlideImageLoader()).start();
    }
}
