/*
 * Stand-in for the LePos terminal's built-in thermal printer driver (a JNI library on the
 * device): the same calls, done in Java on a paper roll that is kept so a test or the host can
 * read what was printed. Every call answers 0 (done) while the printer is initialised.
 */
package com.obrotra.utils;

import java.nio.charset.StandardCharsets;

public class ExtendFunction {

    /** The paper roll, shared like the one printer of the terminal. */
    private static final StringBuilder paper = new StringBuilder();
    private static int images;
    private static boolean ready;

    /** What was printed so far: text, line feeds, and "[image]", "[qr:...]", "[barcode:...]" marks. */
    public static String printed() {
        synchronized (paper) {
            return paper.toString();
        }
    }

    /** Tears the paper off: a fresh roll. */
    public static void clearPaper() {
        synchronized (paper) {
            paper.setLength(0);
            images = 0;
        }
    }

    private static int print(String s) {
        synchronized (paper) {
            if (!ready) {
                return -1;
            }
            paper.append(s);
            return 0;
        }
    }

    public int native_ExtendFunctionInit() {
        ready = true;
        return 0;
    }

    public int native_printerInit() {
        return ready ? 0 : -1;
    }

    public int native_printerChar(byte[] data, int len) {
        return print(new String(data, 0, len, StandardCharsets.UTF_8));
    }

    public int native_printerNewLine() {
        return print("\n");
    }

    public int native_stepPass(int step) {
        StringBuilder s = new StringBuilder();
        for (int i = 0; i < step; i++) {
            s.append('\n');
        }
        return print(s.toString());
    }

    public int native_PrinterBMPRudeData(byte[] data, int len) {
        if (data == null || len <= 0) {
            return -1;
        }
        images++;
        return print("[image]\n");
    }

    public int native_printerTwoDemChar(byte[] data, int len) {
        return print("[qr:" + new String(data, 0, len, StandardCharsets.UTF_8) + "]\n");
    }

    public int native_printerOneDemChar(byte[] data, int len) {
        return print("[barcode:" + new String(data, 0, len, StandardCharsets.UTF_8) + "]\n");
    }

    public int native_setLineSpaceDefault() {
        return ready ? 0 : -1;
    }

    public int native_setLineSpace(int size) {
        return ready ? 0 : -1;
    }

    public int native_setSectionSpace(int size) {
        return ready ? 0 : -1;
    }

    public int native_setCharDoubleWidth() {
        return ready ? 0 : -1;
    }

    public int native_setCharDoubleHeight() {
        return ready ? 0 : -1;
    }

    public int native_setCharFormatNormal() {
        return ready ? 0 : -1;
    }

    public int native_PrinterSetLineAlign(int direction) {
        return ready ? 0 : -1;
    }

    public int native_PrinterSetOverstriking(int startStop) {
        return ready ? 0 : -1;
    }

    public int native_PrinterSetUnderline(int startStop) {
        return ready ? 0 : -1;
    }
}
