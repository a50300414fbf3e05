/*
 * Tracks whether the device's Bluetooth adapter is switched on, behind the PrintDevice interface.
 * init stores the context, reads the adapter's current on/off state into connect and registers
 * mReceiver for adapter state broadcasts. From then on the receiver keeps connect in step with the
 * adapter, and isConnect reports the last known value. close unregisters the receiver, so init
 * must run first.
 */
package com.talletia.jfshangjia_business.printer.xprinter;

import android.app.Dialog;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.util.Log;

import com.talletia.jfshangjia_business.printer.PrintDevice;
import com.talletia.jfshangjia_business.printer.PrintTask;

import java.io.OutputStream;
import java.util.List;
import java.util.concurrent.LinkedBlockingQueue;

/**
 * xprinter相关方法
 */
public class XprinterManager implements PrintDevice {
    Context mContext;
    private BluetoothAdapter mBluetoothAdapter = null;
    /**
     * True while the Bluetooth adapter is on, as seeded in init and updated by mReceiver; it does
     * not reflect a link to any printer.
     */
    private boolean connect;//蓝牙是否已开启
    private String connectCode;//连接的打印机设备码
    private List<String> connectCodes;//已连接成功的设备数据
    Dialog dialog, connectionDialog;
    private BluetoothDevice mBluetoothDevice = null;// 蓝牙设备
    private BluetoothSocket mBluetoothSocket = null;// 蓝牙通信socket
    private OutputStream mOutputStream = null;// 蓝牙输出流
    LinkedBlockingQueue<PrintTask> waitTasks = new LinkedBlockingQueue<>();//等待队列

    @Override
    public void init(Context context) {
        this.mContext = context;
        // getDefaultAdapter returns null on a device with no Bluetooth, so the next line needs an
        // adapter to exist.
        mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter();// 获得蓝牙的默认适配器
        connect = mBluetoothAdapter.isEnabled();
        // The receiver stays registered on mContext until close is called.
        mContext.registerReceiver(mReceiver, makeFilter());

    }

    @Override
    public void addPrintTask(PrintTask task) {
    }

    private BroadcastReceiver mReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            switch (action) {
                case BluetoothAdapter.ACTION_STATE_CHANGED:
                    // The fallback 0 matches none of the four adapter STATE_ constants below, so
                    // an intent without the extra leaves connect unchanged.
                    int state = intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, 0);
                    switch (state) {
                        case BluetoothAdapter.STATE_OFF:
                            Log.e("TAG", "STATE_OFF");
                            connect = false;
                            break;
                        // The transitional states only log; connect changes only once the adapter
                        // settles in STATE_OFF or STATE_ON.
                        case BluetoothAdapter.STATE_TURNING_OFF:
                            Log.e("TAG", "STATE_TURNING_OFF");
                            break;
                        case BluetoothAdapter.STATE_ON:
                            Log.e("TAG", "STATE_ON");
                            connect = true;
                            break;
                        case BluetoothAdapter.STATE_TURNING_ON:
                            Log.e("TAG", "TURNING_ON");

                            break;
                    }
            }
        }
    };


    /**
     * 蓝牙可打印使用
     */
    public boolean onActivityResult(int requestCode, final int resultCode, Intent data) {
        return false;
    }

    @Override
    public void close() {
        // Unregistering a receiver that was never registered throws IllegalArgumentException, and
        // mContext is null before init, so call this only after init.
        mContext.unregisterReceiver(mReceiver);
    }

    public boolean isConnect() {
        return connect;
    }

    public String getConnectCode() {
        return connectCode;
    }

    private IntentFilter makeFilter() {
        IntentFilter filter = new IntentFilter();
        // Only adapter state changes are subscribed, which is why the receiver handles just this
        // one action.
        filter.addAction(BluetoothAdapter.ACTION_STATE_CHANGED);

        return filter;
    }
}
