/*
 * Sends print jobs to a Bluetooth printer, driven by state broadcasts from BluetoothService. init
 * keeps the context as an Activity and registers a receiver for those broadcasts. addPrintTask
 * queues a task, then asks to enable Bluetooth, opens the device list to connect, or prints at
 * once when already connected. After a connected broadcast the receiver waits two seconds, shows a
 * waiting dialog and prints the next task; print-finished broadcasts pace the rest of the queue
 * and end with a finish toast. close unregisters the receiver.
 */
package com.talletia.jfshangjia_business.printer.lifeng;

import android.app.Activity;
import android.app.Dialog;
import android.bluetooth.BluetoothAdapter;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.widget.Button;

import com.talletia.jfshangjia_business.printer.PrintDevice;
import com.talletia.jfshangjia_business.printer.PrintTask;
import com.bh.biz.R;
import com.bh.biz.common.ToastUtil;
import com.ralrorio.s600.common.print.BluetoothService;
import com.ralrorio.s600.common.print.DeviceListActivity;
import com.ralrorio.s600.common.print.WaitingDialog;
import com.ralrorio.s600.common.print.util.PrintThread;
import com.ralrorio.s600.common.print.util.ToastMakeUtils;

import java.util.concurrent.LinkedBlockingQueue;

/**
 * 支持蓝牙打印的产品
 */

public class LifengPrintManager implements PrintDevice {
    //等待打印的任务列表
    private LinkedBlockingQueue<PrintTask> waitTasks = new LinkedBlockingQueue<PrintTask>();

    private BluetoothAdapter mBluetoothAdapter = null;
    /**
     * Taken from init's context. Toasts and activity requests 30 and 31 go through it.
     */
    private Activity activity;
    private Dialog dialog;
    private MyBroadcastReceiver broadcastReceiver;
    private boolean isAgain=false;
    /**
     * Cleared by each addPrintTask and set two seconds after a first print-finished broadcast. It
     * decides whether a print-finished broadcast shows the finish toast or prints the next queued
     * task.
     */
    private boolean isPrintFinish = false;
    private Dialog connectionDialog;
    private Button button1;

    @Override
    public void init(Context context) {
        // The cast throws ClassCastException unless init receives an Activity.
        activity = (Activity) context;
        mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter();

        //蓝牙连接状态广播
        broadcastReceiver = new MyBroadcastReceiver();
        IntentFilter filter = new IntentFilter(BluetoothService.PRINT_BROAD);
        // Registered without a scheduler Handler, so onReceive, and the Handlers it creates, run
        // on the main thread.
        context.registerReceiver(broadcastReceiver, filter);
    }
    @Override
    public void addPrintTask(PrintTask task) {
        isPrintFinish = false;
        // offer on this unbounded queue always succeeds.
        waitTasks.offer(task);
        bluetoothPrint();
    }
    /**
     * 蓝牙连接状态改变广播接收器
     */
    private class MyBroadcastReceiver extends BroadcastReceiver {


        @Override
        public void onReceive(final Context context, Intent intent) {
            if (connectionDialog != null) {
                connectionDialog.dismiss();
                connectionDialog = null;
            }
            if (intent != null) {
                int STATE = -1;
                String DEVICE_NAME = null;
                String message = null;
                // A missing state extra defaults to 0 and is handled as a disconnect.
                STATE = intent.getIntExtra("state", 0);
                switch (STATE) {
                    case 4: // 连接失败
                        if (dialog != null) {
                            dialog.dismiss();
                            dialog = null;
                        }
                        ToastMakeUtils.showToast((Activity) context, context.getString(R.string.blue_base_connect_fail)
                        );
                        break;

                    case 3: // 已连接
                        DEVICE_NAME = intent.getStringExtra("device_name");
                        ToastMakeUtils.showToast((Activity) context, context.getString(R.string.blutooth_base) + DEVICE_NAME + context.getString(R.string.blue_base_connected_to));

                        Handler handler = new Handler();
                        // The dialog and the print start two seconds after the connected
                        // broadcast; handlerPrint waits in take() if no task is queued by then.
                        handler.postDelayed(new Runnable() {

                            @Override
                            public void run() {
                                dialog = new WaitingDialog(context,
                                        R.style.CustomProgressDialog, context.getString(R.string.printing));
                                dialog.show();
                                handlerPrint();
                            }
                        }, 2 * 1000);

                        break;
                    case 0: // 连接断开
                        ToastMakeUtils.showToast((Activity) context, context.getString(R.string.blue_base_connect_dis));
                        break;

                    case -1: // 打印完成
                        // Example: addPrintTask resets the flag, so the first -1 broadcast takes
                        // the else branch, sets the flag two seconds later and prints any further
                        // queued task. The next -1 broadcast then dismisses the dialog and shows
                        // the finish toast.
                        if (isPrintFinish){

                            if (dialog != null) {
                                dialog.dismiss();
                                dialog = null;
                            }

                            ToastMakeUtils.showToast((Activity) context, context.getString(R.string.print_finish));
                            isPrintFinish = false;
                            isAgain = true;

                        }else {
                            Handler handler1 = new Handler();
                            handler1.postDelayed(new Runnable() {

                                @Override
                                public void run() {
                                    isPrintFinish = true;
                                    if (!waitTasks.isEmpty()) {
                                        handlerPrint();
                                    }
                                }
                            }, 2 * 1000);
                        }

                        break;
                    case 13: // 打印出错
                        if (dialog != null) {
                            dialog.dismiss();
                            dialog = null;
                        }
                        message = intent.getStringExtra("message");
                        ToastMakeUtils.showToast((Activity) context, message);
                        break;
                }
            }
        }
    }


    void handlerPrint(){
        try {
            // take() blocks the calling thread until a task is queued. The task is removed before
            // its data is checked, so a task with null data is dropped.
            PrintTask task = waitTasks.take();
            byte[] datas = task.onLifengPrint();
            if (datas == null){
                ToastUtil.show(activity, "无法打印，没有数据 "+task.getClass().getName() ,false);
                if (dialog != null) dialog.dismiss();
                return;
            }
            PrintThread.print(datas);
            if (dialog != null) dialog.dismiss();

        } catch (InterruptedException e) {
            e.printStackTrace();
            if (dialog != null) dialog.dismiss();
        }

    }


    private void bluetoothPrint() {
        //该机顺带蓝牙，请保证本机蓝牙可用
        if (!mBluetoothAdapter.isEnabled()) {
            // Codes 31 (enable Bluetooth) and 30 (pick a device) come back through the activity.
            // The queued task waits until a connected broadcast leads to handlerPrint.
            Intent enableIntent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
            activity.startActivityForResult(enableIntent, 31);
        } else {
            if (BluetoothService.isConnected()) {
                handlerPrint();
            } else {
                Intent serverIntent = new Intent(activity, DeviceListActivity.class);
                activity.startActivityForResult(serverIntent, 30);
            }
        }
    }


    @Override
    public void close() {
        if (broadcastReceiver != null) {
            // Nulling the field lets a second close skip unregisterReceiver, which throws
            // IllegalArgumentException for a receiver that is no longer registered.
            activity.unregisterReceiver(broadcastReceiver);// 注销广播
            broadcastReceiver = null;
        }

    }

    /**
     * Returns false for every request code and result.
     */
    public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
        return false;
    }
}
