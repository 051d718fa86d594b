/*
 * Exposes a single public groupid field with no accessors, starting as null.
 */
package com.selberix.model;

public class GroupBean {
    public String groupid;
}
