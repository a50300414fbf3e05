/*
 * Drives a merchant home screen: a list of news items topped by a header that holds two banners, a
 * row of reference-goods thumbnails and shortcut tiles that open other activities. initView wires
 * the header and starts the featured-advertisement, thumbnail and page-1 news requests through the
 * shared BaseClient. Each response callback fills its own part of the screen. On a non-zero code
 * it shows the server message; on a parse error or network failure it shows a generic message with
 * retry and hides the loading view. The list's onRefresh and onLoadMore reuse loadDataView, with
 * curpage tracking the last requested page, and every toast goes through handler.
 */
package com.rennotia.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talletia.business.base.BaseFragment;
import com.talletia.business.supply.SupplyAddressManagerActivity;
import com.talletia.business.supply.SupplyOrderListActivity;
import com.talletia.business.supply.bean.SupplyItem;
import com.talletia.business.supply.newui.IndexHeaderButton;
import com.bh.biz.service.GlideImageLoader;
import com.bh.biz.App;
import com.bh.biz.R;
import com.bh.biz.activity.CustomerServicePhoneActivity;
import com.bh.biz.adapter.NewGoodsAdapter;
import com.bh.biz.common.ToastUtil;
import com.bh.biz.domain.JfNewsBean;
import com.bh.biz.utils.BaseClient;
import com.bh.biz.utils.ImageLoaders;
import com.bh.biz.utils.JsonUtil;
import com.bh.biz.utils.Response;
import com.bh.biz.utils.ToastManager;
import com.bh.biz.widget.HorizontalListView;
import com.bh.biz.widget.ScrollerListView;
import com.rennotia.activity.FeedbackActivity;
import com.rennotia.activity.GoodsDetailActivity;
import com.rennotia.activity.IndustryDetailsActivity;
import com.rennotia.activity.IndustryActivity;
import com.rennotia.activity.JoinJFActivity;
import com.rennotia.activity.PersonnelManagementActivity;
import com.rennotia.adapter.NewsGoodsAdapter;
import com.rennotia.car.activity.CatSearchActivity;
import com.rennotia.car.view.CarSortModel;
import com.google.gson.reflect.TypeToken;
import com.lidroid.xutils.exception.HttpException;
import com.youth.banner.Banner;
import com.youth.banner.BannerConfig;
import com.youth.banner.Transformer;
import com.youth.banner.listener.OnBannerListener;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * This fragment is the listener for header tile clicks, list item clicks and the list's refresh
 * and load-more callbacks.
 */
public class MerchantIndexFragment extends BaseFragment implements View.OnClickListener, AdapterView.OnItemClickListener, ScrollerListView.IXListViewListener {
    private String TAG = "MerchantIndexFragment";

    /**
     * Row inside the list header that holds one thumbnail per reference item; loadDataImageView
     * empties and refills it on each successful response.
     */
    private LinearLayout mGallery;
    private LayoutInflater mInflater;
    private LinearLayout customer_service_phone_ll;
    private LinearLayout cooperation_ll;
    private LinearLayout my_order_ll;
    private LinearLayout after_sale_ll;
    private LinearLayout industry_ll;
    private LinearLayout personnel_management_ll;
    private LinearLayout my_address_ll;
    private LinearLayout problem_feedback_ll;
    private LinearLayout models_directory_ll;
    private ScrollerListView industry_lv;
    private LinearLayout line_head;
    private LinearLayout line_footer;
    /**
     * Rows shown by newGoodsAdapter. The same list object is kept so notifyDataSetChanged sees
     * every change: page 1 clears it and later pages append to it.
     */
    private List<JfNewsBean> mJfNewsList;
    private List<SupplyItem> mNewsGoodsList;
    private NewsGoodsAdapter newGoodsAdapterImg;
    private NewGoodsAdapter newGoodsAdapter;
    private HorizontalListView newsgoods_horizontalListView;
    LinearLayout index_head_ll;

    /**
     * Package-private so the generated view binder can assign these four. Every request's error
     * path reuses the error view, its message text and the retry button.
     */
    ViewGroup loadview;
    ViewGroup mErrorView;
    TextView error_txtmsg;
    View resetBtn;
    private List<CarSortModel> sourceDateList;
    private List<CarSortModel> hotCarSortModels;
    /**
     * Hold a single image and title for banner1, taken from the first item of news page 1.
     */
    List<String> images = new ArrayList<>();
    List<String> titles = new ArrayList<>();
    private Banner banner;
    private Banner banner1;

    /**
     * Titles and images for the top banner, appended once per advertisement in loadDatas.
     */
    private List<String> titles1 = new ArrayList<>();
    private List<String> images1 = new ArrayList<>();
    /**
     * Marker passed as newsId to initBannerView to select the auto-playing top-banner mode. A news
     * id turned into a string is numeric and never equals it.
     */
    private String isTop = "Y";
    /**
     * One client shared by all three kinds of request.
     */
    BaseClient client = new BaseClient();

    @Override
    public int getContentViewId() {

        return R.layout.fragment_merchant_index;
    }


    /**
     * Routes header tile taps to activities by view id; an id without a case does nothing.
     */
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.customer_service_phone_ll:
                startActivity(new Intent(getActivity(), CustomerServicePhoneActivity.class));
                break;
            case R.id.my_order_ll:
                startActivity(new Intent(getActivity(), SupplyOrderListActivity.class));
                break;
            case R.id.industry_ll:
                startActivity(new Intent(getActivity(), IndustryActivity.class));
                break;
            case R.id.personnel_management_ll:
                startActivity(new Intent(getActivity(), PersonnelManagementActivity.class));
                break;
            case R.id.my_address_ll:
                startActivity(new Intent(getActivity(), SupplyAddressManagerActivity.class));
                break;
            case R.id.problem_feedback_ll:
                startActivity(new Intent(getActivity(), FeedbackActivity.class));
                break;
            // Passes the two car lists as Serializable extras, plus a fixed car_type value, to the
            // search screen.
            case R.id.models_directory_ll:
                Intent intent = new Intent();
                intent.putExtra("listBean", (Serializable) sourceDateList);
                intent.putExtra("hotListBean", (Serializable) hotCarSortModels);
                intent.putExtra("car_type", "car_name_tv");
                intent.setClass(getActivity(), CatSearchActivity.class);
                startActivity(intent);
                break;
            case R.id.after_sale_ll://售后服务
                startActivity(new Intent(getActivity(), SaleReturnMainFragment.class));
                break;
            case R.id.cooperation_ll:
                startActivity(new Intent(getActivity(), JoinJFActivity.class));
                break;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
    }

    @Override
    public void initView() {
        mInflater = LayoutInflater.from(getActivity());
        industry_lv = (ScrollerListView) view.findViewById(R.id.industry_lv);
        banner = (Banner) view.findViewById(R.id.banner);
        // The tiles and both banners live in a separate header layout that scrolls with the list,
        // so they are looked up in listview_headview rather than the fragment view. This lookup
        // replaces the banner found just above.
        View listview_headview = View.inflate(this.getActivity(), R.layout.headview_index, null);
        mGallery = (LinearLayout) listview_headview.findViewById(R.id.news_goods_img_ll);
        banner = (Banner) listview_headview.findViewById(R.id.banner);
        banner1 = (Banner) listview_headview.findViewById(R.id.banner1);
        industry_ll = (LinearLayout) listview_headview.findViewById(R.id.industry_ll);
        customer_service_phone_ll = (LinearLayout) listview_headview.findViewById(R.id.customer_service_phone_ll);
        my_order_ll = (LinearLayout) listview_headview.findViewById(R.id.my_order_ll);
        after_sale_ll = (LinearLayout) listview_headview.findViewById(R.id.after_sale_ll);
        personnel_management_ll = (LinearLayout) listview_headview.findViewById(R.id.personnel_management_ll);
        my_address_ll = (LinearLayout) listview_headview.findViewById(R.id.my_address_ll);
        problem_feedback_ll = (LinearLayout) listview_headview.findViewById(R.id.problem_feedback_ll);
        models_directory_ll = (LinearLayout) listview_headview.findViewById(R.id.models_directory_ll);
        cooperation_ll = (LinearLayout) listview_headview.findViewById(R.id.cooperation_ll);
        // The header is added before setAdapter, which older ListView versions require.
        industry_lv.addHeaderView(listview_headview);
        industry_lv = (ScrollerListView) view.findViewById(R.id.industry_lv);
        line_head = (LinearLayout) view.findViewById(R.id.line_head);
        line_footer = (LinearLayout) view.findViewById(R.id.line_footer);
        mJfNewsList = new ArrayList<JfNewsBean>();
        newGoodsAdapter = new NewGoodsAdapter(getActivity(), mJfNewsList);
        // The adapter and mJfNewsList share one list object, so later clear and addAll calls show
        // up after notifyDataSetChanged.
        industry_lv.setAdapter(newGoodsAdapter);
        industry_lv.setOnItemClickListener(this);
        industry_lv.setPullLoadEnable(true);
        industry_lv.setXListViewListener(this);
        mNewsGoodsList = new ArrayList<SupplyItem>();
        customer_service_phone_ll.setOnClickListener(this);
        my_order_ll.setOnClickListener(this);
        after_sale_ll.setOnClickListener(this);
        industry_ll.setOnClickListener(this);
        personnel_management_ll.setOnClickListener(this);
        my_address_ll.setOnClickListener(this);
        problem_feedback_ll.setOnClickListener(this);
        models_directory_ll.setOnClickListener(this);
        cooperation_ll.setOnClickListener(this);

        // mErrorView must already be assigned here, as the view binder does, or this call throws.
        // The retry handler swaps the error view for the loading view and reloads news page 1 and
        // the thumbnails, but not the top banner.
        resetBtn = mErrorView.findViewById(R.id.buttonError);
        resetBtn.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                mErrorView.setVisibility(View.GONE);
                loadview.setVisibility(View.VISIBLE);
                onRefresh();
            }
        });
        // Starts the top-banner load and the thumbnail load. onRefresh then resets curpage to 1
        // and requests news page 1 along with its own thumbnail load.
        loadDatas();
        loadDataImageView();
        onRefresh();

    }

    /**
     * 获取参考商品图片
     */
    void loadDataImageView() {
        // Requests reference goods for the current user's id; App.user must be non-null here or
        // this throws before any request is sent.
        BaseClient.NetRequestParams params = BaseClient.NetRequestParams.getNetRequestParams();
        params.put("userId", App.user.getUserId());
        client.otherHttpRequest("http://203.0.113.1:8605/purchase/getReference", params, new Response() {
            @Override
            public void onSuccess(Object result) {
                try {
                    Log.e(TAG, "/purchase/getIndex" + (String) result);
                    JSONObject rootJson = new JSONObject((String) result);
                    int resultCode = rootJson.optInt("code");
                    // A non-zero code shows the server message with the retry button hidden and
                    // leaves the loading view as it is.
                    if (resultCode != 0) {
                        String msg = rootJson.optString("msg");
                        handler.sendMessage(ToastManager.getMessage(SHOW_MESSAGE, msg));
                        Log.e(TAG, "loadFeaturedTypes_imgLin" + msg);
                        error_txtmsg.setText(msg);
                        mErrorView.setVisibility(View.VISIBLE);
                        resetBtn.setVisibility(View.GONE);
                        return;
                    }

                    // A missing response object makes the next line throw, which lands in the
                    // catch block and shows the retry button.
                    JSONObject response = rootJson.optJSONObject("response");
                    response.optJSONArray("body");
                    Log.e(TAG, "/purchase/getIndex" + response.toString());
                    // Parses the SupplyItem list from the response object's JSON text.
                    mNewsGoodsList = JsonUtil.getRootBodyList(response.toString(),
                            new TypeToken<List<SupplyItem>>() {
                            });
                    // Old thumbnails are removed first so that a refresh does not duplicate the
                    // row.
                    if (mGallery.getChildCount() != 0) {
                        mGallery.removeAllViews();
                    }
                    for (int i = 0; i < mNewsGoodsList.size(); i++) {
                        View view = mInflater.inflate(
                                R.layout.itme_horizontal_mg, mGallery, false);
                        ImageView image = (ImageView) view
                                .findViewById(R.id.id_index_gallery_item_image);

                        // A null image URL throws here and falls into the catch block.
                        ImageLoaders.display(getActivity(), image,
                                mNewsGoodsList.get(i).getImgURL().toString().trim());
                        // Each iteration gets its own final copy, so each thumbnail's listener
                        // opens its own item, passed to GoodsDetailActivity as the extra named
                        // item.
                        final SupplyItem supplyItem = mNewsGoodsList.get(i);
                        image.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Intent intent = new Intent();
                                intent.setClass(getActivity(), GoodsDetailActivity.class);
                                intent.putExtra("item", supplyItem);
                                getActivity().startActivity(intent);
                            }
                        });
                        mGallery.addView(view);
                    }
                } catch (Exception e) {
                    // Any parse or view error shows a generic data message with retry enabled and
                    // hides the loading view.
                    e.printStackTrace();
                    handler.sendMessage(ToastManager.getMessage(SHOW_MESSAGE, "数据异常"));
                    error_txtmsg.setText("服务器数据异常3");
                    mErrorView.setVisibility(View.VISIBLE);
                    resetBtn.setVisibility(View.VISIBLE);
                    loadview.clearAnimation();
                    loadview.setVisibility(View.GONE);

                }
            }

            @Override
            public void onFailure(HttpException e, String msg) {
                // A network failure shows the same error view, also with retry enabled.
                Log.e(TAG, "msg:" + msg);
                handler.sendMessage(ToastManager.getMessage(SHOW_MESSAGE, "网络异常"));
                error_txtmsg.setText("服务器或网络异常");
                mErrorView.setVisibility(View.VISIBLE);
                resetBtn.setVisibility(View.VISIBLE);
                loadview.clearAnimation();
                loadview.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Requests one page of news with ty fixed at 1 and with page and rows sent as strings. curpage
     * is final so the failure callback can compare it with the field of the same name.
     */
    void loadDataView(final int curpage, int rows) {
        BaseClient.NetRequestParams params = BaseClient.NetRequestParams.getNetRequestParams();
        params.put("ty", 1);
        params.put("page", "" + curpage);
        params.put("rows", "" + rows);
        client.otherHttpRequest("http://203.0.113.1:8605/news/getNews", params, new Response() {
            @Override
            public void onSuccess(Object result) {
                try {
                    JSONObject rootJson = new JSONObject((String) result);
                    int resultCode = rootJson.optInt("code");
                    // Server-reported errors hide retry and stop both list indicators, leaving any
                    // rows already loaded in place.
                    if (resultCode != 0) {
                        String msg = rootJson.optString("msg");
                        handler.sendMessage(ToastManager.getMessage(SHOW_MESSAGE, msg));
                        error_txtmsg.setText(msg);
                        mErrorView.setVisibility(View.VISIBLE);
                        resetBtn.setVisibility(View.GONE);
                        industry_lv.stopRefresh();
                        industry_lv.stopLoadMore();
                        return;
                    }

                    JSONObject response = rootJson.optJSONObject("response");
                    // A missing body array throws on length() below and is handled by the outer
                    // catch.
                    JSONArray bodyArr = response.optJSONArray("body");
                    List<JfNewsBean> tempList = new ArrayList<>();
                    // Each body object becomes a JfNewsBean; the opt getters turn absent fields
                    // into 0 or an empty string.
                    for (int i = 0; i < bodyArr.length(); i++) {
                        JfNewsBean jfNewsBean = new JfNewsBean();
                        JSONObject goodObj = bodyArr.getJSONObject(i);
                        int id = goodObj.optInt("id");
                        String ctime = goodObj.optString("ctime");
                        String title = goodObj.optString("title");
                        String titleImgUrl = goodObj.optString("titleImgUrl");
                        int ty = goodObj.optInt("ty");
                        jfNewsBean.setId(id);
                        jfNewsBean.setTitle(title);
                        jfNewsBean.setTitleImgUrl(titleImgUrl);
                        jfNewsBean.setTy(ty);
                        jfNewsBean.setCtime(ctime);
                        tempList.add(jfNewsBean);
                    }
                    // A non-empty page hides the error view. Page 1 also replaces the list and
                    // sets up banner1 from its first item.
                    if (tempList.size() != 0) {
                        mErrorView.setVisibility(View.GONE);
                        if (curpage == 1) {
                            mJfNewsList.clear();
                            try {
                                images.clear();
                                titles.clear();
                                // For a first item with id 57 the banner gets newsId "57". That
                                // differs from isTop, so banner1 runs without autoplay and a tap
                                // opens IndustryDetailsActivity with that id.
                                images.add(tempList.get(0).getTitleImgUrl());
                                titles.add(tempList.get(0).getTitle());
                                initBannerView(titles, images, tempList.get(0).getId() + "", banner1);
                            } catch (Exception e) {
                                handler.sendMessage(ToastManager.getMessage(SHOW_MESSAGE, "数据异常"));
                                error_txtmsg.setText("服务器数据异常2");
                                mErrorView.setVisibility(View.VISIBLE);
                                resetBtn.setVisibility(View.VISIBLE);
                                loadview.clearAnimation();
                                loadview.setVisibility(View.GONE);
                                industry_lv.stopRefresh();
                                industry_lv.stopLoadMore();
                                return;
                            }
                        }
                        // Page 1 rows fill the just-cleared list; later pages append after the
                        // existing rows.
                        mJfNewsList.addAll(tempList);
                        newGoodsAdapter.notifyDataSetChanged();
                        // 4 is the row count both callers request, so a shorter page is the last
                        // one. For example, page 3 returning 2 items calls hideFoort, while a full
                        // page calls showFoort; both branches hide the loading view and the two
                        // line views.
                        if (tempList.size() < 4) {//不够分页
                            industry_lv.hideFoort();
                            line_head.setVisibility(View.GONE);
                            line_footer.setVisibility(View.GONE);
                            loadview.clearAnimation();
                            loadview.setVisibility(View.GONE);
                        } else {

                            industry_lv.showFoort();
                            loadview.clearAnimation();
                            loadview.setVisibility(View.GONE);
                            line_head.setVisibility(View.GONE);
                            line_footer.setVisibility(View.GONE);
                        }
                    } else {
                        // An empty page shows the error view only when nothing has been loaded at
                        // all; an empty later page keeps the existing rows.
                        if (mJfNewsList.size() == 0) {//显示0条，则获取数据异常
                            mErrorView.setVisibility(View.VISIBLE);
                        }
                        if (curpage == 1) {
                            industry_lv.hideFoort();
                            mJfNewsList.clear();
                            newGoodsAdapter.notifyDataSetChanged();
                            line_head.setVisibility(View.GONE);
                            line_footer.setVisibility(View.GONE);
                        } else {
                            industry_lv.hideFoort();
                            line_head.setVisibility(View.GONE);
                            line_footer.setVisibility(View.GONE);
                        }
                    }
                    // Reached only after a parsed response. The non-zero code return and the error
                    // paths stop both indicators themselves.
                    industry_lv.stopRefresh();
                    industry_lv.stopLoadMore();
                } catch (Exception e) {
                    // A parse error shows the generic message with retry, hides the loading view
                    // and stops both indicators.
                    e.printStackTrace();
                    handler.sendMessage(ToastManager.getMessage(SHOW_MESSAGE, "数据异常"));
                    error_txtmsg.setText("服务器数据异常2");
                    mErrorView.setVisibility(View.VISIBLE);
                    resetBtn.setVisibility(View.VISIBLE);
                    loadview.clearAnimation();
                    loadview.setVisibility(View.GONE);
                    industry_lv.stopRefresh();
                    industry_lv.stopLoadMore();
                }
            }

            @Override
            public void onFailure(HttpException e, String msg) {
                handler.sendMessage(ToastManager.getMessage(SHOW_MESSAGE, "网络异常"));
                error_txtmsg.setText("服务器或网络异常");
                mErrorView.setVisibility(View.VISIBLE);
                resetBtn.setVisibility(View.VISIBLE);
                loadview.clearAnimation();
                loadview.setVisibility(View.GONE);
                industry_lv.stopRefresh();
                industry_lv.stopLoadMore();
                // Rolls the page counter back so the next load-more asks for the failed page
                // again. For example, a failed page 3 sets curpage to 2, and onLoadMore then
                // requests 3. The equality check skips the rollback when a refresh or another load
                // has already moved curpage.
                if (curpage > 1 && MerchantIndexFragment.this.curpage == curpage) {
                    MerchantIndexFragment.this.curpage = curpage - 1;
                }
            }
        });
    }

    /**
     * Message code for toast requests; every callback posts to handler with it.
     */
    private final int SHOW_MESSAGE = 1;


    /**
     * Created with the fragment, so it is bound to the looper of the thread that constructs it.
     * Each toast expects msg.obj to be a String.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            switch (msg.what) {
                case SHOW_MESSAGE:
                    // Drops the toast once the activity is gone or finishing, so a late response
                    // does not toast on a detached fragment.
                    if (getActivity() == null || getActivity().isFinishing()) {
                        return;
                    }
                    ToastUtil.show(getContext(), (String) msg.obj, false);
                    break;


            }
        }
    };

    /**
     * Loads the featured advertisements for the top banner, sending lat and lng as empty strings.
     */
    void loadDatas() {

        BaseClient.NetRequestParams params = BaseClient.NetRequestParams.getNetRequestParams();

        params.put("lat", "");
        params.put("lng", "");

        client.otherHttpRequest("http://203.0.113.1:8606/supplychainItemController/loadFeaturedTypes.do", params, new Response() {
            public void onSuccess(Object result) {
                try {

                    Log.e(TAG, "otherHttpRequest_onSuccess" + (String) result);

                    JSONObject rootJson = new JSONObject((String) result);
                    Log.e(TAG, "loadFeaturedTypes_json.code" + rootJson.opt("code"));
                    int resultCode = rootJson.optInt("code");
                    // Code 0 builds one IndexHeaderButton per advertisement and appends that
                    // advertisement's title and image to titles1 and images1.
                    if (resultCode == 0) {
                        JSONObject response = rootJson.optJSONObject("response");
                        JSONArray imgLinArry = response.optJSONArray("advertisement");
                        List<IndexHeaderButton> bs = new ArrayList<>();
                        // A missing advertisement array throws on length() and shows the generic
                        // data error with retry.
                        for (int i = 0; i < imgLinArry.length(); i++) {
                            JSONObject ob = imgLinArry.getJSONObject(i);
                            String imgLin = ob.optString("imageLink");
                            Log.e(TAG, "loadFeaturedTypes_json.imgLink_" + imgLin);
                            String url = ob.optString("clickLink");
                            String name = ob.optString("title");
                            IndexHeaderButton b1 = new IndexHeaderButton();
                            b1.setPic(imgLin);
                            b1.setUrl(url);
                            b1.setName(name);
                            b1.setFirstItemTypeId(ob.optLong("firstItemTypeId"));
                            b1.setRefId(ob.optInt("refId"));
                            b1.setIndustryId(ob.optLong("industryId"));


                            titles1.add(name);
                            images1.add(imgLin);
                            bs.add(b1);
                        }
                        Log.e(TAG, "loadFeaturedTypes_bs.size()_" + bs.size());
                        // Passing isTop puts the top banner in autoplay mode. The banner is set up
                        // and the loading view hidden only when at least one advertisement came
                        // back; an empty array changes neither.
                        if (bs.size() > 0) {
                            initBannerView(titles1, images1, isTop, banner);
                            loadview.clearAnimation();
                            loadview.setVisibility(View.GONE);
                        }
                    } else {
                        // A non-zero code shows the server message with retry hidden.
                        String msg = rootJson.optString("msg");
                        handler.sendMessage(ToastManager.getMessage(SHOW_MESSAGE, msg));
                        Log.e(TAG, "loadFeaturedTypes_imgLin" + msg);
                        error_txtmsg.setText(msg);
                        mErrorView.setVisibility(View.VISIBLE);
                        resetBtn.setVisibility(View.GONE);
                        return;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    handler.sendMessage(ToastManager.getMessage(SHOW_MESSAGE, "数据异常"));
                    error_txtmsg.setText("服务器数据异常1");
                    mErrorView.setVisibility(View.VISIBLE);
                    resetBtn.setVisibility(View.VISIBLE);
                    loadview.clearAnimation();
                    loadview.setVisibility(View.GONE);
                }
            }

            @Override
            public void onFailure(HttpException e, String msg) {
                Log.e(TAG, "msg:" + msg);
                // A network failure shows the error view with retry enabled and hides the loading
                // view.
                handler.sendMessage(ToastManager.getMessage(SHOW_MESSAGE, "网络异常"));
                error_txtmsg.setText("服务器或网络异常");
                mErrorView.setVisibility(View.VISIBLE);
                resetBtn.setVisibility(View.VISIBLE);
                loadview.clearAnimation();
                loadview.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Configures and starts a banner in one of two modes chosen by newsId. A value equal to isTop
     * gives autoplay with style 1 and no click handler. Any other value gives style 4 without
     * autoplay, plus a click that toasts the tapped title and opens IndustryDetailsActivity with
     * newsId. The parameters shadow the fields of the same names.
     */
    public void initBannerView(final List<String> titles, List<String> images, final String newsId, Banner banner) {
        if (!newsId.equals(isTop)) {
            banner.setBannerStyle(4);
            ///取消自动轮播
            banner.isAutoPlay(false);
        } else {//开启自动轮播
            banner.isAutoPlay(true);
            banner.setBannerStyle(1);
        }


        // Settings shared by both modes: Glide image loading, a depth-page transition, 3000 ms
        // between pages and a centered indicator.
        banner.setImageLoader(new GlideImageLoader());
        banner.setImages(images);
        banner.setBannerAnimation(Transformer.DepthPage);
        banner.setBannerTitles(titles);
        banner.setDelayTime(3000);
        banner.setIndicatorGravity(BannerConfig.CENTER);
        if (!newsId.equals(isTop)) {
            banner.setOnBannerListener(new OnBannerListener() {
                @Override
                public void OnBannerClick(int position) {
                    // position indexes the titles list captured here, so that list needs one entry
                    // per image.
                    ToastUtil.showToast(getActivity(), "你点击了" + titles.get(position));
                    Intent intent = new Intent();
                    intent.setClass(getActivity(), IndustryDetailsActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("newsId", newsId);
                    intent.putExtras(bundle);
                    startActivity(intent);
                }
            });
        }
        // start() comes last so the banner is built with all the settings above.
        banner.start();
    }

    /**
     * Page number of the most recent news request. onRefresh sets it to 1, onLoadMore increments
     * it, and a failed later page decrements it.
     */
    private int curpage;

    /**
     * Reloads news page 1 with 4 rows, plus the thumbnail row; a successful page 1 replaces the
     * list rather than appending to it.
     */
    @Override
    public void onRefresh() {
        curpage = 1;
        loadDataView(curpage, 4);
        loadDataImageView();
    }

    /**
     * Advances the page before requesting it, so on failure the rollback in loadDataView's
     * onFailure makes the next load-more retry the same page.
     */
    @Override
    public void onLoadMore() {
        curpage = curpage + 1;
        industry_lv.showFoort();
        loadDataView(curpage, 4);
    }


}
