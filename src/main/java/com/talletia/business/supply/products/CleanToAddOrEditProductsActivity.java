/*
 * Shows a product form in one of two modes, chosen by the "intoFlag" extra, and saves it to the
 * server. With flag 0 it looks up a scanned barcode over HTTP, fills the fields from the returned
 * record and starts the count at 0. With flag 1 it fills the fields from a GoodsDetailBean passed
 * in the intent and keeps that entry's ids. The save button runs a price check and then posts a
 * JSON payload whose fields depend on the same flag, closing the screen once the server answers.
 */
package com.talletia.business.supply.products;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.bh.biz.App;
import com.bh.biz.R;
import com.bh.biz.activity.BaseActivity;
import com.bh.biz.common.ToastUtil;
import com.bh.biz.utils.BaseClient;
import com.bh.biz.utils.DialogUtil;
import com.bh.biz.utils.ImageLoaders;
import com.bh.biz.utils.Response;
import com.google.gson.Gson;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.client.HttpRequest;

import org.json.JSONException;
import org.json.JSONObject;

public class CleanToAddOrEditProductsActivity extends BaseActivity {

    private Activity mContext;
    private ScrollView activity_add_product_scrollview;
    private TextView activity_add_product_tv_error;

    private ImageView add_or_edit_product_iv;
    private EditText add_or_edit_product_barcode;
    private EditText add_or_edit_product_type;
    private EditText add_or_edit_product_name;
    private EditText add_or_edit_product_rule;
    private EditText add_or_edit_product_price;
    private EditText add_or_edit_product_count;
    private EditText add_or_edit_product_desc;
    private Button add_or_edit_product_save;

    /**
     * Barcode from the intent in add mode; it stays "" in edit mode.
     */
    private String encodeId = "";

    /**
     * Separate clients are kept for the barcode lookup and for the save request.
     */
    private BaseClient getGoodsInfoWithEcode = new BaseClient();
    private BaseClient saveGoodsInfoHttp = new BaseClient();

    /**
     * Set only in add mode after a successful lookup; saveGoodsInfoHttp reads the cost price,
     * description and id from it.
     */
    private CleanReturnGoodsInfoBean goodsInfo;
    /**
     * 0 means add by barcode and 1 means edit; with any other value initHttp loads nothing and
     * saving takes the edit branch with empty ids.
     */
    private int intoFlag;
    private GoodsDetailBean goodsBean;
    /**
     * Discard confirmation shown on back in edit mode; its button finishes the activity.
     */
    private Dialog dialog;
    /**
     * Kept as strings because they are sent as JSON strings; in edit mode they are built with "" +
     * value, so an id of 12 becomes "12".
     */
    private String goodId = "";
    private String warehouseGoodId = "";
    private String warehouseId = "";
    private Gson gson = new Gson();

    @Override
    protected void onCreate(Bundle s) {
        super.onCreate(s);
        setTranslucentStatus();
        setContentView(R.layout.activity_clean_to_add_or_edit_product);
        mContext = this;
        // Order matters: getIntentData sets intoFlag, which initView uses for the title and
        // initHttp uses to pick the data source, and initView must bind the views before
        // setListener and initHttp touch them.
        getIntentData();
        initView();
        setListener();
        initHttp();
    }

    /**
     * In add mode the fields stay empty until the lookup answers; in edit mode they are filled at
     * once from goodsBean, with price and inventory turned into text by "" + value.
     */
    private void initHttp() {
        if(intoFlag==0){
            getGoodsInfo();
        }else if(intoFlag==1){
            ImageLoaders.display(this, add_or_edit_product_iv, goodsBean.getImg(), R.drawable.upload_menu);
            add_or_edit_product_barcode.setText(goodsBean.getBarcode());
            add_or_edit_product_type.setText(goodsBean.getTypeName());
            add_or_edit_product_name.setText(goodsBean.getName());
            add_or_edit_product_rule.setText(goodsBean.getUnitName());
            add_or_edit_product_price.setText(""+goodsBean.getMarketPrice());
            add_or_edit_product_count.setText(""+goodsBean.getInventory());
            add_or_edit_product_desc.setText(goodsBean.getDescription());

            // Keep the edited entry's ids for the save payload; the warehouse id comes from the
            // bean here, not from the intent.
            warehouseGoodId = ""+ goodsBean.getWarehouseGoodsId();
            warehouseId = ""+goodsBean.getWarehouseId();
            goodId = ""+goodsBean.getId();

        }

    }

    /**
     * Sends the barcode and the user id as a GET request. On success it shows the form and the
     * save button and hides the error view before parsing; on failure it does the reverse, so
     * nothing can be saved.
     */
    private void getGoodsInfo() {
        BaseClient.NetRequestParams params = BaseClient.NetRequestParams.getNetRequestParams();
        params.put("barcode", encodeId);
        params.put("userId", Integer.valueOf(App.user.getUserId()));

        Log.e("扫码获取商品信息参数", "encodeId=" + encodeId);

        getGoodsInfoWithEcode.httpRequest(this, HttpRequest.HttpMethod.GET, "http://203.0.113.10:8606/saleGoodsController.do?saleAddGoodsByBarcode", params, new Response() {

            @Override
            public void onSuccess(Object result) {
                Log.e("扫码获取商品信息==", result.toString());
                activity_add_product_scrollview.setVisibility(View.VISIBLE);
                add_or_edit_product_save.setVisibility(View.VISIBLE);
                activity_add_product_tv_error.setVisibility(View.GONE);
                resultGoodsInfo(result);
            }

            @Override
            public void onFailure(HttpException e, String strMsg) {
                Log.e("扫码获取商品信息错误==", strMsg);
                activity_add_product_scrollview.setVisibility(View.GONE);
                add_or_edit_product_save.setVisibility(View.GONE);
                activity_add_product_tv_error.setVisibility(View.VISIBLE);
            }

        });
    }

    /**
     * Expects the record under obj.map, and Gson maps that object onto CleanReturnGoodsInfoBean.
     * If either level is missing, the JSONException branch hides the form again and shows the
     * error view.
     */
    private void resultGoodsInfo(Object result) {
        try {
            JSONObject json = new JSONObject(result.toString());
            JSONObject obj = json.getJSONObject("obj");
            JSONObject map = obj.getJSONObject("map");

            goodsInfo = gson.fromJson(map.toString(), CleanReturnGoodsInfoBean.class);

            ImageLoaders.display(this, add_or_edit_product_iv, goodsInfo.getImg(), R.drawable.upload_menu);
            add_or_edit_product_barcode.setText(goodsInfo.getBarcode());
            add_or_edit_product_type.setText(goodsInfo.getTypeName());
            add_or_edit_product_name.setText(goodsInfo.getName());
            add_or_edit_product_rule.setText(goodsInfo.getUnitName());
            add_or_edit_product_price.setText(""+goodsInfo.getMarketPrice());
            // A newly added product starts with an inventory of 0, not a value from the server.
            add_or_edit_product_count.setText("0");
            add_or_edit_product_desc.setText(goodsInfo.getDescription());
        } catch (JSONException e) {
            e.printStackTrace();
            activity_add_product_scrollview.setVisibility(View.GONE);
            add_or_edit_product_save.setVisibility(View.GONE);
            activity_add_product_tv_error.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Add mode takes the cost price, description and good id from the looked-up record and sends
     * an empty warehouseGoodId. Edit mode reads the description from the form, sends the stored
     * ids and sets overwriteInventory to "1". Both modes take the trimmed price and count from the
     * form, and every value goes as a string.
     */
    private void saveGoodsInfoHttp() {
        JSONObject json = new JSONObject();
        try{
            if(intoFlag==0) {
                json.put("costPrice", ""+goodsInfo.getCostPrice());
                json.put("desc", goodsInfo.getDescription());
                json.put("inventory", add_or_edit_product_count.getText().toString().trim());
                json.put("marketPrice", add_or_edit_product_price.getText().toString().trim());
                json.put("goodId", ""+goodsInfo.getId());
                json.put("warehouseGoodId", "");
                json.put("warehouseId", warehouseId);
            }else{
                json.put("desc", add_or_edit_product_desc.getText().toString().trim());
                json.put("inventory", add_or_edit_product_count.getText().toString().trim());
                json.put("marketPrice", add_or_edit_product_price.getText().toString().trim());
                json.put("goodId", goodId);
                json.put("warehouseGoodId", warehouseGoodId);
                json.put("warehouseId", warehouseId);
                json.put("overwriteInventory", "1");
            }
        }catch (JSONException e){
            e.printStackTrace();
            Toast.makeText(mContext, "保存失败", Toast.LENGTH_SHORT).show();
            return;
        }
        Log.e("添加供应商商品参数==", json.toString());

        BaseClient.NetRequestParams params = BaseClient.NetRequestParams.getNetRequestParams();
        // The whole payload travels as one string parameter named "datas".
        params.put("datas", json.toString());

        saveGoodsInfoHttp.httpRequest(this, HttpRequest.HttpMethod.POST, "http://203.0.113.10:8606/saleGoodsController.do?saleSaveOrUpdateGoods", params, new Response() {

            @Override
            public void onSuccess(Object result) {
                Log.e("添加供应商商品==",result.toString());
                try {
                    JSONObject json = new JSONObject(result.toString());
                    // Shows the server's "msg"; if the reply is not JSON or lacks msg, only the
                    // toast is skipped and the activity still finishes.
                    String msg = json.getString("msg");

                    ToastUtil.show(mContext, msg, true);
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                // Any successful HTTP response closes the screen, whatever msg says.
                finish();
            }

            @Override
            public void onFailure(HttpException e, String strMsg) {
                Log.e("添加供应商商品错误==",strMsg.toString());
                // On failure the screen stays open with the entered values, so the user can retry.
                ToastUtil.show(mContext, strMsg.toString(), true);
            }

        });
    }

    private void setListener() {
        // The activity itself is the listener, so clicks arrive in onClick.
        add_or_edit_product_save.setOnClickListener(this);
    }

    // intoFlag 0: adding a scanned barcode, 1: editing an existing goods entry
    private void getIntentData() {
        Intent intent = getIntent();
        // Defaults to add mode when the extra is missing.
        intoFlag = intent.getIntExtra("intoFlag",0);
        if(intoFlag==0) {
            encodeId = intent.getStringExtra("encodeId");
            warehouseId =  intent.getStringExtra("warehouseId");
        }else if(intoFlag==1){
            // The bean arrives serialized and is read by initHttp to fill the form and ids.
            goodsBean = (GoodsDetailBean) intent.getSerializableExtra("goodsBean");
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }


    @Override
    public void onClick(View v) {
        // Only the save button is handled, and it posts only when checkAddGoodsInfo passes.
        if (v == add_or_edit_product_save) {
            if(checkAddGoodsInfo()) {
                saveGoodsInfoHttp();
            }
        }
    }


    /**
     * Rejects an empty price, one Double.parseDouble cannot read, and one at or below zero. For
     * example, "" and "abc" both give the enter-price toast, "0" gives the must-be-positive toast,
     * and "12.5" passes. The count field is not checked.
     */
    private boolean checkAddGoodsInfo() {
        if ("".equalsIgnoreCase(add_or_edit_product_price.getText().toString().trim())) {
            ToastUtil.show(mContext, "请输入商品单价", true);
            return false;
        }
        double price;
        try {
            price = Double.parseDouble(add_or_edit_product_price.getText().toString().trim());
        } catch (NumberFormatException e) {
            ToastUtil.show(mContext, "请输入商品单价", true);
            return false;
        }
        if(price<=0){
            ToastUtil.show(mContext, "商品单价必须大于零", true);
            return false;
        }
        return true;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key is consumed: in edit mode it opens the discard dialog, and in add mode it
        // just finishes.
        if (KeyEvent.KEYCODE_BACK == keyCode) {
            if(intoFlag==1){
                dialog.show();
            }else {
                finish();
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }


    @Override
    public void initView() {
        // The title bar's left button behaves the same as the back key.
        setLeftBtn("", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(intoFlag==1){
                    dialog.show();
                }else {
                    finish();
                }
            }
        });
        if(intoFlag==0) {
            setCenterBtn("添加商品");
        }else if(intoFlag==1){
            setCenterBtn("编辑商品");
        }
        // Built here so it already exists before the back key or the left button can call show().
        dialog = DialogUtil.createTiDialog(this, "如果放弃编辑，商品信息将不会保存", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
               finish();
            }
        },"确定");


        // Views are bound after the title and dialog are set up; listeners and data loading follow
        // later in onCreate.
        activity_add_product_scrollview = (ScrollView)findViewById(R.id.activity_add_product_scrollview);
        activity_add_product_tv_error = (TextView)findViewById(R.id.activity_add_product_tv_error);

        add_or_edit_product_iv = (ImageView)findViewById(R.id.add_or_edit_product_iv);
        add_or_edit_product_barcode = (EditText)findViewById(R.id.add_or_edit_product_barcode);
        add_or_edit_product_type = (EditText) findViewById(R.id.add_or_edit_product_type);
        add_or_edit_product_name = (EditText)findViewById(R.id.add_or_edit_product_name);
        add_or_edit_product_rule = (EditText)findViewById(R.id.add_or_edit_product_rule);
        add_or_edit_product_price = (EditText)findViewById(R.id.add_or_edit_product_price);
        add_or_edit_product_count = (EditText)findViewById(R.id.add_or_edit_product_count);
        add_or_edit_product_desc = (EditText) findViewById(R.id.add_or_edit_product_desc);
        add_or_edit_product_save = (Button)findViewById(R.id.add_or_edit_product_save);
    }

}
