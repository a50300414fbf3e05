/*
 * Stand-in for the Baidu location SDK (com.baidu.location), which no registry serves: the
 * location callback as a class.
 */
package com.baidu.location;

public abstract class BDAbstractLocationListener implements BDLocationListener {

    public abstract void onReceiveLocation(BDLocation location);

    /** 定位诊断信息 */
    public void onLocDiagnosticMessage(int locType, int diagnosticType, String diagnosticMessage) {
    }
}
