/*
 * Shows a paged list of SMS notes whose state is "audit", fetched from the getNoteByState action,
 * and opens SMSDetailActivity for a tapped row. onCreate builds the client, the item list and its
 * adapter, and onCreateView binds them to the pull-to-refresh list along with the click and paging
 * listeners. onViewCreated creates the EptyLayout and starts the first load. initData takes the
 * start and page size from the list view and parses the nested reply, then passes the page with
 * its tag to notifyDataSetChange. Both a malformed reply and a network failure end in the layout's
 * error state.
 */
package com.bh.biz.activity.store;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.bh.biz.R;
import com.bh.biz.activity.BaseFragment;
import com.bh.biz.adapter.SMSListAdapter;
import com.bh.biz.domain.BaseInitData;
import com.bh.biz.domain.SMSListItem;
import com.bh.biz.utils.BaseClient;
import com.bh.biz.utils.ILstItemVisibleListener;
import com.bh.biz.utils.JsonUtil;
import com.bh.biz.utils.Response;
import com.bh.biz.widget.EptyLayout;
import com.bh.biz.widget.MyPullToRefreshView;
import com.google.gson.reflect.TypeToken;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.lidroid.xutils.exception.HttpException;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class CheckingSMSFragment extends BaseFragment implements BaseInitData
{
    private MyPullToRefreshView checkingListView;
    private EptyLayout layout;
    /**
     * Static, so every instance of this fragment shares the list most recently assigned in
     * onCreate; the adapter and the click handler both read that list.
     */
    private static List<SMSListItem> items;
    private SMSListAdapter sMSAdapter;
    private BaseClient client;
    private static final String TAG = "CheckingSMSFragment";

    @Override public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        client = new BaseClient();
        items = new ArrayList<>();
        sMSAdapter = new SMSListAdapter(getActivity(), items);
    }

    @Override public View onCreateView(LayoutInflater inflater, ViewGroup container,
        Bundle savedInstanceState)
    {
        View v = inflater.inflate(R.layout.fragment_smslist, container, false);
        checkingListView = (MyPullToRefreshView) v.findViewById(R.id.sms_listview);
        checkingListView.setAdapter(sMSAdapter);
        checkingListView.addFooter();
        checkingListView.setOnItemClickListener(new AdapterView.OnItemClickListener()
        {
            @Override public void onItemClick(AdapterView<?> parent, View view, int position, long id)
            {
                Intent intent = new Intent(getActivity(), SMSDetailActivity.class);
                // The click position is one ahead of the item index, so position 1 maps to
                // items.get(0).
                intent.putExtra("time", items.get(position - 1).getCreation_time());
                intent.putExtra("content", items.get(position - 1).getContent());
                startActivity(intent);
            }
        });
        checkingListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>()
        {
            @Override
            public void onRefresh(PullToRefreshBase<ListView> refreshView)
            {
            }
        });
        // Reaching the last row defers to ILstItemVisibleListener, built with this fragment as its
        // BaseInitData and given this list view.
        checkingListView.setOnLastItemVisibleListener(new ILstItemVisibleListener(this)
        {
            @Override
            public void onLastItemVisible()
            {
                super.onLastItemVisible(checkingListView);
            }
        });
        return v;
    }

    @Override public void onViewCreated(View view, Bundle savedInstanceState)
    {
        super.onViewCreated(view, savedInstanceState);
        // Built after the view exists because it wraps checkingListView, and initData and its
        // callbacks depend on it.
        layout = new EptyLayout(getActivity(), checkingListView, this);
        // The string "null" is not "down", so the first load runs without switching the layout to
        // its loading state.
        initData("null");
    }

    @Override public void initData(Object tag)
    {
        // Only a "down" tag shows the loading state; any other tag, including null, skips it.
        if (tag != null && tag.toString().equals("down")) layout.showLoading();
        BaseClient.NetRequestParams params = BaseClient.NetRequestParams.getNetRequestParams();
        params.put("ids", "getNoteByState");
        // Selects notes in the "audit" state; this is the only request value that differs from the
        // request for passed notes.
        params.put("state", "audit");
        // The start offset comes from the list view for the given tag, and the page size comes
        // from its num setting.
        params.put("start", checkingListView.getStart(tag));
        params.put("num", checkingListView.getNum());
        client.httpRequest(getActivity(), "http://203.0.113.10:8600/controller.do?execute", params,
            new Response()
            {
                @Override
                public void onSuccess(Object o)
                {
                    try
                    {
                        JSONObject object = new JSONObject(o.toString());
                        // The note array is nested under arrayAjaxJson.getNoteByState; a missing
                        // key throws JSONException, which is handled below.
                        List<SMSListItem> list = JsonUtil.getRootList(
                            object.getJSONObject("arrayAjaxJson").
                                getJSONObject("getNoteByState").toString(),
                            new TypeToken<List<SMSListItem>>()
                            {
                            });
                        // Hands the parsed page, the tag, the adapter and the layout to the list
                        // view to apply.
                        checkingListView.notifyDataSetChange(tag, list, sMSAdapter, layout);
                    }
                    catch (JSONException e)
                    {
                        e.printStackTrace();
                        // A reply that cannot be parsed shows the same error state as a failed
                        // request, keyed by the same tag.
                        layout.showError(checkingListView, tag);
                    }
                }

                @Override
                public void onFailure(HttpException error, String msg)
                {
                    layout.showError(checkingListView,tag);
                }
            });
    }

    @Override public void onClick(View v)
    {

    }
}
