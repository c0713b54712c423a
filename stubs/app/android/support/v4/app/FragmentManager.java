/*
 * Stand-in for the Android support library's FragmentManager (android.support.v4.app). Transactions
 * run when committed; only the activity's own fragments are reported to onAttachFragment.
 */
package android.support.v4.app;

import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

public class FragmentManager {

    private final FragmentActivity activity;
    private final boolean ownedByActivity;
    private final List<Fragment> added = new ArrayList<>();

    FragmentManager(FragmentActivity activity, boolean ownedByActivity) {
        this.activity = activity;
        this.ownedByActivity = ownedByActivity;
    }

    public FragmentTransaction beginTransaction() {
        return new FragmentTransaction(this);
    }

    public Fragment findFragmentById(int id) {
        for (Fragment fragment : added) {
            if (fragment.id == id) {
                return fragment;
            }
        }
        return null;
    }

    public Fragment findFragmentByTag(String tag) {
        for (Fragment fragment : added) {
            if (tag != null && tag.equals(fragment.tag)) {
                return fragment;
            }
        }
        return null;
    }

    /** Attaches the fragment and makes its view, which goes into container when there is one. */
    View add(Fragment fragment, int id, String tag, ViewGroup container) {
        fragment.activity = activity;
        fragment.id = id;
        fragment.tag = tag;
        added.add(fragment);
        fragment.onAttach(activity);
        if (ownedByActivity) {
            activity.onAttachFragment(fragment);
        }
        // Only onAttach and onCreateView run here; the support library also drives onCreate,
        // onActivityCreated, onStart and onResume.
        fragment.view = fragment.onCreateView(activity.getLayoutInflater(), container, null);
        if (container != null && fragment.view != null) {
            container.addView(fragment.view);
        }
        if (fragment.hasOptionsMenu) {
            activity.invalidateOptionsMenu();
        }
        return fragment.view;
    }

    /**
     * Removal runs no callbacks here; the support library calls onDestroyView and, unless the
     * removal is on the back stack, onDestroy and onDetach.
     */
    void remove(Fragment fragment) {
        if (added.remove(fragment) && fragment.view != null && fragment.view.getParent() != null) {
            ((ViewGroup) fragment.view.getParent()).removeView(fragment.view);
        }
    }

    void replace(Fragment fragment, int containerId, String tag) {
        for (Fragment old : new ArrayList<>(added)) {
            if (old.id == containerId) {
                remove(old);
            }
        }
        add(fragment, containerId, tag, (ViewGroup) activity.findViewById(containerId));
    }
}
