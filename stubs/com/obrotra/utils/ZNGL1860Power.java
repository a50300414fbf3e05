/*
 * Stand-in for the LePos terminal's power switch of its printer and card reader (a JNI library on
 * the device): keeps each unit's power state; 1 = powered, 0 = off; switching answers 0 (done).
 */
package com.obrotra.utils;

public class ZNGL1860Power {

    private static int printer;
    private static int smartcard;

    public int PrinterGetPower() {
        return printer;
    }

    public int PrinterPowerOn() {
        printer = 1;
        return 0;
    }

    public int PrinterPowerOff() {
        printer = 0;
        return 0;
    }

    public int SmartcardGetPower() {
        return smartcard;
    }

    public int SmartcardPowerOn() {
        smartcard = 1;
        return 0;
    }
}
