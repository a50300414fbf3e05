/*
 * Lets the user create a supply delivery address, or edit one passed in as the "address" extra,
 * whose presence switches the screen into edit mode. initView fills the form and wires the
 * listeners, and tapping the location row opens BaiduAddressActivity, whose result supplies the
 * coordinates and address text. On commit, checkAddress validates the form, builds the request
 * parameters and fills save_address; then newAddress or updateAddress posts them, and addressOk
 * handles the reply and closes the screen. A verification code fetched by getMobileCode, behind a
 * 59-second button countdown, is needed whenever the phone number differs from the one loaded for
 * editing.
 */
package com.talletia.business.supply;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.ToggleButton;

import butterknife.Bind;

import com.talletia.business.base.BaseActivity;
import com.talletia.business.supply.bean.SupplyAddress;
import com.bh.biz.App;
import com.bh.biz.R;
import com.bh.biz.common.ToastUtil;
import com.bh.biz.utils.BaseClient;
import com.bh.biz.utils.Response;
import com.lidroid.xutils.exception.HttpException;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 新建或者编辑地址
 */
public class EditAddressActivity extends BaseActivity implements View.OnClickListener {

    @Bind(R.id.sex_group)
    RadioGroup sex_group;
    @Bind(R.id.woman)
    RadioButton sex_woman;
    @Bind(R.id.man)
    RadioButton sex_man;
    @Bind(R.id.user_name)
    EditText user_name;
    @Bind(R.id.user_phone)
    EditText user_phone;
    @Bind(R.id.user_phone_code)
    EditText user_phone_code;
    @Bind(R.id.btn_code)
    Button btn_code;
    @Bind(R.id.user_remark)
    EditText user_remark;
    @Bind(R.id.linearlayout_editAddress)
    View linearlayout_editAddress;
    @Bind(R.id.user_address)
    TextView user_address;
    @Bind(R.id.tglBtn_isDefaultAddress)
    ToggleButton tglBtn_isDefaultAddress;
    @Bind(R.id.btn_commit)
    Button btn_commit;
    @Bind(R.id.btn_del)
    Button btn_del;
    /**
     * Sent as the isDefault parameter, "Y" or "N". It is preset from the loaded address and then
     * kept in step with the toggle by its listener.
     */
    String isDefault = "N";
    /**
     * Receiver sex sent to the server: "0" for the man button, "1" for the woman button. It stays
     * "0" when nothing is chosen.
     */
    String sex = "0";
    /**
     * Coordinates as strings, taken from the loaded address or from the map picker result. They go
     * into the request as they stand, null included if neither source has set them.
     */
    String longitude;
    String latitude;
    String address_name = null;
    /**
     * Address being edited. null selects create mode in onClick, and delAddress does nothing
     * without it.
     */
    SupplyAddress address;
    BaseClient client;
    /**
     * Phone number of the loaded address; while the entered number equals it, no verification code
     * is needed. In create mode it is null, so every number needs a code.
     */
    String old_mobile;
    /**
     * Local copy of the submitted coordinates, name, phone and address, filled by checkAddress. In
     * the pay flow it is handed back to the caller together with the server id.
     */
    private SupplyAddress save_address = new SupplyAddress();
    /**
     * Set when the launching intent carries any "payto" extra, whatever its value; only then does
     * a successful save return save_address as the result.
     */
    boolean payJumpThis ;

    @Override
    public int getContentViewId() {
        return R.layout.activity_supply_edit_address;
    }

    @Override
    public void initView() {

        setTraditionalTitleBar();
        setLeftBack();

        if(getIntent().getStringExtra("payto") != null){
            payJumpThis = true;
        }

        address = getIntent().getParcelableExtra("address");
        if (address != null) {
            try {
                old_mobile = address.getReceiverMobile();
                user_name.setText(address.getReceiverName());
                user_phone.setText(address.getReceiverMobile());
                user_address.setText(address.getReceiverAddress());
                user_remark.setText(address.getReceiverDetailAddress());
                longitude = address.getLongitude();
                latitude = address.getLatitude();
                address_name = address.getReceiverDetailAddress();
                setCenterTxt("修改地址");
                // A default address gets no delete button, so it cannot be deleted from this
                // screen; only the else branch attaches the delete click listener.
                if (address.getIsDefault() != null && "Y".equals(address.getIsDefault())) {
                    btn_del.setVisibility(View.GONE);
                    // These setChecked calls run before the toggle and radio listeners are
                    // attached further down, so isDefault and sex are set by hand here rather than
                    // through the listeners.
                    tglBtn_isDefaultAddress.setChecked(true);
                    isDefault = "Y";
                } else {
                    btn_del.setText("删除");
                    btn_del.setOnClickListener(this);
                    tglBtn_isDefaultAddress.setChecked(false);
                }

                // "0" checks the man button and any other non-null value checks the woman button.
                // A null sex leaves both buttons unchecked and sex at "0".
                if (address.getReceiverSex() != null) {
                    if (address.getReceiverSex().equals("0")) {
                        sex = "0";
                        sex_man.setChecked(true);
                    } else {
                        sex = "1";
                        sex_woman.setChecked(true);
                    }
                    Log.e("jwx", "getReceiverSex sex=" + sex);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            // Create mode: the delete button is hidden and never gets a click listener.
            btn_del.setVisibility(View.GONE);
            setCenterTxt("新增地址");
        }
        linearlayout_editAddress.setOnClickListener(this);
        btn_commit.setOnClickListener(this);
        tglBtn_isDefaultAddress.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

            //是否设置为默认
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    isDefault = "Y";
                } else {
                    isDefault = "N";
                }
            }
        });

        sex_group.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

            //设置性别
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Any other id, such as -1 when the group is cleared, leaves sex unchanged.
                switch (checkedId) {
                    case R.id.man:
                        sex = "0";
                        break;
                    case R.id.woman:
                        sex = "1";
                        break;
                    default:
                        break;
                }
                Log.e("cqjf", "sex=" + sex);
            }
        });

        btn_code.setOnClickListener(this);

        // Every request on this screen, whether code, create, update or delete, goes through this
        // one client.
        client = new BaseClient();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {

            case R.id.linearlayout_editAddress:
                // Request code 1 is not checked in onActivityResult, which reacts to any RESULT_OK
                // reply.
                startActivityForResult(new Intent(this, BaiduAddressActivity.class), 1);
                break;

                case R.id.btn_commit:
                    //提交修改结果
                    Log.e("cqjf","----->btn_commit " + address);
                    // Both paths validate through checkAddress first and send nothing if it fails.
                    if (address == null) {
                        newAddress();
                    }else{
                        updateAddress();
                    }

                    break;

                case R.id.btn_del:
                    delAddress();
                    break;

                case R.id.btn_code:
                    getMobileCode();
                    break;

            default:
                break;
        }
    }

    /**
     * Validates in the order name, phone, address, then verification code, showing a toast and
     * returning null at the first failure. Otherwise it returns the filled request parameters. The
     * phone format is not checked, and the detail remark may be empty.
     */
    private BaseClient.NetRequestParams checkAddress(){
        String receiverName = user_name.getText().toString().trim();
        String receiverMobile = user_phone.getText().toString().trim();
        String receiverAddress = user_address.getText().toString().trim();
        String receiverDetailAddress = user_remark.getText().toString().trim();
        String phone_code = user_phone_code.getText().toString().trim();

        if (receiverName.equals("")) {
            ToastUtil.show(this, "用户名不能为空!", true);
            return null;
        }
        if (receiverMobile.equals("")) {
            ToastUtil.show(this, "手机号码不能为空!", true);
            return null;
        }
        if (receiverAddress.equals("")) {
            ToastUtil.show(this, "地址不能为空!", true);
            return null;
        }
        // Example: editing an address whose number is 13800000000 and leaving it unchanged skips
        // the code check. Changing the number requires the entered code to equal mobile_code,
        // which stays null, and so fails here, until a code has been sent successfully.
        if (!receiverMobile.equals(old_mobile) && (mobile_code == null || !mobile_code.equals(phone_code))) {
            ToastUtil.show(this, "验证码错误!", true);
            return null;
        }

        BaseClient.NetRequestParams par = BaseClient.NetRequestParams.getNetRequestParams();
        par.put("latitude", latitude);
        par.put("longitude", longitude);
        par.put("receiverAddress", receiverAddress);
        par.put("receiverMobile", receiverMobile);
        par.put("receiverName", receiverName);
        par.put("receiverDetailAddress", receiverDetailAddress);
        par.put("isDefault", isDefault);
        par.put("receiverSex", sex);
        par.put("userId", App.getUserId());

        // save_address is filled on every successful validation, before the request is sent, and
        // only with coordinates, phone, name and address; remark, sex and the default flag are not
        // copied.
        save_address.setLatitude(latitude);
        save_address.setLongitude(longitude);
        save_address.setReceiverMobile(receiverMobile);
        save_address.setReceiverName(receiverName);
        save_address.setReceiverAddress(receiverAddress);

        Log.e("cqjf", "receiverName=" + receiverName + ", , sex=" + sex);

        return par;
    }
    // 新建地址
    private void newAddress() {
        Log.e("cqjf", "newAddress");

        // A null result means validation has already shown its toast.
        BaseClient.NetRequestParams par = checkAddress();
        if(par == null){
            return;
        }

        client.otherHttpRequest(
                "http://203.0.113.10:8606/addressController.do?createAddress", par, new Response() {

                    @Override
                    public void onFailure(HttpException e, String s) {
                        ToastUtil.show(EditAddressActivity.this, "添加地址失败!", false);
                    }

                    @Override
                    public void onSuccess(Object json) {
                    // addressOk does the reply handling shared with update; the "添加" label appears
                    // only in its fallback failure messages.
                    addressOk("添加",json,true);
                    }
                });
    }
    //更新地址
    private void updateAddress() {
        Log.e("cqjf", "updateAddress");

        BaseClient.NetRequestParams par = checkAddress();
        if(par == null){
            return;
        }

        par.put("userId", App.getUserId());
        // The record id tells the server which address to change. address is non-null here because
        // onClick only calls this in edit mode.
        par.put("id", address.getId());

        client.otherHttpRequest(
                "http://203.0.113.10:8606/addressController.do?updateAddress", par, new Response() {

                    @Override
                    public void onFailure(HttpException e, String s) {
                        ToastUtil.show(EditAddressActivity.this, "更新地址失败!", false);
                    }

                    @Override
                    public void onSuccess(Object json) {
                        addressOk("更新",json,false);
                    }
                });
    }

    @Override
    protected void onDestroy() {
        // Removes any pending countdown step so the runnable does not touch btn_code after the
        // screen is gone.
        handler.removeCallbacks(runnable);
        super.onDestroy();
    }

    /**
     * Code returned in the msg field of a successful send; checkAddress compares the entered code
     * against it.
     */
    String mobile_code;
    /**
     * Seconds left on the resend countdown.
     */
    int time ;
    Handler handler = new Handler();
    /**
     * Each run counts down one second. At zero it re-enables the button and restores its label;
     * otherwise it shows the remaining seconds and posts itself again after 1000 ms. Starting from
     * 59, the label reads 58 after the first second, and the button comes back after 59 runs.
     */
    Runnable runnable = new Runnable() {
        @Override
        public void run() {
            time --;
            if(time == 0){
                btn_code.setBackgroundResource(R.color.blue_color);
                btn_code.setEnabled(true);
                btn_code.setText("获取验证码");
                handler.removeCallbacks(runnable);
            }else{
                btn_code.setText(time+"s后重新发送");
                handler.postDelayed(runnable, 1000);
            }
        }
    };

    /**
     * Starts the resend countdown and asks the server to send a code to the entered number. The
     * button stays disabled for the full countdown even if the request fails.
     */
    private void getMobileCode(){
        String mobile = user_phone.getText().toString().trim();
        if(mobile == null || mobile.length() < 1){
            ToastUtil.show(this, "请输入手机号码!", true);
            return;
        }
        // Disabling the button first keeps a second tap from starting another countdown while this
        // one runs.
        btn_code.setBackgroundResource(R.color.line_color);
        btn_code.setEnabled(false);
        time = 59;
        // The label is set now because the runnable first runs a second later.
        btn_code.setText(time+"s后重新发送");
        try{
            handler.postDelayed(runnable, 1000);
        }catch (Exception e){
            e.printStackTrace();
        }

        BaseClient.NetRequestParams par = BaseClient.NetRequestParams.getNetRequestParams();
        par.put("phone", mobile);

        client.otherHttpRequest(
                "http://203.0.113.10:8606/orderController.do?sendPhoneCode", par, new Response() {

                    @Override
                    public void onFailure(HttpException e, String s) {
                        ToastUtil.show(EditAddressActivity.this, "获取验证码失败!", false);
                    }

                    @Override
                    public void onSuccess(Object json) {

                        try {
                            Log.e("cqjf"," .......... getMobileCode " + json );

                            JSONObject jsonObject = new JSONObject((String) json);
                            String msg = jsonObject.optString("msg");
                            String success = jsonObject.optString("success");

                            // On success the msg field is the code itself; otherwise msg is the
                            // server's message and is shown to the user.
                            if("true".equals(success)){
                                mobile_code = msg;
                            }else{
                                ToastUtil.show(EditAddressActivity.this,msg,true);
                            }
                        }catch(JSONException e){
                            e.printStackTrace();
                        }

                    }
                });
    }


    /**
     * Handles create and update replies. Success raises
     * SupplyAddressManagerActivity.update_address, shows the server message and finishes; failure
     * shows msg and leaves the screen open. type only labels the fallback messages.
     */
    private void addressOk(String type ,Object json,boolean _true){
        try {
            Log.e("cqjf"," .......... " + type + ", " + json );

            JSONObject jsonObject = new JSONObject((String) json);
            String success = jsonObject.optString("success");
            String msg = jsonObject.optString("msg");

            if("true".equals(success)){
                SupplyAddressManagerActivity.update_address = true;
                ToastUtil.showToast(this, msg);
                // In the pay flow the obj field carries the saved address id: "42" becomes id 42
                // on save_address, which is returned as the "address" extra with RESULT_OK. An
                // empty obj sets no result.
                if(payJumpThis){
                    String str = jsonObject.optString("obj");
                    if(str != null && str.length() > 0){
                        save_address.setId(Integer.parseInt(str));
                        Intent intent = new Intent();
                        intent.putExtra("address", save_address);
                        EditAddressActivity.this.setResult(RESULT_OK, intent);
                    }
                }
                // finish runs on every success, whether or not a result was set.
                finish();
            }else {
                if(msg != null){
                    ToastUtil.showToast(this, msg);
                }else{
                    ToastUtil.showToast(this, type + "地址失败，未知原因1");
                }
            }
        } catch (JSONException e) {
            // A reply that is not valid JSON shows the second fallback message and keeps the
            // screen open.
            ToastUtil.showToast(this, type + "地址失败，未知原因2！");
            e.printStackTrace();
        }
    }
    // 删除地址
    private void delAddress() {
        // Guards the create-mode case; there the delete button is hidden and has no listener.
        if (address == null) {
            return;
        }
        BaseClient.NetRequestParams par = BaseClient.NetRequestParams.getNetRequestParams();
        par.put("id", address.getId());

        client.otherHttpRequest(
                "http://203.0.113.10:8606/addressController.do?deleteAddress", par, new Response() {

                    @Override
                    public void onFailure(HttpException e, String s) {
                        ToastUtil.show(EditAddressActivity.this, "删除地址失败!", false);
                    }

                    @Override
                    public void onSuccess(Object json) {
                        try {
                            Log.e("cqjf"," .......... deleteAddress " + json );

                            JSONObject jsonObject = new JSONObject((String) json);
                            String msg = jsonObject.optString("msg");
                            String success = jsonObject.optString("success");

                            // A successful delete raises the same update_address flag as a save
                            // and closes the screen; otherwise the server message is shown.
                            if("true".equals(success)){
                                SupplyAddressManagerActivity.update_address = true;
                                ToastUtil.showToast(EditAddressActivity.this,msg);
                                finish();
                            }else{
                                ToastUtil.show(EditAddressActivity.this,msg,true);
                            }
                        }catch(JSONException e){
                            e.printStackTrace();
                        }

                    }
                });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a RESULT_OK reply with extras changes the form; any other reply leaves the previous
        // location in place.
        if (resultCode == RESULT_OK) {
            Bundle extras = data.getExtras();
            if (extras != null) {
                // The longitude is read under the key "longtitude" exactly as spelled, so the
                // picker must store it under that key.
                longitude = extras.getString("longtitude");
                latitude = extras.getString("latitude");
                address_name = extras.getString("address");
                user_address.setText(address_name);
                Log.e("cqjf", "传回来了：baidu_longitude=" + longitude + ",baidu_latitude="
                        + latitude + ",baidu_address_name=" + address_name);
            }
        }
    }

    // 隐藏键盘
    @Override
    public void finish() {

        // peekDecorView returns null when the window has no decor yet, and then there is no
        // keyboard to hide. Doing this in finish covers every exit, including the finish calls
        // from the network callbacks.
        View localView = getWindow().peekDecorView();
        if (localView != null) {
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(localView.getWindowToken(), 0);
        }
        super.finish();
    }

}
