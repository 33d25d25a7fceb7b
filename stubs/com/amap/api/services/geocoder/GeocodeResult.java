// Stand-in for the AMap search SDK >= 8.1 (com.amap.api.services), not served on Maven Central at a matching version: only the members this app calls.
package com.amap.api.services.geocoder;

/**
 * The answer to an address-to-point search; this app makes none.
 */
public class GeocodeResult {
}
