package com.selberix.model;

/**
 * 发现页的栏目. Only parsed into a list that nothing reads, so it has no members.
 */
public class ColumnListModel {
}
