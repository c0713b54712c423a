package com.cysaria.thebesthealthyhabits.controllers;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;

import com.cysaria.thebesthealthyhabits.R;

/**
 * Asks the user to rate the app once it has been launched LAUNCH_TIMES times over at least
 * INSTALL_DAYS days. Rating or "no thanks" stops the asking; "later" starts the count afresh.
 */
public class RateThisApp {

    /**
     * Both thresholds must be reached before the dialog shows.
     */
    public static final int INSTALL_DAYS = 7;
    public static final int LAUNCH_TIMES = 10;

    private static final String PREFS = "RateThisApp";
    private static final String KEY_INSTALL_DATE = "install_date";
    private static final String KEY_LAUNCH_TIMES = "launch_times";
    private static final String KEY_OPT_OUT = "opt_out";

    /**
     * Counts this launch; the first launch after a fresh count keeps its date.
     */
    public static void onStart(Context context) {
        SharedPreferences sp = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        // Set only when missing: on the first launch ever and on the first after "later".
        if (!sp.contains(KEY_INSTALL_DATE)) {
            editor.putLong(KEY_INSTALL_DATE, System.currentTimeMillis());
        }
        // A missing count reads 0, so the first launch stores 1.
        editor.putInt(KEY_LAUNCH_TIMES, sp.getInt(KEY_LAUNCH_TIMES, 0) + 1);
        editor.commit();
    }

    public static void showRateDialogIfNeeded(final Context context) {
        final SharedPreferences sp = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        // Whole days since the stored date, rounded down: 8.5 days gives 8. With no date stored
        // the difference is 0.
        long days = (System.currentTimeMillis() - sp.getLong(KEY_INSTALL_DATE, System.currentTimeMillis())) / (24L * 60 * 60 * 1000);
        // Shown only when not opted out, after at least 10 launches and at least 7 full days.
        if (sp.getBoolean(KEY_OPT_OUT, false) || sp.getInt(KEY_LAUNCH_TIMES, 0) < LAUNCH_TIMES || days < INSTALL_DAYS) {
            return;
        }
        new AlertDialog.Builder(context)
                .setTitle(R.string.rate_title)
                .setMessage(R.string.rate_message)
                .setPositiveButton(R.string.rate_ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        context.startActivity(new Intent(Intent.ACTION_VIEW,
                                Uri.parse("market://details?id=" + context.getPackageName())));
                        // Set after the store opens, so the dialog is not asked again.
                        sp.edit().putBoolean(KEY_OPT_OUT, true).commit();
                    }
                })
                .setNeutralButton(R.string.rate_later, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // With both keys gone the next onStart records a new date and counts from
                        // 1.
                        sp.edit().remove(KEY_INSTALL_DATE).remove(KEY_LAUNCH_TIMES).commit();
                    }
                })
                .setNegativeButton(R.string.rate_cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Declining stops the asking for good, as rating does.
                        sp.edit().putBoolean(KEY_OPT_OUT, true).commit();
                    }
                })
                .show();
    }
}
