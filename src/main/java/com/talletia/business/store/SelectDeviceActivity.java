/*
 * Lets the merchant pick one of four printer kinds, switch new-order auto printing on or off, and
 * send the choice to the server. initView reads the current setup from PrintDeviceManager.mger and
 * keeps it in deviceType and yunCode as the baseline. Taps on the rows go through setPrintSelect
 * and setAuto, which change only updateDeviceType, updateDeviceName and updateAuto. confirm
 * compares those pending values with the baseline and calls save only when something differs. save
 * applies the auto flag locally first and sets it back if the request fails.
 */
package com.talletia.business.store;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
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

public class SelectDeviceActivity extends BaseActivity implements View.OnClickListener{
    /**
     * These codes are stored in deviceType and updateDeviceType, and the change checks in confirm
     * compare those two fields.
     */
    private static final int DEVICE_TYPE_MI = 0;
    private static final int DEVICE_TYPE_XP = 1;
    private static final int DEVICE_TYPE_YUN = 2;
    private static final int DEVICE_TYPE_LEPOS = 3;

    // Bound by SelectDeviceActivity$$ViewBinder
    ImageView mi_img;
    ImageView lepos_img;
    ImageView yun_img;
    ImageView xp_img;
    View s_mi;
    View s_lepos;
    View s_yun;
    View s_xp;
    EditText yun_edit;
    View yun_edit_ll;
    TextView xp_edit;
    View xp_edit_ll;
    EntryView printset;
    View btn_confirm;

    /**
     * Created the first time save runs and reused by later saves.
     */
    BaseClient client = null;

    /**
     * Device type found in PrintDeviceManager when the screen opened. confirm compares it with
     * updateDeviceType to see whether the type changed.
     */
    int deviceType;
    boolean updateAuto = false;
    /**
     * Pending type and name that setPrintSelect sets. For the cloud printer confirm replaces the
     * name with the text the user typed.
     */
    int updateDeviceType;
    String updateDeviceName;
    /**
     * Cloud printer code saved on the device when the screen opened. It stays null unless the
     * current printer is the cloud kind.
     */
    String yunCode = null;

    @Override
    public void initView() {
        setTranslucentStatus();
        setCenterTxt("设置打印设备");
        setLeftBack();
        // The checks run in a fixed order: if more than one manager test were true, the XP kind
        // wins, then the cloud kind, then LePos. When none is true the default is MI.
        int type = DEVICE_TYPE_MI;
        if (PrintDeviceManager.mger.isXprinter()) {
            type=DEVICE_TYPE_XP;
        }
        else if (PrintDeviceManager.mger.isYun()) {
            type=DEVICE_TYPE_YUN;
        }
        else if (PrintDeviceManager.mger.isLePos()) {
            type=DEVICE_TYPE_LEPOS;
        }
        else {
            type=DEVICE_TYPE_MI;
        }

        deviceType = type;

        // This runs before yunCode is loaded below, so for a cloud printer updateDeviceName starts
        // as null. The edit box is filled just after, and confirm reads the name from that box.
        setPrintSelect(type);
        updateAuto = PrintDeviceManager.mger.isAuto();

        if(PrintDeviceManager.mger.isYun()) {
            yunCode = PrintDeviceManager.mger.getShowPrintDeviceCode();
            // The box is filled only for a non-empty code, and the cursor is placed at the end of
            // the text.
            if(null != yunCode && yunCode.length()>0) {
                yun_edit.setText(yunCode);
                yun_edit.setSelection(yunCode.length());
            }
        }
        else {
            yunCode=null;
        }
        printset.setInfo("新订单自动打印小票");
        setPrintset(updateAuto);
        btn_confirm.setOnClickListener(this);
        printset.setOnClickListener(this);
        s_mi.setOnClickListener(this);
        s_lepos.setOnClickListener(this);
        s_yun.setOnClickListener(this);
        s_xp.setOnClickListener(this);
        xp_edit.setOnClickListener(this);
        // The XP row and its label stay hidden even though their click handlers are registered
        // above.
        s_xp.setVisibility(View.GONE);
        xp_edit.setVisibility(View.GONE);
    }

    /**
     * Gives the first image the chosen icon and the other three the unchosen icon. Callers pass
     * the chosen kind first.
     */
    void setImageViewSelect(ImageView s01, ImageView s02, ImageView s03, ImageView s04) {
        s01.setImageResource(R.drawable.shop_button_choice_click);
        s02.setImageResource(R.drawable.shop_button_choice_none);
        s03.setImageResource(R.drawable.shop_button_choice_none);
        s04.setImageResource(R.drawable.shop_button_choice_none);
    }

    /**
     * Shows the on or off icon on the auto-print row to match isAuto.
     */
    void setPrintset(boolean isAuto) {
        if(isAuto) {
            printset.setArrows(getResources().getDrawable(R.drawable.on));
        }
        else {
            printset.setArrows(getResources().getDrawable(R.drawable.off));
        }
    }

    /**
     * Both edit areas are hidden first, so at most one is visible afterwards: the XP label or the
     * cloud code box.
     */
    void setPrintSelect(int type) {
        yun_edit.setVisibility(View.GONE);
        xp_edit.setVisibility(View.GONE);
        if(type == DEVICE_TYPE_XP) {
            setImageViewSelect(xp_img, mi_img, lepos_img, yun_img);
            xp_edit.setVisibility(View.VISIBLE);
            String xpPrintName = App.getData("xpPrintName");
            // If no Bluetooth printer name is stored under xpPrintName, the label shows a prompt
            // to connect a printer.
            if(xpPrintName!=null && xpPrintName.length()>0) {
                xp_edit.setText(xpPrintName);
            }
            else {
                xp_edit.setText("点击连接蓝牙打印机");
            }
            updateDeviceName = "xp";
        }
        else if(type == DEVICE_TYPE_YUN) {
            setImageViewSelect(yun_img, mi_img, lepos_img, xp_img);
            yun_edit.setVisibility(View.VISIBLE);
            if(null!=yunCode) {
                yun_edit.setText(yunCode);
                yun_edit.setSelection(yunCode.length());
            }
            // For the cloud kind the pending name is the saved code, and it may be null. confirm
            // overwrites it with the current text in the box.
            updateDeviceName = yunCode;
        }
        else if(type == DEVICE_TYPE_LEPOS) {
            setImageViewSelect(lepos_img, mi_img, yun_img, xp_img);
            updateDeviceName = "lepos";
        }
        else {
            setImageViewSelect(mi_img, yun_img, lepos_img, xp_img);
            updateDeviceName = "mi";
        }
        // Only the pending type is set here. deviceType keeps the value from when the screen
        // opened, so picking a kind and then picking the first one again counts as no change.
        updateDeviceType = type;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.s_mi:
                setPrintSelect(DEVICE_TYPE_MI);
                break;
            case R.id.s_lepos:
                setPrintSelect(DEVICE_TYPE_LEPOS);
                break;
            case R.id.s_yun:
                setPrintSelect(DEVICE_TYPE_YUN);
                break;
            case R.id.s_xp:
                setPrintSelect(DEVICE_TYPE_XP);
                break;
            case R.id.printset:
                setAuto();
                break;
            case R.id.btn_confirm:
                confirm();
                break;
        }
    }

    /**
     * Only flips the pending flag and its icon. The manager is changed later, in save.
     */
    void setAuto() {
        updateAuto=!updateAuto;
        setPrintset(updateAuto);
    }

    /**
     * If nothing changed, the screen stays open and nothing is sent. Example: the cloud printer is
     * kept with saved code "A1" and the box now reads "A2", so changeYun is true and save runs.
     * With "A1" still in the box and the auto flag unchanged, the method does nothing.
     */
    void confirm() {
        boolean changeAuto = PrintDeviceManager.mger.isAuto()!=updateAuto;
        boolean changeType = deviceType!=updateDeviceType;
        boolean changeYun=false;
        if(updateDeviceType == DEVICE_TYPE_YUN){
            String yunDeviceCode = yun_edit.getText().toString();
            // An empty code is refused with a toast before any request is made.
            if(yunDeviceCode.length()<1) {
                ToastUtil.show(this,"请输入云打印机编号");
                return;
            }
            updateDeviceName = yunDeviceCode;
            changeYun = !yunDeviceCode.equals(yunCode);
        }
        if(changeAuto || changeType || changeYun) {
            save();
        }
    }

    void save() {
        if(client==null)
            client = new BaseClient();
        // The old auto flag is saved so each failure path can put it back after it is set early on
        // the next line.
        final boolean src_update_auto = PrintDeviceManager.mger.isAuto();
        PrintDeviceManager.mger.setAuto(updateAuto);
        // The pending name is turned into the code sent as printCode. The same converted value is
        // later stored on App.user.
        final String update_printCode = PrintDeviceManager.inputToSave(updateDeviceName);

        BaseClient.NetRequestParams params = BaseClient.NetRequestParams.getNetRequestParams();
        params.put("ids","updatePrintCode");
        params.put("merchantId",Integer.valueOf(App.getMerchantId()));
        params.put("printCode",update_printCode);

        client.httpRequest(this, "http://203.0.113.10:8600/controller.do?execute", params, new Response() {
            @Override
            public void onSuccess(Object json) {
                try {
                    int aff = (Integer) JsonUtil.getRootValueByAction((String) json, "affectedRows");
                    // Success means the server reports exactly one updated row. Only then is the
                    // print code saved in the manager and the user, and the screen returns
                    // RESULT_OK.
                    if(aff == 1){
                        PrintDeviceManager.mger.updatePrintCode(updateDeviceName);
                        System.err.println("update_printCode="+update_printCode+", ->"+PrintDeviceManager.mger.getSavePrintDeviceCode());
                        App.user.setPrintCode(update_printCode);
                        ToastUtil.show(SelectDeviceActivity.this, "设置成功！", true);
                        SelectDeviceActivity.this.setResult(Activity.RESULT_OK, new Intent());
                        SelectDeviceActivity.this.finish();
                    }
                    else {
                        PrintDeviceManager.mger.setAuto(src_update_auto);
                        ToastUtil.show(SelectDeviceActivity.this, "设置失败！", true);
                        SelectDeviceActivity.this.setResult(Activity.RESULT_CANCELED);
                        SelectDeviceActivity.this.finish();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    PrintDeviceManager.mger.setAuto(src_update_auto);
                    ToastUtil.show(SelectDeviceActivity.this, "设置失败！", true);
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                PrintDeviceManager.mger.setAuto(src_update_auto);
                ToastUtil.show(SelectDeviceActivity.this, "设置失败！", true);
            }

        });
    }

    @Override
    public int getContentViewId() {
        return R.layout.activity_set_printer;
    }
}
