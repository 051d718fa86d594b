/*
 * Carries the extra data attached to a chat message: the names and avatars of the chat partner,
 * the current user and a member, plus a message type, a file URL, a duration and face text. Every
 * field is a plain stored value with no checks. setFaceText alone returns the object for chaining;
 * the other setters return void.
 */
package com.selberix.model;

import com.litesuits.orm.db.annotation.NotNull;

public class MessageExtraModel {

    private String chatUsername;
    private String chatUserAvatar;
    private String currentUsername;
    private String currentUserAvatar;
    private String member;
    private String membername;
    private String memberavatar;
    /**
     * Stored as a bare int and copied in and out unchanged.
     */
    private int msgType;
    private String fileurl;
    private int duration; //语音大小
    /**
     * Carries the litesuits ORM NotNull annotation, but nothing in this class gives faceText a
     * value, so it stays null until setFaceText is called.
     */
    @NotNull
    private String faceText;

    public String getFaceText() {
        return faceText;
    }

    public MessageExtraModel setFaceText(String faceText) {
        this.faceText = faceText;
        return this;
    }

    public String getChatUsername() {
        return chatUsername;
    }

    public void setChatUsername(String chatUsername) {
        this.chatUsername = chatUsername;
    }

    public String getChatUserAvatar() {
        return chatUserAvatar;
    }

    public void setChatUserAvatar(String chatUserAvatar) {
        this.chatUserAvatar = chatUserAvatar;
    }

    public String getCurrentUsername() {
        return currentUsername;
    }

    public void setCurrentUsername(String currentUsername) {
        this.currentUsername = currentUsername;
    }

    public String getCurrentUserAvatar() {
        return currentUserAvatar;
    }

    public void setCurrentUserAvatar(String currentUserAvatar) {
        this.currentUserAvatar = currentUserAvatar;
    }

    public String getMember() {
        return member;
    }

    public void setMember(String member) {
        this.member = member;
    }

    public String getMembername() {
        return membername;
    }

    public void setMembername(String membername) {
        this.membername = membername;
    }

    public String getMemberavatar() {
        return memberavatar;
    }

    public void setMemberavatar(String memberavatar) {
        this.memberavatar = memberavatar;
    }

    public int getMsgType() {
        return msgType;
    }

    public void setMsgType(int msgType) {
        this.msgType = msgType;
    }

    public String getFileurl() {
        return fileurl;
    }

    public void setFileurl(String fileurl) {
        this.fileurl = fileurl;
    }

    public int getDuration() {
        return duration;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }
}
