/*
 * Shows a Baidu map of delivery staff positions next to a list of order counts, and redraws both
 * every five seconds. Staff come from Contonts.senduserlist when it is set, or else from the
 * public/location request; each is drawn as a red name label plus a draggable marker. A geocode of
 * a fixed address centres the map first, falling back to a one-shot device location fix if that
 * fails. Touching the map reverse-geocodes the point under the centre crosshair and redraws the
 * cached staff overlays. Taps on the bottom buttons finish this screen and open the chosen order
 * screen.
 */
package com.bh.biz.activity.sell;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Point;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BaiduMapOptions;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.InfoWindow;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.MyLocationData;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.map.Projection;
import com.baidu.mapapi.map.TextOptions;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.geocode.GeoCodeOption;
import com.baidu.mapapi.search.geocode.GeoCodeResult;
import com.baidu.mapapi.search.geocode.GeoCoder;
import com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeOption;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;
import com.bh.biz.App;
import com.bh.biz.R;
import com.bh.biz.activity.AlertDialog;
import com.bh.biz.activity.BaseActivity;
import com.bh.biz.adapter.OrderCountAdapter;
import com.bh.biz.domain.OrderCount;
import com.bh.biz.domain.SendUser;
import com.bh.biz.net.BaseHttpClient;
import com.bh.biz.utils.Contonts;
import com.bh.biz.utils.GsonUtil;
import com.google.gson.reflect.TypeToken;
import com.lidroid.xutils.http.HttpHandler;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONObject;

public class ShopOrderMonitorFragment extends BaseActivity implements
        OnGetGeoCoderResultListener {

	private RelativeLayout rl_report_order;
	private RelativeLayout rl_unusual_order;
	Dialog wheelViewDialog;
	private int id;
	private RelativeLayout rl_all_order;
	private RelativeLayout layout;
	private MapView mMapView;

	private ListView lv_ordercount;
	private OrderCountAdapter adaptercount;
	
	private ImageView point;
    private Context context;
    private Animation ani;

	// 百度地图 对象
	BitmapDescriptor mCurrentMarker;
	private BaiduMap mBaiduMap;
	private InfoWindow mInfoWindow;// 信息图层
	private LatLng ll;
	private LocationClient mLocClient;
	/**
	 * Created with the activity but only registered when the startup geocode fails and
	 * onGetGeoCodeResult builds mLocClient.
	 */
	private MyLocationListenner myListener = new MyLocationListenner();

	private GeoCoder mSearch;
	private String Street;
	private List<SendUser> list;
	/**
	 * Longitude and latitude of the map point under the crosshair, stored as decimal strings on
	 * each map touch.
	 */
	private String lontitude;
	private String latitude;
	private List<OrderCount> listcount;
	private boolean serverState;
	private Marker mMarkerA;
	private HttpHandler<String> hanlder;
    private RelativeLayout rl_time_out_order;
    private RelativeLayout rl_rounder;
    private RelativeLayout rl_monitor_order;
    private RelativeLayout rl_back_order;
	
	

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.shop_order_monitorfragment);
		context=this;
		initView();
		// Replaces the zoom of 17 set through BaiduMapOptions in initView, so the map opens at 16.
		MapStatusUpdate mapStatusUpdate = MapStatusUpdateFactory.zoomTo(16.0F);
		mBaiduMap.setMapStatus(mapStatusUpdate);
		initBuilding();
		initOverlays();
		 // Both loads have already run once above; the timer only repeats them, first after 1 s
		 // and then every 5 s.
		 mTimer = new Timer();
		 setTimerTask();
	}

	// 每5秒刷新一次订单统计和覆盖物
	  private void setTimerTask() {
	        // TimerTask runs on the timer's own thread, so it only posts a message with what=1;
	        // the map and list are touched in doActionHandler on the main thread.
	        mTimer.schedule(new TimerTask() {
	            @Override
	            public void run() {
                    Message message =new Message();
	            	message.what=1;
	            	doActionHandler.sendMessage(message);
	            }
	        }, 1000, 5000);
	    }
	  /**
	   * Built without a Looper while the activity object is created on the main thread, so
	   * messages are handled on the UI thread.
	   */
	  private Handler doActionHandler=new Handler(){
	    	@Override
	    	public void handleMessage(Message msg) {
	    		super.handleMessage(msg);
	    		if(msg.what==1){
	    			// Clearing first stops labels and markers from stacking up every 5 s;
	    			// SetOverlay redraws them all from the list.
	    			mBaiduMap.clear();
	    			initBuilding();
	    			initOverlays();
	    		}
	    	}
	    };
	    private Timer mTimer;


	@Override
	public void onPause() {
		if (mMapView != null) {
			mMapView.onPause();
		}
		super.onPause();
	}

	@Override
	public void onResume() {
		if (mMapView != null) {
			mMapView.onResume();
		}
		super.onResume();
	}

	@Override
	public void onDestroy() {
		if (mTimer != null) {
			mTimer.cancel();
		}
		// Drops a refresh already queued by the timer so it cannot clear or redraw a destroyed
		// map.
		doActionHandler.removeMessages(1);
		if (mLocClient != null) {
			mLocClient.stop();
		}
		if (mSearch != null) {
			mSearch.destroy();
		}
		if (mMapView != null) {
			mMapView.onDestroy();
		}
		super.onDestroy();
	}

	@Override
	public void initView() {
		// -1 when the starting intent carries no "id" extra.
		id = getIntent().getIntExtra("id", -1);
		layout = (RelativeLayout) findViewById(R.id.layout);
		point = (ImageView) findViewById(R.id.point);
		
		// 设置初始地图状态
		BaiduMapOptions options = new BaiduMapOptions();
		options.rotateGesturesEnabled(false);
		options.overlookingGesturesEnabled(false);
		MapStatus status = new MapStatus.Builder().zoom(17).build();
		options.mapStatus(status);
		mMapView = new MapView(this, options);
		// Index 0 puts the map under the layout's other children, so the point crosshair stays
		// drawn on top of it.
		layout.addView(mMapView, 0);
		mSearch = GeoCoder.newInstance();
		mSearch.setOnGetGeoCodeResultListener(this);
		lv_ordercount = (ListView) findViewById(R.id.lv_ordercount);
		listcount = new ArrayList<OrderCount>();
		adaptercount = new OrderCountAdapter(this, listcount);
		lv_ordercount.setAdapter(adaptercount);

		mBaiduMap = mMapView.getMap();
		mBaiduMap.setMyLocationEnabled(true);
		// Asynchronous; only decides the starting centre, through onGetGeoCodeResult.
		mSearch.geocode(new GeoCodeOption().city("广东省广州市").address("天河区珠江新城"));
		mMapView.setClickable(true);

		mBaiduMap.setOnMapTouchListener(new BaiduMap.OnMapTouchListener() {
			@Override
			public void onTouch(MotionEvent event) {
				
				Projection projection = mBaiduMap.getProjection();
                // Screen centre of the crosshair view, e.g. left 100 and right 140 give x = 120;
                // projection turns that pixel into the map coordinate under it.
                int x = (point.getRight()+point.getLeft())/2;
                int y = (point.getBottom()+point.getTop())/2;
                LatLng p = projection.fromScreenLocation(new Point(x, y));
                lontitude=p.longitude+"";
                latitude=p.latitude+"";
				mSearch.reverseGeoCode(new ReverseGeoCodeOption().location(p));
			}
		});
	}

	public void initBuilding() {
		RequestParams params = new RequestParams();
		// Sends the merchant id from App as a string.
		params.put("merchant_id", App.getMerchantId()+"");
		BaseHttpClient.get(this, "Tv/order_count", params,
				new AsyncHttpResponseHandler() {
					@Override
					public void onSuccess(String response) {
						super.onSuccess(response);
						try {
							JSONObject obj = new JSONObject(response);
							// Reads the "list" field of the JSON reply; any parse error is only
							// printed, and the list already shown stays.
							String data = obj.optString("list");
							listcount = GsonUtil.fromJson(data,
									new TypeToken<List<OrderCount>>() {
									}.getType());
							// A new adapter over the new list, not a change to the old one, so the
							// ListView drops the previous rows.
							adaptercount = new OrderCountAdapter(
									ShopOrderMonitorFragment.this, listcount);
							lv_ordercount.setAdapter(adaptercount);
						} catch (Exception e) {
							e.printStackTrace();
						}

					}
				});
	}

	public void initOverlays() {
		// A set shared list is used as it is with no request; only when it is null are staff
		// fetched, with page_size 999 as the upper limit of entries.
		if(Contonts.senduserlist!=null){
			list=Contonts.senduserlist;
			SetOverlay();
		}else{
			RequestParams params = new RequestParams();
			params.put("page_size", "999");
			BaseHttpClient.get(this, "public/location", params,
					new AsyncHttpResponseHandler() {
						@Override
						public void onSuccess(String response) {
							super.onSuccess(response);
							try {
								JSONObject obj = new JSONObject(response);
								String data = obj.optString("list");
								list = GsonUtil
										.fromJson(data,
												new TypeToken<List<SendUser>>() {
												}.getType());
								SetOverlay();
							} catch (Exception e) {
								e.printStackTrace();
							}
						}
					});
		}
		
	}
	public void SetOverlay(){
		if (this.list != null) {// 如果返回的数据不为空，则添加地图覆盖物
			for (int i = 0; i < this.list.size(); i++) {
				// This local list hides the field of the same name, so this.list below is the
				// staff list.
				List<BitmapDescriptor> list=new ArrayList<BitmapDescriptor>();
				// A null or non-numeric coordinate skips only that entry.
				LatLng ll;
				try {
					ll = new LatLng(Double.parseDouble(this.list.get(i).getLatitude()),
							Double.parseDouble(this.list.get(i).getLongitude()));
				} catch (Exception e) {
					continue;
				}
				// Label of the staff name padded with one space each side, white background and
				// red text, placed at the staff coordinate.
				TextOptions textops = new TextOptions()
						.bgColor(Color.parseColor("#ffffff")).fontSize(18) 
						.fontColor(Color.parseColor("#d10000"))
						.text(" "+this.list.get(i).getUsername() + " ") 
						.rotate(0).position(ll);
				if (mBaiduMap != null) {
					if (textops != null) {
						mBaiduMap.addOverlay(textops);
					}
					BitmapDescriptor bd = BitmapDescriptorFactory
							.fromResource(R.drawable.bicon);
					LatLng llA = new LatLng(
							Double.parseDouble(this.list.get(i).getLatitude()),
							Double.parseDouble(this.list.get(i).getLongitude()));
					OverlayOptions ooA = new MarkerOptions().position(llA).icon(bd)
							.zIndex(9).draggable(true);
					// mMarkerA keeps only the marker added last.
					mMarkerA = (Marker) (mBaiduMap.addOverlay(ooA));
					list.add(bd);
					// The map holds one drag listener, so each pass replaces the previous one; all
					// do the same thing.
					mBaiduMap.setOnMarkerDragListener(new BaiduMap.OnMarkerDragListener() {
						@Override
						public void onMarkerDrag(Marker marker) {
							// 拖拽中
						}

						@Override
						public void onMarkerDragEnd(Marker marker) {
							// Reports where a dragged marker was dropped; the new position is
							// neither sent nor kept.
							Toast.makeText(
									ShopOrderMonitorFragment.this,
									"拖拽结束，新位置：" + marker.getPosition().latitude
											+ ", " + marker.getPosition().longitude,
									Toast.LENGTH_LONG).show();
						}

						@Override
						public void onMarkerDragStart(Marker marker) {
							// 开始拖拽
						}
					});
				}
			}
		}
	}

	@Override
	public void onGetGeoCodeResult(GeoCodeResult result) {
		// A null or failed result starts the location client instead; its single fix recentres the
		// map through MyLocationListenner.
		if (result == null || result.error != SearchResult.ERRORNO.NO_ERROR) {
			// 地理编码失败时改为定位当前位置
			mLocClient = new LocationClient(this);
			mLocClient.registerLocationListener(myListener);
			mLocClient.start();
			LocationClientOption option = new LocationClientOption();
			option.setCoorType("bd09ll"); // 设置坐标类型
			option.setAddrType("all");// 返回的定位结果包含地址信息
			option.setLocationNotify(true);
			mLocClient.setLocOption(option);
			mLocClient.requestLocation();
			return;
		}
		if (mBaiduMap != null) {
			// Clearing also removes any overlays already drawn by the first initOverlays call if
			// its reply came back first; the next timer tick draws them again.
			mBaiduMap.clear();
			mBaiduMap.setMapStatus(MapStatusUpdateFactory.newLatLng(result
					.getLocation()));
		}
	}

	public class MyLocationListenner implements BDLocationListener {
		@Override
		public void onReceiveLocation(BDLocation location) {
			System.out.println(location);
			// Ignores a null fix and one that arrives with no map view.
			if (location == null || mMapView == null) {
				return;
			}
			MyLocationData locData = new MyLocationData.Builder()
					.accuracy(location.getRadius())
					.latitude(location.getLatitude())
					.longitude(location.getLongitude()).build();
			mBaiduMap.setMyLocationData(locData);
			// After recentring, the client is stopped and the location layer switched off, so only
			// the first fix is used.
			ll = new LatLng(location.getLatitude(), location.getLongitude());
			MapStatusUpdate u = MapStatusUpdateFactory.newLatLng(ll);
			mBaiduMap.animateMapStatus(u);

			// 当不需要定位图层时关闭定位图层
			mLocClient.stop();
			mBaiduMap.setMyLocationEnabled(false);

		}

		public void onReceivePoi(BDLocation poiLocation) {
		}
	}

	public void clearOverlay(View view) {
		// The View argument is not read, so clearOverlay(null) in resetOverlay works the same.
		mBaiduMap.clear();
	}

	public void resetOverlay(View view) {
		clearOverlay(null);
		// Redraws from the list held in memory without a new request.
		SetOverlay();
	}

	@Override
	public void onGetReverseGeoCodeResult(ReverseGeoCodeResult result) {
		if (result == null || result.error != SearchResult.ERRORNO.NO_ERROR) {
			Toast.makeText(this, "抱歉，未能找到结果", Toast.LENGTH_LONG).show();
			return;
		}
		// Clears and redraws so the staff overlays stay on the map while it is moved to the
		// looked-up location.
		mBaiduMap.clear();
		SetOverlay();
		mBaiduMap.setMapStatus(MapStatusUpdateFactory.newLatLng(result
				.getLocation()));

	}

	@Override
	public void onClick(View v) {
        // Every tap plays the alpha animation on the tapped view before the branch runs.
        v.startAnimation(ani = AnimationUtils.loadAnimation(context, R.anim.alpha_action));
        Intent intent = new Intent();
		switch (v.getId()) {
		case R.id.img_back:
			// Opens the AlertDialog activity to confirm leaving the account, with request code
			// 10202 for its result.
			Intent it = new Intent(context, AlertDialog.class);
			it.putExtra("msg", "您确定要退出该账号吗？");
			it.putExtra("isOutTouchExits", false);
			it.putExtra("cancel", true);
			startActivityForResult(it, 10202);
			break;
		case R.id.rl_all_order://全部订单
			// Each navigation branch finishes this screen before starting the target, so it leaves
			// the back stack.
			finish();
			intent.setClass(context, ShopOrderAllFragment.class);
			startActivity(intent);
			break;
		case R.id.rl_back_order://退单
			  finish();
              intent.setClass(context,ShopBackOrderFragment.class);
              startActivity(intent);
			break;
		case R.id.rl_monitor_order://订单监控
			  finish();
              // Finishing and restarting this same activity reloads the map and list from scratch.
              intent.setClass(context, ShopOrderMonitorFragment.class);
              startActivity(intent);
			break;
		case R.id.rl_rounder://从业者
			  finish();
              intent.setClass(context,ShopSender_RoundFragment.class);
              startActivity(intent);
			break;
		case R.id.rl_time_out_order://超时订单
			  finish();
              intent.setClass(context,ShopTimeOutOrderFragment.class);
              startActivity(intent);
			break;
		case R.id.rl_unusual_order://异常订单
			  finish();
              intent.setClass(context,ShopeUnusualOrderFragment.class);
              startActivity(intent);
			break;
		default:
			break;
		}
	}
}
