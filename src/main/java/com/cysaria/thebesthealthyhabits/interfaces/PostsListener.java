package com.cysaria.thebesthealthyhabits.interfaces;

import com.cysaria.thebesthealthyhabits.model.Post;
import com.cysaria.thebesthealthyhabits.responses.ResponsePost;

import java.util.List;

/**
 * Interface responsible for receiving posts data from the API.
 */

public interface PostsListener {

    /**
     * Receives the whole response, including paging totals alongside the posts.
     */
    void onPostsResponse(ResponsePost rp);

    /**
     * Receives only the list of posts, without the response's paging fields.
     */
    void onPostsLoaded(List<Post> pdata);

}
