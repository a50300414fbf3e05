/*
 * Drives a goods list screen for supply purchasing: a paged pull-to-refresh list filled from one
 * HTTP endpoint, plus price and sales sort buttons, a category drop-down panel, a warehouse chip
 * grid and a right-side drawer of price, brand and attribute filters. Each control records its
 * choice in fields and, for most of them, resets the list start, shows the loading view and calls
 * initData, which always ends in getGoodsList. That request's callbacks also start the category
 * load, build the drawer from the response's filter data the first time it appears, and fill the
 * warehouse grid only on the first response. Category selection is kept consistent across the two
 * type lists, the two selected-entry fields and firstItemTypeId/secondItemTypeId by refreshJump,
 * clickLeft and clickRight.
 */
package com.talletia.business.supply;

import android.animation.ObjectAnimator;
import android.content.Intent;
import android.os.Build;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.DrawerLayout;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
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
 * Acts as click listener for its own buttons, supplies initView, initData and getContentViewId
 * through BaseInitData, and receives loaded categories from SupplyItemTypeCache through
 * itemTypeLoadedCall.
 */
public class SupplyActivity4 extends BaseActivity implements View.OnClickListener, BaseInitData, SupplyItemTypeCache.LoasTypeCallback {
    public static final String mPageName = "supply";
    public static final String PLATFORM = "工厂直供";
    /**
     * 是否刷新地址
     */
    public static boolean refresh_address = false;
    //是否打开我的订单
    public static boolean show_my_orders = false;
    public static int updown_count = 5;
    /**
     * Brand count shown while the brand section is collapsed: a brand list longer than this is cut
     * to its first 9 entries, so 12 brands show 9 until the section title is tapped.
     */
    public static final int minValue = 9;
    /**
     * Wraps the goods ListView; besides rendering pages, it keeps the paging start that
     * getGoodsList turns into a page number, and the handlers set it back to 0 before each fresh
     * search.
     */
    MyPullToRefreshView listview;
    //分类按钮
    LinearLayout supply_type_btn;
    TextView supply_type_txt;
    ImageView supply_type_img;
    //价格按钮
    LinearLayout supply_price_btn;
    TextView supply_price_txt;
    ImageView supply_price_img;

    //仓库选择布局
    LinearLayout ll_warehouse;

    RecyclerView rv_warehouse_layout;


    //销量按钮
    LinearLayout supply_sale_btn;
    TextView supply_sale_txt;
    ImageView supply_sale_img;

    View viewMaskBg;

    ListView leftListView;
    ListView rightListView;
    //筛选面板
    View list_layout;
    //购物车面板
    View shopcart_layout;
    //抛物动画面板
    FrameLayout anilayout;
    //标题栏(包括搜索框)
    LinearLayout ll_sssssssss_supply;
    //侧拉页面
    DrawerLayout drawer_supply;
    //购物车总价
    TextView cart_price;
    //购物车商品数量
    TextView cart_count;
    //回退按钮
    View iv_back;
    //搜索框
    EditText tv_search;
    //筛选图标
    LinearLayout iv_filter_supply;
    //侧拉上面的标题栏
    LinearLayout top_titlebar;
    //重置按钮
    TextView tv_reset_sf;
    //确认按钮
    TextView tv_ok_sf;
    //搜索
    TextView tv_search_supply;
    /**
     * The left adapter lists first-level categories from typeLeftList, the right adapter the
     * sub-types of the selected left entry from typeRightList; initFilter creates them with 0 and
     * 1 as the last argument.
     */
    SupplyItemTypeAdapter typeLeftAdapter;
    SupplyItemTypeAdapter typeRightAdapter;
    /**
     * Covers the list area with loading, empty or error states; created in initView around
     * listview, before the first request is sent.
     */
    EptyLayout eptyLayout;
    SupplyItemAdapter1 adapter;
    /**
     * Warehouse chip adapter: the isCheck flags of its data are the warehouse selection that
     * getGoodsList sends, so they have to survive reloads.
     */
    BaseQuickAdapter adapter1;

    /**
     * Filter values captured from the drawer when tv_ok_sf is tapped and emptied again by the
     * reset button.
     */
    private String brand_id = "0";
    private String warehouseId = "";
    private String startPrice = "";
    private String endPrice = "";
    private String conditionsInfo = "";

    /**
     * 侧滑栏是否已打开
     */
    private boolean isOpen = false;

    /**
     * 筛选条件是否已经重置
     */
    private boolean isResetFilter = true;
    /**
     * 分类列表是否弹出
     */
    boolean typeBtnUp = false;
    /**
     * 价格列表是否弹出
     */
    boolean priceBtnUp = false;
    /**
     * 选中的分类ID
     */
    int selectTypeId = 0;
    /**
     * 0升序 1降序
     */
    int priceSort = 0;
    /**
     * Set to 0 by the price button and to 1 by the sales button.
     */
    Integer sortType = 0;
    /**
     * Starts false; while it is false, itemTypeLoadedCall selects the leading left entry instead
     * of running refreshJump.
     */
    boolean intoFlag = false;
    /**
     * 首次加载标志，为1时填充仓库列表
     */
    int falgLoad;
    /**
     * Backing list handed to SupplyItemAdapter1 in initView; the response handler parses into its
     * own local list of the same name and passes that to listview.notifyDataSetChange.
     */
    List<SupplyItem> items;
    /**
     * 列表动画需要设置高度
     */
    int panelHeight;
    /**
     * 当前类型ID,初始为0
     */
    long preType;
    /**
     * Taken from the launching Intent's goodsId extra in initView and sent with every page
     * request; getStringExtra gives null when the extra is absent.
     */
    private String goodsId = "";

    /**
     * 搜索关键字
     */
    String search_key = "";

    /**
     * The left list is a leading id-0 all-categories entry followed by the loaded categories; the
     * right list is an id-0 all-entry followed by the selected left entry's sub-types.
     */
    List<SupplyItemType> typeLeftList;
    List<SupplyItemType> typeRightList;

    /**
     * The currently highlighted entries; the click handlers clear the previous entry's select flag
     * before replacing it.
     */
    SupplyItemType leftSelectItemType;
    SupplyItemType rightSelectItemType;
    /**
     * 分类是否已加载
     */
    boolean type_init_bool = false;
    /**
     * Only compared with 2 in itemTypeLoadedCall, where at its default 0 a self-creator user's
     * pending refreshJump is held back.
     */
    int location_run_type = 0;
    /**
     * Filled from App.user.isSelfCreator() in initView and checked together with location_run_type
     * before refreshJump runs.
     */
    boolean userStore = false;
    /**
     * 选中的一级与二级分类ID
     */
    long firstItemTypeId, secondItemTypeId;

    /**
     * Created in initView and shared by the goods requests and the category load in inItemTypes.
     */
    BaseClient client;

    /**
     * Attribute filter list inside the drawer, looked up by R.id.rv in initView and given
     * screenAdapter by setAdapterFilter.
     */
    RecyclerView mRecyclerView;

    /**
     * 筛选页面内容
     */
    Body1DTO body1DTO;
    /**
     * Header and condition entities that generateData builds from the response's field list and
     * that screenAdapter displays.
     */
    ArrayList<MultiItemEntity> list;
    PriceRangeAdapter priceRangeAdapter;

    /**
     * Sets up the warehouse chips four to a row. Tapping a chip flips its checked flag, redraws
     * only that row and requests results at once through getGoodsList("down"), without the loading
     * view the other controls show.
     */
    private void initRecylcerView() {
        rv_warehouse_layout.setLayoutManager(new GridLayoutManager(this, 4));
        adapter1 = new BaseQuickAdapter<WarehouseBody, BaseViewHolder>(R.layout.warehouse_name_item) {
            @Override
            protected void convert(BaseViewHolder helper, WarehouseBody item) {
                // Each chip's look follows its isCheck flag: the check background with
                // color_fca671 text when checked, the plain background with font_color_33
                // otherwise, so notifyItemChanged after a toggle is enough to restyle it.
                helper.setText(R.id.tv_warehouse_name, item.getAbbreviation());
                if (item.isCheck()) {
                    helper.setBackgroundRes(R.id.tv_warehouse_name, R.drawable.warehouse_name_bg_check);
                    helper.setTextColor(R.id.tv_warehouse_name, ContextCompat.getColor(SupplyActivity4.this, R.color.color_fca671));
                } else {
                    helper.setBackgroundRes(R.id.tv_warehouse_name, R.drawable.warehouse_name_bg);
                    helper.setTextColor(R.id.tv_warehouse_name, ContextCompat.getColor(SupplyActivity4.this, R.color.font_color_33));
                }

            }
        };
        adapter1.setOnItemClickListener((adapter, view, position) -> {
            WarehouseBody warehouseBody = (WarehouseBody) adapter.getData().get(position);
            warehouseBody.setCheck(!warehouseBody.isCheck());
            adapter.notifyItemChanged(position);
            getGoodsList("down");

        });
        rv_warehouse_layout.setAdapter(adapter1);
    }

    /**
     * Clears every warehouse's checked flag in place and returns the same list, so the first load
     * shows no chip checked and getGoodsList sends its fallback value. A null list throws at
     * isEmpty, and the caller's catch then shows the empty view.
     */
    private List<WarehouseBody> setRecylerViewData(List<WarehouseBody> dataList) {
        if (!dataList.isEmpty()) {
            for (int i = 0; i < dataList.size(); i++) {
                dataList.get(i).setCheck(false);
            }
        }
        return dataList;
    }

    /**
     * Setup order matters: initRecylcerView must come before the first initData because
     * getGoodsList reads adapter1.getData(), and client and eptyLayout must exist before that call
     * too. falgLoad is set to 1 only after initData is called, so the warehouse grid is filled on
     * the first response only if the callback runs after initView returns.
     */
    @Override
    public void initView() {
        setColorTitleBar(R.color.white, true);
        initRecylcerView();
        userStore = App.user.isSelfCreator();
        mRecyclerView = (RecyclerView) findViewById(R.id.rv);
        anilayout.setVisibility(View.GONE);
        goodsId = getIntent().getStringExtra("goodsId");
        items = new ArrayList<>();
        adapter = new SupplyItemAdapter1(this, items, shopcart_layout, anilayout, ViewUtil.dip2px(this, 93));
        adapter.itemDetailsEventName = "列表页_查看详情";
        adapter.selectOkEventName = "列表页_选好了";
        listview.setAdapter(adapter);
        listview.addFooter();
        listview.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {

            @Override
            public void onRefresh(
                    PullToRefreshBase<ListView> refreshView) {
                // Pull-down resets the start to 0 so the reload requests page 1.
                listview.setStart(0);
                initData("down");

            }

        });

        listview.setOnLastItemVisibleListener(new ILstItemVisibleListener(this) {
            @Override
            public void onLastItemVisible() {
                onLastItemVisible2(listview);
            }
        });


        initFilter();
        client = new BaseClient();
        eptyLayout = new EptyLayout(this, listview, this);

        // LOCK_MODE_LOCKED_CLOSED stops the drawer from being swiped open; it opens only through
        // openDrawer, called from the filter icon in onClick.
        drawer_supply.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
        eptyLayout.showLoading();
        initData("down");
        falgLoad = 1;
        // isOpen mirrors the drawer state so the filter icon can toggle it and the back key can
        // close it instead of finishing.
        drawer_supply.setDrawerListener(new DrawerLayout.DrawerListener() {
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

            @Override
            public void onDrawerStateChanged(int arg0) {

            }
        });
        iv_back.setOnClickListener(this);
        iv_filter_supply.setOnClickListener(this);
        tv_reset_sf.setOnClickListener(this);
        tv_ok_sf.setOnClickListener(this);
        tv_search_supply.setOnClickListener(this);
    }

    /**
     * Creates both category adapters over their empty lists, hides the mask and the panel so the
     * drop-down starts closed, and routes the three sort buttons and the mask to onClick.
     */
    private void initFilter() {
        typeLeftList = new ArrayList<>();
        typeRightList = new ArrayList<>();
        typeLeftAdapter = new SupplyItemTypeAdapter(this, typeLeftList, 0);
        typeRightAdapter = new SupplyItemTypeAdapter(this, typeRightList, 1);
        leftListView.setAdapter(typeLeftAdapter);
        leftListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Clearing the old entry's flag first keeps one highlighted left entry; clickLeft
                // then flags the new one and rebuilds the right list.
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
                // Same deselect-then-replace step for the right list; clickRight sets the new
                // entry's flag.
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

    /**
     * Marks the category panel as open in the typeBtnUp field, which show() tests, and highlights
     * the button; typeBtnDown undoes both.
     */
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


    /**
     * priceBtnUp sets priceSort 0 with the ascending icon and priceBtnDown sets 1 with the
     * descending icon; both keep the price label highlighted.
     */
    private void priceBtnUp() {
        priceSort = 0;
        supply_price_txt.setTextColor(getResources().getColor(R.color.color_fca671));
        supply_price_img.setImageResource(R.mipmap.asce_chek);
    }

    private void priceBtnDown() {
        priceSort = 1;
        supply_price_txt.setTextColor(getResources().getColor(R.color.color_fca671));
        supply_price_img.setImageResource(R.mipmap.desc_check);
    }

    /**
     * Unhighlights the sales button and hides its icon; saleBtnUp shows them again.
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
     * Toggles the category panel. When open it closes; otherwise the mask and panel become visible
     * and, after the next layout pass, the panel slides from -panelHeight to 0 over 200 ms, so a
     * 600 px panel moves from -600 to 0.
     */
    private void show() {
        if (typeBtnUp) {
            typeBtnDown();
            hide();
        } else {
            typeBtnUp();
            viewMaskBg.setVisibility(View.VISIBLE);
            list_layout.setVisibility(View.VISIBLE);
            list_layout.getViewTreeObserver().addOnGlobalLayoutListener(
                    new ViewTreeObserver.OnGlobalLayoutListener() {
                        @Override
                        public void onGlobalLayout() {
                            // The listener removes itself on its first call so each open animates
                            // once, and the height is read here because getHeight returns 0 before
                            // the panel has been laid out.
                            list_layout.getViewTreeObserver()
                                    .removeGlobalOnLayoutListener(this);
                            panelHeight = list_layout.getHeight();
                            Log.e("cqjf", "panelHeight=" + panelHeight);
                            ObjectAnimator.ofFloat(list_layout, "translationY", -panelHeight, 0).setDuration(200).start();
                        }
                    });
        }
    }

    /**
     * Slides the panel up by the last measured panelHeight and hides the mask; the panel's own
     * visibility is left as it was. Before any show() has measured it, panelHeight is 0 and the
     * panel does not move.
     */
    private void hide() {
        viewMaskBg.setVisibility(View.GONE);
        ObjectAnimator.ofFloat(list_layout, "translationY", 0, -panelHeight).setDuration(200).start();
    }

    /**
     * Dispatches on the clicked view's id; the sort, search and drawer-confirm cases all reset the
     * start and show loading before reloading, so the request asks for page 1.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.iv_filter_supply:
                // isOpen, kept by the drawer listener, decides whether this tap closes or opens
                // the drawer.
                if (isOpen) {

                    drawer_supply.closeDrawer(Gravity.END);
                } else {

                    drawer_supply.openDrawer(Gravity.END);
                }
                break;
            case R.id.supply_type_btn:
                show();
                break;
            case R.id.supply_price_btn:
                MobclickAgent.onEvent(this, "supply_itemlist_pricebtn");
                // A tap first closes an open category panel, then flips the price direction:
                // priceSort 0 goes to priceBtnDown (1), and 1 goes to saleBtnDown plus priceBtnUp
                // (0). Since priceSort starts at 0, the first tap selects descending.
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
            case R.id.supply_sale_btn:
                // Choosing sales order leaves priceSort as it was and only highlights the sales
                // button.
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
            case R.id.title_right:
                Intent intent3 = new Intent(this, SupplyItemSearchActivity.class);
                intent3.putExtra("firstItemTypeId", firstItemTypeId);
                intent3.putExtra("secondItemTypeId", secondItemTypeId);
                startActivity(intent3);
                break;
            /**
             * 侧滑页，确定按钮点击事件
             */
            case R.id.tv_ok_sf:
                // Drawer values are read only when bandAdapter exists; setAdapterFilter builds the
                // price header before the brand header, so a non-null bandAdapter also means
                // ed_start_price and ed_end_price exist. conditionsInfo is rebuilt from the
                // attribute conditions either way.
                drawer_supply.closeDrawer(Gravity.END);
                listview.setStart(0);
                eptyLayout.showLoading();
                if (bandAdapter != null) {
                    brand_id = getSeletBandId(bandAdapter.getData());
                    startPrice = ed_start_price.getText().toString().trim();
                    endPrice = ed_end_price.getText().toString().trim();
                }
                conditionsInfo = restScreenGson();
                initData("down");
                break;

            /**
             * 侧滑页，重置按钮点击事件
             */
            case R.id.tv_reset_sf:
                //清除价格区间、品牌和筛选条件的选中状态
                if (bandAdapter != null) {
                    // The same bandAdapter check covers priceRangeAdapter and screenAdapter, which
                    // setAdapterFilter creates before the brand header.
                    clearPriceRangeState();
                    clearBandState();
                    clearScreenState();
                }
                brand_id = "";
                startPrice = "";
                endPrice = "";
                conditionsInfo = "";
                initData("down");
                break;
            case R.id.tv_search_supply:
                // The raw text is stored untrimmed as search_key.
                search_key = tv_search.getText().toString();

                listview.setStart(0);
                eptyLayout.showLoading();
                initData("down");
                break;
            case R.id.view_mask_bg:
                // Tapping the mask behind the panel closes the panel.
                typeBtnDown();
                hide();
                break;
        }
    }

    /**
     * Every reload path ends here; loadingType passes through unchanged to the paging start and to
     * listview.notifyDataSetChange.
     */
    @Override
    public void initData(Object loadingType) {
        getGoodsList(loadingType);
    }

    @Override
    public int getContentViewId() {
        return R.layout.activity_supply4_old;
    }


    /**
     * Refreshes the cart totals and redraws the goods rows each time the screen returns, reading
     * the totals from ShopCart statically; each field is null-checked before use.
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
        // The order-list request is consumed once: the flag is cleared here and on SupplyActivity
        // before the next resume.
        if (show_my_orders) {
            startActivity(new Intent(this, SupplyOrderListActivity.class));
            show_my_orders = false;
            SupplyActivity.show_my_orders = false;
        }
    }

    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("supply_items");
    }

    /**
     * 根据一级与二级分类ID定位选中的分类
     */
    void refreshJump() {
        // Restores the selection from firstItemTypeId and secondItemTypeId. It scrolls to the left
        // entry with the first id; if the second id matches one of that entry's sub-types, the
        // right list gets an all-entry plus those sub-types and the match is selected. Otherwise
        // the all-entry is selected, falling back to the first left entry when no id matched. With
        // first 5 and second 0, left entry 5 and its all-entry are selected and secondItemTypeId
        // stays 0.
        leftSelectItemType = null;
        rightSelectItemType = null;
        if (firstItemTypeId != 0) {
            for (int i = 0; i < typeLeftList.size(); i++) {
                SupplyItemType temp = typeLeftList.get(i);
                if (temp.getId() == firstItemTypeId) {
                    leftSelectItemType = temp;
                    temp.setSelect(true);
                    leftListView.setSelection(i);
                    break;
                }
            }
        }
        if (secondItemTypeId != 0) {
            //先查二级分类
            if (leftSelectItemType != null) {
                List<SupplyItemType> subTypes = leftSelectItemType.getSubItemTypes();
                if (subTypes != null && subTypes.size() > 0) {
                    for (int i = 0; i < subTypes.size(); i++) {
                        SupplyItemType temp1 = subTypes.get(i);
                        temp1.setSelect(false);
                        if (secondItemTypeId == temp1.getId()) {
                            SupplyItemType temp = SupplyItemType.createAllSupplyItemType("全部", 0);
                            typeRightList.add(temp);
                            typeRightList.addAll(subTypes);
                            rightSelectItemType = temp1;
                            temp1.setSelect(true);
                            typeRightAdapter.notifyDataSetChanged();
                            break;
                        }
                    }
                }

            }
        }
        if (rightSelectItemType == null) {
            if (leftSelectItemType != null) {
                List<SupplyItemType> subTypes = leftSelectItemType.getSubItemTypes();
                if (subTypes != null && subTypes.size() > 0) {
                    SupplyItemType temp = SupplyItemType.createAllSupplyItemType("全部", 0);
                    typeRightList.add(temp);
                    typeRightList.addAll(leftSelectItemType.getSubItemTypes());
                    rightSelectItemType = temp;
                    temp.setSelect(true);
                }
            } else if (typeLeftList.size() > 0) {
                //未定位到一级分类时默认选第一个
                leftSelectItemType = typeLeftList.get(0);
                List<SupplyItemType> subTypes = leftSelectItemType.getSubItemTypes();
                SupplyItemType temp = SupplyItemType.createAllSupplyItemType("全部", 0);
                typeRightList.add(temp);
                if (subTypes != null) {
                    typeRightList.addAll(subTypes);
                }
                rightSelectItemType = temp;
                temp.setSelect(true);
            }
        }
        // The label uses the right entry's name only for a real sub-type; with the id-0 all-entry
        // it shows the left name.
        if (rightSelectItemType != null && rightSelectItemType.getId() != 0) {

            setShowTypeTxt(rightSelectItemType.getName());
        } else {
            if (leftSelectItemType != null) {
                setShowTypeTxt(leftSelectItemType.getName());
            }
        }
        // Keeps secondItemTypeId equal to what is actually selected, 0 when the all-entry or
        // nothing is.
        secondItemTypeId = rightSelectItemType != null ? rightSelectItemType.getId() : 0;
        typeLeftAdapter.notifyDataSetChanged();
        typeRightAdapter.notifyDataSetChanged();
    }

    /**
     * Rebuilds the right list for the tapped left entry. A leaf with no sub-types is final:
     * secondItemTypeId becomes 0, the panel closes and the list reloads. With sub-types the panel
     * stays open and shows an all-entry plus the sub-types, their flags cleared, until clickRight.
     */
    void clickLeft() {
        typeRightList.clear();
        leftSelectItemType.setSelect(true);
        typeLeftAdapter.notifyDataSetChanged();
        List<SupplyItemType> subTypes = leftSelectItemType.getSubItemTypes();
        firstItemTypeId = leftSelectItemType.getId();
        if (subTypes == null || subTypes.size() < 1) {

            secondItemTypeId = 0;

            setShowTypeTxt(leftSelectItemType.getName());
            typeBtnDown();
            hide();

            eptyLayout.showLoading();
            initData("down");

        } else {
            for (int i = 0; i < subTypes.size(); i++) {
                SupplyItemType temp = subTypes.get(i);
                temp.setSelect(false);
            }
            SupplyItemType temp = SupplyItemType.createAllSupplyItemType("全部", 0);
            typeRightList.add(temp);
            typeRightList.addAll(subTypes);
        }
        typeRightAdapter.notifyDataSetChanged();
    }

    /**
     * Always closes the panel and reloads. Choosing the id-0 all-entry sets secondItemTypeId to 0
     * and labels with the left entry's name; a sub-type sets its own id and name.
     */
    void clickRight() {
        typeBtnDown();
        if (rightSelectItemType != null) {
            rightSelectItemType.setSelect(true);
            if (rightSelectItemType.getId() == 0) {
                secondItemTypeId = 0;
                setShowTypeTxt(leftSelectItemType.getName());
            } else {
                secondItemTypeId = rightSelectItemType.getId();
                setShowTypeTxt(rightSelectItemType.getName());
            }
        }
        typeRightAdapter.notifyDataSetChanged();
        hide();
        eptyLayout.showLoading();
        initData("down");
    }

    /**
     * Null or empty data is ignored, keeping the current lists. Otherwise flags are cleared, the
     * left list is rebuilt with a leading id-0 entry, and type_init_bool stops inItemTypes from
     * asking again. With intoFlag set, refreshJump runs only for a user who isn't a self-creator
     * or when location_run_type is 2, and intoFlag is then cleared; without it the leading entry
     * becomes the left selection.
     */
    @Override
    public void itemTypeLoadedCall(List<SupplyItemType> data) {
        if (data != null && data.size() >= 1) {

            for (int i = 0; i < data.size(); i++) {
                SupplyItemType temp = data.get(i);
                temp.setSelect(false);
            }
            typeLeftList.clear();
            SupplyItemType temp = SupplyItemType.createAllSupplyItemType("全部品类", 0);
            typeLeftList.add(temp);
            typeLeftList.addAll(data);
            type_init_bool = true;
            if (intoFlag) {
                if (!userStore || location_run_type == 2) {
                    intoFlag = false;
                    refreshJump();
                }
            } else {
                leftSelectItemType = typeLeftList.get(0);
                typeLeftAdapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * 商品列表加载完成在展开分类
     */
    private void getGoodsList(final Object loadingType) {
        // The page number is start + 1 with 20 rows per page, so a start of 0 from listview
        // requests page 1.
        BaseClient.NetRequestParams params = BaseClient.NetRequestParams.getNetRequestParams();
        int start = listview.getStart(loadingType);
        int pagenum = start + 1;
        params.put("userId", App.user.getUserId());
        params.put("page", pagenum);
        params.put("row", 20);
        params.put("goodsId", goodsId);
        String warehouseIds = resetWarehouseStr(adapter1.getData());
        // Checked warehouse ids go as a comma-joined string such as "3,7"; with none checked,
        // including before the grid has been filled, the literal 2 is sent instead.
        if (warehouseIds.isEmpty()) {
            params.put("warehouseIds", 2);
        } else {
            params.put("warehouseIds", warehouseIds);
        }
        client.otherHttpRequest(HttpRequest.HttpMethod.GET, "http://203.0.113.10:8605/merchantPurchase/pageGoodsByGoodsId", params, new Response() {
            @Override
            public void onSuccess(Object obj) {

                List<SupplyItem> items = new ArrayList<>();
                try {
                    // Categories are requested before the response code is checked, so they load
                    // even when the goods request reports an error; onFailure does the same.
                    inItemTypes();
                    final JSONObject json = new JSONObject((String) obj);
                    // Any code other than 1 shows the server's msg in the empty view and leaves
                    // the list unchanged.
                    if (json.optInt("code") != 1) {
                        eptyLayout.showEmptyBySupply(json.optString("msg"));
                        return;
                    }
                    final JSONObject json1 = json.optJSONObject("response");
                    Gson gson = new Gson();
                    // body1 carries the drawer filter data; it is stored on every success but
                    // turned into views only while isResetFilter is true, which setAdapterFilter
                    // clears after building.
                    body1DTO = gson.fromJson(json1.optString("body1"), new TypeToken<Body1DTO>() {
                    }.getType());
                    if (isResetFilter) {
                        setAdapterFilter();
                    }

                    items = gson.fromJson(json1.optString("body"), new TypeToken<List<SupplyItem>>() {
                    }.getType());

                    List<WarehouseBody> dataList = gson.fromJson(json1.optString("body2"), new TypeToken<List<WarehouseBody>>() {
                    }.getType());
                    // body2 warehouses replace the grid only on the first response; later reloads
                    // skip this, so setNewData doesn't wipe the chips the user has checked.
                    if (falgLoad == 1) {
                        adapter1.setNewData(setRecylerViewData(dataList));
                        falgLoad = 0;
                    }
                    for (int i = items.size() - 1; i > -1; i--) {
                        items.get(i).changeName();
                    }
                    listview.notifyDataSetChange(loadingType, items, adapter, eptyLayout, Integer.MAX_VALUE);
                    // After the page is merged, an adapter with no rows at all shows the no-goods
                    // message.
                    if (adapter.getCount() < 1) {
                        eptyLayout.showEmptyBySupply("抱歉，还没有可供购买的商品");
                    }
                } catch (Exception ex) {
                    // Any parse failure, including a missing response object, falls back to the
                    // plain empty view.
                    ex.printStackTrace();
                    eptyLayout.showEmpty();
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                // On network failure the list shows its error state for this loadingType,
                // categories are still requested, and the message goes to a debug toast.
                eptyLayout.showError(listview, loadingType);
                //加载分类
                inItemTypes();
                ToastUtil.showDebug(SupplyActivity4.this, s);
            }
        });
    }

    void setShowTypeTxt(String txt) {
    }

    /**
     * Requests categories with preType, default 0, until itemTypeLoadedCall has set
     * type_init_bool, so each reload asks again only until one load delivers data.
     */
    void inItemTypes() {
        if (!type_init_bool) {
            SupplyItemTypeCache.getTypes(preType, client, this, this);
        }

    }

    /**
     * 退出
     */
    private void back() {
        // Back closes an open drawer first and finishes only when the drawer is closed.
        if (isOpen) {
            drawer_supply.closeDrawer(Gravity.END);
        } else {
            finish();
        }
    }

    /**
     * The back key is routed to back(); the method returns false for every key without passing it
     * to super.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            back();
            return false;
        }
        return false;
    }

    /**
     * Created in setAddHeaderView1; because the brand header is built last in setAdapterFilter, a
     * non-null value is used as the sign that the whole drawer exists.
     */
    BandAdapter bandAdapter;
    TextView check_data_value;
    /**
     * Brand section expansion flag; starts collapsed and flips on each title tap.
     */
    boolean isOpenBand = false;
    ScreenAdapter screenAdapter;
    EditText ed_start_price, ed_end_price;

    /**
     * 选中的品牌条件 retorun
     */
    private String getSeletBand(List<TypeBean> data) {
        if (data == null || data.isEmpty()) {
            return null;
        }
        String band = "";
        for (TypeBean typeBean : data) {
            if (typeBean.isSelet) {
                return typeBean.getName();
            }
        }
        return band;
    }

    /**
     * Comma-joins the brandIds of selected brands, so selected ids 4 and 9 give "4,9", then drops
     * the trailing comma; null, empty or no selection gives an empty string. Only entries in the
     * adapter's current data are read, so while collapsed only the first minValue brands count.
     */
    private String getSeletBandId(List<TypeBean> data) {
        StringBuilder band = new StringBuilder("");
        if (data == null || data.size() <= 0 || data.isEmpty()) {
            return "";
        }

        for (TypeBean typeBean : data) {
            if (typeBean.isSelet) {
                band.append(typeBean.getBrandId()).append(",");
            }

        }
        if (band.toString().length() > 0) {
            band.deleteCharAt(band.toString().length() - 1);
            return band.toString();
        }
        return band.toString();
    }

    private List<TypeBean> getBand(List<TypeBean> brandList) {
        return brandList;
    }

    /**
     * 选中的价格条件 retorun
     */
    private PriceRangeDTO getSeletPrice(List<PriceRangeDTO> data) {
        // Returns the first selected range in list order, or null when none is selected or the
        // list is null or empty.
        if (data == null || data.isEmpty()) {
            return null;
        }
        for (PriceRangeDTO priceRangeDTO : data) {
            if (priceRangeDTO.isSelet) {
                return priceRangeDTO;
            }
        }
        return null;
    }

    //构建侧滑筛选面板
    private void setAdapterFilter() {
        // Builds the drawer only when the response carries a field list: attribute groups from
        // generateData in a three-column grid, with the price header and then the brand header
        // added on top. Setting isResetFilter false at the end stops later responses from
        // rebuilding it and losing the selections.
        if (body1DTO == null || body1DTO.getFieldList() == null) {
            return;
        }
        list = generateData(body1DTO.getFieldList());
        screenAdapter = new ScreenAdapter(list);
        final GridLayoutManager manager = new GridLayoutManager(this, 3);
        manager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // Condition cells (view type 1) take one of the three columns; headers and every
                // other type span the full row.
                return screenAdapter.getItemViewType(position) == 1 ? 1 : manager.getSpanCount();
            }
        });

        View headerViewPrice = View.inflate(this, R.layout.sscreen_price_header_layout, null);
        setHeaderView(headerViewPrice, body1DTO);
        screenAdapter.addHeaderView(headerViewPrice);

        View headerViewBand = View.inflate(this, R.layout.sscreen_band_header_layout, null);
        setAddHeaderView1(headerViewBand, body1DTO);
        screenAdapter.addHeaderView(headerViewBand);

        mRecyclerView.setAdapter(screenAdapter);
        mRecyclerView.setLayoutManager(manager);


        screenAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Tapping a condition toggles it and recomputes its group's subtitle from all
                // checked conditions in that group; taps on header entries change nothing here.
                MultiItemEntity entity = (MultiItemEntity) adapter.getItem(position);
                if (entity instanceof ScreenConditionVo) {
                    ScreenConditionVo what = (ScreenConditionVo) entity;
                    what.setCheck(!what.isCheck());
                    HeaderItemVo parentVo = (HeaderItemVo) what.getT();
                    parentVo.subTitle = getSelectedSubJoin(parentVo);
                    adapter.notifyDataSetChanged();
                }

            }

        });
        isResetFilter = false;
    }

    /**
     * Needs the brand header to have been built: unselects every brand in the adapter's current
     * data and empties the selected-brands text.
     */
    private void clearBandState() {
        List<TypeBean> data = bandAdapter.getData();
        for (TypeBean temp : data) {
            temp.setSelet(false);
        }
        bandAdapter.notifyDataSetChanged();
        check_data_value.setText("");
    }

    /**
     * Unselects every price range and empties both price fields.
     */
    private void clearPriceRangeState() {
        List<PriceRangeDTO> data = priceRangeAdapter.getData();
        for (PriceRangeDTO temp : data) {
            temp.setSelet(false);
        }
        priceRangeAdapter.notifyDataSetChanged();
        ed_start_price.setText("");
        ed_end_price.setText("");
    }

    private boolean isCheckAvailable(List<WarehouseBody> dataList) {
        if (dataList != null) {
            for (int i = 0; i < dataList.size(); i++) {
                WarehouseBody warehouseBody = dataList.get(i);
                if (warehouseBody.isCheck() && PLATFORM.equals(warehouseBody.getAbbreviation())) {
                    return true;
                }
            }
        }
        return false;
    }


    /**
     * Comma-joins the ids of checked warehouses in list order with no trailing comma; a null list
     * or one with nothing checked gives an empty string, which getGoodsList replaces with its
     * fallback.
     */
    private String resetWarehouseStr(List<WarehouseBody> dataList) {
        List<WarehouseBody> temp = null;
        if (dataList != null) {
            temp = new ArrayList<>();
            for (int i = 0; i < dataList.size(); i++) {
                WarehouseBody warehouseBody = dataList.get(i);
                if (warehouseBody.isCheck()) {
                    temp.add(warehouseBody);
                }
            }
        }

        StringBuilder join = new StringBuilder();
        if (temp != null && temp.size() > 0) {
            for (int i = 0; i < temp.size(); i++) {
                if (i < temp.size() - 1) {
                    join.append(temp.get(i).getWarehouseId() + ",");
                } else {
                    join.append(temp.get(i).getWarehouseId());
                }
            }
        }
        return join.toString();
    }

    /**
     * Unchecks conditions found directly in the adapter data and, through each header's sub-item
     * list, those under every group, and empties each group's subtitle.
     */
    private void clearScreenState() {
        List<MultiItemEntity> data = screenAdapter.getData();
        for (Object it : data) {
            if (it instanceof ScreenConditionVo) {
                ScreenConditionVo condition = (ScreenConditionVo) it;
                condition.setCheck(false);
            } else if (it instanceof HeaderItemVo) {
                HeaderItemVo parentVo = (HeaderItemVo) it;
                parentVo.subTitle = "";
                List<ScreenConditionVo> data1 = parentVo.getSubItems();
                for (ScreenConditionVo temp2 : data1) {
                    temp2.setCheck(false);
                }
            }
        }
        screenAdapter.notifyDataSetChanged();
    }


    /**
     * One header per field, titled with its notes and keeping fieldName as the key restScreenGson
     * writes, followed in its sub-items by one condition per string, each linked back to the
     * header. A null conditions list throws here, inside the response handler's catch.
     */
    private ArrayList<MultiItemEntity> generateData(List<FieldListDTO> fieldList) {
        ArrayList<MultiItemEntity> res = new ArrayList<>();
        for (int i = 0; i < fieldList.size(); i++) {
            FieldListDTO fieldListDTO = fieldList.get(i);
            HeaderItemVo peopleVo = new HeaderItemVo(fieldListDTO.getFieldNotes(), "");
            peopleVo.fieldName = fieldListDTO.getFieldName();
            List<String> content = fieldListDTO.getConditions();
            for (int j = 0; j < content.size(); j++) {
                peopleVo.addSubItem(new ScreenConditionVo(content.get(j), peopleVo));
            }
            res.add(peopleVo);
        }
        return res;
    }

    private ArrayList<MultiItemEntity> generateData1(List<TypeBean> bandList) {
        ArrayList<MultiItemEntity> res = new ArrayList<>();
        for (int i = 0; i < bandList.size(); i++) {
            HeaderItemVo peopleVo = new HeaderItemVo("品牌", "");
            for (int j = 0; j < bandList.size(); j++) {
                TypeBean typeBean = bandList.get(j);
                peopleVo.addSubItem(new ScreenConditionVo(typeBean.getName(), peopleVo));
            }
            res.add(peopleVo);
        }
        return res;
    }

    /**
     * Builds the brand header. It starts collapsed, showing at most minValue brands, so 12 brands
     * show 9; tapping the title toggles between the full list with the up icon and the cut list
     * with the down icon. Brand cells are multi-select, each tap flipping one entry and redrawing
     * its position.
     */
    private void setAddHeaderView1(View headerView, final Body1DTO body1DTO) {
        final List<TypeBean> bandData = getBand(body1DTO.getBrandList());
        RecyclerView rv = (RecyclerView) headerView.findViewById(R.id.rv_band_layout);
        final ImageView iv_shrink_type = (ImageView) headerView.findViewById(R.id.iv_shrink_type);
        check_data_value = (TextView) headerView.findViewById(R.id.check_data_value);
        LinearLayout ll_band_title = (LinearLayout) headerView.findViewById(R.id.ll_band_title);
        ll_band_title.setOnClickListener((v) -> {
            isOpenBand = !isOpenBand;
            if (isOpenBand) {
                iv_shrink_type.setImageDrawable(ContextCompat.getDrawable(SupplyActivity4.this, R.mipmap.asce_chek));
                bandAdapter.setNewData(bandData);
            } else {
                iv_shrink_type.setImageDrawable(ContextCompat.getDrawable(SupplyActivity4.this, R.mipmap.desc_check));
                int realSize = bandData.size();
                if (minValue > realSize) {
                    bandAdapter.setNewData(bandData);
                } else {
                    bandAdapter.setNewData(bandData.subList(0, minValue));
                }
            }
        });

        rv.setLayoutManager(new GridLayoutManager(this, 3));
        rv.setAdapter(bandAdapter = new BandAdapter(R.layout.item_content_layout));
        List<TypeBean> data;
        if (isSubBandList(bandData)) {
            data = bandData.subList(0, minValue);
        } else {
            data = bandData;
        }
        bandAdapter.setNewData(data);
        bandAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                TypeBean e = (TypeBean) adapter.getItem(position);
                e.isSelet = !e.isSelet;
                bandAdapter.refreshData(position);
            }
        });
    }

    /**
     * True only when there are more than minValue brands; null or empty counts as zero, and the
     * local reassignment leaves the caller's list untouched.
     */
    private boolean isSubBandList(List<TypeBean> bandData) {
        int realSize = 0;
        if (bandData == null || bandData.isEmpty()) {
            bandData = new ArrayList<>();
        }
        realSize = bandData.size();
        return realSize > minValue;
    }


    /**
     * Builds the price header: the collapse icon is hidden, the title comes from resources, and
     * the range chips sit three to a row. ed_start_price and ed_end_price are assigned here, which
     * the confirm and reset buttons rely on.
     */
    private void setHeaderView(View headerView, final Body1DTO data1DTO) {
        RecyclerView rv_price_layout = (RecyclerView) headerView.findViewById(R.id.rv_price_layout);
        final ImageView iv_shrink_type = (ImageView) headerView.findViewById(R.id.iv_shrink_type);

        TextView title = (TextView) headerView.findViewById(R.id.title);
        iv_shrink_type.setVisibility(View.GONE);
        title.setText(getString(R.string.price_check));
        ed_start_price = (EditText) headerView.findViewById(R.id.ed_start_price);
        ed_end_price = (EditText) headerView.findViewById(R.id.ed_end_price);
        ed_start_price.addTextChangedListener(new NewTextWatcher(ed_start_price));
        ed_end_price.addTextChangedListener(new NewTextWatcher(ed_end_price));

        rv_price_layout.setLayoutManager(new GridLayoutManager(this, 3));
        rv_price_layout.setAdapter(priceRangeAdapter = new PriceRangeAdapter(R.layout.item_content_layout));
        priceRangeAdapter.setNewData(getPriceRange(data1DTO.getPriceRange()));
        priceRangeAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                PriceRangeDTO e = (PriceRangeDTO) adapter.getItem(position);
                e.isSelet = !e.isSelet;
                priceRangeAdapter.refreshData(position);
                // After a toggle the fields show the tapped range if it is now selected, else the
                // first range still selected, else they are emptied. Ranges aren't exclusive:
                // select A, then B, then unselect B, and the fields show A again.
                PriceRangeDTO selet = e.isSelet ? e : getSeletPrice(adapter.getData());
                if (selet == null) {
                    ed_start_price.setText("");
                    ed_end_price.setText("");
                    return;
                }
                ed_start_price.setText(selet.getStartPrice());
                ed_end_price.setText(selet.getEndPrice());
            }
        });
    }

    private List<PriceRangeDTO> getPriceRange(List<PriceRangeDTO> priceRange) {
        return priceRange;
    }


    /**
     * Comma-joins the content of checked conditions in list order, so checked Red and Blue give
     * "Red,Blue"; no checked condition or no sub-items gives an empty string.
     */
    private String getSelectedSubJoin(HeaderItemVo parentVo) {
        List<ScreenConditionVo> data = parentVo.getSubItems();
        List<ScreenConditionVo> collect = null;


        if (data != null) {
            collect = new ArrayList<>();
            for (int i = 0; i < data.size(); i++) {
                ScreenConditionVo screenConditionVo = data.get(i);
                if (screenConditionVo.isCheck()) {
                    collect.add(screenConditionVo);
                }
            }
        }

        StringBuilder join = new StringBuilder();
        if (collect != null && collect.size() > 0) {

            for (int i = 0; i < collect.size(); i++) {
                if (i < collect.size() - 1) {
                    join.append(collect.get(i).getContent() + ",");
                } else {
                    join.append(collect.get(i).getContent());
                }
            }
        }
        return join.toString();
    }

    /**
     * Turns checked attribute conditions into a JSON object keyed by fieldName, such as
     * {"color":"Red,Blue"}; groups with nothing checked are left out, and an empty object or a
     * missing adapter gives an empty string.
     */
    private String restScreenGson() {
        List<MultiItemEntity> data = null;
        if (screenAdapter != null) {
            data = screenAdapter.getData();
        }
        if (data != null) {
            JsonObject o = new JsonObject();
            for (MultiItemEntity e : data) {
                if (e instanceof ScreenConditionVo) {
                    ScreenConditionVo condition = (ScreenConditionVo) e;
                } else if (e instanceof HeaderItemVo) {
                    HeaderItemVo parentVo = (HeaderItemVo) e;
                    List<ScreenConditionVo> collect = null;
                    List<ScreenConditionVo> data1 = parentVo.getSubItems();
                    // Filtering uses streams, so below API level N collect stays null, no group is
                    // added and the result is an empty string.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                        if (data1 != null) {
                            collect = data1.stream().filter(it -> it.isCheck()).collect(Collectors.toList());
                        }
                    }
                    StringBuilder join = new StringBuilder();
                    if (collect != null && collect.size() > 0) {

                        for (int i = 0; i < collect.size(); i++) {
                            if (i < collect.size() - 1) {
                                join.append(collect.get(i).getContent() + ",");
                            } else {
                                join.append(collect.get(i).getContent());
                            }
                        }
                        o.addProperty(parentVo.fieldName, join.toString());
                    }


                }
            }
            if (!o.entrySet().isEmpty()) {
                return o.toString();
            }
        }
        return "";
    }


    class NewTextWatcher implements TextWatcher {
        private EditText editText;

        public NewTextWatcher(EditText ed) {
            editText = ed;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            PriceRangeDTO selet = getSeletPrice(priceRangeAdapter.getData());
            if (selet != null) {
                String edStartPrice = ed_start_price.getText().toString().trim();
                String edEndPrice = ed_end_price.getText().toString().trim();

            }
        }
    }
}
