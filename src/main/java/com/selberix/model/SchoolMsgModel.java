/*
 * Holds school messages: a count and a list of messages, each with id, text and send date as
 * strings. The count and the list have separate setters, so msgCounts need not equal
 * msgModels.size(), and msgModels is null until it is set.
 */
package com.selberix.model;

import java.util.List;

/**
 * 学校短信: the message count and the messages.
 */
public class SchoolMsgModel {
    /**
     * 一条学校短信.
     */
    public static class MsgModel {
        private String id;
        private String content;
        private String senddate;

        public String getId() {
            return id;
        }

        public String getContent() {
            return content;
        }

        public String getSenddate() {
            return senddate;
        }
    }

    private int msgCounts;
    private List<MsgModel> msgModels;

    public int getMsgCounts() {
        return msgCounts;
    }

    public void setMsgCounts(int msgCounts) {
        this.msgCounts = msgCounts;
    }

    public List<MsgModel> getMsgModels() {
        return msgModels;
    }

    public void setMsgModels(List<MsgModel> msgModels) {
        this.msgModels = msgModels;
    }
}
