package com.minoVan.TIPS2021.models;

import java.util.ArrayList;
import java.util.List;

/**
 * The pages of an app; empty until setPages is called.
 */
public class Content {
    private List<Page> pages = new ArrayList<>();

    public List<Page> getPages() {
        return pages;
    }

    public void setPages(List<Page> pages) {
        this.pages = pages;
    }

    @Override
    public String toString() {
        return pages.toString();
    }
}
