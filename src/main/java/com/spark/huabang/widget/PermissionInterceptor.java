/*
 * Hooks into the XXPermissions request flow and hands each outcome straight to the caller's
 * OnPermissionCallback. The launch and finish steps have empty bodies, and the reason string is
 * only stored in a field.
 */
package com.spark.huabang.widget;

import android.app.Activity;

import com.hjq.permissions.IPermissionInterceptor;
import com.hjq.permissions.OnPermissionCallback;

import java.util.List;

/**
 * Interceptor for XXPermissions requests that adds nothing of its own: the request runs as is and
 * its granted / denied answers are passed on to the callback unchanged. The reason text given by
 * the caller says why the permissions are asked for; no dialog is shown with it.
 */
public class PermissionInterceptor implements IPermissionInterceptor {
    private final String mReason;

    public PermissionInterceptor(String reason) {
        mReason = reason;
    }

    @Override
    public void launchPermissionRequest(Activity activity, List<String> allPermissions, OnPermissionCallback callback) {
    }

    @Override
    public void grantedPermissionRequest(Activity activity, List<String> allPermissions, List<String> grantedPermissions, boolean all, OnPermissionCallback callback) {
        // all is true only when every permission in the request was granted, so callers can tell a
        // partial grant from a full one.
        callback.onGranted(grantedPermissions, all);
    }

    @Override
    public void deniedPermissionRequest(Activity activity, List<String> allPermissions, List<String> deniedPermissions, boolean never, OnPermissionCallback callback) {
        // never is the XXPermissions flag for a permanent denial, passed on unchanged so the
        // callback can decide how to react.
        callback.onDenied(deniedPermissions, never);
    }

    @Override
    public void finishPermissionRequest(Activity activity, List<String> allPermissions, OnPermissionCallback callback) {
    }
}
