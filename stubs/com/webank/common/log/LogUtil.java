/*
 * Stand-in for the WeBank face-verification SDK's log helper under its other package
 * (com.webank.common.log): the same helper as com.webank.base.log.LogUtil.
 */
package com.webank.common.log;

public class LogUtil extends com.webank.base.log.LogUtil {
}
