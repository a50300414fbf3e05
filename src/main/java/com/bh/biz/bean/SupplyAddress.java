/*
 * Delivery address that Android can pass between components as a Parcelable. writeToParcel writes
 * seven strings in a fixed order, and the protected Parcel constructor, reached through CREATOR,
 * reads them back in that same order. The public no-argument constructor and the setters cover
 * building an address by hand. id, latitude and longitude have no setters, so only parceling or
 * reflection fills them.
 */
package com.bh.biz.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 收货地址：receiverAddress 为地图选的地址，receiverDetailAddress 为门牌等详细地址
 */
public class SupplyAddress implements Parcelable {

    private String id;
    private String receiverName;
    private String receiverMobile;
    private String receiverAddress;
    private String receiverDetailAddress;
    private String latitude;
    private String longitude;

    public SupplyAddress() {
    }

    protected SupplyAddress(Parcel in) {
        // The read order must match writeToParcel exactly, because Parcel values carry no field
        // names. A field added in one method must sit at the same position in the other, or every
        // later field gets the wrong value.
        id = in.readString();
        receiverName = in.readString();
        receiverMobile = in.readString();
        receiverAddress = in.readString();
        receiverDetailAddress = in.readString();
        latitude = in.readString();
        longitude = in.readString();
    }

    /**
     * Android looks up this static field by the name CREATOR to rebuild instances, so it has to
     * stay public, static and final.
     */
    public static final Creator<SupplyAddress> CREATOR = new Creator<SupplyAddress>() {
        @Override
        public SupplyAddress createFromParcel(Parcel in) {
            return new SupplyAddress(in);
        }

        @Override
        public SupplyAddress[] newArray(int size) {
            // Returns an array of the given size with every slot null, for Parcel to fill when it
            // reads arrays.
            return new SupplyAddress[size];
        }
    };

    @Override
    public int describeContents() {
        // 0 reports no special contents such as file descriptors in the parcel.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeString accepts null, so an address with unset fields still round-trips and comes
        // back with those fields null.
        dest.writeString(id);
        dest.writeString(receiverName);
        dest.writeString(receiverMobile);
        dest.writeString(receiverAddress);
        dest.writeString(receiverDetailAddress);
        dest.writeString(latitude);
        dest.writeString(longitude);
    }

    public String getId() {
        return id;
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

    public String getLatitude() {
        return latitude;
    }

    public String getLongitude() {
        return longitude;
    }
}
