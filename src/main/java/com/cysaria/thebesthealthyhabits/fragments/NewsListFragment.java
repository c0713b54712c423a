package com.cysaria.thebesthealthyhabits.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.cysaria.thebesthealthyhabits.MainActivity;
import com.cysaria.thebesthealthyhabits.NewsDetailedActivity;
import com.cysaria.thebesthealthyhabits.adapters.PostsAdapter;
import com.cysaria.thebesthealthyhabits.model.Post;

import java.util.List;

/**
 * One page of the news: the activity's posts of one category that match the search text. A tap
 * opens the post.
 */
public class NewsListFragment extends Fragment {

    private static final String ARG_POSITION = "position";
    private static final String ARG_CATEGORY_ID = "category_id";
    private static final String ARG_FILTER = "filter";

    public static NewsListFragment newInstance(int position, Integer categoryId, String filter) {
        return withArguments(new NewsListFragment(), position, categoryId, filter);
    }

    /**
     * Shared by the subclasses; categoryId must not be null, since putInt unboxes it.
     */
    static <T extends Fragment> T withArguments(T fragment, int position, Integer categoryId, String filter) {
        Bundle args = new Bundle();
        args.putInt(ARG_POSITION, position);
        args.putInt(ARG_CATEGORY_ID, categoryId);
        args.putString(ARG_FILTER, filter);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Subclasses override this to take posts from elsewhere.
     */
    protected List<Post> getPosts() {
        return ((MainActivity) getActivity()).getListPosts();
    }

    protected void onPostClicked() {
        ((MainActivity) getActivity()).showBanner();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ListView list = new ListView(getActivity());
        final PostsAdapter adapter = new PostsAdapter(getPosts(), getActivity());
        list.setAdapter(adapter);
        // The query reads "category::text": "-1::" is every post with no search, "5::tea" category
        // 5 matching "tea".
        adapter.getFilter().filter(getArguments().getInt(ARG_CATEGORY_ID) + "::" + getArguments().getString(ARG_FILTER));
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                onPostClicked();
                Intent intent = new Intent(getActivity(), NewsDetailedActivity.class);
                // position counts in the filtered list, so the post comes from the adapter, not
                // from getPosts.
                intent.putExtra(NewsDetailedActivity.EXTRA_POST_ID, adapter.getItem(position).getId().intValue());
                getActivity().startActivity(intent);
            }
        });
        return list;
    }
}
