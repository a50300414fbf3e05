/*
 * Lists accessories fetched page by page from a server and filtered by the search box, and lets
 * the user drill into one to pick its sub-accessories. getData posts the key, page and row count,
 * parses the "body" list when the code is "1" and hands it to the list view with the adapter and
 * empty-state layout; failures show the error view. Pull-to-refresh, the search button and
 * clearing the search text each reset the start and reload with tag "down". Tapping an item with
 * children opens AddAccessories1Activity for a result, and the list it returns is passed straight
 * on as this screen's result.
 */
package com.rennotia.activity;

import android.content.Intent;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.talletia.business.base.BaseActivity;
import com.bh.biz.R;
import com.bh.biz.common.ToastUtil;
import com.bh.biz.domain.BaseInitData;
import com.bh.biz.utils.BaseClient;
import com.bh.biz.utils.JsonUtil;
import com.bh.biz.utils.Response;
import com.bh.biz.widget.EptyLayout;
import com.bh.biz.widget.MyPullToRefreshView;
import com.rennotia.adapter.AddAccessorierAdapter;
import com.rennotia.bean.AccessoriesBean;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.lidroid.xutils.exception.HttpException;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 添加配件界面
 */
public class AddAccessoriesActivity extends BaseActivity implements View.OnClickListener,BaseInitData {
    MyPullToRefreshView rv_list_accessories;
    EditText et_search_access;
    TextView tv_ok_access;
    private AddAccessorierAdapter adapter;
    private List<AccessoriesBean> all_list=new ArrayList<>();
    private EptyLayout eptyLayout;

    @Override
    public void initView() {
        setTraditionalTitleBar(48);
        setCenterTxt("添加配件");
        setLeftBack();
        // Receives this activity as its BaseInitData, tying its state views to rv_list_accessories
        // and to this screen's initData.
        eptyLayout = new EptyLayout(this, rv_list_accessories, this);
        adapter = new AddAccessorierAdapter(this, all_list);
        rv_list_accessories.setAdapter(adapter);
        rv_list_accessories.addFooter();
        rv_list_accessories.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ListView> refreshView) {
                // Resets paging before reloading so that a refresh starts from the first page.
                rv_list_accessories.setStart(0);
                initData("down");
            }
        });
        eptyLayout.showLoading();
        getData("down");
        setListener();
    }

    private void setListener() {
        tv_ok_access.setOnClickListener(this);
        et_search_access.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Only an emptied box triggers a reload here, which then sends no key. Typed text
                // is sent on the next reload, such as a tap on tv_ok_access or a pull-to-refresh.
                if ("".equals(s.toString())) {
                    rv_list_accessories.setStart(0);
                    initData("down");
                }
            }
        });
        adapter.setOnItemClickListener(new AddAccessorierAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(AccessoriesBean accessoriesBean, int position) {
                List<AccessoriesBean.ChildrenBean> children = accessoriesBean.getChildren();
                // Items with a null or empty children list show a toast and do not open the next
                // screen, so toAddAccess always gets at least one child.
                if (children == null || children.size() < 1) {
                    ToastUtil.show(AddAccessoriesActivity.this,"下级配件信息为空");
                    return;
                }
                toAddAccess(accessoriesBean);
            }
        });
    }

    private void toAddAccess(AccessoriesBean accessoriesBean) {
        List<AccessoriesBean.ChildrenBean> children = accessoriesBean.getChildren();
        List<String> spList = new ArrayList<>();
        Gson gson = new Gson();
        for (int i = 0; i < children.size(); i++) {
            // Each child is serialised on its own with Gson, giving the string list that
            // AddAccessories1Activity parses back.
            String s = gson.toJson(children.get(i));
            spList.add(s);
        }
        Intent intent = new Intent(AddAccessoriesActivity.this,AddAccessories1Activity.class);
        // The "" + prefix turns a null name into the text "null" rather than passing a null extra.
        intent.putExtra("title", "" + accessoriesBean.getName());
        intent.putStringArrayListExtra("data", (ArrayList<String>) spList);
        // Request code 119 is matched in onActivityResult.
        startActivityForResult(intent,119);

    }

    @Override
    public int getContentViewId() {
        return R.layout.activity_add_accessories;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.tv_ok_access:
                rv_list_accessories.setStart(0);
                initData("down");
                break;
        }
    }

    private void getData(final Object tag) {
        BaseClient.NetRequestParams params = BaseClient.NetRequestParams.getNetRequestParams();
        BaseClient baseClient = new BaseClient();
        // trim never returns null, so only the empty check matters; blank or whitespace-only text
        // sends no key.
        String trim = et_search_access.getText().toString().trim();
        if (trim != null && !"".equals(trim)) {
            params.put("key", trim);
        }
        // The page is the list view's start for this tag plus one, and row asks for 15 items per
        // page.
        params.put("page", rv_list_accessories.getStart(tag) + 1);
        params.put("row", 15);
        baseClient.postHttpRequest("http://203.0.113.10:8088/spareParts/findByName.do", params, new Response() {
            @Override
            public void onFailure(HttpException e, String msg) {
                // On a network failure the error view is shown, and it receives the same tag as
                // the request.
                eptyLayout.showError(rv_list_accessories, tag);
            }

            @Override
            public void onSuccess(Object response) {
                try {
                    JSONObject jsonObject = new JSONObject(response.toString());
                    // Code "1" means success, with the list under response.body. Any other code
                    // shows msg as a toast and then the error view. A missing msg throws
                    // JSONException, which falls to the error view below.
                    if ("1".equals(jsonObject.optString("code"))) {
                        // Replaces jsonObject with the nested "response" object; if that object is
                        // missing, getJSONObject throws and the catch shows the error view.
                        jsonObject = jsonObject.getJSONObject("response");
                        List<AccessoriesBean> rootList = JsonUtil.getRootList(jsonObject.toString(), "body", new TypeToken<List<AccessoriesBean>>() {
                        });
                        rv_list_accessories.notifyDataSetChange(tag, rootList, adapter, eptyLayout);
                    } else {
                        ToastUtil.show(AddAccessoriesActivity.this,jsonObject.getString("msg"));
                        eptyLayout.showError(rv_list_accessories, tag);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    eptyLayout.showError(rv_list_accessories, tag);
                }
            }
        });
    }

    @Override
    public void initData(Object tag) {
        getData(tag);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or empty results leave this screen open. On RESULT_OK with data from request
        // 119, the child's "data" list is copied unchanged into a new intent and this screen
        // finishes, so the sub-accessory choices reach whoever opened it.
        if (resultCode == RESULT_OK && data != null) {
            switch (requestCode) {
                case 119:
                    Intent intent = new Intent();
                    intent.putStringArrayListExtra("data", data.getStringArrayListExtra("data"));
                    setResult(RESULT_OK, intent);
                    finish();
                    break;
            }
        }
    }

}
