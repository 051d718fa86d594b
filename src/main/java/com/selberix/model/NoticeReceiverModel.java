package com.selberix.model;

/**
 * 通知接收人 in a NoticeGroupModel. Nothing reads its members, so it has none.
 */
public class NoticeReceiverModel {
}
