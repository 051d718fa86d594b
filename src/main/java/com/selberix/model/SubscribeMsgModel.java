/*
 * Describes one subscription source by id and name, with the list of content items it offers and
 * whether each is subscribed. SubscribecontentsBean is a static nested class, so items can be
 * created without a SubscribeMsgModel instance. Each item pairs a code and a display name with its
 * issubscribed flag.
 */
package com.selberix.model;

import java.util.List;

public class SubscribeMsgModel {

    private String subscriberid;
    private String subscribername;
    /**
     * The getter returns this stored list itself, so flipping an item's flag through it changes
     * this model.
     */
    private List<SubscribecontentsBean> subscribecontents;

    public String getSubscriberid() {
        return subscriberid;
    }

    public void setSubscriberid(String subscriberid) {
        this.subscriberid = subscriberid;
    }

    public String getSubscribername() {
        return subscribername;
    }

    public void setSubscribername(String subscribername) {
        this.subscribername = subscribername;
    }

    public List<SubscribecontentsBean> getSubscribecontents() {
        return subscribecontents;
    }

    public void setSubscribecontents(List<SubscribecontentsBean> subscribecontents) {
        this.subscribecontents = subscribecontents;
    }

    public static class SubscribecontentsBean {

        private String code;
        private String name;
        private boolean issubscribed;

        public String getCode() {
            return code;
        }

        public void setCode(String code) {
            this.code = code;
        }

        public boolean isIssubscribed() {
            return issubscribed;
        }

        public void setIssubscribed(boolean issubscribed) {
            this.issubscribed = issubscribed;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }
    }
}
