/*
 * Read-only accessors for a user's id, type, name, avatar URL, grade and school.
 */
package com.selberix.jxb.common.user;

public interface UserInfo2 {

    String getUserId();

    Integer getUserType();

    String getUsername();

    String getAvatarUrl();

    String getGradeId();

    String getSchoolId();

}
