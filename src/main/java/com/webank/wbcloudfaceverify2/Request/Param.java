/*
 * Process-wide static store of the session values; each getter returns whatever its setter last
 * stored, or null before any set. FaceCompare.body() reads appId, orderNo, csrfToken and bizSeqNo,
 * and LoginRequest.RequestParam reads the name, ID, IP and device values, so these setters must
 * run before those requests are built.
 */
package com.webank.wbcloudfaceverify2.Request;

/**
 * 本次刷脸的公共参数（调用方传入与登录后取得），各个请求都带上
 */
public class Param {
    private static String appId;
    private static String version;
    private static String clientIp;
    private static String orderNo;
    private static String name;
    private static String idType;
    private static String idNo;
    private static String deviceInfo;
    private static String csrfToken;
    private static String bizSeqNo;

    public static String getAppId() { return appId; }
    public static void setAppId(String v) { appId = v; }
    public static String getVersion() { return version; }
    public static void setVersion(String v) { version = v; }
    public static String getClientIp() { return clientIp; }
    /**
     * The setter for clientIp goes by the name setClinetIp.
     */
    public static void setClinetIp(String v) { clientIp = v; }
    public static String getOrderNo() { return orderNo; }
    public static void setOrderNo(String v) { orderNo = v; }
    public static String getName() { return name; }
    public static void setName(String v) { name = v; }
    public static String getIdType() { return idType; }
    public static void setIdType(String v) { idType = v; }
    public static String getIdNo() { return idNo; }
    public static void setIdNo(String v) { idNo = v; }
    public static String getDeviceInfo() { return deviceInfo; }
    public static void setDeviceInfo(String v) { deviceInfo = v; }
    public static String getCsrfToken() { return csrfToken; }
    public static void setCsrfToken(String v) { csrfToken = v; }
    /**
     * bizSeqNo is read and written through getBizeSeqNo and setBizeSeqNo.
     */
    public static String getBizeSeqNo() { return bizSeqNo; }
    public static void setBizeSeqNo(String v) { bizSeqNo = v; }
}
