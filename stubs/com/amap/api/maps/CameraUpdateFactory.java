// Stand-in for the AMap 3D map SDK >= 8.1 (com.amap.api.maps), not served on Maven Central at a matching version: only the members this app calls.
package com.amap.api.maps;

import com.amap.api.maps.model.LatLng;

public class CameraUpdateFactory {

    public static CameraUpdate newLatLngZoom(LatLng latLng, float zoom) {
        return new CameraUpdate(latLng, zoom);
    }
}
