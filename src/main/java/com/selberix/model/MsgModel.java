/*
 * Holds one message from the server: msgid as its identity, a numeric type and its name, a JSON
 * command payload and a send date string. The message kind and both date helpers are computed on
 * each call from type and senddate, through AppConstants.MessageType and DateUtils, and are not
 * stored.
 */
package com.selberix.model;

import com.selberix.fspackage.AppConstants;
import com.selberix.utils.DateUtils;

/**
 * 消息
 *
 */

public class MsgModel {
    private String msgid;//消息id
    private int type;//消息类型
    private String typename;//消息类型名称
    private String json;//命令区json
    private String senddate;//发信时间
    private AppConstants.MessageType msgType;
    public MsgModel() {
    }

    public MsgModel(String msgid, int type, String typename, String json, String senddate) {
        this.msgid = msgid;
        this.type = type;
        this.typename = typename;
        this.json = json;
        this.senddate = senddate;
    }

    public String getMsgid() {
        return msgid;
    }

    public void setMsgid(String msgid) {
        this.msgid = msgid;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getTypename() {
        return typename;
    }

    public void setTypename(String typename) {
        this.typename = typename;
    }

    public String getJson() {
        return json;
    }

    public void setJson(String json) {
        this.json = json;
    }

    public String getSenddate() {
        return senddate;
    }

    public void setSenddate(String senddate) {
        this.senddate = senddate;
    }

    /**
     * Derived from type on every call, so it always follows setType.
     */
    public AppConstants.MessageType getMsgType() {
        return AppConstants.MessageType.value(this.type);
    }

    public void setMsgType(AppConstants.MessageType msgType) {
        this.msgType = msgType;
    }

    /**
     * Parses senddate as yyyy-MM-dd and returns the parsed result's getTime() value in
     * milliseconds.
     */
    public long dateTimeLong() {
        return DateUtils.parseDate(this.senddate, "yyyy-MM-dd").getTime();
    }

    /**
     * Rewrites senddate from yyyy-MM-dd into the dd MM月 pattern, day first and then month.
     */
    public String getPublicDate() {
        return DateUtils.reformatDate(this.senddate, "yyyy-MM-dd", "dd MM月");
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        MsgModel that = (MsgModel) o;

        // Equality and hashCode rest only on msgid, which must be non-null on this object because
        // it is dereferenced directly.
        return msgid.equals(that.msgid);

    }

    @Override
    public int hashCode() {
        return msgid.hashCode();
    }

    @Override
    public String toString() {
        // Fields are joined with no separator between one value and the next label.
        return "MsgModel:"+
                "msgid:"+msgid+
                "type:"+type+
                "typename:"+typename+
                "json:"+json+
                "senddate:"+senddate+
                "msgType:"+getMsgType();
    }
}
