// Stand-in for the AMap search SDK >= 8.1 (com.amap.api.services), not served on Maven Central at a matching version: only the members this app calls.
package com.amap.api.services.core;

import android.content.Context;

/**
 * Privacy consent for the search SDK. Nothing is sent anywhere here, so there is nothing to unlock.
 */
public class ServiceSettings {

    public static void updatePrivacyShow(Context context, boolean isContains, boolean isShow) {
    }

    public static void updatePrivacyAgree(Context context, boolean isAgree) {
    }
}
