/*
 * Builds an in-memory list of two fixed sample users with ids, names and roles for album
 * authorization.
 */
package com.selberix.viewmodel;

import com.selberix.model.StudentAuthorizeAlbumModel;

import java.util.ArrayList;
import java.util.List;

/**
 * 提供相册授权用户的示例数据
 */
public class StudentAuthorizeAlbumSource {

    /**
     * Single list shared by all calls; callers who keep the returned reference see it refilled by
     * later calls.
     */
    private List<StudentAuthorizeAlbumModel> authorizedUsers = new ArrayList<>();

    /**
     * Appends without clearing, so its caller must clear the list first to avoid duplicates.
     */
    private void populateSampleUsers(){
        StudentAuthorizeAlbumModel user1 = new StudentAuthorizeAlbumModel();
        user1.setUserid("2016001");
        user1.setUsername("李华");
        user1.setRole("家长");
        authorizedUsers.add(user1);

        StudentAuthorizeAlbumModel user2 = new StudentAuthorizeAlbumModel();
        user2.setUserid("2016002");
        user2.setUsername("王小红");
        user2.setRole("教师");
        authorizedUsers.add(user2);

    }

    /**
     * Each call refills the same list with the two sample users, so every call returns two
     * entries.
     */
    public List<StudentAuthorizeAlbumModel> getAuthorizedUsers(){
        authorizedUsers.clear();
        populateSampleUsers();
        return authorizedUsers;
    }
}
