/*
 * Lottery order form: it collects customer details and a goods list picked in
 * AddDrawGoodsActivity, then posts them as JSON. goodsList is the same list the adapter holds, and
 * each change to it is followed by adapter.refreshData. The picker gets the comma-joined codes of
 * the current selection and returns JSON strings, which replace the list while keeping earlier
 * quantities. A successful submit posts a MessageEvent of true on EventBus and finishes.
 */
package com.bh.biz.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bh.biz.R;
import com.bh.biz.adapter.DrawGoodsAdapter;
import com.bh.biz.base.BaseActivity;
import com.bh.biz.bean.GoodsBean;
import com.bh.biz.bean.MessageEvent;
import com.bh.biz.net.BaseClient;
import com.bh.biz.net.Response;
import com.bh.biz.utils.DialogUtil;
import com.bh.biz.utils.StringUtil;
import com.bh.biz.utils.ToastUtil;
import com.bh.biz.utils.UserUtil;
import com.google.gson.Gson;
import com.lidroid.xutils.exception.HttpException;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * 新增抽奖订单：顾客姓名、电话、车牌，所购商品（在 AddDrawGoodsActivity 里选，这里加减数量）
 */
public class AddDrawActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Request code used in onActivityResult to recognise the goods picker's result.
     */
    private static final int ADD_GOODS = 1;

    private EditText et_name_add_draw;
    private EditText et_mobile_add_draw;
    private EditText et_plate_add_draw;
    private TextView tv_add_goods_add_draw;
    private TextView tv_submit_add_draw;
    private RecyclerView rcv_goods_add_draw;
    private DrawGoodsAdapter adapter;
    /**
     * The same list instance is handed to the adapter, so edits here appear after refreshData.
     */
    private List<GoodsBean> goodsList = new ArrayList<>();
    private BaseClient client;
    private Dialog dialog;

    @Override
    public int getContentViewId() {
        return R.layout.activity_add_draw;
    }

    @Override
    public void initView() {
        client = new BaseClient();
        // Created once and reused for every submission.
        dialog = DialogUtil.createLoadingDialog(this);
        setBack();
        setTitle("新增抽奖订单");
        setColorStatusBar(R.color.app_color, false);
        et_name_add_draw = findViewById(R.id.et_name_add_draw);
        et_mobile_add_draw = findViewById(R.id.et_mobile_add_draw);
        et_plate_add_draw = findViewById(R.id.et_plate_add_draw);
        tv_add_goods_add_draw = findViewById(R.id.tv_add_goods_add_draw);
        tv_submit_add_draw = findViewById(R.id.tv_submit_add_draw);
        rcv_goods_add_draw = findViewById(R.id.rcv_goods_add_draw);
        adapter = new DrawGoodsAdapter(this, goodsList);
        rcv_goods_add_draw.setLayoutManager(new LinearLayoutManager(this));
        rcv_goods_add_draw.setAdapter(adapter);
        adapter.setOnItemClickListener(new DrawGoodsAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(GoodsBean bean, int postion, int type) {
                //1-减 2-加，减到 0 时移除该商品
                if (type == 2) {
                    // Type 2 adds one and any other type subtracts one: a quantity of 3 becomes 2,
                    // and a quantity of 1 removes the item.
                    bean.setNum(bean.getNum() + 1);
                } else if (bean.getNum() > 1) {
                    bean.setNum(bean.getNum() - 1);
                } else {
                    goodsList.remove(bean);
                }
                adapter.refreshData(goodsList);
            }
        });
        tv_add_goods_add_draw.setOnClickListener(this);
        tv_submit_add_draw.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_add_goods_add_draw://选择商品，已选的带过去
                StringBuilder flag = new StringBuilder();
                for (GoodsBean bean : goodsList) {
                    // Codes A and B give "A,B," with a trailing comma; an empty list sends "".
                    flag.append(bean.getJfcode()).append(",");
                }
                Intent intent = new Intent(this, AddDrawGoodsActivity.class);
                intent.putExtra("isCheckFlag", flag.toString());
                startActivityForResult(intent, ADD_GOODS);
                break;
            case R.id.tv_submit_add_draw:
                submit();
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == ADD_GOODS && resultCode == Activity.RESULT_OK && data != null) {
            // Expects the picker to return a "data" string list, where each entry is one GoodsBean
            // serialized as JSON.
            ArrayList<String> res = data.getStringArrayListExtra("data");
            List<GoodsBean> picked = new ArrayList<>();
            Gson gson = new Gson();
            for (String json : res) {
                GoodsBean bean = gson.fromJson(json, GoodsBean.class);
                //已选过的商品保留原数量
                for (GoodsBean old : goodsList) {
                    // A re-picked item keeps the quantity it already had; for example, an item
                    // previously set to 3 stays at 3 instead of taking the picker's value.
                    if (old.getJfcode().equals(bean.getJfcode())) {
                        bean.setNum(old.getNum());
                    }
                }
                // Newly picked goods that arrive with 0 or less start at 1, so every line has at
                // least one unit.
                if (bean.getNum() <= 0) {
                    bean.setNum(1);
                }
                picked.add(bean);
            }
            // The list is replaced rather than merged, so goods deselected in the picker drop out.
            goodsList.clear();
            goodsList.addAll(picked);
            adapter.refreshData(goodsList);
        }
    }

    private void submit() {
        String name = et_name_add_draw.getText().toString().trim();
        String mobile = et_mobile_add_draw.getText().toString().trim();
        // Name, a valid mobile number and at least one goods line are required; the plate may be
        // empty.
        if (StringUtil.isEmpty(name)) {
            ToastUtil.show(this, "请输入姓名");
            return;
        }
        if (!StringUtil.isMobile(mobile)) {
            ToastUtil.show(this, "请输入正确的手机号");
            return;
        }
        if (goodsList.isEmpty()) {
            ToastUtil.show(this, "请添加商品");
            return;
        }
        try {
            JSONArray goods = new JSONArray();
            for (GoodsBean bean : goodsList) {
                // Each line carries only jfcode and num, for example {"jfcode":"X","num":2}.
                goods.put(new JSONObject().put("jfcode", bean.getJfcode()).put("num", bean.getNum()));
            }
            BaseClient.NetRequestParams params = new BaseClient.NetRequestParams();
            params.put("userId", UserUtil.getUserId(this));
            params.put("name", name);
            params.put("mobile", mobile);
            params.put("plate", et_plate_add_draw.getText().toString().trim());
            params.put("goodsJson", goods.toString());
            // Shown only after the params are built; each response path dismisses it.
            dialog.show();
            client.postHttpRequest("https://app.shopserver.example/mce/businessUseController/saveLotteryOrder.do", params, new Response() {
                @Override
                public void onFailure(HttpException e, String s) {
                    dialog.dismiss();
                    ToastUtil.show(AddDrawActivity.this, "提交失败");
                }

                @Override
                public void onSuccess(Object o) {
                    dialog.dismiss();
                    try {
                        JSONObject json = new JSONObject(o.toString());
                        // getString also turns a numeric 1 into "1"; a missing code throws and
                        // ends in the catch with "提交失败".
                        if ("1".equals(json.getString("code"))) {
                            ToastUtil.show(AddDrawActivity.this, "已新增抽奖订单");
                            // Posts a MessageEvent carrying true to any EventBus subscriber of
                            // that type before this screen closes.
                            EventBus.getDefault().post(new MessageEvent<Boolean>(true));
                            finish();
                        } else {
                            ToastUtil.show(AddDrawActivity.this, json.getString("msg"));
                        }
                    } catch (Exception e) {
                        ToastUtil.show(AddDrawActivity.this, "提交失败");
                    }
                }
            });
        } catch (Exception e) {
            // Reached only if building the goods JSON fails; no request is sent and no message is
            // shown.
            dialog.dismiss();
        }
    }
}
