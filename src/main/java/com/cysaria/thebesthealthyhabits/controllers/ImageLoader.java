package com.cysaria.thebesthealthyhabits.controllers;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.util.LruCache;
import android.widget.ImageView;

import com.cysaria.thebesthealthyhabits.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.util.Collections;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Shows list thumbnails: a placeholder first, then the image from memory, from the cache folder or
 * downloaded off the UI thread. A view gets the image only while it still waits for that url.
 */
public class ImageLoader {

    /**
     * With the default sizeOf the limit counts entries, so at most 30 bitmaps; the cache is static
     * and shared by every loader.
     */
    private static final LruCache<String, Bitmap> memoryCache = new LruCache<>(30);
    /**
     * At most three downloads run at once; the rest queue.
     */
    private static final ExecutorService executor = Executors.newFixedThreadPool(3);

    private final File cacheDir;
    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Weak keys let views that are gone drop out of the map.
     */
    private final Map<ImageView, String> waitingViews = Collections.synchronizedMap(new WeakHashMap<ImageView, String>());

    public ImageLoader(Context context) {
        cacheDir = context.getCacheDir();
    }

    public void DisplayImage(final String url, final ImageView imageView) {
        // The placeholder shows at once, also replacing an image a reused row still holds.
        imageView.setImageResource(R.drawable.ic_launcher);
        // Stored before any return, so a download still pending for this view no longer matches.
        waitingViews.put(imageView, String.valueOf(url));
        if (url == null) {
            return;
        }
        Bitmap cached = memoryCache.get(url);
        if (cached != null) {
            imageView.setImageBitmap(cached);
            return;
        }
        executor.submit(new Runnable() {
            @Override
            public void run() {
                final Bitmap bitmap = getBitmap(url);
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        // The view may since wait for another url; only the latest request for it
                        // sets the image.
                        if (bitmap != null && url.equals(waitingViews.get(imageView))) {
                            imageView.setImageBitmap(bitmap);
                        }
                    }
                });
            }
        });
    }

    private Bitmap getBitmap(String url) {
        // The file name comes from the url's hash, so a later call finds the file without
        // downloading.
        File file = new File(cacheDir, "img" + url.hashCode());
        try {
            if (!file.exists()) {
                InputStream in = new URL(url).openStream();
                OutputStream out = new FileOutputStream(file);
                byte[] buffer = new byte[8192];
                for (int n = in.read(buffer); n != -1; n = in.read(buffer)) {
                    out.write(buffer, 0, n);
                }
                out.close();
                in.close();
            }
            Bitmap bitmap = BitmapFactory.decodeFile(file.getPath());
            // Only decoded bitmaps enter the memory cache.
            if (bitmap != null) {
                memoryCache.put(url, bitmap);
            }
            return bitmap;
        } catch (Exception e) {
            Log.e("ImageLoader", "Image not loaded: " + url, e);
            // Any failure removes the file, so a partial download is not read as cached next time.
            file.delete();
            return null;
        }
    }
}
