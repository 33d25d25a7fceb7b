// Stand-in for the AMap location SDK >= 5.6 (com.amap.api.location), not served on Maven Central at a matching version: only the members this app calls.
package com.amap.api.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

/**
 * There is no location device here: a started client answers once, on the main thread, with a
 * location whose error code is not 0.
 */
public class AMapLocationClient {

    /** The error code of the answer: no location can be had. */
    private static final int ERROR_NO_LOCATION = 1;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private AMapLocationListener listener;
    private AMapLocationClientOption option;

    private final Runnable answer = new Runnable() {
        @Override
        public void run() {
            if (listener != null) {
                AMapLocation location = new AMapLocation("lbs");
                location.setErrorCode(ERROR_NO_LOCATION);
                location.setErrorInfo("定位不可用");
                listener.onLocationChanged(location);
            }
        }
    };

    public AMapLocationClient(Context context) {
    }

    public void setLocationListener(AMapLocationListener listener) {
        this.listener = listener;
    }

    /**
     * The option is stored but never read, so once-only and mode settings change nothing, unlike
     * AMap, which follows them.
     */
    public void setLocationOption(AMapLocationClientOption option) {
        this.option = option;
    }

    public void startLocation() {
        handler.post(answer);
    }

    public void stopLocation() {
        handler.removeCallbacks(answer);
    }

    public void onDestroy() {
        stopLocation();
        listener = null;
    }
}
