/*
 * Lets the user edit the print device code and switch automatic printing of new orders on or off.
 * initView fills the form from the "printCode" intent extra and from the shared
 * PrintDeviceManager.mger object, then sends clicks on the confirm button and the auto-print row
 * to onClick. Both actions post an updatePrintCode request through the BaseClient field and count
 * a JSON "affectedRows" value of 1 as success. Saving a code hands it back to the caller through
 * setResult and closes the screen. Toggling auto-print flips the flag at once and puts it back
 * when the request fails.
 */
package com.talletia.business.store;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.talletia.business.base.BaseActivity;
import com.talletia.jfshangjia_business.printer.PrintDeviceManager;
import com.bh.biz.App;
import com.bh.biz.R;
import com.bh.biz.common.ToastUtil;
import com.bh.biz.ui.EntryView;
import com.bh.biz.utils.BaseClient;
import com.bh.biz.utils.JsonUtil;
import com.bh.biz.utils.Response;
import com.lidroid.xutils.exception.HttpException;

public class SetDeviceActivity extends BaseActivity implements View.OnClickListener {
    TextView tv_src_dervice;
    EditText editText;
    View announcement_confirm;
    EntryView printset;
    EntryView bluetoothcode;
    View bluetoothcode_g;
    View bluetoothcode_g2;
    /**
     * Created along with the activity; setAuto still creates a new one if this field has been set
     * to null.
     */
    BaseClient client = new BaseClient();
    String printCode = null;

    @Override
    public int getContentViewId() {
        return R.layout.store_setting_device;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.printset) {
            setAuto();
        } else if (id == R.id.announcement_confirm) {
            // The text is trimmed first, so input made only of spaces counts as empty and shows
            // the error toast without sending a request.
            final String deviceString = editText.getText().toString().trim();
            if (deviceString == null || deviceString.equals("")) {
                ToastUtil.show(this, "输入有误！", false);
            } else {
                // PrintDeviceManager converts the typed text into the saved form. The request and
                // App.user get this converted value, while the local manager and the result intent
                // get the trimmed text as typed.
                String inputToSave = PrintDeviceManager.inputToSave(editText.getText()
                        .toString().trim());
                final String update_printCode = inputToSave;
                BaseClient.NetRequestParams netRequestParams = BaseClient.NetRequestParams
                        .getNetRequestParams();
                netRequestParams.put("ids", "updatePrintCode");
                netRequestParams.put("merchantId", App.getMerchantId());
                netRequestParams.put("printCode", inputToSave);
                client.httpRequest(this, "http://203.0.113.1:8600/controller.do?execute", netRequestParams,
                        new Response() {
                            @Override
                            public void onSuccess(Object o) {
                                try {
                                    Object rootValueByAction = JsonUtil.getRootValueByAction(
                                            (String) o, "affectedRows");
                                    // The cast and unboxing throw when affectedRows is missing or
                                    // not an Integer; for example, null gives a
                                    // NullPointerException. The catch below then shows the failure
                                    // toast and keeps the screen open. Any count other than 1
                                    // closes the screen with RESULT_CANCELED.
                                    if ((Integer) rootValueByAction == 1) {
                                        PrintDeviceManager.mger.updatePrintCode(editText.getText()
                                                .toString().trim());
                                        System.err.println("update_printCode="
                                                + update_printCode + ", ->"
                                                + PrintDeviceManager.mger.getSavePrintDeviceCode());

                                        App.user.setPrintCode(update_printCode);

                                        ToastUtil.show(SetDeviceActivity.this, "修改成功！", true);

                                        Intent intent = new Intent();
                                        // The caller receives the trimmed text as typed, not the
                                        // converted update_printCode.
                                        intent.putExtra("printCode", deviceString);
                                        setResult(RESULT_OK, intent);
                                        SetDeviceActivity.this.finish();
                                    } else {
                                        ToastUtil.show(SetDeviceActivity.this, "修改失败！", true);
                                        setResult(RESULT_CANCELED);
                                        SetDeviceActivity.this.finish();
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                    ToastUtil.show(SetDeviceActivity.this, "修改失败！", true);
                                }
                            }

                            @Override
                            public void onFailure(HttpException e, String s) {
                                ToastUtil.show(SetDeviceActivity.this, "修改失败！", true);
                            }
                        });
            }
        }
    }


    @Override
    public void initView() {
        setTranslucentStatus();
        setLeftBack();
        setCenterTxt("设备号");
        setLeftTxt("店铺");
        // The launching intent must carry a non-null "printCode" extra, because its length is
        // taken two lines below.
        printCode = getIntent().getStringExtra("printCode");
        editText.setText(printCode);
        // Puts the cursor after the last character; for example, a 6-character code gives
        // selection index 6.
        editText.setSelection(printCode.length());
        announcement_confirm.setOnClickListener(this);
        printset.setOnClickListener(this);
        // Shows the code currently saved in the manager, which can differ from the extra placed in
        // the edit box.
        tv_src_dervice.setText(PrintDeviceManager.mger.getSavePrintDeviceCode());
        printset.setInfo("新订单自动打印小票");
        setPrintset(PrintDeviceManager.mger.isAuto());
        setBluetooth("无");
    }

    /**
     * The bluetooth row is labelled only when the manager reports isXprinter. Otherwise the row
     * and both views bluetoothcode_g and bluetoothcode_g2 are set to GONE, so they take no layout
     * space.
     */
    void setBluetooth(String info) {
        if (PrintDeviceManager.mger.isXprinter()) {
            bluetoothcode.setInfo("匹配的蓝牙打印机");
        } else {
            bluetoothcode.setVisibility(View.GONE);
            bluetoothcode_g.setVisibility(View.GONE);
            bluetoothcode_g2.setVisibility(View.GONE);
        }
    }

    /**
     * Shows the auto-print flag on the row's arrow image: the on drawable for true, the off
     * drawable for false.
     */
    void setPrintset(boolean auto) {
        if (auto) {
            printset.setArrows(getResources().getDrawable(R.drawable.on));
        } else {
            printset.setArrows(getResources().getDrawable(R.drawable.off));
        }
    }

    /**
     * The flag and its icon change before the request is sent, and src_auto keeps the old value so
     * it can be rolled back.
     */
    void setAuto() {
        if (client == null) {
            client = new BaseClient();
        }
        final boolean src_auto = PrintDeviceManager.mger.isAuto();
        PrintDeviceManager.mger.setAuto(!PrintDeviceManager.mger.isAuto());
        setPrintset(PrintDeviceManager.mger.isAuto());
        // The request carries the manager's saved device code, not the flag itself, under the same
        // updatePrintCode action that the code editor uses.
        String ddd = PrintDeviceManager.mger.getSavePrintDeviceCode();
        BaseClient.NetRequestParams netRequestParams = BaseClient.NetRequestParams
                .getNetRequestParams();
        netRequestParams.put("ids", "updatePrintCode");
        netRequestParams.put("merchantId", App.getMerchantId());
        netRequestParams.put("printCode", ddd);
        client.httpRequest(this, "http://203.0.113.1:8600/controller.do?execute", netRequestParams,
                new Response() {
                    @Override
                    public void onSuccess(Object o) {
                        try {
                            Object rootValueByAction = JsonUtil.getRootValueByAction((String) o, "affectedRows");
                            // A count other than 1 only shows the failure toast and leaves the
                            // toggled flag as it is. Only a thrown exception or a network failure
                            // restores src_auto.
                            if ((Integer) rootValueByAction == 1) {
                                ToastUtil.show(SetDeviceActivity.this, "修改成功！", true);
                            } else {
                                ToastUtil.show(SetDeviceActivity.this, "修改失败！", true);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            PrintDeviceManager.mger.setAuto(src_auto);
                            setPrintset(src_auto);
                            ToastUtil.show(SetDeviceActivity.this, "修改失败！", true);
                        }
                    }

                    @Override
                    public void onFailure(HttpException e, String s) {
                        // Restores both the manager flag and the icon to their values from before
                        // the click; for example, an on-to-off click whose request fails ends back
                        // at on.
                        PrintDeviceManager.mger.setAuto(src_auto);
                        setPrintset(src_auto);
                        ToastUtil.show(SetDeviceActivity.this, "修改失败！", true);
                    }
                });

    }
}
