/*
 * Holds the state of one face verification run and moves it through its stages. updateStage
 * records the new stage, asks the StageChecker whether that stage's condition already holds, and
 * if so advances, sometimes after a CountDownTimer delay. Liveness actions come one at a time from
 * a digit string through nextAction, and each digit is dispatched to an ActionCallback method. The
 * mode decides the branch after FINDEYE and RECORD: ADVANCED reads numbers, EASY uploads after
 * recording, and MIDDLE runs active detection first.
 */
package com.webank.wbcloudfaceverify2.ui;

import android.app.Activity;
import android.os.CountDownTimer;

import com.webank.common.log.LogUtil;

/**
 * 此类为刷脸流程状态类，注册各个阶段状态的监听,存放刷脸的各阶段、模式等状态值,用于业务层面从外部修改刷脸流程的状态
 */
public class FaceVerifyStatus {

    private StageType currentStage;
    private ActionType currentAction;
    private String actionSequence;
    /**
     * Reset when PREVIEW, FINDFACE, FINDEYE, RECORD or ACTIVEDETECT is entered and when each
     * action starts; READNUM and the terminal stages keep the previous value.
     */
    private long startTime;
    /**
     * Read and written only through its accessors; updateStage and the timers test for the
     * FINISHED stage rather than this flag.
     */
    private boolean finished;
    private Mode mode;

    /**
     * Position of the next digit in actionSequence; only entering PREVIEW resets it to 0.
     */
    private int actionIndex = 0;
    private StageChecker stageChecker;
    private ActionCallback actionCallback;

    /**
     * The current stage and action stay null until updateStage or performAction first sets them.
     */
    public FaceVerifyStatus(Activity activity, Mode mode, StageChecker stageChecker, ActionCallback actionCallback) {
        this.mode = mode;
        this.stageChecker = stageChecker;
        this.actionCallback = actionCallback;
    }

    public void setFinished(boolean finished) {
        this.finished = finished;
    }

    public boolean isFinished(){
        return finished;
    }
    public Mode getMode() {
        return this.mode;
    }

    public StageType getCurrentStage() {
        return currentStage;
    }

    public ActionType getCurrentAction() {
        return currentAction;
    }

    public void setActionSequence(String actionSequence) {
        this.actionSequence = actionSequence;
    }

    public long getStartTime() {
        return startTime;
    }

    /**
     * A null or empty sequence does nothing. Each call starts the next digit's action and advances
     * the index, and the call after the last digit moves to UPLOAD. For "213" the first three
     * calls request a blink, a head shake and an open mouth, and the fourth call starts the
     * upload.
     */
    public void nextAction() {
        if (actionSequence != null) {
            int typeNums = actionSequence.length();
            if (0 == typeNums) {
                return;
            }
            LogUtil.info("FaceVerifyStatus", "typeOrder is " + actionIndex + "; typeNums is " + typeNums);
            if (actionIndex < typeNums) {
                startTime = System.currentTimeMillis();
                performActionByCode(Integer.parseInt(String.valueOf(actionSequence.charAt(actionIndex))));
                actionIndex++;
            } else {
                updateStage(StageType.UPLOAD);
            }
        }
    }

    /**
     * Codes other than 1, 2 and 3 leave the current action unchanged and call no callback.
     */
    public void performActionByCode(int code) {
        switch (code){
            case 1:
                performAction(ActionType.SHAKEHEAD);
                break;
            case 2:
                performAction(ActionType.BLINKING);
                break;
            case 3:
                performAction(ActionType.OPENMOUTH);
        }
    }

    /**
     * With no callback set, the current action is not recorded either.
     */
    public void performAction(ActionType type) {

        if (actionCallback == null) {
            return;
        }
        currentAction = type;
        switch (type) {
            case SHAKEHEAD:
                actionCallback.shakeHead();
                break;
            case BLINKING:
               actionCallback.blink();
               break;
            case OPENMOUTH:
                actionCallback.openMouth();
                break;
        }
    }

    /**
     * With no checker set, the stage is not recorded. Otherwise the stage is stored before the
     * switch, so the timers' FINISHED check and the nested calls see the up-to-date value. When a
     * check returns false the stage just stays in place until updateStage is called for it again.
     */
    public void updateStage(StageType type) {
        if (stageChecker == null) {
            return;
        }
        currentStage = type;
        final int blinkTime = 1200;
        final int interval = 500;

        switch (type) {
            case PREVIEW:
                startTime = System.currentTimeMillis();
                LogUtil.info("FaceVerifyStatus", "Preview start at " + startTime);
                actionIndex = 0;
                if(stageChecker.isPreviewReady()){
                    // Waits 2000 ms once the preview is ready and then moves to FINDFACE; the
                    // ticks are unused.
                    CountDownTimer timer = new CountDownTimer(2000,1000) {

                        @Override
                        public void onTick(long l) {

                        }

                        @Override
                        public void onFinish() {
                            // Setting the stage to FINISHED while the timer runs stops it from
                            // restarting the flow.
                            if(getCurrentStage().equals(StageType.FINISHED)){
                                LogUtil.debug("FaceVerifyStatus","Already finished!");
                                return;
                            }
                            updateStage(StageType.FINDFACE);
                        }
                    };
                    timer.start();
                }
                break;
            case FINDFACE:
                startTime = System.currentTimeMillis();
                LogUtil.info("FaceVerifyStatus", "FINDFACE start at " + startTime);
                // A face that is already found moves on to FINDEYE at once, through a nested call.
                if (stageChecker.isFaceFound()) {
                    updateStage(StageType.FINDEYE);
                }
                break;
            case FINDEYE:
                startTime = System.currentTimeMillis();
                LogUtil.info("FaceVerifyStatus", "FINDEYE start at " + startTime);
                if(stageChecker.isEyeFound()){

                    // Gives 1200 ms, with unused 500 ms ticks, before the mode-dependent next
                    // stage, unless the run reached FINISHED in the meantime.
                    CountDownTimer timer = new CountDownTimer(blinkTime, interval) {
                        @Override
                        public void onTick(long l) {

                        }

                        @Override
                        public void onFinish() {
                            if(getCurrentStage().equals(StageType.FINISHED)){
                                LogUtil.debug("FaceVerifyStatus","Already finished!");
                                return;
                            }
                            if (mode.equals(Mode.ADVANCED)){
                                updateStage(StageType.READNUM);
                            }else{
                                updateStage(StageType.RECORD);
                            }
                        }
                    };
                    timer.start();
                }
                break;
            case RECORD:
                startTime = System.currentTimeMillis();
                if (stageChecker.isRecordDone()){
                    // Only EASY and MIDDLE continue from here; in ADVANCED mode a finished
                    // recording leaves the stage at RECORD.
                    if (mode.equals(Mode.EASY)){
                        updateStage(StageType.UPLOAD);
                    }else if (mode.equals(Mode.MIDDLE)){
                        updateStage(StageType.ACTIVEDETECT);
                    }
                }
                break;
            case ACTIVEDETECT:
                startTime = System.currentTimeMillis();
                if (stageChecker.isActiveDetectDone()){
                    updateStage(StageType.UPLOAD);
                }
                break;
            case READNUM:
                if (stageChecker.isNumReadDone()){
                    updateStage(StageType.UPLOAD);
                }
                break;
            // The terminal stages hand control to the checker, and its boolean results are
            // ignored.
            case UPLOAD:
                stageChecker.onUpload();
                break;
            case OUTOFTIME:
                stageChecker.onOutOfTime();
                break;
            case FINISHED:
                stageChecker.onFinished();
                break;
        }
    }

    public enum Mode {
        EASY,
        MIDDLE,
        ADVANCED
    }

    public enum ActionType {
        SHAKEHEAD,
        BLINKING,
        OPENMOUTH,
    }

    public enum StageType {
        PREVIEW,
        FINDFACE,
        FINDEYE,
        RECORD,
        UPLOAD,
        ACTIVEDETECT,
        READNUM,
        OUTOFTIME,
        FINISHED
    }

    /**
     * The is* queries gate the moves between stages in updateStage; the on* methods are invoked
     * for UPLOAD, OUTOFTIME and FINISHED, and their return values are not used.
     */
    public interface StageChecker {
        boolean isPreviewReady();

        boolean isFaceFound();

        boolean isEyeFound();

        boolean isRecordDone();

        boolean isNumReadDone();

        boolean isActiveDetectDone();

        boolean onUpload();

        boolean onOutOfTime();

        boolean onFinished();
    }

    /**
     * Invoked by performAction for the current liveness action; the returned booleans are not
     * used.
     */
    public interface ActionCallback {
        boolean openMouth();

        boolean shakeHead();

        boolean blink();
    }

}
