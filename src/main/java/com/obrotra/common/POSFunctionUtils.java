/*
 * Acts as the single entry point for card-reader work. Most operations build a fresh DAO around
 * the stored Context and delegate to it, while init, parameter and key writes, quick-pass control
 * and raw status go straight to the shared SmartCardJni from InitSmartCard. Results come back as
 * native int codes, as strings, or through listener callbacks for card checking, card info and
 * online processing. getMCardInfo is the one path that keeps state: it fills the four mac fields
 * from the native magnetic-card read and formats them into an ordered result string. onDestroy and
 * ICRelease clear InitSmartCard state.
 */
package com.obrotra.common;

import android.content.Context;
import android.text.TextUtils;

import com.obrotra.common.dao.POSGetKeyBoardProcessDao;
import com.obrotra.common.dao.POSOnlineProcessDao;
import com.obrotra.common.dao.PosCalcMacProcessDao;
import com.obrotra.common.dao.PosCheckCardStatusProDao;
import com.obrotra.common.dao.PosCommandDao;
import com.obrotra.common.dao.PosGetCardInfoProcessDao;
import com.obrotra.common.dao.PosPinEncryptProcessDao;
import com.obrotra.common.dao.PosSaveWkProcessDao;
import com.obrotra.common.dao.PosTrackEncryptProcessDao;
import com.obrotra.common.init.InitSmartCard;
import com.obrotra.common.listener.GetCardInfoListener;
import com.obrotra.common.listener.OnSwipingCardListener;
import com.obrotra.common.listener.OnlineProcessListener;
import com.obrotra.common.utils.Logger;
import com.obrotra.common.utils.PosUtils;
import com.obrotra.common.utils.ReturnDataProcessUtils;
import com.obrotra.utils.SmartCardJni;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class POSFunctionUtils {
    private SmartCardJni mSmartCardJni;
    private Context mContext;
    private IkeyPowerOnAndOff mIkeyPowerOnAndOff;
    /**
     * These hold the LLV-parsed values from getMCardInfo; they start empty and are never reset, so
     * a failed read reports whatever the last successful read stored.
     */
    private String macPanInfo = "";
    private String macFirstInfo = "";
    private String macSecondInfo = "";
    private String macThirdInfo = "";

    public POSFunctionUtils(Context context){
        this.mContext = context;
        this.mSmartCardJni = InitSmartCard.getInstance();
        this.mIkeyPowerOnAndOff = new IkeyPowerOnAndOff();
    }

    public int Init(){
        return mSmartCardJni.Init(1);
    }

    public void ICheckCardStatus(OnSwipingCardListener listener){
        new PosCheckCardStatusProDao(mContext).checkCardStatus(listener);
    }

    public int IQuickPassReaderControl(int type){
        return mSmartCardJni.IQuickPassReaderControl(type,120);
    }

    /**
     * Logs the data argument, then hands type, data and listener to a new
     * PosGetCardInfoProcessDao; the result arrives through the listener.
     */
    public void IGetCardInfo(String nCardType,String data,GetCardInfoListener listener){
        PosGetCardInfoProcessDao daoCard = new PosGetCardInfoProcessDao(mContext);
        Logger.d("lss","  IGetCardInfo  money = "+data);
        daoCard.mGetCardInfo(nCardType, data, listener);
    }

    public void IOnlineProcess(String data,OnlineProcessListener listener){
        new POSOnlineProcessDao(mContext).mOnlineProcess(data,listener);
    }

    public String  IGetKeyboard(){
        return new POSGetKeyBoardProcessDao(mContext).mGetKeyboard();
    }

    public String IPinEncrypt(String pinData){
        return new PosPinEncryptProcessDao(mContext).mPinEncrypt(pinData);
    }

    public String  ICalcMac(String autokey){
        return new PosCalcMacProcessDao(mContext).mCalcMac(autokey);
    }

    public String ITrackEncrypt(String autokey){
        return new PosTrackEncryptProcessDao(mContext).mTrackEncrypt(autokey);
    }

    public int ISaveWk(int num,String autokey,int mode,String checkvalue){
        return new PosSaveWkProcessDao(mContext).mSaveWk(num,autokey,checkvalue);
    }

    /**
     * Each command method below builds its own PosCommandDao, so this class keeps no connection
     * state between calls.
     */
    public int ICInit(int ComNum){
        return new PosCommandDao(mContext).mIInit(ComNum);
    }

    /**
     * Releases through the DAO first, then clears InitSmartCard's init values.
     */
    public void ICRelease(){
        new PosCommandDao(mContext).mIRelease();
        InitSmartCard.clearInitValues();
    }

    public int IConnectCard(int mode){
        return  new PosCommandDao(mContext).mIConnectCard(mode);
    }

    public int IDisconnectCard(int mode){
        return  new PosCommandDao(mContext).mIDisconnectCard(mode);
    }

    public String IExchangeCard(int mode,String data){
        return new PosCommandDao(mContext).mIExchangeCard(mode,data);
    }



    /**
     * Card-status checking is stopped before the shared smartcard instance is cleared.
     */
    public void onDestroy(){
        ICardStatusStop();
        InitSmartCard.clearInstance();
    }

    public void ICardStatusStop() {
        new PosCheckCardStatusProDao(mContext).stopCheckCardThread();
    }

    /**
     * getBytes uses the platform default charset, and the length passed is the byte count, which
     * can exceed param.length() for non-ASCII text.
     */
    public int ICParamWrite(String param){
        return mSmartCardJni.ICParamWrite(param.getBytes(),param.getBytes().length);
    }

    public int ICAPubKeyWrite(String param){
        return mSmartCardJni.CAPubKeyWrite(param.getBytes(),param.getBytes().length);
    }

    public int IndependentCheckCardStatus(){
        return mSmartCardJni.ICheckCardStatus();
    }

    public String getMCardInfo(){
        // The native read fills four 512-byte output buffers, each passed together with its
        // length.
        byte[] panBytes = new byte[512];
        byte[] firstBytes = new byte[512];
        byte[] secondBytes = new byte[512];
        byte[] thirdBytes = new byte[512];
        int ret = mSmartCardJni.IGetMCardInfoM(panBytes,panBytes.length,firstBytes,firstBytes.length,secondBytes,secondBytes.length,thirdBytes,thirdBytes.length);
        String s = "";
        // On 0, all four buffers are parsed and the result is formatted with result code 0.
        if(ret == 0x00){
            macPanInfo = PosUtils.getLLVValues(panBytes);
            macFirstInfo = PosUtils.getLLVValues(firstBytes);
            macSecondInfo = PosUtils.getLLVValues(secondBytes);
            macThirdInfo = PosUtils.getLLVValues(thirdBytes);
            s = getMacProSuccess(0);
        }else if(ret == 0x68){
            // only the account number is taken; reported as card type 5
            macPanInfo = PosUtils.getLLVValues(panBytes);
            s =compositeCardInfo();
        }else{
            s = getMacProSuccess(ret);
            Logger.d("lss","  获取磁条卡信息失败  ret = "+Integer.toHexString(ret));
        }
        return s;
    }

    /**
     * Builds the map and a parallel key order for ReturnDataProcessUtils. A PAN of sixteen 8s
     * yields CardType 4 with no PAN key. Any other PAN, empty included, yields CardType 2 with the
     * PAN listed first, giving the order PrimaryAccountNumber, ResultCode, CardType, Track1Data,
     * Track2Data, Track3Data. Track1Data is always empty.
     */
    private String getMacProSuccess(int ret){
        Map<String, String> backDatas = new HashMap<String, String>();
        List<String> backSort = new ArrayList<String>();
        backDatas.put("ResultCode", ret + "");
        if (!TextUtils.isEmpty(macPanInfo)
                && macPanInfo.equals("8888888888888888")) {
            backDatas.put("CardType", "4");
        } else {
            backDatas.put("PrimaryAccountNumber", macPanInfo);
            backSort.add("PrimaryAccountNumber");
            backDatas.put("CardType", "2");
        }

        backDatas.put("Track1Data", "");
        backDatas.put("Track2Data", macSecondInfo);
        backDatas.put("Track3Data", macThirdInfo);

        backSort.add("ResultCode");
        backSort.add("CardType");
        backSort.add("Track1Data");
        backSort.add("Track2Data");
        backSort.add("Track3Data");
        return ReturnDataProcessUtils.onlineProcessData(backDatas,backSort);
    }

    /**
     * Reports ResultCode 0 even when reached from native code 0x68, with keys ordered ResultCode,
     * PrimaryAccountNumber, CardType and no track data.
     */
    public String compositeCardInfo(){
        Map<String, String> backDatas = new HashMap<String, String>();
        List<String> backSort = new ArrayList<String>();
        backDatas.put("ResultCode", 0 + "");
        backSort.add("ResultCode");
        backDatas.put("PrimaryAccountNumber", macPanInfo);
        backSort.add("PrimaryAccountNumber");
        backDatas.put("CardType", "5");
        backSort.add("CardType");
        return ReturnDataProcessUtils.onlineProcessData(backDatas,backSort);
    }
}
