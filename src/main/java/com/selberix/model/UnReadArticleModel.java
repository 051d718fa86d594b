package com.selberix.model;

/**
 * 未读推荐. type 0 is an article recommendation, any other value an activity recommendation.
 */
public class UnReadArticleModel {
    private int type;
    private String title;
    private String articleurl;
    private String senddate;

    public int getType() {
        return type;
    }

    public String getTitle() {
        return title;
    }

    public String getArticleurl() {
        return articleurl;
    }

    public String getSenddate() {
        return senddate;
    }
}
