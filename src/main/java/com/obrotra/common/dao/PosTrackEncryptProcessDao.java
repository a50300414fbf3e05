/*
 * Builds a track encryption result string. mTrackEncrypt does not read its argument; it sets
 * trackEncryptBlack to null and has processResult return returnCode -1 with track2Enc. The string
 * is built by ReturnDataProcessUtils.onlineProcessData, so every call produces the same result.
 */
package com.obrotra.common.dao;

import android.content.Context;

import com.obrotra.common.init.InitSmartCard;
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
 * <dd>磁道加密</dd>
 * </dl>
 */
public class PosTrackEncryptProcessDao {

    private Context mContext;
    private SmartCardJni mSmartCardJni;
    //字符串的返回值，封装成的JSON
    private String returnInfo = "";
    //磁道加密结果
    private String trackEncryptBlack = "";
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
    public PosTrackEncryptProcessDao(Context pContext) {
        mContext = pContext;
        mSmartCardJni = InitSmartCard.getInstance();

    }

    public String mTrackEncrypt(String track) {
        //未实现,直接返回-1
        trackEncryptBlack = null;
        return returnInfo = processResult(-1);
    }
    /**
     * 处理返回值
     * @param returnCode 返回码
     * @return*/
    private String processResult(int returnCode) {
        // The map stores null for track2Enc, and onlineProcessData decides how that value is
        // written.
        valuesMap.put("returnCode", returnCode + "");
        valuesMap.put("track2Enc", trackEncryptBlack);
        // Clearing keeps the list at two keys across repeated calls; the map's entries are
        // overwritten each time.
        keyList.clear();
        keyList.add("returnCode");
        keyList.add("track2Enc");
        return ReturnDataProcessUtils.onlineProcessData(valuesMap, keyList);
    }
}
