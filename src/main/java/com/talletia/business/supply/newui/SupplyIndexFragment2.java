/*
 * A home-screen fragment that shows an advertisement banner, a rotating headline, three reference
 * images, a paged news list and a set of shortcut tiles that each open another screen. initView
 * wires the views and fires three requests: loadDatas for the banner, onRefresh to load the first
 * news page through loadDataView, and loadDataImageView for the images. Each response callback
 * toggles the shared loading view, error view and retry button. Paging state lives in curpage,
 * which onLoadMore advances and stopLoading rolls back. A thread started in onResume posts
 * TEXT_MESSAGE every two seconds while isContinue is true, and onStop clears that flag so the loop
 * ends.
 */
package com.talletia.business.supply.newui;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.talletia.business.base.BaseFragment;
import com.talletia.business.store.NewsActivity;
import com.talletia.business.supply.LocationAddress;
import com.talletia.business.supply.SupplyAddressManagerActivity;
import com.talletia.business.supply.SupplyOrderListActivity;
import com.bh.biz.service.GlideImageLoader;
import com.bh.biz.App;
import com.bh.biz.R;
import com.bh.biz.activity.SaleReturnActivity;
import com.bh.biz.activity.CustomerServicePhoneActivity;
import com.bh.biz.adapter.NewGoodsAdapter;
import com.bh.biz.common.ToastUtil;
import com.bh.biz.domain.JfNewsBean;
import com.bh.biz.ui.ScrollTextView;
import com.bh.biz.utils.BaseClient;
import com.bh.biz.utils.ImageLoaders;
import com.bh.biz.utils.Response;
import com.bh.biz.utils.ToastManager;
import com.bh.biz.widget.ScrollerListView;
import com.rennotia.activity.FeedbackActivity;
import com.rennotia.activity.IndustryActivity;
import com.rennotia.activity.IndustryDetailsActivity;
import com.rennotia.activity.JoinJFActivity;
import com.rennotia.activity.PersonnelManagementActivity;
import com.rennotia.activity.SearchCatalogActivity;
import com.lidroid.xutils.exception.HttpException;
import com.youth.banner.Banner;
import com.youth.banner.BannerConfig;
import com.youth.banner.Transformer;
import com.youth.banner.listener.OnBannerListener;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class SupplyIndexFragment2 extends BaseFragment implements View.OnClickListener, AdapterView.OnItemClickListener,
        ScrollerListView.IXListViewListener {
    @Override
    public int getContentViewId() {
        return R.layout.fragment_supply_index2;
    }

    /**
     * These annotated fields are filled by the view binder's bind and nulled by its unbind, so
     * they are only valid while the view exists.
     */
    @Bind(R.id.loadview)
    ViewGroup loadview;
    private String TAG = "SupplyIndexFragment2";
    @Bind(R.id.errview)
    ViewGroup mErrorView;
    @Bind(R.id.error_txtmsg)
    TextView error_txtmsg;
    @Bind(R.id.buttonError)
    View resetBtn;
    @Bind(R.id.supply_fragment_index2)
    RelativeLayout supply_fragment_index2;
    @Bind(R.id.marqueeTxt)
    ScrollTextView marqueeTxt;
    @Bind(R.id.news_goods_ll)
    LinearLayout news_goods_ll;
    @Bind(R.id.banner1)
    Banner banner1;
    @Bind(R.id.index_img_ll)
    LinearLayout index_img_ll;
    @Bind(R.id.customer_service_phone_ll)
    LinearLayout customer_service_phone_ll;
    @Bind(R.id.my_order_ll)
    LinearLayout my_order_ll;
    @Bind(R.id.my_address_ll)
    LinearLayout my_address_ll;
    @Bind(R.id.after_sale_ll)
    LinearLayout after_sale_ll;
    @Bind(R.id.problem_feedback_ll)
    LinearLayout problem_feedback_ll;
    @Bind(R.id.models_directory_ll)
    LinearLayout models_directory_ll;
    @Bind(R.id.cooperation_ll)
    LinearLayout cooperation_ll;
    @Bind(R.id.industry_ll)
    LinearLayout industry_ll;
    @Bind(R.id.index_img_1)
    ImageView index_img_1;
    @Bind(R.id.index_img_2)
    ImageView index_img_2;
    @Bind(R.id.index_img_3)
    ImageView index_img_3;

    /**
     * Passed to loadDatas and loadDataImageView as the location argument; nothing in the code
     * shown here assigns it.
     */
    LocationAddress select_location;

    /**
     * When an ad view survives from an earlier view of this fragment, its scrolling is restarted
     * before the base class creates the new view.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (adView2 != null) {
            adView2.startScroll();
        }
        return super.onCreateView(inflater, container, savedInstanceState);
    }


    @Bind(R.id.personnel_management_ll)
    LinearLayout personnel_management_ll;

    /**
     * The adapter is attached before any request fires because loadDataView's success path
     * notifies newGoodsAdapter and remeasures industry_lv. The responses arrive later through
     * callbacks, so the click listeners registered at the end are in place long before any user
     * interaction.
     */
    @Override
    public void initView() {
        banner = (Banner) view.findViewById(R.id.banner);
        // Replaces the bound resetBtn with the view found inside mErrorView, and the retry handler
        // is attached to that view.
        resetBtn = mErrorView.findViewById(R.id.buttonError);

        // Retry hides the error view, shows the loading view, reruns the banner request and
        // reloads news from page 1. The three-image request is not repeated here.
        resetBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mErrorView.setVisibility(View.GONE);
                loadview.setVisibility(View.VISIBLE);
                loadDatas(select_location);
                onRefresh();
            }
        });
        industry_lv = (ScrollerListView) view.findViewById(R.id.industry_lv);
        line_head = (LinearLayout) view.findViewById(R.id.line_head);
        line_footer = (LinearLayout) view.findViewById(R.id.line_footer);
        mJfNewsList = new ArrayList<>();
        newGoodsAdapter = new NewGoodsAdapter(getActivity(), mJfNewsList);
        industry_lv.setAdapter(newGoodsAdapter);
        industry_lv.setOnItemClickListener(this);
        industry_lv.setPullLoadEnable(true);
        industry_lv.setXListViewListener(this);

        client = new BaseClient();

        // If the profession type is null or not numeric, the exception is swallowed and preType
        // keeps its default of 0.
        try {
            preType = Long.parseLong(App.user.getProfessionType());
        } catch (Exception ex) {

        }

        // Any previous ad view is stopped before a new one replaces it, so the old instance does
        // not keep scrolling unreferenced.
        if (adView2 != null) {
            adView2.stopScroll();
        }
        adView2 = new IndexAdView2(getActivity(), 750, 340);
        headView = new IndexHeaderView();

        onVisible();

        // news_goods_ll becomes full screen width and a third of that high; for example, a screen
        // 1080 px wide gives 1080 × 0.33 = 356.4, which is truncated to 356 px.
        myMetrics(news_goods_ll, 0.33);


        loadDatas(select_location);
        onRefresh();
        loadDataImageView(select_location);

        marqueeTxt.setOnClickListener(this);
        index_img_ll.setOnClickListener(this);

        customer_service_phone_ll.setOnClickListener(this);
        my_order_ll.setOnClickListener(this);
        after_sale_ll.setOnClickListener(this);
        industry_ll.setOnClickListener(this);
        personnel_management_ll.setOnClickListener(this);
        my_address_ll.setOnClickListener(this);
        problem_feedback_ll.setOnClickListener(this);
        models_directory_ll.setOnClickListener(this);
        cooperation_ll.setOnClickListener(this);
    }


    /**
     * Supplies the headlines that news() rotates and that a marquee click shows. Nothing in the
     * code shown here assigns it, so news() takes its reset path while it is null.
     */
    private List<JfNewsBean> textList;
    /**
     * The fields below hold the news list, paging and ticker state that the request callbacks and
     * the ticker thread share.
     */
    int location_run_type = 0;
    /**
     * count is static, so every instance of this fragment shares one headline position.
     */
    private static int count = 0;

    /**
     * Sizes the list to show all of its rows at once, without scrolling of its own: it sums every
     * row's natural height and adds one divider between each pair of rows. For example, 4 rows of
     * 200 px with 2 px dividers give 800 + 3 × 2 = 806 px. loadDataView calls it only after adding
     * items, so the adapter then has at least one row.
     */
    public void setListViewHeightBasedOnChildren(ListView listView) {
        ListAdapter listAdapter = listView.getAdapter();
        if (listAdapter == null) {
            // pre-condition
            return;
        }
        int totalHeight = 0;
        for (int i = 0; i < listAdapter.getCount(); i++) {//listAdapter.getCount()返回数据项的数目
            View listItem = listAdapter.getView(i, null, listView);
            // Measure specs of 0 are UNSPECIFIED, so each row reports its unconstrained height
            // rather than a height clipped by the list.
            listItem.measure(0, 0);  //计算子项View 的宽高
            totalHeight += listItem.getMeasuredHeight();  //统计所有子项的总高度
        }
        ViewGroup.LayoutParams params = listView.getLayoutParams();
        params.height = totalHeight + (listView.getDividerHeight() * (listAdapter.getCount() - 1));
        //listView.getDividerHeight()获取子项间分隔符占用的高度
        //params.height最后得到整个ListView完整显示需要的高度
        listView.setLayoutParams(params);
    }

    private LinearLayout line_head;
    private LinearLayout line_footer;

    private ImageView supply_dialog_point_iv;
    private ImageView supply_dialog_feedpoint_iv;
    private SupplyTypeDialog supplyTypeDialog;

    private int screenWidth;

    private int screenHeight;

    private Thread myThread;

    /**
     * The loop checks isContinue before each two-second sleep, so after the flag is cleared the
     * thread may still post one more message before it exits. It posts to the handler instead of
     * calling news() directly, so the marquee is updated by the handler rather than from this
     * background thread.
     */
    public void myThreadStart() {
        myThread = new Thread() {
            @Override
            public void run() {

                while (isContinue) {
                    SystemClock.sleep(2000L);
                    handler.sendEmptyMessage(TEXT_MESSAGE);
                }
            }
        };

        myThread.start();
    }

    /**
     * Advances the marquee, then shows the title at ++count modulo the list size. For example,
     * with 3 titles and count 2, count becomes 3 and title 0 is shown. A null or empty list makes
     * the access throw (the modulo of an int by 0 throws), and count is reset to 0.
     */
    private void news() {
        marqueeTxt.next();
        try {
            marqueeTxt.setText(textList.get(++count % textList.size()).getTitle());
        } catch (Exception ex) {
            count = 0;
        }

    }

    /**
     * Sets myView to full screen width and a height of screen width × num, truncated to an int,
     * and records both screen dimensions in fields. The cast requires myView's parent to be a
     * LinearLayout.
     */
    private void myMetrics(View myView, double num) {
        final DisplayMetrics dm = getResources().getDisplayMetrics();
        screenWidth = dm.widthPixels;
        screenHeight = dm.heightPixels;
        LinearLayout.LayoutParams linearParams = (LinearLayout.LayoutParams) myView.getLayoutParams();


        linearParams.height = (int) (screenWidth * num);
        linearParams.width = screenWidth;
        myView.setLayoutParams(linearParams);

    }

    /**
     * A marquee click shows the title at count without advancing it, so it matches the title
     * news() last set. Every other handled id starts one activity with no extras, and an unhandled
     * id does nothing.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.marqueeTxt:
                if (textList != null && textList.size() > 0) {
                    ToastUtil.showToast(getActivity(), textList.get(count % textList.size()).getTitle());
                }
                break;

            case R.id.index_img_ll:
                Intent intent1 = new Intent(getActivity(), NewsActivity.class);
                startActivity(intent1);
                break;
            case R.id.customer_service_phone_ll:
                Intent intent2 = new Intent(getActivity(), CustomerServicePhoneActivity.class);
                startActivity(intent2);
                break;
                case R.id.personnel_management_ll:
                Intent intents = new Intent(getActivity(), PersonnelManagementActivity.class);
                startActivity(intents);
                break;
            case R.id.my_order_ll:
                Intent intent3 = new Intent(getActivity(), SupplyOrderListActivity.class);
                startActivity(intent3);
                break;
            case R.id.after_sale_ll:
                Intent intent4 = new Intent(getActivity(), SaleReturnActivity.class);
                startActivity(intent4);
                break;
            case R.id.industry_ll:
                Intent intent5 = new Intent(getActivity(), IndustryActivity.class);
                startActivity(intent5);
                break;
            case R.id.my_address_ll:
                Intent intent6 = new Intent(getActivity(), SupplyAddressManagerActivity.class);
                startActivity(intent6);
                break;
            case R.id.problem_feedback_ll:
                Intent intent7 = new Intent(getActivity(), FeedbackActivity.class);
                startActivity(intent7);
                break;
            case R.id.models_directory_ll:
                Intent intent8 = new Intent(getActivity(), SearchCatalogActivity.class);
                startActivity(intent8);
                break;
            case R.id.cooperation_ll:
                Intent intent9 = new Intent(getActivity(), JoinJFActivity.class);
                startActivity(intent9);
                break;
        }


    }

    /**
     * Created in initView with fixed sizes; it is started in onCreateView and onVisible and
     * stopped in initView and onDestroyView.
     */
    IndexAdView2 adView2;

    /**
     * Clearing isContinue ends the ticker loop; onResume sets it again and starts a thread if
     * needed.
     */
    @Override
    public void onStop() {
        super.onStop();


        isContinue = false;

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (adView2 != null) {
            adView2.stopScroll();
        }
    }

    /**
     * A new ticker thread is started only when none exists or the last one has finished. If the
     * old thread is still sleeping when the flag is set back to true, that thread keeps running
     * and no second ticker is created.
     */
    @Override
    public void onResume() {
        super.onResume();


        isContinue = true;
        if (myThread == null || !myThread.isAlive()) {
            myThreadStart();
        }
    }

    private ScrollerListView industry_lv;
    private boolean isContinue;


    private NewGoodsAdapter newGoodsAdapter;

    IndexHeaderView headView;


    BaseClient client = new BaseClient();
    private List<JfNewsBean> mJfNewsList;
    List<JfNewsBean> jfNewsBeans = new ArrayList<JfNewsBean>();


    private static int[] bgColor = new int[]{-306855, -12738049, -10435024, -154851, -431706};


    /**
     * The 1-based page of the latest news request. onRefresh sets it to 1, onLoadMore increments
     * it, and stopLoading steps it back after a failed later page.
     */
    private int curpage;


    /**
     * Requests page p of the news list with rows items per page and ty fixed at 1. On code 0 it
     * parses the body into beans. Page 1 replaces the list and later pages are appended, then the
     * list is resized to show every row. A nonzero code shows the server message in the error view
     * with retry hidden and rolls back the page through stopLoading.
     */
    void loadDataView(final int p, final int rows) {

        BaseClient.NetRequestParams params = BaseClient.NetRequestParams
                .getNetRequestParams();
        params.put("ty", 1);
        params.put("page", p + "");
        params.put("rows", rows + "");
        client.otherHttpRequest("http://203.0.113.10:8605/news/getNews", params, new Response() {
            @Override
            public void onSuccess(Object t) {
                try {
                    JSONObject json = new JSONObject((String) t);
                    JSONObject jso = null;

                    if (json.optInt("code") != 0) {
                        String msg = json.optString("msg");
                        handler.sendMessage(ToastManager.getMessage(1, msg));
                        stopLoading(p);
                        error_txtmsg.setText(msg);
                        mErrorView.setVisibility(View.VISIBLE);
                        resetBtn.setVisibility(View.GONE);
                        return;
                    }

                    jso = json.optJSONObject("response");
                    // A missing response or body object yields null here, and the resulting
                    // exception is handled by the catch below like any other malformed reply.
                    JSONArray ja = jso.optJSONArray("body");
                    List<JfNewsBean> newjfNewsBeans = new ArrayList<JfNewsBean>();
                    for (int i = 0; i < ja.length(); i++) {

                        JfNewsBean newBean = new JfNewsBean();


                        JSONObject innerJson = ja.getJSONObject(i);
                        int id = innerJson.optInt("id");
                        String ctime = innerJson.optString("ctime");
                        String title = innerJson.optString("title");
                        String titleImgUrl = innerJson.optString("titleImgUrl");
                        int ty = innerJson.optInt("ty");


                        newBean.setId(id);
                        newBean.setTitle(title);
                        newBean.setTitleImgUrl(titleImgUrl);
                        newBean.setTy(ty);
                        newBean.setCtime(ctime);
                        newjfNewsBeans.add(newBean);
                    }

                    if (newjfNewsBeans.size() != 0) {
                        mErrorView.setVisibility(View.GONE);
                        // Only a first-page result clears the old items, so a refresh never leaves
                        // stale rows beneath the new ones.
                        if (p == 1) {
                            mJfNewsList.clear();
                        }
                        mJfNewsList.addAll(newjfNewsBeans);
                        newGoodsAdapter.notifyDataSetChanged();

                        setListViewHeightBasedOnChildren(industry_lv);


                        // Both callers pass 4 rows, so a page with fewer than 4 items is taken as
                        // the last page and the load-more footer is hidden. For example, 3 items
                        // on page 2 hide it, while 4 items keep it shown.
                        if (newjfNewsBeans.size() < 4) {
                            //提示没有更多了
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
                        // An empty page shows the error view only when nothing at all has been
                        // loaded. An empty later page just hides the footer and keeps the rows
                        // already shown.
                        if (mJfNewsList.size() == 0) {
                            mErrorView.setVisibility(View.VISIBLE);

                        }
                        if (p == 1) {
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


                    // Both pull indicators are stopped on every parsed outcome. The early return
                    // above for a nonzero code does this through stopLoading instead.
                    industry_lv.stopRefresh();
                    industry_lv.stopLoadMore();
                } catch (Exception ex) {
                    ex.printStackTrace();
                    handler.sendMessage(ToastManager.getMessage(1, "数据异常"));

                    error_txtmsg.setText("服务器数据异常2");
                    stopLoading(p);
                    mErrorView.setVisibility(View.VISIBLE);
                    resetBtn.setVisibility(View.VISIBLE);
                    loadview.clearAnimation();
                    loadview.setVisibility(View.GONE);
                }
            }

            @Override
            public void onFailure(HttpException error, String msg) {
                handler.sendMessage(ToastManager.getMessage(1, "网络异常"));
                stopLoading(p);

                error_txtmsg.setText("服务器或网络异常");
                mErrorView.setVisibility(View.VISIBLE);
                resetBtn.setVisibility(View.VISIBLE);
                loadview.clearAnimation();
                loadview.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Fetches the reference entries, takes the img field of each, and shows the first three in
     * index_img_1 to index_img_3. With fewer than three entries, a get call throws and the catch
     * shows the error view with retry. A nonzero code shows the server message with retry hidden.
     */
    void loadDataImageView(LocationAddress address) {
        BaseClient.NetRequestParams params = BaseClient.NetRequestParams
                .getNetRequestParams();

        client.otherHttpRequest("http://203.0.113.10:8605/purchase/getReference", params, new Response() {
            @Override
            public void onSuccess(Object t) {
                try {
                    Log.e(TAG, "/purchase/getIndex" + (String) t);
                    JSONObject json = new JSONObject((String) t);
                    JSONArray jsonLins = null;
                    Log.e(TAG, "/purchase/getIndex" + json.opt("code"));
                    if (json.optInt("code") != 0) {
                        String msg = json.optString("msg");
                        handler.sendMessage(ToastManager.getMessage(1, msg));
                        Log.e(TAG, "loadFeaturedTypes_imgLin" + msg);
                        error_txtmsg.setText(msg);
                        mErrorView.setVisibility(View.VISIBLE);
                        resetBtn.setVisibility(View.GONE);
                        return;
                    }
                    List<String> imgLins = new ArrayList<>();
                    jsonLins = json.optJSONObject("response").optJSONArray("body");
                    for (int i = 0; i < jsonLins.length(); i++) {

                        JSONObject innerJson = jsonLins.getJSONObject(i);
                        String img = innerJson.optString("img");
                        imgLins.add(img);
                    }
                    ImageLoaders.display(getActivity(), index_img_1, imgLins.get(0));
                    ImageLoaders.display(getActivity(), index_img_2, imgLins.get(1));
                    ImageLoaders.display(getActivity(), index_img_3, imgLins.get(2));

                } catch (Exception ex) {
                    ex.printStackTrace();
                    handler.sendMessage(ToastManager.getMessage(1, "数据异常"));

                    error_txtmsg.setText("服务器数据异常3");
                    mErrorView.setVisibility(View.VISIBLE);
                    resetBtn.setVisibility(View.VISIBLE);
                    loadview.clearAnimation();
                    loadview.setVisibility(View.GONE);
                }
            }

            @Override
            public void onFailure(HttpException error, String msg) {
                Log.e(TAG, "msg:" + msg);
                handler.sendMessage(ToastManager.getMessage(1, "网络异常"));

                error_txtmsg.setText("服务器或网络异常");
                mErrorView.setVisibility(View.VISIBLE);
                resetBtn.setVisibility(View.VISIBLE);
                loadview.clearAnimation();
                loadview.setVisibility(View.GONE);
            }
        });
    }

    /**
     * The banner that loadDatas configures; initView looks it up by its own id, apart from the
     * bound banner1.
     */
    private Banner banner;

    /**
     * Message kinds for the handler: TEXT_MESSAGE advances the marquee, and SHOW_MESSAGE shows
     * msg.obj as a toast.
     */
    private final int TEXT_MESSAGE = 0;
    private final int SHOW_MESSAGE = 1;

    private List<String> titles1 = new ArrayList<>();
    private List<String> images1 = new ArrayList<>();
    /**
     * initBannerView compares its newsId argument with this value to choose the banner style and
     * whether clicks are handled.
     */
    private String isTop = "Y";

    /**
     * When newsId equals isTop, the banner gets style 5 and no click listener; otherwise it gets
     * style 4, and a click shows the tapped title and opens the industry details screen with
     * newsId in a bundle. loadDatas, the only caller here, passes isTop, so the shown flow always
     * takes the first branch.
     */
    public void initBannerView(final List<String> titles, final List<String> images, final String newsId,Banner ban) {
        if (!newsId.equals(isTop)) {
            ban.setBannerStyle(4);
        } else {
            ban.setBannerStyle(5);
        }

        //设置图片加载器
        ban.setImageLoader(new GlideImageLoader());
        //设置图片集合
        ban.setImages(images);
        //设置banner动画效果
        ban.setBannerAnimation(Transformer.DepthPage);
        //设置标题集合（当banner样式有显示title时）
        ban.setBannerTitles(titles);
        //设置自动轮播
        ban.isAutoPlay(true);
        //设置轮播时间
        ban.setDelayTime(3000);
        //设置指示器位置（当banner模式中有指示器时）
        ban.setIndicatorGravity(BannerConfig.CENTER);

        if (!newsId.equals(isTop)) {
            ban.setOnBannerListener(new OnBannerListener() {
                @Override
                public void OnBannerClick(int position) {
                    //点击后跳行业详情页面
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
        //banner设置方法全部调用完毕时最后调用
        ban.start();
    }

    /**
     * Sends empty lat and lng values, reads the advertisement array and builds a title, an image
     * link and a header button from each entry. The banner is started and the loading view hidden
     * only when at least one ad was parsed, so an empty list leaves the loading view up. The same
     * error handling as the other requests applies on a nonzero code, a parse failure or a network
     * failure.
     */
    void loadDatas(final LocationAddress address) {

        BaseClient.NetRequestParams params = BaseClient.NetRequestParams
                .getNetRequestParams();
        params.put("lat", "");
        params.put("lng", "");


        client.otherHttpRequest("http://203.0.113.10:8606/supplychainItemController/loadFeaturedTypes.do", params, new Response() {
            @Override
            public void onSuccess(Object t) {
                try {
                    Log.e(TAG, "otherHttpRequest_onSuccess" + (String) t);
                    JSONObject json = new JSONObject((String) t);
                    Log.e(TAG, "loadFeaturedTypes_json.code" + json.opt("code"));
                    if (json.optInt("code") != 0) {
                        String msg = json.optString("msg");
                        handler.sendMessage(ToastManager.getMessage(1, msg));
                        Log.e(TAG, "loadFeaturedTypes_imgLin" + msg);
                        error_txtmsg.setText(msg);
                        mErrorView.setVisibility(View.VISIBLE);
                        resetBtn.setVisibility(View.GONE);
                        return;
                    }

                    JSONObject json1 = json.optJSONObject("response");
                    JSONArray ja = json1.optJSONArray("advertisement");

                    // Fresh lists are created on each response, so a retry gives the banner only
                    // the latest ads instead of adding them to the previous ones.
                    titles1 = new ArrayList<>();
                    images1 = new ArrayList<>();
                    final List<IndexHeaderButton> bs = new ArrayList<>();

                    for (int i = 0; i < ja.length(); i++) {
                        IndexHeaderButton b = new IndexHeaderButton();
                        JSONObject jsonObject = ja.getJSONObject(i);

                        String imgLink = jsonObject.optString("imageLink");
                        Log.e(TAG, "loadFeaturedTypes_json.imgLink_" + imgLink);
                        String urlLink = jsonObject.optString("clickLink");
                        String title = jsonObject.optString("title");

                        // These ids are stored on the buttons, but only the titles and image links
                        // reach the banner.
                        long firstItemTypeId = jsonObject.optLong("firstItemTypeId");
                        int refId = jsonObject.optInt("refId");
                        long industryId = jsonObject.optLong("industryId");

                        b.setPic(imgLink);
                        b.setUrl(urlLink);
                        b.setName(title);
                        b.setFirstItemTypeId(firstItemTypeId);
                        b.setRefId(refId);
                        b.setIndustryId(industryId);
                        titles1.add(title);
                        images1.add(imgLink);
                        bs.add(b);
                    }
                    Log.e(TAG, "loadFeaturedTypes_bs.size()_" + bs.size());
                    if (bs.size() > 0) {
                        initBannerView(titles1, images1, isTop, banner);
                        loadview.clearAnimation();
                        loadview.setVisibility(View.GONE);
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                    handler.sendMessage(ToastManager.getMessage(1, "数据异常"));

                    error_txtmsg.setText("服务器数据异常1");
                    mErrorView.setVisibility(View.VISIBLE);
                    resetBtn.setVisibility(View.VISIBLE);

                    loadview.clearAnimation();
                    loadview.setVisibility(View.GONE);
                }
            }

            @Override
            public void onFailure(HttpException error, String msg) {
                Log.e(TAG, "msg:" + msg);
                handler.sendMessage(ToastManager.getMessage(1, "网络异常"));

                error_txtmsg.setText("服务器或网络异常");
                mErrorView.setVisibility(View.VISIBLE);
                resetBtn.setVisibility(View.VISIBLE);

                loadview.clearAnimation();
                loadview.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Resumes ad scrolling whenever the base fragment reports that it became visible; initView
     * also calls it once after creating the ad view.
     */
    @Override
    public void onVisible() {
        if (adView2 != null) {
            adView2.startScroll();
        }
    }

    /**
     * Resets paging to the first page and requests 4 items; the page 1 response then replaces the
     * whole list.
     */
    @Override
    public void onRefresh() {

        curpage = 1;
        loadDataView(1, 4);
    }

    /**
     * For example, with curpage at 2, this requests page 3; if that request fails, stopLoading(3)
     * sets curpage back to 2, so the next load-more asks for page 3 again.
     */
    @Override
    public void onLoadMore() {

        // curpage is advanced before the request and stepped back if that request fails.
        curpage += 1;
        industry_lv.showFoort();
        loadDataView(curpage, 4);
    }

    /**
     * Stops both pull indicators, and rolls the page back only when p is above 1 and is still the
     * current page. Page 1 is never rolled back, and a failure arriving for an older page does not
     * undo a newer request. For example, curpage 4 with a failure for page 3 leaves curpage at 4.
     */
    private void stopLoading(int p) {
        industry_lv.stopRefresh();
        industry_lv.stopLoadMore();
        if (p > 1 && p == curpage) {
            curpage = p - 1;
        }
    }

    /**
     * Set in initView from the user's profession type, and stays 0 when that value cannot be
     * parsed.
     */
    long preType = 0L;

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

    }

    /**
     * Runs marquee updates and toasts posted by the ticker thread and the request callbacks.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            switch (msg.what) {
                case TEXT_MESSAGE:
                    news();
                    break;
                case SHOW_MESSAGE:
                    // A toast is skipped once the fragment has no activity or the activity is
                    // finishing, since getContext would no longer give a usable window for it.
                    if (getActivity() == null || getActivity().isFinishing()) {
                        return;
                    }
                    ToastUtil.show(getContext(), (String) msg.obj, false);
                    break;
            }
        }
    };
}
