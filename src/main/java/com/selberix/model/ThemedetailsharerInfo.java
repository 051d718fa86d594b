/*
 * Wraps the list of flower givers for one share, each with an id, name and avatar URL. Only the
 * nested GifterinfoBean implements Serializable, not the outer class, and gifterinfo is null until
 * it is filled.
 */
package com.selberix.model;

import java.io.Serializable;
import java.util.List;

/**
 * 一条分享的送花人.
 */
public class ThemedetailsharerInfo {
    /**
     * 送花人.
     */
    public static class GifterinfoBean implements Serializable {
        /**
         * Keep this fixed: changing it stops earlier serialized instances from deserializing.
         */
        private static final long serialVersionUID = 1L;
        private String gifterid;
        private String giftername;
        private String gifteravatarurl;

        public String getGifterid() {
            return gifterid;
        }

        public String getGiftername() {
            return giftername;
        }

        public String getGifteravatarurl() {
            return gifteravatarurl;
        }
    }

    private List<GifterinfoBean> gifterinfo;

    public List<GifterinfoBean> getGifterinfo() {
        return gifterinfo;
    }
}
