package com.example.search.model;

/**
 * One top site: the title shown under its icon and the address of that icon.
 */
public class TopSite {
    /**
     * Both fields are final, so a TopSite never changes after construction; the constructor
     * accepts nulls for either.
     */
    private final String title;
    private final String iconUrl;

    public TopSite(String title, String iconUrl) {
        this.title = title;
        this.iconUrl = iconUrl;
    }

    public String getTitle() {
        return title;
    }

    public String getIconUrl() {
        return iconUrl;
    }
}
