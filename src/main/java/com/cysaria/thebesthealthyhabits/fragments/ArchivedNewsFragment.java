package com.cysaria.thebesthealthyhabits.fragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.cysaria.thebesthealthyhabits.R;
import com.cysaria.thebesthealthyhabits.adapters.ArchivedCategoryAdapter;
import com.cysaria.thebesthealthyhabits.controllers.Engine;

/**
 * The liked section: the liked posts of the database, a page for all and one per category.
 */
public class ArchivedNewsFragment extends Fragment {

    public static ArchivedNewsFragment newInstance() {
        return new ArchivedNewsFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Same layout and page order as the news section: the all-posts page first, then each
        // cached category.
        View view = inflater.inflate(R.layout.fragment_news, container, false);
        ((ViewPager) view.findViewById(R.id.pager)).setAdapter(new ArchivedCategoryAdapter(getChildFragmentManager(),
                NewsFragment.getCategories(getActivity(), Engine.getAllCategories(getActivity()))));
        return view;
    }
}
