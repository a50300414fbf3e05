/*
 * Renames a collection QR code that arrives as a CodeBean extra. initView fills the name field
 * from the bean and keeps that name in saveName. The Save action posts the new name with the
 * merchant and code ids. Only a response whose success flag is true updates saveName, returns it
 * with RESULT_OK and closes the screen. The title-bar back action also returns saveName with
 * RESULT_OK, so the caller gets the last name the server accepted, or the original one.
 */
package com.talletia.business.store;

import android.app.Dialog;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import com.talletia.business.base.BaseActivity;
import com.talletia.business.store.bean.CodeBean;
import com.bh.biz.App;
import com.bh.biz.R;
import com.bh.biz.common.ToastUtil;
import com.bh.biz.utils.BaseClient;
import com.bh.biz.utils.DialogUtil;
import com.bh.biz.utils.Response;
import com.lidroid.xutils.exception.HttpException;

import org.json.JSONException;
import org.json.JSONObject;

public class ShopAlertCoderActivity extends BaseActivity implements View.OnClickListener {

    EditText name_et;
    ImageView delete_iv;
    private Dialog dialog;
    private BaseClient client;
    private CodeBean codeBean;
    /**
     * Trimmed text from the last Save click; it is copied into saveName only after the server
     * accepts it.
     */
    private String name;
    /**
     * Last confirmed name: the bean's original name at first, replaced by name after a successful
     * save.
     */
    private String saveName;

    @Override
    public void initView() {
        client = new BaseClient();
        setTranslucentStatus();
        setCenterTxt("修改收款码名称");
        setLeftBack();
        setLeftListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent();
                intent.putExtra("name", saveName);
                setResult(RESULT_OK, intent);
                finish();
            }
        });
        setRightTxt("保存");
        dialog = DialogUtil.createLoadingDialog(this, "正在保存...");
        setRightListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                name = name_et.getText().toString().trim();
                if (TextUtils.isEmpty(name)) {
                    ToastUtil.show(ShopAlertCoderActivity.this, "请输入名称");
                } else {
                    // Without a CodeBean nothing is sent, so the click has no effect.
                    if (codeBean != null) {
                        alertCodeName(codeBean.getId(), name);
                    }
                }
            }
        });

        delete_iv.setOnClickListener(this);

        // The launching intent must carry extras holding a non-null "CodeBean", since both the
        // extras and the bean are used directly below.
        if (null != getIntent()) {
            codeBean = (CodeBean) getIntent().getExtras().get("CodeBean");
            saveName = codeBean.getCodeName();
            name_et.setText(saveName);
            // Puts the cursor after the prefilled name; for example, index 4 for a 4-character
            // name.
            name_et.setSelection(name_et.getText().length());
        }

    }

    public void alertCodeName(String id, String name) {
        // Both callbacks dismiss this loading dialog before they look at the response.
        dialog.show();
        BaseClient.NetRequestParams params = new BaseClient.NetRequestParams();
        params.put("merchantId", App.getMerchantId());
        params.put("qrCodeId", id);
        params.put("qrCodeName", name);

        client.httpRequest(ShopAlertCoderActivity.this,
                "http://203.0.113.1:8600/ci/merchantController.do?modificationQrCodeName", params,
                new Response() {
                    @Override
                    public void onSuccess(Object o) {
                        dialog.dismiss();
                        try {
                            JSONObject jsonObject = new JSONObject(o.toString());
                            // The server message is shown on both outcomes. A false or missing
                            // success flag keeps the screen open for another try, and a body that
                            // is not JSON only prints its trace.
                            if (jsonObject.optBoolean("success")) {
                                // Reads the field captured when Save was clicked rather than the
                                // parameter; both hold the same value when the call comes from the
                                // Save listener.
                                saveName = ShopAlertCoderActivity.this.name;
                                ToastUtil.show(ShopAlertCoderActivity.this, jsonObject.optString("msg"));
                                Intent intent = new Intent();
                                intent.putExtra("name", saveName);
                                setResult(RESULT_OK, intent);
                                finish();
                            } else {
                                ToastUtil.show(ShopAlertCoderActivity.this, jsonObject.optString("msg"));
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailure(HttpException e, String s) {
                        // A network failure only hides the dialog: no message is shown and the
                        // screen stays open.
                        dialog.dismiss();
                    }
                });
    }

    @Override
    public int getContentViewId() {
        return R.layout.activity_shop_alert_encoder;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.delete_iv:
                // Only clears the text; saveName stays unchanged until a save succeeds.
                name_et.setText("");
                break;
        }
    }
}
