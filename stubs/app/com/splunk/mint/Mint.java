/*
 * Stand-in for Splunk Mint (a crash-reporting service, not rebuilt here): it logs the session start.
 */
package com.splunk.mint;

import android.content.Context;
import android.util.Log;

public class Mint {

    public static void initAndStartSession(Context context, String apiKey) {
        // The api key is ignored.
        Log.i("Mint", "Crash-reporting session started for " + context.getPackageName());
    }
}
