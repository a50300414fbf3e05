/*
 * Java side of a JNI binding. Loading the class tries to load two native libraries. It holds a set
 * of status codes with a mapper from codes to text, and declares native entry points that mostly
 * take byte arrays, each followed by an int length. InitSmartCard builds one instance, or a
 * LePosCardReader, which must be a subtype since it is stored in the same variable. It calls
 * Init(1) to start and Release before dropping the reference.
 */
package com.obrotra.utils;

/**
 * 
 * @Description: Jni类
 *			
 */
public class SmartCardJni{

    static {
        // Each library is tried on its own, so a missing first library does not stop the attempt
        // at the second. A failure is only printed and the class still initializes. Calling a
        // native method whose implementation was never linked throws UnsatisfiedLinkError at that
        // call.
        try {
            System.loadLibrary("smartpboc");
        } catch (UnsatisfiedLinkError ule) {
            System.err.println("WARNING: Could not load library smartpboc!");
        }

        try {
            // InitSmartCard.libraryLoaded loads this same name before constructing the object. A
            // second loadLibrary call with the same name in the same class loader is ignored, so
            // this load does not run twice.
            System.loadLibrary("smartcardjni");
        } catch (UnsatisfiedLinkError ule) {
            System.err.println("WARNING: Could not load library smartcardjni!");
        }
    }
    
    /**
     * These are instance fields, but since they are final and initialized with constants they are
     * constant variables. That lets them serve as case labels in ParasErrorNo; code elsewhere
     * still needs an instance to read them.
     */
    public final int SUCCESS = 0;
    public final int FAILED_SCARD_ESTAbBLISH_CONTEXT = 1;
    public final int FAILED_SCARD_LIST_READERS=2;
    public final int FAILED_SCARD_NO_READERS=3;
    public final int FAILED_MALLOC=4;
    public final int FAILED_SCARD_CONNECT=5;
    public final int FAILED_SCARD_GET_STATUS=6;
    public final int FAILED_SCARD_NO_CARD=7;
    public final int FAILED_SCARD_NO_PROTOCOL=8;
    public final int FAILED_SCARD_TRANSMIT=9;
    public final int FAILED_SCARD_BEGIN_TRANSACTION=10;
    public final int FAILED_SCARD_END_TRANSACTION=11;
    public final int FAILED_PBOC_LENGTH=12;
    public final int FAILED_PBOC_RESPONT_STATUS=13;
    /**
     * The failure codes run from 1 to 14 with no gaps, and ParasErrorNo has one case for each.
     */
    public final int FAILED_UPLOAD_DATA_NULL=14;
    

    
    /**
     * Maps a status to a fixed text by its last two decimal digits. For example, 7 and 107 both
     * give "SCARD_NO_CARD ERROR", while 0 (SUCCESS, which has no case) gives "Undefined!!".
     */
    public String ParasErrorNo(int err){
        String errInfo;
        // The % operator keeps the sign of err, so a negative status such as -7 stays -7 and falls
        // to the default case.
        switch (err%100) {
            case FAILED_SCARD_ESTAbBLISH_CONTEXT:
                errInfo = "SCARD_ESTAbBLISH_CONTEXT ERROR";
                break;
            case FAILED_SCARD_LIST_READERS:
                errInfo = "SCARD_LIST_READERS ERROR";
                break;
            case FAILED_SCARD_NO_READERS:
                errInfo = "SCARD_NO_READERS ERROR";
                break;
            case FAILED_MALLOC:
                errInfo = "FAILED_MALLOC";
                break;
            case FAILED_SCARD_CONNECT:
                errInfo = "SCARD_CONNECT ERROR";
                break;
            case FAILED_SCARD_GET_STATUS:
                errInfo = "SCARD_GET_STATUS ERROR";
                break;
            case FAILED_SCARD_NO_CARD:
                errInfo = "SCARD_NO_CARD ERROR";
                break;
            case FAILED_SCARD_NO_PROTOCOL:
                errInfo = "SCARD_NO_PROTOCOL ERROR";
                break;
            case FAILED_SCARD_TRANSMIT:
                errInfo = "SCARD_TRANSMIT ERROR";
                break;
            case FAILED_SCARD_BEGIN_TRANSACTION:
                errInfo = "SCARD_BEGIN_TRANSACTION ERROR";
                break;
            case FAILED_SCARD_END_TRANSACTION:
                errInfo = "SCARD_END_TRANSACTION ERROR";
                break;
            case FAILED_PBOC_LENGTH:
                errInfo = "PBOC_LENGTH ERROR";
                break;
            case FAILED_PBOC_RESPONT_STATUS:
                errInfo = "PBOC_RESPONT_STATUS ERROR";
                break;
            case FAILED_UPLOAD_DATA_NULL:
                errInfo = "UPLOAD_DATA_NULL ERROR";
                break;
            // Reached for 0, for remainders 15 to 99, and for any negative value.
            default:
                errInfo = "Undefined!!";
                break;
        }
        return errInfo;
    }
    
    /**
     * InitSmartCard.smartCardJniInit passes 1 here and stores the result as the init status that
     * getInitStatus reports.
     */
    public native int Init(int d);
    
    /**
     * InitSmartCard.clearInstance calls this before setting its reference to null; clearInitValues
     * skips it.
     */
    public native int Release();
    
    /**
     * The Java side never checks a length argument against its array; any pairing the native side
     * relies on has to be kept by the caller.
     */
    public native int UnRegisterPos(byte [] str, int inLen);

    public native int CAPubKeyWrite(byte [] caData, int caDatalen);
    
    /**
     * Apart from createTime and orderAmount, every argument is a buffer followed by its own
     * length, including the two output-looking buffers outstr and consumeTime.
     */
    public native int Consume(int createTime,
              byte[] merId,
              int merIdBuffLen,
              int orderAmount,
              byte[] mechRefer,
              int mechReferBuffLen,
              byte[] expand,
              int expandBuffLen,
              byte[] outstr,
              int outstrBuffLen,
              byte [] consumeTime,
              int consumeTimeBuffLen);

    /**
     * Same shape as Consume, with more buffer-and-length pairs and consumeAmt in place of
     * orderAmount.
     */
    public native int ConsumeRepeal(int createTime,
                  byte[] merId,
                  int merIdBuffLen,
                  int consumeAmt,
                  byte[] consumeDate,
                  int consumeDateBuffLen,
                  byte[] hostTradeSeq,
                  int hostTradeSeqBuffLen,
                  byte[] termTradeSeq,
                  int termTradeSeqBuffLen,
                  byte[] retriRefNum,
                  int retriRefNumBuffLen,
                  byte[] outstr,
                  int outstrBuffLen);

    public native int ConsumeReversal(
            byte [] termTraceNo, 
            int termTraceNoLen);

    public native int IRelease();    
    
    /**
     * Unlike the other buffers in this call, mechRefer is passed without a length of its own.
     */
    public native int CheckBalance(int createTime,
            byte [] merId,
            int merIdLen,
            int acctNo,
            byte [] hostTraceNo,
            int hostTraceNoLen,
            byte [] termTraceNo,
            int termTraceNoLen,
            byte [] mechRefer,
            byte [] expand,
            int expandLen);
    
    public native int CheckCardStatus();
    public native int CheckTradeStatus();
    public native int AddUser(byte [] userId, int userIdLen,byte[] outstr, int outstrBuffLen);
    public native int CheckUser(byte [] userId, int userIdLen,byte[] outstr, int outstrBuffLen);
    public native int SetUserPwd(byte [] userId, int userIdLen,byte[] outstr, int outstr_len);
    public native int DeleteUser(byte [] userId, int userIdLen);
    public native int BatchSettlement(byte []batchUpload, int batchUploadLen);
    public native int DeleteAllTradeDetail();

    
    public native int GetBatchNumber(byte [] data, int dataLen);
    /**
     * Both IDisconnectCard and IConnectCard take the same int cardform selector as IGetICCardInfo.
     */
    public native int IDisconnectCard(int cardform);            
    public native int TmsUpdate();
    public native int DeleteOldTradeDetail();
    public native int GetMerchantID(byte [] data, int dataLen);
    public native int ICConsume(byte [] serverAuthData,
            int serverAuthLen,
            byte [] serverApproveData,
            int serverApproveLen);
    public native int InsertTradeDetail(byte [] tradeDetail,
            int tradeDetailLen);
    public native int SetServerIp(byte [] serverIp, int len);
    public native int ICParamWrite(byte [] icParam, int icParamLen);
    public native int IConnectCard(int cardform);
    public native int UpdateTradeDetail(byte [] inData, int inlen,
                                        byte [] outData, int outlen);
    public native int GetMerchantName(byte [] merchantName, int len);
    public native int ICheckCardStatus();

    /**
     * Takes an int selector rather than a buffer; RelsaseSmartCardInfo, declared next, takes
     * nothing.
     */
    public native int GetSmartCardInfo(int basicsOrPerson);
    
    public native int RelsaseSmartCardInfo();
    
    public native int GetTerminalID(byte [] terminalId, int len);
    public native int IInit(int timeout);
    
    public native int ICleanPersonalData();
    
    public native int UploadSmartCardInfo(byte[] p,byte[] t,byte[] d);
    
    public native int GetAndUploadSmartCardInfo(byte[] p,byte[] t,byte[] d,int dLen);
    
    public native int ICConsumeRepeal(byte[] serverAuthData, int serverAuthDataLen,
            byte[] serverApproveData, int serverApproveDataLen,
            byte[] return_measg, int return_measg_len,
            byte[] return_icdata, int return_icdata_len);
    
    /**
     * These getters take a java.lang.Integer object, which reaches native code as an object
     * reference; the matching setters below take a plain int.
     */
    public native int GetCurrentTradeCounts( Integer tradeCounts);
    
    public native int GetMaxTradeCounts( Integer maxTradeCounts);
    public native int SetMaxTradeCounts( int maxTradeCounts);
    public native int GetErrorLogPath(byte [] data,int datalen);
    public native int NewQueryTradeDetail( 
            byte [] bussiType,
            int bussiTypeLen
    );
    /**
     * Passes two buffers with no lengths at all.
     */
    public native int GetUserList(
            byte [] ispwd,
            byte [] userId
    );
    
    public native int QueryTradeDetail(
            byte [] input,
            int inLen,
            byte [] output,
            int outLen
    );
    
    public native int QueryTradeDetailFuzzy(
            byte [] fuzzy,
            int fuzzyLen,
            byte [] output,
            int outLen
    );
    
    public native int QueryLastTradeDetail(
            byte [] data,int datalen
    );
    
    public native int QueryTotalTradeDetail(
            byte [] data,int datalen
    );
    
    public native int DeleteQueryTradeDetail();
    
    public native int UserLogin(
            byte [] userId,
            int userIdLen,
            byte[] outstr, 
            int outstrBuffLen
    );
    
    public native int CleanAllPosBusinessInfo();
    /**
     * IPinEncrypt and ITrackEncrypt share one signature: a buffer with its length in, and an
     * outstr buffer with no length.
     */
    public native int IPinEncrypt(
            byte [] merId,
            int merIdLen,
            byte[] outstr
    );
    
    public native int ITrackEncrypt(
            byte [] merId,
            int merIdLen,
            byte[] outstr
    );
   
    
    /**
     * outstr has no length here, and nState is a plain int rather than a buffer.
     */
    public native int RegisterPos(byte [] data, int datalen,byte[] outstr,int nState);
    public native int GetPosStatus(byte [] nStatus);
    public native int GetPosSn(byte [] outstr, int outstrBufflen);
    public native int CheckinPos(
            byte [] data,
            int datalen,
            byte[] outstr
    );
    public native int GetServerIp(byte [] data,int datalen);
    public native int SetServerPort(int uiServerPort);
    public native int QueryTradeDetailStep(byte [] data,int Datalen);
    public native int CheckoutPos(
            byte [] outstr,
            int istr6Len
    );
    
    public native int GetKeyVersion(byte [] outstr, int outstrBufflen);
    public native int GetKeyICID(byte [] outstr, int outstrBufflen);
    public native int GetPublishId(byte [] outstr, int outstrBufflen);
    public native int IQuickPassReaderControl(int e640Control, int MsgDpu);
    public native int GetTimeoutValue(Integer tVal);
    public native int SetTimeoutValue(int tVal);
    public native int GetBuildProperty(byte [] outstr, int outstrBufflen);
    /**
     * First of two QPPreConsume overloads; this one takes three arguments and the one further down
     * takes seven. Overloaded natives are bound by JNI names that include the argument signature,
     * so each needs its own native function.
     */
    public native int QPPreConsume(
            byte [] outOpData,
            int outOpdataLen,
            int outOpdataBuffLen
    );
    public native int QPConsume(byte [] outstr,
            int outstrBufflen,
            byte [] outOpdata,
            int outOpdataLen);
    public native int QPConsumeRepeal(
            byte [] outstr,
            int outstrBufflen,
            byte [] outOpdata,
            int outOpdataLen,
            byte [] outstr2,
            int outstr2Len,
            byte [] outOpdata2,
            int outOpdataLen2
    );
    public native int GetCardTradeRecode(byte [] outstr,int outstrBufflen);
    public native int ICPreConsume(
            byte [] outstr,
            int outstrBufflen,
            byte [] outOpdata,
            int outOpdataLen,
            int timeout
   );
    
    public native int IOnlineProcess(
            byte [] outstr,
            int outstrBufflen,
            byte [] outOpdata,
            int outOpdataLen
    );
    
    public native int IExchangeCard(
            int EType,
            byte [] outstr,
            int outstrBufflen,
            byte [] outOpdata,
            int outOpdataLen
    );
    
    public native int GetServerPort(
            Integer uiServerPort
    );
    
    public native int GetMaxReturnGoodsValue(
            Integer uiMaxReturnGoodsValue
    );
    
    public native int SetMaxReturnGoodsValue(
            int uiMaxReturnGoodsValue
    );
    
    public native int GetRetryTimes(
            Integer uiRetryTimes
    );
    
    public native int SetRetryTimes(
            int uiRetryTimes
    );
    
    /**
     * IGetRandomKeyArray takes only a buffer, while GetRandomKeyArray below also takes an int
     * index before its buffer.
     */
    public native int IGetRandomKeyArray(
            byte[] RandomKeyData
    );
    
    
    public native int GetRandomKeyArray(int kIndex,byte [] targetArray);
    
    public native int IMakeMac(
            byte [] outstr,
            int outstrBufflen,
            byte[] outOpdata
    );
    
    public native int ISetMacKey(
            byte [] outstr,
            int outstrBufflen,
            byte [] outOpdata,
            int outOpdataLen
    );
    
    public native int ISetPinKey(
            byte [] outstr,
            int outstrBufflen,
            byte [] outOpdata,
            int outOpdataLen
    );
    
    public native int ISetTdKey(
            byte [] outstr,
            int outstrBufflen,
            byte [] outOpdata,
            int outOpdataLen
    );
    
    /**
     * The only key setter that takes two int arguments before its buffer; the other ISet…Key
     * methods take buffer-and-length pairs.
     */
    public native int ISetMainKeyAir(
            int MProtectIndex,
            int MProCrcSum,
            byte [] targetArray,
            int targetArrayLen
    );
    
    public native int ISetMainKey(
            byte [] outstr,
            int outstrBufflen
    );
    

	/**
	 * Takes the cardform selector first, then six buffer-and-length pairs.
	 */
	public native int IGetICCardInfo(
			int cardform,
			byte []outstr,
			int outstrBufflen,
			byte []outOpdata1,
			int outOpdataLen1,
			byte [] outOpdata2,
			int outOpdataLen2,
			byte [] outOpdata3,
			int outOpdataLen3,
			byte [] outOpdata4,
			int outOpdataLen4,
			byte[] outOpdata5,
			int outOpdataLen5
	);
	
	/**
	 * IGetMCardInfo and IGetMCardInfoM have identical signatures: four buffer-and-length pairs
	 * each.
	 */
	public native int IGetMCardInfo(
			byte []outstr,
			int outstrBufflen,
			byte []outOpdata1,
			int outOpdataLen1,
			byte [] outOpdata2,
			int outOpdataLen2,
			byte [] outOpdata3,
			int outOpdataLen3
	);
	
	public native int IGetMCardInfoM(
			byte []outstr,
			int outstrBufflen,
			byte []outOpdata1,
			int outOpdataLen1,
			byte [] outOpdata2,
			int outOpdataLen2,
			byte [] outOpdata3,
			int outOpdataLen3
	);
	
   
    /**
     * The seven-argument overload: three buffer-and-length pairs and a timeout.
     */
    public native int QPPreConsume(
            byte [] outOpData,
            int outOpdataLen,
            byte [] outOpData2,
            int outOpdataLen2,
            byte [] outOpData3,
            int outOpdataLen3,
            int timeout
    );
    
    /**
     * Takes EType, then returnData with two int lengths, then eight numbered outData pairs;
     * PreAuthRequest2 carries outData9 to outData15.
     */
    public native int PreAuthRequest(
            int EType,
            byte[] returnData,
            int returnDataLen,
            int returnDataLen2,
            byte[] outData,
            int outDataLen,
            byte[] outData2,
            int outDataLen2,
            byte[] outData3,
            int outDataLen3,
            byte[] outData4,
            int outDataLen4,
            byte[] outData5,
            int outDataLen5,
            byte[] outData6,
            int outDataLen6,
            byte[] outData7,
            int outDataLen7,
            byte[] outData8,
            int outDataLen8
    );
    
    public native int PreAuthRequest2(
            byte[] outData9,
            int outDataLen9,
            byte[] outData10,
            int outDataLen10,
            byte[] outData11,
            int outDataLen11,
            byte[] outData12,
            int outDataLen12,
            byte[] outData13,
            int outDataLen13,
            byte[] outData14,
            int outDataLen14,
            byte[] outData15,
            int outDataLen15
    );
    
    public native int PreAuthRequestReversal(
            byte[] data,int dataLen
    );
    
    /**
     * Again takes EType and a message buffer followed by two ints, then named buffer-and-length
     * pairs; PreAuthRequestRepeal2 carries outData16 to outData20.
     */
    public native int PreAuthRequestRepeal(
            int EType,
            byte[] return_msg,
            int return_msg_len,
            int return_msg_buff_len,
            byte[] receiReferNum,
            int receiReferNum_len,
            byte[] PreTermTraNu,
            int PreTermTraNu_len,
            byte[] PreHosTraNu,
            int PreHosTraNu_len,
            byte[] PreReasearNu,
            int PreReasearNu_len,
            byte[] PreMerId,
            int PreMerId_len,
            byte[] PreAmount,
            int PreAmount_len
    );
    
    public native int PreAuthRequestRepeal2(
            byte[] outData16,
            int outDataLen16,
            byte[] outData17,
            int outDataLen17,
            byte[] outData18,
            int outDataLen18,
            byte[] outData19,
            int outDataLen19,
            byte[] outData20,
            int outDataLen20
    );    
    
    public native int PreAuthRequestRepealReversal(
            byte[] outData3,
            int outDataLen3
    );
    
    /**
     * PreAuthorization carries outData to outData3, and PreAuthorization2 carries outData6 to
     * outData8.
     */
    public native int PreAuthorization(
            int EType,
            byte[] return_msg,
            int return_msg_len,
            int return_msg_buff_len,
            byte[] return_homeData,
            int return_homeData_len,
            byte[] outData,
            int outDataLen,
            byte[] outData2,
            int outDataLen2,
            byte[] outData3,
            int outDataLen3
    );
    
    public native int PreAuthorization2(
          byte[] outData6,
          int outDataLen6,
          byte[] outData7,
          int outDataLen7,
          byte[] outData8,
          int outDataLen8
    );
    
    /**
     * PreAuthRepeal ends with one outData pair, and PreAuthRepeal2 carries outData5 to outData11.
     */
    public native int PreAuthRepeal(
            int EType,
            byte[] return_msg,
            int return_msg_len,
            int return_msg_buff_len,
            byte[] PreTermTraNu,
            int PreTermTraNu_len,
            byte[] PreHosTraNu,
            int PreHosTraNu_len,
            byte[] PreAmount,
            int PreAmount_len,
            byte[] PreDateTime,
            int PreDateTime_len,
            byte[] PreMerId,
            int PreMerId_len,
            byte[] PreReasearNu,
            int PreReasearNu_len,
            byte[] Authcode,
            int Authcode_len,
            byte[] outData,
            int outDataLen
    );
    
    public native int PreAuthRepeal2(
            byte[] outData5,
            int outDataLen5,
            byte[] outData6,
            int outDataLen6,
            byte[] outData7,
            int outDataLen7,
            byte[] outData8,
            int outDataLen8,
            byte[] outData9,
            int outDataLen9,
            byte[] outData10,
            int outDataLen10,
            byte[] outData11,
            int outDataLen11
    );
    /**
     * Both reversal calls take a single buffer with its length.
     */
    public native int PreAuthReversal(byte[] data,int dataLen); 
    public native int PreAuthRepealReversal(byte[] data,int dataLen);
    
    /**
     * Same lead-in as the pre-authorization calls, EType then a buffer with two ints, followed by
     * five buffer-and-length pairs.
     */
    public native int ReturnGoods(
            int EType,
            byte[] data,
            int dataLen,
            int dataBuffLen,
            byte[] data2,
            int data2Len,
            byte[] data3,
            int data3Len,
            byte[] data4,
            int data4Len,
            byte[] data5,
            int data5Len,
            byte[] data6,
            int data6Len
    );
 
    /**
     * Takes one buffer and its length, like BatchSettlement.
     */
    public native int BatchVerify(
            byte[] data,int dataLen
    );

}
