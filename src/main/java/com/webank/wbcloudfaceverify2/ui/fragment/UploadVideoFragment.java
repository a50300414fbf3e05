/*
 * Uploads a recorded face video, and in easy and middle modes also a picture, to a compare service
 * for the SDK's current verify mode. It then passes the reply either to the SDK's result listeners
 * or to a result fragment. In advanced mode a background HandlerThread first decodes the video's
 * audio track to PCM with MediaExtractor and MediaCodec and runs a native volume check. It uploads
 * when the volume passes, when decoding fails, or on platforms below Jelly Bean; a too-quiet
 * result shows a retry dialog instead. Easy and middle modes upload straight from initContent.
 * Reply fields faceCode, faceMsg, sign and isRetry are held in fields until goToResultPage uses
 * them, and one dialog field is shared by all three confirm dialogs.
 */
package com.webank.wbcloudfaceverify2.ui.fragment;

import android.graphics.drawable.Animatable;
import android.media.MediaCodec;
import android.media.MediaExtractor;
import android.media.MediaFormat;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.music.voice.YoutuVolumnDetectSDKJNI;
import com.webank.base.log.LogUtil;
import com.webank.base.net.BaseResponse;
import com.webank.base.net.RequestCallback2;
import com.webank.wbcloudfaceverify2.R;
import com.webank.wbcloudfaceverify2.Request.GetFaceCompareResultAvdMode;
import com.webank.wbcloudfaceverify2.Request.GetFaceCompareResultEasyMode;
import com.webank.wbcloudfaceverify2.Request.GetFaceCompareResultMidMode;
import com.webank.wbcloudfaceverify2.tools.ErrorCode;
import com.webank.wbcloudfaceverify2.tools.WbCloudFaceVerifySdk;
import com.webank.wbcloudfaceverify2.ui.FaceVerifyActivity;
import com.webank.wbcloudfaceverify2.ui.FaceVerifyStatus;
import com.webank.wbcloudfaceverify2.ui.component.ConfirmDialog;
import com.webank.wbcloudfaceverify2.ui.component.TitleBar;
import com.webank.wbcloudfaceverify2.ui.component.UploadLoadingView;

import java.io.IOException;
import java.nio.ByteBuffer;

/**
 * upload the video file to server
 * <p>
 * 上传视频文件批服务器检测视频中的面部动作
 */
public class UploadVideoFragment extends BaseFragment {

    /**
     * Video and picture paths read from the fragment arguments under "videoPath" and "picPath".
     * Either may stay null: requestFaceCompare turns that into an empty string, and extractAudio
     * treats a null video path as a decode failure.
     */
    private String videoPath;
    private String picPath;
    /**
     * SDK singleton read for mode, colour scheme, listeners and the destroyed flag. It is fetched
     * in onCreate, so every later method assumes onCreate has run.
     */
    private WbCloudFaceVerifySdk faceVerifySdk;

    private ImageView uploadImageView;
    private TextView faceUploadTitle;
    private RelativeLayout uploadLayout;
    /**
     * Progress view started in setupViews. Every server reply is handled inside the finish
     * callback of its animateCountThen call.
     */
    private UploadLoadingView uploadLoadingView;

    /**
     * Values from the last server reply, copied into resultBundle or passed to the result
     * listeners by goToResultPage. isRetry starts as "1" and is replaced only by a non-null retry;
     * sign is reset to null when a failed reply has no result body.
     */
    private String faceCode;
    private String faceMsg;
    private String isRetry = "1";
    private String sign = null;

    /**
     * One bundle reused for the result. The onFailure branches write faceCode, faceMsg and isRetry
     * here, and goToResultPage writes them again with errorCode, sign and the success flag before
     * handing it to the result fragment.
     */
    private Bundle resultBundle = new Bundle();

    /**
     * Shared by the title-bar give-up dialog, the back-key give-up dialog and the low-volume
     * dialog. Each builder runs only while this is null, so whichever dialog is held blocks the
     * others until it is cleared.
     */
    private ConfirmDialog dialog;

    /*****************视频解码音频信息********************/
    private long durationUs = 0;
    /**
     * Audio track properties read from the MediaFormat in extractAudio; durationUs is in
     * microseconds. channelCount is also passed to the native volume detector.
     */
    private int sampleRate;
    private int channelCount;
    /**
     * Capacity of audioBuffer in bytes, sized from the track duration so the whole decoded PCM
     * stream fits in one heap buffer.
     */
    private int bufferSize;
    private ByteBuffer audioBuffer;
    /**
     * Set by failures in extractAudio or detectVolume. startDetectAndUpload reads it after
     * extraction and, when true, uploads without a volume result.
     */
    private boolean decodeFailed = false;

    /*****************音量检测信息********************/
    private boolean destroyed = false;
    /**
     * Native volume detector, created afresh and reset in each detectVolume call; volumeResult
     * keeps its last return code.
     */
    private YoutuVolumnDetectSDKJNI volumeDetector;
    private int volumeResult;

    /*******************视频检测线程, 用于高级模式**********************/
    private HandlerThread handlerThread;
    /**
     * Bound to handlerThread's looper. Both are null before startDetectThread and after
     * stopDetectThread joins, and postDetectTask does nothing while this is null.
     */
    private Handler handler;


    /**
     * Empty public constructor so the framework can re-create the fragment; inputs arrive through
     * the arguments bundle instead.
     */
    public UploadVideoFragment() {
    }

    /**
     * A missing arguments bundle leaves both paths null, which later code treats as empty paths.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        faceVerifySdk = WbCloudFaceVerifySdk.getInstance();
        if (getArguments() != null) {
            videoPath = getArguments().getString("videoPath");
            picPath = getArguments().getString("picPath");
        }
    }

    /**
     * Builds the view, wires the title bar, then starts the mode-specific path. setupViews must
     * run before any upload, because every reply callback drives uploadLoadingView. Advanced mode
     * hands the work to the background thread; every other mode sends the request immediately.
     */
    @Override
    public void initContent() {
        setContentView(R.layout.video_upload_layout);
        setTitle("人脸验证");
        setTitleBarListener(new TitleBar.ClickListener() {
            @Override
            public void onLeftClick() {
                // A dialog is built when the field is empty. Cancel dismisses it and clears the
                // field, so a later tap builds a new one, and any other dialog held in the field
                // blocks this one.
                if (dialog == null) {
                    dialog = new ConfirmDialog(getActivity())
                            .setTitleText(getActivity().getString(R.string.giveup_verify))
                            .setContentText(getActivity().getString(R.string.giveup_verify_tips))
                            .setConfirmText(getActivity().getString(R.string.sure))
                            .setCancelText(getActivity().getString(R.string.cancle));

                    dialog.setDialogListener(new ConfirmDialog.DialogListener() {
                        // Confirm ends the flow as a user cancel. It marks the verify finished and
                        // notifies both optional listeners with FACEVERIFY_ERROR_CANCELED_AFTER
                        // and no face code. It then clears the dialog and finishes the activity.
                        @Override
                        public void onConfirm() {
                            faceVerifySdk.setIsFinishedVerify(true);
                            if (faceVerifySdk.getFaceVerifyResultListener() != null) {
                                faceVerifySdk.getFaceVerifyResultListener().onFinish(ErrorCode.FACEVERIFY_ERROR_CANCELED_AFTER, faceVerifySdk.isShowGuide(), null, "用户上传时取消");
                            }
                            if (faceVerifySdk.getFaceVerifyResultForSecureListener() != null) {
                                faceVerifySdk.getFaceVerifyResultForSecureListener().onFinish(ErrorCode.FACEVERIFY_ERROR_CANCELED_AFTER, faceVerifySdk.isShowGuide(), null, "用户上传时取消", null, null);
                            }
                            if (dialog != null) {
                                dialog.dismiss();
                                dialog = null;
                            }
                            getActivity().finish();
                        }

                        @Override
                        public void onCancel() {
                            dialog.dismiss();
                            dialog = null;
                        }
                    });
                    // Showing is skipped once the SDK reports itself destroyed. The dialog still
                    // stays in the field, so later taps do not build another one.
                    if(!faceVerifySdk.isDestroyed()) {
                        dialog.show();
                    }
                }
            }

            @Override
            public void onRightClick() {

            }
        });

        setupViews();

        //检测视频文件是否包含够量音频信息
        if(faceVerifySdk.getFaceMode().equals(FaceVerifyStatus.Mode.ADVANCED)){
            // The thread must exist before posting, because postDetectTask silently drops the task
            // while handler is null.
            startDetectThread();
            postDetectTask();
        } else {
            // Non-advanced modes skip the volume check and upload at once; requestFaceCompare
            // picks the request by mode.
            requestFaceCompare(videoPath, picPath);
        }
    }

    /**
     * destroyed is set first so that a low-volume runnable posted from the detect thread will not
     * show a dialog. Then the call blocks until the detect thread has ended.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        destroyed = true;
        stopDetectThread();
    }

    @Override
    public void onClick(View v) {

    }

    /**
     * Picks colours and the animated upload image by colour mode. "white" gets the white
     * background and white image; any other value gets the dark background, the other image and
     * white title text.
     */
    private void setupViews() {
        uploadLayout = (RelativeLayout) findView(R.id.upload_rl);
        uploadImageView = (ImageView) findView(R.id.uploadIv);
        faceUploadTitle = (TextView) findView(R.id.face_upload_title);

        if (faceVerifySdk.getColorMode().equals("white")) {
            uploadLayout.setBackgroundResource(R.color.cf_white);
            uploadImageView.setImageResource(R.drawable.white_upload_gif);
        } else {
            uploadLayout.setBackgroundResource(R.color.cf_upload_bg);
            uploadImageView.setImageResource(R.drawable.cf_upload_gif);
            faceUploadTitle.setTextColor(getResources().getColor(R.color.cf_white));
        }
        // animate
        Animatable animatable = (Animatable) uploadImageView.getDrawable();
        // The cast requires the chosen drawable to implement Animatable; the animation starts here
        // and runs while the upload is pending.
        animatable.start();

        uploadLoadingView = (UploadLoadingView) findView(R.id.uploadPb);
        // Starts the progress count. Each reply path later calls animateCountThen(1000, ...) and
        // handles the result only when that finishes.
        uploadLoadingView.animateCountTo(1000, 0.85f);
    }

    /**
     * ***************高级模式启动video文件解析及音量检测******************
     */
    private void startDetectThread() {
        // The thread is created once; a repeated call reuses the existing thread and handler.
        LogUtil.debug("UploadVideoFragment", "Start Detect Thread!");
        if (handlerThread == null) {
            LogUtil.warn("UploadVideoFragment", "start camera thread");
            handlerThread = new HandlerThread("CameraBackground");
            handlerThread.start();
            handler = new Handler(handlerThread.getLooper());
        }
    }

    /**
     * Queues startDetectAndUpload on the background looper, so decoding and native detection run
     * off the main thread.
     */
    private void postDetectTask() {
        if (handler != null) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    startDetectAndUpload();
                }
            });
        }
    }

    /**
     * Stops the detect thread and waits for it. After a fixed 500 ms pause the looper is told to
     * quit, using quitSafely where available so messages already due still run. join then blocks
     * until any running startDetectAndUpload returns. If join is interrupted the fields keep their
     * values, so a later call tries again.
     */
    public void stopDetectThread() {
        if (handlerThread == null) {
            return;
        }
        LogUtil.warn("UploadVideoFragment", "stop DETECT thread");
        try {
            Thread.sleep(500, 0);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {

            handlerThread.quitSafely();
        } else {
            handlerThread.quit();
        }
        try {
            handlerThread.join();
            handlerThread = null;
            handler = null;
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        LogUtil.warn("UploadVideoFragment", "stop detect thread finish");
    }

    /**
     * Runs on the detect thread. On Jelly Bean and later it decodes and checks the audio, and
     * detectVolume itself starts the upload when the volume passes, so this method uploads only
     * after a failure. Older platforms lack MediaCodec and upload straight away.
     */
    private void startDetectAndUpload() {
        LogUtil.debug("UploadVideoFragment", "startDetectAndUpload!");
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            LogUtil.info("UploadVideoFragment", "This can support volumn & face detection!");
            try {
                extractAudio(videoPath);
            } catch (IOException e) {
                e.printStackTrace();
            }
            //不能检测音量时，直接上传视频
            if (decodeFailed) {
                // Reached when extraction or detection set decodeFailed, for example when the file
                // has no audio track or the PCM overflows audioBuffer. A video that cannot be
                // checked is still uploaded.
                requestFaceCompare(videoPath, picPath);
            }
        } else {
            LogUtil.warn("UploadVideoFragment", "This cant support volumn or face detection!");
            //不能检测音量时，直接上传视频
            requestFaceCompare(videoPath, picPath);
        }
    }


    /**
     * Decodes the first audio track of the video to raw PCM in audioBuffer and, at end of stream,
     * runs detectVolume. Each failure path releases what was created so far, sets decodeFailed and
     * returns, leaving the upload to the caller.
     */
    private void extractAudio(String videoPath) throws IOException {
        LogUtil.debug("UploadVideoFragment", "ExtractorAndCodecFaceVideoToAudio！");
        // A null path is reported through decodeFailed rather than an exception, so the caller
        // falls back to a direct upload.
        if (videoPath == null) {
            LogUtil.warn("UploadVideoFragment", "the extractor videoPath is empty");
            decodeFailed = true;
            return;
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            //音频数据提取
            MediaExtractor audioExtractor = new MediaExtractor();
            try {
                audioExtractor.setDataSource(videoPath);
            } catch (IOException e) {
                e.printStackTrace();
                LogUtil.warn("UploadVideoFragment", "Extractor Media Error:设置文件路径出错 " + e.getMessage());
                decodeFailed = true;
                return;
            }
            // Stays -1 until a track whose MIME type starts with "audio/" is found. Only the first
            // such track is selected and decoded.
            int audioTackIndex = -1;
            MediaCodec audioCodec = null;
            try {
                MediaFormat audioFormat = null;
                // 获取音频轨道
                int trackCount = audioExtractor.getTrackCount();
                for (int i = 0; i < trackCount; i++) {
                    MediaFormat trackFormat = audioExtractor.getTrackFormat(i);
                    String mime = trackFormat.getString(MediaFormat.KEY_MIME);
                    if (mime.startsWith("audio/")){
                        audioTackIndex = i;
                        audioFormat = trackFormat;
                        audioExtractor.selectTrack(audioTackIndex);
                        // The decoder is chosen by the track's MIME type. A missing sample-rate,
                        // channel or duration key makes the getter throw, which lands in the catch
                        // below as a decode failure.
                        audioCodec = MediaCodec.createDecoderByType(mime);
                        sampleRate = audioFormat.getInteger(MediaFormat.KEY_SAMPLE_RATE);
                        channelCount = audioFormat.getInteger(MediaFormat.KEY_CHANNEL_COUNT);
                        durationUs = audioFormat.getLong(MediaFormat.KEY_DURATION);
                        LogUtil.debug("UploadVideoFragment", "Track info: mime:" + mime + " 采样率sampleRate:" + sampleRate + " channels:" + channelCount
                                + " duration:" + durationUs);
                        break;
                    }
                }

                if (audioTackIndex >= 0) {
                    //计算大约能容纳视频的byteBuffer的大小
                    double totalSamples = durationUs * sampleRate * channelCount;
                    // The size assumes 16-bit PCM, two bytes per sample, plus 10 KiB of slack. For
                    // 5 s of mono 16 kHz audio: 5,000,000 × 16000 × 1 = 8e10, then × 2 / 1,000,000
                    // = 160,000 bytes, plus 10,240 = 170,240. The product is computed in long
                    // arithmetic because durationUs is a long.
                    bufferSize = (int) (totalSamples * 2.0 / 1000000.0) + 1024 * 10;
                    audioBuffer = ByteBuffer.allocate(bufferSize);

                    // Configured with no surface, no crypto and flags 0, which sets the codec up
                    // as a decoder.
                    audioCodec.configure(audioFormat, null, null, 0);
                }
            } catch (Exception e) {
                e.printStackTrace();
                LogUtil.warn("UploadVideoFragment", "Extractor Media Error: 音频文件信息读取出错 " + e.getMessage());
                if (audioCodec != null) {
                    audioCodec.release();
                }
                audioExtractor.release();
                decodeFailed = true;
                return;
            }
            // No audio track was found, so no codec exists; only the extractor needs releasing
            // before the failure is reported.
            if (audioCodec == null) {
                LogUtil.warn("UploadVideoFragment", "cant find audio info!");
                audioExtractor.release();
                decodeFailed = true;
                return;
            }
            try {
                // start can throw IllegalStateException; both resources are released before the
                // failure is reported.
                audioCodec.start();
            } catch (IllegalStateException e) {
                e.printStackTrace();
                LogUtil.warn("UploadVideoFragment", "decoderAudio start failed!");
                audioCodec.release();
                audioExtractor.release();
                decodeFailed = true;
                return;
            }
            if (audioTackIndex >= 0) {
                boolean sawEOS = false;
                // Buffer arrays indexed by the indices that dequeue returns. The output array is
                // refreshed on INFO_OUTPUT_BUFFERS_CHANGED.
                ByteBuffer[] codecInputBuffers = audioCodec.getInputBuffers();
                ByteBuffer[] codecOutputBuffers = audioCodec.getOutputBuffers();
                MediaCodec.BufferInfo info = new MediaCodec.BufferInfo();
                // Each pass feeds one compressed sample in and drains one PCM buffer out, and each
                // dequeue waits up to 10,000 µs (10 ms). The loop ends when an output buffer
                // carries the end-of-stream flag. If the thread is interrupted it also ends, and
                // no volume check runs.
                while (!Thread.interrupted()) {

                    // Once end of stream has been queued, no more input is fed; later passes only
                    // drain output.
                    if (!sawEOS) {
                        int inputBufIndex = -1;
                        try {
                            // A dequeue exception leaves the index at -1, so this pass skips
                            // input.
                            inputBufIndex = audioCodec.dequeueInputBuffer(10000);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        if (inputBufIndex >= 0) {
                            ByteBuffer dstBuf = codecInputBuffers[inputBufIndex];
                            int sampleSize = audioExtractor.readSampleData(dstBuf, 0);

                            // A negative size means the extractor has no more samples. An empty
                            // buffer flagged END_OF_STREAM tells the codec to flush its remaining
                            // output.
                            if (sampleSize < 0) {
                                audioCodec.queueInputBuffer(inputBufIndex, 0, 0, 0L, MediaCodec.BUFFER_FLAG_END_OF_STREAM);
                                dstBuf.clear();
                                sawEOS = true;
                                LogUtil.warn("UploadVideoFragment", "end of media file ...");
                            } else {
                                // Queues the sample with its presentation time, then advances the
                                // extractor to the next sample.
                                audioCodec.queueInputBuffer(inputBufIndex, 0, sampleSize, audioExtractor.getSampleTime(), 0);
                                dstBuf.clear();
                                audioExtractor.advance();
                            }
                        }
                    }

                    int outputBufIndex = -1;
                    try {
                        outputBufIndex = audioCodec.dequeueOutputBuffer(info, 10000);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    if (outputBufIndex >= 0) {

                        // info.size bytes are copied out so the codec buffer can be handed back
                        // right after.
                        ByteBuffer buffer = codecOutputBuffers[outputBufIndex];
                        byte[] outData = new byte[info.size];
                        buffer.get(outData);
                        buffer.clear();

                        // 保存pcm数据
                        if (info.size > 0) {
                            try {
                                // put throws once decoded PCM exceeds the capacity computed from
                                // the duration. That path releases the output buffer, codec and
                                // extractor and marks the decode failed, so the caller uploads
                                // without a volume result.
                                audioBuffer.put(outData);
                            } catch (Exception e) {
                                e.getStackTrace();
                                LogUtil.warn("UploadVideoFragment", "Error On Put Data in Dectect!");
                                decodeFailed = true;
                                audioCodec.releaseOutputBuffer(outputBufIndex, false);
                                audioCodec.stop();
                                audioCodec.release();
                                audioExtractor.release();
                                return;
                            }
                        }
                        audioCodec.releaseOutputBuffer(outputBufIndex, false);
                    } else if (outputBufIndex == MediaCodec.INFO_OUTPUT_BUFFERS_CHANGED) {
                        LogUtil.debug("UploadVideoFragment", "INFO_OUTPUT_BUFFERS_CHANGED");
                        // The codec replaced its output buffers; indices returned from now on
                        // refer to the new array.
                        codecOutputBuffers = audioCodec.getOutputBuffers();
                    } else if (outputBufIndex == MediaCodec.INFO_OUTPUT_FORMAT_CHANGED) {
                        LogUtil.debug("UploadVideoFragment", "INFO_OUTPUT_FORMAT_CHANGED");
                    } else if (outputBufIndex == MediaCodec.INFO_TRY_AGAIN_LATER) {
                        LogUtil.debug("UploadVideoFragment", "dequequeOutputBuffer timed out!");
                    }

                    // All decoded data has been output, detect the volume now
                    if ((info.flags & MediaCodec.BUFFER_FLAG_END_OF_STREAM) != 0) {
                        // info keeps the flags of the last dequeued buffer, so this fires after
                        // the flagged buffer has been stored and released. Volume detection runs
                        // here on the detect thread, before the codec is stopped.
                        LogUtil.info("UploadVideoFragment", "OutputBuffer BUFFER_FLAG_END_OF_STREAM");
                        detectVolume(audioBuffer);
                        break;
                    }
                }

                // Both the end-of-stream exit and an interrupted exit stop and release the codec
                // and extractor here.
                audioCodec.stop();
                audioCodec.release();
                audioExtractor.release();
                return;
            } else {
                LogUtil.warn("UploadVideoFragment", "audio track number < 0");
                decodeFailed = true;
                return;
            }
        }
    }

    /**
     * Runs the native volume check over the PCM and acts on the result. 1 starts the upload from
     * this thread. 0 and -1 both stop the progress animation and show the low-volume dialog on the
     * UI thread. Any other return takes no action.
     */
    private void detectVolume(ByteBuffer audio) {
        LogUtil.debug("UploadVideoFragment", "Detect Volumn！");
        if (audio.array() == null) {
            LogUtil.warn("UploadVideoFragment", "解析的音频数据为空！");
            decodeFailed = true;
            return;
        }
        volumeDetector = new YoutuVolumnDetectSDKJNI();
        volumeDetector.Reset();
        // The full backing array, bufferSize bytes long, is passed together with the channel count
        // read from the track.
        volumeResult = volumeDetector.Process(audio.array(), audio.array().length, channelCount);
        LogUtil.debug("UploadVideoFragment", "the detected volumn is " + volumeResult);
        switch (volumeResult) {
            case 1:
                LogUtil.debug("UploadVideoFragment", "DetectVolumn Success: 音量检测通过");
                requestFaceCompare(videoPath, picPath);
                break;
            case 0:
                LogUtil.debug("UploadVideoFragment", "DetectVolumn Success:音量太低！");
                // Dialog work must run on the UI thread. The destroyed check inside the runnable
                // covers a fragment destroyed between posting and running.
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        uploadLoadingView.cancelAnimations();
                        if (!destroyed) {
                            showVolumeLowDialog();
                        }
                    }
                });
                break;
            case -1:
                LogUtil.debug("UploadVideoFragment", "DetectVolumn Failed: 函数参数异常！");
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        uploadLoadingView.cancelAnimations();
                        if (!destroyed) {
                            showVolumeLowDialog();
                        }
                    }
                });
                break;
        }
    }

    /**
     * Confirm adds the record fragment with isTryAgain set, so the user can record again. Cancel
     * ends the flow with FACEVERIFY_ERROR_CANCELED_VOICE_LOW through both optional listeners and
     * finishes the activity. Nothing is built while another dialog is held.
     */
    private void showVolumeLowDialog() {
        if (dialog == null) {
            dialog = new ConfirmDialog(getActivity())
                    .setTitleText(getActivity().getString(R.string.verify_failed))
                    .setContentText(getActivity().getString(R.string.cf_volumn_low))
                    .setConfirmText(getActivity().getString(R.string.try_again))
                    .setCancelText(getActivity().getString(R.string.no_try));

            dialog.setDialogListener(new ConfirmDialog.DialogListener() {
                @Override
                public void onConfirm() {
                    Bundle bundle = new Bundle();
                    bundle.putBoolean("isTryAgain", true);
                    ((FaceVerifyActivity) getActivity()).addFragment(FaceVerifyActivity.FragmentType.FaceRecordFragment, bundle);
                }

                @Override
                public void onCancel() {
                    faceVerifySdk.setIsFinishedVerify(true);
                    if (faceVerifySdk.getFaceVerifyResultListener() != null) {
                        faceVerifySdk.getFaceVerifyResultListener().onFinish(ErrorCode.FACEVERIFY_ERROR_CANCELED_VOICE_LOW, faceVerifySdk.isShowGuide(), null, "音量太低用户取消");
                    }
                    if (faceVerifySdk.getFaceVerifyResultForSecureListener() != null) {
                        faceVerifySdk.getFaceVerifyResultForSecureListener().onFinish(ErrorCode.FACEVERIFY_ERROR_CANCELED_VOICE_LOW, faceVerifySdk.isShowGuide(), null, "音量太低用户取消", null, null);
                    }
                    if (dialog != null) {
                        dialog.dismiss();
                        dialog = null;
                    }
                    getActivity().finish();
                }
            });

            if(!faceVerifySdk.isDestroyed()) {
                dialog.show();
            }

        }
    }

    /************************************请求刷脸文件数据**********************************************/

    private void requestFaceCompare(String video, String image) {
        // Sends the upload for the current mode and maps the reply to a result. Null or empty
        // paths become "", so the request always gets strings. Easy mode sends video and picture,
        // middle mode adds the SDK's activity types, and advanced mode sends only the video.
        String videoPath = video;
        String picPath = image;

        if (TextUtils.isEmpty(videoPath)) {
            LogUtil.log("videoPath is empty");
            videoPath = "";
        }
        if (TextUtils.isEmpty(picPath)) {
            LogUtil.log("picPath is empty");
            picPath = "";
        }

        if (faceVerifySdk.getFaceMode().equals(FaceVerifyStatus.Mode.EASY)) {
            //发起刷脸结果查询请求
            GetFaceCompareResultEasyMode.requestExec(videoPath, picPath, new RequestCallback2<GetFaceCompareResultEasyMode.Result>() {
                        @Override
                        public void onResponse(final BaseResponse baseResponse, final GetFaceCompareResultEasyMode.Result res) {
                            // The reply is handled only after the progress view finishes. Code "0"
                            // with a body is a success when faceCode is "1" and a verify failure
                            // otherwise. Code "0" without a body, any other code, and a null
                            // response are all reported as upload errors.
                            uploadLoadingView.animateCountThen(1000, new UploadLoadingView.FinishListener() {
                                @Override
                                public void onFinish() {
                                    if (baseResponse != null) {
                                        if (baseResponse.code != null && baseResponse.code.equals("0")) {
                                            if (res != null) {
                                                LogUtil.info("UploadVideoFragment", "easy Mode upload success! faceCode:" + res.faceCode + "; faceMsg:" + res.faceMsg + "; sign:" + res.sign + "; retry:" + res.retry);
                                                faceCode = res.faceCode;
                                                faceMsg = res.faceMsg;
                                                sign = res.sign;
                                                // When the reply omits retry, isRetry keeps its
                                                // previous value, "1" at the start.
                                                if (res.retry != null) {
                                                    isRetry = res.retry;
                                                }

                                                if (res.faceCode != null && res.faceCode.equals("1")) {
                                                    LogUtil.info("UploadVideoFragment", "easy Mode verify success");
                                                    goToResultPage(ErrorCode.FACEVERIFY_NOERROR, true);
                                                } else {
                                                    LogUtil.info("UploadVideoFragment", "easy Mode verify failed!");
                                                    goToResultPage(ErrorCode.FACEVERIFY_ERROR_DEFAULT, false);
                                                }

                                            } else {
                                                LogUtil.info("UploadVideoFragment", "easy Mode upload failed! result is null！");
                                                faceCode = baseResponse.code;
                                                faceMsg = baseResponse.msg + "返回result为空";
                                                goToResultPage(ErrorCode.FACEVERIFY_ERROR_NETWORK_UPLOAD, false);
                                            }
                                        } else {
                                            // A non-"0" code is copied to faceCode, so the result
                                            // page and the listeners receive the server's own code
                                            // and message.
                                            faceCode = baseResponse.code;
                                            faceMsg = baseResponse.msg;

                                            if (res != null) {
                                                LogUtil.info("UploadVideoFragment", "easy Mode upload failed! baseResponse.code:" + baseResponse.code +
                                                        "; baseResponse.msg:" + baseResponse.msg + "; sign=" + res.sign + "; retry=" + res.retry);
                                                sign = res.sign;
                                                if (res.retry != null) {
                                                    isRetry = res.retry;
                                                }

                                            } else {
                                                LogUtil.info("UploadVideoFragment", "easy Mode upload failed! result is null! baseResponse.code:" + baseResponse.code +
                                                        "; baseResponse.msg:" + baseResponse.msg);
                                                sign = null;
                                            }

                                            goToResultPage(ErrorCode.FACEVERIFY_ERROR_NETWORK_UPLOAD, false);
                                        }
                                    } else {
                                        // With no response object, faceCode keeps whatever it held
                                        // before, which is null on a first attempt.
                                        LogUtil.info("UploadVideoFragment", "easy Mode upload failed! baseResponse is null！");
                                        faceMsg = "返回baseResponse为空";
                                        goToResultPage(ErrorCode.FACEVERIFY_ERROR_NETWORK_UPLOAD, false);
                                    }
                                }
                            });
                        }

                        @Override
                        public void onFailure(final String errorMsg) {
                            uploadLoadingView.animateCountThen(1000, new UploadLoadingView.FinishListener() {
                                @Override
                                public void onFinish() {
                                    LogUtil.error("UploadVideoFragment", "upload failed！" + errorMsg);
                                    // 配置网络异常码
                                    faceCode = "-200";
                                    // The failure text becomes faceMsg. The writes to resultBundle
                                    // below are repeated by goToResultPage, which also adds
                                    // errorCode, sign and the success flag.
                                    faceMsg = errorMsg;

                                    resultBundle.putString("faceCode", faceCode);
                                    resultBundle.putString("faceMsg", faceMsg);
                                    resultBundle.putString("isRetry", isRetry);
                                    goToResultPage(ErrorCode.FACEVERIFY_ERROR_NETWORK_UPLOAD, false);
                                }
                            });

                        }
                    }
            );
        } else if (faceVerifySdk.getFaceMode().equals(FaceVerifyStatus.Mode.MIDDLE)) {
            // Middle mode maps the reply the same way as easy mode and also sends the SDK's
            // activity types.
            GetFaceCompareResultMidMode.requestExec(videoPath, picPath, faceVerifySdk.getActivityTypes(),
                    new RequestCallback2<GetFaceCompareResultMidMode.Result>() {
                        @Override
                        public void onResponse(final BaseResponse baseResponse, final GetFaceCompareResultMidMode.Result res) {
                            uploadLoadingView.animateCountThen(1000, new UploadLoadingView.FinishListener() {
                                @Override
                                public void onFinish() {

                                    if (baseResponse != null) {
                                        if (baseResponse.code != null && baseResponse.code.equals("0")) {
                                            if (res != null) {
                                                LogUtil.info("UploadVideoFragment", "Mid Mode upload success! faceCode:" + res.faceCode + "; faceMsg:" + res.faceMsg
                                                        + "; sign=" + res.sign + "; retry=" + res.retry);
                                                faceCode = res.faceCode;
                                                faceMsg = res.faceMsg;
                                                sign = res.sign;
                                                if (res.retry != null) {
                                                    isRetry = res.retry;
                                                }

                                                if (res.faceCode != null && res.faceCode.equals("1")) {
                                                    LogUtil.info("UploadVideoFragment", "Mid Mode verify success");
                                                    goToResultPage(ErrorCode.FACEVERIFY_NOERROR, true);
                                                } else {
                                                    LogUtil.info("UploadVideoFragment", "mid Mode verify failed!");
                                                    goToResultPage(ErrorCode.FACEVERIFY_ERROR_DEFAULT, false);
                                                }

                                            } else {
                                                LogUtil.info("UploadVideoFragment", "Mid Mode upload failed! result is null！");
                                                faceCode = baseResponse.code;
                                                faceMsg = baseResponse.msg + "返回result为空";

                                                goToResultPage(ErrorCode.FACEVERIFY_ERROR_NETWORK_UPLOAD, false);
                                            }

                                        } else {
                                            faceCode = baseResponse.code;
                                            faceMsg = baseResponse.msg;

                                            if (res != null) {
                                                LogUtil.info("UploadVideoFragment", "Mid Mode upload failed! baseResponse.code:" + baseResponse.code +
                                                        "; baseResponse.msg:" + baseResponse.msg + "; sign=" + res.sign + "; retry=" + res.retry);
                                                sign = res.sign;
                                                if (res.retry != null) {
                                                    isRetry = res.retry;
                                                }
                                            } else {
                                                LogUtil.info("UploadVideoFragment", "Mid Mode upload failed! result is null! baseResponse.code:" + baseResponse.code +
                                                        "; baseResponse.msg:" + baseResponse.msg);
                                                sign = null;
                                            }

                                            goToResultPage(ErrorCode.FACEVERIFY_ERROR_NETWORK_UPLOAD, false);
                                        }
                                    } else {
                                        LogUtil.info("UploadVideoFragment", "mid Mode upload failed! baseResponse is null！");
                                        faceMsg = "返回baseResponse为空";
                                        goToResultPage(ErrorCode.FACEVERIFY_ERROR_NETWORK_UPLOAD, false);
                                    }

                                }
                            });
                        }

                        @Override
                        public void onFailure(final String errorMsg) {
                            uploadLoadingView.animateCountThen(1000, new UploadLoadingView.FinishListener() {
                                @Override
                                public void onFinish() {
                                    LogUtil.error("UploadVideoFragment", "upload failed！" + errorMsg);
                                    // 配置网络异常码
                                    faceCode = "-200";
                                    faceMsg = errorMsg;

                                    resultBundle.putString("faceCode", faceCode);
                                    resultBundle.putString("faceMsg", faceMsg);
                                    resultBundle.putString("isRetry", isRetry);

                                    goToResultPage(ErrorCode.FACEVERIFY_ERROR_NETWORK_UPLOAD, false);
                                }
                            });
                        }
                    }
            );
        } else if (faceVerifySdk.getFaceMode().equals(FaceVerifyStatus.Mode.ADVANCED)) {
            // Advanced mode uploads only the video and ignores the picture path. It is reached
            // from the detect thread after a passed volume check or a decode failure.
            GetFaceCompareResultAvdMode.requestExec(videoPath, new RequestCallback2<GetFaceCompareResultAvdMode.Result>() {
                @Override
                public void onResponse(final BaseResponse baseResponse, final GetFaceCompareResultAvdMode.Result res) {
                    uploadLoadingView.animateCountThen(1000, new UploadLoadingView.FinishListener() {
                        @Override
                        public void onFinish() {
                            if (baseResponse != null) {
                                if (baseResponse.code != null && baseResponse.code.equals("0")) {
                                    if (res != null) {
                                        LogUtil.info("UploadVideoFragment", "Avd Mode upload success! faceCode:" + res.faceCode + "; faceMsg:" + res.faceMsg
                                                + "; Sign:" + res.sign + "; isRetry:" + res.retry);
                                        faceCode = res.faceCode;
                                        faceMsg = res.faceMsg;
                                        sign = res.sign;
                                        if (res.retry != null) {
                                            isRetry = res.retry;
                                        }

                                        if (res.faceCode != null && res.faceCode.equals("1")) {
                                            LogUtil.info("UploadVideoFragment", "Avd Mode verify success");
                                            goToResultPage(ErrorCode.FACEVERIFY_NOERROR, true);
                                        } else {
                                            LogUtil.info("UploadVideoFragment", "Avd Mode verify failed!");
                                            goToResultPage(ErrorCode.FACEVERIFY_ERROR_DEFAULT, false);
                                        }

                                    } else {
                                        LogUtil.info("UploadVideoFragment", "Avd Mode upload failed! result is null！");
                                        faceCode = baseResponse.code;
                                        faceMsg = baseResponse.msg + "返回result为空";

                                        goToResultPage(ErrorCode.FACEVERIFY_ERROR_NETWORK_UPLOAD, false);
                                    }

                                } else {
                                    faceCode = baseResponse.code;
                                    faceMsg = baseResponse.msg;

                                    if (res != null) {
                                        LogUtil.info("UploadVideoFragment", "Avd Mode upload failed! baseResponse.code:" + baseResponse.code +
                                                "; baseResponse.msg:" + baseResponse.msg + "; Sign:" + res.sign + "; isRetry:" + res.retry);
                                        sign = res.sign;
                                        if (res.retry != null) {
                                            isRetry = res.retry;
                                        }
                                    } else {
                                        LogUtil.info("UploadVideoFragment", "Avd Mode upload failed! result is null! baseResponse.code:" + baseResponse.code +
                                                "; baseResponse.msg:" + baseResponse.msg);
                                        sign = null;
                                    }

                                    goToResultPage(ErrorCode.FACEVERIFY_ERROR_NETWORK_UPLOAD, false);
                                }
                            } else {
                                LogUtil.info("UploadVideoFragment", "mid Mode upload failed! baseResponse is null！");
                                faceMsg = "返回baseResponse为空";
                                goToResultPage(ErrorCode.FACEVERIFY_ERROR_NETWORK_UPLOAD, false);
                            }

                        }
                    });
                }

                @Override
                public void onFailure(final String errorMsg) {
                    uploadLoadingView.animateCountThen(1000, new UploadLoadingView.FinishListener() {
                        @Override
                        public void onFinish() {
                            LogUtil.error("UploadVideoFragment", "upload failed！" + errorMsg);
                            // 配置网络异常码
                            faceCode = "-200";
                            faceMsg = errorMsg;

                            resultBundle.putString("faceCode", faceCode);
                            resultBundle.putString("faceMsg", faceMsg);
                            resultBundle.putString("isRetry", isRetry);
                            goToResultPage(ErrorCode.FACEVERIFY_ERROR_NETWORK_UPLOAD, false);
                        }
                    });
                }
            });
        }

    }


    /**
     * Final step of every reply, and it does nothing once the SDK is destroyed. A success with the
     * success page turned off goes straight to both optional listeners, the secure one also
     * getting sign, and the activity closes. Every other case, including all failures, fills
     * resultBundle and replaces this fragment with the result fragment.
     */
    private void goToResultPage(int errorCode, boolean isVerifySuccess) {

        if (faceVerifySdk.isDestroyed()) {
            LogUtil.debug("UploadVideoFragment", "Activity is destroyed!No more works!");
            return;
        }
        LogUtil.debug("UploadVideoFragment", "goToResultPage");

        if (isVerifySuccess && !faceVerifySdk.isShowSuccessPage()) {
            /*刷脸成功且不展示成功结果页时，直接给出回调并finish*/
            faceVerifySdk.setIsFinishedVerify(true);
            if (faceVerifySdk.getFaceVerifyResultListener() != null) {
                faceVerifySdk.getFaceVerifyResultListener().onFinish(errorCode, faceVerifySdk.isShowGuide(), faceCode, faceMsg);
            }
            if (faceVerifySdk.getFaceVerifyResultForSecureListener() != null) {
                faceVerifySdk.getFaceVerifyResultForSecureListener().onFinish(errorCode, faceVerifySdk.isShowGuide(), faceCode, faceMsg, sign, null);
            }
            if (dialog != null) {
                dialog.dismiss();
                dialog = null;
            }
            getActivity().finish();
        } else {
            resultBundle.putInt("errorCode", errorCode);
            resultBundle.putString("faceCode", faceCode);
            resultBundle.putString("faceMsg", faceMsg);
            resultBundle.putString("sign", sign);
            resultBundle.putString("isRetry", isRetry);
            resultBundle.putBoolean("FACE_UPLOAD_VERIFY_SUCCESS", isVerifySuccess);
            ((FaceVerifyActivity) getActivity()).replaceFragment(FaceVerifyActivity.FragmentType.FaceResultFragment, resultBundle);
        }


    }

    /**
     * The key listener is installed again on each resume, so the root view regains focus and keeps
     * receiving the back key.
     */
    @Override
    public void onResume() {
        super.onResume();

        //Set On Key listener
        setupKeyListener();
    }

    /**
     * The root view is made focusable in touch mode and given focus, since a view receives key
     * events only while it has focus.
     */
    private void setupKeyListener() {
        getView().setFocusableInTouchMode(true);
        getView().requestFocus();
        getView().setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Only the key-up of back is handled and consumed with true; every other event
                // returns false and carries on through normal dispatch.
                if (event.getAction() == KeyEvent.ACTION_UP && keyCode == KeyEvent.KEYCODE_BACK) {

                    // Builds the same give-up dialog as the title bar's left button, with the same
                    // cancel result code and the same shared field.
                    if (dialog == null) {
                        dialog = new ConfirmDialog(getActivity())
                                .setTitleText(getActivity().getString(R.string.giveup_verify))
                                .setContentText(getActivity().getString(R.string.giveup_verify_tips))
                                .setConfirmText(getActivity().getString(R.string.sure))
                                .setCancelText(getActivity().getString(R.string.cancle));

                        dialog.setDialogListener(new ConfirmDialog.DialogListener() {
                            @Override
                            public void onConfirm() {
                                faceVerifySdk.setIsFinishedVerify(true);
                                if (faceVerifySdk.getFaceVerifyResultListener() != null) {
                                    faceVerifySdk.getFaceVerifyResultListener().onFinish(ErrorCode.FACEVERIFY_ERROR_CANCELED_AFTER, faceVerifySdk.isShowGuide(), null, "用户上传时取消");
                                }
                                if (faceVerifySdk.getFaceVerifyResultForSecureListener() != null) {
                                    faceVerifySdk.getFaceVerifyResultForSecureListener().onFinish(ErrorCode.FACEVERIFY_ERROR_CANCELED_AFTER, faceVerifySdk.isShowGuide(), null, "用户上传时取消", null, null);
                                }
                                if (dialog != null) {
                                    dialog.dismiss();
                                    dialog = null;
                                }
                                getActivity().finish();
                            }

                            @Override
                            public void onCancel() {
                                dialog.dismiss();
                                dialog = null;
                            }
                        });
                        if(!faceVerifySdk.isDestroyed()) {
                            dialog.show();
                        }
                    }
                    // The back event is consumed even when a held dialog prevents building a new
                    // one.
                    return true;

                } else {
                    return false;
                }
            }
        });
    }
}
