/*
 * Holds the online classroom's list of columns, each reduced to its column id.
 */
package com.selberix.model;

import java.io.Serializable;
import java.util.List;

/**
 * 在线课堂的栏目.
 */
public class OnlineheaderModel {
    /**
     * 栏目: it travels in fragment arguments.
     */
    public static class IcondatasBean implements Serializable {
        private static final long serialVersionUID = 1L;
        private String columnid;

        public String getColumnid() {
            return columnid;
        }
    }

    private List<IcondatasBean> icondatas;

    /**
     * Returns the held list itself, not a copy; it is null until one is set.
     */
    public List<IcondatasBean> getIcondatas() {
        return icondatas;
    }
}
