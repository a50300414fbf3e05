/*
 * Shows the part groups for one vehicle as a two-column grid and opens EpcActivity for the tapped
 * group. initView reads the title and query values from the launching Intent, shows a loading
 * dialog and calls getData, which posts them to the structure service. On a successful reply the
 * parsed groups replace all_list, and setDataList builds the adapter and its click handler; every
 * other outcome ends in a toast.
 */
package com.rennotia.activity;

import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.talletia.business.base.BaseActivity;
import com.bh.biz.R;
import com.bh.biz.common.ToastUtil;
import com.bh.biz.utils.BaseClient;
import com.bh.biz.utils.DialogUtil;
import com.bh.biz.utils.JsonUtil;
import com.bh.biz.utils.Response;
import com.rennotia.adapter.GroupEpcAdapter;
import com.rennotia.bean.GroupEpcBean;
import com.google.gson.reflect.TypeToken;
import com.lidroid.xutils.exception.HttpException;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class GroupEpcActivity extends BaseActivity {

    /**
     * Package-private so the ViewBinder in this package can assign it; it is null until binding
     * runs and is used only in setDataList.
     */
    RecyclerView rcv_list_group_epc;

    @Override
    public int getContentViewId() {
        return R.layout.activity_group_epc;
    }

    private String mcid = "";
    private String brandcode = "";
    private String vin = "";
    private String num = "";
    private String brand = "";
    private String carImg = "";

    private Dialog dialog;
    private BaseClient client;

    /**
     * Replaced whole by each successful reply and may become null then; setDataList is reached
     * only after the non-empty check.
     */
    private List<GroupEpcBean> all_list = new ArrayList<>();

    @Override
    public void initView() {

        setTraditionalTitleBar();
        setLeftBack();

        dialog = DialogUtil.createLoadingDialog(this, "请稍后...");
        client = new BaseClient();

        Intent intent = getIntent();

        setCenterTxt(intent.getStringExtra("title"));
        mcid = intent.getStringExtra("mcid");
        brandcode = intent.getStringExtra("brandcode");
        vin = intent.getStringExtra("vin");
        num = intent.getStringExtra("num");
        brand = intent.getStringExtra("brand");
        carImg = intent.getStringExtra("carImg");

        // The dialog is shown before the request, and both callbacks dismiss it as their first
        // step.
        dialog.show();
        getData();

    }

    private void getData(){
        BaseClient.NetRequestParams requestParams = new BaseClient.NetRequestParams();
        requestParams.put("mcid", mcid);
        requestParams.put("brandcode", brandcode);
        requestParams.put("num", num);
        // vin is sent only when it holds real text; the literal "null" is rejected because the
        // click handler below builds extras as "" + value, which turns a null vin into the string
        // "null".
        if(vin != null && !"".equals(vin) && !"null".equals(vin)){
            requestParams.put("vin", vin);
        }
        client.postHttpRequest("http://203.0.113.1:8605/zeroZeroSteamController/api/cars/structure", requestParams, new Response() {
            @Override
            public void onFailure(HttpException t, String errorMess) {
                dialog.dismiss();
                ToastUtil.show(GroupEpcActivity.this, "获取数据失败");
            }

            @Override
            public void onSuccess(Object t) {
                dialog.dismiss();
                try{
                    JSONObject jsonObject = new JSONObject(t.toString());
                    // getBoolean throws JSONException when "success" is missing or not a boolean;
                    // the catch only prints the trace, so no toast is shown in that case.
                    if(jsonObject.getBoolean("success")){
                        List<GroupEpcBean> list = JsonUtil.getList(t.toString(), "list", new TypeToken<List<GroupEpcBean>>() {});

                        all_list = list;

                        if(all_list != null && all_list.size() > 0){
                            setDataList();
                        }else{
                            ToastUtil.show(GroupEpcActivity.this, "暂无分组数据");
                        }

                    }else{
                        ToastUtil.show(GroupEpcActivity.this, jsonObject.getString("message"));
                    }
                }catch (JSONException e){
                    e.printStackTrace();
                }
            }
        });
    }

    private void setDataList(){
        GroupEpcAdapter adapter = new GroupEpcAdapter(this, all_list);

        GridLayoutManager manager = new GridLayoutManager(this, 2);
        manager.setOrientation(GridLayoutManager.VERTICAL);

        rcv_list_group_epc.setLayoutManager(manager);
        rcv_list_group_epc.setAdapter(adapter);

        adapter.setOnItemClickListener(new GroupEpcAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(GroupEpcBean data, int position) {
                Intent intent = new Intent(GroupEpcActivity.this, EpcActivity.class);
                // Each id extra is built as "" + value, so a null arrives as "null" and a number
                // as its text; name is passed as is, and brand and carImg are forwarded from this
                // screen's own extras.
                intent.putExtra("brandcode", "" + data.getBrandcode());
                intent.putExtra("mcid", "" + data.getMcid());
                intent.putExtra("num", "" + data.getNum());
                intent.putExtra("mid", "" + data.getMid());
                intent.putExtra("subgroup", "" + data.getSubgroup());
                intent.putExtra("vin", "" + data.getVin());
                intent.putExtra("brand", brand);
                intent.putExtra("name", data.getName());
                intent.putExtra("carImg", carImg);
                startActivity(intent);
            }
        });
    }
}
