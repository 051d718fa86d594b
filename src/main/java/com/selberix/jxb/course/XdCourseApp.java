/*
 * Application entry point that registers a fixed mock user as the UserService and then initializes
 * the course module. onCreate runs mock before XdCourseProviderInitializer.init, so the user
 * service is already in ServiceLocator when module setup runs. attachBaseContext installs MultiDex
 * while the base context is attached, which happens before onCreate.
 */
package com.selberix.jxb.course;

import android.app.Application;
import android.content.Context;
import android.support.multidex.MultiDex;

import com.selberix.jxb.common.ServiceLocator;
import com.selberix.jxb.common.navigation.UserService;
import com.selberix.jxb.common.user.UserInfo2;

public class XdCourseApp extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        mock();
        XdCourseProviderInitializer.init(this);
    }

    // 初始化模拟登陆信息
    public void mock() {
        IUser_Impl iUser = new IUser_Impl();
        // The lambda itself is the UserService: its one method, getUser, returns this same
        // IUser_Impl instance on every call.
        ServiceLocator.getInstance().register(UserService.class, () -> iUser);
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        MultiDex.install(base);
    }

    @Override
    public void onTerminate() {
        super.onTerminate();
    }

    /**
     * Returns hard-coded values only. getSex and getPhone are not part of UserInfo2, so code
     * holding a UserInfo2 cannot call them.
     */
    private static class IUser_Impl implements UserInfo2 {

        @Override
        public String getUserId() {
            return "1610000037196848600";
        }

        @Override
        public Integer getUserType() {
            return 0;
        }

        public Integer getSex() {
            return 0;
        }

        @Override
        public String getUsername() {
            return "测试用户";
        }

        public String getPhone() {
            return "13800000000";
        }

        @Override
        public String getAvatarUrl() {
            return "http://files.example/avatar.png";
        }

        @Override
        public String getGradeId() {
            return "9999";
        }

        @Override
        public String getSchoolId() {
            return "9999";
        }
    }
}
