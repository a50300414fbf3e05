/*
 * Shows a paged goods list looked up by a VIN taken from the intent, with keyword search, a
 * right-hand drawer for picking one category, a grid of warehouse checkboxes and a bottom cart
 * bar. Every full reload goes through onRefresh, which resets page to 1 and calls getDate;
 * load-more only increments page first. getDate builds its request from shared state (vin,
 * categoryId, the search text, checked warehouses) and its success callback fills the list and,
 * once, the warehouse and category grids. isOpen and isOperate track the drawer so that closing it
 * reloads only after a category change. Cart actions go through CartUtil, after which
 * refreshCountAndPrice redraws the bottom bar.
 */
package com.bh.biz.activity;

import android.app.Dialog;
import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bh.biz.R;
import com.bh.biz.adapter.FiltrateAdapter;
import com.bh.biz.adapter.SupplyItemAdapter;
import com.bh.biz.adapter.WarehouseSupplyAdapter;
import com.bh.biz.base.BaseActivity;
import com.bh.biz.bean.CartGoodsBean;
import com.bh.biz.bean.CartWarehouseBean;
import com.bh.biz.bean.CategoryBean;
import com.bh.biz.bean.SupplyItem;
import com.bh.biz.bean.WarehouseBody;
import com.bh.biz.listener.FullLinearLayoutManager;
import com.bh.biz.net.BaseClient;
import com.bh.biz.net.Response;
import com.bh.biz.utils.CartUtil;
import com.bh.biz.utils.DensityUtil;
import com.bh.biz.utils.DialogUtil;
import com.bh.biz.utils.JsonUtil;
import com.bh.biz.utils.KeyboardUtil;
import com.bh.biz.utils.StringUtil;
import com.bh.biz.utils.ToastUtil;
import com.bh.biz.utils.UpdateUtil;
import com.bh.biz.utils.UserUtil;
import com.bh.biz.widget.DeleteEditText;
import com.google.gson.reflect.TypeToken;
import com.lidroid.xutils.exception.HttpException;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadmoreListener;

import java.util.ArrayList;
import java.util.List;

import me.grantland.widget.AutofitTextView;

import org.json.JSONObject;

/**
 * Works as its own pull-to-refresh, editor-action and click listener. page starts at 1 and is
 * rolled back after a failed or rejected request. categoryId is "" when no category is chosen.
 * isGetWarehouseOrFiltrate lets only the first successful response fill the warehouse and category
 * grids. PLATFORM is both the label of a pseudo-warehouse added to the grid and the marker used to
 * recognise that entry later.
 */
public class BoschGoodsActivity extends BaseActivity implements OnRefreshLoadmoreListener, TextView.OnEditorActionListener, View.OnClickListener {

    /**
     * vin代码
     */
    private String vin;

    /**
     * 请求方式
     */
    private BaseClient client;

    /**
     * 当前页数
     */
    private int page = 1;

    /**
     * 数据集合
     */
    private List<SupplyItem> all_list = new ArrayList<>();

    /**
     * 适配器
     */
    private SupplyItemAdapter adapter;

    /**
     * 加载框
     */
    private Dialog dialog;

    /**
     * 区分平台
     */
    public static final String PLATFORM = "入驻商户";

    /**
     * 抽屉是否被打开
     */
    private boolean isOpen = false;

    /**
     * 分类适配器
     */
    private FiltrateAdapter filtrateAdapter;

    /**
     * 分类集合
     */
    private List<CategoryBean> filtrateList = new ArrayList<>();

    /**
     * 是否对分类操作
     */
    private boolean isOperate;

    /**
     * 分类ID
     */
    private String categoryId = "";

    /**
     * 仓库集合
     */
    private List<WarehouseBody> warehouseList = new ArrayList<>();

    /**
     * 仓库适配器
     */
    private WarehouseSupplyAdapter warehouseAdapter;

    /**
     * 是否为第一次获取仓库和分类
     */
    private boolean isGetWarehouseOrFiltrate = true;

    /**
     * 排序布局
     */
    LinearLayout ll_sort_supply;

    /**
     * 底部购物布局
     */
    LinearLayout ll_bottom_bar_supply;

    /**
     * 显示vin结果的布局
     */
    LinearLayout ll_vin_layout;

    /**
     * 输入搜索内容
     */
    DeleteEditText et_search_bosch;

    /**
     * 抽屉
     */
    DrawerLayout drawer_bosch;

    /**
     * 筛选文本
     */
    TextView tv_screen_bosch;

    /**
     * 重置
     */
    TextView tv_reset_sf;

    /**
     * 确认
     */
    TextView tv_ok_sf;

    /**
     * 去购物车
     */
    TextView tv_go_buy_supply;

    /**
     * 商品数量
     */
    TextView tv_count_supply;

    /**
     * 商品总价
     */
    TextView tv_price_supply;

    /**
     * 分类显示已选分类
     */
    TextView tv_type_bosch;

    /**
     * 结果显示
     */
    AutofitTextView tv_vin_result;

    /**
     * 刷新加载
     */
    RefreshLayout refreshLayout;

    /**
     * 没有数据布局
     */
    RelativeLayout rl_no_data_list;

    /**
     * 有数据布局
     */
    RelativeLayout rl_have_data_layout;

    /**
     * 返回栏
     */
    RelativeLayout rl_back_bar;

    /**
     * 数据列表
     */
    RecyclerView rcv_data_list;

    /**
     * 分类显示
     */
    RecyclerView rv_field_layout;

    /**
     * 仓库显示
     */
    RecyclerView rcv_warehouse_supply;

    /**
     * 状态栏
     */
    View view_state_bar_bosch;

    /**
     * 顶部栏
     */
    View view_bar_bosch;

    /**
     * 横线
     */
    View view_line;

    @Override
    public int getContentViewId() {
        return R.layout.activity_bosch_goods;
    }

    /**
     * Wires the screen in an order the callbacks depend on: the HTTP client and loading dialog are
     * created before any listener can call getDate, and the final autoRefresh starts the first
     * load only after every adapter and listener is in place.
     */
    @Override
    public void initView() {
        try {
            client = new BaseClient();
            dialog = DialogUtil.createLoadingDialog(this);
            // 设置透明状态栏
            setTransparentStatusBar(true);
            // 设置状态栏布局
            setStateBarHeight();
            // 获取传值
            vin = getIntent().getStringExtra("vin");
            // 隐藏购物条
            ll_bottom_bar_supply.setVisibility(View.GONE);
            // 显示vin数据
            tv_vin_result.setText(vin);
            // 检查更新应用
            UpdateUtil.getUpdateVersion(BoschGoodsActivity.this, false);
            // 筛选适配器
            setFiltrateAdapter();
            // 设置仓库适配器
            setWarehouseAdapter();
            // 普通适配器
            adapter = new SupplyItemAdapter(this, all_list);
            // 自定义布局管理
            FullLinearLayoutManager manager = new FullLinearLayoutManager(this);
            // 垂直滑动
            manager.setOrientation(LinearLayoutManager.VERTICAL);
            // 设置布局管理器
            rcv_data_list.setLayoutManager(manager);
            // 添加适配器
            rcv_data_list.setAdapter(adapter);
            // 监听事件
            adapter.setOnItemClickListener(new SupplyItemAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(SupplyItem item, int position, int count, int flag) {
                    try {
                        if (flag == 1) {
                            Intent intent = new Intent(BoschGoodsActivity.this, GoodsDetailActivity.class);
                            intent.putExtra("img", item.getImgURL());
                            intent.putExtra("jfcode", item.getJfcode());
                            intent.putExtra("type", 1);
                            intent.putExtra("warehouseGoodId", item.getId());
                            intent.putExtra("goodsId", item.getGoodsId());
                            startActivity(intent);
                        } else if (flag == 2) {
                            add(item, position);
                        } else if (flag == 3) {
                            // The cart entry is keyed by warehouse id and goods id. The row is
                            // then redrawn and the totals recomputed so both reflect the removal.
                            CartUtil.delCartItem(item.getWarehouseId(), item.getGoodsId());
                            adapter.updateItem(position);
                            refreshCountAndPrice();
                        }
                    } catch (Exception e) {
                    }
                }
            });
            // 设置抽屉锁
            drawer_bosch.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
            // 抽屉监听
            drawer_bosch.setDrawerListener(new DrawerLayout.DrawerListener() {
                @Override
                public void onDrawerSlide(View drawerView, float slideOffset) {
                }

                /**
                 * 打开
                 * @param drawerView
                 */
                @Override
                public void onDrawerOpened(View drawerView) {
                    isOpen = true;
                    // Clearing isOperate on every open means closing the drawer without touching a
                    // category does not reload the list.
                    isOperate = false;
                }

                /**
                 * 关闭
                 * @param drawerView
                 */
                @Override
                public void onDrawerClosed(View drawerView) {
                    isOpen = false;
                    // Reloads only when the category was changed or reset while the drawer was
                    // open. The filter label turns dark when a category is chosen and grey when
                    // none is.
                    if (isOperate) {
                        dialog.show();
                        onRefresh(refreshLayout);
                        if (!TextUtils.isEmpty(categoryId)) {
                            tv_screen_bosch.setTextColor(0xFF161616);
                        } else {
                            tv_screen_bosch.setTextColor(0xFF747474);
                        }
                    }
                }

                @Override
                public void onDrawerStateChanged(int newState) {
                }
            });
            // 文本变化监听
            et_search_bosch.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                }

                @Override
                public void afterTextChanged(Editable s) {
                    // Only clearing the box reloads the list, now without a keyword. Typing alone
                    // never requests; a search runs through the IME search action in
                    // onEditorAction.
                    if (TextUtils.isEmpty(s.toString())) {
                        onRefresh(refreshLayout);
                    }
                }
            });
            // 隐藏排序栏
            ll_sort_supply.setVisibility(View.GONE);
            // 设置事件监听
            et_search_bosch.setOnEditorActionListener(this);
            tv_screen_bosch.setOnClickListener(this);
            rl_back_bar.setOnClickListener(this);
            tv_reset_sf.setOnClickListener(this);
            tv_ok_sf.setOnClickListener(this);
            tv_go_buy_supply.setOnClickListener(this);
            // 监听刷新和加载
            refreshLayout.setOnRefreshLoadmoreListener(this);
            // 自动刷新
            refreshLayout.autoRefresh();
        } catch (Exception e) {
        }
    }

    /**
     * 添加购物车
     * @param item
     * @param position
     */
    private void add(SupplyItem item, int position) {
        // The cart groups goods by warehouse, so the warehouse id and name travel with the
        // converted goods bean.
        try {
            CartUtil.addCartItem(new CartWarehouseBean(item.getWarehouseId(), item.getWarehouseName()),
                    toCartGoodsBean(item));
            adapter.updateItem(position);
            refreshCountAndPrice();
        } catch (Exception e) {
        }
    }

    /**
     * SupplyItem 转 CartGoodsBean
     * @param item
     * @return
     */
    private CartGoodsBean toCartGoodsBean(SupplyItem item) {
        CartGoodsBean bean = new CartGoodsBean();
        // The numeric id is turned into a string by concatenation with an empty string.
        bean.setWarehouseGoodsId(item.getId() + "");
        bean.setGoodsId(item.getGoodsId());
        bean.setGoodsName(item.getName());
        bean.setImgUrl(item.getImgURL());
        bean.setJfcode(item.getJfcode());
        bean.setStock(item.getStock());
        bean.setPrice(item.getSellPrice());
        // Goods enter the cart unselected.
        bean.setSelect(false);
        return bean;
    }

    /**
     * 设置状态栏高度
     */
    private void setStateBarHeight() {
        // Because the status bar is made transparent, content would start under it; both
        // placeholder views are given exactly the status bar height to push the layout down.
        try {
            // 获取状态栏高度
            int statusBarHeight = DensityUtil.getStatusBarHeight(this);

            // 给上面状态栏赋值
            ViewGroup.LayoutParams layoutParams = view_state_bar_bosch.getLayoutParams();
            layoutParams.height = statusBarHeight;
            view_state_bar_bosch.setLayoutParams(layoutParams);

            // 给栏赋值
            ViewGroup.LayoutParams layoutParams2 = view_bar_bosch.getLayoutParams();
            layoutParams2.height = statusBarHeight;
            view_bar_bosch.setLayoutParams(layoutParams2);
        } catch (Exception e) {
        }
    }

    /**
     * 设置筛选栏
     */
    private void setFiltrateAdapter() {
        try {
            // 创建适配器
            filtrateAdapter = new FiltrateAdapter(this, filtrateList);
            // Categories are laid out in two columns.
            GridLayoutManager manager = new GridLayoutManager(this, 2);
            manager.setOrientation(LinearLayoutManager.VERTICAL);
            rv_field_layout.setLayoutManager(manager);
            rv_field_layout.setAdapter(filtrateAdapter);
            // 添加监听
            filtrateAdapter.setOnItemClickListener(new FiltrateAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(CategoryBean categoryBean, int position) {
                    try {
                        isOperate = true;
                        // Tapping the already highlighted category deselects it: the flag becomes
                        // -1 and categoryId becomes "". For example, with position 3 highlighted,
                        // tapping 3 again clears the choice, while tapping 5 selects item 5's id.
                        // isOperate is set in both cases so that closing the drawer reloads the
                        // list.
                        if (filtrateAdapter.getFlag() == position) {
                            position = -1;
                            categoryId = "";
                            setCategoryName("");
                        } else {
                            categoryId = categoryBean.getCategoryId();
                            setCategoryName(categoryBean.getCategoryName());
                        }
                        filtrateAdapter.updateFlag(position);
                    } catch (Exception e) {
                    }
                }
            });
        } catch (Exception e) {
        }
    }

    /**
     * 设置分类名称
     * @param name
     */
    private void setCategoryName(String name) {
        try {
            // An empty name hides both the label and the divider line. A non-empty name shows them
            // with the new text.
            if (!TextUtils.isEmpty(name)) {
                tv_type_bosch.setText(name);
                tv_type_bosch.setVisibility(View.VISIBLE);
                view_line.setVisibility(View.VISIBLE);
            } else {
                tv_type_bosch.setVisibility(View.GONE);
                view_line.setVisibility(View.GONE);
            }
        } catch (Exception e) {
        }
    }

    /**
     * 获取数据
     */
    private void getDate() {
        // Builds one page request from the current filter state. The response handlers restore the
        // refresh layout and the dialog whether the request succeeds or fails.
        try {
            // 请求体
            BaseClient.NetRequestParams params = new BaseClient.NetRequestParams();
            params.put("userId", UserUtil.getUserId(this));
            params.put("page", page);
            // 20 items per page; the success handler compares the page size against the same
            // number to detect the last page.
            params.put("row", 20);
            // 分类ID
            params.put("categoryId", categoryId);
            params.put("vin", vin);
            // 搜索内容
            params.put("keyword", et_search_bosch.getText().toString());
            // 已勾选的仓库ID
            params.put("warehouseIds", resetWarehouse());
            // 如果勾选了入驻商户
            if (isCheckAvailable()) {
                params.put("inStock", 1);
            }
            // 请求数据
            client.postHttpRequest("https://api.example/ser/merchantPurchase/boschGoodsByVin", params, new Response() {
                @Override
                public void onFailure(HttpException error, String msg) {
                    try {
                        ToastUtil.show(BoschGoodsActivity.this, "获取商品数据失败");
                        // Undoes the page++ from onLoadmore so the next load-more asks for the
                        // same page again.
                        if (page > 1) {
                            page--;
                        }
                        // Both finish calls are made because this handler cannot tell whether a
                        // refresh or a load-more started the request.
                        refreshLayout.finishRefresh();
                        refreshLayout.finishLoadmore();
                        dialog.dismiss();
                    } catch (Exception e) {
                    }
                }

                @Override
                public void onSuccess(Object s) {
                    try {
                        // 关闭加载框
                        dialog.dismiss();
                        JSONObject object = new JSONObject(s.toString());
                        // Only code "1" counts as success. Other codes show the server's msg text
                        // and roll the page back.
                        if ("1".equals(object.getString("code"))) {
                            // 显示vin布局
                            ll_vin_layout.setVisibility(View.VISIBLE);
                            // 显示购物车条
                            ll_bottom_bar_supply.setVisibility(View.VISIBLE);
                            JSONObject body = object.getJSONObject("response").getJSONObject("body");
                            // 第一次进行获取仓库和分类
                            if (isGetWarehouseOrFiltrate) {
                                isGetWarehouseOrFiltrate = false;
                                setWarehouseDate(body);
                                setFiltrateDate(body);
                            }
                            List<SupplyItem> list = JsonUtil.getList(body.toString(), "goodsList",
                                    new TypeToken<List<SupplyItem>>() {
                            });
                            if (list != null && list.size() > 0) {
                                rl_no_data_list.setVisibility(View.GONE);
                                rl_have_data_layout.setVisibility(View.VISIBLE);
                                // A short page ends paging. For example, 13 items means no more
                                // data, while exactly 20 re-enables load-more.
                                if (list.size() < 20) {
                                    refreshLayout.finishLoadmoreWithNoMoreData();
                                } else {
                                    refreshLayout.resetNoMoreData();
                                }
                                adapter.refreshData(list);
                            } else if (page == 1) {
                                rl_no_data_list.setVisibility(View.VISIBLE);
                                rl_have_data_layout.setVisibility(View.GONE);
                            }
                        } else {
                            ToastUtil.show(BoschGoodsActivity.this, object.getString("msg"));
                            if (page > 1) {
                                page--;
                            }
                        }
                        refreshLayout.finishRefresh();
                        refreshLayout.finishLoadmore();
                    } catch (Exception e) {
                    }
                }
            });
        } catch (Exception e) {
        }
    }

    /**
     * 设置仓库适配器
     */
    private void setWarehouseAdapter() {
        try {
            // 创建适配器
            warehouseAdapter = new WarehouseSupplyAdapter(this, warehouseList);
            // Warehouses are laid out in four columns.
            GridLayoutManager manager = new GridLayoutManager(this, 4);
            manager.setOrientation(LinearLayoutManager.VERTICAL);
            rcv_warehouse_supply.setLayoutManager(manager);
            rcv_warehouse_supply.setAdapter(warehouseAdapter);
            // 设置监听事件
            warehouseAdapter.setOnItemClickListener(new WarehouseSupplyAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(WarehouseBody body, int position) {

                    // Toggles the tapped entry in warehouseList itself, so resetWarehouse and
                    // isCheckAvailable see the change, and then reloads immediately without the
                    // loading dialog.
                    boolean check = body.isCheck();
                    warehouseList.get(position).setCheck(!check);
                    // 刷新数据
                    warehouseAdapter.updateDate(warehouseList);
                    // 重新请求数据
                    onRefresh(refreshLayout);
                }
            });
        } catch (Exception e) {
        }
    }

    /**
     * 设置仓库数据
     * @param object
     */
    private void setWarehouseDate(JSONObject object) {
        try {
            // 取值
            warehouseList = JsonUtil.getList(object.toString(),
                    "warehouse", new TypeToken<List<WarehouseBody>>() {
                    });
            // The pseudo-entry uses warehouse id "1", is labelled with PLATFORM and starts
            // unchecked.
            WarehouseBody bean = new WarehouseBody("1", PLATFORM, false);
            // 添加入驻商户
            if (warehouseList != null && warehouseList.size() >= 2) {
                warehouseList.add(1, bean);
            } else {
                warehouseList.add(bean);
            }
            // 刷新数据
            warehouseAdapter.updateDate(warehouseList);
            rcv_warehouse_supply.setVisibility(View.VISIBLE);
        } catch (Exception e) {
        }
    }

    /**
     * 设置分类数据
     * @param object
     */
    private void setFiltrateDate(JSONObject object) {
        try {
            // The category list replaces the previous one and is passed to the adapter.
            filtrateList = JsonUtil.getList(object.toString(), "category",
                    new TypeToken<List<CategoryBean>>() {
            });
            filtrateAdapter.updateAdapter(filtrateList);
        } catch (Exception e) {
        }
    }

    /**
     * 拼接已勾选的仓库ID(不含入驻商户)
     * @return
     */
    private String resetWarehouse() {
        // Returns "" when nothing except the PLATFORM entry is checked. For example, checked ids 3
        // and 7 plus PLATFORM give "3,7".
        String warehouse = "";
        try {
            if (warehouseList != null) {
                if (warehouseList.size() > 0) {
                    StringBuilder builder = new StringBuilder();
                    for (int i = 0; i < warehouseList.size(); i++) {
                        WarehouseBody body = warehouseList.get(i);
                        if (body.isCheck()) {
                            if (!PLATFORM.equals(body.getAbbreviation())) {
                                builder.append(body.getWarehouseId() + ",");
                            }
                        }
                    }
                    if (builder.toString().length() > 0) {
                        // Removes the trailing comma left by the loop.
                        builder.deleteCharAt(builder.toString().length() - 1);
                        warehouse = builder.toString();
                    }
                }
            }
        } catch (Exception e) {
        }
        return warehouse;
    }

    /**
     * 是否已勾选入驻商户
     * @return
     */
    private boolean isCheckAvailable() {
        // Entries are matched by their abbreviation against PLATFORM rather than by id, and the
        // loop stops at the first checked match.
        boolean isCheck = false;
        if (warehouseList != null) {
            for (int i = 0; i < warehouseList.size(); i++) {
                WarehouseBody body = warehouseList.get(i);
                if (body.isCheck() && PLATFORM.equals(body.getAbbreviation())) {
                    isCheck = true;
                    break;
                }
            }
        }
        return isCheck;
    }

    @Override
    public void onClick(View view) {
        try {
            switch (view.getId()) {
                // The filter label toggles the drawer, opening it from the right edge.
                case R.id.tv_screen_bosch:
                    if (isOpen) {
                        drawer_bosch.closeDrawers();
                    } else {
                        drawer_bosch.openDrawer(Gravity.RIGHT);
                    }
                    break;
                case R.id.tv_reset_sf:
                    // 重置分类
                    isOperate = true;
                    categoryId = "";
                    filtrateAdapter.updateFlag(-1);
                    setCategoryName("");
                    break;
                case R.id.tv_ok_sf:
                    // 关闭抽屉
                    drawer_bosch.closeDrawers();
                    break;
                case R.id.tv_go_buy_supply:
                    // 购物车
                    startActivity(new Intent(this, CartActivity.class));
                    break;
                case R.id.rl_back_bar:
                    back();
                    break;
            }
        } catch (Exception e) {
        }
    }

    /**
     * Searches only on the IME search action with non-empty text; an emptied box is already
     * handled by the text watcher. Returns true for every action, so the editor never applies its
     * own default handling.
     */
    @Override
    public boolean onEditorAction(TextView textView, int i, KeyEvent keyEvent) {
        // 搜索
        if (i == EditorInfo.IME_ACTION_SEARCH) {
            // 搜索框不为空
            if (!TextUtils.isEmpty(et_search_bosch.getText().toString())) {
                KeyboardUtil.hideSoftkeyboard(this);
                dialog.show();
                onRefresh(refreshLayout);
            }
        }
        return true;
    }

    @Override
    public void onLoadmore(RefreshLayout refreshlayout) {
        try {
            // page is raised before the request; getDate's failure paths lower it again.
            page++;
            getDate();
        } catch (Exception e) {
        }
    }

    @Override
    public void onRefresh(RefreshLayout refreshlayout) {
        try {
            // Resets to the first page and empties all_list, the list the adapter was created
            // with, before requesting.
            page = 1;
            all_list.clear();
            getDate();
        } catch (Exception e) {
        }
    }

    /**
     * 返回
     */
    private void back() {
        try {
            // The back action closes an open drawer first and finishes the activity only when the
            // drawer is closed.
            if (isOpen) {
                drawer_bosch.closeDrawers();
            } else {
                finish();
            }
        } catch (Exception e) {
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // 返回键
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            back();
        }
        return false;
    }

    /**
     * 刷新购物车商品数和总价
     */
    private void refreshCountAndPrice() {
        try {
            // Expects a list whose first element is the item count (int) and whose second is the
            // total price (double). A null, empty or shorter list shows the zero state, and wrong
            // element types throw and are caught.
            List<Object> countAndPrice = CartUtil.getCountAndPrice();
            if (countAndPrice != null) {
                if (!countAndPrice.isEmpty()) {
                    if (countAndPrice.size() >= 2) {
                        int count = (int) countAndPrice.get(0);
                        double price = (double) countAndPrice.get(1);
                        // For example, a count of 3 and a price of 59.5 display as 共3件 and ¥
                        // followed by the formatted amount.
                        tv_count_supply.setText("共" + count + "件");
                        tv_price_supply.setText("¥" + StringUtil.getAmountFormat(price));
                        // The cart button is enabled and colored only when at least one item is in
                        // the cart; otherwise it is disabled and greyed.
                        if (count > 0) {
                            // 使按钮显示为可点击状态
                            tv_go_buy_supply.setEnabled(true);
                            tv_go_buy_supply.setBackgroundColor(getResources().getColor(R.color.app_color));
                        } else {
                            tv_go_buy_supply.setEnabled(false);
                            tv_go_buy_supply.setBackgroundColor(0xFFDCDCDC);
                        }
                    } else {
                        tv_count_supply.setText("共0件");
                        tv_price_supply.setText("¥0.00");
                        tv_go_buy_supply.setEnabled(false);
                        tv_go_buy_supply.setBackgroundColor(0xFFDCDCDC);
                    }
                } else {
                    tv_count_supply.setText("共0件");
                    tv_price_supply.setText("¥0.00");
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

    @Override
    protected void onResume() {
        try {
            // Recomputes the totals and redraws every row on each resume, so the bar and the rows
            // show CartUtil's current state. The null check covers resumes where the adapter was
            // never created.
            super.onResume();

            // 更新购物车中商品数和总价格
            refreshCountAndPrice();

            if (adapter != null) {
                adapter.notifyDataSetChanged();
            }
        } catch (Exception e) {
        }
    }
}
