// Stand-in for the AMap search SDK >= 8.1 (com.amap.api.services), not served on Maven Central at a matching version: only the members this app calls.
package com.amap.api.services.core;

public class AMapException extends Exception {

    public AMapException(String message) {
        super(message);
    }
}
