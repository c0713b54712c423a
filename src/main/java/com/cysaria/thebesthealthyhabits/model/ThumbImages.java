/*
 * Groups five HHImage references, one per named size, which the constructor sets in one step and
 * the setters replace one at a time.
 */
package com.cysaria.thebesthealthyhabits.model;

public class ThumbImages {

    private HHImage full;
    private HHImage thumbnail;
    private HHImage medium;
    private HHImage large;
    private HHImage wp_rp_thumbnail;

    /**
     * Stores each argument as given with no checks, so any size can be null and callers reading a
     * getter must handle that case.
     */
    public ThumbImages(HHImage full, HHImage thumbnail, HHImage medium, HHImage large, HHImage wp_rp_thumbnail) {
        this.full = full;
        this.thumbnail = thumbnail;
        this.medium = medium;
        this.large = large;
        this.wp_rp_thumbnail = wp_rp_thumbnail;
    }

    public HHImage getFull() {
        return full;
    }

    public void setFull(HHImage full) {
        this.full = full;
    }

    public HHImage getThumbnail() {
        return thumbnail;
    }

    public void setThumbnail(HHImage thumbnail) {
        this.thumbnail = thumbnail;
    }

    public HHImage getMedium() {
        return medium;
    }

    public void setMedium(HHImage medium) {
        this.medium = medium;
    }

    public HHImage getLarge() {
        return large;
    }

    public void setLarge(HHImage large) {
        this.large = large;
    }

    public HHImage getWp_rp_thumbnail() {
        return wp_rp_thumbnail;
    }

    /**
     * The underscores in the field name carry into this setter and its getter, so renaming the
     * field means renaming both methods.
     */
    public void setWp_rp_thumbnail(HHImage wp_rp_thumbnail) {
        this.wp_rp_thumbnail = wp_rp_thumbnail;
    }
}
