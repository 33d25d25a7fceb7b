// Stand-in for the AMap location SDK >= 5.6 (com.amap.api.location), not served on Maven Central at a matching version: only the members this app calls.
package com.amap.api.location;

import android.location.Location;

/**
 * A location fix; an error code other than 0 means there is no fix and getErrorInfo says why.
 */
public class AMapLocation extends Location {

    private int errorCode;
    private String errorInfo = "";

    public AMapLocation(String provider) {
        super(provider);
    }

    public int getErrorCode() {
        return errorCode;
    }

    public void setErrorCode(int errorCode) {
        this.errorCode = errorCode;
    }

    public String getErrorInfo() {
        return errorInfo;
    }

    public void setErrorInfo(String errorInfo) {
        this.errorInfo = errorInfo;
    }
}
