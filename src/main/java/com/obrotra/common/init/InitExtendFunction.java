package com.obrotra.common.init;

import com.obrotra.utils.ExtendFunction;

public class InitExtendFunction {
	
	private static volatile ExtendFunction mExtendFunction;
	private InitExtendFunction(){
		
	}
	
	public static ExtendFunction getInstance(){
		ExtendFunction instance = mExtendFunction;
		if(instance == null){
			synchronized (ExtendFunction.class) {
				instance = mExtendFunction;
				if(instance == null){
					instance = new ExtendFunction();
					// Init finishes before the instance is shared; a nonzero result leaves it unset,
					// so the next getInstance call creates and initializes a new one.
					if(instance.native_ExtendFunctionInit() == 0){
						mExtendFunction = instance;
					}
				}
			}
		}
		return instance;
	}
	
	public static void clearInstance(){
		if(mExtendFunction != null){
			mExtendFunction = null;
		}
	}
	
	
	public  static void  extendFunctionInit(){
		final ExtendFunction instance = mExtendFunction;
		// After a failed init no instance is shared; getInstance creates and initializes one.
		if(instance == null){
			getInstance();
			return;
		}
		new Thread(){
			@Override
			public void run() {
				int ret = instance.native_ExtendFunctionInit();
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
