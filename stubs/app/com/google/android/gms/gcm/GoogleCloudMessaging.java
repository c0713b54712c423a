/*
 * Stand-in for Google Cloud Messaging (a push delivery service, not rebuilt here): register gives a
 * token made once for this install and kept in its preferences.
 */
package com.google.android.gms.gcm;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

public class GoogleCloudMessaging {

    private final Context context;

    private GoogleCloudMessaging(Context context) {
        this.context = context;
    }

    public static GoogleCloudMessaging getInstance(Context context) {
        return new GoogleCloudMessaging(context.getApplicationContext());
    }

    /**
     * Ignores the sender ids and touches no network.
     */
    public String register(String... senderIds) {
        SharedPreferences sp = context.getSharedPreferences("gcm_stand_in", Context.MODE_PRIVATE);
        if (!sp.contains("token")) {
            sp.edit().putString("token", UUID.randomUUID().toString()).commit();
        }
        return sp.getString("token", null);
    }
}
