/*
 * Reads a random keyboard layout from the smart-card module and returns it as a result string.
 * mGetKeyboard fills a 128-byte buffer through IGetRandomKeyArray and turns it into keyBoard with
 * PosUtils.getLLVValues. processResult then packs the native return code and keyBoard under the
 * keys returnCode and Keyboard, using ReturnDataProcessUtils.onlineProcessData.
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
 * <dd>获取随机键盘</dd>
 * </dl>
 */
public class POSGetKeyBoardProcessDao {

    private Context mContext;
    private SmartCardJni mSmartCardJni;
    //字符串的返回值，封装成的JSON
    private String returnInfo;
    //键盘密文
    private String keyBoard = "";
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
    public POSGetKeyBoardProcessDao(Context pContext) {
        mContext = pContext;
        mSmartCardJni = InitSmartCard.getInstance();

    }

    public String mGetKeyboard() {
        byte[] outFieldInfo = new byte[128];
        // The buffer is parsed whatever ret is, so Keyboard is sent with every result, even when
        // ret is non-zero.
        int ret = mSmartCardJni.IGetRandomKeyArray(outFieldInfo);
        keyBoard = PosUtils.getLLVValues(outFieldInfo);
        return returnInfo = processResult(ret);
    }

    /**
     * 处理返回值
     */
    private String processResult(int returnCode) {
        valuesMap.put("returnCode", returnCode + "");
        valuesMap.put("Keyboard", keyBoard);
        // Clearing keeps the list at exactly these two keys across repeated calls. The map needs
        // no clearing because the same two keys are overwritten each time.
        keyList.clear();
        keyList.add("returnCode");
        keyList.add("Keyboard");
        return ReturnDataProcessUtils.onlineProcessData(valuesMap, keyList);
    }
}
