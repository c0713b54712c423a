/*
 * Stand-in for the Android support library's FragmentTransaction (android.support.v4.app): the
 * steps are kept until commit, and an uncommitted transaction changes nothing.
 */
package android.support.v4.app;

import java.util.ArrayList;
import java.util.List;

public class FragmentTransaction {

    private final FragmentManager manager;
    private final List<Runnable> steps = new ArrayList<>();

    FragmentTransaction(FragmentManager manager) {
        this.manager = manager;
    }

    public FragmentTransaction replace(final int containerViewId, final Fragment fragment, final String tag) {
        steps.add(new Runnable() {
            @Override
            public void run() {
                manager.replace(fragment, containerViewId, tag);
            }
        });
        return this;
    }

    public FragmentTransaction remove(final Fragment fragment) {
        steps.add(new Runnable() {
            @Override
            public void run() {
                manager.remove(fragment);
            }
        });
        return this;
    }

    /**
     * Runs the steps at once and returns 0; the support library runs them later and returns a
     * negative number unless the transaction was added to the back stack.
     */
    public int commit() {
        for (Runnable step : steps) {
            step.run();
        }
        steps.clear();
        return 0;
    }

    public int commitAllowingStateLoss() {
        return commit();
    }
}
