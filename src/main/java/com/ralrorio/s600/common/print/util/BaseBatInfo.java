/*
 * Public fields only; ints and bytes default to 0, errMsg to null.
 */
package com.ralrorio.s600.common.print.util;

/**
 * 蓝牙底座的电池信息（电压单位 mV）
 */
public class BaseBatInfo {
    public int extVoltage;
    public byte handheldPowerSwitch;
    public byte basePowerSwitch;
    public byte baseChargStatus;
    public byte reserve;
    public int baseVoltage;
    public String errMsg;
}
