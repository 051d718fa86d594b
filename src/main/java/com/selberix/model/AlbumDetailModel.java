package com.selberix.model;

/**
 * 班级相册的一条动态. Only parsed into a list that nothing reads, so it has no members.
 */
public class AlbumDetailModel {
}
