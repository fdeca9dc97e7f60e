/*
 * Immutable value for one history row; every field is set once by the constructor and read back
 * through getters.
 */
package com.drabetro.cloud.entities;

/**
 * One row of the viewing history.
 */
public class HistoryEntity {
    private String category;
    private int contentid;
    private int menuid;
    private String title;
    private String published;
    private String thumb;

    /**
     * Argument order matches the column order HistoryDao reads: category, contentid, menuid,
     * title, published, thumb. contentid and menuid are ints here, unlike NewItem's string
     * contentid.
     */
    public HistoryEntity(String category, int contentid, int menuid, String title, String published, String thumb) {
        this.category = category;
        this.contentid = contentid;
        this.menuid = menuid;
        this.title = title;
        this.published = published;
        this.thumb = thumb;
    }

    public String getCategory() {
        return category;
    }

    public int getContentid() {
        return contentid;
    }

    public int getMenuid() {
        return menuid;
    }

    public String getTitle() {
        return title;
    }

    public String getPublished() {
        return published;
    }

    public String getThumb() {
        return thumb;
    }
}
