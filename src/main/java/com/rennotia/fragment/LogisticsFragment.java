/*
 * Shows a paged list of logistics messages for the current user, with pull-to-refresh and
 * load-more from ScrollerListView. onRefresh resets to page 1 and onLoadMore moves to the next
 * page. Both call initData, which requests one page of 10 rows and merges the result into
 * all_list. The page counter is rolled back when a later page fails or comes back empty, so the
 * next load-more asks for the same page again.
 */
package com.rennotia.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.bh.biz.App;
import com.bh.biz.R;
import com.bh.biz.common.ToastUtil;
import com.bh.biz.base.Body;
import com.bh.biz.domain.LogisticsBean;
import com.bh.biz.bean.ResponseMessage;
import com.bh.biz.utils.BaseClient;
import com.bh.biz.utils.Response;
import com.bh.biz.widget.ScrollerListView;
import com.rennotia.adapter.LogisticsAdapter;
import com.bh.biz.utils.JsonUtils;
import com.google.gson.reflect.TypeToken;
import com.lidroid.xutils.exception.HttpException;

import java.util.ArrayList;
import java.util.List;

public class LogisticsFragment extends Fragment implements ScrollerListView.IXListViewListener {

    private LinearLayout ll_system_message_not;
    private ScrollerListView slv_visiting_record;
    private LinearLayout line_head, line_footer;
    private View view;
    /**
     * 1-based page number. onLoadMore raises it before the request, and initData lowers it again
     * when that page fails or is empty.
     */
    private int curpagev = 1;
    private LogisticsAdapter adapter;
    /**
     * Rows shown so far, accumulated page by page. The adapter receives this list, and the
     * fragment changes it and then calls notifyDataSetChanged.
     */
    private List<LogisticsBean> all_list = new ArrayList<>();
    private BaseClient client;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Reuses the cached root view, detaching it from any old parent because a View can have
        // only one parent.
        if (view != null) {
            ViewGroup parent = (ViewGroup) view.getParent();
            if (parent != null) {
                parent.removeView(view);
            }
        } else {
            view = inflater.inflate(R.layout.activity_msg_detail_list, container, false);
            initView(view);
        }
        return view;
    }

    public static LogisticsFragment newInstance() {
        return new LogisticsFragment();
    }

    public void initView(View inflate) {
        client = new BaseClient();
        line_head = (LinearLayout) inflate.findViewById(R.id.line_head);
        line_footer = (LinearLayout) inflate.findViewById(R.id.line_footer);
        ll_system_message_not = (LinearLayout) inflate.findViewById(R.id.ll_system_message_not1);
        slv_visiting_record = (ScrollerListView) inflate.findViewById(R.id.slv_visiting_record);
        // The adapter and list listener must be set before onRefresh, which clears all_list,
        // notifies the adapter and starts the first request.
        adapter = new LogisticsAdapter(getActivity(), all_list);
        slv_visiting_record.setAdapter(adapter);
        slv_visiting_record.setPullLoadEnable(true);
        slv_visiting_record.setXListViewListener(this);
        onRefresh();
    }

    /**
     * Requests page curpagev with 10 rows. On success, page 1 replaces all_list and later pages
     * are appended. An empty result either shows the empty state or rolls back the page. Both list
     * indicators are stopped on every outcome.
     */
    private void initData() {
        BaseClient.NetRequestParams params = new BaseClient.NetRequestParams();
        params.put("userId", App.user.getUserId());
        params.put("page", curpagev);
        // Row count 10 must match the size check on success, which decides whether more pages may
        // exist.
        params.put("row", 10);
        client.otherHttpRequest("http://203.0.113.10:8604/businessLinkController/getLogisticsMessage.do", params, new Response() {
            @Override
            public void onFailure(HttpException arg0, String arg1) {
                if (arg1 != null && !arg1.isEmpty()) {
                    ToastUtil.show(getActivity(), arg1);
                } else {
                    ToastUtil.show(getActivity(), "数据获取失败");
                }
                // Page 1 is never lowered, so a failed refresh still retries page 1.
                if (curpagev > 1) {
                    curpagev--;
                }
                slv_visiting_record.stopRefresh();
                slv_visiting_record.stopLoadMore();
            }

            @Override
            public void onSuccess(Object obj) {
                // A parse result of null, or one without data, is treated as an empty page.
                ResponseMessage<Body<List<LogisticsBean>>> resultMsg = (ResponseMessage<Body<List<LogisticsBean>>>) JsonUtils.deserialize(obj.toString(),
                        new TypeToken<ResponseMessage<Body<List<LogisticsBean>>>>() {
                        }.getType());
                List<LogisticsBean> result_list = (resultMsg == null || resultMsg.getData() == null) ? null
                        : resultMsg.getData().getBody();
                if (result_list == null || result_list.size() == 0) {
                    // The empty-state view is shown only when nothing is loaded, so an empty later
                    // page keeps the rows already shown.
                    if (all_list.size() == 0) {
                        ll_system_message_not.setVisibility(View.VISIBLE);
                    }
                    if (curpagev == 1) {
                        slv_visiting_record.hideFoort();
                        all_list.clear();
                        adapter.notifyDataSetChanged();
                        line_head.setVisibility(View.GONE);
                        line_footer.setVisibility(View.GONE);
                    } else {
                        // Empty later page: the counter goes back so curpagev stays on the last
                        // page that had rows, and the footer is hidden.
                        curpagev--;
                        slv_visiting_record.hideFoort();
                        line_head.setVisibility(View.GONE);
                        line_footer.setVisibility(View.GONE);
                    }
                } else {
                    ll_system_message_not.setVisibility(View.GONE);
                    if (curpagev == 1) {
                        all_list.clear();
                    }
                    all_list.addAll(result_list);
                    adapter.notifyDataSetChanged();
                    // A short page means the end of the data. For example, 23 rows arrive as 10,
                    // 10 and 3, and the third page hides the load-more footer.
                    if (result_list.size() < 10) {
                        slv_visiting_record.hideFoort();
                        line_head.setVisibility(View.GONE);
                        line_footer.setVisibility(View.GONE);
                    } else {
                        slv_visiting_record.showFoort();
                        line_head.setVisibility(View.GONE);
                        line_footer.setVisibility(View.GONE);
                    }
                }
                // Both indicators are stopped because one handler serves refresh and load-more
                // alike.
                slv_visiting_record.stopRefresh();
                slv_visiting_record.stopLoadMore();
            }
        });
    }

    @Override
    public void onRefresh() {
        // Clears the rows at once and starts over from page 1. initData clears all_list again when
        // page 1 returns rows.
        all_list.clear();
        adapter.notifyDataSetChanged();
        curpagev = 1;
        initData();
    }

    @Override
    public void onLoadMore() {
        // Raises the page before requesting it. initData rolls it back if the request fails or the
        // page is empty.
        curpagev++;
        initData();
    }
}
