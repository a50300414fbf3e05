/*
 * Shows a paged list of SMS notes whose state is "pass", fetched from the server's getNoteByState
 * action, and opens SMSDetailActivity when a row is tapped. onCreate builds the client, the item
 * list and the adapter that wraps that list. onCreateView binds the adapter and the listeners to
 * the pull-to-refresh list, and onViewCreated builds the EptyLayout and starts the first load.
 * initData sends a start and a page size taken from the list view, then parses the nested JSON
 * reply. It hands the new items, the request tag, the adapter and the layout to
 * notifyDataSetChange, and a network failure shows the error state instead.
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

public class CancelSMSFragment extends BaseFragment implements BaseInitData
{
    private MyPullToRefreshView cancelListView;
    private EptyLayout layout;
    /**
     * Backing list shared with sMSAdapter; item clicks read from it by index, so it must be the
     * same list the adapter displays.
     */
    private List<SMSListItem> items;
    private SMSListAdapter sMSAdapter;
    private BaseClient client;

    /**
     * Runs before onCreateView, so the adapter already exists when the inflated list view is bound
     * to it.
     */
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
        cancelListView = (MyPullToRefreshView) v.findViewById(R.id.sms_listview);
        cancelListView.setAdapter(sMSAdapter);
        cancelListView.addFooter();
        cancelListView.setOnItemClickListener(new AdapterView.OnItemClickListener()
        {
            @Override public void onItemClick(AdapterView<?> parent, View view, int position, long id)
            {
                Intent intent = new Intent(getActivity(), SMSDetailActivity.class);
                // The click position is one ahead of the item index, so position 1 reads
                // items.get(0); both lookups subtract one.
                intent.putExtra("time", items.get(position - 1).getCreation_time());
                intent.putExtra("content", items.get(position - 1).getContent());
                startActivity(intent);
            }
        });
        cancelListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>()
        {
            @Override
            public void onRefresh(PullToRefreshBase<ListView> refreshView)
            {
            }
        });
        // Reaching the last row defers to ILstItemVisibleListener, built with this fragment as its
        // BaseInitData and given the list view to page.
        cancelListView.setOnLastItemVisibleListener(new ILstItemVisibleListener(this)
        {
            @Override public void onLastItemVisible()
            {
                super.onLastItemVisible(cancelListView);
            }
        });
        return v;
    }

    @Override public void onViewCreated(View view, Bundle savedInstanceState)
    {
        super.onViewCreated(view, savedInstanceState);
        // The layout wraps the list view and calls back into this fragment, and initData uses it,
        // so it must be built before the first load starts.
        layout = new EptyLayout(getActivity(), cancelListView,this);
        // The tag is the string "null", not a null reference, so the "down" check in initData
        // fails and the first load does not show the loading state.
        initData("null");
    }

    @Override public void initData(Object tag)
    {
        // Only a "down" tag switches the layout to its loading state; any other tag loads without
        // it.
        if (tag != null && tag.toString().equals("down")) layout.showLoading();
        BaseClient.NetRequestParams params = BaseClient.NetRequestParams.getNetRequestParams();
        params.put("ids", "getNoteByState");
        params.put("state", "pass");
        // The start offset and page size come from the list view, which works out the start from
        // the tag passed in.
        params.put("start", cancelListView.getStart(tag));
        params.put("num", cancelListView.getNum());
        client.httpRequest(getActivity(), "http://203.0.113.10:8600/controller.do?execute", params,
            new Response()
            {
                @Override public void onSuccess(Object o)
                {
                    try
                    {
                        JSONObject object = new JSONObject(o.toString());
                        // The item array sits under arrayAjaxJson.getNoteByState in the reply; if
                        // either key is missing, a JSONException is thrown and the list is left as
                        // it was.
                        List<SMSListItem> list = JsonUtil.getRootList(
                            object.getJSONObject("arrayAjaxJson").
                                getJSONObject("getNoteByState").toString(),
                            new TypeToken<List<SMSListItem>>()
                            {
                            });
                        // Passes the original tag along with the parsed page so that the list view
                        // can apply the page to the adapter and update the layout.
                        cancelListView.notifyDataSetChange(tag, list, sMSAdapter, layout);
                    }
                    catch (JSONException e)
                    {
                        e.printStackTrace();
                    }
                }

                @Override public void onFailure(HttpException error, String msg)
                {
                    // A failed request shows the error state for the same tag that started it.
                    layout.showError(cancelListView,tag);
                }
            });
    }

    @Override public void onClick(View v)
    {

    }
}
