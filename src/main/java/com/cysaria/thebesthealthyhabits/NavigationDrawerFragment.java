package com.cysaria.thebesthealthyhabits;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

/**
 * The drawer's list of sections. The toolbar's home button opens and closes it; a tap closes it and
 * hands the section's position to the activity.
 */
public class NavigationDrawerFragment extends Fragment {

    /**
     * Implemented by the activity that holds the drawer.
     */
    public interface NavigationDrawerCallbacks {
        void onNavigationDrawerItemSelected(int position);
    }

    private NavigationDrawerCallbacks mCallbacks;
    private DrawerLayout mDrawerLayout;
    private View mFragmentContainerView;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The holding activity must implement NavigationDrawerCallbacks, or this cast throws
        // ClassCastException on attach.
        mCallbacks = (NavigationDrawerCallbacks) activity;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The list is built in code; the five titles fix the order, so the position handed on runs
        // from 0 to 4 in this order.
        ListView drawerList = new ListView(getActivity());
        drawerList.setBackgroundColor(Color.WHITE);
        drawerList.setAdapter(new ArrayAdapter<>(getActivity(), android.R.layout.simple_list_item_1, new String[]{
                getString(R.string.title_section1), getString(R.string.title_section2), getString(R.string.title_section3),
                getString(R.string.title_section4), getString(R.string.title_section5)}));
        drawerList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The drawer closes and the menu is rebuilt before the activity learns of the new
                // section.
                closeDrawer();
                mCallbacks.onNavigationDrawerItemSelected(position);
            }
        });
        return drawerList;
    }

    /**
     * Must run before closeDrawer or the home button is used; until then mDrawerLayout is null.
     */
    public void setUp(int fragmentId, DrawerLayout drawerLayout, Toolbar toolbar) {
        mFragmentContainerView = getActivity().findViewById(fragmentId);
        mDrawerLayout = drawerLayout;
    }

    public boolean isDrawerOpen() {
        // Before setUp there is no layout, so the drawer counts as closed.
        return mDrawerLayout != null && mDrawerLayout.isDrawerOpen(mFragmentContainerView);
    }

    public void closeDrawer() {
        mDrawerLayout.closeDrawer(mFragmentContainerView);
        // Makes the activity rebuild its menu for the new drawer state.
        getActivity().invalidateOptionsMenu();
    }

    /**
     * The home button opens a closed drawer and closes an open one.
     */
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() != android.R.id.home) {
            // False lets other handlers take every item but home.
            return false;
        }
        if (isDrawerOpen()) {
            closeDrawer();
        } else {
            mDrawerLayout.openDrawer(mFragmentContainerView);
            getActivity().invalidateOptionsMenu();
        }
        return true;
    }
}
