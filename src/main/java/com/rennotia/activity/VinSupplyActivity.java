/*
 * Shows a paged product list for the VIN code passed in the intent and lets the user narrow it by
 * category, price or sales order, and brand. Each control writes its choice into shared query
 * fields (firstItemTypeId, secondItemTypeId, sortType, priceSort, brand_id), resets paging and
 * calls initData("down"), which goes through getGoodsList to a GET request. A successful reply
 * fills the list, rebuilds the brand grid and, on the first success only, the horizontal category
 * strip. Every reply, success or failure, also calls inItemTypes. Until the type tree has loaded,
 * that asks SupplyItemTypeCache to load it, and the cache answers through itemTypeLoadedCall,
 * which fills the two-column type picker and can restore a preselected category through
 * refreshJump.
 */
package com.rennotia.activity;

import android.animation.ObjectAnimator;
import android.content.Intent;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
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
import com.rennotia.bean.TypeBean;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.client.HttpRequest;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * Every registered click listener is this activity, so all clicks go through onClick. initData
 * comes from BaseInitData, and itemTypeLoadedCall is the type cache callback.
 */
public class VinSupplyActivity extends BaseActivity implements View.OnClickListener, BaseInitData, SupplyItemTypeCache.LoasTypeCallback {
    MyPullToRefreshView listview;
    public static final String mPageName = "supply";
    public static boolean refresh_address;

    SupplyItemAdapter adapter;
    BaseClient client;
    EptyLayout eptyLayout;

    List<SupplyItemType> typeLeftList;
    List<SupplyItemType> typeRightList;

    SupplyItemTypeAdapter typeLeftAdapter;
    SupplyItemTypeAdapter typeRightAdapter;

    LinearLayout supply_type_btn;
    TextView supply_type_txt;
    ImageView supply_type_img;

    LinearLayout supply_price_btn;
    TextView supply_price_txt;
    ImageView supply_price_img;

    LinearLayout supply_sale_btn;
    TextView supply_sale_txt;
    ImageView supply_sale_img;

    View viewMaskBg;
    ListView leftListView;
    ListView rightListView;
    View list_layout;

    View shopcart_layout;

    FrameLayout anilayout;
    RecyclerView rcv_sort_supply;

    TextView cart_price;
    TextView cart_count;
    LinearLayout top_titlebar;
    RecyclerView rcv_filter_data_supply;
    TextView tv_reset_sf;
    TextView tv_ok_sf;
    ImageView iv_filter_supply;
    DrawerLayout drawer_supply;

    /**
     * typeBtnUp is true while the type picker panel is shown, and show() uses it to decide between
     * opening and closing.
     */
    boolean typeBtnUp = false;
    boolean priceBtnUp = false;
    int filterPosition = -1;
    int selectTypeId = 0;
    /**
     * priceSort is sent as sortValue: 0 after priceBtnUp, 1 after priceBtnDown and by default.
     * sortType is sent as sortType: 0 for price order, 2 for sales order, 1 when sales order is
     * toggled off.
     */
    int priceSort = 1;
    int sortType = 1;

    /**
     * panelHeight is measured the first time show() lays out the panel. hide() reuses it to slide
     * the panel back up.
     */
    int panelHeight;
    List<SupplyItem> items;
    public static int updown_count = 5;
    /**
     * intoFlag is set when the intent preselects a category. itemTypeLoadedCall clears it when it
     * runs refreshJump.
     */
    boolean intoFlag = false;
    /**
     * search_key stays empty in this class. It is sent twice, as searchKeyValue and as keyword.
     */
    String search_key = "";
    /**
     * Static one-shot flag. The next onResume opens the order list and clears it.
     */
    public static boolean show_my_orders;
    /**
     * type_init_bool becomes true after the first non-empty type list arrives. From then on
     * inItemTypes stops requesting types.
     */
    boolean type_init_bool = false;

    /**
     * firstItemTypeId and secondItemTypeId are the current category levels, where 0 means no
     * filter at that level. Both go into every product request.
     */
    long firstItemTypeId;
    long secondItemTypeId;
    /**
     * preType is passed to SupplyItemTypeCache to choose which type tree to load.
     */
    long preType = 0;

    View iv_back;
    View tv_search;
    /**
     * location_run_type is not changed in this class. At its default of 0, a self-creator user's
     * preselected category is not restored in itemTypeLoadedCall.
     */
    int location_run_type = 0;
    private String vinCode;

    @Override
    public int getContentViewId() {
        return R.layout.activity_supply_old;
    }

    /**
     * This is the title-bar variant for self-creator users. The right search icon and the center
     * title both report to onClick, where the title_right id shares the search branch.
     */
    void selfCreatorTop() {
        setTranslucentStatus();
        setLeftBack();
        setCenterTxt("定位中");
        setRightIco(R.drawable.purchase_nav_btn_search);
        setRightListener(this);
        setCenterListener(this);

        setCenterRightImg(R.drawable.purchase_nav_icon_triangle);
    }

    /**
     * For other users the title bar is hidden and a search bar with its own back and search views
     * is shown instead.
     */
    void defaultCreator() {
        findViewById(R.id.w_searchbar).setVisibility(View.VISIBLE);
        findViewById(R.id.w_titlebar).setVisibility(View.GONE);
        tv_search.setOnClickListener(this);
        iv_back.setOnClickListener(this);
    }

    boolean userStore = false;

    /**
     * The order here matters. client and eptyLayout must exist before the first initData call at
     * the end, because getGoodsList and its callbacks use both.
     */
    @Override
    public void initView() {
        setTranslucentStatus();
        userStore = App.user.isSelfCreator();
        if (userStore) {
            selfCreatorTop();
        } else {
            defaultCreator();
        }
        vinCode= getIntent().getStringExtra("vinCode");
        firstItemTypeId = getIntent().getLongExtra("firstItemTypeId", 0);
        secondItemTypeId = getIntent().getLongExtra("secondItemTypeId", 0);
        preType = getIntent().getLongExtra("preType", 0);
        // When no preType extra is given, the user's profession type is parsed instead. For
        // example "3" gives 3, while null or non-numeric text lands in the catch and gives 0.
        if (preType==0){
            try {
                preType = Long.parseLong(App.user.getProfessionType());
            }catch (Exception e){
                preType=0;
            }
        }
        // A preselected category from the caller is applied only later, once the type tree has
        // loaded, in itemTypeLoadedCall.
        if (firstItemTypeId != 0 || secondItemTypeId != 0) {
            intoFlag = true;
        }

        // With the lock set to closed, a swipe cannot open the drawer, but openDrawer from the
        // filter icon in onClick still can.
        drawer_supply.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
        iv_filter_supply.setOnClickListener(this);

        // The listener only tracks isOpen, so that the back key can close an open drawer instead
        // of leaving the screen.
        drawer_supply.setDrawerListener(new DrawerLayout.DrawerListener() {
            @Override
            public void onDrawerSlide(View drawerView, float slideOffset) {

            }

            @Override
            public void onDrawerOpened(View drawerView) {
                isOpen=true;
            }

            @Override
            public void onDrawerClosed(View drawerView) {
                isOpen=false;
            }

            @Override
            public void onDrawerStateChanged(int newState) {

            }
        });

        //上啦加载下拉刷新
        items = new ArrayList<>();
        // The adapter shares the items list with the list view's paging helper. The 93dp value is
        // converted to pixels for the screen density before it is handed over.
        adapter = new SupplyItemAdapter(VinSupplyActivity.this,
                items, shopcart_layout, anilayout, ViewUtil.dip2px(this, 93.0F));
        adapter.itemDetailsEventName = "列表页_查看详情";
        adapter.selectOkEventName = "列表页_选好了";
        listview.setAdapter(adapter);
        listview.addFooter();
        // Pull-down resets the start position to 0, so the reload fetches page 1 again.
        listview.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ListView> refreshView) {
                listview.setStart(0);
                initData("down");
            }
        });

        listview.setOnLastItemVisibleListener(new ILstItemVisibleListener(VinSupplyActivity.this) {
            @Override
            public void onLastItemVisible() {
                super.onLastItemVisible2(listview);
            }
        });

        // The type picker and sort buttons are wired before any data arrives. Their lists stay
        // empty until itemTypeLoadedCall fills them.
        initFilter();
        tv_reset_sf.setOnClickListener(this);
        tv_ok_sf.setOnClickListener(this);

        client = new BaseClient();
        eptyLayout = new EptyLayout(this, listview, this);

        eptyLayout.showLoading();
        initData("down");
    }

    /**
     * Sets up the two-column type picker. Clicking on the left selects a first-level type and
     * fills the right column, and clicking on the right picks the second level and reloads.
     */
    private void initFilter() {
        typeLeftList = new ArrayList<>();
        typeRightList = new ArrayList<>();
        typeLeftAdapter = new SupplyItemTypeAdapter(VinSupplyActivity.this, typeLeftList, 0);
        typeRightAdapter = new SupplyItemTypeAdapter(VinSupplyActivity.this, typeRightList, 1);

        leftListView.setAdapter(typeLeftAdapter);
        leftListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The old selection is cleared first, so only one left entry carries the select
                // flag at a time.
                if (leftSelectItemType != null)
                    leftSelectItemType.setSelect(false);

                leftSelectItemType = typeLeftList.get(position);
                firstItemTypeId = leftSelectItemType.getId();
                clickLeft();
            }
        });

        rightListView.setAdapter(typeRightAdapter);
        rightListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (rightSelectItemType != null)
                    rightSelectItemType.setSelect(false);
                rightSelectItemType = typeRightList.get(position);
                secondItemTypeId = rightSelectItemType.getId();
                clickRight();
            }
        });

        // The mask and panel start hidden, and show() reveals them when the type button is
        // pressed.
        viewMaskBg.setVisibility(View.GONE);
        list_layout.setVisibility(View.GONE);
        supply_type_btn.setOnClickListener(this);
        supply_price_btn.setOnClickListener(this);
        supply_sale_btn.setOnClickListener(this);

        viewMaskBg.setOnClickListener(this);
    }


    /**
     * sort_list holds the categories of the horizontal strip. It is filled once, from the
     * "category" array of the first successful reply, which isFirst guards.
     */
    private List<TypeBean> sort_list = new ArrayList<>();
    private boolean isFirst = true;

    /**
     * Clicking a different strip entry sets it as the first-level type, clears the second level
     * and reloads page 1. Clicking the entry that is already marked does nothing.
     */
    private void setSortAdapter() {
        final SupplyTypeAdapter adapter = new SupplyTypeAdapter(this, sort_list, 0);
        LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setOrientation(LinearLayoutManager.HORIZONTAL);
        rcv_sort_supply.setLayoutManager(manager);
        rcv_sort_supply.setAdapter(adapter);
        adapter.setOnItemClickListener(new SupplyTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(TypeBean typeBean, int position) {
                if (position != adapter.getFlag()) {
                    adapter.setFlag(position);
                    firstItemTypeId = typeBean.getId();
                    secondItemTypeId = 0;
                    listview.setStart(0);
                    eptyLayout.showLoading();
                    initData("down");
                }
            }
        });
    }

    /**
     * Marks the type button as open, with red text and an up arrow. show() and onClick read
     * typeBtnUp.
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
     * Besides changing the look, this sets priceSort to 0, which is sent as sortValue on the next
     * request.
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
     * The sales state is kept only in the arrow's visibility: GONE means sales order is off, and
     * onClick tests exactly that.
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
     * Toggles the type panel. The panel's height is unknown until it has been laid out, so a
     * one-shot layout listener, removed on its first call, measures it and then slides it from
     * minus its height down to 0 over 200 ms.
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
                    list_layout.getViewTreeObserver().removeGlobalOnLayoutListener(this);

                    panelHeight = list_layout.getHeight();
                    Log.e("cqjf", "panelHeight=" + panelHeight);

                    ObjectAnimator.ofFloat(list_layout, "translationY", -panelHeight, 0)
                            .setDuration(200).start();
                }
            });
        }
    }

    /**
     * The panel stays VISIBLE and is only moved up by the last measured height. If show() never
     * measured it, panelHeight is 0 and the panel does not move.
     */
    private void hide() {
        viewMaskBg.setVisibility(View.GONE);
        ObjectAnimator.ofFloat(list_layout, "translationY", 0, -panelHeight)
                .setDuration(200).start();
    }

    /**
     * Every click listener set in this class points here, and the view id selects the action.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.title_right:
            case R.id.tv_search:
                MobclickAgent.onEvent(this, "supply_search_page",
                        "列表页进入搜索页");
                Intent intent = new Intent(this, SupplyItemSearchActivity.class);
                intent.putExtra("firstItemTypeId", firstItemTypeId);
                intent.putExtra("secondItemTypeId", secondItemTypeId);
                startActivity(intent);
                break;
            case R.id.supply_type_btn:
                show();
                break;
            // The price button toggles. Starting from priceSort 1, one click turns sales off and
            // gives priceSort 0; the next click gives priceSort 1 again, with sortType 0 both
            // times. An open type panel is closed first.
            case R.id.supply_price_btn:
                MobclickAgent.onEvent(this, "supply_itemlist_pricebtn");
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
                listview.setStart(0);
                eptyLayout.showLoading();
                initData("down");
                break;
            // The first click, with the arrow GONE, sets sortType 2 and turns price back to down.
            // A second click reverts sortType to 1 and hides the arrow.
            case R.id.supply_sale_btn:
                MobclickAgent.onEvent(this, "supply_itemlist_salebtn");
                sortType = 2;
                if (typeBtnUp) {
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
            // Reset only clears the pending and shown brand choice and brand_id. No new request is
            // made until the OK button is pressed.
            case R.id.tv_reset_sf://重置
                if (adapter_filter != null) {
                    flag_filter = -1;
                    adapter_filter.setFlag(-1);
                }
                flag_f = -1;
                brand_id = 0;
                break;
            // OK commits the pending index. For example, flag_f 2 gives brand_id
            // filter_list.get(2).getId(), while -1 gives 0, meaning no brand filter. The list then
            // reloads from page 1.
            case R.id.tv_ok_sf://确定
                flag_filter = flag_f;
                drawer_supply.closeDrawer(GravityCompat.END);
                brand_id = flag_filter == -1 ? 0 : filter_list.get(flag_filter).getId();
                listview.setStart(0);
                eptyLayout.showLoading();
                initData("down");
                break;
            case R.id.iv_back://返回
                finish();
                break;
            // The grid is rebuilt each time the drawer opens, so it shows the confirmed index
            // flag_filter.
            case R.id.iv_filter_supply://筛选列表
                setAdapterFilter();
                drawer_supply.openDrawer(GravityCompat.END);//right
                break;
        }
    }

    /**
     * Every caller in this class passes "down" for a fresh load. The list view turns objType into
     * the starting position in getGoodsList.
     */
    @Override
    public void initData(Object objType) {
        getGoodsList(objType, selectTypeId);
    }

    /**
     * Cart totals are read from ShopCart on every resume, so changes made while this screen was
     * paused show up. The null checks cover calls made before binding or after unbinding.
     */
    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("supply_items");
        if (cart_price != null)
            cart_price.setText("¥ " + ShopCart.getCartPrice());
        if (cart_count != null)
            cart_count.setText("共" + ShopCart.getCartCount() + "件");

        if (adapter != null)
            adapter.notifyDataSetChanged();

        // The flag is cleared after one use, so the order list opens only once per request.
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
     * 查找数据
     *
     * @param objType
     * @param typeId
     */
    private void getGoodsList(final Object objType, int typeId) {
        BaseClient.NetRequestParams params = BaseClient.NetRequestParams.getNetRequestParams();
        int loadingPage = listview.getStart(objType) + 1;
        params.put("userId", App.user.getUserId());

        params.put("type_id", firstItemTypeId);

        params.put("two_type_id", secondItemTypeId);
        params.put("longitude", "0");
        params.put("latitude", "0");
        params.put("sortType", sortType);
        params.put("sortValue", priceSort);
        params.put("searchKeyValue", search_key);
        params.put("keyword", search_key);
        params.put("page", loadingPage);
        params.put("pageSize", 20);
        params.put("brand_id", brand_id);
        params.put("vin", vinCode);
        client.otherHttpRequest(HttpRequest.HttpMethod.GET,
                "http://203.0.113.1:8605/intelligentDirectory/fitProductByVin", params, new Response() {
                    @Override
                    public void onSuccess(Object t) {
                        try {
                            // This runs on each reply, but it only requests the type tree until
                            // type_init_bool is set.
                            inItemTypes();
                            Log.e("cqjf", (String) t);
                            JSONObject obj = new JSONObject((String) t);
                            if (obj.optBoolean("success")) {
                                List<SupplyItem> lst = new Gson().fromJson(obj.optString("obj"),
                                        new TypeToken<List<SupplyItem>>() {
                                        }.getType());
                                // The brand list is replaced on every success, and the confirmed
                                // brand is then looked up again by its id. It keeps its mark even
                                // if it moves to another position, and gets -1 if it is gone. The
                                // pending choice is reset to match.
                                filter_list = JsonUtil.getList(t.toString(), "brand", new TypeToken<List<TypeBean>>() {});
                                flag_filter = indexOfBrand(brand_id);
                                flag_f = flag_filter;
                                setAdapterFilter();
                                // The category strip is built once and then kept across reloads.
                                if (isFirst) {
                                    sort_list = JsonUtil.getList(obj.toString(), "category", new TypeToken<List<TypeBean>>() {});
                                    setSortAdapter();
                                    rcv_sort_supply.setVisibility(View.VISIBLE);
                                    isFirst = false;
                                }

                                // Each item's changeName is called before the list is handed to
                                // the adapter.
                                for (int i = lst.size() - 1; i > -1; i--) {
                                    lst.get(i).changeName();
                                }
                                listview.notifyDataSetChange(objType, lst, adapter, eptyLayout, Integer.MAX_VALUE);
                                // The empty notice is tested after merging, so it appears only
                                // when the adapter holds no rows at all.
                                if (adapter.getCount() < 1) {
                                    eptyLayout.showEmptyBySupply("抱歉，还没有可供购买的商品");
                                }
                            } else {
                                eptyLayout.showEmptyBySupply(obj.optString("message"));
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            eptyLayout.showEmpty();
                        }
                    }

                    @Override
                    public void onFailure(HttpException error, String msg) {
                        Log.e("cqjf", "onFailure onFailure");
                        eptyLayout.showError(listview, objType);
                        inItemTypes();
                        ToastUtil.showDebug(VinSupplyActivity.this, "获取商品列表失败，" + msg);

                    }
                });
    }

    /**
     * Loads the type tree at most until one non-empty result has arrived. The answer comes back
     * through itemTypeLoadedCall.
     */
    void inItemTypes() {
        if (!type_init_bool)
            SupplyItemTypeCache.getTypes(preType,
                    client, this, this);
    }

    SupplyItemType leftSelectItemType;
    SupplyItemType rightSelectItemType;

    /**
     * Restores the picker to match firstItemTypeId and secondItemTypeId. It finds the left entry
     * and scrolls to it, fills the right column with "全部" (id 0) plus that entry's sub types,
     * marks the matching second-level entry, and then writes the final ids back.
     */
    void refreshJump() {
        leftSelectItemType = null;
        rightSelectItemType = null;
        if (firstItemTypeId != 0) {
            for (int i = 0; i < typeLeftList.size(); i++) {
                SupplyItemType st = typeLeftList.get(i);
                if (st.getId() == firstItemTypeId) {
                    leftSelectItemType = st;
                    st.setSelect(true);
                    leftListView.setSelection(i);
                    break;
                }
            }
        }
        // The right column is filled here only when the requested second-level id is really found
        // among the sub types.
        if (secondItemTypeId != 0 && leftSelectItemType != null) {
            List<SupplyItemType> lst = leftSelectItemType.getSubItemTypes();
            if (lst != null && lst.size() > 0) {
                for (int i = 0; i < lst.size(); i++) {
                    SupplyItemType st = lst.get(i);
                    st.setSelect(false);
                    if (secondItemTypeId == st.getId()) {
                        typeRightList.add(SupplyItemType.createAllSupplyItemType("全部", 0));
                        typeRightList.addAll(lst);
                        rightSelectItemType = st;
                        st.setSelect(true);
                        typeRightAdapter.notifyDataSetChanged();
                        break;
                    }
                }
            }
        }

        // The fallback selects the "全部" entry on the right. With no left match, it uses left index
        // 0, which is the "全部品类" entry that itemTypeLoadedCall always puts first.
        if (rightSelectItemType == null) {
            if (leftSelectItemType != null) {
                List<SupplyItemType> lst = leftSelectItemType.getSubItemTypes();
                if (lst != null && lst.size() > 0) {
                    SupplyItemType sst = SupplyItemType.createAllSupplyItemType("全部", 0L);
                    typeRightList.add(sst);

                    typeRightList.addAll(leftSelectItemType.getSubItemTypes());
                    rightSelectItemType = sst;
                    sst.setSelect(true);
                }
            } else if (typeLeftList.size() > 0) {
                leftSelectItemType = typeLeftList.get(0);
                List<SupplyItemType> lst = leftSelectItemType.getSubItemTypes();
                SupplyItemType sst = SupplyItemType.createAllSupplyItemType("全部", 0L);
                typeRightList.add(sst);
                if (lst != null)
                    typeRightList.addAll(lst);
                rightSelectItemType = sst;
                sst.setSelect(true);
            }
        }

        // The label shows the second-level name only for a real sub type (id not 0), and otherwise
        // the first-level name.
        if (rightSelectItemType != null && rightSelectItemType.getId() != 0) {
            setShowTypeTxt(rightSelectItemType.getName());
        } else {
            if (leftSelectItemType != null)
                setShowTypeTxt(leftSelectItemType.getName());
        }

        // For example, first 12 found with second 0 leaves the right "全部" selected, so the ids
        // become 12 and 0.
        firstItemTypeId = leftSelectItemType.getId();
        // a first-level type without sub types leaves no right selection
        secondItemTypeId = rightSelectItemType != null ? rightSelectItemType.getId() : 0L;
        typeLeftAdapter.notifyDataSetChanged();
        typeRightAdapter.notifyDataSetChanged();
    }

    /**
     * When the picked first-level type has sub types, this only fills the right column and waits
     * for a right click. Without sub types it applies the choice at once, closes the panel and
     * reloads.
     */
    void clickLeft() {
        typeRightList.clear();

        leftSelectItemType.setSelect(true);
        typeLeftAdapter.notifyDataSetChanged();
        List<SupplyItemType> lst = leftSelectItemType.getSubItemTypes();
        firstItemTypeId = leftSelectItemType.getId();

        if (lst != null && lst.size() > 0) {
            for (int i = 0; i < lst.size(); i++) {
                SupplyItemType st = lst.get(i);
                st.setSelect(false);
            }
            typeRightList.add(SupplyItemType.createAllSupplyItemType("全部", 0));
            typeRightList.addAll(lst);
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
     * Picking "全部" (id 0) on the right filters by the first level alone and labels the button with
     * the first-level name.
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

    /**
     * Labels longer than five characters are cut. For example, a 7-character name keeps its first
     * 5 followed by "...", and a 5-character name stays unchanged.
     */
    void setShowTypeTxt(String txt) {
        if (txt.length() > 5) {
            txt = txt.substring(0, 5) + "...";
        }

        supply_type_txt.setText(txt);
    }

    /**
     * An empty or null result is ignored, so type_init_bool stays false and the next reply asks
     * again. Otherwise the left column becomes "全部品类" (id 0) plus the loaded types, all
     * unselected.
     */
    @Override
    public void itemTypeLoadedCall(List<SupplyItemType> lst) {
        if (lst == null || lst.size() < 1) {
            return;
        }
        for (int i = 0; i < lst.size(); i++) {
            SupplyItemType st = lst.get(i);
            st.setSelect(false);
        }

        typeLeftList.clear();
        typeLeftList.add(SupplyItemType.createAllSupplyItemType("全部品类", 0));
        typeLeftList.addAll(lst);
        type_init_bool = true;
        // A preselected category is restored at once, except for self-creator users while
        // location_run_type is not 2. In that case intoFlag stays set.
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
     * The first back press closes an open drawer. Otherwise it finishes the activity. Key
     * auto-repeats, where the repeat count is not 0, are not handled here.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            if (isOpen) {
                drawer_supply.closeDrawer(GravityCompat.END);
                return true;
            } else {
                finish();
            }
        }
        return false;
    }

    /**
     * flag_filter is the confirmed brand index and flag_f the one picked in the drawer but not yet
     * confirmed. -1 means none.
     */
    private int flag_filter = -1;
    private int flag_f = -1;
    private List<TypeBean> filter_list = new ArrayList<TypeBean>();
    private FilterSupplyAdapter adapter_filter = null;
    private int brand_id = 0;
    private boolean isOpen = false;

    /**
     * Maps brand_id back to its index in the current list. For example, id 0 gives -1 at once, and
     * id 7 at index 3 gives 3.
     */
    private int indexOfBrand(int id) {
        if (id == 0 || filter_list == null) return -1;
        for (int i = 0; i < filter_list.size(); i++) {
            if (filter_list.get(i).getId() == id) return i;
        }
        return -1;
    }

    /**
     * Shows the brands in a three-column grid. Tapping the marked brand clears the pending choice
     * to -1, and tapping another marks it, but nothing is applied until OK is pressed.
     */
    private void setAdapterFilter() {
        adapter_filter = new FilterSupplyAdapter(this, filter_list, flag_filter);
        GridLayoutManager manager = new GridLayoutManager(this, 3);
        manager.setOrientation(GridLayoutManager.VERTICAL);
        rcv_filter_data_supply.setLayoutManager(manager);
        rcv_filter_data_supply.setAdapter(adapter_filter);
        adapter_filter.setOnItemClickListener(new FilterSupplyAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                if (position == adapter_filter.getFlag()) {
                    adapter_filter.setFlag(-1);//取消选择
                    flag_f = -1;
                } else {
                    adapter_filter.setFlag(position);//选定条目
                    flag_f = position;
                }
            }
        });
    }
}
