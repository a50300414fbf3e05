/*
 * Shows a pageable list of supply items fitting one vehicle, found by a car brand key or by a
 * VIN-style value from the launching intent, with sort buttons, a two-level category drop-down, a
 * category strip and a brand filter drawer. Handlers change shared state (category ids, sort
 * fields, brand_id) and then call initData("down"), whose getGoodsList copies that state into the
 * request, so state must change before the call. The first successful response fills the category
 * strip and re-requests with its first category. Each successful response refreshes the brand
 * filter, and each response, until the tree has loaded, requests the category tree for
 * itemTypeLoadedCall.
 */
package com.rennotia.activity;

import android.animation.ObjectAnimator;
import android.content.Intent;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.talletia.business.base.BaseActivity;
import com.talletia.business.supply.SupplyItemAdapter;
import com.talletia.business.supply.SupplyItemSearchActivity;
import com.talletia.business.supply.SupplyItemTypeAdapter;
import com.talletia.business.supply.SupplyOrderListActivity;
import com.talletia.business.supply.bean.ShopCart;
import com.talletia.business.supply.bean.SupplyItem;
import com.talletia.business.supply.bean.SupplyItemType;
import com.talletia.business.supply.newui.SupplyItemTypeCache;
import com.bh.biz.App;
import com.bh.biz.R;
import com.bh.biz.common.ToastUtil;
import com.bh.biz.domain.BaseInitData;
import com.bh.biz.utils.BaseClient;
import com.bh.biz.utils.ILstItemVisibleListener;
import com.bh.biz.utils.JsonUtil;
import com.bh.biz.utils.Response;
import com.bh.biz.utils.ViewUtil;
import com.bh.biz.widget.EptyLayout;
import com.bh.biz.widget.MyPullToRefreshView;
import com.rennotia.adapter.FilterSupplyAdapter;
import com.rennotia.adapter.SupplyTypeAdapter;
import com.rennotia.bean.ChildrenBean;
import com.rennotia.bean.TypeBean;
import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.client.HttpRequest;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class CarDirectorySupplyActivity extends BaseActivity implements View.OnClickListener, BaseInitData, SupplyItemTypeCache.LoasTypeCallback {

    MyPullToRefreshView listview;
    LinearLayout supply_type_btn;
    TextView supply_type_txt;
    ImageView supply_type_img;
    LinearLayout supply_price_btn;
    TextView supply_price_txt;
    ImageView supply_price_img;
    LinearLayout supply_sale_btn;
    TextView supply_sale_txt;
    ImageView supply_sale_img;
    DrawerLayout drawer_supply;
    View viewMaskBg;
    ListView leftListView;
    ListView rightListView;
    View list_layout;
    View shopcart_layout;
    FrameLayout anilayout;
    RecyclerView rcv_sort_supply;
    SupplyItemAdapter adapter;
    BaseClient client;
    TextView cart_price;
    TextView cart_count;
    View iv_back;
    View tv_search;
    ImageView iv_filter_supply;
    LinearLayout top_titlebar;
    RecyclerView rcv_filter_data_supply;
    TextView tv_reset_sf;
    TextView tv_ok_sf;

    LinearLayout ll_car_info_model;
    ImageView iv_car_brand_logo_model;
    TextView tv_car_info_model;

    /**
     * True until the first successful list response; that response fills the category strip
     * instead of the item list and triggers a second request.
     */
    private boolean isFirst = true;

    private List<TypeBean> sort_list = new ArrayList<>();

    List<SupplyItemType> typeLeftList;
    List<SupplyItemType> typeRightList;
    List<SupplyItem> items;
    /**
     * Whether the category drop-down is open; show() and the sort buttons read it to decide
     * whether the panel must be closed first.
     */
    boolean typeBtnUp = false;
    boolean priceBtnUp = false;

    SupplyItemTypeAdapter typeLeftAdapter;
    SupplyItemTypeAdapter typeRightAdapter;

    /**
     * Height of list_layout measured on the first layout pass after show() opens it; hide() slides
     * the panel up by this amount, so before any show() it is 0 and hide() moves nothing.
     */
    int panelHeight;

    int filterPosition = -1;

    /**
     * Follows the brand drawer's opened and closed callbacks so onKeyDown can close the drawer on
     * back instead of finishing.
     */
    private boolean isOpen = false;

    EptyLayout eptyLayout;

    int selectTypeId = 0;

    int priceSort = 1;		//默认从大到小

    int sortType = 1;       //0 价格 2 销量 1 默认

    /**
     * Set in initView when the intent carries a category id; itemTypeLoadedCall then positions the
     * category panel on those ids once and clears it.
     */
    boolean intoFlag = false;

    public static boolean refresh_address = false;

    public static int updown_count = 5;

    /**
     * Static flag; the next onResume opens the order list and resets it, so each setting opens the
     * list once.
     */
    public static boolean show_my_orders = false;

    /**
     * Car brand key from the intent; when non-empty, getGoodsList uses the brand-key query,
     * otherwise the VIN query.
     */
    private String toType;

    private String VIN_OE_FMSI;
    /**
     * When non-empty, sent as the vin parameter in place of VIN_OE_FMSI.
     */
    String preType;

    private String carBrandSignal;

    /**
     * flag_filter is the committed brand position and is used as the starting highlight when the
     * filter adapter is rebuilt. flag_f is the pending position that taps change; it is copied to
     * flag_filter only on OK. -1 means no brand.
     */
    private int flag_filter = -1;
    private int flag_f = -1;
    private List<TypeBean> filter_list = new ArrayList<>();
    private FilterSupplyAdapter adapter_filter = null;

    /**
     * Current selections in the left and right category lists; the click listeners unmark the
     * previous selection before replacing it.
     */
    SupplyItemType leftSelectItemType;
    SupplyItemType rightSelectItemType;

    String search_key = "";

    /**
     * Becomes true once itemTypeLoadedCall gets a non-empty tree; after that, inItemTypes stops
     * requesting types.
     */
    boolean type_init_bool = false;

    /**
     * itemTypeLoadedCall runs refreshJump for a self-creator user only when this equals 2.
     */
    int location_run_type = 0;
    private String searchType;

    /**
     * Set in initView from App.user.isSelfCreator(); it chooses the top bar layout and gates the
     * category jump in itemTypeLoadedCall.
     */
    boolean userStore = false;

    /**
     * Sent as type_id and two_type_id. The 全部 entries carry id 0, so 0 goes out when an all entry
     * is chosen at that level.
     */
    long firstItemTypeId = 0;
    long secondItemTypeId = 0;
    /**
     * Sent as brand_id; it is reset to 0 by the reset button, or by OK when no valid position is
     * selected.
     */
    private int brand_id = 0;

    /**
     * Title bar for self-creator users: the right icon and the centre title both route their
     * clicks to onClick, and the centre text starts as a placeholder.
     */
    void selfCreatorTop() {
        setLeftBack();
        setCenterTxt("定位中");
        setRightIco(R.drawable.purchase_nav_btn_search);
        setRightListener(this);
        setCenterListener(this);
        setCenterRightImg(R.drawable.purchase_nav_icon_triangle);
    }


    /**
     * Other users get the search bar instead of the title bar; its back and search views are wired
     * to onClick.
     */
    void defaultCreator() {
        findViewById(R.id.w_searchbar).setVisibility(View.VISIBLE);
        findViewById(R.id.w_titlebar).setVisibility(View.GONE);
        tv_search.setOnClickListener(this);
        iv_back.setOnClickListener(this);
    }

    /**
     * Builds a fresh horizontal adapter over sort_list, so it must run again after sort_list is
     * replaced. Tapping the already highlighted position does nothing. Any other tap highlights
     * it, makes its id the first-level category, rewinds paging and reloads.
     */
    private void setSortAdapter(){
        final SupplyTypeAdapter adapter = new SupplyTypeAdapter(this, sort_list, 0);
        LinearLayoutManager getprodcutTypeLinearLayout = new LinearLayoutManager(this);
        getprodcutTypeLinearLayout.setOrientation(LinearLayoutManager.HORIZONTAL);
        rcv_sort_supply.setLayoutManager(getprodcutTypeLinearLayout);
        rcv_sort_supply.setAdapter(adapter);
        adapter.setOnItemClickListener(new SupplyTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(TypeBean typeBean, int position) {
                if (position != adapter.getFlag()) {
                    adapter.setFlag(position);
                    firstItemTypeId = typeBean.getId();
                    listview.setStart(0);
                    eptyLayout.showLoading();
                    initData("down");
                }
            }
        });
    }

    @Override
    public void initView() {
        setTranslucentStatus();
        // The assignment inside the condition both stores the self-creator flag in userStore and
        // picks the top bar from it.
        if (userStore = App.user.isSelfCreator()) {
            selfCreatorTop();
        } else defaultCreator();

        toType = getIntent().getStringExtra("carBrandKey");
        carBrandSignal = getIntent().getStringExtra("carBrandSignal");
        searchType = getIntent().getStringExtra("searchType");
        VIN_OE_FMSI = getIntent().getStringExtra("VIN_OE_FMSI");
        firstItemTypeId = getIntent().getLongExtra("firstItemTypeId", 0);
        secondItemTypeId = getIntent().getLongExtra("secondItemTypeId", 0);
        preType = getIntent().getStringExtra("preType");
        if (firstItemTypeId != 0 || secondItemTypeId != 0) {
            //带分类进入，分类加载后定位
            intoFlag = true;
        }

        items = new ArrayList<SupplyItem>();
        // The field items is not reassigned in this class, so it stays the list this adapter was
        // built on.
        adapter = new SupplyItemAdapter(this, items, shopcart_layout, anilayout, ViewUtil.dip2px(this, 93));
        adapter.itemDetailsEventName = "列表页_查看详情";
        adapter.selectOkEventName = "列表页_选好了";

        listview.setAdapter(adapter);
        listview.addFooter();
        listview.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {

            @Override
            public void onRefresh(PullToRefreshBase<ListView> refreshView) {
                // Pull-down rewinds paging; getGoodsList sends listview.getStart(loadingType) plus
                // one as the page.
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

        // Locked closed so the user cannot swipe the brand drawer open; openDrawer from the filter
        // icon still opens it, because DrawerLayout allows opening in code while in this mode.
        drawer_supply.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
        iv_filter_supply.setOnClickListener(this);
        drawer_supply.setDrawerListener(new DrawerLayout.DrawerListener() {

            @Override
            public void onDrawerStateChanged(int arg0) {

            }

            @Override
            public void onDrawerSlide(View arg0, float arg1) {

            }

            @Override
            public void onDrawerOpened(View arg0) {
                isOpen = true;
            }

            @Override
            public void onDrawerClosed(View arg0) {
                isOpen = false;
            }
        });

        initFilter();
        tv_reset_sf.setOnClickListener(this);
        tv_ok_sf.setOnClickListener(this);
        // client and eptyLayout must exist before initData below, because getGoodsList and its
        // callbacks use both.
        client = new BaseClient();

        eptyLayout = new EptyLayout(this, listview, this);
        eptyLayout.showLoading();
        initData("down");
    }

    /**
     * Rebuilt on each call because every successful response replaces filter_list with a new list.
     * The committed flag_filter becomes the starting highlight. Taps toggle the pending flag_f:
     * tapping the highlighted cell sets -1, and tapping any other cell sets its index.
     */
    private void setAdapterFilter() {
        adapter_filter = new FilterSupplyAdapter(this, filter_list, flag_filter);
        final GridLayoutManager layouManager = new GridLayoutManager(this, 3);
        layouManager.setOrientation(LinearLayoutManager.VERTICAL);
        rcv_filter_data_supply.setLayoutManager(layouManager);
        rcv_filter_data_supply.setAdapter(adapter_filter);
        adapter_filter.setOnItemClickListener(new FilterSupplyAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                if (position == adapter_filter.getFlag()){
                    adapter_filter.setFlag(-1);
                    flag_f = -1;
                }else{
                    adapter_filter.setFlag(position);
                    flag_f = position;
                }
            }
        });
    }

    /**
     * Wires the two category lists: a left tap rebuilds the right list through clickLeft, and a
     * right tap commits the choice through clickRight. The panel and its mask start hidden.
     */
    private void initFilter() {
        typeLeftList = new ArrayList<SupplyItemType>();
        typeRightList = new ArrayList<SupplyItemType>();

        typeLeftAdapter = new SupplyItemTypeAdapter(this, typeLeftList, 0);
        typeRightAdapter = new SupplyItemTypeAdapter(this, typeRightList, 1);

        leftListView.setAdapter(typeLeftAdapter);
        leftListView.setOnItemClickListener(new ListView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> arg0, View arg1, int position, long arg3) {
                if (leftSelectItemType != null) {
                    leftSelectItemType.setSelect(false);
                }
                leftSelectItemType = typeLeftList.get(position);
                firstItemTypeId = leftSelectItemType.getId();
                clickLeft();
            }
        });

        rightListView.setAdapter(typeRightAdapter);
        rightListView.setOnItemClickListener(new ListView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> arg0, View arg1, int position, long arg3) {
                if (rightSelectItemType != null) {
                    rightSelectItemType.setSelect(false);
                }
                rightSelectItemType = typeRightList.get(position);
                secondItemTypeId = rightSelectItemType.getId();
                clickRight();
            }
        });

        viewMaskBg.setVisibility(View.GONE);
        list_layout.setVisibility(View.GONE);


        supply_type_btn.setOnClickListener(this);
        supply_price_btn.setOnClickListener(this);
        supply_sale_btn.setOnClickListener(this);
        viewMaskBg.setOnClickListener(this);
    }

    private void typeBtnUp() {
        typeBtnUp = true;
        supply_type_txt.setTextColor(getResources().getColor(R.color.ad_red));
        supply_type_img.setImageResource(R.drawable.home_screen_icon_up);
    }

    private void typeBtnDown() {
        typeBtnUp = false;
        supply_type_txt.setTextColor(getResources().getColor(R.color.font_black_2));
        supply_type_img.setImageResource(R.drawable.home_screen_icon_down);
    }

    /**
     * priceSort is sent as sortValue: 0 after priceBtnUp and 1 after priceBtnDown.
     */
    private void priceBtnUp() {
        priceSort = 0;
        supply_price_txt.setTextColor(getResources().getColor(R.color.ad_red));
        supply_price_img.setImageResource(R.drawable.home_screen_icon_up);
    }

    private void priceBtnDown() {
        priceSort = 1;
        supply_price_txt.setTextColor(getResources().getColor(R.color.font_black_2));
        supply_price_img.setImageResource(R.drawable.home_screen_icon_down);
    }

    /**
     * The visibility of the sale arrow doubles as the sales-sort state that onClick tests.
     */
    private void saleBtnDown() {
        supply_sale_img.setVisibility(View.GONE);
        supply_sale_txt.setTextColor(getResources().getColor(R.color.font_black_2));
    }

    private void saleBtnUp() {
        supply_sale_txt.setTextColor(getResources().getColor(R.color.ad_red));
        supply_sale_img.setVisibility(View.VISIBLE);
    }

    /**
     * Toggles the category panel. When opening, the panel's height is unknown until layout, so a
     * one-shot layout listener stores the height and then slides the panel down from above its own
     * top over 200 ms.
     */
    private void show() {
        if (typeBtnUp == true) {
            typeBtnDown();
            hide();
        } else {
            typeBtnUp();
            viewMaskBg.setVisibility(View.VISIBLE);
            list_layout.setVisibility(View.VISIBLE);
            list_layout.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    // Removing the listener first stops later layout passes from restarting the
                    // animation.
                    list_layout.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                    panelHeight = list_layout.getHeight();
                    Log.e("cqjf", "panelHeight=" + panelHeight);
                    ObjectAnimator.ofFloat(list_layout, "translationY", -panelHeight, 0).setDuration(200).start();
                }
            });

        }
    }

    /**
     * The panel stays VISIBLE and is only shifted up by panelHeight; only the mask is hidden.
     */
    private void hide() {
        viewMaskBg.setVisibility(View.GONE);
        ObjectAnimator.ofFloat(list_layout, "translationY", 0, -panelHeight).setDuration(200).start();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        switch (id) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.iv_filter_supply:
                setAdapterFilter();
                drawer_supply.openDrawer(Gravity.END);
                break;
            case R.id.supply_type_btn:
                show();
                break;

            // Example: from the default priceSort 1, the first tap sets sortType 0, clears the
            // sales highlight and sets priceSort 0. The next tap sets priceSort back to 1 while
            // sortType stays 0. Either way, paging rewinds and the list reloads.
            case R.id.supply_price_btn:
                MobclickAgent.onEvent(this, "supply_itemlist_pricebtn");
                sortType = 0;
                if (typeBtnUp == true) {
                    typeBtnDown();
                    hide();
                }
                if (priceSort == 0) {
                    priceBtnDown();
                } else {
                    saleBtnDown();
                    priceBtnUp();
                }
                listview.setStart(0);
                eptyLayout.showLoading();
                initData("down");
                break;
            // A tap with the sale arrow hidden selects sales sort (sortType 2) and resets the
            // price button to priceSort 1. A tap with the arrow shown returns sortType to 1, the
            // default, and hides the arrow.
            case R.id.supply_sale_btn:
                MobclickAgent.onEvent(this, "supply_itemlist_salebtn");
                sortType = 2;
                if (typeBtnUp == true) {
                    typeBtnDown();
                    hide();
                }
                if (supply_sale_img.getVisibility() == View.GONE) {
                    priceBtnDown();
                    saleBtnUp();
                } else {
                    sortType = 1;
                    saleBtnDown();
                }

                listview.setStart(0);
                eptyLayout.showLoading();
                initData("down");
                break;
            case R.id.view_mask_bg:
                typeBtnDown();
                hide();
                break;
            case R.id.title_right:
            case R.id.tv_search:
                MobclickAgent.onEvent(this, "supply_search_page", "列表页进入搜索页");
                // The search screen receives the current category ids.
                Intent tosearch = new Intent(this, SupplyItemSearchActivity.class);
                tosearch.putExtra("firstItemTypeId", firstItemTypeId);
                tosearch.putExtra("secondItemTypeId", secondItemTypeId);
                startActivity(tosearch);
                break;
            // Clears the pending and committed highlight and brand_id; nothing reloads until OK is
            // pressed.
            case R.id.tv_reset_sf:
                flag_f = -1;
                if (adapter_filter != null) {
                    flag_filter = -1;
                    adapter_filter.setFlag(flag_filter);
                }
                brand_id = 0;
                break;
            case R.id.tv_ok_sf:
                // Commits the pending tap made in the drawer.
                flag_filter = flag_f;
                drawer_supply.closeDrawer(Gravity.END);
                // -1, or an index past the end of the current filter_list, maps to brand_id 0,
                // which means no brand filter; any other value is an index into filter_list.
                if (flag_filter == -1 || flag_filter >= filter_list.size()){
                    flag_filter = -1;
                    brand_id = 0;
                }else{
                    brand_id = filter_list.get(flag_filter).getId();
                }

                listview.setStart(0);
                eptyLayout.showLoading();
                initData("down");
                break;
        }
    }


    /**
     * @param loadingType down 刷新
     */
    @Override
    public void initData(Object loadingType) {
        getGoodsList(loadingType, selectTypeId);
    }


    @Override
    protected void onResume() {
        super.onResume();

        MobclickAgent.onPageStart("supply_items");

        // Cart totals are reread from ShopCart on every resume, so the footer matches the cart
        // whenever the activity comes back to the front; the adapter is also notified so its rows
        // are redrawn.
        if (cart_price != null) {
            cart_price.setText("¥ " + ShopCart.getCartPrice());
        }
        if (cart_count != null) {
            cart_count.setText("共" + ShopCart.getCartCount() + "件");
        }
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }

        if (show_my_orders) {
            startActivity(new Intent(this, SupplyOrderListActivity.class));
            show_my_orders = false;
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("supply_items");
    }

    /**
     * Marks the category panel entries matching the current ids and fills the right list. Example
     * with firstItemTypeId 7 and secondItemTypeId 0: the left type with id 7 is marked and
     * scrolled to, and the subcategory search is skipped. Because that type has subcategories, the
     * right list becomes 全部 plus them, with 全部 marked. The label uses the left name because the
     * right id is 0, and secondItemTypeId ends at 0.
     */
    void refreshJump() {

        leftSelectItemType = null;
        rightSelectItemType = null;

        if (firstItemTypeId != 0) {
            for (int i = 0; i < typeLeftList.size(); i++) {
                SupplyItemType type = typeLeftList.get(i);
                if (type.getId() == firstItemTypeId) {
                    leftSelectItemType = type;
                    type.setSelect(true);
                    leftListView.setSelection(i);
                    break;
                }
            }
        }
        // Searched only when the left match was found. On a match, the right list gets a leading
        // 全部 entry followed by the subcategories, and the matching one is marked.
        if (secondItemTypeId != 0 && leftSelectItemType != null) {
            List<SupplyItemType> list = leftSelectItemType.getSubItemTypes();
            if (list != null && list.size() > 0) {
                for (int i = 0; i < list.size(); i++) {
                    SupplyItemType subType = list.get(i);
                    subType.setSelect(false);
                    if (secondItemTypeId == subType.getId()) {
                        SupplyItemType allType = SupplyItemType.createAllSupplyItemType("全部", 0l);
                        typeRightList.add(allType);
                        typeRightList.addAll(list);
                        rightSelectItemType = subType;
                        subType.setSelect(true);
                        typeRightAdapter.notifyDataSetChanged();
                        break;
                    }
                }
            }

        }

        // Fallbacks when no subcategory matched. With a left match that has subcategories, the 全部
        // entry is selected. With no left match, the first left entry is used, which is the 全部品类
        // entry that itemTypeLoadedCall puts at index 0.
        if (rightSelectItemType == null) {
            if (leftSelectItemType != null) {
                List<SupplyItemType> list = leftSelectItemType.getSubItemTypes();
                if (list != null && list.size() > 0) {
                    SupplyItemType allType = SupplyItemType.createAllSupplyItemType("全部", 0l);
                    typeRightList.add(allType);
                    typeRightList.addAll(leftSelectItemType.getSubItemTypes());
                    rightSelectItemType = allType;
                    allType.setSelect(true);
                }
            } else {
                if (typeLeftList.size() > 0) {
                    leftSelectItemType = typeLeftList.get(0);
                    List<SupplyItemType> list = leftSelectItemType.getSubItemTypes();
                    SupplyItemType allType = SupplyItemType.createAllSupplyItemType("全部", 0l);
                    typeRightList.add(allType);
                    if (list != null) {
                        typeRightList.addAll(list);
                    }
                    rightSelectItemType = allType;
                    allType.setSelect(true);
                }
            }
        }

        // The drop-down label shows the subcategory name, unless the right selection is an id-0 全部
        // entry, in which case it shows the first-level name.
        if (rightSelectItemType != null && rightSelectItemType.getId() != 0) {
            setShowTypeTxt(rightSelectItemType.getName());
        } else {
            if (leftSelectItemType != null) {
                setShowTypeTxt(leftSelectItemType.getName());
            }
        }

        // Writes the resolved selection back into the ids that getGoodsList sends.
        firstItemTypeId = leftSelectItemType.getId();
        // 一级分类没有子分类时右侧无选中项
        secondItemTypeId = rightSelectItemType != null ? rightSelectItemType.getId() : 0l;

        typeLeftAdapter.notifyDataSetChanged();
        typeRightAdapter.notifyDataSetChanged();
    }

    /**
     * Rebuilds the right list for the tapped first-level category. With subcategories, the panel
     * stays open showing 全部 plus them, all unmarked, and nothing reloads until a right tap.
     * Without them, the choice is final: the second id becomes 0, the label is set, the panel
     * closes and the list reloads.
     */
    void clickLeft() {
        typeRightList.clear();

        leftSelectItemType.setSelect(true);
        typeLeftAdapter.notifyDataSetChanged();

        List<SupplyItemType> tmpRightList = leftSelectItemType.getSubItemTypes();
        firstItemTypeId = leftSelectItemType.getId();

        if (tmpRightList != null && tmpRightList.size() > 0) {
            for (int i = 0; i < tmpRightList.size(); i++) {
                tmpRightList.get(i).setSelect(false);
            }
            SupplyItemType allType = SupplyItemType.createAllSupplyItemType("全部", 0l);
            typeRightList.add(allType);
            typeRightList.addAll(tmpRightList);
        } else {
            secondItemTypeId = 0l;
            setShowTypeTxt(leftSelectItemType.getName());
            typeBtnDown();
            hide();
            eptyLayout.showLoading();
            initData("down");
        }
        typeRightAdapter.notifyDataSetChanged();
    }

    /**
     * Commits a right tap. A real subcategory sets secondItemTypeId and the label, while the id-0
     * 全部 entry clears secondItemTypeId and labels with the first-level name. The panel then closes
     * and the list reloads.
     */
    void clickRight() {
        typeBtnDown();
        if (rightSelectItemType != null) {
            rightSelectItemType.setSelect(true);
            if (rightSelectItemType.getId() != 0) {
                secondItemTypeId = rightSelectItemType.getId();
                setShowTypeTxt(rightSelectItemType.getName());
            } else {
                secondItemTypeId = 0l;
                setShowTypeTxt(leftSelectItemType.getName());
            }
        }
        typeRightAdapter.notifyDataSetChanged();
        hide();
        eptyLayout.showLoading();
        initData("down");
    }

    /**
     * Example: a 7-character name becomes its first 5 characters plus "...", while a 5-character
     * name is shown unchanged.
     */
    void setShowTypeTxt(String name) {
        if (name.length() > 5) {
            name = name.substring(0, 5) + "...";
        }
        supply_type_txt.setText(name);
    }

    /**
     * 根据车架号获取车系信息
     */
    private void getVinVehicleInformation() {
        // Posts the VIN and, on success, fills the vehicle card from the first entry of
        // carTypeInformation. An empty list or a failed request leaves the card as it was.
        // getGoodsList calls this on every VIN-based load.
        BaseClient.NetRequestParams params = new BaseClient.NetRequestParams();
        params.put("vin", VIN_OE_FMSI);
        String path = "http://203.0.113.10:8605/intelligentDirectory/getVinVehicleInformation.do";
        client.postHttpRequest(path, params,
                new Response() {
                    @Override
                    public void onSuccess(Object o) {
                        try {
                            List<ChildrenBean> childrens = JsonUtil.getRootList(o.toString(), "carTypeInformation", new TypeToken<List<ChildrenBean>>() {
                            });
                            if (childrens != null && childrens.size() > 0) {
                                ChildrenBean bean = childrens.get(0);
                                StringBuilder builder = new StringBuilder();
                                String str1 = bean.getProductionPlant();
                                // A null, empty or literal "null" value falls back: production
                                // plant to brand, and car type to cabriolet. The two parts are
                                // joined with no separator.
                                if (str1 == null || "".equals(str1) || "null".equals(str1)) {
                                    str1 = bean.getBrand();
                                }
                                builder.append(str1);
                                String str2 = bean.getCarType();
                                if (str2 == null || "".equals(str2) || "null".equals(str2)) {
                                    str2 = bean.getCabriolet();
                                }
                                builder.append(str2);
                                tv_car_info_model.setText(builder.toString());
                                // The logo value is prefixed with "http:" before loading, and
                                // bg_error_img is shown if Glide cannot load it.
                                Glide.with(CarDirectorySupplyActivity.this).load("http:" + bean.getLogo()).error(R.drawable.bg_error_img).into(iv_car_brand_logo_model);
                                ll_car_info_model.setVisibility(View.VISIBLE);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                    }

                    @Override
                    public void onFailure(HttpException e, String msg) {

                    }
                }
        );
    }

    @Override
    public int getContentViewId() {
        return R.layout.activity_supply_old;
    }

    /**
     * Receives the category tree from SupplyItemTypeCache. A null or empty result is ignored and
     * leaves type_init_bool false, so the next list response asks again. Otherwise the left list
     * becomes a 全部品类 entry with id 0 followed by the received types, all unmarked.
     */
    @Override
    public void itemTypeLoadedCall(List<SupplyItemType> list_2) {
        if (list_2 != null && list_2.size() >= 1) {

            for (int i = 0; i < list_2.size(); i++) {
                list_2.get(i).setSelect(false);
            }
            typeLeftList.clear();
            typeLeftList.add(SupplyItemType.createAllSupplyItemType("全部品类", 0l));
            typeLeftList.addAll(list_2);
            type_init_bool = true;
            // With a pending jump, refreshJump runs once unless the user is a self-creator and
            // location_run_type is not 2; in that case intoFlag stays set and nothing is selected.
            // Without a jump, the 全部品类 entry becomes the default left selection.
            if (intoFlag) {
                if (!userStore ||  location_run_type == 2) {
                    intoFlag = false;
                    refreshJump();
                }


            } else {
                leftSelectItemType = typeLeftList.get(0);
            }


        }
    }

    /**
     * Builds one page request from current state, 20 items per page. A non-empty toType picks the
     * brand-key query, with carBrandSignal as its type. Otherwise the VIN query uses preType when
     * non-empty, else VIN_OE_FMSI, and it also refreshes the vehicle card.
     */
    private void getGoodsList(final Object loadingType, int selectTypeId) {
        BaseClient.NetRequestParams params = BaseClient.NetRequestParams.getNetRequestParams();

        int page = listview.getStart(loadingType) + 1;

        String path = "";

        if (toType != null && !"".equals(toType)) {
            params.put("auto_type", carBrandSignal);
            params.put("auto_key", toType);
            path = "http://203.0.113.10:8605/intelligentDirectory/getJfcode";
        } else {
            if (preType != null && !"".equals(preType)) {
                params.put("vin", preType);
            } else {
                params.put("vin", VIN_OE_FMSI);
            }
            getVinVehicleInformation();
            path = "http://203.0.113.10:8605/intelligentDirectory/fitProductByVin";
        }

        params.put("userId", App.user.getUserId());
        params.put("type_id", firstItemTypeId);
        params.put("two_type_id", secondItemTypeId);
        params.put("longitude", "0");
        params.put("latitude", "0");
        params.put("sortType", sortType);
        params.put("sortValue", priceSort);
        // search_key goes out under both searchKeyValue and keyword.
        params.put("searchKeyValue", search_key);
        params.put("keyword", search_key);
        params.put("brand_id", brand_id);
        params.put("page", page);
        params.put("pageSize", 20);

        client.otherHttpRequest(HttpRequest.HttpMethod.GET, path, params, new Response() {
            @Override
            public void onSuccess(Object o) {
                try {
                    // Runs before the body is parsed, so the category tree is requested on every
                    // successful HTTP response, whatever the body holds.
                    inItemTypes();
                    Log.e("cqjf", (String) o);
                    JSONObject jsonObject = new JSONObject((String) o);
                    boolean flag = jsonObject.optBoolean("success");
                    if (!flag) {
                        eptyLayout.showEmptyBySupply(jsonObject.optString("msg"));
                        return;
                    }
                    JSONObject responseObject = jsonObject.optJSONObject("response");
                    // filter_list is replaced by the response's brand list, and the drawer adapter
                    // is rebuilt to show it.
                    filter_list = JsonUtil.getList(o.toString(), "brand", new TypeToken<List<TypeBean>>() {
                    });
                    setAdapterFilter();
                    List<SupplyItem> items = new Gson().fromJson(jsonObject.optString("obj"), new TypeToken<List<SupplyItem>>() {
                    }.getType());
                    // The first response only supplies the category strip. Its items are not
                    // displayed; the reload with the first category's id supplies the list.
                    // isFirst is cleared before get(0), so an empty category list throws into the
                    // catch below, and later responses skip this branch.
                    if (isFirst) {
                        sort_list = JsonUtil.getList(jsonObject.toString(), "category", new TypeToken<List<TypeBean>>() {
                        });
                        setSortAdapter();
                        rcv_sort_supply.setVisibility(View.VISIBLE);
                        isFirst = false;
                        firstItemTypeId = sort_list.get(0).getId();
                        initData("down");
                    } else {
                        // Each item's changeName runs, last to first, before the page reaches the
                        // list view. This local items shadows the field;
                        // listview.notifyDataSetChange receives the new page and the adapter and
                        // applies them according to loadingType.
                        int index_ = items.size() - 1;
                        while (index_ > -1) {
                            items.get(index_).changeName();
                            index_ = index_ - 1;
                        }
                        listview.notifyDataSetChange(loadingType, items, adapter, eptyLayout, Integer.MAX_VALUE);
                        if (adapter.getCount() < 1) {
                            eptyLayout.showEmptyBySupply("抱歉，还没有可供购买的商品");
                        }
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                    eptyLayout.showEmpty();
                }
            }

            // Shows the error state for this load type, still requests the category tree, and
            // reports msg through ToastUtil.showDebug.
            @Override
            public void onFailure(HttpException ex, String msg) {
                Log.e("cqjf", "onFailure onFailure");
                eptyLayout.showError(listview, loadingType);
                inItemTypes();
                ToastUtil.showDebug(CarDirectorySupplyActivity.this, "获取商品列表失败，" + msg);
            }
        });
    }


    /**
     * Requests the category tree from root id 0 through SupplyItemTypeCache, with this activity as
     * the callback, until type_init_bool is set.
     */
    void inItemTypes() {
        if (!type_init_bool) {
            SupplyItemTypeCache.getTypes(0L, client, this, this);
        }
    }

    /**
     * Only the first back press is handled; key repeats fall through. An open brand drawer is
     * closed and the press is consumed. Otherwise the activity finishes and false is returned,
     * which leaves the event to the framework.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            if (isOpen) {
                drawer_supply.closeDrawer(Gravity.END);
                return true;
            } else {
                finish();
            }
        }
        return false;
    }

    public static final String mPageName = "supply";

}
