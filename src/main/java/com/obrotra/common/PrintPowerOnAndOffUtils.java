/*
 * Switches printer power through ZNGL1860Power, treating a status of 1 as powered and skipping
 * switch calls that would not change the state.
 */
package com.obrotra.common;

import android.content.Context;
import android.util.Log;

import com.obrotra.utils.ZNGL1860Power;

public class PrintPowerOnAndOffUtils {
	private ZNGL1860Power mZNGL1860Power;

	public PrintPowerOnAndOffUtils(Context mContext) {
		mZNGL1860Power = new ZNGL1860Power();
	}
	
	public boolean checkPowerStatus(){
		int ret = mZNGL1860Power.PrinterGetPower();
		Log.d("lss","上电状态 ret = "+ret);
		return ret == 1;
	}
	
	/**
	 * Returns 0 without a hardware call when the printer is already powered, so 0 also covers
	 * nothing to do; powerOff below does the same when it is unpowered.
	 */
	public int powerOn(){
		int ret = 0;
		if(!checkPowerStatus()){
			ret = mZNGL1860Power.PrinterPowerOn();
		}
		Log.d("lss","上电结果 ret = "+Integer.toHexString(ret));
		return ret;
	}
	
	public int powerOff(){
		int ret = 0;
		if(checkPowerStatus()){
			ret = mZNGL1860Power.PrinterPowerOff();
		}
		Log.d("lss","下电结果 ret = "+Integer.toHexString(ret));
		return ret;
	}
}
