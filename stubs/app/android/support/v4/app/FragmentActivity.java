/*
 * Stand-in for the Android support library's FragmentActivity (android.support.v4.app): it holds
 * the support FragmentManager and makes the fragment of a layout's <fragment> tag.
 */
package android.support.v4.app;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class FragmentActivity extends Activity {

    private static final String ANDROID_NS = "http://schemas.android.com/apk/res/android";
    private FragmentManager fragmentManager;

    public FragmentManager getSupportFragmentManager() {
        if (fragmentManager == null) {
            fragmentManager = new FragmentManager(this, true);
        }
        return fragmentManager;
    }

    public void onAttachFragment(Fragment fragment) {
    }

    @Override
    public View onCreateView(View parent, String name, Context context, AttributeSet attrs) {
        if (!"fragment".equals(name)) {
            return super.onCreateView(parent, name, context, attrs);
        }
        int id = attrs.getAttributeResourceValue(ANDROID_NS, "id", View.NO_ID);
        Fragment fragment;
        try {
            // Only android:name chooses the class here and android:tag is never read, whereas the
            // support library also accepts the class attribute and keeps the tag.
            fragment = (Fragment) Class.forName(attrs.getAttributeValue(ANDROID_NS, "name")).newInstance();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("Cannot make the fragment of a layout", e);
        }
        View view = getSupportFragmentManager().add(fragment, id, null, null);
        view.setId(id);
        return view;
    }
}
