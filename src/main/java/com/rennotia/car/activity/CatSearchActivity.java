/*
 * Runs a vehicle-parts search screen with five modes chosen by tab views, keeping the current mode
 * in searchType as a string equal to that tab's id name. On start it reads the mode and an
 * optional VIN from the launching intent, highlights the matching tab, shows a loading dialog and
 * fetches the brand list. That response fills a pinyin-sorted ListView, topped by a grid of hot
 * brands, and wires up the side index bar, row clicks and the text watcher. In brand-name mode,
 * each non-blank edit posts a model search and swaps the list for result rows. In the other modes,
 * the search button or IME search action sends the trimmed text to SupplyActivity2, and the VIN
 * scanner (request 17, after camera permission 112) switches to VIN mode with the scanned code.
 */
package com.rennotia.car.activity;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.NestedScrollView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.talletia.business.base.BaseActivity;
import com.bh.biz.R;
import com.bh.biz.common.ToastUtil;
import com.bh.biz.utils.BaseClient;
import com.bh.biz.utils.DialogUtil;
import com.bh.biz.utils.JsonUtil;
import com.bh.biz.utils.Response;
import com.bh.biz.utils.ToastManager;
import com.rennotia.activity.SupplyActivity2;
import com.rennotia.bean.BrandListBean;
import com.rennotia.car.adapter.CityAdapter;
import com.rennotia.car.adapter.SortAdapter;
import com.rennotia.car.view.CarSortModel;
import com.rennotia.car.view.PinyinComparator;
import com.rennotia.car.view.PinyinUtils;
import com.rennotia.car.view.SideBar;
import com.rennotia.vin.activity.VinsScanningActivity;
import com.etop.vincode.EtScanActivity;
import com.google.gson.reflect.TypeToken;
import com.lidroid.xutils.exception.HttpException;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class CatSearchActivity extends BaseActivity implements View.OnClickListener , TextView.OnEditorActionListener{
	private static final String TAG = CatSearchActivity.class.getSimpleName();
	/**
	 * One client serves both the brand-list request and every model search.
	 */
	BaseClient client = new BaseClient();
	private ListView sortListView;
	private SideBar sideBar;
	private TextView dialog;
	private SortAdapter adapter;
	private EditText mEtCityName;
	/**
	 * Starts as the intent's "listBean" extra and is replaced by the downloaded brands; it backs
	 * the list adapter and is the input that filterData scans.
	 */
	private List<CarSortModel> sourceDateList;
	/**
	 * Starts as the intent's "hotListBean" extra and is replaced by the response's "hotList"; the
	 * header grid built in initHeadView reads it.
	 */
	private List<CarSortModel> hotSourceDateList;
	private TextView car_name_tv;
	private TextView car_vin_tv;
	private TextView car_oe_tv;
	private TextView car_fmsi_tv;
	private TextView car_fadongji_tv;
	private TextView car_search_tv;
	private FrameLayout fl_list_model;
	private NestedScrollView sc_search_model;
	/**
	 * Holds one of the tab id strings; initView overwrites this default with the "car_type" extra,
	 * and onClick, click and the text watcher all branch on it.
	 */
	private String searchType ="car_name_tv";
	private GridView mGvCity;
	private LinearLayout scan_vin_img;
	private LinearLayout ll_search_model_layout;
	private ImageView iv_clear_all_model;
	private LayoutInflater mInflater;
	private Dialog loading_dialog;
	@Override
	public void initView() {
		setTraditionalTitleBar(48);
		setLeftBack();
		setCenterTxt("汽配商城");
		loading_dialog = DialogUtil.createLoadingDialog(this,"请稍后...");
		mInflater = LayoutInflater.from(this);
		// Unchecked casts of serializable extras; either may be null when the launcher did not
		// supply it.
		sourceDateList = (List<CarSortModel>) getIntent().getSerializableExtra("listBean");
		hotSourceDateList = (List<CarSortModel>)getIntent().getSerializableExtra("hotListBean");
		mEtCityName = (EditText) findViewById(R.id.et_search_model);
		sideBar = (SideBar) findViewById(R.id.sidrbar);
		dialog = (TextView) findViewById(R.id.dialog);
		sortListView = (ListView) findViewById(R.id.country_lvcountry);
		// This adapter is never attached to sortListView; setAdapter builds a new one after the
		// brand request succeeds and attaches that instead.
		adapter = new SortAdapter(this, sourceDateList);
		car_name_tv = (TextView) findViewById(R.id.car_name_tv);
		car_vin_tv = (TextView) findViewById(R.id.car_vin_tv);
		car_oe_tv = (TextView) findViewById(R.id.car_oe_tv);
		car_fmsi_tv = (TextView) findViewById(R.id.car_fmsi_tv);
		car_fadongji_tv = (TextView) findViewById(R.id.car_fadongji_tv);
		car_search_tv = (TextView) findViewById(R.id.car_search_tv);
		scan_vin_img = (LinearLayout) findViewById(R.id.scan_vin_img);
		fl_list_model = (FrameLayout) findViewById(R.id.fl_list_model);
		sc_search_model = (NestedScrollView)findViewById(R.id.sc_search_model);
		ll_search_model_layout = (LinearLayout) findViewById(R.id.ll_search_model_layout);
		iv_clear_all_model = (ImageView) findViewById(R.id.iv_clear_all_model);

		// The dialog stays up until the brand request succeeds, fails or fails to parse, or until
		// an unrecognised mode closes the screen.
		loading_dialog.show();
		Intent intent = getIntent();
		searchType = intent.getStringExtra("car_type");
		// The reset must run before the VIN branch below: in any mode other than brand name it
		// clears the field, which would wipe the vinCode text if set first.
		intiViewBackColor();
		if ("car_name_tv".equals(searchType)) {
			car_name_tv.setBackgroundResource(R.color.white);
			mEtCityName.setHint("请输入车型品牌或车系名称");
		}else if("car_vin_tv".equals(searchType)) {
			car_vin_tv.setBackgroundResource(R.color.white);
			mEtCityName.setHint("请输入或扫描VIN码查询");
			mEtCityName.setText(intent.getStringExtra("vinCode"));
			scan_vin_img.setVisibility(View.VISIBLE);
		}else if("car_oe_tv".equals(searchType)) {
			car_oe_tv.setBackgroundResource(R.color.white);
			mEtCityName.setHint("请输入OE号查询");
		}else if("car_fmsi_tv".equals(searchType)) {
			car_fmsi_tv.setBackgroundResource(R.color.white);
			mEtCityName.setHint("请输入FMSI查询");
		}else if("car_fadongji_tv".equals(searchType)) {
			car_fadongji_tv.setBackgroundResource(R.color.white);
			mEtCityName.setHint("请输入发动机型号查询");
		}else {
			loading_dialog.dismiss();
			finish();
		}
		car_name_tv.setOnClickListener(this);
		car_vin_tv.setOnClickListener(this);
		car_oe_tv.setOnClickListener(this);
		car_fmsi_tv.setOnClickListener(this);
		car_fadongji_tv.setOnClickListener(this);
		car_search_tv.setOnClickListener(this);
		scan_vin_img.setOnClickListener(this);
		iv_clear_all_model.setOnClickListener(this);
		mEtCityName.setOnEditorActionListener(this);

		getAllAutoBrand();
	}

	protected void onVisible() {
		VinsScanningActivity.isFrist=true;
	}

	/**
	 * Downloads the full brand list. On success it parses "brands" and "hotList", copies each
	 * brand's name, logo, sort letters and id into a fresh CarSortModel, then binds the side bar,
	 * registers listeners and builds the adapter, in that order. The listeners read the adapter
	 * field only when an event fires, so they work once setAdapter has replaced it. On failure the
	 * dialog closes and a debug toast shows the error text.
	 */
	private void getAllAutoBrand() {
		BaseClient.NetRequestParams params = BaseClient.NetRequestParams.getNetRequestParams();
		client.otherHttpRequest("http://203.0.113.1:8605/intelligentDirectory/getAllCarBrand.do", params, new Response() {
			@Override
			public void onSuccess(Object response) {
				Log.e("car",response.toString());
				try {
					JSONObject jsonObject = new JSONObject(response.toString());
					List<CarSortModel> brands=JsonUtil.getList(jsonObject.toString(),"brands",new TypeToken<List<CarSortModel>>(){});
					hotSourceDateList = JsonUtil.getList(jsonObject.toString(),"hotList",new TypeToken<List<CarSortModel>>(){});
					List<CarSortModel> mDateList = new ArrayList<CarSortModel>();
					List<String> indexString = new ArrayList<String>();
					indexString.add("热");
					for (int i = 0; i < brands.size(); i++) {
						CarSortModel sortModel = new CarSortModel();
						sortModel.setName(brands.get(i).getName());
						sortModel.setLogo(brands.get(i).getLogo());
						sortModel.setSortLetters(brands.get(i).getSortLetters());
						sortModel.setId(brands.get(i).getId());
						mDateList.add(sortModel);
					}
					Collections.sort(indexString);
					sourceDateList =mDateList;
					initDatas();
					initEvents();
					setAdapter();
					loading_dialog.dismiss();
				} catch (JSONException e) {
					e.printStackTrace();
					loading_dialog.dismiss();
				}
			}
			@Override
			public void onFailure(com.lidroid.xutils.exception.HttpException arg0, String arg1) {
				loading_dialog.dismiss();
				ToastUtil.showDebug(com.rennotia.car.activity.CatSearchActivity.this, "获取车辆品牌列表失败，" + arg1);
			}
		});
	}
	/**
	 * 根据首字母排序
	 */
	private void setAdapter() {
		// When no brand list exists, names from the provinces string array are turned into rows by
		// filledData, which also sets the side bar's index letters.
		if (sourceDateList == null) {
			String[] mArrayTitle = getResources().getStringArray(R.array.provinces);
			sourceDateList = filledData(mArrayTitle);
		}
		// Rows are sorted with PinyinComparator before the adapter receives them.
		Collections.sort(sourceDateList, new PinyinComparator());
		adapter = new SortAdapter(this, sourceDateList);
		// The header occupies list position 0, so list positions are one ahead of adapter indices;
		// the side-bar and item-click handlers add or subtract 1 for this.
		sortListView.addHeaderView(initHeadView());
		sortListView.setAdapter(adapter);
	}

	/**
	 * 在这里实现首字母点击事件监听和搜索功能，
	 */
	private void initEvents() {
		sideBar.setOnTouchingLetterChangedListener(new SideBar.OnTouchingLetterChangedListener() {

			@Override
			public void onTouchingLetterChanged(String s) {
				// The adapter maps the touched letter to the first adapter index of that section,
				// or -1 when none exists. For example, if "B" rows start at adapter index 5, the
				// list scrolls to position 6.
				int position = adapter.getPositionForSection(s.charAt(0));
				//滚动到指定的分类列表里
				if (position != -1) {
					sortListView.setSelection(position + 1);
				}

			}
		});

		sortListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
				// Position 0 is the hot-brand header, whose own grid handles its clicks.
				if (position < 1) {
					return;
				}
				Intent intent = new Intent();
				// Type 1 with carId, carName and logo is the same set of extras that the hot-brand
				// grid sends.
				intent.putExtra("type",1);
				// 减去列表头部视图所占的位置
				intent.putExtra("carId",((CarSortModel) adapter.getItem(position-1)).getId());
				intent.putExtra("carName",((CarSortModel) adapter.getItem(position-1)).getName());
				intent.putExtra("logo",((CarSortModel) adapter.getItem(position-1)).getLogo());
				intent.setClass(CatSearchActivity.this, CarSearchByIdActivity.class);
				startActivity(intent);
			}
		});


		mEtCityName.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence charSequence, int start, int count, int before) {

			}

			@Override
			public void onTextChanged(CharSequence charSequence, int start, int count, int before) {

				// Only brand-name mode searches as the user types, and every change issues its own
				// request. Blank text or any other mode brings back the brand list and hides the
				// results.
				if ((searchType.equals("car_name_tv")) && !charSequence.toString().trim().equals("")){

					search(charSequence.toString());
				}else {
					fl_list_model.setVisibility(View.VISIBLE);
					sc_search_model.setVisibility(View.GONE);
				}
			}

			@Override
			public void afterTextChanged(Editable editable) {
				// The clear button shows only while the trimmed text is non-empty.
				if ("".equals(editable.toString().trim())){
					iv_clear_all_model.setVisibility(View.GONE);
				}else {
					iv_clear_all_model.setVisibility(View.VISIBLE);
				}
			}
		});
	}

	private void initDatas() {
		// Lets the side bar display the currently touched letter in the overlay text view.
		sideBar.setTextView(dialog);

	}

	/**
	 * Inflates the header with a grid of hot brands backed by hotSourceDateList. Grid positions
	 * match adapter positions directly because the grid has no header. mGvCity is kept for
	 * filterData to show or hide.
	 */
	private View initHeadView() {
		View carHeadView = getLayoutInflater().inflate(R.layout.carheadview, null);
		mGvCity = (GridView) carHeadView.findViewById(R.id.gv_hot_city);
		final CityAdapter adapterGvCity=new CityAdapter(CatSearchActivity.this, R.layout.gridview_item, hotSourceDateList);
		mGvCity.setAdapter(adapterGvCity);
		mGvCity.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View view, int position, long id) {
				Intent intent = new Intent();
				intent.putExtra("type",1);
				intent.putExtra("carId",adapterGvCity.getItem(position).getId());
				intent.putExtra("carName",adapterGvCity.getItem(position).getName());
				intent.putExtra("logo",adapterGvCity.getItem(position).getLogo());
				intent.setClass(CatSearchActivity.this, CarSearchByIdActivity.class);
				startActivity(intent);
			}
		});
		return carHeadView;
	}

	/**
	 * 为ListView填充数据
	 */
	private List<CarSortModel> filledData(String[] date) {
		List<CarSortModel> mSortList = new ArrayList<CarSortModel>();
		List<String> indexString = new ArrayList<String>();
		for (int i = 0; i < date.length; i++) {
			CarSortModel sortModel = new CarSortModel();
			sortModel.setName(date[i]);
			//汉字转换成拼音
			String pinyin = PinyinUtils.getPingYin(date[i]);
			//取出首字母
			String sortString = pinyin.substring(0, 1).toUpperCase();
			// 正则表达式，判断首字母是否是英文字母
			if (sortString.matches("[A-Z]")) {
				sortModel.setSortLetters(sortString.toUpperCase());
				if(!indexString.contains(sortString)){
					indexString.add(sortString);
				}
			}
			mSortList.add(sortModel);
		}
		Collections.sort(indexString);
		sideBar.setIndexText(indexString);
		return mSortList;

	}

	/**
	 * An empty filter shows the hot grid and every row. Otherwise it keeps rows whose name
	 * contains the filter, ignoring case, or whose pinyin starts with it; for example, "bm" keeps
	 * "BMW" because "BMW" contains "BM".
	 */
	private void filterData(String filterStr) {
		List<CarSortModel> filterDateList = new ArrayList<CarSortModel>();
		if (TextUtils.isEmpty(filterStr)) {
			// This is the same list object, so the sort below reorders sourceDateList in place.
			filterDateList = sourceDateList;
			mGvCity.setVisibility(View.VISIBLE);
		} else {
			filterDateList.clear();
			mGvCity.setVisibility(View.GONE);
			for (CarSortModel sortModel : sourceDateList) {
				String name = sortModel.getName();
				if (name.toUpperCase().indexOf(filterStr.toString().toUpperCase()) != -1 || PinyinUtils.getPingYin(name).toUpperCase().startsWith(filterStr.toString().toUpperCase())) {
					filterDateList.add(sortModel);
				}
			}
		}
		// 根据a-z进行排序
		Collections.sort(filterDateList, new PinyinComparator());
		adapter.updateListView(filterDateList);
	}
	/**
	 * Posts the text as "brand". Failure restores the brand list and shows a no-data toast.
	 * Success parses the root "brandList" array into result rows.
	 */
	private void search(final String searchText){
		BaseClient.NetRequestParams params = BaseClient.NetRequestParams.getNetRequestParams();
		params.put("brand",searchText);
		client.postHttpRequest("http://203.0.113.1:8605/intelligentDirectory/getAgentBrandPlantCarsModels.do", params, new Response() {
			@Override
			public void onFailure(HttpException arg0, String arg1) {
				fl_list_model.setVisibility(View.VISIBLE);
				sc_search_model.setVisibility(View.GONE);
				ToastUtil.show(CatSearchActivity.this,"暂无数据");
			}

			@Override
			public void onSuccess(Object response) {
				try {
					// Drops stale replies: if "ab" and then "abc" are typed, the reply for "ab"
					// arrives while the field reads "abc" and is ignored.
					if (!searchText.equals(mEtCityName.getText().toString())) return;
					List<BrandListBean> brandList=JsonUtil.getRootList(response.toString(),"brandList",new TypeToken<List<BrandListBean>>(){});
					setSearchData(brandList);
				} catch (JSONException e) {
					e.printStackTrace();
				}

			}
		});
	}
	/**
	 * Clears the result container first so rows from earlier searches never pile up. A non-empty
	 * result hides the brand list, shows the scroll view and adds one name row per bean with both
	 * images hidden. A null or empty result only shows a toast, leaving the container empty and
	 * the visibility as it was.
	 */
	private void setSearchData(List<BrandListBean> data) {
		ll_search_model_layout.removeAllViews();
		if (data != null && data.size()>0){
			fl_list_model.setVisibility(View.GONE);
			sc_search_model.setVisibility(View.VISIBLE);
			for (int i = 0; i < data.size(); i++) {
				View inflate = mInflater.inflate(R.layout.item_select_car_brand_item, ll_search_model_layout,false);
				TextView tv_car_brand_name = (TextView)inflate.findViewById(R.id.tv_car_brand_name);
				ImageView car_images = (ImageView)inflate.findViewById(R.id.car_images);
				ImageView car_logo = (ImageView)inflate.findViewById(R.id.car_logo);
				car_logo.setVisibility(View.GONE);
				car_images.setVisibility(View.GONE);


                // Each row's listener captures its own final bean, so a click opens that row's
                // model.
                final BrandListBean bean = data.get(i);
				tv_car_brand_name.setText(bean.getName());
                tv_car_brand_name.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        Intent intent = new Intent(CatSearchActivity.this, CarSearchByIdActivity.class);
						intent.putExtra("signal",bean.getSignal());
						// Type 2 sends signal, brand and key with an empty logo, unlike the type 1
						// brand clicks.
						intent.putExtra("type",2);
						intent.putExtra("carName",bean.getName());
						intent.putExtra("brand",bean.getBrand());
						intent.putExtra("key",bean.getKey());
						intent.putExtra("logo","");
                        startActivity(intent);

                    }
                });


				ll_search_model_layout.addView(inflate);
			}
		}else {
			ToastUtil.show(this,"暂无相关搜索");
		}
	}
	/**
	 * Puts all five tabs in the unselected text and background style and hides the scan button;
	 * callers then highlight one tab. Outside brand-name mode it also shows the brand list, hides
	 * results and the keyboard, and clears the field.
	 */
	void intiViewBackColor(){
		if (!"car_name_tv".equals(searchType)) {
			fl_list_model.setVisibility(View.VISIBLE);
			sc_search_model.setVisibility(View.GONE);
			imm.hideSoftInputFromWindow(mEtCityName.getWindowToken(), 0);
			mEtCityName.setText("");
		}
		car_name_tv.setTextColor(getResources().getColor(R.color.font_color_aa));
		car_vin_tv.setTextColor(getResources().getColor(R.color.font_color_aa));
		car_oe_tv.setTextColor(getResources().getColor(R.color.font_color_aa));
		car_fmsi_tv.setTextColor(getResources().getColor(R.color.font_color_aa));
		car_fadongji_tv.setTextColor(getResources().getColor(R.color.font_color_aa));

		car_name_tv.setBackgroundColor(0xffECEFF2);
		car_vin_tv.setBackgroundColor(0xffECEFF2);
		car_oe_tv.setBackgroundColor(0xffECEFF2);
		car_fmsi_tv.setBackgroundColor(0xffECEFF2);
		car_fadongji_tv.setBackgroundColor(0xffECEFF2);

		scan_vin_img.setVisibility(View.GONE);

	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
			case R.id.car_name_tv:
				// Here the reset runs before searchType changes, so it checks the old mode:
				// leaving VIN mode clears the text, while tapping brand name again keeps it.
				intiViewBackColor();
				searchType ="car_name_tv";
				car_name_tv.setTextColor(0xff2C8FF5);
				car_name_tv.setBackgroundColor(getResources().getColor(R.color.white));
				mEtCityName.setHint("请输入车型品牌或车系名称");
				break;
			case R.id.car_vin_tv:
				// The other tabs set searchType first, so the reset always clears the field and
				// hides the results.
				searchType ="car_vin_tv";
				intiViewBackColor();
				car_vin_tv.setTextColor(0xff2C8FF5);
				car_vin_tv.setBackgroundColor(getResources().getColor(R.color.white));
				mEtCityName.setHint("请输入或扫描VIN码查询");
				scan_vin_img.setVisibility(View.VISIBLE);
				break;
			case R.id.car_oe_tv:
				searchType ="car_oe_tv";
				intiViewBackColor();
				car_oe_tv.setTextColor(0xff2C8FF5);
				car_oe_tv.setBackgroundColor(getResources().getColor(R.color.white));
				mEtCityName.setHint("请输入OE号查询");
				break;
			case R.id.car_fmsi_tv:
				searchType ="car_fmsi_tv";
				intiViewBackColor();
				car_fmsi_tv.setTextColor(0xff2C8FF5);
				car_fmsi_tv.setBackgroundColor(getResources().getColor(R.color.white));
				mEtCityName.setHint("请输入FMSI查询");
				break;
			case R.id.car_fadongji_tv:
				searchType ="car_fadongji_tv";
				intiViewBackColor();
				car_fadongji_tv.setTextColor(0xff2C8FF5);
				car_fadongji_tv.setBackgroundColor(getResources().getColor(R.color.white));
				mEtCityName.setHint("请输入发动机型号查询");
				break;
			case R.id.car_search_tv:
				click();
				break;
			case R.id.scan_vin_img:
				//启动扫描
				if (Build.VERSION.SDK_INT >= 23) {
					getPermission();
				} else {
					Intent intent = new Intent();
					intent.setClass(CatSearchActivity.this, EtScanActivity.class);
					intent.putExtra("entrance","1");
					startActivityForResult(intent, 17);
				}
				break;
			case R.id.iv_clear_all_model://清空输入框
				mEtCityName.setText("");
				break;
			default:
				break;
		}
	}

	/**
	 * If the camera is not yet granted, asks for it under code 112, and onRequestPermissionsResult
	 * continues from there. Otherwise the scanner opens at once.
	 */
	private void getPermission() {
		if ((ContextCompat.checkSelfPermission(CatSearchActivity.this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED)) {
			ActivityCompat.requestPermissions(CatSearchActivity.this, new String[]{Manifest.permission.CAMERA}, 112);
		} else {
			Intent intent = new Intent();
			intent.setClass(CatSearchActivity.this, EtScanActivity.class);
			intent.putExtra("entrance", "1");
			startActivityForResult(intent, 17);
		}
	}

	/**
	 * 6.0以上权限申请回调
	 */
	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		// Any denial or empty grant array shows the failure toast instead of opening the scanner.
		if (requestCode == 112 && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
			Intent intent = new Intent();
			intent.setClass(CatSearchActivity.this, EtScanActivity.class);
			intent.putExtra("entrance","1");
			startActivityForResult(intent, 17);
		} else {
			ToastManager.showShortText(CatSearchActivity.this, "获取相机权限失败，无法调用扫描功能");
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A cancelled scan leaves the field unchanged.
		if (resultCode == RESULT_OK) {
			switch (requestCode) {
				case 17:
					// The reset runs while the old mode is still set, and the scanned code is
					// written only afterwards so that a reset which clears the field cannot erase
					// it.
					intiViewBackColor();
					searchType ="car_vin_tv";
					car_vin_tv.setBackgroundResource(R.color.white);
					mEtCityName.setHint("请输入VIN或者点击扫描");
					scan_vin_img.setVisibility(View.VISIBLE);
					mEtCityName.setText(data.getStringExtra("vinCode"));
					break;
				default:
					break;
			}
		}
	}

	@Override
	public int getContentViewId() {
		return R.layout.activity_cat_search;
	}

	@Override
	public boolean onEditorAction(TextView textView, int i, KeyEvent keyEvent) {
		if (i == EditorInfo.IME_ACTION_SEARCH) {
			click();
		}
		return false;
	}

	/**
	 * Blank trimmed input shows a toast. Otherwise the mode selects a numeric type and extra key
	 * for SupplyActivity2; for example, OE mode with "12345" sends type 3 and "oe". Brand-name
	 * mode and unknown modes return without navigating, since brand search happens as the user
	 * types.
	 */
	private void click(){
		String toSearch = mEtCityName.getText().toString().trim();
		if (!"".equals(toSearch)) {
			Intent intent1 = new Intent(this, SupplyActivity2.class);
			if ("car_vin_tv".equals(searchType)) {
				intent1.putExtra("type", 2);
				intent1.putExtra("vinCode", toSearch);

			} else if ("car_oe_tv".equals(searchType)) {
				intent1.putExtra("type", 3);
				intent1.putExtra("oe", toSearch);

			} else if ("car_fmsi_tv".equals(searchType)) {
				intent1.putExtra("type", 4);
				intent1.putExtra("fsmi", toSearch);

			} else if ("car_number_tv".equals(searchType)) {
				intent1.putExtra("type", 5);
				intent1.putExtra("number", toSearch);

			} else if ("car_fadongji_tv".equals(searchType)) {
				intent1.putExtra("type", 6);
				intent1.putExtra("fadongji", toSearch);

			}else {
				return;
			}
			startActivity(intent1);
		} else {
			ToastUtil.show(this, "输入不能为空");
		}

	}
}
