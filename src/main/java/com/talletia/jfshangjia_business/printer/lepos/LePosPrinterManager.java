/*
 * Drives a built-in printer through PrintUtils on one background thread that is fed by a blocking
 * queue. init builds the print and power helpers. addPrintTask queues a task, powers the printer
 * on and, on success, starts the loop thread if it is not running. Each pass of the loop polls the
 * printer status: on 0 it takes and prints the next task, on -1 it retries library initialisation,
 * and on any other value it posts the code to mHandler for logging, then waits one second. close
 * clears the running flag, queues a do-nothing task to wake a blocked take(), and powers off.
 */
package com.talletia.jfshangjia_business.printer.lepos;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.talletia.jfshangjia_business.printer.PrintDevice;
import com.talletia.jfshangjia_business.printer.PrintTask;
import com.obrotra.common.PrintPowerOnAndOffUtils;
import com.obrotra.common.PrintUtils;
import com.obrotra.common.init.InitExtendFunction;

import java.util.concurrent.LinkedBlockingQueue;

import woyou.aidlservice.jiuiv5.ICallback;
import woyou.aidlservice.jiuiv5.IWoyouService;

public class LePosPrinterManager implements PrintDevice {
    public static boolean LE_POS_OPEN = true;

    private Context mContext;

    //打印机状态检测结果
    private final int CHECK_PRINTSTATUS_RES = 101;

    /**
     * mHandler logs these codes as power failures, with arg1 in hex, when arg1 is non-zero.
     */
    private final int POWER_ON_RES = 110;
    private final int POWER_OFF_RES = 111;

    private PrintPowerOnAndOffUtils mPrintPowerOnAndOffUtils;
    //打印类
    private PrintUtils mPrintUtils;

    //等待打印的任务列表
    private LinkedBlockingQueue<PrintTask> waitTasks = new LinkedBlockingQueue<PrintTask>();

    /**
     * Set by addPrintTask and cleared by close or by a loop failure. The loop reads it only
     * between passes, so a thread blocked in take() or sleep sees the clear only after it wakes.
     */
    private boolean printRuning = false;
    private Runnable printLoop = new Runnable() {
        @Override
        public void run() {
            while (printRuning) {
                // Any exception that escapes this block ends the thread, including an interrupt
                // during take(). The next added task starts it again.
                try {
                    // Example: status 2 skips the take(), stores 2 in printStatus and posts the
                    // message, so the paper-out text is logged; the thread then sleeps one second
                    // and polls again.
                    int status = mPrintUtils.detectionPrinter();
                    if (status == 0) {

                        //这里会堵塞当前线程 ，因为 waitTasks 里面没有数据，所以需要等待
                        Log.e("99", "取任务进行打印：：：：：");
                        // Waits here until a task arrives; close relies on its sentinel task to
                        // release this wait.
                        PrintTask task = waitTasks.take();
                        if (null == task){continue;}
                        try {
                            task.onLeposPrint(mPrintUtils);
                        } catch (RuntimeException e) {
                            e.printStackTrace();
                        }
                        // Skips the sleep, so queued tasks print back to back while the printer
                        // keeps reporting 0.
                        continue;

                    } else if (status == -1) {
                        try {
                            InitExtendFunction.extendFunctionInit();
                        } catch (Throwable e) {
                            // 初始化失败时忽略，稍后重试
                        }
                    } else {
                        // Passed to the handler through this field rather than the message, so a
                        // later poll can overwrite it before the message is handled.
                        printStatus = status;
                        mHandler.sendEmptyMessage(CHECK_PRINTSTATUS_RES);
                    }
                    try {
                        Thread.sleep(1 * 1000);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    printRuning = false;
                    break;
                }

            }
        }
    };
    /**
     * A Thread can be started only once, so addPrintTask replaces this object after it has
     * terminated.
     */
    private Thread printThread = new Thread(printLoop);

    private int printStatus;

    @Override
    public void init(Context context) {
        mContext = context;
        try {
            // If a constructor throws, the exception is only printed; addPrintTask and close both
            // need the power helper built here.
            mPrintUtils = new PrintUtils(context);
            mPrintPowerOnAndOffUtils = new PrintPowerOnAndOffUtils(mContext);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public void addPrintTask(PrintTask task) {
        try {
            waitTasks.put(task);
        } catch (Exception e) {
            e.printStackTrace();
        }
        //有任务时才上电
        int ret = mPrintPowerOnAndOffUtils.powerOn();
        // Power-on is requested for every added task, even while the loop is already running.
        if (ret == 0) {
            // The thread is started on a successful power-on when it is not running. Tasks added
            // while it runs just land in the queue.
            if (!printRuning){
                printRuning = true;
                if (printThread.getState() == Thread.State.TERMINATED) {
                    printThread = new Thread(printLoop);
                }
                // If close cleared the flag while the old thread is still sleeping or printing,
                // that thread is alive and is not restarted; setting the flag again keeps it
                // looping.
                if (!printThread.isAlive()) {
                    printThread.start();
                }
            }
            Log.e("999", "上电成功");
        } else {
            Log.e("999", "上电失败");
        }
    }
    //用于停止的临时数据
    PrintTask clostPrintTask = new PrintTask() {
        @Override
        public void onSunmiPrint(final IWoyouService sk, final ICallback ics) {

        }

        @Override
        public byte[] onLifengPrint() {
            return new byte[0];
        }

        @Override
        public void onLeposPrint(PrintUtils mPrintUtils) {

        }

        @Override
        public String getOrderId() {
            return "";
        }
    };
    @Override
    public void close() {
        printRuning = false;
        //这里加一条任务，因为 take 会堵塞打印线程，取出任务后线程才能判断是否继续
        try {
            // The sentinel's methods do nothing, so once the loop takes it, onLeposPrint returns
            // at once and the loop exits on the cleared flag.
            waitTasks.put(clostPrintTask);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Power-off is requested right away, without waiting for the loop thread to end.
        int ret = mPrintPowerOnAndOffUtils.powerOff();
        if (ret == 0) {
            Log.e("999", "下电成功");

        } else {
            Log.e("999", "下电失败 ret = "+ret);
        }
    }


    /**
     * Built with the no-argument constructor, so it handles messages on the looper of the thread
     * that constructs this manager.
     */
    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            int res = msg.what;
            switch (res) {
                case CHECK_PRINTSTATUS_RES:
                    printStatus(printStatus);
                    break;
                case POWER_ON_RES:
                    if (msg.arg1 != 0){
                        Log.e("999", "上电失败 ret = "+ Integer.toHexString(msg.arg1));
                    }
                    break;
                case POWER_OFF_RES:
                    if (msg.arg1 != 0){
                        Log.e("999", "下电失败 ret = "+Integer.toHexString(msg.arg1));
                    }
                    break;
            }
        }
    };

    /**
     * Maps a status code to a log line. The loop never posts 0 or -1 here, because it handles
     * those two codes itself.
     */
    private void printStatus(int status) {
        switch (status) {
            case 0:
                Log.e("999", "打印机正常");

                break;
            case 1:
                Log.e("999", "打印机有故障");
                break;
            case 2:
                Log.e("999", "打印机缺纸");
                break;
            case 3:
                Log.e("999", "打印机过热");
                break;
            case 4:
                Log.e("999", "打印机未就绪, 请稍后重试!");
                break;
            case 5:
                Log.e("999", "通讯异常!");
                break;
            case -2:
                Log.e("999", "串口通信失败");
                break;
            case -1:
                Log.e("999", "底层库没有进行初始化");
                break;
            default:
                Log.e("999", "未知  ret = " + status);
                break;
        }

    }

}
