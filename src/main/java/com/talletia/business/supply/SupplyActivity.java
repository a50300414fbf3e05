/*
 * Shows a paged list of supply goods loaded from a server and lets the user narrow it with sort
 * buttons, a two-level category panel that slides down over the list, a right-hand drawer of
 * filters (warehouses, price range, brands and field conditions) and a search entry. Each control
 * updates state fields such as firstItemTypeId, secondItemTypeId, sortType, priceSort, search_key,
 * brand_id, startPrice, endPrice, conditionsInfo and the warehouse checks held in adapter1, then
 * calls initData. initData routes to getGoodsList, which sends all of that state in one request.
 * The early responses also build the warehouse grid (guarded by falgLoad) and the filter drawer
 * (guarded by isResetFilter), while the shared ShopCart totals are redrawn on resume and cleared
 * on destroy.
 */
package com.talletia.business.supply;

import android.Manifest;
import android.animation.ObjectAnimator;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.talletia.business.base.BaseActivity;
import com.talletia.business.screen.BandAdapter;
import com.talletia.business.screen.Body1DTO;
import com.talletia.business.screen.FieldListDTO;
import com.talletia.business.screen.HeaderItemVo;
import com.talletia.business.screen.MultiItemEntity;
import com.talletia.business.screen.PriceRangeAdapter;
import com.talletia.business.screen.PriceRangeDTO;
import com.talletia.business.screen.ScreenAdapter;
import com.talletia.business.screen.ScreenConditionVo;
import com.talletia.business.supply.bean.ShopCart;
import com.talletia.business.supply.bean.SupplyItem;
import com.talletia.business.supply.bean.SupplyItemType;
import com.talletia.business.supply.newui.SupplyItemTypeCache;
import com.bh.biz.App;
import com.bh.biz.R;
import com.bh.biz.common.ToastUtil;
import com.bh.biz.domain.BaseInitData;
import com.bh.biz.domain.WarehouseBody;
import com.bh.biz.utils.BaseClient;
import com.bh.biz.utils.ILstItemVisibleListener;
import com.bh.biz.utils.Response;
import com.bh.biz.utils.ViewUtil;
import com.bh.biz.widget.EptyLayout;
import com.bh.biz.widget.MyPullToRefreshView;
import com.rennotia.bean.TypeBean;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.client.HttpRequest;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

import org.json.JSONObject;

/**
 * 加盟供货界面
 */
public class SupplyActivity extends BaseActivity implements View.OnClickListener, BaseInitData, SupplyItemTypeCache.LoasTypeCallback {
    /**
     * These view fields are package-private so that SupplyActivity$$ViewBinder, in the same
     * package, can assign them. Among the fields below, eptyLayout, client and the adapters are
     * created in code, and mRecyclerView, ed_start_price, ed_end_price and check_data_value are
     * found with findViewById.
     */
    View iv_back;
    View tv_search;
    View viewMaskBg;
    LinearLayout supply_type_btn;
    TextView supply_type_txt;
    ImageView supply_type_img;
    EditText et_search;
    TextView tv_search_tag;
    LinearLayout supply_price_btn;
    TextView supply_price_txt;
    ImageView supply_price_img;
    LinearLayout supply_sale_btn;
    TextView supply_sale_txt;
    ImageView supply_sale_img;
    ListView leftListView;
    ListView rightListView;
    View list_layout;
    View shopcart_layout;
    FrameLayout anilayout;
    LinearLayout ll_sssssssss_supply;
    /**
     * Wraps listview in initView and switches it between loading, empty and error states;
     * getGoodsList and the click handlers call it, so it must exist before the first initData.
     */
    EptyLayout eptyLayout;
    MyPullToRefreshView listview;
    BaseClient client;
    /**
     * Goods list adapter over items; getGoodsList hands each page to listview together with it and
     * reads its getCount to decide on the empty message.
     */
    SupplyItemAdapter adapter;
    /**
     * Warehouse grid adapter; the check flags of its WarehouseBody items are the warehouse filter,
     * and getGoodsList reads them on every request.
     */
    BaseQuickAdapter adapter1;
    /**
     * The left list holds first-level types and the right list holds the subtypes of the chosen
     * left entry. Both adapters wrap typeLeftList and typeRightList directly, so those lists are
     * edited in place and then the adapters are notified.
     */
    SupplyItemTypeAdapter typeLeftAdapter;
    SupplyItemTypeAdapter typeRightAdapter;
    LinearLayout iv_filter_supply;
    LinearLayout top_titlebar;
    DrawerLayout drawer_supply;
    TextView cart_price;
    TextView cart_count;
    TextView tv_ok_sf;
    TextView tv_reset_sf;
    RecyclerView rv_warehouse_layout;
    /**
     * Stays null until setHeaderView inflates the price header from a response; tv_ok_sf checks
     * for null before reading it.
     */
    EditText ed_start_price;
    EditText ed_end_price;
    /**
     * Assigned together with bandAdapter in setAddHeaderView1, so clearBandState can use it
     * whenever bandAdapter is non-null.
     */
    TextView check_data_value;
    PriceRangeAdapter priceRangeAdapter;
    BandAdapter bandAdapter;
    List<SupplyItem> items;
    /**
     * Mirrors the drawer state through the DrawerListener set in initView. The filter button reads
     * it to choose between closing and opening the drawer, and back() reads it to choose between
     * closing the drawer and finishing.
     */
    private boolean isOpen = false;
    RecyclerView mRecyclerView;
    ScreenAdapter screenAdapter;
    /**
     * Filter groups built by generateData from body1DTO.getFieldList().
     */
    ArrayList<MultiItemEntity> list;
    /**
     * Comma-separated brand IDs sent as brandId, taken first from the intent and later from
     * tv_ok_sf. An intent without "brandId" gives getIntExtra 0, so the string is "0" and is still
     * sent. Only an empty string makes getGoodsList leave brandId out; reset sets one, and so does
     * confirming with no brand selected.
     */
    private String brand_id = "";
    private int type = 0;//类型，0是普通，1是库存（扫码）进入
    private String startPrice = "";
    private String endPrice = "";
    /**
     * JSON text from restScreenGson, or empty when no condition is checked.
     */
    private String conditionsInfo = "";
    /**
     * Stays true until setAdapterFilter builds the drawer, which needs a body1DTO with a field
     * list; after that, later responses leave the drawer and its selections alone.
     */
    private boolean isResetFilter = true;
    /**
     * Filled from the first response's body1 first warehouse ID and passed to adapter after every
     * response.
     */
    private String warehouseId = "";

    @Override
    public int getContentViewId() {
        return R.layout.activity_supply1;
    }

    /**
     * Builds the four-column warehouse grid. Tapping a cell flips only that body's check flag, so
     * several warehouses can be checked at once. The tap reloads the list right away with "down"
     * instead of waiting for the drawer's confirm button.
     */
    private void initRecylcerView () {
        rv_warehouse_layout.setLayoutManager(new GridLayoutManager(this, 4));
        (adapter1 =new BaseQuickAdapter<WarehouseBody, BaseViewHolder>(R.layout.warehouse_name_item) {
            @Override
            protected void convert(BaseViewHolder helper, WarehouseBody item) {
                helper.setText(R.id.tv_warehouse_name,item.getAbbreviation());
                // Checked cells get the highlighted background and text colour. Unchecked cells
                // are restored explicitly because recycled holders keep their previous styling.
                if (item.isCheck()) {
                    helper.setBackgroundRes(R.id.tv_warehouse_name, R.drawable.warehouse_name_bg_check);
                    helper.setTextColor(R.id.tv_warehouse_name, ContextCompat.getColor(SupplyActivity.this,R.color.color_fca671));
                } else {
                    helper.setBackgroundRes(R.id.tv_warehouse_name, R.drawable.warehouse_name_bg);
                    helper.setTextColor(R.id.tv_warehouse_name, ContextCompat.getColor(SupplyActivity.this,R.color.font_color_33));
                }
            }
        }).setOnItemClickListener((adapter, view, position) -> {
            WarehouseBody body = (WarehouseBody) adapter.getData().get(position);
            body.setCheck(!body.isCheck());
            adapter.notifyItemChanged(position);
            getGoodsList("down");
        });
        rv_warehouse_layout.setAdapter(adapter1);
    }
    /**
     * 初始化仓库数据
     */
    private List<WarehouseBody> setRecylerViewData (List<WarehouseBody> data) {
        // Clears every server-side check flag and appends a synthetic WarehouseBody with ID "1"
        // and the PLATFORM abbreviation, returning the same list; an empty server list still
        // yields that one entry.
        if (!data.isEmpty()) {
            for (int i = 0; i < data.size(); i++) {
                data.get(i).setCheck(false);
            }
        }
        // This entry is never sent as a warehouse ID: resetWarehouseStr skips it by abbreviation,
        // and isCheckAvailable turns its check into inStock=1.
        data.add(new WarehouseBody("1", PLATFORM, false));
        return data;
    }

    @Override
    public void initView() {
        //初始化沉浸式状态栏颜色
        setColorTitleBar(R.color.white, true);
        // Must come before the initData call below, because getGoodsList reads adapter1.getData().
        initRecylcerView();
        // userStore gates itemTypeLoadedCall: for such a user, the jump to the intent's categories
        // waits until location_run_type is 2.
        userStore = App.user.isSelfCreator();
        mRecyclerView = findViewById(R.id.rv);
        anilayout.setVisibility(View.VISIBLE);
        Intent intent = getIntent();
        // The category IDs and preType default to 0 when the intent lacks them. A non-zero
        // category ID sets intoFlag below so that itemTypeLoadedCall preselects it.
        firstItemTypeId = intent.getLongExtra("firstItemTypeId", 0);
        secondItemTypeId = intent.getLongExtra("secondItemTypeId", 0);
        preType = intent.getLongExtra("preType", 0);
        brand_id = intent.getIntExtra("brandId", 0) + "";
        type = intent.getIntExtra("type", 0);//获取跳转类型
        // When the intent gives no preType, the user's profession type is parsed instead; a
        // missing or non-numeric value lands in the catch and leaves 0.
        if (preType == 0) {
            try {
                preType = Long.parseLong(App.user.getProfessionType());
            } catch (Exception e) {
                preType = 0;
            }
        }
        if (firstItemTypeId != 0 || secondItemTypeId != 0) {
            intoFlag = true;
        }
        // Scan entry (type 1) swaps the tappable search label for an inline search field, whose
        // tag button is handled by tv_search_tag in onClick.
        if (type == 1) {//进入类型是扫码类型
            tv_search.setVisibility(View.GONE);
            et_search.setVisibility(View.VISIBLE);
            tv_search_tag.setVisibility(View.VISIBLE);
        }
        items = new ArrayList<>();
        // The adapter gets the shared items list, the shop cart and animation layouts, the value
        // ViewUtil.dip2px gives for 93, and type.
        adapter = new SupplyItemAdapter(this, items, shopcart_layout, anilayout, ViewUtil.dip2px(this, 93), type);
        adapter.itemDetailsEventName = "列表页_查看详情";
        adapter.selectOkEventName = "列表页_选好了";
        listview.setAdapter(adapter);
        listview.addFooter();
        // Pull-to-refresh resets the paging start to 0 before loading, so getGoodsList asks for
        // page 1.
        listview.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ListView> refreshView) {
                listview.setStart(0);
                initData("down");
            }
        });
        // Reaching the last row hands paging over to ILstItemVisibleListener.onLastItemVisible2
        // with this list.
        listview.setOnLastItemVisibleListener(new ILstItemVisibleListener(this) {
            @Override
            public void onLastItemVisible() {
                super.onLastItemVisible2(listview);
            }
        });

        // initFilter creates typeLeftList and typeRightList, which itemTypeLoadedCall later clears
        // and fills.
        initFilter();

        // client and eptyLayout are created before the first initData, which uses both.
        client = new BaseClient();
        eptyLayout = new EptyLayout(this, listview, this);

        // While locked closed, the drawer ignores swipe gestures; only the iv_filter_supply button
        // opens or closes it, through openDrawer and closeDrawer.
        drawer_supply.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
        eptyLayout.showLoading();
        initData("down");
        // falgLoad is 1 for the first load. The success handler in getGoodsList fills the
        // warehouse grid while it is 1 and then sets it to 0.
        falgLoad = 1;

        //右边过滤栏
        drawer_supply.setDrawerListener(new DrawerLayout.DrawerListener() {
            @Override
            public void onDrawerOpened(View drawerView) {
                isOpen = true;
            }

            @Override
            public void onDrawerSlide(View drawerView, float slideOffset) {
            }

            @Override
            public void onDrawerClosed(View drawerView) {
                isOpen = false;
            }

            @Override
            public void onDrawerStateChanged(int newState) {
            }

        });

        //返回
        iv_back.setOnClickListener(this);

        //右边过滤按钮点击监听
        iv_filter_supply.setOnClickListener(this);

        tv_search.setOnClickListener(this);
        tv_reset_sf.setOnClickListener(this);
        tv_ok_sf.setOnClickListener(this);
        tv_search_tag.setOnClickListener(this);
    }

    /**
     * 过滤
     */
    private void initFilter() {
        /**-----------------------3级 分类--------------------star------------**/
        typeLeftList = new ArrayList();
        // Both category lists start empty and are filled by itemTypeLoadedCall. The two adapters
        // below wrap these same list objects, with third arguments 0 and 1.
        typeRightList = new ArrayList();
        typeLeftAdapter = new SupplyItemTypeAdapter(this, typeLeftList, 0);
        typeRightAdapter = new SupplyItemTypeAdapter(this, typeRightList, 1);
        leftListView.setAdapter(typeLeftAdapter);
        leftListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Clearing the previous entry's flag keeps a single highlighted entry per list;
                // clickLeft or clickRight then sets the new entry's flag.
                if (leftSelectItemType != null) {
                    leftSelectItemType.setSelect(false);
                }
                leftSelectItemType = typeLeftList.get(position);
                firstItemTypeId = leftSelectItemType.getId();
                clickLeft();
            }
        });
        rightListView.setAdapter(typeRightAdapter);
        rightListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (rightSelectItemType != null) {
                    rightSelectItemType.setSelect(false);
                }
                rightSelectItemType = typeRightList.get(position);
                secondItemTypeId = rightSelectItemType.getId();
                clickRight();
            }
        });
        // The mask and the category panel both start hidden; show makes them visible.
        viewMaskBg.setVisibility(View.GONE);
        list_layout.setVisibility(View.GONE);
        /**-----------------------3级 分类--------------------end------------**/

        supply_type_btn.setOnClickListener(this);
        supply_price_btn.setOnClickListener(this);
        supply_sale_btn.setOnClickListener(this);
        viewMaskBg.setOnClickListener(this);
    }

    long preType;//上次进入的分类
    /**
     * True while the category panel is open. show, the sort buttons and the mask all check or
     * reset it.
     */
    boolean typeBtnUp = false;

    private void typeBtnUp() {
        typeBtnUp = true;
        supply_type_txt.setTextColor(getResources().getColor(R.color.color_fca671));
        supply_type_img.setImageResource(R.mipmap.asce_chek);
    }

    private void typeBtnDown() {
        typeBtnUp = false;
        supply_type_txt.setTextColor(getResources().getColor(R.color.font_black_2));
        supply_type_img.setImageResource(R.mipmap.desc_check);
    }

    boolean priceBtnUp = false;

    /**
     * Only changes priceSort and the icon, so the caller must reload. It sets 0, ascending per the
     * priceSort field note, and shows the ascending icon.
     */
    private void priceBtnUp() {
        priceSort = 0;
        supply_price_txt.setTextColor(getResources().getColor(R.color.color_fca671));
        supply_price_img.setImageResource(R.mipmap.asce_chek);
    }

    /**
     * Same as priceBtnUp but sets 1 (descending); both keep the price label in the highlight
     * colour.
     */
    private void priceBtnDown() {
        priceSort = 1;
        supply_price_txt.setTextColor(getResources().getColor(R.color.color_fca671));
        supply_price_img.setImageResource(R.mipmap.desc_check);
    }

    /**
     * The sales highlight helpers only change the label colour and icon visibility; they never
     * touch sortType.
     */
    private void saleBtnDown() {
        supply_sale_img.setVisibility(View.GONE);
        supply_sale_txt.setTextColor(getResources().getColor(R.color.font_black_2));
    }

    private void saleBtnUp() {
        supply_sale_txt.setTextColor(getResources().getColor(R.color.color_fca671));
        supply_sale_img.setVisibility(View.VISIBLE);
    }

    /**
     * Toggles the panel. Opening waits for a layout pass so list_layout has a measured height,
     * then slides it from -panelHeight to 0 over 200 ms.
     */
    private void show() {
        if (typeBtnUp) {
            typeBtnDown();
            hide();
        } else {
            typeBtnUp();
            viewMaskBg.setVisibility(View.VISIBLE);
            list_layout.setVisibility(View.VISIBLE);
            list_layout.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    // Removing the listener on its first callback means each opening animates once
                    // rather than on every later layout pass; a fresh listener is added each time
                    // the panel opens.
                    list_layout.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                    panelHeight = list_layout.getHeight();
                    Log.e("cqjf", "panelHeight=" + panelHeight);
                    ObjectAnimator.ofFloat(list_layout, "translationY", -panelHeight, 0).setDuration(200).start();
                }
            });
        }
    }

    /**
     * Last measured panel height, which hide uses for the reverse slide. For a height of 600 px,
     * show animates translationY from -600 to 0 and hide from 0 to -600. Before any show it is 0,
     * so hide moves nothing.
     */
    int panelHeight;

    /**
     * Hides only the mask; list_layout stays VISIBLE and is moved above its own top by the
     * animation.
     */
    private void hide() {
        viewMaskBg.setVisibility(View.GONE);
        ObjectAnimator.ofFloat(list_layout, "translationY",  0, -panelHeight).setDuration(200).start();
    }

    public static boolean refresh_address = false;
    /**
     * Read and cleared in onResume, which then opens SupplyOrderListActivity once.
     */
    public static boolean show_my_orders = false;
    public static int updown_count = 5;
    /**
     * Abbreviation of the synthetic warehouse entry. resetWarehouseStr and isCheckAvailable
     * compare against it with equals, so any WarehouseBody carrying this abbreviation is treated
     * as that entry.
     */
    public static final String PLATFORM = "入驻商户";
    public static final String CONTROL_WAREHOUSE_ID = "208";
    public static final String mPageName = "supply";

    @Override
    public void onClick(View view) {
        // Sorting, confirming, resetting and the inline search change state and call
        // initData("down"); back, the filter button, tv_search and the mask only move UI.
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.iv_filter_supply:
                // Uses isOpen instead of asking the drawer, so it relies on the DrawerListener
                // from initView keeping isOpen current.
                if (isOpen) {
                    drawer_supply.closeDrawer(GravityCompat.END);
                } else {
                    drawer_supply.openDrawer(GravityCompat.END);
                }
                break;
            // title_right and tv_search both go through checkPermi before the search screen opens.
            case R.id.title_right:
            case R.id.tv_search:
                checkPermi();
                break;
            case R.id.supply_price_btn:
                MobclickAgent.onEvent(this, "supply_itemlist_pricebtn");
                // sortType 0 selects price ordering. priceSort starts at 0, so the first press
                // calls priceBtnDown and sends descending (1). The next press resets the sales
                // highlight, calls priceBtnUp and sends ascending (0).
                sortType = 0;
                // An open category panel is closed before the reload; the sales button does the
                // same.
                if (typeBtnUp) {
                    typeBtnDown();
                    hide();
                }
                if (priceSort == 0) {
                    priceBtnDown();
                } else {
                    saleBtnDown();
                    priceBtnUp();
                }
                // setStart(0) makes getGoodsList request page 1 of the new ordering.
                listview.setStart(0);
                eptyLayout.showLoading();
                initData("down");
                break;
            case R.id.supply_sale_btn:
                // sortType 1 selects sales ordering; priceSort keeps its value and is still sent
                // as sortValue.
                sortType = 1;
                if (typeBtnUp) {
                    typeBtnDown();
                    hide();
                }
                saleBtnUp();
                listview.setStart(0);
                eptyLayout.showLoading();
                initData("down");
                break;

            case R.id.tv_ok_sf://确定
                // Confirm copies the drawer's widgets into the request fields and reloads. Apart
                // from warehouse taps, which reload at once, nothing in the drawer affects the
                // list until this button is pressed.
                drawer_supply.closeDrawer(GravityCompat.END);
                listview.setStart(0);
                eptyLayout.showLoading();
                // bandList is null when the brand header was never added (scan entry), and
                // getSeletBandId(null) returns "".
                brand_id = getSeletBandId(bandList);
                // The price edits are null until the price header exists. After that, their
                // trimmed text, not the selected range objects, becomes startPrice and endPrice.
                startPrice = ed_start_price != null ? ed_start_price.getText().toString().trim() : "";
                endPrice = ed_end_price != null ? ed_end_price.getText().toString().trim() : "";
                // Empty when no condition is checked.
                conditionsInfo = restScreenGson();
                initData("down");
                break;
            // Clears priceRangeAdapter and screenAdapter once setAdapterFilter has created them
            // from a response. The drawer stays open so the user sees the cleared state.
            case R.id.tv_reset_sf://重置
                // Each clear method returns early when its adapter has not been built, so reset
                // also works before the first filter response.
                clearPriceRangeState();
                clearBandState();
                clearScreenState();
                // Resetting the fields and reloading applies the cleared filters at once; clearing
                // the widgets alone would wait for tv_ok_sf.
                brand_id = "";
                startPrice = "";
                endPrice = "";
                conditionsInfo = "";
                initData("down");
                break;
            case R.id.tv_search_tag://搜索
                eptyLayout.showLoading();
                listview.setStart(0);
                // The key is sent untrimmed, under both searchKeyValue and keyword.
                search_key = et_search.getText().toString();
                initData("down");
                break;
            case R.id.view_mask_bg:
                // A tap on the mask closes the panel without changing the category or reloading.
                typeBtnDown();
                hide();
                break;
            default:
                break;
        }
    }

    /**
     * RECORD_AUDIO must be granted before SupplyItemSearchActivity opens. Without it, a request
     * with code 100 is made, and onRequestPermissionsResult opens the screen after a grant. The
     * current category IDs go with the intent.
     */
    private void checkPermi () {
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.RECORD_AUDIO)
                != PackageManager.PERMISSION_GRANTED) {

            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.RECORD_AUDIO},
                    100);
        } else {
            Intent intent = new Intent(SupplyActivity.this, SupplyItemSearchActivity.class);
            intent.putExtra("firstItemTypeId", firstItemTypeId);
            intent.putExtra("secondItemTypeId", secondItemTypeId);
            startActivity(intent);
        }
    }

    /**
     * Only request code 100 is handled. grantResults can be empty when the request is interrupted,
     * so its length is checked before the first result is read. A denial shows a toast asking for
     * the permission.
     */
    @Override
    public void onRequestPermissionsResult(
            int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case 100:
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    Intent intent = new Intent(SupplyActivity.this, SupplyItemSearchActivity.class);
                    intent.putExtra("firstItemTypeId", firstItemTypeId);
                    intent.putExtra("secondItemTypeId", secondItemTypeId);
                    startActivity(intent);
                } else {
                    ToastUtil.show(this, "请打开录音权限");
                }
                break;
            default:
                break;
        }
    }

    String search_key = "";
    boolean type_init_bool = false;//是否加载了分类

    /**
     * Entry point for every reload. loadingType goes unchanged to getGoodsList, which passes it to
     * listview.getStart and listview.notifyDataSetChange; every caller in this class passes
     * "down".
     */
    @Override
    public void initData(Object loadingType) {
        getGoodsList(loadingType);
    }

    /**
     * Compared with 2 in itemTypeLoadedCall to let a userStore user's category jump go ahead.
     */
    int location_run_type = 0;//用来显示是否运行过刷新

    /**
     * Each resume rereads the cart total price and count from ShopCart into the two labels and
     * redraws the goods list. Page timing for "supply_items" starts here and ends in onPause.
     */
    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("supply_items");
        if (cart_price != null) {
            cart_price.setText("¥ " + ShopCart.getCartPrice());
        }
        if (cart_count != null) {
            cart_count.setText("共" + ShopCart.getCartCount() + "件");
        }
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
        // Opens the order list once and clears both this flag and the copy in SupplyActivity3, so
        // neither screen opens it again.
        if (show_my_orders == true) {
            startActivity(new Intent(SupplyActivity.this, SupplyOrderListActivity.class));
            show_my_orders = false;
            SupplyActivity3.show_my_orders = false;
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("supply_items");
    }

    int selectTypeId = 0;
    int priceSort = 0;//0 升序。1 降序。
    Integer sortType = 0;//排序0，销量1，
    /**
     * 1 until the first successful response fills the warehouse grid.
     */
    int falgLoad;

    List<SupplyItemType> typeLeftList;
    List<SupplyItemType> typeRightList;
    SupplyItemType leftSelectItemType;
    SupplyItemType rightSelectItemType;
    /**
     * True while an intent-supplied category still has to be applied by refreshJump.
     */
    boolean intoFlag = false;

    /**
     * Receives the category tree and ignores null or empty input. Otherwise every type's flag is
     * cleared and typeLeftList is rebuilt as a synthetic all entry with ID 0 followed by the
     * types. With intoFlag set, refreshJump runs and intoFlag drops, but a userStore user must
     * wait until location_run_type is 2. Without intoFlag, the all entry becomes the left
     * selection.
     */
    public void itemTypeLoadedCall(List<SupplyItemType> itemTypes) {
        if (itemTypes == null)
            return;
        if (itemTypes.size() < 1) {
            return;
        }
        for (int i = 0; i < itemTypes.size(); i++) {
            itemTypes.get(i).setSelect(false);
        }
        typeLeftList.clear();
        typeLeftList.add(SupplyItemType.createAllSupplyItemType("全部品类", 0));
        typeLeftList.addAll(itemTypes);
        type_init_bool = true;
        if (intoFlag) {
            if (!userStore || location_run_type == 2) {
                intoFlag = false;
                refreshJump();
            }
        } else {
            leftSelectItemType = typeLeftList.get(0);
        }
    }

    /**
     * Turns firstItemTypeId and secondItemTypeId into list selections. The left entry with the
     * matching ID is selected and scrolled to. The right list then gets a synthetic all entry plus
     * that entry's subtypes, and the subtype with the matching ID is selected; if the left entry
     * has subtypes but none matches, the all entry is selected instead. If no left entry matches,
     * the first left entry is used. Example: firstItemTypeId 5 with secondItemTypeId 9, where 9 is
     * not a subtype of 5, ends with the right all entry selected and secondItemTypeId reset to 0.
     */
    void refreshJump() {
        leftSelectItemType = null;
        rightSelectItemType = null;
        if (firstItemTypeId != 0) {
            for (int p = 0; p < typeLeftList.size(); p++) {
                SupplyItemType itemType = typeLeftList.get(p);
                if (itemType.getId() == firstItemTypeId) {
                    leftSelectItemType = itemType;
                    itemType.setSelect(true);
                    leftListView.setSelection(p);
                    break;
                }
            }
        }
        if (secondItemTypeId != 0) {
            if (leftSelectItemType != null) {
                List<SupplyItemType> subItemTypes = leftSelectItemType.getSubItemTypes();
                if (subItemTypes != null && subItemTypes.size() > 0) {
                    for (int m = 0; m < subItemTypes.size(); m++) {
                        SupplyItemType subItemType = subItemTypes.get(m);
                        subItemType.setSelect(false);
                        if (secondItemTypeId == subItemType.getId()) {
                            typeRightList.add(SupplyItemType.createAllSupplyItemType("全部", 0));
                            typeRightList.addAll(subItemTypes);
                            rightSelectItemType = subItemType;
                            subItemType.setSelect(true);
                            typeRightAdapter.notifyDataSetChanged();
                            break;
                        }
                    }
                }
            }
        }
        if (rightSelectItemType == null) {
            if (leftSelectItemType != null) {
                List<SupplyItemType> subItemTypes = leftSelectItemType.getSubItemTypes();
                if (subItemTypes != null && subItemTypes.size() > 0) {
                    SupplyItemType allItemType = SupplyItemType.createAllSupplyItemType("全部", 0);
                    typeRightList.add(allItemType);
                    typeRightList.addAll(leftSelectItemType.getSubItemTypes());
                    rightSelectItemType = allItemType;
                    allItemType.setSelect(true);
                }
            } else {//转跳到一级菜单
                // Runs when firstItemTypeId is 0 or not in the list. Index 0 is the synthetic all
                // entry added by itemTypeLoadedCall, and its subtypes are null-checked before use.
                if (typeLeftList.size() > 0) {
                    leftSelectItemType = typeLeftList.get(0);
                    List<SupplyItemType> subItemTypes = leftSelectItemType.getSubItemTypes();
                    SupplyItemType allItemType = SupplyItemType.createAllSupplyItemType("全部", 0);
                    typeRightList.add(allItemType);
                    if (subItemTypes != null) {
                        typeRightList.addAll(subItemTypes);
                    }
                    rightSelectItemType = allItemType;
                    allItemType.setSelect(true);
                }
            }
        }
        // setShowTypeTxt receives the subtype name unless the synthetic all entry (ID 0) is
        // selected; in that case it receives the first-level name.
        if (rightSelectItemType != null && rightSelectItemType.getId() != 0) {
            setShowTypeTxt(rightSelectItemType.getName());
        } else {//显示左分类
            if (leftSelectItemType != null) {
                setShowTypeTxt(leftSelectItemType.getName());
            }
        }
        // secondItemTypeId is rewritten from the final selection, so a value that matched nothing
        // is sent as 0.
        secondItemTypeId = rightSelectItemType != null ? rightSelectItemType.getId() : 0;
        typeLeftAdapter.notifyDataSetChanged();
        typeRightAdapter.notifyDataSetChanged();
    }

    /**
     * Empties the right list first. If the left entry has subtypes, it only fills the right list
     * (all entry first, every flag cleared) and waits for a right tap. Otherwise the first-level
     * choice is final: secondItemTypeId becomes 0, the panel closes and the list reloads.
     */
    void clickLeft() {
        typeRightList.clear();
        leftSelectItemType.setSelect(true);
        typeLeftAdapter.notifyDataSetChanged();
        List<SupplyItemType> subItemTypes = leftSelectItemType.getSubItemTypes();
        firstItemTypeId = leftSelectItemType.getId();
        if (subItemTypes != null && subItemTypes.size() > 0) {
            for (int i = 0; i < subItemTypes.size(); i++) {
                subItemTypes.get(i).setSelect(false);
            }
            typeRightList.add(SupplyItemType.createAllSupplyItemType("全部", 0));
            typeRightList.addAll(subItemTypes);
        } else {
            secondItemTypeId = 0;
            setShowTypeTxt(leftSelectItemType.getName());
            typeBtnDown();
            hide();
            eptyLayout.showLoading();
            initData("down");
        }
        typeRightAdapter.notifyDataSetChanged();
    }

    /**
     * A right entry with ID 0 is the synthetic all entry, so secondItemTypeId becomes 0 and the
     * request covers the whole first-level type; any other ID narrows the request to that subtype.
     * The panel always closes and the list reloads.
     */
    void clickRight() {
        typeBtnDown();
        if (rightSelectItemType != null) {
            rightSelectItemType.setSelect(true);
            if (rightSelectItemType.getId() != 0) {
                secondItemTypeId = rightSelectItemType.getId();
                setShowTypeTxt(rightSelectItemType.getName());
            } else {
                secondItemTypeId = 0;
                setShowTypeTxt(leftSelectItemType.getName());
            }
        }
        typeRightAdapter.notifyDataSetChanged();
        hide();
        eptyLayout.showLoading();
        initData("down");
    }

    void setShowTypeTxt(String name) {
    }

    void inItemTypes() {
    }

    public static final int minValue = 9;
    long firstItemTypeId = 0;
    long secondItemTypeId = 0;
    boolean userStore = false;

    /**
     * 将选中之后的仓库拼接成字符串
     */
    private String resetWarehouseStr (List<WarehouseBody> warehouses) {
        // Joins the IDs of checked warehouses with commas, skipping the PLATFORM entry. Example:
        // entries with IDs 3 and 7 checked plus PLATFORM give "3,7"; no checks or a null list give
        // "".
        List<WarehouseBody> selectList = null;
        if (warehouses != null) {
            selectList = new ArrayList<>();
            for (int i = 0; i < warehouses.size(); i++) {
                WarehouseBody body = warehouses.get(i);
                if ( body.isCheck() && !PLATFORM.equals(body.getAbbreviation())) {
                    selectList.add(body);
                }
            }
        }
        StringBuilder stringBuilder = new StringBuilder();
        if (selectList != null && selectList.size() > 0) {
             
            for (int j = 0; j < selectList.size(); j++) {
                if (j < selectList.size() - 1) {
                    stringBuilder.append(selectList.get(j).getWarehouseId() + ",");
                } else {
                    stringBuilder.append(selectList.get(j).getWarehouseId());
                }
            }
        }
        return stringBuilder.toString();
    }

    /**
     * Filter configuration from the latest successful response's body1, which setAdapterFilter
     * reads.
     */
    Body1DTO body1DTO;

    /**
     * 检查标志进行选中
     */
    private boolean isCheckAvailable(List<WarehouseBody> warehouses) {
        // True only when the PLATFORM entry is checked; getGoodsList then adds inStock=1.
        if (warehouses != null) {
            for (int i = 0; i < warehouses.size(); i++) {
                WarehouseBody body = warehouses.get(i);
                if (body.isCheck() && PLATFORM.equals(body.getAbbreviation())) {
                    return true;
                }
            }
        }
        return false;
    }


    /**
     * Attached to both price fields by setHeaderView, so it also runs when clearPriceRangeState or
     * a range tap sets their text.
     */
    class NewTextWatcher implements TextWatcher {

        private EditText editText;

        public NewTextWatcher(EditText editText) {
            this.editText = editText;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            PriceRangeDTO priceRangeDTO = getSeletPrice(priceRangeAdapter.getData());
            if (priceRangeDTO != null) {
                String s1 = ed_start_price.getText().toString().trim();
                String s2 = ed_end_price.getText().toString().trim();
            }
        }
    }

    /**
     * Returns early before the price header exists. Otherwise it unselects every range and empties
     * both price fields. Those fields are always set once priceRangeAdapter is, because
     * setHeaderView assigns them first.
     */
    private void clearPriceRangeState() {
        if (priceRangeAdapter == null) {
            return;
        }
        List<PriceRangeDTO> data = priceRangeAdapter.getData();
        for (PriceRangeDTO priceRangeDTO : data) {
            priceRangeDTO.setSelet(  false);
        }
        priceRangeAdapter.notifyDataSetChanged();
        ed_start_price.setText("");
        ed_end_price.setText("");
    }

    /**
     * 过滤价格
     */
    private void setHeaderView(View header, Body1DTO body1DTO) {
        // Builds the price section: both price fields and a three-column grid of the ranges in
        // body1DTO. Tapping a range toggles it and copies its start and end into the fields. When
        // the tap deselects it, the fields take the first range still selected in list order, or
        // are cleared if none is.
        RecyclerView rv_price_layout = header.findViewById(R.id.rv_price_layout);
        ImageView imageView = header.findViewById(R.id.iv_shrink_type);
        // The collapse icon is hidden, so unlike the brand section the price section cannot be
        // collapsed.
        imageView.setVisibility(View.GONE);
        TextView title_tv = header.findViewById(R.id.title);
        title_tv.setText(getString(R.string.price_check));
        ed_start_price = header.findViewById(R.id.ed_start_price);
        ed_end_price = header.findViewById(R.id.ed_end_price);
        ed_start_price.addTextChangedListener(new NewTextWatcher(ed_start_price));
        ed_end_price.addTextChangedListener(new NewTextWatcher(ed_end_price));
        rv_price_layout.setLayoutManager(new GridLayoutManager(this, 3));
        priceRangeAdapter = new PriceRangeAdapter(R.layout.item_content_layout);
        rv_price_layout.setAdapter(priceRangeAdapter);
        priceRangeAdapter.setNewData(getPriceRange(body1DTO.getPriceRange()));
        priceRangeAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                PriceRangeDTO entity = (PriceRangeDTO) adapter.getItem(position);
                entity.setSelet(!entity.isSelet());
                priceRangeAdapter.refreshData(position);
                PriceRangeDTO selectPriceDTO = entity.isSelet() ? entity : getSeletPrice(adapter.getData());
                if (selectPriceDTO != null) {
                    ed_start_price.setText(selectPriceDTO.getStartPrice());
                    ed_end_price.setText(selectPriceDTO.getEndPrice());
                } else {
                    ed_start_price.setText("");
                    ed_end_price.setText("");
                }
            }
        });
    }

    /**
     * @description 获取价格对象
     */
    private PriceRangeDTO getSeletPrice(List<PriceRangeDTO> data) {
        // Returns the first selected range in list order, or null for a null or empty list or when
        // nothing is selected.
        if (data != null) {
            if (!data.isEmpty()) {
                for (PriceRangeDTO dto : data) {
                    if (dto.isSelet) {
                    return dto;
                }
            }
            }
        }
        return null;
    }

    /**
     * Brand section state: false (collapsed) at start and flipped by each title tap.
     */
    boolean isOpenBand = false;
    /**
     * Full brand list. The collapsed grid shows a subList view of it holding the same TypeBean
     * objects, so selections made there are seen by getSeletBandId and clearBandState.
     */
    List<TypeBean> bandList;

    /**
     * 清除品牌默认记录
     */
    private void clearBandState() {
        // Clears flags on bandList rather than on the adapter's data, so brands hidden while
        // collapsed are cleared too; the summary label is then emptied.
        if (bandAdapter == null) {
            return;
        }
        List<TypeBean> data = bandList != null ? bandList : bandAdapter.getData();
        for (TypeBean typeBean : data) {
            typeBean.setSelet(false);
        }
        bandAdapter.notifyDataSetChanged();
        check_data_value.setText("");
    }

    /**
     * 过滤品牌
     */
    private void setAddHeaderView1(View header, Body1DTO body1DTO) {
        // Builds the collapsible brand section. While collapsed, a list longer than minValue (9)
        // shows only its first 9 entries. Example: 15 brands show 9 collapsed and 15 expanded,
        // while exactly 9 brands show all 9 either way because isSubBandList needs more than 9.
        // Tapping a brand flips its own flag.
        List<TypeBean> data = getBand(body1DTO.getBrandList());
        bandList = data;
        RecyclerView rv_band_layout = header.findViewById(R.id.rv_band_layout);
        ImageView imageView = header.findViewById(R.id.iv_shrink_type);
        check_data_value = header.findViewById(R.id.check_data_value);
        LinearLayout ll_band_title = header.findViewById(R.id.ll_band_title);
        ll_band_title.setOnClickListener(v -> {
            isOpenBand = !isOpenBand;
            if (isOpenBand) {
                imageView.setImageDrawable(ContextCompat.getDrawable(this, R.mipmap.asce_chek));
                bandAdapter.setNewData(data);
            } else {
                imageView.setImageDrawable(ContextCompat.getDrawable(this, R.mipmap.desc_check));
                // With fewer than 9 entries the whole list is shown; with 9 or more, subList(0, 9)
                // is shown.
                if (minValue > data.size()) {
                    bandAdapter.setNewData(data);
                } else {
                    bandAdapter.setNewData(data.subList(0, minValue));
                }
            }
        });
        rv_band_layout.setLayoutManager(new GridLayoutManager(this, 3));
        bandAdapter = new BandAdapter(R.layout.item_content_layout);
        rv_band_layout.setAdapter(bandAdapter);
        bandAdapter.setNewData(isSubBandList(data) ? data.subList(0, minValue) : data);
        bandAdapter.setOnItemClickListener((adapter, view, position) -> {
            TypeBean entity = (TypeBean) adapter.getItem(position);
            entity.setSelet(!entity.isSelet());
            bandAdapter.refreshData(position);
        });
    }

    /**
     * Returns the name of the first selected brand, "" when a non-empty list has none selected,
     * and null for a null or empty list.
     */
    private String getSeletBand(List<TypeBean> data) {
        if (data != null) {
            if (!data.isEmpty()) {
                for (TypeBean dto : data) {
                    if (dto.isSelet) {
                    return dto.getName();
                }
            }
            return "";
        }
        }
        return null;
    }

    /**
     * Returns the brand IDs of all selected entries, comma-joined. For brands 12 and 30 selected,
     * the builder holds "12,30," and the trailing comma is removed to give "12,30". A null, empty
     * or unselected list gives "".
     */
    private String getSeletBandId(List<TypeBean> data) {
        StringBuilder stringBuilder = new StringBuilder();
        if (data != null && data.size() > 0) {
            if (!data.isEmpty()) {
                for (TypeBean dto : data) {
                    if (dto.isSelet) {
                        stringBuilder.append(dto.getBrandId());
                        stringBuilder.append(",");
                }
            }
                if (stringBuilder.toString().length() > 0) {
                    stringBuilder.deleteCharAt(stringBuilder.toString().length() - 1);
                } else {
                    return "";
                }
            } else {
                return "";
            }
        } else {
            return "";
        }

        return stringBuilder.toString();
    }

    /**
     * True only for more than minValue entries; a null or empty list counts as zero.
     */
    private boolean isSubBandList(List<TypeBean> data) {
        return (data == null || data.isEmpty() ? new ArrayList<TypeBean>() : data).size() > minValue;
    }

    private List<TypeBean> getBand(List<TypeBean> data) {
        return data;
    }

    private List<PriceRangeDTO> getPriceRange(List<PriceRangeDTO> data) {
        return data;
    }
    /**
     * 热门品牌数据(分类筛选品牌)
     */
    private ArrayList<MultiItemEntity> generateData1(List<TypeBean> datas) {
        ArrayList<MultiItemEntity> res = new ArrayList<>();
        for (int i = 0; i < datas.size(); i++) {
            HeaderItemVo bead1 = new HeaderItemVo("品牌", "");
            for (int j = 0; j < datas.size(); j++) {
                TypeBean body = datas.get(j);
                bead1.addSubItem(new ScreenConditionVo(body.getName(), bead1));
            }
            res.add(bead1);
        }
        return res;
    }

    /**
     * @description 清除筛选条件的选中状态
     */
    private void clearScreenState() {
        // Returns early before the drawer exists. The loop handles group and condition rows alike;
        // for a group it also unchecks every entry in its own sub list and empties its subTitle
        // summary.
        if (screenAdapter == null) {
            return;
        }
        List<MultiItemEntity> list = screenAdapter.getData();
        for (MultiItemEntity entity : list) {
            if (entity instanceof ScreenConditionVo) {
                ScreenConditionVo dto = (ScreenConditionVo) entity;
                dto.setCheck(false);
            } else if (entity instanceof HeaderItemVo) {
                HeaderItemVo dto = (HeaderItemVo) entity;
                dto.subTitle = "";
                List<ScreenConditionVo> smallList = dto.getSubItems();
                for (ScreenConditionVo conditionVo : smallList) {
                    conditionVo.setCheck(false);
                }
            }
        }
        screenAdapter.notifyDataSetChanged();
    }

    /**
     * @description 将筛选数据设置到适配器
     * @return: void
     */
    private void setAdapterFilter() {
        // Builds the filter drawer only when body1DTO carries a field list; otherwise nothing
        // changes and isResetFilter stays true, so the next response tries again. The price header
        // is always added, while the brand header is left out for scan entry (type 1).
        if (null != body1DTO && body1DTO.getFieldList() != null) {
            list = generateData(body1DTO.getFieldList());
            screenAdapter = new ScreenAdapter(list);
            GridLayoutManager manager = new GridLayoutManager(this, 3);
            manager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    // Items of view type 1 take one of the three columns, so condition rows sit
                    // three per row; every other row spans the full width.
                    int spanCount = screenAdapter.getItemViewType(position) == 1 ? 1 : manager.getSpanCount();
                    return spanCount;
                }
            });
            View header = View.inflate(this, R.layout.sscreen_price_header_layout, null);
            setHeaderView(header, body1DTO);
            screenAdapter.addHeaderView(header);
            if (type != 1) {
                View header1 = View.inflate(this, R.layout.sscreen_band_header_layout, null);
                setAddHeaderView1(header1, body1DTO);
                screenAdapter.addHeaderView(header1);
            }
            mRecyclerView.setAdapter(screenAdapter);
            mRecyclerView.setLayoutManager(manager);
            // A condition tap flips its check and rewrites the parent group's subTitle through
            // getSelectedSubJoin; nothing is sent until tv_ok_sf.
            screenAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    MultiItemEntity o = (MultiItemEntity) adapter.getItem(position);
                    if (o instanceof ScreenConditionVo) {
                        ScreenConditionVo item = (ScreenConditionVo) o;
                        item.setCheck(!item.isCheck());
                        HeaderItemVo data = (HeaderItemVo) item.getT();
                        data.subTitle = getSelectedSubJoin(data);
                        adapter.notifyDataSetChanged();
                    }
                }
            });
            // Set only after a successful build, so later responses keep the drawer and its
            // selections.
            isResetFilter = false;
        }
    }

    /**
     * Returns the contents of the group's checked conditions, comma-joined in list order, or ""
     * when none are checked or the group has no sub list.
     */
    private String getSelectedSubJoin(HeaderItemVo data) {
        List<ScreenConditionVo> subData = data.getSubItems();
        List<ScreenConditionVo> selectList = null;
        if (subData != null) {
            selectList = new ArrayList<>();
            for (int i = 0; i < subData.size(); i++) {
                ScreenConditionVo vo = subData.get(i);
                if (vo.isCheck()) {
                    selectList.add(vo);
                }
            }
        }
        StringBuilder stringBuilder = new StringBuilder();
        if (selectList != null && selectList.size() > 0) {
            for (int j = 0; j < selectList.size(); j++) {
                if (j < selectList.size() - 1) {
                    stringBuilder.append(selectList.get(j).getContent() + ",");
                } else {
                    stringBuilder.append(selectList.get(j).getContent());
                }
            }
        }
        return stringBuilder.toString();
    }

    /**
     * 获取筛选配置数据
     */
    private ArrayList<MultiItemEntity> generateData(List<FieldListDTO> parent) {
        // Creates one group per field, titled by its notes and keeping fieldName, which
        // restScreenGson later uses as the JSON key; each condition string becomes a child row
        // linked back to its group.
        ArrayList<MultiItemEntity> res = new ArrayList<>();
        for (int i = 0; i < parent.size(); i++) {
            FieldListDTO bodyDTO = parent.get(i);
            HeaderItemVo bead1 = new HeaderItemVo(bodyDTO.getFieldNotes(), "");
            bead1.fieldName = bodyDTO.getFieldName();
            List<String> conditionList = bodyDTO.getConditions();
            for (int j = 0; j < conditionList.size(); j++) {
                ScreenConditionVo body = new ScreenConditionVo(conditionList.get(j), bead1);
                bead1.addSubItem(body );
            }
            res.add(bead1);
        }
        return res;
    }

    /**
     * 将每一组有选中项的筛选条件拼成 JSON 字符串
     */
    private String restScreenGson() {
        // For each group in the adapter data, the contents of its checked children are joined with
        // commas under the group's fieldName; groups with nothing checked are omitted. Example: a
        // group with fieldName "size" and "S" and "M" checked yields {"size":"S,M"}. With no
        // adapter or no checks the result is "" rather than "{}", and a repeated fieldName keeps
        // the last group's value.
        List<MultiItemEntity> list = null;
        if (null != screenAdapter) {
            list = screenAdapter.getData();
        }
        JsonObject res = new JsonObject();
        if (list != null) {
            for (MultiItemEntity entity : list) {
                if (entity instanceof ScreenConditionVo) {
                    ScreenConditionVo data = (ScreenConditionVo) entity;
                } else if (entity instanceof HeaderItemVo) {
                    HeaderItemVo vo = (HeaderItemVo) entity;
                    List<ScreenConditionVo> subData = vo.getSubItems();
                    List<ScreenConditionVo> selectList = null;
                    // Both branches build the same ordered list of checked items; the stream path
                    // runs only on API 24 and later, where java.util.stream is available.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                        if (subData != null) {
                            selectList = subData.stream().filter(item -> item.isCheck()).collect(Collectors.toList());
                        }
                    } else if (subData != null) {
                        selectList = new ArrayList<>();
                        for (ScreenConditionVo item : subData) {
                            if (item.isCheck()) {
                                selectList.add(item);
                            }
                        }
                    }
                    StringBuilder stringBuilder = new StringBuilder();
                    if (selectList != null && selectList.size() > 0) {
                        for (int i = 0; i < selectList.size(); i++) {
                            if (i < selectList.size() - 1) {
                                stringBuilder.append(selectList.get(i).getContent() + ",");
                            } else {
                                stringBuilder.append(selectList.get(i).getContent());
                            }
                        }
                        res.addProperty(vo.fieldName, stringBuilder.toString());
                    }
                }
            }
        }
        return res.entrySet().isEmpty() ? "" : res.toString();
    }

    /**
     * 获取商品列表
     */
    private void getGoodsList(Object loadingType) {
        // Sends the whole current filter state in one GET and applies the reply. page is one more
        // than listview's start for this loadingType, with 20 rows per page, so after setStart(0)
        // page 1 is requested.
        BaseClient.NetRequestParams params = BaseClient.NetRequestParams.getNetRequestParams();
        int page = listview.getStart(loadingType) + 1;
        params.put("userId", Integer.valueOf(App.user.getUserId()));
        params.put("firstItemTypeId", Long.valueOf(firstItemTypeId));
        params.put("secondItemTypeId", Long.valueOf(secondItemTypeId));
        params.put("sortType", sortType);
        params.put("sortValue", Integer.valueOf(priceSort));
        params.put("searchKeyValue", search_key);
        params.put("keyword", search_key);
        // An empty brand_id leaves brandId out of the request entirely.
        if (!"".equals(brand_id)) {
            params.put("brandId", brand_id);
        }
        params.put("page", Integer.valueOf(page));
        params.put("row", Integer.valueOf(20));
        // Warehouse filters come from adapter1's check flags: PLATFORM adds inStock=1, and the
        // others go out as warehouseIds, which is sent even when empty.
        if (isCheckAvailable(adapter1.getData())) {
            params.put("inStock", Integer.valueOf(1));
        }
        params.put("warehouseIds", resetWarehouseStr(adapter1.getData()));
        if (type == 1) {
            params.put("selectType", Integer.valueOf(1));
        }
        params.put("startPrice", startPrice);
        params.put("endPrice", endPrice);
        params.put("conditionsInfo", conditionsInfo);
        client.otherHttpRequest(HttpRequest.HttpMethod.GET, "http://203.0.113.1:8605/merchantPurchase/pageGoods",
                params, new Response() {
            @Override
            public void onSuccess(Object o) {
                try {
                    inItemTypes();
                    JSONObject result = new JSONObject((String) o);
                    // Any code other than 1 puts the server's msg in the empty state and skips the
                    // rest.
                    if (result.optInt("code") != 1) {
                        eptyLayout.showEmptyBySupply(result.optString("msg"));
                        return;
                    }
                    // The response object carries body (goods), body1 (filter config) and body2
                    // (warehouses), each as JSON text parsed with Gson.
                    JSONObject data = result.optJSONObject("response");
                    Gson gson = new Gson();
                    body1DTO = gson.fromJson(data.optString("body1"), new TypeToken<Body1DTO>() {}.getType());
                    // warehouseId is taken once from the first reply and kept afterwards.
                    if ("".equals(warehouseId)) {
                        warehouseId = body1DTO.getFirstWarehouseId();
                    }
                    adapter.updateWarehouseId(warehouseId);
                    if (isResetFilter) {
                        setAdapterFilter();
                    }
                    List<SupplyItem> goods = gson.fromJson(data.optString("body"),
                            new TypeToken<List<SupplyItem>>() {}.getType());
                    List<WarehouseBody> warehouses = gson.fromJson(data.optString("body2"),
                            new TypeToken<List<WarehouseBody>>() {}.getType());
                    // The warehouse grid is filled only from the first reply, so later reloads
                    // keep the user's warehouse checks.
                    if (falgLoad == 1) {
                        adapter1.setNewData(setRecylerViewData(warehouses));
                        falgLoad = 0;
                    }
                    for (int i = goods.size() - 1; i > -1; i--) {
                        goods.get(i).changeName();
                    }
                    // listview.notifyDataSetChange receives the page, adapter and eptyLayout
                    // together with loadingType. If the adapter then has no rows, the no-goods
                    // message is shown.
                    listview.notifyDataSetChange(loadingType, goods, adapter, eptyLayout, Integer.MAX_VALUE);
                    if (adapter.getCount() < 1) {
                        eptyLayout.showEmptyBySupply("抱歉，还没有可供购买的商品");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    eptyLayout.showEmpty();
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                eptyLayout.showError(listview, loadingType);
                inItemTypes();
                ToastUtil.showDebug(SupplyActivity.this, s);
            }
        });
    }

    /**
     * Back first closes an open drawer; the activity finishes only when the drawer is already
     * closed.
     */
    private void back() {
        if (isOpen) {
            drawer_supply.closeDrawer(GravityCompat.END);
        } else {
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        // Clears ShopCart, the same cart whose totals onResume shows.
        super.onDestroy();
        ShopCart.removeAll();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key goes through back(), so an open drawer is closed instead of the screen
        // being left.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            back();
        }
        return false;
    }
}
