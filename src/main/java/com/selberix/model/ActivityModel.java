/*
 * A holder for one activity: an id, a title, an image url and a link url, exposed only through
 * getters, with no setters and no constructor arguments.
 */
package com.selberix.model;

/**
 * 活动. Equality and hash go by activityid alone.
 */
public class ActivityModel {
    private String activityid;
    private String title;
    private String imageurl;
    private String url;

    public String getActivityId() {
        return activityid;
    }

    public String getTitle() {
        return title;
    }

    public String getImageurl() {
        return imageurl;
    }

    public String getUrl() {
        return url;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        ActivityModel that = (ActivityModel) o;

        // Two activities whose ids are both null count as equal, so every id-less activity
        // collapses into one entry in a set or map.
        return activityid != null ? activityid.equals(that.activityid) : that.activityid == null;
    }

    @Override
    public int hashCode() {
        return activityid != null ? activityid.hashCode() : 0;
    }
}
