/*
 * Shows one order's delivery as a driving route on a map and as a status timeline, and lets the
 * user rate it. initView sets up the map, the route searcher and the views, then getWliuInfo
 * fetches the order's logistics record using the "orderId" intent extra. On a status code of "1",
 * resetData fills the timeline and the rating bar, and searchButtonProcess starts a driving search
 * from the warehouse coordinates to the merchant coordinates. The result arrives later in
 * onGetDrivingRouteResult, which draws a single route directly or offers several in a selection
 * dialog. postLogEvaluate sends the star rating back, and the lifecycle methods pass pause, resume
 * and destroy on to the MapView.
 */
package com.bh.biz.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapPoi;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.route.BikingRouteResult;
import com.baidu.mapapi.search.route.DrivingRouteLine;
import com.baidu.mapapi.search.route.DrivingRoutePlanOption;
import com.baidu.mapapi.search.route.DrivingRouteResult;
import com.baidu.mapapi.search.route.IndoorRouteResult;
import com.baidu.mapapi.search.route.MassTransitRouteResult;
import com.baidu.mapapi.search.route.OnGetRoutePlanResultListener;
import com.baidu.mapapi.search.route.PlanNode;
import com.baidu.mapapi.search.route.RoutePlanSearch;
import com.baidu.mapapi.search.route.TransitRouteResult;
import com.baidu.mapapi.search.route.WalkingRouteResult;
import com.bh.biz.R;
import com.bh.biz.adapter.LogisticsInfoAdapter;
import com.bh.biz.adapter.RouteLineAdapter;
import com.bh.biz.base.BaseActivity;
import com.bh.biz.base.Body;
import com.bh.biz.bean.LogisticsStatusDTO;
import com.bh.biz.bean.ResponseMessage;
import com.bh.biz.bean.Trace;
import com.bh.biz.net.BaseClient;
import com.bh.biz.net.Response;
import com.bh.biz.utils.DensityUtil;
import com.bh.biz.utils.DialogUtil;
import com.bh.biz.utils.DrivingRouteOverlay;
import com.bh.biz.utils.ImageUtil;
import com.bh.biz.utils.JsonUtils;
import com.bh.biz.utils.OverlayManager;
import com.bh.biz.utils.ToastUtil;
import com.bh.biz.widget.ScrollLayout;
import com.bh.biz.widget.ScrollRecyclerView;
import com.bh.biz.widget.ScrollTextView;
import com.bh.biz.widget.StarBar;
import com.google.gson.reflect.TypeToken;
import com.lidroid.xutils.exception.HttpException;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * The activity is its own route-result, map-click and view-click listener, so initView and
 * initViews register it with this instead of with separate listener objects.
 */
public class DrivingRouteSearchActivity extends BaseActivity implements OnGetRoutePlanResultListener, BaiduMap.OnMapClickListener, View.OnClickListener {
    /**
     * Asset name under customConfigdir that getCustomStyleFilePath copies into internal storage,
     * so the MapView can load it as a custom style from a file path.
     */
    private static final String CUSTOM_FILE_NAME_VV = "custom_map_config_white.json";
    /**
     * Overlay most recently drawn for a route; it stays null until onGetDrivingRouteResult draws
     * one, and changeRouteIcon does nothing while it is null.
     */
    private OverlayManager mRouteOverlay = null;
    private MapView mMapView = null;
    private BaiduMap mBaidumap = null;
    private RoutePlanSearch mSearch = null;
    /**
     * Kept so the selection dialog's click handler can look up the chosen line by position after
     * onGetDrivingRouteResult has returned.
     */
    private DrivingRouteResult mDrivingRouteResult = null;
    /**
     * Read by MyDrivingRouteOverlay; while it is true the start and end markers use the app's
     * icons, otherwise both getters return null.
     */
    private boolean mUseDefaultIcon = true;
    /**
     * Stops a second route-selection dialog from opening while one is already showing; the
     * dialog's dismiss listener sets it back to false.
     */
    private boolean hasShowDialog = false;
    private TextView mTvEvaluateSubmit;
    private String orderId;
    private ScrollRecyclerView mScrollRecyclerView;
    private ScrollTextView mScrollTextView;
    private ScrollLayout mScrollLayout;

    LogisticsInfoAdapter adapter;
    private Dialog dialog;
    /**
     * Built once in initViewListener and reused by every search, so initViewListener must run
     * before the first logistics response reaches searchButtonProcess.
     */
    private DrivingRoutePlanOption mDrivingRoutePlanOption;
    private TextView mTvWliuImg;
    /**
     * Image from the last successful logistics fetch; it is null until then, and toBigImage shows
     * a toast instead of opening a viewer.
     */
    private String logisticsImg;
    private ImageView mTitleArrow;
    private StarBar rsv_rating;

    @Override
    public void initView() {
        // The order matters: initRecyclerView creates the adapter, initViewListener creates the
        // plan option, and initViews finds the rating bar, all before getWliuInfo sends a request
        // whose response uses them. Any exception from these steps is caught and ignored, so the
        // steps after the failing one do not run.
        try {
        setBack();
        setColorStatusBar(R.color.white,true);
        mMapView = (MapView) findViewById(R.id.map);
        mBaidumap = mMapView.getMap();
        mBaidumap.setOnMapClickListener(this);
        mSearch = RoutePlanSearch.newInstance();
        mSearch.setOnGetRoutePlanResultListener(this);
        mBaidumap.setTrafficEnabled(false);
        // The style file is copied out of the assets on every launch, and its path is handed to
        // the MapView before custom styling is switched on.
        String customStyleFilePath = getCustomStyleFilePath(this, CUSTOM_FILE_NAME_VV);
        mMapView.setMapCustomStylePath(customStyleFilePath);
        mMapView.setMapCustomStyleEnable(true);
        orderId = getIntent().getStringExtra("orderId");
        dialog = DialogUtil.createLoadingDialog(this, "请稍候...");
        initRecyclerView();
        initViewListener();
        initViews();
        changeRouteIcon();
        initClick();
        getWliuInfo();
        }catch (Exception e){

        }
    }

    /**
     * Posts the orderId and parses the reply as a ResponseMessage wrapping a Body of
     * LogisticsStatusDTO; only the status code "1" counts as success.
     */
    private void getWliuInfo() {
        BaseClient.NetRequestParams requestParams = BaseClient.NetRequestParams.getNetRequestParams();
        requestParams.put("orderId",orderId);
        BaseClient baseClient  = new BaseClient();
        baseClient.otherHttpRequest("http://203.0.113.10:8606/orderController/getViewLogistics.do", requestParams, new Response() {
            @Override
            public void onSuccess(Object t) {
                ResponseMessage<Body<LogisticsStatusDTO>> responseMessage =  JsonUtils.deserialize(t.toString(), new TypeToken<ResponseMessage<Body<LogisticsStatusDTO>>>() {}.getType());
                if("1".equals(responseMessage.getStatusCode())){
                    LogisticsStatusDTO logisticsStatusDTO = responseMessage.getData().getBody();
                    logisticsImg = logisticsStatusDTO.getImg();
                    // The timeline and rating are filled first, then the route search starts; its
                    // result comes back asynchronously through onGetDrivingRouteResult.
                    resetData(logisticsStatusDTO);
                    searchButtonProcess(logisticsStatusDTO);
                }else {
                    // Any other status code shows the server's own message, and the map stays
                    // without a route.
                    ToastUtil.show(DrivingRouteSearchActivity.this,responseMessage.getStatusMessage());
                }
            }

            @Override
            public void onFailure(HttpException error, String msg) {
                ToastUtil.show(DrivingRouteSearchActivity.this, "获取物流信息失败，请稍后重试");
            }
        });
    }

    /**
     * Builds the timeline newest first: the address header, then delivered, in delivery, out of
     * warehouse and ordered. Each step's flag comes from the DTO, and the courier's nickname and
     * mobile are appended only when that step has been reached.
     */
    private void resetData(LogisticsStatusDTO logisticsStatusDTO) {
        List<Trace> traces = new ArrayList<>();
        traces.add(new Trace("[收货地址]"+logisticsStatusDTO.getAddress(),"" ));
        Trace trace;
        if(logisticsStatusDTO.isDelivered()){
            trace = new  Trace("已送达","商品已送达，如有疑问可以联系配送员"+logisticsStatusDTO.getNickname()+" "+logisticsStatusDTO.getMobile(),logisticsStatusDTO.getCompleteTime(),logisticsStatusDTO.isDelivered());
        }else {
            trace = new  Trace("已送达","商品已送达，如有疑问可以联系配送员" ,logisticsStatusDTO.getCompleteTime(),logisticsStatusDTO.isDelivered());
        }
        traces.add(trace);
        Trace trace2;
        if(logisticsStatusDTO.isDistribution()){
            trace2 = new  Trace("配送中","配送中,配送员"+logisticsStatusDTO.getNickname()+" "+logisticsStatusDTO.getMobile() ,logisticsStatusDTO.getDeliveryTime(),logisticsStatusDTO.isDistribution());
        }else {
            trace2 = new  Trace("配送中","配送中,配送员" ,logisticsStatusDTO.getDeliveryTime(),logisticsStatusDTO.isDistribution());
        }
        traces.add(trace2);
        traces.add(new Trace("已出库","仓管已操作出库",logisticsStatusDTO.getChukuTime(),logisticsStatusDTO.isOutWarehouse()));
        traces.add(new Trace("已下单","包裹正在等待收揽",logisticsStatusDTO.getCreateTime() ,logisticsStatusDTO.isPlaceAnOrder()));
        adapter.refreshData(traces);
        // The score goes through string concatenation before Float.parseFloat; for example, a
        // score of 4 becomes "4" and then 4.0f.
        rsv_rating.setStarMark(Float.parseFloat(logisticsStatusDTO.getCommentTaste()+""));
        // A positive score means the order was already rated, so the submit label is hidden. A
        // score of zero or less shows it, and the bar's clickable flag is set the opposite way.
        if(logisticsStatusDTO.getCommentTaste()>0){
            rsv_rating.setClickable(true);
            mTvEvaluateSubmit.setVisibility(View.GONE);
        }else {
            rsv_rating.setClickable(false);
            mTvEvaluateSubmit.setVisibility(View.VISIBLE);
        }
    }
    /**
     * Shows the loading dialog and sends the orderId with the star mark cut to an int. The dialog
     * is dismissed in both callbacks, so it never stays open after a reply or a failure.
     */
    private void postLogEvaluate() {
        dialog.show();
        BaseClient.NetRequestParams requestParams = BaseClient.NetRequestParams.getNetRequestParams();
        requestParams.put("orderId",orderId);
        // intValue truncates toward zero; for example, a mark of 3.0 is sent as 3.
        requestParams.put("commentTaste",new Double(rsv_rating.getStarMark()).intValue());
        BaseClient baseClient  = new BaseClient();
        baseClient.otherHttpRequest("http://203.0.113.10:8606/orderController/updateOrderCommentTaste.do", requestParams, new Response() {
            @Override
            public void onSuccess(Object t) {
                dialog.dismiss();
                ResponseMessage<Body<LogisticsStatusDTO>> responseMessage =  JsonUtils.deserialize(t.toString(), new TypeToken<ResponseMessage<Body<LogisticsStatusDTO>>>() {}.getType());
                // On success the submit label is hidden, the same state resetData sets for an
                // order that already has a score; on an error status it stays visible so the user
                // can try again.
                if("1".equals(responseMessage.getStatusCode())){
                    mTvEvaluateSubmit.setVisibility(View.GONE);
                    rsv_rating.setClickable(true);
                }else {
                    mTvEvaluateSubmit.setVisibility(View.VISIBLE);
                    rsv_rating.setClickable(false);
                    ToastUtil.show(DrivingRouteSearchActivity.this,responseMessage.getStatusMessage());
                }
            }

            @Override
            public void onFailure(HttpException error, String msg) {
                dialog.dismiss();
                ToastUtil.show(DrivingRouteSearchActivity.this, "评价提交失败，请稍后重试");
            }
        });
    }

    private void initViews() {
        rsv_rating = findViewById(R.id.starBar);
        // The mark is later truncated to an int in postLogEvaluate.
        rsv_rating.setIntegerMark(true);
        mScrollLayout = (ScrollLayout) findViewById(R.id.scroll_layout);
        mScrollTextView = (ScrollTextView) findViewById(R.id.scroll_bottom);
        mTvWliuImg = (TextView) findViewById(R.id.tv_wliu_img);
        mTvWliuImg.setOnClickListener(this);
        mTvEvaluateSubmit = (TextView) findViewById(R.id.tv_evaluate_submit);
        mTvEvaluateSubmit.setOnClickListener(this);
    }
    private void initRecyclerView() {
        mScrollRecyclerView = (ScrollRecyclerView) findViewById(R.id.rv_layout);
        //设置RecyclerView的布局管理器
        mScrollRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        //设置Adapter
        adapter = new LogisticsInfoAdapter(this,new ArrayList<Trace>());
        mScrollRecyclerView.setAdapter(adapter);
    }

    private void scrollLayouChange(int status) {
        // status 2 means the layout is scrolled to the bottom
        boolean isScrollBottom = status == 2;
        // Only status 2 shows the bottom text bar; every other status hides it.
        mScrollTextView.setVisibility(isScrollBottom ? View.VISIBLE : View.GONE);
    }

    private void initClick() {
        mScrollLayout.setOnScrollChangedListener(new ScrollLayout.OnScrollChangedListener() {
            @Override
            public void onScrollProgress(int progress) {
            }

            @Override
            public void onScrollChange(int status) {
                scrollLayouChange(status);
            }
        });

        mScrollTextView.setOnTextViewListener(new ScrollTextView.OnTextViewListener() {
            @Override
            public void onClick(View v) {
                // Tapping the bottom text bar asks the scroll layout to toggle its position.
                mScrollLayout.toggle(0);
            }
        });

    }
    @Override
    public void onClick(View v) {
        // Handles the two views that initViews registers with this listener; clicks from any other
        // id fall through without action.
        switch (v.getId()) {
            case R.id.tv_wliu_img:
                toBigImage();
                break;
            case R.id.tv_evaluate_submit:
                postLogEvaluate();
                break;
        }
    }

    private void toBigImage() {
        // A null or empty value means either the fetch has not succeeded yet or the server sent no
        // image.
        if(logisticsImg==null||logisticsImg.isEmpty()){
            ToastUtil.show(this,"暂无物流图片");
            return;
        }
        ImageUtil.seeBigImage(this,logisticsImg);
    }
    /**
     * 自定义样式文件拷贝
     */
    private String getCustomStyleFilePath(Context context, String customStyleFileName) {
        // Reads the whole asset into memory, deletes any older copy in the app's files directory,
        // writes a fresh file and returns its absolute path. An IOException during the copy is
        // only logged and the path is still returned, while a failure to close a stream returns
        // null.
        InputStream inputStream = null;
        FileOutputStream outputStream = null;
        String moduleName = null;
        try {
            inputStream = context.getAssets().open("customConfigdir/" + customStyleFileName);
            // The buffer is sized from available() and filled with one read call.
            byte[] buffer = new byte[inputStream.available()];
            inputStream.read(buffer);
            moduleName = context.getFilesDir().getAbsolutePath();
            File file = new File(moduleName + "/" + customStyleFileName);
            // The old file is deleted first so that each launch overwrites it with the current
            // asset contents.
            if (file.exists()) {
                file.delete();
            }
            file.createNewFile();
            outputStream = new FileOutputStream(file);
            outputStream.write(buffer);
        } catch (IOException e) {
            Log.e("CustomMapDemo", "Copy custom style file failed", e);
        } finally {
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
        return moduleName + "/" + customStyleFileName;
    }

    public void initViewListener() {
        // Sets the ECAR_DIS_FIRST driving policy once; searchButtonProcess adds the traffic policy
        // and the endpoints to this same object on every search.
        mDrivingRoutePlanOption = new DrivingRoutePlanOption();
        mDrivingRoutePlanOption.policy(DrivingRoutePlanOption.DrivingPolicy.ECAR_DIS_FIRST);
    }

    public void searchButtonProcess(LogisticsStatusDTO logisticsStatusDTO) {

            // Clearing the map removes any route overlay drawn before the new search starts.
            mBaidumap.clear();
            PlanNode stNode = PlanNode.withLocation(new LatLng(logisticsStatusDTO.getWarehouseLatitude(), logisticsStatusDTO.getWarehouseLongitude()));
            PlanNode enNode = PlanNode.withLocation(new LatLng(logisticsStatusDTO.getMerchantLatitude(), logisticsStatusDTO.getMerchantLongitude()));
            // from and to change the shared option object and return it, so the request that is
            // sent always carries the latest warehouse and merchant points.
            mDrivingRoutePlanOption.trafficPolicy(DrivingRoutePlanOption.DrivingTrafficPolicy.ROUTE_PATH);
            mSearch.drivingSearch((mDrivingRoutePlanOption.from(stNode).to(enNode)));

    }

    @Override
    public void onMapClick(LatLng point) {
        // Tapping anywhere on the map closes any open info window.
        mBaidumap.hideInfoWindow();
    }


    @Override
    public void onMapPoiClick(MapPoi poi) {
    }

    @Override
    public void onGetWalkingRouteResult(WalkingRouteResult result) {
    }

    @Override
    public void onGetTransitRouteResult(TransitRouteResult result) {
    }

    @Override
    public void onGetMassTransitRouteResult(MassTransitRouteResult result) {
    }

    @Override
    public void onGetDrivingRouteResult(DrivingRouteResult result) {
        // The ambiguous-address check comes first and needs a non-null result. A null or not-found
        // result then shows a toast, and any other error code falls through without any message.
        if (result != null && result.error == SearchResult.ERRORNO.AMBIGUOUS_ROURE_ADDR) {
            Toast.makeText(this, "起终点或途经点地址有岐义,通过 result.getSuggestAddrInfo()接口获取建议查询信息", Toast.LENGTH_SHORT).show();
            return;
        }
        if (result == null || result.error == SearchResult.ERRORNO.RESULT_NOT_FOUND) {
            Toast.makeText(this, "抱歉，未找到结果", Toast.LENGTH_SHORT).show();
            return;
        }
        if (result.error == SearchResult.ERRORNO.NO_ERROR) {
            List<DrivingRouteLine> routeLines = result.getRouteLines();
            // With NO_ERROR, more than one line opens the selection dialog, exactly one line is
            // drawn at once, and zero lines draw nothing.
            if (routeLines.size() > 1) {
                // Stored in the field because the dialog's item callback runs later and reads the
                // route lines from it.
                mDrivingRouteResult = result;
                if (!hasShowDialog) {
                    SelectRouteDialog dialog = new SelectRouteDialog(this, result.getRouteLines(), RouteLineAdapter.Type.DRIVING_ROUTE);
                    dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                        @Override
                        public void onDismiss(DialogInterface dialog) {
                            hasShowDialog = false;
                        }
                    });
                    dialog.setOnItemInDlgClickLinster(new SelectRouteDialog.OnItemInDlgClickListener() {
                        @Override
                        public void onItemClick(int position) {
                            // Each pick builds a new overlay, which becomes both the marker-click
                            // listener and mRouteOverlay for changeRouteIcon.
                            DrivingRouteOverlay overlay = new MyDrivingRouteOverlay(mBaidumap);
                            mBaidumap.setOnMarkerClickListener(overlay);
                            mRouteOverlay = overlay;
                            overlay.setData(mDrivingRouteResult.getRouteLines().get(position));
                            overlay.addToMap();
                            // The bottom inset is much larger than the sides; at a density of 2.0
                            // this gives 800 px at the bottom and 120 px elsewhere, and the route
                            // is zoomed to fit the space left.
                            int bottomPadding = DensityUtil.dpToPxInt(DrivingRouteSearchActivity.this, 400);
                            int padding = DensityUtil.dpToPxInt(DrivingRouteSearchActivity.this, 60);
                            overlay.zoomToSpanPaddingBounds(padding, padding, padding, bottomPadding);
                        }
                    });
                    dialog.show();
                    hasShowDialog = true;
                }
            } else if (routeLines.size() == 1) {
                DrivingRouteOverlay overlay = new MyDrivingRouteOverlay(mBaidumap);
                mRouteOverlay = overlay;
                mBaidumap.setOnMarkerClickListener(overlay);
                overlay.setData(result.getRouteLines().get(0));
                overlay.addToMap();
                // Same zoom as a picked route, but with 80 dp sides; at a density of 2.0 that is
                // 160 px on the sides and 800 px at the bottom.
                int bottomPadding = DensityUtil.dpToPxInt(this,  400);
                int padding = DensityUtil.dpToPxInt(this, 80);
                overlay.zoomToSpanPaddingBounds(padding, padding, padding, bottomPadding);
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

    /**
     * Redraws the current overlay by removing it and adding it again, so the marker getters run
     * once more; it returns with no effect while no route has been drawn.
     */
    public void changeRouteIcon() {
        if (mRouteOverlay == null) {
            return;
        }
        mRouteOverlay.removeFromMap();
        mRouteOverlay.addToMap();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The MapView has to receive the activity's lifecycle calls itself.
        mMapView.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        mMapView.onResume();
    }

    @Override
    protected void onDestroy() {
        // Releases the route searcher, then clears the map and destroys the MapView.
        super.onDestroy();
        if (null != mSearch) {
            mSearch.destroy();
        }
        mBaidumap.clear();
        mMapView.onDestroy();
    }

    /**
     * Overrides only the start and end markers; each getter returns the icon_st or icon_en
     * resource while mUseDefaultIcon is true, and null otherwise.
     */
    private class MyDrivingRouteOverlay extends DrivingRouteOverlay {
        private MyDrivingRouteOverlay(BaiduMap baiduMap) {
            super(baiduMap);
        }

        @Override
        public BitmapDescriptor getStartMarker() {
            if (mUseDefaultIcon) {
                return BitmapDescriptorFactory.fromResource(R.mipmap.icon_st);
            }
            return null;
        }

        @Override
        public BitmapDescriptor getTerminalMarker() {
            if (mUseDefaultIcon) {
                return BitmapDescriptorFactory.fromResource(R.mipmap.icon_en);
            }
            return null;
        }

    }

    @Override
    public int getContentViewId() {
        return R.layout.activity_driving_route_search;
    }
}
