/*
 * Copies the API and push URLs from string resources into static Utils fields as the process
 * starts, before any activity is created.
 */
package com.cysaria.thebesthealthyhabits;

import android.app.Application;

import com.cysaria.thebesthealthyhabits.utils.Utils;

public class MobApplication extends Application {
    @Override
    public void onCreate() {
        super.onCreate();

        Utils.URL_API = getString(R.string.URL_API);
        Utils.URL_PUSH = getString(R.string.URL_PUSH);
    }
}
