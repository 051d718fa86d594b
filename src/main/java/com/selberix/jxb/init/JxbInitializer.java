package com.selberix.jxb.init;

import android.app.Application;

import com.selberix.jxb.common.ServiceLocator;
import com.selberix.jxb.common.navigation.UserService;
import com.selberix.jxb.common.user.UserInfo2;
import com.selberix.jxb.course.XdCourseProviderInitializer;
import com.selberix.model.ClassModel;
import com.selberix.model.UserModel;
import com.selberix.service2.DataRepository;

import java.util.List;

/**
 * Starts the modules the app hosts. The course module sees the app's logged-in user through its
 * UserService; the user is read on every call, so a later login or logout is seen at once.
 */
public class JxbInitializer {

    /**
     * Called once from the Application's onCreate.
     */
    public static void initialize(Application app) {
        ServiceLocator.getInstance().register(UserService.class, () -> {
            UserModel user = DataRepository.INSTANCE.getLoginUser();
            return user == null ? null : new LoginUser(user);
        });
        XdCourseProviderInitializer.init(app);
    }

    /**
     * The app's user as the course module reads it. The grade is that of the user's first class,
     * and null when the user has none.
     */
    private static class LoginUser implements UserInfo2 {
        private final UserModel user;

        LoginUser(UserModel user) {
            this.user = user;
        }

        @Override
        public String getUserId() {
            return user.getUserid();
        }

        @Override
        public Integer getUserType() {
            return user.getUsertype();
        }

        @Override
        public String getUsername() {
            return user.getUsername();
        }

        @Override
        public String getAvatarUrl() {
            return user.getAvatarurl();
        }

        @Override
        public String getGradeId() {
            List<ClassModel> classes = user.getClasslists();
            return classes == null || classes.isEmpty() ? null : classes.get(0).getGradeid();
        }

        @Override
        public String getSchoolId() {
            return user.getSchoolid();
        }
    }
}
