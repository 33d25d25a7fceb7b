// Stand-in for the AMap location SDK >= 5.6 (com.amap.api.location), not served on Maven Central at a matching version: only the members this app calls.
package com.amap.api.location;

public class AMapLocationClientOption {

    private boolean onceLocation;
    private AMapLocationMode locationMode = AMapLocationMode.Hight_Accuracy;

    /**
     * Has only Hight_Accuracy, unlike AMap, which also offers Battery_Saving and Device_Sensors.
     */
    public enum AMapLocationMode {
        Hight_Accuracy
    }

    public AMapLocationClientOption setOnceLocation(boolean onceLocation) {
        this.onceLocation = onceLocation;
        return this;
    }

    public AMapLocationClientOption setLocationMode(AMapLocationMode locationMode) {
        this.locationMode = locationMode;
        return this;
    }
}
