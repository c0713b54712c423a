/*
 * Tests the push side of the app. On start the app registers the device with the push endpoint of
 * StubServer, which stores each record in server.devices under its device id. Broadcasts with the
 * c2dm receive action become notifications, each with a picture, a title and a content intent that
 * opens its post. The test reads the notifications back through Robolectric's
 * ShadowNotificationManager.
 */
package com.cysaria.thebesthealthyhabits;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Build;

import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNotificationManager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class PushTest extends AppTestBase {

    @Test
    public void startRegistersThisDeviceWithThePushService() throws Exception {
        startMain();
        waitFor(() -> server.devices.size() == 1);
        // The record is keyed by the ANDROID_ID that AppTestBase sets.
        JsonObject device = server.devices.get("a1b2c3");
        // App name and version are sent along with the model and release of the Robolectric
        // device.
        assertEquals("The Best Healthy Habits 1.0.8 " + Build.MODEL + " " + Build.VERSION.RELEASE,
                device.get("appname").getAsString() + " " + device.get("appversion").getAsString() + " "
                        + device.get("devicemodel").getAsString() + " " + device.get("deviceversion").getAsString());
        assertTrue(device.get("active").getAsBoolean() && device.get("pushalert").getAsBoolean());
        assertTrue(device.get("devicetoken").getAsString().length() > 0);
    }

    @Test
    public void eachPushMessageMakesANotificationThatOpensItsOwnPost() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        context.sendBroadcast(pushMessage("water.png", "Drink more water", "12"));
        // An image the server does not have still gives a picture 48 pixels wide, against 64 for
        // water.png.
        context.sendBroadcast(pushMessage("missing.png", "Better sleep", "11"));
        final ShadowNotificationManager notifications =
                shadowOf((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE));
        waitFor(() -> notifications.size() == 2);
        // Each notification is matched by its title, so the order in which they arrive does not
        // matter.
        for (Notification notification : notifications.getAllNotifications()) {
            String title = notification.extras.getString(Notification.EXTRA_TITLE);
            Bitmap picture = notification.extras.getParcelable(Notification.EXTRA_PICTURE);
            assertEquals(title, title.equals("Drink more water") ? 64 : 48, picture.getWidth());
            Intent open = shadowOf(notification.contentIntent).getSavedIntent();
            assertEquals(title.equals("Drink more water") ? 12 : 11, open.getIntExtra(NewsDetailedActivity.EXTRA_POST_ID, -1));

            // Back from a post opened through a notification's intent starts MainActivity.
            Activity post = Robolectric.buildActivity(NewsDetailedActivity.class, open).setup().get();
            post.onBackPressed();
            assertEquals(MainActivity.class.getName(), shadowOf(post).getNextStartedActivity().getComponent().getClassName());
        }
    }

    private Intent pushMessage(String image, String title, String postId) {
        // The post id travels as a string extra, next to the image URL on the server, the title
        // and the message.
        return new Intent("com.google.android.c2dm.intent.RECEIVE")
                .putExtra("image", server.getBaseUrl() + "/images/" + image)
                .putExtra("title", title).putExtra("message", "New post").putExtra("post_id", postId);
    }
}
