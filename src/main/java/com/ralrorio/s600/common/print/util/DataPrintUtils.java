/*
 * Builds printer packets laid out as 5A 5A 5A BF, a two-byte big-endian length, F2, the payload,
 * A5 and a one-byte checksum, either as byte arrays or as Byte lists. formatData splits a payload
 * into 980-byte chunks and frames each one. sendWriteDatas frames one chunk per call from a
 * running offset and hands it to PrintThread.write with a message code. The checksum is the 8-bit
 * wrapping sum of every byte from index 2 up to and including A5.
 */
package com.ralrorio.s600.common.print.util;

import android.util.Log;

import java.util.ArrayList;
import java.util.List;

public class DataPrintUtils {

    private static final String TAG = "DataUtils";

    private static final int UNIT_PIXEL = 48;// 打印机一行宽

    private static final int WRITE_PIXEL = 980; // 打印机一次写的大小

    /**
     * formatData reuses this one list. Each call clears it and returns it, so a caller still
     * holding an earlier result sees it emptied and refilled.
     */
    private static ArrayList<byte[]> AllData = new ArrayList<byte[]>();

    /**
     * 数据转换成数据包
     *
     * @param bys 一般情况一行图片或文字转换byte[定]
     */
    public static ArrayList<byte[]> formatData(byte[] bys) {

        byte[] data;
        AllData.clear();
        if (bys.length < WRITE_PIXEL) {

            AllData.add(formatOneLineData(bys));
            return AllData;
        }

        // This is ceiling division. 2000 bytes gives chunks of 980, 980 and 40, while 1960 bytes
        // gives exactly two chunks of 980.
        int lineNum = (bys.length % WRITE_PIXEL == 0) ? bys.length / WRITE_PIXEL : bys.length / WRITE_PIXEL + 1;
        for (int k = 0; k < lineNum; k++) {
            // Only the last chunk can be shorter than 980 bytes.
            if (k == lineNum - 1) {
                data = new byte[bys.length - k * WRITE_PIXEL];
            } else {
                data = new byte[WRITE_PIXEL];
            }
            System.arraycopy(bys, k * WRITE_PIXEL, data, 0, data.length);
            AllData.add(formatOneLineData(data));
        }
        return AllData;
    }

    /**
     * The caller passes n = 0 first, then each returned offset, until -1 comes back. For 2000
     * bytes the calls return 980, then 1960, then -1 after sending the last 40 bytes. Inputs under
     * 980 bytes are sent whole in one call with a 0x55 byte before every 48-byte row, and the
     * chunked path inserts no 0x55 bytes.
     */
    public static int sendWriteDatas(PrintThread thread, byte[] mbyte,
                                     int n, int msg) {
        byte[] data;
        if (mbyte.length < WRITE_PIXEL) {
            // 图片数据小于一次写的大小时
            thread.write(getBytes(getSendEachDates(mbyte, (byte) 0x55)), msg);
        } else {
            // The test is strictly greater, so when exactly 980 bytes remain they go out in the
            // else branch, which ends the sequence with -1.
            if ((mbyte.length - n) > WRITE_PIXEL) {
                // 图片数据大于一次写的大小时
                data = new byte[WRITE_PIXEL];
                System.arraycopy(mbyte, n, data, 0, WRITE_PIXEL);

                thread.write(getBytes(getSendEachDates1(data, (byte) 0x55)), msg);
                return n + WRITE_PIXEL;
            } else {
                data = new byte[(mbyte.length - n)];
                System.arraycopy(mbyte, n, data, 0,
                        mbyte.length - n);
                thread.write(getBytes(getSendEachDates1(data, (byte) 0x55)), msg);
                return -1;
            }
        }
        return -1;
    }

    // List转byte::
    public static byte[] getBytes(List<Byte> list) {
        Log.e(TAG, "list.size() = " + list.size());
        byte[] buff = new byte[list.size()];
        for (int i = 0; i < list.size(); i++) {
            buff[i] = list.get(i);
        }
        return buff;
    }

    // 文字数据：
    public static byte[] formatOneLineData(byte[] data) {

        // The packet holds seven header bytes, the payload, then A5 and the checksum, so 3 data
        // bytes give a 12-byte packet.
        byte[] packet = new byte[5 + 2 + data.length + 2];
        int length = data.length;

        packet[0] = 0x5A;
        packet[1] = 0x5A;
        packet[2] = 0x5A;
        packet[3] = (byte) 0xBF;
        // The length counts the F2 byte plus the payload, so 3 data bytes give 00 04. Only the low
        // 16 bits are kept.
        packet[4] = (byte) ((((1 + length) & 0xFFFF)) >> 8);
        packet[5] = (byte) ((1 + length) & 0xFF);
        packet[6] = (byte) 0xF2;
        System.arraycopy(data, 0, packet, 7, data.length);
        packet[packet.length - 2] = (byte) 0xA5;

        byte checkbyte = 0;
        // The loop stops before the last slot, so the sum runs from the third 5A through A5 and
        // leaves out the checksum slot itself.
        for (int j = 2; j < packet.length - 1; j++) {
            checkbyte += packet[j];
        }
        packet[packet.length - 1] = checkbyte;
        return packet;
    }


    // 处理图片数据为byte[]://
    public static List<Byte> getSendEachDates1(byte[] data) {
        List<Byte> all = new ArrayList<Byte>();
        List<Byte> temp_data = new ArrayList<Byte>();
        StringBuffer sb = new StringBuffer();
        for (int i = 0; i < data.length; i++) {
            temp_data.add(data[i]);
        }
        all.addAll(getLinePerPixeDates(temp_data));
        return all;
    }

    public static List<Byte> getSendEachDates(byte[] data, byte prefixByte) {

        List<Byte> all = new ArrayList<Byte>();
        List<Byte> temp_data = new ArrayList<Byte>();
        final int rowByte = 48;
        StringBuffer sb = new StringBuffer();
        int remainder = data.length % rowByte;
        int quotient = data.length / rowByte;

        for (int i = 0; i < data.length; i++) {
            // A prefix goes in before indices 0, 48, 96 and so on. 100 data bytes become 103:
            // 0x55, 48 bytes, 0x55, 48 bytes, 0x55, 4 bytes.
            if (i % rowByte == 0) {
                temp_data.add(prefixByte);
            }
            temp_data.add(data[i]);

        }
        // The length field in the frame counts the inserted prefixes as well as the data.
        all.addAll(getLinePerPixeDates(temp_data, prefixByte));
        return all;
    }

    public static List<Byte> getSendEachDates1(byte[] data, byte prefixByte) {

        List<Byte> all = new ArrayList<Byte>();
        List<Byte> temp_data = new ArrayList<Byte>();

        StringBuffer sb = new StringBuffer();
        for (int i = 0; i < data.length; i++) {
            temp_data.add(data[i]);
        }
        all.addAll(getLinePerPixeDates(temp_data, prefixByte));
        return all;
    }

    /**
     * Builds the same frame as formatOneLineData, but as a list, with the length taken from the
     * list size and the checksum appended after A5.
     */
    private static List<Byte> getLinePerPixeDates(List<Byte> temp_data) {
        List<Byte> line_data = new ArrayList<Byte>();
        line_data.add((byte) 0x5A);
        line_data.add((byte) 0x5A);
        line_data.add((byte) 0x5A);
        line_data.add((byte) 0xBF);

        line_data.add(((byte) ((((1 + temp_data.size()) & 0xFFFF)) >> 8)));
        line_data.add((byte) ((1 + temp_data.size()) & 0xFF));

        line_data.add((byte) 0xF2);

        line_data.addAll(temp_data);

        line_data.add((byte) 0xA5);

        byte checkbyte = getCheckByte(line_data);
        line_data.add(checkbyte);

        return line_data;
    }

    /**
     * 2到n字节的累加和
     */
    private static byte getCheckByte(List<Byte> linelist) {
        // Sums from index 2 to the end of the list, wrapping at 8 bits. Callers run it after A5 is
        // added and before the checksum is, so it matches the array version in formatOneLineData.
        Log.i(TAG, "getCheckByte = " + (linelist.size() - 2));
        byte checkByte = 0;
        for (int i = 2; i < linelist.size(); i++) {
            checkByte += linelist.get(i);
        }
        return checkByte;
    }

    private static List<Byte> getLinePerPixeDates(List<Byte> temp_data, byte prefixByte) {
        List<Byte> line_data = new ArrayList<Byte>();
        line_data.add((byte) 0x5A);
        line_data.add((byte) 0x5A);
        line_data.add((byte) 0x5A);
        line_data.add((byte) 0xBF);

        line_data.add((byte) ((((1 + temp_data.size()) & 0xFFFF)) >> 8));
        line_data.add((byte) ((1 + temp_data.size()) & 0xFF));

        line_data.add((byte) 0xF2);

        line_data.addAll(temp_data);

        line_data.add((byte) 0xA5);

        byte checkbyte = getCheckByte(line_data);
        line_data.add(checkbyte);

        return line_data;
    }

    /**
     * 整包数据累加和
     */
    public static byte[] getCheckBytes(byte[] data) {
        // Unlike the other helpers, this takes an already built byte sequence and appends one byte
        // holding the wrapping sum of every byte from index 2 on, so the result is one byte longer
        // than the input.
        byte sum = 0;
        byte[] result = new byte[data.length + 1];
        for (int i = 0; i < data.length; i++) {
            result[i] = data[i];
            if (i >= 2)
                sum += data[i];
        }
        result[result.length - 1] = sum;
        return result;
    }

}
