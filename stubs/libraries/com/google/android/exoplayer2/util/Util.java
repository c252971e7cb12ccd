// Stand-in for ExoPlayer 2.9 (com.google.android.exoplayer:exoplayer-core 2.9.x), written from the
// app's calls; it plays nothing.
package com.google.android.exoplayer2.util;

import android.content.Context;
import android.os.Build;

public final class Util {

    private Util() {
    }

    public static String getUserAgent(Context context, String applicationName) {
        return applicationName + " (Linux;Android " + Build.VERSION.RELEASE + ")";
    }
}
