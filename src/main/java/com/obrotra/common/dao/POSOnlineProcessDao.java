/*
 * Sends field 55 data from the host to the card for online processing and reports the outcome to
 * an OnlineProcessListener. mOnlineProcess clears the shared valuesMap and keyList and rejects
 * input longer than 512 characters. Otherwise it calls IOnlineProcess with a 1024-byte output
 * buffer and parses that buffer into backOutfield55. One of parameterError, processSuccess or
 * processFailed then fills the map and key list and builds the result string. The listener is
 * called on the caller's thread, with success only when the native code is 0; recieve55Data must
 * not be null.
 */
package com.obrotra.common.dao;

import android.content.Context;

import com.obrotra.common.init.InitSmartCard;
import com.obrotra.common.listener.OnlineProcessListener;
import com.obrotra.common.utils.PosUtils;
import com.obrotra.common.utils.ReturnDataProcessUtils;
import com.obrotra.utils.SmartCardJni;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * <dl>
 * <dt>POSOnlineProcessDao</dt>
 * <dd>Description:ic卡的数据发送 </dd>
 * </dl>
 */

public class POSOnlineProcessDao {
    private Context mContext;
    private SmartCardJni mSmartCardJni;
    //字符串的返回值，封装成的JSON
    private String returnInfo = "";
    private String backOutfield55="";
    private Map<String, String> valuesMap = new HashMap<String, String>();
    private  List<String> keyList = new ArrayList<String>();

    /**
     * <dl>
     * <dt>CONSTRUCTOR</dt>
     * <dd>默认构造函数 </dd>
     * </dl>
     * @param pContext
     */
    public POSOnlineProcessDao(Context pContext) {
        mContext = pContext;
        mSmartCardJni = InitSmartCard.getInstance();
    }

    public void mOnlineProcess(String recieve55Data, OnlineProcessListener listener){
        // Both are cleared first because the three builders below only add keys. Without this,
        // keys from an earlier call would appear again in keyList.
        valuesMap.clear();
        keyList.clear();

        // Length is counted in characters. For example, a 600-character string goes to failed with
        // errCode 2 and an empty filed55, and the card is never called.
        if(recieve55Data.length() > 512){
            //传入的参数过长 返回错误码
            returnInfo =parameterError();
            listener.failed(returnInfo);
        }else{
            int ret = -1;
            byte[] send55Data = recieve55Data.getBytes();
            byte[] out55Data = new byte[1024];
            ret = mSmartCardJni.IOnlineProcess(send55Data,recieve55Data.length(),out55Data,1024);
            // The response is parsed before ret is checked, so processFailed can return the card's
            // field 55 as well as the error code.
            backOutfield55 =PosUtils.getLLVValues(out55Data);
            if(ret==0){
                //数据交易成功
                returnInfo = processSuccess();
                listener.success(returnInfo);
            }else{
                //数据交易失败
                returnInfo = processFailed(ret);
                listener.failed(returnInfo);
            }
        }
    }

    /**解析参数过长时的返回数据
     * @return*/
    private String parameterError(){
        valuesMap.put("errCode", "2");
        valuesMap.put("filed55", "");
        keyList.add("errCode");
        keyList.add("filed55");
        return ReturnDataProcessUtils.onlineProcessData(valuesMap, keyList);
    }

    /**获取成功时返回数据的封装
     * @return*/
    private String processSuccess(){
        valuesMap.put("filed55", backOutfield55);
        keyList.add("filed55");
        return ReturnDataProcessUtils.onlineProcessData(valuesMap, keyList);
    }

    /**获取失败时返回数据的封装
     * @param errCode 错误码
     * @return*/
    private String processFailed(int errCode){
        valuesMap.put("filed55", backOutfield55);
        valuesMap.put("errCode", errCode + "");
        keyList.add("filed55");
        keyList.add("errCode");
        return ReturnDataProcessUtils.onlineProcessData(valuesMap, keyList);
    }
}
