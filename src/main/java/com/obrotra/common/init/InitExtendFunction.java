package com.obrotra.common.init;

import com.obrotra.utils.ExtendFunction;

public class InitExtendFunction {
	
	private static ExtendFunction mExtendFunction;
	private InitExtendFunction(){
		
	}
	
	public static ExtendFunction getInstance(){
		if(mExtendFunction == null){
			synchronized (ExtendFunction.class) {
				if(mExtendFunction == null){
					mExtendFunction = new ExtendFunction();
					// Init runs on a background thread, so this returns before the native init has
					// finished.
					extendFunctionInit();
				}
			}
		}
		return mExtendFunction;
	}
	
	public static void clearInstance(){
		if(mExtendFunction != null){
			mExtendFunction = null;
		}
	}
	
	
	public  static void  extendFunctionInit(){
		new Thread(){
			@Override
			public void run() {
				int ret = mExtendFunction.native_ExtendFunctionInit();
				// A nonzero result drops the instance, so the next getInstance call creates and
				// initializes a new one.
				if(ret != 0){
					clearInstance();
				}	
				super.run();
			};
		}.start();
	}
	
}
