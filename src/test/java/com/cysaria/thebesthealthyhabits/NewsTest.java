/*
 * Tests MainActivity's news list against the posts and categories that StubServer serves, covering
 * the first fetch into the database, a start from stored data, search, teardown and failed
 * requests. Some tests let background tasks run and poll the screen with waitFor. Others hold the
 * tasks with holdBackgroundTasks and release them in batches with runHeldTasks, so the screen can
 * be checked between steps. storeCategoriesAndOnePost seeds the categories preference and one post
 * in the database the way an earlier session would.
 */
package com.cysaria.thebesthealthyhabits;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.SearchView;
import android.support.v7.widget.Toolbar;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.cysaria.thebesthealthyhabits.controllers.Engine;
import com.cysaria.thebesthealthyhabits.db.DBHelper;
import com.cysaria.thebesthealthyhabits.model.Post;
import com.cysaria.thebesthealthyhabits.utils.Utils;
import com.google.gson.Gson;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class NewsTest extends AppTestBase {

    @Test
    public void freshInstallFetchesStoresAndShowsTheNewsByCategory() throws Exception {
        final MainActivity activity = startMain();
        // The loading dialog is up right after the start and gone once the three titles show.
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        waitFor(() -> shownTitles(activity).size() == 3);
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertEquals(Arrays.asList("A green salad a day", "Drink more water", "Better sleep"), shownTitles(activity));
        // Two categories come from the server, while the pager shows three tabs below, so the All
        // tab is added on top of them.
        assertEquals(2, Engine.getAllCategories(activity).size());
        assertEquals(3, Post.getAllItems(new DBHelper(activity).getReadableDatabase()).size());

        final ViewPager pager = (ViewPager) activity.findViewById(R.id.pager);
        final ListView list = (ListView) pager.getChildAt(1);
        // Rows are bound asynchronously, so the test waits until all three rows exist and the
        // first row's image is a bitmap 64 pixels wide.
        waitFor(() -> list.getChildCount() == 3 && thumbnailWidth(list.getChildAt(0)) == 64);
        assertEquals("2016-03-05 12:15:00", ((TextView) list.getChildAt(0).findViewById(R.id.txtDate)).getText().toString());

        // The pager's first child holds the tab strip, whose first child holds one TextView per
        // tab. The second child is the shown list, the one shownTitles reads.
        ViewGroup tabs = (ViewGroup) ((ViewGroup) pager.getChildAt(0)).getChildAt(0);
        assertEquals("All Sleep Nutrition", ((TextView) tabs.getChildAt(0)).getText() + " "
                + ((TextView) tabs.getChildAt(1)).getText() + " " + ((TextView) tabs.getChildAt(2)).getText());
        // Clicking the second tab, Sleep, narrows the list to the one post in that category.
        tabs.getChildAt(1).performClick();
        waitFor(() -> shownTitles(activity).equals(Collections.singletonList("Better sleep")));
    }

    @Test
    public void laterStartShowsStoredPostsThenRefreshesAndClearsTheSearch() throws Exception {
        // One stored post in category 2, so the list has something to show before any request
        // answers.
        storeCategoriesAndOnePost();
        List<Runnable> heldTasks = holdBackgroundTasks();
        final MainActivity activity = startMain();
        // After the first batch of held tasks only the stored post shows; the second batch brings
        // the pager to three pages, and the third brings the three served posts.
        runHeldTasks(heldTasks);
        assertEquals(Collections.singletonList("Stored post"), shownTitles(activity));
        SearchView search = searchView(activity);
        // A query that matches no title or content empties the list.
        search.setQuery("zzz", false);
        waitFor(() -> shownTitles(activity).isEmpty());

        runHeldTasks(heldTasks);
        assertEquals(3, ((ViewPager) activity.findViewById(R.id.pager)).getAdapter().getCount());
        runHeldTasks(heldTasks);
        waitFor(() -> shownTitles(activity).size() == 3);
        // Loading the fresh posts sets the search query back to empty.
        assertEquals("", search.getQuery().toString());
    }

    @Test
    public void leavingWhileThePostsLoadClosesTheLoadingDialog() {
        // The held tasks never run, so the loading dialog is still up when the activity is
        // destroyed, and destroying it must dismiss the dialog.
        holdBackgroundTasks();
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        Dialog loading = ShadowDialog.getLatestDialog();
        controller.pause().stop().destroy();
        assertFalse(loading.isShowing());
    }

    @Test
    public void anAnswerThatIsNoJsonCountsAsAFailedRequest() {
        // Every API request now gets a PNG body. Because of the trailing '?', anything the app
        // appends ends up in the query string and the path stays the image.
        Utils.URL_API = server.getBaseUrl() + "/images/sleep.png?";
        List<Runnable> heldTasks = holdBackgroundTasks();
        startMain();
        runHeldTasks(heldTasks);
        runHeldTasks(heldTasks);
        // Both batches of requests fail to parse, and each failure is reported as the connection
        // toast.
        assertEquals("Internet connection problem. Please check your internet connection...", ShadowToast.getTextOfLatestToast());

        // The fetch for post 13, which is not stored, meets the same PNG answer; the test only
        // needs it to finish without an exception.
        openPost(13);
        runHeldTasks(heldTasks);
    }

    @Test
    public void searchFiltersTitleAndContentWhateverTheCaseAndOnlyInTheNews() throws Exception {
        final MainActivity activity = startMain();
        waitFor(() -> shownTitles(activity).size() == 3);
        searchView(activity).setQuery("Sleep", false);
        // The salad post matches although its title lacks the word, so the match comes from its
        // content; the mixed-case query still finds "Better sleep", and the list order is kept.
        waitFor(() -> shownTitles(activity).equals(Arrays.asList("A green salad a day", "Better sleep")));

        activity.onNavigationDrawerItemSelected(1);
        // A condition that is always true just idles the main looper once, so the switch to
        // section 1 and the menu rebuild take effect.
        waitFor(() -> true);
        assertNull(((Toolbar) activity.findViewById(R.id.toolbar)).getMenu().findItem(R.id.action_search));
    }

    @Test
    public void unreachableServerWarnsAndKeepsTheStoredPosts() throws Exception {
        storeCategoriesAndOnePost();
        // With the server stopped the refresh fails: the connection toast shows and the stored
        // post stays listed.
        server.stop();
        final MainActivity activity = startMain();
        waitFor(() -> "Internet connection problem. Please check your internet connection...".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(Collections.singletonList("Stored post"), shownTitles(activity));
    }

    private static void storeCategoriesAndOnePost() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // The categories JSON goes under the key Utils.SHARED_CATEGRIES in the preference file of
        // the same name; the post has id 99 and is in category 2.
        context.getSharedPreferences(Utils.SHARED_CATEGRIES, Context.MODE_PRIVATE).edit()
                .putString(Utils.SHARED_CATEGRIES, "{\"status\":\"ok\",\"categories\":[{\"id\":2,\"title\":\"Sleep\"}]}").commit();
        Post.insert(new DBHelper(context).getWritableDatabase(), new Gson().fromJson(
                "{\"id\":99,\"title\":\"Stored post\",\"content\":\"\",\"date\":\"2015-01-01\",\"categories\":[{\"id\":2}]}", Post.class));
    }

    private static SearchView searchView(MainActivity activity) throws Exception {
        final Toolbar toolbar = (Toolbar) activity.findViewById(R.id.toolbar);
        // The search item exists only once the toolbar menu is built, so the test waits for it
        // before taking its action view.
        waitFor(() -> toolbar.getMenu().findItem(R.id.action_search) != null);
        return (SearchView) toolbar.getMenu().findItem(R.id.action_search).getActionView();
    }

    private static int thumbnailWidth(android.view.View row) {
        // Pixel width of the bitmap in a row's image view.
        return ((BitmapDrawable) ((ImageView) row.findViewById(R.id.img)).getDrawable()).getBitmap().getWidth();
    }
}
