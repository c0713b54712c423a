/*
 * Fetches the category index from the API on a background thread and hands the parsed result to a
 * CategoriesListener on the main thread. doInBackground returns the raw response body, or null
 * after an I/O error, a status other than 200 or a missing entity. onPostExecute then parses that
 * body with Gson. When the parsed status is "ok" in any letter case, the body is also cached in
 * SharedPreferences. The listener is then called with the model, or with null.
 */
package com.cysaria.thebesthealthyhabits.connection;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.cysaria.thebesthealthyhabits.interfaces.CategoriesListener;
import com.cysaria.thebesthealthyhabits.responses.ResponseCategory;
import com.cysaria.thebesthealthyhabits.utils.Utils;

import java.io.IOException;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.StatusLine;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;

public class GetCategories extends AsyncTask<String, String, String> {

    private static final String TAG = "GetCategories";
    private Context context;
    private CategoriesListener categoriesListener;

    public GetCategories(Context c, CategoriesListener mListener) {
        this.context = c;
        this.categoriesListener = mListener;

    }

    @Override
    protected String doInBackground(String... params) {
        // The arguments passed to execute() are ignored, because the request is fixed.
        return getRequest();
    }

    private String getRequest() {
        HttpClient client = new DefaultHttpClient();
        try {
            HttpResponse response = client.execute(new HttpGet(Utils.URL_API + "get_category_index"));
            StatusLine statusLine = response.getStatusLine();
            switch (statusLine.getStatusCode()) {
                case HttpStatus.SC_OK:
                    HttpEntity entity = response.getEntity();
                    // Only a 200 reply with a body yields a string; every other path falls through
                    // to the null at the end.
                    if (entity != null) return EntityUtils.toString(entity);
                    break;
                default:
                    break;
            }
        } catch (IOException ex) {
            Log.e(TAG, "IOException", ex);
        }
        return null;
    }

    @Override
    protected void onPostExecute(String s) {

        if (s == null) {
            categoriesListener.onCategoriesReturned(null);
        } else {
            Gson gson = new Gson();
            // The byte order mark U+FEFF is stripped before parsing, since Gson would otherwise
            // fail on the leading character.
            // A body that is empty or no JSON gives a null model, as a failed request does.
            ResponseCategory modelCategory = null;
            try {
                modelCategory = gson.fromJson(s.replace("\ufeff", ""), ResponseCategory.class);
            } catch (JsonSyntaxException ex) {
                Log.e(TAG, "JsonSyntaxException", ex);
            }
            if (modelCategory != null && modelCategory.getStatus().toLowerCase().equals("ok")) {
                // The same constant names both the preferences file and the key inside it. The
                // stored value is the JSON text with the byte order mark stripped, not the parsed
                // model.
                SharedPreferences sp = context.getSharedPreferences(Utils.SHARED_CATEGRIES, Context.MODE_PRIVATE);
                SharedPreferences.Editor e = sp.edit();
                e.putString(Utils.SHARED_CATEGRIES, s.replace("\ufeff", ""));
                // commit() writes synchronously before the listener is called, so the listener can
                // read the cached categories straight away.
                e.commit();
            }
            categoriesListener.onCategoriesReturned(modelCategory);
            super.onPostExecute(s);
        }
    }

}
