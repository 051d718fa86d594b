/*
 * Read-only past topic with an issue number, title, two dates and a viewpoint count, compared by
 * id.
 */
package com.selberix.model;

/**
 * 往期话题. publicdate is the day the topic came out, in the form yyyy-MM-dd. Equality and hash go
 * by id alone.
 */
public class PastTopicModel {
    private String id;
    private String termno;
    private String title;
    private String senddate;
    private String publicdate;
    private int viewpointcount;

    public String getId() {
        return id;
    }

    public String getTermno() {
        return termno;
    }

    public String getTitle() {
        return title;
    }

    public String getSenddate() {
        return senddate;
    }

    /**
     * The method name differs from the field, but it returns publicdate unchanged as a string; no
     * date parsing happens here.
     */
    public String getPublicDate() {
        return publicdate;
    }

    public int getViewpointcount() {
        return viewpointcount;
    }

    /**
     * Topics with the same id are equal even when their other fields differ; a null id matches
     * only another null id.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        PastTopicModel that = (PastTopicModel) o;

        return id != null ? id.equals(that.id) : that.id == null;
    }

    @Override
    public int hashCode() {
        return id != null ? id.hashCode() : 0;
    }
}
