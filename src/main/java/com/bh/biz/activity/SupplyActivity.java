/*
 * Shows a paged list of supply goods narrowed by category, brand, banner, warehouse, price and
 * server-defined fields, and lets the user add goods to or remove them from a cart whose totals
 * appear in a bottom bar. Every reload goes through onRefresh or onLoadmore into getDate, which
 * posts the current filter state and page and fills the list. The first successful response also
 * supplies the warehouse chips and the data for the filter drawer, and each is built only once.
 * Edits inside the drawer only set isOperate; the query fields are rebuilt when the drawer closes,
 * while warehouse chips and the price sort button reload at once.
 */
package com.bh.biz.activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.Build;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bh.biz.R;
import com.bh.biz.adapter.BandAdapter;
import com.bh.biz.adapter.PriceRangeAdapter;
import com.bh.biz.adapter.ScreenAdapter;
import com.bh.biz.adapter.SupplyItemAdapter;
import com.bh.biz.adapter.WarehouseSupplyAdapter;
import com.bh.biz.base.BaseActivity;
import com.bh.biz.base.MultiItemEntity;
import com.bh.biz.bean.Body1DTO;
import com.bh.biz.bean.CartGoodsBean;
import com.bh.biz.bean.CartWarehouseBean;
import com.bh.biz.bean.FieldListDTO;
import com.bh.biz.bean.HeaderItemVo;
import com.bh.biz.bean.PriceRangeDTO;
import com.bh.biz.bean.ScreenConditionVo;
import com.bh.biz.bean.SupplyItem;
import com.bh.biz.bean.TypeBean;
import com.bh.biz.bean.WarehouseBody;
import com.bh.biz.listener.FullLinearLayoutManager;
import com.bh.biz.net.BaseClient;
import com.bh.biz.net.Response;
import com.bh.biz.utils.CartUtil;
import com.bh.biz.utils.DensityUtil;
import com.bh.biz.utils.DialogUtil;
import com.bh.biz.utils.JsonUtil;
import com.bh.biz.utils.StringUtil;
import com.bh.biz.utils.ToastUtil;
import com.bh.biz.utils.UpdateUtil;
import com.bh.biz.utils.UserUtil;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.lidroid.xutils.exception.HttpException;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadmoreListener;

import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

import org.json.JSONObject;

/**供应链货源页面
 */
public class SupplyActivity extends BaseActivity implements View.OnClickListener, OnRefreshLoadmoreListener {


    /**
     * 一级分类编号
     */
    private long firstItemTypeId = 0L;

    /**
     * 二级分类编号
     */
    private long secondItemTypeId = 0L;

    /**品牌编号*/
    private String brandId = "";

    /**
     * Page mode read from the intent. With 2, item details open by number, and with 3, getDate
     * adds selectType=1. Every other value opens details by warehouse goods id, and only 1 runs
     * the special-goods check before adding to the cart.
     */
    private int type = 1;
    TextView tv_search;
    TextView supply_price_txt;
    private Dialog dialog;
    private Dialog tipDialog;
    private BaseClient client;
    /**
     * Mirrors whether the drawer is open. The filter button and back() use it to decide between
     * closing the drawer and some other action.
     */
    private boolean isOpen = false;
    /**
     * Sent as sortValue. Each tap on the price button flips it between 0 and 1.
     */
    private int priceSort = 0;

    /**
     * Sent as sortType. Only the price button writes it, and always with 0.
     */
    private int sortType = 0;


    TextView tv_go_buy_supply;
    TextView tv_count_supply;
    TextView tv_price_supply;
    TextView tv_reset_sf;
    TextView tv_ok_sf;
    View view_state_bar_supply;
    DrawerLayout drawer_supply;
    LinearLayout ll_filter_supply;
    LinearLayout supply_price_btn;
    LinearLayout ll_bottom_bar_supply;
    RelativeLayout rl_back_bar;
    ImageView supply_price_img;
    RefreshLayout refreshLayout;
    RelativeLayout rl_no_data_list;
    RelativeLayout rl_have_data_layout;
    RecyclerView rcv_data_list;
    RecyclerView rcv_warehouse_supply;
    private SupplyItemAdapter adapter;
    private WarehouseSupplyAdapter warehouseAdapter;
    /**
     * One-based page index sent to the server. onRefresh resets it to 1, onLoadmore increments it,
     * and a failed request rolls it back.
     */
    private int page = 1;
    private List<SupplyItem> all_list = new ArrayList<>();

    private String bannerId;

    /**
     * JSON text of the selected drawer field conditions, or "" when none are selected. It is
     * rebuilt only when the drawer closes after an edit.
     */
    private String conditionsInfo = "";

    /**
     * True until the first successful response builds the filter drawer, so later reloads keep the
     * drawer widgets and their selections.
     */
    private boolean isResetFilter = true;
    /**
     * Warehouse chips shown in the grid. The click handler toggles entries here and getDate reads
     * their checked state. After the first response the field points at the parsed list, which is
     * a different list from the one this initializer creates.
     */
    private List<WarehouseBody> warehouseList = new ArrayList<>();
    /**
     * Warehouses are taken from the first successful response only. Later pages and reloads keep
     * the chips and their checked state.
     */
    private boolean isGetWarehouse = true;
    /**
     * Filter source data (price presets, brands, fields) from the first successful response.
     * clearBandState and the drawer close handler read its full brand list.
     */
    private Body1DTO body1DTO;
    /**
     * Typed price bounds, copied from the edit boxes when the drawer closes after an edit and sent
     * as is, including "".
     */
    private String startPrice = "";
    private String endPrice = "";
    private BandAdapter bandAdapter;
    private PriceRangeAdapter priceRangeAdapter;
    private ScreenAdapter screenAdapter;
    /**
     * Brand grid expanded state, false at start. The brand title row flips it.
     */
    private boolean isOpenBand;
    private ArrayList<MultiItemEntity> list;
    private EditText ed_start_price;
    private EditText ed_end_price;
    RecyclerView rv_field_layout;

    /**
     * Number of brands shown while the brand grid is collapsed. A list must be longer than this to
     * start collapsed.
     */
    public final static int minValue = 9;
    /**
     * Label of a pseudo-warehouse chip that getDate adds to the warehouse list. When it is
     * checked, getDate sends inStock=1 instead of a warehouse id.
     */
    public static final String PLATFORM = "入驻商户";
    /**
     * Set by any edit in the drawer and cleared when the drawer opens. onDrawerClosed reloads only
     * when it is true.
     */
    private boolean isOperate;

    @Override
    public int getContentViewId() {
        return R.layout.activity_supply;
    }

    @Override
    public void initView() {
        try {
            client = new BaseClient();
            dialog = DialogUtil.createLoadingDialog(this);
            // The status bar is made transparent, so the spacer view below is sized to the status
            // bar height to keep the content out from under it.
            setTransparentStatusBar(true);

            setStateBarHeight();

            // Stays hidden until a response with code 1 arrives.
            ll_bottom_bar_supply.setVisibility(View.GONE);

            //自定义升级更新
            UpdateUtil.getUpdateVersion(this, false);

            Intent intent = getIntent();

            // Missing category extras default to 0. getDate sends both ids in every case.
            firstItemTypeId = intent.getLongExtra("firstItemTypeId", 0L);
            secondItemTypeId = intent.getLongExtra("secondItemTypeId", 0L);

            brandId = intent.getStringExtra("brandId");
            bannerId = intent.getStringExtra("bannerId");
            type = intent.getIntExtra("type", 1);

            // The warehouse grid is wired to the still-empty list now, and the first response
            // fills it through updateDate.
            setWarehouseAdapter();

            adapter = new SupplyItemAdapter(SupplyActivity.this, all_list);
            FullLinearLayoutManager manager = new FullLinearLayoutManager(SupplyActivity.this);
            manager.setOrientation(RecyclerView.VERTICAL);
            rcv_data_list.setLayoutManager(manager);
            rcv_data_list.setAdapter(adapter);
            adapter.setOnItemClickListener(new SupplyItemAdapter.OnItemClickListener() {

                @Override
                public void onItemClick(SupplyItem item, int position, int child, int from) {

                    try {
                        // from tells the row's action. 1 opens the detail page, 2 adds to the cart
                        // and 3 removes from the cart.
                        if (from == 1) {//如果为1表示进入详情页面
                            Intent intent = new Intent(SupplyActivity.this, GoodsDetailActivity.class);
                            intent.putExtra("img", item.getImgURL());
                            intent.putExtra("jfcode", item.getJfcode());

                            // Type 2 goods are identified by number, and the other types by
                            // warehouse goods id plus goods id.
                            if (type == 2) {
                                intent.putExtra("type", 2);
                                intent.putExtra("number", item.getNumber());
                            } else {
                                intent.putExtra("type", 1);
                                intent.putExtra("warehouseGoodId", item.getId());
                                intent.putExtra("goodsId", item.getGoodsId());
                            }
                            startActivity(intent);

                        } else if (from == 2) {

                            // In type 1, child 0 first asks the server whether a cheaper special
                            // item exists, and any other child adds directly.
                            if (type == 1) {
                                if (child == 0) {
                                    judgeSpecialGoods(item, position);
                                } else {
                                    add(item, position);
                                }
                            } else {
                                add(item, position);
                            }

                        } else if (from == 3) {
                            // Removes by warehouse id and goods id, then redraws the row and the
                            // bottom bar totals.
                            CartUtil.delCartItem(item.getWarehouseId(),item.getGoodsId());
                            adapter.updateItem(position);
                            refreshCountAndPrice();
                        }
                    } catch (Exception e) {
                    }
                }
            });

            // Swipe gestures can't open the drawer, so it opens only through the filter button.
            drawer_supply.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
            drawer_supply.setDrawerListener(new DrawerLayout.DrawerListener() {

                @Override
                public void onDrawerStateChanged(int newState) {

                }

                @Override
                public void onDrawerSlide(View drawerView, float slideOffset) {

                }

                @Override
                public void onDrawerOpened(View drawerView) {
                    // Clearing the flag on open means a close with no edits skips the reload.
                    isOpen = true;
                    isOperate = false;
                }

                @Override
                public void onDrawerClosed(View drawerView) {
                    isOpen = false;

                    if (isOperate) {
                        // Reads every brand in the full list, whether the grid is collapsed or not.
                        brandId = getSelectBandId(body1DTO != null ? body1DTO.getBrandList() : null);

                        // The edit boxes are read as typed, so a preset picked and then
                        // hand-edited sends the edited values.
                        startPrice = ed_start_price.getText().toString();
                        endPrice = ed_end_price.getText().toString();
                        conditionsInfo = restScreenGson();

                        // The loading dialog is shown before the reload, and getDate's callbacks
                        // dismiss it.
                        dialog.show();
                        onRefresh(refreshLayout);

                    }
                }
            });

            tv_search.setOnClickListener(this);
            ll_filter_supply.setOnClickListener(this);
            rl_back_bar.setOnClickListener(this);
            supply_price_btn.setOnClickListener(this);
            tv_go_buy_supply.setOnClickListener(this);
            tv_reset_sf.setOnClickListener(this);
            tv_ok_sf.setOnClickListener(this);
            refreshLayout.setOnRefreshLoadmoreListener(SupplyActivity.this);
            // Starts the refresh animation and triggers onRefresh, which makes the first request
            // with page 1.
            refreshLayout.autoRefresh();

        } catch (Exception e) {
        }
    }

    /**获得所有被选择品牌的Id**/
    private String getSelectBandId(List<TypeBean> data) {
        // Joins the ids of selected brands with commas. For example, brands 1 (selected), 2 and 3
        // (selected) give "1,3". A null list or no selection gives "".
        StringBuilder stringBuilder = new StringBuilder();
        if (data != null) {
            if (data.size() > 0 && !data.isEmpty()) {
                for (TypeBean bandBean : data) {
                    if (bandBean.isSelet) {
                        stringBuilder.append(bandBean.getBrandId()).append(",");
                    }
                }
            }
        }

        // Drops the trailing comma left by the loop.
        if (stringBuilder.toString().length() > 0) {
            stringBuilder.deleteCharAt(stringBuilder.toString().length() - 1);
            return stringBuilder.toString();
        }

        return "";
    }

    private void add(SupplyItem item, int position) {
        try {
            // The cart groups goods under their warehouse, so the warehouse id and name go in with
            // the converted goods. Afterwards the row and the totals are redrawn.
            CartUtil.addCartItem(new CartWarehouseBean(item.getWarehouseId(), item.getWarehouseName()), toCartGoodsBean(item));
            adapter.updateItem(position);
            refreshCountAndPrice();
        } catch (Exception e) {
        }
    }

    private void judgeSpecialGoods(final SupplyItem bean, final int position) {
        try {
            // Posts the user id and goods id to the server's special-goods check. A failed
            // request, a response that can't be parsed or a thrown error falls back to adding the
            // item directly, so the add never gets lost.
            BaseClient.NetRequestParams params=new BaseClient.NetRequestParams();
            params.put("userId", UserUtil.getUserId(this));
            params.put("goodsId", bean.getGoodsId());
            client.postHttpRequest("http://203.0.113.10:8606/supplychainOrderController/judgeSpecialGoods.do",params, new Response() {
                @Override
                public void onFailure(HttpException error, String msg) {
                    add(bean, position);
                }

                @Override
                public void onSuccess(Object t) {
                    try {
                        JSONObject object = new JSONObject(t.toString());
                        // Only a code that reads as "1" shows the prompt, and any other code adds
                        // at once.
                        if ("1".equals(object.getString("code"))) {
                            showTipDialog(bean, position);
                        } else {
                            add(bean, position);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        add(bean, position);
                    }
                }
            });
        } catch (Exception e) {
            add(bean, position);
        }
    }

    private void showTipDialog(final SupplyItem bean, final int position) {
        try {
            // "Yes" opens SupplyActivity3 for the same goods id and does not add to the cart. "No"
            // adds the item as first requested.
            tipDialog = DialogUtil.showPromptDialog(SupplyActivity.this, "处理专区有更便宜的相同商品，是否前往购买", "是", new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    try {
                        tipDialog.dismiss();
                        Intent intent = new Intent(SupplyActivity.this, SupplyActivity3.class);
                        intent.putExtra("goodsId", bean.getGoodsId());
                        startActivity(intent);
                    } catch (Exception e) {
                    }
                }
            }, "否", new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    try {
                        tipDialog.dismiss();
                        add(bean, position);
                    } catch (Exception e) {
                    }
                }
            });
            tipDialog.show();
        } catch (Exception e) {
        }
    }

    private CartGoodsBean toCartGoodsBean(SupplyItem item) {
        CartGoodsBean goodsBean = new CartGoodsBean();
        // The warehouse goods id is stored as a String, so a numeric id such as 42 becomes "42".
        goodsBean.setWarehouseGoodsId(item.getId() + "");
        goodsBean.setGoodsId(item.getGoodsId());
        goodsBean.setGoodsName(item.getName());
        goodsBean.setImgUrl(item.getImgURL());
        goodsBean.setJfcode(item.getJfcode());
        goodsBean.setStock(item.getStock());
        goodsBean.setPrice(item.getSellPrice());
        // New cart entries start unselected.
        goodsBean.setSelect(false);
        return goodsBean;
    }

    private void setWarehouseAdapter() {
        try {
            warehouseAdapter = new WarehouseSupplyAdapter(SupplyActivity.this, warehouseList);
            // Warehouse chips are laid out four per row.
            GridLayoutManager manager = new GridLayoutManager(SupplyActivity.this, 4);
            manager.setOrientation(RecyclerView.VERTICAL);
            rcv_warehouse_supply.setLayoutManager(manager);
            rcv_warehouse_supply.setAdapter(warehouseAdapter);
            warehouseAdapter.setOnItemClickListener(new WarehouseSupplyAdapter.OnItemClickListener() {

                @Override
                public void onItemClick(WarehouseBody bean, int position) {

                    // Toggles the chip in the current warehouseList, which the response may have
                    // replaced since setup, and reloads right away without waiting for the drawer.
                    boolean check = bean.isCheck();
                    warehouseList.get(position).setCheck(!check);
                    warehouseAdapter.updateDate(warehouseList);
                    onRefresh(refreshLayout);
                }
            });
        } catch (Exception e) {
        }
    }

    /**
     * 给状态栏添加动态高度
     */
    private void setStateBarHeight() {
        try {
            // Sets the spacer to the measured status bar height through its existing layout
            // params.
            ViewGroup.LayoutParams params1 = view_state_bar_supply.getLayoutParams();
            params1.height = DensityUtil.getStatusBarHeight(this);
            view_state_bar_supply.setLayoutParams(params1);
        } catch (Exception e) {
        }
    }

    /**
     * 点击事件回调
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_search:
                Intent intent = new Intent(SupplyActivity.this, SupplyItemSearchActivity.class);
                intent.putExtra("firstItemTypeId", firstItemTypeId);
                intent.putExtra("secondItemTypeId", secondItemTypeId);
                startActivity(intent);
                break;

            case R.id.ll_filter_supply:
                if (isOpen) {
                    drawer_supply.closeDrawers();
                } else {
                    drawer_supply.openDrawer(Gravity.RIGHT);
                }
                break;

            case R.id.rl_back_bar:
                this.back();
                break;

            case R.id.supply_price_btn:
                // Each tap flips priceSort: with the starting value 0 the first tap sends 1 with
                // the descending icon, and the next sends 0 with the ascending icon. The text
                // takes the highlight color either way.
                sortType = 0;
                if(priceSort == 0){
                    priceSort = 1;
                    supply_price_txt.setTextColor(0xFFFCA671);
                    supply_price_img.setImageResource(R.mipmap.desc_check);
                }else{
                    priceSort = 0;
                    supply_price_txt.setTextColor(0xFFFCA671);
                    supply_price_img.setImageResource(R.mipmap.asce_chek);
                }
                dialog.show();
                onRefresh(refreshLayout);
                break;

            case R.id.tv_go_buy_supply:
                startActivity(new Intent(this, CartActivity.class));
                break;

            case R.id.tv_reset_sf:
                // Reset acts only after the drawer widgets exist. It sets isOperate so that
                // closing the drawer reloads with the cleared filters.
                if (priceRangeAdapter != null && bandAdapter != null && screenAdapter != null) {
                    isOperate=true;
                    clearPriceRangeState();
                    clearBandState();
                    clearScreenState();
                }
                break;
            case R.id.tv_ok_sf:
                // Closing the drawer fires onDrawerClosed, which applies the filters if anything
                // was edited.
                drawer_supply.closeDrawers();
                break;
        }
    }

    private void getDate() {
        try {
            BaseClient.NetRequestParams params = new BaseClient.NetRequestParams();
            params.put("userId", UserUtil.getUserId(this));
            params.put("firstItemTypeId", firstItemTypeId);
            params.put("secondItemTypeId", secondItemTypeId);
            params.put("sortType", sortType);
            params.put("sortValue", priceSort);
            // Brand ids and bannerId are added only when they are non-empty. warehouseIds, prices
            // and conditionsInfo go in every time, even as "".
            if (!StringUtil.isEmpty(brandId)) {
                params.put("brandId", brandId);
            }
            // Only type 3 adds selectType.
            if (type == 3) {
                params.put("selectType", 1);
            }
            // The pseudo-warehouse chip maps to the inStock flag instead of an id.
            if (isCheckAvailable()) {
                params.put("inStock", 1);
            }
            if (!TextUtils.isEmpty(bannerId)) {
                params.put("bannerId", bannerId);
            }

            params.put("warehouseIds", resetWarehouse());
            params.put("startPrice", startPrice);
            params.put("endPrice", endPrice);
            params.put("conditionsInfo", conditionsInfo);
            params.put("equipment", DensityUtil.getAndroidId(this));
            params.put("model", DensityUtil.getBrandAndModel());
            params.put("page", page);
            // Page size 20. The response handler compares the returned count with this value to
            // detect the last page.
            params.put("row", 20);
            client.postHttpRequest("http://203.0.113.10:8605/merchantPurchase/pageGoods",params, new Response() {
                @Override
                public void onFailure(HttpException error, String msg) {
                    try {
                        // The page was incremented before the request, so stepping back lets the
                        // next load-more retry the same page. Page 1 stays at 1.
                        if (page > 1) {
                            page--;
                        }
                        dialog.dismiss();
                        refreshLayout.finishRefresh();
                        refreshLayout.finishLoadmore();
                    } catch (Exception e) {
                    }
                }

                @Override
                public void onSuccess(Object t) {
                    // The dialog is dismissed before parsing, so a parse error can't leave it
                    // showing.
                    dialog.dismiss();
                    try {
                        JSONObject object = new JSONObject(t.toString());
                        if (object.getInt("code") == 1) {
                            ll_bottom_bar_supply.setVisibility(View.VISIBLE);
                            JSONObject response = object.getJSONObject("response");
                            // Builds the warehouse chips once from body2 and adds the
                            // pseudo-warehouse.
                            if (isGetWarehouse) {
                                isGetWarehouse = false;
                                warehouseList = JsonUtil.getList(response.toString(), "body2", new TypeToken<List<WarehouseBody>>() {
                                });
                                if (warehouseList == null) {
                                    warehouseList = new ArrayList<>();
                                }
                                WarehouseBody body = new WarehouseBody("1", PLATFORM, false);
                                // With two or more warehouses the pseudo chip goes second. For
                                // example, [A, B, C] becomes [A, PLATFORM, B, C], [A] becomes [A,
                                // PLATFORM], and an empty or missing body2 becomes [PLATFORM].
                                if (warehouseList != null && warehouseList.size() >= 2) {
                                    warehouseList.add(1, body);
                                } else {
                                    warehouseList.add(body);
                                }
                                warehouseAdapter.updateDate(warehouseList);
                                rcv_warehouse_supply.setVisibility(View.VISIBLE);
                            }
                            //商品列表
                            List<SupplyItem> bodyList = JsonUtil.getList(response.toString(), "body", new TypeToken<List<SupplyItem>>() {
                            });
                            if (bodyList != null && bodyList.size() > 0){
                                rl_no_data_list.setVisibility(View.GONE);
                                rl_have_data_layout.setVisibility(View.VISIBLE);
                                // A page with fewer than 20 goods marks the end and stops further
                                // load-more, while a full page re-enables it.
                                if(bodyList.size() < 20){
                                    refreshLayout.finishLoadmoreWithNoMoreData();
                                }else{
                                    refreshLayout.resetNoMoreData();
                                }
                                adapter.refreshData(bodyList);

                            }else {
                                // An empty page 1 shows the no-data view. An empty later page
                                // leaves the list and both views as they were.
                                if (page == 1) {
                                    rl_no_data_list.setVisibility(View.VISIBLE);
                                    rl_have_data_layout.setVisibility(View.GONE);

                                }
                            }

                            // The drawer is built from body1 of the first successful response
                            // only.
                            if (isResetFilter) {
                                isResetFilter = false;

                                body1DTO = new Gson().fromJson(response.optString("body1"), new TypeToken<Body1DTO>() {
                                }.getType());
                                setFilterLayout();
                            }


                        } else {
                            // A non-1 code shows the server message. The empty view is shown only
                            // when this was page 1.
                            ToastUtil.show(SupplyActivity.this, object.getString("msg"));
                            if (page == 1) {

                                rl_no_data_list.setVisibility(View.VISIBLE);
                                rl_have_data_layout.setVisibility(View.GONE);
                            }
                        }
                        // Both finish calls run whatever state the layout is in, so it stops
                        // animating after either gesture.
                        refreshLayout.finishRefresh();
                        refreshLayout.finishLoadmore();
                    } catch (Exception e) {
                        e.printStackTrace();
                        refreshLayout.finishRefresh();
                        refreshLayout.finishLoadmore();
                        // A parse error on page 1 shows the empty view, and on later pages it
                        // keeps what is already listed.
                        if (page == 1) {
                            rl_no_data_list.setVisibility(View.VISIBLE);
                            rl_have_data_layout.setVisibility(View.GONE);
                        }
                    }
                }
            });
        } catch (Exception e) {
            // Runs when building or sending the request throws.
            dialog.dismiss();
            refreshLayout.finishRefresh();
            refreshLayout.finishLoadmore();

            if (page == 1) {
                rl_no_data_list.setVisibility(View.VISIBLE);
                rl_have_data_layout.setVisibility(View.GONE);
            }
        }
    }

    private void setFilterLayout() {
        try {
            if (body1DTO == null) {
                return;
            }
            // Builds the drawer. Server fields become header rows with their conditions below
            // them, then a price header and a brand header are added above those rows.
            list = generateData(body1DTO.getFieldList());
            screenAdapter = new ScreenAdapter(list);
            final GridLayoutManager manager = new GridLayoutManager(SupplyActivity.this, 3);

            // 条件项占一格，其余（标题、头部）占满一行
            manager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    // Condition items (view type 1) take one of three cells, and titles and
                    // headers fill a whole row.
                    return screenAdapter.getItemViewType(position) != 1 ? manager.getSpanCount() : 1;
                }
            });

            View pricerangeHeader = View.inflate(SupplyActivity.this, R.layout.screen_price_header_layout, null);
            setPriceHeaderView(pricerangeHeader, body1DTO);
            // The price header is added first and the brand header second, so price shows above
            // brands.
            screenAdapter.addHeaderView(pricerangeHeader);

            View bandHeader = View.inflate(SupplyActivity.this, R.layout.screen_band_header_layout, null);
            setBrandHeaderView(bandHeader, body1DTO);
            screenAdapter.addHeaderView(bandHeader);

            rv_field_layout.setAdapter(screenAdapter);
            rv_field_layout.setLayoutManager(manager);

            screenAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {

                    // The position comes from the adapter's own item list, which doesn't count the
                    // two header views, so getItem reads the clicked entity. Only condition items
                    // react.
                    MultiItemEntity multiItemEntity = (MultiItemEntity) adapter.getItem(position);
                    isOperate = true;
                    if (multiItemEntity instanceof ScreenConditionVo) {
                        ScreenConditionVo multiBean = (ScreenConditionVo) multiItemEntity;

                        multiBean.setCheck(!multiBean.isCheck());
                        HeaderItemVo headerItemVo = (HeaderItemVo) multiBean.getT();

                        // The header's subtitle becomes the comma-joined list of its checked
                        // conditions, and notifyDataSetChanged redraws it.
                        headerItemVo.subTitle = getSelectedSubJoin(headerItemVo);

                        adapter.notifyDataSetChanged();
                    }

                }
            });

        } catch (Exception e) {
        }
    }

    private void setPriceHeaderView(View headerView, Body1DTO body1DTO) {
        RecyclerView priceView = headerView.findViewById(R.id.rv_price_layout);
        ImageView iv_shrint = headerView.findViewById(R.id.iv_shrink_type);
        // The price section has no collapse control.
        iv_shrint.setVisibility(View.GONE);
        TextView title = headerView.findViewById(R.id.title);
        title.setText("价格");
        ed_start_price = headerView.findViewById(R.id.ed_start_price);
        ed_end_price = headerView.findViewById(R.id.ed_end_price);

        // Any typing in either price box marks the drawer as edited.
        ed_start_price.addTextChangedListener(new NewTextWatcher(ed_start_price));
        ed_end_price.addTextChangedListener(new NewTextWatcher(ed_end_price));


        priceView.setLayoutManager(new GridLayoutManager(this, 3));
        priceRangeAdapter = new PriceRangeAdapter(R.layout.item_content_layout);
        priceView.setAdapter(priceRangeAdapter);

        priceRangeAdapter.setNewData(getPriceRange(body1DTO.getPriceRange()));

        priceRangeAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                isOperate = true;
                PriceRangeDTO data = (PriceRangeDTO) adapter.getItem(position);
                // Toggles the preset and redraws only its cell.
                data.isSelet = !data.isSelet();
                priceRangeAdapter.refreshData(position);

                // With none left selected the inputs are cleared. Otherwise they take the range of
                // the first preset still selected.
                if (getSeletPrice(adapter.getData()) == null) {
                    // setText here fires the price watchers, which also marks the drawer as
                    // edited.
                    ed_start_price.setText("");
                    ed_end_price.setText("");
                } else {
                    PriceRangeDTO selected = getSeletPrice(adapter.getData());
                    ed_start_price.setText(selected.getStartPrice());
                    ed_end_price.setText(selected.getEndPrice());
                }

            }
        });

    }

    private List<PriceRangeDTO> getPriceRange(List<PriceRangeDTO> list) {
        // Returns the server's price presets unchanged.
        List<PriceRangeDTO> priceRangeList = list;

        return priceRangeList;
    }


    private void setBrandHeaderView(View headerView, Body1DTO body1DTO) {

        // Same list as the server's brand list. Collapsed views are subList views over it, so
        // selection flags set in either view show up in the full list.
        List<TypeBean> bandBeanList = getBand(body1DTO.getBrandList());
        final RecyclerView band = headerView.findViewById(R.id.rv_band_layout);
        final ImageView iv_shrint = headerView.findViewById(R.id.iv_shrink_type);
        TextView title = headerView.findViewById(R.id.title);
        title.setText("品牌");

        LinearLayout ll_band_title = headerView.findViewById(R.id.ll_band_title);

        // Expanding shows every brand. Collapsing shows the first 9, or all of them when there are
        // fewer than 9.
        ll_band_title.setOnClickListener(v -> {
            isOpenBand = !isOpenBand;

            if (isOpenBand) {
                iv_shrint.setImageDrawable(ContextCompat.getDrawable(this, R.mipmap.icon_up));
                bandAdapter.setNewData(bandBeanList);
            } else {
                iv_shrint.setImageDrawable(ContextCompat.getDrawable(this, R.mipmap.icon_down));
                if (minValue > bandBeanList.size()) {
                    bandAdapter.setNewData(bandBeanList);
                } else {
                    bandAdapter.setNewData(bandBeanList.subList(0, minValue));
                }
            }

        });

        band.setLayoutManager(new GridLayoutManager(this, 3));
        bandAdapter = new BandAdapter(R.layout.item_content_layout);
        band.setAdapter(bandAdapter);

        // A list with more than 9 brands starts collapsed to the first 9, and a shorter one is
        // shown whole.
        if (isSubBandList(bandBeanList)) {
            bandAdapter.setNewData(bandBeanList.subList(0, minValue));
        } else {
            bandAdapter.setNewData(bandBeanList);
        }


        // Flips the brand's flag on the shared object and redraws the cell. The brand id is read
        // from the full list on drawer close.
        bandAdapter.setOnItemClickListener((adapter, view, position) -> {
            isOperate = true;
            TypeBean itemData = (TypeBean) adapter.getItem(position);
            itemData.isSelet = !itemData.isSelet();
            bandAdapter.refreshData(position);
        });
    }

    /**
     * 判断品牌是否长度足够
     */
    private boolean isSubBandList(List<TypeBean> bandDatas) {
        // A null or empty list counts as size 0, so the result is true only for more than minValue
        // (9) brands.
        List<TypeBean> mBandDatas = new ArrayList<>();
        if (bandDatas != null && !bandDatas.isEmpty()) {
            mBandDatas = bandDatas;
        }
        return mBandDatas.size() > minValue ? true : false;
    }

    private List<TypeBean> getBand(List<TypeBean> list) {
        List<TypeBean> bandBeanList = list;

        return bandBeanList;
    }

    private PriceRangeDTO getSeletPrice(List<PriceRangeDTO> data) {

        // Returns the first selected preset in list order, or null if the list is null or none is
        // selected.
        if (data != null) {
            if (data.size() > 0 && !data.isEmpty()) {
                for (PriceRangeDTO priceRangeDTO : data) {
                    if (priceRangeDTO.isSelet) {
                        return priceRangeDTO;
                    }
                }
            }
        }
        return null;
    }


    private ArrayList<MultiItemEntity> generateData(List<FieldListDTO> fieldListDTO) {
        // Each field becomes one header item titled by its notes, with an empty subtitle and its
        // field name kept as the JSON key. Its conditions become child items that point back to
        // the header, and only headers enter the top-level list.
        ArrayList<MultiItemEntity> data = new ArrayList<>();
        for (int i = 0; i < fieldListDTO.size(); i++) {
            FieldListDTO bean = fieldListDTO.get(i);
            HeaderItemVo header = new HeaderItemVo(bean.getFieldNotes(), "");
            header.fieldName = bean.getFieldName();

            List<String> conditionsBeanList = bean.getConditions();
            for (int j = 0; j < conditionsBeanList.size(); j++) {
                header.addSubItem(new ScreenConditionVo(conditionsBeanList.get(j), header));
            }
            data.add(header);
        }
        return data;
    }

    private String getSelectedSubJoin(HeaderItemVo headerItemVo) {

        // Joins the contents of the checked children in order. For example, children A (checked),
        // B and C (checked) give "A,C", and no checks or no children give "".
        List<ScreenConditionVo> subItems = headerItemVo.getSubItems();
        List<ScreenConditionVo> collect = null;
        if (subItems != null) {
            collect = new ArrayList<>();
            for (int i = 0; i < subItems.size(); i++) {
                ScreenConditionVo screenConditionVo = subItems.get(i);
                if (screenConditionVo.isCheck()) {
                    collect.add(screenConditionVo);
                }
            }
        }
        StringBuilder stringBuilder = new StringBuilder();
        if (collect != null && collect.size() > 0) {
            for (int i = 0; i < collect.size(); i++) {
                if (i < collect.size() - 1) {
                    stringBuilder.append(collect.get(i).getContent() + ",");
                } else {
                    stringBuilder.append(collect.get(i).getContent());
                }
            }
        }
        return stringBuilder.toString();
    }

    /**
     * 筛选条件内容
     **/
    private String restScreenGson() {

        // Turns the checked conditions into one JSON object keyed by field name. For example,
        // field "size" with "S" and "M" checked gives {"size":"S,M"}.
        List<MultiItemEntity> data = screenAdapter!=null?screenAdapter.getData():null;
        JsonObject jsonObject = new JsonObject();

        if (data != null) {
            for (MultiItemEntity multiItemEntity : data) {
                if (multiItemEntity instanceof ScreenConditionVo) {
                    ScreenConditionVo multiBean = (ScreenConditionVo) multiItemEntity;

                } else if (multiItemEntity instanceof HeaderItemVo) {

                    HeaderItemVo headerItemVo = (HeaderItemVo) multiItemEntity;

                    List<ScreenConditionVo> subItems = headerItemVo.getSubItems();

                    List<ScreenConditionVo> collect = null;

                   // Both branches keep the checked children in their original order and differ
                   // only in how they filter.
                   if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                        //7.0及以上,stream过滤
                        if (subItems != null) {
                            collect = subItems.stream().filter(screenConditionVo -> screenConditionVo.isCheck()).collect(Collectors.toList());
                        }
                    } else if (subItems != null) {
                        collect = new ArrayList<>();
                        for (ScreenConditionVo screenConditionVo : subItems) {
                            if (screenConditionVo.isCheck()) {
                                collect.add(screenConditionVo);
                            }
                        }
                    }

                    StringBuilder stringBuilder = new StringBuilder();

                    if (collect != null && collect.size() > 0) {
                        for (int i = 0; i < collect.size(); i++) {
                            if (i < collect.size() - 1) {
                                stringBuilder.append(collect.get(i).getContent() + ",");
                            } else {
                                stringBuilder.append(collect.get(i).getContent());
                            }
                        }

                        // Fields with no checked condition are left out. If two headers share a
                        // field name, the later one replaces the earlier value.
                        jsonObject.addProperty(headerItemVo.fieldName, stringBuilder.toString());

                    }

                }
            }
        }

        // "" when nothing is selected, so the server gets an empty string and not "{}".
        return jsonObject.entrySet().isEmpty() ? "" : jsonObject.toString();
    }

    private void clearPriceRangeState() {
        // Unchecks every preset and clears both price boxes. The setText calls fire the watchers,
        // which leaves isOperate true.
        List<PriceRangeDTO> data = priceRangeAdapter.getData();
        for (PriceRangeDTO priceRangeDTO : data) {
            priceRangeDTO.setSelet(false);
        }
        priceRangeAdapter.notifyDataSetChanged();

        ed_start_price.setText("");
        ed_end_price.setText("");
    }

    private void clearBandState() {
        // Clears the full brand list when body1DTO has one, so brands hidden by the collapsed grid
        // are reset too. Otherwise it clears only the adapter's visible items.
        List<TypeBean> data = body1DTO != null && body1DTO.getBrandList() != null ? body1DTO.getBrandList() : bandAdapter.getData();
        for (TypeBean typeBean : data) {
            typeBean.setSelet(false);
        }
        bandAdapter.notifyDataSetChanged();
    }

    private void clearScreenState() {
        // Unchecks condition entries, the children of every header and the header subtitles, so
        // the drawer shows no selection and the next restScreenGson returns "".
        List<MultiItemEntity> data = screenAdapter.getData();

        for (MultiItemEntity multiItemEntity : data) {

            if (multiItemEntity instanceof ScreenConditionVo) {
                ScreenConditionVo multiBean = (ScreenConditionVo) multiItemEntity;
                multiBean.setCheck(false);
            } else if (multiItemEntity instanceof HeaderItemVo) {

                HeaderItemVo headerItemVo = (HeaderItemVo) multiItemEntity;
                headerItemVo.subTitle = "";

                List<ScreenConditionVo> subItems = headerItemVo.getSubItems();

                for (ScreenConditionVo subItem : subItems) {
                    subItem.setCheck(false);
                }

            }

        }
        screenAdapter.notifyDataSetChanged();
    }

    //获取选中的仓库
    private String resetWarehouse() {
        // Joins the ids of the checked warehouses, skipping the pseudo-warehouse. For example,
        // A(11) and B(12) checked with the pseudo chip also checked give "11,12". With nothing
        // checked, or only the pseudo chip, the result is "".
        String warehouseId = "";
        try {
            if (warehouseList != null && warehouseList.size() > 0) {
                StringBuilder stringBuilder = new StringBuilder();
                for (int i = 0; i < warehouseList.size(); i++) {
                    WarehouseBody warehouseBody = warehouseList.get(i);
                    if (warehouseBody.isCheck() && !PLATFORM.equals(warehouseBody.getAbbreviation())) {
                        stringBuilder.append(warehouseBody.getWarehouseId() + ",");
                    }
                }
                if (stringBuilder.toString().length() > 0) {
                    stringBuilder.deleteCharAt(stringBuilder.toString().length() - 1);
                    warehouseId = stringBuilder.toString();
                }
            }
        } catch (Exception e) {
        }
        return warehouseId;
    }

    private boolean isCheckAvailable() {
        // True as soon as a checked entry with the PLATFORM label is found.
        boolean isCheck = false;
        if (warehouseList != null) {
            for (int i = 0; i < warehouseList.size(); i++) {

                WarehouseBody warehouseBody = warehouseList.get(i);
                if (warehouseBody.isCheck() && PLATFORM.equals(warehouseBody.getAbbreviation())) {
                    isCheck = true;
                    break;
                }
            }
        }
        return isCheck;
    }

    /**
     * 返回上一页
     */
    private void back() {
        try {
            // Back first closes an open drawer, and only leaves the page when it is already
            // closed.
            if (isOpen) {
                drawer_supply.closeDrawers();
            } else {
                finish();
            }
        } catch (Exception e) {
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key is routed to back() and the superclass is not called. The method returns
        // false for every key.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            back();
        }
        return false;
    }

    /**
     * 上拉翻页
     */
    @Override
    public void onLoadmore(RefreshLayout refreshLayout) {
        try {
            // Increments before fetching. getDate's failure handler decrements again, so the page
            // count stays in step with what was loaded.
            page++;
            getDate();
        } catch (Exception e) {
        }
    }

    /**
     * 下拉刷新
     */
    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        try {
            // Starts over from page 1 and empties the list before fetching, so stale rows don't
            // stay on screen while the request runs.
            page = 1;
            all_list.clear();
            if (adapter != null) {
                adapter.notifyDataSetChanged();
            }
            getDate();
        } catch (Exception e) {
        }
    }

    /**
     * 页面恢复时刷新购物车数量和金额
     */
    @Override
    protected void onResume() {
        try {
            // Cart contents may have changed on another screen, so the totals are recomputed and
            // the rows redrawn.
            super.onResume();
            refreshCountAndPrice();
            if (adapter != null) {
                adapter.notifyDataSetChanged();
            }
        } catch (Exception e) {
        }
    }

    /**
     * 刷新订单总额
     */
    private void refreshCountAndPrice() {
        try {
            // Expects a list with the item count (int) first and the total price (double) second.
            // A null or shorter list shows 0 items and ¥0.00 with checkout disabled.
            List<Object> objectList = CartUtil.getCountAndPrice();
            if (objectList != null && !objectList.isEmpty() && objectList.size() >= 2) {
                int count = (int) objectList.get(0);
                double price = (double) objectList.get(1);
                tv_count_supply.setText("共" + count + "件");
                tv_price_supply.setText("¥"+ StringUtil.getAmountFormat(price));
                // Checkout is enabled with the app color only when at least one item is in the
                // cart, and otherwise it is disabled and grey.
                if(count > 0){
                    tv_go_buy_supply.setEnabled(true);
                    tv_go_buy_supply.setBackgroundColor(getResources().getColor(R.color.app_color));
                }else {
                    tv_go_buy_supply.setEnabled(false);
                    tv_go_buy_supply.setBackgroundColor(0xFFDCDCDC);
                }
            } else {
                tv_count_supply.setText("共0件");
                tv_price_supply.setText("¥0.00");
                tv_go_buy_supply.setEnabled(false);
                tv_go_buy_supply.setBackgroundColor(0xFFDCDCDC);
            }
        } catch (Exception e) {
        }
    }

    /**
     * Marks the drawer as edited on any change to the watched price box, so typing a price alone
     * triggers a reload on close.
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
            // Set after each change, including text set by code, for example by preset clicks or
            // by a reset.
            isOperate=true;
        }
    }
}
