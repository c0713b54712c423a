/*
 * Stand-in for the Android support library's FragmentStatePagerAdapter (android.support.v4.app):
 * the shown page's fragment is added to the pager and the one it leaves is removed.
 */
package android.support.v4.app;

import android.support.v4.view.PagerAdapter;
import android.view.ViewGroup;

public abstract class FragmentStatePagerAdapter extends PagerAdapter {

    private final FragmentManager fragmentManager;

    public FragmentStatePagerAdapter(FragmentManager fm) {
        fragmentManager = fm;
    }

    public abstract Fragment getItem(int position);

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        Fragment fragment = getItem(position);
        fragmentManager.add(fragment, container.getId(), null, container);
        return fragment;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // No fragment state is saved, unlike the support library.
        fragmentManager.remove((Fragment) object);
    }
}
