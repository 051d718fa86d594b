/*
 * Mutable page cursor that starts at page 1 with 15 items per page; increase moves it forward and
 * reset moves it back.
 */
package com.selberix.jxb.course.model;

import lombok.Data;

@Data
public final class Pagination {
    public static final int START_POSITION_OF_PAGE = 1;
    public static final int DEFAULT_PAGE_SIZE = 15;

    private int page;
    private int size;

    private Pagination(int page, int size) {
        this.page = page;
        this.size = size;
    }

    public static Pagination create() {
        return new Pagination(START_POSITION_OF_PAGE, DEFAULT_PAGE_SIZE);
    }

    /**
     * Changes this cursor and returns it for chaining, so create().increase().increase() is on
     * page 3.
     */
    public Pagination increase() {
        this.page++;
        return this;
    }

    public Pagination set(Pagination pagination) {
        this.page = pagination.getPage();
        this.size = pagination.getSize();
        return this;
    }

    /**
     * Only the page goes back to 1; size keeps any value copied in by set.
     */
    public void reset() {
        this.page = START_POSITION_OF_PAGE;
    }

    public boolean isFirst() {
        return this.page == START_POSITION_OF_PAGE;
    }
}
