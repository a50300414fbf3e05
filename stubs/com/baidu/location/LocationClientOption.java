/*
 * Stand-in for the Baidu location SDK (com.baidu.location), which no registry serves: the
 * location request settings.
 */
package com.baidu.location;

public class LocationClientOption {
    public String coorType = "gcj02";
    public String addrType;
    public boolean locationNotify;
    public boolean isNeedAddress;
    public boolean openGps;
    public int scanSpan;

    public void setCoorType(String coorType) {
        this.coorType = coorType;
    }

    public void setAddrType(String addrType) {
        this.addrType = addrType;
    }

    public void setLocationNotify(boolean locationNotify) {
        this.locationNotify = locationNotify;
    }

    public void setIsNeedAddress(boolean isNeedAddress) {
        this.isNeedAddress = isNeedAddress;
    }

    public void setOpenGps(boolean openGps) {
        this.openGps = openGps;
    }

    public void setScanSpan(int scanSpan) {
        this.scanSpan = scanSpan;
    }
}
