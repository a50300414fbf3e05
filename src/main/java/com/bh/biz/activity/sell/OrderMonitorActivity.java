/*
 * Shows a map with a text label and a draggable marker for each position returned by the
 * "public/location" request, next to a list of order counts for the current merchant. onCreate
 * builds the map in code, sets the zoom, then starts both asynchronous requests. The geocode
 * request sent from initView decides what happens next: on success the overlays are cleared,
 * redrawn and the map is centred on the result, and on failure a one-shot device location fix
 * centres the map instead. Touching the map reverse-geocodes the point under the centre of the
 * `point` image, which again clears, redraws and recentres. The `list` field links the location
 * request to every redraw and stays null until that request succeeds.
 */
package com.bh.biz.activity.sell;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Point;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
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
import com.bh.biz.R;
import com.bh.biz.activity.BaseActivity;
import com.bh.biz.adapter.OrderCountAdapter;
import com.bh.biz.domain.OrderCount;
import com.bh.biz.domain.SendUser;
import com.bh.biz.net.BaseHttpClient;
import com.bh.biz.utils.GsonUtil;
import com.google.gson.reflect.TypeToken;
import com.lidroid.xutils.http.HttpHandler;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class OrderMonitorActivity extends BaseActivity implements OnGetGeoCoderResultListener {
	private MapView mMapView;
	private BaiduMap mBaiduMap;
	private Marker mMarkerA;
	private LocationClient mLocClient;
	private InfoWindow mInfoWindow;
	BitmapDescriptor mCurrentMarker;
	private MyLocationListenner myListener = new MyLocationListenner();
	private Context context;
	private ImageView point;
	private RelativeLayout layout;
	private GeoCoder mSearch;
	private ListView lv_ordercount;
	private List<OrderCount> listcount;
	private OrderCountAdapter adaptercount;
	private Animation ani;
	private LatLng ll;
	private List<SendUser> list;
	private HttpHandler<String> hanlder;
	private int id;
	Dialog wheelViewDialog;
	private boolean serverState;
	private String latitude;
	private String lontitude;
	private String Street;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.order_monitor);
		context = this;
		initView();
		// Zoom 16 replaces the zoom 17 given in initView's map options; this must come after
		// initView because mBaiduMap is only assigned there.
		MapStatusUpdate msu = MapStatusUpdateFactory.zoomTo(16.0f);
		mBaiduMap.setMapStatus(msu);
		// Both requests are asynchronous and may finish in either order relative to the geocode
		// callback, which is why SetOverlay returns early while list is still null.
		initBuilding();
		initOverlays();
	}

	@Override
	protected void onPause() {
		// The map view must be told about pause and resume so it can suspend and restore its
		// rendering.
		mMapView.onPause();
		super.onPause();
	}

	@Override
	protected void onResume() {
		mMapView.onResume();
		super.onResume();
	}

	@Override
	protected void onDestroy() {
		// 退出时销毁定位
		if (mLocClient != null)
			mLocClient.stop();
		// 关闭定位图层
		mBaiduMap.setMyLocationEnabled(false);
		// mMapView is nulled after destroy so that a location fix arriving late is ignored by
		// MyLocationListenner's null check.
		mSearch.destroy();
		mMapView.onDestroy();
		mMapView = null;
		super.onDestroy();
	}

	@Override
	public void onClick(View v) {

	}

	@Override
	public void initView() {
		// Defaults to -1 when the starting intent has no "id" extra.
		id = getIntent().getIntExtra("id",-1);
		layout = (RelativeLayout) findViewById(R.id.layout);
		point = (ImageView) findViewById(R.id.point);
		BaiduMapOptions options = new BaiduMapOptions();
		options.rotateGesturesEnabled(false);
		options.overlookingGesturesEnabled(false);
		options.mapStatus(new MapStatus.Builder().zoom(17).build());
		mMapView = new MapView(this, options);
		// Index 0 puts the map beneath the layout's other children, so the point image and the
		// order list draw on top of it.
		layout.addView(mMapView, 0);
		mSearch = GeoCoder.newInstance();
		mSearch.setOnGetGeoCodeResultListener(this);
		lv_ordercount = (ListView) findViewById(R.id.lv_ordercount);
		listcount = new ArrayList<OrderCount>();
		adaptercount = new OrderCountAdapter(context, listcount);
		lv_ordercount.setAdapter(adaptercount);

		mBaiduMap = mMapView.getMap();
		mBaiduMap.setMyLocationEnabled(true);
		// Geocodes a fixed address; the answer arrives in onGetGeoCodeResult, whose error branch
		// falls back to device location.
		mSearch.geocode(new GeoCodeOption().city("广东省广州市").address("天河区珠江新城"));
		mMapView.setClickable(true);
		mBaiduMap.setOnMapTouchListener(new BaiduMap.OnMapTouchListener() {
			@Override
			public void onTouch(MotionEvent event) {
				Projection projection = mBaiduMap.getProjection();
				//获取point图标的中心点
				int x = (point.getRight() + point.getLeft()) / 2;
				int y = (point.getBottom() + point.getTop()) / 2;
				LatLng startLatLng = projection.fromScreenLocation(new Point(x, y));
				// This runs on every touch event, including each move of a drag, so one gesture
				// can send many reverse-geocode requests; the last touched coordinates are kept as
				// strings.
				lontitude = startLatLng.longitude + "";
				latitude = startLatLng.latitude + "";
				mSearch.reverseGeoCode(new ReverseGeoCodeOption().location(startLatLng));
			}
		});
	}

	private void initBuilding() {
		RequestParams params = new RequestParams();
		// The merchant id is turned into a string by appending it to an empty string.
		params.put("merchant_id", com.bh.biz.App.getMerchantId() + "");
		BaseHttpClient.get(this, "Tv/order_count", params,
				new AsyncHttpResponseHandler() {

					@Override
					public void onSuccess(String t) {
						super.onSuccess(t);
						try {
							String status = new JSONObject(t).optString("list");
							listcount = GsonUtil.fromJson(status,
									new TypeToken<List<OrderCount>>() {
									}.getType());
							// A new adapter is built around the parsed list, replacing the empty
							// one from initView, so listcount now refers to the server data.
							adaptercount = new OrderCountAdapter(context,
									listcount);
							lv_ordercount.setAdapter(adaptercount);
						} catch (Exception e) {
							// On a parse error only the stack trace is printed and the list keeps
							// its earlier contents.
							e.printStackTrace();
						}
					}
				});
	}

	private void initOverlays() {
		RequestParams params = new RequestParams();
		// No parameters are sent, so the request is not limited to the current merchant.
		BaseHttpClient.get(this, "public/location", params,
				new AsyncHttpResponseHandler() {

					@Override
					public void onSuccess(String t) {
						super.onSuccess(t);
						try {
							String status = new JSONObject(t).optString("list");
							list = GsonUtil.fromJson(status,
									new TypeToken<List<SendUser>>() {
									}.getType());
							// Draws the overlays at once; a later geocode or reverse-geocode
							// result clears the map and redraws them from this same list.
							SetOverlay();
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				});
	}
	private void  SetOverlay(){
		// 位置列表尚未加载
		if (list == null)
			return;
		// Each entry produces two overlays at the same coordinates: a label and a marker.
		// parseDouble throws on a non-numeric latitude or longitude, and that exception leaves the
		// loop, so the remaining entries are not drawn.
		for (int i = 0; i < list.size(); i++) {
			ArrayList<BitmapDescriptor> giflist = new ArrayList<BitmapDescriptor>();
			LatLng xumin = new LatLng(Double.parseDouble(list.get(i).getLatitude()),
					Double.parseDouble(list.get(i).getLongitude()));
			// The username is padded with one space on each side, so the white background extends
			// past the text.
			TextOptions ooText = new TextOptions()
					.bgColor(Color.parseColor("#ffffff"))
					.fontSize(30).fontColor(Color.parseColor("#d10000"))
					.text(" "+list.get(i).getUsername() +" ")
					.rotate(0).position(xumin)
					;
			mBaiduMap.addOverlay(ooText);
			BitmapDescriptor bitmap = BitmapDescriptorFactory
					.fromResource(R.drawable.bicon);
			MarkerOptions option;
					LatLng givemelove = new LatLng(Double.parseDouble(list.get(i).getLatitude()),
							Double.parseDouble(list.get(i).getLongitude()));
					// zIndex 9 places the marker above lower overlays, and draggable lets the user
					// move it.
					option = new MarkerOptions().position(givemelove).icon(bitmap)
							.zIndex(9).draggable(true);
					// Each pass overwrites mMarkerA, so after the loop it holds only the last
					// marker added.
					mMarkerA = (Marker) mBaiduMap.addOverlay(option);
					giflist.add(bitmap);
					// The map keeps a single drag listener, so each pass replaces the previous
					// one. Whichever listener is set last handles drags on every marker and shows
					// the new coordinates in a toast.
					mBaiduMap.setOnMarkerDragListener(new BaiduMap.OnMarkerDragListener() {
						// 拖动的时候调用
						public void onMarkerDrag(Marker arg0) {
						}

						// 开始拖动的时候
						public void onMarkerDragStart(Marker arg0) {
						}

						// 拖动结束时候调用
						public void onMarkerDragEnd(Marker marker) {
							Toast.makeText(OrderMonitorActivity.this, "拖拽结束，新位置：" + marker.getPosition().latitude + ", " + marker.getPosition().longitude,
									Toast.LENGTH_LONG).show();
						}
					});
			}
	}

	// 获取坐标
	@Override
	public void onGetGeoCodeResult(GeoCodeResult result) {
		if (result == null
				|| result.error != SearchResult.ERRORNO.NO_ERROR) {
			// 如果是获取某个地点的经纬度是发生错误
			mLocClient = new LocationClient(this);
			mLocClient.registerLocationListener(myListener);
			mLocClient.start();
			LocationClientOption option = new LocationClientOption();
			option.setCoorType("bd09ll"); // 设置坐标类型
			option.setAddrType("all");
			option.setLocationNotify(true);
			mLocClient.setLocOption(option);
			mLocClient.requestLocation();
		}else{
			// This removes any labels and markers already drawn, then redraws them.
			mBaiduMap.clear();
			// If the location list has not loaded yet, SetOverlay returns and the map stays empty
			// until another redraw.
			SetOverlay();
			mBaiduMap.setMapStatus(MapStatusUpdateFactory
					.newLatLng(result.getLocation()));		}
	}

	/**
	 * 清除所有Overlay
	 * 
	 * @param view
	 */
	public void clearOverlay(View view) {
		// Removes every overlay, including the labels and markers drawn by SetOverlay.
		mBaiduMap.clear();
	}

	/**
	 * 重新添加Overlay
	 * 
	 * @param view
	 */
	public void resetOverlay(View view) {
		// clearOverlay ignores its argument, so passing null is fine.
		clearOverlay(null);
		SetOverlay();
	}

	@Override
	public void onGetReverseGeoCodeResult(ReverseGeoCodeResult result) {
		// On failure the current overlays and map position are left unchanged.
		if (result == null ||result.error != SearchResult.ERRORNO.NO_ERROR) {
		Toast.makeText(context, "抱歉，未能找到结果", Toast.LENGTH_LONG).show();
			return;
		}
		mBaiduMap.clear();
		SetOverlay();
		mBaiduMap.setMapStatus(MapStatusUpdateFactory
				.newLatLng(result.getLocation()));
	}
	/**
	 * 定位SDK监听函数
	 */
	public class MyLocationListenner implements BDLocationListener {
		@Override
		public void onReceiveLocation(BDLocation location) {
			// Prints the fix before the null check, so a null location is printed as well.
			System.out.println(location);
			// map view 销毁后不在处理新接收的位置
			if (location == null || mMapView == null)
				return;
			// The fix's radius becomes the accuracy circle drawn by the location layer.
			MyLocationData locData = new MyLocationData.Builder()
					.accuracy(location.getRadius())
					.latitude(location.getLatitude())
					.longitude(location.getLongitude()).build();
			mBaiduMap.setMyLocationData(locData);
			ll = new LatLng(location.getLatitude(), location.getLongitude());
			MapStatusUpdate u = MapStatusUpdateFactory.newLatLng(ll);
			mBaiduMap.animateMapStatus(u);
			// The fix is one-shot: the client stops and the location layer is turned off right
			// after the map animates to the position.
			mLocClient.stop();
			mBaiduMap.setMyLocationEnabled(false);
		}
		public void onReceivePoi(BDLocation poiLocation) {
		}
	}
}
