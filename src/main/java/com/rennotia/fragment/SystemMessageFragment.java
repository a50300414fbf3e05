/*
 * Shows the platform's notices to the merchant in a ListView built in code. onCreateView binds the
 * list to NewsAdapter and then calls getData, which posts one request and refills that same list
 * when the reply arrives. The adapter and the reply handler share the one list instance, so the
 * handler changes it in place instead of replacing it.
 */
package com.rennotia.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.talletia.business.store.NewsAdapter;
import com.talletia.business.store.NewsModle;
import com.bh.biz.App;
import com.bh.biz.common.ToastUtil;
import com.bh.biz.utils.BaseClient;
import com.bh.biz.utils.JsonUtil;
import com.bh.biz.utils.Response;
import com.google.gson.reflect.TypeToken;
import com.lidroid.xutils.exception.HttpException;

import java.util.ArrayList;
import java.util.List;

/**
 * 消息中心的“系统消息”页：平台发给商户的通知
 */
public class SystemMessageFragment extends Fragment {
    /**
     * Handed to NewsAdapter by reference and only cleared and refilled, never reassigned, so the
     * adapter always sees the current contents.
     */
    private List<NewsModle> list = new ArrayList<>();
    private NewsAdapter adapter;

    public static SystemMessageFragment newInstance() {
        return new SystemMessageFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ListView listView = new ListView(getActivity());
        adapter = new NewsAdapter(getActivity(), list);
        listView.setAdapter(adapter);
        // Called only after the adapter exists, because the reply handler calls
        // adapter.notifyDataSetChanged.
        getData();
        return listView;
    }

    private void getData() {
        BaseClient.NetRequestParams params = BaseClient.NetRequestParams.getNetRequestParams();
        params.put("userId", App.getUserId());
        params.put("appType", 1);
        // Only the first page of up to 20 notices is requested, and nothing here loads further
        // pages.
        params.put("pageNum", 1);
        params.put("pageSize", 20);
        new BaseClient().postHttpRequest("http://203.0.113.10:8604/messageController/messageList.do", params, new Response() {
            @Override
            public void onSuccess(Object t) {
                try {
                    List<NewsModle> news = JsonUtil.getRootList(t.toString(), new TypeToken<List<NewsModle>>() {
                    });
                    // Cleared only after the parse succeeds, so a repeat load replaces the rows
                    // instead of appending, and a null result leaves the list empty.
                    list.clear();
                    if (news != null) {
                        list.addAll(news);
                    }
                    adapter.notifyDataSetChanged();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(HttpException e, String msg) {
                // The reply can arrive after the fragment has left its activity, when getActivity
                // returns null, so the toast is skipped then.
                if (getActivity() != null) {
                    ToastUtil.show(getActivity(), msg);
                }
            }
        });
    }
}
