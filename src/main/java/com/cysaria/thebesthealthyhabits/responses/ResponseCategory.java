package com.cysaria.thebesthealthyhabits.responses;

import com.cysaria.thebesthealthyhabits.model.Category;

import java.util.List;

/**
 * The category index from the API.
 */
public class ResponseCategory extends Response {

    /**
     * Null when the JSON has no categories key; Engine.getAllCategories checks this.
     */
    private List<Category> categories;

    public ResponseCategory(String pStatus, Integer pCount, List<Category> pCategories) {
        super(pStatus, pCount);
        this.categories = pCategories;
    }

    public List<Category> getCategories() {
        return categories;
    }
}
