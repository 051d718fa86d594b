/*
 * Holds three integer counts (done, total and undone) with plain getters and setters; nothing ties
 * the total to the sum of the other two.
 */
package com.selberix.model;

public class CommentCountModel {

    private int donecount;
    private int totalcount;
    private int undocount;

    public int getDonecount() {
        return donecount;
    }

    public void setDonecount(int donecount) {
        this.donecount = donecount;
    }

    public int getTotalcount() {
        return totalcount;
    }

    public void setTotalcount(int totalcount) {
        this.totalcount = totalcount;
    }

    public int getUndocount() {
        return undocount;
    }

    public void setUndocount(int undocount) {
        this.undocount = undocount;
    }

    @Override
    public String toString() {
        // Prints each count in quotes with no separator between fields, e.g.
        // CommentCountModel{donecount='2'totalcount='5'undocount='3'}.
        return "CommentCountModel{" +
                "donecount='" + donecount + '\'' +
                "totalcount='" + totalcount + '\'' +
                "undocount='" + undocount + '\'' +
                '}';
    }
}
