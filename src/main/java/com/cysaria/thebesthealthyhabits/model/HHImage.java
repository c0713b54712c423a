package com.cysaria.thebesthealthyhabits.model;

/**
 * One size of a post image, as the API sends it.
 */
public class HHImage {

    /**
     * Gson fills these fields; only url is read.
     */
    private String url;
    private Integer width;
    private Integer height;

    public String getUrl() {
        return url;
    }
}
