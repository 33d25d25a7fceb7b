// Stand-in for the AMap 3D map SDK >= 8.1 (com.amap.api.maps), not served on Maven Central at a matching version: only the members this app calls.
package com.amap.api.maps;

public class UiSettings {

    private boolean myLocationButtonEnabled;

    /**
     * Stores the flag only, unlike AMap, which shows or hides its location button.
     */
    public void setMyLocationButtonEnabled(boolean enabled) {
        myLocationButtonEnabled = enabled;
    }
}
