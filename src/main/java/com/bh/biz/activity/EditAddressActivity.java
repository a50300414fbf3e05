/*
 * Lets the user create a new delivery address or edit an existing one, then posts it to the
 * server. initView decides the mode from the "address" intent extra and prefills the fields when
 * editing. Tapping the location row checks location permissions (request 100), then opens
 * SelectAddressActivity (request 119), whose result fills the coordinates and address text.
 * Submitting validates the fields, shows a loading dialog and calls updateAddress. On success it
 * broadcasts a MessageEvent and shows a confirmation dialog that closes the screen.
 */
package com.bh.biz.activity;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;

import com.bh.biz.R;
import com.bh.biz.base.BaseActivity;
import com.bh.biz.bean.MessageEvent;
import com.bh.biz.bean.SupplyAddress;
import com.bh.biz.net.BaseClient;
import com.bh.biz.net.Response;
import com.bh.biz.utils.DialogUtil;
import com.bh.biz.utils.KeyboardUtil;
import com.bh.biz.utils.ToastUtil;
import com.bh.biz.utils.UserUtil;
import com.lidroid.xutils.exception.HttpException;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

public class EditAddressActivity extends BaseActivity implements View.OnClickListener {

    EditText user_name;
    EditText user_phone;
    EditText user_remark;
    View linearlayout_editAddress;
    TextView user_address;
    Button btn_commit;

    /**
     * dialog is the loading spinner kept up for the network call; tipDialog is the success
     * confirmation, held in a field so its own button listener can dismiss it.
     */
    private Dialog tipDialog, dialog;

    /**
     * Kept as strings and sent unchanged; filled either from the edited address or from the picker
     * result, and still null for a new address until a location is picked.
     */
    private String longitude, latitude;
    private SupplyAddress address;
    /**
     * Set once in initView; it selects the endpoint, adds the "id" parameter and picks the success
     * or failure wording.
     */
    private boolean isUpdate;

    private BaseClient client;

    @Override
    public void initView() {
        try {
            client = new BaseClient();
            dialog = DialogUtil.createLoadingDialog(this);
            setBack();
            setColorStatusBar(R.color.app_color, false);

            // The presence of this extra alone decides edit mode: with it the fields are prefilled
            // and isUpdate is true, without it the form starts empty.
            address = getIntent().getParcelableExtra("address");
            if (address != null){
                setTitle("修改地址");
                user_name.setText(address.getReceiverName());
                user_phone.setText(address.getReceiverMobile());
                user_address.setText(address.getReceiverAddress());
                user_remark.setText(address.getReceiverDetailAddress());
                longitude = address.getLongitude();
                latitude = address.getLatitude();
                isUpdate = true;
            }else {
                setTitle("新增地址");
                isUpdate = false;
            }
            linearlayout_editAddress.setOnClickListener(this);
            btn_commit.setOnClickListener(this);
        } catch (Exception e) {

        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.btn_commit:
                // The keyboard is hidden first so any validation toast below is not covered by it.
                KeyboardUtil.hideSoftkeyboard(this);
                // Checks run in order name, phone, address and stop at the first empty one; the
                // remark field and the coordinates are never validated.
                if (TextUtils.isEmpty(user_name.getText().toString())) {
                    ToastUtil.show(EditAddressActivity.this, "请输入收货人姓名");
                    return;
                }
                if (TextUtils.isEmpty(user_phone.getText().toString())) {
                    ToastUtil.show(EditAddressActivity.this, "请输入联系电话");
                    return;
                }
                if (TextUtils.isEmpty(user_address.getText().toString())) {
                    ToastUtil.show(EditAddressActivity.this, "请选择收货地址");
                    return;
                }
                // The loading dialog is shown before the request, and every outcome below
                // (failure, success, parse error, build error) dismisses it.
                dialog.show();
                updateAddress();
                break;
            case R.id.linearlayout_editAddress:
                checkPermission();
                break;
        }
    }

    private void updateAddress() {
        try {
            BaseClient.NetRequestParams params = new BaseClient.NetRequestParams();
            params.put("latitude", latitude);
            params.put("longitude", longitude);
            params.put("receiverAddress", user_address.getText().toString());
            params.put("receiverDetailAddress", user_remark.getText().toString());
            params.put("receiverMobile", user_phone.getText().toString());
            params.put("receiverName", user_name.getText().toString());
            params.put("userId", UserUtil.getUserId(this));
            // Only an update sends the record id; a create leaves it out so the server makes a new
            // record.
            if (isUpdate) {
                params.put("id", address.getId());
            }

            String url;
            if (isUpdate){
                url = "http://203.0.113.10:8606/addressController.do?updateAddress";
            }else {
                url = "http://203.0.113.10:8606/addressController.do?createAddress";
            }

            client.postHttpRequest(url, params, new Response() {
                @Override
                public void onFailure(HttpException error, String msg) {
                    dialog.dismiss();
                    ToastUtil.show(EditAddressActivity.this, isUpdate ? "修改地址失败":"新增地址失败");
                }

                @Override
                public void onSuccess(Object o) {
                    dialog.dismiss();
                    try {
                        JSONObject obj = new JSONObject(o.toString());
                        // A true "success" flag posts MessageEvent(true) on the default EventBus
                        // for any subscriber, then shows the confirmation; a false flag shows the
                        // server's "msg" text instead.
                        if (obj.getBoolean("success")) {
                            EventBus.getDefault().post(new MessageEvent<Boolean>(true));
                            showTipDialog();
                        } else {
                            ToastUtil.show(EditAddressActivity.this, obj.getString("msg"));
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        ToastUtil.show(EditAddressActivity.this, isUpdate ? "修改地址失败":"新增地址失败");
                    }
                }
            });
        } catch (Exception e) {
            // Reached if building or sending the request throws synchronously, so the dialog
            // opened in onClick is still closed.
            dialog.dismiss();
            ToastUtil.show(EditAddressActivity.this, isUpdate ? "修改地址失败":"新增地址失败");
        }
    }

    /**
     * The activity finishes only when the user presses the confirmation button, not when the
     * request succeeds.
     */
    private void showTipDialog() {
        try {
            tipDialog = DialogUtil.showConfirmDialog(EditAddressActivity.this, isUpdate ? "修改地址成功":"新增地址成功", "知道了", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    tipDialog.dismiss();
                    finish();
                }
            });
            tipDialog.show();
        } catch (Exception e) {
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick or a result without data leaves the current fields unchanged.
        if (resultCode == RESULT_OK && data != null) {
            switch (requestCode) {
                // 119 is the request code used when SelectAddressActivity is started. The returned
                // "name" replaces whatever the user typed in the remark field.
                case 119://地址选择
                    longitude = data.getStringExtra("longitude");
                    latitude = data.getStringExtra("latitude");
                    user_address.setText(data.getStringExtra("address"));
                    user_remark.setText(data.getStringExtra("name"));
                    break;
            }
        }
    }

    private void checkPermission(){
        // Both coarse and fine location must already be granted; if either is missing, both are
        // requested together under code 100.
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
            startActivityForResult(new Intent(this, SelectAddressActivity.class), 119);
        } else {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION},
                    100);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == 100) {
            // The length check covers an empty grantResults array, which Android delivers when the
            // request is interrupted. Indices 0 and 1 follow the order of the requested
            // permissions array, so both must be granted.
            if (grantResults.length >= 2 && grantResults[0] == PackageManager.PERMISSION_GRANTED && grantResults[1] == PackageManager.PERMISSION_GRANTED) {
                startActivityForResult(new Intent(this, SelectAddressActivity.class), 119);
            } else {
                ToastUtil.show(this, "请打开定位权限，否则APP无法使用定位");
            }
        }
    }

    @Override
    public int getContentViewId() {
        return R.layout.activity_edit_address;
    }
}
