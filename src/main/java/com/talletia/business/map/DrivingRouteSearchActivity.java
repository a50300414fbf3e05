/*
 * Shows one order's delivery timeline and its driving route on a Baidu map, for an order id taken
 * from the launching intent. initView sets up the map, the route search and the views, then
 * getWliuInfo fetches the order's logistics status. On success that status fills the timeline list
 * and the star rating (resetData) and starts a driving search from the warehouse to the merchant
 * coordinates (searchButtonProcess). The answer comes back in onGetDrivingRouteResult, which draws
 * a single route directly or lets the user pick one of several in a dialog. Submitting the rating
 * posts the star mark and shows or hides the submit button according to the server's answer.
 */
package com.talletia.business.map;

import android.app.Dialog;
import android.content.Context;
import androidx.recyclerview.widget.LinearLayoutManager;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import cc.shinichi.library.ImagePreview;
import cc.shinichi.library.bean.ImageInfo;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapPoi;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.model.LatLngBounds;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.route.BikingRouteResult;
import com.baidu.mapapi.search.route.DrivingRoutePlanOption;
import com.baidu.mapapi.search.route.DrivingRouteResult;
import com.baidu.mapapi.search.route.IndoorRouteResult;
import com.baidu.mapapi.search.route.MassTransitRouteResult;
import com.baidu.mapapi.search.route.OnGetRoutePlanResultListener;
import com.baidu.mapapi.search.route.PlanNode;
import com.baidu.mapapi.search.route.RoutePlanSearch;
import com.baidu.mapapi.search.route.TransitRouteResult;
import com.baidu.mapapi.search.route.WalkingRouteResult;
import com.talletia.business.base.BaseActivity;
import com.bh.biz.R;
import com.bh.biz.common.ToastUtil;
import com.bh.biz.base.Body;
import com.bh.biz.bean.ResponseMessage;
import com.bh.biz.activity.SelectRouteDialog;
import com.bh.biz.adapter.LogisticsInfoAdapter;
import com.bh.biz.adapter.RouteLineAdapter;
import com.bh.biz.bean.LogisticsStatusDTO;
import com.bh.biz.bean.Trace;
import com.bh.biz.utils.DrivingRouteOverlay;
import com.bh.biz.utils.OverlayManager;
import com.bh.biz.widget.ScrollLayout;
import com.bh.biz.widget.ScrollRecyclerView;
import com.bh.biz.widget.ScrollTextView;
import com.bh.biz.utils.BaseClient;
import com.bh.biz.utils.DialogUtil;
import com.bh.biz.utils.Response;
import com.bh.biz.widget.StarBar;
import com.bh.biz.utils.JsonUtils;
import com.google.gson.reflect.TypeToken;
import com.lidroid.xutils.exception.HttpException;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

public class DrivingRouteSearchActivity extends BaseActivity implements OnGetRoutePlanResultListener,
        BaiduMap.OnMapClickListener, View.OnClickListener {

    /**
     * Overlay most recently drawn by onGetDrivingRouteResult; changeRouteIcon redraws it and does
     * nothing while it is null.
     */
    private OverlayManager mRouteOverlay = null;
    /**
     * Read by MyDrivingRouteOverlay to choose between the bundled start/end icons and null;
     * nothing in this class sets it to false.
     */
    private boolean mUseDefaultIcon = true;
    private MapView mMapView = null;
    private BaiduMap mBaidumap = null;
    private RoutePlanSearch mSearch = null;
    /**
     * Created once in initViewListener with the distance-first policy; each searchButtonProcess
     * call reuses it and overwrites its traffic policy, origin and destination.
     */
    private DrivingRoutePlanOption mDrivingRoutePlanOption;
    /**
     * Asset name under customConfigdir that getCustomStyleFilePath copies into internal storage,
     * so the map can load it as a custom style.
     */
    private final static String CUSTOM_FILE_NAME_VV = "custom_map_config_white.json";
    private ImageView mTitleArrow;
    private ScrollLayout mScrollLayout;
    private ScrollTextView mScrollTextView;
    /**
     * Keeps a multi-route result so the dialog's item callback can look up the picked line by
     * position after onGetDrivingRouteResult has returned.
     */
    private DrivingRouteResult mDrivingRouteResult = null;
    /**
     * Stops a second route-choice dialog from opening while one is showing; it is set true after
     * show() and reset to false in the dismiss listener.
     */
    private boolean hasShowDialog = false;
    private ScrollRecyclerView mScrollRecyclerView;
    private StarBar rsv_rating;
    private TextView mTvWliuImg;
    /**
     * Image URL from the last successful logistics fetch; while it is null or empty, toBigImage
     * shows a toast instead of a preview.
     */
    private String logisticsImg;
    /**
     * Sent as the order id with both the logistics fetch and the rating submission.
     */
    private String orderId;
    private TextView mTvEvaluateSubmit;
    /**
     * Loading dialog shown only around the rating request and dismissed on both success and
     * failure.
     */
    private Dialog dialog;

    @Override
    public int getContentViewId() {
        return R.layout.activity_driving_route;
    }

    @Override
    public void initView() {
        setTransparentStatus(true);
        // 初始化地图
        mMapView = findViewById(R.id.map);
        mBaidumap = mMapView.getMap();
        mBaidumap.setOnMapClickListener(this);
        // 初始化搜索模块，注册事件监听
        mSearch = RoutePlanSearch.newInstance();
        mSearch.setOnGetRoutePlanResultListener(this);
        mBaidumap.setTrafficEnabled(false);

        // The style file has to be on disk before setMapCustomStylePath, so the copy runs
        // synchronously here; if closing the streams throws, a null path is passed on.
        String customStyleFilePath = getCustomStyleFilePath(this, CUSTOM_FILE_NAME_VV);
        mMapView.setMapCustomStylePath(customStyleFilePath);
        mMapView.setMapCustomStyleEnable(true);
        orderId = getIntent().getStringExtra("orderId");
        dialog = DialogUtil.createLoadingDialog(this, "请稍候...");
        // The order of these calls matters: the adapter, rating bar and submit button must exist
        // before getWliuInfo's callback runs resetData, and mDrivingRoutePlanOption must exist
        // before searchButtonProcess. changeRouteIcon returns at once here because no overlay has
        // been drawn yet.
        initRecyclerView();
        initViewListener();
        initViews();
        changeRouteIcon();
        initClick();
        getWliuInfo();
    }

    /**
     * Posts the order id to the logistics endpoint and parses the reply as
     * ResponseMessage<Body<LogisticsStatusDTO>>. Only status code "1" counts as success: it stores
     * the image URL, rebuilds the timeline and rating, then starts the route search. Any other
     * code shows the server's message, and a transport failure shows a generic toast.
     */
    private void getWliuInfo() {
        BaseClient.NetRequestParams netRequestParams = BaseClient.NetRequestParams.getNetRequestParams();
        netRequestParams.put("orderId", orderId);
        BaseClient baseClient = new BaseClient();
        String url = "http://203.0.113.10:8606/orderController/getViewLogistics.do";
        baseClient.otherHttpRequest(url, netRequestParams, new Response() {
            @Override
            public void onSuccess(Object obj) {
                ResponseMessage<Body<LogisticsStatusDTO>> response = JsonUtils.deserialize(obj.toString(), new TypeToken<ResponseMessage<Body<LogisticsStatusDTO>>>() {
                }.getType());
                if ("1".equals(response.getStatusCode())) {
                    LogisticsStatusDTO logisticsStatus = response.getData().getBody();
                    logisticsImg = logisticsStatus.getImg();
                    resetData(logisticsStatus);
                    searchButtonProcess(logisticsStatus);
                } else ToastUtil.show(DrivingRouteSearchActivity.this, response.getStatusMessage());
            }

            @Override
            public void onFailure(HttpException error, String msg) {
                ToastUtil.show(DrivingRouteSearchActivity.this, "获取物流信息失败，请稍后重试");
            }
        });
    }

    /**
     * Builds the five timeline rows, newest stage first: address, delivered, in delivery, out of
     * warehouse, ordered. The delivered and in-delivery rows add the courier's nickname and mobile
     * only when that stage's flag is set. Each row's time and reached flag come straight from the
     * DTO.
     */
    private void resetData(LogisticsStatusDTO logisticsStatus) {
        List<Trace> traces = new ArrayList<>();
        traces.add(new Trace("[收货地址]" + logisticsStatus.getAddress(), ""));
        Trace trace = new Trace("已送达", logisticsStatus.isDelivered() ? "商品已送达，如有疑问可以联系配送员" + logisticsStatus.getNickname() + " " + logisticsStatus.getMobile() : "商品已送达，如有疑问可以联系配送员", logisticsStatus.getCompleteTime(), logisticsStatus.isDelivered());
        traces.add(trace);
        Trace trace2 = new Trace("配送中", logisticsStatus.isDistribution() ? "配送中,配送员" + logisticsStatus.getNickname() + " " + logisticsStatus.getMobile() : "配送中,配送员", logisticsStatus.getDeliveryTime(), logisticsStatus.isDistribution());
        traces.add(trace2);
        traces.add(new Trace("已出库", "仓管已操作出库", logisticsStatus.getChukuTime(), logisticsStatus.isOutWarehouse()));
        traces.add(new Trace("已下单", "包裹正在等待收揽", logisticsStatus.getCreateTime(), logisticsStatus.isPlaceAnOrder()));
        adapter.refreshData(traces);

        // The score is turned into a string and parsed back, so a stored 4 becomes 4.0f stars. A
        // score above zero hides the submit button; zero or below shows it.
        rsv_rating.setStarMark(Float.parseFloat(logisticsStatus.getCommentTaste() + ""));
        if (logisticsStatus.getCommentTaste() > 0) {
            rsv_rating.setClickable(true);
            mTvEvaluateSubmit.setVisibility(View.GONE);
        } else {
            rsv_rating.setClickable(false);
            mTvEvaluateSubmit.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Sends the current star mark with the order id and shows the loading dialog until the reply
     * arrives. On status "1" the submit button is hidden; otherwise it stays visible and the
     * server's message is shown.
     */
    private void postLogEvaluate() {
        dialog.show();
        BaseClient.NetRequestParams netRequestParams = BaseClient.NetRequestParams.getNetRequestParams();
        netRequestParams.put("orderId", orderId);
        // intValue() drops any fraction, so 3.0f is sent as 3; setIntegerMark(true) in initViews
        // keeps the marks whole.
        netRequestParams.put("commentTaste", new Double(rsv_rating.getStarMark()).intValue());
        BaseClient baseClient = new BaseClient();
        String url = "http://203.0.113.10:8606/orderController/updateOrderCommentTaste.do";
        baseClient.otherHttpRequest(url, netRequestParams, new Response() {
            @Override
            public void onSuccess(Object obj) {
                dialog.dismiss();
                ResponseMessage<Body<LogisticsStatusDTO>> response = JsonUtils.deserialize(obj.toString(), new TypeToken<ResponseMessage<Body<LogisticsStatusDTO>>>() {
                }.getType());
                if ("1".equals(response.getStatusCode())) {
                    mTvEvaluateSubmit.setVisibility(View.GONE);
                    rsv_rating.setClickable(true);
                } else {
                    mTvEvaluateSubmit.setVisibility(View.VISIBLE);
                    rsv_rating.setClickable(false);
                    ToastUtil.show(DrivingRouteSearchActivity.this, response.getStatusMessage());
                }
            }

            @Override
            public void onFailure(HttpException error, String msg) {
                dialog.dismiss();
                ToastUtil.show(DrivingRouteSearchActivity.this, "评价提交失败，请稍后重试");
            }
        });
    }

    /**
     * Binds the rating bar, the scroll layout and three clickable views; all three clicks are
     * handled in this activity's onClick.
     */
    private void initViews() {
        rsv_rating = (StarBar) findViewById(R.id.starBar);
        rsv_rating.setIntegerMark(true);
        mScrollLayout = (ScrollLayout) findViewById(R.id.scroll_layout);
        mScrollTextView = (ScrollTextView) findViewById(R.id.scroll_bottom);
        mTitleArrow = findViewById(R.id.tv_title_arrow);
        mTitleArrow.setOnClickListener(this);
        mTvWliuImg = findViewById(R.id.tv_wliu_img);
        mTvWliuImg.setOnClickListener(this);
        mTvEvaluateSubmit = findViewById(R.id.tv_evaluate_submit);
        mTvEvaluateSubmit.setOnClickListener(this);
    }

    /**
     * Created empty in initRecyclerView and filled by resetData once the logistics fetch succeeds.
     */
    LogisticsInfoAdapter adapter;

    private void initRecyclerView() {
        mScrollRecyclerView = (ScrollRecyclerView) findViewById(R.id.rv_layout);
        mScrollRecyclerView.setLayoutManager(new LinearLayoutManager(this));

        adapter = new LogisticsInfoAdapter(this, new ArrayList<Trace>());
        mScrollRecyclerView.setAdapter(adapter);
    }

    /**
     * Shows the bottom text only when the scroll layout reports the value 2; any other value hides
     * it.
     */
    private void scrollLayouChange(int percent) {
        if (percent == 2) {
            mScrollTextView.setVisibility(View.VISIBLE);
        } else {
            mScrollTextView.setVisibility(View.GONE);
        }
    }

    private void initClick() {
        /**
         * 滚动布局滑动监听
         */
        mScrollLayout.setOnScrollChangedListener(new ScrollLayout.OnScrollChangedListener() {
            @Override
            public void onScrollProgress(int progress) {
            }

            @Override
            public void onScrollChange(int percent) {
                scrollLayouChange(percent);
            }
        });

        /**
         * 滚动布局至顶部后座位Textview的点击事件
         */
        mScrollTextView.setOnTextViewListener(new ScrollTextView.OnTextViewListener() {
            @Override
            public void onClick(View v) {
                // Tapping the bottom text calls toggle(0) on the scroll layout.
                mScrollLayout.toggle(0);
            }
        });
    }

    /**
     * 点击事件
     */
    @Override
    public void onClick(View v) {
        // Dispatches by view id: the title arrow closes the screen, the image label opens the
        // preview, and the submit label posts the rating.
        switch (v.getId()) {
            case R.id.tv_title_arrow:
                finish();
                break;
            case R.id.tv_wliu_img:
                toBigImage();
                break;
            case R.id.tv_evaluate_submit:
                postLogEvaluate();
                break;
        }
    }

    /**
     * Uses the single logistics image URL as both the original and the thumbnail in a one-item
     * list, then opens the previewer at index 0.
     */
    private void toBigImage() {
        if (logisticsImg == null || logisticsImg.isEmpty()) {
            ToastUtil.show(this, "暂无物流图片");
            return;
        }
        List<ImageInfo> mImageInfo = new ArrayList<>();
        ImageInfo imageInfo = new ImageInfo();
        imageInfo.setOriginUrl(logisticsImg);
        imageInfo.setThumbnailUrl(logisticsImg);
        mImageInfo.add(imageInfo);
        startBigImage(mImageInfo, 0);
    }

    private void startBigImage(List<ImageInfo> datas, int currentPosition) {
        ImagePreview.getInstance()
                // 上下文
                .setContext(this)
                // 设置从第几张开始看（索引从0开始）
                .setIndex(currentPosition)
                // 设置数据集合
                .setImageInfoList(datas)
                // 加载策略
                .setLoadStrategy(ImagePreview.LoadStrategy.NetworkAuto)
                // 是否显示下载按钮
                .setShowDownButton(false)
                // 是否显示关闭按钮
                .setShowCloseButton(true)
                // 是否允许拖动关闭图片预览
                .setEnableDragClose(true)
                // 是否允许单击关闭图片预览
                .setEnableClickClose(true)
                // 启动
                .start();

    }

    /**
     * Copies the asset into the app's files directory, replacing any earlier copy, and returns the
     * file's absolute path. An IOException while copying is only logged and the path string is
     * still returned; an IOException while closing returns null.
     */
    private String getCustomStyleFilePath(Context context, String customStyleFileName) {
        InputStream inputStream = null;
        FileOutputStream outputStream = null;
        String parentPath = null;
        try {
            inputStream = context.getAssets().open("customConfigdir/" + customStyleFileName);
            // The buffer is sized from available() and filled by a single read call.
            byte[] bytes = new byte[inputStream.available()];
            inputStream.read(bytes);
            parentPath = context.getFilesDir().getAbsolutePath();
            File customStyleFile = new File(parentPath + "/" + customStyleFileName);
            // The existing copy is deleted first, so the write starts from an empty file.
            if (customStyleFile.exists()) {
                customStyleFile.delete();
            }
            customStyleFile.createNewFile();
            outputStream = new FileOutputStream(customStyleFile);
            outputStream.write(bytes);
        } catch (IOException e) {
            Log.e("CustomMapDemo", "Copy custom style file failed", e);
        } finally {
            // Both streams are closed in finally, so they are closed whether the copy succeeded or
            // threw.
            try {
                if (inputStream != null) {
                    inputStream.close();
                }
                if (outputStream != null) {
                    outputStream.close();
                }
            } catch (IOException e) {
                Log.e("CustomMapDemo", "Close stream failed", e);
                return null;
            }
        }
        return parentPath + "/" + customStyleFileName;
    }

    /**
     * Prepares the reusable plan option; the distance-first policy set here stays in effect for
     * every search.
     */
    public void initViewListener() {
        mDrivingRoutePlanOption = new DrivingRoutePlanOption();
        mDrivingRoutePlanOption.policy(DrivingRoutePlanOption.DrivingPolicy.ECAR_DIS_FIRST);//距离优先
    }

    /**
     * Fits the map to the box around the merchant and warehouse points. The fitting area is the
     * window width and height, each reduced by 400 px; a 1080x1920 window, for example, gives
     * 680x1520. It does nothing when the map reports no status.
     */
    private void zoomToSpan(LogisticsStatusDTO logisticsStatus) {

        LatLng startNode = new LatLng(logisticsStatus.getMerchantLatitude(), logisticsStatus.getMerchantLongitude());
        LatLng endNode = new LatLng(logisticsStatus.getWarehouseLatitude(), logisticsStatus.getWarehouseLongitude());

        LatLngBounds.Builder builder = new LatLngBounds.Builder();
        LatLngBounds bounds = builder.include(startNode).include(endNode).build();

        MapStatus mapStatus = mBaidumap.getMapStatus();

        if (mapStatus != null) {
            int vertical = mapStatus.winRound.right - mapStatus.winRound.left;
            int hor = mapStatus.winRound.bottom - mapStatus.winRound.top;
            vertical = vertical - 400;
            hor = hor - 400;
            mBaidumap.setMapStatus(MapStatusUpdateFactory.newLatLngBounds(bounds, vertical, hor));
        }
    }

    /**
     * Clears every overlay on the map, then starts an asynchronous driving search from the
     * warehouse to the merchant. The result arrives in onGetDrivingRouteResult. LatLng takes
     * latitude first.
     */
    public void searchButtonProcess(LogisticsStatusDTO logisticsStatus) {
        mBaidumap.clear();
        PlanNode startNode = PlanNode.withLocation(new LatLng(logisticsStatus.getWarehouseLatitude(), logisticsStatus.getWarehouseLongitude()));
        PlanNode endNode = PlanNode.withLocation(new LatLng(logisticsStatus.getMerchantLatitude(), logisticsStatus.getMerchantLongitude()));
        mDrivingRoutePlanOption.trafficPolicy(DrivingRoutePlanOption.DrivingTrafficPolicy.ROUTE_PATH);
        mSearch.drivingSearch(mDrivingRoutePlanOption.from(startNode).to(endNode));
    }

    @Override
    public void onGetWalkingRouteResult(WalkingRouteResult walkingRouteResult) {
    }

    @Override
    public void onGetTransitRouteResult(TransitRouteResult transitRouteResult) {
    }

    @Override
    public void onGetMassTransitRouteResult(MassTransitRouteResult massTransitRouteResult) {
    }

    /**
     * Checks the outcomes in this order. An ambiguous address, and a null or not-found result,
     * each show a toast and stop. With NO_ERROR, more than one line opens the chooser and exactly
     * one line is drawn directly. Any other error code, or zero lines, leaves the map as
     * searchButtonProcess cleared it.
     */
    @Override
    public void onGetDrivingRouteResult(DrivingRouteResult result) {
        if (result != null && result.error == SearchResult.ERRORNO.AMBIGUOUS_ROURE_ADDR) {
            // 此时result.getSuggestAddrInfo()会有终点推荐信息
            Toast.makeText(this, "起终点或途经点地址有岐义,通过 result.getSuggestAddrInfo()接口获取建议查询信息", Toast.LENGTH_SHORT).show();
            return;
        }
        if (result == null || result.error == SearchResult.ERRORNO.RESULT_NOT_FOUND) {
            Toast.makeText(this, "抱歉，未找到结果", Toast.LENGTH_SHORT).show();
            return;
        }

        if (result.error == SearchResult.ERRORNO.NO_ERROR) {
            // 多条路线时弹出选择框，只有一条时直接绘制
            if (result.getRouteLines().size() > 1) {
                // Stored before the dialog check; the item callback reads this field, so it always
                // uses the result stored last.
                mDrivingRouteResult = result;
                if (!hasShowDialog) {
                    SelectRouteDialog selectRouteDialog = new SelectRouteDialog(DrivingRouteSearchActivity.this, mDrivingRouteResult.getRouteLines(), RouteLineAdapter.Type.DRIVING_ROUTE);
                    selectRouteDialog.setOnDismissListener(dialog -> {
                        hasShowDialog = false;
                    });
                    // Each pick builds a fresh overlay and makes it the marker-click handler and
                    // the current mRouteOverlay. It then fits the route, passing bbb (60 dp) for
                    // the first three paddings and aaa (400 dp) for the last.
                    selectRouteDialog.setOnItemInDlgClickLinster((position) -> {
                        MyDrivingRouteOverlay drivingRouteOverlay = new MyDrivingRouteOverlay(mBaidumap);
                        mBaidumap.setOnMarkerClickListener(drivingRouteOverlay);
                        mRouteOverlay = drivingRouteOverlay;
                        drivingRouteOverlay.setData(mDrivingRouteResult.getRouteLines().get(position));
                        drivingRouteOverlay.addToMap();
                        int aaa = ScreenUtils.dpToPxInt(DrivingRouteSearchActivity.this, 400);
                        int bbb = ScreenUtils.dpToPxInt(DrivingRouteSearchActivity.this, 60);
                        drivingRouteOverlay.zoomToSpanPaddingBounds(bbb, bbb, bbb, aaa);
                    });
                    selectRouteDialog.show();
                    hasShowDialog = true;
                }
            } else if (result.getRouteLines().size() == 1) {
                // Same drawing steps as the chooser path, but with 80 dp instead of 60 dp for the
                // first three paddings.
                DrivingRouteOverlay drivingRouteOverlay = new MyDrivingRouteOverlay(mBaidumap);
                mRouteOverlay = drivingRouteOverlay;
                mBaidumap.setOnMarkerClickListener(drivingRouteOverlay);
                drivingRouteOverlay.setData(result.getRouteLines().get(0));
                drivingRouteOverlay.addToMap();
                int aaa = ScreenUtils.dpToPxInt(DrivingRouteSearchActivity.this, 400);
                int bbb = ScreenUtils.dpToPxInt(DrivingRouteSearchActivity.this, 80);
                drivingRouteOverlay.zoomToSpanPaddingBounds(bbb, bbb, bbb, aaa);
                Log.d("route result", "结果数<0");
            }
        }
    }

    @Override
    public void onGetIndoorRouteResult(IndoorRouteResult indoorRouteResult) {

    }

    @Override
    public void onGetBikingRouteResult(BikingRouteResult bikingRouteResult) {
    }

    @Override
    public void onMapClick(LatLng point) {
        // Tapping the map closes any open info window.
        mBaidumap.hideInfoWindow();
    }

    @Override
    public void onMapPoiClick(MapPoi poi) {
    }

    /**
     * Removes the current overlay and adds it back, so the start and end marker icons are
     * requested again and reflect mUseDefaultIcon.
     */
    public void changeRouteIcon() {
        if (mRouteOverlay == null) {
            return;
        }

        mRouteOverlay.removeFromMap();
        mRouteOverlay.addToMap();
    }

    /**
     * Supplies the start and end marker bitmaps for the route overlays. When mUseDefaultIcon is
     * false, both methods return null and the choice is left to DrivingRouteOverlay.
     */
    private class MyDrivingRouteOverlay extends DrivingRouteOverlay {

        private MyDrivingRouteOverlay(BaiduMap baiduMap) {
            super(baiduMap);
        }

        @Override
        public BitmapDescriptor getStartMarker() {
            if (mUseDefaultIcon) {
                return BitmapDescriptorFactory.fromResource(R.drawable.icon_st);
            }
            return null;
        }

        @Override
        public BitmapDescriptor getTerminalMarker() {
            if (mUseDefaultIcon) {
                return BitmapDescriptorFactory.fromResource(R.drawable.icon_en);
            }
            return null;
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // MapView needs the activity's pause forwarded so it can suspend rendering.
        mMapView.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Forwarded so the map view resumes rendering along with the activity.
        mMapView.onResume();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The search module is released before the overlays are cleared and the map view is
        // destroyed.
        if (mSearch != null) {
            mSearch.destroy();
        }
        mBaidumap.clear();
        mMapView.onDestroy();
    }
}
