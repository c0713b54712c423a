package com.cysaria.thebesthealthyhabits.responses;

import com.cysaria.thebesthealthyhabits.model.Post;

/**
 * One post from the API; post is null when the API found none.
 */
public class ResponseSinglePost extends Response {

    /**
     * Gson fills it from the post key.
     */
    private Post post;

    public ResponseSinglePost(String pStatus, Integer pCount, Post pPost) {
        super(pStatus, pCount);
        this.post = pPost;
    }

    public Post getPost() {
        return post;
    }
}
