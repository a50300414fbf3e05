/*
 * Shows one type of coupon, chosen by flag, for the current user in a pull-to-refresh list,
 * fetched 20 per page. initView builds the adapter over coupon_list and routes pull-down refreshes
 * to initData and last-item events to onLastItemVisible2. onVisible shows the loading state and
 * reloads with "down". getData derives the page number from listview.getStart(obj). It passes
 * results with code 0 to listview.notifyDataSetChange together with the adapter and eptyLayout,
 * and sends network errors and unparsable replies to eptyLayout.showError. The obj argument marks
 * the kind of load and is handed unchanged to getStart, notifyDataSetChange and showError.
 */
package com.rennotia.fragment;

import android.app.Dialog;
import android.widget.ListView;

import com.talletia.business.base.BaseFragment;
import com.bh.biz.App;
import com.bh.biz.R;
import com.rennotia.adapter.CouponAdapter;
import com.bh.biz.domain.BaseInitData;
import com.bh.biz.utils.BaseClient;
import com.bh.biz.utils.DialogUtil;
import com.bh.biz.utils.ILstItemVisibleListener;
import com.bh.biz.utils.JsonUtil;
import com.bh.biz.utils.Response;
import com.bh.biz.widget.EptyLayout;
import com.bh.biz.widget.MyPullToRefreshView;
import com.rennotia.bean.CouponBean;
import com.google.gson.reflect.TypeToken;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.lidroid.xutils.exception.HttpException;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class CouponFragment extends BaseFragment implements BaseInitData {


    CouponAdapter adapter;
    EptyLayout eptyLayout;
    MyPullToRefreshView listview;
    Dialog dialog = null;
    List<CouponBean> coupon_list = new ArrayList<>();
    private int flag;
    BaseClient client ;

    /**
     * flag is sent as the request's "type" parameter and is also passed to the adapter.
     */
    public CouponFragment(int flag) {
        this.flag = flag;
        client = new BaseClient();
    }

    @Override
    public int getContentViewId() {
        return R.layout.layout_coupon_fragment;
    }

    @Override
    public void initView() {
        dialog = DialogUtil.createLoadingDialog(getContext(), "请稍后...");
        adapter = new CouponAdapter(getActivity(), coupon_list, flag);
        listview.setAdapter(adapter);
        listview.addFooter();

        listview.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ListView> refreshView) {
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

        eptyLayout = new EptyLayout(getActivity(), listview, this);
    }

    @Override
    public void initData(Object o) {
                getData(o);
    }

    @Override
    public void onVisible() {
       // onVisible can run before initView has created eptyLayout, and this early return keeps it
       // from being used while null.
       if( eptyLayout ==null)
       {
           return;
       }
        eptyLayout.showLoading();
        getData("down");
    }

    private void getData(final Object obj) {
        BaseClient.NetRequestParams netRequestParams = BaseClient.NetRequestParams.getNetRequestParams();
        netRequestParams.put("userId", App.user.getUserId());
        netRequestParams.put("type", flag);
        // The server page is the list's start plus one, so a start of 0 requests page 1.
        netRequestParams.put("page", listview.getStart(obj) + 1);
        netRequestParams.put("pageSize", 20);

        client.otherHttpRequest("http://203.0.113.10:8606/orderController.do?getCouponDetails", netRequestParams, new Response() {

            @Override
            public void onFailure(HttpException error, String msg) {
                eptyLayout.showError(listview, obj);
            }

            @Override
            public void onSuccess(Object json) {

                try {
                        org.json.JSONObject jsonData = new org.json.JSONObject(json.toString());
                        int code = jsonData.getInt("code");
                        // Only code 0 updates the list; with any other code nothing is called, so
                        // whatever state eptyLayout shows stays as it is.
                        if (code == 0) {
                            List<CouponBean> couponBeanList = JsonUtil.getList(json.toString(), "obj", new TypeToken<List<CouponBean>>() {});
                            listview.notifyDataSetChange(obj, couponBeanList, adapter, eptyLayout);
                        }


                } catch (JSONException e) {
                    e.printStackTrace();
                    eptyLayout.showError(listview, obj);
                }
            }
        });
    }
}
