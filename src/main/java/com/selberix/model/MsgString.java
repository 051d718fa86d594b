/*
 * Holds a single explanation string behind a getter and a setter.
 */
package com.selberix.model;

public class MsgString {
    String explain;

    public String getExplain() {
        return explain;
    }

    public void setExplain(String explain) {
        this.explain = explain;
    }
}
