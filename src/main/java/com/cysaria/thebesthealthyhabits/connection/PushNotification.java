package com.cysaria.thebesthealthyhabits.connection;

import android.app.Activity;
import android.os.AsyncTask;
import android.os.Build;
import android.provider.Settings;
import android.util.Log;

import com.cysaria.thebesthealthyhabits.BuildConfig;
import com.cysaria.thebesthealthyhabits.R;
import com.cysaria.thebesthealthyhabits.model.AndroidPush;
import com.cysaria.thebesthealthyhabits.model.AndroidPushWrite;
import com.cysaria.thebesthealthyhabits.utils.Utils;
import com.google.android.gms.gcm.GoogleCloudMessaging;

import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;

import java.io.IOException;

/**
 * Registers this device with the push service off the UI thread: the push token, the app and the
 * device go to Utils.URL_PUSH + "RegisterDevice".
 */
public class PushNotification {

    private Activity activity;

    public PushNotification(Activity activity) {
        this.activity = activity;
    }

    public void register() {
        // Registration and the request block, so both run off the UI thread.
        new AsyncTask<Void, Void, String>() {
            @Override
            protected String doInBackground(Void... params) {
                // Blocks until the push service returns a token for this sender id.
                String token = GoogleCloudMessaging.getInstance(activity).register(activity.getString(R.string.gcm_sender_id));
                // ANDROID_ID is the device's id in the registration.
                String deviceUid = Settings.Secure.getString(activity.getContentResolver(), Settings.Secure.ANDROID_ID);
                AndroidPush device = new AndroidPush(true, activity.getString(R.string.app_name), BuildConfig.VERSION_NAME, null,
                        Build.MODEL, Build.DEVICE, token, deviceUid, Build.VERSION.RELEASE, true, true, true);
                // The access token travels in the body together with the device data.
                AndroidPushWrite write = new AndroidPushWrite(device, activity.getString(R.string.push_access_token));
                try {
                    HttpPost post = new HttpPost(Utils.URL_PUSH + "RegisterDevice");
                    // The body is encoded as UTF-8 and the header names it JSON.
                    post.setEntity(new StringEntity(write.getJsonString(), "UTF-8"));
                    post.setHeader("Content-Type", "application/json");
                    HttpResponse response = new DefaultHttpClient().execute(post);
                    // The server's reply body; null when the request fails with an IOException.
                    return EntityUtils.toString(response.getEntity());
                } catch (IOException ex) {
                    Log.e("PushNotification", "IOException", ex);
                    return null;
                }
            }
        }.execute();
    }
}
