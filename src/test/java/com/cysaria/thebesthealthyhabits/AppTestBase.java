package com.cysaria.thebesthealthyhabits;

import android.content.Intent;
import android.os.Looper;
import android.provider.Settings;
import android.support.v4.view.ViewPager;
import android.widget.ListView;

import com.cysaria.thebesthealthyhabits.adapters.PostsAdapter;
import com.cysaria.thebesthealthyhabits.utils.Utils;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import stubserver.StubServer;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the server stand-in for each test and points the app at it, as MobApplication would; the
 * device gets the ANDROID_ID that Robolectric leaves unset.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {

    protected StubServer server;

    @Before
    public void startServer() throws Exception {
        // The base URL is read back from the server, not built from a fixed port, so every URL the
        // app uses must come from getBaseUrl().
        server = new StubServer(0, new File("stubs/server/data.json"));
        // Utils.URL_API and Utils.URL_PUSH are static, so they are set again before every test. A
        // test may change them only after this point and before its activity starts.
        Utils.URL_API = server.getBaseUrl() + "/api/";
        Utils.URL_PUSH = server.getBaseUrl() + "/rest/WebService.asmx/";
        // PushTest looks up the registered device by this exact id.
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID, "a1b2c3");
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /** Runs the main looper while background work goes on, until the condition holds. */
    protected static void waitFor(Callable<Boolean> condition) throws Exception {
        // Polls every 20 ms and gives up after 15 s. The looper is idled before each check so that
        // results posted by background work reach the UI first.
        for (long end = System.currentTimeMillis() + 15000; System.currentTimeMillis() < end; Thread.sleep(20)) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.call()) {
                return;
            }
        }
        fail("Condition not reached");
    }

    /** Holds back the background tasks started from now on, for runHeldTasks to run. */
    protected static List<Runnable> holdBackgroundTasks() {
        List<Runnable> heldTasks = new ArrayList<>();
        // Every AsyncTask executed from now on lands in this list instead of running.
        ShadowPausedAsyncTask.overrideExecutor(heldTasks::add);
        return heldTasks;
    }

    /** Runs the background tasks held so far, then delivers their results. */
    protected static void runHeldTasks(List<Runnable> heldTasks) {
        // Runs over a copy because tasks are removed while looping. Tasks started by these tasks
        // join heldTasks but wait for the next call, which is why tests call this once per step of
        // a chain.
        for (Runnable task : new ArrayList<>(heldTasks)) {
            heldTasks.remove(task);
            task.run();
        }
        // onPostExecute is posted to the main looper and only runs here.
        shadowOf(Looper.getMainLooper()).idle();
    }

    protected static MainActivity startMain() {
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    protected static NewsDetailedActivity openPost(int id) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), NewsDetailedActivity.class);
        return Robolectric.buildActivity(NewsDetailedActivity.class, intent.putExtra(NewsDetailedActivity.EXTRA_POST_ID, id)).setup().get();
    }

    /** The titles that the shown page of the section's pager lists. */
    protected static List<String> shownTitles(MainActivity activity) {
        List<String> titles = new ArrayList<>();
        ViewPager pager = (ViewPager) activity.findViewById(R.id.pager);
        // Child 0 is the tab strip and child 1 the list. Before the pager is filled this gives an
        // empty list instead of throwing, so waitFor can poll it.
        if (pager != null && pager.getChildCount() > 1) {
            PostsAdapter adapter = (PostsAdapter) ((ListView) pager.getChildAt(1)).getAdapter();
            for (int i = 0; i < adapter.getCount(); i++) {
                titles.add(adapter.getItem(i).getTitle());
            }
        }
        return titles;
    }
}
