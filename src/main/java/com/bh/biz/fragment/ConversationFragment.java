/*
 * Shows a paged list of trade notifications with pull-to-refresh and load-more. onRefresh resets
 * page to 1 and clears all_list, and onLoadmore increments page; both then call getDate. getDate
 * posts the user id, page and a row count of 20, and hands non-empty results to the adapter. When
 * a page holds fewer than 20 items, it switches the refresh layout to its no-more-data state. page
 * is the shared state: it is advanced before each request and stepped back when a request fails.
 */
package com.bh.biz.fragment;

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
import com.bh.biz.adapter.ConversationAdapter;
import com.bh.biz.bean.TradeMsgModel;
import com.bh.biz.net.BaseClient;
import com.bh.biz.net.Response;
import com.bh.biz.utils.JsonUtil;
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
 * 交易通知界面
 */
public class ConversationFragment extends Fragment implements OnRefreshLoadmoreListener {
    private View view;
    private BaseClient client;
    /**
     * 1-based page number. onRefresh sets it to 1, onLoadmore raises it before requesting, and a
     * failed request lowers it again.
     */
    private int page = 1;
    private List<TradeMsgModel> all_list = new ArrayList<TradeMsgModel>();
    private ConversationAdapter adapter;
    /**
     * Package-private so the generated ViewBinder can assign these views.
     */
    RefreshLayout refreshLayout;
    RelativeLayout rl_no_data_list;
    RelativeLayout rl_have_data_layout;

    RecyclerView rcv_data_list;

    public ConversationFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A cached view is detached from its old parent and reused; binding and initView run only
        // on first inflation.
        if (view != null) {
            ViewGroup parent = (ViewGroup) view.getParent();
            if (parent != null) {
                parent.removeView(view);
            }
        } else {
            view = inflater.inflate(R.layout.fragment_msg_layout, container, false);
            ButterKnife.bind(this, view);
            initView();
        }
        return view;
    }

    private void initView() {
        try {
            client = new BaseClient();
            adapter = new ConversationAdapter(getActivity(), all_list);
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
            linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
            rcv_data_list.setLayoutManager(linearLayoutManager);
            rcv_data_list.setAdapter(adapter);
            refreshLayout.setOnRefreshLoadmoreListener(this);
            // autoRefresh starts a refresh on the layout, whose onRefresh callback issues the
            // first request.
            refreshLayout.autoRefresh();
        } catch (Exception e) {
        }
    }

    /**
     * 获取交易通知的消息列表
     */
    private void getDate() {
        try{
            BaseClient.NetRequestParams params=new BaseClient.NetRequestParams();
            params.put("userId", UserUtil.getUserId(getActivity()));
            // The row count of 20 must match the size check in onSuccess that decides whether more
            // data exists.
            params.put("page",page);
            params.put("row",20);
            client.postHttpRequest("http://203.0.113.10:8604/businessLinkController/getMerchantMessage.do", params, new Response() {
                @Override
                public void onFailure(HttpException error, String msg) {
                    ToastUtil.show(getActivity(),"获取交易通知失败");
                    // Undo the increment from onLoadmore. For example, a failed request for page 3
                    // resets page to 2, so the next load-more asks for page 3 again. Page 1 never
                    // goes lower.
                    if(page>1){
                        page--;
                    }
                    // The views are nulled on unbind in onDestroy, so a reply that arrives
                    // afterwards must not touch them.
                    if(refreshLayout==null) return;
                    refreshLayout.finishRefresh();
                    refreshLayout.finishLoadmore();
                }
                @Override
                public void onSuccess(Object result) {
                    try{
                        JSONObject object=new JSONObject(result.toString());
                        String code=object.getString("code");
                        if("1".equals(code)){
                            JSONObject resObj=object.getJSONObject("response");
                            List<TradeMsgModel> list = JsonUtil.getList(resObj.toString(), "body",new TypeToken<List<TradeMsgModel>>() {});
                            if(list!=null&&list.size()>0){
                                rl_no_data_list.setVisibility(View.GONE);
                                rl_have_data_layout.setVisibility(View.VISIBLE);
                                // A full page of 20 means more may exist. For example, 15 items
                                // mark the list as finished, while 20 re-enable load-more.
                                if(list.size()<20){
                                    refreshLayout.finishLoadmoreWithNoMoreData();
                                } else {
                                    refreshLayout.resetNoMoreData();
                                }
                                adapter.refreshData(list);
                            }else {
                                // An empty later page keeps the existing items on screen; only an
                                // empty first page switches to the no-data layout.
                                if(page==1){
                                    rl_no_data_list.setVisibility(View.VISIBLE);
                                    rl_have_data_layout.setVisibility(View.GONE);
                                }
                            }
                        }else {
                            // For any code other than "1", the server's own message is shown.
                            String msg=object.getString("msg");
                            ToastUtil.show(getActivity(),msg);
                        }
                        refreshLayout.finishRefresh();
                        refreshLayout.finishLoadmore();
                    }catch (Exception e){
                        e.printStackTrace();
                        ToastUtil.show(getActivity(),"获取交易通知失败");
                        if(refreshLayout==null) return;
                        refreshLayout.finishRefresh();
                        refreshLayout.finishLoadmore();
                    }
                }
            });
        }catch (Exception e){
        }
    }

    public static ConversationFragment newInstance() {
        return new ConversationFragment();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        ButterKnife.unbind(this);
    }
    @Override
    public void onLoadmore(RefreshLayout refreshLayout) {
        // 加载更多事件
        page++;
        getDate();
    }
    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        // 下拉刷新事件
        page=1;
        // This empties the list the adapter was given in initView before page 1 is fetched again.
        all_list.clear();
        getDate();
    }
}
