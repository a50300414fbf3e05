/*
 * Shows a checklist of sub-accessories passed in by the caller and returns it with the user's
 * choices. initView reads the "title" extra and the "data" extra, a list of JSON strings, parses
 * the list into listBeans and binds it to the RecyclerView. Each tap flips one item's choose flag.
 * tv_ok_add_access sends the whole list back, re-serialised item by item, as the RESULT_OK data.
 */
package com.rennotia.activity;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.OrientationHelper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.talletia.business.base.BaseActivity;
import com.bh.biz.R;
import com.bh.biz.utils.JsonUtil;
import com.rennotia.adapter.AddAccessAdapter;
import com.rennotia.bean.AccessoriesBean;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;

/**
 * 下级配件界面
 */
public class AddAccessories1Activity extends BaseActivity implements View.OnClickListener{
    EditText et_search_access1;
    TextView tv_ok_access1;
    TextView tv_ok_add_access;
    RecyclerView rv_list_access;
    private AddAccessAdapter adapter;
    /**
     * Replaced by the parsed list in initView; the adapter, the item handler and onClick all work
     * on that replacement.
     */
    private List<AccessoriesBean.ChildrenBean> listBeans=new ArrayList<>();

    @Override
    public void initView() {
        setTraditionalTitleBar(48);
        setLeftBack();
        String centerTxt = getIntent().getStringExtra("title");
        setCenterTxt(centerTxt);
        try {
            //JsonUtil.getRootList解析失败直接结束当前Activity
            List<String> spListBeen = getIntent().getStringArrayListExtra("data");
            // ArrayList.toString joins the items as [a, b], so strings of JSON objects form a
            // valid array. For example, items {"id":1} and {"id":2} give {"obj":[{"id":1},
            // {"id":2}]}, from which getRootList reads the "obj" array. The extra must be present,
            // since only JSONException is caught.
            String s = "{\"obj\":" + spListBeen.toString() + "}";
            listBeans = JsonUtil.getRootList(s,"obj",new TypeToken<List<AccessoriesBean.ChildrenBean>>(){});
            setAdapter();
        } catch (JSONException e) {
            e.printStackTrace();
            finish();
            return;
        }
        // Runs only after a successful parse, because setListener uses the adapter that setAdapter
        // created.
        setListener();
    }

    private void setListener() {
        tv_ok_access1.setOnClickListener(this);
        tv_ok_add_access.setOnClickListener(this);
        adapter.setOnItemClickListener(new AddAccessAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(AccessoriesBean.ChildrenBean childrenBean, int position) {
                // Toggles the flag on the item at the tapped position in listBeans and asks the
                // adapter to redraw from the updated list.
                boolean choose = childrenBean.isChoose();
                listBeans.get(position).setChoose(!choose);
                adapter.updataAdapter(listBeans,position);
            }
        });
    }

    @Override
    public int getContentViewId() {
        return R.layout.activity_add_accessories1;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.tv_ok_add_access:
                // Every item is returned, chosen or not, each as its own Gson JSON string in the
                // same "data" format this screen received, so the choose flags travel with the
                // items.
                List<String> spList = new ArrayList<>();
                Gson gson = new Gson();
                for (int i = 0; i < listBeans.size(); i++) {
                    String s = gson.toJson(listBeans.get(i));
                    spList.add(s);
                }
                Intent intent = new Intent();
                intent.putStringArrayListExtra("data", (ArrayList<String>) spList);
                setResult(RESULT_OK,intent);
                finish();
                break;
        }
    }


    /**
     * 二级配件
     */
    private void setAdapter() {
        adapter = new AddAccessAdapter(this,listBeans);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(OrientationHelper.VERTICAL);
        rv_list_access.setLayoutManager(linearLayoutManager);
        rv_list_access.setAdapter(adapter);
    }

}
