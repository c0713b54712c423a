/*
 * Downloads a batch of posts from the API on a background thread, stores each one in the local
 * database and reports the whole response to a PostsListener on the main thread. The database
 * inserts happen only when the reply's status is "ok". Any reply that parses to a non-null object
 * is still returned to the listener, so a caller must check the status before trusting the post
 * list.
 */
package com.cysaria.thebesthealthyhabits.connection;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.os.AsyncTask;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.cysaria.thebesthealthyhabits.db.DBHelper;
import com.cysaria.thebesthealthyhabits.interfaces.PostsListener;
import com.cysaria.thebesthealthyhabits.model.Post;
import com.cysaria.thebesthealthyhabits.responses.ResponsePost;
import com.cysaria.thebesthealthyhabits.utils.Utils;

import java.io.IOException;
import java.sql.SQLException;
import java.util.List;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.StatusLine;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;

public class GetPosts extends AsyncTask<String, ResponsePost, ResponsePost> {

    private Context context;
    private PostsListener postListener;
    private Integer category;
    private int page = 1;

    public GetPosts(Context c, int page, PostsListener postListener, Integer category) {
        this.context = c;
        this.page = page;
        this.postListener = postListener;
        this.category = category;
    }

    public void setPage(int page) {
        this.page = page;
    }

    @Override
    protected ResponsePost doInBackground(String... params) {
        return getRequest();
    }

    private ResponsePost getRequest() {

        HttpClient client = new DefaultHttpClient();
        try {
            // The query string is fixed, so every run requests the same count of 100.
            String url = Utils.URL_API + "get_posts/?count=100";
            HttpResponse response = client.execute(new HttpGet(url));
            StatusLine statusLine = response.getStatusLine();
            switch (statusLine.getStatusCode()) {
                case HttpStatus.SC_OK:
                    HttpEntity entity = response.getEntity();
                    if (entity != null) {
                        String stringResponse = EntityUtils.toString(entity);
                        Gson gson = new Gson();
                        // Stripping U+FEFF first keeps a leading byte order mark from breaking
                        // Gson. An empty body parses to null, which is returned as it is.
                        ResponsePost modelPost = gson.fromJson(stringResponse.replace("\ufeff", ""), ResponsePost.class);

                        if (modelPost != null && modelPost.getStatus().equals("ok")) {

                            DBHelper dbh = new DBHelper(context);
                            SQLiteDatabase mDatabase = dbh.getWritableDatabase();
                            List<Post> posts = modelPost.getPosts();
                            // Each post is inserted on its own, so a SQLException on one post is
                            // logged and the loop moves on to the next.
                            for (int i = 0; i < posts.size(); i++) {
                                try {
                                    Post.insert(mDatabase, posts.get(i));
                                } catch (SQLException e) {
                                    Log.e("SQLException", "DB PROBLEM", e);
                                }
                            }
                            // The helper is closed once all inserts are done, before the reply is
                            // handed back.
                            dbh.close();

                        }

                        // The parsed reply is returned even when its status is not "ok"; in that
                        // case nothing was written to the database.
                        return modelPost;


                    }
                    break;
                default:
                    break;
            }
        } catch (IOException | JsonSyntaxException ex) {
            Log.e("GetPosts", "IOException", ex);
        }

        return null;

    }

    @Override
    protected void onPostExecute(ResponsePost modelPost) {
        super.onPostExecute(modelPost);
        // modelPost is null after a network error, a non-200 reply or a body that is no JSON, and
        // the listener receives that null.
        postListener.onPostsResponse(modelPost);
    }

}
