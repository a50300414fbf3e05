/*
 * Drives a receipt print job on a printer base as a chain of command steps. print splits the data
 * into chunks with JoinImage.formatData and begins with a battery query. PrintStatusChange
 * branches on the same step codes that are passed as the second argument of write, and each branch
 * writes the next command tagged with the next step's code. The usual order is battery check,
 * start, status query, chunk sends, apply, complete, result query, stop, then close, which reports
 * the outcome to the Handler. offset, firstPrint, isPrint and errMsg carry state between these
 * callbacks.
 */
package com.ralrorio.s600.common.print.util;

import android.content.Context;
import android.os.Handler;
import android.util.Log;

import java.util.ArrayList;

import org.join.image.util.JoinImage;

/**
 * Implements onPrintStatusListener, so PrintStatusChange and the two print callbacks are entry
 * points besides print, queryPrintVersion and getBatteryInfo.
 */
public class ReceiptPrintManager implements onPrintStatusListener {

    /**
     * Each command array is passed through DataPrintUtils.getCheckBytes before it is written; none
     * is sent as it stands.
     */
    public static byte[] PRINT_START_COM = new byte[]{90, 90, 90, -65, 0, 2, -16, 1, -91};
    public static byte[] PRINT_STOP_COM = new byte[]{90, 90, 90, -65, 0, 2, -16, 0, -91};
    public static byte[] PRINT_QUERY_STATUS_COM = new byte[]{90, 90, 90, -65, 0, 1, -15, -91};
    public static byte[] PRINT_APPLY_COM = new byte[]{90, 90, 90, -65, 0, 1, -7, -91};
    public static byte[] PRINT_QUERY_RET_COM = new byte[]{90, 90, 90, -65, 0, 1, -6, -91};
    public static byte[] PRINT_QUERY_VERSION_COM = new byte[]{90, 90, 90, -65, 0, 1, -1, -91};
    public static byte[] PRINT_TEST_COM = new byte[]{90, 90, 90, -65, 0, 1, -2, -91};
    public static byte[] PRINT_COMPLETE_COM = new byte[]{90, 90, 90, -65, 0, 1, -13, -91};
    public static byte[] PRINT_FEED_PAPER_COM = new byte[]{90, 90, 90, -65, 0, 1, -13, -91};
    public static byte[] BASE_BATTERY_INFO = new byte[]{90, 90, 90, -65, 0, 1, -5, -91};


    /**
     * Reply codes compared against the body byte of a reply, at BACK_MESSAGE_BODY_INDEX, for
     * example -86 for out of paper and -69 for over temperature.
     */
    public static final byte MESSAGE_REQ_OK = 0;
    public static final byte MESSAGE_REQ_COM_ERR = 1;
    public static final byte MESSAGE_REQ_NOT_READY = -1;
    public static final byte MESSAGE_REQ_PRINT_BUSY = 0;
    public static final byte MESSAGE_REQ_OVER_TEM = -69;
    public static final byte MESSAGE_REQ_NO_PAPER = -86;
    public static final byte MESSAGE_REQ_COMPLETE = -120;

    /**
     * Step codes passed to write and matched in the switch of PrintStatusChange; MESSAGE_CLOSE
     * (-1) and MESSAGE_QUERY_PRINT_RET (15) are handled before that switch.
     */
    public static final int MESSAGE_STATE_CHANGE = 1;
    public static final int MESSAGE_OPEN = 7;
    public static final int MESSAGE_READ = 2;
    public static final int MESSAGE_WRITE = 3;
    public static final int MESSAGE_DEVICE_NAME = 4;
    public static final int MESSAGE_TOAST = 5;
    public static final int MESSAGE_QUERY_PRINT_RET = 15;
    public static final int MESSAGE_RECIVE_TIMEOUT = 14;
    public static final int MESSAGE_CLOSE = -1;
    private static final int MESSAGE_ERR = 0;
    public static final int MESSAGE_REQ_SEND = 8;
    public static final int MESSAGE_SEND = 9;
    public static final int MESSAGE_SEND_FINISH = 10;
    public static final int MESSAGE_APPLAY = 11;
    public static final int MESSAGE_VERSION = 12;
    public static final int MESSAGE_PRINT_ERR = 13;
    public static final int MESSAGE_BASE_BAT_INFO = 24;

    /**
     * Delay in milliseconds used by TimeOutTask when it posts itself on the Handler.
     */
    public static final long TIME = 2000;

    /**
     * Reply layout: byte 5 holds a length, byte 7 is the status body, and version text starts at
     * byte 8.
     */
    public static final byte BACK_MESSAGE_VERSION_START_INDEX = 8;
    public static final int BACK_MESSAGE_LEN_INDEX = 5;
    public static final int BACK_MESSAGE_BODY_INDEX = 7;

    private static final String TAG = "ReceiptPrintManager";

    private Context mContext;
    private Handler mHandler;
    /**
     * Both mService and mHandler are used without null checks outside TimeOutTask.run, so the
     * no-argument constructor leaves an object whose commands cannot be sent.
     */
    private PrintThread mService = null;
    /**
     * Failure text set by an error branch; the close step sends it instead of the success text,
     * then clears it.
     */
    private String errMsg = "";
    private String successMsg = "";

    private ArrayList<byte[]> mFormatData;


    private TimeOutTask timeOutTask = new TimeOutTask();

    private boolean isStopPrint = false;

    private boolean isPrint=false;

    /**
     * Index of the next chunk in mFormatData to send; it equals the chunk count once every chunk
     * has been written.
     */
    int offset = 0;

    /**
     * True until the apply command has been answered for the current job; reset to true by print
     * and on close.
     */
    boolean firstPrint = true;

    public ReceiptPrintManager() {

    }

    public ReceiptPrintManager(Context context, PrintThread self, Handler handler) {
        this.mService = self;
        this.mContext = context;
        this.mHandler = handler;
    }

    public void print(byte[] data) {

        firstPrint = true;
        this.offset = 0;
        // Chunks are built before anything is written, so the send steps can index mFormatData
        // while the battery, start and query replies come back.
        this.mFormatData = JoinImage.formatData(data);

        isPrint=true;
        // The job does not start here: the battery reply decides whether the start command
        // follows, with isPrint set so that branch treats it as a print.
        this.mService.write(DataPrintUtils.getCheckBytes(BASE_BATTERY_INFO), MESSAGE_BASE_BAT_INFO);

    }


    public void queryPrintVersion() {
        // The reply is decoded in the MESSAGE_VERSION branch of PrintStatusChange.
        this.mService.write(DataPrintUtils.getCheckBytes(PRINT_QUERY_VERSION_COM), MESSAGE_VERSION);
    }

    //查成底座电池信息
    public void getBatteryInfo(boolean isPrint) {

        // With isPrint false, the battery reply only reports a BaseBatInfo to the Handler and no
        // print steps follow; offset is reset so a print started from here sends from the first
        // chunk.
        this.isPrint=isPrint;
        this.isStopPrint = false;
        this.offset = 0;
        this.mService.write(DataPrintUtils.getCheckBytes(BASE_BATTERY_INFO), MESSAGE_BASE_BAT_INFO);
    }


    /**
     * Reads backStatus at fixed indices up to 15 for the battery reply, so each reply array must
     * be long enough for the branch that handles it.
     */
    @Override
    public void PrintStatusChange(int status, byte[] backStatus) {

        int i = 0;
        String versionStr = "";
        // Close step: firstPrint is reset for the next job, and a pending errMsg is reported as
        // MESSAGE_PRINT_ERR (13) in place of the completion text.
        if (status == -1){
            this.firstPrint = true;
            if (StringUtil.isNotEmpty(this.errMsg)) {
                this.mHandler.obtainMessage(13, this.errMsg).sendToTarget();
                this.errMsg = "";
            } else {
                successMsg = "打印完成！";
                this.mHandler.obtainMessage(-1, "打印完成！").sendToTarget();
            }
        }else if (status == 15) {
            // Result poll: complete, out of paper and over temperature all send stop; a 0 body
            // queries again, and any other value sends nothing.
            if (backStatus[7] == -120) {
                this.mService.write(DataPrintUtils.getCheckBytes(PRINT_STOP_COM), MESSAGE_CLOSE);
            } else if (backStatus[7] == -86) {
                this.mService.write(DataPrintUtils.getCheckBytes(PRINT_STOP_COM), MESSAGE_CLOSE);
                this.errMsg = "打印失败，蓝牙底座缺纸！";
            } else if (backStatus[7] == -69) {
                this.mService.write(DataPrintUtils.getCheckBytes(PRINT_STOP_COM), MESSAGE_CLOSE);
                this.errMsg = "打印失败，蓝牙底座温度过高！";
            } else if (backStatus[7] == 0) {
                this.mService.write(DataPrintUtils.getCheckBytes(PRINT_QUERY_RET_COM), MESSAGE_QUERY_PRINT_RET);
            }

        } else {

            switch (status) {
                case MESSAGE_BASE_BAT_INFO: // 查看传入数据
                    BaseBatInfo baseBatInfo = new BaseBatInfo();
                    // A failed battery query still sends the start command when isPrint is true.
                    if (backStatus[7] != 0) {
                        //查询底座电量失败
                        if (this.isPrint) {
                            this.mService.write(DataPrintUtils.getCheckBytes(PRINT_START_COM), MESSAGE_OPEN);
                        }
                    } else {

                        // Voltages are little-endian 16-bit values; bytes 0x58 and 0x1B give 88 +
                        // 27 × 256 = 7000.
                        baseBatInfo.extVoltage = (backStatus[8] & 0xff) | ((backStatus[9] & 0xff) << 8);
                        baseBatInfo.handheldPowerSwitch = backStatus[10];
                        baseBatInfo.basePowerSwitch = backStatus[11];
                        baseBatInfo.baseChargStatus = backStatus[12];
                        baseBatInfo.reserve = backStatus[13];
                        baseBatInfo.baseVoltage = (backStatus[14] & 0xff) | ((backStatus[15] & 0xff) << 8);

                        // 底座电压高于 7000 时才开始打印
                        if (this.isPrint&&baseBatInfo.baseVoltage > 7000) {
                            this.mService.write(DataPrintUtils.getCheckBytes(PRINT_START_COM), MESSAGE_OPEN);
                            // Returning here keeps isPrint true for the rest of the job; with the
                            // 7000 example above the test fails and the low-voltage message is set
                            // instead.
                            return;
                        } else if(this.isPrint){
                            baseBatInfo.errMsg="底座电压过低，请充电！";
                        }
                        if (this.isPrint) {
                            this.mHandler.obtainMessage(MESSAGE_PRINT_ERR, baseBatInfo.errMsg).sendToTarget();
                        } else {
                            this.mHandler.obtainMessage(MESSAGE_BASE_BAT_INFO, baseBatInfo).sendToTarget();
                        }
                        // Reached after an error or a battery-only query, so isPrint and errMsg
                        // are cleared before the next request.
                        this.isPrint=false;
                        this.errMsg=null;
                    }
                    break;
                case MESSAGE_VERSION:
                    // Scans at most length − 1 bytes from index 8 for a zero terminator; with byte
                    // 5 = 5 and a zero at index 11, i = 3 and the version is bytes 8 to 10. With
                    // no zero found, an empty string is sent.
                    for (i = 0; i < backStatus[BACK_MESSAGE_LEN_INDEX] - 1; i++) {
                        int index = BACK_MESSAGE_VERSION_START_INDEX + i;
                        if (backStatus[index] == 0) {
                            versionStr = (new String(backStatus, BACK_MESSAGE_VERSION_START_INDEX, i));
                            Log.e(TAG, "Printer Version : " + versionStr + " i +8 = " + index);
                            break;
                        }
                    }
                    this.mHandler.obtainMessage(MESSAGE_VERSION, versionStr).sendToTarget();
                    break;
                case MESSAGE_OPEN:
                    // Start accepted only when the body byte is 0; otherwise the error is recorded
                    // and the stop command is sent.
                    if (backStatus[BACK_MESSAGE_BODY_INDEX] == 0) {
                        this.mService.write(DataPrintUtils.getCheckBytes(PRINT_QUERY_STATUS_COM), MESSAGE_REQ_SEND);
                    } else {
                        this.errMsg = "打印失败，命令有错！";
                        this.mService.write(DataPrintUtils.getCheckBytes(PRINT_STOP_COM), MESSAGE_CLOSE);
                    }
                    break;
                case MESSAGE_REQ_SEND:
                    // Body 0 writes the chunk at offset and advances it; mFormatData must hold a
                    // chunk at that index.
                    if (backStatus[BACK_MESSAGE_BODY_INDEX] == 0) {
                        this.mService.write(this.mFormatData.get(this.offset++), MESSAGE_SEND);
                    } else if (backStatus[BACK_MESSAGE_BODY_INDEX] == -1) {
                        // Body -1 leads to the apply command before the first apply of a job, and
                        // to another status query after it.
                        if (this.firstPrint) {// 如果是第一次发送图片，发送申请打印命令
                            this.mService.write(DataPrintUtils.getCheckBytes(PRINT_APPLY_COM),
                                MESSAGE_APPLAY);
                        } else {
                            this.mService.write(DataPrintUtils.getCheckBytes(PRINT_QUERY_STATUS_COM),
                                MESSAGE_REQ_SEND);
                        }
                    } else if (backStatus[BACK_MESSAGE_BODY_INDEX] == -86) {
                        this.errMsg = "打印失败，蓝牙底座缺纸！";
                        this.mService.write(DataPrintUtils.getCheckBytes(PRINT_STOP_COM), MESSAGE_CLOSE);
                    } else if (backStatus[BACK_MESSAGE_BODY_INDEX] == -69) {
                        this.errMsg = "打印失败，蓝牙底座温度过高！";
                        this.mService.write(DataPrintUtils.getCheckBytes(PRINT_STOP_COM), MESSAGE_CLOSE);
                    } else if (backStatus[BACK_MESSAGE_BODY_INDEX] == MESSAGE_REQ_OK) {
                        Log.w(TAG, "开始打印 MESSAGE_REQ_SEND。。。。。。。");
                        // 查询打印机状态
                        this.mService.write(DataPrintUtils.getCheckBytes(PRINT_QUERY_STATUS_COM), MESSAGE_REQ_SEND);
                    } else if (backStatus[BACK_MESSAGE_BODY_INDEX] == MESSAGE_REQ_COM_ERR) {
                        this.errMsg = "打印失败，命令有错！";
                        this.mService.write(DataPrintUtils.getCheckBytes(PRINT_STOP_COM), MESSAGE_CLOSE);
                    }

                    break;
                case MESSAGE_SEND:

                    if (backStatus[BACK_MESSAGE_BODY_INDEX] == 0) {

                        // Example with 3 chunks: after chunk 2 is written offset is 3, so on the
                        // first pass apply is sent, and once applied the complete command follows
                        // with offset reset to 0.
                        if (this.offset == this.mFormatData.size()) {
                            // 全部发送完成，发送打印完成命令
                            if (this.firstPrint) {// 如果是第一次发送图片，发送申请打印命令
                                this.mService.write(DataPrintUtils.getCheckBytes(PRINT_APPLY_COM),
                                    MESSAGE_APPLAY);
                            } else {
                                this.offset = 0;
                                this.mService.write(DataPrintUtils.getCheckBytes(PRINT_COMPLETE_COM),
                                    MESSAGE_SEND_FINISH);
                            }
                            Log.w(TAG, "开始打印 MESSAGE_SEND。。。。。。。");
                        } else {
                            // 图片没发送完成，查询打印机状态后继续发送
                            this.mService.write(DataPrintUtils.getCheckBytes(PRINT_QUERY_STATUS_COM), MESSAGE_REQ_SEND);
                        }
                    } else {
                        this.errMsg = "打印失败，发送命令有误！";
                        this.mService.write(DataPrintUtils.getCheckBytes(PRINT_STOP_COM), MESSAGE_CLOSE);
                    }
                    break;

                case MESSAGE_APPLAY:
                    // Cleared whatever the reply body is, so a failed apply still counts as
                    // applied until the close step resets it.
                    this.firstPrint = false;

                    Log.e(TAG, "MESSAGE_SEND backStatus[BACK_MESSAGE_BODY_INDEX] = " + (int) backStatus[BACK_MESSAGE_BODY_INDEX]);
                    Log.e(TAG, "offset =" + this.offset);

                    if (backStatus[BACK_MESSAGE_BODY_INDEX] == 0) {

                        // If apply was requested before every chunk was sent, offset is below the
                        // chunk count and sending resumes through a status query.
                        if (this.offset == this.mFormatData.size()) {
                            this.offset = 0;
                            this.mService.write(DataPrintUtils.getCheckBytes(PRINT_COMPLETE_COM),
                                MESSAGE_SEND_FINISH);
                        } else {
                            this.mService.write(DataPrintUtils.getCheckBytes(PRINT_QUERY_STATUS_COM), MESSAGE_REQ_SEND);
                        }

                    } else {
                        this.errMsg = "打印失败，申请打印命令有误！";
                        this.mService.write(DataPrintUtils.getCheckBytes(PRINT_STOP_COM), MESSAGE_CLOSE);
                    }

                    break;
                case MESSAGE_SEND_FINISH:

                    if (backStatus[BACK_MESSAGE_BODY_INDEX] == 0) {
                        // A successful complete step moves to polling the result, which the status
                        // == 15 branch repeats while the body is 0.
                        this.mService.write(DataPrintUtils.getCheckBytes(PRINT_QUERY_RET_COM), MESSAGE_QUERY_PRINT_RET);
                    } else {
                        this.errMsg = "打印失败，发送命令有误！";
                        this.mService.write(DataPrintUtils.getCheckBytes(PRINT_STOP_COM), MESSAGE_CLOSE);
                    }
                    break;

                default:
                    break;
            }
        }

    }

    public void FeedPrintPaper(byte feedPaperAmount) {

    }


    /**
     * Resends comm tagged with whichCom every TIME milliseconds once run starts, since run posts
     * itself again before writing; only cancle stops it.
     */
    public class TimeOutTask implements Runnable {
        private int whichCom = 0;
        private byte[] comm;

        public void setWhichCom(int whichCom) {
            this.whichCom = whichCom;
        }

        public int getWhichCom() {
            return whichCom;
        }

        public void setData(byte[] comm) {
            this.comm = comm;
        }

        @Override
        public void run() {
            // When either mHandler or mService is null, nothing is written and the task is not
            // posted again.
            if (mHandler != null && mService != null) {
                mHandler.postDelayed(this, TIME);
                mService.write(comm, this.whichCom);
            }
        }

        public void schedule(int whichCom, byte[] comm) {
            this.whichCom = whichCom;
            this.comm = comm;
            // Posts the task once after TIME; calling it again while a post is pending adds
            // another post.
            mHandler.postDelayed(this, TIME);
        }

        public void reset(int whichCom, byte[] comm) {

            // Removing pending posts first keeps a single scheduled run with the new command.
            mHandler.removeCallbacks(this);
            this.whichCom = whichCom;
            this.comm = comm;

            mHandler.postDelayed(this, TIME);
        }

        public void cancle() {
            mHandler.removeCallbacks(this);
        }
    }

    /**
     * After its delay, sends MESSAGE_RECIVE_TIMEOUT to the Handler with whichCom as the first
     * integer argument.
     */
    public class TimeOutRunnable implements Runnable {
        private int whichCom = 0;

        public void setWhichCom(int whichCom) {
            this.whichCom = whichCom;
        }

        public int getWhichCom() {
            return whichCom;
        }

        @Override
        public void run() {
            mHandler.obtainMessage(MESSAGE_RECIVE_TIMEOUT, this.whichCom, 0).sendToTarget();
        }
    }

    @Override
    public void printFinish() {
    }

    @Override
    public void printFail(String msg) {

    }

}
