/*
 * Lets a user search supply goods by keyword, page through results, narrow them by warehouse,
 * price, brand and field conditions, and add or remove items in the shared cart. A search, a
 * warehouse tap, a price-sort tap or closing the filter drawer after an edit all funnel into
 * onRefresh. onRefresh resets to page one and calls getDate, which posts the current keyword, sort
 * and filter fields and feeds the reply into the list adapter. The first successful reply also
 * fills the warehouse grid, and the first page-one reply after a keyword edit rebuilds the filter
 * drawer from its body1 section. Recent keywords persist through App storage as one
 * underscore-joined string, and cart totals are re-read from CartUtil after each cart change and
 * on resume.
 */
package com.bh.biz.activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.Build;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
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
import com.bh.biz.base.App;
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
import com.bh.biz.utils.KeyboardUtil;
import com.bh.biz.utils.StringUtil;
import com.bh.biz.utils.ToastUtil;
import com.bh.biz.utils.UpdateUtil;
import com.bh.biz.utils.UserUtil;
import com.bh.biz.widget.TagsLayout;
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

/**
 * Handles its own clicks, the keyboard search action and the refresh layout's pull-to-refresh and
 * load-more callbacks, routing each into the shared state fields below.
 */
public class SupplyItemSearchActivity extends BaseActivity implements View.OnClickListener, TextView.OnEditorActionListener, OnRefreshLoadmoreListener {

    /**
     * Filled by the binder from the activity_supply_item_search layout; the methods below use
     * these without null checks, so they must be bound first.
     */
    EditText et_search;
    ImageView et_r;
    ImageView iv_clear_history;
    TextView tv_search;
    TextView btn1;
    TextView btn4;
    TextView tv_go_buy_supply;
    TextView tv_count_supply;
    TextView tv_price_supply;
    TextView tv_reset_sf;
    TextView tv_ok_sf;
    LinearLayout ll_search_history;
    LinearLayout ll_goods_list;
    LinearLayout ll_bottom_bar_supply;
    LinearLayout ll_filter_supply;
    LinearLayout supply_price_btn;
    RelativeLayout rl_back_bar;
    TagsLayout imageViewGroup;
    TextView supply_price_txt;
    View view_state_bar_supply;
    DrawerLayout drawer_supply;
    ImageView supply_price_img;
    RefreshLayout refreshLayout;
    RelativeLayout rl_no_data_list;
    RelativeLayout rl_have_data_layout;
    RecyclerView rcv_data_list;
    RecyclerView rcv_warehouse_supply;
    RecyclerView rv_field_layout;

    /**
     * App storage key holding the recent keywords as one string joined with underscores, oldest
     * first.
     */
    private static final String SAVE_SEARCH_KEY = "search_key";
    /**
     * Working copy rebuilt from storage by addToOldSearch on each search; getHistoryData reads
     * storage, not this list.
     */
    private List<String> search_keys = new ArrayList<>();
    /**
     * Mirrors whether the filter drawer is open; the drawer listener keeps it, and the filter
     * button and back handling read it.
     */
    private boolean isOpen = false;
    /**
     * Sent as sortValue; the price button toggles it between 0 and 1.
     */
    private int priceSort = 0;  // 价格排序方式
    /**
     * Sent as sortType; the price button sets it to 0.
     */
    private int sortType = 0;
    /**
     * Page number sent with each request, starting at 1; onRefresh resets it and onLoadmore
     * increments it before fetching.
     */
    private int page = 1;   //分页
    /**
     * List handed to the result adapter at construction; onRefresh empties it before refetching
     * page one.
     */
    private List<SupplyItem> all_list = new ArrayList<>();
    private BaseClient client;
    /**
     * JSON of the checked field conditions as built by restScreenGson, or empty when none are
     * checked; sent with every request.
     */
    private String conditionsInfo = "";
    /**
     * Warehouse options shown in the grid; replaced by the first successful reply's body2 list and
     * toggled by item taps.
     */
    private List<WarehouseBody> warehouseList = new ArrayList<>();
    private Dialog dialog;
    /**
     * True until the first successful reply, so the warehouse grid is filled once per activity
     * even as keywords and filters change.
     */
    private boolean isGetWarehouse = true;
    private SupplyItemAdapter adapter;
    private WarehouseSupplyAdapter warehouseAdapter;
    private ScreenAdapter screenAdapter;
    private ArrayList<MultiItemEntity> list;
    private Body1DTO body1DTO;
    private PriceRangeAdapter priceRangeAdapter;
    private BandAdapter bandAdapter;
    private EditText ed_start_price;
    private EditText ed_end_price;
    /**
     * When true, the next page-one reply rebuilds the filter drawer from body1; keyword edits set
     * it, and it is cleared once the drawer is rebuilt.
     */
    private boolean isResetFilter = true;
    /**
     * Name given to the extra warehouse entry added after loading; a checked entry with this name
     * is sent as inStock=1 instead of as a warehouse id.
     */
    public static final String PLATFORM = "入驻商户";
    /**
     * Read from the launching intent, 0 when the extra is absent.
     */
    private long firstItemTypeId = 0;
    private long secondItemTypeId = 0;
    /**
     * Filter values captured from the drawer when it closes after an edit and sent with each
     * request; any keyword edit clears them.
     */
    private String brandId = "";
    private String startPrice = "";
    private String endPrice = "";

    @Override
    public int getContentViewId() {
        return R.layout.activity_supply_item_search;
    }

    /**
     * Runs the one-time setup: loading dialog and client, status-bar spacer, history tags,
     * warehouse grid, result list and every listener. An exception stops the remaining steps
     * without being reported.
     */
    @Override
    public void initView() {
        try {
            dialog = DialogUtil.createLoadingDialog(this);
            client = new BaseClient();
            setTransparentStatusBar(true);
            // The cart bar stays hidden until a reply with code 1 shows it.
            ll_bottom_bar_supply.setVisibility(View.GONE);

            Intent intent = getIntent();
            firstItemTypeId = intent.getLongExtra("firstItemTypeId",0);
            secondItemTypeId = intent.getLongExtra("secondItemTypeId",0);
            // Sizes the spacer to the status bar height because the status bar is made transparent
            // just above, so content would otherwise sit under it.
            setStateBarHeight();
            getHistoryData();
            setWarehouseAdapter();
            UpdateUtil.getUpdateVersion(this, false);
            adapter = new SupplyItemAdapter(this, all_list);
            FullLinearLayoutManager layoutManager = new FullLinearLayoutManager(this);
            layoutManager.setOrientation(RecyclerView.VERTICAL);
            rcv_data_list.setLayoutManager(layoutManager);
            rcv_data_list.setAdapter(adapter);

            adapter.setOnItemClickListener(new SupplyItemAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(SupplyItem bean, int pos, int type, int position) {
                    // The adapter reports the tapped control in position: 1 opens goods detail, 2
                    // adds to the cart, 3 removes from it. pos is the row index used to redraw
                    // that row.
                    if (position == 1) {
                        Intent intent = new Intent(SupplyItemSearchActivity.this, GoodsDetailActivity.class);
                        intent.putExtra("img", bean.getImg());  //图片
                        intent.putExtra("type", 1);
                        intent.putExtra("jfcode", bean.getJfcode());
                        intent.putExtra("warehouseGoodId", bean.getId());  //库存id
                        intent.putExtra("goodsId", bean.getGoodsId());  //商品id
                        startActivity(intent);
                    } else if (position == 2) {
                        //加入购物车
                        if (type == 0) {
                            // Type 0 goes through the special-goods check, which may offer a
                            // cheaper listing before adding; any other type adds at once.
                            judgeSpecialGoods(bean, pos);
                        } else {
                            add(bean, pos);
                        }

                    } else if (position == 3) {
                        //删除购物车
                        CartUtil.delCartItem(bean.getWarehouseId(), bean.getGoodsId());
                        // Removal is keyed by warehouse id plus goods id; the row is then redrawn
                        // and the bar totals re-read from CartUtil.
                        adapter.updateItem(pos);
                        refreshCountAndPrice();
                    }
                }
            });
            et_search.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable s) {
                    // Any keyword change drops the captured brand, condition and price filters and
                    // marks the drawer for rebuilding, so results for a new keyword are not
                    // filtered by choices made for the old one. setText calls from history tags,
                    // quick buttons and the clear icon land here too.
                    brandId = "";
                    conditionsInfo = "";
                    startPrice = "";
                    endPrice = "";
                    isResetFilter = true;
                    if (s.toString().length() > 0) {
                        et_r.setVisibility(View.VISIBLE);
                    } else {
                        et_r.setVisibility(View.GONE);
                    }
                }
            });

            // Locked closed so a swipe cannot open the drawer; DrawerLayout still lets the filter
            // button open it in code.
            drawer_supply.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
            drawer_supply.setDrawerListener(new DrawerLayout.DrawerListener() {
                @Override
                public void onDrawerSlide(View drawerView, float slideOffset) {

                }

                @Override
                public void onDrawerOpened(View drawerView) {
                    // Each drawer session starts with no pending edit; the filter widgets set
                    // isOperate when the user changes anything.
                    isOpen = true;
                    isOperate = false;
                }

                @Override
                public void onDrawerClosed(View drawerView) {
                    isOpen = false;
                    // Refetches only if something was edited during this session. The selected
                    // brands, the two price boxes and the checked conditions are captured into the
                    // request fields, then page one is reloaded. Closing without edits keeps the
                    // previous results and filters.
                    if (isOperate) {
                        //刷新数据
                        brandId = getSeletBandId(body1DTO != null ? body1DTO.getBrandList() : null);
                        startPrice = ed_start_price.getText().toString();
                        endPrice = ed_end_price.getText().toString();
                        conditionsInfo = restScreenGson();
                        dialog.show();
                        onRefresh(refreshLayout);
                    }
                }

                @Override
                public void onDrawerStateChanged(int newState) {

                }
            });

            ll_filter_supply.setOnClickListener(this);
            rl_back_bar.setOnClickListener(this);
            supply_price_btn.setOnClickListener(this);
            refreshLayout.setOnRefreshLoadmoreListener(this);
            tv_search.setOnClickListener(this);
            et_search.setOnEditorActionListener(this);
            et_r.setOnClickListener(this);
            btn1.setOnClickListener(this);
            btn4.setOnClickListener(this);
            iv_clear_history.setOnClickListener(this);
            tv_go_buy_supply.setOnClickListener(this);
            tv_reset_sf.setOnClickListener(this);
            tv_ok_sf.setOnClickListener(this);
        } catch (Exception e) {
        }
    }

    /**
     * Joins the brandId of each selected brand with commas and drops the trailing comma. Brands 3
     * and 7 selected give "3,7"; a null, empty or unselected list gives an empty string, which
     * getDate then omits from the request.
     */
    private String getSeletBandId(List<TypeBean> data) {
        StringBuilder builder = new StringBuilder();
        if (data != null && data.size() > 0) {
            for (TypeBean bean : data) {
                if (bean.isSelet) {
                    builder.append(bean.getBrandId());
                    builder.append(",");
                }
            }

            if(builder.toString().length() > 0) {
                builder.deleteCharAt(builder.toString().length() - 1);
                return builder.toString();
            }
        }
        return "";
    }

    /**
     * Adds the item under its warehouse, then redraws its row and the cart totals so the bar
     * matches CartUtil.
     */
    private void add(SupplyItem bean, int pos) {
        CartUtil.addCartItem(new CartWarehouseBean(bean.getWarehouseId(), bean.getWarehouseName()), toCartGoodsBean(bean));
        adapter.updateItem(pos);
        refreshCountAndPrice();
    }

    /**
     * Asks the server whether a cheaper identical item exists. Only a reply with code "1" shows
     * the prompt; a network failure, an unparsable reply, any other code or an exception while
     * building the request all fall through to a normal add.
     */
    private void judgeSpecialGoods(final SupplyItem bean, final int pos) {
        try {
            BaseClient.NetRequestParams params = new BaseClient.NetRequestParams();
            params.put("userId", UserUtil.getUserId(this));
            params.put("goodsId", bean.getGoodsId());
            client.postHttpRequest("http://203.0.113.10:8606/supplychainOrderController/judgeSpecialGoods.do", params, new Response() {
                @Override
                public void onFailure(HttpException error, String msg) {
                    add(bean, pos);
                }

                @Override
                public void onSuccess(Object result) {
                    try {
                        JSONObject object = new JSONObject(result.toString());
                        String code = object.getString("code");
                        if ("1".equals(code)) {
                            showTipDialog(bean, pos);
                        } else {
                            add(bean, pos);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        add(bean, pos);
                    }
                }
            });
        } catch (Exception e) {
            add(bean, pos);
        }
    }

    private Dialog tipDialog;

    /**
     * Offers to open SupplyActivity3 with the goods id, which does not add the item, or to
     * decline, which adds it here. tipDialog is kept in a field so both button handlers can
     * dismiss it.
     */
    private void showTipDialog(final SupplyItem bean, final int pos) {
        try {
            tipDialog = DialogUtil.showPromptDialog(this, "处理专区有更便宜的相同商品，是否前往购买", "是", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        tipDialog.dismiss();
                        Intent intent = new Intent(SupplyItemSearchActivity.this, SupplyActivity3.class);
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
                        add(bean, pos);
                    } catch (Exception e) {
                    }
                }
            });
            tipDialog.show();
        } catch (Exception e) {
        }
    }


    /**
     * Copies the fields the cart needs. The stock row id becomes warehouseGoodsId as text, and the
     * item starts unselected in the cart.
     */
    private CartGoodsBean toCartGoodsBean(SupplyItem item) {
        CartGoodsBean bean = new CartGoodsBean();
        bean.setWarehouseGoodsId("" + item.getId());
        bean.setGoodsId(item.getGoodsId());
        bean.setGoodsName(item.getName());
        bean.setImgUrl(item.getImgURL());
        bean.setJfcode(item.getJfcode());
        bean.setStock(item.getStock());
        bean.setPrice(item.getSellPrice());
        bean.setSelect(false);

        return bean;
    }

    /**
     * Lays warehouses out four per row; the adapter starts on the empty warehouseList and gets
     * real data from the first reply.
     */
    private void setWarehouseAdapter() {
        warehouseAdapter = new WarehouseSupplyAdapter(this, warehouseList);
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 4);
        gridLayoutManager.setOrientation(GridLayoutManager.VERTICAL);
        rcv_warehouse_supply.setLayoutManager(gridLayoutManager);
        rcv_warehouse_supply.setAdapter(warehouseAdapter);

        warehouseAdapter.setOnItemClickListener(new WarehouseSupplyAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(WarehouseBody bean, int pos) {
                // Toggles the tapped warehouse in warehouseList itself, because resetWarehouse and
                // isCheckAvailable read that list, then reloads page one with the new selection.
                boolean isCheck = bean.isCheck();
                warehouseList.get(pos).setCheck(!isCheck);
                warehouseAdapter.updateDate(warehouseList);
                onRefresh(refreshLayout);
            }
        });
    }

    private void setStateBarHeight() {
        try {
            ViewGroup.LayoutParams lp = view_state_bar_supply.getLayoutParams();
            lp.height = DensityUtil.getStatusBarHeight(this);
            view_state_bar_supply.setLayoutParams(lp);
        } catch (Exception e) {
        }
    }

    /**
     * Rebuilds the history tags from storage on the UI thread, newest first. A stored "a_b_c"
     * splits into three keys added as c, b, a, because addToOldSearch appends the latest keyword
     * last.
     */
    private void getHistoryData() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    imageViewGroup.removeAllViews();
                    String save_key = App.getData(SAVE_SEARCH_KEY);
                    if (save_key != null && save_key.trim().length() > 0) {
                        String[] keys = save_key.split("_");
                        int len = keys.length;
                        for (int i = 0; i < len; i++) {
                            addHistoryLayout(keys[len - 1 - i]);
                        }
                    }
                } catch (Exception e) {
                }
            }
        });
    }

    /**
     * Each tag is a wrapping TextView sharing the ocl listener, so tapping one reruns the search
     * with its text.
     */
    private void addHistoryLayout(String msg) {
        ViewGroup.MarginLayoutParams lp = new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        TextView tv = new TextView(this);
        tv.setText(msg);
        tv.setTextColor(0xff333333);
        tv.setBackgroundResource(R.drawable.bg_a);
        tv.setOnClickListener(ocl);
        imageViewGroup.addView(tv, lp);
    }

    /**
     * Puts the tag text into the search box, which also clears the captured filters through the
     * text watcher, then searches.
     */
    View.OnClickListener ocl = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            String str = ((TextView) view).getText().toString();
            et_search.setText(str);
            search();
        }
    };


    @Override
    public void onClick(View v) {
        // Dispatches by view id, covering the views registered with this listener in initView.
        switch (v.getId()) {
            case R.id.et_r:
                // Clearing the box also hides the clear icon through the text watcher; the screen
                // returns to the history view without touching the loaded results.
                et_search.setText("");
                ll_goods_list.setVisibility(View.GONE);
                ll_search_history.setVisibility(View.VISIBLE);
                break;
            case R.id.iv_clear_history:
                // Empties both the working list and the stored string, so the next search starts a
                // fresh history.
                search_keys.clear();
                App.saveData(SAVE_SEARCH_KEY, "");
                imageViewGroup.removeAllViews();
                break;
            case R.id.tv_search:
                search();
                break;
            case R.id.btn1:
                // Quick-search buttons fill a fixed keyword and search at once.
                et_search.setText("机油");
                search();
                break;
            case R.id.btn4:
                et_search.setText("轮胎");
                search();
                break;
            case R.id.rl_back_bar:
                back();
                break;
            case R.id.ll_filter_supply:
                // Toggles the drawer at the right edge, using isOpen as kept by the drawer
                // listener.
                if (isOpen) {
                    drawer_supply.closeDrawers();
                } else {
                    drawer_supply.openDrawer(Gravity.RIGHT);
                }
                break;
            // Flips priceSort between 1 (desc_check icon) and 0 (asce_chek icon) and forces
            // sortType to 0. Both branches use the same highlight colour, and page one is reloaded
            // in the new order.
            case R.id.supply_price_btn:
                sortType = 0;
                if (priceSort == 0) {
                    priceSort = 1;
                    supply_price_txt.setTextColor(0xFFFCA671);
                    supply_price_img.setImageResource(R.mipmap.desc_check);
                } else {
                    priceSort = 0;
                    supply_price_txt.setTextColor(0xFFFCA671);
                    supply_price_img.setImageResource(R.mipmap.asce_chek);
                }

                dialog.show();
                onRefresh(refreshLayout);
                break;
            case R.id.tv_go_buy_supply:
                Intent intent = new Intent(this, CartActivity.class);
                startActivity(intent);
                break;
            case R.id.tv_reset_sf:
                //重置当前的条件
                if (priceRangeAdapter != null && bandAdapter != null && screenAdapter != null) {
                    // Acts only once the filter drawer has been built, since all three adapters
                    // exist only then. It marks the session edited, so closing the drawer
                    // refetches with the cleared filters.
                    isOperate = true;
                    clearPriceRangeState();
                    clearBandState();
                    clearScreenState();
                }
                break;
            // Closing here fires onDrawerClosed, which refetches only if a filter was changed.
            case R.id.tv_ok_sf:
                //关闭筛选侧栏
                drawer_supply.closeDrawers();
                break;
        }
    }


    /**
     * An empty keyword does nothing. Otherwise the keyboard is hidden, results replace the history
     * view, the keyword is saved and the tags rebuilt, and page one is fetched with the loading
     * dialog shown.
     */
    private void search() {
        String keyWord = et_search.getText().toString();
        if (StringUtil.isEmpty(keyWord)) {
            return;
        }
        KeyboardUtil.hideSoftkeyboard(this);
        ll_goods_list.setVisibility(View.VISIBLE);
        ll_search_history.setVisibility(View.GONE);
        // Moves the cursor to the end, which matters after a history tag or quick button replaced
        // the text.
        et_search.setSelection(keyWord.length());
        addToOldSearch();
        getHistoryData();
        dialog.show();
        onRefresh(refreshLayout);
    }

    /**
     * 添加到旧的搜索记录中
     */
    private void addToOldSearch() {
        // Reloads from storage first so the list matches what was last saved.
        search_keys.clear();
        String save_key = App.getData(SAVE_SEARCH_KEY);
        if (save_key != null && save_key.trim().length() > 0) {
            String[] keys = save_key.split("_");
            for (int i = 0; i < keys.length; i++) {
                search_keys.add(keys[i]);
            }
        }

        String keyword = et_search.getText().toString();
        // listLen is the size before the new keyword is added, and it drives the trimming below.
        int listLen = search_keys == null ? 0 : search_keys.size();
        if (listLen > 0) {
            boolean isHave = false;
            int index = -1;
            for (int i = 0; i < listLen; i++) {
                String temp = search_keys.get(i);
                // Stored keys are compared after trimming, and only the first match counts: its
                // old entry is removed and the keyword re-added at the end as the newest.
                if (temp.trim().equals(keyword)) {
                    isHave = true;
                    index = i;
                    break;
                }
            }
            if (isHave && index >= 0 && index < listLen) {
                search_keys.remove(index);
            }
            search_keys.add(keyword);
        } else {
            search_keys.add(keyword);
        }

        // Drops the oldest entries from the front. With 20 stored keys and a new keyword, the list
        // grows to 21 and one is removed, leaving 20.
        if (listLen > 19) {
            for (int i = 0; i < listLen - 19; i++) {
                search_keys.remove(0);
            }
        }
        // Joins with underscores, oldest first, matching the split in getHistoryData.
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < search_keys.size(); i++) {
            sb.append(search_keys.get(i));
            if (i < search_keys.size() - 1) {
                sb.append("_");
            }
        }
        App.saveData(SAVE_SEARCH_KEY, sb.toString());
    }

    /**
     * Only the keyboard's search action starts a search; returning true marks every editor action
     * as consumed.
     */
    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            search();
        }
        return true;
    }

    /**
     * Posts the search with the current keyword, sort, filter and paging fields and feeds the
     * reply into the list. On failure the loading dialog is dismissed and both refresh indicators
     * are stopped.
     */
    private void getDate() {
        try {
            BaseClient.NetRequestParams params = new BaseClient.NetRequestParams();
            params.put("userId", UserUtil.getUserId(this));  //用户id
            params.put("sortType", sortType);  //排序方式
            params.put("sortValue", priceSort);
            params.put("keyword", et_search.getText().toString());  //关键字
            if (!StringUtil.isEmpty(brandId)) {
                params.put("brandId", brandId);
            }
            // A checked platform entry adds inStock=1.
            if (isCheckAvailable()) {
                params.put("inStock", 1);   //筛选平台商品
            }
            // Checked real warehouses go as comma-joined ids; an empty string means none was
            // picked.
            params.put("warehouseIds", resetWarehouse());  //商品仓库id
            params.put("startPrice", startPrice);  //起始价格
            params.put("endPrice", endPrice);  //结束价格
            params.put("conditionsInfo", conditionsInfo);  //筛选条件
            params.put("equipment", DensityUtil.getAndroidId(this));  //设备唯一标识
            params.put("model", DensityUtil.getBrandAndModel());  //设备型号
            params.put("page", page);  //当前页
            // Page size 20; the reply handler compares each page's length with this to detect the
            // last page.
            params.put("row", 20);  //每页多少行
            client.postHttpRequest("http://203.0.113.10:8605/merchantPurchase/pageGoods", params, new Response() {
                @Override
                public void onFailure(HttpException error, String msg) {
                    dialog.dismiss();
                    if (refreshLayout != null) {
                        refreshLayout.finishRefresh();
                        refreshLayout.finishLoadmore();
                    }

                }

                @Override
                public void onSuccess(Object result) {
                    try {
                        dialog.dismiss();
                        JSONObject object = new JSONObject(result.toString());
                        int code = object.getInt("code");
                        // Code 1 is success; any other code shows the server's msg and, on page
                        // one, the empty view.
                        if (code == 1) {
                            ll_bottom_bar_supply.setVisibility(View.VISIBLE);
                            JSONObject jsonObject = object.getJSONObject("response");
                            // The warehouse grid is filled from the first successful reply only.
                            if (isGetWarehouse) {
                                isGetWarehouse = false;
                                warehouseList = JsonUtil.getList(jsonObject.toString(), "body2", new TypeToken<List<WarehouseBody>>() {
                                });
                                if (warehouseList == null) {
                                    warehouseList = new ArrayList<>();
                                }

                                //此处需要添加入驻商户
                                WarehouseBody warehouseBody = new WarehouseBody("1", PLATFORM, false);
                                // The platform entry goes second when at least two warehouses came
                                // back, otherwise last. [A, B, C] becomes [A, platform, B, C], [A]
                                // becomes [A, platform], and an empty list becomes just
                                // [platform]. Its id "1" is not sent, since resetWarehouse skips
                                // it by name.
                                if (warehouseList != null && warehouseList.size() >= 2) {
                                    warehouseList.add(1, warehouseBody);
                                } else {
                                    warehouseList.add(warehouseBody);
                                }

                                warehouseAdapter.updateDate(warehouseList);
                                rcv_warehouse_supply.setVisibility(View.VISIBLE);
                            }

                            // Rebuilds the drawer from body1 only for page one after a keyword
                            // change, so paging and filter refreshes keep the user's current
                            // selections.
                            if (page == 1 && isResetFilter) {
                                isResetFilter = false;
                                //设置第一页数据的时候设置筛选的
                                body1DTO = new Gson().fromJson(jsonObject.optString("body1"), new TypeToken<Body1DTO>() {
                                }.getType());
                                setFilterLayout();  //设置筛选布局
                            }

                            // Result rows come from the body array of the response object.
                            List<SupplyItem> list = JsonUtil.getList(jsonObject.toString(), "body", new TypeToken<List<SupplyItem>>() {
                            });

                            if (list != null && list.size() > 0) {
                                rl_no_data_list.setVisibility(View.GONE);
                                rl_have_data_layout.setVisibility(View.VISIBLE);
                                // A short page marks the end: 20 rows keeps load-more active,
                                // while 7 rows disables it until a later full page resets it.
                                if (list.size() < 20) {
                                    refreshLayout.finishLoadmoreWithNoMoreData();
                                } else {
                                    refreshLayout.resetNoMoreData();
                                }
                                adapter.refreshData(list);
                            } else {
                                // An empty page one shows the empty view; an empty later page
                                // leaves the rows already shown as they are.
                                if (page == 1) {
                                    rl_no_data_list.setVisibility(View.VISIBLE);
                                    rl_have_data_layout.setVisibility(View.GONE);
                                }
                            }

                        } else {
                            String msg = object.getString("msg");
                            ToastUtil.show(SupplyItemSearchActivity.this, msg);
                            if (page == 1) {
                                rl_no_data_list.setVisibility(View.VISIBLE);
                                rl_have_data_layout.setVisibility(View.GONE);
                            }
                        }

                        // Stops both refresh and load-more indicators, whichever one started the
                        // request.
                        refreshLayout.finishRefresh();
                        refreshLayout.finishLoadmore();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        } catch (Exception e) {
        }
    }

    /**
     * Builds the filter drawer from body1DTO as one grid: price and brand headers, followed by a
     * header row per field with its condition cells. screenAdapter is replaced on each call, so
     * earlier condition selections are dropped.
     */
    private void setFilterLayout() {
        try {
            if (body1DTO == null) {
                return;
            }

            list = generateData(body1DTO.getFieldList());
            screenAdapter = new ScreenAdapter(list);

            final GridLayoutManager manager = new GridLayoutManager(this, 3);
            // Three columns: condition cells (view type 1) take one column each, while headers and
            // other rows span the full width.
            manager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    // 筛选条件子项占一格，其余占满整行
                    return screenAdapter.getItemViewType(position) != 1 ? manager.getSpanCount() : 1;
                }
            });

            //添加价格
            View priceHeaderView = View.inflate(this, R.layout.screen_price_header_layout, null);
            // Headers are added in call order, so price sits above brand.
            setPriceHeaderView(priceHeaderView, body1DTO);
            screenAdapter.addHeaderView(priceHeaderView);

            //添加品牌
            View bandHeaderView = View.inflate(this, R.layout.screen_band_header_layout, null);
            setBrandHeaderView(bandHeaderView, body1DTO);
            screenAdapter.addHeaderView(bandHeaderView);

            rv_field_layout.setAdapter(screenAdapter);
            rv_field_layout.setLayoutManager(manager);

            screenAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    // Any tap marks the session edited, but only condition cells toggle. The
                    // parent header's subtitle is then recomputed from its checked conditions so
                    // it shows the current choice.
                    MultiItemEntity multiItemEntity = (MultiItemEntity) adapter.getItem(position);
                    isOperate = true;
                    if (multiItemEntity instanceof ScreenConditionVo) {
                        ScreenConditionVo vo = (ScreenConditionVo) multiItemEntity;
                        vo.setCheck(!vo.isCheck());
                        HeaderItemVo vos = (HeaderItemVo) vo.getT();
                        vos.subTitle = getSelectedSubJoin(vos);
                        adapter.notifyDataSetChanged();
                    }
                }
            });
        } catch (Exception e) {
        }
    }

    /**
     * Wires the price header: preset ranges three per row plus two boxes for a custom range. These
     * boxes are what the drawer listener reads when it closes.
     */
    private void setPriceHeaderView(View priceHeaderView, Body1DTO body1DTO) {
        try {
            RecyclerView rv_price_layout = priceHeaderView.findViewById(R.id.rv_price_layout);
            priceHeaderView.findViewById(R.id.iv_shrink_type).setVisibility(View.GONE);
            ((TextView) priceHeaderView.findViewById(R.id.title)).setText("价格");
            ed_start_price = priceHeaderView.findViewById(R.id.ed_start_price);
            ed_end_price = priceHeaderView.findViewById(R.id.ed_end_price);
            // Typing in either box marks the session edited.
            ed_start_price.addTextChangedListener(new NewTextWatcher(ed_start_price));
            ed_end_price.addTextChangedListener(new NewTextWatcher(ed_end_price));

            rv_price_layout.setLayoutManager(new GridLayoutManager(this, 3));
            priceRangeAdapter = new PriceRangeAdapter(R.layout.item_content_layout);
            rv_price_layout.setAdapter(this.priceRangeAdapter);

            // The range list from body1DTO is passed through unchanged.
            priceRangeAdapter.setNewData(getPriceRange(body1DTO.getPriceRange()));

            priceRangeAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    isOperate = true;
                    PriceRangeDTO priceRangeDTO = (PriceRangeDTO) adapter.getItem(position);
                    // Ranges toggle independently, but the boxes follow only the first selected
                    // range in list order; with none selected both boxes are cleared. Setting the
                    // boxes also marks an edit through their watchers.
                    priceRangeDTO.isSelet = !priceRangeDTO.isSelet();
                    priceRangeAdapter.refreshData(position);
                    PriceRangeDTO seletPrice = getSeletPrice(adapter.getData());
                    if (seletPrice == null) {
                        ed_start_price.setText("");
                        ed_end_price.setText("");
                    } else {
                        ed_start_price.setText(seletPrice.getStartPrice());
                        ed_end_price.setText(seletPrice.getEndPrice());
                    }
                }
            });
        } catch (Exception e) {
        }
    }

    /**
     * Flags any change to a price box as a filter edit, so closing the drawer refetches.
     */
    class NewTextWatcher implements TextWatcher {

        private EditText editText;

        public NewTextWatcher(EditText editText) {
            this.editText = editText;
        }

        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }

        @Override
        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }

        @Override
        public void afterTextChanged(Editable editable) {
            isOperate = true;
        }
    }

    /**
     * Set when any filter control changes and cleared when the drawer opens; the drawer close
     * handler refetches only when it is true.
     */
    private boolean isOperate;
    /**
     * Whether the brand grid is expanded; it starts collapsed.
     */
    private boolean isOpenBand;
    /**
     * Number of brands shown while the brand grid is collapsed.
     */
    public static final int minValue = 9;

    /**
     * Wires the brand header. The grid starts with the first minValue brands when there are more,
     * and tapping the title toggles between all brands and that prefix. The items shown are the
     * same TypeBean objects as in body1DTO's brand list, so selections here are what
     * getSeletBandId reads.
     */
    private void setBrandHeaderView(View bandHeaderView, Body1DTO body1DTO) {
        try {
            List<TypeBean> band = getBand(body1DTO.getBrandList());
            RecyclerView rv_band_layout = bandHeaderView.findViewById(R.id.rv_band_layout);
            final ImageView iv_shrink_type = bandHeaderView.findViewById(R.id.iv_shrink_type);
            ((TextView) bandHeaderView.findViewById(R.id.title)).setText("品牌");
            LinearLayout ll_band_title = bandHeaderView.findViewById(R.id.ll_band_title);
            ll_band_title.setOnClickListener(view -> {
                isOpenBand = !isOpenBand;
                if (isOpenBand) {
                    iv_shrink_type.setImageDrawable(ContextCompat.getDrawable(this, R.mipmap.icon_up));
                    bandAdapter.setNewData(band);
                } else {
                    iv_shrink_type.setImageDrawable(ContextCompat.getDrawable(this, R.mipmap.icon_down));
                    // Collapsing with fewer than nine brands shows all of them, otherwise the
                    // first nine. With 15 brands the grid shows 9 collapsed and 15 expanded.
                    if (minValue > band.size()) {
                        bandAdapter.setNewData(band);
                    } else {
                        bandAdapter.setNewData(band.subList(0, minValue));
                    }
                }
            });

            rv_band_layout.setLayoutManager(new GridLayoutManager(this, 3));
            bandAdapter = new BandAdapter(R.layout.item_content_layout);
            rv_band_layout.setAdapter(this.bandAdapter);

            List<TypeBean> newBandList = null;
            //根据集合的长度判断是否需要
            if (isSubBandList(band)) {
                newBandList = band.subList(0, minValue);
            } else {
                newBandList = band;
            }

            bandAdapter.setNewData(newBandList);

            // Brand selection toggles in place and redraws just that cell.
            bandAdapter.setOnItemClickListener((adapter, view, position) -> {
                TypeBean o = (TypeBean) adapter.getItem(position);
                isOperate = true;
                o.isSelet = !o.isSelet();
                bandAdapter.refreshData(position);
            });
        } catch (Exception e) {
        }
    }

    /**
     * True only when there are more than minValue brands: 10 gives true, while 9 or fewer, null or
     * empty give false.
     */
    private boolean isSubBandList(List<TypeBean> band) {
        if (band == null || band.isEmpty()) {
            return false;
        }

        if (band.size() > minValue) {
            return true;
        }

        return false;
    }


    private List<TypeBean> getBand(List<TypeBean> brandList) {
       
        // Returns the brand list as given.
        return brandList;
    }


    /**
     * Returns the first selected range in list order, or null when none is selected or the list is
     * null or empty.
     */
    private PriceRangeDTO getSeletPrice(List<PriceRangeDTO> priceRanges) {
        if (priceRanges == null || priceRanges.isEmpty()) {
            return null;
        }

        for (PriceRangeDTO dto : priceRanges) {
            if (dto.isSelet) {
                return dto;
            }
        }

        return null;
    }

    private List<PriceRangeDTO> getPriceRange(List<PriceRangeDTO> priceRanges) {

        
        // Returns the range list unchanged.
        return priceRanges;
    }

    //解析数据
    private ArrayList<MultiItemEntity> generateData(List<FieldListDTO> fieldListDTOS) {
        // Turns each field into a header with fieldNotes as title, an empty subtitle and fieldName
        // as the JSON key used by restScreenGson. Each header gets one child condition per entry,
        // pointing back to it. Field order and condition order are kept.
        ArrayList<MultiItemEntity> res = new ArrayList<>();
        for (int i = 0; i < fieldListDTOS.size(); i++) {
            FieldListDTO fieldListDTO = fieldListDTOS.get(i);
            HeaderItemVo screenEntity = new HeaderItemVo(fieldListDTO.getFieldNotes(), "");
            screenEntity.fieldName = fieldListDTO.getFieldName();
            List<String> conditions = fieldListDTO.getConditions();
            for (int j = 0; j < conditions.size(); j++) {
                ScreenConditionVo screenConditionVo = new ScreenConditionVo(conditions.get(j), screenEntity);
                screenEntity.addSubItem(screenConditionVo);
            }
            res.add(screenEntity);
        }

        return res;
    }

    /**
     * Joins the content of checked conditions with commas, in list order. Checked x and z out of
     * x, y, z give "x,z"; none checked or no sub-items give an empty string.
     */
    private String getSelectedSubJoin(HeaderItemVo headerItemVo) {
        List<ScreenConditionVo> subItems = headerItemVo.getSubItems();
        List<ScreenConditionVo> res = null;
        if (subItems != null) {
            res = new ArrayList<>();
            for (int i = 0; i < subItems.size(); i++) {
                ScreenConditionVo screenConditionVo = subItems.get(i);
                if (screenConditionVo.isCheck()) {
                    res.add(screenConditionVo);
                }
            }
        }

        StringBuilder sb = new StringBuilder();
        if (res != null && res.size() > 0) {
            for (int i = 0; i < res.size(); i++) {
                if (i < res.size() - 1) {
                    sb.append((res.get(i)).getContent() + ",");
                } else {
                    sb.append((res.get(i)).getContent());
                }
            }
        }
        return sb.toString();
    }

    /**
     * 将选择的筛选条件转为json
     */
    private String restScreenGson() {
        // Each field header with at least one checked condition becomes a property named by its
        // fieldName, holding the comma-joined contents, such as {"f1":"x,y"}. Fields with nothing
        // checked are left out, and no properties at all yields an empty string rather than empty
        // JSON.
        List<MultiItemEntity> data = screenAdapter != null ? screenAdapter.getData() : null;
        JsonObject jsonObject = new JsonObject();
        if (data != null) {
            for (MultiItemEntity item : data) {
                if (item instanceof ScreenConditionVo) {
                    continue;
                } else {
                    if (item instanceof HeaderItemVo) {
                        HeaderItemVo headerItemVo = (HeaderItemVo) item;
                        List<ScreenConditionVo> subItems = headerItemVo.getSubItems();

                        List<ScreenConditionVo> res = null;

                        // Both branches keep the checked conditions in order; the stream form
                        // needs API level 24.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                            if (subItems != null) {
                                res = subItems.stream().filter(screenConditionVo -> screenConditionVo.isCheck()).collect(Collectors.toList());
                            }
                        } else if (subItems != null) {
                            res = new ArrayList<>();
                            for (ScreenConditionVo screenConditionVo : subItems) {
                                if (screenConditionVo.isCheck()) {
                                    res.add(screenConditionVo);
                                }
                            }
                        }

                        StringBuilder sb = new StringBuilder();
                        if (res != null && res.size() > 0) {
                            for (int i = 0; i < res.size(); i++) {
                                if (i < res.size() - 1) {
                                    sb.append((res.get(i)).getContent() + ",");
                                } else {
                                    sb.append((res.get(i)).getContent());
                                }
                            }
                            // Only fields with a checked condition add a property.
                            jsonObject.addProperty(headerItemVo.fieldName, sb.toString());
                        }
                    }
                }
            }
        }

        return jsonObject.entrySet().isEmpty() ? "" : jsonObject.toString();
    }


    /**
     * Unselects every preset range and empties both price boxes, which also flags an edit through
     * their watchers.
     */
    private void clearPriceRangeState() {
        List<PriceRangeDTO> data = priceRangeAdapter.getData();
        for (PriceRangeDTO dto : data) {
            dto.setSelet(false);
        }
        priceRangeAdapter.notifyDataSetChanged();
        ed_start_price.setText("");
        ed_end_price.setText("");
    }

    private void clearBandState() {
        // Clears the full brand list from body1DTO when available, so brands hidden while
        // collapsed are cleared too; the adapter data is the fallback.
        List<TypeBean> data = body1DTO != null && body1DTO.getBrandList() != null ? body1DTO.getBrandList() : bandAdapter.getData();
        for (TypeBean datum : data) {
            datum.setSelet(false);
        }

        bandAdapter.notifyDataSetChanged();
    }


    private void clearScreenState() {
        List<MultiItemEntity> data = screenAdapter.getData();
        // Unchecks condition cells directly and, through each header, all its conditions, then
        // blanks each header subtitle.
        for (MultiItemEntity multiItemEntity : data) {
            if (multiItemEntity instanceof ScreenConditionVo) {
                ((ScreenConditionVo) multiItemEntity).setCheck(false);
            } else {
                if (multiItemEntity instanceof HeaderItemVo) {
                    HeaderItemVo vo = (HeaderItemVo) multiItemEntity;
                    vo.subTitle = "";
                    List<ScreenConditionVo> subItems = vo.getSubItems();
                    for (ScreenConditionVo itemBean : subItems) {
                        itemBean.setCheck(false);
                    }
                }
            }
        }

        screenAdapter.notifyDataSetChanged();
    }


    /**
     * 判断当前的仓库id
     */
    private String resetWarehouse() {
        // Checked warehouses with ids 3 and 7 plus the checked platform entry give "3,7", because
        // the platform entry is skipped by name. No checked real warehouse, or an exception,
        // returns an empty string.
        try {
            if (warehouseList != null && warehouseList.size() > 0) {
                StringBuilder builder = new StringBuilder();
                for (int i = 0; i < warehouseList.size(); i++) {
                    WarehouseBody bean = warehouseList.get(i);
                    if (bean.isCheck()) {

                        if (!PLATFORM.equals(bean.getAbbreviation())) {
                            builder.append(bean.getWarehouseId() + ",");
                        }

                    }
                }
                // The trailing comma is dropped only when at least one id was added.
                if(builder.toString().length() > 0) {
                    builder.deleteCharAt(builder.toString().length() - 1);
                    return builder.toString();
                }
            }
        } catch (Exception e) {
        }

        return "";
    }

    /**
     * 判断是否筛选平台商品
     */
    private boolean isCheckAvailable() {

        // Matches the extra entry by its PLATFORM name, not its id, and returns true at the first
        // checked entry with that name.
        if (warehouseList != null) {
            for (int i = 0; i < warehouseList.size(); i++) {
                WarehouseBody warehouseBody = warehouseList.get(i);
                if (warehouseBody.isCheck()) {
                    //获取平台商品
                    String abbreviation = warehouseBody.getAbbreviation();
                    if (PLATFORM.equals(abbreviation)) {
                        return true;
                    }
                }
            }
        }

        return false;
    }


    /**
     * Back first closes an open drawer, which also runs the refetch check in onDrawerClosed; only
     * with the drawer closed does it finish the activity.
     */
    private void back() {
        if (isOpen) {
            drawer_supply.closeDrawers();
        } else {
            finish();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key goes through back(), so the drawer closes before the screen does.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            back();
        }
        return false;
    }

    @Override
    public void onLoadmore(RefreshLayout refreshLayout) {
        // Advances the page counter before requesting the next page.
        page++;
        getDate();
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        // Starts over from page one and empties the shown list before fetching, so stale rows
        // disappear while the request runs.
        page = 1;
        all_list.clear();
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
        getDate();
    }


    @Override
    protected void onResume() {
        try {
            super.onResume();
            // Re-reads cart totals and redraws the rows on each resume, so both reflect the cart
            // as CartUtil holds it now.
            refreshCountAndPrice();
            if (adapter != null) adapter.notifyDataSetChanged();
        } catch (Exception e) {
        }
    }


    private void refreshCountAndPrice() {

        // Expects [count, price] from CartUtil. Fewer than two values shows zero totals and
        // disables checkout.
        List<Object> countAndPrice = CartUtil.getCountAndPrice();
        if (countAndPrice == null || countAndPrice.isEmpty() || countAndPrice.size() < 2) {
            tv_count_supply.setText("共0件");
            tv_price_supply.setText("¥0.00");
            tv_go_buy_supply.setEnabled(false);
            tv_go_buy_supply.setBackgroundColor(0xffdcdcdc);
        } else {
            // The casts expect an Integer first and a Double second. Count 3 shows 共3件 next to ¥
            // plus the formatted amount, and checkout is enabled only while count is above zero.
            int count = (int) countAndPrice.get(0);
            double price = (double) countAndPrice.get(1);
            tv_count_supply.setText("共" + count + "件");
            tv_price_supply.setText("¥" + StringUtil.getAmountFormat(price));

            if (count > 0) {
                tv_go_buy_supply.setEnabled(true);
                tv_go_buy_supply.setBackgroundColor(getResources().getColor(R.color.app_color));
            } else {
                tv_go_buy_supply.setEnabled(false);
                tv_go_buy_supply.setBackgroundColor(0xffdcdcdc);
            }
        }
    }
}
