package com.cysaria.thebesthealthyhabits.model;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.cysaria.thebesthealthyhabits.db.DBHelper;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

/**
 * A post as the API sends it, and its row in the local database. archived (liked) is not in the
 * JSON; it is kept only locally.
 */
public class Post {

    /**
     * This order must match the indexes fromCursor reads, 0 for id to 8 for archived.
     */
    private static final String[] COLUMNS = {"id", "url", "title", "content", "date", "thumbnail", "categories", "thumbnail_images", "archived"};

    private Integer id;
    private String url;
    private String title;
    private String content;
    private String date;
    private String thumbnail;
    private List<Category> categories;
    private ThumbImages thumbnail_images;
    private boolean archived;

    public Integer getId() {
        return id;
    }

    public String getUrl() {
        return url;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public String getDate() {
        return date;
    }

    public String getThumbnail() {
        return thumbnail;
    }

    public List<Category> getCategories() {
        return categories;
    }

    public ThumbImages getThumbnail_images() {
        return thumbnail_images;
    }

    public boolean isArchived() {
        return archived;
    }

    public void setArchived(boolean archived) {
        this.archived = archived;
    }

    public static Post getItem(SQLiteDatabase db, int id) {
        Cursor cursor = db.query(DBHelper.TABLE_POSTS, COLUMNS, "id = ?", new String[]{String.valueOf(id)}, null, null, null);
        try {
            // Null when no row has this id.
            return cursor.moveToFirst() ? fromCursor(cursor) : null;
        } finally {
            cursor.close();
        }
    }

    /**
     * Every stored post, newest first.
     */
    public static List<Post> getAllItems(SQLiteDatabase db) {
        List<Post> posts = new ArrayList<>();
        // Dates sort as text; id breaks ties.
        Cursor cursor = db.query(DBHelper.TABLE_POSTS, COLUMNS, null, null, null, null, "date DESC, id DESC");
        try {
            while (cursor.moveToNext()) {
                posts.add(fromCursor(cursor));
            }
        } finally {
            cursor.close();
        }
        return posts;
    }

    /**
     * Stores the post; a post stored before is updated and keeps its archived flag.
     */
    public static void insert(SQLiteDatabase db, Post post) throws SQLException {
        Gson gson = new Gson();
        ContentValues values = new ContentValues();
        values.put("url", post.url);
        values.put("title", post.title);
        values.put("content", post.content);
        values.put("date", post.date);
        values.put("thumbnail", post.thumbnail);
        // Lists and images are kept as JSON text and parsed back in fromCursor.
        values.put("categories", gson.toJson(post.categories));
        values.put("thumbnail_images", gson.toJson(post.thumbnail_images));
        // archived is not in values, so an update keeps the stored like; zero rows updated means
        // the post is new.
        if (db.update(DBHelper.TABLE_POSTS, values, "id = ?", new String[]{String.valueOf(post.id)}) == 0) {
            values.put("id", post.id);
            // insert returns -1 when the row cannot be written.
            if (db.insert(DBHelper.TABLE_POSTS, null, values) == -1) {
                throw new SQLException("Post " + post.id + " could not be stored");
            }
        }
    }

    public void saveArchived(SQLiteDatabase db) {
        ContentValues values = new ContentValues();
        values.put("archived", archived ? 1 : 0);
        // Only the archived column changes; a post not stored changes no row.
        db.update(DBHelper.TABLE_POSTS, values, "id = ?", new String[]{String.valueOf(id)});
    }

    private static Post fromCursor(Cursor cursor) {
        Gson gson = new Gson();
        Post post = new Post();
        post.id = cursor.getInt(0);
        post.url = cursor.getString(1);
        post.title = cursor.getString(2);
        post.content = cursor.getString(3);
        post.date = cursor.getString(4);
        post.thumbnail = cursor.getString(5);
        post.categories = gson.fromJson(cursor.getString(6), new TypeToken<List<Category>>() {}.getType());
        post.thumbnail_images = gson.fromJson(cursor.getString(7), ThumbImages.class);
        // Stored as 1 or 0.
        post.archived = cursor.getInt(8) == 1;
        return post;
    }
}
