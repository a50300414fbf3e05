/*
 * Runs the camera screen of a face check and carries the user from preview to upload.
 * FaceVerifyStatus takes this fragment as both its action callback and its stage checker, and
 * calls the stage methods here back as updateStage moves between stages. CameraController shows
 * the preview and records, and it gets direct references to the frame and tip views. EASY and
 * ADVANCED move from recording to upload. MIDDLE moves from recording to timed action prompts.
 * ADVANCED also plays back an eight-digit lip string that the user reads aloud. A main-looper
 * handler chains its number animations, and the two readiness flags gate them. Most work checks
 * isPaused or the FINISHED stage first, so a dialog or onStop halts every pending chain. The flow
 * ends by passing file paths to UploadVideoFragment, or by reporting an error code to the sdk
 * listeners and finishing the activity.
 */
package com.webank.wbcloudfaceverify2.ui.fragment;

import android.animation.Animator;
import android.animation.AnimatorInflater;
import android.animation.AnimatorSet;
import android.content.Context;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.AnimationDrawable;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.KeyEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.webank.base.log.LogUtil;
import com.webank.base.net.BaseResponse;
import com.webank.base.net.RequestCallback2;
import com.webank.base.thread.ThreadHelper;
import com.webank.wbcloudfaceverify2.R;
import com.webank.wbcloudfaceverify2.Request.GetAvdFaceLips;
import com.webank.wbcloudfaceverify2.Request.GetFaceActiveCompareType;
import com.webank.wbcloudfaceverify2.tools.ErrorCode;
import com.webank.wbcloudfaceverify2.tools.TimeoutCounter;
import com.webank.wbcloudfaceverify2.tools.VerifyUtils;
import com.webank.wbcloudfaceverify2.tools.WbCloudFaceVerifySdk;
import com.webank.wbcloudfaceverify2.ui.FaceVerifyActivity;
import com.webank.wbcloudfaceverify2.ui.FaceVerifyStatus;
import com.webank.wbcloudfaceverify2.ui.camera.CameraController;
import com.webank.wbcloudfaceverify2.ui.component.ConfirmDialog;
import com.webank.wbcloudfaceverify2.ui.component.HomeKeyWatcher;
import com.webank.wbcloudfaceverify2.ui.component.LogoProgressDialog;
import com.webank.wbcloudfaceverify2.ui.component.PreviewFrameLayout;
import com.webank.wbcloudfaceverify2.ui.component.TitleBar;

import java.io.File;
import java.util.ArrayList;

/**
 * Holds the per-attempt state of the check. A retry resets it through the PREVIEW stage rather
 * than by building a new fragment.
 */
public class FaceRecordFragment extends BaseFragment implements FaceVerifyStatus.ActionCallback,FaceVerifyStatus.StageChecker {
    private LinearLayout containerLayout;
    private RelativeLayout backgroundLayout;
    private PreviewFrameLayout previewLayout;
    private SurfaceView previewSurface;
    private ImageView frameView;
    private ImageView blueFrameView;
    private ImageView redFrameView;
    private TextView commandText;
    private TextView tipText;
    private ImageView eyeDetectView;
    private ImageView lightIconView;
    private ImageView faceVerifyGifView;
    /**
     * Index into lipString, starViews and wordViews of the digit now on screen. isPreviewReady
     * sets it to 0, and each big-number fade-out adds 1. Values 0 to 7 mean a digit is still to be
     * shown, and reaching 8 stops the recording.
     */
    private int currentNumIndex = 0;
    private ImageView bigNumView;
    private ImageView shelterView;
    private ImageView readyTextView;
    private ImageView readyTextChangedView;
    private ImageView readingGifView;
    private LinearLayout unReadWordLayout;
    private Animator smallFadeInAnimator;
    private Animator smallFadeOutAnimator;
    private Animator bigFadeInAnimator;
    private Animator bigFadeOutAnimator;
    private AnimatorSet smallTextSet;
    private AnimatorSet bigTextSet;
    /**
     * Set by onPause and by both dialog methods, and cleared by onResume and by the retry button.
     * The animator listeners, the ready timer's finish, startBigNumShow and the lip handlers read
     * it, so they stop their chains while a dialog is up or the screen is away.
     */
    private boolean isPaused;

    /**
     * At most one of these three action timers is live after an action method runs, because each
     * action method cancels the other two before starting its own. onStop, onUpload and onFinished
     * cancel all three.
     */
    private CountDownTimer openMouthTimer;
    private CountDownTimer shakeHeadTimer;
    private CountDownTimer blinkTimer;
    private ConfirmDialog errorDialog;
    /**
     * The digits the user must read. It is copied from the sdk in onLipsAvailable, or taken from
     * the lips response with spaces removed. startBigNumShow refuses to start unless it holds
     * exactly 8 characters.
     */
    private String lipString;
    private FaceVerifyStatus verifyStatus;
    private FaceVerifyStatus.Mode faceMode;

    private HomeKeyWatcher homeKeyWatcher;

    /**
     * shortVoicePool is rebuilt for every spoken prompt, so a new prompt cuts off the one before
     * it. loopVoicePool is built once per preview and played from isEyeFound. A sound ID stays 0
     * until a load has been issued, and the release methods test for that.
     */
    private SoundPool shortVoicePool;
    private SoundPool loopVoicePool;
    private int shortSoundId;
    private int loopSoundId;
    private boolean isMuted;
    private AudioManager audioManager;


    private CameraController cameraController;
    /**
     * Paused in onPause and resumed in onResume, so time spent away from the screen is not
     * counted. Its expiry is presumably what leads to onOutOfTime; the value 120000 goes straight
     * to TimeoutCounter.
     */
    private TimeoutCounter timeoutCounter = new TimeoutCounter(120000);

    private WbCloudFaceVerifySdk sdk;
    /**
     * Set by any camera event whose code is not listed in the listener's switch. Once it is set,
     * the -1 and -2 permission events only log a warning and show no dialog.
     */
    private boolean hasCameraError = false;
    /**
     * Comes from the fragment arguments, or is set by the retry button of the finish dialog. When
     * true, the active types and lips are requested again with loginException "0" instead of
     * reusing values from login.
     */
    private boolean isTryAgain;


    /**
     * Counts polls in waitForRecordDone. startRecording resets it, and once it passes 5 the wait
     * stops and the flow goes on anyway.
     */
    private int recordCheckCount = 0;


    /**
     * Shown when the ready countdown ends before the lips have arrived. isProgressShown lets
     * onLipsAvailable and both requestLips callbacks know they must dismiss it.
     */
    final LogoProgressDialog progressDialog = LogoProgressDialog.newInstance();
    private boolean isProgressShown = false;
    /**
     * Both flags must be true before the digit show starts. Whichever event comes second starts it
     * through isReadyComplete: the end of the ready countdown (isReadyDone) or the arrival of the
     * lips (isLipsReceived). isNumReadDone resets both to false.
     */
    private boolean isReadyDone = false;
    private boolean isLipsReceived = false;

    //存放朦胧数字的集合
    private ArrayList<ImageView> starViews = new ArrayList<ImageView>();
    //存放虚线的集合
    private ArrayList<View> gapViews = new ArrayList<View>();
    //存放数字的集合
    private ArrayList<TextView> wordViews = new ArrayList<TextView>();

    //相机与录制错误的监听
    private CameraController.CameraListener cameraListener = new CameraController.CameraListener() {
        @Override
        public void onCameraEvent(CameraController.CameraEvent cameraEvent) {
            // Turns camera event codes into terminal dialogs. Codes -60, -1 and -2 report a camera
            // error, and -50 and -40 report a media-record error. Codes -10, -20 and -21 raise a
            // dialog only when sdk.isCheckVideo() is true, so the -10 reports from checkRecordFile
            // stop the flow only in that case. Each dialog sets the stage to FINISHED and
            // isPaused. getActivity() must be non-null here, so events that arrive after detach
            // are not handled.
            switch (cameraEvent.getCode()) {
                case -60:
                    String title = getActivity().getResources().getString(R.string.reconncet_camera_failed);
                    LogUtil.error("FaceRecordFragment", title + ": " + cameraEvent.getMessage());
                    showErrorDialog(title, ErrorCode.FACEVERIFY_ERROR_CAMERA, cameraEvent.getMessage());
                    break;
                case -50:
                    title = getActivity().getResources().getString(R.string.video_record_failed);
                    LogUtil.error("FaceRecordFragment", title + ": " + cameraEvent.getMessage());
                    showErrorDialog(title, ErrorCode.FACEVERIFY_ERROR_MEDIARECORD, cameraEvent.getMessage());
                    break;
                case -40:
                    title = getActivity().getResources().getString(R.string.get_pic_failed);
                    LogUtil.error("FaceRecordFragment", title + ": " + cameraEvent.getMessage());
                    showErrorDialog(title, ErrorCode.FACEVERIFY_ERROR_MEDIARECORD, cameraEvent.getMessage());
                    break;
                case -10:
                case -20:
                    if (sdk.isCheckVideo()) {
                        title = getActivity().getResources().getString(R.string.video_record_failed);
                        LogUtil.error("FaceRecordFragment", title + ": " + cameraEvent.getMessage());
                        showErrorDialog(title, ErrorCode.FACEVERIFY_ERROR_MEDIARECORD, cameraEvent.getMessage());
                    }
                    break;
                case -21:
                    if (sdk.isCheckVideo()) {
                        title = getActivity().getResources().getString(R.string.open_audio_permission);
                        LogUtil.error("FaceRecordFragment", title + ": " + cameraEvent.getMessage());
                        showErrorDialog(title, ErrorCode.FACEVERIFY_ERROR_MEDIARECORD, cameraEvent.getMessage());
                    }
                    break;
                case -2:
                case -1:
                    if (!hasCameraError) {
                        title = getActivity().getResources().getString(R.string.open_camera_permission);
                        LogUtil.error("FaceRecordFragment", title + ": " + cameraEvent.getMessage());
                        showErrorDialog(title, ErrorCode.FACEVERIFY_ERROR_CAMERA, cameraEvent.getMessage());
                    } else {
                        LogUtil.warn("FaceRecordFragment", "restart camera error");
                        return;
                    }
                    break;
                default:
                    hasCameraError = true;
                    break;
            }
        }
    };

    /**
     * Holds one image per digit 0 to 9, in order, so Character.getNumericValue of a lip character
     * indexes it directly: '7' gives 7 and the seventh-index image. initNumberAnimators fills it
     * once, in the color mode current at that time.
     */
    ArrayList<Integer> digitImages = new ArrayList<Integer>();

    /**
     * Drives the big-number cycle on the main thread. Message 200 starts bigTextSet, which plays
     * the big fade-in together with the star-out and word-in animation. Message 100 makes the big
     * number visible while the index is below 8. Message 300 starts the fade-out. Every message
     * invalidates backgroundLayout so the whole area redraws, and the callback returns false.
     */
    private Handler handler = new Handler(Looper.getMainLooper(), new Handler.Callback() {

        @Override
        public boolean handleMessage(Message msg) {

            switch (msg.what) {
                case 100:
                    LogUtil.info("FaceRecordFragment", "BIG NUM STAY");

                    if (currentNumIndex < 8) {
                        bigNumView.post(new Runnable() {
                            @Override
                            public void run() {
                                bigNumView.setVisibility(View.VISIBLE);
                            }
                        });

                    }
                    break;
                case 300:
                    LogUtil.info("FaceRecordFragment", "BIG NUM FADE OUT");
                    bigFadeOutAnimator.start();
                    break;
                case 200:
                    LogUtil.info("FaceRecordFragment", "BIG NUM FADE IN");
                    bigTextSet.start();
                    break;
                default:
                    break;
            }
            backgroundLayout.invalidate();
            return false;
        }
    });

    /**
     * Builds verifyStatus and reads sdk before the view exists, because initViews passes
     * verifyStatus to CameraController and reads the color mode from sdk. Creating
     * FaceVerifyStatus with this fragment twice registers it as both the action callback and the
     * stage checker.
     */
    public void onCreate(Bundle savedInstanceState) {
        LogUtil.info("FaceRecordFragment", "onCreate");
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            isTryAgain = getArguments().getBoolean("isTryAgain");
            LogUtil.info("FaceRecordFragment", "isTryAgain =" + isTryAgain);
        }
        //活体视频类型
        sdk = WbCloudFaceVerifySdk.getInstance();
        faceMode = sdk.getFaceMode();
        verifyStatus = new FaceVerifyStatus(getActivity(), faceMode, this,this);

        //获取音频管理者
        isMuted = false;
        audioManager = (AudioManager) getActivity().getApplicationContext().getSystemService(Context.AUDIO_SERVICE);
        // This changes the device's ringer mode,
        // not only this screen's sounds.
        audioManager.setRingerMode(AudioManager.RINGER_MODE_NORMAL);
        LogUtil.info("FaceRecordFragment", "onCreate:模式为 " + audioManager.getRingerMode() + "音量" + audioManager.getStreamMaxVolume(AudioManager.STREAM_SYSTEM));
        LogUtil.info("FaceRecordFragment", "onCreate:最大铃声音量" + audioManager.getStreamMaxVolume(AudioManager.STREAM_RING) + "当前铃声音量为" + audioManager.getStreamVolume(AudioManager.STREAM_RING));
        // If any of the system, music or ring streams is at volume 0, the system stream is raised
        // by one step with flags 0, so no volume panel is shown. Otherwise the ringer mode is set
        // to normal once more.
        if (audioManager.getStreamVolume(AudioManager.STREAM_SYSTEM) == 0 || audioManager.getStreamVolume(AudioManager.STREAM_MUSIC) == 0||audioManager.getStreamVolume(AudioManager.STREAM_RING)==0) {
            audioManager.adjustStreamVolume(AudioManager.STREAM_SYSTEM, AudioManager.ADJUST_RAISE, 0);
        } else {
            audioManager.setRingerMode(AudioManager.RINGER_MODE_NORMAL);
        }

        // The watcher is started in onResume and stopped in onPause, so a home press is handled
        // only while the screen is in front. The handler runs the same cancel sequence as the back
        // key and the title-bar back button. It marks the sdk finished, reports
        // FACEVERIFY_ERROR_CANCELED_DURING to whichever listeners are set, drops any dialog and
        // finishes the activity.
        homeKeyWatcher = new HomeKeyWatcher(getActivity());
        homeKeyWatcher.setHomeKeyListener(new HomeKeyWatcher.HomeKeyListener() {

            public void onHomePressed() {
                LogUtil.error("FaceRecordFragment", "onHomePressed");
                sdk.setIsFinishedVerify(true);
                //接入方回调sdk
                if (sdk.getFaceVerifyResultListener() != null) {
                    sdk.getFaceVerifyResultListener().onFinish(ErrorCode.FACEVERIFY_ERROR_CANCELED_DURING, sdk.isShowGuide(), null, "手机home键：用户验证中取消");
                }
                //安全sdk回调方式
                if (sdk.getFaceVerifyResultForSecureListener() != null) {
                    sdk.getFaceVerifyResultForSecureListener().onFinish(ErrorCode.FACEVERIFY_ERROR_CANCELED_DURING, sdk.isShowGuide(), null, "手机home键：用户验证中取消", null, null);
                }
                if (errorDialog != null) {
                    errorDialog.dismiss();
                    errorDialog = null;
                }
                getActivity().finish();
            }

            public void onHomeLongPressed() {
                LogUtil.error("FaceRecordFragment", "onHomeLongPressed");
            }
        });
    }

    /**
     * 在开始时判断网络类型
     * 1、不支持无网/移动2G网络
     * 2、支持WiFi/移动3G/移动4G网络
     */
    private boolean checkNetwork() {
        // The network type is stored on the sdk before it is tested, so it is recorded even when
        // the check fails. On "NETWORN_NONE" or "NETWORN_2G" the method shows the error dialog,
        // which sets the stage to FINISHED, and returns false. isPreviewReady then skips the voice
        // prompt and all mode setup.
        String networkType = VerifyUtils.getNetworkType(getActivity());
        WbCloudFaceVerifySdk.setNetType(networkType);
        if (networkType.equals("NETWORN_NONE") || networkType.equals("NETWORN_2G")) {
            showErrorDialog(getString(R.string.network_not_surport), ErrorCode.FACEVERIFY_ERROR_NETWORK, "无网络或2G网络");
            return false;
        } else {
            return true;
        }
    }


    /**
     * Builds the layout and the title bar and wires its two buttons, then calls initViews. Because
     * initViews creates the CameraController, preview setup depends on this method running.
     */
    @Override
    public void setFragmentView() {
        LogUtil.info("FaceRecordFragment", "setFragmentView");
        setContentLayout(R.layout.activity_cloud_face_verify);
        setTitleText("人脸验证");
        initTitleBar();
        setTitleBarListener(new TitleBar.ClickListener() {
            @Override
            public void onLeftClick() {
                sdk.setIsFinishedVerify(true);
                //接入方回调sdk
                if (sdk.getFaceVerifyResultListener() != null) {
                    sdk.getFaceVerifyResultListener().onFinish(ErrorCode.FACEVERIFY_ERROR_CANCELED_DURING, sdk.isShowGuide(), null, "左上角返回键：用户验证中取消");
                }
                //安全sdk回调方式
                if (sdk.getFaceVerifyResultForSecureListener() != null) {
                    sdk.getFaceVerifyResultForSecureListener().onFinish(ErrorCode.FACEVERIFY_ERROR_CANCELED_DURING, sdk.isShowGuide(), null, "左上角返回键：用户验证中取消", null, null);
                }

                if (errorDialog != null) {
                    errorDialog.dismiss();
                    errorDialog = null;
                }
                getActivity().finish();
            }

            // Toggles isMuted and the speaker icon, choosing the white-theme icon when the color
            // mode is "white". On unmuting, the system stream is raised one step only when the
            // system or music volume is 0; the ring stream is not checked here, unlike in
            // onCreate.
            @Override
            public void onRightClick() {

                LogUtil.info("FaceRecordFragment", "onRightClick: 上一次手机的情景模式为 " + audioManager.getRingerMode() + "上一次手机的音量是" + audioManager.getStreamMaxVolume(AudioManager.STREAM_SYSTEM));
                if (!isMuted) {
                    isMuted = true;
                    if (sdk.getColorMode().equals("white")) {
                        setRightIcon(R.mipmap.white_none_voice);
                    } else {
                        setRightIcon(R.mipmap.none_voice);
                    }
                    // Muting pauses this screen's sounds and later prompts play silently; unmuting
                    // resumes the looping sound and sets the ringer to normal.
                    if (shortVoicePool != null) {
                        shortVoicePool.autoPause();
                    }
                    if (loopVoicePool != null) {
                        loopVoicePool.autoPause();
                    }
                    LogUtil.info("FaceRecordFragment", "is  silence true: 当前手机的情景模式 " + audioManager.getRingerMode() + "当前手机的音量是" + audioManager.getStreamMaxVolume(AudioManager.STREAM_SYSTEM));

                } else {
                    isMuted = false;
                    if (sdk.getColorMode().equals("white")) {
                        setRightIcon(R.mipmap.white_voice);
                    } else {
                        setRightIcon(R.mipmap.voice);
                    }

                    audioManager.setRingerMode(AudioManager.RINGER_MODE_NORMAL);
                    if (audioManager.getStreamVolume(AudioManager.STREAM_SYSTEM) == 0 || audioManager.getStreamVolume(AudioManager.STREAM_MUSIC) == 0) {
                        audioManager.adjustStreamVolume(AudioManager.STREAM_SYSTEM, AudioManager.ADJUST_RAISE, 0);
                    }
                    if (loopVoicePool != null) {
                        loopVoicePool.autoResume();
                    }
                }
            }
        });


        //初始化
        initViews();
    }


    /**
     * Builds the eye animation view in code and starts its drawable while the view is still
     * hidden. CameraController receives the view and can show it, and isRecordDone and
     * isNumReadDone hide it again. The cast needs eye_detect_gif to be an Animatable drawable.
     */
    public void setupEyeDetectView() {
        backgroundLayout = (RelativeLayout) findView(R.id.background_main);
        //左右扫视眼睛View
        eyeDetectView = new ImageView(getActivity());
        eyeDetectView.setImageResource(R.drawable.eye_detect_gif);
        eyeDetectView.setVisibility(View.GONE);
        ((Animatable) eyeDetectView.getDrawable()).start();
        backgroundLayout.addView(eyeDetectView);
    }

    /**
     * Looks up every view, then themes them for the "white" or the default color mode. Eight star
     * views and seven gap views are collected. The word views are added later, in isPreviewReady,
     * for ADVANCED mode only.
     */
    private void initViews() {
        containerLayout = (LinearLayout) findView(R.id.cloud_face_verify_ll);
        previewSurface = (SurfaceView) findView(R.id.id_detection_preview);
        previewLayout = (PreviewFrameLayout) findView(R.id.previewLayout);
        frameView = (ImageView) findView(R.id.id_card_frame_iv);
        blueFrameView = (ImageView) findView(R.id.id_card_frame_iv_blue);
        redFrameView = (ImageView) findView(R.id.id_card_frame_iv_red);
        commandText = (TextView) findView(R.id.face_command);
        tipText = (TextView) findView(R.id.face_record_tip);
        lightIconView = (ImageView) findView(R.id.lightIcon);
        faceVerifyGifView = (ImageView) findView(R.id.face_verify_gif);

        unReadWordLayout = (LinearLayout) findView(R.id.unReadWord);
        readyTextView = (ImageView) findView(R.id.ready_text);
        readyTextChangedView = (ImageView) findView(R.id.ready_text_changed);
        bigNumView = (ImageView) findView(R.id.ivReadingWord);
        readingGifView = (ImageView) findView(R.id.reading_gif);
        shelterView = (ImageView) findView(R.id.shelter);


        //添加
        starViews.add((ImageView) findView(R.id.faceStar0));
        starViews.add((ImageView) findView(R.id.faceStar1));
        starViews.add((ImageView) findView(R.id.faceStar2));
        starViews.add((ImageView) findView(R.id.faceStar3));
        starViews.add((ImageView) findView(R.id.faceStar4));
        starViews.add((ImageView) findView(R.id.faceStar5));
        starViews.add((ImageView) findView(R.id.faceStar6));
        starViews.add((ImageView) findView(R.id.faceStar7));
        //添加虚拟条
        gapViews.add(findView(R.id.faceGap0));
        gapViews.add(findView(R.id.faceGap1));
        gapViews.add(findView(R.id.faceGap2));
        gapViews.add(findView(R.id.faceGap3));
        gapViews.add(findView(R.id.faceGap4));
        gapViews.add(findView(R.id.faceGap5));
        gapViews.add(findView(R.id.faceGap6));

        //白色版
        if (sdk.getColorMode().equals("white")) {
            containerLayout.setBackgroundResource(R.color.cf_white);
            frameView.setImageResource(R.mipmap.white_dtct_face_outline_white);
            blueFrameView.setImageResource(R.mipmap.white_dtct_face_outline_blue);
            redFrameView.setImageResource(R.mipmap.white_dtct_face_outline_red);
            unReadWordLayout.setBackgroundResource(R.drawable.white_face_words_bg);
            readyTextChangedView.setImageResource(R.mipmap.blue_ready_read_white);
            readyTextView.setImageResource(R.mipmap.ready_read_grey);
            readingGifView.setImageResource(R.drawable.white_reading_num_gif);
            //更改所有的朦胧数字的颜色背景
            for (int i = 0; i < starViews.size(); i++) {
                starViews.get(i).setImageResource(R.mipmap.white_dot);
            }
            for (int i = 0; i < gapViews.size(); i++) {
                gapViews.get(i).setBackgroundResource(R.color.cloud_white_grey_bg);
            }

        } else {
            containerLayout.setBackgroundResource(R.color.cf_upload_bg);
            frameView.setImageResource(R.mipmap.cf_dtct_face_outline_white);
            blueFrameView.setImageResource(R.mipmap.cf_dtct_face_outline_blue);
            redFrameView.setImageResource(R.mipmap.cf_dtct_face_outline_red);
            unReadWordLayout.setBackgroundResource(R.drawable.face_words_bg);
            readyTextChangedView.setImageResource(R.mipmap.blue_ready_read);
            readyTextView.setImageResource(R.mipmap.white_ready_read);
            readingGifView.setImageResource(R.drawable.reading_num_gif);
            //更改所有的朦胧数字的颜色背景
            for (int i = 0; i < starViews.size(); i++) {
                starViews.get(i).setImageResource(R.mipmap.dot);
            }

            for (int i = 0; i < gapViews.size(); i++) {
                gapViews.get(i).setBackgroundResource(R.color.cloud_grey_bg);
            }
        }

        // Sets the preview frame to 640/480 ≈ 1.333 width per unit of height.
        previewLayout.setAspectRatio(640.0 / 480.0);
        setupEyeDetectView();

        // CameraController gets verifyStatus and the frame, tip, command, eye and light views, and
        // updates them directly during detection. The mode must be set before startPreview.
        cameraController = new CameraController(getActivity(), cameraListener, true, true, verifyStatus);
        cameraController.blueFrameView = blueFrameView;
        cameraController.redFrameView = redFrameView;
        cameraController.tipText = tipText;
        cameraController.commandText = commandText;
        cameraController.eyeDetectView = eyeDetectView;
        cameraController.lightIconView = lightIconView;

        cameraController.setFaceMode(faceMode);
        cameraController.startPreview();
    }

    /**
     * Resets the sdk destroyed flag so the dialogs, which check it, can show again. Then it hands
     * the surface holder to the camera and restarts the preview; the preview started in initViews
     * had no holder yet. cameraController is null only if the view has not been built.
     */
    public void onStart() {
        LogUtil.info("FaceRecordFragment", "onStart");
        super.onStart();
        sdk.setIsDestroyed(false);
        if (cameraController != null) {
            SurfaceHolder holder = previewSurface.getHolder();
            cameraController.setPreviewHolder(holder);
            cameraController.startPreview();
        }
    }

    /**
     * Registers the back-key listener again and restarts the home watcher and timeout. Setting the
     * stage to PREVIEW means each return to the screen begins the check again from the preview
     * stage.
     */
    public void onResume() {
        super.onResume();
        LogUtil.info("FaceRecordFragment", "onResume");
        isPaused = false;
        initKeyListener();

        if (homeKeyWatcher != null) {
            homeKeyWatcher.start();
        }
        timeoutCounter.resume(getActivity());
        verifyStatus.updateStage(FaceVerifyStatus.StageType.PREVIEW);
    }

    /**
     * Setting isPaused here makes the animation listeners, the ready-timer finish and the lip
     * handlers return early. Sounds are released so no prompt plays in the background.
     */
    @Override
    public void onPause() {
        LogUtil.info("TEST", "onPause");
        super.onPause();
        isPaused = true;
        releaseSounds();
        if (homeKeyWatcher != null) {
            homeKeyWatcher.stop();
        }
        timeoutCounter.pause();
    }

    /**
     * Setting the stage to FINISHED makes startRecording, advanceAfterRecord, uploadVideo and
     * uploadNullVideo return early, so any delayed recording or polling work ends harmlessly. The
     * small-text animator is cleared first and all three action timers are cancelled.
     */
    public void onStop() {
        LogUtil.debug("TEST", "onStop");
        super.onStop();

        clearReadyAnim();

        verifyStatus.updateStage(FaceVerifyStatus.StageType.FINISHED);

        if (blinkTimer != null) {
            blinkTimer.cancel();
            blinkTimer = null;
        }
        if (shakeHeadTimer != null) {
            shakeHeadTimer.cancel();
            shakeHeadTimer = null;
        }
        if (openMouthTimer != null) {
            openMouthTimer.cancel();
            openMouthTimer = null;
        }
        releaseSounds();
    }

    /**
     * After the sdk is marked destroyed, neither dialog method shows its dialog. Any later stage
     * change still takes effect.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        LogUtil.debug("FaceRecordFragment", "onDestroy");
        sdk.setIsDestroyed(true);
        releaseSounds();
        //break the reference cycle
        handler.removeCallbacksAndMessages(null);
        handler = null;
    }

    /**
     * Sends loginException "1" when login did not supply active types and "0" on a retry. Only a
     * response with code "0" and a non-null result stores result.activeType on the sdk, where
     * isActiveDetectDone reads it. Every other outcome, including transport failure, opens the
     * retry dialog with FACEVERIFY_ERROR_NETWORK_ACTIVE.
     */
    private void requestActiveType(boolean isException) {
        GetFaceActiveCompareType.RequestParam activeCompareType = new GetFaceActiveCompareType.RequestParam();
        if (isException) {
            activeCompareType.loginException = "1";
        } else {
            activeCompareType.loginException = "0";
        }

        GetFaceActiveCompareType.requestExec(activeCompareType, new RequestCallback2<GetFaceActiveCompareType.Result>() {

            @Override
            public void onSuccess(BaseResponse baseResponse, GetFaceActiveCompareType.Result result) {
                if (baseResponse != null) {
                    if (baseResponse.code.equals("0")) {
                        if (result != null) {
                            sdk.setActivityTypes(result.activeType);
                        } else {
                            LogUtil.warn("FaceRecordFragment", "result is null!");
                            showFinishDialog(getString(R.string.network_fail), getString(R.string.network_error), ErrorCode.FACEVERIFY_ERROR_NETWORK_ACTIVE, null, "result为空");
                        }
                    } else {
                        LogUtil.warn("FaceRecordFragment", "baseResponse code:" + baseResponse.code + "; Msg: " + baseResponse.msg);
                        showFinishDialog(getString(R.string.network_fail), getString(R.string.network_error), ErrorCode.FACEVERIFY_ERROR_NETWORK_ACTIVE, baseResponse.code, baseResponse.msg);
                    }
                } else {
                    LogUtil.warn("FaceRecordFragment", "baseResponse is null!");
                    showFinishDialog(getString(R.string.network_fail), getString(R.string.network_error), ErrorCode.FACEVERIFY_ERROR_NETWORK_ACTIVE, null, "baseResponse is null!");
                }
            }

            @Override
            public void onFailure(String message) {
                LogUtil.warn("FaceRecordFragment", "fail：" + message);
                showFinishDialog(getString(R.string.network_fail), getString(R.string.request_fail), ErrorCode.FACEVERIFY_ERROR_NETWORK_ACTIVE, null, message);
            }
        });
    }

    /**
     * Timeline: recording starts at 0 ms and stops at 2500 ms. Polling for the stopped recorder
     * starts 300 ms later through tipText's view queue. The FINISHED guard keeps a stopped screen
     * from opening the camera recorder.
     */
    private void startRecording() {
        if (verifyStatus.getCurrentStage().equals(FaceVerifyStatus.StageType.FINISHED)) {
            LogUtil.info("FaceRecordFragment", "On finish Step,No more works!");
            return;
        }
        cameraController.startRecord();
        recordCheckCount = 0;
        LogUtil.debug("FaceRecordFragment", "startRecord");

        ThreadHelper.postDelayed(new Runnable() {
            @Override
            public void run() {
                LogUtil.debug("FaceRecordFragment", "stopRecord");
                cameraController.stopRecord();

                tipText.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        //开始检查
                        waitForRecordDone();
                    }
                }, 300);
            }
        }, 2500);
    }


    /**
     * Checks in this order: no media path, then no picture path, then the file size by mode. For
     * ADVANCED a file uploads only when its size is between 200000 and 3000000 bytes; a
     * 150000-byte file reports -10 "too small". For other modes, anything over 2000000 bytes
     * reports -50, and MIDDLE also reports -10 below 55000 bytes. When the media path is missing
     * and video checking is off, a placeholder video is uploaded instead.
     */
    private void checkRecordFile() {
        LogUtil.info("FaceRecordFragment", "checkRecordFile");
        if (cameraController != null) {
            if (cameraController.getMediaFile() != null) {
                if (cameraController.getCapturePicFile() != null) {
                    File outFile = new File(cameraController.getMediaFile());
                    if (faceMode.equals(FaceVerifyStatus.Mode.ADVANCED)) {
                        if (outFile.length() < 200000) {
                            LogUtil.error("FaceRecordFragment", "AVD MODE:The Record File Size is too small! outFile length=" + outFile.length());
                            cameraController.reportError(-10, "The Record File Size is too Small!");
                        } else if (outFile.length() > 3000000) {
                            LogUtil.error("FaceRecordFragment", "AVD MODE:The Record File Size is too Big! outFile length=" + outFile.length());
                            cameraController.reportError(-10, "The Record File Size is too Big!");
                        } else {
                            uploadVideo();
                        }
                    } else {
                        if (faceMode.equals(FaceVerifyStatus.Mode.MIDDLE)){
                            if(outFile.length() < 55000) {
                                LogUtil.error("FaceRecordFragment", "MID MODE:The Record File Size is too small! outFile length=" + outFile.length());
                                cameraController.reportError(-10, "MID MODE:The Record File Size is too small! outFile length=" + outFile.length());
                            }
                        }
                        if (outFile.length() > 2000000) {
                            LogUtil.error("FaceRecordFragment", "The Record File Size is too Big! outFile length=" + outFile.length());
                            cameraController.reportError(-50, "The Record File Size is too Big! outFile length=" + outFile.length());
                        } else {
                            uploadVideo();
                        }
                    }
                } else {
                    LogUtil.error("FaceRecordFragment", "mCamera.getCapturePicFile is null!");
                    cameraController.reportError(-40, "The Capture Pic Path is null!");
                }
            } else {
                LogUtil.error("FaceRecordFragment", "mCamera.getMediaFile is null!");
                if (sdk.isCheckVideo()) {
                    cameraController.reportError(-10, "The Record File Path is null!");
                } else {
                    LogUtil.error("FaceRecordFragment", "ignore mCamera.getMediaFile is null, upload a default file");
                    uploadNullVideo();
                }
            }
        }
    }

    //检查录制是否结束
    private void waitForRecordDone() {
        // Polls the static recorder state every 250 ms. The counter is incremented after the
        // nested call returns, so the first two polls both see 0. The eighth poll sees 6, which is
        // above 5, and moves on regardless. That is 7 waits, about 1750 ms after the first check.
        LogUtil.debug("FaceRecordFragment", "checkRecordIsFinished! checkIsRecordStoppedNum=" + recordCheckCount);
        if (CameraController.isRecordStopped()) {
            advanceAfterRecord();
        } else {
            if (recordCheckCount > 5) {
                LogUtil.debug("FaceRecordFragment", "error: media record do not finish, but check start==========");
                advanceAfterRecord();
            } else {
                ThreadHelper.postDelayed(new Runnable() {

                    @Override
                    public void run() {
                        waitForRecordDone();
                        recordCheckCount++;
                    }
                }, 250);
            }
        }
    }


    /**
     * Picks the next stage once recording has ended. EASY and ADVANCED go to UPLOAD, which
     * onUpload handles by checking and uploading the file. MIDDLE goes to ACTIVEDETECT, with an
     * empty visible tip line ready for action prompts. Any other mode does nothing.
     */
    private void advanceAfterRecord() {
        //状态已结束时不再继续
        if (verifyStatus.getCurrentStage().equals(FaceVerifyStatus.StageType.FINISHED)) {
            LogUtil.info("FaceRecordFragment", "On finish Step,No more works!");
            return;
        }

        if (faceMode.equals(FaceVerifyStatus.Mode.EASY) || faceMode.equals(FaceVerifyStatus.Mode.ADVANCED)) {
            verifyStatus.updateStage(FaceVerifyStatus.StageType.UPLOAD);
        } else if (faceMode.equals(FaceVerifyStatus.Mode.MIDDLE)) {
            verifyStatus.updateStage(FaceVerifyStatus.StageType.ACTIVEDETECT);
            tipText.setText("");
            tipText.setVisibility(View.VISIBLE);
        }
    }


    /**
     * 重试界面
     *
     * @param errorTitle  弹窗标题
     * @param errorMsg    弹窗内容
     * @param errorNumber 对应错误类型
     * @param resultCode  活体返回码
     * @param errorDetail 活体错误描述
     */
    private void showFinishDialog(String errorTitle, String errorMsg, final int errorNumber, final String resultCode, final String errorDetail) {
        isPaused = true;
        verifyStatus.updateStage(FaceVerifyStatus.StageType.FINISHED);
        // errorDialog is built once and shared with showErrorDialog. While it is set, a later call
        // reshows it with its first title, text and listener. isPreviewReady() drops the reference so the
        // next attempt builds a new one.
        if (errorDialog == null) {
            errorDialog = new ConfirmDialog(getActivity()).setTitle(errorTitle)
                    .setMessage(errorMsg)
                    .setPositiveButton(getResources().getString(R.string.try_again))
                    .setNegativeButton(getResources().getString(R.string.no_try));
            errorDialog.setDialogListener(new ConfirmDialog.DialogListener() {
                        @Override
                        public void onConfirm() {
                            errorDialog.dismiss();
                            // Try again restarts from PREVIEW with isTryAgain set. isPreviewReady() and
                            // isNumReadDone() then request the active types and lips afresh instead of
                            // reusing the login values.
                            isTryAgain = true;
                            isPaused = false;
                            verifyStatus.updateStage(FaceVerifyStatus.StageType.PREVIEW);
                        }

                        @Override
                        public void onCancel() {
                            errorDialog.dismiss();
                            sdk.setIsFinishedVerify(true);
                            //接入方回调sdk
                            if (sdk.getFaceVerifyResultListener() != null) {
                                sdk.getFaceVerifyResultListener().onFinish(errorNumber, sdk.isShowGuide(), resultCode, errorDetail);
                            }
                            //安全sdk回调方式
                            if (sdk.getFaceVerifyResultForSecureListener() != null) {
                                sdk.getFaceVerifyResultForSecureListener().onFinish(errorNumber, sdk.isShowGuide(), resultCode, errorDetail, null, null);
                            }
                            getActivity().finish();
                        }
                    });
        }
        if (!sdk.isDestroyed()) {
            errorDialog.show();
        }
    }

    /**
     * 错误弹窗
     *
     * @param errorMsg    错误描述
     * @param errorNumber 错误类型
     * @param errorDetail 错误信息
     */
    private void showErrorDialog(String errorMsg, final int errorNumber, final String errorDetail) {
        isPaused = true;
        verifyStatus.updateStage(FaceVerifyStatus.StageType.FINISHED);
        if (errorDialog == null) {
            errorDialog = new ConfirmDialog(getActivity()).setTitle(getString(R.string.verify_error))
                    .setMessage(errorMsg)
                    .setPositiveButton("知道了");
            errorDialog.setDialogListener(new ConfirmDialog.DialogListener() {
                        @Override
                        public void onConfirm() {
                            errorDialog.dismiss();
                            sdk.setIsFinishedVerify(true);
                            //接入方回调sdk
                            if (sdk.getFaceVerifyResultListener() != null) {
                                sdk.getFaceVerifyResultListener().onFinish(errorNumber, sdk.isShowGuide(), null, errorDetail);
                            }
                            //安全sdk回调方式
                            if (sdk.getFaceVerifyResultForSecureListener() != null) {
                                sdk.getFaceVerifyResultForSecureListener().onFinish(errorNumber, sdk.isShowGuide(), null, errorDetail, null, null);
                            }
                            getActivity().finish();
                        }

                        @Override
                        public void onCancel() {

                        }
                    });
        }
        if (!sdk.isDestroyed()) {
            errorDialog.show();
        }
    }

    /**
     * Each call releases the previous short pool and builds a new one with one stream on
     * STREAM_SYSTEM. The sound plays from the load-complete callback, and its volume is read from
     * isMuted at that moment, so prompts while muted still run at volume 0 and the timers keep
     * going.
     */
    public void playShortVoice(int resID) {
        LogUtil.info("FaceRecordFragment", "PlayVoice IN");
        releaseShortVoice();
        shortVoicePool = new SoundPool(1, AudioManager.STREAM_SYSTEM, 1);
        shortSoundId = shortVoicePool.load(getActivity(), resID, 1);
        shortVoicePool.setOnLoadCompleteListener(new SoundPool.OnLoadCompleteListener() {
            @Override
            public void onLoadComplete(SoundPool soundPool, int sampleId, int status) {
                LogUtil.info("FaceRecordFragment", "PlayVoice BEGIN");
                soundPool.play(
                        shortSoundId,
                        isMuted ? 0 : 1,      //左耳道音量【0~1】
                        isMuted ? 0 : 1,      //右耳道音量【0~1】
                        1,      //播放优先级【0表示最低优先级】
                        0,      //循环模式【0表示循环一次,-1表示一直循环,其他表示数字+1表示当前数字对应的循环次数】
                        1      //播放速度【1是正常，范围从0~2】
                );
            }
        });
    }

    /**
     * Only loads in_mos into a new one-stream pool. Playback waits for isEyeFound, and the load
     * callback only logs the status.
     */
    private void initLoopVoice() {
        LogUtil.info("FaceRecordFragment", "PlayVoice initVoiceLoop");
        loopVoicePool = new SoundPool(1, AudioManager.STREAM_SYSTEM, 1);
        loopSoundId = loopVoicePool.load(getActivity(), R.raw.in_mos, 1);
        loopVoicePool.setOnLoadCompleteListener(new SoundPool.OnLoadCompleteListener() {
            @Override
            public void onLoadComplete(SoundPool soundPool, int sampleId, int status) {
                LogUtil.info("FaceRecordFragment", "soundPool= " + soundPool + "; sanmpleId=" + sampleId + "; status=" + status);
            }
        });
    }

    /**
     * Called from onPause, onStop, onDestroy, isActiveDetectDone, onUpload and onFinished.
     */
    public void releaseSounds() {
        releaseShortVoice();
        releaseLoopVoice();
    }

    /**
     * The ID check skips pools whose load was never issued. After release, the pool reference is
     * kept, so the mute toggle's null checks still pass.
     */
    public void releaseShortVoice() {
        if (shortVoicePool != null && shortSoundId > 0) {
            shortVoicePool.stop(shortSoundId);
            shortVoicePool.release();
            shortVoicePool.setOnLoadCompleteListener(null);
        }
    }

    /**
     * isNumReadDone also calls this alone to stop the looping sound before the reading prompt.
     */
    public void releaseLoopVoice() {
        if (loopVoicePool != null && loopSoundId > 0) {
            loopVoicePool.stop(loopSoundId);
            loopVoicePool.release();
            loopVoicePool.setOnLoadCompleteListener(null);
        }
    }


    /**
     * Saves the paths on the sdk and also passes them in a Bundle under "videoPath" and "picPath".
     * This fragment is hidden, not removed, while UploadVideoFragment is added under the tag from
     * FragmentType. No transaction is made when the fragment is detached.
     */
    private void uploadVideo() {
        if (verifyStatus.getCurrentStage().equals(FaceVerifyStatus.StageType.FINISHED)) {
            LogUtil.info("FaceRecordFragment", "On finish Step,No more works!");
            return;
        }
        LogUtil.info("FaceRecordFragment", "startFaceUplaod!");
        sdk.setVideoPath(cameraController.getMediaFile());
        sdk.setPicPath(cameraController.getCapturePicFile());

        Bundle bundle = new Bundle();
        bundle.putString("videoPath", cameraController.getMediaFile());
        bundle.putString("picPath", cameraController.getCapturePicFile());
        if (getActivity() != null) {
            UploadVideoFragment fragment = new UploadVideoFragment();
            fragment.setArguments(bundle);
            getFragmentManager().beginTransaction()
                    .hide(this)
                    .add(R.id.fragment_container, fragment, FaceVerifyActivity.FragmentType.UploadVideoFragment.name())
                    .commit();
        }
    }


    /**
     * Copies the raw error_record resource to the path from VerifyUtils.getNullVideoPath and
     * uploads it as the video with the real picture path. If the copy fails, the media-record
     * error dialog ends the check instead.
     */
    private void uploadNullVideo() {
        if (verifyStatus.getCurrentStage().equals(FaceVerifyStatus.StageType.FINISHED)) {
            LogUtil.info("FaceRecordFragment", "On finish Step,No more works!");
            return;
        }
        LogUtil.info("FaceRecordFragment", "startNullFaceUplaod!");
        String nullVideoPath = VerifyUtils.getNullVideoPath(getActivity());
        File file = new File(nullVideoPath);
        boolean saveResult = VerifyUtils.inputStreamToFile(getResources().openRawResource(R.raw.error_record), file);
        if (!saveResult) {
            String errTxt = getActivity().getResources().getString(R.string.video_record_failed);
            LogUtil.error("FaceRecordFragment", errTxt + ":Utils.inputstreamToFile failed!");
            showErrorDialog(errTxt, ErrorCode.FACEVERIFY_ERROR_MEDIARECORD, "Utils.inputstreamToFile failed!");
            return;
        }
        sdk.setVideoPath(nullVideoPath);
        sdk.setPicPath(cameraController.getCapturePicFile());
        Bundle bundle = new Bundle();
        bundle.putString("videoPath", nullVideoPath);
        bundle.putString("picPath", cameraController.getCapturePicFile());

        if (getActivity() != null) {
            UploadVideoFragment fragment = new UploadVideoFragment();
            fragment.setArguments(bundle);
            getFragmentManager().beginTransaction()
                    .hide(this)
                    .add(R.id.fragment_container, fragment, FaceVerifyActivity.FragmentType.UploadVideoFragment.name())
                    .commit();
        }
    }

    /**
     * Resets the screen for a new attempt: blue command text, frames, tips, number views and
     * reading animation hidden. The real setup runs only when checkNetwork passes. ADVANCED shows
     * all stars, hides the words, rewinds the index to 0 and builds the animators. MIDDLE requests
     * active types on a retry, or when login left none. Returns true.
     */
    @Override
    public boolean isPreviewReady() {
        LogUtil.debug("FaceRecordFragment", "preview");
        initLoopVoice();
        if (errorDialog != null) {
            errorDialog = null;
        }
        if (sdk.getColorMode().equals("white")) {
            commandText.setTextColor(getResources().getColor(R.color.white_sdk_base_blue));
        } else {
            commandText.setTextColor(getResources().getColor(R.color.sdk_base_blue));
        }
        commandText.setText(R.string.keep_face_in);
        blueFrameView.setVisibility(View.GONE);
        redFrameView.setVisibility(View.GONE);
        lightIconView.setVisibility(View.GONE);
        tipText.setVisibility(View.GONE);
        faceVerifyGifView.setVisibility(View.GONE);
        bigNumView.setVisibility(View.GONE);
        unReadWordLayout.setVisibility(View.GONE);
        readyTextView.setVisibility(View.GONE);
        readyTextChangedView.setVisibility(View.GONE);
        readingGifView.setVisibility(View.INVISIBLE);
        //如果检测出有网络
        if (checkNetwork()) {
            playShortVoice(R.raw.keep_face_in);
            if (faceMode == FaceVerifyStatus.Mode.ADVANCED) {
                //初始化星星为显示
                for (int i = 0; i < starViews.size(); i++) {
                    starViews.get(i).setAlpha(1.0f);
                }
                //通过字段找到对应的数字
                wordViews.add((TextView) findView(R.id.faceWord0));
                wordViews.add((TextView) findView(R.id.faceWord1));
                wordViews.add((TextView) findView(R.id.faceWord2));
                wordViews.add((TextView) findView(R.id.faceWord3));
                wordViews.add((TextView) findView(R.id.faceWord4));
                wordViews.add((TextView) findView(R.id.faceWord5));
                wordViews.add((TextView) findView(R.id.faceWord6));
                wordViews.add((TextView) findView(R.id.faceWord7));
                //初始化数字为不显示
                for (int i = 0; i < wordViews.size(); i++) {
                    wordViews.get(i).setAlpha(0.0f);
                }

                currentNumIndex = 0;
                startNumberAnimation();
            }


            if (faceMode.equals(FaceVerifyStatus.Mode.MIDDLE)) {
                if (isTryAgain) {
                    requestActiveType(false);
                } else {
                    if (sdk.getActivityTypes() == null) {
                        LogUtil.info("FaceRecordFragment", "Oops! Login didnt get activeTypes!Try again!");
                        requestActiveType(true);
                    }
                    LogUtil.info("FaceRecordFragment", "Already Has activeTypes!mWbCloudFaceVerifySdk.getActivityTypes() =" + sdk.getActivityTypes());
                }
            }

        }
        return true;
    }

    /**
     * Only shows the blue frame, and returns false.
     */
    @Override
    public boolean isFaceFound() {
        LogUtil.debug("FaceRecordFragment", "findFace");
        blueFrameView.setVisibility(View.VISIBLE);
        return false;
    }

    /**
     * The loop starts at full volume and is paused at once when muted, so that unmuting can
     * autoResume it from the mute toggle.
     */
    @Override
    public boolean isEyeFound() {
        LogUtil.debug("FaceRecordFragment", "findEye");
        blueFrameView.setVisibility(View.VISIBLE);
        // Loops (-1) until isNumReadDone or releaseSounds stops it. loopVoicePool comes from
        // initLoopVoice in isPreviewReady(), and nothing plays until its load has completed.
        loopVoicePool.play(
                loopSoundId,
                1,      //左耳道音量【0~1】
                1,      //右耳道音量【0~1】
                1,      //播放优先级【0表示最低优先级】
                -1,      //循环模式【0表示循环一次,-1表示一直循环,其他表示数字+1表示当前数字对应的循环次数】
                1      //播放速度【1是正常，范围从0~2】
        );
        if (isMuted) {
            loopVoicePool.autoPause();
        }
        return true;
    }

    /**
     * Switches from the eye animation to the recording animation and starts the fixed 2500 ms
     * recording timeline. The drawable of faceVerifyGifView must be Animatable.
     */
    @Override
    public boolean isRecordDone() {
        LogUtil.debug("FaceRecordFragment", "record");
        if (sdk.getColorMode().equals("white")) {
            commandText.setTextColor(getResources().getColor(R.color.white_sdk_base_blue));
        } else {
            commandText.setTextColor(getResources().getColor(R.color.sdk_base_blue));

        }
        blueFrameView.setVisibility(View.VISIBLE);
        tipText.setText("");
        eyeDetectView.setVisibility(View.GONE);
        faceVerifyGifView.setVisibility(View.VISIBLE);
        ((Animatable) faceVerifyGifView.getDrawable()).start();
        startRecording();
        return false;
    }

    /**
     * Stops the loop and resets both readiness flags, then starts the 3500 ms ready countdown
     * while the lips are fetched in parallel. On a retry the lips are requested with "0".
     * Otherwise lips already on the sdk are used directly, or they are requested with "1" when
     * login left none.
     */
    @Override
    public boolean isNumReadDone() {
        //关闭循环语音
        releaseLoopVoice();
        LogUtil.debug("FaceRecordFragment", "readNum");
        isReadyDone = false;
        isLipsReceived = false;
        playShortVoice(R.raw.read_loudly);
        commandText.setText(R.string.read_num);
        tipText.setText("");
        eyeDetectView.setVisibility(View.GONE);
        startReadyTimer();
        if (isTryAgain) {
            requestLips(false);
        } else if (sdk.getLipString() != null) {
            LogUtil.info("FaceRecordFragment", "Login already has lips!");
            onLipsAvailable();
        } else {
            LogUtil.info("FaceRecordFragment", "Oops! Login didnt get lips!Try again!");
            requestLips(true);
        }
        return false;
    }


    /**
     * Hides the recording animation and silences sounds. In MIDDLE mode it loads the action order
     * from the sdk's active types and starts the first action, which is expected to come back
     * through openMouth, shakeHead or blink.
     */
    @Override
    public boolean isActiveDetectDone() {
        LogUtil.debug("FaceRecordFragment", "activeDetect");
        faceVerifyGifView.setVisibility(View.GONE);
        releaseSounds();
        blueFrameView.setVisibility(View.VISIBLE);
        if (faceMode.equals(FaceVerifyStatus.Mode.MIDDLE)) {
            verifyStatus.setActionSequence(sdk.getActivityTypes());
            verifyStatus.nextAction();
        }
        return false;
    }

    /**
     * Stops every prompt timer and sound before the file checks, so no voice plays over the upload
     * hand-off.
     */
    @Override
    public boolean onUpload() {
        if (blinkTimer != null) {
            blinkTimer.cancel();
            blinkTimer = null;
        }
        if (shakeHeadTimer != null) {
            shakeHeadTimer.cancel();
            shakeHeadTimer = null;
        }
        if (openMouthTimer != null) {
            openMouthTimer.cancel();
            openMouthTimer = null;
        }
        releaseSounds();
        LogUtil.debug("FaceRecordFragment", "upload");
        blueFrameView.setVisibility(View.VISIBLE);
        //开始检查文件后 上传
        checkRecordFile();
        return false;
    }

    /**
     * Defaults to error 71000 with the face-in-frame timeout text. When verifyStatus reports
     * isFinished it uses 72000 and the active-detection text instead. Either way the retry dialog
     * is shown.
     */
    @Override
    public boolean onOutOfTime() {
        String lastResMsg = getString(R.string.verify_timeout_tips_normal);
        int errNum = 71000;
        String errLog = "人脸在框检测超时";
        if (verifyStatus.isFinished()) {
            lastResMsg = getString(R.string.verify_timeout_tips_active_detect);
            errNum = 72000;
            errLog = "活体检测超时";
        }
        showFinishDialog(getString(R.string.verify_timeout), lastResMsg, errNum, null, errLog);
        return false;
    }


    /**
     * Cleanup only: cancels all action timers and releases sounds.
     */
    @Override
    public boolean onFinished() {
        LogUtil.debug("FaceRecordFragment", "finished!");
        if (blinkTimer != null) {
            blinkTimer.cancel();
            blinkTimer = null;
        }
        if (shakeHeadTimer != null) {
            shakeHeadTimer.cancel();
            shakeHeadTimer = null;
        }
        if (openMouthTimer != null) {
            openMouthTimer.cancel();
            openMouthTimer = null;
        }
        releaseSounds();
        return false;
    }

    /**
     * Cancels the other two action timers, then repeats the open-mouth prompt every 3000 ms until
     * 15000 ms have passed or the timer is cancelled. The finish callback does nothing, and
     * nothing else ends the prompts when the timer runs out.
     */
    @Override
    public boolean openMouth() {
        if (blinkTimer != null) {
            blinkTimer.cancel();
            blinkTimer = null;
        }
        if (shakeHeadTimer != null) {
            shakeHeadTimer.cancel();
            shakeHeadTimer = null;
        }
        LogUtil.debug("FaceRecordFragment", "openMouth");
        commandText.setText(R.string.open_mouth);

        openMouthTimer = new CountDownTimer(15000, 3000) {
            public void onTick(long millisUntilFinished) {
                playShortVoice(R.raw.open_mouth);
            }

            public void onFinish() {

            }
        }.start();
        return false;
    }

    /**
     * Same pattern as openMouth: cancels the blink and mouth timers, then repeats the shake-head
     * prompt every 3000 ms for up to 15000 ms.
     */
    @Override
    public boolean shakeHead() {
        if (blinkTimer != null) {
            blinkTimer.cancel();
            blinkTimer = null;
        }
        if (openMouthTimer != null) {
            openMouthTimer.cancel();
            openMouthTimer = null;
        }
        LogUtil.debug("FaceRecordFragment", "shakeHead");
        shakeHeadTimer = new CountDownTimer(15000, 3000) {
            public void onTick(long millisUntilFinished) {
                playShortVoice(R.raw.shake_head);
            }

            public void onFinish() {

            }
        }.start();
        commandText.setText(R.string.shake_head);
        return false;
    }

    /**
     * Same pattern as openMouth: cancels the shake and mouth timers, then repeats the blink prompt
     * every 3000 ms for up to 15000 ms.
     */
    @Override
    public boolean blink() {
        if (shakeHeadTimer != null) {
            shakeHeadTimer.cancel();
            shakeHeadTimer = null;
        }
        if (openMouthTimer != null) {
            openMouthTimer.cancel();
            openMouthTimer = null;
        }
        LogUtil.debug("FaceRecordFragment", "blinking");
        blinkTimer = new CountDownTimer(15000, 3000) {
            public void onTick(long millisUntilFinished) {
                playShortVoice(R.raw.blinking);
            }

            public void onFinish() {

            }
        }.start();
        commandText.setText(R.string.blink);
        return false;
    }


    /**
     * Shows a 3500 ms countdown by widening the colored copy of the ready image,
     * readyTextChangedView, over the grey one. measure(0, 0) gives the natural width of the grey
     * image as the target. The colored copy starts at width 0 and is updated every 10 ms.
     */
    private void startReadyTimer() {
        LogUtil.info("FaceRecordFragment", "Start Timer Ready Show！");
        //白色版本
        if (sdk.getColorMode().equals("white")) {
            tipText.setTextColor(getResources().getColor(R.color.white_tips_color));
        }
        tipText.setText(R.string.keep_face_in);
        shelterView.setVisibility(View.VISIBLE);
        if (sdk.getColorMode().equals("white")) {
            shelterView.setImageResource(R.mipmap.white_shelter);
        } else {
            shelterView.setImageResource(R.mipmap.shelter);
        }

        readyTextView.setVisibility(View.VISIBLE);
        readyTextChangedView.setVisibility(View.VISIBLE);
        RelativeLayout.LayoutParams originalParams = new RelativeLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT);
        readyTextChangedView.setLayoutParams(originalParams);
        readyTextView.measure(0, 0);
        final int readyWidth = readyTextView.getMeasuredWidth();

        CountDownTimer countDownTimer = new CountDownTimer(3500, 10) {
            public void onTick(long millisUntilFinished) {
                // Width grows linearly with elapsed time. With 1750 ms left, (3500 − 1750) / 3500
                // = 0.5, so a 300 px image shows 150 px.
                float moveWidth = (float) ((1000d * 3.5 - millisUntilFinished) / (1000d * 3.5)) * readyWidth;
                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams((int) moveWidth, ViewGroup.LayoutParams.WRAP_CONTENT);
                readyTextChangedView.setLayoutParams(params);
                readyTextChangedView.postInvalidate();
                backgroundLayout.invalidate();
            }

            // Does nothing if paused, so a dialog that appeared during the countdown keeps
            // recording off. Otherwise it starts recording, swaps the ready images for the number
            // row and reading animation, and sets isReadyDone. If the lips are still missing, it
            // shows the progress dialog. If they are already in, the digits start 800 ms later.
            public void onFinish() {
                if (isPaused) {
                    return;
                }
                LogUtil.info("FaceRecordFragment", "Ready Show END!");
                cameraController.startRecord();
                // Fixes the colored image at its laid-out width, since the last tick may not have
                // reached full width.
                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(readyTextChangedView.getWidth(), ViewGroup.LayoutParams.WRAP_CONTENT);
                readyTextChangedView.setLayoutParams(params);

                isReadyDone = true;
                commandText.setVisibility(View.GONE);
                bigNumView.setVisibility(View.VISIBLE);
                unReadWordLayout.setVisibility(View.VISIBLE);
                readyTextView.setVisibility(View.GONE);
                readyTextChangedView.setVisibility(View.GONE);
                tipText.setText(R.string.cloud_read);


                if (sdk.getColorMode().equals("white")) {
                    tipText.setTextColor(getResources().getColor(R.color.white_tips_color));
                }

                readingGifView.setVisibility(View.VISIBLE);
                ((AnimationDrawable) readingGifView.getDrawable()).start();
                if (!isLipsReceived) {
                    progressDialog.show(getFragmentManager(), "LogoProgressDialog");
                    isProgressShown = true;
                }

                if (isReadyComplete()) {
                    LogUtil.info("FaceRecordFragment", "Ready animation finished");
                    ThreadHelper.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            startBigNumShow();
                        }
                    }, 800);
                }
            }
        }.start();
    }

    /**
     * Marks the lips received even when paused. lipString is copied from the sdk as stored, with
     * no space stripping here. Then it dismisses any progress dialog and starts the digits if the
     * countdown has already ended.
     */
    private void onLipsAvailable() {
        LogUtil.info("FaceRecordFragment", "already has lips! update UI!");
        isLipsReceived = true;
        if (isPaused) {
            LogUtil.info("FaceRecordFragment", "request onSuccess ispaused");
            return;
        }
        lipString = sdk.getLipString();
        if (isProgressShown && progressDialog != null) {
            progressDialog.dismissAllowingStateLoss();
        }
        if (isReadyComplete()) {
            LogUtil.info("FaceRecordFragment", "Ready animation finished");
            startBigNumShow();

        }
    }

    /**
     * Sends loginException "1" when login had no lips and "0" on a retry. Success with code "0"
     * strips every space, so "12 34 56 78" becomes "12345678", and stores the result on the sdk
     * for later passes. A null or empty result opens the retry dialog. Each dialog sets isPaused,
     * so the readiness check that follows cannot start the digits.
     */
    private void requestLips(boolean isException) {
        GetAvdFaceLips.RequestParam avdFaceLips = new GetAvdFaceLips.RequestParam();
        if (isException) {
            avdFaceLips.loginException = "1";
        } else {
            avdFaceLips.loginException = "0";
        }

        GetAvdFaceLips.requestExec(avdFaceLips, new RequestCallback2<GetAvdFaceLips.Result>() {
            @Override
            public void onSuccess(BaseResponse baseResponse, GetAvdFaceLips.Result result) {
                LogUtil.info("FaceRecordFragment", "startRequestLips");
                isLipsReceived = true;
                if (isPaused) {
                    LogUtil.info("FaceRecordFragment", "request onSuccess ispaused");
                    return;
                }
                if (isProgressShown && progressDialog != null) {
                    progressDialog.dismissAllowingStateLoss();
                }

                if (baseResponse != null) {
                    if (baseResponse.code.equals("0")) {
                        if (result != null) {
                            lipString = result.lips;
                            LogUtil.info("FaceRecordFragment", "get lipstr: " + lipString);
                            if (lipString != null) {
                                lipString = lipString.replaceAll(" ", "");
                            }
                            LogUtil.info("FaceRecordFragment", "new lipstr: " + lipString);
                            sdk.setLipString(lipString);
                            if (lipString == null || lipString.length() == 0) {
                                LogUtil.error("FaceRecordFragment", "lipStr error,is null!");
                                showFinishDialog(getString(R.string.network_fail), getString(R.string.lips_fail), ErrorCode.FACEVERIFY_ERROR_NETWORK_LIPS, baseResponse.code, baseResponse.msg + "lipStr == null or lipStr.length() == 0");
                            }
                        } else {
                            LogUtil.warn("FaceRecordFragment", "result is null!");
                            showFinishDialog(getString(R.string.network_fail), getString(R.string.network_error), ErrorCode.FACEVERIFY_ERROR_NETWORK_LIPS, null, "result为空");
                        }
                    } else {
                        LogUtil.warn("FaceRecordFragment", "baseResponse code:" + baseResponse.code + "; Msg: " + baseResponse.msg);
                        showFinishDialog(getString(R.string.network_fail), getString(R.string.network_error), ErrorCode.FACEVERIFY_ERROR_NETWORK_LIPS, baseResponse.code, baseResponse.msg);
                    }
                } else {
                    LogUtil.warn("FaceRecordFragment", "baseResponse is null!");
                    showFinishDialog(getString(R.string.network_fail), getString(R.string.network_error), ErrorCode.FACEVERIFY_ERROR_NETWORK_LIPS, null, "baseResponse is null!");
                }

                if (isReadyComplete()) {
                    LogUtil.info("FaceRecordFragment", "Ready animation finished");
                    startBigNumShow();
                }
            }

            @Override
            public void onFailure(String message) {
                // Unlike onSuccess, this path does not check isPaused before showing the retry
                // dialog.
                LogUtil.info("FaceRecordFragment", "startRequestLips failed:" + message);
                isLipsReceived = true;
                if (isProgressShown && progressDialog != null) {
                    progressDialog.dismissAllowingStateLoss();
                }
                showFinishDialog(getString(R.string.network_fail), getString(R.string.request_fail), ErrorCode.FACEVERIFY_ERROR_NETWORK_LIPS, null, message);
            }
        });
    }

    /**
     * True only once both the ready countdown has ended and a lip response, success or failure,
     * has come in.
     */
    private boolean isReadyComplete() {
        return isReadyDone && isLipsReceived;
    }


    /**
     * isPreviewReady calls this with the index at 0, so the first set of animators targets star 0
     * and word 0.
     */
    private void startNumberAnimation() {
        initNumberAnimators();
        initSmallTextAnimator(currentNumIndex);
    }

    /**
     * The big fade-in and fade-out animators are built once per preview, while the small animators
     * are rebuilt for each digit. After a fade-in ends, the handler makes the number visible,
     * fades it out at 1000 ms, and sends the next fade-in at 1200 ms while the index is below 7.
     */
    private void initNumberAnimators() {
        LogUtil.info("FaceRecordFragment", "Init big text animator!");
        if (digitImages.size() == 0) {
            //初始化数字图片
            if (sdk.getColorMode().equals("white")) {
                digitImages.add(R.mipmap.white_num0);
                digitImages.add(R.mipmap.white_num1);
                digitImages.add(R.mipmap.white_num2);
                digitImages.add(R.mipmap.white_num3);
                digitImages.add(R.mipmap.white_num4);
                digitImages.add(R.mipmap.white_num5);
                digitImages.add(R.mipmap.white_num6);
                digitImages.add(R.mipmap.white_num7);
                digitImages.add(R.mipmap.white_num8);
                digitImages.add(R.mipmap.white_num9);
            } else {
                digitImages.add(R.mipmap.num0);
                digitImages.add(R.mipmap.num1);
                digitImages.add(R.mipmap.num2);
                digitImages.add(R.mipmap.num3);
                digitImages.add(R.mipmap.num4);
                digitImages.add(R.mipmap.num5);
                digitImages.add(R.mipmap.num6);
                digitImages.add(R.mipmap.num7);
                digitImages.add(R.mipmap.num8);
                digitImages.add(R.mipmap.num9);

            }
        }
        //大数字渐入
        bigFadeInAnimator = AnimatorInflater.loadAnimator(getActivity(), R.animator.big_text_fadein_animator);
        bigFadeInAnimator.setTarget(bigNumView);
        bigFadeInAnimator.addListener(new EmptyAnimatorListener() {

            @Override
            public void onAnimationEnd(Animator animation) {
                  if(isPaused){
                      return;
                  }
                LogUtil.info("FaceRecordFragment", "bigText FadeIn End!");
                handler.sendEmptyMessage(100);
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        LogUtil.info("FaceRecordFragment", "bigText FadeOut Begin!");
                        handler.sendEmptyMessage(300);
                    }
                }, 1000);

                // Message 200 at 1200 ms starts whatever bigTextSet holds at that moment. The
                // fade-out begun at 1000 ms must therefore have finished, and rebuilt the set for
                // the next index, within 200 ms.
                if (currentNumIndex < 7) {
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            LogUtil.info("FaceRecordFragment", "--------------MESSAGE_BIG_NUM_BEGIN-----------------");
                            handler.sendEmptyMessage(200);
                        }
                    }, 1200);
                }
            }
        });

        //大数字渐出
        bigFadeOutAnimator = AnimatorInflater.loadAnimator(getActivity(), R.animator.big_text_fadeout_animator);
        bigFadeOutAnimator.setTarget(bigNumView);
        bigFadeOutAnimator.addListener(new EmptyAnimatorListener() {
            @Override
            public void onAnimationEnd(Animator animation) {
                  if(isPaused){
                      return;
                  }
                LogUtil.info("FaceRecordFragment", "bigText FadeOut End!");
                LogUtil.info("FaceRecordFragment", "mNowNum is" + currentNumIndex);
                // Index 7 is the last digit, so after its fade-out the index reaches 8 and the
                // recording is stopped instead of showing another number.
                currentNumIndex++;
                if (currentNumIndex < 8) {
                    int numberImgId = 0;
                    try {
                        // numberImgId stays 0 if the lookup throws, for example when lipString is
                        // null or too short.
                        numberImgId = digitImages.get(Character.getNumericValue(lipString.charAt(currentNumIndex)));
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                    bigNumView.setImageResource(numberImgId);
                    initSmallTextAnimator(currentNumIndex);
                } else {
                    LogUtil.info("FaceRecordFragment", "stop Record and upload!");
                    cameraController.stopRecord();
                    // Gives the recorder 300 ms before polling, the same gap used after
                    // startRecording. waitForRecordDone then moves ADVANCED to UPLOAD.
                    ThreadHelper.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            //循环检查录制是否结束
                            waitForRecordDone();
                        }
                    }, 300);
                }
            }
        });
    }

    //小数字动画 动态设置android控件属性（动态修改属性）
    private void initSmallTextAnimator(final int n) {
        // For digit n, star n fades out. When that ends, word n is set to character n of
        // lipString, and then the word fades in. For "38051762" and n = 1, the text becomes "8".
        // bigTextSet plays this sequence together with the big fade-in, so the small and big
        // digits change at the same time.
        LogUtil.info("FaceRecordFragment", "Init small text animator!");
        final TextView wordView = wordViews.get(n);
        final ImageView starView = starViews.get(n);

        if (sdk.getColorMode().equals("white")) {
            wordView.setTextColor(getResources().getColor(R.color.white_tips_color));
        } else {
            wordView.setTextColor(getResources().getColor(R.color.cf_white));
        }
        smallFadeInAnimator = AnimatorInflater.loadAnimator(getActivity(), R.animator.small_text_fadein_animator);
        smallFadeInAnimator.setTarget(wordView);

        //星点渐出
        smallFadeOutAnimator = AnimatorInflater.loadAnimator(getActivity(), R.animator.small_text_fadeout_animator);
        smallFadeOutAnimator.setTarget(starView);
        //星点渐出完成后 进行小数字渐入
        smallFadeOutAnimator.addListener(new EmptyAnimatorListener() {
            @Override
            public void onAnimationEnd(Animator animation) {
                if (n < 8) {
                    final String ss = String.valueOf(lipString.charAt(n));
                    ThreadHelper.post(new Runnable() {
                        @Override
                        public void run() {
                            wordView.setText(ss);
                        }
                    });
                }
            }
        });

        smallTextSet = new AnimatorSet();
        smallTextSet.playSequentially(smallFadeOutAnimator, smallFadeInAnimator);
        bigTextSet = new AnimatorSet();
        bigTextSet.playTogether(bigFadeInAnimator, smallTextSet);
    }

    /**
     * Needs lipString to be exactly 8 characters and digitImages to be filled; ADVANCED mode's
     * isPreviewReady fills it. The first digit's image is loaded, and the view is left invisible
     * so that message 200's fade-in reveals it. For "38051762" that is digitImages.get(3).
     */
    private void startBigNumShow() {
        LogUtil.info("FaceRecordFragment", "isPaused: " + isPaused);
        if (isPaused) {
            return;
        }
        if (lipString == null || lipString.length() != 8) {
            LogUtil.error("FaceRecordFragment", "lipStr length is " + lipString);
            return;
        }
        LogUtil.info("FaceRecordFragment", "StartTimerNumShow");
        LogUtil.info("FaceRecordFragment", "lipStr.charAt(0)= " + lipString.charAt(0));
        bigNumView.setImageResource(digitImages.get(Character.getNumericValue(lipString.charAt(0))));
        bigNumView.setVisibility(View.INVISIBLE);
        LogUtil.info("FaceRecordFragment", "--------------MESSAGE_BIG_NUM_BEGIN-----------------");
        handler.sendEmptyMessage(200);
    }

    /**
     * Removes the set's listeners, then ends it, which jumps the properties to their final values,
     * and cancels it. onStop calls this as the screen goes away.
     */
    private void clearReadyAnim() {
        LogUtil.info("FaceRecordFragment", "clear readyAnim");
        if (smallTextSet != null) {
            smallTextSet.removeAllListeners();
            smallTextSet.end();
            smallTextSet.cancel();
        }
    }

    /**
     * Leaves cancel, repeat and start as no-ops, so the listeners above only need onAnimationEnd.
     */
    private static abstract class EmptyAnimatorListener implements Animator.AnimatorListener {
        @Override
        public void onAnimationCancel(Animator animation) {

        }

        @Override
        public void onAnimationRepeat(Animator animation) {

        }

        @Override
        public void onAnimationStart(Animator animation) {

        }
    }

    //物理返回键监听事件
    private void initKeyListener() {
        // The fragment's root view must be focusable in touch mode and hold focus to receive key
        // events. onResume registers the listener again each time.
        this.getView().setFocusableInTouchMode(true);
        this.getView().requestFocus();
        this.getView().setOnKeyListener(new View.OnKeyListener() {

            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Acts on key release only, so one back press runs the cancel sequence once. It
                // returns true to consume the key, and every other key passes through.
                if ((event.getAction() == KeyEvent.ACTION_UP) && (keyCode == KeyEvent.KEYCODE_BACK)) {
                    sdk.setIsFinishedVerify(true);
                    //接入方回调sdk
                    if (sdk.getFaceVerifyResultListener() != null) {
                        sdk.getFaceVerifyResultListener().onFinish(ErrorCode.FACEVERIFY_ERROR_CANCELED_DURING, sdk.isShowGuide(), null, "手机返回键：用户验证中取消");
                    }
                    //安全sdk回调方式
                    if (sdk.getFaceVerifyResultForSecureListener() != null) {
                        sdk.getFaceVerifyResultForSecureListener().onFinish(ErrorCode.FACEVERIFY_ERROR_CANCELED_DURING, sdk.isShowGuide(), null, "手机返回键：用户验证中取消", null, null);
                    }

                    if (errorDialog != null) {
                        errorDialog.dismiss();
                        errorDialog = null;
                    }
                    getActivity().finish();
                    return true;
                } else {
                    return false;
                }
            }
        });
    }

}
