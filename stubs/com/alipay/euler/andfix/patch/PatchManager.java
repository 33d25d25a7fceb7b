// Stand-in for AndFix (com.alipay.euler.andfix.patch), not served on Maven Central: only the members this app calls.
package com.alipay.euler.andfix.patch;

import android.content.Context;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * Hot patching is not possible here: added patch paths are recorded and nothing is patched.
 */
public class PatchManager {

    private final List<String> patchPaths = new ArrayList<>();
    private String appVersion;

    public PatchManager(Context context) {
    }

    public void init(String appVersion) {
        this.appVersion = appVersion;
    }

    public void loadPatch() {
    }

    /**
     * Only records the path and applies nothing, unlike AndFix, which copies the patch file in and
     * loads it.
     */
    public void addPatch(String path) throws IOException {
        patchPaths.add(path);
    }
}
