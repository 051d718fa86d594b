package com.selberix.model;

/**
 * 老师的班级圈动态. Only parsed into a list that nothing reads, so it has no members.
 */
public class ClassZoneModel {
}
