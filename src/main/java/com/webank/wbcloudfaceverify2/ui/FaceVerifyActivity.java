/*
 * Hosts the face verification flow in a single fragment container. On creation it clears the SDK
 * singleton's finished flag, colors the container from the SDK color mode, asks for camera and
 * microphone permission, and shows either the guide or the recording fragment first. Fragments
 * then switch screens through replaceFragment and addFragment, which build the fragment from the
 * FragmentType map and tag it with the enum name. A denied permission, the rationale dialog's
 * cancel button, or a stop before the SDK is marked finished each report an error code to
 * whichever of the two SDK result listeners are set and then close the activity.
 */
package com.webank.wbcloudfaceverify2.ui;

import android.Manifest;
import android.app.Activity;
import android.app.Fragment;
import android.app.FragmentTransaction;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.Log;
import android.widget.FrameLayout;

import com.webank.common.log.LogUtil;
import com.webank.wbcloudfaceverify2.R;
import com.webank.wbcloudfaceverify2.tools.ErrorCode;
import com.webank.wbcloudfaceverify2.tools.WbCloudFaceVerifySdk;
import com.webank.wbcloudfaceverify2.ui.component.ConfirmDialog;
import com.webank.wbcloudfaceverify2.ui.component.StatusBarUtil;
import com.webank.wbcloudfaceverify2.ui.fragment.FaceRecordFragment;
import com.webank.wbcloudfaceverify2.ui.fragment.FaceResultFragment;
import com.webank.wbcloudfaceverify2.ui.fragment.GuideFragment;
import com.webank.wbcloudfaceverify2.ui.fragment.UploadVideoFragment;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

public class FaceVerifyActivity extends Activity{

    private Context context;
    private WbCloudFaceVerifySdk sdk;
    private Activity activity;

    private FrameLayout fragmentContainer;
    /**
     * Set only in onCreate to the first fragment shown; later screen changes go through the
     * fragment manager and do not update it.
     */
    private Fragment currentFragment;
    /**
     * Built lazily the first time a permission rationale is needed, and set back to null after it
     * is dismissed in finishWithError or onStop, so a later request builds a fresh dialog.
     */
    private ConfirmDialog permissionDialog;

    private final static String TAG = "FaceVerifyActivity";
    public enum FragmentType {
        FaceRecordFragment,
        UploadVideoFragment,
        FaceResultFragment,
        GuideFragment,
    }

    /**
     * Each FragmentType needs an entry whose class has a public no-argument constructor, because
     * both fragment-switching methods create instances by reflection; a type with no entry makes
     * newInstance fail inside the try, and the method returns without changing the screen.
     */
    protected static Map<FragmentType, Class<?>> fragmentMap;
    static  {
        fragmentMap = new HashMap<>();
        fragmentMap.put(FragmentType.FaceRecordFragment, FaceRecordFragment.class);
        fragmentMap.put(FragmentType.UploadVideoFragment, UploadVideoFragment.class);
        fragmentMap.put(FragmentType.FaceResultFragment, FaceResultFragment.class);
        fragmentMap.put(FragmentType.GuideFragment, GuideFragment.class);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.face_verify_layout);
        initStatusBar();

        context = this;
        activity = this;

        sdk = WbCloudFaceVerifySdk.getInstance();
        // Must be cleared before anything can stop the activity, because onStop reads this flag to
        // decide whether to report a cancel.
        sdk.setIsFinishedVerify(false);
        fragmentContainer = (FrameLayout) findViewById(R.id.fragment_container);

        // Only the exact value "white" selects the white background; any other mode string gets
        // the upload background.
        if (sdk.getColorMode().equals("white")) {
            fragmentContainer.setBackgroundResource(R.color.cf_white);
        }else {
            fragmentContainer.setBackgroundResource(R.color.cf_upload_bg);
        }
        // The permission request is asynchronous, so the first fragment is still added below
        // whatever the user answers; a denial later finishes the activity from the result
        // callback.
        requestPermissions();
        if (sdk.isShowGuide()) {
            currentFragment = new GuideFragment();
        } else {
            currentFragment = new FaceRecordFragment();
        }
        getFragmentManager().beginTransaction().add(R.id.fragment_container, currentFragment).commit();
    }

    private void initStatusBar() {
        StatusBarUtil.setStatusBarColor(this, getResources().getColor(R.color.sdk_guide_bg));
    }

    /**
     * Does nothing when both permissions are already granted. When the system says a rationale
     * should be shown for either one, a confirm dialog is shown whose confirm button asks again
     * with request code 1024 and whose cancel button ends the flow with
     * FACEVERIFY_ERROR_PERMISSION; otherwise the request is made directly with the same code.
     */
    private void requestPermissions() {
        //检查有没有相机和录音权限
        if (ContextCompat.checkSelfPermission(this,
                Manifest.permission.CAMERA)
                != PackageManager.PERMISSION_GRANTED || ContextCompat.checkSelfPermission(this,
                Manifest.permission.RECORD_AUDIO)
                != PackageManager.PERMISSION_GRANTED) {
            if(ActivityCompat.shouldShowRequestPermissionRationale(activity,Manifest.permission.CAMERA)
                    || ActivityCompat.shouldShowRequestPermissionRationale(activity,Manifest.permission.RECORD_AUDIO)){
                if(permissionDialog==null) {
                    permissionDialog = new ConfirmDialog(context)
                            .withTitle(getString(R.string.tips))
                            .withMessage(getString(R.string.tips_open_permission))
                            .withConfirmText(getString(R.string.go_set))
                            .withCancelText(getString(R.string.cancle));
                    permissionDialog.setDialogListener(new ConfirmDialog.DialogListener() {
                        @Override
                        public void onConfirm() {
                            ActivityCompat.requestPermissions(activity,
                                    new String[]{Manifest.permission.CAMERA,Manifest.permission.RECORD_AUDIO},
                                    1024);

                            permissionDialog.dismiss();
                        }
                        @Override
                        public void onCancel(){
                            LogUtil.warn(TAG, "user didnt open permissions!");
                            finishWithError(ErrorCode.FACEVERIFY_ERROR_PERMISSION, "用户拒绝打开权限");
                            if (permissionDialog != null) {
                                permissionDialog.dismiss();
                            }
                        }
                    });
                }
                // The dialog is shown only while the SDK instance is not destroyed.
                if(!sdk.isDestroyed()) {
                    permissionDialog.show();
                }

            }else{
                //申请权限
                ActivityCompat.requestPermissions(this,
                        new String[]{Manifest.permission.CAMERA,Manifest.permission.RECORD_AUDIO},
                        1024);

            }
        }

    }

    /**
     * Only request code 1024 is handled. An empty result array, which a cancelled request
     * produces, is ignored and the flow keeps running. Index 0 is the camera and index 1 the
     * microphone, matching the order of the requested array; the camera is checked first, so when
     * both are denied the camera error code is the one reported.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {

        if (requestCode == 1024) {
            // If request is cancelled, the result arrays are empty.
            if (grantResults.length > 0) {
                if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    LogUtil.info(TAG, "get camera permission!");
                    if (grantResults[1] ==
                            PackageManager.PERMISSION_GRANTED) {
                        LogUtil.info(TAG, "get mic permission!");
                        LogUtil.info(TAG, "get all permission! Go on Verify!");

                    } else {
                        //应该做权限被关闭的处理
                        onMicPermissionDenied();
                    }
                } else {
                        //应该做权限被关闭的处理
                        onCameraPermissionDenied();
                }
            }
        }
    }

    private void onCameraPermissionDenied() {
        LogUtil.warn(TAG, "Didn't get camera permission!");
        finishWithError(ErrorCode.FACEVERIFY_ERROR_PERMISSION_CAMERA, "用户没有授权相机权限");
    }

    private void onMicPermissionDenied() {
        LogUtil.warn(TAG, "Didn't get mic permission!");
        finishWithError(ErrorCode.FACEVERIFY_ERROR_PERMISSION_MIC,"用户没有授权录音权限");
    }

    /**
     * The finished flag is set before finish() so that the onStop that follows does not send a
     * second, cancel, result to the listeners. Both listeners receive the code with null result
     * data, and the dialog is dismissed so it does not outlive the activity.
     */
    private void finishWithError(int code, String errorMsg){
        sdk.setIsFinishedVerify(true);
        if(sdk.getFaceVerifyResultListener()!=null) {

            sdk.getFaceVerifyResultListener().onFinish(code, sdk.isShowGuide(), null, errorMsg);
        }
        if(sdk.getFaceVerifyResultForSecureListener()!=null) {
            sdk.getFaceVerifyResultForSecureListener().onFinish(code, sdk.isShowGuide(), null, errorMsg,null,null);
        }
        if(permissionDialog!=null) {
            permissionDialog.dismiss();
            permissionDialog=null;
        }
        finish();
    }

    /**
     * Swaps the container's content for a new fragment tagged with the type name. When the target
     * is the result screen, a tagged recording fragment is also removed in the same transaction;
     * the first fragment added in onCreate has no tag, so only instances added through these
     * methods are found.
     */
    public void replaceFragment(FragmentType type, Bundle args) {
        LogUtil.debug("test","replaceFragment");
        Fragment fragment;
        Class<?> clazz = fragmentMap.get(type);
        try {
            fragment = (Fragment) clazz.newInstance();
            if (args != null) {
                fragment.setArguments(args);
            }
        } catch (Exception e) {
            e.printStackTrace();
            return;
        }
        FragmentTransaction ft = getFragmentManager().beginTransaction();

        Fragment classFragment = getFragmentManager().findFragmentByTag(FragmentType.FaceRecordFragment.name());
        if (type.equals(FragmentType.FaceResultFragment) &&  classFragment != null && classFragment instanceof FaceRecordFragment) {

            ft = ft.remove(classFragment);
            Log.i(TAG,"remove");
        }

        ft.replace(R.id.fragment_container, fragment,type.name()).commit();

    }

    /**
     * Adds the new fragment on top of the current content instead of replacing it. For the
     * recording and upload types, an existing fragment with the same tag is removed in the same
     * transaction, so at most one instance of each stays in the container.
     */
    public void addFragment(FragmentType type, Bundle args) {
        LogUtil.debug("test","replaceFragment");
        Fragment fragment;
        Class<?> clazz = fragmentMap.get(type);
        try {
            fragment = (Fragment) clazz.newInstance();
            if (args != null) {
                fragment.setArguments(args);
            }
        } catch (Exception e) {
            e.printStackTrace();
            return;
        }
        FragmentTransaction ft = getFragmentManager().beginTransaction();
        Fragment classFragment1 = getFragmentManager().findFragmentByTag(FragmentType.FaceRecordFragment.name());

        if (type.equals(FragmentType.FaceRecordFragment) && classFragment1 != null && classFragment1 instanceof FaceRecordFragment) {
            ft = ft.remove(classFragment1);
            Log.i(TAG,"remove");
        }

        Fragment classFragment = getFragmentManager().findFragmentByTag(FragmentType.UploadVideoFragment.name());
        if (type.equals(FragmentType.UploadVideoFragment) &&  classFragment != null && classFragment instanceof UploadVideoFragment) {

            ft = ft.remove(classFragment);
            Log.i(TAG,"remove");
        }

        ft.add(R.id.fragment_container, fragment,type.name()).commit();

    }

    /**
     * A null or empty path is skipped, a file that does not exist is skipped, and a failed
     * deletion is only logged, so the method never throws for these cases.
     */
    public static  void deleteMediaFiles(String videoPath, String picPath) {
        if(!TextUtils.isEmpty(videoPath)) {
            File videoFile = new File(videoPath);
            if (videoFile.exists()) {
                if (!videoFile.delete()) {
                    LogUtil.log("video file detele failed!");
                }
            }

        }
        if(!TextUtils.isEmpty(picPath)) {
            File photoFile = new File(picPath);
            if (photoFile.exists()) {
                if (!photoFile.delete()) {
                    LogUtil.log("Picture file detele failed!");
                }
            }
        }
    }

    @Override
    protected void onResume() {
        LogUtil.debug("FaceVerifyActivity","Activity onResume");
        super.onResume();
    }

    @Override
    protected void onPause() {
        LogUtil.debug("FaceVerifyActivity","Activity onPause");
        super.onPause();
    }

    /**
     * Leaving the screen before the flow is marked finished counts as a cancel: the recorded files
     * are deleted, FACEVERIFY_ERROR_CANCELED is sent to the set listeners, and the activity
     * finishes, so a verification cannot be resumed after the app is backgrounded.
     */
    @Override
    protected void onStop() {
        LogUtil.debug("FaceVerifyActivity","Activity onStop");
        super.onStop();
        if(!sdk.isFinishedVerify()) {
            LogUtil.info(TAG,"onPause quit faceVerify");
                deleteMediaFiles(sdk.getVideoPath(), sdk.getPicPath());
            if(sdk.getFaceVerifyResultListener()!=null){
                sdk.getFaceVerifyResultListener().onFinish(ErrorCode.FACEVERIFY_ERROR_CANCELED, sdk.isShowGuide(), null, "activity onStop");
            }
            if(sdk.getFaceVerifyResultForSecureListener()!=null){
                sdk.getFaceVerifyResultForSecureListener().onFinish(ErrorCode.FACEVERIFY_ERROR_CANCELED, sdk.isShowGuide(), null, "activity onStop" ,null,null);
            }
            if(permissionDialog!=null) {
                permissionDialog.dismiss();
                permissionDialog=null;
            }
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        LogUtil.debug("FaceVerifyActivity","Activity onDestroy");
        super.onDestroy();
        // The video and picture named by the SDK are removed on every destroy, whether or not
        // verification succeeded.
        deleteMediaFiles(sdk.getVideoPath(), sdk.getPicPath());

    }
}
