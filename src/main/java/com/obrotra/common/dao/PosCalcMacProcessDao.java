/*
 * Computes a MAC over caller-supplied text through the smart-card module. mCalcMac logs the input
 * and passes its bytes and character count to IMakeMac with a 512-byte output buffer. It stores
 * the parsed output in mBlock, and processResult returns returnCode and mac built by
 * ReturnDataProcessUtils.onlineProcessData.
 */
package com.obrotra.common.dao;

import android.content.Context;

import com.obrotra.common.init.InitSmartCard;
import com.obrotra.common.utils.Logger;
import com.obrotra.common.utils.PosUtils;
import com.obrotra.common.utils.ReturnDataProcessUtils;
import com.obrotra.utils.SmartCardJni;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * <dl>
 * <dt>CLASS_NAME</dt>
 * <dt>DESCRIPTION</dt>
 * <dd>MAC计算</dd>
 * </dl>
 */
public class PosCalcMacProcessDao {

    private Context mContext;
    private SmartCardJni mSmartCardJni;
    //字符串的返回值，封装成的JSON
    private String returnInfo = "";
    //用于mac计算
    private String mBlock = "";
    //用于存放返回值的map
    private Map<String, String> valuesMap = new HashMap<String, String>();
    //用于存放返回值得key，
    private List<String> keyList = new ArrayList<String>();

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
    public PosCalcMacProcessDao(Context pContext) {
        mContext = pContext;
        mSmartCardJni = InitSmartCard.getInstance();

    }

    public String mCalcMac(String calcData) {
        int ret = -1;
        byte[] outMacInfo = new byte[512];
        Logger.d("lss"," calcData =  " + calcData);
        // The output is parsed even when ret is non-zero, so every result carries a mac field.
        // Callers must check returnCode before using it.
        ret = mSmartCardJni.IMakeMac(calcData.getBytes(), calcData.length(), outMacInfo);
        mBlock = PosUtils.getLLVValues(outMacInfo);
        return returnInfo = processResult(ret);
    }
    /**
     * 处理返回值
     * @param returnCode 返回码
     * @return*/
    private String processResult(int returnCode) {
        valuesMap.put("returnCode", returnCode + "");
        valuesMap.put("mac", mBlock);
        // Only the list needs clearing, because the map always receives the same two keys and each
        // is overwritten per call.
        keyList.clear();
        keyList.add("returnCode");
        keyList.add("mac");
        return ReturnDataProcessUtils.onlineProcessData(valuesMap, keyList);
    }
}
