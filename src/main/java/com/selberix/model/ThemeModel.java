/*
 * Describes one theme with its images, plus the enum of row layouts. Equality by themeid lets
 * lists match a theme by id even when its title, content or images differ.
 */
package com.selberix.model;

import java.io.Serializable;
import java.util.List;

/**
 * 成长时刻的主题. Equality and hash go by themeid alone.
 */
public class ThemeModel implements Serializable {
    private static final long serialVersionUID = 1L;

    /**
     * Item view types of the theme list: rows alternate between the two layouts.
     */
    public enum ThemeType {
        /**
         * getValue gives 0 for Left and 1 for Right; these ints serve as the list's view types, so
         * they must stay distinct.
         */
        Left(0), Right(1);

        private int value;

        ThemeType(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }
    }

    private String themeid;
    private String title;
    private String content;
    private String publicdate;
    private int totalcount;
    private List<FileModel> images;

    public String getThemeid() {
        return themeid;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public String getPublicdate() {
        return publicdate;
    }

    public int getTotalcount() {
        return totalcount;
    }

    public List<FileModel> getImages() {
        return images;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        ThemeModel that = (ThemeModel) o;

        // Null themeids compare equal, consistent with hashCode giving 0 for null; title, date,
        // count and images play no part.
        return themeid != null ? themeid.equals(that.themeid) : that.themeid == null;
    }

    @Override
    public int hashCode() {
        return themeid != null ? themeid.hashCode() : 0;
    }
}
