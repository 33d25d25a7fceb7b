// Stand-in for MobPush (com.mob.pushsdk), not served on Maven Central: only the members this app calls.
package com.mob.pushsdk;

/**
 * A pass-through message; this app reads nothing from it.
 */
public class MobPushCustomMessage {
}
