/*
 * Loads one post by its id, stores it in the local database and passes it to the calling activity.
 * The context given to the constructor also serves as the PostListener, so it must implement that
 * interface or the constructor's cast throws ClassCastException. The request, the parsing and the
 * database write all run in doInBackground. onPostExecute calls the listener only when a post came
 * back, so the caller gets no callback on failure.
 */
package com.cysaria.thebesthealthyhabits.connection;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.os.AsyncTask;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.cysaria.thebesthealthyhabits.db.DBHelper;
import com.cysaria.thebesthealthyhabits.interfaces.PostListener;
import com.cysaria.thebesthealthyhabits.model.Post;
import com.cysaria.thebesthealthyhabits.responses.ResponseSinglePost;
import com.cysaria.thebesthealthyhabits.utils.Utils;

import java.io.IOException;
import java.sql.SQLException;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.StatusLine;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;

public class GetNotificationPost extends AsyncTask<String, Void, Post> {

    private Context context;
    private PostListener postListener;
    private int postID;


    public GetNotificationPost(Context c, int postID) {
        this.context = c;
        this.postListener = (PostListener) c;
        this.postID = postID;

    }

    @Override
    protected Post doInBackground(String... params) {

        // An id of zero or below skips the network and yields null, which onPostExecute then
        // ignores.
        if (postID <= 0) {
            return null;
        }

        HttpClient client = new DefaultHttpClient();
        try {
            // For a postID of 42, this builds URL_API + "/get_post/?id=42".
            String url = Utils.URL_API + "/get_post/?id=" + postID;
            HttpResponse response = client.execute(new HttpGet(url));
            StatusLine statusLine = response.getStatusLine();
            switch (statusLine.getStatusCode()) {
                case HttpStatus.SC_OK:
                    HttpEntity entity = response.getEntity();
                    if (entity != null) {
                        String stringResponse = EntityUtils.toString(entity);
                        Gson gson = new Gson();
                        ResponseSinglePost modelPost = gson.fromJson(stringResponse.replace("\ufeff", ""), ResponseSinglePost.class);
                        // This status check is case-sensitive, unlike the one used for categories.
                        if (modelPost != null && modelPost.getStatus().equals("ok")) {

                            DBHelper dbh = new DBHelper(context);
                            SQLiteDatabase mDatabase = dbh.getWritableDatabase();
                            if (modelPost.getPost() != null) {
                                try {
                                    Post.insert(mDatabase, modelPost.getPost());
                                } catch (SQLException e) {
                                    Log.e("SQLException", "DB PROBLEM", e);
                                }
                            }
                            // The helper is closed after the write, so each run of the task opens
                            // and closes its own DBHelper.
                            dbh.close();

                        }

                        // A post is returned whenever the reply holds one, even when the status is
                        // not "ok" and nothing was stored.
                        if (modelPost != null && modelPost.getPost() != null) {
                            return modelPost.getPost();
                        }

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
    protected void onPostExecute(Post post) {
        if (post != null) {
            postListener.onPostResponse(post);
        }

        super.onPostExecute(post);
    }

}
