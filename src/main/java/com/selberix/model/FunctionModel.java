package com.selberix.model;

import com.selberix.fspackage.AppConstants;

/**
 * 发现页的功能入口. code names the function (c1001 ...), group the section it is shown in, and
 * orderno its place. available is a 0/1 flag. Equality and hash go by fid alone.
 */
public class FunctionModel {
    private String fid;
    private String code;
    private String name;
    private String imageurl;
    private int group;
    private int orderno;
    private int available;

    public String getFid() {
        return fid;
    }

    public String getCode() {
        return code;
    }

    public String getName() {
        return name;
    }

    public String getImageurl() {
        return imageurl;
    }

    public int getGroup() {
        return group;
    }

    public void setGroup(int group) {
        this.group = group;
    }

    public int getOrderno() {
        return orderno;
    }

    public int getAvailable() {
        return available;
    }

    /**
     * Always returns the SwipeState for code 0, whatever the function holds.
     */
    public AppConstants.SwipeState getShowType() {
        return AppConstants.SwipeState.value(0);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        FunctionModel that = (FunctionModel) o;

        return fid != null ? fid.equals(that.fid) : that.fid == null;
    }

    @Override
    public int hashCode() {
        return fid != null ? fid.hashCode() : 0;
    }
}
