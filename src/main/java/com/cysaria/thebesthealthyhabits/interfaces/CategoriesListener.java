package com.cysaria.thebesthealthyhabits.interfaces;

import com.cysaria.thebesthealthyhabits.responses.ResponseCategory;

/**
 * Interface responsible for receiving categories data from the API.
 */

public interface CategoriesListener {

    /**
     * Receives the categories response as one object; the callback is handed the whole
     * ResponseCategory.
     */
    void onCategoriesReturned(ResponseCategory pdata);
}
