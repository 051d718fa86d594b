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

    public void setTitle(String title) {
        this.title = title;
    }

    public String getTermno() {
        return termno;
    }

    public void setTermno(String termno) {
        this.termno = termno;
    }

    public String getHttpurl() {
        return httpurl;
    }

    public void setHttpurl(String httpurl) {
        this.httpurl = httpurl;
    }

    public int getViewpointcount() {
        return viewpointcount;
    }

    public void setViewpointcount(int viewpointcount) {
        this.viewpointcount = viewpointcount;
    }

    public int getIsfollow() {
        return isfollow;
    }

    public void setIsfollow(int isfollow) {
        this.isfollow = isfollow;
    }

    public int getIsviewpoint() {
        return isviewpoint;
    }

    public void setIsviewpoint(int isviewpoint) {
        this.isviewpoint = isviewpoint;
    }
}
