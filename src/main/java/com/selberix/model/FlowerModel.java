/*
 * Holds one integer count through a plain getter and setter, starting at 0.
 */
package com.selberix.model;

public class FlowerModel {
    private int myflowercounts;

    public int getMyflowercounts() {
        return myflowercounts;
    }

    public void setMyflowercounts(int myflowercounts) {
        this.myflowercounts = myflowercounts;
    }
}
