/*
 * Runs the main screen: a navigation drawer switches the content area between news, archived news
 * and placeholder sections or opens email and web screens, and the toolbar menu offers search over
 * the news list. On start it reads stored categories through Engine and takes one of two loading
 * paths: with categories stored it loads posts through LoadPosts and onPostsLoaded then fetches
 * categories; without them it fetches categories first and onCategoriesReturned starts GetPosts.
 * Both posts callbacks keep the posts in listPosts, bind them when the last attached fragment is a
 * NewsFragment, and close the loading dialog. selectedFragment decides which menu is built and
 * where search queries go.
 */
package com.cysaria.thebesthealthyhabits;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.SearchView;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.cysaria.thebesthealthyhabits.connection.GetCategories;
import com.cysaria.thebesthealthyhabits.connection.GetPosts;
import com.cysaria.thebesthealthyhabits.connection.PushNotification;
import com.cysaria.thebesthealthyhabits.controllers.Engine;
import com.cysaria.thebesthealthyhabits.controllers.LoadPosts;
import com.cysaria.thebesthealthyhabits.controllers.RateThisApp;
import com.cysaria.thebesthealthyhabits.fragments.ArchivedNewsFragment;
import com.cysaria.thebesthealthyhabits.fragments.NewsFragment;
import com.cysaria.thebesthealthyhabits.interfaces.CategoriesListener;
import com.cysaria.thebesthealthyhabits.interfaces.PostsListener;
import com.cysaria.thebesthealthyhabits.model.Category;
import com.cysaria.thebesthealthyhabits.model.Post;
import com.cysaria.thebesthealthyhabits.responses.ResponseCategory;
import com.cysaria.thebesthealthyhabits.responses.ResponsePost;
import com.splunk.mint.Mint;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class MainActivity extends AppCompatActivity implements
        NavigationDrawerFragment.NavigationDrawerCallbacks, CategoriesListener,PostsListener {
    /**
     * True when no categories are stored; it picks the categories-first path and is the condition
     * under which onPostsResponse dismisses the loading dialog.
     */
    boolean sendPostRequestFromCategory = false;
    /**
     * Fragment managing the behaviors, interactions and presentation of the navigation drawer.
     */
    private NavigationDrawerFragment mNavigationDrawerFragment;

    /**
     * Used to store the last screen title. For use in {@link #restoreActionBar()}.
     */
    private CharSequence mTitle;
    private Toolbar toolbar;
    /**
     * currentFragment is the last fragment attached, set in onAttachFragment; selectedFragment is
     * the one last chosen from the drawer.
     */
    private Fragment currentFragment,selectedFragment;

    private List<Category> listCategories;
    private List<Post> listPosts;

    /**
     * The loading dialog of this activity; the callbacks check for null before dismissing it, and
     * onDestroy dismisses it when the activity goes while the posts still load.
     */
    private ProgressDialog progress;

    /**
     * Time in milliseconds of the Back press that last showed the exit hint; 0 means none has yet.
     */
    private long lastTimeBacked = 0;


    /**
     * Set by initSearch, which runs only when the news menu is inflated, so it is null until then
     * and callers check for that.
     */
    private SearchView searchView;


    public List<Post> getListPosts() {
        return listPosts;
    }

    private InterstitialAd interstitial;

    /**
     * Shows the interstitial on every third call made while an ad is loaded, keeping the count in
     * shared preferences so it outlasts the process. The stored counter defaults to 1: calls
     * finding 1 and 2 raise it to 2 and 3, and the call finding 3 shows the ad, resets it to 1 and
     * returns true. With no ad loaded the counter is untouched and false is returned.
     */
    public boolean showBanner()
    {
        boolean isAdLoaded =false;
        if (interstitial.isLoaded()) {
            SharedPreferences sharedPreferences = getSharedPreferences(SHARED_PREFERENCES_KEY,MODE_PRIVATE);
            int numberOfLoads = sharedPreferences.getInt(SP_BANNER_COUNTER_NOT_LOADED,1);
            if(numberOfLoads == minActionForBannerLoad) {
                isAdLoaded = true;
                interstitial.show();
                sharedPreferences.edit().putInt(SP_BANNER_COUNTER_NOT_LOADED,1).commit();
            }
            else
            {
                sharedPreferences.edit().putInt(SP_BANNER_COUNTER_NOT_LOADED,numberOfLoads+1).commit();
            }
        }
        return isAdLoaded;
    }

    public static final int minActionForBannerLoad = 3;
    public static final String SP_BANNER_COUNTER_NOT_LOADED = "SP_BANNER_COUNTER_NOT_LOADED";
    public static final String SHARED_PREFERENCES_KEY = "SHARED_PREFERENCES_KEY";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);


        // Loading starts here so an ad can be ready by the first showBanner call; the listener
        // below loads a new one after each close so later calls can find one loaded.
        interstitial = new InterstitialAd(this);

        interstitial.setAdUnitId(getString(R.string.banner_ad_unit_full_screen));

// Create ad request.

        AdRequest adRequest = new AdRequest.Builder()
                .addTestDevice(AdRequest.DEVICE_ID_EMULATOR)
                .addTestDevice("YOUR_TEST_DEVICE_ID")
                .build();

// Begin loading your interstitial.
        interstitial.loadAd(adRequest);

        interstitial.setAdListener(new AdListener()
        {
            @Override
            public void onAdClosed() {
                super.onAdClosed();
                AdRequest adRequest = new AdRequest.Builder()
                        .addTestDevice(AdRequest.DEVICE_ID_EMULATOR)
                        .addTestDevice("YOUR_TEST_DEVICE_ID")
                        .build();
                interstitial.loadAd(adRequest);

            }
        });

        getSupportActionBar().setElevation(0);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);

        Mint.initAndStartSession(this, "YOUR_MINT_API_KEY");


        sendPostRequestFromCategory = false;


        listCategories = Engine.getAllCategories(getApplicationContext());

        if(listCategories.size() == 0)
        {
            sendPostRequestFromCategory = true;
        }

        mNavigationDrawerFragment = (NavigationDrawerFragment)
                getSupportFragmentManager().findFragmentById(R.id.navigation_drawer);
        mTitle = getTitle();

        // Set up the drawer.
        mNavigationDrawerFragment.setUp(
                R.id.navigation_drawer,
                (DrawerLayout) findViewById(R.id.drawer_layout),toolbar);

        listPosts = new ArrayList<>();

        progress = ProgressDialog.show(this, "Loading...",
                "Loading posts. Please wait...", true);



        // The two branches are exclusive: the categories-first path requests posts from
        // onCategoriesReturned, and the other path requests categories from onPostsLoaded.
        if(!sendPostRequestFromCategory) {

            LoadPosts loadPosts = new LoadPosts(this);
            loadPosts.execute();
        }
        if(sendPostRequestFromCategory)
        {
            GetCategories get = new GetCategories(getApplicationContext(),this);
            get.execute();
        }


        PushNotification pn = new PushNotification(this);
        pn.register();
        RateThisApp.onStart(this);
//If the criteria is satisfied, "Rate this app" dialog will be shown
        RateThisApp.showRateDialogIfNeeded(this);

    }


    /**
     * Positions 0 and 1 put the news or archived news fragment into R.id.container under the tag
     * "fragment", 2 opens an email chooser, 3 and 4 open the terms and privacy links, and any
     * other position shows a PlaceholderFragment. The posts callbacks also call this with position
     * 0.
     */
    @Override
    public void onNavigationDrawerItemSelected(int position) {
        // update the main content by replacing fragments
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction ft = fragmentManager.beginTransaction();
        Fragment prev = getSupportFragmentManager().findFragmentByTag("fragment");
        if (prev != null) {
            ft.remove(prev);
        }

        // Read by onBackPressed so that Back from any other section returns to the news section
        // first. Contact, terms and privacy only open another screen and keep the section shown.
        if (position < 2 || position > 4) {
            selectedPosition = position;
        }


        if(fragmentManager != null)
        {
            switch (position) {
                case 0:
                    selectedFragment = NewsFragment.newInstance();
                    // commitAllowingStateLoss does not throw when the activity state has already
                    // been saved, which can be the case when this runs from a posts callback
                    // rather than a drawer tap.
                    fragmentManager.beginTransaction()
                            .replace(R.id.container, selectedFragment,"fragment")
                            .commitAllowingStateLoss();
                    // Search is shown only for NewsFragment; onCreateOptionsMenu chooses the menu
                    // with or without search according to selectedFragment.
                    showSearch();
                    break;
                case 1:
                    selectedFragment = ArchivedNewsFragment.newInstance();
                    fragmentManager.beginTransaction()
                            .replace(R.id.container, selectedFragment,"fragment")
                            .commit();
                    hideSearch();
                    break;
                case 2:
                    // Subject and recipient come from string resources; the message/rfc822 type
                    // aims the chooser at email apps, and the null title leaves it with the
                    // default title.
                    final Intent emailIntent = new Intent(android.content.Intent.ACTION_SEND);
                    emailIntent.setType("message/rfc822");
                    emailIntent.putExtra(Intent.EXTRA_SUBJECT,getString(R.string.contact_subject));
                    emailIntent.putExtra(android.content.Intent.EXTRA_EMAIL,new String[]{ getString(R.string.contact_email)});
                    Intent i = Intent.createChooser(emailIntent,null);
                    startActivity(i);
                    break;


                case 3:
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(getString(R.string.terms_of_use_url))));

                    break;
                case 4:
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(getString(R.string.privacy_policy_url))));
                    break;


                default:
                    // Position plus one becomes the section number the placeholder reports through
                    // onSectionAttached; position 5 gives section 6 and title_section6.
                    fragmentManager.beginTransaction()
                            .replace(R.id.container, PlaceholderFragment.newInstance(position + 1),"fragment")
                            .commit();
                    break;
            }
        }

    }

    /**
     * Does nothing until the news menu has created searchView; otherwise the menu rebuild lets
     * onCreateOptionsMenu pick the variant for selectedFragment.
     */
    private void showSearch()
    {
        if(searchView!=null)
        {
            searchView.setVisibility(View.VISIBLE);
            invalidateOptionsMenu();
        }
    }

    private void hideSearch()
    {
        if(searchView!=null)
        {
            searchView.setVisibility(View.GONE);
            invalidateOptionsMenu();
        }
    }

    /**
     * Maps section numbers 1 to 6 to title strings; any other number leaves mTitle as it was, and
     * restoreActionBar shows it when the menu is next built.
     */
    public void onSectionAttached(int number) {
        switch (number) {
            case 1:
                mTitle = getString(R.string.title_section1);
                break;
            case 2:
                mTitle = getString(R.string.title_section2);
                break;
            case 3:
                mTitle = getString(R.string.title_section3);
                break;
            case 4:
                mTitle = getString(R.string.title_section4);
                break;
            case 5:
                mTitle = getString(R.string.title_section5);
                break;
            case 6:
                mTitle = getString(R.string.title_section6);

                break;
        }
    }

    public void restoreActionBar() {
        ActionBar actionBar = getSupportActionBar();
        actionBar.setNavigationMode(ActionBar.NAVIGATION_MODE_STANDARD);
        actionBar.setDisplayShowTitleEnabled(true);
        actionBar.setTitle(mTitle);

    }

    /**
     * While the drawer is open no items are added and the superclass decides. Otherwise the search
     * menu is inflated only for a NewsFragment and the menu without search for anything else,
     * including before any section is chosen.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        boolean showMenu = false;
        if (!mNavigationDrawerFragment.isDrawerOpen()) {
            if(selectedFragment instanceof NewsFragment) {
                getMenuInflater().inflate(R.menu.main, menu);
                restoreActionBar();

                initSearch(menu);
            }
            else
            {
                getMenuInflater().inflate(R.menu.main_no_search, menu);
                restoreActionBar();
            }
            showMenu = true;
        }
        if(!showMenu)
        {
            showMenu = super.onCreateOptionsMenu(menu);
        }
        return  showMenu;

    }

    /**
     * Runs on each build of the news menu, replacing searchView with the new action view. Typing
     * and submitting both filter, so the list narrows per keystroke, and queries are dropped while
     * selectedFragment is not a NewsFragment.
     */
    private void initSearch(Menu menu) {

        searchView = (SearchView) menu.findItem(R.id.action_search).getActionView();
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            public boolean onQueryTextChange(String newText) {

                callSearch(newText);
                return true;
            }

            public boolean onQueryTextSubmit(String query) {
                callSearch(query);
                return true;
            }

            public void callSearch(String query) {

                if (selectedFragment instanceof NewsFragment) {
                    ((NewsFragment) selectedFragment).filterNews(query);
                }
            }

        });
    }


    /**
     * Every toolbar item goes to the drawer fragment, and its answer is returned as is.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        return mNavigationDrawerFragment.onOptionsItemSelected(item);
    }


    /**
     * Categories are bound only for a non-null "ok" response while the last attached fragment is a
     * NewsFragment; posts are requested either way, so a failed category fetch still leads to a
     * posts request.
     */
    @Override
    public void onCategoriesReturned(ResponseCategory responseCategory) {
        if(responseCategory != null && responseCategory.getStatus().equals("ok")) {


            if(currentFragment instanceof NewsFragment)
            {
                ((NewsFragment)currentFragment).bindCategories(responseCategory.getCategories());
            }


        }

        GetPosts postGetter = new GetPosts(getApplicationContext(), 1,this,0);
        postGetter.execute();
    }
    @Override
    public void onAttachFragment(Fragment fragment) {
        // The last attached fragment, which can differ from selectedFragment; posts and categories
        // are bound only when it is a NewsFragment.
        currentFragment = fragment;
        super.onAttachFragment(fragment);
    }

    /**
     * Shown for drawer positions above 4: it inflates fragment_main and, on attach, reports its
     * section number to MainActivity, whose title then changes.
     */
    public static class PlaceholderFragment extends Fragment {


        private static final String ARG_SECTION_NUMBER = "section_number";


        public static PlaceholderFragment newInstance(int sectionNumber) {
            PlaceholderFragment fragment = new PlaceholderFragment();
            Bundle args = new Bundle();
            args.putInt(ARG_SECTION_NUMBER, sectionNumber);
            fragment.setArguments(args);
            return fragment;
        }

        /**
         * The system recreates fragments through a public no-argument constructor, so arguments
         * travel in the Bundle that newInstance sets.
         */
        public PlaceholderFragment() {
        }

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container,
                                 Bundle savedInstanceState) {
            View rootView = inflater.inflate(R.layout.fragment_main, container, false);


            return rootView;
        }

        @Override
        public void onAttach(Activity activity) {
            super.onAttach(activity);
            ((MainActivity) activity).onSectionAttached(
                    getArguments().getInt(ARG_SECTION_NUMBER));
        }
    }
    private int selectedPosition = 0;
    /**
     * Results are ignored once the activity is finishing. A non-null "ok" response is stored and
     * bound; anything else shows a connection toast. The dialog is dismissed and the news section
     * opened only when sendPostRequestFromCategory is set, and an open drawer is closed either
     * way.
     */
    @Override
    public void onPostsResponse(ResponsePost postResponse) {
        if(!isFinishing()) {
            if (postResponse != null && postResponse.getStatus().equals("ok")) {

                listPosts = postResponse.getPosts();

                if (currentFragment instanceof NewsFragment) {
                    ((NewsFragment) currentFragment).bindPosts(postResponse.getPosts(), this);
                }


            } else {
                Toast.makeText(this, "Internet connection problem. Please check your internet connection...", Toast.LENGTH_SHORT).show();
            }
            if (progress != null && sendPostRequestFromCategory) {
                progress.dismiss();
                onNavigationDrawerItemSelected(0);
            }


            if (mNavigationDrawerFragment.isDrawerOpen()) {
                mNavigationDrawerFragment.closeDrawer();
            }
        }
    }

    /**
     * Stores and binds the posts, dismisses the dialog and opens the news section when a dialog
     * exists, then requests categories; an IllegalStateException from these steps is logged
     * instead of ending the app.
     */
    @Override
    public void onPostsLoaded(List<Post> posts) {


        try
        {
            if(!isFinishing()) {
                listPosts = posts;
                if (currentFragment instanceof NewsFragment) {
                    ((NewsFragment) currentFragment).bindPosts(posts, this);
                }


                if (progress != null) {
                    progress.dismiss();
                    onNavigationDrawerItemSelected(0);
                }

                GetCategories get = new GetCategories(getApplicationContext(), this);
                get.execute();


                if (mNavigationDrawerFragment.isDrawerOpen()) {
                    mNavigationDrawerFragment.closeDrawer();
                }
            }
        }
        catch (IllegalStateException illegalState)
        {
            Log.e("MainActivity","Activity has been destroyed",illegalState);
        }
    }

    /**
     * Back closes an open drawer first, then returns to the news section, and only then needs a
     * second press within 2000 ms to exit. A press at 10000 ms stores the time and shows the hint;
     * one at 11500 ms exits, while one at 13000 ms shows the hint again and restarts the window.
     */
    @Override
    public void onBackPressed() {
        if (mNavigationDrawerFragment.isDrawerOpen()) {
            mNavigationDrawerFragment.closeDrawer();
        } else {
            if(selectedPosition != 0)
            {
                onNavigationDrawerItemSelected(0);
            }
            else {


                long currentTime = Calendar.getInstance().getTimeInMillis();


                if (lastTimeBacked == 0) {
                    lastTimeBacked = currentTime;
                    Toast.makeText(getApplicationContext(), "Press again to exit.", Toast.LENGTH_LONG).show();
                } else {
                    if (currentTime - lastTimeBacked < 2000) {
                        super.onBackPressed();
                    } else {

                        Toast.makeText(getApplicationContext(), "Press again to exit.", Toast.LENGTH_LONG).show();
                        lastTimeBacked = currentTime;

                    }

                }
            }
        }
    }

    @Override
    protected void onDestroy() {
        if (progress != null) {
            progress.dismiss();
        }
        super.onDestroy();
    }

    /**
     * Empties the query without submitting it and drops focus; runOnUiThread runs the menu rebuild
     * at once on the main thread and posts it from any other thread.
     */
    public void clearSearch()
    {
        if(searchView!=null) {
            searchView.setQuery("", false);
            searchView.clearFocus();
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    invalidateOptionsMenu();
                }
            });


        }
    }
}
