// Stand-in for XXPermissions 13+ (com.hjq.permissions), not served on Maven Central: only the members this app calls.
package com.hjq.permissions;

import java.util.List;

/**
 * onDenied has no default body here, unlike in XXPermissions.
 */
public interface OnPermissionCallback {

    /**
     * @param permissions the permissions granted
     * @param all        whether every permission asked for was granted
     */
    void onGranted(List<String> permissions, boolean all);

    /**
     * @param permissions the permissions denied
     * @param never       whether they can only be granted in the system settings now
     */
    void onDenied(List<String> permissions, boolean never);
}
