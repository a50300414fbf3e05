/*
 * Shows a paged list of supply items fetched from a server, in one of several search modes chosen
 * by the "type" intent extra (1 car brand and model, 2 VIN, 3 oe, 4 fsmi, 6 engine number).
 * initView reads the mode, and the matching getTypeData method fetches the category list with
 * pageSize 0, fills the horizontal sort bar, selects the first category and calls initData, which
 * sends the paged getData request for that mode. Every paged response passes through
 * dataProcessing, which rebuilds the drawer filters (brand, plus model and year in mode 1) and
 * appends or replaces the items. Filter taps in the drawer only change the pending *_f fields; the
 * OK button copies them into the fields the requests send and reloads from the first page.
 */
package com.rennotia.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;

import com.talletia.business.base.BaseActivity;
import com.talletia.business.supply.bean.SupplyItem;
import com.bh.biz.App;
import com.bh.biz.R;
import com.bh.biz.domain.BaseInitData;
import com.bh.biz.utils.BaseClient;
import com.bh.biz.utils.ILstItemVisibleListener;
import com.bh.biz.utils.JsonUtil;
import com.bh.biz.utils.Response;
import com.bh.biz.widget.EptyLayout;
import com.bh.biz.widget.MyPullToRefreshView;
import com.rennotia.adapter.FilterSupplyAdapter;
import com.rennotia.adapter.MoreModelAdapter;
import com.rennotia.adapter.ProductionYearAdapter;
import com.rennotia.adapter.Supply2Adapter;
import com.rennotia.adapter.SupplyType1Adapter;
import com.rennotia.bean.MoreModelBean;
import com.rennotia.bean.ProductionYearBean;
import com.rennotia.bean.SupplyBean;
import com.rennotia.bean.TypeBean;
import com.bumptech.glide.Glide;
import com.google.gson.reflect.TypeToken;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.lidroid.xutils.exception.HttpException;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class SupplyActivity2 extends BaseActivity implements View.OnClickListener, BaseInitData {
    @Bind(R.id.rcv_filter_data_supply)
    RecyclerView rcv_filter_data_supply;
    @Bind(R.id.rcv_sort_supply)
    RecyclerView rcv_sort_supply;
    @Bind(R.id.rcv_more_model_supply)
    RecyclerView rcv_more_model_supply;
    @Bind(R.id.rcv_production_year_supply)
    RecyclerView rcv_production_year_supply;
    @Bind(R.id.tv_reset_sf)
    TextView tv_reset_sf;
    @Bind(R.id.tv_ok_sf)
    TextView tv_ok_sf;
    @Bind(R.id.tv_car_info_model)
    TextView tv_car_info_model;
    @Bind(R.id.drawer_supply)
    DrawerLayout drawer_supply;
    @Bind(R.id.ll_car_info_model)
    LinearLayout ll_car_info_model;
    @Bind(R.id.ll_type_layout)
    LinearLayout ll_type_layout;
    @Bind(R.id.iv_car_brand_logo_model)
    ImageView iv_car_brand_logo_model;
    @Bind(R.id.supply_list)
    MyPullToRefreshView listview;
    @Bind(R.id.as_shop_cart)
    View shopcart_layout;
    @Bind(R.id.anilayout)
    FrameLayout anilayout;
    @Bind(R.id.iv_back)
    ImageView iv_back;
    @Bind(R.id.iv_filter_supply)
    LinearLayout iv_filter_supply;
    @Bind(R.id.ll_model_year_filter)
    LinearLayout ll_model_year_filter;


    /**
     * Switches the list area between loading, empty, error and content states; built in initView
     * from listview.
     */
    EptyLayout eptyLayout;
    Supply2Adapter adapter;
    /**
     * Backing list handed to Supply2Adapter; notifyDataSetChange in dataProcessing changes its
     * content.
     */
    List<SupplyItem> items;
    BaseClient client;

    /**
     * Mirrors the drawer's open state from its listener, so the filter button and back() can
     * choose between closing the drawer and their other action.
     */
    private boolean isOpen = false;
    private FilterSupplyAdapter adapter_filter = null;
    private List<TypeBean> filter_list;
    private List<TypeBean> type_list;
    /**
     * Applied brand position in filter_list, or -1 for none; used to highlight the brand grid when
     * it is rebuilt.
     */
    private int flag_filter = -1;
    /**
     * Pending brand position chosen in the drawer, or -1; flag_filter takes it only when OK is
     * pressed.
     */
    private int flag_f = -1;
    /**
     * Search mode from the intent; initView and initData both branch on it, and dataProcessing
     * loads model and year lists only when it is 1.
     */
    private int type = 0;
    /**
     * Category id sent with every paged request; set to the first category after the category
     * fetch and changed by taps in the sort bar.
     */
    private int type_id = 0;
    /**
     * Applied brand id sent as brand_id, 0 meaning no brand filter; brand_id_f below is its
     * pending copy.
     */
    private int brand_id = 0;
    private int brand_id_f = 0;

    /**
     * Sent as auto_key and auto_type in mode 1; OK overwrites them with the chosen model key and
     * signal.
     */
    private String carBrandKey = "";
    private String carBrandSignal = "";
    private String vinCode = "";
    private String oe = "";
    private String fsmi = "";
    private String fadongji = "";
    /**
     * Fields ending in _f hold drawer picks not yet confirmed; the same names without _f hold what
     * was confirmed. The year and car key values default to "0".
     */
    private String more_model_f = "";
    private String more_model = "";
    private String model_single = "";
    private String model_single_f = "";
    private String production_year_f = "0";
    private String production_year = "0";
    private String year = "0";
    private String carKey = "0";
    private String carKey_f = "0";
    /**
     * Copies of the brand key and signal from the intent, kept so reset and category changes can
     * put the pending model back to the starting model.
     */
    private String carBrandKey_s = "";
    private String carBrandSignal_s = "";
    private List<MoreModelBean> more_model_list;
    private List<ProductionYearBean> year_list;
    private MoreModelAdapter moreModelAdapter;
    private ProductionYearAdapter productionYearAdapter;

    @Override
    public int getContentViewId() {
        return R.layout.activity_supply2;
    }

    @Override
    public void initView() {
        // Lists are created before any request so the adapters and the filter grid never receive
        // null on first build.
        filter_list = new ArrayList<TypeBean>();
        type_list = new ArrayList<TypeBean>();
        more_model_list = new ArrayList<>();
        year_list = new ArrayList<>();
        client = new BaseClient();
        setColorTitleBar(R.color.white, true);
        // Locking the drawer closed stops edge swipes from opening it; the filter button still
        // opens it in code through openDrawer.
        drawer_supply.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
        eptyLayout = new EptyLayout(this, listview, this);
        items = new ArrayList<>();
        adapter = new Supply2Adapter(this, items);
        adapter.setOnItemClickListener(new Supply2Adapter.OnItemClickListener() {
            @Override
            public void onItemClick(SupplyItem bean, int position) {

                Intent intent = new Intent(SupplyActivity2.this, PurchaseMerchantActivity.class);
                Bundle bundle = new Bundle();
                bundle.putSerializable("bean", bean);
                intent.putExtras(bundle);
                startActivity(intent);

            }
        });
        listview.setAdapter(adapter);
        listview.addFooter();
        // Loading is shown before the mode branch starts the first request; the success and
        // failure callbacks replace it.
        eptyLayout.showLoading();
        Intent intent = getIntent();
        type = intent.getIntExtra("type", 0);
        // In mode 1 the intent's brand key and signal also seed the pending model fields, so
        // pressing OK without touching the model list keeps the starting model.
        if (type == 1) {
            carBrandKey = intent.getStringExtra("carBrandKey");
            carBrandSignal = intent.getStringExtra("carBrandSignal");
            carBrandKey_s = carBrandKey;
            carBrandSignal_s = carBrandSignal;
            more_model_f = carBrandKey;
            model_single_f = carBrandSignal;
            String logo = intent.getStringExtra("logo");
            String brand = intent.getStringExtra("brand");
            ll_model_year_filter.setVisibility(View.VISIBLE);
            getTypeData1();
            setBrandType(logo, brand);
        } else if (type == 2) {
            vinCode = intent.getStringExtra("vinCode");
            getTypeData2();
            getVinVehicleInformation();
        } else if (type == 3) {
            oe = intent.getStringExtra("oe");
            getTypeData3();
        } else if (type == 4) {
            fsmi = intent.getStringExtra("fsmi");
            getTypeData4();
        } else if (type == 6) {
            fadongji = intent.getStringExtra("fadongji");
            getTypeData6();
        } else if (type != 5) {
            finish();
            return;
        }

        listview.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {

            @Override
            public void onRefresh(PullToRefreshBase<ListView> refreshView) {
                // Pull-down refresh moves the list back to its first position, so the following
                // request asks for page 1.
                listview.setStart(0);
                initData("down");
            }
        });
        listview.setOnLastItemVisibleListener(new ILstItemVisibleListener(this) {
            @Override
            public void onLastItemVisible() {
                super.onLastItemVisible2(listview);
            }
        });
        drawer_supply.setDrawerListener(new DrawerLayout.DrawerListener() {
            @Override
            public void onDrawerSlide(View drawerView, float slideOffset) {

            }

            @Override
            public void onDrawerOpened(View drawerView) {
                // onDrawerOpened and onDrawerClosed keep isOpen in step with the drawer, including
                // when it is closed by other code.
                isOpen = true;
            }

            @Override
            public void onDrawerClosed(View drawerView) {
                isOpen = false;
            }

            @Override
            public void onDrawerStateChanged(int newState) {

            }
        });
        tv_reset_sf.setOnClickListener(this);
        tv_ok_sf.setOnClickListener(this);
        iv_back.setOnClickListener(this);
        iv_filter_supply.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                back();
                break;
            case R.id.iv_filter_supply:

                // The filter grid is rebuilt just before opening, so its highlight starts from the
                // applied brand position rather than the last unconfirmed pick.
                if (isOpen) {
                    drawer_supply.closeDrawer(Gravity.END);
                } else {
                    setAdapterFilter();
                    drawer_supply.openDrawer(Gravity.END);
                }

                break;
            case R.id.tv_ok_sf:
                // Confirm: copies every pending pick into the fields the requests send. With
                // flag_f at -1 the brand filter is dropped (brand_id 0).
                flag_filter = flag_f;
                if (flag_f == -1) {
                    brand_id = 0;
                } else {
                    // The brand id was read from filter_list when the brand was picked, so a later
                    // replacement of that list does not change it.
                    brand_id = brand_id_f;
                }
                more_model = more_model_f;
                model_single = model_single_f;
                production_year = production_year_f;
                carKey = carKey_f;
                // These adapters exist only after a mode 1 response has built them, hence the null
                // checks.
                if (moreModelAdapter != null) {
                    moreModelAdapter.setFlag(more_model);
                }
                if (productionYearAdapter != null) {
                    productionYearAdapter.setFlag(production_year);
                }
                // The chosen model's key and signal replace the auto_key and auto_type sent by
                // getData1, and the chosen start year becomes the year parameter.
                carBrandKey = more_model;
                carBrandSignal = model_single;
                year = production_year;

                drawer_supply.closeDrawer(Gravity.END);
                // Starting again from position 0 makes the reload ask for page 1 and replace the
                // list.
                listview.setStart(0);
                eptyLayout.showLoading();
                initData("down");
                break;
            case R.id.tv_reset_sf:
                // Reset clears the brand choice in both its pending and applied forms. It returns
                // model, year and car key only in their pending copies, and it does not reload;
                // the fields that are sent change only when OK is pressed.
                if (adapter_filter != null) {
                    flag_filter = -1;
                    adapter_filter.setFlag(flag_filter);

                }
                flag_f = -1;
                brand_id = 0;
                brand_id_f = 0;
                more_model_f = carBrandKey_s;
                model_single_f = carBrandSignal_s;
                production_year_f = "0";
                carKey_f = "0";
                if (moreModelAdapter != null) {
                    // The empty string matches no model or year key, so both lists lose their
                    // highlight.
                    moreModelAdapter.setFlag("");
                }
                if (productionYearAdapter != null) {
                    productionYearAdapter.setFlag("");
                }
                break;
        }
    }

    private void setBrandType(String logo, String brand) {
        try {

            tv_car_info_model.setText(brand);
            // The logo value is prefixed with only the scheme, so it is expected to begin with
            // "//". Any exception while filling the row hides the header row.
            Glide.with(this).load("http:" + logo)
                    .error(R.drawable.bg_error_img)
                    .into(iv_car_brand_logo_model);
            ll_car_info_model.setVisibility(View.VISIBLE);

        } catch (Exception e) {
            e.printStackTrace();
            ll_car_info_model.setVisibility(View.GONE);
        }

    }

    private void setAdapterFilter() {
        // A new adapter is created on each drawer open and on each data response, so filter_list
        // replacements show up. The grid has three columns and does not scroll on its own.
        adapter_filter = new FilterSupplyAdapter(SupplyActivity2.this, filter_list, flag_filter);
        GridLayoutManager manager = new GridLayoutManager(SupplyActivity2.this, 3) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        manager.setOrientation(GridLayoutManager.VERTICAL);
        rcv_filter_data_supply.setLayoutManager(manager);
        rcv_filter_data_supply.setAdapter(adapter_filter);
        adapter_filter.setOnItemClickListener(new FilterSupplyAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // Tapping the highlighted brand again deselects it. For example, tapping position
                // 2 sets flag_f 2 and brand_id_f to filter_list[2]'s id; tapping 2 again sets them
                // back to -1 and 0.
                if (position == adapter_filter.getFlag()) {
                    adapter_filter.setFlag(-1);
                    flag_f = -1;
                    brand_id_f = 0;
                } else {
                    adapter_filter.setFlag(position);
                    flag_f = position;
                    brand_id_f = filter_list.get(position).getId();
                }
            }
        });
    }

    private void setSortAdapter() {
        // The sort bar starts with position 0 highlighted, which matches type_id being set to the
        // first category by the getTypeData callbacks.
        final SupplyType1Adapter adapter1 = new SupplyType1Adapter(this, type_list, 0);
        LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setOrientation(LinearLayoutManager.HORIZONTAL);
        rcv_sort_supply.setLayoutManager(manager);
        rcv_sort_supply.setAdapter(adapter1);
        adapter1.setOnItemClickListener(new SupplyType1Adapter.OnItemClickListener() {
            @Override
            public void onItemClick(TypeBean bean, int position) {
                // Tapping the current category does nothing. Switching category clears the applied
                // brand and sets the pending model, year and car key back to intent defaults, then
                // reloads page 1 for the new type_id.
                if (position != adapter1.getFlag()) {
                    adapter1.setFlag(position);
                    type_id = bean.getId();
                    brand_id = 0;
                    flag_filter = -1;
                    more_model_f = carBrandKey_s;
                    model_single_f = carBrandSignal_s;
                    production_year_f = "0";
                    carKey_f = "0";
                    if (moreModelAdapter != null) {
                        moreModelAdapter.setFlag("");
                    }
                    if (productionYearAdapter != null) {
                        productionYearAdapter.setFlag("");
                    }
                    listview.setStart(0);
                    eptyLayout.showLoading();
                    initData("down");
                }
            }
        });
    }

    //获取分类和品牌
    private void getTypeData1() {
        // Fetches only the categories for the starting brand and model (page 1, pageSize 0). When
        // there is at least one category it builds the sort bar, selects the first one and loads
        // the first page. A failed flag shows the server's message, an empty list or unparsable
        // JSON shows the empty state, and a network failure shows the error state for the list.
        BaseClient.NetRequestParams params = new BaseClient.NetRequestParams();
        params.put("userId", App.user.getUserId() + "");
        params.put("page", 1);
        params.put("pageSize", 0);
        params.put("auto_type", carBrandSignal);
        params.put("auto_key", carBrandKey);
        client.postHttpRequest("http://203.0.113.10:8605/intelligentDirectory/getMerchantCarProduct.do", params, new Response() {
            @Override
            public void onSuccess(Object response) {
                try {
                    JSONObject object = new JSONObject(response.toString());
                    boolean success = object.getBoolean("success");
                    if (success) {
                        type_list = JsonUtil.getList(response.toString(), "category", new TypeToken<List<TypeBean>>() {
                        });
                        // Without categories there is no type_id to query with, so no item request
                        // is made.
                        if (type_list == null || type_list.size() == 0) {
                            ll_type_layout.setVisibility(View.GONE);
                            eptyLayout.showEmpty();
                        } else {
                            setSortAdapter();
                            ll_type_layout.setVisibility(View.VISIBLE);
                            type_id = type_list.get(0).getId();
                            initData("down");
                        }


                    } else {
                        eptyLayout.showEmptyBySupply(object.optString("message"));

                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    eptyLayout.showEmpty();
                }
            }

            @Override
            public void onFailure(HttpException error, String msg) {
                eptyLayout.showError(listview, "down");
            }
        });
    }

    private void getData1() {
        BaseClient.NetRequestParams params = new BaseClient.NetRequestParams();
        params.put("userId", App.user.getUserId() + "");
        // The page number is the list's start position plus one, so refresh and confirm, which
        // reset the start to 0, ask for page 1.
        params.put("page", listview.getStart("down") + 1);
        params.put("pageSize", 10);
        params.put("auto_type", carBrandSignal);
        params.put("auto_key", carBrandKey);
        params.put("type_id", type_id);
        params.put("brand_id", brand_id);
        // year and carKey are sent only in mode 1; the other paged requests carry neither.
        params.put("year", year);
        params.put("carKey", carKey);
        client.postHttpRequest("http://203.0.113.10:8605/intelligentDirectory/getMerchantCarProduct.do", params, new Response() {
            @Override
            public void onSuccess(Object response) {

                // All paged responses go through dataProcessing, which parses success, filters and
                // items.
                dataProcessing(response.toString());

            }

            @Override
            public void onFailure(HttpException error, String msg) {
                eptyLayout.showError(listview, "down");
            }
        });
    }

    //获取分类和品牌
    private void getTypeData2() {
        // Same category flow as getTypeData1, but keyed by the VIN.
        BaseClient.NetRequestParams params = new BaseClient.NetRequestParams();
        params.put("userId", App.user.getUserId() + "");
        params.put("page", 1);
        params.put("pageSize", 0);
        params.put("vin", vinCode);
        client.postHttpRequest("http://203.0.113.10:8605/intelligentDirectory/getMerchantVinProduct.do", params, new Response() {
            @Override
            public void onSuccess(Object response) {
                try {
                    JSONObject object = new JSONObject(response.toString());
                    boolean success = object.getBoolean("success");
                    if (success) {
                        type_list = JsonUtil.getList(response.toString(), "category", new TypeToken<List<TypeBean>>() {
                        });
                        if (type_list == null || type_list.size() == 0) {
                            ll_type_layout.setVisibility(View.GONE);
                            eptyLayout.showEmpty();
                        } else {
                            setSortAdapter();
                            ll_type_layout.setVisibility(View.VISIBLE);
                            type_id = type_list.get(0).getId();
                            initData("down");
                        }
                    } else {
                        eptyLayout.showEmptyBySupply(object.optString("message"));

                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    eptyLayout.showEmpty();
                }
            }

            @Override
            public void onFailure(HttpException error, String msg) {
                eptyLayout.showError(listview, "down");
            }
        });
    }

    private void getData2() {
        BaseClient.NetRequestParams params = new BaseClient.NetRequestParams();
        params.put("userId", App.user.getUserId() + "");
        params.put("page", listview.getStart("down") + 1);
        params.put("pageSize", 10);
        params.put("vin", vinCode);
        // two_type_id is always sent as 0 in modes 2, 3, 4 and 6.
        params.put("two_type_id", 0);
        params.put("type_id", type_id);
        params.put("brand_id", brand_id);
        client.postHttpRequest("http://203.0.113.10:8605/intelligentDirectory/getMerchantVinProduct.do", params, new Response() {
            @Override
            public void onSuccess(Object response) {

                dataProcessing(response.toString());

            }

            @Override
            public void onFailure(HttpException error, String msg) {
                eptyLayout.showError(listview, "down");
            }
        });
    }

    //获取分类和品牌
    private void getTypeData3() {
        // Same category flow as getTypeData1, but keyed by the oe value.
        BaseClient.NetRequestParams params = new BaseClient.NetRequestParams();
        params.put("userId", App.user.getUserId() + "");
        params.put("page", 1);
        params.put("pageSize", 0);
        params.put("oe", oe);
        client.postHttpRequest("http://203.0.113.10:8605/intelligentDirectory/fitProductMerchantOe.do", params, new Response() {
            @Override
            public void onSuccess(Object response) {
                try {
                    JSONObject object = new JSONObject(response.toString());
                    boolean success = object.getBoolean("success");
                    if (success) {
                        type_list = JsonUtil.getList(response.toString(), "category", new TypeToken<List<TypeBean>>() {
                        });
                        if (type_list == null || type_list.size() == 0) {
                            ll_type_layout.setVisibility(View.GONE);
                            eptyLayout.showEmpty();
                        } else {
                            setSortAdapter();
                            ll_type_layout.setVisibility(View.VISIBLE);
                            type_id = type_list.get(0).getId();
                            initData("down");
                        }

                    } else {
                        eptyLayout.showEmptyBySupply(object.optString("message"));

                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    eptyLayout.showEmpty();
                }
            }

            @Override
            public void onFailure(HttpException error, String msg) {
                eptyLayout.showError(listview, "down");
            }
        });
    }

    /**
     * Paged request for the oe mode; it carries category and brand but no model, year or car key.
     */
    private void getData3() {
        BaseClient.NetRequestParams params = new BaseClient.NetRequestParams();
        params.put("userId", App.user.getUserId() + "");
        params.put("page", listview.getStart("down") + 1);
        params.put("pageSize", 10);
        params.put("oe", oe);
        params.put("two_type_id", 0);
        params.put("type_id", type_id);
        params.put("brand_id", brand_id);
        client.postHttpRequest("http://203.0.113.10:8605/intelligentDirectory/fitProductMerchantOe.do", params, new Response() {
            @Override
            public void onSuccess(Object response) {

                dataProcessing(response.toString());

            }

            @Override
            public void onFailure(HttpException error, String msg) {
                eptyLayout.showError(listview, "down");
            }
        });
    }

    private void getTypeData4() {
        // Same category flow as getTypeData1, but the fsmi value is sent under the key "fmsi", the
        // same key getData4 uses.
        BaseClient.NetRequestParams params = new BaseClient.NetRequestParams();
        params.put("userId", App.user.getUserId() + "");
        params.put("page", 1);
        params.put("pageSize", 0);
        params.put("fmsi", fsmi);
        client.postHttpRequest("http://203.0.113.10:8605/intelligentDirectory/fitProductMerchantFmsi.do", params, new Response() {
            @Override
            public void onSuccess(Object response) {
                try {
                    JSONObject object = new JSONObject(response.toString());
                    boolean success = object.getBoolean("success");
                    if (success) {
                        type_list = JsonUtil.getList(response.toString(), "category", new TypeToken<List<TypeBean>>() {
                        });
                        if (type_list == null || type_list.size() == 0) {
                            ll_type_layout.setVisibility(View.GONE);
                            eptyLayout.showEmpty();
                        } else {
                            setSortAdapter();
                            ll_type_layout.setVisibility(View.VISIBLE);
                            type_id = type_list.get(0).getId();
                            initData("down");
                        }

                    } else {
                        eptyLayout.showEmptyBySupply(object.optString("message"));

                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    eptyLayout.showEmpty();
                }
            }

            @Override
            public void onFailure(HttpException error, String msg) {
                eptyLayout.showError(listview, "down");
            }
        });
    }

    /**
     * Paged request for mode 4, with the same parameter shape as the other non-brand modes.
     */
    private void getData4() {
        BaseClient.NetRequestParams params = new BaseClient.NetRequestParams();
        params.put("userId", App.user.getUserId() + "");
        params.put("page", listview.getStart("down") + 1);
        params.put("pageSize", 10);
        params.put("fmsi", fsmi);
        params.put("two_type_id", 0);
        params.put("type_id", type_id);
        params.put("brand_id", brand_id);
        client.postHttpRequest("http://203.0.113.10:8605/intelligentDirectory/fitProductMerchantFmsi.do", params, new Response() {
            @Override
            public void onSuccess(Object response) {

                dataProcessing(response.toString());

            }

            @Override
            public void onFailure(HttpException error, String msg) {
                eptyLayout.showError(listview, "down");
            }
        });
    }

    private void getTypeData6() {
        // Same category flow as getTypeData1, but keyed by the engine number under "enginenumber".
        BaseClient.NetRequestParams params = new BaseClient.NetRequestParams();
        params.put("userId", App.user.getUserId() + "");
        params.put("page", 1);
        params.put("pageSize", 0);
        params.put("enginenumber", fadongji);
        client.postHttpRequest("http://203.0.113.10:8605/intelligentDirectory/fitProductMerchantEngine.do", params, new Response() {
            @Override
            public void onSuccess(Object response) {
                try {
                    JSONObject object = new JSONObject(response.toString());
                    boolean success = object.getBoolean("success");
                    if (success) {
                        type_list = JsonUtil.getList(response.toString(), "category", new TypeToken<List<TypeBean>>() {
                        });
                        if (type_list == null || type_list.size() == 0) {
                            ll_type_layout.setVisibility(View.GONE);
                            eptyLayout.showEmpty();
                        } else {
                            setSortAdapter();
                            ll_type_layout.setVisibility(View.VISIBLE);
                            type_id = type_list.get(0).getId();
                            initData("down");
                        }
                    } else {
                        eptyLayout.showEmptyBySupply(object.optString("message"));

                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    eptyLayout.showEmpty();
                }
            }

            @Override
            public void onFailure(HttpException error, String msg) {
                eptyLayout.showError(listview, "down");
            }
        });
    }

    /**
     * Paged request for mode 6; its endpoint and key match getTypeData6.
     */
    private void getData6() {
        BaseClient.NetRequestParams params = new BaseClient.NetRequestParams();
        params.put("userId", App.user.getUserId() + "");
        params.put("page", listview.getStart("down") + 1);
        params.put("pageSize", 10);
        params.put("enginenumber", fadongji);
        params.put("two_type_id", 0);
        params.put("type_id", type_id);
        params.put("brand_id", brand_id);
        client.postHttpRequest("http://203.0.113.10:8605/intelligentDirectory/fitProductMerchantEngine.do", params, new Response() {
            @Override
            public void onSuccess(Object response) {

                dataProcessing(response.toString());

            }

            @Override
            public void onFailure(HttpException error, String msg) {
                eptyLayout.showError(listview, "down");
            }
        });
    }

    //获取汽车信息
    private void getVinVehicleInformation() {
        // Builds the header text from the first vehicle record: the production plant, or the brand
        // when the plant is missing, then the car type, or the cabriolet value when the type is
        // missing, then the start and end year, joined with no separators. A plant of "" with
        // brand "A", type "B" and years "C" gives "ABC".
        BaseClient.NetRequestParams params = new BaseClient.NetRequestParams();
        params.put("vin", vinCode);
        client.postHttpRequest("http://203.0.113.10:8605/intelligentDirectory/getVinVehicleInformation.do", params, new Response() {
            @Override
            public void onSuccess(Object response) {

                try {
                    List<SupplyBean.ChildrenBean> list_car = JsonUtil.getRootList(response.toString(), "carTypeInformation", new TypeToken<List<SupplyBean.ChildrenBean>>() {
                    });
                    if (list_car != null && list_car.size() > 0) {
                        SupplyBean.ChildrenBean bean = list_car.get(0);
                        StringBuilder sb = new StringBuilder();
                        String productionPlant = bean.getProductionPlant();
                        // A literal "null" text from the server counts as missing, the same as
                        // null or an empty string.
                        if (productionPlant == null || "".equals(productionPlant) || "null".equals(productionPlant)) {
                            sb.append(bean.getBrand());
                        } else {
                            sb.append(productionPlant);
                        }
                        String carType = bean.getCarType();
                        if (carType == null || "".equals(carType) || "null".equals(carType)) {
                            sb.append(bean.getCabriolet());
                        } else {
                            sb.append(carType);
                        }
                        sb.append(bean.getStartEndYear());
                        tv_car_info_model.setText(sb.toString());
                        Glide.with(SupplyActivity2.this).load("http:" + bean.getLogo())
                                .error(R.drawable.bg_error_img)
                                .into(iv_car_brand_logo_model);
                        ll_car_info_model.setVisibility(View.VISIBLE);

                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(HttpException error, String msg) {

            }
        });
    }

    /**
     * success is read with optBoolean, so a missing flag counts as false and shows the no-goods
     * message. Any exception, including one thrown while rebuilding adapters, falls back to the
     * empty state.
     */
    private void dataProcessing(String response) {
        try {
            JSONObject object = new JSONObject(response);

            boolean success = object.optBoolean("success");
            if (success) {
                // Model and year lists are reloaded and their adapters rebuilt on every mode 1
                // response, including later pages; highlights start from the applied more_model
                // and production_year.
                if (type == 1) {
                    more_model_list = JsonUtil.getList(response, "carType", new TypeToken<List<MoreModelBean>>() {
                    });
                    setMoreModelAdapter();
                    year_list = JsonUtil.getList(response, "year", new TypeToken<List<ProductionYearBean>>() {
                    });
                    setProductionYear();
                }
                // The brand filter is replaced from each response, which is why brand_id_f is
                // stored as an id and not read back by position.
                filter_list = JsonUtil.getList(response, "brand", new TypeToken<List<TypeBean>>() {
                });
                setAdapterFilter();
                List<SupplyItem> list = JsonUtil.getRootList(object.toString(), "obj", new TypeToken<List<SupplyItem>>() {
                });
                // Items come from the root "obj" array. If the adapter still holds nothing
                // afterwards, the empty state with the fixed no-goods message replaces the list.
                listview.notifyDataSetChange("down", list, adapter, eptyLayout);
                int count = adapter.getCount();
                if (count < 1) {
                    eptyLayout.showEmptyBySupply("抱歉，还没有可供购买的商品");
                }
            } else {
                eptyLayout.showEmptyBySupply("抱歉，还没有可供购买的商品");
            }
        } catch (Exception e) {
            eptyLayout.showEmpty();
        }

    }

    /**
     * 屏蔽物理返回按钮
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key goes through back(), so an open drawer closes first and the activity
        // finishes only when it is closed.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            back();
        }
        return false;
    }

    @Override
    public void initData(Object data) {
        // Sends the paged request for the current mode; the argument is not read, and modes
        // without a branch, such as 5, send nothing.
        if (type == 1) {
            getData1();
        } else if (type == 2) {
            getData2();
        } else if (type == 3) {
            getData3();
        } else if (type == 4) {
            getData4();
        } else if (type == 6) {
            getData6();
        }

    }

    private void back() {
        // Closing an open drawer takes priority over leaving the activity, for both the back arrow
        // and the back key.
        if (isOpen) {
            drawer_supply.closeDrawer(Gravity.END);
        } else {
            finish();
        }
    }

    private void setMoreModelAdapter() {
        // Highlight is keyed by the displacement key as text and starts from the applied
        // more_model.
        moreModelAdapter = new MoreModelAdapter(SupplyActivity2.this, more_model_list, more_model);
        LinearLayoutManager manager = new LinearLayoutManager(SupplyActivity2.this) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        rcv_more_model_supply.setLayoutManager(manager);
        rcv_more_model_supply.setAdapter(moreModelAdapter);
        moreModelAdapter.setOnItemClickListener(new MoreModelAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(MoreModelBean bean, int position) {
                String code = bean.getDisplacementKey() + "";
                // Selecting a different model records its key, signal and car key as pending
                // values. Tapping the already highlighted model does nothing, so a model cannot be
                // deselected here.
                if (!code.equals(moreModelAdapter.getFlag())) {
                    moreModelAdapter.setFlag(code);
                    more_model_f = code + "";
                    model_single_f = bean.getSignal() + "";
                    carKey_f = bean.getCarKey();
                }
            }
        });
    }

    private void setProductionYear() {
        // Highlight starts from the applied production_year, which is "0" until a year is
        // confirmed.
        productionYearAdapter = new ProductionYearAdapter(this, year_list, production_year);
        GridLayoutManager manager = new GridLayoutManager(this, 3) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        manager.setOrientation(GridLayoutManager.VERTICAL);
        rcv_production_year_supply.setLayoutManager(manager);
        rcv_production_year_supply.setAdapter(productionYearAdapter);
        productionYearAdapter.setOnItemClickListener(new ProductionYearAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(ProductionYearBean bean, int position) {
                String code = bean.getStartYear() + "";
                // A different start year becomes the pending year; tapping the highlighted year
                // again leaves it selected.
                if (!code.equals(productionYearAdapter.getFlag())) {
                    productionYearAdapter.setFlag(code);
                    production_year_f = code;
                }
            }
        });
    }

}
