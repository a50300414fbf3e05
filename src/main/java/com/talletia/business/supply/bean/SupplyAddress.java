/*
 * Parcelable delivery address. The Parcel constructor reads the nine string fields in exactly the
 * order writeToParcel writes them, and CREATOR lets Android rebuild the object from an Intent or
 * Bundle. Some fields have setters and some only getters.
 */
package com.talletia.business.supply.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 收货地址（8606 addressController 的一条记录；在界面之间用 Intent 传递）
 */
public class SupplyAddress implements Parcelable {

    private String id;
    private String receiverName;
    private String receiverMobile;
    private String receiverAddress;
    private String receiverDetailAddress;
    private String receiverSex;//0 男 1 女
    private String isDefault;//Y 默认地址
    private String latitude;
    private String longitude;

    /**
     * Builds an empty address in code; all fields start null.
     */
    public SupplyAddress() {
    }

    /**
     * The read order must match the array order in writeToParcel. A new field has to go in the
     * same position in both places, or every later field shifts.
     */
    protected SupplyAddress(Parcel in) {
        id = in.readString();
        receiverName = in.readString();
        receiverMobile = in.readString();
        receiverAddress = in.readString();
        receiverDetailAddress = in.readString();
        receiverSex = in.readString();
        isDefault = in.readString();
        latitude = in.readString();
        longitude = in.readString();
    }

    /**
     * Android looks up this static field by the name CREATOR to unparcel the class.
     */
    public static final Creator<SupplyAddress> CREATOR = new Creator<SupplyAddress>() {
        @Override
        public SupplyAddress createFromParcel(Parcel in) {
            return new SupplyAddress(in);
        }

        @Override
        public SupplyAddress[] newArray(int size) {
            return new SupplyAddress[size];
        }
    };

    @Override
    public int describeContents() {
        // 0 because no file descriptors are written.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeString accepts null and readString returns it, so unset fields round-trip as null.
        for (String s : new String[]{id, receiverName, receiverMobile, receiverAddress, receiverDetailAddress, receiverSex, isDefault, latitude, longitude}) {
            dest.writeString(s);
        }
    }

    public String getId() {
        return id;
    }

    /**
     * Takes an int and stores its decimal string, so 42 becomes "42", which getId then returns.
     */
    public void setId(int id) {
        this.id = String.valueOf(id);
    }

    public String getReceiverName() {
        return receiverName;
    }

    public void setReceiverName(String receiverName) {
        this.receiverName = receiverName;
    }

    public String getReceiverMobile() {
        return receiverMobile;
    }

    public void setReceiverMobile(String receiverMobile) {
        this.receiverMobile = receiverMobile;
    }

    public String getReceiverAddress() {
        return receiverAddress;
    }

    public void setReceiverAddress(String receiverAddress) {
        this.receiverAddress = receiverAddress;
    }

    public String getReceiverDetailAddress() {
        return receiverDetailAddress;
    }

    public void setReceiverDetailAddress(String receiverDetailAddress) {
        this.receiverDetailAddress = receiverDetailAddress;
    }

    /**
     * Sex and the default flag have no setters; they come only from the parcel or from reflective
     * filling.
     */
    public String getReceiverSex() {
        return receiverSex;
    }

    /**
     * Returns the raw flag, so callers compare it with "Y" themselves.
     */
    public String getIsDefault() {
        return isDefault;
    }

    public String getLatitude() {
        return latitude;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public String getLongitude() {
        return longitude;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }
}
