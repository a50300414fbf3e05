/*
 * Reads card data for a transaction and reports it through a GetCardInfoListener. mGetCardInfo
 * parses the type text and clears the shared valuesMap and keyList. It sends types 1 and 3 to
 * getIcCardInfo and type 2 to getMacCardInfo; any other number calls no listener method at all.
 * Each path runs one native read into fixed-size buffers and parses them with
 * PosUtils.getLLVValues into fields. On success it builds the result through
 * ReturnDataProcessUtils.onlineProcessData; on failure the listener gets only the native code as
 * decimal text. The no-argument getMacCardInfo is a separate probe that returns the raw code and
 * sets no fields.
 */
package com.obrotra.common.dao;

import android.content.Context;
import android.text.TextUtils;

import com.obrotra.common.init.InitSmartCard;
import com.obrotra.common.listener.GetCardInfoListener;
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
 * <dd>获取卡信息</dd>
 * </dl>
 */
public class PosGetCardInfoProcessDao {

    private Context mContext;
    private SmartCardJni mSmartCardJni;

    //字符串的返回值，封装成的JSON
    private String returnInfo = "";

    //用于存放返回值的map
    private Map<String, String> valuesMap = new HashMap<String, String>();
    //用于存放返回值得key，
    private List<String> keyList = new ArrayList<String>();

    //卡类型  1 接触IC  2 磁条卡  3 非接IC
    private int cardTypeValues ;
    //IC  返回  主账号
    private String panValues="";
    //IC 返回  2磁道
    private String track2Values="";
    //IC  返回  55域
    private String field55Values="";
    //IC 返回  卡序列号
    private String cardSnValues="";
    //IC 返回 有效期
    private String cardDateValues="";

    //MAC  返回  主账号
    private String macPanInfo ="";
    //MAC  返回  1磁道
    private String macFirstInfo ="";
    //MAC  返回  2磁道
    private String macSecondInfo ="";
    //MAC  返回  3磁道
    private String macThirdInfo ="";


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
    public PosGetCardInfoProcessDao(Context pContext) {
        mContext = pContext;
        mSmartCardJni = InitSmartCard.getInstance();
    }

    public void mGetCardInfo(String cardType,String cardMoney,GetCardInfoListener listener){
        // Integer.parseInt throws NumberFormatException for non-numeric text such as an empty
        // string. This happens before the map or list is touched and before any listener call.
        cardTypeValues = Integer.parseInt(cardType);
        valuesMap.clear();
        keyList.clear();
        // The map and list are cleared here and shared by every builder below, so only keys added
        // during this call reach the result string.
        switch (cardTypeValues){
            //接触IC卡   非接IC卡
            case 1:
            // Types 1 and 3 share one native call. cardTypeValues is passed as its first argument
            // and echoed back as CardType.
            case 3:
                getIcCardInfo(cardMoney,listener);
                break;
            //磁条卡
            case 2:
                getMacCardInfo(listener);
                break;

        }
    }

    /**
     * ic卡信息获取的处理
     * 接触式IC卡读取卡信息（自己获取卡信息）  CardType == 1
     非接触式IC卡小额免密读取卡信息(自己获取卡信息)  CardType == 3
     */
    private void  getIcCardInfo(String cardMoney,GetCardInfoListener listener){
        byte[] outPANInfo = new byte[128];
        byte[] out2TrackInfo = new byte[128];
        byte[] out55Info = new byte[512];
        byte[] outCardSnInfo = new byte[512];
        byte[] outCardDateInfo = new byte[128];
        Logger.d("lss","  调用接口传入money = " + cardMoney);
        // The amount is sent as its text bytes with its character count. Each output buffer is
        // paired with its own size, 128 or 512 bytes, matching the allocations above.
        int ret = mSmartCardJni.IGetICCardInfo(cardTypeValues,cardMoney.getBytes(),cardMoney.length(),
                outPANInfo,128,out2TrackInfo,128,out55Info,512,
                outCardSnInfo,512,outCardDateInfo,128);
        // Fields are parsed only on success, so after a failure they keep values from an earlier
        // read. The failure path does not read them; it reports only ret, for example "-1".
        if(ret==0){
            //获取成功
            panValues =PosUtils.getLLVValues(outPANInfo);
            track2Values = PosUtils.getLLVValues(out2TrackInfo);
            field55Values = PosUtils.getLLVValues(out55Info);
            cardSnValues = PosUtils.getLLVValues(outCardSnInfo);
            cardDateValues = PosUtils.getLLVValues(outCardDateInfo);
            returnInfo = getIcProSuccess(ret);
            listener.getCradInfoSuccess(returnInfo);
        }else{
            //获取失败
            listener.getCradInfoFailed(ret+"");
        }

    }

    /**获取IC卡信息成功时返回数据的封装
     * @return*/
    private String getIcProSuccess(int resultCode){
        valuesMap.put("ResultCode", resultCode+"");
        valuesMap.put("CardType", cardTypeValues +"");
        valuesMap.put("PrimaryAccountNumber", panValues);
        // Track1Data and Track3Data are always empty for IC reads. The nine keys are added in a
        // fixed order, each matching one map entry.
        valuesMap.put("Track1Data", "");
        valuesMap.put("Track2Data", track2Values);
        valuesMap.put("Track3Data", "");
        valuesMap.put("CSN", cardSnValues);
        valuesMap.put("DateOfExpired", cardDateValues);
        valuesMap.put("Filed55", field55Values);
        keyList.add("ResultCode");
        keyList.add("CardType");
        keyList.add("PrimaryAccountNumber");
        keyList.add("Track1Data");
        keyList.add("Track2Data");
        keyList.add("Track3Data");
        keyList.add("CSN");
        keyList.add("DateOfExpired");
        keyList.add("Filed55");
        return ReturnDataProcessUtils.onlineProcessData(valuesMap, keyList);
    }

    /**获取磁条卡信息   CardType == 2*/
    private void getMacCardInfo(GetCardInfoListener listener){
        byte[] outPANInfo = new byte[512];
        byte[] outTrack1Info = new byte[512];
        byte[] outTrack2Info = new byte[512];
        byte[] outTrack3Info = new byte[512];
        // This path uses IGetMCardInfoM, while the public probe below calls IGetMCardInfo.
        int ret = mSmartCardJni.IGetMCardInfoM(outPANInfo, 512, outTrack1Info, 512,
                outTrack2Info, 512, outTrack3Info, 512);
        if(ret==0){
            //获取到主账号及磁道信息
            macPanInfo =PosUtils.getLLVValues(outPANInfo);
            macFirstInfo = PosUtils.getLLVValues(outTrack1Info);
            macSecondInfo = PosUtils.getLLVValues(outTrack2Info);
            macThirdInfo = PosUtils.getLLVValues(outTrack3Info);
            returnInfo = getMacProSuccess(ret);
            listener.getCradInfoSuccess(returnInfo);
        }else if(ret==0x68){
            //只取主账号
            macPanInfo =PosUtils.getLLVValues(outPANInfo);
            // Code 0x68 is handled as a partial success. Only the account number is parsed, and
            // compositeCardInfo reports it with ResultCode 0 and CardType 5 through
            // getCradInfoSuccess.
            returnInfo = compositeCardInfo();
            listener.getCradInfoSuccess(returnInfo);
        } else{
            Logger.d("lss", "  获取磁条卡信息失败  ret = " + Integer.toHexString(ret));
            listener.getCradInfoFailed(ret+"");
        }
    }

    /**单独判断卡类型时使用  不需要发送返回通知*/
    public int getMacCardInfo(){
        int ret=-1;
        byte[] outPANInfo = new byte[512];
        byte[] outTrack1Info = new byte[512];
        byte[] outTrack2Info = new byte[512];
        byte[] outTrack3Info = new byte[512];
        // The filled buffers are discarded; the caller gets only the native code.
        ret = mSmartCardJni.IGetMCardInfo(outPANInfo, 512, outTrack1Info, 512,
                outTrack2Info, 512, outTrack3Info, 512);
        return ret;
    }

    /**获取磁条卡卡信息成功时返回数据的封装
     * @return*/
    private String getMacProSuccess(int resultCode){
        valuesMap.put("ResultCode", resultCode+"");
        Logger.d("lss"," macPanInfo = " + macPanInfo);
        // A PAN equal to sixteen 8s is reported as CardType 4 and left out of both the map and the
        // key list. Any other PAN, including an empty one, is added, and CardType echoes the
        // requested type, which is 2 on this path.
        if(!TextUtils.isEmpty(macPanInfo)&&macPanInfo.equals("8888888888888888")){
            valuesMap.put("CardType", "4");
        }else{
            valuesMap.put("PrimaryAccountNumber", macPanInfo);
            keyList.add("PrimaryAccountNumber");
            valuesMap.put("CardType", cardTypeValues+ "");
        }
        // Track1Data is always empty on this path; tracks 2 and 3 come from the parsed buffers.
        valuesMap.put("Track1Data", "");
        valuesMap.put("Track2Data", macSecondInfo);
        valuesMap.put("Track3Data", macThirdInfo);
        keyList.add("ResultCode");
        keyList.add("CardType");
        keyList.add("Track1Data");
        keyList.add("Track2Data");
        keyList.add("Track3Data");
        return ReturnDataProcessUtils.onlineProcessData(valuesMap, keyList);
    }

    /**
     * 只获取到主账号时 补齐数据
     * @return*/
    public String compositeCardInfo(){
        // Public, and it does not clear the map or list itself. When reached from mGetCardInfo,
        // the clear at the start limits the result to these three keys.
        valuesMap.put("ResultCode", "0");
        keyList.add("ResultCode");
        valuesMap.put("PrimaryAccountNumber", macPanInfo);
        keyList.add("PrimaryAccountNumber");
        valuesMap.put("CardType", "5");
        keyList.add("CardType");
        return ReturnDataProcessUtils.onlineProcessData(valuesMap, keyList);
    }

}
