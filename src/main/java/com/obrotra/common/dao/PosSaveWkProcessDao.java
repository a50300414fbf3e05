/*
 * Stores keys in the smart-card module. mSaveWk picks a setter by keyType and returns its native
 * result: 1 the main key, 2 the PIN key, 3 the MAC key, 4 the TD key, and 5 a main key through
 * ISetMainKeyAir. Apart from the context, the class keeps only the JNI handle taken from
 * InitSmartCard in the constructor.
 */
package com.obrotra.common.dao;

import android.content.Context;

import com.obrotra.common.init.InitSmartCard;
import com.obrotra.utils.SmartCardJni;

/**
 * <dl>
 * <dt>CLASS_NAME</dt>
 * <dt>DESCRIPTION</dt>
 * <dd>密钥保存处理类</dd>
 * </dl>
 */
public class PosSaveWkProcessDao {

    private Context mContext;
    private SmartCardJni mSmartCardJni;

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
    public PosSaveWkProcessDao(Context pContext) {
        mContext = pContext;
        mSmartCardJni = InitSmartCard.getInstance();
    }

    /**存密钥
     * @param keyType 密钥类型
     * @param onLineMoney 密钥数据
     * @param outfield55 第二个密钥参数（主密钥不使用）
     * @return 保存结果，未知的密钥类型返回-1*/
    public int mSaveWk(int keyType,String onLineMoney,String outfield55){
        int ret = -1;
        // Any keyType outside 1 to 5 matches no case, leaves ret at -1 and makes no native call.
        // Types 1 and 5 never read outfield55, so it may be null for them.
        switch (keyType){
            //主密钥
            case 1:
                //密钥组即工作密钥 中的 主密钥
                ret = mSaveMainKey(onLineMoney);
                break;
            //PIN密钥
            case 2:
                ret = mSavePinKey(onLineMoney,outfield55);
                break;
            //MAC密钥
            case 3:
                ret = mSaveMacKey(onLineMoney,outfield55);
                break;
            //密钥组即工作密钥 中的 TD密钥
            case 4:
                ret = mSaveTdKey(onLineMoney,outfield55);
                break;
            //AIR主密钥
            case 5:
                ret = mSaveMainKeyAir(onLineMoney);
                break;
        }
        return ret;
    }

    /**保存主密钥*/
    private int mSaveMainKey(String onLineMoney){
        return mSmartCardJni.ISetMainKey(onLineMoney.getBytes(),onLineMoney.length());
    }

    /**保存Air主密钥*/
    private int mSaveMainKeyAir(String onLineMoney){
        // The two leading arguments are the same on every call; only the key text and its length
        // vary.
        return mSmartCardJni.ISetMainKeyAir(1, 0, onLineMoney.getBytes(), onLineMoney.length());
    }

    /**保存Pin密钥*/
    private int mSavePinKey(String onLineMoney,String outfield55){
        // Types 2 to 4 pass both strings as bytes, each with its character count from length(). A
        // null outfield55 throws NullPointerException here.
        return mSmartCardJni.ISetPinKey(onLineMoney.getBytes(),onLineMoney.length(),outfield55.getBytes(),outfield55.length());
    }

    /**保存MAC密钥*/
    private int mSaveMacKey(String onLineMoney,String outfield55){
        return mSmartCardJni.ISetMacKey(onLineMoney.getBytes(),onLineMoney.length(),outfield55.getBytes(),outfield55.length());
    }

    /**保存TD密钥*/
    private int mSaveTdKey(String onLineMoney,String outfield55){
        return mSmartCardJni.ISetTdKey(onLineMoney.getBytes(),onLineMoney.length(),outfield55.getBytes(),outfield55.length());
    }


}
