/*
 * Encrypts a PIN through the smart-card module. mPinEncrypt sends the PIN text bytes and character
 * count to IPinEncrypt with a 512-byte output buffer and parses the output into pinBlock.
 * processResult then returns returnCode and pinEnc built by
 * ReturnDataProcessUtils.onlineProcessData.
 */
package com.obrotra.common.dao;

import android.content.Context;

import com.obrotra.common.init.InitSmartCard;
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
 * <dd>密码加密</dd>
 * </dl>
 */
public class PosPinEncryptProcessDao {

    private Context mContext;
    private SmartCardJni mSmartCardJni;
    //字符串的返回值，封装成的JSON
    private String returnInfo = "";
    //用于存放密码密文
    private String pinBlock = "";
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
    public PosPinEncryptProcessDao(Context pContext) {
        mContext = pContext;
        mSmartCardJni = InitSmartCard.getInstance();

    }

    public String mPinEncrypt(String pinData) {
        int ret = -1;
        byte[] outPinBlock = new byte[512];
        ret = mSmartCardJni.IPinEncrypt(pinData.getBytes(), pinData.length(), outPinBlock);
        // The output is parsed whatever ret is, so pinEnc is present in every result. Callers
        // should check returnCode before using it.
        pinBlock = PosUtils.getLLVValues(outPinBlock);
        return returnInfo = processResult(ret);
    }
    /**
     * 处理返回值
     * @param returnCode 返回码
     * @return*/
    private String processResult(int returnCode) {
        valuesMap.put("returnCode", returnCode + "");
        valuesMap.put("pinEnc", pinBlock);
        // Clearing keeps the list to these two keys, while the map's two entries are simply
        // overwritten on each call.
        keyList.clear();
        keyList.add("returnCode");
        keyList.add("pinEnc");
        return ReturnDataProcessUtils.onlineProcessData(valuesMap, keyList);
    }
}
