/*
 * Searches platform products by keyword, with an optional brand filter, and pages the results into
 * a pull-to-refresh list. A search can start from the keyboard search key, a preset keyword
 * button, a history entry or the filter drawer's confirm button; each shows the loading dialog and
 * calls onRefresh. onRefresh resets to page 1 and calls search, while onLoadMore moves to the next
 * page. A successful response fills the product list, replaces the brand options in the drawer and
 * records the keyword in a history that App storage keeps as one string joined with underscores.
 * The drawer's open state, the current page and the chosen brand are fields that several handlers
 * read and change.
 */
package com.rennotia.activity;

import android.app.Dialog;
import android.content.Intent;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Selection;
import android.text.Spannable;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.talletia.business.base.BaseActivity;
import com.bh.biz.App;
import com.bh.biz.R;
import com.bh.biz.activity.StockDetailActivity;
import com.bh.biz.common.ToastUtil;
import com.bh.biz.utils.BaseClient;
import com.bh.biz.utils.DialogUtil;
import com.bh.biz.utils.JsonUtil;
import com.bh.biz.utils.Response;
import com.bh.biz.widget.ScrollerListView;
import com.rennotia.adapter.FilterSupplyAdapter;
import com.rennotia.adapter.PlatformProductInquiryAdapter;
import com.rennotia.adapter.SearchHisAdapter;
import com.rennotia.bean.PlatformProductInquiryBean;
import com.rennotia.bean.TypeBean;
import com.google.gson.reflect.TypeToken;
import com.lidroid.xutils.exception.HttpException;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 平台询货
 */

public class PlatformProductInquiryActivity extends BaseActivity implements View.OnClickListener, TextView.OnEditorActionListener, ScrollerListView.IXListViewListener {

    /**
     * initView, saveSearch, addToOldSearch and the clear button all use this storage key, so
     * changing it loses any history already saved.
     */
    private final static String SAVE_SEARCH_KEY = "search_key_inquiry";
    /**
     * The view binder fills the fields from here to rcv_filter_data_inquiry by name, so they stay
     * package-visible and must keep these names.
     */
    DrawerLayout drawer_right_inquiry;
    View view_bar_drawer;
    RelativeLayout rl_back_inquiry;
    //搜索历史
    RelativeLayout old_search_layout;
    LinearLayout ll_data_inquiry;
    LinearLayout line_head;
    //加载更多
    LinearLayout line_footer;
    //搜索无结果
    LinearLayout ll_system_message_not;
    ScrollerListView slv_list_inquiry;
    //筛选按钮
    ImageView iv_screening_inquiry;
    //搜索框
    EditText et_search_inquiry;

    //默认搜索条目
    TextView btn1;
    TextView btn2;
    TextView btn3;
    //清空搜索历史
    TextView clearBtn;
    TextView tv_ok_inquiry;
    TextView tv_cancel_inquiry;
    RecyclerView rcv_search_history;
    RecyclerView rcv_filter_data_inquiry;

    /**
     * Only the drawer listener sets this flag. Back handling reads it to choose between closing
     * the drawer and finishing the screen.
     */
    private boolean isOpen = false;
    private SearchHisAdapter hisAdapter;
    /**
     * Holds the history keywords in display order. The list is given to hisAdapter and passed
     * again on each updataAdapter call.
     */
    private List<String> search_keys = new ArrayList<String>();
    private Dialog loadingDialog;
    /**
     * Holds the trimmed text of the search box, captured when each request starts. addToOldSearch
     * records this value.
     */
    private String search_key;

    BaseClient client = new BaseClient();
    //询货筛选选中的品牌下标
    private int flag_filter = -1;
    /**
     * Holds the pending brand choice while the drawer is open; -1 means no brand. It becomes
     * flag_filter only when confirm is pressed, so cancel discards it.
     */
    private int flag_f = -1;
    /**
     * While empty, the request sends no brandId. Confirming with no brand chosen sets it to "0",
     * and that value is sent.
     */
    private String brand_id = "";

    /**
     * Collects every loaded page. onRefresh clears it, and each successful page appends to it.
     */
    private List<PlatformProductInquiryBean> all_list = new ArrayList<>();
    private PlatformProductInquiryAdapter cAdapter;
    private FilterSupplyAdapter adapter_filter = null;
    /**
     * Holds the brand options for the filter drawer. The brand array of each successful response
     * replaces it.
     */
    private List<TypeBean> filter_list = new ArrayList<>();

    /**
     * Page number sent to the server, starting at 1. onRefresh sets it to 1, onLoadMore raises it
     * and onLoadFailed takes back a raise.
     */
    private int curpage;

    /**
     * Sets up the adapters and listeners and loads the saved history. The drawer is locked closed,
     * so swiping cannot open it and only the filter button does. This method reads the bound view
     * fields, so it has to run after binding.
     */
    @Override
    public void initView() {
        loadingDialog = DialogUtil.createLoadingDialog(this, "请稍后...");
        setColorStatu(R.color.app_color, false, 18);
        drawer_right_inquiry.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
        hisAdapter = new SearchHisAdapter(PlatformProductInquiryActivity.this, search_keys);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rcv_search_history.setLayoutManager(linearLayoutManager);
        rcv_search_history.setAdapter(hisAdapter);

        cAdapter = new PlatformProductInquiryAdapter(this, all_list);
        slv_list_inquiry.setAdapter(cAdapter);
        // Turns on the load-more footer. The list then calls onRefresh and onLoadMore on this
        // activity.
        slv_list_inquiry.setPullLoadEnable(true);
        slv_list_inquiry.setXListViewListener(this);
        cAdapter.setOnItemClickListener(new PlatformProductInquiryAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(PlatformProductInquiryBean bean, int position) {
                Intent intent = new Intent(PlatformProductInquiryActivity.this, GoodsDetailActivity3.class);
                intent.putExtra("goodsId", bean.getGoodsId());
                intent.putExtra("warehouseId", bean.getWarehouseId());
                startActivity(intent);
            }

            @Override
            public void onItemChildClick(PlatformProductInquiryBean bean, int position) {
                // Opens the stock detail only when the inventory is non-empty and above zero. For
                // example, "5" opens it and "0" does nothing.
                if (bean.getInventory() != null && !bean.getInventory().isEmpty()) {
                    if (Integer.parseInt(bean.getInventory()) > 0) {
                        //跳转到库存流水界面
                        gotoStockInventory(bean.getGoodsId());
                    }
                }
            }
        });
        hisAdapter.setOnItemClickListener(new SearchHisAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(String keyword, int position, int action) {
                // The position check ignores clicks outside the list. Action 0 deletes the entry
                // and saves the list; action 1 runs a page-1 search with that keyword.
                if (position >= 0 && position < search_keys.size()) {
                    if (action == 0) {
                        search_keys.remove(position);
                        saveSearch();
                    } else if (action == 1) {
                        et_search_inquiry.setText(keyword);
                        et_search_inquiry.setSelection(keyword.length());
                        // Hides the keyboard, then shows the loading dialog and starts a fresh
                        // page-1 search.
                        imm.hideSoftInputFromWindow(et_search_inquiry.getWindowToken(), 0);
                        loadingDialog.show();
                        onRefresh();
                    }
                }
            }
        });
        drawer_right_inquiry.setDrawerListener(new DrawerLayout.DrawerListener() {
            @Override
            public void onDrawerSlide(View drawerView, float slideOffset) {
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
            public void onDrawerStateChanged(int newState) {
            }
        });
        //获取默认搜索历史
        String data = App.getData(SAVE_SEARCH_KEY);
        // Missing or blank data leaves the history empty. Otherwise the string is split on '_', so
        // "a_b" restores two entries, and a saved keyword that contains '_' comes back as separate
        // entries.
        if (data != null && data.trim().length() > 0) {
            String[] keys = data.split("_");
            for (int i = 0; i < keys.length; i++) {
                search_keys.add(keys[i]);
            }
            hisAdapter.updataAdapter(search_keys);
        }

        rl_back_inquiry.setOnClickListener(this);
        iv_screening_inquiry.setOnClickListener(this);
        btn1.setOnClickListener(this);
        btn2.setOnClickListener(this);
        btn3.setOnClickListener(this);
        clearBtn.setOnClickListener(this);
        tv_ok_inquiry.setOnClickListener(this);
        tv_cancel_inquiry.setOnClickListener(this);
        et_search_inquiry.setOnEditorActionListener(this);
    }

    /**
     * The layout inflated for this screen. It has to contain every id the view binder looks up.
     */
    @Override
    public int getContentViewId() {
        return R.layout.activity_platform_product_inquiry;
    }

    //保存搜索历史
    private void saveSearch() {
        // Joins the entries with '_' and adds no separator at the end, so [a, b, c] becomes
        // "a_b_c". An empty list is saved as an empty string.
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < search_keys.size(); i++) {
            sb.append(search_keys.get(i));
            if (i < search_keys.size() - 1) {
                sb.append("_");
            }
        }
        App.saveData(SAVE_SEARCH_KEY, sb.toString());
        // Refreshes the history list after saving, so the screen matches what is stored.
        hisAdapter.updataAdapter(search_keys);
    }

    //跳转到库存流水
    private void gotoStockInventory(String goodsId) {
        Intent intent = new Intent(this, StockDetailActivity.class);
        intent.putExtra("goodsId", goodsId);
        startActivity(intent);
    }

    //筛选
    private void setAdapterFilter() {
        // The pending choice starts from the confirmed one, so reopening the drawer shows the last
        // applied brand. A new adapter is built on every call, which drops any choice that was not
        // confirmed.
        flag_f = flag_filter;
        adapter_filter = new FilterSupplyAdapter(this, filter_list, flag_filter);
        // The brands are laid out three per row.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 3);
        gridLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rcv_filter_data_inquiry.setLayoutManager(gridLayoutManager);
        rcv_filter_data_inquiry.setAdapter(adapter_filter);
        adapter_filter.setOnItemClickListener(new FilterSupplyAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                //再次点击已选中项则取消选中
                if (position == adapter_filter.getFlag()) {
                    adapter_filter.setFlag(-1);
                    flag_f = -1;
                } else {
                    adapter_filter.setFlag(position);
                    flag_f = position;
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_back_inquiry:
                // Back closes the drawer if it is open; otherwise it leaves the screen.
                if (isOpen) {
                    drawer_right_inquiry.closeDrawer(Gravity.END);
                } else {
                    PlatformProductInquiryActivity.this.finish();
                }
                break;
            case R.id.iv_screening_inquiry:
                //筛选按钮
                imm.hideSoftInputFromWindow(et_search_inquiry.getWindowToken(), 0);
                // Rebuilds the brand grid from the latest filter_list before the drawer opens.
                setAdapterFilter();
                drawer_right_inquiry.openDrawer(Gravity.END);
                break;
            // Closing without copying flag_f leaves flag_filter and brand_id as they were.
            case R.id.tv_cancel_inquiry:
                //筛选的取消
                drawer_right_inquiry.closeDrawer(Gravity.END);
                break;
            case R.id.tv_ok_inquiry:
                //筛选的确定
                flag_filter = flag_f;
                drawer_right_inquiry.closeDrawer(Gravity.END);
                // An index outside filter_list, including -1, clears the choice and sets brand_id
                // to "0". Otherwise brand_id is taken from the chosen brand, so flag_f 2 with five
                // brands sends the third brand's id.
                if (flag_filter < 0 || flag_filter >= filter_list.size()) {
                    flag_filter = -1;
                    brand_id = "0";
                } else {
                    brand_id = filter_list.get(flag_filter).getBrandId();
                }
                loadingDialog.show();
                onRefresh();
                break;
            case R.id.clearBtn:
                //清空搜索历史
                search_keys.clear();
                // Clears the list in memory, in storage and in the adapter together, so the three
                // stay in step.
                App.saveData(SAVE_SEARCH_KEY, "");
                hisAdapter.updataAdapter(search_keys);
                break;
            // All three preset buttons go through setSearch, which uses the button's own text as
            // the keyword.
            case R.id.btn1:
                //默认搜索条目
                setSearch(v);
                break;
            case R.id.btn2:
                //默认搜索条目
                setSearch(v);
                break;
            case R.id.btn3:
                //默认搜索条目
                setSearch(v);
                break;
            default:
                break;
        }
    }

    //搜索的网络请求
    private void search() {
        // The text is captured here so that addToOldSearch records the keyword this request was
        // made with.
        search_key = et_search_inquiry.getText().toString().trim();
        BaseClient.NetRequestParams netRequestParams = BaseClient.NetRequestParams.getNetRequestParams();
        // With no logged-in user, no request is sent. The dialog is dismissed here because no
        // callback will run to do it.
        if (App.user == null) {
            ToastUtil.show(this, "登录信息失效");
            loadingDialog.dismiss();
            return;
        }
        netRequestParams.put("userId", Integer.valueOf(App.user.getUserId()));
        // Asks for 20 rows of the current page.
        netRequestParams.put("page", Integer.valueOf(curpage));
        netRequestParams.put("rows", Integer.valueOf(20));
        // brandId is sent only when brand_id is non-empty, so no brand filter is sent before the
        // first confirm.
        if (brand_id != null && !brand_id.isEmpty()) {
            netRequestParams.put("brandId", brand_id);
        }
        netRequestParams.put("keyword", search_key);
        // Both callbacks dismiss the loading dialog. On failure, onLoadFailed stops the list's
        // refresh and load-more indicators and rolls the page back.
        client.postHttpRequest("http://203.0.113.10:8605/mchIndex/getPlatformProduct", netRequestParams, new Response() {
            @Override
            public void onFailure(HttpException arg0, String arg1) {
                loadingDialog.dismiss();
                ToastUtil.show(PlatformProductInquiryActivity.this, "获取数据失败");
                onLoadFailed();
            }

            @Override
            public void onSuccess(Object arg0) {
                loadingDialog.dismiss();
                try {
                    JSONObject jsonObject = new JSONObject(arg0.toString());
                    // Code 0 means success. Any other code shows the server's msg and is handled
                    // as a failed load.
                    if (jsonObject.getInt("code") == 0) {
                        // Switches from the history panel to the results panel, and records the
                        // keyword, only after a successful response.
                        old_search_layout.setVisibility(View.GONE);
                        ll_data_inquiry.setVisibility(View.VISIBLE);
                        addToOldSearch();
                        JSONObject object = jsonObject.getJSONObject("obj");
                        // Every success replaces the brand list and rebuilds the grid, which
                        // resets any choice in the drawer that was not confirmed.
                        filter_list = JsonUtil.getList(object.toString(), "brand", new TypeToken<List<TypeBean>>() {
                        });
                        setAdapterFilter();
                        List<PlatformProductInquiryBean> pro_list = JsonUtil.getList(object.toString(), "product", new TypeToken<List<PlatformProductInquiryBean>>() {
                        });
                        // An empty page shows the no-results view only when nothing has been
                        // loaded yet. The footer is hidden in both branches, and on page 1 the
                        // list is also cleared.
                        if (pro_list == null || pro_list.size() == 0) {
                            if (all_list.size() == 0) {
                                ll_system_message_not.setVisibility(View.VISIBLE);
                            }
                            if (curpage == 1) {
                                slv_list_inquiry.hideFoort();
                                all_list.clear();
                                cAdapter.notifyDataSetChanged();
                                line_head.setVisibility(View.GONE);
                                line_footer.setVisibility(View.GONE);
                            } else {
                                slv_list_inquiry.hideFoort();
                                line_head.setVisibility(View.GONE);
                                line_footer.setVisibility(View.GONE);
                            }
                        } else {
                            ll_system_message_not.setVisibility(View.GONE);
                            all_list.addAll(pro_list);
                            cAdapter.notifyDataSetChanged();
                            // A page with fewer than 10 items is taken as the last one, and the
                            // load-more footer is hidden. For example, a page of 7 hides the
                            // footer and a page of 20 shows it.
                            if (pro_list.size() < 10) {
                                slv_list_inquiry.hideFoort();
                                line_head.setVisibility(View.GONE);
                                line_footer.setVisibility(View.GONE);
                            } else {
                                slv_list_inquiry.showFoort();
                                line_head.setVisibility(View.GONE);
                                line_footer.setVisibility(View.GONE);
                            }
                        }
                        // Stops both pull indicators, whichever branch ran above.
                        slv_list_inquiry.stopRefresh();
                        slv_list_inquiry.stopLoadMore();
                    } else {
                        ToastUtil.show(PlatformProductInquiryActivity.this, jsonObject.getString("msg"));
                        onLoadFailed();
                    }
                } catch (JSONException e) {
                    // A body that cannot be parsed is handled like a failed request.
                    e.printStackTrace();
                    ToastUtil.show(PlatformProductInquiryActivity.this, "获取数据失败");
                    onLoadFailed();
                }
            }
        });
    }

    //搜索条目设置
    private void setSearch(View view) {
        // The cast requires the clicked view to be a TextView. Its text becomes the keyword.
        TextView textView = (TextView) view;
        String text = textView.getText().toString();
        et_search_inquiry.setText(text);
        et_search_inquiry.setSelection(text.length());
        CharSequence searchText = et_search_inquiry.getText();
        // Moves the cursor to the end again through the Spannable text, then starts a page-1
        // search like the other entry points.
        if (searchText instanceof Spannable) {
            Spannable spanText = (Spannable) searchText;
            Selection.setSelection(spanText, searchText.length());
        }
        imm.hideSoftInputFromWindow(et_search_inquiry.getWindowToken(), 0);
        loadingDialog.show();
        onRefresh();
    }

    /**
     * Appends the trimmed keyword unless it is blank or an entry equal after trimming already
     * exists, so new keywords go to the end. The whole list is then persisted with the same "_" format as
     * saveSearch.
     */
    private void addToOldSearch() {
        if (search_key == null || search_key.trim().isEmpty()) {
            return;
        }
        // The duplicate check compares trimmed values, so " a" and "a" count as one entry. The
        // list is saved again even when nothing was added.
        int size = search_keys == null ? 0 : search_keys.size();
        boolean isExist = false;
        if (size > 0) {
            for (int i = 0; i < size; i++) {
                String product_name = search_keys.get(i);
                if (product_name.trim().equals(search_key.trim())) {
                    isExist = true;
                    break;
                }
            }
            if (!isExist) {
                search_keys.add(search_key.trim());
            }
        } else {
            search_keys.add(search_key.trim());
        }
        //保存本地
        StringBuilder sb = new StringBuilder();
        // Uses the same join as saveSearch: entries are separated by '_', with none at the end.
        for (int i = 0; i < search_keys.size(); i++) {
            sb.append(search_keys.get(i));
            if (i < search_keys.size() - 1) {
                sb.append("_");
            }
        }
        App.saveData(SAVE_SEARCH_KEY, sb.toString());
        hisAdapter.updataAdapter(search_keys);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the first press of back is handled. If the drawer is open, the press is consumed to
        // close it; otherwise the screen finishes.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            if (isOpen) {
                drawer_right_inquiry.closeDrawer(Gravity.END);
                return true;
            } else {
                PlatformProductInquiryActivity.this.finish();
            }
        }
        // Other keys are not consumed and go on to their default handling.
        return false;
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // Only the search action starts a request, and blank text shows a prompt instead. The
        // method returns true for every action, so every editor action counts as handled here.
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            if ("".equals(et_search_inquiry.getText().toString().trim())) {
                ToastUtil.show(this, "请输入搜索关键字");
            } else {
                imm.hideSoftInputFromWindow(et_search_inquiry.getWindowToken(), 0);
                loadingDialog.show();
                onRefresh();
            }
        }
        return true;
    }

    @Override
    public void onRefresh() {
        // Resets to page 1 and clears the loaded rows before search, so the response replaces all
        // rows. The list also calls this method for pull-to-refresh.
        curpage = 1;
        all_list.clear();
        cAdapter.notifyDataSetChanged();
        search();
    }

    private void onLoadFailed() {
        slv_list_inquiry.stopRefresh();
        slv_list_inquiry.stopLoadMore();
        // Takes back the page raise made by onLoadMore, so the next load retries the same page; a
        // failed page 3 leaves curpage at 2. Page 1 is never lowered.
        if (curpage > 1) {
            curpage--;
        }
    }

    @Override
    public void onLoadMore() {
        // Moves to the next page and keeps all_list, so that page's rows are added after the rows
        // already shown.
        curpage++;
        search();
    }
}
