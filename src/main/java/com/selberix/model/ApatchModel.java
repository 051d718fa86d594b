/*
 * A patch record whose title, url and integer version can only be read, since it has no setters.
 */
package com.selberix.model;

/**
 * 补丁信息.
 */
public class ApatchModel {
    private String title;
    private String url;
    private int version;

    public String getTitle() {
        return title;
    }

    public String getUrl() {
        return url;
    }

    public int getVersion() {
        return version;
    }

    @Override
    public String toString() {
        // Renders all three fields on one line with the strings in single quotes, for example
        // ApatchModel{title='a', url='b', version=2}.
        return "ApatchModel{" +
                "title='" + title + '\'' +
                ", url='" + url + '\'' +
                ", version=" + version +
                '}';
    }
}
