/*
 * Shows a paged, searchable list of activation records loaded from a server. initView wires up the
 * list, search box, clear button and scan button, then calls onRefresh, which sets the page
 * counter to 1; onLoadMore advances it instead. Both call LoadData, which posts the keyword, user
 * id, page and row count. On reply it replaces the shared bean list (page 1) or appends to it,
 * then refreshes the adapter. The scan button starts a plate scanner for a result, and
 * onActivityResult writes the first scanned value into the search box for the next search.
 */
package com.rennotia.activity;

import android.content.Intent;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.talletia.business.base.BaseActivity;
import com.bh.biz.App;
import com.bh.biz.R;
import com.bh.biz.common.ToastUtil;
import com.bh.biz.utils.BaseClient;
import com.bh.biz.utils.GsonUtil;
import com.bh.biz.utils.Response;
import com.bh.biz.widget.ScrollerListView;
import com.rennotia.adapter.EngineActivateRecordAdapter;
import com.rennotia.bean.EngineActivateRecordBean;
import com.etop.plate.EtScanPlateActivity;
import com.etop.utils.PlateInfoConfig;
import com.etop.utils.UserIdUtil;
import com.google.gson.reflect.TypeToken;
import com.lidroid.xutils.exception.HttpException;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class EngineActivateRecordActivity extends BaseActivity implements AdapterView.OnItemClickListener, ScrollerListView.IXListViewListener, View.OnClickListener {
    private ScrollerListView engineActivateRecordLv;
    /**
     * The adapter holds this same list; LoadData clears it on page 1, appends to it on later
     * pages, and passes it back through refreshView.
     */
    private List<EngineActivateRecordBean> engineActivateRecordBeans;
    private LinearLayout empty_view;
    private EngineActivateRecordAdapter adapter;
    /**
     * Last page requested. onRefresh sets it to 1, onLoadMore increments it, and a failed request
     * for a page above 1 decrements it.
     */
    private int curpage;
    private LinearLayout line_head;
    private LinearLayout line_footer;
    private String keyword;  //搜索的关键字
    /**
     * Assigned by the generated binder rather than by findViewById.
     */
    @Bind(R.id.tv_engine_activate_record)
    TextView tv_engine_activate_record;
    @Bind(R.id.et_engine_activate_record)
    EditText et_engine_activate_record;
    @Bind(R.id.img_engine_activate_record)
    ImageView img_engine_activate_record;
    @Bind(R.id.img_img_engine_maintain_scan)
    ImageView img_img_engine_maintain_scan;
    BaseClient client = new BaseClient();
    /**
     * Ties the plate scanner's reply in onActivityResult to the request made in onClick.
     */
    private static final int REQUEST_CODE = 100;

    /**
     * Builds the screen and ends by loading page 1. The adapter is given the same list object that
     * LoadData later fills.
     */
    @Override
    public void initView() {
        setCenterTxt("激活记录");
        setLeftBack();
        setTraditionalTitleBar();
        engineActivateRecordLv = (ScrollerListView) findViewById(R.id.lv_engine_activate_record);
        line_head = (LinearLayout) findViewById(R.id.line_head);
        line_footer = (LinearLayout) findViewById(R.id.line_footer);
        empty_view = (LinearLayout) findViewById(R.id.view_empty_ll);
        engineActivateRecordBeans = new ArrayList<>();
        adapter = new EngineActivateRecordAdapter(this, engineActivateRecordBeans);
        engineActivateRecordLv.setAdapter(adapter);
        engineActivateRecordLv.setOnItemClickListener(this);
        // Pull-to-load is switched on once here; afterwards LoadData shows or hides the footer
        // with showFoort and hideFoort.
        engineActivateRecordLv.setPullLoadEnable(true);
        engineActivateRecordLv.setXListViewListener(this);
        img_img_engine_maintain_scan.setOnClickListener(this);//输入车牌扫描键
        //文本变换监听
        et_engine_activate_record.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The clear icon is visible only while the box holds text. Typing one character
                // shows it, and deleting that character hides it again.
                if (s.toString().length() == 0) {
                    img_engine_activate_record.setVisibility(View.GONE);
                } else {
                    img_engine_activate_record.setVisibility(View.VISIBLE);
                }
            }
        });
        img_engine_activate_record.setOnClickListener(this);//清除按钮
        tv_engine_activate_record.setOnClickListener(this);//搜索按钮
        // Comes after the adapter and listeners are set up, since the reply handler writes to the
        // list, the adapter and the empty view.
        onRefresh(); //首次加载第一页
    }

    /**
     * The page parameter is final so the callbacks see the page that was requested, not the field,
     * which onLoadMore may have moved on. lines is sent as "row".
     */
    private void LoadData(final int curpage, int lines) {
        BaseClient.NetRequestParams params = new BaseClient.NetRequestParams();
        // Appending "" turns the Editable into a String, so keyword is never null here. An empty
        // box sends no keyword at all.
        keyword = et_engine_activate_record.getText() + "";
        if (keyword != null && !"".equals(keyword)) {
            params.put("keyword", keyword);
        }
        params.put("userId", App.user.getUserId() + "");
        params.put("page", curpage + "");
        params.put("row", lines + "");
        client.postHttpRequest("http://203.0.113.10:8604/engine/getActivationLog.do", params, new Response() {
            @Override
            public void onSuccess(Object result) {
                try {
                    // Reads "msg" and "response" from the reply and parses response.body with Gson
                    // as a list of records. A missing "msg" or "response" throws JSONException,
                    // which the catch below handles.
                    JSONObject obj = new JSONObject(result.toString());
                    String msg = obj.getString("msg");
                    List<EngineActivateRecordBean> list = GsonUtil.fromJson(obj.
                            getJSONObject("response").optString("body"), new TypeToken<List<EngineActivateRecordBean>>() {
                    }.getType());
                    // The empty view shows for an empty page 1, or when the list already held
                    // nothing.
                    if (list == null || list.size() == 0) {
                        if (curpage == 1 || engineActivateRecordBeans.size() == 0) {
                            empty_view.setVisibility(View.VISIBLE);
                        }
                        // On page 1 an empty reply clears the old results, so a search with no
                        // matches leaves the list empty. On later pages the rows already loaded
                        // stay, and the server's msg is shown as a toast.
                        if (curpage == 1) {
                            engineActivateRecordLv.hideFoort();
                            engineActivateRecordBeans.clear();
                            adapter.refreshView(engineActivateRecordBeans);
                            line_head.setVisibility(View.GONE);
                            line_footer.setVisibility(View.GONE);
                        } else {
                            engineActivateRecordLv.hideFoort();
                            ToastUtil.show(EngineActivateRecordActivity.this, msg);
                            line_head.setVisibility(View.GONE);
                            line_footer.setVisibility(View.GONE);
                        }
                    } else {
                        empty_view.setVisibility(View.GONE);
                        if (curpage == 1) {
                            engineActivateRecordBeans.clear();
                        }
                        // Ten rows, the page size passed by onRefresh and onLoadMore, keep the
                        // footer shown so another page can be requested. A shorter page, for
                        // example 7 rows, is treated as the last one and hides the footer.
                        if (list.size() < 10) {
                            engineActivateRecordLv.hideFoort();
                            line_head.setVisibility(View.GONE);
                            line_footer.setVisibility(View.GONE);
                        } else {
                            engineActivateRecordLv.showFoort();
                            line_head.setVisibility(View.GONE);
                            line_footer.setVisibility(View.GONE);
                        }
                        engineActivateRecordBeans.addAll(list);
                        adapter.refreshView(engineActivateRecordBeans);
                    }
                    // Reached only when the JSON parses; the catch below stops the list as well.
                    engineActivateRecordLv.stopRefresh();
                    engineActivateRecordLv.stopLoadMore();
                } catch (JSONException e) {
                    e.printStackTrace();
                    engineActivateRecordLv.stopRefresh();
                    engineActivateRecordLv.stopLoadMore();
                }
            }

            @Override
            public void onFailure(HttpException e, String msg) {
                // Rolls the field back so the next load-more retries the failed page. For example,
                // onLoadMore moves the counter from 2 to 3; if that request fails, curpage returns
                // to 2, and the next onLoadMore asks for page 3 again.
                if (curpage > 1) {
                    EngineActivateRecordActivity.this.curpage = curpage - 1;
                }
                engineActivateRecordLv.stopRefresh();
                engineActivateRecordLv.stopLoadMore();
                ToastUtil.show(EngineActivateRecordActivity.this, msg);
            }
        });
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Handles only replies from the scanner started in onClick. Setting the text shows the
        // clear icon through the text watcher, but it does not start a search.
        if (requestCode == REQUEST_CODE) {
            if (data != null) {
                ArrayList<String> listResult = data.getStringArrayListExtra("listResult");//扫描车牌号
                Log.e("listResult.get(1)", listResult.get(0));
                et_engine_activate_record.setText(listResult.get(0));
            }
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

    }

    @Override
    public void onRefresh() {
        // Page 1 makes LoadData replace the list instead of appending to it.
        curpage = 1;
        LoadData(curpage, 10);
    }

    @Override
    public void onLoadMore() {
        // The counter advances before the request is sent; onFailure in LoadData undoes the step
        // if the request fails.
        curpage++;
        engineActivateRecordLv.showFoort();
        LoadData(curpage, 10);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_engine_activate_record:
                onRefresh();
                break;
            case R.id.img_engine_activate_record:
                // Clearing the text first means the refresh sends no keyword, which brings back
                // the unfiltered list.
                et_engine_activate_record.setText("");
                onRefresh();
                break;
            case R.id.img_img_engine_maintain_scan:
                // The scanner library's user id is set before its activity starts. A newly
                // constructed PlateInfoConfig goes along under the key "plateConfig".
                UserIdUtil.setUserId("YOUR_ETOP_USER_ID");
                Intent intent = new Intent(this, EtScanPlateActivity.class);
                PlateInfoConfig plateConfig = new PlateInfoConfig();
                intent.putExtra("plateConfig", plateConfig);
                startActivityForResult(intent, REQUEST_CODE);
                break;
            default:
                break;
        }

    }

    @Override
    public int getContentViewId() {
        // The layout that holds the view ids bound by the binder and looked up in initView.
        return R.layout.activity_engine_activate_record;
    }
}
