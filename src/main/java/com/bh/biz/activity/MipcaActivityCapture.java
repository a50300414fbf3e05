package com.bh.biz.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.bh.biz.R;

import cn.bingoogolapple.qrcode.core.QRCodeView;
import cn.bingoogolapple.qrcode.zbar.ZBarView;

/**
 * 扫一扫（老版本）：扫到的条码/二维码以 "cleanCode" 返回给调用的界面。
 * 调用方用 intoFlag 说明来源：5 收款码绑定按 RESULT_OK 取结果，其余（3 收款、4 盘点/菜单等）按结果码 1 取。
 */
public class MipcaActivityCapture extends Activity implements QRCodeView.Delegate {

    ZBarView mZBarView;
    int intoFlag;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_z_bar);
        intoFlag = getIntent().getIntExtra("intoFlag", 0);
        mZBarView = (ZBarView) findViewById(R.id.zbarview);
        mZBarView.setDelegate(this);
        mZBarView.startCamera();
        mZBarView.startSpotAndShowRect();
    }

    @Override
    public void onScanQRCodeSuccess(String result) {
        Intent intent = new Intent();
        intent.putExtra("cleanCode", result);
        intent.putExtra("result", result);
        setResult(intoFlag == 5 ? RESULT_OK : 1, intent);
        finish();
    }

    @Override
    public void onCameraAmbientBrightnessChanged(boolean isDark) {
    }

    @Override
    public void onScanQRCodeOpenCameraError() {
        finish();
    }

    @Override
    protected void onDestroy() {
        mZBarView.stopCamera();
        mZBarView.onDestroy();
        super.onDestroy();
    }
}
