/*
 * Holds one delivery address and carries it between screens as a Parcelable. The Parcel
 * constructor and writeToParcel must handle the same fields in the same order: six strings, then
 * latitude and longitude as doubles.
 */
package com.spark.huabang.adapter;

import android.os.Parcel;
import android.os.Parcelable;

//收货地址（传给编辑地址页）
public class MyAddress_Data implements Parcelable {
    private String address_id;
    private String consignee;
    private String gender;//"先生" / "女士"
    private String mobile;
    private String coordinate_address;//地图选点地址
    private String address;//详细地址
    private double lat;
    private double lng;

    /**
     * Reads fields in exactly the order writeToParcel writes them; adding or moving a field on one
     * side only would shift every later value.
     */
    protected MyAddress_Data(Parcel in) {
        address_id = in.readString();
        consignee = in.readString();
        gender = in.readString();
        mobile = in.readString();
        coordinate_address = in.readString();
        address = in.readString();
        lat = in.readDouble();
        lng = in.readDouble();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(address_id);
        dest.writeString(consignee);
        dest.writeString(gender);
        dest.writeString(mobile);
        dest.writeString(coordinate_address);
        dest.writeString(address);
        dest.writeDouble(lat);
        dest.writeDouble(lng);
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so no content flags are reported.
        return 0;
    }

    /**
     * Android looks up this CREATOR field by name to rebuild instances from a Parcel, so it must
     * stay public, static and final.
     */
    public static final Creator<MyAddress_Data> CREATOR = new Creator<MyAddress_Data>() {
        @Override
        public MyAddress_Data createFromParcel(Parcel in) {
            return new MyAddress_Data(in);
        }

        @Override
        public MyAddress_Data[] newArray(int size) {
            return new MyAddress_Data[size];
        }
    };

    public String getAddress_id() {
        return address_id;
    }

    public String getConsignee() {
        return consignee;
    }

    public String getGender() {
        return gender;
    }

    public String getMobile() {
        return mobile;
    }

    public String getCoordinate_address() {
        return coordinate_address;
    }

    public String getAddress() {
        return address;
    }

    public double getLat() {
        return lat;
    }

    public double getLng() {
        return lng;
    }
}
