/*
 * Holds values shared across the app: mutable static state fields, storage paths built once when
 * the class loads, and enums that pair each constant with an int code. Each coded enum exposes its
 * code through getValue. All of them except UserRole also map a code back through a static
 * value(int). Those lookups never throw or return null: a code with no matching case returns that
 * enum's default constant. LoadType carries no codes at all.
 */
package com.selberix.fspackage;

import android.os.Environment;

import com.selberix.helper.DownloadState;
import com.selberix.utils.FileUtils;

public class AppConstants {
    /**
     * 常用参数
     */
    public static int firstState = 1;
    public static int secondState = 2;
    /**
     * Also mutable; it starts as DownloadState.NORMAL.
     */
    public static DownloadState defaultMode=DownloadState.NORMAL;

    /**
     *文件路径
     */
    public static final String fileDir = FileUtils.getAppRootPath() + "/File/"; // 文件目录
    public static final String fileRoot = FileUtils.getAppRootPath() + "/File";// 默认文件根目录
    public static final String fileStorage = FileUtils.getAppRootPath() + "/File";// 默认文件根目录

    /**
     * Built from the external storage root rather than the app root, unlike the neighbouring
     * directories.
     */
    public static final String imagesDir = Environment.getExternalStorageDirectory()+ "/images/"; // 图片目录
    public static final String audioDir = FileUtils.getAppRootPath() + "/Audio/"; // 录音目录
    public static final String cacheDir = FileUtils.getAppRootPath() + "/Cache/"; // 缓存目录
    /**
     * Plain concatenation, giving imagesDir followed by the file name avator_path.
     */
    public static final String avatarPath=imagesDir+"avator_path";

    public static final String patchDir = FileUtils.getAppRootPath() + "/APatch/";//补丁目录
    /**
     * Rooted at FileUtils.getStorageRootPath(), a different root from imagesDir above.
     */
    public static final String imageDir = FileUtils.getStorageRootPath() + "/JXB_Image/";

    /**
     * The codes do not follow declaration order, so ordinal() and getValue() differ; for example,
     * Empty has ordinal 0 but code 10.
     */
    public enum ItemType {
        Empty(10),
        Header(0),
        Normal(1),
        Footer(2);

        private int code;

        ItemType(int code) {
            this.code = code;
        }

        public int getValue() {
            return this.code;
        }

        public static ItemType value(int value) {
            // Unknown codes fall back to Normal; for example, value(5) returns Normal.
            ItemType state = ItemType.Normal;

            switch (value) {
                case 0:
                    state = ItemType.Header;
                    break;
                case 1:
                    state = ItemType.Normal;
                    break;
                case 2:
                    state = ItemType.Footer;
                    break;
                case 10:
                    state = ItemType.Empty;
                    break;
            }

            return state;
        }
    }

    /**
     * Student is 1 and Parent is 2, so declaration order does not match the codes. No reverse
     * lookup exists for this enum.
     */
    public enum UserRole {
        Teacher(0),
        Parent(2),
        Student(1);

        private int code;

        UserRole(int code) {
            this.code = code;
        }

        public int getValue() {
            return this.code;
        }

    }

    public enum DisplayMode {
        list(0),
        button(1);

        private int code;

        DisplayMode(int code) {
            this.code = code;
        }

        public int getValue() {
            return this.code;
        }

        public static DisplayMode value(int value) {
            // Any code other than 0 or 1 yields list; for example, value(7) returns list.
            DisplayMode state = DisplayMode.list;

            switch (value) {
                case 0:
                    state = DisplayMode.list;
                    break;
                case 1:
                    state = DisplayMode.button;
                    break;
            }

            return state;
        }
    }

    /**
     * Carries no int code, so only its names and ordinals identify the constants.
     */
    public enum LoadType {
        FirstPage,
        LoadMore,
    }

    /**
     * Empty uses -1 and Normal uses 0. RefreshState, LoadState, SwipeState and ListState below
     * follow the same shape.
     */
    public enum ViewState {
        Empty(-1),
        Normal(0);

        private int code;

        ViewState(int code) {
            this.code = code;
        }

        public int getValue() {
            return this.code;
        }

        public static ViewState value(int value) {
            // Unknown codes fall back to Normal; for example, value(3) returns Normal.
            ViewState state = ViewState.Normal;

            switch (value) {
                case -1:
                    state = ViewState.Empty;
                    break;
                case 0:
                    state = ViewState.Normal;
                    break;
            }

            return state;
        }
    }

    public enum RefreshState {
        Empty(-1),
        Normal(0);

        private int code;

        RefreshState(int code) {
            this.code = code;
        }

        public int getValue() {
            return this.code;
        }

        public static RefreshState value(int value) {
            // Same fallback as ViewState: any code other than -1 gives Normal.
            RefreshState state = RefreshState.Normal;

            switch (value) {
                case -1:
                    state = RefreshState.Empty;
                    break;
                case 0:
                    state = RefreshState.Normal;
                    break;
            }

            return state;
        }
    }

    public enum LoadState {
        Empty(-1),
        Normal(0);

        private int code;

        LoadState(int code) {
            this.code = code;
        }

        public int getValue() {
            return this.code;
        }

        public static LoadState value(int value) {
            // Any code other than -1 gives Normal.
            LoadState state = LoadState.Normal;

            switch (value) {
                case -1:
                    state = LoadState.Empty;
                    break;
                case 0:
                    state = LoadState.Normal;
                    break;
            }

            return state;
        }
    }

    /**
     * The codes run 0 to 7, then 10 to 12, plus -1; nothing uses 8 or 9.
     */
    public enum MessageType{
        Empty(-1),
        Notice(0), // 通知类
        HOMEWORKPRATICE(1),//作业，实践，评价
        Timetable(2),//校历课表
        Performance(3),//成绩
        SMS(4), //短信
        Vote(5),//投票
        ClassAlbum(6),//班级相册
        Dynamic(7),//班级圈
        Common(10),//综合
        Attendance(11),//考勤
        Grade(12);//成绩

        private int code;

        MessageType(int code) {
            this.code = code;
        }

        public int getValue() {
            return this.code;
        }

        public static MessageType value(int value) {

            // Unmatched codes return Notice, so value(8) and value(0) give the same result and
            // cannot be told apart afterwards.
            MessageType messageType = MessageType.Notice;

            switch (value) {
                case -1:
                    messageType = MessageType.Empty;
                    break;
                case 0:
                    messageType = MessageType.Notice;
                    break;
                case 1:
                    messageType = MessageType.HOMEWORKPRATICE;
                    break;
                case 10:
                    messageType = MessageType.Common;
                    break;
                case 2:
                    messageType = MessageType.Timetable;
                    break;
                case 3:
                    messageType = MessageType.Performance;
                    break;
                case 4:
                    messageType = MessageType.SMS;
                    break;
                case 5:
                    messageType = MessageType.Vote;
                    break;
                case 6:
                    messageType = MessageType.ClassAlbum;
                    break;
                case 7:
                    messageType = MessageType.Dynamic;
                    break;
                case 11:
                    messageType = MessageType.Attendance;
                    break;
                case 12:
                    messageType = MessageType.Grade;
                    break;
            }

            return messageType;
        }
    }

    public enum SwipeState {
        Empty(-1),
        Normal(0);

        private int code;

        SwipeState(int code) {
            this.code = code;
        }

        public int getValue() {
            return this.code;
        }

        public static SwipeState value(int value) {
            // Any code other than -1 gives Normal.
            SwipeState state = SwipeState.Normal;

            switch (value) {
                case -1:
                    state = SwipeState.Empty;
                    break;
                case 0:
                    state = SwipeState.Normal;
                    break;
            }

            return state;
        }
    }

    public enum ListState {
        Empty(-1),
        Normal(0);

        private int code;

        ListState(int code) {
            this.code = code;
        }

        public int getValue() {
            return code;
        }

        public static ListState value(int value) {
            // Any code other than -1 gives Normal.
            ListState listState = ListState.Normal;
            switch (value) {
                case -1:
                    listState = ListState.Empty;
                    break;
                case 0:
                    listState = ListState.Normal;
                    break;
            }
            return listState;
        }
    }

}
