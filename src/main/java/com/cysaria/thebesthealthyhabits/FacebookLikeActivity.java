package com.cysaria.thebesthealthyhabits;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

/**
 * Asks the user to like the Facebook page passed in EXTRA_FACEBOOK_PAGE. Liking opens the page and
 * remembers it under the page name in "sp_name", so the screen is not shown again.
 */
public class FacebookLikeActivity extends Activity {

    /**
     * Any caller must put the page name under this key; it is the text shown, the end of the page
     * address and the key of the stored flag.
     */
    public static final String EXTRA_FACEBOOK_PAGE = "EXTRA_FACEBOOK_PAGE";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_facebook_like);
        final String page = getIntent().getStringExtra(EXTRA_FACEBOOK_PAGE);
        ((TextView) findViewById(R.id.txtLike)).setText(getString(R.string.facebook_like_message, page));

        findViewById(R.id.btnLike).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.facebook.com/" + page)));
                // The flag is stored under the page name itself, so each page is remembered on its
                // own; commit writes it before finish closes the screen.
                getSharedPreferences("sp_name", MODE_PRIVATE).edit().putBoolean(page, true).commit();
                finish();
            }
        });
        findViewById(R.id.btnClose).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}
