/*
 * Shows a paged list of coupons of one type, and on a tap shows the brands that coupon is bound
 * to. onCreateView inflates the layout once and binds the views. initView then builds the adapter
 * around all_list and starts an automatic refresh. onRefresh and onLoadmore set page and call
 * getDate, whose response switches between the empty and non-empty layouts and sets the
 * no-more-data state. Tapping an item shows the loading dialog and calls getCouponBindBrand, which
 * hands the brand list to setBindBrandView, which joins the names and shows them in a confirm
 * dialog.
 */
package com.bh.biz.fragment;

import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.bh.biz.R;
import com.bh.biz.adapter.CouponAdapter;
import com.bh.biz.bean.CouponBean;
import com.bh.biz.bean.TypeBean;
import com.bh.biz.net.BaseClient;
import com.bh.biz.net.Response;
import com.bh.biz.utils.DialogUtil;
import com.bh.biz.utils.JsonUtil;
import com.bh.biz.utils.StringUtil;
import com.bh.biz.utils.ToastUtil;
import com.bh.biz.utils.UserUtil;
import com.google.gson.reflect.TypeToken;
import com.lidroid.xutils.exception.HttpException;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadmoreListener;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * 我的优惠券fragment
 */

public class CouponFragment extends Fragment implements OnRefreshLoadmoreListener {

    /**
     * Cached root view, reused on later onCreateView calls so the layout is inflated and bound
     * only once per fragment instance.
     */
    private View view;

    RefreshLayout refreshLayout;
    RelativeLayout rl_no_data_list;
    RelativeLayout rl_have_data_layout;
    RecyclerView rcv_data_list;

    private BaseClient client;
    private Dialog dialog;
    private CouponAdapter adapter;

    /**
     * 1-based page number. onRefresh resets it to 1, onLoadmore adds one, and a failed request
     * takes the increment back.
     */
    private int page = 1;
    /**
     * The same list object is passed to CouponAdapter in initView, and onRefresh clears it before
     * reloading.
     */
    private List<CouponBean> all_list = new ArrayList<>();
    /**
     * Coupon type taken from the arguments; it is sent with each list request and also passed to
     * the adapter.
     */
    private int type;
    private Dialog tipDialog;

    public CouponFragment() {

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // The view already exists when the fragment's view is recreated. It is detached from its
        // old parent first, because returning a view that still has a parent would make adding it
        // fail.
        if (view != null) {
            ViewGroup parent = (ViewGroup) view.getParent();
            if (parent != null) {
                parent.removeView(view);
            }
        } else {
            // attachToRoot is false because the fragment framework adds the returned view to the
            // container itself.
            view = inflater.inflate(R.layout.fragmen_coupon_layout,container,false);
            // Binding must come before initView, which uses the bound fields.
            ButterKnife.bind(this,view);
            initView();
        }

        return view;
    }

    /**
     * Storing type in the arguments lets initView read it back under the same "type" key, even
     * after the fragment is recreated.
     */
    public static CouponFragment newInstance(int type){
        Bundle bundle = new Bundle();
        bundle.putInt("type",type);
        CouponFragment fragment = new CouponFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    private void initView() {
        // All setup is in one try block, so an exception at any step silently skips the steps
        // after it, for example attaching the refresh listener.
        try {
            client = new BaseClient();
            dialog = DialogUtil.createLoadingDialog(getActivity());

            Bundle bundle = getArguments();
            if (bundle!=null){
                // With no arguments, type stays 0.
                type = bundle.getInt("type");
            }

            adapter = new CouponAdapter(getActivity(),all_list,type);
            LinearLayoutManager manager = new LinearLayoutManager(getActivity());
            manager.setOrientation(RecyclerView.VERTICAL);
            rcv_data_list.setLayoutManager(manager);
            rcv_data_list.setAdapter(adapter);
            adapter.setOnItemClickListener(new CouponAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(CouponBean bean, int position) {
                    // Each path in getCouponBindBrand dismisses this dialog: failure, success, or
                    // an exception while sending the request.
                    dialog.show();
                    getCouponBindBrand(bean.getNumber());
                }
            });

            refreshLayout.setOnRefreshLoadmoreListener(this);
            // The listener is set first, so the automatic refresh reaches onRefresh and loads page
            // 1.
            refreshLayout.autoRefresh();

        } catch (Exception ignored) {
        }
    }

    private void getCouponBindBrand(String couponNumber){
         try {
             BaseClient.NetRequestParams params = new BaseClient.NetRequestParams();
             params.put("couponNumber",couponNumber);
             client.postHttpRequest("http://203.0.113.10:8606/orderController.do?getCouponBindBrand", params, new Response() {
                 @Override
                 public void onFailure(HttpException error, String msg) {
                     dialog.dismiss();
                     ToastUtil.show(getActivity(),"未获取到品牌数据");
                 }

                 @Override
                 public void onSuccess(Object result) {
                     dialog.dismiss();
                     try {
                         JSONObject json = new JSONObject(result.toString());
                         // A code of 0 means success and the "obj" array is parsed into brands;
                         // any other code shows the server's msg text.
                         if (json.getInt("code") == 0) {
                             List<TypeBean> list = JsonUtil.getList(json.toString(),"obj",new TypeToken<List<TypeBean>>(){});
                             setBindBrandView(list);
                         } else {
                             ToastUtil.show(getActivity(),json.getString("msg"));
                         }
                     } catch (Exception e) {
                         e.printStackTrace();
                         ToastUtil.show(getActivity(),"未获取到品牌数据");
                     }
                 }
             });
         } catch (Exception e){
             dialog.dismiss();
             ToastUtil.show(getActivity(),"未获取到品牌数据");
         }
    }

    private void setBindBrandView(List<TypeBean> list){
        try {
            if (list == null || list.isEmpty() || list.size() <= 0){
                ToastUtil.show(getActivity(),"未获取到品牌数据");
                return;
            }

            StringBuilder sb = new StringBuilder();
            // Names that StringUtil.isEmpty rejects are skipped, and each kept name is followed by
            // "、". For example, names "A", "" and "B" build "A、B、", and deleting the last
            // character leaves "A、B".
            for (int i=0; i<list.size(); i++){
                String name = list.get(i).getName();
                if (StringUtil.isEmpty(name)){
                    continue;
                }
                sb.append(name);
                sb.append("、");
            }

            // If every name was skipped, the builder is empty, so a toast is shown instead of a
            // dialog.
            if (sb.toString().length() > 0){
                sb.deleteCharAt(sb.toString().length()-1);
                showBindBrandDialog(sb.toString());
            } else {
                ToastUtil.show(getActivity(),"未获取到品牌数据");
            }
        } catch (Exception e){
            ToastUtil.show(getActivity(),"未获取到品牌数据");
        }
    }

    private void showBindBrandDialog(String content){
        try {
            // The dialog is kept in a field so that the button's listener can dismiss it.
            tipDialog = DialogUtil.showConfirmDialog(getActivity(), content, "知道了", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    tipDialog.dismiss();
                }
            });
            tipDialog.show();
        } catch (Exception ignored){
        }
    }

    /**
     * Requests page number page, 20 items per page, for the current user's id and type.
     */
    private void getDate(){
        try {
            BaseClient.NetRequestParams params = new BaseClient.NetRequestParams();
            params.put("userId", UserUtil.getUserId(getActivity()));
            params.put("type",type);
            params.put("page",page);
            params.put("pageSize",20);
            client.postHttpRequest("http://203.0.113.10:8606/orderController.do?getCouponDetails", params, new Response() {
                @Override
                public void onFailure(HttpException error, String msg) {
                    // Takes back the increment from onLoadmore so the next load-more asks for the
                    // same page again; page 1 is never lowered.
                    if (page > 1) {
                        page = page - 1;
                    }
                    // refreshLayout is null once onDestroy has unbound the views, and a response
                    // can arrive after that, so the callback stops here.
                    if (refreshLayout == null) {
                        return;
                    }
                    ToastUtil.show(getActivity(),"获取优惠券失败");
                    refreshLayout.finishRefresh();
                    refreshLayout.finishLoadmore();
                }

                @Override
                public void onSuccess(Object result) {
                    try {
                        JSONObject json = new JSONObject(result.toString());
                        if (json.getInt("code") == 0) {
                            List<CouponBean> list = JsonUtil.getList(result.toString(),"obj",new TypeToken<List<CouponBean>>(){});
                            if (list != null && list.size() > 0){
                                rl_no_data_list.setVisibility(View.GONE);
                                rl_have_data_layout.setVisibility(View.VISIBLE);
                                // 20 matches the pageSize sent above, so a shorter page is the
                                // last one. 13 items marks no more data, while exactly 20 resets
                                // that state so loading more stays possible.
                                if (list.size()<20){
                                    refreshLayout.finishLoadmoreWithNoMoreData();
                                } else {
                                    refreshLayout.resetNoMoreData();
                                }
                                adapter.refreshData(list);
                            } else {
                                // An empty first page shows the empty-state layout. An empty later
                                // page leaves the current list visible and only ends the loading
                                // animation below.
                                if (page == 1){
                                    rl_no_data_list.setVisibility(View.VISIBLE);
                                    rl_have_data_layout.setVisibility(View.GONE);
                                }
                            }
                        } else {
                            ToastUtil.show(getActivity(),json.getString("msg"));
                        }
                        // Both finish calls run because the same callback serves both a refresh
                        // and a load-more.
                        refreshLayout.finishRefresh();
                        refreshLayout.finishLoadmore();
                    } catch (Exception e) {
                        e.printStackTrace();
                        if (refreshLayout == null) {
                            return;
                        }
                        ToastUtil.show(getActivity(),"获取优惠券失败");
                        refreshLayout.finishRefresh();
                        refreshLayout.finishLoadmore();
                    }
                }
            });
        } catch (Exception ignored){
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unbinding nulls the view fields, which the response callbacks check before touching the
        // views.
        ButterKnife.unbind(this);
    }

    @Override
    public void onLoadmore(RefreshLayout refreshLayout) {
        page = page+1;
        getDate();
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        page = 1;
        // Clears the shared list before page 1 is requested again.
        all_list.clear();
        getDate();
    }
}
