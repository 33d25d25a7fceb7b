// Stand-in for XXPermissions 13+ (com.hjq.permissions), not served on Maven Central: only the members this app calls.
package com.hjq.permissions;

import android.app.Activity;

import java.util.List;

/**
 * Steps of a permission request that an app can take over, called by XXPermissions.request in
 * this order: launchPermissionRequest before the permissions are looked at (e.g. to show why they
 * are asked for); grantedPermissionRequest if any are granted, and deniedPermissionRequest if any
 * are denied, each of which must pass its answer on to the callback (callback.onGranted /
 * callback.onDenied with the same arguments) unless it means to hide it; then
 * finishPermissionRequest once the request is over.
 */
public interface IPermissionInterceptor {

    /**
     * All four methods must be implemented here; XXPermissions gives them default bodies.
     */
    void launchPermissionRequest(Activity activity, List<String> allPermissions, OnPermissionCallback callback);

    void grantedPermissionRequest(Activity activity, List<String> allPermissions, List<String> grantedPermissions, boolean all, OnPermissionCallback callback);

    void deniedPermissionRequest(Activity activity, List<String> allPermissions, List<String> deniedPermissions, boolean never, OnPermissionCallback callback);

    void finishPermissionRequest(Activity activity, List<String> allPermissions, OnPermissionCallback callback);
}
