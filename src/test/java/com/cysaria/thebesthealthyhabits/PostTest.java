/*
 * Tests what happens when a post is opened: from a news row with its tap counter, in the detail
 * WebView online and offline, by fetching a post not yet stored, and through the share and like
 * menu items and the like screen. Most tests first start MainActivity and wait for the three
 * posts, so posts 11 and 12 are stored before NewsDetailedActivity is opened with EXTRA_POST_ID.
 */
package com.cysaria.thebesthealthyhabits;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.net.ConnectivityManager;
import android.support.v4.view.ViewPager;
import android.webkit.WebView;
import android.widget.ListView;

import com.cysaria.thebesthealthyhabits.db.DBHelper;
import com.cysaria.thebesthealthyhabits.model.Post;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class PostTest extends AppTestBase {

    @Test
    public void tappingANewsRowOpensThePostWithAnInterstitialEveryThirdTap() throws Exception {
        final MainActivity activity = startMain();
        waitFor(() -> shownTitles(activity).size() == 3);
        ListView list = (ListView) ((ViewPager) activity.findViewById(R.id.pager)).getChildAt(1);
        SharedPreferences sp = activity.getSharedPreferences(MainActivity.SHARED_PREFERENCES_KEY, Context.MODE_PRIVATE);
        int[] counters = new int[3];
        for (int tap = 0; tap < 3; tap++) {
            // Position 1 is the second row, "Drink more water", post 12.
            list.performItemClick(list.getChildAt(1), 1, 0);
            counters[tap] = sp.getInt(MainActivity.SP_BANNER_COUNTER_NOT_LOADED, 0);
            Intent opened = shadowOf(activity).getNextStartedActivity();
            assertEquals(NewsDetailedActivity.class.getName(), opened.getComponent().getClassName());
            assertEquals(12, opened.getIntExtra(NewsDetailedActivity.EXTRA_POST_ID, -1));
        }
        // The counter read after each tap goes 2, 3 and then 1: it rises to 3 and then starts
        // over.
        assertEquals("[2, 3, 1]", Arrays.toString(counters));
    }

    @Test
    public void aStoredPostShowsTheSitePageOnlineAndBuiltHtmlOffline() throws Exception {
        final MainActivity main = startMain();
        waitFor(() -> shownTitles(main).size() == 3);
        WebView online = (WebView) openPost(11).findViewById(R.id.webView);
        // While online, the WebView loads the site's page for the post by its id, not local HTML.
        assertEquals("https://content.example/mobapp/index.html?id=11", shadowOf(online).getLastLoadedUrl());

        ConnectivityManager cm = (ConnectivityManager) main.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Without an active network the app builds the HTML itself: an image, the title as a
        // heading, the content and a Next page link, with the image and the link pointing at the
        // server. The (?s) flag lets .* match across line breaks in the content.
        shadowOf(cm).setActiveNetworkInfo(null);
        String html = shadowOf((WebView) openPost(11).findViewById(R.id.webView)).getLastLoadDataWithBaseURL().data;
        assertTrue(html, html.matches("(?s).*<img src='" + server.getBaseUrl() + "/images/sleep.png' /><h1>Better sleep</h1>"
                + "<p>Go to bed.*</p><center><a class='btn' href='" + server.getBaseUrl() + "/better-sleep/2/'>Next page</a>.*"));
    }

    @Test
    public void aPostNotStoredIsFetchedAndStoredAndNoIdClosesTheScreen() throws Exception {
        List<Runnable> heldTasks = holdBackgroundTasks();
        final NewsDetailedActivity activity = openPost(13);
        // While the fetch of post 13 is held there is no post yet, so share and like start
        // nothing.
        shadowOf(activity).clickMenuItem(R.id.action_share);
        shadowOf(activity).clickMenuItem(R.id.action_like);
        assertNull(shadowOf(activity).getNextStartedActivity());
        runHeldTasks(heldTasks);
        waitFor(() -> shadowOf((WebView) activity.findViewById(R.id.webView)).getLastLoadedUrl() != null);
        // Once the fetch has run, the page loads and the post is stored under id 13.
        assertEquals("A green salad a day", Post.getItem(new DBHelper(activity).getReadableDatabase(), 13).getTitle());

        // Opened without EXTRA_POST_ID, the screen finishes at once.
        assertTrue(Robolectric.buildActivity(NewsDetailedActivity.class).setup().get().isFinishing());
    }

    @Test
    public void shareSendsTitleAndUrlAndLikeListsThePostInTheLikedSection() throws Exception {
        final MainActivity main = startMain();
        waitFor(() -> shownTitles(main).size() == 3);
        NewsDetailedActivity post = openPost(12);
        shadowOf(post).clickMenuItem(R.id.action_share);
        Intent share = shadowOf(post).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, share.getAction());
        // The shared text is the title, then the post's link on the next line.
        assertEquals("Drink more water\n" + server.getBaseUrl() + "/drink-water/", share.getStringExtra(Intent.EXTRA_TEXT));

        shadowOf(post).clickMenuItem(R.id.action_like);
        // Like shows a toast and lists the post in section 1, the section whose fragment the
        // drawer test finds to be ArchivedNewsFragment.
        assertEquals("You liked \"Drink more water\"", ShadowToast.getTextOfLatestToast());
        main.onNavigationDrawerItemSelected(1);
        waitFor(() -> shownTitles(main).equals(Collections.singletonList("Drink more water")));
        ListView list = (ListView) ((ViewPager) main.findViewById(R.id.pager)).getChildAt(1);
        // The liked row opens the same post id.
        list.performItemClick(list.getChildAt(0), 0, 0);
        assertEquals(12, shadowOf(main).getNextStartedActivity().getIntExtra(NewsDetailedActivity.EXTRA_POST_ID, -1));
    }

    @Test
    public void facebookLikeScreenOpensUntilThePageIsLiked() throws Exception {
        PackageInfo facebook = new PackageInfo();
        facebook.packageName = "com.facebook.katana";
        // With this package installed, opening a post starts the like screen, passing the page
        // name in EXTRA_FACEBOOK_PAGE.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(facebook);

        Intent likeIntent = shadowOf(openPost(0)).getNextStartedActivity();
        assertEquals("thebesthealthyhabits", likeIntent.getStringExtra("EXTRA_FACEBOOK_PAGE"));
        FacebookLikeActivity closed = Robolectric.buildActivity(FacebookLikeActivity.class, likeIntent).setup().get();
        // Closing the like screen starts nothing, and the next post opening starts the like screen
        // again.
        closed.findViewById(R.id.btnClose).performClick();
        assertTrue(closed.isFinishing());
        assertNull(shadowOf(closed).getNextStartedActivity());
        assertNotNull(shadowOf(openPost(0)).getNextStartedActivity());

        FacebookLikeActivity like = Robolectric.buildActivity(FacebookLikeActivity.class, likeIntent).setup().get();
        // Pressing like opens the page's web address, and from then on opening a post no longer
        // starts the like screen.
        like.findViewById(R.id.btnLike).performClick();
        assertEquals("https://www.facebook.com/thebesthealthyhabits", shadowOf(like).getNextStartedActivity().getDataString());
        assertNull(shadowOf(openPost(0)).getNextStartedActivity());
    }
}
