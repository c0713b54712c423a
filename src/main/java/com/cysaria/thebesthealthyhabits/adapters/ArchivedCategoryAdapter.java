/*
 * Supplies a pager with one page per category. Each page is an ArchivedNewsListFragment built once
 * in the constructor and returned by index, and each page is titled with its category's title.
 */
package com.cysaria.thebesthealthyhabits.adapters;

import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.cysaria.thebesthealthyhabits.fragments.ArchivedNewsListFragment;
import com.cysaria.thebesthealthyhabits.model.Category;

import java.util.ArrayList;
import java.util.List;

public class ArchivedCategoryAdapter extends FragmentStatePagerAdapter {

    private List<Category> listCategories;
    private List<ArchivedNewsListFragment> listFragments;

    public ArchivedCategoryAdapter(FragmentManager fm, List<Category> listCategories) {
        super(fm);
        this.listCategories = listCategories;

        listFragments = new ArrayList<>();
        for (int i = 0; i < listCategories.size(); i++) {
            // Each fragment gets its page index and its category's id.
            listFragments.add(ArchivedNewsListFragment.newInstance(i, listCategories.get(i).getId()));
        }
    }


    @Override
    public ArchivedNewsListFragment getItem(int i) {
        return listFragments.get(i);
    }


    @Override
    public int getCount() {

        // Counts categories; the fragment list was built from the same list, so the two sizes
        // agree at construction.
        return listCategories.size();
    }

    public CharSequence getPageTitle(int position) {

        return listCategories.get(position).getTitle();
    }

}
