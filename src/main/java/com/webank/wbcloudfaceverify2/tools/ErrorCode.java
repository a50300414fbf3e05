/*
 * Result codes grouped by ten-thousands: 0 for success, then 1xxxx default, 2xxxx cancellation,
 * 3xxxx network, 4xxxx camera and recording, and 5xxxx permissions, each group with a base value
 * followed by finer codes.
 */
package com.webank.wbcloudfaceverify2.tools;

/**
 * 人脸核身的结果码：刷脸结果为整数，登录失败为字符串
 */
public class ErrorCode {
    public static final int FACEVERIFY_NOERROR = 0;
    public static final int FACEVERIFY_ERROR_DEFAULT = 10000;
    public static final int FACEVERIFY_ERROR_CANCELED = 20000;
    public static final int FACEVERIFY_ERROR_CANCELED_DURING = 20001;
    public static final int FACEVERIFY_ERROR_CANCELED_AFTER = 20002;
    public static final int FACEVERIFY_ERROR_CANCELED_VOICE_LOW = 20003;
    public static final int FACEVERIFY_ERROR_NETWORK = 30000;
    public static final int FACEVERIFY_ERROR_NETWORK_ACTIVE = 30001;
    public static final int FACEVERIFY_ERROR_NETWORK_LIPS = 30002;
    public static final int FACEVERIFY_ERROR_NETWORK_UPLOAD = 30003;
    public static final int FACEVERIFY_ERROR_CAMERA = 40000;
    public static final int FACEVERIFY_ERROR_MEDIARECORD = 40001;
    public static final int FACEVERIFY_ERROR_PERMISSION = 50000;
    public static final int FACEVERIFY_ERROR_PERMISSION_CAMERA = 50001;
    public static final int FACEVERIFY_ERROR_PERMISSION_MIC = 50002;

    /**
     * The login codes are Strings, so they are compared with equals and cannot be compared with
     * the int constants above.
     */
    public static final String FACEVERIFY_LOGIN_ERROR = "41000";
    public static final String FACEVERIFY_LOGIN_NO_RESONSE = "41001";
    public static final String FACEVERIFY_LOGIN_PARAMETER_ERROR = "41002";
}
