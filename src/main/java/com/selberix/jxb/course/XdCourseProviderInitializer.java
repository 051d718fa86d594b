/*
 * Wires the course module into the app. It sets up CoreFactory with the Application, registers an
 * XdCourseProvider instance as the MainNavigator in ServiceLocator, and then initializes the
 * utility library with the same Application.
 */
package com.selberix.jxb.course;

import android.app.Application;

import com.blankj.utilcode.util.Utils;
import com.selberix.jxb.common.ServiceLocator;
import com.selberix.jxb.common.navigation.MainNavigator;
import com.selberix.jxb.course.factory.CoreFactory;
import com.selberix.jxb.course.provider.XdCourseProvider;

public class XdCourseProviderInitializer {

    public static void init(Application app) {
        CoreFactory.init(app);
        ServiceLocator.getInstance().register(
                MainNavigator.class, new XdCourseProvider()
        );
        Utils.init(app);
    }
}
