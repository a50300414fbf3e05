/*
 * Screen with a vertical ScrollerListView whose inflated header holds a HorizontalListView.
 * initView builds the header and attaches an adapter over mJfNewsList, which this class never
 * fills, then calls loadDataImageView. That method requests items from the server and, on success,
 * builds a NewsGoodsAdapter for the horizontal list from the parsed items.
 */
package com.rennotia.activity;

import android.view.View;
import android.widget.Toast;

import com.talletia.business.base.BaseActivity;
import com.bh.biz.R;
import com.bh.biz.adapter.NewGoodsAdapter;
import com.bh.biz.domain.JfNewsBean;
import com.bh.biz.utils.BaseClient;
import com.bh.biz.utils.JsonUtil;
import com.bh.biz.utils.Response;
import com.bh.biz.widget.HorizontalListView;
import com.bh.biz.widget.ScrollerListView;
import com.rennotia.adapter.NewsGoodsAdapter;
import com.rennotia.bean.NewGoodsBean;
import com.google.gson.reflect.TypeToken;
import com.lidroid.xutils.exception.HttpException;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class TestHorizontalListViewActivity extends BaseActivity {
    private NewGoodsAdapter newGoodsAdapter;
    private NewsGoodsAdapter newGoodsAdapterImg;
    private List<JfNewsBean> mJfNewsList = new ArrayList<>();
    private ScrollerListView listview;
    private HorizontalListView newsgoods_horizontalListView;
    private List<NewGoodsBean> mNewsGoodsList;
    BaseClient client = new BaseClient();

    @Override
    public void initView() {
        listview = (ScrollerListView) findViewById(R.id.listview);
        // The header is inflated without a parent so the horizontal list can be looked up inside
        // it before the header is attached.
        View view = View.inflate(this, R.layout.headview_index, null);
        mNewsGoodsList = new ArrayList<>();
        newsgoods_horizontalListView = (HorizontalListView) view.findViewById(R.id.newsgoods_horizontalListView);
        listview.addHeaderView(view);
        newGoodsAdapter = new NewGoodsAdapter(this, mJfNewsList);
        listview.setAdapter(newGoodsAdapter);
        loadDataImageView();
    }
    void loadDataImageView() {
        BaseClient.NetRequestParams netRequestParams = BaseClient.NetRequestParams.getNetRequestParams();
        // Sends a request with no added parameters; only onSuccess does any work.
        client.otherHttpRequest("http://203.0.113.10:8605/purchase/getReference", netRequestParams, new Response() {

            @Override
            public void onSuccess(Object result) {
                try {
                    // A non-String result throws here and ends in the catch below, which shows the
                    // data-error toast.
                    JSONObject jObject = new JSONObject((String) result);
                    int errorCode = jObject.optInt("code");
                    // A non-zero code shows the server message and leaves the horizontal list
                    // unchanged.
                    if (errorCode != 0) {
                        String msg = jObject.optString("msg");
                        Toast.makeText(TestHorizontalListViewActivity.this, msg, Toast.LENGTH_SHORT).show();
                        return;
                    }
                    JSONObject jObject2 = jObject.optJSONObject("response");
                    JSONArray body = jObject2.optJSONArray("body");

                    // Parses the body of the response object into items, replacing the list
                    // created in initView.
                    mNewsGoodsList = JsonUtil.getRootBodyList(jObject2.toString(), new TypeToken<List<NewGoodsBean>>() {
                    });
                    int size1 = mNewsGoodsList.size();
                    // Each successful load builds a new adapter over the parsed list and attaches
                    // it to the horizontal list.
                    newGoodsAdapterImg = new NewsGoodsAdapter(TestHorizontalListViewActivity.this, mNewsGoodsList);
                    newsgoods_horizontalListView.setAdapter(newGoodsAdapterImg);
                    newGoodsAdapterImg.refreshView(mNewsGoodsList);
                } catch (Exception e) {
                    e.printStackTrace();
                    Toast.makeText(TestHorizontalListViewActivity.this, "数据异常", Toast.LENGTH_SHORT).show();
                }

            }

            // Network failures show nothing, and the header list keeps its earlier contents.
            @Override
            public void onFailure(HttpException error, String msg) {
            }
        });
    }
    @Override
    public int getContentViewId() {
        return R.layout.activity_test_horizontal_list_view;
    }
}
