// Stand-in for PermissionGen (kr.co.namee.permissiongen), not served on Maven Central: only the members this app calls.
package kr.co.namee.permissiongen;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

/**
 * Asks for permissions for an activity. If all are granted already, the activity's
 * PermissionSuccess method for the request code is called at once; otherwise the system is asked,
 * and the activity passes the answer to onRequestPermissionsResult, which calls its
 * PermissionSuccess or PermissionFail method.
 */
public class PermissionGen {

    private final Activity activity;
    private int requestCode;
    private String[] permissions = new String[0];

    private PermissionGen(Activity activity) {
        this.activity = activity;
    }

    public static PermissionGen with(Activity activity) {
        return new PermissionGen(activity);
    }

    public PermissionGen addRequestCode(int requestCode) {
        this.requestCode = requestCode;
        return this;
    }

    public PermissionGen permissions(String... permissions) {
        this.permissions = permissions;
        return this;
    }

    public void request() {
        List<String> missing = new ArrayList<>();
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
                missing.add(permission);
            }
        }
        if (missing.isEmpty()) {
            callAnnotated(activity, requestCode, true);
        } else {
            ActivityCompat.requestPermissions(activity, missing.toArray(new String[missing.size()]), requestCode);
        }
    }

    public static void onRequestPermissionsResult(Activity activity, int requestCode, String[] permissions, int[] grantResults) {
        // An empty answer means the request was interrupted, which counts as not granted.
        boolean granted = grantResults.length > 0;
        for (int result : grantResults) {
            if (result != PackageManager.PERMISSION_GRANTED) {
                granted = false;
            }
        }
        callAnnotated(activity, requestCode, granted);
    }

    private static void callAnnotated(Activity activity, int requestCode, boolean success) {
        for (Method method : activity.getClass().getDeclaredMethods()) {
            boolean matches;
            if (success) {
                PermissionSuccess annotation = method.getAnnotation(PermissionSuccess.class);
                matches = annotation != null && annotation.requestCode() == requestCode;
            } else {
                PermissionFail annotation = method.getAnnotation(PermissionFail.class);
                matches = annotation != null && annotation.requestCode() == requestCode;
            }
            if (matches) {
                try {
                    method.setAccessible(true);
                    method.invoke(activity);
                } catch (Exception e) {
                    throw new RuntimeException(e);
                }
                return;
            }
        }
    }
}
