/*
 * Shows a two-pane picker. On start it reads series, hosts and brand from the launching intent and
 * posts them to the server. It fills the left list with the returned entries and the right list
 * with the sales names of the first entry. Tapping another left entry swaps the right list and the
 * current year. Tapping a right entry opens CarTypeDetailActivity with that year, the sales name
 * and hosts. The year field is the state the two lists share, and the right adapter must exist
 * before any response arrives.
 */
package com.rennotia.activity;

import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.talletia.business.base.BaseActivity;
import com.bh.biz.R;
import com.bh.biz.common.ToastUtil;
import com.bh.biz.utils.BaseClient;
import com.bh.biz.utils.DialogUtil;
import com.bh.biz.utils.JsonUtil;
import com.bh.biz.utils.Response;
import com.rennotia.adapter.LeftSeriesAdapter;
import com.rennotia.adapter.RightSeriesAdapter;
import com.rennotia.bean.ParagraphSalesNameBean;
import com.google.gson.reflect.TypeToken;
import com.lidroid.xutils.exception.HttpException;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 选择车系
 */
public class ChoiceSeriesActivity extends BaseActivity {
    private RecyclerView rcv_left_series;
    private RecyclerView rcv_right_series;
    private Dialog dialog;
    private String series="";
    /**
     * Production year of the left entry now shown on the right. It is set from the first entry on
     * load and on each left tap, and read when a right entry is tapped.
     */
    private String year="";
    private String hosts="";
    private String brand="";
    private RightSeriesAdapter adapter;
    BaseClient client=new BaseClient();
    @Override
    public void initView() {
        dialog= DialogUtil.createLoadingDialog(this,"请稍后...");
        setTraditionalTitleBar();
        setCenterTxt("选择车系");
        setLeftBack();
        rcv_left_series= (RecyclerView) findViewById(R.id.rcv_left_series);
        rcv_right_series= (RecyclerView) findViewById(R.id.rcv_right_series);
        Intent intent=getIntent();
        series=intent.getStringExtra("series");
        hosts=intent.getStringExtra("hosts");
        brand=intent.getStringExtra("brand");
        // All three extras are required. If any is null or empty the activity closes, and the
        // return stops the request from being sent.
        if(series==null||"".equals(series)||hosts==null||"".equals(hosts)||brand==null||"".equals(brand)){
            finish();
            return;
        }
        // Must run before getData, because the success callback fills the right list through the
        // adapter field this creates.
        setRightAdapter();
        dialog.show();
        getData();
    }

    /**
     * 获取数据
     */
    private void getData(){
        BaseClient.NetRequestParams params= BaseClient.NetRequestParams.getNetRequestParams();
        // The series extra is sent under the models key.
        params.put("models",series);
        params.put("brand", brand);
        params.put("hosts",hosts);
        client.postHttpRequest("http://203.0.113.10:8605/leonBeautyController/getParagraphSalesName.do?", params, new Response() {
            @Override
            public void onSuccess(Object response) {
                try {
                    JSONObject object = new JSONObject(response.toString());
                    // A missing success key counts as false. In that branch getString throws if
                    // message is absent, and the catch still dismisses the dialog.
                    if (object.optBoolean("success", false) == true) {
                        List<ParagraphSalesNameBean> names = JsonUtil.getList(object.toString(),
                                "paragraphSalesName", new TypeToken<List<ParagraphSalesNameBean>>() {});
                        // An empty result dismisses the dialog here, because the early return
                        // skips the shared dismiss below.
                        if(names==null||names.size()<=0){
                            dialog.dismiss();
                            ToastUtil.show(ChoiceSeriesActivity.this,"暂无数据");
                            return;
                        }
                        setLeftSeriesAdapter(names);
                        // The first entry is shown by default. For example, with entries for two
                        // years, the right list starts with the first entry's sales names and year
                        // holds the first entry's year.
                        ParagraphSalesNameBean bean=names.get(0);
                        year=bean.getYear_production();
                        setRightData(bean.getSales_name());
                    }else{
                        ToastUtil.show(ChoiceSeriesActivity.this,object.getString("message"));
                    }
                    dialog.dismiss();
                } catch (JSONException e) {
                    e.printStackTrace();
                    dialog.dismiss();
                }
            }

            @Override
            public void onFailure(HttpException error, String msg) {
                dialog.dismiss();
                ToastUtil.show(ChoiceSeriesActivity.this,"获取数据失败");
            }
        });
    }

    /**
     * 设置左边年款列表
     * @param names
     */
    private void setLeftSeriesAdapter(List<ParagraphSalesNameBean> names){
        final LeftSeriesAdapter adapter=new LeftSeriesAdapter(this,names);
        LinearLayoutManager manager=new LinearLayoutManager(this);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        rcv_left_series.setLayoutManager(manager);
        rcv_left_series.setAdapter(adapter);
        adapter.setOnItemClickListener(new LeftSeriesAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(ParagraphSalesNameBean name, int position) {
                // A tap on the entry already marked by the adapter's flag is ignored, so the right
                // list is rebuilt only when the selection changes.
                if(position!=adapter.getFlag()){
                    adapter.setFlag(position);
                    year=name.getYear_production();
                    setRightData(name.getSales_name());
                }
            }
        });
    }

    /**
     *设置右边的适配器
     */
    private void setRightAdapter(){
        adapter=new RightSeriesAdapter(this);
        LinearLayoutManager manager=new LinearLayoutManager(this);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        rcv_right_series.setLayoutManager(manager);
        rcv_right_series.setAdapter(adapter);
        adapter.setOnItemClickListener(new RightSeriesAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(String sales_name, int position) {
                Intent intent=new Intent(ChoiceSeriesActivity.this,CarTypeDetailActivity.class);
                intent.putExtra("type",1);
                // Passes the year of the currently selected left entry, not a year stored with
                // this sales name.
                intent.putExtra("year",year);
                intent.putExtra("sale",sales_name);
                intent.putExtra("hosts",hosts);
                startActivity(intent);
            }
        });
    }
    /**
     * 设置右侧数据
     * @param sales_names
     */
    private void setRightData(List<String> sales_names){
        // Scrolls to the top first so a new list is not shown at the old scroll offset.
        rcv_right_series.scrollToPosition(0);
        adapter.updataAdapter(sales_names);
    }
    @Override
    public int getContentViewId() {
        return R.layout.activity_choice_series;
    }
}
