/*
 * Shows the user's income and spending records in a pull-to-refresh list. Each refresh, on resume
 * and on pull, calls getIncome, which posts the user id and session key and parses the "obj" field
 * of the reply into UseMoneyBean items. all_list is the list the adapter was given, so the
 * callbacks change it in place and then call notifyDataSetChanged. Every outcome ends the list's
 * refresh and load-more states.
 */
package com.rennotia.activity;

import android.util.Log;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talletia.business.base.BaseActivity;
import com.bh.biz.App;
import com.bh.biz.R;
import com.bh.biz.common.ToastUtil;
import com.bh.biz.utils.BaseClient;
import com.bh.biz.utils.GsonUtil;
import com.bh.biz.utils.Response;
import com.bh.biz.widget.ScrollerListView;
import com.rennotia.adapter.UseMoneyListAdapter;
import com.rennotia.bean.UseMoneyBean;
import com.google.gson.reflect.TypeToken;
import com.lidroid.xutils.exception.HttpException;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 收支明细
 */
public class UseMoneyListActivity extends BaseActivity implements ScrollerListView.IXListViewListener{
    private TextView tv_title_name;
    private LinearLayout back;
    private ScrollerListView use_money_list;
    /**
     * page starts at 1 and only onLoadMore changes it; onRefresh always passes 1 and leaves page
     * as it is.
     */
    private int page = 1;
    private int page_size = 10;
    private List<UseMoneyBean> all_list;
    private UseMoneyListAdapter uAdapter;
    @Override
    public int getContentViewId() {
        return R.layout.activity_use_money_list;
    }

    @Override
    public void initView() {
        use_money_list = (ScrollerListView) findViewById(R.id.use_money_list);
        all_list=new ArrayList<UseMoneyBean>();
        uAdapter = new UseMoneyListAdapter(UseMoneyListActivity.this,all_list);
        use_money_list.setAdapter(uAdapter);
        use_money_list.setPullLoadEnable(true);
        use_money_list.setXListViewListener(this);
        setCenterTxt("收支明细");
        setLeftBack();
    }

    private void getIncome(int pageNo, int pageSize) {
        // Only userId and sessionkey go into the request; neither pageNo nor pageSize is added.
        BaseClient.NetRequestParams mParams = BaseClient.NetRequestParams.getNetRequestParams();
        mParams.put("userId", App.user.getUserId()+"");
        mParams.put("sessionkey", App.getSessionKey());
        BaseClient mBaseClient = new BaseClient();
        String mUrl = "http://203.0.113.10:8600/ci/wUserController.do?getBudget";
        mBaseClient.otherHttpRequest(mUrl, mParams,new Response() {
            @Override
            public void onFailure(HttpException e, String s) {
                ToastUtil.show(UseMoneyListActivity.this, "联系客服" + s);
                use_money_list.stopRefresh();
                use_money_list.stopLoadMore();
            }
            @Override
            public void onSuccess(Object result) {

                try {
                    Log.e("收支记录:",result.toString());
                    JSONObject regist = new JSONObject(result.toString());
                    // The "obj" string is read with optString, so a missing field becomes an empty
                    // string and goes to GsonUtil with no JSONException.
                    List<UseMoneyBean> mlist =  GsonUtil.fromJson(regist.optString("obj"), new TypeToken<List<UseMoneyBean>>() {}.getType());
                    // Old rows are cleared only when the reply has at least one item: a reply of 3
                    // items replaces the list with those 3, while an empty or null reply keeps the
                    // rows already shown.
                    if(mlist != null && mlist.size()>0){
                        all_list.clear();
                    }
                    if(mlist != null){
                        all_list.addAll(mlist);
                    }
                    uAdapter.notifyDataSetChanged();
                    // Both stop calls are made because the same request serves both
                    // pull-to-refresh and load-more.
                    use_money_list.stopRefresh();
                    use_money_list.stopLoadMore();
                } catch (JSONException e) {
                    e.printStackTrace();
                    use_money_list.stopRefresh();
                    use_money_list.stopLoadMore();
                    ToastUtil.show(UseMoneyListActivity.this, "联系客服");
                }
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloading on every resume refreshes the list after coming back from another screen.
        onRefresh();
    }

    @Override
    public void onRefresh() {
        // The toast appears as soon as the request is sent, before any reply comes back.
        getIncome(1,page_size);
        ToastUtil.show(UseMoneyListActivity.this,"已经是最新数据了");
    }

    @Override
    public void onLoadMore() {
        // page++ passes the current value and then adds one, so the first load-more sends 1 and
        // the next sends 2.
        getIncome(page++,page_size);
    }
}
