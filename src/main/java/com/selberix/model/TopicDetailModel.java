/*
 * Read-only topic header with title, term number, page URL and viewpoint count, plus the follow
 * and viewpoint flags. Only isviewpoint has a setter, and setting it leaves viewpointcount
 * unchanged.
 */
package com.selberix.model;

/**
 * 话题详情. isfollow and isviewpoint are 0/1 flags.
 */
public class TopicDetailModel {
    private String title;
    private String termno;
    private String httpurl;
    private int viewpointcount;
    private int isfollow;
    private int isviewpoint;

    public String getTitle() {
        return title;
    }

    public String getTermno() {
        return termno;
    }

    public String getHttpurl() {
        return httpurl;
    }

    public int getViewpointcount() {
        return viewpointcount;
    }

    public int getIsfollow() {
        return isfollow;
    }

    public int getIsviewpoint() {
        return isviewpoint;
    }

    public void setIsviewpoint(int isviewpoint) {
        this.isviewpoint = isviewpoint;
    }
}
