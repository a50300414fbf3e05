/*
 * Shows a two-pane EPC structure browser for the key passed in the "mkey" extra, with top-level
 * categories on the left and the selected category's sub-items on the right. initView checks the
 * key, shows a loading dialog, sends one request and prepares the right-hand adapter. The response
 * fills the left list and selects its first entry. Picking another left entry swaps the right
 * list, and tapping a right entry opens StructureDetailActivity with the ids its request needs.
 * categoryId1 is the state these steps share: once data has loaded, it holds the id of the
 * category whose children are shown on the right.
 */
package com.rennotia.activity;

import android.app.Dialog;
import android.content.Intent;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import com.talletia.business.base.BaseActivity;
import com.bh.biz.R;
import com.bh.biz.common.ToastUtil;
import com.bh.biz.utils.BaseClient;
import com.bh.biz.utils.DialogUtil;
import com.bh.biz.utils.JsonUtil;
import com.bh.biz.utils.Response;
import com.rennotia.adapter.LeftStructureAdapter;
import com.rennotia.adapter.RightStructureAdapter;
import com.rennotia.bean.StructureBean;
import com.google.gson.reflect.TypeToken;
import com.lidroid.xutils.exception.HttpException;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class StructureActivity extends BaseActivity {
    RecyclerView rcv_left_structure;
    RecyclerView rcv_right_structure;
    LinearLayout ll_data_structure;
    LinearLayout ll_no_data_structure;
    NestedScrollView nsc_scroll_structure;

    private RightStructureAdapter adapter;
    /**
     * Key from the launching intent; it is sent with the category request and passed on to the
     * detail screen.
     */
    private String mkey;
    private Dialog dialog;
    private String brand="";
    private String categoryId1="";
    private String parameters="";
    BaseClient client = new BaseClient();

    @Override
    public int getContentViewId() {
        return R.layout.activity_structure;
    }

    @Override
    public void initView() {
        dialog = DialogUtil.createLoadingDialog(this, "请稍后...");
        setTraditionalTitleBar();
        setCenterTxt("EPC结构图");
        setLeftBack();
        mkey = getIntent().getStringExtra("mkey");
        // A missing or empty key closes the screen at once, before any request is made.
        if (mkey != null && !"".equals(mkey)) {
            dialog.show();
            getData();
            // The right adapter is created right after the request is issued; setRightData in the
            // success callback relies on it already being set.
            setRightAdapter();
        } else {
            finish();
        }

    }

    private void getData() {
        final BaseClient.NetRequestParams params = BaseClient.NetRequestParams.getNetRequestParams();
        params.put("mkey", mkey);
        client.postHttpRequest("http://203.0.113.1:8605/leonBeautyController/getEpcCategory1.do?", params, new Response() {
            @Override
            public void onFailure(HttpException error, String message) {
                dialog.dismiss();
                ToastUtil.show(StructureActivity.this, "获取数据失败");
            }

            @Override
            public void onSuccess(Object t) {
                // Dismissed first in both callbacks, so the dialog also closes when parsing fails
                // later.
                dialog.dismiss();
                try {
                    JSONObject object = new JSONObject(t.toString());
                    // "success" defaults to false, so a response without it goes to the message
                    // branch. There, a missing "message" throws JSONException, which is only
                    // printed.
                    if (object.optBoolean("success", false)) {
                        List<StructureBean> list = JsonUtil.getList(t.toString(), "categoryId1Name1", new TypeToken<List<StructureBean>>() {
                        });
                        if (list != null && list.size() > 0) {

                            ll_no_data_structure.setVisibility(View.GONE);
                            ll_data_structure.setVisibility(View.VISIBLE);
                            setLeftAdapter(list);
                            // The first category starts out selected: its id becomes categoryId1
                            // and its children fill the right list. For example, id 7 sets
                            // categoryId1 to "7".
                            StructureBean bean = list.get(0);
                            categoryId1= bean.getCategory_id1() + "";
                            setRightData(bean.getList());
                        } else {
                            // An empty or unparsed list shows the no-data layout instead of the
                            // two panes.
                            ll_no_data_structure.setVisibility(View.VISIBLE);
                            ll_data_structure.setVisibility(View.GONE);
                        }
                    } else {
                        ToastUtil.show(StructureActivity.this, object.getString("message"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    private void setRightAdapter() {
        adapter=new RightStructureAdapter(this);
        // Returning false stops this RecyclerView from scrolling vertically by itself.
        LinearLayoutManager manager=new LinearLayoutManager(this){
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        rcv_right_structure.setLayoutManager(manager);
        rcv_right_structure.setAdapter(adapter);
        adapter.setOnItemClickListener(new RightStructureAdapter.OnItemClickListener() {
            @Override
            public void onItemClick( StructureBean.ListBean bean, int position) {
                Intent intent=new Intent(StructureActivity.this,StructureDetailActivity.class);
                intent.putExtra("title",bean.getCategory_name2());
                intent.putExtra("url",bean.getSmallImg());
                // Ids are passed as strings because the detail screen reads them with
                // getStringExtra; categoryId1 is the left category selected at tap time.
                intent.putExtra("categoryId1",categoryId1);
                intent.putExtra("categoryId2",bean.getCategory_id2()+"");
                intent.putExtra("mkey",mkey);
                intent.putExtra("eid",bean.getEid());
                intent.putExtra("parameters",bean.getParameters());
                startActivity(intent);
            }
        });
    }

    private void setRightData(List<StructureBean.ListBean> list) {
        // Jumps back to the top so the children of a newly chosen category start in view.
        nsc_scroll_structure.scrollTo(0,0);
        adapter.updataAdapter(list);
    }

    private void setLeftAdapter(List<StructureBean> data) {
        // A new adapter is built on each successful load; it is final so the click listener can
        // read and set its selected position.
        final LeftStructureAdapter adapter1=new LeftStructureAdapter(this, data);
        LinearLayoutManager manager=new LinearLayoutManager(this);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        rcv_left_structure.setLayoutManager(manager);
        rcv_left_structure.setAdapter(adapter1);
        adapter1.setOnItemClickListener(new LeftStructureAdapter.OnItemClickListener() {
            @Override
            public void onItemClick( StructureBean bean, int position) {
                // Tapping the entry that is already selected does nothing. Any other tap moves the
                // selection mark, updates categoryId1 and reloads the right list from the tapped
                // category.
                if (position!=adapter1.getFlag()){
                    adapter1.setFlag(position);
                    categoryId1=bean.getCategory_id1()+"";
                    setRightData(bean.getList());
                }
            }
        });
    }
}
