/*
 * Holds an app's name and colour, fixed by the constructor, and its Content, which is attached
 * afterwards through setContent; toString prints only the name and colour.
 */
package com.minoVan.TIPS2021.models;

/**
 * The app described by the fetched JSON: its name, toolbar colour and pages.
 */
public class App {
    private final String name;
    private final String color;
    /**
     * Stays null until setContent is called.
     */
    private Content content;

    public App(String name, String color) {
        this.name = name;
        this.color = color;
    }

    public String getName() {
        return name;
    }

    public String getColor() {
        return color;
    }

    public Content getContent() {
        return content;
    }

    public void setContent(Content content) {
        this.content = content;
    }

    @Override
    public String toString() {
        return "App{name='" + name + "', color='" + color + "'}";
    }
}
