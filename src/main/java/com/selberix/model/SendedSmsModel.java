/*
 * Describes one sent message: its sender's id, name and avatar, its content and its send time.
 * Setters return this so fields can be set in a chain. Equality and hashing use smsid only, so two
 * records with the same message id are treated as the same message in sets, maps and list lookups.
 */
package com.selberix.model;

import java.io.Serializable;

/**========================================
 * 描 述：已经发送消息担任实体类
 *========================================*/
public class SendedSmsModel implements Serializable {
    private String smsid;             //消息id
    private String userid;            //用户id
    private String username;           //用户名字
    private String avatarurl;          //头像路径
    private String content;            //发送消息内容
    private String senddate;          //发送时间

    public String getSmsid() {
        return smsid;
    }

    /**
     * Returns this to allow chaining, e.g. new SendedSmsModel().setSmsid(id).setContent(text).
     */
    public SendedSmsModel setSmsid(String smsid) {
        this.smsid = smsid;
        return this;
    }

    public String getUserid() {
        return userid;
    }

    public SendedSmsModel setUserid(String userid) {
        this.userid = userid;
        return this;
    }

    public String getUsername() {
        return username;
    }

    public SendedSmsModel setUsername(String username) {
        this.username = username;
        return this;
    }

    public String getAvatarurl() {
        return avatarurl;
    }

    public SendedSmsModel setAvatarurl(String avatarurl) {
        this.avatarurl = avatarurl;
        return this;
    }

    public String getContent() {
        return content;
    }

    public SendedSmsModel setContent(String content) {
        this.content = content;
        return this;
    }

    public String getSenddate() {
        return senddate;
    }

    public SendedSmsModel setSenddate(String senddate) {
        this.senddate = senddate;
        return this;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        SendedSmsModel that = (SendedSmsModel) o;

        // Only smsid is compared; sender, content and time are ignored.
        return smsid.equals(that.smsid);

    }

    @Override
    public int hashCode() {
        return smsid.hashCode();
    }
}
