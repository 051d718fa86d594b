/*
 * Carries one event on the app's RxBus: a type from EventType plus an optional payload object.
 * Both fields are set once in the constructor and have no setters, so receivers cannot reassign
 * them. Senders such as the WeChat pay callback build one with a type and a message string and
 * post it. A receiver picks these events out of the bus by class, then tells them apart by type.
 */
package com.selberix.helper;

public class BusEvent {
    /**
     * May be null; nothing in the constructor rejects it.
     */
    private EventType type;
    /**
     * Untyped payload: the WeChat pay sender passes a String message. A receiver must know which
     * class each type's sender uses before it casts getData.
     */
    private Object data;

    /**
     * Stores both arguments as given, with no checks or copying, so a mutable payload stays shared
     * with the sender.
     */
    public BusEvent(EventType type, Object data) {
        this.type = type;
        this.data = data;
    }

    public EventType getType() {
        return type;
    }

    public Object getData() {
        return data;
    }

    /**
     * Receivers can only compare constants by identity, so an event is handled only where its
     * exact constant is checked. WX_PAY_SUCCWSS and WX_PAY_FAIL are sent by the WeChat pay
     * callback with a text message as data.
     */
    public enum EventType {
        /**
         * 发送聊天文件
         */
        IM_SEND_SUCCESS,
        /**
         * 收到聊天消息
         */
        IM_RECIVER_MSG,
        /**
         * 冲突登录，被踢下线
         */
        IM_CONFLICT_LOGIN,
        /**
         * 聊天登录成功
         */
        IM_LOGIN_SUCCESS,
        IM_DELETE_ALL_MESSAGE,
        /**
         * Two separate constants declared on one line.
         */
        APP_SEND_SMS_SUCCESS, APP_SEND_NOTICE_SUCCESS,
        /**
         * 更新子女
         */
        APP_UPDATE_CHILDREN,
        /**
         * 添加子女
         */
        APP_ADD_CHILDREN,
        /**
         * 删除子女
         */
        APP_REMOVE_CHILDREN,
        APP_SEND_WORK_SUCCESS,
        /**
         * 发表自媒体成功
         */
        APP_SEND_FRESH_NEWS_SUCCESS,
        /**
         * 发表自媒体评论成功
         */
        APP_SEND_FRESH_COMMENT_SUCCESS,
        /**
         * 发表自媒体点赞成功
         */
        APP_SEND_FRESH_LIKE_SUCCESS,
        /**
         * 发表秀成功
         */
        APP_SEND_SHOW_NEWS_SUCCESS,
        /**
         * 扇邻征集令通知点赞
         */
        APP_DIANZANG_SUCCESS,
        /**
         * 老师回复成果成功
         */
        GROW_REPLIED_SUCCED,
        /**
         * 删除公告信息
         */
        DELETE_NEWS_SUCCESS,
        /**
         * 更新未读消息
         */
        UPDATE_UNREAD_MSG_COUNT,
        /**
         * 年级变更广播处理
         */
        CHANGE_DATE,
        /**
         * 极光推送成功
         */
        JPUSH_UPDATE_TIME_TABLE,
        /**
         * 更新课程表
         */
        UPDATE_TIME_TABLE,

        /**
         * 发送公告
         */
        NOTICE_ARTCL,
        UPDATE_TEACHER_VERIFY_STATUS,
        /**
         * SNS 有更新
         */
        DISCOVERY_REFRESH,
        /**
         * 检测到有正在下载更新包的服务
         */
        ISDOADLOADING,
        /**
         * 回复公告成功
         */
        NOTICE_REPLY_SUCCED,
        /**
         * 点击文件
         */
        CLICKFILE,
        /**
         * 删除说说成功
         */
        DELETE_SHOW_SUCCESSED,
        /**
         * 回复说说评论
         */
        COMMENT_SHOW_SUCCESSED,
        /**
         * 说说点赞
         */
        LIKE_SHOW_SUCCESSED,
        /**
         * 关注话题成功
         */
        CHANGE_FOLLOW_TOPIC,

        ALTER_SUBJECT_NAME,
        /**
         * 删除科任老师
         */
        DELETE_SUBJECT_TEACHER,
        /**
         * 修改班级同学名字
         */
        ALTER_CLASS_STUDENT_NAME,
        /**
         * 删除班级学生
         */
        DELETE_CLASS_STUDENT,

        /**
         * 增加评论数量
         */
        ADD_VIEWPOINT_REPLYCOUNT,
        /**
         * 改变赞列表
         */
        CHANGE_FAVOURS_STATUS,


        /**
         * 删除我的观点
         */
        DELETE_MY_VIEWPOINT,

        /**
         * 删除主题贴
         */
        DELETE_Theme_Content,

        /**
         * 主题贴点赞
         */
        Theme_Content_Like,

        /**
         * 主题贴送花
         */
        Theme_SendFlower_Like,

        /**
         * 同步主题贴回复数量
         */
        Theme_New_Join_Count,

        /**
         * 成长记录举报
         */
        Grow_Reported,

        /**
         * 主题贴举报
         */
        Topic_Reported,


        /**
         * 说说举报
         */
        Show_Reported,

        /**
         * 更新说说举报金币
         */
        Update_Show_Report,


        /**
         * 申请进入班级
         */
        DO_APPLY_JOIN_CLASS,
        /**
         * 加载未读消息完成
         */
        LOAD_UNREDAD_MSG_DONE,

        /**
         * 申请举报发送成功
         */
        DO_REPORT_SUCCESSFULL,

        /**
         * 微信支付返回成功
         */
        WX_PAY_SUCCWSS,

        /**
         * 支付异常
         */
        WX_PAY_FAIL,

        /**
         * 释放绑定  我的班级页面使用
         */
        RELEASE_BIND,

        /**
         * 删除我的问答
         */
        DELETE_MYQUESTION,

        /**
         * 家长修改自己的问答
         */
        CHANGE_MYQUESTION,

        /**
         * 获取变扇贝成功刷新
         */
        GET_WORK_ENCOURAGE_COIN,

        /**
         * 发布成长记录成功
         */
        SUCCED_SENDGROWMENT,

        /**
         * 发布问答成功
         */
        SUCCED_QUESION,
        /**
         * 充值成功
         */
        SUCCED_RECHARGE,
        ADD_SMS_RECIVER_SUCCESS,

        /**
         * 通知模版更改接受人
         */
        NOTIFYCHANGERECEIVER,

        SET_PSW_SUCCESS,

        /**
         * 关闭家长提问
         */
         QuestionDismiss,

        /**
         * A constant can be added anywhere in this list, but any code that relies on ordinal
         * values would see the later constants shift.
         */
        DELETE_GROUP_SUCCESS
    }

}
