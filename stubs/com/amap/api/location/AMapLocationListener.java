// Stand-in for the AMap location SDK >= 5.6 (com.amap.api.location), not served on Maven Central at a matching version: only the members this app calls.
package com.amap.api.location;

public interface AMapLocationListener {

    void onLocationChanged(AMapLocation location);
}
