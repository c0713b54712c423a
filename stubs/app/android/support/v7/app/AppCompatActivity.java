/*
 * Stand-in for the Android support library's AppCompatActivity (android.support.v7.app): the
 * support action bar is the framework's, set from a Toolbar.
 */
package android.support.v7.app;

import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.Toolbar;

public class AppCompatActivity extends FragmentActivity {

    public void setSupportActionBar(Toolbar toolbar) {
        setActionBar(toolbar);
    }

    public ActionBar getSupportActionBar() {
        // A new wrapper comes each call.
        return getActionBar() == null ? null : new ActionBar(getActionBar());
    }
}
