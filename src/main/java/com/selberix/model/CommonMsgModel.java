package com.selberix.model;

import java.io.Serializable;

/**
 * 通用消息: a title, text, an optional image and a link to a detail page.
 */
public class CommonMsgModel implements Serializable {
    /**
     * Keep this fixed: changing it stops earlier serialized instances from deserializing.
     */
    private static final long serialVersionUID = 1L;
    private String title;
    private String content;
    private String imageurl;
    private String httpurl;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public String getImageurl() {
        return imageurl;
    }

    public String getHttpurl() {
        return httpurl;
    }

    public void setHttpurl(String httpurl) {
        this.httpurl = httpurl;
    }
}
