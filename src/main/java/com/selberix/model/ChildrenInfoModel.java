package com.selberix.model;

/**
 * 按绑定码查到的孩子信息. Only parsed by a call that nothing makes, so it has no members.
 */
public class ChildrenInfoModel {
}
