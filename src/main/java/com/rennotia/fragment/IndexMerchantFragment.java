/*
 * Shows a home screen with an auto-playing banner, a three-column grid of supply items and
 * shortcut tiles that open other screens. initView sizes the status-bar spacer, wires every tile
 * to the shared onClick, builds the grid adapter and starts the banner request. onVisible then
 * reloads the grid items each time it is called. Both requests go through one BaseClient and fill
 * fields from their callbacks: the banner title and image lists for initBannerView, and
 * supplyItems for the grid adapter. onClick sends users without App.user to WorkActivity before
 * any tile action, and onScrollChanged fades the title bar in from fully transparent as scroll
 * offsets arrive.
 */
package com.rennotia.fragment;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.Bind;

import com.talletia.business.base.BaseFragment;
import com.talletia.business.store.NewsActivity;
import com.talletia.business.supply.bean.HelpBean;
import com.talletia.business.supply.bean.SupplyItem;
import com.talletia.business.supply.newui.IndexHeaderButton;
import com.bh.biz.service.GlideImageLoader;
import com.bh.biz.App;
import com.bh.biz.R;
import com.bh.biz.adapter.HelpTutorialsAdapter;
import com.bh.biz.utils.BaseClient;
import com.bh.biz.utils.DialogUtil;
import com.bh.biz.utils.JsonUtil;
import com.bh.biz.utils.Response;
import com.bh.biz.utils.ToastManager;
import com.rennotia.activity.EngineSpecialActivity;
import com.rennotia.activity.FeedbackActivity;
import com.rennotia.activity.FullCarInquiryActivity;
import com.rennotia.activity.PersonnelManagementActivity;
import com.rennotia.activity.TrainingActivity;
import com.bh.biz.activity.WorkActivity;
import com.rennotia.adapter.HomeNewGoodsRvAdapter;
import com.rennotia.car.activity.CatSearchActivity;
import com.rennotia.utils.MyDividerItemDecoration;
import com.rennotia.utils.ScreenUtil;
import com.bh.biz.widget.YScrollView;
import com.etop.vincode.EtScanActivity;
import com.google.gson.reflect.TypeToken;
import com.lidroid.xutils.exception.HttpException;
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
 * Serves as the click listener for every tile and for the phone dialog's buttons, as the scroll
 * listener for the title-bar fade and as the banner click listener.
 */
public class IndexMerchantFragment extends BaseFragment implements View.OnClickListener,
        YScrollView.ScrollViewListener, OnBannerListener {
    @Bind(R.id.rv_home_newgoods)
    RecyclerView rv_home_newgoods;//新货上架
    /**
     * The grid adapter is created in initView; both the first-layout callback and
     * loadDataImageView call into it, so it must exist before either of them runs.
     */
    private HomeNewGoodsRvAdapter adapter;
    @Bind(R.id.home_banner)
    Banner banner;//轮播图
    //顶部搜索布局和扫一扫
    @Bind(R.id.img_index_scan)
    ImageView img_index_scan;
    @Bind(R.id.ll_index_search_car_name)
    LinearLayout ll_index_search_car_name;
    @Bind(R.id.ll_home_model_catalogues)
    LinearLayout ll_home_model_catalogues;
    //退售布局
    @Bind(R.id.ll_return_after_sale)
    LinearLayout ll_return_after_sale;
    //客服电话布局
    @Bind(R.id.ll_index_customer_service_phone)
    LinearLayout ll_index_customer_service_phone;
    //人事管理
    @Bind(R.id.personnel_management_ll)
    LinearLayout personnel_management_ll;
    //全车件查询
    @Bind(R.id.ll_quanchejian_query)
    LinearLayout ll_quanchejian_query;
    @Bind(R.id.after_sale_ll)
    LinearLayout after_sale_ll;
    //上岗风采
    @Bind(R.id.training_ll)
    LinearLayout training_ll;
    //问题反馈
    @Bind(R.id.problem_feedback_ll)
    LinearLayout problem_feedback_ll;
    //进入消息界面
    @Bind(R.id.rl_index_msg)
    RelativeLayout rl_index_msg;
    //设置布局透明
    @Bind(R.id.ll_title_bar_home)
    LinearLayout ll_title_bar_home;
    //开帮教程
    @Bind(R.id.rcv_help_tutorials_home)
    RecyclerView rcv_help_tutorials_home;
    /**
     * Created lazily by startHelpData on its first call; null means the tutorial list has not been
     * set up yet.
     */
    private HelpTutorialsAdapter adapter_help=null;
    @Bind(R.id.view_height_main)
    View view_height_main;
    /**
     * The grid's height and width as measured on its first layout pass and handed to the adapter;
     * both stay zero until then.
     */
    private int rv_home_newgoods_hight;
    private int rv_home_newgoods_width;
    /**
     * Null until the first successful loadDataImageView response replaces it with the parsed list.
     */
    List<SupplyItem> supplyItems;
    private String TAG = "IndexMerchantFragment";
    /**
     * Incremented on every getHelpData response that reaches onSuccess, whatever code that
     * response carries.
     */
    private int page = 1;
    /**
     * False while a help request is in flight, and set true once either callback runs; it is set
     * back to false when the server returns no list.
     */
    private boolean isLoadMore = false;
    /**
     * Collects help tutorials across getHelpData calls; the help adapter is given this same list.
     */
    List<HelpBean> help_list = new ArrayList<>();
    //banner图片标题
    private List<String> index_banner_titles1 = new ArrayList<>();
    //banner图片路径
    private List<String> index_banner_images1 = new ArrayList<>();
    /**
     * The phone dialog shown by the customer-service tile; the two dialog-button cases dismiss it,
     * so they depend on that case having run first.
     */
    private Dialog dialog;
    /**
     * One client shared by the banner, grid and help requests.
     */
    BaseClient client = new BaseClient();

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Without a logged-in user, every click opens WorkActivity and no tile action runs.
        if (App.user == null  ) {
            startActivity(new Intent(getActivity(), WorkActivity.class));
        } else {
            Intent intent = new Intent();
            switch (id) {
                // There is no break in this case, so control falls into the next one, which sets
                // the same class and extra again and then starts the search.
                case R.id.ll_index_search_car_name:
                //搜索汽车名
                    intent.setClass(getActivity(), CatSearchActivity.class);
                    intent.putExtra("car_type", "car_name_tv");
                case R.id.ll_home_model_catalogues:
                //车型目录
                    intent.setClass(getActivity(), CatSearchActivity.class);
                    intent.putExtra("car_type", "car_name_tv");
                    startActivity(intent);
                    break;
                case R.id.img_index_scan:
                //扫一扫
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        getPermission();
                    } else {
                        intent.setClass(getActivity(), EtScanActivity.class);
                        intent.putExtra("entrance", "0");
                        startActivity(intent);
                    }
                    break;
                case R.id.ll_return_after_sale:
                    //退售配件
                    intent.setClass(getActivity(), SaleReturnMainFragment.class);
                    startActivity(intent);
                    break;
                case R.id.ll_index_customer_service_phone:
                    //客服电话
                    dialog=DialogUtil.createTiDialog(getActivity(),"拨打电话","000-00000000",this,"取消",this,"拨打");
                    dialog.show();
                    break;
                case R.id.personnel_management_ll:
                    //人事管理
                    startActivity(new Intent(getActivity(), PersonnelManagementActivity.class));
                break;
                case R.id.ll_quanchejian_query:
                //全车件查询
                    Intent quanchejian = new Intent(getActivity(), FullCarInquiryActivity.class);
                    startActivity(quanchejian);
                break;
                case R.id.training_ll:
                //上岗风采
                    startActivity(new Intent(getActivity(), TrainingActivity.class));
                    break;
                case R.id.problem_feedback_ll:
                //问题反馈
                    startActivity(new Intent(getActivity(), FeedbackActivity.class));
                    break;
                case R.id.dmb_left_btn:
                //对话框的点击事件
                    dialog.dismiss();
                    break;
                case R.id.dmb_right_btn:
                //对话框的点击事件
                    Intent intentPhone = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:000-00000000"));
                    intentPhone.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(intentPhone);
                    dialog.dismiss();
                    break;
                case R.id.rl_index_msg:
                    intent.setClass(getActivity(), NewsActivity.class);
                    startActivity(intent);
                break;
                case R.id.after_sale_ll:
                    //发动机专区
                    Intent in = new Intent(getActivity(), EngineSpecialActivity.class);
                    startActivity(in);
                break;
            }
        }
    }

    @Override
    public int getContentViewId() {
        return R.layout.index_fragment_home;
    }

    @Override
    public void initView() {
        //获取状态栏的高度
        View view_height_main = view.findViewById(R.id.view_height_main);
        ViewGroup.LayoutParams lp=view_height_main.getLayoutParams();
        lp.height= ScreenUtil.getStatusBarHeight(getActivity());
        view_height_main.setLayoutParams(lp);
        // Three items per row.
        rv_home_newgoods.setLayoutManager(new GridLayoutManager(getContext(), 3));
        MyDividerItemDecoration divider = new MyDividerItemDecoration(getContext(), 0);
        divider.setDrawable(ContextCompat.getDrawable(getContext(), R.drawable.custom_divider));
        // The grid's size is only known after layout, so it is read in the first global-layout
        // callback. The callback removes itself at once so later layouts do not reset the
        // adapter's size. It runs after initView returns, and by then the adapter below has been
        // created.
        rv_home_newgoods.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                rv_home_newgoods.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                //获得RecyclerView的高度
                 rv_home_newgoods_hight = rv_home_newgoods.getHeight();
                //获得RecyclerView的宽度
                 rv_home_newgoods_width = rv_home_newgoods.getWidth();
                Log.e("height",rv_home_newgoods_hight+"<----------height");
                Log.e("width",rv_home_newgoods_width+"<----------width");
                 adapter.setAdapterHw(rv_home_newgoods_hight,rv_home_newgoods_width);
            }
        });
        // supplyItems may still be null here; the items arrive later through refreshAdapter in
        // loadDataImageView.
        adapter = new HomeNewGoodsRvAdapter(getContext(), supplyItems);
        rv_home_newgoods.setAdapter(adapter);
        //扫一扫
        img_index_scan.setOnClickListener(this);
        //信息
        rl_index_msg.setOnClickListener(this);
        ll_index_search_car_name.setOnClickListener(this);
        ll_home_model_catalogues.setOnClickListener(this);
        ll_return_after_sale.setOnClickListener(this);
        ll_index_customer_service_phone.setOnClickListener(this);
        //人事管理
        personnel_management_ll.setOnClickListener(this);
        //全车件查询
        ll_quanchejian_query.setOnClickListener(this);

        after_sale_ll.setOnClickListener(this);
        training_ll.setOnClickListener(this);
        problem_feedback_ll.setOnClickListener(this);
        //设置头部背景透明
        ll_title_bar_home.getBackground().setAlpha(0);
        // Only the banner request starts here; the grid items are fetched from onVisible.
        loadDatas();
    }

    @Override
    protected void onVisible() {
        super.onVisible();
        // The grid request is repeated on every call, and each successful reply replaces the whole
        // item list.
        loadDataImageView();
    }

    void loadDatas(){
        BaseClient.NetRequestParams params = BaseClient.NetRequestParams.getNetRequestParams();
        // Latitude and longitude are sent as empty strings.
        params.put("lat", "");
        params.put("lng", "");
        client.otherHttpRequest("http://203.0.113.10:8606/supplychainItemController/loadFeaturedTypes.do", params, new Response() {
            @Override
            public void onSuccess(Object o) {
                try {
                    Log.e(TAG, "otherHttpRequest_onSuccess" + (String) o);
                    JSONObject json = new JSONObject((String) o);
                    Log.e(TAG, "loadFeaturedTypes_json.code" + json.opt("code"));
                    // Code 0 marks success; any other code only logs the server's msg.
                    if (json.optInt("code") == 0) {
                        JSONObject response = json.optJSONObject("response");
                        // 广告图片
                        JSONArray fujingpic = response.optJSONArray("advertisement");

                        // bs gathers the full entries, but below it is only used for its size.
                        List<IndexHeaderButton> bs = new ArrayList<>();
                        // Both lists are cleared before refilling, so a repeated load does not
                        // append the same slides twice. They stay index-aligned: title i belongs
                        // to image i.
                        index_banner_titles1.clear();
                        index_banner_images1.clear();
                        for (int i = 0; i < fujingpic.length(); i++) {
                            JSONObject fujingpicObj = fujingpic.getJSONObject(i);
                            // 图片地址
                            String imgLink = fujingpicObj.optString(
                                    "imageLink");
                            Log.e(TAG, "loadFeaturedTypes_json.imgLink_" + imgLink);
                            // 点击链接
                            String clickLink = fujingpicObj
                                    .optString("clickLink");
                            // 图片名
                            String title = fujingpicObj.optString("title");
                            IndexHeaderButton buttonItem = new IndexHeaderButton();
                            buttonItem.setPic(imgLink);
                            buttonItem.setUrl(clickLink);
                            buttonItem.setName(title);
                            buttonItem.setFirstItemTypeId(fujingpicObj.optLong("firstItemTypeId"));
                            buttonItem.setRefId(fujingpicObj.optInt("refId"));
                            buttonItem.setIndustryId(fujingpicObj.optLong("industryId"));
                            index_banner_titles1.add(title);
                            index_banner_images1.add(imgLink);
                            bs.add(buttonItem);
                        }

                        Log.e(TAG, "loadFeaturedTypes_bs.size()" + "_" + bs.size());
                        // With no advertisements the banner is not started at all, so an empty
                        // array leaves it as it was.
                        if (bs.size() > 0) {
                            initBannerView(index_banner_titles1, index_banner_images1);
                        }
                    } else {
                        String msg = json.optString("msg");
                        Log.e(TAG, "loadFeaturedTypes_imgLin" + msg);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(HttpException arg0, String arg1) {
                Log.e(TAG, "msg:"+arg1);
            }
        });
    }
    /********************************网络请求数据********************************************/
    void loadDataImageView(){
        BaseClient.NetRequestParams params = BaseClient.NetRequestParams.getNetRequestParams();
        params.put("userId", "1922939");
        client.otherHttpRequest("http://203.0.113.10:8605/purchase/getReference", params, new Response() {

            @Override
            public void onSuccess(Object obj) {
                try {
                    Log.e(TAG, "/purchase/getIndex"+(String)obj);
                    JSONObject json = new JSONObject((String) obj);
                    // Any non-zero code leaves supplyItems and the grid unchanged.
                    if (json.optInt("code") != 0) {
                        return;
                    }
                    JSONObject response = json.optJSONObject("response");
                    JSONArray body = response.optJSONArray("body");
                    Log.e(TAG, "/purchase/getIndex"+response.toString());
                    // The whole response object, not a sub-array, is passed to JsonUtil to obtain
                    // the SupplyItem list.
                    supplyItems = JsonUtil.getRootBodyList(response.toString(), new TypeToken<List<SupplyItem>>() {
                    });
                    // Replaces the grid contents; a failed parse throws before this line and keeps
                    // the old items showing.
                    adapter.refreshAdapter(supplyItems);
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void onFailure(HttpException arg0, String arg1) {
                Log.e(TAG, "msg:"+arg1);
            }
        });
    }

    //初始化banner,显示上面的轮播图
    public void initBannerView(List<String> index_banner_titles1, List<String> index_banner_images1) {
        //设置自动轮播
        banner.isAutoPlay(true);
        //设置样式
        banner.setBannerStyle(1);
        //设置图片加载器
        banner.setImageLoader(new GlideImageLoader());
        //设置轮播图片
        banner.setImages(index_banner_images1);
        //设置轮播时切换动画
        banner.setBannerAnimation(Transformer.DepthPage);
        //设置轮播标题
        banner.setBannerTitles(index_banner_titles1);
        //设置监听器
        banner.setOnBannerListener(this);
        //设置轮播时间
        banner.setDelayTime(3000);
        //设置指示器位置
        banner.setIndicatorGravity(BannerConfig.CENTER);
        //banner设置方法全部调用完毕时最后调用
        banner.start();
    }

    @Override
    public void OnBannerClick(int position) {
    }

    private void getPermission() {
        // When the camera permission is not yet granted, this tap only raises the system request
        // with code 112 and the scanner does not open. When it is granted, the scanner opens with
        // the same entrance extra as the pre-6.0 branch.
        if (ContextCompat.checkSelfPermission(getContext(), Manifest.permission.CAMERA) !=
                PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(getActivity(), new String[]{Manifest.permission.CAMERA}, 112);
        } else {
            Intent intent = new Intent(getActivity(), EtScanActivity.class);
            intent.putExtra("entrance", "0");
            startActivity(intent);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Autoplay runs while the fragment is started and is stopped again in onStop.
        banner.startAutoPlay();
    }

    @Override
    public void onStop() {
        super.onStop();
        banner.stopAutoPlay();
    }

    //监听YScrollView的y轴，设置头部颜色的透明度渐变
    @Override
    public void onScrollChanged(YScrollView scrollView, int x, int y, int oldx, int oldy) {
        //设置头部透明度渐变
        if (oldy <= 20) {
            // The previous offset oldy, not y, drives the fade; offsets up to 20 keep the bar
            // fully transparent.
            ll_title_bar_home.getBackground().setAlpha(0);
        } else if (oldy > 20 && oldy <= 765) {
            // Alpha is oldy divided by three with integer division: 21 gives 7, 300 gives 100 and
            // 765 gives exactly 255, so the ramp meets the fully opaque branch without a jump.
            ll_title_bar_home.getBackground().setAlpha(oldy / 3);
        } else {
            ll_title_bar_home.getBackground().setAlpha(255);
        }
    }

    /**
     * 开帮教程
     */
    private void getHelpData() {
        // Marks a request as in progress; either callback sets it back to true.
        isLoadMore = false;
        BaseClient.NetRequestParams params= BaseClient.NetRequestParams.getNetRequestParams();
        // Always asks for page 1, with 3 rows of type 1.
        params.put("page", 1);
        params.put("row", 3);
        params.put("type", 1);
        client.otherHttpRequest("http://203.0.113.10:8604/helpTutorialController/studytutorial.do", params, new Response() {
            @Override
            public void onSuccess(Object obj) {
                Log.e("help",obj.toString()+"  ");
                isLoadMore = true;
                page++;
                JSONObject json = null;
                try {
                    json = new JSONObject(obj.toString());
                    int code = json.optInt("code");
                    // Success here is code 1, unlike the 0 that the other two requests check.
                    if (code == 1) {
                        JSONObject response = json.getJSONObject("response");
                        List<HelpBean> list = JsonUtil.getRootBodyList(response.toString(), new TypeToken<List<HelpBean>>() {
                                });
                        if (list != null) {
                            // New items are appended, so each successful call grows help_list
                            // rather than replacing it.
                            help_list.addAll(list);
                            startHelpData();
                        } else {
                            // A null list shows a "no more data" toast and turns isLoadMore off
                            // again.
                            ToastManager.showShortText(getContext(), "没有更多数据了");
                            isLoadMore = false;
                        }
                    } else {
                        return;

                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(HttpException error, String msg) {
                // A failure also sets isLoadMore to true, just as a response does.
                isLoadMore = true;
            }
        });

    }

    private void startHelpData() {
        // The first call builds the adapter and a vertical layout manager with vertical scrolling
        // disabled, so the list does not scroll on its own. Later calls only pass the grown list
        // to updataAdapter.
        if (adapter_help==null) {
            adapter_help=new HelpTutorialsAdapter(getContext(),help_list);
            LinearLayoutManager manager=new LinearLayoutManager(getContext()){
                @Override
                public boolean canScrollVertically() {
                    return false;
                }
            };
            manager.setOrientation(LinearLayoutManager.VERTICAL);
            rcv_help_tutorials_home.setLayoutManager(manager);
            rcv_help_tutorials_home.setAdapter(adapter_help);
        }else {
            adapter_help.updataAdapter(help_list);
        }
    }
}
