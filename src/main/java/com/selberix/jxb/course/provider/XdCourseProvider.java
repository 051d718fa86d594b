/*
 * Implements the main-navigation hook by starting CourseMainActivity from the given activity, so a
 * caller that holds only a MainNavigator can open the course home screen.
 */
package com.selberix.jxb.course.provider;

import android.app.Activity;
import android.content.Intent;

import com.selberix.jxb.common.navigation.MainNavigator;
import com.selberix.jxb.course.activity.CourseMainActivity;

/**
 * <p> 自由学主页面内容 </p>
 *
 */
public class XdCourseProvider implements MainNavigator {
    @Override
    public void guideToMain(Activity activity) {
        activity.startActivity(new Intent(activity,CourseMainActivity.class));
    }
}
