/*
 * Extends Response with a list of posts and two totals, count_total and pages, kept alongside the
 * status and count the superclass receives.
 */
package com.cysaria.thebesthealthyhabits.responses;

import com.cysaria.thebesthealthyhabits.model.Post;

import java.util.List;

public class ResponsePost extends Response {

    private List<Post> posts;

    private Integer    count_total;
    private Integer    pages;

    /**
     * Status and count go to the superclass constructor first, as Java requires; the remaining
     * values are stored here as given, nulls included.
     */
    public ResponsePost(String pStatus, Integer pCount, List<Post> pPosts, Integer count_total, Integer pages) {
        super(pStatus, pCount);
        this.posts = pPosts;
        this.count_total = count_total;
        this.pages = pages;
    }

    /**
     * Returns the stored list itself, not a copy, so changes made by a caller show up in this
     * object.
     */
    public List<Post> getPosts() {
        return posts;
    }

    public void setPosts(List<Post> posts) {
        this.posts = posts;
    }

    public Integer getCount_total() {
        return count_total;
    }

    public void setCount_total(Integer count_total) {
        this.count_total = count_total;
    }

    public Integer getPages() {
        return pages;
    }

    public void setPages(Integer pages) {
        this.pages = pages;
    }
}
