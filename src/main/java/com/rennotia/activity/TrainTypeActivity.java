/*
 * Shows a paged list of training types under a parent id passed in the intent, asking for 15 rows
 * per request and appending each page to one shared list. initView reads the id and title and
 * finishes when the id is missing; otherwise it sends the first request and registers as the
 * scroll listener. After that, onScrollChanged starts further requests as the user nears the
 * bottom. getData's callback sets isLoadMore back to true, advances page and passes the
 * accumulated list to setAdapter, which builds the adapter once and only refreshes it afterwards.
 * Tapping an item opens the detail screen for that type.
 */
package com.rennotia.activity;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;

import com.talletia.business.base.BaseActivity;
import com.bh.biz.R;
import com.bh.biz.common.ToastUtil;
import com.bh.biz.utils.BaseClient;
import com.bh.biz.utils.JsonUtil;
import com.bh.biz.utils.Response;
import com.rennotia.adapter.TrainTypeAdapter;
import com.rennotia.bean.TrainTypeBean;
import com.bh.biz.widget.YScrollView;
import com.google.gson.reflect.TypeToken;
import com.lidroid.xutils.exception.HttpException;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class TrainTypeActivity extends BaseActivity implements YScrollView.ScrollViewListener {

    private RecyclerView rcv_train_video_type;
    private LinearLayout view_empty_ll;
    private YScrollView ysv_scroll_type;
    /**
     * Parent id, sent as "pid"; a null or empty value ends the activity in initView.
     */
    private String id = "";
    BaseClient client = new BaseClient();
    /**
     * Next page to request; it starts at 1 and only advances after a response with code "1" that
     * parsed without a JSONException.
     */
    private int page = 1;
    /**
     * Allows only one scroll-triggered request at a time: it is cleared before a load-more request
     * and set back to true in both callbacks.
     */
    private boolean isLoadMore = true;
    private TrainTypeAdapter adapter = null;
    /**
     * Holds the rows of every page loaded so far; the adapter is built over this list.
     */
    private List<TrainTypeBean> list = new ArrayList<>();

    @Override
    public void initView() {
        setTraditionalTitleBar();
        setLeftBack();
        Intent intent = getIntent();
        id = intent.getStringExtra("id");
        if (null == id || "".equals(id)) {
            finish();
        } else {
            setCenterTxt(intent.getStringExtra("title"));
            rcv_train_video_type = (RecyclerView) findViewById(R.id.rcv_train_video_type);
            view_empty_ll = (LinearLayout) findViewById(R.id.view_empty_ll);
            ysv_scroll_type = (YScrollView) findViewById(R.id.ysv_scroll_type);
            // The first page is requested before the listener is registered, and while adapter is
            // still null a scroll cannot start a second request.
            getData();
            ysv_scroll_type.setScrollViewListener(this);
        }
    }

    @Override
    public void onScrollChanged(YScrollView scrollView, int x, int y, int oldx, int oldy) {
        // Only downward scrolls count; e.g. scrollY 2000, height 1200 and no padding give 3200,
        // which triggers once the child is at most 4200 px tall.
        if (y > oldy) {
            if (scrollView.getScrollY() + scrollView.getHeight()
                    - scrollView.getPaddingTop() - scrollView.getPaddingBottom() >= scrollView.getChildAt(0).getHeight() - 1000) {
                if (isLoadMore && null != adapter) {
                    isLoadMore = false;
                    getData();
                }
            }
        }
    }

    private void getData() {
        BaseClient.NetRequestParams params = new BaseClient.NetRequestParams();
        params.put("pid", id);
        params.put("page", page);
        params.put("row", 15);
        client.otherHttpRequest("http://203.0.113.10:8605/mchIndex/trainResources", params, new Response() {
            @Override
            public void onFailure(HttpException error, String msg) {
                if (page == 1) {
                    ysv_scroll_type.setVisibility(View.GONE);
                    view_empty_ll.setVisibility(View.VISIBLE);
                }
                isLoadMore = true;
            }

            @Override
            public void onSuccess(Object object) {
                Log.e("aa",object.toString()+" ");
                isLoadMore = true;
                try {
                    JSONObject object1 = new JSONObject(object.toString());
                    if ("1".equals(object1.getString("code"))) {
                        JSONObject json = object1.getJSONObject("response");
                        // The types array sits inside the first element of response.body.
                        List<TrainTypeBean> beans = JsonUtil.getList(json.getJSONArray("body").get(0).toString(), "types", new TypeToken<List<TrainTypeBean>>() {
                        });
                        // An empty first page shows the empty view; an empty later page still
                        // increments page but leaves the list and views unchanged.
                        if (page == 1 && (null == beans || beans.size() == 0)) {
                            ysv_scroll_type.setVisibility(View.GONE);
                            view_empty_ll.setVisibility(View.VISIBLE);
                        } else {
                            page++;
                            if(beans !=null && beans.size()!=0){
                                list.addAll(beans);
                                ysv_scroll_type.setVisibility(View.VISIBLE);
                                view_empty_ll.setVisibility(View.GONE);
                                setAdapter();
                            }
                        }
                    } else {
                        // A code other than "1" only shows the server's msg; page is not advanced
                        // and isLoadMore is already reset, so the next scroll retries the same
                        // page.
                        ToastUtil.showToast(TrainTypeActivity.this, object1.getString("msg"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    if (page == 1) {
                        ysv_scroll_type.setVisibility(View.GONE);
                        view_empty_ll.setVisibility(View.VISIBLE);
                    }
                }
            }
        });

    }

    private void setAdapter() {
        if(null == adapter){
            // The layout manager refuses vertical scrolling, so scrolling is left to the enclosing
            // YScrollView, whose position onScrollChanged measures.
            adapter = new TrainTypeAdapter(TrainTypeActivity.this, list);
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(TrainTypeActivity.this) {
                @Override
                public boolean canScrollVertically() {
                    return false;
                }
            };
            linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
            rcv_train_video_type.setLayoutManager(linearLayoutManager);
            rcv_train_video_type.setAdapter(adapter);
        }else{
            adapter.updataAdapter(list);
        }
        // The listener is reassigned on every call; the id, as a string, and the name go out under
        // the same two extras that TrainingDetailActivity reads.
        adapter.setOnItemClickListener(new TrainTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(TrainTypeBean item, int pos) {
                Intent intent = new Intent(TrainTypeActivity.this, TrainingDetailActivity.class);
                intent.putExtra("id", "" + item.getId());
                intent.putExtra("title", item.getName());
                startActivity(intent);
            }
        });
    }

    @Override
    public int getContentViewId() {
        return R.layout.activity_train_type;
    }
}
