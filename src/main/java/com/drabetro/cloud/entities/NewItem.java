/*
 * Read-only item bean with no constructor or setters, so its fields are null unless filled from
 * outside; contentid is kept as a string.
 */
package com.drabetro.cloud.entities;

/**
 * A movie or programme in a result list.
 */
public class NewItem {
    private String title;
    private String littleTitle;
    private String thumb;
    private String contentid;

    public String getTitle() {
        return title;
    }

    public String getLittleTitle() {
        return littleTitle;
    }

    public String getThumb() {
        return thumb;
    }

    public String getContentid() {
        return contentid;
    }
}
