/*
 * This screen lets a merchant set a store address and send it to a server. The address, city and
 * coordinates sit in shared fields, and two things fill them: a location fix, started from
 * initView and from the b_din button, or the result of the address picker opened from a_address.
 * save() reads those fields and the door text, then posts them as one JSON string. On success it
 * marks the cached user as creator and finishes with result 100. The title's back icon finishes
 * with result 99, while the hardware back key is swallowed.
 */
package com.talletia.business.store.cmoney;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.talletia.business.base.BaseActivity;
import com.talletia.business.supply.BaiduAddressActivity;
import com.talletia.business.supply.LocationAddress;
import com.talletia.business.supply.newui.SupplyMainActivity;
import com.talletia.business.util.BaiduLocationManager;
import com.bh.biz.App;
import com.bh.biz.R;
import com.bh.biz.common.ToastUtil;
import com.bh.biz.utils.BaseClient;
import com.bh.biz.utils.DialogUtil;
import com.bh.biz.utils.Response;
import com.lidroid.xutils.exception.HttpException;

import org.json.JSONException;
import org.json.JSONObject;

public class InputAddressActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Whichever runs last fills these fields: the location callback in din() or onActivityResult.
     * save() treats a null address as not yet chosen, and it replaces a null latitude, longitude
     * or city with an empty string in the field itself.
     */
    String longitude, latitude, address, city, street;

    // Bound by InputAddressActivity$$ViewBinder
    TextView a_address;
    EditText e_txt;
    View ok_btn;
    View b_din;

    Dialog loadingDialog;
    BaseClient client;

    @Override
    public int getContentViewId() {
        return R.layout.activity_cmoney_inputaddress;
    }

    @Override
    public void initView() {
        setTranslucentStatus();
        setLeftIco(R.drawable.back);
        setLeftListener(this);
        setCenterTxt("完善地址信息");

        b_din.setOnClickListener(this);
        a_address.setOnClickListener(this);
        ok_btn.setOnClickListener(this);
        // The dialog is created once here and shown by save(). It is dismissed in both the success
        // and the failure callback.
        loadingDialog = DialogUtil.createLoadingDialog(this, "请稍后");
        client = new BaseClient();

        // A location fix is requested as soon as the screen opens, so the address can fill in
        // without user input.
        din();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.b_din:
                din();
                break;
            case R.id.ok_btn:
                save();
                break;
            case R.id.a_address:
                // This uses request code 1, but onActivityResult does not check it and reacts to
                // any RESULT_OK.
                startActivityForResult(new Intent(InputAddressActivity.this, BaiduAddressActivity.class), 1);
                break;
            case R.id.title_left:
                // Result 99 marks leaving through the title's back icon, as distinct from 100
                // after a successful save.
                setResult(99);
                finish();
                break;
        }

    }

    void save() {
        String door = e_txt.getText().toString();

        // Only a null address blocks the request; an empty string from the picker or the location
        // fix passes through.
        if(address == null){
            DialogUtil.alertDialog(this,"请填写店铺地址",false);
            return;
        }

        loadingDialog.show();
        BaseClient client = new BaseClient();
        BaseClient.NetRequestParams nParams = BaseClient.NetRequestParams.getNetRequestParams();
        JSONObject obj = new JSONObject();
        try {
            String mobile = App.user.getMobile();
            String merchantName = App.user.getMerchantName();

            // A missing mobile or merchant name is sent as an empty string rather than left out of
            // the JSON.
            if(mobile == null)
                mobile = "";
            if (merchantName == null)
                merchantName = "";
            // Append the door number locally so a retry does not append it again
            String fullAddress = address;
            // The door text is appended with no separator, so an address "North Road" with door
            // "12" is sent as "North Road12". Because it is added to a local copy, the address
            // field stays unchanged between attempts.
            if(door != null)
                fullAddress += door;

            if (latitude == null)
                latitude = "";
            if (longitude == null)
                longitude = "";
            if (city == null)
                city = "";

            obj.put("address", fullAddress);
            obj.put("cityName", city);
            obj.put("mobile", mobile);
            obj.put("nickname", merchantName);
            obj.put("latitude", latitude);
            obj.put("longitude", longitude);
            obj.put("merchantId", App.getMerchantId());
            obj.put("userId", App.getUserId());

            // The whole JSON object is serialized and sent as the single "datas" parameter.
            String data = obj.toString();
            Log.e("cqjf", data);

            nParams.put("datas", data);

        } catch (JSONException e) {
            e.printStackTrace();
        }

        String url = "http://203.0.113.10:8600/merchantOpenStoreController.do?openWaimai";
        client.httpRequest(this,
                url,
                nParams,
                new Response() {
                    @Override
                    public void onSuccess(Object result) {

                        loadingDialog.dismiss();

                        try {
                            JSONObject obj = new JSONObject(result.toString());
                            // A missing or non-boolean success flag counts as failure. In that
                            // case the server's msg is shown, or a default text if msg is absent.
                            if (obj.optBoolean("success", false)) {
                                // The cached user is marked as creator only when the server
                                // reports success.
                                if (App.user != null)
                                    App.user.setIsCreator("Y");
                                ToastUtil.showToast(InputAddressActivity.this, "保存成功!");
                                setResult(100);
                                finish();

                            } else
                                ToastUtil.showToast(InputAddressActivity.this, obj.optString("msg", "保存失败!"));

                        } catch (JSONException e) {
                            // An unparseable response leaves the dialog dismissed and the screen
                            // open, with no message shown.
                            e.printStackTrace();
                        }
                    }


                    @Override
                    public void onFailure(HttpException error, String msg) {
                        if (msg != null)
                            ToastUtil.showToast(InputAddressActivity.this, msg);

                        // The dialog is dismissed whether or not a message was shown.
                        loadingDialog.dismiss();
                    }

                });
    }

    /**
     * Calls SupplyMainActivity.getPersimmions first, then starts a location request. The callback
     * overwrites all five address fields, including any picked earlier, and a null result leaves
     * them untouched.
     */
    void din() {
        SupplyMainActivity.getPersimmions(this);

        BaiduLocationManager.startLocation(new BaiduLocationManager.BaiduLocationNotify() {
            @Override
            public void callNotify(LocationAddress locationAddress) {

                if (locationAddress == null)
                    return;

                address = locationAddress.getAddress();
                street = locationAddress.getStreet();
                city = locationAddress.getCity();
                longitude = locationAddress.getLongtitude();
                latitude = locationAddress.getLatitude();

                a_address.setText(address);
            }
        });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                // Returning true consumes the hardware back key, so the screen can only be left
                // through the title icon or a successful save.
                return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);


        // Any successful result replaces all five fields, so a key missing from the bundle sets
        // its field to null. A null address then makes save() refuse.
        if (resultCode == RESULT_OK) {
            Bundle bundle = data.getExtras();
            if (bundle != null) {

                // The key is spelled "longtitude" and must match the key the picker puts in its
                // result.
                longitude = bundle.getString("longtitude");
                latitude = bundle.getString("latitude");
                address = bundle.getString("address");
                city = bundle.getString("city");
                street = bundle.getString("street");

                a_address.setText(address);

                Log.e("cqjf", "传回来了：baidu_longitude=" + longitude + ",baidu_latitude=" + latitude);
            }

        }
    }
}
