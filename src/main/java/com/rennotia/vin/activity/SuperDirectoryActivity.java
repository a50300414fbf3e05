/*
 * Shows a paged list of goods found for a VIN, OE or FMSI number, or for a car model, with a
 * two-level category panel, price and sales sort buttons and a horizontal category strip. initView
 * wires the list and the filter and then calls initData, which sends the model request when the
 * carBrandKey extra is set and the VIN/OE/FMSI request otherwise. Either reply's "obj" is cached
 * in objJsonString; typeShow fills the left category list, and getGoodsListByKey turns the cached
 * "results" into a jfcodes string and fetches one page of goods. Category clicks, sort buttons,
 * pull-to-refresh and strip clicks update firstItemTypeId, secondItemTypeId, goodsCatalogKeys,
 * sortType and priceSort, and the next request reads them.
 */
package com.rennotia.vin.activity;

import android.animation.ObjectAnimator;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;

import com.talletia.business.base.BaseActivity;
import com.talletia.business.supply.SupplyItemAdapter;
import com.talletia.business.supply.SupplyOrderListActivity;
import com.talletia.business.supply.bean.ShopCart;
import com.talletia.business.supply.bean.SupplyItem;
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
import com.rennotia.adapter.SupplyTypeAdapter;
import com.rennotia.bean.TypeBean;
import com.rennotia.vin.adapter.VinItemTypeAdapter;
import com.rennotia.vin.bean.VinGoodsResultsBean;
import com.rennotia.vin.bean.VinGoodsResultsItemBean;
import com.rennotia.vin.bean.VinItemBean;
import com.rennotia.vin.utils.VinItemTypeCache;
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

public class SuperDirectoryActivity extends BaseActivity implements View.OnClickListener, BaseInitData, VinItemTypeCache.LoasTypeCallback {
    public static final String mPageName                        = "supply";
    public static boolean refresh_address;
    /**
     * Static flag read in onResume: when it is true, the next resume opens the order list and
     * clears the flag, so the list opens once per setting.
     */
    public static boolean show_my_orders;
    public static int     updown_count                          = 5;
    /**
     * Set false after the first successful goods reply, so the category strip is built from that
     * reply only and later pages leave it alone.
     */
    private boolean       isFirstJone                           = true;
    @Bind(R.id.supply_list)
    MyPullToRefreshView listview;
    List<SupplyItem>      items;
    SupplyItemAdapter     adapter;
    /**
     * Wraps listview and switches it between the loading, empty and error states around each
     * request.
     */
    EptyLayout            eptyLayout;
    @Bind(R.id.supply_type_btn)
    LinearLayout          supply_type_btn;
    @Bind(R.id.supply_type_txt)
    TextView              supply_type_txt;
    @Bind(R.id.supply_type_img)
    ImageView             supply_type_img;
    @Bind(R.id.supply_price_btn)
    LinearLayout          supply_price_btn;
    @Bind(R.id.supply_price_txt)
    TextView              supply_price_txt;
    @Bind(R.id.supply_price_img)
    ImageView             supply_price_img;
    @Bind(R.id.supply_sale_btn)
    LinearLayout          supply_sale_btn;
    @Bind(R.id.supply_sale_txt)
    TextView              supply_sale_txt;
    @Bind(R.id.supply_sale_img)
    ImageView             supply_sale_img;
    @Bind(R.id.view_mask_bg)
    View                  viewMaskBg;
    @Bind(R.id.as_left)
    ListView              leftListView;
    @Bind(R.id.as_right)
    ListView              rightListView;
    @Bind(R.id.as_list_layout)
    View                  list_layout;
    @Bind(R.id.as_shop_cart)
    View                  shopcart_layout;
    @Bind(R.id.anilayout)
    FrameLayout           anilayout;
    @Bind(R.id.rcv_sort_supply)
    RecyclerView          rcv_sort_supply;
    @Bind(R.id.shopcart_allprice)
    TextView              cart_price;
    @Bind(R.id.shopcart_allcount)
    TextView              cart_count;
    @Bind(R.id.iv_back)
    View                  iv_back;
    @Bind(R.id.tv_search)
    View                  tv_search;
    @Bind(R.id.top_titlebar)
    LinearLayout          top_titlebar;
    /**
     * Replaced by the "category" array of the first goods reply, then handed to setSortAdapter.
     */
    private List<TypeBean> sort_list = new ArrayList<>();

    /**
     * Left adapter (mode 0) lists top-level categories; the right one (mode 1) lists the children
     * of the chosen left entry, headed by a "全部" entry with key 0.
     */
    VinItemTypeAdapter               typeLeftAdapter;
    VinItemTypeAdapter               typeRightAdapter;
    List<VinItemBean>                typeLeftList;
    List<VinItemBean>                typeRightList;
    /**
     * The currently checked entries; the click handlers uncheck the previous one before replacing
     * it, so that one entry per side stays checked.
     */
    VinItemBean                      leftSelectItemType;
    VinItemBean                      rightSelectItemType;
    BaseClient                       client;
    /**
     * True while the category panel is open; show() toggles on it, and the sort buttons close the
     * panel when it is set.
     */
    boolean                          typeBtnUp  = false;
    boolean                          priceBtnUp = false;
    int                              filterPosition    = -1;
    int                              selectTypeId      = 0;
    /**
     * Sent as sortValue; only priceBtnUp and priceBtnDown change it.
     */
    int                              priceSort         = 1;// 0价格升序1价格降序
    /**
     * Sent as sortType; the sale button switches it between 2 and 1, and the price button sets 0.
     */
    int                              sortType          = 1;// 0按价格排序，2按销量排序，1默认
    /**
     * When set, the first loaded category list goes through refreshJump to restore firstItemTypeId
     * and secondItemTypeId instead of a plain default selection.
     */
    boolean                          intoFlag          = false;
    String                           search_key        = "";
    /**
     * Becomes true once a non-empty category list has been loaded in itemTypeLoadedCall.
     */
    boolean                          type_init_bool    = false;
    /**
     * Only the value 2 lets a self-creator user take the refreshJump path in itemTypeLoadedCall.
     */
    int                              location_run_type = 0;
    boolean                          userStore         = false;
    /**
     * Measured height of list_layout, taken in show(); hide() slides the panel up by this amount,
     * and it is 0 until the panel has opened once.
     */
    int                              panelHeight;
    /**
     * Keys of the chosen left and right categories; 0 means no choice, and for the right side it
     * stands for the "全部" entry.
     */
    int                              firstItemTypeId   = 0;
    int                              secondItemTypeId  = 0;
    /**
     * Comma-prefixed keys of the chosen left category's children, such as ",7,9" for children 7
     * and 9. It is sent as cats while secondItemTypeId is 0, and getGoodsListByKey tests group
     * keys against it with contains.
     */
    private String goodsCatalogKeys;
    private String goodsCatalogAllKeys;
    private String goodsCatalogInt      = "";
    private int    goodsCatalogKey;
    /**
     * carBrandKey extra; any non-empty value makes initData use the car-model request.
     */
    private String toType;
    /**
     * vinCode extra; when non-empty, it is the vin parameter of the VIN request.
     */
    String         preType;
    /**
     * Chooses the endpoint in getGoodsList: "car_fmsi_tv" for FMSI, "car_oe_tv" for OE, anything
     * else for VIN. It must be non-null whenever getGoodsList runs, because it is trimmed there
     * without a check.
     */
    private String searchType;
    private String carBrandSignal;
    /**
     * True until the first category reply; while it is true, requests omit cats and typeShow sets
     * the header text from the first category.
     */
    private boolean isFirst             = true;
    /**
     * Sent as fmsi, as oemno, or as the vin fallback, depending on searchType.
     */
    private String VIN_OE_FMSI;
    /**
     * The "obj" object of the last category reply. It holds "cats" for the filter and "results"
     * for the jfcodes lookup, and stays null until a category request succeeds.
     */
    private JSONObject objJsonString;

    /**
     * Title-bar variant for self-creator users: back button, "定位中" as the centre text, a search
     * icon and a dropdown triangle, with this activity as the right and centre listener.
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
     * Default variant: shows the search bar, hides the title bar, and listens to its search and
     * back views.
     */
    void defaultCreator() {
        findViewById(R.id.w_searchbar).setVisibility(View.VISIBLE);
        findViewById(R.id.w_titlebar).setVisibility(View.GONE);
        tv_search.setOnClickListener(this);
        iv_back.setOnClickListener(this);
    }

    @Override
    public void initView() {
        setColorTitleBar(R.color.blue_color, false);
        // The assignment inside the condition both stores isSelfCreator in userStore, which
        // itemTypeLoadedCall later reads, and chooses which bar to set up.
        if (userStore = App.user.isSelfCreator()) selfCreatorTop();
        else defaultCreator();

        preType = getIntent().getStringExtra("vinCode");
        toType = getIntent().getStringExtra("carBrandKey");
        carBrandSignal = getIntent().getStringExtra("carBrandSignal");
        searchType = getIntent().getStringExtra("searchType");
        VIN_OE_FMSI = getIntent().getStringExtra("VIN_OE_FMSI");
        Log.e("toType", "toType>>>>>>>" + toType);
        Log.e("carBrandSignal", "carBrandSignal>>>>>>>" + carBrandSignal);
        Log.e("searchType", "searchType>>>>>>>" + searchType);
        Log.e("VIN_OE_FMSI", "VIN_OE_FMSI>>>>>>>" + VIN_OE_FMSI);
        // Both ids are still 0 here unless something has set them before initView.
        if (firstItemTypeId != 0 || secondItemTypeId != 0) {
            intoFlag = true;
        }

        items = new ArrayList<SupplyItem>();
        // The cart layout and the animation frame are passed to the item adapter together with a
        // 93dp offset converted to pixels.
        adapter = new SupplyItemAdapter(this, items, shopcart_layout, anilayout, ViewUtil.dip2px(this, 93));
        // Analytics event names the adapter reports for the detail and "selected" actions.
        adapter.itemDetailsEventName = "列表页_查看详情";
        adapter.selectOkEventName = "列表页_选好了";
        listview.setAdapter(adapter);
        listview.addFooter();

        listview.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ListView> refreshView) {
                // Resetting the start makes the "down" load fetch from the first page again.
                listview.setStart(0);
                // Reuses the cached categories; if none have loaded yet, getGoodsListByKey falls
                // back to initData.
                getGoodsListByKey("down");
            }
        });

        listview.setOnLastItemVisibleListener(new ILstItemVisibleListener(this) {
            @Override
            public void onLastItemVisible() {
                super.onLastItemVisible2(listview);
            }
        });

        // The filter lists must exist before any reply arrives, and client and eptyLayout must be
        // created before initData, which uses both.
        initFilter();
        client = new BaseClient();
        eptyLayout = new EptyLayout(this, listview, this);
        eptyLayout.showLoading();
        initData("down");
    }

    private void initFilter() {
        typeLeftList = new ArrayList<VinItemBean>();
        typeRightList = new ArrayList<VinItemBean>();
        // The third argument chooses the adapter's mode: 0 for the left list, 1 for the right
        // list.
        typeLeftAdapter = new VinItemTypeAdapter(this, typeLeftList, 0);
        typeRightAdapter = new VinItemTypeAdapter(this, typeRightList, 1);
        leftListView.setAdapter(typeLeftAdapter);
        leftListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position,
                                    long id) {
                if (leftSelectItemType != null) leftSelectItemType.setChecked(false);
                leftSelectItemType = typeLeftList.get(position);
                // Only the left id changes here; secondItemTypeId keeps its old value until
                // clickLeft or clickRight sets it.
                firstItemTypeId = leftSelectItemType.getKey();
                clickLeft();
            }
        });
        rightListView.setAdapter(typeRightAdapter);
        rightListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position,
                                    long id) {
                if (rightSelectItemType != null) rightSelectItemType.setChecked(false);
                rightSelectItemType = typeRightList.get(position);
                secondItemTypeId = rightSelectItemType.getKey();
                clickRight();
            }
        });
        // The panel and its mask start hidden; show() reveals them.
        viewMaskBg.setVisibility(View.GONE);
        list_layout.setVisibility(View.GONE);
        supply_type_btn.setOnClickListener(this);
        supply_price_btn.setOnClickListener(this);
        supply_sale_btn.setOnClickListener(this);
        viewMaskBg.setOnClickListener(this);
    }

    /**
     * Builds a fresh strip adapter over sort_list on each call. Tapping the flagged position does
     * nothing; tapping any other position moves the flag, sets firstItemTypeId to that bean's id
     * and reloads from the first page, leaving secondItemTypeId unchanged.
     */
    private void setSortAdapter() {
        final SupplyTypeAdapter adapter = new SupplyTypeAdapter(this, sort_list, 0);
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(this);
        mLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        rcv_sort_supply.setLayoutManager(mLayoutManager);
        rcv_sort_supply.setAdapter(adapter);
        adapter.setOnItemClickListener(new SupplyTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(TypeBean bean, int position) {
                if (position != adapter.getFlag()) {
                    adapter.setFlag(position);
                    firstItemTypeId = bean.getId();
                    eptyLayout.showLoading();
                    initData("down");
                }

            }
        });
    }

    /**
     * The type-button helpers only switch colour, arrow and the typeBtnUp flag; opening and
     * closing the panel are handled by show() and hide().
     */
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
     * The price helpers also set priceSort, so the arrow shown and the order sent stay in step: up
     * means 0 (ascending), down means 1 (descending).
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
     * The visibility of the sale arrow also serves as the sale-sort state, which onClick reads.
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
     * Toggles the panel. When it opens, the mask and panel are made visible, and a one-time layout
     * listener measures the panel and slides it down from -height to 0 over 200 ms.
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
                    // The listener removes itself first, so each opening measures and animates
                    // only once.
                    list_layout.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                    panelHeight = list_layout.getHeight();
                    Log.e("cqjf", "panelHeight=" + panelHeight);
                    ObjectAnimator.ofFloat(list_layout, "translationY", -panelHeight, 0).setDuration(200).start();
                }
            });
        }
    }

    /**
     * Only the mask is hidden; list_layout keeps its visibility and is just translated up by
     * panelHeight.
     */
    private void hide() {
        viewMaskBg.setVisibility(View.GONE);
        ObjectAnimator.ofFloat(list_layout, "translationY", 0, -panelHeight).setDuration(200).start();
    }

    @Override
    public int getContentViewId() {
        return R.layout.activity_super_directory;
    }

    /**
     * Only the back, price, sale, type and mask ids have cases; a click from any other view falls
     * through the switch with no effect.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.supply_price_btn:
                MobclickAgent.onEvent(this, "supply_itemlist_pricebtn");
                // Price taps toggle the order. Example: from priceSort 1, the first tap calls
                // priceBtnUp (0, ascending) and clears the sale highlight; a second tap calls
                // priceBtnDown (1). sortType stays 0 either way.
                sortType = 0;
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
                // Each sort change resets paging and reloads from the first page with the loading
                // view shown.
                listview.setStart(0);
                eptyLayout.showLoading();
                getGoodsListByKey("down");
                break;
            case R.id.supply_sale_btn:
                MobclickAgent.onEvent(this, "supply_itemlist_salebtn");
                sortType = 2;
                if (typeBtnUp) {
                    typeBtnDown();
                    hide();
                }
                // When the sale arrow is hidden, sales sort turns on (sortType 2) and the price
                // button resets to descending; otherwise sales sort turns off and sortType returns
                // to 1.
                if (supply_sale_img.getVisibility() == View.GONE) {
                    priceBtnDown();
                    saleBtnUp();
                } else {
                    sortType = 1;
                    saleBtnDown();
                }
                listview.setStart(0);
                eptyLayout.showLoading();
                getGoodsListByKey("down");
                break;
            case R.id.supply_type_btn:
                show();
                break;
            case R.id.view_mask_bg:
                // A tap on the mask closes the panel without changing any selection.
                typeBtnDown();
                hide();
                break;
        }
    }

    @Override
    public void initData(Object loadingType) {
        // A non-empty toType selects the car-model request; otherwise searchType decides among
        // FMSI, OE and VIN inside getGoodsList.
        if (toType != null && !"".equals(toType))
            getGoodsListByCarBrandKey(loadingType);
        else
        getGoodsList(loadingType);
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("supply_items");
        // Cart totals are re-read from ShopCart on every resume; the null checks keep this from
        // acting on unbound fields.
        if (cart_price != null) cart_price.setText("¥ " + ShopCart.getCartPrice());
        if (cart_count != null) cart_count.setText("共" + ShopCart.getCartCount() + "件");
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
        if (show_my_orders) {
            startActivity(new Intent(this, SupplyOrderListActivity.class));
            // Cleared after opening, so the order list is started once per setting of the flag.
            show_my_orders = false;
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("supply_items");
    }

    /**
     * Restores the panel selection from firstItemTypeId and secondItemTypeId, then writes the
     * chosen keys back into both ids and refreshes both adapters.
     */
    void refreshJump() {
        leftSelectItemType = null;
        rightSelectItemType = null;
        // Left match: the first entry whose key equals firstItemTypeId is checked and scrolled
        // into view.
        if (firstItemTypeId != 0) {
            VinItemBean type;
            for (int i = 0; i < typeLeftList.size(); i++) {
                type = typeLeftList.get(i);
                if (type.getKey() == firstItemTypeId) {
                    leftSelectItemType = type;
                    leftSelectItemType.setChecked(true);
                    leftListView.setSelection(i);
                    break;
                }
            }
        }

        // When secondItemTypeId matches a child of the matched left entry, the right list gets
        // "全部" plus all children, and that child is checked. Every child passed before the match
        // is unchecked.
        if (secondItemTypeId != 0 && leftSelectItemType != null) {
            List<VinItemBean> items = leftSelectItemType.getItems();
            if (items != null && items.size() > 0) {
                VinItemBean type;
                for (int i = 0; i < items.size(); i++) {
                    type = items.get(i);
                    type.setChecked(false);
                    if (secondItemTypeId == type.getKey()) {
                        VinItemBean all = VinItemBean.createAllSupplyItemType("全部", 0);
                        typeRightList.add(all);
                        typeRightList.addAll(items);
                        rightSelectItemType = type;
                        rightSelectItemType.setChecked(true);
                        typeRightAdapter.notifyDataSetChanged();
                        break;
                    }
                }
            }
        }

        // With no right match, the right list is built from the matched left entry and its first
        // child is checked, not "全部". With no left match either, the first left entry is used the
        // same way.
        if (rightSelectItemType == null && leftSelectItemType != null) {
            List<VinItemBean> items = leftSelectItemType.getItems();
            if (items != null && items.size() > 0) {
                VinItemBean all = VinItemBean.createAllSupplyItemType("全部", 0);
                typeRightList.add(all);
                typeRightList.addAll(leftSelectItemType.getItems());
                rightSelectItemType = items.get(0);
                rightSelectItemType.setChecked(true);
            }
        } else if (rightSelectItemType == null && typeLeftList.size() > 0) {
            leftSelectItemType = typeLeftList.get(0);
            List<VinItemBean> items = leftSelectItemType.getItems();
            VinItemBean all = VinItemBean.createAllSupplyItemType("全部", 0);
            typeRightList.add(all);
            if (items != null) typeRightList.addAll(items);
            rightSelectItemType = items.get(0);
            rightSelectItemType.setChecked(true);
        }
        // The header shows the right entry's name for a real child (key other than 0), and the
        // left entry's name otherwise.
        if (rightSelectItemType != null && rightSelectItemType.getKey() != 0) {
            setShowTypeTxt(rightSelectItemType.getValue());
        }
        else if (leftSelectItemType != null) {
            setShowTypeTxt(leftSelectItemType.getValue());
        }
        firstItemTypeId = leftSelectItemType.getKey();
        secondItemTypeId=rightSelectItemType.getKey();
        typeLeftAdapter.notifyDataSetChanged();
        typeRightAdapter.notifyDataSetChanged();
    }

    /**
     * With children, the right list becomes "全部" plus those children, all unchecked, and the panel
     * stays open for a right-side choice. Entries supplied by typeShow have at least one child, so
     * for them this first branch runs.
     */
    void clickLeft() {
        typeRightList.clear();
        leftSelectItemType.setChecked(true);
        typeLeftAdapter.notifyDataSetChanged();
        List<VinItemBean> items = leftSelectItemType.getItems();
        firstItemTypeId = leftSelectItemType.getKey();
        if (items != null && items.size() > 0) {
            VinItemBean all;
            for (int i = 0; i < items.size(); i++) {
                all = items.get(i);
                all.setChecked(false);
            }
            all = VinItemBean.createAllSupplyItemType("全部", 0);
            typeRightList.add(all);
            typeRightList.addAll(items);
        } else {
            // Without children, the choice is final: the right id clears, goodsCatalogKeys is
            // rebuilt, the panel closes and goods reload.
            secondItemTypeId = 0;
            setShowTypeTxt(leftSelectItemType.getValue());
            goodsCatalogKeys = new String();
            for (VinItemBean item : leftSelectItemType.getItems()){
                goodsCatalogKeys = goodsCatalogKeys + "," + item.getKey();
            }
            setShowTypeTxt(leftSelectItemType.getValue());
            typeBtnDown();
            hide();
            eptyLayout.showLoading();
            Log.e("clickLeft", "clickLeft");
            initData("down");
        }
        typeRightAdapter.notifyDataSetChanged();
    }

    /**
     * Builds jfcodes from the cached "results" of the last category reply, then requests one page
     * of goods. firstItemTypeId 0 takes every item_no of every group. Otherwise, secondItemTypeId
     * 0 takes the groups whose key appears in goodsCatalogKeys (every group while none is set), and
     * any other value takes only the group with that key. Example: groups 7 {A, B} and 9 {C} with secondItemTypeId 9 give "C,",
     * and the trailing comma is sent as is.
     */
    void getGoodsListByKey(final Object loadingType){
        String results = null;
        // objJsonString is null until a category reply succeeds, because the sort buttons and
        // pull-to-refresh reach this method without fetching one, so categories are fetched first.
        if (objJsonString == null) {
            // The loadingType is passed along, so the category reply that follows fetches this
            // same page.
            initData(loadingType);
            return;
        }
        try {
            // getString throws if "results" is missing; the exception is caught, and results then
            // stays null.
            results = objJsonString.getString("results");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Log.e("results", results);
        Gson gson = new Gson();
        List<VinGoodsResultsBean> itemList = gson.fromJson(results, new TypeToken<List<VinGoodsResultsBean>>() {
        }.getType());
        List<VinGoodsResultsItemBean> writeIntoItems = new ArrayList<VinGoodsResultsItemBean>();
        String jfcodes = "";
        Log.e("typeId", secondItemTypeId + ">>" + "firstItemTypeId:" + firstItemTypeId);
        // Records the key of the first results group.
        if (itemList.size() > 0) goodsCatalogKey = itemList.get(0).getKey();
        if (firstItemTypeId == 0) {
            for (VinGoodsResultsBean item : itemList) {
                item.writeNameIntoItems();
                writeIntoItems = item.getItems();
                for (VinGoodsResultsItemBean item2 : writeIntoItems) {
                    jfcodes += item2.getItem_no() + ",";
                }
            }
        }else{
            for (VinGoodsResultsBean item : itemList){
                item.writeNameIntoItems();
                writeIntoItems = item.getItems();
                if(secondItemTypeId == 0 && (goodsCatalogKeys == null || goodsCatalogKeys.contains(""+item.getKey()))){
                    for (VinGoodsResultsItemBean item2 : writeIntoItems) {
                        jfcodes +=item2.getItem_no() + ",";
                    }
                }
                if (item.getKey() == secondItemTypeId){
                    for (VinGoodsResultsItemBean item2 : writeIntoItems) {
                        jfcodes +=item2.getItem_no() + ",";
                    }
                }
            }
        }


        BaseClient.NetRequestParams params = BaseClient.NetRequestParams.getNetRequestParams();
        // The page number sent is one more than the list's start value.
        int start = listview.getStart(loadingType) + 1;
        params.put("userId", App.user.getUserId());
        // Coordinates are sent as a fixed "0"; the goods query does not depend on location here.
        params.put("longitude", "0");
        params.put("latitude", "0");
        params.put("sortType", sortType);
        params.put("sortValue", priceSort);
        params.put("jfcodes", jfcodes);
        params.put("page", start);
        // Page size: 20 rows per request.
        params.put("row", 20);

        client.otherHttpRequest(HttpRequest.HttpMethod.GET, "http://203.0.113.10:8605/merchantPurchase/pageGoodsByJfcode", params, new Response() {
            @Override
            public void onSuccess(Object t) {
                try {
                    Log.e("cqjf", (String) t);
                    JSONObject json = new JSONObject((String) t);
                    int code = json.optInt("code");
                    // Any code other than 1 counts as failure and leaves the list as it is. The
                    // empty-jfcode message is shown as the generic no-goods text; other messages
                    // are shown as received.
                    if (code != 1) {
                        if("jfcode不能为空!".equals(json.optString("msg"))){
                            eptyLayout.showEmptyBySupply("抱歉，还没有可供购买的商品");
                        }else{
                            eptyLayout.showEmptyBySupply(json.optString("msg"));
                        }
                        return;
                    }
                    JSONObject response = json.optJSONObject("response");
                    int size = response.optInt("size");
                    List<SupplyItem> bodys = new Gson().fromJson(response.optString("body")
                            , new TypeToken<List<SupplyItem>>() {
                            }.getType());
                    // Only the first successful reply fills the category strip and makes it
                    // visible.
                    if (isFirstJone) {
                        sort_list = JsonUtil.getList(json.toString(), "category", new TypeToken<List<TypeBean>>() {
                        });
                        setSortAdapter();
                        rcv_sort_supply.setVisibility(View.VISIBLE);
                        isFirstJone = false;
                    }

                    // changeName is applied to each item before the page reaches the list.
                    for (int i = bodys.size() - 1; i > -1 ; i--) {
                        bodys.get(i).changeName();
                    }
                    // The page, the loading type and the reply's total size are handed to the
                    // list, which updates the adapter and the empty layout.
                    listview.notifyDataSetChange(loadingType, bodys, adapter, eptyLayout, size);

                    // A page that leaves the adapter with no rows shows the no-goods message
                    // instead of an empty list.
                    if (adapter.getCount() < 1) {
                        eptyLayout.showEmptyBySupply("抱歉，还没有可供购买的商品");
                    }
                } catch (Exception e) {
                    // Any parse failure in the reply shows the generic empty state.
                    e.printStackTrace();
                    eptyLayout.showEmpty();
                }
            }

            @Override
            public void onFailure(HttpException exception, String strMsg) {
                Log.e("cqjf", "onFailure onFailure");
                // A network failure shows the error view for this loadingType, plus a debug toast
                // carrying the server message.
                eptyLayout.showError(listview,loadingType);
                ToastUtil.showDebug(SuperDirectoryActivity.this, "获取商品列表失败，" + strMsg);
            }
        });





    }

    /**
     * Applies the right-side choice, closes the panel and reloads. A real child sets
     * secondItemTypeId to its key.
     */
    void clickRight() {
        typeBtnDown();
        if (rightSelectItemType != null) {
            rightSelectItemType.setChecked(true);
            if (rightSelectItemType.getKey() != 0){
                secondItemTypeId = rightSelectItemType.getKey();
                setShowTypeTxt(rightSelectItemType.getValue());
            }
            else{
                // The "全部" entry (key 0) clears secondItemTypeId and rebuilds goodsCatalogKeys
                // from all children of the left entry. Example: children 7 and 9 give ",7,9", and
                // the header shows the left entry's name.
                secondItemTypeId =0;
                setShowTypeTxt(leftSelectItemType.getValue());
                goodsCatalogKeys = new String();
                for (VinItemBean item : leftSelectItemType.getItems()){
                    goodsCatalogKeys = goodsCatalogKeys + "," + item.getKey();
                }
            }
        }
        typeRightAdapter.notifyDataSetChanged();
        hide();
        eptyLayout.showLoading();
        Log.e("clickRight", "clickRight");
        initData("down");
    }

    /**
     * Text longer than five characters is cut to its first five plus "...". Example: "Brake pads"
     * becomes "Brake...".
     */
    void setShowTypeTxt(String text) {
        if (text.length() > 5) text = text.substring(0, 5) + "...";
        supply_type_txt.setText(text);
    }

    private void getGoodsList(final Object loadingType){
        BaseClient.NetRequestParams params = BaseClient.NetRequestParams.getNetRequestParams();
        // The first request omits cats. Later ones send the chosen child key, or goodsCatalogKeys
        // when "全部" or a childless left entry was chosen.
        if(!isFirst){
            if (secondItemTypeId!=0){
                params.put("cats",secondItemTypeId);
            }else{
                params.put("cats", goodsCatalogKeys);
            }
        }
        String url;
        if ("car_fmsi_tv".equals(searchType.trim())) {
            params.put("fmsi", VIN_OE_FMSI);
            url = "http://203.0.113.10:8605/intelligentDirectory/getSearchPartItemsByFmsi";
        } else if ("car_oe_tv".equals(searchType.trim())) {
            params.put("oemno", VIN_OE_FMSI);
            url = "http://203.0.113.10:8605/intelligentDirectory/getSearchPartItemsByOE";
        } else {
           //vin码
            if(preType!=null && !"".equals(preType)){
                params.put("vin", preType);
            }else{
                params.put("vin", VIN_OE_FMSI);
            }
            url = "http://203.0.113.10:8605/intelligentDirectory/getSearchPartItemsByVin";
        }
        client.otherHttpRequest(url, params, new Response() {

            @Override
            public void onSuccess(Object t) {
                try {
                    Log.e("zzz", (String) t);
                    String tt = (String)t;
                    JSONObject jsonStr ;
                    jsonStr = new JSONObject(tt);
                    // The reply's "obj" is cached before typeShow reads it, so getGoodsListByKey
                    // finds the cats and results from this reply.
                    objJsonString = new JSONObject(jsonStr.getString("obj"));
                    typeShow(objJsonString);
                    isFirst = false;
                    getGoodsListByKey(loadingType);
                } catch (Exception e) {
                    e.printStackTrace();
                    ToastUtil.showDebug(SuperDirectoryActivity.this, "获取商品类型列表失败，数据异常");
                    // On failure, itemTypeLoadedCall gets null, which leaves the filter lists
                    // unchanged.
                    itemTypeLoadedCall(null);
                    eptyLayout.showError(listview, loadingType);
                }
            }

            @Override
            public void onFailure(HttpException exception, String strMsg) {
                ToastUtil.showDebug(SuperDirectoryActivity.this, "获取商品类型列表失败，服务器异常");
                itemTypeLoadedCall(null);
                eptyLayout.showError(listview, loadingType);
            }
        });

    }

    private void getGoodsListByCarBrandKey(final Object loadingType) {
        BaseClient.NetRequestParams params = BaseClient.NetRequestParams.getNetRequestParams();
        // The car-model request always carries auto_type and auto_key; cats is added only after
        // the first reply.
        params.put("auto_type", carBrandSignal);
        if(!isFirst){
            if (secondItemTypeId!=0){
                params.put("cats",secondItemTypeId);
            }else{
                params.put("cats", goodsCatalogKeys);
            }
        }
        params.put("auto_key", toType);


        client.otherHttpRequest("http://203.0.113.10:8605/intelligentDirectory/getSearchPartItemsByModels", params, new Response() {
            @Override
            public void onSuccess(Object t) {
                try {
                    Log.e("zzz", (String) t);
                    String tt = (String) t;
                    JSONObject jsonStr ;
                    jsonStr = new JSONObject(tt);
                    objJsonString = new JSONObject(jsonStr.getString("obj"));
                    typeShow(objJsonString);
                    // On first load, the reply only clears isFirst and repeats the request with
                    // cats, so two category requests precede the first goods page. Later replies
                    // go straight to getGoodsListByKey.
                    if(isFirst){
                        isFirst = false;
                        getGoodsListByCarBrandKey(loadingType);
                    }else{
                        getGoodsListByKey(loadingType);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    ToastUtil.showDebug(SuperDirectoryActivity.this, "获取商品类型列表失败，数据异常");
                    itemTypeLoadedCall(null);
                    eptyLayout.showError(listview, loadingType);
                }
            }

            @Override
            public void onFailure(HttpException exception, String strMsg) {
                ToastUtil.showDebug(SuperDirectoryActivity.this, "获取商品类型列表失败，服务器异常");
                itemTypeLoadedCall(null);
                eptyLayout.showError(listview, loadingType);
            }
        });
    }

    void inItemTypes() {
        if (!type_init_bool)
            VinItemTypeCache.getTypes(preType, client, this,this);
    }

    /**
     * Parses "cats" from the reply and keeps only the categories with at least one child. While
     * isFirst is true, it sets the header to the first category's name, then passes the filtered
     * list to itemTypeLoadedCall.
     */
    void typeShow(JSONObject obj) {
        String catsStr = null;
        List<VinItemBean> cats_list = new ArrayList<VinItemBean>();
        try {
            catsStr = obj.getString("cats");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Log.e("cats", catsStr);

        Gson gson = new Gson();
        List<VinItemBean> itemList = gson.fromJson(catsStr, new TypeToken<List<VinItemBean>>() {
        }.getType());
        
        List<VinItemBean> writeIntoItems = new ArrayList<VinItemBean>();
        for (int i = 0; i < itemList.size(); i++) {
            if(itemList.get(i).getItems().size()>0){
                cats_list.add(itemList.get(i));
            }
            if (isFirst){
                setShowTypeTxt(itemList.get(0).getValue());
            }
            writeIntoItems = itemList.get(i).getItems();
            for (VinItemBean item : writeIntoItems) {
            }
        }
        Log.e("cats",""+cats_list.size());
        itemTypeLoadedCall(cats_list);
    }

    @Override
    public void itemTypeLoadedCall(List<VinItemBean> list) {
        if (list == null || list.size() < 1) {
        } else {
            for (int i = 0; i < list.size(); i++) {
                list.get(i).setChecked(false);
            }
            typeLeftList.clear();
            typeLeftList.addAll(list);
            type_init_bool = true;
            if (intoFlag) {
                // refreshJump runs once, for users who are not self-creators or when
                // location_run_type is 2; clearing intoFlag stops it from running again.
                if (!userStore || (location_run_type == 2)) {
                    intoFlag = false;
                    refreshJump();
                }
            } else {
                // The default left selection is the entry keyed firstItemTypeId, falling back to
                // the first entry. If several entries share that key, the last one wins.
                leftSelectItemType = typeLeftList.get(0);
                for (VinItemBean type : typeLeftList) {
                    if (type.getKey() == firstItemTypeId) leftSelectItemType = type;
                }
            }
        }
    }

}
