/*
 * Lets the user pick a city from a list fetched from the server and returns the chosen name and id
 * to the caller as the activity result. The full list is kept in city_list. A search button
 * filters it by name into the same container, and clearing the search text redraws the whole list.
 * Every redraw goes through setCityData, which rebuilds the rows from scratch.
 */
package com.rennotia.activity;

import android.app.Dialog;
import android.content.Intent;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talletia.business.base.BaseActivity;
import com.bh.biz.R;
import com.bh.biz.common.ToastUtil;
import com.bh.biz.utils.BaseClient;
import com.bh.biz.utils.DialogUtil;
import com.bh.biz.utils.JsonUtil;
import com.bh.biz.utils.Response;
import com.rennotia.bean.CityBean;
import com.google.gson.reflect.TypeToken;
import com.lidroid.xutils.exception.HttpException;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 选择城市
 */
public class ChooseCityActivity extends BaseActivity implements View.OnClickListener{

    /**
     * Package-private so the view binder in this package can assign them.
     */
    LinearLayout ll_city_layout;
    TextView tv_ok_city;
    EditText et_search_city;

    private BaseClient client;
    private Dialog dialog;
    private LayoutInflater inflater;
    /**
     * Starts empty, so clearing the search box before the response arrives just shows no rows.
     */
    private List<CityBean> city_list=new ArrayList<>();
    @Override
    public void initView() {
        setTraditionalTitleBar();
        setCenterTxt("选择城市");
        setLeftBack();
        dialog=DialogUtil.createLoadingDialog(this,"请稍后...");
        client=new BaseClient();
        inflater=LayoutInflater.from(this);
        dialog.show();
        getData();
        tv_ok_city.setOnClickListener(this);
        et_search_city.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Typing does not filter. Only a cleared field acts here, restoring the full list.
                if(!"".equals(s.toString())){
                    return;
                }
                setCityData(city_list);
            }
        });
    }

    /**
     * 获取数据
     */
    private void getData(){
        BaseClient.NetRequestParams params= BaseClient.NetRequestParams.getNetRequestParams();
      client.postHttpRequest("http://203.0.113.10:8600/orgController.do?getOrgIdAndName", params, new Response() {
          @Override
          public void onFailure(HttpException error, String msg) {
              dialog.dismiss();
              ToastUtil.show(ChooseCityActivity.this,"获取城市数据失败");
          }
          @Override
          public void onSuccess(Object response) {
              // Dismissed before parsing so the dialog closes even if the JSON is bad.
              dialog.dismiss();
              try {
                  JSONObject object=new JSONObject(response.toString());
                  // getBoolean throws when success is absent. The catch only prints the trace,
                  // leaving the list as it was.
                  if(object.getBoolean("success")){
                      city_list= JsonUtil.getRootList(response.toString(),
                              "obj",new TypeToken<List<CityBean>>(){});
                      setCityData(city_list);
                  }else{
                    ToastUtil.show(ChooseCityActivity.this,object.getString("msg"));
                  }
              } catch (JSONException e) {
                  e.printStackTrace();
              }
          }
      });
    }

    /**
     * 设置布局数据
     * @param citys
     */
    private void setCityData(List<CityBean> citys){
        // Old rows are removed first, so each call shows exactly the given list.
        ll_city_layout.removeAllViews();
        for(int i=0;i<citys.size();i++){
            final CityBean bean=citys.get(i);
            // Inflated against the container so the row's layout params apply, but attached only
            // by the addView below.
            View view=inflater.inflate(R.layout.item_add_access_layout,ll_city_layout,false);
            TextView tv_city_name=(TextView)view.findViewById(R.id.tv_name_add_access);
            tv_city_name.setText(bean.getOrgName());
            tv_city_name.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent=new Intent();
                    intent.putExtra("city",bean.getOrgName());
                    intent.putExtra("city_id",bean.getCityId());
                    // The caller receives city and city_id in the result intent.
                    setResult(RESULT_OK,intent);
                    finish();
                }
            });
            ll_city_layout.addView(view);
        }
    }

    /**
     * 搜索城市
     * @param name
     */
    private void prrseList(String name){
        List<CityBean> list_city=new ArrayList<>();
        for(int i=0;i<city_list.size();i++){
            CityBean bean=city_list.get(i);
            // Matches in both directions. A query of Su matches Suzhou, and a query of Suzhou City
            // also matches Suzhou because it contains the entry's name.
            if(bean.getOrgName().contains(name)||name.contains(bean.getOrgName())){
                list_city.add(bean);
            }
        }
        setCityData(list_city);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.tv_ok_city:
                String text=et_search_city.getText().toString().trim();
                // Empty input is rejected with a hint instead of filtering, since an empty query
                // would be contained in every city name and match them all.
                if(text==null||"".equals(text)){
                    ToastUtil.show(this,"请输入城市名称");
                    return;
                }
                prrseList(text);
                break;
        }
    }

    @Override
    public int getContentViewId() {
        return R.layout.activity_choose_city;
    }
}
