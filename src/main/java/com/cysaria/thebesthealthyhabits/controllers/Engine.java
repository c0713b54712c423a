package com.cysaria.thebesthealthyhabits.controllers;

import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.cysaria.thebesthealthyhabits.model.Category;
import com.cysaria.thebesthealthyhabits.responses.ResponseCategory;
import com.cysaria.thebesthealthyhabits.utils.Utils;
import com.google.gson.Gson;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

/**
 * Helpers shared by the screens and the background tasks.
 */
public class Engine {

    /**
     * The categories that GetCategories cached last, or an empty list before the first fetch.
     */
    public static List<Category> getAllCategories(Context context) {
        // The preferences file and the key inside it share one name.
        String cached = context.getSharedPreferences(Utils.SHARED_CATEGRIES, Context.MODE_PRIVATE)
                .getString(Utils.SHARED_CATEGRIES, null);
        if (cached != null) {
            ResponseCategory response = new Gson().fromJson(cached, ResponseCategory.class);
            // Cached JSON without a categories key gives null here, which falls through to the
            // empty list.
            if (response.getCategories() != null) {
                return response.getCategories();
            }
        }
        return new ArrayList<>();
    }

    public static float convertDpToPixel(float dp, Context context) {
        // 160 dpi is the baseline: 10 dp at 320 dpi gives 20 px, at 160 dpi 10 px.
        return dp * context.getResources().getDisplayMetrics().densityDpi / 160f;
    }

    public static boolean hasFacebookApp(Context context) {
        try {
            // NameNotFoundException means the Facebook app is not installed.
            context.getPackageManager().getPackageInfo("com.facebook.katana", 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm.getActiveNetworkInfo();
        // No active network gives null; isConnected is true only once the link is usable, not
        // while it connects.
        return info != null && info.isConnected();
    }

    /**
     * Downloads an image; null when the data is no image.
     */
    public static Drawable drawableFromUrl(Context context, String url) throws IOException {
        // Blocks on the network, so callers must be off the UI thread.
        InputStream in = new URL(url).openStream();
        try {
            Bitmap bitmap = BitmapFactory.decodeStream(in);
            return bitmap == null ? null : new BitmapDrawable(context.getResources(), bitmap);
        } finally {
            // The stream closes even when decoding throws.
            in.close();
        }
    }

    public static Bitmap drawableToBitmap(Drawable drawable) {
        if (drawable instanceof BitmapDrawable) {
            return ((BitmapDrawable) drawable).getBitmap();
        }
        // Drawables with no intrinsic size report -1; the clamp keeps createBitmap from failing,
        // so such a drawable gives a 1 x 1 bitmap.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, drawable.getIntrinsicWidth()),
                Math.max(1, drawable.getIntrinsicHeight()), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
        drawable.draw(canvas);
        return bitmap;
    }
}
