/*
 * Runs one Bluetooth printer connection. The constructor takes the socket streams and creates a
 * ReceiptPrintManager that is both the status listener and the target of the static print and
 * getBatteryInfos calls. run blocks on the input stream, reassembles response frames that start
 * with 5A 5A 5A BF 00, checks their checksum and hands them to the listener. A Handler turns what
 * codes -1 and 13 into broadcasts with action PRINT_BROAD. Closing the socket, through cancel or
 * after a failed write, makes the blocked read throw and ends run.
 */
package com.ralrorio.s600.common.print.util;

import android.bluetooth.BluetoothSocket;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;

public class PrintThread extends Thread {
    public final InputStream mmInStream;
    private final BluetoothSocket mmSocket;
    private final OutputStream mmOutStream;
    private Context context;
    /**
     * write sets this on the caller's thread and run reads it on this thread, hence volatile.
     */
    private volatile int msg = 0;

    public String PRINT_BROAD = "com.ralrorio.s600.print";
    public onPrintStatusListener mPrintStatusListener;
    public static final String MESSAGE = "message";
    public static final String STATE = "state";
    /**
     * This is static, so each new PrintThread replaces the manager that the static print and
     * getBatteryInfos methods use.
     */
    static ReceiptPrintManager mReceiptPrintManaer;

    /**
     * It is built without a Looper argument, so it runs on the looper of the thread that
     * constructs this PrintThread.
     */
    private final Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            Intent intent = new Intent(PRINT_BROAD);
            switch (msg.what) {
                // Code -1 broadcasts only the state. Code 13 also carries the string in obj and is
                // skipped when obj is null. Any other code sends nothing.
                case -1:
                    intent.putExtra(STATE, msg.what);
                    context.sendBroadcast(intent);
                    break;
                case 13:
                    if (msg.obj != null) {
                        intent.putExtra(MESSAGE, (String) msg.obj);
                        intent.putExtra(STATE, msg.what);
                        context.sendBroadcast(intent);
                    }
                    break;
            }
        }
    };

    public PrintThread(Context context, BluetoothSocket socket) {
        // The manager receives this thread and the Handler before the fields below are assigned.
        mReceiptPrintManaer = new ReceiptPrintManager(context, this, mHandler);
        setOnPrintStatusListener(mReceiptPrintManaer);

        this.context = context;
        this.mmSocket = socket;
        InputStream tmpIn = null;
        OutputStream tmpOut = null;
        try {
            tmpIn = socket.getInputStream();
            tmpOut = socket.getOutputStream();
        } catch (IOException e) {
        }
        mmInStream = tmpIn;
        mmOutStream = tmpOut;
    }

    @Override
    public void run() {
        int totalReaded = 0;
        // The fifth byte is the high length byte, so only frames whose length field is below 256
        // are recognized.
        byte responseHeader[] = new byte[]{0x5A, 0x5A, 0x5A, (byte) 0xBF, 0x00};
        byte tmp[] = new byte[100];
        byte readBuffer[] = new byte[1024];
        try {
            while (true) {
                totalReaded = 0;
                do {
                    int readed = mmInStream.read(tmp);
                    // A read of zero bytes, or end of stream, returns from run, and the thread
                    // stops.
                    if (readed <= 0)
                        return;
                    // When the new bytes would overflow the buffer, the inner loop exits and the
                    // outer loop restarts with totalReaded at 0, which drops whatever was
                    // buffered.
                    if (readed > readBuffer.length - totalReaded)
                        break;
                    System.arraycopy(tmp, 0, readBuffer, totalReaded, readed);
                    totalReaded += readed;
                    // Six bytes must be buffered before both length bytes can be read.
                    while (totalReaded >= 6) {
                        String head = new String(responseHeader, StandardCharsets.ISO_8859_1);
                        String data = new String(readBuffer, 0, 5, StandardCharsets.ISO_8859_1);
                        if (!head.equals(data)) {
                            // header mismatch: the first byte is dropped and the header sought again
                            System.arraycopy(readBuffer, 1, readBuffer, 0, --totalReaded);
                            continue;
                        }
                        // The length counts F2 plus the payload. A frame is 6 header bytes,
                        // datalen bytes, A5 and the checksum, so datalen 4 gives a 12-byte frame.
                        int datalen = ((readBuffer[4] & 0xFF) << 8) | (readBuffer[5] & 0xFF);
                        if (datalen + 6 + 2 > readBuffer.length)
                            break;
                        if (totalReaded >= (datalen + 6 + 2)) {
                            byte crcCalc = 0;
                            // Sums indices 2 through datalen + 6, the same span the sender sums,
                            // and compares the result with the last byte at datalen + 7.
                            for (int j = 0; j < datalen + 5; j++)
                                crcCalc += readBuffer[2 + j];
                            // Frames with a bad checksum are dropped silently. The listener gets
                            // the live readBuffer, which the following bytes overwrite, and the msg
                            // of the latest write.
                            if (crcCalc == readBuffer[datalen + 6 + 1])
                                mPrintStatusListener.PrintStatusChange(msg, readBuffer);
                            // Bytes after the frame in the same read are kept for the next frame.
                            int frameLen = datalen + 6 + 2;
                            totalReaded -= frameLen;
                            System.arraycopy(readBuffer, frameLen, readBuffer, 0, totalReaded);
                            continue;
                        }
                        // The frame is not complete yet, so the do loop reads more bytes.
                        break;
                    }
                } while (true);
            }
        } catch (IOException e) {
        }
    }

    /* Sends data to the remote device */
    public void write(byte[] bytes, int msg) {
        try {
            // msg is stored before sending, so a reply read after this is tagged with it. Nothing
            // is sent while the socket is disconnected, and an IOException closes the socket,
            // which also ends run.
            this.msg = msg;
            if (this.mmSocket.isConnected()) {
                this.mmOutStream.write(bytes);
                this.mmOutStream.flush();
            }
        } catch (IOException e) {
            try {
                this.mmSocket.close();
            } catch (IOException e1) {
                e1.printStackTrace();
            }
        }
    }

    /* Shuts down the connection */
    public void cancel() {
        try {
            mmSocket.close();
        } catch (IOException e) {
        }
    }

    public void setOnPrintStatusListener(onPrintStatusListener listener) {
        mPrintStatusListener = listener;
    }

    /**
     * Does nothing when no manager exists yet or when data is null or empty.
     */
    public static void print(byte[] data) {
        if (mReceiptPrintManaer != null && data != null && data.length > 0) {
            mReceiptPrintManaer.print(data);
        }
    }

    public static void getBatteryInfos(boolean isFirst) {
        // Forwards isFirst to the current manager, and does nothing until a PrintThread has been
        // constructed.
        if (mReceiptPrintManaer != null) {
            mReceiptPrintManaer.getBatteryInfo(isFirst);
        }
    }
}
