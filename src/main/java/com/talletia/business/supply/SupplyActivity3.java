/*
 * Shows a paged, pull-to-refresh list of purchasable goods with a sort bar, a two-level category
 * drop-down panel and a side drawer that filters by price, brand, warehouse and extra field
 * conditions. Every query runs through initData into getGoodsList, which reads the activity's
 * shared filter state (category ids, sort type and direction, search key, brand ids, price range,
 * warehouse ids, conditions JSON) and sends one GET request. Its success handler fills the list,
 * builds the drawer filter from body1 until that succeeds, and loads the warehouse chips from
 * body2 once. Click handlers and list callbacks only change that state and then ask for the first
 * page again. Categories come from SupplyItemTypeCache into itemTypeLoadedCall, which is requested
 * after each response until it succeeds and, when the screen was opened with category ids,
 * preselects them through refreshJump.
 */
package com.talletia.business.supply;

import android.animation.ObjectAnimator;
import android.content.Intent;
import android.os.Build;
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
 * One onClick serves the sort bar, mask, back, drawer and search views; BaseInitData supplies
 * initData, and the cache callback delivers the category list.
 */
public class SupplyActivity3 extends BaseActivity implements
        View.OnClickListener, BaseInitData, SupplyItemTypeCache.LoasTypeCallback {
    /**
     * Holds the same text that resetWarehouseStr and isCheckAvailable compare warehouse
     * abbreviations against as literals.
     */
    public static final String PLATFORM = "工厂直供";
    public static final String mPageName="supply";
    public static int updown_count = 5;
    /**
     * Static so other screens can set show_my_orders before this one resumes; onResume then opens
     * the order list once and clears it here and on SupplyActivity.
     */
    public static boolean refresh_address=false,show_my_orders=false;
    /**
     * Brand count shown while the brand grid is collapsed: 9 or fewer brands are shown whole,
     * while 10 or more are cut to the first 9 via subList.
     */
    public static final int minValue = 9;
    ArrayList<MultiItemEntity> list;
    BandAdapter bandAdapter;
    private List<TypeBean> bandList;
    MyPullToRefreshView listview;
    SupplyItemAdapter2 adapter;
    boolean isOpenBand;
    ScreenAdapter screenAdapter;
    /**
     * Filter definition parsed from body1 of the latest successful response; setAdapterFilter
     * builds the drawer from it.
     */
    Body1DTO body1DTO;
    LinearLayout supply_type_btn, ll_warehouse;
    TextView supply_type_txt;
    ImageView supply_type_img;
    LinearLayout supply_price_btn, supply_sale_btn;
    TextView supply_price_txt, supply_sale_txt;
    ImageView supply_price_img, supply_sale_img;
    View viewMaskBg;


    ListView leftListView, rightListView;
    View list_layout;
    View shopcart_layout;
    FrameLayout anilayout;
    LinearLayout ll_sssssssss_supply;
    DrawerLayout drawer_supply;


    //底部
    TextView cart_price, cart_count;

    //顶部条控件
    View iv_back;
    EditText tv_search;
    LinearLayout iv_filter_supply;
    LinearLayout top_titlebar;

    TextView check_data_value;

    //侧滑的控件
    TextView tv_reset_sf, tv_ok_sf;
    RecyclerView rv_warehouse_layout;   //仓库的筛选
    TextView tv_search_supply;      //搜索控件

    EptyLayout eptyLayout;
    BaseQuickAdapter adapter1;
    private boolean isOpen = false; //侧边栏是否打开
    /**
     * Starts as "0", which getGoodsList sends because only "" leaves brandId out; the reset button
     * sets "", and the confirm button sets the comma-joined ids of the selected brands.
     */
    private String brand_id = "0";
    /**
     * Comma-joined ids of the checked warehouse chips; initView overwrites the initial "" with the
     * intent extra, which is null when the extra is absent.
     */
    private String warehouseId = "";//仓库筛选的id
    private String startPrice = "";//开始价格
    private String endPrice = "";//结束价格
    private String conditionsInfo = "";//筛选条件的gson格式
    /**
     * True until setAdapterFilter builds the drawer. While it is true every successful response
     * tries to build it again, and the reset and confirm buttons skip reading the price and brand
     * widgets, which do not exist yet.
     */
    private boolean isResetFilter = true;

    RecyclerView mRecyclerView;//侧边栏
    EditText ed_start_price;//开始价格
    EditText ed_end_price;//结束价格

    PriceRangeAdapter priceRangeAdapter;//价格
    SupplyItemTypeAdapter typeLeftAdapter, typeRightAdapter;
    List<SupplyItem> items;
    /**
     * The left list is the first-level categories led by a "全部品类" entry with id 0; the right list
     * is a "全部" entry with id 0 followed by the subtypes of the selected left category.
     */
    List<SupplyItemType> typeLeftList, typeRightList;
    /**
     * The current selection on each side; the item click listeners clear the select flag of the
     * old one before replacing it.
     */
    SupplyItemType leftSelectItemType, rightSelectItemType;


    /**
     * typeBtnUp is true while the category panel is shown, and decides whether a tap on the type
     * button opens or closes it.
     */
    boolean typeBtnUp = false, priceBtnUp = false;
    /**
     * priceSort is sent as sortValue: 0 goes with the ascending arrow (priceBtnUp), 1 with the
     * descending arrow (priceBtnDown).
     */
    int selectTypeId = 0, priceSort = 0;
    /**
     * Sent as sortType; the price button sets 0 and the sales button sets 1.
     */
    Integer sortType = 0;  //0表示价格升降
    BaseClient client;
    /**
     * Set when the intent carries a category id, and cleared once refreshJump has applied it to
     * the loaded categories.
     */
    boolean intoFlag = false;
    long firstItemTypeId, secondItemTypeId, preType;
    String search_key = "";
    /**
     * Set once categories arrive, so inItemTypes stops asking the cache after later responses.
     */
    boolean type_init_bool = false;
    /**
     * Read only in itemTypeLoadedCall, where the value 2 lets refreshJump run for a user who is a
     * self creator.
     */
    int location_run_type = 0;
    boolean userStore = false;

   @Override
   public int getContentViewId() {
        return R.layout.activity_supply3_old;
    }


    /**
     * Setup order matters: the warehouse adapter, list adapter, empty layout and client all exist
     * before the first initData, because the response handler uses each of them.
     */
    @Override
    public void initView() {
        setColorTitleBar(R.color.white, true);
        initRecylcerView();
        // For a self creator, itemTypeLoadedCall holds back the preselected category unless
        // location_run_type is 2.
        userStore=App.user.isSelfCreator();
        mRecyclerView = (RecyclerView) findViewById(R.id.rv);
        anilayout.setVisibility(View.VISIBLE);
        Intent it = getIntent();
        // Missing extras default to 0, which every query treats as no category selected.
        firstItemTypeId = it.getLongExtra("firstItemTypeId", 0L);
        secondItemTypeId = it.getLongExtra("secondItemTypeId", 0L);
        preType = it.getLongExtra("preType", 0L);
        warehouseId = it.getStringExtra("warehouseId");
        // Without a preType extra, the user's profession type is parsed as the category root; a
        // null or non-numeric value throws inside parseLong and leaves 0.
        if (preType == 0) {
            try {
                preType = Long.parseLong(App.user.getProfessionType());
            }
            catch (Exception e) {
                preType = 0L;
            }
        }
        if (firstItemTypeId != 0 || secondItemTypeId != 0) {
            intoFlag = true;
        } //有上级面板的跳转
        items = new ArrayList<>();
        // The adapter receives the cart view, the animation layer and an offset of 93dp converted
        // to pixels for the current screen density.
        adapter = new SupplyItemAdapter2(SupplyActivity3.this, items, shopcart_layout,
                anilayout, ViewUtil.dip2px(SupplyActivity3.this, 93.0f));
        // Analytics event names the adapter reports for detail views and for the done action on
        // this list page.
        adapter.itemDetailsEventName = "列表页_查看详情";
        adapter.selectOkEventName = "列表页_选好了";
        listview.setAdapter(adapter);
        listview.addFooter();
        listview.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ListView> refreshView) {
                // Resetting the start to 0 makes getGoodsList compute page 1 (1 + 0), so a pull
                // always reloads from the top.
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
        initFilter();
        ll_warehouse.setVisibility(View.VISIBLE);

        client = new BaseClient();
        // Wraps listview to show the loading, empty and error states; it must exist before
        // initData because both response callbacks use it.
        eptyLayout = new EptyLayout(SupplyActivity3.this, listview,this);
        // Locked closed so a swipe cannot open the drawer; openDrawer from the filter button still
        // opens it.
        drawer_supply.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
        eptyLayout.showLoading();
        initData("down");
        // The first response handler to see 1 loads the warehouse chips and resets this to 0, so
        // the chips are set only once.
        falgLoad = 1;
        // Keeps isOpen in step with the drawer, since the filter button and the Back key decide
        // from it whether to close the drawer or act otherwise.
        drawer_supply.setDrawerListener(new DrawerLayout.DrawerListener() {
            @Override
            public void onDrawerSlide(View drawerView, float v) {

            }

            @Override
            public void onDrawerOpened(View drawerView) {
                isOpen = true;
            }

            @Override
            public void onDrawerClosed(View drawerView) {
                isOpen = false;
            }

            @Override
            public void onDrawerStateChanged(int i) {

            }
        });


        iv_back.setOnClickListener(this);
        iv_filter_supply.setOnClickListener(this);
        tv_reset_sf.setOnClickListener(this);
        tv_ok_sf.setOnClickListener(this);
        tv_search_supply.setOnClickListener(this);
    }

    private void initRecylcerView() {
        // Four warehouse chips per row.
        rv_warehouse_layout.setLayoutManager(new GridLayoutManager(this, 4));
        adapter1 = new BaseQuickAdapter<WarehouseBody, BaseViewHolder>(R.layout.warehouse_name_item) {
            @Override
            protected void convert(BaseViewHolder holder, WarehouseBody item) {
                holder.setText(R.id.tv_warehouse_name, item.getAbbreviation());
                if (item.isCheck()) {
                    holder.setBackgroundRes(R.id.tv_warehouse_name, R.drawable.warehouse_name_bg_check);
                    holder.setTextColor(R.id.tv_warehouse_name, ContextCompat.getColor(SupplyActivity3.this, R.color.color_fca671));
                } else {
                    holder.setBackgroundRes(R.id.tv_warehouse_name, R.drawable.warehouse_name_bg);
                    holder.setTextColor(R.id.tv_warehouse_name, ContextCompat.getColor(SupplyActivity3.this, R.color.font_color_33));
                }
            }

        };
        // Each tap toggles one chip, rebuilds warehouseId from every checked chip and requests
        // again right away, without waiting for the drawer's confirm button.
        adapter1.setOnItemClickListener((adapter, view, position) -> {
            WarehouseBody warehouseBody = (WarehouseBody) adapter.getData().get(position);
            warehouseBody.setCheck(!warehouseBody.isCheck());
            adapter.notifyItemChanged(position);
            warehouseId = resetWarehouseStr(adapter.getData());
            getGoodsList("down");

        });
        rv_warehouse_layout.setAdapter(adapter1);
    }

    private List<WarehouseBody> setRecylerViewData(List<WarehouseBody> lists) {
        // Unchecks every warehouse and returns the same list, so the chips from the response start
        // unchecked.
        if (!lists.isEmpty() ) {
            for (int i = 0; i < lists.size(); i++) {
                lists.get(i).setCheck(false);
            }
        }
        return lists;
    }

    private void initFilter() {
        typeLeftList = new ArrayList<>();
        typeRightList = new ArrayList<>();
        // The last argument tells the adapter which side it draws: 0 for first-level types, 1 for
        // subtypes.
        typeLeftAdapter = new SupplyItemTypeAdapter(this, typeLeftList, 0);
        typeRightAdapter = new SupplyItemTypeAdapter(this, typeRightList, 1);
        leftListView.setAdapter(typeLeftAdapter);
        leftListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position,
                    long id) {
                // Only one left item stays selected: the previous one is cleared before clickLeft
                // marks the new one.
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
            public void onItemClick(AdapterView<?> parent, View view, int position,
                    long id) {
                // Same single-selection rule for the right list; clickRight then marks the tapped
                // entry and runs the query.
                if (rightSelectItemType != null) {
                    rightSelectItemType.setSelect(false);
                }
                rightSelectItemType = typeRightList.get(position);
                secondItemTypeId = rightSelectItemType.getId();
                clickRight();

            }
        });
        // Both the mask and the category panel start hidden; show makes them visible on the first
        // tap of the type button.
        viewMaskBg.setVisibility(View.GONE);
        list_layout.setVisibility(View.GONE);
        supply_type_btn.setOnClickListener(this);
        supply_price_btn.setOnClickListener(this);
        supply_sale_btn.setOnClickListener(this);
        viewMaskBg.setOnClickListener(this);
    }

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
     * Both price states keep the label in the accent color; they differ only in priceSort and the
     * arrow icon.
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

    private void saleBtnDown() {
        // Leaving sales sort hides its marker and restores the normal label color.
        supply_sale_img.setVisibility(View.GONE);
        supply_sale_txt.setTextColor(getResources().getColor(R.color.font_black_2));
    }

    private void saleBtnUp() {
        supply_sale_txt.setTextColor(getResources().getColor(R.color.color_fca671));
        supply_sale_img.setVisibility(View.VISIBLE);
    }

    /**
     * Panel height measured on the first layout after show; hide slides the panel up by this
     * amount and uses 0 until a measurement has been made.
     */
    int panelHeight;

    /**
     * Toggles the category panel from typeBtnUp: when open it resets the button and hides the
     * panel, otherwise it marks the button and shows the mask and panel.
     */
    private void show() {
        if (typeBtnUp) {
            typeBtnDown();
            hide();
        } else {
            typeBtnUp();
            viewMaskBg.setVisibility(View.VISIBLE);
            list_layout.setVisibility(View.VISIBLE);
            // The height is known only after layout, so the slide waits for the next global
            // layout; the listener removes itself first so the animation runs once per show. For a
            // 400px panel, translationY runs from -400 to 0 in 200ms, sliding it down into place.
            list_layout.getViewTreeObserver().addOnGlobalLayoutListener(
                    new ViewTreeObserver.OnGlobalLayoutListener() {
                        @SuppressWarnings("deprecation")
                        @Override
                        public void onGlobalLayout() {
                            list_layout.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                            panelHeight = list_layout.getHeight();
                            Log.e("cqjf", "panelHeight=" + panelHeight);
                            ObjectAnimator
                                    .ofFloat(list_layout, "translationY", -panelHeight, 0)
                                    .setDuration(200).start();
                        }
                    });
        }
    }

    /**
     * Hides the mask and slides the panel up by its measured height in 200ms, e.g. 0 to -400 for a
     * 400px panel.
     */
    private void hide() {
        viewMaskBg.setVisibility(View.GONE);
        ObjectAnimator.ofFloat(list_layout, "translationY", 0, -panelHeight)
                .setDuration(200).start();
    }

    /**
     * Every branch that changes the query resets the list start and shows the loading state before
     * initData("down"), except the reset button, which only calls initData.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.view_mask_bg:
                typeBtnDown();
                hide();
                break;
            case R.id.title_right:
                Intent intent = new Intent(this, SupplyItemSearchActivity.class);
                intent.putExtra("firstItemTypeId", firstItemTypeId);
                intent.putExtra("secondItemTypeId", secondItemTypeId);
                startActivity(intent);
                break;
            case R.id.supply_type_btn:
                show();
                break;
            // The price button alternates direction: from priceSort 0 it switches to descending
            // (1); from 1 it clears the sales marker and goes back to ascending (0). The first tap
            // therefore sends sortValue 1.
            case R.id.supply_price_btn://整个价格按钮,使用一个背景判断逻辑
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
                    priceBtnUp(); //价格在上
                }
                listview.setStart(0);
                eptyLayout.showLoading();
                initData("down");
                break;
            case R.id.supply_sale_btn:
                // Sales sort keeps priceSort as it is, so sortValue still carries the last price
                // direction.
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
            case R.id.iv_back:
                finish();
                break;
            case R.id.iv_filter_supply:  //侧滑
                if (isOpen) {
                    drawer_supply.closeDrawer(GravityCompat.END);
                } else {
                    drawer_supply.openDrawer(GravityCompat.END);
                }
                break;
            case R.id.tv_reset_sf: //重新设置
                // The drawer widgets are cleared only once the drawer has been built; the query
                // values are emptied either way, while warehouseId and the warehouse chips stay as
                // they are.
                if (!isResetFilter) {
                    clearPriceRangeState();//归位
                    clearBandState();
                    clearScreenState();
                }
                brand_id = "";
                startPrice = "";
                endPrice = "";
                conditionsInfo = "";
                initData("down");
                break;
            case R.id.tv_ok_sf: //确定
                drawer_supply.closeDrawer(GravityCompat.END);
                listview.setStart(0);
                eptyLayout.showLoading();
                // Brands and typed prices are read only when the drawer exists; otherwise the
                // previous values are sent unchanged.
                if (!isResetFilter) {
                    brand_id = getSeletBandId(bandList);
                    startPrice = ed_start_price.getText().toString().trim();
                    endPrice = ed_end_price.getText().toString().trim();
                }
                // Every field's checked conditions are sent; see restScreenGson.
                conditionsInfo = restScreenGson();//获取筛选条件
                initData("down");
                break;
            case R.id.tv_search_supply://搜索
                // The raw text is kept untrimmed and sent as both searchKeyValue and keyword.
                search_key = tv_search.getText().toString();
                listview.setStart(0);
                eptyLayout.showLoading();
                initData("down");
                break;
        }
    }

    /**
     * Passes the loading type through unchanged; listview uses it to pick the page and how to
     * merge the rows.
     */
    @Override
    public void initData(Object loadingType) {
        getGoodsList(loadingType);
    }

    /**
     * Cart totals and list rows are redrawn from ShopCart on every resume, so a cart changed on
     * another screen shows up here.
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
        if(show_my_orders){
            startActivity(new Intent(this,SupplyOrderListActivity.class));
            show_my_orders=false;
            SupplyActivity.show_my_orders=false;
        }
    }
    @Override
    public  void onPause(){
        super.onPause();
        MobclickAgent.onPageEnd("supply_items");
    }


    /**
     * Applies the category ids from the intent to the loaded lists. Example: firstItemTypeId 12
     * found at index 3 selects that left item and scrolls to it; secondItemTypeId 30 among its
     * subtypes fills the right list with "全部" plus the subtypes and selects 30. If no subtype
     * matches, "全部" is selected instead, and if no left item matches, the first left entry and its
     * subtypes are used.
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
        if (secondItemTypeId != 0 && leftSelectItemType != null) {
            List<SupplyItemType> types = leftSelectItemType.getSubItemTypes();
            if (types != null && types.size() > 0) {

                for (int i = 0; i < types.size(); i++) {

                    SupplyItemType type = types.get(i);
                    // Clears the flag on each subtype it visits; the loop stops at the matching
                    // id.
                    type.setSelect(false);
                    if (secondItemTypeId == type.getId()) {
                        typeRightList.add(SupplyItemType.createAllSupplyItemType("全部", 0L));
                        typeRightList.addAll(types);
                        rightSelectItemType = type;
                        type.setSelect(true);
                        typeRightAdapter.notifyDataSetChanged();
                        break;
                    }
                }
            }

        }

        if (rightSelectItemType == null) {
            if (leftSelectItemType != null) {
                List<SupplyItemType> types = leftSelectItemType.getSubItemTypes();
                if (types != null && types.size() > 0) {

                    SupplyItemType allSupplyItemType =
                            SupplyItemType.createAllSupplyItemType("全部", 0L);
                    typeRightList.add(allSupplyItemType);
                    typeRightList.addAll(leftSelectItemType.getSubItemTypes());
                    rightSelectItemType = allSupplyItemType;
                    allSupplyItemType.setSelect(true);
                }
            } else if (typeLeftList.size() > 0) {
                leftSelectItemType = typeLeftList.get(0);
                List<SupplyItemType> types = leftSelectItemType.getSubItemTypes();

                SupplyItemType allSupplyItemType = SupplyItemType.createAllSupplyItemType("全部", 0L);
                typeRightList.add(allSupplyItemType);
                if (types != null) {
                    typeRightList.addAll(types);
                }

                rightSelectItemType = allSupplyItemType;
                allSupplyItemType.setSelect(true);
            }

        }
        // The label shows the subtype's name only for a real subtype; a "全部" selection (id 0)
        // shows the first-level name.
        if (rightSelectItemType != null && rightSelectItemType.getId() != 0) {
            setShowTypeTxt(rightSelectItemType.getName());
        } else if (leftSelectItemType != null) {
            setShowTypeTxt(leftSelectItemType.getName());
        }
        // No right selection, or a "全部" selection, yields 0.
        secondItemTypeId = rightSelectItemType != null ? rightSelectItemType.getId() : 0L;
        typeLeftAdapter.notifyDataSetChanged();
        typeRightAdapter.notifyDataSetChanged();

    }

    /**
     * A category with no subtypes is a final choice: the query runs at once with secondItemTypeId
     * 0 and the panel closes. Otherwise the right list is filled with "全部" plus the unselected
     * subtypes, and the panel stays open for a second choice.
     */
    void clickLeft() {
        typeRightList.clear();
        leftSelectItemType.setSelect(true);
        typeLeftAdapter.notifyDataSetChanged();
        List<SupplyItemType> types = leftSelectItemType.getSubItemTypes();
        firstItemTypeId = leftSelectItemType.getId();
        if (types == null || types.size() == 0) {
            secondItemTypeId = 0;
            setShowTypeTxt(leftSelectItemType.getName());
            typeBtnDown();
            hide();
            eptyLayout.showLoading();
            initData("down");
        } else {
            for (int i = 0; i < types.size(); i++) {
                types.get(i).setSelect(false);
            }
            typeRightList.add(SupplyItemType.createAllSupplyItemType("全部", 0L));
            typeRightList.addAll(types);
        }
        typeRightAdapter.notifyDataSetChanged();
    }

    /**
     * Always closes the panel and queries again. Picking "全部" (id 0) queries the whole first-level
     * category and labels it with the left type's name.
     */
    void clickRight() {
        typeBtnDown();

        if (rightSelectItemType != null) {
            rightSelectItemType.setSelect(true);
            if (rightSelectItemType.getId() != 0) {
                secondItemTypeId = rightSelectItemType.getId();
                setShowTypeTxt(rightSelectItemType.getName());
            } else {
                secondItemTypeId = 0L;
                setShowTypeTxt(leftSelectItemType.getName());
            }
        }
        typeRightAdapter.notifyDataSetChanged();
        hide();
        eptyLayout.showLoading();
        initData("down");
    }

    /**
     * A null or empty result is ignored, which keeps type_init_bool false so the next response
     * asks the cache again. Otherwise every type is unselected and the list is rebuilt with the
     * "全部品类" entry (id 0) in front.
     */
    @Override
    public void itemTypeLoadedCall(List<SupplyItemType> new_dats) {
        if (null == new_dats || new_dats.size() < 1) {
            return;
        }

        for (int i = 0; i < new_dats.size(); i++) {
            new_dats.get(i).setSelect(false);
        }

        typeLeftList.clear();
        typeLeftList.add(SupplyItemType.createAllSupplyItemType("全部品类", 0L));
        typeLeftList.addAll(new_dats);
        type_init_bool = true;
        if (intoFlag) {

            // A self creator's preselection waits until location_run_type is 2; until then
            // intoFlag stays set and no left item is chosen.
            if (!userStore||location_run_type==2) {
                intoFlag = false;
                refreshJump();
            }
        } else {
            leftSelectItemType = typeLeftList.get(0);
            typeLeftAdapter.notifyDataSetChanged();
        }
    }


    private List<TypeBean> getBand(List<TypeBean> typeBeans) {

        return typeBeans;
    }

    private List<PriceRangeDTO> getPriceRange(List<PriceRangeDTO> priceRangeDTOList) {

        return priceRangeDTOList;
    }

    /**
     * Joins the ids of the checked warehouses with commas, leaving out the one whose abbreviation
     * matches the platform text. Example: checked A (id 5), the platform chip and B (id 8) give
     * "5,8"; a null list or nothing checked gives "".
     */
    private String resetWarehouseStr(List<WarehouseBody> warehouseBodies) {
        List<WarehouseBody> band = null;
        if (warehouseBodies != null) {
            band = new ArrayList<>();
            for (int i = 0; i < warehouseBodies.size(); i++) {
                WarehouseBody warehouseBody = warehouseBodies.get(i);
                if (warehouseBody.isCheck() && !"工厂直供".equals(warehouseBody.getAbbreviation())) {
                    band.add(warehouseBody);
                }
            }
        }
        StringBuilder stringBuilder = new StringBuilder();
        if (band != null && band.size() > 0) {
            for (int i = 0; i < band.size(); i++) {
                if (i < band.size() - 1) {
                    stringBuilder.append(band.get(i).getWarehouseId() + ",");
                } else {
                    stringBuilder.append(band.get(i).getWarehouseId());
                }
            }
        }
        return stringBuilder.toString();
    }

    /**
     * True only when a checked warehouse has the platform text as its abbreviation.
     */
    private boolean isCheckAvailable(List<WarehouseBody> warehouseBodies) {
        if (warehouseBodies != null) {
            for (int i = 0; i < warehouseBodies.size(); i++) {
                WarehouseBody warehouseBody = warehouseBodies.get(i);
                if (warehouseBody.isCheck() && "工厂直供".equals(warehouseBody.getAbbreviation())) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * 重置筛选的条件
     */
    private void clearPriceRangeState() {
        // Needs setHeaderView to have run, since priceRangeAdapter and both price fields are
        // created there; the reset button calls this only after isResetFilter turns false.
        for (PriceRangeDTO item : priceRangeAdapter.getData()) {
            item.setSelet(false);
        }
        priceRangeAdapter.notifyDataSetChanged();
        ed_start_price.setText("");
        ed_end_price.setText("");
    }


    /**
     * Builds the price header of the drawer: hides its shrink icon, sets its title, attaches
     * watchers to the two price fields and fills a three-column grid with the ranges from body1.
     */
    private void setHeaderView(View view, Body1DTO body1) {

        RecyclerView rv_price_layout = view.findViewById(R.id.rv_price_layout);
        view.findViewById(R.id.iv_shrink_type).setVisibility(View.GONE);
        ((TextView) view.findViewById(R.id.title)).setText(getString(R.string.price_check));
        ed_start_price = view.findViewById(R.id.ed_start_price);
        ed_end_price = view.findViewById(R.id.ed_end_price);
        ed_start_price.addTextChangedListener(new NewTextWatcher(ed_start_price));
        ed_end_price.addTextChangedListener(new NewTextWatcher(ed_end_price));
        rv_price_layout.setLayoutManager(new GridLayoutManager(this, 3));
        rv_price_layout.setAdapter(priceRangeAdapter = new PriceRangeAdapter(R.layout.item_content_layout));
        priceRangeAdapter.setNewData(getPriceRange(body1.getPriceRange()));
        priceRangeAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                PriceRangeDTO item = (PriceRangeDTO) adapter.getItem(position);
                // Toggling does not clear other ranges, so several can be selected at once. While
                // any stays selected, the fields take the tapped range, or a range still selected
                // when the tapped one was deselected; when none does, they are emptied.
                item.setSelet(!item.isSelet());
                priceRangeAdapter.refreshData(position);
                if (getSeletPrice(adapter.getData()) == null) {
                    ed_start_price.setText("");
                    ed_end_price.setText("");
                } else {
                    PriceRangeDTO shown = item.isSelet() ? item : getSeletPrice(adapter.getData());
                    ed_start_price.setText(shown.getStartPrice());
                    ed_end_price.setText(shown.getEndPrice());
                }


            }
        });

    }

    /**
     * Attached to both price fields; afterTextChanged looks up the selected price range on every
     * edit, so priceRangeAdapter has to exist before either field's text changes, which
     * setHeaderView ensures.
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
            if (priceRangeDTO == null) {
                return;
            }
            String ed_start_price_text = ed_start_price.getText().toString().trim();
            String ed_end_price_text = ed_end_price.getText().toString().trim();
        }
    }

    /**
     * Returns the first selected range in list order, or null when the list is null, empty or has
     * nothing selected.
     */
    private PriceRangeDTO getSeletPrice(List<PriceRangeDTO> data) {
        if (data == null || data.isEmpty()) {
            return null;
        }
        for (PriceRangeDTO dto : data) {
            if (dto.isSelet()) {
                return dto;
            }
        }
        return null;
    }

    //品牌的重置筛选条件
    private void clearBandState() {
        // Needs setAddHeaderView1 to have run. It unselects every brand in bandList, including
        // brands hidden while the grid is collapsed, because the flags live on the TypeBean
        // objects rather than in the adapter.
        for (TypeBean item : bandList) {
            item.setSelet(false);
        }
        bandAdapter.notifyDataSetChanged();
        check_data_value.setText("");
    }


    /**
     * Builds the brand header, collapsed by default. With 15 brands the grid shows 9; a tap on the
     * title shows all 15 and another tap goes back to 9. Selections survive collapsing because
     * they are stored on the TypeBean objects.
     */
    private void setAddHeaderView1(View view, Body1DTO body1) {
        List<TypeBean> band = getBand(body1.getBrandList());
        bandList = band != null ? band : new ArrayList<TypeBean>();
        RecyclerView rv_band_layout = view.findViewById(R.id.rv_band_layout);
        LinearLayout ll_band_title = view.findViewById(R.id.ll_band_title);
        ImageView iv_shrink_type = view.findViewById(R.id.iv_shrink_type);
        check_data_value = view.findViewById(R.id.check_data_value);

        ll_band_title.setOnClickListener(v -> {
            isOpenBand=!isOpenBand;
            if (isOpenBand) {
                iv_shrink_type.setImageDrawable(ContextCompat.getDrawable(this, R.mipmap.asce_chek));
                bandAdapter.setNewData(band);
            } else {
                iv_shrink_type.setImageDrawable(ContextCompat.getDrawable(this, R.mipmap.desc_check));
                if (minValue > band.size()) {
                    bandAdapter.setNewData(band);
                } else {
                    bandAdapter.setNewData(band.subList(0, minValue));
                }

            }
        });
        rv_band_layout.setLayoutManager(new GridLayoutManager(this, 3));
        rv_band_layout.setAdapter(bandAdapter = new BandAdapter(R.layout.item_content_layout));
        bandAdapter.setNewData(isSubBandList(band) ? band.subList(0, minValue) : band);
        // Brands toggle on their own, so several can be selected; getSeletBandId joins them for
        // the query.
        bandAdapter.setOnItemClickListener((adapter, view1, position) -> {
            TypeBean item = (TypeBean) adapter.getItem(position);
            item.setSelet(!item.isSelet());
            bandAdapter.refreshData(position);

        });
    }


    /**
     * Returns the name of the first selected brand; null for a null or empty list, and "" when
     * none is selected.
     */
    private String getSeletBand(List<TypeBean> data) {
        if (data == null || data.isEmpty()) {
            return null;
        }
        for (TypeBean dto : data) {
            if (dto.isSelet()) {
                return dto.getName();
            }
        }
        return "";
    }

    /**
     * Joins the brand ids of all selected brands with commas and removes the trailing comma.
     * Example: selected ids 3 and 7 build "3,7," and return "3,7"; none selected returns "".
     */
    private String getSeletBandId(List<TypeBean> data) {
        StringBuilder stringBuilder = new StringBuilder();
        if (data == null || data.size() <= 0) {
            return "";
        }
        if (data.isEmpty()) {
            return "";
        }
        for (TypeBean dto : data) {
            if (dto.isSelet()) {
                stringBuilder.append(dto.getBrandId());
                stringBuilder.append(",");
            }
        }
        if (stringBuilder.toString().length() > 0) {
            stringBuilder.deleteCharAt(stringBuilder.toString().length() - 1);
            return stringBuilder.toString();
        } else {
            return "";
        }
    }

    /**
     * A null or empty list counts as size 0, so the result is false and the grid shows the list as
     * given.
     */
    private boolean isSubBandList(List<TypeBean> typeBeans) {
        if (typeBeans == null || typeBeans.isEmpty()) {
            typeBeans = new ArrayList<>();
        }
        return typeBeans.size() > minValue;
    }


    /**
     * 生成树形图
     */
    private ArrayList<MultiItemEntity> generateData1(List<TypeBean> data) {
        ArrayList<MultiItemEntity> typeBeanList = new ArrayList<>();
        for (int i = 0; i < data.size(); i++) {
            HeaderItemVo humanVo = new HeaderItemVo("品牌", "");
            for (int i1 = 0; i1 < data.size(); i1++) {
                TypeBean item = data.get(i1);
                humanVo.addSubItem(new ScreenConditionVo(item.getName(), humanVo));
            }
            typeBeanList.add(humanVo);
        }
        return typeBeanList;
    }

    /**
     * 清空选择的item内容
     */
    private void clearScreenState() {
        // Needs setAdapterFilter to have run. Conditions are unchecked both as list rows and under
        // their headers, and each header's summary text is emptied, so nothing checked survives
        // whichever form the adapter shows.
        for (MultiItemEntity item : screenAdapter.getData()) {
            if (item instanceof ScreenConditionVo) {
                ScreenConditionVo screenConditionVo = (ScreenConditionVo) item;
                screenConditionVo.setCheck(false);

            } else if (item instanceof HeaderItemVo) {
                HeaderItemVo headerItemVo = (HeaderItemVo) item;
                headerItemVo.subTitle = "";
                List<ScreenConditionVo> screenConditionVos = headerItemVo.getSubItems();
                for (ScreenConditionVo child : screenConditionVos) {
                    child.setCheck(false);
                }

            }
        }
        screenAdapter.notifyDataSetChanged();
    }

    /**
     * 初始化侧滑适配器
     */
    private void setAdapterFilter() {
        // Without a field list nothing is built and isResetFilter stays true, so a later response
        // tries again.
        if (body1DTO == null || body1DTO.getFieldList() == null) {
            return;
        }
        list = generateData(body1DTO.getFieldList());
        screenAdapter = new ScreenAdapter(list);
        final GridLayoutManager manager = new GridLayoutManager(this, 3);
        manager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // Rows of type 1 take one of three columns, so conditions sit three to a row;
                // every other type spans the whole row.
                int type = screenAdapter.getItemViewType(position);
                return type == 1 ? 1 : manager.getSpanCount();
            }
        });
        // The price header is added before the brand header, so the drawer shows price first, then
        // brands, then the field conditions.
        View view = View.inflate(this, R.layout.sscreen_price_header_layout, null);
        setHeaderView(view, body1DTO);
        screenAdapter.addHeaderView(view);

        View view2 = View.inflate(this, R.layout.sscreen_band_header_layout, null);
        setAddHeaderView1(view2, body1DTO);
        screenAdapter.addHeaderView(view2);
        mRecyclerView.setAdapter(screenAdapter);
        mRecyclerView.setLayoutManager(manager);
        screenAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                MultiItemEntity multiItemEntity = (MultiItemEntity) adapter.getItem(position);
                if (multiItemEntity instanceof ScreenConditionVo) {

                    ScreenConditionVo item = (ScreenConditionVo) multiItemEntity;
                    // Toggling a condition also refreshes its header's summary with the
                    // comma-joined names of the checked conditions, and the whole list is redrawn.
                    item.setCheck(!item.isCheck());
                    HeaderItemVo headerItemVo = (HeaderItemVo) item.getT();
                    headerItemVo.subTitle = getSelectedSubJoin(headerItemVo);
                    adapter.notifyDataSetChanged();
                }

            }
        });
        isResetFilter = false;

    }

    /**
     * Example: with "S" and "M" checked under a header, the result is "S,M"; no checked conditions
     * or a null list give "".
     */
    private String getSelectedSubJoin(HeaderItemVo headerItemVo) {
        List<ScreenConditionVo> screenConditionVos = headerItemVo.getSubItems();
        List<ScreenConditionVo> band = null;
        if (screenConditionVos != null) {
            band = new ArrayList<ScreenConditionVo>();
            for (int i = 0; i < screenConditionVos.size(); i++) {
                ScreenConditionVo screenConditionVo = screenConditionVos.get(i);
                if (screenConditionVo.isCheck()) {
                    band.add(screenConditionVo);
                }
            }
        }
        StringBuilder stringBuilder = new StringBuilder();
        if (band != null && band.size() > 0) {
            for (int i = 0; i < band.size(); i++) {
                if (i < band.size() - 1) {
                    stringBuilder.append(band.get(i).getContent() + ",");
                } else {
                    stringBuilder.append(band.get(i).getContent());
                }
            }
        }
        return stringBuilder.toString();
    }


    /**
     * 生成树形图
     */
    private ArrayList<MultiItemEntity> generateData(List<FieldListDTO> fieldLists) {
        // One header per field, titled with its notes; fieldName is kept on the header because
        // restScreenGson uses it as the JSON key, and each condition string becomes a child
        // pointing back to its header.
        ArrayList<MultiItemEntity> res = new ArrayList<>();
        for (int i = 0; i < fieldLists.size(); i++) {
            FieldListDTO fieldListDTO = fieldLists.get(i);
            HeaderItemVo humanVo = new HeaderItemVo(fieldListDTO.getFieldNotes(), "");
            humanVo.fieldName = fieldListDTO.getFieldName();
            List<String> conditions = fieldListDTO.getConditions();
            for (int i1 = 0; i1 < conditions.size(); i1++) {
                String item = conditions.get(i1);
                humanVo.addSubItem(new ScreenConditionVo(item, humanVo));
            }
            res.add(humanVo);
        }
        return res;
    }

    /**
     * Builds the conditions JSON from every header that has any checked condition, one key per
     * field. Example: "red" and "blue" checked under field "color" gives
     * {"color":"red,blue"}. Returns "" when nothing is checked.
     */
    private String restScreenGson() {
        List data = null;
        if (screenAdapter != null) {
            data = screenAdapter.getData();
        }
        JsonObject jsonObject = new JsonObject();
        if (data != null) {
            for (int i = 0; i < data.size(); i++) {
                MultiItemEntity item = (MultiItemEntity) data.get(i);
                // Conditions are read through their headers, so condition rows in the flat list
                // are skipped to avoid counting them twice.
                if (item instanceof ScreenConditionVo) {
                    continue;
                } else if (item instanceof HeaderItemVo) {
                    HeaderItemVo headerItemVo = (HeaderItemVo) item;
                    List<ScreenConditionVo> screenConditionVos = headerItemVo.getSubItems();
                    List<ScreenConditionVo> filter = null;
                    // Below API 24 the checked conditions are collected with a plain loop.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N && screenConditionVos != null) {
                        filter =screenConditionVos.stream()
                                .filter(screenConditionVo -> screenConditionVo.isCheck())
                                .collect(Collectors.toList());
                    } else if (screenConditionVos != null) {
                        filter = new ArrayList<>();
                        for (ScreenConditionVo screenConditionVo : screenConditionVos) {
                            if (screenConditionVo.isCheck()) {
                                filter.add(screenConditionVo);
                            }
                        }
                    }
                    StringBuilder stringBuilder = new StringBuilder();
                    if (filter != null && filter.size() > 0) {
                        for (int i1 = 0; i1 < filter.size(); i1++) {
                            if (i1 < filter.size() - 1) {
                                stringBuilder.append(filter.get(i1).getContent() + ",");
                            } else {
                                stringBuilder.append(filter.get(i1).getContent());
                            }
                        }
                        jsonObject.addProperty(headerItemVo.fieldName, stringBuilder.toString());
                    }
                }
            }
        }
        // With no checked condition the method returns "" rather than "{}", so conditionsInfo is
        // sent empty.
        return jsonObject.entrySet().isEmpty() ? "" : jsonObject.toString();
    }


    /**
     * 1 until the first successful response has loaded the warehouse chips, then 0.
     */
    int falgLoad;

    /**
     * The page is 1 plus listview's start for this loading type, so a load after setStart(0) asks
     * for page 1 with 20 rows. brandId is left out only when brand_id is "", and every other
     * filter is sent even when empty.
     */
    private void getGoodsList(final Object loadingType) {
        BaseClient.NetRequestParams params = BaseClient.NetRequestParams.getNetRequestParams();
        int pageNo = 1 + listview.getStart(loadingType);
        params.put("userId", App.user.getUserId());
        params.put("firstItemTypeId", firstItemTypeId);
        params.put("secondItemTypeId", secondItemTypeId);
        params.put("sortType", sortType);
        params.put("sortValue", priceSort);  //顺序,逆序
        params.put("searchKeyValue", search_key);
        params.put("keyword", search_key);
        if (!"".equals(brand_id)) {
            params.put("brandId", brand_id);
        }
        params.put("page", pageNo);
        params.put("row", 20);
        params.put("warehouseIds", warehouseId);
        params.put("getType", "discount");//这里默认为都是传discount
        params.put("startPrice", startPrice);
        params.put("endPrice", endPrice);
        params.put("conditionsInfo", conditionsInfo);

        client.otherHttpRequest(HttpRequest.HttpMethod.GET,
                "http://203.0.113.10:8605/merchantPurchase/pageGoods", params,
                new Response() {
                    @Override
                    public void onSuccess(Object obj) {
                        try {
                            // Categories are requested after each response, success or failure,
                            // until one load delivers them.
                            inItemTypes();
                            JSONObject json = new JSONObject((String) obj);
                            int code = json.optInt("code");
                            // Only code 1 is treated as success; any other code shows the server's
                            // msg as the empty text.
                            if (code == 1) {
                                JSONObject jsonObject = json.optJSONObject("response");
                                Gson gson = new Gson();
                                //将字符串转为对象
                                body1DTO = gson.fromJson(jsonObject.optString("body1"), new TypeToken<Body1DTO>() {
                                }.getType());
                                // The drawer is built from the first successful response whose
                                // body1 has a field list; later responses update body1DTO without
                                // rebuilding it.
                                if (isResetFilter) {
                                    setAdapterFilter();//初始化适配器
                                }

                                List<SupplyItem> supplyItems = gson.fromJson(jsonObject.optString("body"), new TypeToken<List<SupplyItem>>() {
                                }.getType());
                                List<WarehouseBody> warehouseBodies = gson.fromJson(jsonObject.optString("body2"), new TypeToken<List<WarehouseBody>>() {
                                }.getType());
                                if (falgLoad == 1) {
                                    adapter1.setNewData(setRecylerViewData(warehouseBodies));
                                    falgLoad = 0;
                                }

                                // Each item's changeName runs before the list receives the items.
                                for (int i = supplyItems.size() - 1; i > -1; i--) {
                                    supplyItems.get(i).changeName();
                                }
                                listview.notifyDataSetChange(loadingType, supplyItems, adapter,
                                        eptyLayout, Integer.MAX_VALUE);
                                // Checked after the merge, so the empty text appears only when the
                                // adapter ends with no rows at all.
                                if (adapter.getCount() < 1) {
                                    eptyLayout.showEmptyBySupply("抱歉，还没有可供购买的商品");
                                }

                            } else {
                                eptyLayout.showEmptyBySupply(json.optString("msg"));
                            }

                        }
                        catch (Exception e) {
                            e.printStackTrace();
                            eptyLayout.showEmpty();
                        }
                    }

                    @Override
                    public void onFailure(HttpException arg0, String arg1) {
                        // The error state receives the loading type, and categories are still
                        // requested so the panel can fill even when the goods request fails.
                        eptyLayout.showError(listview, loadingType);
                        inItemTypes();
                        ToastUtil.showDebug(SupplyActivity3.this, arg1);
                    }

                });

    }

    /**
     * 获得商品的分类
     */
    void inItemTypes() {
        // This activity is passed both as the context and as the callback, so results come back
        // through itemTypeLoadedCall.
        if (!type_init_bool) {
            SupplyItemTypeCache.getTypes(preType, client, this, this);
        }
    }

    void setShowTypeTxt(String text) {
    }

    /**
     * Back closes the drawer first when it is open and closes the screen otherwise.
     */
    private void back() {
        if (isOpen) {
            drawer_supply.closeDrawer(GravityCompat.END);
        }   else {
            finish();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            back();
        }
        return false;
    }
}
