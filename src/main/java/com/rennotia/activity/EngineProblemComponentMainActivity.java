/*
 * Builds a two-level selection tree of fault types from the server and returns the chosen nodes to
 * the caller. initView starts getList, which posts the user id. On success, getList flattens each
 * fault group and its details into NodeResource entries, builds a TreeListView from them and adds
 * it to main_relative_layout. Because the request is asynchronous, listView stays null until the
 * server answers, and both the submit button and finish(View) return without a result until then.
 * Either one sends the tree's current get() result as the listobj extra with result code 200 and
 * closes the screen.
 */
package com.rennotia.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;

import com.talletia.business.base.BaseActivity;
import com.bh.biz.App;
import com.bh.biz.R;
import com.bh.biz.common.ToastUtil;
import com.bh.biz.utils.BaseClient;
import com.bh.biz.utils.Response;
import com.rennotia.thinkmore.Node;
import com.rennotia.thinkmore.NodeResource;
import com.rennotia.thinkmore.TreeListView;
import com.lidroid.xutils.exception.HttpException;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class EngineProblemComponentMainActivity extends BaseActivity {
    RelativeLayout relativeLayout;
    /**
     * Set only by a successful getList response; it is null before that and after a failed or
     * rejected request.
     */
    private TreeListView listView;
    BaseClient client = new BaseClient();

    @Override
    public int getContentViewId() {
        return R.layout.activity_engine_problem_component_main;
    }

    @Override
    public void initView() {
        setTraditionalTitleBar();
        setLeftBack();
        setCenterTxt("故障部位选择");
        //获取UI对象
        relativeLayout = (RelativeLayout) findViewById(R.id.main_relative_layout);
        // The submit button is placed in this RelativeLayout with an 800 top margin, which
        // RelativeLayout.LayoutParams reads as pixels.
        RelativeLayout mRelativeLayout = new RelativeLayout(this);
        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        mRelativeLayout.setLayoutParams(layoutParams);
        getList();
        //代码创建按钮
        Button btn = new Button(this);
        ViewGroup.LayoutParams layoutParams1 = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        btn.setLayoutParams(layoutParams1);
        btn.setText("提交");
        RelativeLayout.LayoutParams layoutParams2 = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams2.topMargin = 800;
        //动态布局
        mRelativeLayout.addView(btn, layoutParams2);
        // The result code is 200 rather than RESULT_OK, so a caller that tests for RESULT_OK will
        // not match it. This path also adds an empty Bundle under node next to listobj.
        btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listView == null) {
                    return;
                }
                Intent intent = new Intent();
                intent.putExtra("node", new Bundle());
                intent.putExtra("listobj",(Serializable) listView.get());
                setResult(200, intent);
                finish();
            }
        });

    }


    private void getList() {
        final BaseClient.NetRequestParams params = new BaseClient.NetRequestParams();
        params.put("userId", App.user.getUserId() + "");
        client.postHttpRequest("http://203.0.113.10:8604/engine/getFaultTypes.do", params, new Response() {
            @Override
            public void onSuccess(Object obj) {
                Log.e("obj",obj.toString()+" ");
                JSONObject object = null;
                try {
                    object = new JSONObject(obj.toString());
                    String msg=object.getString("msg");
                    JSONObject jsonObject=object.getJSONObject("response");
                    // Only code "1" builds the tree; any other code shows msg. A missing msg,
                    // response or body key lands in the JSONException branch.
                    if("1".equals(object.getString("code"))) {
                        List<NodeResource> list = new ArrayList<NodeResource>();
                        JSONArray jsonArray=jsonObject.getJSONArray("body");
                        for (int i=0;i<jsonArray.length();i++){
                            JSONObject jsonObject1 =jsonArray.getJSONObject(i);
                            // Each group gets "0" as its first argument and "1000" followed by its
                            // index as its id. Each detail carries that group id as its first
                            // argument and its server id as its own. Example: a first group with
                            // details 5 and 7 gives ("0","10000"), ("10000","5"), ("10000","7"),
                            // and the next group starts at "10001".
                            list.add(new NodeResource("0", "1000"+i, jsonObject1.getString("name"), "dfs"));
                            JSONArray jsonArray1=jsonObject1.getJSONArray("details");
                            for (int j=0;j<jsonArray1.length();j++){
                                JSONObject jsonObject2=jsonArray1.getJSONObject(j);
                                list.add(new NodeResource("1000"+i, ""+jsonObject2.getString("id"), jsonObject2.getString("description"), "dfs"));
                            }
                        }



                        // The tree is built from the finished flat list, in group-then-details
                        // order, and is attached once per successful response.
                        listView = new TreeListView(EngineProblemComponentMainActivity.this, list);
                        final List<Node> mNodeList=listView.mNodeList;
                        relativeLayout.addView(listView);


                    }else {
                        ToastUtil.show(EngineProblemComponentMainActivity.this, msg);
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                    ToastUtil.show(EngineProblemComponentMainActivity.this, "数据解析失败");
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                ToastUtil.show(EngineProblemComponentMainActivity.this, "网络请求失败");
            }
        });
    }

    /**
     * Returns the current selection, the same as the submit button. Does nothing until getList
     * has built listView.
     */
    public void finish(View view) {
        // Unlike the submit button, this path adds no node extra, so the result carries only
        // listobj.
        if (listView == null) {
            return;
        }
        Intent intent = new Intent();
        intent.putExtra("listobj", (Serializable) listView.get());
        setResult(200, intent);
        finish();
    }
}
