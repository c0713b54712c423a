package com.cysaria.thebesthealthyhabits.connection;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.cysaria.thebesthealthyhabits.controllers.SendImageNotification;

/**
 * Receives a push message about a new post and shows it as a notification.
 */
public class PushReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        // The four extras are passed as they arrive; any that the message lacks is null.
        new SendImageNotification(context, intent.getStringExtra("image"), intent.getStringExtra("title"),
                intent.getStringExtra("message"), intent.getStringExtra("post_id")).execute();
    }
}
