package com.cysaria.thebesthealthyhabits.fragments;

import com.cysaria.thebesthealthyhabits.db.DBHelper;
import com.cysaria.thebesthealthyhabits.model.Post;

import java.util.ArrayList;
import java.util.List;

/**
 * One page of the liked section: the liked posts of one category.
 */
public class ArchivedNewsListFragment extends NewsListFragment {

    public static ArchivedNewsListFragment newInstance(int position, Integer categoryId) {
        // An empty search text, so every liked post of the category shows.
        return withArguments(new ArchivedNewsListFragment(), position, categoryId, "");
    }

    @Override
    protected List<Post> getPosts() {
        List<Post> liked = new ArrayList<>();
        // Reads the stored posts, not the activity's list, and keeps their newest-first order.
        for (Post post : Post.getAllItems(new DBHelper(getActivity()).getWritableDatabase())) {
            if (post.isArchived()) {
                liked.add(post);
            }
        }
        return liked;
    }

    @Override
    protected void onPostClicked() {
    }
}
