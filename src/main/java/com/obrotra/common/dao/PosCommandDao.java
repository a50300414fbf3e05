/*
 * Thin wrappers over the smart-card pass-through calls, logging each native return code. The int
 * methods hand the native code straight back to the caller. mIExchangeCard sends a command string
 * with a 1024-byte output buffer and returns a JSON object, built with JSONStringer, holding
 * returnCode and SCommandResult. The only state kept between calls is UT_Result and returnInfo.
 */
package com.obrotra.common.dao;

import android.content.Context;

import com.obrotra.common.init.InitSmartCard;
import com.obrotra.common.utils.Logger;
import com.obrotra.common.utils.PosUtils;
import com.obrotra.utils.SmartCardJni;

import org.json.JSONException;
import org.json.JSONStringer;

/**
 * <dl>
 * <dt>PosCommandDao</dt>
 * <dd>Description:IC卡透传相关操作 </dd>
 * </dl>
 */

public class PosCommandDao {
    private Context mContext;
    private SmartCardJni mSmartCardJni;
    //字符串的返回值，封装成的JSON
    private String returnInfo = "";
    /**
     * Holds the last successfully parsed response and is overwritten only when an exchange returns
     * 0. After a failed exchange, SCommandResult therefore carries the text from the previous
     * successful one, or empty text if none has succeeded on this instance.
     */
    private String UT_Result = "";

    /**
     * <dl>
     * <dt>CONSTRUCTOR</dt>
     * <dd>默认构造函数 </dd>
     * </dl>
     * @param pContext
     */
    public PosCommandDao(Context pContext) {
        mContext = pContext;
        mSmartCardJni = InitSmartCard.getInstance();
    }

    /**
     * 初始化透传接口
     *
     * @param iccTag  初始化智能卡标签
     * @return        智能卡初始化接口返回值，0 表示透传接口初始化成功，其它值以具体智能卡模块返回值为准
     */
    public int mIInit(int iccTag) {
        int ret = mSmartCardJni.IInit(iccTag);
        Logger.d("lss", "卡透传初始化结果 ret = " + ret);
        return ret;
    }

    /**
     * 透传接口去初始化
     *
     * */
    public void mIRelease(){
        mSmartCardJni.IRelease();
    }

    /**
     * 智能卡加电,返回复位数据
     *
     * @param iccTag  智能卡加电标签
     * @return        0 表示加电操作成功，其它值以具体智能卡模块返回值为准
     */
    public int mIConnectCard(int iccTag) {
        int ret = mSmartCardJni.IConnectCard(iccTag);
        Logger.d("lss", "卡透传上电结果 ret = " + ret);
        return ret;
    }

    /**
     * 智能卡下电
     *
     * @param iccTag  智能卡下电标签
     * @return        0 表示下电操作成功，其它值以具体智能卡模块返回值为准
     */
    public int mIDisconnectCard(int iccTag){
        int ret = mSmartCardJni.IDisconnectCard(iccTag);
        Logger.d("lss", "卡透传下电结果 ret = " + ret);
        return ret;
    }

    /**
     * 智能卡操作交互接口
     *
     * @param iccTag  智能卡通信标签
     * @param sNdata  发送到智能卡的指令
     * @return        包含返回码和指令结果的JSON字符串
     */
    public String mIExchangeCard(int iccTag,String sNdata){
        int ret = -1;
        byte[] UT_Data = sNdata.getBytes();
        byte[] outScap = new byte[1024];
        ret = mSmartCardJni.IExchangeCard(iccTag, UT_Data, sNdata.length(), outScap, 1024);
        Logger.d("lss","卡透传发送指令结果 ret = " + ret);
        if(ret==0){
            UT_Result = PosUtils.getLLVValues(outScap);
        }
        return returnInfo = processResult(ret);
    }

    /**
     * 处理返回值
     * @param returnCode 返回码
     * @return*/
    private String processResult(int returnCode){
        // This stays empty if JSONStringer throws, so a JSONException makes the method return an
        // empty string instead of passing the exception to the caller.
        String strJson = "";
        JSONStringer jStringer = new JSONStringer();
        try {
            jStringer.object();
            jStringer.key("returnCode");
            // returnCode is written as a JSON number, whereas the map-based builders in the other
            // DAO classes put the code in as text.
            jStringer.value(returnCode);
            jStringer.key("SCommandResult");
            jStringer.value(UT_Result);
            jStringer.endObject();
            strJson = jStringer.toString();
            Logger.d("lss"," 闪付预消费返回封装数据为  ：" + strJson);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return strJson;
    }
}
