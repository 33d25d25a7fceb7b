/*
 * Carries one region as an id and a name, both strings, and flattens them into an Android Parcel
 * so the pair can be handed between components. writeToParcel and the Parcel constructor must
 * handle the two strings in the same order.
 */
package com.spark.huabang.model;

import android.os.Parcel;
import android.os.Parcelable;

public class AddressInfo implements Parcelable {
    private String region_id;
    private String region_name;

    /**
     * Reads region_id first and region_name second, matching writeToParcel. Swapping either side
     * would load the id into the name.
     */
    protected AddressInfo(Parcel in) {
        region_id = in.readString();
        region_name = in.readString();
    }

    public static final Creator<AddressInfo> CREATOR = new Creator<AddressInfo>() {
        @Override
        public AddressInfo createFromParcel(Parcel in) {
            return new AddressInfo(in);
        }

        @Override
        public AddressInfo[] newArray(int size) {
            return new AddressInfo[size];
        }
    };

    public String getRegion_id() {
        return region_id;
    }

    public void setRegion_id(String region_id) {
        this.region_id = region_id;
    }

    public String getRegion_name() {
        return region_name;
    }

    public void setRegion_name(String region_name) {
        this.region_name = region_name;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(region_id);
        dest.writeString(region_name);
    }
}
