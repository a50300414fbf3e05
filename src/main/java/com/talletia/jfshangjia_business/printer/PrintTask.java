/*
 * A printable order that renders itself for each backend: through a helper, through a service
 * callback, or as raw bytes.
 */
package com.talletia.jfshangjia_business.printer;

import com.obrotra.common.PrintUtils;

import woyou.aidlservice.jiuiv5.ICallback;
import woyou.aidlservice.jiuiv5.IWoyouService;

public interface PrintTask {
    String getOrderId();
    void onLeposPrint(PrintUtils printUtils);
    void onSunmiPrint(IWoyouService woyouService, ICallback callback);
    byte[] onLifengPrint();

}
