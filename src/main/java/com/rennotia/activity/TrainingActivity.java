/*
 * Shows the user's training list from a single request. initView creates the loading dialog, shows
 * it and calls getData, which asks for page 1 with up to 1000 rows and dismisses the dialog in
 * both callbacks. When the response code is "1", the response.body array is parsed into train_list
 * and setAdapter builds a new vertical RecyclerView adapter over it. Other codes show the server
 * message as a toast.
 */
package com.rennotia.activity;

import android.app.Dialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.talletia.business.base.BaseActivity;
import com.bh.biz.R;
import com.bh.biz.common.ToastUtil;
import com.bh.biz.utils.BaseClient;
import com.bh.biz.utils.DialogUtil;
import com.bh.biz.utils.JsonUtil;
import com.bh.biz.utils.Response;
import com.rennotia.adapter.TrainAdapter;
import com.rennotia.bean.TrainBean;
import com.google.gson.reflect.TypeToken;
import com.lidroid.xutils.exception.HttpException;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class TrainingActivity extends BaseActivity implements View.OnClickListener {
    private List<TrainBean> train_list = new ArrayList<>();
    private Dialog dialog;
    /**
     * Package-visible rather than private because TrainingActivity$$ViewBinder assigns it
     * directly; it stays null until that binder has run.
     */
    RecyclerView rcv_data_list_train;
    private TrainAdapter adapter;
    private BaseClient client;
    @Override
    public int getContentViewId() {

        return R.layout.training_layout;
    }

    @Override
    public void initView() {
       // The client must exist before getData runs, so it is created here, first.
       client=new BaseClient();
        dialog= DialogUtil.createLoadingDialog(this,"请稍后...");
        setTraditionalTitleBar();
        setCenterTxt("我的培训");
        setLeftBack();
        dialog.show();
        getData();
    }
    private void getData() {
        final BaseClient.NetRequestParams params = BaseClient.NetRequestParams.getNetRequestParams();
        params.put("page",1);
        // With 1000 rows per request the list comes back in one page; nothing here asks for page
        // 2.
        params.put("row",1000);

        client.postHttpRequest("http://203.0.113.10:8605/mchIndex/trainResources", params, new Response() {
            @Override
            public void onFailure(HttpException e, String s) {
                dialog.dismiss();
                ToastUtil.show(TrainingActivity.this,"获取数据失败");
            }

            @Override
            public void onSuccess(Object object) {
                dialog.dismiss();
                try {
                    JSONObject object1 = new JSONObject(object.toString());

                    if ("1".equals(object1.getString("code"))) {

                        JSONObject jsonObject=object1.getJSONObject("response");
                       // The list is replaced rather than appended to, so the adapter built next
                       // holds only this response.
                       train_list = JsonUtil.getList(jsonObject.toString(), "body", new TypeToken<List<TrainBean>>() {
                        });
                        setAdapter();
                    } else {
                        ToastUtil.show(TrainingActivity.this,object1.getString("msg"));

                    }

                } catch (JSONException e) {
                    // A parse failure is only logged; the dialog is already dismissed and
                    // train_list keeps its previous contents.
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    public void onClick(View view) {
    }

    private void setAdapter() {
        // A new adapter and layout manager are created on each call, which happens once per
        // successful response.
        adapter=new TrainAdapter(this,train_list);
        LinearLayoutManager layoutManager=new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rcv_data_list_train.setLayoutManager(layoutManager);
        rcv_data_list_train.setAdapter(adapter);
    }

}
