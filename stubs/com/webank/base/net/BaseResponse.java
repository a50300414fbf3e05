/*
 * Stand-in for the WeBank SDK's network answer head (com.webank.base.net): code "0" means the
 * request was served; msg, bizSeqNo and csrfToken as the server sent them.
 */
package com.webank.base.net;

public class BaseResponse {
    public String code;
    public String msg;
    public String bizSeqNo;
    public String csrfToken;
    public String transactionTime;
}
