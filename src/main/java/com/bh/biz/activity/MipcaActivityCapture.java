/*
 * Shows a ZBar camera preview, waits for the first decoded code, hands it back to the caller
 * through setResult and closes. onCreate makes this activity the view's delegate and starts the
 * camera and scanning. onScanQRCodeSuccess builds the reply, and onDestroy shuts the camera down.
 * intoFlag is read once at start and is the only state shared between creation and the reply.
 */
package com.bh.biz.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.bh.biz.R;

import cn.bingoogolapple.qrcode.core.QRCodeView;
import cn.bingoogolapple.qrcode.zbar.ZBarView;

/**
 * 扫一扫（老版本）：扫到的条码/二维码以 "cleanCode" 返回给调用的界面。
 * 调用方用 intoFlag 说明来源，结果码按各调用方所读：5 收款码绑定、不带 intoFlag 的出库核对（另读 "barcode"：
 * 是否与 goods_barcode 相符）按 RESULT_OK，4 盘点/菜单按 1，其余（3 收款、41 激活码、185 商品条码）按 intoFlag 本身。
 */
public class MipcaActivityCapture extends Activity implements QRCodeView.Delegate {

    ZBarView mZBarView;
    int intoFlag;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_z_bar);
        // A missing intoFlag reads as 0, which the reply maps to RESULT_OK.
        intoFlag = getIntent().getIntExtra("intoFlag", 0);
        mZBarView = (ZBarView) findViewById(R.id.zbarview);
        // The delegate is set before scanning starts so the first decoded result reaches
        // onScanQRCodeSuccess.
        mZBarView.setDelegate(this);
        mZBarView.startCamera();
        mZBarView.startSpotAndShowRect();
    }

    @Override
    public void onScanQRCodeSuccess(String result) {
        Intent intent = new Intent();
        intent.putExtra("cleanCode", result);
        intent.putExtra("result", result);
        // A missing goods_barcode extra makes equals return false, so barcode is false rather than
        // an error.
        intent.putExtra("barcode", result.equals(getIntent().getStringExtra("goods_barcode")));
        // Example: intoFlag 41 returns 41, intoFlag 4 returns 1, and 0 or 5 return RESULT_OK.
        setResult(intoFlag == 5 || intoFlag == 0 ? RESULT_OK : intoFlag == 4 ? 1 : intoFlag, intent);
        finish();
    }

    @Override
    public void onCameraAmbientBrightnessChanged(boolean isDark) {
    }

    @Override
    public void onScanQRCodeOpenCameraError() {
        // Finishing without setResult leaves the caller with RESULT_CANCELED and no data.
        finish();
    }

    @Override
    protected void onDestroy() {
        // The preview is stopped before the view releases its resources, and both happen before
        // the activity's own teardown.
        mZBarView.stopCamera();
        mZBarView.onDestroy();
        super.onDestroy();
    }
}
