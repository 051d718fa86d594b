/*
 * Holds a vote posted by a user: author, text, type, status, maximum count, a taked count and the
 * start and end dates. It travels between components as a Parcelable: writeToParcel writes nine
 * fields, the Parcel constructor reads them back in that exact order, and CREATOR is the entry
 * point the platform calls. Equality and hash use only username, content, startdate and enddate,
 * so votetype, status, maxcount, taked and avatarurl never affect matching.
 */
package com.selberix.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 投票. It is handed to the detail screen as a Parcelable. A vote read here has no id, so equality
 * compares author, text and the two dates.
 */
public class VoteModel implements Parcelable {
    private String username;
    private String avatarurl;
    private String content;
    private int votetype;
    private int status;
    private int maxcount;
    private int taked;
    private String startdate;
    private String enddate;

    /**
     * Leaves every string null and every int 0 until the setters fill it.
     */
    public VoteModel() {
    }

    /**
     * Reads three strings, four ints, then two strings, mirroring writeToParcel; adding, removing
     * or reordering a field on one side only shifts every later read and rebuilds a wrong object.
     */
    protected VoteModel(Parcel in) {
        username = in.readString();
        avatarurl = in.readString();
        content = in.readString();
        votetype = in.readInt();
        status = in.readInt();
        maxcount = in.readInt();
        taked = in.readInt();
        startdate = in.readString();
        enddate = in.readString();
    }

    /**
     * The platform looks up this public static field by name to rebuild single instances and
     * arrays from a parcel.
     */
    public static final Creator<VoteModel> CREATOR = new Creator<VoteModel>() {
        @Override
        public VoteModel createFromParcel(Parcel in) {
            return new VoteModel(in);
        }

        @Override
        public VoteModel[] newArray(int size) {
            return new VoteModel[size];
        }
    };

    @Override
    public int describeContents() {
        // 0 declares that the parcel carries no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This order is the parcel layout and must stay field for field in step with the Parcel
        // constructor.
        dest.writeString(username);
        dest.writeString(avatarurl);
        dest.writeString(content);
        dest.writeInt(votetype);
        dest.writeInt(status);
        dest.writeInt(maxcount);
        dest.writeInt(taked);
        dest.writeString(startdate);
        dest.writeString(enddate);
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public void setAvatarurl(String avatarurl) {
        this.avatarurl = avatarurl;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public int getVotetype() {
        return votetype;
    }

    public void setVotetype(int votetype) {
        this.votetype = votetype;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setMaxcount(int maxcount) {
        this.maxcount = maxcount;
    }

    public void setTaked(int taked) {
        this.taked = taked;
    }

    public String getStartdate() {
        return startdate;
    }

    public void setStartdate(String startdate) {
        this.startdate = startdate;
    }

    public String getEnddate() {
        return enddate;
    }

    public void setEnddate(String enddate) {
        this.enddate = enddate;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        VoteModel that = (VoteModel) o;

        // Each check matches two nulls and fails a null against a value; the first differing field
        // returns false.
        if (username != null ? !username.equals(that.username) : that.username != null) return false;
        if (content != null ? !content.equals(that.content) : that.content != null) return false;
        if (startdate != null ? !startdate.equals(that.startdate) : that.startdate != null) return false;
        return enddate != null ? enddate.equals(that.enddate) : that.enddate == null;
    }

    @Override
    public int hashCode() {
        // Folds the same four fields as equals with multiplier 31, a null field adding 0, so equal
        // votes hash alike.
        int result = username != null ? username.hashCode() : 0;
        result = 31 * result + (content != null ? content.hashCode() : 0);
        result = 31 * result + (startdate != null ? startdate.hashCode() : 0);
        result = 31 * result + (enddate != null ? enddate.hashCode() : 0);
        return result;
    }
}
