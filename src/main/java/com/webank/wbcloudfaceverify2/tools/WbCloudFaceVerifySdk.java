/*
 * Holds the process-wide state of a face verification session and drives its start-up. init stores
 * the caller's context and login listener, sets up crash reporting and the API environment, then
 * parseInputData checks the Bundle's InputData field by field and copies it into the static Param
 * store. When every check passes, login registers a sign-on path and sends LoginRequest. On a
 * response with code "0" and a csrfToken, it saves the token, registers the face-compare paths and
 * calls onLoginSuccess. Except for a null Bundle, each failure goes to the login listener when one
 * is set, and stops the chain there. startActivity and startActivityForSecurity store a result
 * listener and launch FaceVerifyActivity; the getters expose the stored options, licence,
 * listeners and media paths of the single shared instance.
 */
package com.webank.wbcloudfaceverify2.tools;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;

import com.tencent.bugly.webank.crashreport.CrashReport;
import com.tencent.youtulivecheck.YoutuLiveCheck;
import com.webank.common.log.LogUtil;
import com.webank.common.net.BaseRequest;
import com.webank.common.net.BaseResponse;
import com.webank.common.net.RequestCallback2;
import com.webank.wbcloudfaceverify2.Request.LoginRequest;
import com.webank.wbcloudfaceverify2.Request.Param;
import com.webank.wbcloudfaceverify2.ui.FaceVerifyActivity;
import com.webank.wbcloudfaceverify2.ui.FaceVerifyStatus;

import java.io.Serializable;


/**
 * SDK类，采用单例模式。
 */

public class WbCloudFaceVerifySdk {

    /**
     * Bundle keys read by parseInputData: INPUT_DATA must hold a serialized InputData,
     * SHOW_SUCCESS_PAGE defaults to true, COLOR_MODE defaults to BLACK, and VIDEO_CHECK is read
     * only when the mode is not ADVANCED.
     */
    public static final String INPUT_DATA = "inputData";
    public static final String VIDEO_CHECK = "videoCheck";
    public static final String SHOW_SUCCESS_PAGE = "showSuccessPage";
    public static final String COLOR_MODE = "colorMode";
    public static final String BLACK = "black";
    public static final String WHITE = "white";

    /**
     * Keys under which BaseRequest.addApi registers endpoint paths. API_LOG_IN is registered by
     * requestSsoLogin, and the other five only by registerApiUrls after a login that returned a
     * csrfToken.
     */
    public static final String API_ADV_FACE_LIPS = "com.webank.wbcloudfaceverify:API_ADV_FACE_LIPS";
    public static final String API_FACE_COMPARE_EASY_MODE = "com.webank.wbcloudfaceverify:API_FACE_COMPARE_EASY_MODE";
    public static final String API_FACE_COMPARE_MID_MODE = "com.webank.wbcloudfaceverify:API_FACE_COMPARE_MID_MODE";
    public static final String API_FACE_COMPARE_AVD_MODE = "com.webank.wbcloudfaceverify:API_FACE_COMPARE_AVD_MODE";
    public static final String API_FACE_COMPARE_ACTIVE_TYPE = "com.webank.wbcloudfaceverify:API_FACE_COMPARE_ACTIVE_TYPE";
    public static final String API_LOG_IN = "com.webank.wbcloudfaceverify:API_LOG_IN";

    /**
     * Filled from the login response: activityTypes keeps activeType as received, and lipString
     * keeps lips with its spaces removed. Both stay null if the response lacks them.
     */
    private String activityTypes;
    private String lipString;
    /**
     * Plain flags with public setters; nothing in this class reads them except their own getters.
     */
    private boolean finishedVerify;
    private boolean destroyed;

    public boolean isFinishedVerify() {
        return finishedVerify;
    }

    public void setIsFinishedVerify(boolean verifyResult) {
        finishedVerify = verifyResult;
    }

    public boolean isDestroyed() {
        return destroyed;
    }

    public void setIsDestroyed(boolean destroyed) {
        this.destroyed = destroyed;
    }

    public String getActivityTypes() {
        return activityTypes;
    }

    public void setActivityTypes(String activityType) {
        this.activityTypes = activityType;
    }

    public String getLipString() {
        return lipString;
    }

    public void setLipString(String String) {
        this.lipString = String;
    }

    /* 人脸核身过程中的视频和图片路径。*/
    private String videoPath = "";
    /**
     * Both media paths start as empty strings rather than null, and change only through
     * setVideoPath and setPicPath.
     */
    private String picPath = "";

    // 操作系统名称。
    private static String osName = "Android";

    /**
     * Created lazily by getInstance. The login callback writes activeType and lips through this
     * static reference, not through the enclosing object.
     */
    private static WbCloudFaceVerifySdk instance; // 单例模式的实例

    private Context context;

    /**
     * Assigned from the Bundle before any check runs, so it holds the caller's object even when a
     * later check fails. The getters that dereference it need init to have received a Bundle with
     * a non-null InputData; otherwise they throw NullPointerException.
     */
    private InputData inputData;
    private FaceVerifyResultListener resultListener;
    private FaceVerifyResultForSecureListener resultForSecureListener;
    private FaceVerifyLoginListener loginListener;

    /**
     * These three options are assigned together in parseInputData whenever the Bundle is not null,
     * even if InputData is missing or invalid.
     */
    private boolean showSuccessPage;  // 是否显示成功页面
    private String colorMode; // 是白天还是黑夜模式
    private boolean checkVideo; // 是否做视频检测

    // 人脸核身需要的几项基本参数。
    private static String sdkVersion; // 系统API版本
    /**
     * Static device fields shared by every instance. initDeviceInfo overwrites them and joins them
     * into the device info string handed to Param.
     */
    private static String deviceId; // 设备ID
    private static String netType; // 用户当前网络状态
    private static String deviceModel; // 用户当前设备的型号
    private static String gps; // 用户当前的位置信息

    /**
     * 初始化时传入的参数。
     */
    public static class InputData implements Serializable {
        public final String userName;               // 用户姓名
        public final String idType;                 // 证件类型
        public final String idNo;                   // 证件号码
        public final String agreementNo;            // 用户协议号
        public final String clientIp;               // 客户端IP
        public final String gps;                    // 经纬度
        public final String openApiAppId;           // 开放平台应用ID
        public final String openApiAppVersion;      // 版本号
        public final String openApiNonce;           // 随机字符串
        public final String openApiUserId;          // 用户ID
        public final String openApiSign;            // 签名
        public final String keyLicence;             // 活体检测的License
        /**
         * The only non-final field, so setIsShowGuide can change it after construction.
         */
        public boolean showGuide;             // 刷脸时是否显示指导页
        /**
         * Chooses the compare type sent at login and forces video checking on when ADVANCED. A
         * null value passes parseInputData but is rejected in login.
         */
        public final FaceVerifyStatus.Mode verifyMode;


        /**
         * Copies the arguments without checks; emptiness and validity are tested later in
         * parseInputData, requestSsoLogin and login. keyLicence comes last in the parameter list,
         * though it is declared before showGuide.
         */
        public InputData(String userName, String idType, String idNo, String agreementNo,
                         String clientIp, String gps,
                         String openApiAppId, String openApiAppVersion, String openApiNonce, String openApiUserId, String openApiSign,
                         boolean showGuide, FaceVerifyStatus.Mode verifyMode, String keyLicence) {
            this.userName = userName;
            this.idType = idType;
            this.idNo = idNo;
            this.agreementNo = agreementNo;
            this.clientIp = clientIp;
            this.gps = gps;

            this.openApiAppId = openApiAppId;
            this.openApiAppVersion = openApiAppVersion;
            this.openApiNonce = openApiNonce;
            this.openApiUserId = openApiUserId;
            this.openApiSign = openApiSign;

            this.showGuide = showGuide;
            this.verifyMode = verifyMode;

            this.keyLicence = keyLicence;
        }


        @Override
        public String toString() {
            // Prints each field as name='value'. showGuide and verifyMode are printed without
            // quotes.
            return "InputData{" +
                    "userName='" + userName + '\'' +
                    ", idType='" + idType + '\'' +
                    ", idNo='" + idNo + '\'' +
                    ", agreementNo='" + agreementNo + '\'' +
                    "，clientIp=" + clientIp + '\'' +
                    ", gps='" + gps + '\'' +
                    ", openApiAppId='" + openApiAppId + '\'' +
                    ", openApiAppVersion='" + openApiAppVersion + '\'' +
                    ", openApiNonce='" + openApiNonce + '\'' +
                    ", openApiUserId='" + openApiUserId + '\'' +
                    ", openApiSign='" + openApiSign + '\'' +
                    ", showGuide=" + showGuide +
                    ", verifyMode=" + verifyMode +
                    ", keyLicence='" + keyLicence + '\'' +
                    '}';
        }

    }

    /**
     * 旧的调起方法返回对象接口
     */
    public interface FaceVerifyResultListener {
        /**
         * 人脸核身SDK返回的结果。
         */
        void onFinish(int resultCode, boolean isSuccess, String errorMsg, String sign);
    }

    /**
     *  调起方法返回对象接口
     */
    public interface FaceVerifyResultForSecureListener {
        /**
         * 人脸核身SDK返回的结果。
         */
        void onFinish(int resultCode, boolean isSuccess, String errorMsg, String sign, String liveFaceImage, Bundle useTime);
    }

    /**
     *  登录回调接口
     */

    public interface FaceVerifyLoginListener {
        /**
         * 登录成功
         */
        void onLoginSuccess();

        /**
         * 登录失败
         */
        void onLoginFailed(String errorProtocol, String msg);
    }


    /**
     * 设置系统网络状态。
     */
    public static void setNetType(String netType) {
        // Only updates the static field. initDeviceInfo replaces it with the value from DeviceUtil
        // once gps passes, so a value set here lasts until the next init gets that far.
        WbCloudFaceVerifySdk.netType = netType;
    }

    /**
     * 获取单例模式SDK的唯一入口。
     *
     * @return SDK实例
     */
    public static WbCloudFaceVerifySdk getInstance() {
        // The first null check skips locking once the instance exists. The second, inside the
        // class lock, stops two threads that both saw null from each creating an instance.
        if (instance == null) {
            synchronized (WbCloudFaceVerifySdk.class) {
                if (instance == null) {
                    instance = new WbCloudFaceVerifySdk();
                }
            }
        }
        return instance;
    }

    /**
     * 初始化SDK。
     *
     * @param context       应用的上下文
     * @param bundle        包含调用参数键值对的bundle
     * @param loginListener 初始化时登录的监听器
     */
    public void init(Context context, Bundle bundle, FaceVerifyLoginListener loginListener) {
        // context and loginListener are stored first because parseInputData uses the context for
        // the licence and device info, and reports every failed check through the listener.
        this.context = context;
        this.loginListener = loginListener;
        // Crash reporting and the API environment are set up before any input is parsed, so they
        // are in place even when parsing fails.
        initCrashReport(context);
        initSdkConfig();
        // Login is started from inside parseInputData, so its outcome reaches the caller only
        // through the listener callbacks, not as a return value.
        parseInputData(bundle);
    }

    /**
     * Sets up logging and the API environment used by BaseRequest for every registered path.
     */
    private void initSdkConfig() {
        // SDK配置参数。
        LogUtil.init(false, "cloud face");

        BaseRequest.setApiEnv("https://api.faceverify.example/");
    }

    /**
     * Registers crash reporting against the application context, tagging reports with channel
     * "pro" and version "v1.3.6". It is static since it needs no instance state.
     */
    private static void initCrashReport(Context context) {
        // 注册bugly。
        Context appContext = context.getApplicationContext();
        String appId = "YOUR_BUGLY_APP_ID";
        CrashReport.setSdkExtraData(appContext, appId, "v1.3.6");
        CrashReport.UserStrategy strategy = new CrashReport.UserStrategy(appContext);
        strategy.setAppChannel("pro");
        strategy.setAppPackageName(context.getApplicationContext().getPackageName());
        strategy.setAppVersion("v1.3.6");
        CrashReport.putUserData(appContext, "webank", "pro");
        CrashReport.initCrashReport(appContext, appId, false, strategy);
    }


    /**
     * Checks fields in a fixed order: appId, version, clientIp, licence, agreementNo, userName,
     * idType, idNo and then gps. Each accepted value is copied into Param before the next is
     * tested. The first failure is reported once and ends parsing, leaving the earlier values in
     * Param, and login starts only when all of them pass.
     */
    private void parseInputData(Bundle bundle) {
        // A null Bundle returns without reporting anything and leaves every previous setting in
        // place, so no login is attempted.
        if (null == bundle) {
            return;
        }

        /*
         * 初始化人脸核身的输入参数。
         */
        inputData = (InputData) bundle.getSerializable(INPUT_DATA);
        // Defaults when the keys are absent: the success page is shown and the colour mode is
        // BLACK.
        showSuccessPage = bundle.getBoolean(SHOW_SUCCESS_PAGE, true);
        colorMode = bundle.getString(COLOR_MODE, BLACK);
        // 高级模式默认开启视频检测
        if (inputData != null && inputData.verifyMode == FaceVerifyStatus.Mode.ADVANCED) {
            // ADVANCED always turns video checking on and ignores VIDEO_CHECK. For example,
            // ADVANCED with VIDEO_CHECK false still gets checkVideo true, while MIDDLE with no key
            // gets false.
            checkVideo = true;
        } else {
            // 其它模式由调用方设置，默认不开启
            checkVideo = bundle.getBoolean(VIDEO_CHECK, false);
        }

        if (inputData != null) {
            // Null and empty strings are rejected alike; every required field below uses the same
            // length-zero test.
            if (inputData.openApiAppId == null || inputData.openApiAppId.length() == 0) {
                LogUtil.error("WbCloudFaceVerifySdk", "openApiAppId is null!");
                reportParamError("传入openApiAppId为空");
                return;
            } else {
                Param.setAppId(inputData.openApiAppId);
            }

            if (inputData.openApiAppVersion == null || inputData.openApiAppVersion.length() == 0) {
                LogUtil.error("WbCloudFaceVerifySdk", "openApiAppVersion is null!");
                reportParamError("传入openApiAppVersion为空");
                return;
            } else {
                Param.setVersion(inputData.openApiAppVersion);
            }

            if (inputData.clientIp == null || inputData.clientIp.length() == 0) {
                LogUtil.error("WbCloudFaceVerifySdk", "clientIp is null!");
                reportParamError("传入clientIp为空");
                return;
            } else {
                Param.setClinetIp(inputData.clientIp);
            }


            if (inputData.keyLicence == null || inputData.keyLicence.length() == 0) {
                LogUtil.error("WbCloudFaceVerifySdk", "keyLicence is null!");
                reportParamError("传入keyLicence为空");
                return;
            } else {
                YoutuLiveCheck youtuLiveCheck = YoutuLiveCheck.getInstance();
                // The licence is accepted only when initLicenceStr returns 0; any other result is
                // reported as an unusable licence. The live-check engine is initialised here with
                // the stored context.
                int i = youtuLiveCheck.initLicenceStr(context, inputData.keyLicence);
                if (i != 0) {
                    LogUtil.error("WbCloudFaceVerifySdk", "keyLicence is not valid!");
                    reportParamError("传入keyLicence不可用");
                    return;
                }
            }

            if (inputData.agreementNo == null || inputData.agreementNo.length() == 0) {
                LogUtil.error("WbCloudFaceVerifySdk", "agreementNo is null!");
                reportParamError("传入agreementNo为空");
                return;
            } else {
                Param.setOrderNo(inputData.agreementNo);
            }


            if (inputData.userName == null || inputData.userName.length() == 0) {
                LogUtil.error("WbCloudFaceVerifySdk", "userName is null!");
                reportParamError("传入userName为空");
                return;
            } else {
                Param.setName(inputData.userName);
            }

            if (inputData.idType == null || inputData.idType.length() == 0) {
                LogUtil.error("WbCloudFaceVerifySdk", "idType is null!");
                reportParamError("传入idType为空");
                return;
            } else {
                Param.setIdType(inputData.idType);
            }


            // idNo is checked for emptiness here, but is not copied into Param until it passes
            // card validation below.
            if (inputData.idNo == null || inputData.idNo.length() == 0) {
                LogUtil.error("WbCloudFaceVerifySdk", "idNo is null!");
                reportParamError("传入idNo为空");
                return;
            }
            //证件校验
            String idNo = inputData.idNo;
            // Lower-case x is upper-cased before validation, so an input ending in "...x" is
            // validated and stored as "...X". All other characters are left as given.
            if (idNo.contains("x")) {
                idNo = idNo.replace('x', 'X');
            }
            IdentifyCardValidate card = new IdentifyCardValidate();
            String result = card.validate_effective(idNo);
            // validate_effective signals success by returning the same string it was given. Any
            // other returned string is treated as the error message and passed to the listener
            // unchanged.
            if (result.equals(idNo)) {
                Param.setIdNo(idNo);
            } else {
                LogUtil.error("WbCloudFaceVerifySdk", result);
                reportParamError(result);
                return;
            }

            // Device info is gathered only after every identity field has passed. It also reports
            // a missing gps, so the following test repeats the gps check only to skip login,
            // without reporting again.
            initDeviceInfo(context);
            if (inputData.gps == null || inputData.gps.length() == 0) {
                return;
            }
            // Reached only when all required input is valid, including gps.
            login();

        } else {
            // A Bundle without an InputData under INPUT_DATA is reported as a parameter error. The
            // display options read above are still kept.
            LogUtil.error("WbCloudFaceVerifySdk", "InputData is null!");
            reportParamError("传入InputData对象为空");
            return;
        }
    }

    /**
     * 注册API调用接口。
     */
    private void registerApiUrls() {
        // Must run after Param.setCsrfToken, because the active-type and lips paths embed the
        // token as a query value when they are built. Registering them earlier would keep whatever
        // token Param held then.
        BaseRequest.addApi(API_FACE_COMPARE_EASY_MODE, "api/easy/facecompare", "");
        BaseRequest.addApi(API_FACE_COMPARE_MID_MODE, "api/middle/facecompare", "");
        BaseRequest.addApi(API_FACE_COMPARE_AVD_MODE, "api/senior/facecompare", "");
        BaseRequest.addApi(API_FACE_COMPARE_ACTIVE_TYPE, "api/middle/getactivetype?version=" + Param.getVersion() + "&csrfToken=" + Param.getCsrfToken(), "");
        // For example, with appId A, version 1.0 and token T, the lips path becomes
        // api/senior/getlips8?app_id=A&version=1.0&csrfToken=T.
        BaseRequest.addApi(API_ADV_FACE_LIPS, "api/senior/getlips8?app_id=" + Param.getAppId() + "&version=" + Param.getVersion() + "&csrfToken=" + Param.getCsrfToken(), "");
    }

    /**
     * Every input check funnels through here with the same error code. When no login listener was
     * given, the failure is only logged by the caller.
     */
    private void reportParamError(String msg) {
        if (loginListener != null) {
            loginListener.onLoginFailed(ErrorCode.FACEVERIFY_LOGIN_PARAMETER_ERROR, msg);
        }
    }

    /**
     * 初始化设备相关信息
     */
    private void initDeviceInfo(Context context) {
        // Device id, API level and model are read before gps is checked, so these three static
        // fields are refreshed even when the gps check fails.
        deviceId = DeviceUtil.getDeviceId(context);
        sdkVersion = String.valueOf(Build.VERSION.SDK_INT);
        deviceModel = Build.MODEL;

        if (inputData.gps == null || inputData.gps.length() == 0) {
            // This return stops device info setup, and parseInputData then returns without calling
            // login().
            LogUtil.error("WbCloudFaceVerifySdk", "gps is null!");
            reportParamError("传入gps信息为空");
            return;
        } else {
            gps = inputData.gps;
        }

        // Network type is read only after gps passes, and overwrites any value set through
        // setNetType.
        netType = DeviceUtil.getNetType(context);
        // Builds semicolon-separated key=value pairs in a fixed order, for example
        // di=<id>;dt=Android;dv=29;dm=<model>;gp=<gps>;st=<net>;wv=v1.3.6 on API level 29. The
        // last pair has no trailing semicolon.
        StringBuffer deviceInfo = new StringBuffer();
        deviceInfo.append("di=").append(deviceId).append(";");
        deviceInfo.append("dt=").append(osName).append(";");
        deviceInfo.append("dv=").append(sdkVersion).append(";");
        deviceInfo.append("dm=").append(deviceModel).append(";");
        deviceInfo.append("gp=").append(gps).append(";");
        deviceInfo.append("st=").append(netType).append(";");
        deviceInfo.append("wv=").append("v1.3.6");

        // Param keeps this string for later requests; it is set only when gps is present.
        Param.setDeviceInfo(deviceInfo.toString());
    }

    /**
     * Checks nonce, user id and sign, then registers the sign-on path built from them plus the
     * appId and version that parseInputData already placed in Param. It sends nothing itself.
     */
    private void requestSsoLogin() {

        String nonce = "";
        // A missing nonce, user id or sign is reported here. Returning leaves API_LOG_IN
        // unregistered, and login() then returns without sending the request.
        if (inputData.openApiNonce == null || inputData.openApiNonce.length() == 0) {
            LogUtil.error("WbCloudFaceVerifySdk", "openApiNonce is null!");
            reportParamError("传入openApiNonce为空");
            return;
        } else {
            nonce = inputData.openApiNonce;
        }

        String userId = "";
        if (inputData.openApiUserId == null || inputData.openApiUserId.length() == 0) {
            LogUtil.error("WbCloudFaceVerifySdk", "openApiUserId is null!");
            reportParamError("传入openApiUserId为空");
            return;
        } else {
            userId = inputData.openApiUserId;
        }

        String sign = "";
        if (inputData.openApiSign == null || inputData.openApiSign.length() == 0) {
            LogUtil.error("WbCloudFaceVerifySdk", "openApiSign is null!");
            reportParamError("传入openApiSign为空");
            return;
        } else {
            sign = inputData.openApiSign;
        }

        // For appId A, version 1.0, nonce N, user U and sign S this yields
        // api/idap/v2/ssoLogin?app_id=A&version=1.0&nonce=N&user_id=U&sign=S.
        StringBuffer ssoLogin = new StringBuffer();
        ssoLogin.append("api/idap/v2/ssoLogin?");
        ssoLogin.append("app_id=").append(Param.getAppId()).append("&"); // openApiAppId
        ssoLogin.append("version=").append(Param.getVersion()).append("&"); // inputData.openApiAppVersion
        ssoLogin.append("nonce=").append(nonce).append("&"); // inputData.openApiNonce
        ssoLogin.append("user_id=").append(userId).append("&"); // inputData.openApiUserId
        ssoLogin.append("sign=").append(sign); // inputData.openApiSign

        // SSO 单点登录。
        BaseRequest.addApi(API_LOG_IN, ssoLogin.toString(), "");
    }


    /**
     * Registers the sign-on path, maps the verify mode to a compare type and sends LoginRequest.
     * The callback stores the activity type, lips, csrfToken and sequence number, and reports the
     * outcome to the login listener.
     */
    private void login() {
        requestSsoLogin();
        if (inputData.openApiNonce == null || inputData.openApiNonce.length() == 0
                || inputData.openApiUserId == null || inputData.openApiUserId.length() == 0
                || inputData.openApiSign == null || inputData.openApiSign.length() == 0) {
            return;
        }

        LoginRequest.RequestParam requestParam = new LoginRequest.RequestParam();
        // Modes map to compareType as EASY to easy, MIDDLE to middle and ADVANCED to senior. A
        // null mode is reported and stops login; any other mode would leave compareType unset.
        if (inputData.verifyMode == null) {
            LogUtil.error("WbCloudFaceVerifySdk", "verifyMode is null!");
            reportParamError("传入verifyMode为空");
            return;
        } else if (inputData.verifyMode == FaceVerifyStatus.Mode.EASY) {
            requestParam.compareType = "easy";
        } else if (inputData.verifyMode == FaceVerifyStatus.Mode.MIDDLE) {
            requestParam.compareType = "middle";
        } else if (inputData.verifyMode == FaceVerifyStatus.Mode.ADVANCED) {
            requestParam.compareType = "senior";
        }

        LoginRequest.requestExec(requestParam, new RequestCallback2<LoginRequest.Result>() {
            @Override
            public void onResponse(BaseResponse baseResponse, LoginRequest.Result loginResult) {
                // Failures are told apart by what is missing: no response, an empty code, a
                // non-zero code, or a missing csrfToken. Only code "0" with a token counts as
                // success.
                if (baseResponse != null) {
                    if (baseResponse.code != null && baseResponse.code.length() != 0) {
                        if (baseResponse.code.equals("0")) {
                            if (loginResult != null) {
                                if (loginResult.activeType != null) {
                                    // activeType and lips are saved even when the csrfToken check
                                    // below fails, so they may hold values from a login that was
                                    // reported as failed.
                                    WbCloudFaceVerifySdk.instance.setActivityTypes(loginResult.activeType);
                                }
                                if (loginResult.lips != null) {
                                    LogUtil.debug("WbCloudFaceVerifySdk", "loginRequest lips =" + loginResult.lips);
                                    // Only space characters are removed: for example " a b "
                                    // becomes "ab", while tabs and line breaks are kept.
                                    String realString = loginResult.lips.replaceAll(" ", "");
                                    LogUtil.debug("WbCloudFaceVerifySdk", "loginRequest new lips =" + realString);
                                    WbCloudFaceVerifySdk.instance.setLipString(realString);
                                }
                            }
                            // 登录成功。同时保留csrfToken。
                            if (baseResponse.csrfToken != null) {
                                // Token and sequence number go into Param before registerApiUrls,
                                // whose paths embed the token, and before the listener hears of
                                // success. A caller reacting to onLoginSuccess therefore already
                                // finds the paths registered.
                                Param.setCsrfToken(baseResponse.csrfToken);
                                Param.setBizeSeqNo(baseResponse.bizSeqNo);
                                registerApiUrls();
                                if (loginListener != null) {
                                    loginListener.onLoginSuccess();
                                }
                            } else {
                                // csrfToken出现错误。
                                LogUtil.warn("WbCloudFaceVerifySdk", "csrfToken is null!");
                                if (loginListener != null) {
                                    loginListener.onLoginFailed(ErrorCode.FACEVERIFY_LOGIN_ERROR, "csrfToken is null!");
                                }
                            }
                        } else {
                            LogUtil.warn("WbCloudFaceVerifySdk", "baseResponse code:" + baseResponse.code + "; Msg: " + baseResponse.msg);
                            if (loginListener != null) {
                                // The server's own code and message are forwarded, unlike the
                                // fixed error codes used for the other failure cases.
                                loginListener.onLoginFailed(baseResponse.code, baseResponse.msg);
                            }
                        }
                    } else {
                        LogUtil.warn("WbCloudFaceVerifySdk", "baseResponse.code is null!");
                        if (loginListener != null) {
                            loginListener.onLoginFailed(ErrorCode.FACEVERIFY_LOGIN_ERROR, "baseResponse.code is null!");
                        }
                    }
                } else {
                    LogUtil.warn("WbCloudFaceVerifySdk", "baseResponse is null!");
                    if (loginListener != null) {
                        loginListener.onLoginFailed(ErrorCode.FACEVERIFY_LOGIN_ERROR, "baseResponse is null!");
                    }
                }

            }

            // Called when no usable response arrives. It uses a separate no-response error code
            // and forwards the request's error text.
            @Override
            public void onFailure(String errorCodeMsg) {
                LogUtil.error("WbCloudFaceVerifySdk", "LoginRequest failed! " + errorCodeMsg);
                if (loginListener != null) {
                    loginListener.onLoginFailed(ErrorCode.FACEVERIFY_LOGIN_NO_RESONSE, errorCodeMsg);
                }
            }
        });
    }

    /**
     * 启动人脸核身的活动。
     *
     * @param resultListener 人脸核身SDK的结果监听器
     */
    @Deprecated
    public void startActivity(FaceVerifyResultListener resultListener) {
        // Keeps the listener so getFaceVerifyResultListener can return it, then starts
        // FaceVerifyActivity from the context saved by init. init must have run first, since the
        // context comes only from there.
        this.resultListener = resultListener;
        Intent intent = new Intent();
        intent.setClass(context, FaceVerifyActivity.class);
        context.startActivity(intent);
    }


    /**
     * Same launch as startActivity, but stores the listener whose callback also carries the live
     * face image and a Bundle. Each method fills only its own listener field, so the other keeps
     * its previous value.
     */
    public void startActivityForSecurity(FaceVerifyResultForSecureListener resultListener) {
        this.resultForSecureListener = resultListener;
        Intent intent = new Intent();
        intent.setClass(context, FaceVerifyActivity.class);
        context.startActivity(intent);
    }


    /**
     * 获取活体检测的License
     */
    public String getYoutuLicence() {
        // Returns the licence as supplied in InputData, whether or not initLicenceStr accepted it.
        return inputData.keyLicence;
    }

    /**
     * 刷脸时是否显示指导页面
     * true:显示
     * false 不显示
     */
    public boolean isShowGuide() {
        return inputData.showGuide;
    }

    /**
     * 设置刷脸时是否显示刷脸指导页面
     */
    public void setIsShowGuide(boolean showGuide) {
        // Changes the shared InputData object in place, so isShowGuide returns the new value
        // afterwards.
        inputData.showGuide = showGuide;
    }


    public String getPicPath() {
        return picPath;
    }


    /**
     * The path setters accept any value, including null; the getters return "" until a path is
     * set.
     */
    public void setPicPath(String picPath) {
        this.picPath = picPath;
    }


    public String getVideoPath() {
        return videoPath;
    }

    public void setVideoPath(String videoPath) {
        this.videoPath = videoPath;
    }

    /**
     * Null only if init never received a Bundle; otherwise BLACK unless COLOR_MODE supplied
     * another value.
     */
    public String getColorMode() {
        return this.colorMode;
    }

    public boolean isShowSuccessPage() {
        return this.showSuccessPage;
    }

    /**
     * Reads the mode straight from InputData, so it may be null, which login rejects but
     * parseInputData does not.
     */
    public FaceVerifyStatus.Mode getFaceMode() {
        return inputData.verifyMode;
    }

    public FaceVerifyResultListener getFaceVerifyResultListener() {
        return resultListener;
    }

    public FaceVerifyResultForSecureListener getFaceVerifyResultForSecureListener() {
        return resultForSecureListener;
    }

    /**
     * True for ADVANCED regardless of VIDEO_CHECK, and false if init never received a Bundle.
     */
    public boolean isCheckVideo() {
        return checkVideo;
    }
}
