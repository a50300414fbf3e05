/*
 * Shows a paged pull-to-refresh list of the user's inquiry orders, requested with state 1, and
 * lets each row stop the inquiry, open the quoter screen or open the order details. initView wires
 * up the list, adapter, empty-state layout and HTTP client. onVisible and pull-down both reset the
 * start and call initData, which goes to getData, and the reply is merged into the list by
 * MyPullToRefreshView.notifyDataSetChange. Stopping an inquiry first asks for confirmation;
 * cancelEnquiry then posts the request and removes the row on success.
 */
package com.rennotia.fragment;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import com.talletia.business.base.BaseFragment;
import com.bh.biz.App;
import com.bh.biz.R;
import com.bh.biz.adapter.QuotedAdapter;
import com.bh.biz.common.ToastUtil;
import com.bh.biz.domain.BaseInitData;
import com.bh.biz.utils.BaseClient;
import com.bh.biz.utils.DialogUtil;
import com.bh.biz.utils.ILstItemVisibleListener;
import com.bh.biz.utils.JsonUtil;
import com.bh.biz.utils.Response;
import com.bh.biz.widget.EptyLayout;
import com.bh.biz.widget.MyPullToRefreshView;
import com.rennotia.activity.InquiryOrderDetailsActivity;
import com.rennotia.activity.QuoterActivity;
import com.rennotia.bean.QuotedBean;
import com.google.gson.reflect.TypeToken;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.lidroid.xutils.exception.HttpException;
import com.mylhyl.circledialog.CircleDialog;
import com.mylhyl.circledialog.callback.ConfigText;
import com.mylhyl.circledialog.params.TextParams;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 已报价
 */

public class QuotedFragment extends BaseFragment implements BaseInitData{

    /**
     * Created in initView with all_list; cancelEnquiry removes rows from all_list and hands the
     * list back through updataList.
     */
    private QuotedAdapter adapter;
    private List<QuotedBean> all_list = new ArrayList<>();
    private EptyLayout eptyLayout;
    /**
     * Package-private rather than private so QuotedFragment$$ViewBinder can assign it; it is null
     * before binding and after unbind.
     */
    MyPullToRefreshView listview;
    private BaseClient client;
    private Dialog dialog;

    @Override
    public void initView() {
        // The loading dialog is made once here and reused by every cancelEnquiry call.
        dialog = DialogUtil.createLoadingDialog(getActivity(), "请稍后...");
        adapter = new QuotedAdapter(getActivity(),all_list,2);
        listview.setAdapter(adapter);
        listview.addFooter();
        listview.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ListView> refreshView) {
                // Resetting start to 0 makes getData ask for page 1 (0 + 1), so a pull-down
                // reloads from the first page.
                listview.setStart(0);
                initData("down");
            }
        });
        // The listener receives this fragment as its BaseInitData, and last-item events are passed
        // on, together with the list, to onLastItemVisible2.
        listview.setOnLastItemVisibleListener(new ILstItemVisibleListener(this) {
            @Override
            public void onLastItemVisible() {
                super.onLastItemVisible2(listview);
            }
        });
        // Built after the list has its adapter and listeners; getData and onVisible use it for the
        // loading, error and empty views.
        eptyLayout = new EptyLayout(getActivity(),listview,this);

        adapter.setOnItemClickListener(new QuotedAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(QuotedBean bean, int position, int type) {
                // type picks the action: 1 asks to stop buying this row, 2 opens QuoterActivity
                // and 3 opens InquiryOrderDetailsActivity, while any other value does nothing;
                // both screens receive the bean under the key "bean".
                if (type==1){
                    stopBuying(bean.getId(),position);
                }else if (type==2){
                    Intent intent = new Intent(getActivity(), QuoterActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("bean",bean);
                    intent.putExtras(bundle);
                    startActivity(intent);

                }else if (type==3){
                    Intent intent = new Intent(getActivity(), InquiryOrderDetailsActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("bean",bean);
                    intent.putExtras(bundle);
                    startActivity(intent);
                }
            }
        });
        // client is assigned last, so getData, which depends on it, can only run once initView has
        // finished.
        client = new BaseClient();
    }


    /**
     * obj is the loading type, passed straight through to getStart and notifyDataSetChange; fresh
     * loads use "down".
     */
    private void getData(final Object obj) {
        BaseClient.NetRequestParams params = BaseClient.NetRequestParams.getNetRequestParams();
        params.put("userId", App.user.getUserId());
        params.put("state", 1);
        // Pages count from 1 here, so a start of 0 becomes page 1, and each page asks for 10 rows.
        params.put("page",listview.getStart(obj) + 1);
        params.put("row",10);
        client.postHttpRequest("http://203.0.113.10:8088/enquiry/listMerchantEnquiry.do", params, new Response(){
            @Override
            public void onFailure(HttpException error, String msg) {
                // On a network failure the empty layout shows its error view for this loading
                // type.
                eptyLayout.showError(listview, obj);
            }
            @Override
            public void onSuccess(Object t) {
                try {
                    JSONObject object = new JSONObject(t.toString());
                    // Only code "1" counts as success, and the list is then read from the "body"
                    // key of the nested "response" object.
                    if ("1".equals(object.optString("code"))){
                        List<QuotedBean> list = JsonUtil.getList(object.optJSONObject("response").toString(),"body",new TypeToken<List<QuotedBean>>(){});
                        listview.notifyDataSetChange(obj,list,adapter,eptyLayout);
                        // Checked after the merge, so an empty first page, or a list left empty by
                        // the merge, shows the no-inquiry text.
                        if (adapter.getCount()<1){
                            eptyLayout.showEmptyBySupply("暂无询价单");
                        }
                    }else {
                        // Any other code shows the server's msg text in the empty layout.
                        eptyLayout.showEmptyBySupply(object.optString("msg"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    // A malformed reply switches to the empty view only when loading from start 0;
                    // during later pages the rows already shown stay as they are.
                    if (listview.getStart(obj) == 0) {
                        eptyLayout.showEmpty();
                    }
                }
            }
        });
    }

    private void stopBuying(final int id,final int position){
        // This confirmation dialog can't be closed with the back key or by touching outside it;
        // the negative button has no listener, and only the positive button goes on to
        // cancelEnquiry with the same id and position.
        new CircleDialog.Builder()
                .setTitle("停止求购")
                .setCanceledOnTouchOutside(false)
                .setCancelable(false)
                .setText("是否需要取消求购")
                .configText(new ConfigText() {
                    @Override
                    public void onConfig(TextParams params) {
                        params.padding = new int[]{100, 0, 100, 50};//内边距
                    }
                })
                .setNegative("取消", null)
                .setPositive("确定", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        cancelEnquiry(id,position);
                    }
                })
                .show(getActivity().getSupportFragmentManager());
    }

    /**
     *取消询价单
     */
    private void cancelEnquiry(int enquiryId,final int position){
        // position must still point at the same row of all_list when the reply arrives, because
        // that row is removed by index on success.
        BaseClient.NetRequestParams params = BaseClient.NetRequestParams.getNetRequestParams();
        params.put("userId",App.user.getUserId());
        params.put("enquiryId",enquiryId);
        // Both callbacks dismiss the dialog first, so it closes whatever the outcome.
        dialog.show();

        client.postHttpRequest("http://203.0.113.10:8088/enquiry/cancelEnquiry.do",params,new Response(){

            @Override
            public void onFailure(HttpException error, String msg) {
                dialog.dismiss();
                ToastUtil.show(getActivity(),"停止求购失败");
            }

            @Override
            public void onSuccess(Object t) {
                dialog.dismiss();
                try {
                    JSONObject json = new JSONObject(t.toString());
                    // getString throws if code or msg is missing; that lands in the catch, which
                    // shows the failure toast.
                    if ("1".equals(json.getString("code"))){
                        ToastUtil.show(getActivity(),"已停止求购");
                        // The row is removed by its click position and the list is handed back to
                        // the adapter; no reload is made.
                        all_list.remove(position);
                        adapter.updataList(all_list);

                    }else {
                        ToastUtil.show(getActivity(),json.getString("msg"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    ToastUtil.show(getActivity(),"停止求购失败");
                }

            }
        });
    }

    @Override
    public void initData(Object obj) {
        getData(obj);
    }

    @Override
    protected void onVisible() {
        super.onVisible();
        // Loading waits for a signed-in user: without App.user nothing is fetched and the list is
        // left as it was.
        if (App.user != null) {
            eptyLayout.showLoading();
            // This is the same reset as a pull-down: start 0, then page 1 with the "down" type.
            listview.setStart(0);
            initData("down");
        }

    }

    @Override
    public int getContentViewId() {
        return R.layout.fragment_quoted_layout;
    }
}
