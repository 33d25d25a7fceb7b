/*
 * Holds a home brand icon's id and logo address and can be parcelled; the Parcel constructor reads
 * the two strings in exactly the order writeToParcel writes them.
 */
package com.spark.huabang.model;

import android.os.Parcel;
import android.os.Parcelable;

//首页品牌图标（通过 Bundle 传给 BrandIconFrg）
public class Home_B_info implements Parcelable {
    private String brand_id;
    private String brand_logo;

    /**
     * No public constructor exists, so outside this package and its subclasses instances come only
     * through CREATOR.
     */
    protected Home_B_info(Parcel in) {
        brand_id = in.readString();
        brand_logo = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(brand_id);
        dest.writeString(brand_logo);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<Home_B_info> CREATOR = new Creator<Home_B_info>() {
        @Override
        public Home_B_info createFromParcel(Parcel in) {
            return new Home_B_info(in);
        }

        @Override
        public Home_B_info[] newArray(int size) {
            return new Home_B_info[size];
        }
    };

    public String getBrand_id() {
        return brand_id;
    }

    public String getBrand_logo() {
        return brand_logo;
    }
}
