// Stand-in for the iFlytek MSC speech SDK (com.iflytek.cloud), not served on Maven Central: only the members this app calls.
package com.iflytek.cloud;

import android.content.Context;

/**
 * There is no speech engine to start here: createUtility only hands back the single instance.
 */
public class SpeechUtility {

    private static SpeechUtility utility;

    private SpeechUtility() {
    }

    public static SpeechUtility createUtility(Context context, String params) {
        // Context and params are ignored here, unlike the real SDK, which starts its engine from
        // the appid given in params.
        if (utility == null) {
            utility = new SpeechUtility();
        }
        return utility;
    }
}
