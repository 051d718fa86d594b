package com.selberix.jxb.course.factory;

import com.selberix.jxb.course.R;
import com.selberix.jxb.course.model.CourseCategoryItem;
import com.selberix.jxb.course.model.CourseOrderType;
import com.selberix.jxb.course.model.SchoolType;

import java.util.ArrayList;
import java.util.List;

/**
 * These four arrays are parallel: index i in each describes the same menu entry. They must keep
 * the same length and order.
 */
public class CourseFactory {
    private static SchoolType[] SCHOOL_TYPES = new SchoolType[]{
            SchoolType.All,
            SchoolType.Senior,
            SchoolType.Junior,
            SchoolType.Primary
    };
    private static String[] NAMES = new String[]{
            "推荐课程",
            "高中课程",
            "初中课程",
            "小学课程"
    };
    private static CourseOrderType[] ORDER_TYPES = new CourseOrderType[]{
            CourseOrderType.Recommend,
            CourseOrderType.Time,
            CourseOrderType.Time,
            CourseOrderType.Time,
    };
    private static int[] ICONS = new int[]{
            R.drawable.ic_recommend_high_quality,
            R.drawable.ic_recommend_senior_course,
            R.drawable.ic_recommend_junior_course,
            R.drawable.ic_recommend_primary_course
    };

    public static List<CourseCategoryItem> createCategoryMenuItems() {
        // -1 leaves every item unchecked, because the range check below ignores it.
        return createCategoryMenuItems(-1);
    }

    public static List<CourseCategoryItem> createCategoryMenuItems(int select) {
        List<CourseCategoryItem> items = new ArrayList<>();
        // The bound 4 is hard-coded. Adding an entry to the arrays means changing this loop and
        // the check below too.
        for (int i = 0; i < 4; i++) {
            CourseCategoryItem item = new CourseCategoryItem();
            item.setIcon(ICONS[i]);
            item.setName(NAMES[i]);
            item.setSchoolType(SCHOOL_TYPES[i].value());
            item.setOrderType(ORDER_TYPES[i]);
            items.add(item);
        }
        // An out-of-range select checks nothing instead of throwing.
        if (select >= 0 && select < 4) {
            items.get(select).setChecked(true);
        }
        return items;
    }


}
