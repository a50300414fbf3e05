/*
 * Shows the current user's draw records as a paged list of 20 rows per request, filtered by the
 * search keyword and an optional issue number. Pull-to-refresh, the search action, clearing the
 * search box, picking an issue and a true EventBus message all go through onRefresh, which resets
 * the page to 1 and calls getDate. Load-more advances the page and calls getDate again. getDate
 * posts the page, keyword and issue together. Its callback swaps between the list and the empty
 * layout, ends the refresh and load-more animations, and fills the issue list used by the picker.
 */
package com.bh.biz.activity;

import android.app.Dialog;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bh.biz.R;
import com.bh.biz.adapter.DrawAdapter;
import com.bh.biz.base.BaseActivity;
import com.bh.biz.bean.DrawBean;
import com.bh.biz.bean.Item;
import com.bh.biz.bean.MessageEvent;
import com.bh.biz.fragment.ItemFragment;
import com.bh.biz.net.BaseClient;
import com.bh.biz.net.Response;
import com.bh.biz.utils.DialogUtil;
import com.bh.biz.utils.JsonUtil;
import com.bh.biz.utils.KeyboardUtil;
import com.bh.biz.utils.ToastUtil;
import com.bh.biz.utils.Tool;
import com.bh.biz.utils.UserUtil;
import com.google.gson.reflect.TypeToken;
import com.lidroid.xutils.exception.HttpException;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadmoreListener;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

public class DrawActivity extends BaseActivity implements View.OnClickListener,OnRefreshLoadmoreListener, TextView.OnEditorActionListener {
    TextView tv_issue_draw;
    RefreshLayout refreshLayout;
    RelativeLayout rl_no_data_list;
    RelativeLayout rl_have_data_layout;
    LinearLayout ll_screen_layout;
    RecyclerView rcv_data_list;
    EditText et_search_bar;
    /**
     * The page is 1-based. onRefresh sets it back to 1 and onLoadmore adds one before each
     * request.
     */
    private int page = 1;
    private DrawAdapter adapter;
    private List<DrawBean> all_list = new ArrayList<>();
    private Dialog dialog;
    private BaseClient client;
    /**
     * The issue filter stays empty until an issue is picked, and picking "全部期号" sets it back to
     * empty.
     */
    private String issue = "";
    /**
     * The issue list stays empty until a successful response supplies "body1". The picker will not
     * open while it is empty.
     */
    private List<String> issueList = new ArrayList<>();

    @Override
    public int getContentViewId() {
        return R.layout.activity_draw;
    }

    @Override
    public void initView() {
        try {
            dialog = DialogUtil.createLoadingDialog(this);
            client = new BaseClient();
            setBack();
            setColorStatusBar(R.color.app_color,false, Gravity.TOP);
            setRight("新增", this);
            // The subscription is removed in onDestroy. The Event method receives the messages.
            EventBus.getDefault().register(this);   //注册EventBus
            adapter = new DrawAdapter(this, all_list);
            LinearLayoutManager layoutManager = new LinearLayoutManager(this);
            layoutManager.setOrientation(LinearLayoutManager.VERTICAL);  //设置线性布局
            rcv_data_list.setLayoutManager(layoutManager);
            rcv_data_list.setAdapter(adapter);
            adapter.setOnItemClickListener(new DrawAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(DrawBean bean, int pos) {
                    //跳转查看详情
                    if (bean != null) {
                        try {
                            Tool.startActivity(DrawActivity.this, DrawDetailActivity.class, "id", bean.getId());
                        }catch (Exception e){}
                    }
                }
            });
            et_search_bar.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable s) {
                    // Emptying the search box reloads page 1 with an empty keyword, but typing
                    // alone never triggers a request.
                    if (TextUtils.isEmpty(s.toString())) {
                        onRefresh(refreshLayout);
                    }
                }
            });
            // The listener is set before autoRefresh so that the automatic refresh reaches
            // onRefresh and the first page is requested.
            refreshLayout.setOnRefreshLoadmoreListener(this);//设置监听接口
            refreshLayout.autoRefresh();//自动刷新
            tv_issue_draw.setOnClickListener(this);
            et_search_bar.setOnEditorActionListener(this);
        }catch (Exception e){}
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_right_menu_bar://新增
                Tool.startActivity(this, AddDrawActivity.class);
                break;
            case R.id.tv_issue_draw://期数筛选
                // The issue list is filled only by a successful getDate response, so before the
                // first load finishes a tap only shows a toast.
                if (issueList != null && issueList.size() > 0) {
                    showIssueDialog();
                } else {
                    ToastUtil.show(this, "未取得期号数据");
                }
                break;
        }
    }

    //显示期号弹窗
    private void showIssueDialog() {
        try {
            ItemFragment itemFragment = ItemFragment.getInstance(getList(), "选择期号");
            itemFragment.setListener(new ItemFragment.PopListener<Item>() {
                @Override
                public void onItemPupListener(Item stringItem) {
                    if (stringItem != null) {
                        try {
                            // The loading dialog opened here is dismissed in getDate's success or
                            // failure callback.
                            issue = stringItem.getId();
                            tv_issue_draw.setText(stringItem.getText());
                            dialog.show();
                            onRefresh(refreshLayout);
                        }catch (Exception e){}
                    }
                }
            });
            itemFragment.show(getFragmentManager(), "drawActivity");
        }catch (Exception e){}
    }

    private List<Item> getList() {
        // The list starts with a "全部期号" entry whose id is empty, and blank issue strings are
        // skipped. For example, ["101", "", "102"] gives three items: 全部期号, 101 and 102. Each
        // issue is used as both its text and its id.
        List<Item> list = new ArrayList<>();
        list.add(new Item("全部期号", ""));
        for (String obj : issueList) {
            if (!TextUtils.isEmpty(obj)) {
                list.add(new Item(obj, obj));
            }
        }
        return list;
    }

    //获取列表数据
    private void getDate() {
        try {
            BaseClient.NetRequestParams param = new BaseClient.NetRequestParams();
            param.put("userId", UserUtil.getUserId(this));//用户ID
            // The keyword is read from the box when the request is built, so every refresh or
            // load-more uses whatever text is there at that moment.
            param.put("keyword", et_search_bar.getText().toString());//关键字
            param.put("page", page);//当前第几页
            // The row count of 20 must stay in step with the "list.size() < 20" check below, which
            // decides whether more pages exist.
            param.put("row", 20);//每页多少条
            param.put("issue", issue);//期号
        client.postHttpRequest("https://app.service.example/mce/businessUseController/getLotteryOrderListByUserId.do", param, new Response() {
            @Override
            public void onSuccess(Object msg) {
                try {
                    dialog.dismiss();
                    JSONObject obj = new JSONObject(msg.toString());
                    // Only code "1" counts as success. Any other code shows the server's msg, and
                    // the layouts are left unchanged.
                    if ("1".equals(obj.getString("code"))) {
                        JSONObject object = obj.getJSONObject("response");
                        // The issue list is refilled only while it is null or empty, so the first
                        // non-empty "body1" received is kept for the life of the activity.
                        if (issueList == null || issueList.size() <= 0) {
                            issueList = JsonUtil.getList(object.toString(), "body1", new TypeToken<List<String>>() {
                            });
                        }
                        List<DrawBean> list = JsonUtil.getList(object.toString(), "body", new TypeToken<List<DrawBean>>() {
                        });
                        if (list != null && list.size() > 0) {
                            ll_screen_layout.setVisibility(View.VISIBLE);
                            rl_no_data_list.setVisibility(View.GONE);
                            rl_have_data_layout.setVisibility(View.VISIBLE);
                            // A short page ends paging. For example, 13 rows on page 2 turn
                            // load-more off, while exactly 20 rows keep it available.
                            if (list.size() < 20) {
                                refreshLayout.finishLoadmoreWithNoMoreData();
                            } else {
                                refreshLayout.resetNoMoreData();
                            }
                            adapter.refreshData(list);
                        } else {
                            //暂无数据
                            if (page == 1) {
                                rl_no_data_list.setVisibility(View.VISIBLE);
                                rl_have_data_layout.setVisibility(View.GONE);
                            }
                        }
                    } else {
                        ToastUtil.show(DrawActivity.this, obj.getString("msg"));
                    }
                    // Both are finished on every path because the same callback serves refresh and
                    // load-more requests.
                    refreshLayout.finishRefresh(); //关闭刷新
                    refreshLayout.finishLoadmore(); //关闭加载
                }catch (Exception e){}
            }
            @Override
            public void onFailure(HttpException error, String msg) {
                try {
                    dialog.dismiss();
                    ToastUtil.show(DrawActivity.this, "获取数据失败");
                    refreshLayout.finishRefresh(); //关闭刷新
                    refreshLayout.finishLoadmore(); //关闭加载
                }catch (Exception e){}
            }
        });
        }catch (Exception e){}
    }

    //加载更多
    @Override
    public void onLoadmore(RefreshLayout refreshlayout) {
        try {
            // The page is advanced before the request, so getDate sends the new page number.
            page = page + 1;
            getDate();
        }catch (Exception e){}
    }

    //下拉刷新
    @Override
    public void onRefresh(RefreshLayout refreshlayout) {
        try {
            page = 1;
            // all_list is the list given to the adapter, and it is cleared before the request for
            // page 1 is sent.
            all_list.clear();
            getDate();
        }catch (Exception e){}
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // Only the search action sends a request, and only when the box has text. The method
        // returns true for every action.
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            if (!TextUtils.isEmpty(et_search_bar.getText().toString())) {
                KeyboardUtil.hideSoftkeyboard(this);//隐藏软键盘
                dialog.show();
                onRefresh(refreshLayout);
            }
            return true;
        }
        return true;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(MessageEvent<Boolean> event) {
        // Only a true payload reloads page 1, and a false payload is ignored.
        if (event.getData()) {
            onRefresh(refreshLayout);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering here matches the register call in initView, so no events reach the
        // activity once it is destroyed.
        EventBus.getDefault().unregister(this);  // 取消EventBus注册
    }
}
