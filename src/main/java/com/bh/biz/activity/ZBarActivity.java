/*
 * Scans a QR code with the camera and returns the decoded text to the caller. Each onStart checks
 * the camera permission. When it is granted, startZXing sets this activity as the scan delegate,
 * opens the camera and begins recognition; otherwise the permission is requested with code 100,
 * and a denial shows a dialog that closes the screen on confirm. A decoded result goes back as
 * extra "result" with RESULT_OK, onStop releases the camera so the next onStart reopens it, and
 * onDestroy tears down the view.
 */
package com.bh.biz.activity;

import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.util.Log;
import android.view.View;

import androidx.core.app.ActivityCompat;

import cn.bingoogolapple.qrcode.core.QRCodeView;
import cn.bingoogolapple.qrcode.zbar.ZBarView;

import com.bh.biz.R;
import com.bh.biz.base.BaseActivity;
import com.bh.biz.utils.DialogUtil;

public class ZBarActivity extends BaseActivity implements QRCodeView.Delegate {

    ZBarView mZBarView;
    private Dialog tipDialog;

    @Override
    public int getContentViewId() {
        return R.layout.activity_z_bar;
    }

    @Override
    public void initView() {
        try {
            setBack();
            setColorStatusBar(R.color.app_color,false);
            setTitle("扫一扫");
        } catch (Exception e) {

        }
    }

    @Override
    public void onScanQRCodeSuccess(String result) {
        try {
            Log.e("result",result+" ");
            Intent intent = new Intent();
            intent.putExtra("result",result);
            setResult(RESULT_OK,intent);
            finish();
        }catch (Exception e){

        }
    }

    /**
     * Brightness changes and camera-open errors are ignored, so a failed camera leaves the screen
     * open with no message.
     */
    @Override
    public void onCameraAmbientBrightnessChanged(boolean isDark) {

    }

    @Override
    public void onScanQRCodeOpenCameraError() {

    }

    @Override
    protected void onStart() {
        try {
            super.onStart();
            checkPermission();
        } catch (Exception e) {

        }
    }

    private void checkPermission(){
        try {
            // The request path does not start the camera; it starts only in
            // onRequestPermissionsResult once the user grants access.
            if (ActivityCompat.checkSelfPermission(this, android.Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                //未开启相机权限，请求权限
                ActivityCompat.requestPermissions(this, new String[]{android.Manifest.permission.CAMERA
                }, 100);
            }else {
                startZXing();
            }
        }catch (Exception e){

        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        try {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
            if (requestCode == 100){
                // Only the first entry is checked, matching the single permission requested; an
                // empty result array, as on a cancelled request, counts as denied.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    startZXing();
                } else {
                    showTipDialog("未打开相机权限，无法使用扫码功能");
                }
            }
        }catch (Exception e){

        }
    }

    private void showTipDialog(String msg) {
        try {
            // The confirm button both dismisses the dialog and finishes the activity, so denying
            // the camera ends the scan screen.
            tipDialog = DialogUtil.showConfirmDialog(this, msg, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    tipDialog.dismiss();
                    finish();
                }
            });
            tipDialog.show();
        }catch (Exception e){

        }
    }

    private void startZXing(){
        try {
            mZBarView.setDelegate(this);
            //启动摄像头预览
            mZBarView.startCamera();
            mZBarView.startSpotAndShowRect(); // 显示扫描框，并开始识别
        }catch (Exception e){

        }
    }

    @Override
    protected void onStop() {
        try {
            super.onStop();
            // Stopping the camera here pairs with the start in onStart, so the preview runs only
            // while the activity is visible.
            mZBarView.stopCamera();
        }catch (Exception e){

        }
    }

    @Override
    protected void onDestroy() {
        try {
            super.onDestroy();
            //销毁二维码扫描控件
            mZBarView.onDestroy();
        }catch (Exception e){

        }
    }
}
