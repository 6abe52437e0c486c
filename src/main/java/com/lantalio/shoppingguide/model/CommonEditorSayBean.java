/*
 * Holds the URL that the config's editor_say entry carries.
 */
package com.lantalio.shoppingguide.model;

public class CommonEditorSayBean {
    private String url;

    public String getUrl() {
        return url;
    }
}
