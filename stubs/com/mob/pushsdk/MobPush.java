// Stand-in for MobPush (com.mob.pushsdk), not served on Maven Central: only the members this app calls.
package com.mob.pushsdk;

import java.util.ArrayList;
import java.util.List;

/**
 * There is no push server here: the alias, the badge setting and the receivers are only kept in
 * memory, and no message ever arrives.
 */
public class MobPush {

    private static final List<MobPushReceiver> receivers = new ArrayList<>();
    private static String alias;
    private static boolean showBadge;

    /**
     * No onAliasCallback follows, unlike the real SDK, which reports the alias result to its
     * receivers.
     */
    public static void setAlias(String alias) {
        MobPush.alias = alias;
    }

    public static void setShowBadge(boolean showBadge) {
        MobPush.showBadge = showBadge;
    }

    public static void addPushReceiver(MobPushReceiver receiver) {
        if (!receivers.contains(receiver)) {
            receivers.add(receiver);
        }
    }

    public static void removePushReceiver(MobPushReceiver receiver) {
        receivers.remove(receiver);
    }
}
