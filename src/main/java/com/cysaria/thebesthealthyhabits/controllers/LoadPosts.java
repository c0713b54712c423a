/*
 * Reads every stored post from the local database on a background thread and delivers the list to
 * the activity that started the task. The context must implement PostsListener, because the
 * constructor casts it. The result reaches onPostsLoaded on the main thread, whatever
 * Post.getAllItems returned.
 */
package com.cysaria.thebesthealthyhabits.controllers;

import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;

import com.cysaria.thebesthealthyhabits.db.DBHelper;
import com.cysaria.thebesthealthyhabits.interfaces.PostsListener;
import com.cysaria.thebesthealthyhabits.model.Post;

import java.util.List;

public class LoadPosts extends AsyncTask<String, List<Post>, List<Post>> {

    private Context context;
    private PostsListener postListener;
    private int page =1;
    private Integer category;

    public LoadPosts(Context c) {
        this.context = c;
        this.postListener = (PostsListener) c;
    }

    public void setPage(int page) {
        this.page = page;
    }

    @Override
    protected List<Post> doInBackground(String... params) {
        DBHelper dbHelper = new DBHelper(context);
        return Post.getAllItems(dbHelper.getWritableDatabase());
    }

    @Override
    protected void onPostExecute(List<Post> posts) {
        super.onPostExecute(posts);
        Log.d("POST LOADED","loaded");
        postListener.onPostsLoaded(posts);
    }

}
