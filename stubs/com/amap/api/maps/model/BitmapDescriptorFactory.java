// Stand-in for the AMap 3D map SDK >= 8.1 (com.amap.api.maps), not served on Maven Central at a matching version: only the members this app calls.
package com.amap.api.maps.model;

public class BitmapDescriptorFactory {

    /** The default pin; its hue does not matter since no map is drawn. */
    public static BitmapDescriptor defaultMarker(float hue) {
        return new BitmapDescriptor(0);
    }

    public static BitmapDescriptor fromResource(int resourceId) {
        return new BitmapDescriptor(resourceId);
    }
}
