// Stand-in for the AMap 3D map SDK >= 8.1 (com.amap.api.maps), not served on Maven Central at a matching version: only the members this app calls.
package com.amap.api.maps;

import com.amap.api.maps.model.LatLng;

/**
 * A camera move to a point at a zoom level; made by CameraUpdateFactory.
 */
public class CameraUpdate {

    private final LatLng target;
    private final float zoom;

    CameraUpdate(LatLng target, float zoom) {
        this.target = target;
        this.zoom = zoom;
    }

    LatLng getTarget() {
        return target;
    }

    float getZoom() {
        return zoom;
    }
}
