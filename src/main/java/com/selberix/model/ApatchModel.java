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

    public void setTitle(String title) {
        this.title = title;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public int getVersion() {
        return version;
    }

    public void setVersion(int version) {
        this.version = version;
    }

    @Override
    public String toString() {
        return "ApatchModel{" +
                "title='" + title + '\'' +
                ", url='" + url + '\'' +
                ", version=" + version +
                '}';
    }
}
