/*
 * Keeps one process-wide card-reader object. getInstance creates it on first use: a SmartCardJni
 * when the native library loads, and a LePosCardReader otherwise. smartCardJniInit runs Init(1)
 * and records the result that getInitStatus returns; that value stays -1 until then.
 */
package com.obrotra.common.init;

import com.obrotra.utils.LePosCardReader;
import com.obrotra.utils.SmartCardJni;

public class InitSmartCard {
	
	private static SmartCardJni mSmartCardJni;
	private static int ret = -1;
	private InitSmartCard(){
		
	}
	
	
	public static SmartCardJni getInstance(){
		if(mSmartCardJni == null){
			synchronized (SmartCardJni.class) {
				if(mSmartCardJni == null){
					mSmartCardJni = libraryLoaded() ? new SmartCardJni() : new LePosCardReader();
				}
			}
		}
		return mSmartCardJni;
	}
	
	
	/** 读卡库只在乐POS终端上有；没有时用读卡器的替身 */
	private static boolean libraryLoaded() {
		try {
			System.loadLibrary("smartcardjni");
			return true;
		} catch (UnsatisfiedLinkError e) {
			return false;
		}
	}

	/**
	 * 进行判断是否初始化成功
	 */
	public static int getInitStatus(){
		return ret;
	}
	
	public static int smartCardJniInit(){
		if(mSmartCardJni == null){
			mSmartCardJni = InitSmartCard.getInstance();
		}
		ret = mSmartCardJni.Init(1);
		return ret;
	}
	
	
	public static void clearInstance(){
		if(mSmartCardJni != null){
			mSmartCardJni.Release();
			mSmartCardJni = null;
		}
	}
	
	
	/**
	 * Drops the reference without calling Release, unlike clearInstance, so the next getInstance
	 * call builds a fresh object.
	 */
	public static void clearInitValues(){
		if(mSmartCardJni != null){
			mSmartCardJni = null;
		}
	}
}
