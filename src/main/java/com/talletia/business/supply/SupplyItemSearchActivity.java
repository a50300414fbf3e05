/*
 * Searches supply goods by a keyword that is typed, picked from saved history, taken from a preset
 * button or spoken, and shows paged results with a filter drawer, warehouse chips and a price
 * sort. Keyword searches and sort and filter changes go through initData, which checks the keyword
 * and calls getGoodsList; a warehouse chip tap calls getGoodsList directly. The request sends the
 * shared filter state, and the first successful reply also builds the drawer and the chips. Drawer
 * choices reach those fields only when confirm or reset is tapped. The voice path initializes
 * NativeNui and an AudioRecord in onStart, runs dialogs on a HandlerThread, handles engine
 * callbacks here and releases the engine in onStop.
 */
package com.talletia.business.supply;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.PackageManager;
import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaPlayer;
import android.media.MediaRecorder;
import android.os.Build;
import android.os.Handler;
import android.os.HandlerThread;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.DrawerLayout;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.text.Editable;
import android.text.Selection;
import android.text.Spannable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.alibaba.idst.nui.AsrResult;
import com.alibaba.idst.nui.CommonUtils;
import com.alibaba.idst.nui.Constants;
import com.alibaba.idst.nui.INativeNuiCallback;
import com.alibaba.idst.nui.KwsResult;
import com.alibaba.idst.nui.NativeNui;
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
import com.bh.biz.widget.TagsLayout;
import com.bh.biz.App;
import com.bh.biz.R;
import com.bh.biz.common.ToastUtil;
import com.bh.biz.domain.BaseInitData;
import com.bh.biz.domain.WarehouseBody;
import com.bh.biz.utils.BaseClient;
import com.bh.biz.utils.ILstItemVisibleListener;
import com.bh.biz.utils.Response;
import com.bh.biz.utils.ViewUtil;
import com.bh.biz.utils.nui.Auth;
import com.bh.biz.utils.nui.Utils;
import com.bh.biz.widget.EptyLayout;
import com.bh.biz.widget.MyPullToRefreshView;
import com.rennotia.bean.TypeBean;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.example.zhouwei.library.CustomPopWindow;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.client.HttpRequest;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.stream.Collectors;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Serves as its own BaseInitData (initView, initData), as the click listener for the buttons wired
 * in initView, and as the NUI callback that supplies microphone audio and receives recognition
 * events.
 */
public class SupplyItemSearchActivity extends BaseActivity implements BaseInitData, View.OnClickListener, INativeNuiCallback {
    /**
     * Filter metadata (price ranges, brands, field conditions, first warehouse id) parsed from
     * body1 of each successful reply; setAdapterFilter reads it to build the drawer.
     */
    Body1DTO body1DTO;
    MyPullToRefreshView listview;
    SupplyItemAdapter adapter;
    BaseClient client;
    EptyLayout eptyLayout;
    /**
     * ed_start_price and ed_end_price are not set by the binder: setHeaderView finds them in the
     * inflated price header, so they stay null until the drawer has been built.
     */
    EditText et_search, ed_start_price, ed_end_price;
    /**
     * Trimmed keyword captured by initData and sent as "keyword"; chip taps that bypass initData
     * reuse the last captured value.
     */
    String search_key;
    TextView tv_search;
    View btn1, btn4, old_search_layout;
    LinearLayout ll_sssssssss_supply, ll_warehouse;
    TagsLayout imageViewGroup;
    TextView cart_price, cart_count, supply_price_txt, tv_reset_sf, tv_ok_sf;
    LinearLayout supply_price_btn;
    ImageView supply_price_img, iv_voice_inquiry;
    /**
     * Price bounds sent with each request; "" means no bound, and only the confirm and reset
     * buttons change them.
     */
    private String startPrice = "";
    private String endPrice = "";
    /**
     * Empty until the first successful reply supplies body1's first warehouse id; after that it is
     * kept and passed to the item adapter on every reply.
     */
    private String warehouseId = "";
    /**
     * Mirrors the drawer state through the DrawerListener set in initView; back() and the filter
     * button use it to choose between closing and opening.
     */
    private boolean isOpen = false;
    View back, shopcart_layout, clearBtn, et_x;
    FrameLayout anilayout;
    List<SupplyItem> items;
    /**
     * 1 until the first successful reply fills the warehouse chips, then 0, so later replies do
     * not overwrite the chips and the user's ticks survive reloads.
     */
    int falgLoad = 1;
    /**
     * Working copy of the history, cleared and reloaded from storage by saveSearchData before each
     * update.
     */
    List<String> search_keys = new ArrayList<>();
    StringBuilder sb = new StringBuilder();
    boolean userStore = false;
    DrawerLayout drawer_supply;
    LinearLayout iv_filter_supply;
    long firstItemTypeId = 0;
    long secondItemTypeId = 0;
    int priceSort = 0;//0 ：升序1: 降序
    /**
     * Sent as "sortType"; only the price button writes it, and always writes 0.
     */
    Integer sortType = 0;
    /**
     * True until setAdapterFilter has built the drawer. While it is true, each successful reply
     * tries to build the drawer. Reset and confirm also skip the price, brand and condition
     * widgets, which do not exist yet.
     */
    private boolean isResetFilter = true;
    /**
     * Warehouse chips from body2, plus the PLATFORM entry appended by setRecylerViewData.
     */
    BaseQuickAdapter adapter1;
    RecyclerView mRecyclerView;
    PriceRangeAdapter priceRangeAdapter;

    RecyclerView rv_warehouse_layout;

    ScreenAdapter screenAdapter;
    private final static String SAVE_SEARCH_KEY = "search_key";

    /**
     * The voice popup; its dismiss listener sets it back to null, and the recognition callbacks
     * check for null before dismissing it again.
     */
    private CustomPopWindow popwindow;
    /**
     * Set only by the popup's cancel button; a final recognition result starts a search only while
     * this is true, and the callback clears it so one tap yields one search.
     */
    private boolean isNeedSearch = false;//是否需要搜索
    /**
     * True between onResume and onPause; final results that arrive while the screen is hidden are
     * dropped.
     */
    private boolean isVisibilityView = false;//当前页面是否可见

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            back();
        }
        return false;
    }

    private void back() {
        if (isOpen) {
            drawer_supply.closeDrawer(Gravity.END);
        } else {
            finish();
        }
    }

    @Override
    public int getContentViewId() {
        return R.layout.activity_supply_search;
    }

    private void initRecylcerView() {
        // Four chips per row; each tap toggles that chip's check, rebinds only its row and reloads
        // the list.
        rv_warehouse_layout.setLayoutManager(new GridLayoutManager(this, 4));
        adapter1 = new BaseQuickAdapter<WarehouseBody, BaseViewHolder>(R.layout.warehouse_name_item) {
            @Override
            protected void convert(BaseViewHolder helper, WarehouseBody item) {
                helper.setText(R.id.tv_warehouse_name, item.getAbbreviation());
                if (item.isCheck()) {
                    helper.setBackgroundRes(R.id.tv_warehouse_name, R.drawable.warehouse_name_bg_check);
                    helper.setTextColor(R.id.tv_warehouse_name, ContextCompat.getColor(SupplyItemSearchActivity.this, R.color.color_fca671));
                } else {
                    helper.setBackgroundRes(R.id.tv_warehouse_name, R.drawable.warehouse_name_bg);
                    helper.setTextColor(R.id.tv_warehouse_name, ContextCompat.getColor(SupplyItemSearchActivity.this, R.color.font_color_33));
                }
            }
        };
        adapter1.setOnItemClickListener((adapter, view, position) -> {
            WarehouseBody item = (WarehouseBody) adapter.getData().get(position);
            item.setCheck(!item.isCheck());
            adapter.notifyItemChanged(position);
            // Calls getGoodsList directly, skipping initData's keyword check, so the request uses
            // search_key from the last initData call.
            getGoodsList("down");
        });
        rv_warehouse_layout.setAdapter(adapter1);
    }

    /**
     * Clears every check in the server list, then appends an unchecked PLATFORM entry with id "1"
     * and returns the same list it was given. A null list throws here, and getGoodsList's catch
     * then shows the empty view.
     */
    private List<WarehouseBody> setRecylerViewData(List<WarehouseBody> bodyList) {
        if (!bodyList.isEmpty()) {
            for (int i = 0; i < bodyList.size(); i++) {
                bodyList.get(i).setCheck(false);
            }
        }
        // The PLATFORM entry is not a real warehouse: isCheckAvailable turns its check into
        // inStock=1, and resetWarehouseStr leaves it out of warehouseIds.
        bodyList.add(new WarehouseBody("1", PLATFORM, false));
        return bodyList;
    }


    /**
     * priceBtnUp and priceBtnDown set only priceSort and the icon; both give the label the same
     * colour, so only the icon shows the direction.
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

    @Override
    public void initView() {
        // All of the setup runs in one try block; an exception stops the remaining steps with no
        // message, so later listeners stay unset.
        try {
            setColorTitleBar(R.color.blue_color, false);
            initRecylcerView();
            mRecyclerView = findViewById(R.id.rv);
            // Both extras are read as int and widened to long; when the caller passes none they
            // are 0, and the 0 is still sent with every request.
            firstItemTypeId = getIntent().getIntExtra("firstItemTypeId", 0);
            secondItemTypeId = getIntent().getIntExtra("secondItemTypeId", 0);
            // Listener, adapter and list setup below always runs; when the speech model assets
            // were not copied, the voice button is hidden.
            if (!CommonUtils.copyAssetsData(this)) {
                iv_voice_inquiry.setVisibility(View.GONE);
            }
            {
                // The permission request is asynchronous; setup continues without waiting for the
                // user's answer.
                if (Build.VERSION.SDK_INT >= 23) {
                    int permission = ContextCompat.checkSelfPermission(this,
                            permissions[0]);
                    if (permission != PackageManager.PERMISSION_GRANTED) {
                        requestPermissions(permissions, 321);
                    }
                }
                // NativeNui's startDialog and stopDialog calls are posted to this thread's Handler
                // so they stay off the UI thread; onDestroy quits it.
                mHanderThread = new HandlerThread("process_thread");
                mHanderThread.start();
                mHandler = new Handler(mHanderThread.getLooper());
                et_x.setVisibility(View.INVISIBLE);
                et_search.setHint("请输入商品名称");
                et_search.addTextChangedListener(new TextWatcher() {
                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {
                        // A blank box hides every result overlay, brings back the history and
                        // hides the clear button; any other text shows the clear button.
                        if (s.toString().trim().length() < 1) {
                            eptyLayout.hibeAll();
                            old_search_layout.setVisibility(View.VISIBLE);
                            et_x.setVisibility(View.INVISIBLE);//隐藏搜索框后面可删除的控件

                        } else {
                            et_x.setVisibility(View.VISIBLE);//显示搜索框后面可删除的控件
                        }
                    }

                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                    }

                    @Override
                    public void afterTextChanged(Editable s) {

                    }
                });
                iv_filter_supply.setOnClickListener(this);
                tv_reset_sf.setOnClickListener(this);
                tv_ok_sf.setOnClickListener(this);
                iv_voice_inquiry.setOnClickListener(this);
                et_x.setOnClickListener(this);
                tv_search.setOnClickListener(this);
                btn1.setOnClickListener(this);
                btn4.setOnClickListener(this);
                clearBtn.setOnClickListener(this);
                supply_price_btn.setOnClickListener(this);
                back.setOnClickListener(this);
                items = new ArrayList<SupplyItem>();
                adapter = new SupplyItemAdapter(this, items, shopcart_layout, anilayout, ViewUtil.dip2px(this, 0));
                adapter.itemDetailsEventName = "搜索页_查看详情";
                adapter.selectOkEventName = "搜索页_选好了";
                listview.setAdapter(adapter);
                listview.addFooter();
                listview.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {

                    @Override
                    public void onRefresh(PullToRefreshBase<ListView> listView) {
                        // Pull-down resets the start offset to 0 before reloading, so getGoodsList
                        // asks for page 1.
                        SupplyItemSearchActivity.this.listview.setStart(0);
                        initData("down");
                    }
                });
                // Reaching the last row hands paging to onLastItemVisible2 of the base listener,
                // which is built with this activity.
                listview.setOnLastItemVisibleListener(new ILstItemVisibleListener(this) {
                    @Override
                    public void onLastItemVisible() {
                        super.onLastItemVisible2(listview);
                    }
                });
                client = new BaseClient();
                // EptyLayout wraps the list with loading, empty and error states; hibeAll hides
                // all of them so the history shows first.
                eptyLayout = new EptyLayout(this, listview, this);
                eptyLayout.hibeAll();
                drawer_supply.setDrawerListener(new DrawerLayout.DrawerListener() {
                    @Override
                    public void onDrawerSlide(@NonNull View drawerView, float slideOffset) {

                    }

                    @Override
                    public void onDrawerOpened(@NonNull View drawerView) {

                        isOpen = true;
                    }

                    @Override
                    public void onDrawerClosed(@NonNull View drawerView) {

                        isOpen = false;
                    }

                    @Override
                    public void onDrawerStateChanged(int newState) {

                    }

                });

                getHistoryData();
            }
        } catch (Exception e) {
        }
    }

    /**
     * Builds one tag per stored key, newest first: stored "a_b_c" gives tags c, b, a. Each tag
     * uses ocl, so tapping it searches its text. A key that contains "_" comes back as several
     * tags. Tags are built only here, so keys saved later appear the next time the screen is
     * created.
     */
    private void getHistoryData() {
        try {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    ViewGroup.MarginLayoutParams mp = new ViewGroup.MarginLayoutParams(
                            ViewGroup.MarginLayoutParams.WRAP_CONTENT,
                            ViewGroup.MarginLayoutParams.WRAP_CONTENT);
                    int desity = ViewUtil.dip2px(SupplyItemSearchActivity.this, 10);
                    String strData = App.getData(SAVE_SEARCH_KEY);
                    if (strData != null && strData.trim().length() > 0) {
                        String[] oldKeys = strData.split("_");
                        for (int i = 0, j = oldKeys.length; i < j; i++) {
                            TextView tView = new TextView(SupplyItemSearchActivity.this);
                            tView.setText(oldKeys[j - 1 - i]);
                            tView.setPadding(desity, desity, desity, desity);
                            tView.setTextColor(0xff666666);
                            tView.setBackgroundResource(R.drawable.btn_address_label_white);
                            tView.setOnClickListener(ocl);
                            imageViewGroup.addView(tView, mp);
                        }
                    }
                }
            });
        } catch (Exception e) {
        }

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.supply_price_btn:
                // From the default priceSort 0, the first tap switches to descending (1) and the
                // next tap back to ascending; each tap returns to page 1 and reloads through
                // initData, which needs a keyword.
                sortType = 0;
                if (priceSort == 0) {
                    priceBtnDown();
                } else {
                    priceBtnUp();
                }
                listview.setStart(0);
                eptyLayout.showLoading();
                initData("down");
                break;
            case R.id.iv_filter_supply:
                if (isOpen) {
                    drawer_supply.closeDrawer(Gravity.END);
                } else {
                    drawer_supply.openDrawer(Gravity.END);
                }
                break;
            case R.id.tv_reset_sf:
                // The widgets are cleared only once the drawer exists; the sent filter values are
                // emptied in every case and the list reloads, while the drawer stays open.
                if (!isResetFilter) {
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
            case R.id.tv_ok_sf:
                // Confirm is the only step that copies the drawer's price inputs and brand ticks
                // into startPrice, endPrice and brand_id.
                drawer_supply.closeDrawer(Gravity.END);
                listview.setStart(0);
                eptyLayout.showLoading();
                drawer_supply.closeDrawer(Gravity.END);
                listview.setStart(0);
                eptyLayout.showLoading();
                // Every brand is read, whether the brand list is collapsed or not.
                if (!isResetFilter) {
                    brand_id = getSeletBandId(bandList);
                    startPrice = ed_start_price.getText().toString().trim();
                    endPrice = ed_end_price.getText().toString().trim();
                }
                // Rebuilt whether or not the drawer exists; restScreenGson returns "" when there
                // is no condition adapter or nothing is ticked.
                conditionsInfo = restScreenGson();
                initData("down");
                break;
            case R.id.tv_search:
                search();
                // search() starts the request before the text is saved; the saved key is the box
                // text untrimmed, while the request uses the trimmed text.
                saveSearchData();
                break;
            case R.id.iv_back:
                finish();
                break;
            case R.id.btn1:
                // Preset buttons use their own label as the keyword, then follow the same
                // search-and-save path as the search button.
                setSearch(v);
                search();
                saveSearchData();
                break;
            case R.id.btn4:
                setSearch(v);
                search();
                saveSearchData();
                break;
            case R.id.clearBtn:
                // Clears the in-memory list, the stored string and the tags together, so the next
                // save starts from an empty history.
                search_keys.clear();
                App.saveData(SAVE_SEARCH_KEY, "");
                imageViewGroup.removeAllViews();
                break;
            case R.id.et_r:
                // Bound to the et_x field; emptying the box fires the TextWatcher, which shows the
                // history again.
                et_search.setText("");
                break;
            case R.id.iv_voice_inquiry:
                imm.hideSoftInputFromWindow(et_search.getWindowToken(), 0);
                showPopView();
                startDialog();
                break;
        }
    }

    /**
     * Picks a spoken example for the popup: Math.random() in [0,1) times 10 truncates to 0..9, so
     * 0.37 gives index 3 and speek[3]. The fallback text is used only when the index is past the
     * end of speek. The popup sits below the back view, and dismissing it by an outside touch or
     * by cancel stops the dialog.
     */
    private void showPopView() {
        View contentView = LayoutInflater.from(this).inflate(R.layout.pop_voice_animation_layout, null);
        handleLogic(contentView);
        tv_content_voice = contentView.findViewById(R.id.tv_content_voice);
        tv_tip_voice_anim = contentView.findViewById(R.id.tv_tip_voice_anim);
//        随机生成语音提示
        int index = (int) (Math.random() * 10);
        if (index >= 0 && index < speek.length) {
            tv_content_voice.setText("“" + speek[index] + "”");
        } else {
            tv_content_voice.setText("“轮胎”");
        }
        popwindow = new CustomPopWindow.PopupWindowBuilder(this)
                .setView(contentView)
                .enableBackgroundDark(true) //弹出popWindow时，背景是否变暗
                .setBgDarkAlpha(0.90f) // 控制亮度
                .setFocusable(true)
                .setOutsideTouchable(false)
                .size(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                .enableOutsideTouchableDissmiss(true)//点击外部dissmiss
                .setOnDissmissListener(new PopupWindow.OnDismissListener() {
                    @Override
                    public void onDismiss() {
                        // Cleared before stopDialog so that later error or result callbacks find
                        // no popup to dismiss.
                        popwindow = null;
                        stopDialog();
                    }
                })
                .create()
                .showAsDropDown(back, 0, 0);
    }

    /**
     * Within this class, only the cancel button sets isNeedSearch, so the final result that
     * follows stopping the dialog is the one that triggers a search. Dismissing here also runs the
     * dismiss listener, which stops the dialog.
     */
    private void handleLogic(View view) {
        View.OnClickListener listener = new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (v.getId() == R.id.tv_cancel_voice_anim) {
                    isNeedSearch = true;
                    popwindow.dissmiss();
                }
            }
        };
        view.findViewById(R.id.tv_cancel_voice_anim).setOnClickListener(listener);
    }


    /**
     * Copies the tapped view's text into the box and puts the cursor after it; v must be a
     * TextView or the cast throws.
     */
    void setSearch(View v) {
        String key = ((TextView) v).getText().toString();
        et_search.setText(key);
        CharSequence text = et_search.getText();
        if (text instanceof Spannable) {
            Spannable spanText = (Spannable) text;
            Selection.setSelection(spanText, text.length());
        }
    }

    void search() {
        // Hides the keyboard, swaps the history for the warehouse chips and sort bar, shows the
        // loading state and loads page 1 through initData.
        InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        inputMethodManager.hideSoftInputFromWindow(et_search.getWindowToken(), 0);
        old_search_layout.setVisibility(View.GONE);
        ll_warehouse.setVisibility(View.VISIBLE);
        ll_sssssssss_supply.setVisibility(View.VISIBLE);
        eptyLayout.showLoading();
        initData("down");
    }

    /**
     * The clear step matters: addToOldSearch appends the stored keys to search_keys, so without it
     * every save would duplicate the old entries.
     */
    @SuppressWarnings("unchecked")
    private void saveSearchData() {
        search_keys.clear();
        addToOldSearch();
    }

    /**
     * Moves the current text to the newest position and keeps the five newest; a stored key equal
     * to it after trimming is removed first. Example: stored "a_b_c_d_e" with key "b" saves
     * "a_c_d_e_b". With key "f" the list grows to six and the oldest drops, saving "b_c_d_e_f".
     */
    @SuppressWarnings("unchecked")
    private void addToOldSearch() {
        int index = 0;
        String strData = App.getData(SAVE_SEARCH_KEY);
        if (strData != null && strData.trim().length() > 0) {
            String[] oldKeys = strData.split("_");
            for (int i = 0, j = oldKeys.length; i < j; i++) {
                search_keys.add(oldKeys[i]);
            }
        }
        String key = et_search.getText().toString();
        int deletePosition = -1;
        boolean isSame = false;
        int lengths = search_keys == null ? 0 : search_keys.size();
        if (lengths > 0) {
            for (int i = 0; i < lengths; i++) {
                if (search_keys.get(i).trim().equals(key)) {
                    isSame = true;
                    deletePosition = i;
                    break;
                }
            }
            if (isSame && deletePosition >= 0 && deletePosition < lengths) {
                search_keys.remove(deletePosition);
            }
            search_keys.add(key);
        } else {
            search_keys.add(key);
        }
//length 必须大于5
        if (SupplyItemSearchActivity.this.search_keys.size() > 5) {
            // j is the overflow, fixed before the loop runs; six keys give j = 1, which removes
            // the oldest key at index 0.
            for (int i = 0, j = search_keys.size() - 5; i < j; i++) {
                search_keys.remove(0);
            }
        }
        // Joined with "_", the separator that getHistoryData and this method split on.
        StringBuilder builder = new StringBuilder();
        for (; index < search_keys.size(); index++) {
            builder.append(search_keys.get(index));
            if (index < search_keys.size() - 1) {
                builder.append("_");
            }
        }
        App.saveData(SAVE_SEARCH_KEY, builder.toString());
    }

    @Override
    public void initData(Object loadingType) {
        if (
                (search_key = et_search.getText().toString().trim()) != null
                        && !"".equals(search_key)
                        && search_key.length() >= 1) {
        } else {
            ToastUtil.show(this, "请输入关键字", false);
            listview.notifyDataSetChange("down", null, adapter, eptyLayout);
            return;
        }
        getGoodsList(loadingType);
    }

    /**
     * Comma-joins the ids of checked chips, leaving out the PLATFORM entry by its abbreviation:
     * checked ids 3 and 7 plus PLATFORM give "3,7". A null list, or no checked warehouse, gives
     * "".
     */
    private String resetWarehouseStr(List<WarehouseBody> warehouseBodies) {
        List<WarehouseBody> warehouseList = null;
        if (warehouseBodies != null) {
            {
                warehouseList=new ArrayList<>();
                for (int i=0;i<warehouseBodies.size();i++){
                    WarehouseBody body=warehouseBodies.get(i);
                    if (body.isCheck() && !"入驻商户".equals(body.getAbbreviation())){
                        warehouseList.add(body);
                    }
                }
            }
        }

        StringBuilder stringBuilder = new StringBuilder();
        if (warehouseList != null && warehouseList.size() > 0) {
            for (int i = 0; i < warehouseList.size(); i++) {
                if (i < warehouseList.size() - 1) {
                    stringBuilder.append(warehouseList.get(i).getWarehouseId() + ",");
                } else {
                    stringBuilder.append(warehouseList.get(i).getWarehouseId());
                }
            }
        }
        return stringBuilder.toString();
    }

    public static final String PLATFORM = "入驻商户";

    /**
     * True when the PLATFORM chip is checked, which makes getGoodsList add inStock=1; a null list
     * counts as unchecked.
     */
    private boolean isCheckAvailable(List<WarehouseBody> warehouseBodies) {

        if (warehouseBodies != null) {
            for (int i = 0; i < warehouseBodies.size(); i++) {
                WarehouseBody warehouseBody = warehouseBodies.get(i);
                if (warehouseBody.isCheck() && PLATFORM.equals(warehouseBody.getAbbreviation())) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Needs setHeaderView to have run, because priceRangeAdapter and both inputs come from it;
     * onClick calls this only once isResetFilter is false.
     */
    private void clearPriceRangeState() {
        List<PriceRangeDTO> priceRangeDTOs = priceRangeAdapter.getData();
        for (PriceRangeDTO r : priceRangeDTOs) {
            r.setSelet(false);
        }
        priceRangeAdapter.notifyDataSetChanged();
        ed_start_price.setText("");
        ed_end_price.setText("");
    }

    /**
     * Builds the price header: the shrink icon is hidden, the server's ranges show three per row,
     * and a tap toggles a range and fills the inputs. Example: select 0-100, then 100-200, and the
     * inputs read 100-200. Deselect 100-200 and they fall back to the first range still selected,
     * 0-100.
     */
    private void setHeaderView(View header, final Body1DTO body1) {
        RecyclerView rv_price_layout = header.findViewById(R.id.rv_price_layout);
        header.findViewById(R.id.iv_shrink_type).setVisibility(View.GONE);
        TextView title = header.findViewById(R.id.title);
        title.setText(getString(R.string.price_check));
        ed_start_price = header.findViewById(R.id.ed_start_price);
        ed_end_price = header.findViewById(R.id.ed_end_price);
        ed_start_price.addTextChangedListener(new NewTextWatcher(ed_start_price));
        ed_end_price.addTextChangedListener(new NewTextWatcher(ed_end_price));
        rv_price_layout.setLayoutManager(new GridLayoutManager(this, 3));
        priceRangeAdapter = new PriceRangeAdapter(R.layout.item_content_layout);
        rv_price_layout.setAdapter(priceRangeAdapter);
        priceRangeAdapter.setNewData(getPriceRange(body1.getPriceRange()));
        priceRangeAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                PriceRangeDTO item = (PriceRangeDTO) adapter.getItem(position);
                // Writes the public isSelet field directly, then refreshData redraws only that
                // cell.
                item.isSelet = !item.isSelet();
                priceRangeAdapter.refreshData(position);
                PriceRangeDTO seletPrice = item.isSelet() ? item : getSeletPrice(adapter.getData());
                if (seletPrice == null) {
                    ed_start_price.setText("");
                    ed_end_price.setText("");
                } else {
                    ed_start_price.setText(seletPrice.getStartPrice());
                    ed_end_price.setText(seletPrice.getEndPrice());
                }
            }
        });

    }

    /**
     * Returns the first selected range in list order, or null for a null, empty or unselected
     * list.
     */
    private PriceRangeDTO getSeletPrice(List<PriceRangeDTO> data) {
        if (data == null || data.isEmpty()) {
            return null;
        }
        for (PriceRangeDTO dto : data) {
            if (dto.isSelet) {
                return dto;
            }
        }
        return null;
    }

    TextView check_data_value;

    private void clearBandState() {
        // Uses the full bandList when it is set, so brands hidden in the collapsed view are
        // unticked too. Needs setAddHeaderView1 to have run for bandAdapter and check_data_value.
        List<TypeBean> typeBeans = bandList != null ? bandList : bandAdapter.getData();
        for (TypeBean typeBean : typeBeans) {
            typeBean.setSelet(false);
        }
        bandAdapter.notifyDataSetChanged();
        check_data_value.setText("");
    }

    /**
     * false means collapsed, which matches the initial brand view.
     */
    boolean isOpenBand;


    /**
     * Builds the brand header; bandList keeps the full server list that confirm and reset read.
     * Ticks live on the shared TypeBean objects, and subList views share those objects, so a tick
     * made while collapsed stays after expanding.
     */
    private void setAddHeaderView1(View view, final Body1DTO body1) {
        final List<TypeBean> addDtos = getBand(body1.getBrandList());
        bandList = addDtos;
        RecyclerView rv_band_layout = view.findViewById(R.id.rv_band_layout);
        ImageView iv_shrink_type = view.findViewById(R.id.iv_shrink_type);
        check_data_value = view.findViewById(R.id.check_data_value);
        LinearLayout ll_band_title = view.findViewById(R.id.ll_band_title);
        ll_band_title.setOnClickListener(view1 -> {
            // The assignment flips isOpenBand and tests the new value: true shows every brand with
            // the up icon, false shows at most the first minValue.
            if (isOpenBand = !isOpenBand) {
                iv_shrink_type.setImageDrawable(ContextCompat.getDrawable(SupplyItemSearchActivity.this, R.mipmap.asce_chek));
                bandAdapter.setNewData(addDtos);
            } else {
                iv_shrink_type.setImageDrawable(ContextCompat.getDrawable(SupplyItemSearchActivity.this, R.mipmap.desc_check));
                // With exactly nine brands, subList(0, 9) is the whole list, so only longer lists
                // are cut.
                if (minValue > addDtos.size()) {
                    bandAdapter.setNewData(addDtos);
                } else {
                    bandAdapter.setNewData(addDtos.subList(0, minValue));
                }
            }
        });
        rv_band_layout.setLayoutManager(new GridLayoutManager(this, 3));
        bandAdapter = new BandAdapter(R.layout.item_content_layout);
        rv_band_layout.setAdapter(bandAdapter);
        // In the initial view, a list of more than nine brands shows its first nine; a shorter
        // list shows in full.
        bandAdapter.setNewData(isSubBandList(addDtos) ? addDtos.subList(0, minValue) : addDtos);
        bandAdapter.setOnItemClickListener((adapter, view1, position) -> {
            TypeBean item = (TypeBean) adapter.getItem(position);
            item.isSelet = !item.isSelet();
            bandAdapter.refreshData(position);

        });
    }


    private List<TypeBean> getBand(List<TypeBean> bandList) {
        return bandList;
    }

    private String getSeletBand(List<TypeBean> data) {
        if (data == null || data.isEmpty()) {
            return null;
        }
        for (TypeBean dto : data) {
            if (dto.isSelet) {
                return dto.getName();
            }
        }
        return "";
    }

    /**
     * Comma-joins the ids of ticked brands and drops the trailing comma: ticked ids 12 and 40 give
     * "12,40". A null or empty list, or no tick, gives "", which getGoodsList treats as no brand
     * filter.
     */
    private String getSeletBandId(List<TypeBean> data) {
        StringBuilder builder = new StringBuilder();
        if (data != null && data.size() > 0) {
            if (data == null || data.isEmpty()) {
                return "";
            }

            for (TypeBean dto : data) {
                if (dto.isSelet) {
                    builder.append(dto.getBrandId());
                    builder.append(",");
                }
            }
            if (builder.toString().length() > 0) {
                builder.deleteCharAt(builder.toString().length() - 1);
                return builder.toString();
            }
        }
        return "";
    }

    BandAdapter bandAdapter;
    List<TypeBean> bandList;

    /**
     * Number of brands shown while the brand list is collapsed.
     */
    public static final int minValue = 9;

    /**
     * True only when there are more than minValue brands; a null or empty list counts as size 0.
     */
    private boolean isSubBandList(List<TypeBean> bandList) {
        if (bandList == null || bandList.isEmpty()) {
            bandList = new ArrayList<>();
        }
        return bandList.size() > minValue;
    }

    private List<PriceRangeDTO> getPriceRange(List<PriceRangeDTO> priceRange) {
        return priceRange;
    }

    private ArrayList<MultiItemEntity> generateData1(List<TypeBean> bandList) {
        ArrayList<MultiItemEntity> mData = new ArrayList<>();
        for (int i = 0; i < bandList.size(); i++) {
            HeaderItemVo vo = new HeaderItemVo("品牌", "");
            for (int j = 0; j < bandList.size(); j++) {
                TypeBean fieldBody = bandList.get(j);
                vo.addSubItem(new ScreenConditionVo(fieldBody.getName(), vo));
            }
            mData.add(vo);
        }
        return mData;
    }

    /**
     * Unticks conditions found directly in the adapter data and those held under each group
     * header, and empties each header's subTitle; one refresh then redraws all of it.
     */
    private void clearScreenState() {
        List<MultiItemEntity> mDatas = screenAdapter.getData();
        for (MultiItemEntity mDataEntity : mDatas) {
            if (mDataEntity instanceof ScreenConditionVo) {
                ((ScreenConditionVo) mDataEntity).setCheck(false);
            } else if (mDataEntity instanceof HeaderItemVo) {
                HeaderItemVo<ScreenConditionVo> headerItemVo = (HeaderItemVo) mDataEntity;
                headerItemVo.subTitle = "";
                List<ScreenConditionVo> subItems = headerItemVo.getSubItems();
                for (ScreenConditionVo vo : subItems) {
                    vo.setCheck(false);
                }
            }
        }
        screenAdapter.notifyDataSetChanged();
    }

    ArrayList<MultiItemEntity> list;

    /**
     * Builds the drawer from body1DTO: one group per field, then the price header and the brand
     * header in that order. It then sets isResetFilter false so later replies skip this step. If
     * body1DTO or its field list is null it returns early, and the next successful reply tries
     * again.
     */
    private void setAdapterFilter() {
        if (body1DTO == null || body1DTO.getFieldList() == null) {
            return;
        }
        list = generateData(body1DTO.getFieldList());
        screenAdapter = new ScreenAdapter(list);
        GridLayoutManager manager = new GridLayoutManager(this, 3);
        manager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // View type 1 takes one of the three spans; every other type fills the whole row.
                return screenAdapter.getItemViewType(position) != 1 ? manager.getSpanCount() : 1;
            }
        });
        @SuppressLint("ResourceType") View headerPrice = View.inflate(this, R.layout.sscreen_price_header_layout, null);
        setHeaderView(headerPrice, body1DTO);
        screenAdapter.addHeaderView(headerPrice);

        @SuppressLint("ResourceType") View headerBand = View.inflate(this, R.layout.sscreen_band_header_layout, null);
        setAddHeaderView1(headerBand, body1DTO);
        screenAdapter.addHeaderView(headerBand);

        mRecyclerView.setAdapter(screenAdapter);
        mRecyclerView.setLayoutManager(manager);
        screenAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // A tap on a condition flips its tick and rewrites its group's subTitle through
                // getSelectedSubJoin; taps on other items change nothing here.
                MultiItemEntity item = (MultiItemEntity) adapter.getItem(position);
                if (item instanceof ScreenConditionVo) {
                    ScreenConditionVo t = (ScreenConditionVo) item;
                    t.setCheck(!t.isCheck());
                    HeaderItemVo o = (HeaderItemVo) t.getT();
                    o.subTitle = getSelectedSubJoin(o);
                    adapter.notifyDataSetChanged();
                }
            }
        });
        isResetFilter = false;
    }

    /**
     * Comma-joins the content of ticked sub-items in group order for the group's subTitle: red and
     * blue ticked give "red,blue"; none ticked gives "".
     */
    private String getSelectedSubJoin(HeaderItemVo t) {
        List<ScreenConditionVo> data = t.getSubItems();
        List<ScreenConditionVo> warehouseList = null;
        if (data != null) {
            {
                warehouseList=new ArrayList<>();
                for (int i=0;i<data.size();i++){
                  ScreenConditionVo vo=data.get(i);
                  if (vo.isCheck()){
                      warehouseList.add(vo);
                  }
                }
            }
        }
        StringBuilder stringBuilder = new StringBuilder();
        if (warehouseList != null && warehouseList.size() > 0) {
            for (int i = 0; i < warehouseList.size(); i++) {
                if (i < warehouseList.size() - 1) {
                    stringBuilder.append(warehouseList.get(i).getContent() + ",");
                } else {
                    stringBuilder.append(warehouseList.get(i).getContent());
                }
            }
        }
        return stringBuilder.toString();
    }

    /**
     * Makes one HeaderItemVo per field, titled with the field notes and keeping fieldName, which
     * restScreenGson uses as the JSON key. Each condition string becomes a ScreenConditionVo
     * linked back to its header. A null conditions list throws.
     */
    private ArrayList<MultiItemEntity> generateData(List<FieldListDTO> fieldList) {
        ArrayList<MultiItemEntity> mData = new ArrayList<>();
        for (int i = 0; i < fieldList.size(); i++) {
            FieldListDTO fieldBody = fieldList.get(i);
            HeaderItemVo vo = new HeaderItemVo(fieldBody.getFieldNotes(), "");
            vo.fieldName = fieldBody.getFieldName();
            List<String> contentList = fieldBody.getConditions();
            for (int j = 0; j < contentList.size(); j++) {
                vo.addSubItem(new ScreenConditionVo(contentList.get(j), vo));
            }
            mData.add(vo);
        }
        return mData;
    }

    /**
     * Searches with the field key, which parseSpeekResult1 sets from the final result, or keeps
     * from the last partial result when the final one has none. It runs
     * on the UI thread, then closes the popup.
     */
    private void parseSpeekResult(String key1) {
        parseSpeekResult1(key1);
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // key stays null until some result has been parsed; in that case no search runs,
                // and only the popup is closed.
                if (key == null) {
                    return;
                }
                et_search.setText(key);
                et_search.setSelection(key.length());
                // Saving after setText stores the spoken key in history, because addToOldSearch
                // reads it from the box.
                saveSearchData();
                old_search_layout.setVisibility(View.GONE);
                listview.setStart(0);
                initData("down");
            }
        });
        if (popwindow != null) {
            popwindow.dissmiss();
        }
    }

    /**
     * Sample phrases for the popup: ten entries, one for each index showPopView can draw.
     */
    private String[] speek = new String[]{"轮胎", "森麒麟2455018", "米乐奇0214038", "米其林3053020", "双钱2555519", "回力2156016", "马牌2454520", "朝阳2055017", "普利司通2254517", "玛吉斯2657016"};

    /**
     * Last recognized text; parseSpeekResult1 writes it from engine callbacks, and the UI
     * runnables read it.
     */
    private String key;
    private TextView tv_tip_voice_anim, tv_content_voice;

    /**
     * Reads payload.result from a partial or final result. Spoken Chinese digits are turned into digits so
     * model codes match. Example: "二五五五五一九" becomes "2555519". Only single digit characters are
     * mapped. Text without "payload" is ignored.
     */
    private void parseSpeekResult1(String string) {
        if (string.contains("payload")) {
            try {
                JSONObject jsonObject = new JSONObject(string);
                JSONObject result = jsonObject.getJSONObject("payload");
                // getString throws when "result" is missing; the catch below then leaves key at
                // its previous value.
                key = result.getString("result");
                if (key != null && !"".equals(key)) {
                    key = key.replace("零", "0").replace("一", "1").replace("幺", "1").replace("二", "2").replace("三", "3").replace("四", "4").replace("五", "5").replace("六", "6").replace("七", "7").replace("八", "8").replace("九", "9");
                    // The popup changes on the UI thread: the tip is hidden and the text shown in
                    // quotes. Both views are null until the popup has been shown.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (tv_tip_voice_anim != null) {
                                tv_tip_voice_anim.setVisibility(View.GONE);
                            }
                            if (tv_content_voice != null) {
                                tv_content_voice.setText("“" + key + "”");
                            }

                        }
                    });
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * History tags run the same set-text, search and save steps as the preset buttons.
     */
    View.OnClickListener ocl = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            setSearch(v);
            search();
            saveSearchData();
        }
    };
    /**
     * "" means no brand filter, and getGoodsList then omits brandId.
     */
    private String brand_id = "";
    /**
     * null until confirm or reset sets it; getGoodsList sends it as it stands either way.
     */
    private String conditionsInfo;

    /**
     * Builds {fieldName: "a,b"} from every group that has any checked condition, and returns
     * "" when none is checked. Example: field color with red and blue checked gives
     * {"color":"red,blue"}.
     */
    private String restScreenGson() {
        List<MultiItemEntity> dataList = null;
        if (screenAdapter != null) {
            dataList = screenAdapter.getData();
        }
        JsonObject jsonObject = new JsonObject();
        if (dataList != null) {
            for (MultiItemEntity mDataEntity : dataList) {
                if (mDataEntity instanceof ScreenConditionVo) {
                    ScreenConditionVo t = (ScreenConditionVo) mDataEntity;
                } else if (mDataEntity instanceof HeaderItemVo) {
                    HeaderItemVo t = (HeaderItemVo) mDataEntity;
                    List<ScreenConditionVo> data = t.getSubItems();
                    List<ScreenConditionVo> warehouseList = null;
                    if (data != null) {
                        // Both branches keep the ticked items in their order; the stream path
                        // needs API 24.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                            warehouseList = data.stream().filter(body -> body.isCheck()).collect(Collectors.toList());
                        } else {
                            warehouseList=new ArrayList<>();
                            for (int i=0;i< data.size();i++){
                              ScreenConditionVo vo=data.get(i);
                              if (vo.isCheck()){
                                  warehouseList.add(vo);
                              }
                            }
                        }
                    }
                    StringBuilder stringBuilder = new StringBuilder();
                    if (warehouseList != null && warehouseList.size() > 0) {
                        for (int i = 0; i < warehouseList.size(); i++) {
                            if (i < warehouseList.size() - 1) {
                                stringBuilder.append(warehouseList.get(i).getContent() + ",");
                            } else {
                                stringBuilder.append(warehouseList.get(i).getContent());
                            }
                        }
                        // A group with nothing ticked adds no key, so an untouched drawer yields
                        // "".
                        jsonObject.addProperty(t.fieldName, stringBuilder.toString());
                    }
                }
            }
        }

        return jsonObject.entrySet().isEmpty() ? "" : jsonObject.toString();
    }

    /**
     * Posts one page request built from the shared filter state and merges the reply into the
     * list. Reply code 1 carries body (items), body1 (filter metadata) and body2 (warehouses). Any
     * other code shows the server's msg in the empty view, and a parse failure shows the plain
     * empty view.
     */
    private void getGoodsList(final Object loadingType) {

        final BaseClient.NetRequestParams params = BaseClient.NetRequestParams.getNetRequestParams();
        // Pages start at 1: the start offset of 0 set by a reset or pull-down gives page 1, and
        // each page holds 20 rows.
        int star = (listview.getStart(loadingType) + 1);
        params.put("userId", App.user.getUserId());
        params.put("firstItemTypeId", this.firstItemTypeId);
        params.put("secondItemTypeId", this.secondItemTypeId);
        params.put("sortType", sortType);
        params.put("sortValue", priceSort);
        params.put("keyword", search_key);
        params.put("page", star);
        params.put("row", 20);
        if (!"".equals(this.brand_id)) {
            params.put("brandId", this.brand_id);
        }
        // Both warehouse values come from the chips' current ticks; warehouseIds is always sent,
        // as "" when nothing is ticked.
        if (isCheckAvailable(adapter1.getData())) {
            params.put("inStock", 1);
        }
        params.put("warehouseIds", resetWarehouseStr(adapter1.getData()));
        params.put("startPrice", startPrice);
        params.put("endPrice", endPrice);
        params.put("conditionsInfo", conditionsInfo);
        client.otherHttpRequest(HttpRequest.HttpMethod.POST, "http://203.0.113.10:8605/merchantPurchase/pageGoods", params, new Response() {

            @SuppressWarnings("unchecked")
            @Override
            public void onSuccess(Object data) {
                try {
                    JSONObject json = new JSONObject((String) data);
                    int code = json.optInt("code");
                    switch (code) {
                        case 1:
                            JSONObject response = json.optJSONObject("response");
                            Gson gson = new Gson();
                            List<SupplyItem> supplyList;
                            supplyList = gson.fromJson(response.optString("body"), new TypeToken<List<SupplyItem>>() {
                            }.getType());
                            body1DTO = gson.fromJson(response.optString("body1"), new TypeToken<Body1DTO>() {
                            }.getType());
                            // Only the first reply's first warehouse id is kept; later replies do
                            // not change it.
                            if ("".equals(warehouseId)) {
                                warehouseId = body1DTO.getFirstWarehouseId();
                            }
                            adapter.updateWarehouseId(warehouseId);
                            // Builds the drawer from the body1DTO just parsed, so it reflects the
                            // first reply that carried usable filter data.
                            if (isResetFilter) {
                                setAdapterFilter();
                            }
                            List<WarehouseBody> body2List = gson.fromJson(response.optString("body2"), new TypeToken<List<WarehouseBody>>() {
                            }.getType());

                            // Chips are filled only once, so reloads do not reset ticks made
                            // later.
                            if (falgLoad == 1) {
                                adapter1.setNewData(setRecylerViewData(body2List));
                                falgLoad = 0;
                            }
                            // changeName runs on each parsed item before the merge; an empty page
                            // skips the loop.
                            int len = supplyList.size() - 1;
                            for (int i = len; i > -1; i--) {
                                supplyList.get(i).changeName();
                            }
                            listview.notifyDataSetChange(loadingType, supplyList, adapter, eptyLayout, Integer.MAX_VALUE);
                            // Checked after the merge, so the empty message appears only when the
                            // list holds no rows at all.
                            if (adapter.getCount() < 1) {
                                eptyLayout.showEmptyBySupply("抱歉，还没有找到您想要的商品");
                            }
                            break;
                        default:
                            eptyLayout.showEmptyBySupply(json.optString("msg"));
                            break;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    eptyLayout.showEmpty();
                }
            }

            @Override
            public void onFailure(HttpException error, String msg) {
                // The error view is given the load type that failed.
                eptyLayout.showError(listview, loadingType);
                ToastUtil.showDebug(SupplyItemSearchActivity.this, "获取商品列表失败，" + msg);
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        isVisibilityView = true;
        cart_price.setText("¥ " + ShopCart.getCartPrice());
        cart_count.setText("共" + ShopCart.getCartCount() + "件");
        adapter.notifyDataSetChanged();
    }

    @Override
    public void finish() {
        // 隐藏软键盘
        View view = getWindow().peekDecorView();
        if (view != null) {
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
        super.finish();
    }

    @Override
    protected void onStart() {
        super.onStart();
        try {
            doInit();
        } catch (Exception e) {
            iv_voice_inquiry.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        try {
            NativeNui.GetInstance().release();
        } catch (Exception e) {
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        isVisibilityView = false;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ShopCart.removeAll();
        if (mHanderThread != null) {
            mHanderThread.quit();
        }
    }

    @Override
    public void onNuiEventCallback(Constants.NuiEvent event, final int resultCode, final int arg2, KwsResult kwsResult, AsrResult asrResult) {
        if (event == Constants.NuiEvent.EVENT_ASR_RESULT) {
            if (isNeedSearch && isVisibilityView) {
                isNeedSearch = false;
                Log.e("result", asrResult.asrResult);
                parseSpeekResult(asrResult.asrResult);
            }
        } else if (event == Constants.NuiEvent.EVENT_ASR_PARTIAL_RESULT) {
            parseSpeekResult1(asrResult.asrResult);
        } else if (event == Constants.NuiEvent.EVENT_ASR_ERROR) {
            ToastUtil.show(this, "语音识别错误");
            if (popwindow != null) {
                popwindow.dissmiss();
            }
        } else if (event == Constants.NuiEvent.EVENT_MIC_ERROR) {
            ToastUtil.show(this, "录音错误");
            if (popwindow != null) {
                popwindow.dissmiss();
            }
        }
    }

    @Override
    public void onNuiVprEventCallback(Constants.NuiVprEvent event) {
    }

    @Override
    public int onNuiNeedAudioData(byte[] buffer, int len) {
        if (mAudioRecorder.getState() != AudioRecord.STATE_INITIALIZED) {
            Log.e("TAG", "audio recorder not init");
            return -1;
        }
        int audio_size = mAudioRecorder.read(buffer, 0, len);
        return audio_size;
    }

    @Override
    public void onNuiAudioStateChanged(Constants.AudioState state) {
        Log.i("TAG", "onNuiAudioStateChanged");
        if (state == Constants.AudioState.STATE_OPEN) {
            Log.i("TAG", "audio recorder start");
            mAudioRecorder.startRecording();
            Log.i("TAG", "audio recorder start done");
        } else if (state == Constants.AudioState.STATE_CLOSE) {
            Log.i("TAG", "audio recorder close");
            mAudioRecorder.release();
        } else if (state == Constants.AudioState.STATE_PAUSE) {
            Log.i("TAG", "audio recorder pause");
            mAudioRecorder.stop();
        }
    }

    @Override
    public void onNuiAudioRMSChanged(float val) {
    }

    private HandlerThread mHanderThread;
    private Handler mHandler;
    private AudioRecord mAudioRecorder;
    private MediaPlayer mp;
    /**
     * 16 kHz, the rate the recorder is built with and the rate genInitParams passes as
     * "sample_rate".
     */
    public static final int SAMPLE_RATE = 16000;
    static final int WAVE_FRAM_SIZE = 640; //20ms audio for 16k/16bit/mono
    private AtomicBoolean vadMode = new AtomicBoolean(false);
    /**
     * True only when initialize returned 0; stopDialog checks it through checkNotInitToast.
     */
    private boolean mInit = false;

    class NewTextWatcher implements TextWatcher {
        private EditText editText;

        public NewTextWatcher(EditText editText) {
            this.editText = editText;
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {


        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {


        }

        @Override
        public void afterTextChanged(Editable s) {
            PriceRangeDTO seletPrice = getSeletPrice(priceRangeAdapter.getData());
            if (seletPrice != null) {
                String startPrice = ed_start_price.getText().toString().trim();
                String endPrice = ed_end_price.getText().toString().trim();
            }
        }
    }

    /**
     * Holds only RECORD_AUDIO; initView checks index 0 and requests the whole array.
     */
    private String[] permissions = new String[]{
            Manifest.permission.RECORD_AUDIO
    };

    private void startDialog() {
        // Runs startDialog on the handler thread in push-to-talk mode with the params from
        // genDialogParams, and logs its return code.
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                Log.i("TAG", "start done with " + NativeNui.GetInstance().startDialog(Constants.VadMode.TYPE_P2T,
                        genDialogParams()));
            }
        });
    }

    /**
     * An empty fastjson object gives the text "{}"; "" is returned only if building it throws.
     */
    private String genDialogParams() {
        String params = "";
        try {
            com.alibaba.fastjson.JSONObject dialog_params = new com.alibaba.fastjson.JSONObject();
            params = dialog_params.toString();
        } catch (com.alibaba.fastjson.JSONException e) {
            e.printStackTrace();
        }
        Log.i("TAG", "dialog params: " + params);
        return params;
    }

    private void stopDialog() {
        // Without a successful init it only shows a toast and returns; otherwise stopDialog runs
        // on the handler thread.
        if (!checkNotInitToast()) {
            return;
        }
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                Log.i("TAG", "cancel dialog " + (long) NativeNui.GetInstance().stopDialog() + " end");
            }
        });
    }

    /**
     * Returns mInit; when mInit is false it also posts a failure toast to the UI thread, so any
     * thread can call it.
     */
    private boolean checkNotInitToast() {
        if (!mInit) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    ToastUtil.show(SupplyItemSearchActivity.this, "初始化失败");
                }
            });
            return false;
        }
        return true;
    }

    private void doInit() {
        // Gets the model path from CommonUtils, whose assets initView copies, and makes a new
        // debug directory under the external cache, named with the current time in ms. Builds a 16
        // kHz mono 16-bit recorder on the camcorder source, and applies setParams whatever
        // initialize returned. A null external cache dir throws, and the catch hides the voice
        // button.
        try {
            String workPath = CommonUtils.getModelPath(this);
            String debugPath = this.getExternalCacheDir().getAbsolutePath() + "/debug_" + System.currentTimeMillis();
            Utils.createDir(debugPath);
            // The buffer holds four frames: 16000 samples/s × 2 bytes = 32000 bytes/s, so 640
            // bytes is 20 ms and 2560 bytes is 80 ms.
            mAudioRecorder = new AudioRecord(MediaRecorder.AudioSource.CAMCORDER, SAMPLE_RATE,
                    AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT,
                    WAVE_FRAM_SIZE * 4);
            int ret = NativeNui.GetInstance().initialize(this,
                    genInitParams(workPath, debugPath), Constants.LogLevel.LOG_LEVEL_VERBOSE, true);
            if (ret == 0) {
                mInit = true;
            }
            NativeNui.GetInstance().setParams(genParams());
        } catch (Exception e) {
            iv_voice_inquiry.setVisibility(View.GONE);
        }
    }

    private String genInitParams(String workPath, String debugPath) {
        // Starts from the object Auth.getAliYunTicket returns and adds the workspace, debug path,
        // sample rate and opus format. Any failure returns "", and initialize then receives "".
        String str = "";
        try {
            com.alibaba.fastjson.JSONObject object = Auth.getAliYunTicket();
            object.put("workspace", workPath);
            object.put("debug_path", debugPath);
            object.put("sample_rate", "16000");
            object.put("format", "opus");
            str = object.toString();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return str;
    }

    private String genParams() {
        // enable_intermediate_result inside nls_config asks for partial results, which arrive as
        // EVENT_ASR_PARTIAL_RESULT and update the popup text.
        String params = "";
        try {
            com.alibaba.fastjson.JSONObject nls_config = new com.alibaba.fastjson.JSONObject();
            nls_config.put("enable_intermediate_result", true);

            com.alibaba.fastjson.JSONObject parameters = new com.alibaba.fastjson.JSONObject();
            parameters.put("nls_config", nls_config);
            parameters.put("service_type", 0);

            params = parameters.toString();
        } catch (com.alibaba.fastjson.JSONException e) {
            e.printStackTrace();
        }

        return params;
    }
}
