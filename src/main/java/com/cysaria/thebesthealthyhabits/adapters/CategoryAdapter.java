/*
 * Supplies a pager with one NewsListFragment per category, all built once in the constructor with
 * the same filter string, and titles each page with its category's title.
 */
package com.cysaria.thebesthealthyhabits.adapters;

import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.cysaria.thebesthealthyhabits.fragments.NewsListFragment;
import com.cysaria.thebesthealthyhabits.model.Category;

import java.util.ArrayList;
import java.util.List;

public class CategoryAdapter extends FragmentStatePagerAdapter {

    private List<Category> listCategories;
    private String filterString;
    private List<NewsListFragment> listFragments;

    public CategoryAdapter(FragmentManager fm, List<Category> listCategories, String filterString) {
        super(fm);
        this.listCategories = listCategories;
        // The filter is read only in this constructor, so changing it needs a new adapter.
        this.filterString = filterString;


        listFragments = new ArrayList<>();
        for (int i = 0; i < listCategories.size(); i++) {
            // Each fragment gets its page index, its category's id and the shared filter string.
            listFragments.add(NewsListFragment.newInstance(i, listCategories.get(i).getId(), filterString));
        }
    }



    @Override
    public NewsListFragment getItem(int i) {
        return listFragments.get(i);
    }


    @Override
    public int getCount() {

        return listCategories.size();
    }

    public CharSequence getPageTitle(int position) {

        return listCategories.get(position).getTitle();
    }
}
