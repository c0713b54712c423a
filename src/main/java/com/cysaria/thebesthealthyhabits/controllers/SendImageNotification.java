/*
 * Builds and posts a big-picture notification for one post. doInBackground fetches the image and
 * turns it into a Bitmap, and onPostExecute builds the notification on the main thread. Tapping
 * the notification opens NewsDetailedActivity with the post id and a flag saying it came from a
 * notification. Each notification gets a fresh random id, kept in a static field shared by all
 * instances, so new notifications sit beside earlier ones rather than replacing them.
 */
package com.cysaria.thebesthealthyhabits.controllers;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.support.v4.app.NotificationCompat;

import com.cysaria.thebesthealthyhabits.NewsDetailedActivity;
import com.cysaria.thebesthealthyhabits.R;

import java.util.Random;

public class SendImageNotification extends AsyncTask<String, Void, Bitmap> {
    private NotificationManager mNotificationManager;
    NotificationCompat.Builder builder;
    private Context context;
    private String image;
    private String title;
    private String msg;
    private String postID;
    public static int NOTIFICATION_ID = 1;

    public SendImageNotification(Context c, String image, String title, String msg, String postID) {
        this.context = c;
        this.image = image;
        this.title = title;
        this.msg = msg;
        this.postID = postID;
    }

    @Override
    protected Bitmap doInBackground(String... params) {
        Bitmap bm = null;

        // Any exception while loading or converting the image is caught. The launcher icon is then
        // used instead, so the notification still gets a picture.
        try {
            Drawable dw = Engine.drawableFromUrl(context, image);
            bm = Engine.drawableToBitmap(dw);
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (bm == null) {
            bm = Engine.drawableToBitmap(context.getResources().getDrawable(R.drawable.ic_launcher));
        }

        return bm;
    }

    @Override
    protected void onPostExecute(Bitmap bitmap) {
        sendPostNotification(title, msg, bitmap, postID);
        super.onPostExecute(bitmap);
    }

    private void sendPostNotification(String title, String msg, Bitmap image, String post) {

        Random rand = new Random();
        // nextInt(Integer.MAX_VALUE) yields a value from 0 to 2147483646, so two notifications
        // share an id only by chance.
        NOTIFICATION_ID = rand.nextInt(Integer.MAX_VALUE);
        mNotificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        Intent intent = new Intent(context, NewsDetailedActivity.class);
        // postID must be a decimal integer string. Otherwise Integer.parseInt throws
        // NumberFormatException here, on the main thread.
        intent.putExtra(NewsDetailedActivity.EXTRA_POST_ID, Integer.parseInt(postID));
        intent.putExtra(NewsDetailedActivity.EXTRA_FROM_NOTIFICATION, true);
        // If NewsDetailedActivity is already on top, SINGLE_TOP reuses it. CLEAR_TOP removes any
        // activities above an existing instance.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP |
                Intent.FLAG_ACTIVITY_SINGLE_TOP);
        // The notification's own id is the request code, so each notification keeps its own
        // PendingIntent and opens its own post.
        PendingIntent contentIntent = PendingIntent.getActivity(context, NOTIFICATION_ID,
                intent, PendingIntent.FLAG_UPDATE_CURRENT);
        NotificationCompat.BigPictureStyle bigPictureStyle = new NotificationCompat.BigPictureStyle();
        bigPictureStyle.setBigContentTitle(title);
        bigPictureStyle.setSummaryText(msg);
        bigPictureStyle.bigPicture(image);

        NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(context)
                .setSmallIcon(R.drawable.ic_launcher)
                .setContentTitle(title)
                .setStyle(bigPictureStyle)
                .setLargeIcon(image)
                .setContentText(msg);


        mBuilder.setColor(context.getResources().getColor(R.color.green));
        mBuilder.setContentIntent(contentIntent);
        mBuilder.setDefaults(Notification.DEFAULT_SOUND | Notification.DEFAULT_VIBRATE);

        Notification mNotification = mBuilder.build();
        // FLAG_AUTO_CANCEL removes the notification once the user taps it.
        mNotification.flags |= Notification.FLAG_AUTO_CANCEL;
        mNotificationManager.notify(NOTIFICATION_ID, mNotification);
    }
}
