// Stand-in for MobPush (com.mob.pushsdk), not served on Maven Central: only the members this app calls.
package com.mob.pushsdk;

import java.util.HashMap;

/**
 * A notification message; its extras are the key/value pairs sent with it.
 */
public class MobPushNotifyMessage {

    /**
     * Always empty here; real messages carry the extras sent with the push.
     */
    private final HashMap<String, String> extrasMap = new HashMap<>();

    public HashMap<String, String> getExtrasMap() {
        return extrasMap;
    }
}
