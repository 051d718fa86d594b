/*
 * Holds a topic's id, term number and title, exposed through getters only, with no way here to
 * change them.
 */
package com.selberix.model;

/**
 * 本期话题.
 */
public class TopicModel {
    private String id;
    private String termno;
    private String title;

    public String getId() {
        return id;
    }

    public String getTermno() {
        return termno;
    }

    public String getTitle() {
        return title;
    }
}
