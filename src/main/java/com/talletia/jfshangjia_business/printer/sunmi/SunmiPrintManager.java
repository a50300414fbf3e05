/*
 * Queues print tasks and runs them one at a time on a worker thread against a remote printer
 * service reached by binding over AIDL. init starts and binds the service, and the connection
 * callback stores the service interface and starts the worker. The worker blocks on the queue and
 * hands each task the service and a shared callback. Disconnection or close clears the running
 * flag and interrupts the worker so its blocking take ends.
 */
package com.talletia.jfshangjia_business.printer.sunmi;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.RemoteException;
import android.util.Log;

import com.talletia.jfshangjia_business.printer.PrintDevice;
import com.talletia.jfshangjia_business.printer.PrintTask;
import com.bh.biz.activity.MainActivity;

import java.util.concurrent.LinkedBlockingQueue;

import woyou.aidlservice.jiuiv5.ICallback;
import woyou.aidlservice.jiuiv5.IWoyouService;

/**
 * 商米打印机管理类
 */

public class SunmiPrintManager implements PrintDevice, Runnable {
    private IWoyouService prienterService;
    private Context context;
    /**
     * Set true only when the connection starts a worker; addPrintTask checks it to report that no
     * service is connected.
     */
    private boolean runing;
    private Thread thread = null;
    /**
     * True once startService and bindService returned without throwing, so close only unbinds
     * after a bind attempt.
     */
    private boolean sunmi_init_bool = false;
    private LinkedBlockingQueue<PrintTask> waitTasks = new LinkedBlockingQueue<PrintTask>();
    /**
     * Passed to every task; all three methods are empty, so results and exceptions reported by the
     * service are ignored.
     */
    private ICallback callback = new ICallback.Stub() {

        @Override
        public void onRunResult(boolean isSuccess) throws RemoteException {

        }

        @Override
        public void onReturnString(String result) throws RemoteException {

        }

        @Override
        public void onRaiseException(int code, String msg) throws RemoteException {

        }
    };
    @Override
    public void init(Context context) {
        this.context = context;
        initSunmi();
    }

    private void initSunmi(){
        try {
            Intent intent=new Intent();
            intent.setPackage("woyou.aidlservice.jiuiv5");
            intent.setAction("woyou.aidlservice.jiuiv5.IWoyouService");
            context.startService(intent);
            context.bindService(intent,conn, Context.BIND_AUTO_CREATE);
            sunmi_init_bool=true;
        }catch (Exception e){
            sunmi_init_bool=false;
            e.printStackTrace();
            Log.e("cqjf","无法初始化打印服务!");
        }
    }

    private ServiceConnection conn=new ServiceConnection() {
        @Override
        public void onServiceDisconnected(ComponentName name) {
            prienterService=null;
            runing = false;
            if (thread !=null){
                thread.interrupt();
                thread =null;
            }
        }

        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            prienterService= IWoyouService.Stub.asInterface(service);
            // Keeps a repeated connection from starting a second worker while one is running.
            if (!runing){
                runing = true;
                thread = new Thread(SunmiPrintManager.this);
                thread.start();
                Log.e("cqjf","thread start");
            }
        }
    };
    @Override
    public void addPrintTask(PrintTask task) {
        waitTasks.offer(task);
        // The task stays queued even with no worker, and it is only taken if a later connection
        // starts one; meanwhile its order id is reported as a print error.
        if(!runing){
            MainActivity.getThis().subitmPrintError(task.getOrderId(), "商米打印异常，商米打印服务已被断开");
        }
    }

    @Override
    public void run() {
        while (runing){
            PrintTask task = null;
            try {
                // Any throwable, including the interrupt sent by close or disconnection, ends the
                // worker.
                task = waitTasks.take();
            } catch (Throwable e) {
                return;
            }
            if (null == task){
                continue;
            }
            Log.e("sumi","开始打印！！！");
            // Catching runtime exceptions lets the worker go on to the next task.
            try {
                task.onSunmiPrint(prienterService, callback);
            } catch (RuntimeException e) {
                e.printStackTrace();
            }
        }
    }
    @Override
    public void close() {
        runing = false;
        if (null != thread){
            thread.interrupt();
            thread = null;
        }
        if (sunmi_init_bool && context != null) {
            try {
                // unbindService throws IllegalArgumentException for an unregistered connection; it
                // is logged and ignored.
                context.unbindService(conn);
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
            }
            sunmi_init_bool = false;
            prienterService = null;
        }
    }
}
