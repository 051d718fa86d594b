/*
 * Holds app-wide constants: page size, feature switches, the service base address, settings keys
 * and event names built from prefixes.
 */
package com.selberix.jxb.course.common;

public class Constants {

    public static final int PAGE_SIZE = 15;

    // 是否开启购买功能
    public static final boolean ENABLE_PURCHASE = false;

    // 推荐班级店铺内课程，最多显示4条
    public static final int MAX_RECOMMEND_GROUP_COURSES_COUNT = 4;

    public static final String PREFIX = "com.selberix.jxb.course";

    public static class Url {
        public static final String BASE_URL = "http://service.example/api/";
    }

    public static class SETTING {
        public static final String ENABLE_LOAD_IMAGE_IN_2G_3G_NETWORK = ".setting.not_load_image_in_2G_3G_network";
        public static final String ENABLE_NOTIFY = PREFIX + ".setting.notification";
    }

    public static class EVENT {
        /**
         * Inside EVENT this nested PREFIX hides the outer one, so UPDATE_STUDY_RECORD becomes
         * "xd_event.UPDATE_STUDY_RECORD" and does not start with the package prefix.
         */
        private static final String PREFIX = "xd_event";
        /**
         * 保存或更新学习记录事件
         */
        public static final String UPDATE_STUDY_RECORD = PREFIX + ".UPDATE_STUDY_RECORD";
    }

}
