/*
 * Shows the merchant's sent text messages in a pull-to-refresh list and opens a detail screen for
 * a tapped one. onCreate builds the item list and adapter before the view exists, onCreateView
 * binds them to the list, and onViewCreated creates the empty/error layout and loads the first
 * page. initData is the one load path: its argument is forwarded to the list view to compute the
 * start offset, and is passed with the results to notifyDataSetChange. Reaching the last row is
 * handed to ILstItemVisibleListener, which was given this fragment as its BaseInitData.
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

public class SendedSMSFragment extends BaseFragment implements BaseInitData {

    /**
     * Static, so it is shared by every instance of this fragment; each onCreate replaces it with a
     * fresh list that the new adapter is built on.
     */
    private static List<SMSListItem> items;
    private SMSListAdapter sMSAdapter;
    private MyPullToRefreshView sendedListView;
    private BaseClient client;
    private EptyLayout layout;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_smslist, container, false);
        sendedListView = (MyPullToRefreshView) view.findViewById(R.id.sms_listview);
        // sMSAdapter already exists here because onCreate runs before onCreateView.
        sendedListView.setAdapter(sMSAdapter);
        sendedListView.addFooter();
        sendedListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                Intent intent = new Intent(getActivity(), SMSDetailActivity.class);
                // Click positions are one ahead of items, so position 1 reads items.get(0).
                intent.putExtra("time", items.get(position - 1).getCreation_time());
                intent.putExtra("content", items.get(position - 1).getContent());
                startActivity(intent);
            }
        });
        sendedListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ListView> refreshView) {
            }
        });
        sendedListView.setOnLastItemVisibleListener(new ILstItemVisibleListener(this) {
            @Override
            public void onLastItemVisible() {
                super.onLastItemVisible(sendedListView);
            }
        });
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The layout needs sendedListView, so it can only be built once onCreateView has returned
        // the view.
        layout = new EptyLayout(getActivity(), sendedListView, this);
        // The string "null" is not "down", so this first load skips the loading state in initData.
        initData("null");
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        client = new BaseClient();
        items = new ArrayList<SMSListItem>();
        sMSAdapter = new SMSListAdapter(getActivity(), items);
    }

    @Override
    public void initData(final Object obj) {
        // Only a "down" load puts the layout into its loading state first; null or any other value
        // does not.
        if (obj != null && obj.toString().equals("down")) {
            layout.showLoading();
        }
        final BaseClient.NetRequestParams params = BaseClient.NetRequestParams.getNetRequestParams();
        // Asks the execute endpoint for notes in state pass, in a window set by start and num from
        // the list view.
        params.put("ids", "getNoteByState");
        params.put("state", "pass");
        params.put("start", sendedListView.getStart(obj));
        params.put("num", sendedListView.getNum());
        client.httpRequest(getActivity(), "http://203.0.113.10:8600/controller.do?execute", params, new Response() {

            @Override
            public void onFailure(HttpException e, String s) {
                // Passes the same obj that started this load along with the error.
                layout.showError(sendedListView, obj);
            }

            @Override
            public void onSuccess(Object t) {

                try {
                    // The list sits under arrayAjaxJson.getNoteByState in the response; if either
                    // key is missing, the JSONException path below shows the error view.
                    String shopGoodsFavoriteJson = new JSONObject(t.toString()).getJSONObject("arrayAjaxJson").getJSONObject("getNoteByState").toString();
                    List<SMSListItem> shopGoodsFavoriteList = JsonUtil.getRootList(shopGoodsFavoriteJson, new TypeToken<List<SMSListItem>>() {
                    });
                    // The obj that started the load goes along with the parsed list to the list
                    // view, which updates the adapter and layout.
                    sendedListView.notifyDataSetChange(obj, shopGoodsFavoriteList, sMSAdapter, layout);
                } catch (JSONException e) {
                    e.printStackTrace();
                    layout.showError(sendedListView, obj);
                }

            }
        });

    }

    @Override
    public void onClick(View v) {

    }
}
