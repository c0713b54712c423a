package com.cysaria.thebesthealthyhabits.fragments;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.cysaria.thebesthealthyhabits.MainActivity;
import com.cysaria.thebesthealthyhabits.R;
import com.cysaria.thebesthealthyhabits.adapters.CategoryAdapter;
import com.cysaria.thebesthealthyhabits.controllers.Engine;
import com.cysaria.thebesthealthyhabits.model.Category;
import com.cysaria.thebesthealthyhabits.model.Post;

import java.util.ArrayList;
import java.util.List;

/**
 * The news section: a page of posts for all categories, then one per category, filtered by the
 * search text.
 */
public class NewsFragment extends Fragment {

    /**
     * PostsAdapter's filter reads this category id as every category.
     */
    public static final int ALL_CATEGORIES_ID = -1;

    private ViewPager pager;
    private List<Category> categories;
    private String filter = "";

    /**
     * Every call gives a fresh fragment whose search text starts empty.
     */
    public static NewsFragment newInstance() {
        NewsFragment fragment = new NewsFragment();
        // The activity rebuilds its menu when this fragment shows, so the search action appears.
        fragment.setHasOptionsMenu(true);
        return fragment;
    }

    /**
     * The all-posts entry followed by the cached categories.
     */
    public static List<Category> getCategories(Context context, List<Category> cached) {
        List<Category> list = new ArrayList<>();
        // Always first, so page 0 shows every post.
        list.add(new Category(ALL_CATEGORIES_ID, "all", context.getString(R.string.all_posts), null, 0, null));
        list.addAll(cached);
        return list;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_news, container, false);
        pager = (ViewPager) view.findViewById(R.id.pager);
        bindCategories(Engine.getAllCategories(getActivity()));
        return view;
    }

    public void bindCategories(List<Category> list) {
        // The all-posts entry is added again to each new list.
        categories = getCategories(getActivity(), list);
        showPages();
    }

    /**
     * The pages read the posts from the activity, which holds them already; the search is cleared.
     */
    public void bindPosts(List<Post> posts, MainActivity activity) {
        // The search is cleared together with the filter, so field and pages agree.
        activity.clearSearch();
        filter = "";
        showPages();
    }

    public void filterNews(String filterString) {
        // A new adapter is made so that each page receives the text as an argument.
        filter = filterString;
        showPages();
    }

    private void showPages() {
        // A new adapter puts the pager back on page 0, so the page is kept and set again;
        // ViewPager clamps it when fewer pages remain.
        int current = pager.getCurrentItem();
        pager.setAdapter(new CategoryAdapter(getChildFragmentManager(), categories, filter));
        pager.setCurrentItem(current);
    }
}
