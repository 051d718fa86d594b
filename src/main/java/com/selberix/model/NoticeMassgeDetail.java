package com.selberix.model;

/**
 * 通知详情. Only its reply type is named, in a list that nothing fills yet.
 */
public class NoticeMassgeDetail {

    /**
     * 通知的一条回复. Nothing reads its members, so it has none.
     */
    public static class ReplylistsBean {
    }
}
