package com.cysaria.thebesthealthyhabits.model;

/**
 * A post category as the API sends it; Gson maps the JSON keys to these field names.
 */
public class Category {

    private Integer id;
    private String slug;
    private String title;
    private String description;
    private Integer parent;
    /**
     * Field names must match the JSON keys; renaming one, e.g. post_count, leaves it unset.
     */
    private Integer post_count;

    public Category(Integer id, String slug, String title, String description, Integer parent, Integer post_count) {
        this.id = id;
        this.slug = slug;
        this.title = title;
        this.description = description;
        this.parent = parent;
        this.post_count = post_count;
    }

    public Integer getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }
}
