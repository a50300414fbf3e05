/*
 * Shows a two-column staggered grid of live rooms, loaded 20 at a time from a paged list endpoint
 * and refreshed or extended through a pull-to-refresh layout. onResume and onHiddenChanged start a
 * refresh only while isGetDate is true. The flag is set false when such a refresh starts and back
 * to true when the list request answers, so repeated returns to the screen do not stack requests.
 * Tapping a room that has an owner first fetches a channel name and token for it, then saves the
 * room id and opens LiveActivity with the completed bean. The root view is kept and reused across
 * onCreateView calls.
 */
package com.bh.biz.fragment;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import butterknife.ButterKnife;

import com.bh.biz.R;
import com.bh.biz.activity.LiveActivity;
import com.bh.biz.adapter.LiveAdapter;
import com.bh.biz.bean.LiveBean;
import com.bh.biz.net.BaseClient;
import com.bh.biz.net.Response;
import com.bh.biz.utils.DialogUtil;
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

public class LiveFragment extends Fragment implements OnRefreshLoadmoreListener {
    /**
     * Package-private so the companion view binder can assign them directly. They are null before
     * onCreateView binds them and again after onDestroy unbinds them.
     */
    RefreshLayout refreshLayout;
    RelativeLayout rl_no_data_list;
    RecyclerView rcv_data_list;

    private View view;
    private BaseClient client;
    private Dialog dialog;
    private LiveAdapter adapter;
    /**
     * 1-based page number sent with every list request. onRefresh resets it to 1 and each
     * load-more adds one.
     */
    private int page = 1;
    /**
     * Handed to the adapter's constructor. onRefresh clears it and notifies the adapter before
     * page 1 is requested.
     */
    private List<LiveBean> all_list = new ArrayList<>();
    /**
     * Gate for automatic refreshes: true means no automatic refresh is waiting on a reply. It
     * starts true so the first onResume loads data.
     */
    private boolean isGetDate = true;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A kept view may still be attached to the container of an earlier creation. A view can
        // have only one parent, so it is detached here; adding it to the new container while still
        // attached would throw.
        if (view != null) {
            ViewGroup parent = (ViewGroup) view.getParent();
            if (parent != null) {
                parent.removeView(view);
            }
        } else {
            view = inflater.inflate(R.layout.fragment_live_layout, container, false);
            // Binding must come before initView, which uses rcv_data_list and refreshLayout.
            ButterKnife.bind(this, view);
            initView();
        }
        return view;
    }

    private void initView() {
        try {
            client = new BaseClient();
            dialog = DialogUtil.createLoadingDialog(getActivity());
            adapter = new LiveAdapter(getActivity(), all_list);
            // Two vertical columns whose cells may differ in height.
            StaggeredGridLayoutManager staggeredGridLayoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
            rcv_data_list.setLayoutManager(staggeredGridLayoutManager);
            rcv_data_list.setAdapter(adapter);
            adapter.setOnItemClickListener(new LiveAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(LiveBean bean, int pos) {
                    // Rooms without an owner are ignored, because the owner id is the value the
                    // token request sends.
                    if (bean != null && !TextUtils.isEmpty(bean.getOwner())) {
                        dialog.show();
                        //获取声网token
                        agoraToken(bean);
                    }
                }
            });
            // The fragment itself handles both pull-down refresh and load-more.
            refreshLayout.setOnRefreshLoadmoreListener(this);
        } catch (Exception e) {
        }
    }

    /**
     * 获取声网Token
     */
    private void agoraToken(LiveBean bean) {
        try {
            BaseClient.NetRequestParams params = new BaseClient.NetRequestParams();
            params.put("userId", bean.getOwner());
            // The owner's id is posted. The loading dialog shown by the click stays up until one
            // of these callbacks, or the catch below, dismisses it.
            client.otherHttpRequest("http://203.0.113.10:8604/live/agoraToken", params, new Response() {
                @Override
                public void onFailure(HttpException error, String msg) {
                    dialog.dismiss();
                    ToastUtil.show(getActivity(), "加入直播间失败");
                }

                @Override
                public void onSuccess(Object result) {
                    dialog.dismiss();
                    try {
                        JSONObject object = new JSONObject(result.toString());
                        // A code of "1" marks success. Any other code shows the server's msg and
                        // opens nothing.
                        if ("1".equals(object.getString("code"))) {
                            // The channel name and token are read from response.body and written
                            // onto the same bean, so LiveActivity receives them together with the
                            // rest of the room data.
                            JSONObject json = object.getJSONObject("response").getJSONObject("body");
                            String channelName = json.getString("channelName");
                            String token = json.getString("token");
                            bean.setChannelName(channelName);
                            bean.setToken(token);
                            //进入直播间
                            actionStart(bean);
                        } else {
                            ToastUtil.show(getActivity(), object.getString("msg"));
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        ToastUtil.show(getActivity(), "加入直播间失败");
                    }
                }
            });
        } catch (Exception e) {
            dialog.dismiss();
            ToastUtil.show(getActivity(), "加入直播间失败");
        }
    }

    /**
     * 进入直播间
     */
    private void actionStart(LiveBean bean) {
        // The room id is saved under the key roomId before LiveActivity is started.
        UserUtil.saveData(getActivity(), "roomId", bean.getId());
        Intent intent = new Intent(getActivity(), LiveActivity.class);
        intent.putExtra("bean", bean);
        startActivity(intent);
    }

    private void getDate() {
        try {
            BaseClient.NetRequestParams params = new BaseClient.NetRequestParams();
            // Rows per page is fixed at 20, and the success handler compares against the same
            // number to detect the last page.
            params.put("userId", UserUtil.getUserId(getActivity()));
            params.put("page", Integer.valueOf(page));
            params.put("row", Integer.valueOf(20));
            client.otherHttpRequest("http://203.0.113.10:8604/live/getLiveRoomDetailsList", params, new Response() {
                @Override
                public void onFailure(HttpException error, String msg) {
                    // The gate reopens on every reply, failed or not, so the next resume or show
                    // can refresh again.
                    isGetDate = true;
                    // The fragment may have been destroyed and unbound while the request was
                    // running.
                    if (refreshLayout == null) return;
                    refreshLayout.finishRefresh();
                    refreshLayout.finishLoadmore();
                }

                @Override
                public void onSuccess(Object result) {
                    try {
                        isGetDate = true;
                        JSONObject object = new JSONObject(result.toString());
                        if ("1".equals(object.getString("code"))) {
                            JSONObject json = object.getJSONObject("response");
                            List<LiveBean> list = JsonUtil.getList(json.toString(), "body", new TypeToken<List<LiveBean>>() {
                            });
                            // Example: page 1 returns 20 rooms, so more may exist and the
                            // no-more-data state is reset. Page 2 then returns 7, fewer than 20,
                            // so load-more is closed with no more data.
                            if (list != null && list.size() > 0) {
                                rcv_data_list.setVisibility(View.VISIBLE);
                                rl_no_data_list.setVisibility(View.GONE);
                                if (list.size() < 20) {
                                    refreshLayout.finishLoadmoreWithNoMoreData();
                                } else {
                                    refreshLayout.resetNoMoreData();
                                }
                                refreshLayout.setEnableLoadmore(true);
                                adapter.refreshData(list);
                            } else {
                                // An empty page after page 1 leaves the grid as it is. Only an
                                // empty first page switches to the no-data view.
                                if (page == 1) {
                                    rcv_data_list.setVisibility(View.GONE);
                                    rl_no_data_list.setVisibility(View.VISIBLE);
                                }
                            }
                        } else {
                            // A non-success code on page 1 also disables load-more. On later pages
                            // it only ends the animations.
                            if (page == 1) {
                                refreshLayout.setEnableLoadmore(false);
                                rcv_data_list.setVisibility(View.GONE);
                                rl_no_data_list.setVisibility(View.VISIBLE);
                            }
                        }
                        // Both finish calls run whatever the outcome, ending whichever animation,
                        // refresh or load-more, started this request.
                        refreshLayout.finishRefresh();
                        refreshLayout.finishLoadmore();
                    } catch (Exception e) {
                        e.printStackTrace();
                        if (refreshLayout == null) return;
                        refreshLayout.finishRefresh();
                        refreshLayout.finishLoadmore();
                    }
                }
            });
        } catch (Exception e) {
        }
    }

    @Override
    public void onLoadmore(RefreshLayout refreshlayout) {
        try {
            // page is advanced before the request, so getDate sends the next page number.
            page++;
            getDate();
        } catch (Exception e) {
        }
    }

    @Override
    public void onRefresh(RefreshLayout refreshlayout) {
        try {
            // Restarts from page 1 and empties all_list before the request is sent.
            page = 1;
            if (all_list != null) {
                all_list.clear();
                adapter.notifyDataSetChanged();
            }
            getDate();
        } catch (Exception e) {
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        try {
            // Releases the bound view fields. The list callbacks test refreshLayout for null
            // because of this.
            ButterKnife.unbind(this);
        } catch (Exception e) {
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        try {
            // Refreshes on each return to the screen, unless an automatic refresh is still waiting
            // for its reply.
            if (isGetDate) {
                isGetDate = false;
                onRefresh(refreshLayout);
            }
        } catch (Exception e) {
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        try {
            // Runs 100 ms later on the thread that called this method. hidden is captured from the
            // call, so only a show (hidden false) can trigger the refresh, and only while the gate
            // is open.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (!hidden) {
                        if (isGetDate) {
                            isGetDate = false;
                            onRefresh(refreshLayout);
                        }
                    }
                }
            }, 100);
        } catch (Exception e) {
        }
    }
}
