// Stand-in for the AMap 3D map SDK >= 8.1 (com.amap.api.maps), not served on Maven Central at a matching version: only the members this app calls.
package com.amap.api.maps.model;

/**
 * A marker picture: a drawable resource, or 0 for the default pin.
 */
public class BitmapDescriptor {

    private final int resourceId;

    BitmapDescriptor(int resourceId) {
        this.resourceId = resourceId;
    }
}
