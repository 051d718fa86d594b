/*
 * Read-only holder for the text of one reply.
 */
package com.selberix.model;

/**
 * 我对某条通知的回复.
 */
public class MyReplyMessage {
    private String content;

    public String getContent() {
        return content;
    }

    /**
     * Prints the content in single quotes, or 'null' when it is unset.
     */
    @Override
    public String toString() {
        return "MyReplyMessage{" +
                "content='" + content + '\'' +
                '}';
    }
}
