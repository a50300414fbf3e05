/*
 * Reads the smartcard power state through ZNGL1860Power and switches power on when needed.
 */
package com.obrotra.common;

import com.obrotra.utils.ZNGL1860Power;

public class IkeyPowerOnAndOff {
    private ZNGL1860Power mZNGL1860Power;

    public IkeyPowerOnAndOff() {
        mZNGL1860Power = new ZNGL1860Power();
    }

    public int getPowerStatus() {
        return mZNGL1860Power.SmartcardGetPower();
    }

    /**
     * Powers on only when the status read is 0; any other status returns 0 without a hardware
     * call.
     */
    public int powerOn() {
        if(getPowerStatus() == 0) {
            return mZNGL1860Power.SmartcardPowerOn();
        } else {
            return 0;
        }
    }
}
