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

    public void setType(int type) {
        this.type = type;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getArticleurl() {
        return articleurl;
    }

    public void setArticleurl(String articleurl) {
        this.articleurl = articleurl;
    }

    public String getSenddate() {
        return senddate;
    }

    public void setSenddate(String senddate) {
        this.senddate = senddate;
    }
}
