/*
 * Shows one warehouse product: its detail, the car models it fits, an image banner and a hot-item
 * grid, each fetched by its own POST request started from onCreate and written into the views by
 * its callback. The item arrives either as a serialized SupplyItem extra, which sets type and id,
 * or as a bare supplyItemId with an ad flag. type picks the request parameters, the buy button
 * label and whether buying goes to order submission or to the cart screen. The chosen quantity
 * lives in the static ShopCart through cartItem, changed by the plus and minus buttons or the
 * count dialog, and refreshCart keeps the button label and the minus state in step with the cart
 * total.
 */
package com.rennotia.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.talletia.business.supply.LocationAddress;
import com.talletia.business.supply.ShopCartActivity2;
import com.talletia.business.supply.SubmitOrderActivity2;
import com.talletia.business.supply.SupplyAddressManagerActivity;
import com.talletia.business.supply.bean.ShopCart;
import com.talletia.business.supply.bean.ShopCartSplitBean;
import com.talletia.business.supply.bean.SupplyAddress;
import com.talletia.business.supply.bean.SupplyItem;
import com.talletia.business.util.BaiduLocationManager;
import com.talletia.business.util.BuyCountInputDialog;
import com.bh.biz.service.GlideImageLoader;
import com.talletia.business.util.NumInputView;
import com.bh.biz.App;
import com.bh.biz.R;
import com.bh.biz.common.ToastUtil;
import com.bh.biz.domain.DetailsBean;
import com.bh.biz.domain.GoodsDetails;
import com.bh.biz.bean.ResponseMessage;
import com.bh.biz.utils.BaseClient;
import com.bh.biz.utils.DialogUtil;
import com.bh.biz.utils.JsonUtil;
import com.bh.biz.utils.Response;
import com.rennotia.adapter.FitCarAdapter;
import com.rennotia.adapter.RecommendGoodsDetailAdapter;
import com.rennotia.adapter.SizeParAdapter;
import com.rennotia.bean.FieldListBean;
import com.rennotia.bean.FitCarBean;
import com.rennotia.bean.RecommendBean;
import com.bh.biz.utils.JsonUtils;
import com.rennotia.utils.ScreenUtil;
import com.bh.biz.widget.YScrollView;
import com.google.gson.reflect.TypeToken;
import com.gyf.barlibrary.ImmersionBar;
import com.lidroid.xutils.exception.HttpException;
import com.youth.banner.Banner;
import com.youth.banner.BannerConfig;
import com.youth.banner.Transformer;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Handles its own clicks, receives scroll offsets to swap the title bars, and receives the typed
 * count from BuyCountInputDialog through NumInputListener.
 */
public class GoodsDetailActivity extends Activity implements View.OnClickListener,
		YScrollView.ScrollViewListener, NumInputView.NumInputListener {

	/**
	 * Static flag read only in onResume: when it is true the next resume clears it and finishes
	 * this screen.
	 */
	public static boolean isBack = false;

	private BaseClient client;
	private Dialog dialog = null;

	private ImmersionBar immersionBar;

	/**
	 * The item being shown, either the passed extra or a fresh SupplyItem that refreshData fills
	 * from the detail response.
	 */
	private SupplyItem supplyitem;
	private BuyCountInputDialog buyCountInputDialog;
	/**
	 * ShopCart entry for this item; null until the user first adds or types a count, and set back
	 * to null when del or set reports that the entry was removed.
	 */
	private ShopCart.ShopCartItem cartItem;

	/**
	 * Filled from the detail response's "handler" field and passed to the chat screen; stays empty
	 * until the detail request succeeds.
	 */
	private String receiverid = "";

	/**
	 * Sent as warehouseGoodId, or as itemTemplateId in ad mode; the value -1 makes getData also
	 * send the item's jfcode.
	 */
	private int supplyItemId = 0; //商品id
	/**
	 * Read from the intent only when no item extra is passed; it switches getData to the ad URL
	 * and the itemTemplateId parameter.
	 */
	private boolean ad_bool = false;

	private List<FitCarBean> fit_car_list = new ArrayList<>();

	private RecommendGoodsDetailAdapter adapter;

	/**
	 * The four warehouse fields are copied into a ShopCartSplitBean when buying; refreshData sets
	 * fee and threshold to "0", and a successful confirmOrder response replaces them with the
	 * server values.
	 */
	private String warehouseDeliveryFee; //仓库配送费用
	private String deliveryFeeThreshold; //满多少起送
	private int warehouseId; //仓库id
	private String warehouseName = ""; //仓库名字

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// initView must run before the extras are read, because it creates the loading dialog and
		// binds tv_go_buy_detail, both used just below.
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_goods_detail);
		initView();
		Serializable ser = getIntent().getSerializableExtra("item");
		if (ser != null) {
			supplyitem = (SupplyItem) ser;
			// Without the extra, type keeps its default 1, so the screen uses the cart flow.
			type = supplyitem.getType();
			supplyItemId = supplyitem.getId();
			// Looks up an existing cart entry so the count label shows an earlier selection.
			cartItem = ShopCart.getCartItem(supplyitem.getId());
			tv_go_buy_detail.setText((type == 0 || type == 2) ? "购买" : "选好了");
		} else {
			supplyItemId = getIntent().getIntExtra("supplyItemId", 0);
			supplyitem = new SupplyItem();
			ad_bool = getIntent().getBooleanExtra("ad", false);
		}
		// Types 0, 2 and 3 start from an empty shared cart; for type 1 items already chosen
		// elsewhere stay in it.
		if (type == 0 || type == 2 || type == 3) {
			ShopCart.removeAll();
		}

		dialog.show();

		// All four requests are started together, so their callbacks can arrive in any order;
		// several of them dismiss the loading dialog.
		getData();
		getFitCarData();
		getBannerImageData();
		getHotCommodity();
	}

	/**
	 * Set in initView; used for the top banner height and as the scroll threshold in
	 * onScrollChanged.
	 */
	private int screen_width = 0;

	private boolean userStore = false;

	private void initView() {
		// tv_1 to tv_10 are found by id here rather than through @Bind; resetData writes the spec
		// values into them.
		tv_1 = (TextView) findViewById(R.id.tv_1);
		tv_2 = (TextView) findViewById(R.id.tv_2);
		tv_3 = (TextView) findViewById(R.id.tv_3);
		tv_4 = (TextView) findViewById(R.id.tv_4);
		tv_5 = (TextView) findViewById(R.id.tv_5);
		tv_6 = (TextView) findViewById(R.id.tv_6);
		tv_7 = (TextView) findViewById(R.id.tv_7);
		tv_8 = (TextView) findViewById(R.id.tv_8);
		tv_9 = (TextView) findViewById(R.id.tv_9);
		tv_10 = (TextView) findViewById(R.id.tv_10);
		screen_width = ScreenUtil.getScreenWidth(this);
		client = new BaseClient();
		dialog = DialogUtil.createLoadingDialog(this, "加载中...");
		// The dialog gets this activity as its listener, so a confirmed count comes back through
		// onClickNum and an over-limit one through onMax.
		buyCountInputDialog = new BuyCountInputDialog(this, this, 4);

		// Fills every @Bind field; the banner, list and button setup below reads those fields, so
		// it must come after this call.
		ButterKnife.bind(this);
		//透明状态栏，深色字体
		immersionBar = ImmersionBar.with(this);
		immersionBar.transparentStatusBar().fitsSystemWindows(false)
				.statusBarDarkFont(true).init();
		initBannerView();
		initBannerImageView();
		setStateBarHeight();
		// Only for such users, a location lookup is started when no address is chosen yet; getData
		// reads the same getInitSelectAddress result and sends lat and lon "0" while it is still
		// null.
		userStore = App.user.isSelfCreator();
		if (userStore) {
			if (BaiduLocationManager.getInitSelectAddress() == null) {
				BaiduLocationManager.startLocation(null);
			}
		}
		// The click listeners below are attached only after binding, for the same reason as the
		// setup calls above.
		setAdapterHot();
		ll_goods_fit_car_detail.setOnClickListener(this);
		scv_scroll_detail.setScrollViewListener(this);
		iv_back_round_detail.setOnClickListener(this);
		rl_back_detail.setOnClickListener(this);
		tv_go_buy_detail.setOnClickListener(this);
		ll_store_detail.setOnClickListener(this);
		ll_service_detail.setOnClickListener(this);
		iv_subtract_detail.setOnClickListener(this);
		tv_num_detail.setOnClickListener(this);
		iv_add_detail.setOnClickListener(this);
		ll_address_goods_detail.setOnClickListener(this);
	}

	private void initBannerView() {
		ViewGroup.LayoutParams linearParams =  banner.getLayoutParams();
		// The banner is close to square, e.g. a 1080-pixel-wide screen gives a 980-pixel-high
		// banner.
		linearParams.height = screen_width - 100; //高度为屏宽减100
		banner.setLayoutParams(linearParams);
		//设置banner样式
		banner.setBannerStyle(BannerConfig.NUM_INDICATOR);
		//设置图片加载器
		banner.setImageLoader(new GlideImageLoader());
		//设置banner动画效果
		banner.setBannerAnimation(Transformer.Default);
		//设置自动轮播
		banner.isAutoPlay(true);
		// Images switch every 3000 ms; with the number indicator aligned right the page count
		// appears in the corner.
		banner.setDelayTime(3000);
		banner.setIndicatorGravity(BannerConfig.RIGHT);
	}

	/**
	 * Fields filled by ButterKnife.bind in initView and released by unbind in onDestroy.
	 */
	@Bind(R.id.banner_goods_detail) Banner banner;
	@Bind(R.id.tv_goods_price_detail) TextView tv_goods_price_detail;
	@Bind(R.id.tv_goods_name_detail) TextView tv_goods_name_detail;
	@Bind(R.id.tv_goods_jfcode_detail) TextView tv_goods_jfcode_detail;
	@Bind(R.id.tv_go_buy_detail) TextView tv_go_buy_detail;
	@Bind(R.id.tv_goods_inventory_detail) TextView tv_goods_inventory_detail;
	@Bind(R.id.tv_num_detail) TextView tv_num_detail;
	@Bind(R.id.tv_address_goods_detail) TextView tv_address_goods_detail;
	@Bind(R.id.tv_warehouse_name_goods_detail) TextView tv_warehouse_name_goods_detail;
	@Bind(R.id.tv_warehouse_type_goods_detail) TextView tv_warehouse_type_goods_detail;
	@Bind(R.id.tv_total_sales_goods_detail) TextView tv_total_sales_goods_detail;
	@Bind(R.id.tv_total_products_goods_detail) TextView tv_total_products_goods_detail;
	@Bind(R.id.tv_remark_goods_detail) TextView tv_remark_goods_detail;
	@Bind(R.id.ll_goods_fit_car_detail) LinearLayout ll_goods_fit_car_detail;
	@Bind(R.id.ll_title_bar_detail) LinearLayout ll_title_bar_detail;
	@Bind(R.id.ll_store_detail) LinearLayout ll_store_detail;
	@Bind(R.id.ll_service_detail) LinearLayout ll_service_detail;
	@Bind(R.id.ll_promotion_goods_detail) TextView ll_promotion_goods_detail;
	@Bind(R.id.tv_size_detail) TextView tv_size_detail;
	@Bind(R.id.ll_address_goods_detail) LinearLayout ll_address_goods_detail;
	@Bind(R.id.ll_featured_recommended_layout_goods_detail) LinearLayout ll_featured_recommended_layout_goods_detail;
	@Bind(R.id.rl_content_fit_car_detail) LinearLayout rl_content_fit_car_detail;
	@Bind(R.id.rl_back_detail) RelativeLayout rl_back_detail;
	@Bind(R.id.iv_fit_car_state_detail) ImageView iv_fit_car_state_detail;
	@Bind(R.id.iv_back_round_detail) ImageView iv_back_round_detail;
	@Bind(R.id.iv_subtract_detail) ImageView iv_subtract_detail;
	@Bind(R.id.iv_add_detail) ImageView iv_add_detail;
	@Bind(R.id.iv_left_icon_goods_detail) ImageView iv_left_icon_goods_detail;
	@Bind(R.id.iv_right_icon_goods_detail) ImageView iv_right_icon_goods_detail;
	@Bind(R.id.scv_scroll_detail) YScrollView scv_scroll_detail;
	@Bind(R.id.view_state_bar_detail) View view_state_bar_detail;
	@Bind(R.id.rcv_fit_cart_list_detail) RecyclerView rcv_fit_cart_list_detail;
	@Bind(R.id.rcv_featured_recommended_goods_detail) RecyclerView rcv_featured_recommended_goods_detail;
	@Bind(R.id.rcv_size_layout_par) RecyclerView rcv_size_layout_par;
	@Bind(R.id.banner_img_goods_detail) Banner banner_img_goods_detail;

	private void initBannerImageView() {
		ViewGroup.LayoutParams linearParams =  banner_img_goods_detail.getLayoutParams();
		// Width inside two x10 margins; the height is 45 percent of it, truncated by the int cast,
		// e.g. 1080 - 2*10 = 1060 gives 477.
		double width = ScreenUtil.getScreenWidth(this) - getResources().getDimension(R.dimen.x10) * 2;
		linearParams.height = (int) (width * 0.45);
		banner_img_goods_detail.setLayoutParams(linearParams);
		//设置banner样式
		banner_img_goods_detail.setBannerStyle(0);
		//设置图片加载器
		banner_img_goods_detail.setImageLoader(new GlideImageLoader());
		//设置banner动画效果
		banner_img_goods_detail.setBannerAnimation(Transformer.Default);
		//设置自动轮播
		banner_img_goods_detail.isAutoPlay(true);
		banner_img_goods_detail.setDelayTime(3000);
	}

		/**
         * 获取详情下面的图片
         * */
        private void getBannerImageData() {
	    // Sent with no extra parameters. On code 0 with a non-empty "obj" array each entry's "url"
	    // becomes one banner page; a non-zero code or an empty array leaves the banner's
	    // visibility untouched, and only a network failure hides it.
	    BaseClient.NetRequestParams params = BaseClient.NetRequestParams.getNetRequestParams();
	    client.postHttpRequest("http://203.0.113.10:8605/warehouse/goods/getBannerImageUrl", params, new Response() {
		    @Override
		    public void onFailure(HttpException ex, String strMsg) {
			    banner_img_goods_detail.setVisibility(View.GONE);
		    }

		    @Override
		    public void onSuccess(Object obj) {
			    try {
				    JSONObject jsonObject = new JSONObject(obj.toString());
				    int code = jsonObject.getInt("code");
				    if (code == 0) {
					    JSONArray jsonArray = jsonObject.getJSONArray("obj");
					    if (jsonArray != null && jsonArray.length() > 0) {
						    List<String> list = new ArrayList<>();
						    for (int i = 0; i < jsonArray.length(); i++) {
							    String url = jsonArray.getJSONObject(i).getString("url");
							    list.add(url);
						    }
						    // The banner is made visible before start so it is laid out when its
						    // first page loads.
						    banner_img_goods_detail.setVisibility(View.VISIBLE);
						    //设置图片集合
						    banner_img_goods_detail.setImages(list);
						    //banner设置方法全部调用完毕时最后调用
						    banner_img_goods_detail.start();
					    }
				    }
			    } catch (JSONException e) {
				    e.printStackTrace();
			    }
		    }
	    });
        }

	private void setAdapterHot() {
		adapter = new RecommendGoodsDetailAdapter(this);
		// Three columns with vertical scrolling disabled, so the grid takes its full height inside
		// the outer scroll view instead of scrolling on its own.
		GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 3){
			@Override
			public boolean canScrollVertically() {
				// 禁止滚动
				return false;
			}
		};
		gridLayoutManager.setOrientation(GridLayoutManager.VERTICAL);
		rcv_featured_recommended_goods_detail.setLayoutManager(gridLayoutManager);
		rcv_featured_recommended_goods_detail.setAdapter(adapter);
		adapter.setOnItemClickListener(new RecommendGoodsDetailAdapter.OnItemClickListener() {
			@Override
			public void onItemClick(RecommendBean searchBean, int position) {
				// A minimal SupplyItem is built from the recommended entry: its warehouseGoodsId
				// becomes the id, avlSum the stock, with parent stock 0 and sale status 1; the new
				// screen loads the rest itself.
				SupplyItem item = new SupplyItem();
				item.setImgURL(searchBean.getImg());
				item.setJfcode(searchBean.getJfcode());
				item.setName(searchBean.getName());
				item.setId(searchBean.getWarehouseGoodsId());
				item.setStock(searchBean.getAvlSum());
				item.setParentStock(0);
				item.setSaleStatus(1);
				// Opens another instance of this activity for the chosen item, stacked on top of
				// the current one.
				Intent intent = new Intent(GoodsDetailActivity.this, GoodsDetailActivity.class);
				intent.putExtra("item", item);
				startActivity(intent);
			}
		});
	}

	private void setStateBarHeight() {
		ViewGroup.LayoutParams linearParams =  view_state_bar_detail.getLayoutParams();
		// The status bar is transparent and content is not fitted to system windows, so this
		// spacer keeps the title bar below the status bar.
		linearParams.height = ScreenUtil.getStatusBarHeight(this); //高度设为状态栏高度
		view_state_bar_detail.setLayoutParams(linearParams);
	}

	/**
	 * 获取热销商品
	 * */
	private void getHotCommodity() {
		// userId is added only when a user is logged in. The section is shown only when code is 0
		// and the "obj" list has at least one item; a failure, another code, an empty list or a
		// JSON error hides it.
		BaseClient.NetRequestParams params = BaseClient.NetRequestParams.getNetRequestParams();
		if (App.user != null) {
			params.put("userId", App.user.getUserId());
		}
		client.postHttpRequest("http://203.0.113.10:8605/purchase/getHotCommodity", params, new Response() {
			@Override
			public void onFailure(HttpException e, String s) {
				ll_featured_recommended_layout_goods_detail.setVisibility(View.GONE);
			}

			@Override
			public void onSuccess(Object o) {
				try {
					JSONObject jsonObject = new JSONObject(o.toString());
					int code = jsonObject.getInt("code");
					if (code == 0) {
						List<RecommendBean> list = JsonUtil.getList(o.toString(),
								"obj", new TypeToken<List<RecommendBean>>(){});
						if (list != null && list.size() > 0) {
							ll_featured_recommended_layout_goods_detail.setVisibility(View.VISIBLE);
							adapter.updataAdapter(list);
						} else {
							ll_featured_recommended_layout_goods_detail.setVisibility(View.GONE);
						}
					} else {
						ll_featured_recommended_layout_goods_detail.setVisibility(View.GONE);
					}
				} catch (JSONException e) {
					e.printStackTrace();
					ll_featured_recommended_layout_goods_detail.setVisibility(View.GONE);
				}
			}
		});
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.ll_goods_fit_car_detail:
				// isShowFitCar starts false, so the first tap expands the list and shows the up
				// arrow; each tap flips it.
				if (isShowFitCar) {
					rl_content_fit_car_detail.setVisibility(View.GONE);
					iv_fit_car_state_detail.setImageResource(R.mipmap.icon_backtrack_black_down);
				} else {
					rl_content_fit_car_detail.setVisibility(View.VISIBLE);
					iv_fit_car_state_detail.setImageResource(R.mipmap.icon_backtrack_black_up);
				}
				isShowFitCar = !isShowFitCar;
				break;
			case R.id.iv_back_round_detail:
			case R.id.rl_back_detail:
				this.finish();
				break;
			case R.id.tv_go_buy_detail:
				// The check uses the total cart count, not this item's count alone.
				if (ShopCart.getCartCount() < 1) {
					ToastUtil.show(this, "您还未选择任何商品哦...");
					return;
				} else {
					Intent intent = new Intent();
					// Types 0 and 2 buy directly: every cart item goes into one warehouse group
					// built from this page's warehouse name, id, fee and threshold, which becomes
					// the submit list for the order screen. Other types open the cart screen with
					// their type.
					if (type == 0 || type == 2) {
						List<ShopCart.ShopCartSelectItem> shopCartSelectItems = new ArrayList<>();
						List<ShopCart.ShopCartItem> childItems = new ArrayList<>();
						ShopCart.ShopCartSelectItem item = new ShopCart.ShopCartSelectItem();
						ShopCartSplitBean bean = new ShopCartSplitBean();
						bean.setWarehouseName(warehouseName);
						bean.setWarehouseId(warehouseId);
						bean.setDeliveryFeeThreshold(deliveryFeeThreshold);
						bean.setWarehouseDeliveryFee(warehouseDeliveryFee);
						item.splitBean = bean;
						shopCartSelectItems.add(item);
						// Copies all ShopCart items, not just this item.
						childItems.addAll(ShopCart.getCarItems());
						item.setShopCartItems(childItems);
						ShopCart.setSubmitItems(shopCartSelectItems);
						intent.setClass(this, SubmitOrderActivity2.class);
						intent.putExtra("tagType", type);
					} else {
						intent.setClass(this, ShopCartActivity2.class);
						intent.putExtra("type", type);
					}
					startActivity(intent);
				}
				break;
			case R.id.ll_store_detail:
				ToastUtil.show(this, "该功能正在开发中...");
				break;
			case R.id.ll_service_detail:
				Intent intent = new Intent(GoodsDetailActivity.this, MessageChatActivity.class);
				intent.putExtra("receiverid", receiverid);
				startActivity(intent);
				break;
			case R.id.ll_address_goods_detail:
				Intent intent_address = new Intent(this, SupplyAddressManagerActivity.class);
				intent_address.putExtra("select_address", "select_address");
				// Request code 1; onActivityResult checks only the result code.
				startActivityForResult(intent_address, 1);
				break;
			case R.id.tv_num_detail:
				if (cartItem == null) {
					// The dialog is seeded with the current count, or "0" when there is no cart
					// entry, and receives the inventory as its second value.
					buyCountInputDialog.setTxtValue("0", supplyitem.getInventory());
				} else {
					buyCountInputDialog.setTxtValue(cartItem.count + "", supplyitem.getInventory());
				}
				buyCountInputDialog.show();
				break;
			case R.id.iv_add_detail:
				add();
				break;
			case R.id.iv_subtract_detail:
				del(v);
				break;
		}
	}

	private void getData() {
		// Parameters: userId and getType "discount" always; the id under itemTemplateId in ad mode
		// or warehouseGoodId otherwise, plus jfcode when the id is -1; number for type 2 and
		// selectType 1 for type 3; lat and lon from the selected address, or "0" and "0" when none
		// exists.
		dialog.show();
		String url = "";
		if (ad_bool) {
			url = "http://203.0.113.10:8606/goodsController.do?getGoodDetails4AD";
		} else {
			url = "http://203.0.113.10:8605/warehouse/goods/getWarehouseGoodDetials";
		}
		BaseClient.NetRequestParams params = BaseClient.NetRequestParams.getNetRequestParams();
		params.put("userId", App.user.getUserId());
		params.put("getType", "discount");
		if (ad_bool) {
			params.put("itemTemplateId", supplyItemId);
		} else {
			params.put("warehouseGoodId", supplyItemId);
			if (supplyItemId == -1) {
				params.put("jfcode", supplyitem.getJfcode());
			}
		}
		if (type == 2) {
			params.put("number", supplyitem.getChildnumber());
		} else if (type == 3) {
			params.put("selectType", 1);
		}
		LocationAddress address = BaiduLocationManager.getInitSelectAddress();
		if (address == null) {
			params.put("lat", "0");
			params.put("lon", "0");
		} else {
			params.put("lat", address.getLatitude());
			params.put("lon", address.getLongtitude());
		}
		client.postHttpRequest(url, params, new Response() {
			@Override
			public void onSuccess(Object o) {
				try {
					// The same body is parsed twice: first into the typed ResponseMessage, whose
					// details fill the spec rows when statusCode is "0", then as raw JSON, whose
					// response.details feeds refreshData and the size table when code is 0.
					ResponseMessage<DetailsBean<GoodsDetails>> responseItem =
							(ResponseMessage<DetailsBean<GoodsDetails>>) JsonUtils.deserialize(o.toString(),
							new TypeToken<ResponseMessage<DetailsBean<GoodsDetails>>>() {
							}.getType());
					if ("0".equals(responseItem.getStatusCode())) {
						resetData(responseItem.getData().getDetails());
					}
					// The cast requires the callback object to be a String.
					Log.e("cqjf", (String) o);
					JSONObject object = new JSONObject((String) o);
					if (object.optInt("code") == 0) {
						JSONObject details = object.optJSONObject("response").optJSONObject("details");
						refreshData(details);
						List<FieldListBean> freshData = JsonUtil.getList(details.toString(),
								"fieldList", new TypeToken<List<FieldListBean>>(){});
						setSizeParLayout(freshData);
					} else {
						dialog.dismiss();
						ToastUtil.show(GoodsDetailActivity.this, object.getString("msg"), false);
					}
				} catch (Exception e) {
					e.printStackTrace();
					dialog.dismiss();
					ToastUtil.show(GoodsDetailActivity.this, "数据异常", false);
				}
			}

			@Override
			public void onFailure(HttpException exception, String strMsg) {
				ToastUtil.show(GoodsDetailActivity.this, "网络异常", false);
				dialog.dismiss();
			}
		});
	}

	/**
	 * Spec value rows filled by resetData; tv_8 is always cleared there.
	 */
	TextView tv_1;
	TextView tv_2;
	TextView tv_3;
	TextView tv_4;
	TextView tv_5;
	TextView tv_6;
	TextView tv_7;
	TextView tv_8;
	TextView tv_9; //类别
	TextView tv_10;

	private void setSizeParLayout(List<FieldListBean> list) {
		// A new adapter is made on every call, replacing any earlier size table.
		SizeParAdapter adapter = new SizeParAdapter(this, list);
		LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
		linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
		rcv_size_layout_par.setLayoutManager(linearLayoutManager);
		rcv_size_layout_par.setAdapter(adapter);
	}

	/**
	 * The name and spec rows come from the typed details, except tv_1, which shows the jfcode held
	 * by supplyitem.
	 */
	private void resetData(GoodsDetails details) {
		tv_goods_name_detail.setText(details.getExhibitionName());
		tv_1.setText(supplyitem.getJfcode());
		tv_2.setText(details.getProductId());
		tv_3.setText(details.getSize());
		tv_4.setText(details.getFormula());
		tv_5.setText(details.getSpeedLevel());
		tv_6.setText(details.getExplosionProof());
		tv_7.setText(details.getLoadIndex());
		tv_8.setText("");
		tv_9.setText(details.getTypeName());
		tv_10.setText(details.getTwoTypeName());
	}

	//适用车型
	private boolean isShowFitCar = false;
	private void getFitCarData() {
		// Car models are looked up by the item's jfcode; page 1 with a page size of 10000 asks for
		// the whole list in one request.
		BaseClient.NetRequestParams params = BaseClient.NetRequestParams.getNetRequestParams();
		params.put("jfcode", supplyitem.getJfcode());
		params.put("page", 1);
		params.put("pageSize", 10000);
		client.otherHttpRequest("http://203.0.113.10:8605/intelligentDirectory/getModelsByJfcode", params, new Response() {
			@Override
			public void onFailure(HttpException e, String s) {
				dialog.dismiss();
				rcv_fit_cart_list_detail.setVisibility(View.GONE);
			}

			@Override
			public void onSuccess(Object o) {
				try {
					JSONObject jsonObject = new JSONObject(o.toString());
					// A false "success", a network failure or a JSON error all hide the list and
					// dismiss the dialog.
					if (jsonObject.getBoolean("success")) {
						fit_car_list.clear();
						// The field now points at the parsed list, which may be null; parseData
						// returns early on null or empty.
						fit_car_list = JsonUtil.getList(o.toString(), "obj", new TypeToken<List<FitCarBean>>(){});
						parseData();
					} else {
						dialog.dismiss();
						rcv_fit_cart_list_detail.setVisibility(View.GONE);
					}
				} catch (JSONException e) {
					e.printStackTrace();
					dialog.dismiss();
					rcv_fit_cart_list_detail.setVisibility(View.GONE);
				}
			}
		});
	}

	/**
	 * Groups models by brand, joining their car types with ";", e.g. (A, X), (B, Y), (A, Z) become
	 * A with "X;Z" and B with "Y". Brand order follows HashMap iteration, not the response order.
	 * An empty input returns without dismissing the dialog.
	 */
	private void parseData() {
		if (fit_car_list == null || fit_car_list.size() == 0) {
			return;
		}
		Map<String , String> map  = new HashMap<>();
		for (int i = 0 ; i < fit_car_list.size() ; i++) {
			FitCarBean bean = fit_car_list.get(i);
			String brand = bean.getBrand();
			if(map.containsKey(brand)){
				String values = map.get(brand);
				values = values + ";" + bean.getCar_type();
				map.put(brand , values);
			}else{//不包含
				map.put(brand , bean.getCar_type());
			}
		}
		List<FitCarBean> list = new ArrayList<>();
		if (map.size() > 0) {
			for(String key : map.keySet()){
				FitCarBean bean = new FitCarBean();
				bean.setBrand(key);
				bean.setCar_type(map.get(key));
				list.add(bean);
			}

			setAdapterFitCar(list);
		}
	}

	private void setAdapterFitCar(List<FitCarBean> list) {
		FitCarAdapter adapter = new FitCarAdapter(this, list);
		// Vertical scrolling is disabled so the list shows all rows inside the outer scroll view.
		LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this){
			@Override
			public boolean canScrollVertically() {
				// 禁止滚动
				return false;
			}
		};
		linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
		rcv_fit_cart_list_detail.setLayoutManager(linearLayoutManager);
		rcv_fit_cart_list_detail.setAdapter(adapter);
		dialog.dismiss();
	}

	private void refreshData(JSONObject obj) throws Exception {
		// The id is replaced by the server's warehouseGoodsId, so an item opened with id -1 gets
		// its real id here.
		supplyitem.setId(obj.optInt("warehouseGoodsId"));
		supplyitem.setImgURL(obj.optString("img"));
		supplyitem.setUnitName(obj.optString("unitName"));
		supplyitem.setName(obj.optString("name"));
		// Type 0 prices from specialPrice and other types from marketPrice; an empty value or the
		// text "null" (what optString returns for a JSON null) becomes "0.00". Types 0 and 2 also
		// call confirmOrder for the warehouse fees and default address.
		if (type == 0) {
			String specialPrice = obj.optString("specialPrice");
			if (specialPrice == null || "".equals(specialPrice) || "null".equals(specialPrice)) {
				supplyitem.setSellPrice("0.00");
				supplyitem.setHidePrice("0.00");
			} else {
				supplyitem.setSellPrice(specialPrice);
				supplyitem.setHidePrice(specialPrice);
			}
			confirmOrder(obj.getString("warehouseGoodsId"));
		} else {
			String marketPrice = obj.optString("marketPrice");
			if (marketPrice == null || "".equals(marketPrice) || "null".equals(marketPrice)) {
				supplyitem.setSellPrice("0.00");
				supplyitem.setHidePrice("0.00");
			} else {
				supplyitem.setSellPrice(marketPrice);
				supplyitem.setHidePrice(marketPrice);
			}
			//type 2 也通过确认订单获取仓库配送信息
			if (type == 2) {
				confirmOrder(obj.getString("warehouseGoodsId"));
			}
		}

		// getString throws when the key is absent, and Integer.valueOf throws on non-numeric text;
		// both abort the rest of this method and are caught in getData.
		String discountRemaining = obj.getString("discountRemaining");
		if (discountRemaining == null || "".equals(discountRemaining) || "null".equals(discountRemaining)) {
			supplyitem.setBuyControl(0);
		} else {
			supplyitem.setBuyControl(Integer.valueOf(discountRemaining));
		}

		supplyitem.setMark(obj.optString("mark"));
		supplyitem.setSales(obj.optInt("sales"));
		supplyitem.setItemDesc(obj.optString("itemDesc"));
		supplyitem.setProposalPrice(obj.optString("proposalPrice"));
		// The chat receiver used by the service button.
		receiverid = obj.getString("handler");

		// sellPrice is always a number string here, either a server price or "0.00", and
		// getTowDouble formats it for display.
		tv_goods_price_detail.setText(ShopCart.getTowDouble(
				Double.parseDouble(supplyitem.getSellPrice())));
		tv_goods_jfcode_detail.setText(supplyitem.getJfcode());
		tv_goods_inventory_detail.setText("库存" + supplyitem.getInventory());
		ll_promotion_goods_detail.setVisibility(View.GONE);
		// An empty size shows "无", meaning none.
		String size = obj.getString("size");
		if (size == null || "".equals(size) || "null".equals(size)) {
			tv_size_detail.setText("无");
		} else {
			tv_size_detail.setText(size);
		}

		String address = obj.getString("address");
		// Without an address the text asks the user to add a receiving address and the left icon
		// is hidden.
		if (address == null || "".equals(address) || "null".equals(address)) {
			tv_address_goods_detail.setText("点击添加收货地址");
			iv_left_icon_goods_detail.setVisibility(View.GONE);
		} else {
			iv_left_icon_goods_detail.setVisibility(View.VISIBLE);
			tv_address_goods_detail.setText(address);
		}

		warehouseName = obj.getString("warehouseName");
		warehouseId = obj.getInt("warehouseId");
		// Defaults used when confirmOrder has not replaced them.
		warehouseDeliveryFee = "0";
		deliveryFeeThreshold = "0";
		tv_warehouse_name_goods_detail.setText(warehouseName);
		tv_warehouse_type_goods_detail.setText("直营商家");

		String totalProducts = obj.getString("totalProducts");
		String totalSales = obj.getString("totalSales");

		// Empty or "null" totals display as "0".
		if (totalProducts == null || "".equals(totalProducts) || "null".equals(totalProducts)) {
			tv_total_products_goods_detail.setText("0");
		} else {
			tv_total_products_goods_detail.setText(totalProducts);
		}

		if (totalSales == null || "".equals(totalSales) || "null".equals(totalSales)) {
			tv_total_sales_goods_detail.setText("0");
		} else {
			tv_total_sales_goods_detail.setText(totalSales);
		}

		String itemDesc = obj.getString("itemDesc");
		// The remark row is shown only when itemDesc has text, with a "备注：" (remark) prefix.
		if (itemDesc == null || "".equals(itemDesc) || "null".equals(itemDesc)) {
			tv_remark_goods_detail.setVisibility(View.GONE);
		} else {
			tv_remark_goods_detail.setText("备注：" + itemDesc);
			tv_remark_goods_detail.setVisibility(View.VISIBLE);
		}
		// Runs last, so the banner starts and the dialog is dismissed only after every field above
		// was read without error.
		setBannerData(obj.getJSONArray("images"), supplyitem.getImgURL());
	}

	/**
	 * 确认订单
	 */
	private void confirmOrder(String goodsId) {
		// Posts userId and the product id. On success the first warehouse group supplies the fee
		// and threshold, and an existing default address is written to the static
		// ShopCart.supplyAddress, which the order screens share. A failure is ignored, leaving the
		// fees at "0".
		BaseClient.NetRequestParams params = new BaseClient.NetRequestParams();
		params.put("userId", App.user.getUserId());
		params.put("products", goodsId);
		client.postHttpRequest("http://203.0.113.10:8606/supplychainOrderController/confirmOrder.do", params,
				new Response() {
					@Override
					public void onSuccess(Object o) {
						try {
							JSONObject jsonObject = new JSONObject(o.toString());
							if (jsonObject.getBoolean("success")) {
								JSONObject response = jsonObject.getJSONObject("response");
								// getJSONObject throws when defaultAddress is missing, which skips
								// the fee update below as well.
								JSONObject defaultAddress = response.getJSONObject("defaultAddress");
								JSONArray warehouseGroup = response.getJSONArray("warehouseGroup");
								if (warehouseGroup != null && warehouseGroup.length() > 0) {
									JSONObject jsonObject2 = warehouseGroup.getJSONObject(0);
									if (jsonObject2 != null) {
										warehouseDeliveryFee = jsonObject2.getString("warehouseDeliveryFee");
										deliveryFeeThreshold = jsonObject2.getString("deliveryFeeThreshold");
									}
								}
								if (defaultAddress != null && defaultAddress.getBoolean("existDefaultAddress")) {
									ShopCart.supplyAddress = new SupplyAddress();
									ShopCart.supplyAddress.setReceiverAddress(defaultAddress
											.optString("detailAddress"));
									ShopCart.supplyAddress.setId(defaultAddress.optInt("addressId"));
									ShopCart.supplyAddress.setReceiverName(defaultAddress
											.optString("addressContactName"));
									// The detail address text is kept in the receiver address
									// field and this field is set empty.
									ShopCart.supplyAddress.setReceiverDetailAddress("");
									ShopCart.supplyAddress.setReceiverMobile(defaultAddress
											.optString("addressContactMobile"));
								}
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}

					@Override
					public void onFailure(HttpException exception, String strMsg) {
					}
				});
	}

	private void setBannerData(JSONArray images, String defaultUrl) throws Exception {
		// Uses every entry of the images array, or falls back to the single main image when the
		// array is null or empty; start must follow setImages.
		List<String> bannerList = new ArrayList<>();
		if (images != null && images.length() > 0) {
			for (int i = 0; i < images.length(); i++) {
				bannerList.add(images.getString(i));
			}
			banner.setImages(bannerList);
		} else {
			bannerList.add(defaultUrl);
			banner.setImages(bannerList);
		}

		//banner设置方法全部调用完毕时最后调用
		banner.start();
		dialog.dismiss();
	}


	@Override
	protected void onStart() {
		super.onStart();
		// Autoplay runs only while the screen is visible; onStop stops both banners.
		banner.startAutoPlay();
        banner_img_goods_detail.startAutoPlay();
	}

	@Override
	protected void onStop() {
		super.onStop();
		banner.stopAutoPlay();
        banner_img_goods_detail.stopAutoPlay();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// finish does not return, so the label and cart refresh below still run once.
		if (isBack) {
			isBack = false;
			finish();
		}
		// Syncs the count label with the cart entry, which may have changed on another screen.
		if (tv_num_detail != null) {
			if (cartItem != null) {
				tv_num_detail.setText("" + cartItem.count);
			} else {
				tv_num_detail.setText("0");
			}
		}
		refreshCart();
	}

	private void add() {
		// Three checks refuse an add: no stock, the count already at the inventory (e.g. inventory
		// 5 with count 5), or cartItem.add returning false. The cart entry is created on the first
		// accepted add.
		if (supplyitem.getInventory() <= 0) {
			ToastUtil.show(this, "库存不足", false);
			return;
		}

		if (cartItem == null) {
			cartItem = ShopCart.newShopCartItem(supplyitem);
		}

		if(cartItem.count >= supplyitem.getInventory()){
			ToastUtil.show(this, "库存不足", false);
			return;
		}

		if (!cartItem.add()) {
			ToastUtil.show(this, "库存不足", false);
			return;
		}

		tv_num_detail.setText("" + cartItem.count);
		tv_num_detail.setVisibility(View.VISIBLE);
		iv_subtract_detail.setImageResource(R.mipmap.icon_subtract_black);
		iv_subtract_detail.setEnabled(true);
		refreshCart();
	}


	private void del(View v) {
		// No-op without an entry or at count 0.
		if (cartItem == null) {
			return;
		}
		if (cartItem.count == 0) {
			return;
		}
		// del reports whether the entry left the cart; the label still shows the new count before
		// the reference is cleared.
		boolean removed = cartItem.del();
		//减到0时减号置灰
		if (cartItem.count < 1) {
			iv_subtract_detail.setImageResource(R.mipmap.icon_subtract_gray);
			iv_subtract_detail.setEnabled(false);
		}
		tv_num_detail.setText("" + cartItem.count);
		if (removed) {
			cartItem = null;
		}
		refreshCart();
	}

	/**
	 * 0 and 2 use the direct buy flow; other values use the cart flow; the default 1 applies when
	 * no item extra is passed.
	 */
	int type = 1; //商品类型，默认1

	private void refreshCart() {
		// The label shows the total cart count, e.g. type 0 with 3 items reads "购买(3)"; the minus
		// button is enabled only while the total is above 0.
		int count = ShopCart.getCartCount();
		if (count > 0) {
			tv_go_buy_detail.setText((type == 0 || type == 2) ? "购买(" + count + ")" : "选好了(" + count + ")");
			iv_subtract_detail.setImageResource(R.mipmap.icon_subtract_black);
			iv_subtract_detail.setEnabled(true);
		} else {
			tv_go_buy_detail.setText((type == 0 || type == 2) ? "购买" : "选好了");
			iv_subtract_detail.setImageResource(R.mipmap.icon_subtract_gray);
			iv_subtract_detail.setEnabled(false);
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (immersionBar != null) {
			immersionBar.destroy();
		}
		// Releases the bound views; no @Bind field may be used after this.
		ButterKnife.unbind(this);
		// Direct-buy types leave an empty cart behind; type 3 is cleared only when a screen opens.
		if (type == 0 || type == 2) {
			ShopCart.removeAll();
		}
	}

	@Override
	public void onScrollChanged(YScrollView scrollView, int x, int y, int oldx, int oldy) {
		// The solid title bar replaces the round back button once scrolled past half the screen
		// width, e.g. 540 pixels on a 1080-pixel-wide screen.
		if (y >= screen_width / 2) {
			ll_title_bar_detail.setVisibility(View.VISIBLE);
			iv_back_round_detail.setVisibility(View.GONE);
		} else {
			ll_title_bar_detail.setVisibility(View.GONE);
			iv_back_round_detail.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * 虚拟键盘回调事件
	 */
	@Override
	public boolean onClickNum(String num) {
		// Creates the cart entry if needed, rejects counts above the inventory by returning false
		// (e.g. 12 with inventory 10), and clears the reference when set reports removal;
		// otherwise the count is assigned again. Text that is not an integer also returns false.
		try {
			int d = Integer.parseInt(num);
			if (cartItem == null) {
				cartItem = ShopCart.newShopCartItem(supplyitem);
			}
			if (d > supplyitem.getInventory()) {
				ToastUtil.showDebug(this, "已超出库存");
				return false;
			}
			if (cartItem.set(d)) {
				cartItem = null;
			}
			if (cartItem != null) {
				cartItem.count = d;
			}
			tv_num_detail.setText(""+ d);
			refreshCart();
			return true;
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		}
	}

	@Override
	public void onMax() {
		// Called by the count dialog when the typed value passes its maximum; only a debug toast
		// is shown.
		ToastUtil.showDebug(this, "购买数量不能超过 9999 哦！");
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only the label and icon change; ShopCart.supplyAddress is not updated here.
		if (resultCode == RESULT_OK) {
			SupplyAddress address = data.getParcelableExtra("address");
			if (address == null) return;
			iv_left_icon_goods_detail.setVisibility(View.VISIBLE);
			tv_address_goods_detail.setText(address.getReceiverAddress());
		}
	}
}
