/*
 * Stand-in for the Android support library's ActionBarActivity (android.support.v7.app), the older
 * name of AppCompatActivity.
 */
package android.support.v7.app;

public class ActionBarActivity extends AppCompatActivity {
}
