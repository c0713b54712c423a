package com.cysaria.thebesthealthyhabits.interfaces;

import com.cysaria.thebesthealthyhabits.model.Post;

/**
 * Interface responsible for receiving a single post from the API.
 */

public interface PostListener {

    /**
     * Called with one post once its request has completed.
     */
    void onPostResponse(Post post);
}
