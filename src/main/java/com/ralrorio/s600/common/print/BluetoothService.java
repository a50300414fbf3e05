/*
 * Keeps one static socket and PrintThread for the Bluetooth base. connect first tears down any
 * current session and opens an RFCOMM socket on a worker thread. On success it switches to the
 * main thread, stores the socket, starts PrintThread and broadcasts the outcome. stop cancels the
 * thread and clears both references, which isConnected checks.
 */
package com.ralrorio.s600.common.print;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.ralrorio.s600.common.print.util.PrintThread;

import java.io.IOException;
import java.util.UUID;

/**
 * 蓝牙底座的连接：连上后起 PrintThread 收发数据，连接状态用 PRINT_BROAD 广播（state：3 已连接，4 连接失败，0 断开）
 */
public class BluetoothService {
    public static final String PRINT_BROAD = "com.ralrorio.s600.print";
    /** 串口服务 */
    private static final UUID SPP_UUID = UUID.fromString("00001101-0000-1000-8000-00805F9B34FB");

    private static BluetoothSocket mSocket;
    private static PrintThread mThread;

    public static boolean isConnected() {
        // All three checks must hold, so a socket whose thread was cancelled reads as
        // disconnected.
        return mSocket != null && mSocket.isConnected() && mThread != null;
    }

    /** 在后台连接设备，结果在主线程广播 */
    public static void connect(final Context context, final BluetoothDevice device) {
        // Cancels any current thread before a new connection is started.
        stop();
        final Handler main = new Handler(Looper.getMainLooper());
        new Thread() {
            @Override
            public void run() {
                try {
                    final BluetoothSocket socket = device.createRfcommSocketToServiceRecord(SPP_UUID);
                    try {
                        // This call blocks, hence the worker thread; on failure the socket is
                        // closed and the exception rethrown so the outer catch broadcasts state 4.
                        socket.connect();
                    } catch (IOException ce) {
                        try {
                            socket.close();
                        } catch (IOException ignored) {
                        }
                        throw ce;
                    }
                    // The fields are assigned on the main thread, and only after the connection
                    // succeeded.
                    main.post(new Runnable() {
                        @Override
                        public void run() {
                            mSocket = socket;
                            mThread = new PrintThread(context, socket);
                            mThread.start();
                            context.sendBroadcast(new Intent(PRINT_BROAD).putExtra("state", 3).putExtra("device_name", device.getName()));
                        }
                    });
                } catch (final IOException e) {
                    main.post(new Runnable() {
                        @Override
                        public void run() {
                            context.sendBroadcast(new Intent(PRINT_BROAD).putExtra("state", 4).putExtra("message", e.getMessage()));
                        }
                    });
                }
            }
        }.start();
    }

    /** 断开 */
    public static void stop() {
        // Does nothing to the thread when none exists; both references end up null.
        if (mThread != null) {
            mThread.cancel();
            mThread = null;
        }
        mSocket = null;
    }
}
