/*
 * Shows one post in a WebView, given its id in the launching intent. onCreate looks the post up in
 * the local database and renders it at once, or shows the progress bar and asks
 * GetNotificationPost to fetch it, with this activity as the PostListener whose onPostResponse
 * then renders it or leaves. initData renders offline from the stored fields as an assembled HTML
 * page, and online by loading the site's mobile page for the post id. The post field stays null
 * until one of these paths sets it, and the share and like menu actions check for that. When the
 * activity was opened from a notification, leaving it goes through MainActivity.
 */
package com.cysaria.thebesthealthyhabits;

import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;
import android.support.v7.widget.Toolbar;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.cysaria.thebesthealthyhabits.connection.GetNotificationPost;
import com.cysaria.thebesthealthyhabits.controllers.Engine;
import com.cysaria.thebesthealthyhabits.db.DBHelper;
import com.cysaria.thebesthealthyhabits.interfaces.PostListener;
import com.cysaria.thebesthealthyhabits.model.Post;

public class NewsDetailedActivity extends ActionBarActivity implements PostListener {

    private Toolbar toolbar;
    /**
     * Null until the post is read from the database or delivered to onPostResponse.
     */
    private Post post;
    private ProgressBar progressBar;
    private WebView webView;
    public static final String EXTRA_POST_ID = "EXTRA_POST_ID";
    public static final String EXTRA_FROM_NOTIFICATION = "EXTRA_FROM_NOTIFICATION";
    /**
     * Set in onCreate from the intent before any call to onBackPressed, which reads it.
     */
    private boolean isFromNotification=false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_news_detailed);

        toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        progressBar = (ProgressBar) findViewById(R.id.progressBar);
        // Runs before the post is looked up, so the like screen can open on top even when no post
        // is found.
        openLikeBtn();
        /**
         * Read the post id and whether the activity was opened from a notification
         */
        int postID = getIntent().getIntExtra(EXTRA_POST_ID, -1);
        isFromNotification = getIntent().getBooleanExtra(EXTRA_FROM_NOTIFICATION, false);
        // -1 is the default when no id extra was passed, and the activity then closes at once.
        if (postID != -1) {
            DBHelper dbHelper = new DBHelper(this);

            // A null result means the post is not stored locally, which selects the network fetch
            // below.
            post = Post.getItem(dbHelper.getWritableDatabase(), postID);
            dbHelper.close();

            if (post != null) {
                initData();
            } else {
                // Stays visible until onPostResponse hides it.
                progressBar.setVisibility(View.VISIBLE);
                GetNotificationPost getPost = new GetNotificationPost(this, postID);
                getPost.execute();
            }
        } else {
            // With no id there is nothing to show; onBackPressed also redirects to MainActivity
            // when the activity was opened from a notification.
            onBackPressed();
        }

    }

    /**
     * Open Facebook Like Button View
     */
    private void openLikeBtn() {
        // FacebookLikeActivity starts only when Engine.hasFacebookApp is true and the page name,
        // used as the key in the "sp_name" preferences, is not stored as liked.
        if (Engine.hasFacebookApp(getApplicationContext())) {
            String fb_page = getString(R.string.facebook_page);
            SharedPreferences sp = getSharedPreferences("sp_name", MODE_PRIVATE);
            boolean isLiked = sp.getBoolean(fb_page, false);

            if (!isLiked) {
                Intent intent = new Intent(this, FacebookLikeActivity.class);
                intent.putExtra(FacebookLikeActivity.EXTRA_FACEBOOK_PAGE,fb_page);
                startActivity(intent);
            }
        }
    }

    /**
     * Needs a non-null post, which both callers ensure before calling.
     */
    private void initData() {
        webView = (WebView) findViewById(R.id.webView);
        WebViewClient webViewClient = new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // Hides the progress bar once any load in this WebView finishes.
                progressBar.setVisibility(View.GONE);
            }
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {

                // Every link returns true, so the WebView never navigates by itself: http and
                // https links go to an ACTION_VIEW intent for another app, and links with other
                // schemes are dropped.
                if (url != null && (url.startsWith("http://") || url.startsWith("https://"))) {
                    view.getContext().startActivity(
                            new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                    return true;

                }else {
                    return true;
                }
            }
        };
        webView.setWebViewClient(webViewClient);
        webView.setWebChromeClient(new WebChromeClient());

        String header = "<?xml version=\"1.0\" encoding=\"UTF-8\" ?>";
        String wraper = "<style>#wp_rp_first{display:none;} img, div{width:100% !important; height: auto;margin-top:10px; margin-bottom:10px;}ul, li{!important; height: auto; -webkit-margin-before: 0.5em;\n" +
                "-webkit-margin-after: 0em;\n" +
                "-webkit-margin-start: 0px;\n" +
                "-webkit-margin-end: 0px;\n" +
                "-webkit-padding-start: 20px;}.lazy-hidden{display:none !important;}.btn, .btn:hover, .btn:visited{margin:20px;padding: 10px;border: 1px solid #99cc00;line-height: 30px;border-radius: 15px;text-align:center; background-color: #99cc00;color: #ffffff;}p{color:#555555;}a{color:#66A406;text-decoration:none;}</style>";
        String start = "<html><head><meta http-equiv=\"content-type\" content=\"text/html; charset=utf-8\" /><head><body>";
        String end = "</body></html>";

        String btnText = getString(R.string.open_in_browser);
        String openNextPageBtn = "";
        btnText = getString(R.string.open_next_page);

        // Offline, the page is built from the stored post; online, the site's own page for the
        // post is loaded instead.
        if (!Engine.isNetworkAvailable(this)) {
            // The next-page link appends "2/" to the post URL, so a URL ending in "/tip/" becomes
            // one ending in "/tip/2/".
            openNextPageBtn = "<center><a class='btn' href='" + post.getUrl() + "2/'>" + btnText + "</a></center>";
            String body = "<img src='" + post.getThumbnail_images().getLarge().getUrl() + "' /><h1>" + post.getTitle() + "</h1>";
            if (post.getContent() != null) {
                // Content goes before the button; with null content the page has only the image,
                // the title and the button.
                openNextPageBtn = post.getContent() + openNextPageBtn;
            }
            body = body + openNextPageBtn;
            // Given as data with no base URL, so the "#" and "%" of the style block are not read
            // as URL syntax.
            webView.loadDataWithBaseURL(null, start + header + wraper + body + end, "text/html; charset=utf-8", "utf-8", null);
        } else {
            // Shown until onPageFinished hides it.
            progressBar.setVisibility(View.VISIBLE);

            // JavaScript is enabled only for this remote page, not for the assembled offline HTML.
            webView.getSettings().setJavaScriptEnabled(true);
            // For post id 42 this requests the URL_WEBSITE string followed by
            // "/mobapp/index.html?id=42".
            webView.loadUrl(getString(R.string.URL_WEBSITE) + "/mobapp/index.html?id=" + post.getId());
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_news_detailed, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        switch (id) {
            case android.R.id.home:
                // The up arrow behaves like back, including the redirect used when opened from a
                // notification.
                onBackPressed();
                break;
            case R.id.action_share:
                // Until a fetched post arrives there is nothing to share or like.
                if (post == null) break;
                Intent sendIntent = new Intent();
                sendIntent.setAction(Intent.ACTION_SEND);
                sendIntent.putExtra(Intent.EXTRA_SUBJECT, post.getTitle());
                // The shared text is the title, a line break, then the post URL.
                sendIntent.putExtra(Intent.EXTRA_TEXT, post.getTitle() + "\n" + post.getUrl());
                sendIntent.setType("text/plain");
                startActivity(sendIntent);
                break;
            case R.id.action_like:
                if (post == null) break;
                // Liking sets the archived flag and stores it; tapping again stores the same
                // value.
                post.setArchived(true);
                DBHelper dbHelper = new DBHelper(this);
                post.saveArchived(dbHelper.getWritableDatabase());
                dbHelper.close();
                Toast toast = Toast.makeText(getApplicationContext(), getString(R.string.post_liked, post.getTitle()), Toast.LENGTH_SHORT);
                // Centers the toast text when the default message view is found inside the toast's
                // view.
                TextView message = (TextView) toast.getView().findViewById(android.R.id.message);
                if (message != null) message.setGravity(Gravity.CENTER);
                toast.show();
                break;
            default:
                return super.onOptionsItemSelected(item);

        }

        // Handled items, including the null-post cases that break early, report the event as
        // consumed.
        return true;
    }

    @Override
    public void onBackPressed() {
        // From a notification, MainActivity is started with FLAG_ACTIVITY_CLEAR_TOP before the
        // normal back handling finishes this activity, so the main screen follows it.
        if(isFromNotification){
            Intent intent = new Intent(this,MainActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
        }
        super.onBackPressed();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onPostResponse(Post postData) {
        // A response that arrives while the activity is finishing is ignored, so the views of a
        // closing screen are not touched.
        if (!isFinishing()) {
            progressBar.setVisibility(View.GONE);
            if (postData != null) {
                post = postData;
                initData();
            } else {
                // A null post means the fetch gave nothing to show, so the screen closes.
                onBackPressed();
            }
        }
    }
}
