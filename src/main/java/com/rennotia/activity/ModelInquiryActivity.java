/*
 * Lets the user step down through levels of car models for the brand code passed in the intent.
 * Each successful server reply adds one level, holding a title and its options, to the end of
 * model_list, and the adapter shows the list. When the user picks an option, the activity either
 * requests the next level or, for a leaf, opens InquiryVinDetailActivity. A state 1 event from the
 * adapter cuts the list back to a given level.
 */
package com.rennotia.activity;

import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.talletia.business.base.BaseActivity;
import com.bh.biz.R;
import com.bh.biz.common.ToastUtil;
import com.bh.biz.utils.BaseClient;
import com.bh.biz.utils.DialogUtil;
import com.bh.biz.utils.JsonUtil;
import com.bh.biz.utils.Response;
import com.rennotia.adapter.ModelInquiryAdapter;
import com.rennotia.bean.ModelInquiryBean;
import com.google.gson.reflect.TypeToken;
import com.lidroid.xutils.exception.HttpException;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class ModelInquiryActivity extends BaseActivity {
    /**
     * This extra is required: initView finishes the activity when "brandcode" is null or empty,
     * and every request sends it.
     */
    private String brandcode = "";
    private String img_logo = "";
    private String brand = "";

    private BaseClient client;
    private ModelInquiryAdapter adapter;
    /**
     * Holds one entry per loaded level, in order. The adapter's index p points into this list, and
     * the name of the option picked in a level is stored as that entry's value.
     */
    private List<ModelInquiryBean> model_list = new ArrayList<>();

    //加载中的dialog
    private Dialog dialog;

    TextView tv_title_model_inquiry;
    TextView tv_value_model_inquiry;
    RecyclerView rcv_model_inquiry;

    @Override
    public int getContentViewId() {
        return R.layout.activity_model_inquiry;
    }

    @Override
    public void initView() {
        dialog = DialogUtil.createLoadingDialog(this, "请稍后...");
        client = new BaseClient();
        setTraditionalTitleBar();
        setCenterTxt("车型查询");
        setLeftBack();

        Intent intent = getIntent();
        brandcode = intent.getStringExtra("brandcode");
        brand = intent.getStringExtra("brand");
        img_logo = intent.getStringExtra("img_logo");
        // Returning right after finish means that with an empty code no dialog is shown and no
        // request is sent.
        if (brandcode == null || "".equals(brandcode)) {
            finish();
            return;
        }
        tv_title_model_inquiry.setText("选择品牌：");
        tv_value_model_inquiry.setText(brandcode);

        setAdapter();
        dialog.show();
        // Empty strings mean no name, level or path is sent, which asks for the first level of the
        // brand.
        getData("", "", "");
    }

    private void setAdapter() {
        adapter = new ModelInquiryAdapter(this);
        // Vertical scrolling is turned off in this layout manager, so the RecyclerView does not
        // scroll its rows itself.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rcv_model_inquiry.setLayoutManager(linearLayoutManager);
        rcv_model_inquiry.setAdapter(adapter);
        adapter.setOnItemClickListener(new ModelInquiryAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(ModelInquiryBean bean, int p, int pp, int state) {
                // State 0 means option pp in level p was picked. That level's value is set to the
                // option's name before deciding whether to go down a level.
                if (state == 0) {
                    ModelInquiryBean.ModelStructuresBean model_bean = bean.getModelStructures().get(pp);

                    model_list.get(p).setValue(model_bean.getName());
                    adapter.updataAdapter(model_list);

                    String hasChild = model_bean.getHasChild();

                    // A hasChild of null, the text "null" or empty marks a leaf. The detail screen
                    // gets type 1 and the option's id as a string, along with the logo, brand code
                    // and brand.
                    if (hasChild == null || "null".equals(hasChild) || "".equals(hasChild)) {
                        //不包含子车型
                        Intent intent = new Intent(ModelInquiryActivity.this, InquiryVinDetailActivity.class);
                        intent.putExtra("img_logo", img_logo);
                        intent.putExtra("brandcode",brandcode);
                        intent.putExtra("brand",brand);
                        intent.putExtra("type",1);
                        intent.putExtra("id",model_bean.getId()+"");
                        startActivity(intent);
                    } else {
                        //包含子车型
                        dialog.show();
                        // The next level is requested with the picked option's name, level and
                        // path, and is appended to model_list when the reply arrives.
                        getData(model_bean.getName(), model_bean.getLevel(), model_bean.getPath());
                    }
                } else if (state == 1) {
                    //把p以后的title清除掉
                    model_list.get(p).setValue("");
                    // Keeps entries 0 through p inclusive and drops the rest. For example, with 4
                    // levels and p = 1, levels 0 and 1 remain, and level 1 has its value cleared.
                    List<ModelInquiryBean> new_model_list = new ArrayList<>();
                    for (int i = 0; i <= p; i++) {
                        new_model_list.add(model_list.get(i));
                    }
                    // model_list is refilled in place, so the field keeps the same list instance.
                    model_list.clear();
                    model_list.addAll(new_model_list);
                    adapter.updataAdapter(model_list);
                }
            }
        });
    }

    /**
     * Posts brandcode plus whichever of name, level and path are not empty. On success with a
     * non-empty modelStructures array, it wraps the array in one new ModelInquiryBean titled after
     * its first element and appends that bean; an empty or missing array adds nothing.
     */
    private void getData(String name, String level, String path) {
        BaseClient.NetRequestParams params = BaseClient.NetRequestParams.getNetRequestParams();
        params.put("brandcode", brandcode);
        if (!"".equals(name)) {
            params.put("name", name);
        }
        if (!"".equals(level)) {
            params.put("level", level);
        }
        if (!"".equals(path)) {
            params.put("path", path);
        }
        client.postHttpRequest("http://203.0.113.10:8605/zeroZeroSteamController/api/cars/models", params, new Response() {
            @Override
            public void onFailure(HttpException error, String msg) {
                dialog.dismiss();
                ToastUtil.show(ModelInquiryActivity.this, "获取数据失败");
            }

            @Override
            public void onSuccess(Object o) {
                // The dialog is dismissed before parsing, so it closes even when the JSON is bad
                // or success is false.
                dialog.dismiss();
                try {
                    JSONObject jsonObject = new JSONObject(o.toString());
                    // getBoolean throws JSONException if success is missing or not a boolean, and
                    // in the failure branch getString throws if message is missing. Both cases are
                    // only logged, with no toast.
                    if (jsonObject.getBoolean("success")) {
                        //成功了
                        List<ModelInquiryBean.ModelStructuresBean> list = JsonUtil.getList(o.toString(), "modelStructures", new TypeToken<List<ModelInquiryBean.ModelStructuresBean>>() {
                        });
                        if (list != null && list.size() > 0) {
                            ModelInquiryBean bean = new ModelInquiryBean();
                            ModelInquiryBean.ModelStructuresBean lbean = list.get(0);
                            bean.setTitle(lbean.getTitle());
                            bean.setModelStructures(list);
                            model_list.add(bean);
                            adapter.updataAdapter(model_list);
                        }
                    } else {
                        //失败了
                        String message = jsonObject.getString("message");
                        ToastUtil.show(ModelInquiryActivity.this, message);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }
}
