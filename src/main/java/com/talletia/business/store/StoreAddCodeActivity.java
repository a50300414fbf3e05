/*
 * Adds one payment QR code to the merchant from a typed name and a scanned code. A text watcher
 * keeps the trimmed name in a field and enables the button only while that name is non-empty. The
 * button opens the scanner for a result. On RESULT_OK, onActivityResult passes the scanned code
 * and the current name to addCode, which sends them to the server. On success the activity returns
 * RESULT_OK and finishes. The loading dialog and shopName are created or read once in initView and
 * used by addCode and its callbacks.
 */
package com.talletia.business.store;

import android.app.Dialog;
import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.talletia.business.base.BaseActivity;
import com.bh.biz.App;
import com.bh.biz.R;
import com.bh.biz.activity.MipcaActivityCapture;
import com.bh.biz.common.ToastUtil;
import com.bh.biz.utils.BaseClient;
import com.bh.biz.utils.DialogUtil;
import com.bh.biz.utils.Response;
import com.bh.biz.utils.Util;
import com.lidroid.xutils.exception.HttpException;

import org.json.JSONException;
import org.json.JSONObject;

public class StoreAddCodeActivity extends BaseActivity implements View.OnClickListener{

    /**
     * Both views are assigned by StoreAddCodeActivity$$ViewBinder.
     */
    EditText name_et;
    Button bind_bt;
    /**
     * Trimmed content of name_et, refreshed on every edit and sent as qrCodeName; null until the
     * first edit.
     */
    private String name;
    private Dialog dialog;
    private BaseClient client;
    /**
     * Matched in onActivityResult to recognise the scanner's reply.
     */
    private final int REQEUST_CODE=10;
    /**
     * Optional "shopname" extra from the caller; when it is null or empty, merchantName is left
     * out of the request.
     */
    private String shopName;
    @Override
    public int getContentViewId() {
        return R.layout.activity_add_store_code;
    }

    @Override
    public void initView() {
        client = new BaseClient();
        setTranslucentStatus();
        setCenterTxt("添加收款码");
        setLeftBack();
        // Created once and reused: addCode shows it, and both response callbacks dismiss it.
        dialog=DialogUtil.createLoadingDialog(this,"请稍等...");
        bind_bt.setOnClickListener(this);
        shopName=getIntent().getStringExtra("shopname");
        name_et.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Trimming makes a whitespace-only entry count as empty, so "  " becomes "" and
                // the button is disabled.
                name=name_et.getText().toString().trim();
                if (name.length()>0){
                    bind_bt.setEnabled(true);
                    bind_bt.setBackgroundResource(R.drawable.btn_commit);
                }else {
                    bind_bt.setEnabled(false);
                    bind_bt.setBackgroundResource(R.drawable.corners_gray);
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        // When the permission check returns false, the click starts nothing.
        if (v.getId()==R.id.bind_bt&&Util.isHavaCameraPermission(this)){
            Intent intent=new Intent(this,MipcaActivityCapture.class);
            intent.putExtra("intoFlag",5);
            startActivityForResult(intent,REQEUST_CODE);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled scan, or a reply to any other request, is ignored.
        if (resultCode==RESULT_OK&&requestCode==REQEUST_CODE){
            String code=data.getStringExtra("cleanCode");
           addCode(code,name);  //将绑定的结果码提交到服务器后台
        }
    }

    /**
     *  将绑定的结果码提交到服务器后台
     */
    public void addCode(final String code,String name){
        dialog.show();
        // Keeps only the text after the last slash, so "a/b/XYZ" gives "XYZ". With no slash,
        // lastIndexOf returns -1 and +1 gives 0, so the whole code is used.
        String codeid=code.substring(code.lastIndexOf("/")+1);
        BaseClient.NetRequestParams params=new BaseClient.NetRequestParams();
        params.put("merchantId",App.getMerchantId());
        params.put("qrCodeId",codeid);
        params.put("qrCodeName",name);
        if (!TextUtils.isEmpty(shopName)){
            params.put("merchantName",shopName);
        }
        client.httpRequest(this, "http://203.0.113.10:8600/ci/merchantController.do?bindingMultipleQRcode",
                params, new Response() {
                    @Override
                    public void onSuccess(Object object) {
                        // The dialog is dismissed before parsing, so it closes on every path
                        // below.
                        dialog.dismiss();
                        JSONObject result;
                        try {
                            result = new JSONObject(object.toString());
                            boolean success=result.optBoolean("success");

                            // The server's msg is toasted on both outcomes, but only success sets
                            // RESULT_OK and closes the screen. The caller uses that result to
                            // reload its list.
                            if (success){
                                ToastUtil.show(StoreAddCodeActivity.this,result.optString("msg"));
                                Intent intent=new Intent();
                                setResult(RESULT_OK,intent);
                                finish();
                            }else {
                                ToastUtil.show(StoreAddCodeActivity.this,result.optString("msg"));
                            }
                        } catch (JSONException e) {
                            // A body that is not valid JSON ends with a generic failure toast, and
                            // the screen stays open.
                            e.printStackTrace();
                            ToastUtil.show(StoreAddCodeActivity.this,"绑定失败，请重试");
                        }
                    }
                    @Override
                    public void onFailure(HttpException error, String msg) {
                        dialog.dismiss();
                        ToastUtil.show(StoreAddCodeActivity.this,msg);
                    }
        });
    }
}
