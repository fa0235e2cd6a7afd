/*
 * A page entry holding a title, a url and an img string, each set once by the constructor and
 * never changed; toString prints all three on one line.
 */
package com.minoVan.TIPS2021.models;

public class Page {
    private final String title;
    private final String url;
    private final String img;

    public Page(String title, String url, String img) {
        this.title = title;
        this.url = url;
        this.img = img;
    }

    public String getTitle() {
        return title;
    }

    public String getUrl() {
        return url;
    }

    public String getImg() {
        return img;
    }

    @Override
    public String toString() {
        return "Page{title='" + title + "', url='" + url + "', img='" + img + "'}";
    }
}
