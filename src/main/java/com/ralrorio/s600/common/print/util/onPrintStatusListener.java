/*
 * Print callbacks: a status per reply, completion, and a failure message.
 */
package com.ralrorio.s600.common.print.util;

/**
 * 打印机底座回包的监听：PrintThread 收到一帧校验通过的回包后交给它
 */
public interface onPrintStatusListener {

    /** status 是发出命令时带的消息号，backStatus 是回包 */
    void PrintStatusChange(int status, byte[] backStatus);

    void printFinish();

    void printFail(String msg);
}
