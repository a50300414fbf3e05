/*
 * Sends printer commands to the shared ExtendFunction obtained from InitExtendFunction and mostly
 * returns its native result codes unchanged. Text, QR and barcode data are encoded as UTF-8 bytes
 * and passed with their byte length, and a Bitmap is first converted to raw bytes by
 * PrintBitmapUtils. printStatus is static, so every instance sees the value left by the last
 * checkPrintStatus call.
 */
package com.obrotra.common;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Message;
import android.util.Log;

import com.obrotra.common.init.InitExtendFunction;
import com.obrotra.common.utils.Logger;
import com.obrotra.common.utils.PrintBitmapUtils;
import com.obrotra.utils.ExtendFunction;

import java.io.UnsupportedEncodingException;

public class PrintUtils {
	/**
	 * Starts at -5 and keeps that value until checkPrintStatus runs.
	 */
	public static int printStatus = -5;
	public static int INPUT_ERROR = 7;
	private ExtendFunction mExtendFunction;
	private Context mContext;

	public PrintUtils(Context context) {
		this.mContext = context;
		mExtendFunction = InitExtendFunction.getInstance();
	}

	/**
	 * Initialises the printer and stores 0 on success, else the native code, in printStatus before
	 * returning it.
	 */
	public int checkPrintStatus() {
		Message msg = new Message();
		int ret = mExtendFunction.native_printerInit();
		if (ret == 0) {
			printStatus = 0;
		} else if (msg.arg1 == 0x05 && printStatus == -5) {
			printStatus = 5;
		} else {
			printStatus = ret;
		}
		Logger.d("lss","  打印机初始化状态 ret =  "+ret+"  printStatus = "+printStatus);
		return printStatus;
	}

	/**
	 * Makes the same init call as checkPrintStatus but leaves printStatus untouched.
	 */
	public int detectionPrinter() {
		int ret = mExtendFunction.native_printerInit();
		Logger.d("lss","  打印机初始化状态 ret =  "+ret);
		return ret;
	}
	
	public int printStepPass(int step) {
		int ret = 0;
		ret = mExtendFunction.native_stepPass(step);
		Log.d("lss"," printStepPass = "+ret);
		return ret;
	}

	/**
	 * Returns 0 if encoding throws; a null text also lands in the catch and returns 0.
	 */
	public int printText(String text) {
		int ret = 0;
		try {
			byte[] temp = text.getBytes("UTF-8");
			ret = mExtendFunction.native_printerChar(temp, temp.length);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return ret;
	}

	public int printNewLine(){
		int ret = mExtendFunction.native_printerNewLine();
		return ret;
	}

	/**
	 * ret is overwritten by the new-line call, so a failed character print is not reflected in the
	 * return value.
	 */
	public int printTextAndNewLine(String text) {
		int ret = 0;
		try {
			byte[] temp = text.getBytes("UTF-8");

			ret = mExtendFunction.native_printerChar(temp, temp.length);
			ret = mExtendFunction.native_printerNewLine();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return ret;
	}

	public int printerBMPRudeData(byte[] bytes, int lengh) {
		return mExtendFunction.native_PrinterBMPRudeData(bytes, lengh);
	}

	/**
	 * Returns nothing; the native result is only logged.
	 */
	public void printerBMPRudeData(Bitmap bitmap){
		byte[] bytes;
		bytes = PrintBitmapUtils.dealBitmap(bitmap);
		Logger.d("lss"," printerBMPRudeData = "+mExtendFunction.native_PrinterBMPRudeData(bytes, bytes.length));
	}

	/**
	 * Returns -1 only if UTF-8 encoding fails; a null data string throws out of the method,
	 * because only UnsupportedEncodingException is caught.
	 */
	public int printTwoDemChar(String data){
		int ret = -1;
		try {
			byte[] s =  data.getBytes("UTF-8");
			ret = mExtendFunction.native_printerTwoDemChar(s, s.length);
			Log.d("lss","打印二维码  ret = "+ret);
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		return ret;
	}

	public int printOneDemChar(String data){
		int ret = -1;
		try {
			byte[] s =  data.getBytes("UTF-8");
			ret = mExtendFunction.native_printerOneDemChar(s, s.length);
			Log.d("lss","打印条形码   ret = "+ret);
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		return ret;
	}

	public int setLineSpaceDefault() {
		return mExtendFunction.native_setLineSpaceDefault();
	}

	public int setLineSpace(int size) {
		return mExtendFunction.native_setLineSpace(size);
	}
	
	public int setSectionSpace(int mSize) {
		return mExtendFunction.native_setSectionSpace(mSize);
	}

	public int setCharDoubleWidth() {
		return mExtendFunction.native_setCharDoubleWidth();
	}

	public int setCharDoubleHeight() {
		return mExtendFunction.native_setCharDoubleHeight();
	}

	public int setCharFormatNormal() {
		return mExtendFunction.native_setCharFormatNormal();
	}

	public int printerSetLineAlign(int direction) {
		return mExtendFunction.native_PrinterSetLineAlign(direction);
	}

	public int printerSetOverstriking(int mStartStop) {
		return mExtendFunction.native_PrinterSetOverstriking(mStartStop);
	}

	public int printerSetUnderline(int mStartStop) {
		return mExtendFunction.native_PrinterSetUnderline(mStartStop);
	}

}
