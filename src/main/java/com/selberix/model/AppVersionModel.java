package com.selberix.model;

/**
 * 版本更新信息. type tells how the update is offered (compared with an int by the checker).
 */
public class AppVersionModel {
    private String version;
    private String title;
    private String content;
    private String url;
    private int type;

    public String getVersion() {
        return version;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public String getUrl() {
        return url;
    }

    public int getType() {
        return type;
    }
}
