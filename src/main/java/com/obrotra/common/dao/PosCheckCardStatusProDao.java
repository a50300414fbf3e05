/*
 * Polls the card reader on a background thread and reports insertions and removals to an
 * OnSwipingCardListener. checkCardStatus powers the device on when getPowerStatus returns 0, then
 * starts a new thread. That thread switches the contactless reader off and on and loops, calling
 * ICheckCardStatus each cycle while the static flag if_loops stays true. Only changes in the
 * returned code reach the listener, and its callbacks run on the polling thread.
 * stopCheckCardThread clears the flag and switches the contactless reader off, and the loop exits
 * at its next flag check.
 */
package com.obrotra.common.dao;

import android.content.Context;
import android.os.SystemClock;

import com.obrotra.common.IkeyPowerOnAndOff;
import com.obrotra.common.POSFunctionUtils;
import com.obrotra.common.init.InitSmartCard;
import com.obrotra.common.listener.OnSwipingCardListener;
import com.obrotra.common.utils.Logger;
import com.obrotra.utils.SmartCardJni;

/**
 * <dl>
 * <dt>CLASS_NAME</dt>
 * <dt>DESCRIPTION</dt>
 * <dd>轮训检测卡的插拔状态处理类</dd>
 * </dl>
 */
public class PosCheckCardStatusProDao {

    private Context mContext;
    private IkeyPowerOnAndOff mIkeyPowerOnAndOff;
    private SmartCardJni mSmartCardJni;
    private POSFunctionUtils mPOSFunctionUtils;

    /** 循环状态  true  循环  false 结束循环 */
    public static volatile boolean if_loops = true;

    /**
     * <dl>
     * <dt>CONSTRUCTOR</dt>
     * <p/>
     * <dd>默认构造函数 </dd>
     * <p/>
     * </dl>
     *
     * @param pContext
     */
    public PosCheckCardStatusProDao(Context pContext) {
        mContext = pContext;
        mSmartCardJni = InitSmartCard.getInstance();
        mIkeyPowerOnAndOff = new IkeyPowerOnAndOff();
        mPOSFunctionUtils = new POSFunctionUtils(mContext);

    }

    public void checkCardStatus(final  OnSwipingCardListener listenter){
        // Reset to true so that a loop stopped earlier can be started again with the same shared
        // flag.
        if_loops= true;
        if(mIkeyPowerOnAndOff.getPowerStatus()==0){
            mIkeyPowerOnAndOff.powerOn();
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                Logger.d("lss"," 关场 ");
                //先关场
                mPOSFunctionUtils.IQuickPassReaderControl(0);
                SystemClock.sleep(300);
                mPOSFunctionUtils.IQuickPassReaderControl(1);
                Logger.d("lss"," 开场");
                //记录上次返回值
                int lastRet = -1;
                //循环检测卡状态
                while (if_loops){
                    SystemClock.sleep(400);
                    // The flag is checked again after the sleep, so a stop request made during the
                    // 400 ms wait ends the loop before another native poll.
                    if(!if_loops){
                        Logger.d("lss","停止卡检测线程  ");
                        break;
                    }
                    int ret = mSmartCardJni.ICheckCardStatus();
                    Logger.d("lss"," 检测 卡状态   ret = " + Integer.toHexString(ret));
                    //每次检测到的值是否和上一次检测到的值相等   相等 则不进行  接卡  非接卡  磁条卡的相关判断
                    if(lastRet == ret){
                        SystemClock.sleep(300);
                        continue;
                    }
                    // A 0x66 reading is not reported when it is the first reading (lastRet still
                    // -1) or when it follows 0x69, the code mapped to cardInsert("2"). Codes other
                    // than the four handled below still update lastRet but call nothing.
                    if(lastRet==-1&&ret==0x66){
                        SystemClock.sleep(300);
                    }else if (lastRet==0x69&&ret == 0x66){
                        SystemClock.sleep(300);
                    }else{
                        Logger.d("lss"," 卡状态   ret = " + Integer.toHexString(ret));
                        if(ret == 0x66){
                            Logger.d("lss"," 检测到卡拔出");
                            listenter.cardAbsent();
                        }else if (ret == 0x65){
                            Logger.d("lss"," 检测到非接卡");
                            listenter.cardInsert("3");
                        }else if (ret == 0x69){
                            Logger.d("lss"," 检测到磁条卡");
                            listenter.cardInsert("2");
                        }else if(ret == 0x64){
                            Logger.d("lss"," 检测到IC卡插入");
                            listenter.cardInsert("1");
                        }

                    }
                    //记录上次检测到的卡状态
                    lastRet = ret;

                }
            }
        }).start();
    }

    public void stopCheckCardThread(){
        // if_loops is static and volatile, so this write is seen by any polling thread started by
        // any instance, and each one stops at its next check.
        if_loops=false;
        //关闭pos  非接 刷卡模块
        mPOSFunctionUtils.IQuickPassReaderControl(0);
    }
}
