// Stand-in for the AMap search SDK >= 8.1 (com.amap.api.services), not served on Maven Central at a matching version: only the members this app calls.
package com.amap.api.services.geocoder;

/**
 * The address found for a point. With no search service here every field is empty.
 */
public class RegeocodeAddress {

    private String formatAddress = "";
    private String province = "";
    private String city = "";
    private String district = "";

    public String getFormatAddress() {
        return formatAddress;
    }

    public String getProvince() {
        return province;
    }

    public String getCity() {
        return city;
    }

    public String getDistrict() {
        return district;
    }
}
