// Stand-in for XXPermissions 13+ (com.hjq.permissions), not served on Maven Central: only the members this app calls.
package com.hjq.permissions;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

/**
 * A permission request that shows no system dialog: the permissions already granted are reported
 * as granted and the rest as denied. Denied ones are reported with never = true, because this
 * request cannot ask for them; only the system settings can grant them.
 */
public final class XXPermissions {

    private final Activity activity;
    private final List<String> permissions = new ArrayList<>();
    private IPermissionInterceptor interceptor;

    private XXPermissions(Activity activity) {
        this.activity = activity;
    }

    public static XXPermissions with(Activity activity) {
        return new XXPermissions(activity);
    }

    public static XXPermissions with(Fragment fragment) {
        return new XXPermissions(fragment.getActivity());
    }

    public XXPermissions permission(String permission) {
        if (!permissions.contains(permission)) {
            permissions.add(permission);
        }
        return this;
    }

    public XXPermissions interceptor(IPermissionInterceptor interceptor) {
        this.interceptor = interceptor;
        return this;
    }

    public void request(OnPermissionCallback callback) {
        List<String> granted = new ArrayList<>();
        List<String> denied = new ArrayList<>();
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(activity, permission) == PackageManager.PERMISSION_GRANTED) {
                granted.add(permission);
            } else {
                denied.add(permission);
            }
        }
        boolean all = denied.isEmpty();
        if (interceptor == null) {
            if (!granted.isEmpty()) {
                callback.onGranted(granted, all);
            }
            if (!all) {
                callback.onDenied(denied, true);
            }
            return;
        }
        interceptor.launchPermissionRequest(activity, permissions, callback);
        if (!granted.isEmpty()) {
            interceptor.grantedPermissionRequest(activity, permissions, granted, all, callback);
        }
        if (!all) {
            interceptor.deniedPermissionRequest(activity, permissions, denied, true, callback);
        }
        interceptor.finishPermissionRequest(activity, permissions, callback);
    }
}
