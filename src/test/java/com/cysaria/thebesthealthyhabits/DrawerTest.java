/*
 * Drives MainActivity's navigation drawer, its back handling and the rate dialog through
 * Robolectric, using AppTestBase's server and helpers. Each drawer or back test first waits until
 * three titles show, so the start-up fetch is done before any click. Drawer state is read from
 * NavigationDrawerFragment, and sections are picked by clicking positions in the drawer's
 * ListView. The rate test writes the RateThisApp preference counters straight into the
 * application's preferences before each start, then reads which dialog came last.
 */
package com.cysaria.thebesthealthyhabits;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.widget.ListView;

import com.cysaria.thebesthealthyhabits.fragments.ArchivedNewsFragment;
import com.cysaria.thebesthealthyhabits.fragments.NewsFragment;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class DrawerTest extends AppTestBase {

    @Test
    public void homeTogglesTheDrawerAndItsSectionsOpenScreensOrLinks() throws Exception {
        final MainActivity activity = startMain();
        // The three titles are the posts the server hands out, so once they show, the loading
        // dialog and the first fetch are over.
        waitFor(() -> shownTitles(activity).size() == 3);
        NavigationDrawerFragment drawer = (NavigationDrawerFragment) activity.getSupportFragmentManager().findFragmentById(R.id.navigation_drawer);
        // The drawer fragment's view has the same id and is a ListView of five sections; only
        // positions 1 to 4 are clicked below.
        ListView sections = (ListView) activity.findViewById(R.id.navigation_drawer);
        assertEquals(5, sections.getCount());
        // Home toggles the drawer: the first click opens it and the second closes it.
        shadowOf(activity).clickMenuItem(android.R.id.home);
        assertTrue(drawer.isDrawerOpen());
        shadowOf(activity).clickMenuItem(android.R.id.home);
        assertFalse(drawer.isDrawerOpen());

        // Reopens the drawer so the test can see that picking a section closes it; section 1 puts
        // an ArchivedNewsFragment under the tag "fragment".
        shadowOf(activity).clickMenuItem(android.R.id.home);
        sections.performItemClick(null, 1, 1);
        assertFalse(drawer.isDrawerOpen());
        assertTrue(activity.getSupportFragmentManager().findFragmentByTag("fragment") instanceof ArchivedNewsFragment);

        // Section 2 wraps the mail intent: the started intent carries it under EXTRA_INTENT, and
        // the address list is read from there.
        sections.performItemClick(null, 2, 2);
        Intent email = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("contact@content.example", email.getStringArrayExtra(Intent.EXTRA_EMAIL)[0]);
        // Sections 3 and 4 each start a view of a web page, given as the intent's data string.
        sections.performItemClick(null, 3, 3);
        assertEquals("https://content.example/terms-of-use/", shadowOf(activity).getNextStartedActivity().getDataString());
        sections.performItemClick(null, 4, 4);
        assertEquals("https://content.example/privacy-policy/", shadowOf(activity).getNextStartedActivity().getDataString());
    }

    @Test
    public void backClosesTheDrawerThenReturnsToNewsThenExitsOnASecondPressWithinTwoSeconds() throws Exception {
        final MainActivity activity = startMain();
        waitFor(() -> shownTitles(activity).size() == 3);
        // With the drawer open, the first back press only closes the drawer.
        shadowOf(activity).clickMenuItem(android.R.id.home);
        activity.onBackPressed();
        assertFalse(((NavigationDrawerFragment) activity.getSupportFragmentManager().findFragmentById(R.id.navigation_drawer)).isDrawerOpen());

        // From section 1, back returns to NewsFragment instead of leaving.
        activity.onNavigationDrawerItemSelected(1);
        activity.onBackPressed();
        assertTrue(activity.getSupportFragmentManager().findFragmentByTag("fragment") instanceof NewsFragment);

        activity.onBackPressed();
        assertEquals("Press again to exit.", ShadowToast.getTextOfLatestToast());
        // The first press on the news screen only shows the toast. The 2.1 second sleep outlasts
        // the two-second window, so the next press counts as a first press again and the activity
        // stays; the press right after it finishes the activity.
        Thread.sleep(2100);
        activity.onBackPressed();
        assertFalse(activity.isFinishing());
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void rateDialogShowsOnceLaunchesAndDaysAreReachedAndLaterCountsAfresh() throws Exception {
        SharedPreferences rate = RuntimeEnvironment.getApplication().getSharedPreferences("RateThisApp", Context.MODE_PRIVATE);
        // Eight launches and an install date eight days back: with these values the first start
        // below shows no dialog and the second one does.
        rate.edit().putInt("launch_times", 8).putLong("install_date", System.currentTimeMillis() - 8 * 24 * 3600 * 1000L).commit();
        startMain();
        assertNull(rateDialog());

        startMain();
        AlertDialog dialog = rateDialog();
        assertTrue(dialog.isShowing());
        // After the neutral button the stored launch count starts over: the next start leaves it
        // at 1 and shows no dialog.
        dialog.getButton(AlertDialog.BUTTON_NEUTRAL).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        startMain();
        assertNull(rateDialog());
        assertEquals(1, rate.getInt("launch_times", 0));

        // Install date 0 lies far in the past and the count is one higher than before, so this
        // single start shows the dialog.
        rate.edit().putInt("launch_times", 9).putLong("install_date", 0).commit();
        MainActivity activity = startMain();
        // The positive button starts a market: link for the app's package, and after that no later
        // start shows the dialog.
        rateDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("market://details?id=com.cysaria.thebesthealthyhabits", shadowOf(activity).getNextStartedActivity().getDataString());
        startMain();
        assertNull(rateDialog());
    }

    /** The latest dialog unless it is the progress that every start shows. */
    private static AlertDialog rateDialog() {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // getLatestAlertDialog gives the last alert dialog shown. When no rate dialog came up,
        // that is the loading ProgressDialog, which this maps to null, and an absent dialog also
        // gives null.
        return dialog instanceof ProgressDialog ? null : dialog;
    }
}
