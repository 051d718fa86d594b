/*
 * Builds three lookup tables in its constructor, one registration per data-binding layout, and
 * answers the binding library's queries from them: binder by layout id, layout id by root tag, and
 * BR field name by id. getDataBinder checks the root view's tag against the registered name before
 * calling the binder, so a view inflated from a different layout fails loudly instead of binding
 * the wrong fields. The course layouts bind through their bindings' static bind methods, the SMS
 * layouts through constructors.
 */
package android.databinding;

import android.view.View;

import com.selberix.fspackage.R;
import com.selberix.fspackage.sms.ContactEditBinding;
import com.selberix.fspackage.sms.SmsAccountBinding;
import com.selberix.fspackage.sms.SmsConsumeBinding;
import com.selberix.fspackage.sms.SmsReceiverChildBinding;
import com.selberix.fspackage.sms.SmsReceiverContentBinding;
import com.selberix.fspackage.sms.SmsReceiverItemBinding;
import com.selberix.fspackage.sms.SmsSectionBinding;
import com.selberix.jxb.course.databinding.XdCourseActivityCourseDetailBinding;
import com.selberix.jxb.course.databinding.XdCourseActivityCourseMainBinding;
import com.selberix.jxb.course.databinding.XdCourseActivityFavoriteCoursesBinding;
import com.selberix.jxb.course.databinding.XdCourseActivityGradeCourseBinding;
import com.selberix.jxb.course.databinding.XdCourseActivityMyOrdersBinding;
import com.selberix.jxb.course.databinding.XdCourseActivityPayBinding;
import com.selberix.jxb.course.databinding.XdCourseActivityPurchasedCoursesBinding;
import com.selberix.jxb.course.databinding.XdCourseActivitySearchBinding;
import com.selberix.jxb.course.databinding.XdCourseActivitySettingBinding;
import com.selberix.jxb.course.databinding.XdCourseActivityStudyRecordsBinding;
import com.selberix.jxb.course.databinding.XdCourseFragmentCourseCategoryBinding;
import com.selberix.jxb.course.databinding.XdCourseFragmentCourseListBinding;
import com.selberix.jxb.course.databinding.XdCourseFragmentDiscoveryCoursesBinding;
import com.selberix.jxb.course.databinding.XdCourseFragmentOrdersBinding;
import com.selberix.jxb.course.databinding.XdCourseFragmentPersonalCenterBinding;
import com.selberix.jxb.course.databinding.XdCourseFragmentSearchHistoryBinding;
import com.selberix.jxb.course.databinding.XdCourseFragmentSearchResultBinding;

import java.util.HashMap;
import java.util.Map;

/**
 * The mapper DataBindingUtil asks for the binding class of a layout (the data-binding compiler
 * generates it; here it is kept by hand, like the bindings). Each data-binding layout is listed
 * with its name, whose "layout/<name>_0" tag its root carries, and the binding it is bound with.
 */
public class DataBinderMapper {
    /**
     * The app's minSdkVersion; ViewDataBinding reads it to decide how it tags the root view.
     */
    public static final int TARGET_MIN_SDK = 16;

    /**
     * One entry point for both binding styles; the SMS lambdas reorder the arguments because those
     * constructors take the component first.
     */
    private interface Binder {
        ViewDataBinding bind(View view, DataBindingComponent bindingComponent);
    }

    /**
     * Layout id to binder; an id missing here means the layout is not data-bound, and
     * getDataBinder returns null for it.
     */
    private final Map<Integer, Binder> mBinders = new HashMap<>();
    /**
     * Root tag to layout id, the reverse lookup getLayoutId serves; every key carries the layout/
     * prefix and _0 suffix added in add.
     */
    private final Map<String, Integer> mLayoutIds = new HashMap<>();
    /**
     * Layout id to bare name, used to rebuild the expected tag and to word the tag error.
     */
    private final Map<Integer, String> mLayoutNames = new HashMap<>();

    /**
     * Each call must pair an id with the name of the same layout, since that name becomes the tag
     * the inflated root has to carry; a mismatch makes every bind of that layout throw.
     */
    public DataBinderMapper() {
        add(R.layout.xd_course_activity_course_detail, "xd_course_activity_course_detail", XdCourseActivityCourseDetailBinding::bind);
        add(R.layout.xd_course_activity_course_main, "xd_course_activity_course_main", XdCourseActivityCourseMainBinding::bind);
        add(R.layout.xd_course_activity_favorite_courses, "xd_course_activity_favorite_courses", XdCourseActivityFavoriteCoursesBinding::bind);
        add(R.layout.xd_course_activity_grade_course, "xd_course_activity_grade_course", XdCourseActivityGradeCourseBinding::bind);
        add(R.layout.xd_course_activity_my_orders, "xd_course_activity_my_orders", XdCourseActivityMyOrdersBinding::bind);
        add(R.layout.xd_course_activity_pay, "xd_course_activity_pay", XdCourseActivityPayBinding::bind);
        add(R.layout.xd_course_activity_purchased_courses, "xd_course_activity_purchased_courses", XdCourseActivityPurchasedCoursesBinding::bind);
        add(R.layout.xd_course_activity_search, "xd_course_activity_search", XdCourseActivitySearchBinding::bind);
        add(R.layout.xd_course_activity_setting, "xd_course_activity_setting", XdCourseActivitySettingBinding::bind);
        add(R.layout.xd_course_activity_study_records, "xd_course_activity_study_records", XdCourseActivityStudyRecordsBinding::bind);
        add(R.layout.xd_course_fragment_course_category, "xd_course_fragment_course_category", XdCourseFragmentCourseCategoryBinding::bind);
        add(R.layout.xd_course_fragment_course_list, "xd_course_fragment_course_list", XdCourseFragmentCourseListBinding::bind);
        add(R.layout.xd_course_fragment_discovery_courses, "xd_course_fragment_discovery_courses", XdCourseFragmentDiscoveryCoursesBinding::bind);
        add(R.layout.xd_course_fragment_orders, "xd_course_fragment_orders", XdCourseFragmentOrdersBinding::bind);
        add(R.layout.xd_course_fragment_personal_center, "xd_course_fragment_personal_center", XdCourseFragmentPersonalCenterBinding::bind);
        add(R.layout.xd_course_fragment_search_history, "xd_course_fragment_search_history", XdCourseFragmentSearchHistoryBinding::bind);
        add(R.layout.xd_course_fragment_search_result, "xd_course_fragment_search_result", XdCourseFragmentSearchResultBinding::bind);
        // The SMS bindings have no static bind(): the tag is checked in getDataBinder.
        add(R.layout.activity_add_sms_reciver, "activity_add_sms_reciver", (v, c) -> new ContactEditBinding(c, v));
        add(R.layout.header_sms_parent, "header_sms_parent", (v, c) -> new SmsAccountBinding(c, v));
        add(R.layout.item_sms_consume_detail, "item_sms_consume_detail", (v, c) -> new SmsConsumeBinding(c, v));
        add(R.layout.item_parent_sms_reciver_child, "item_parent_sms_reciver_child", (v, c) -> new SmsReceiverChildBinding(c, v));
        add(R.layout.item_parent_sms_reciver_content, "item_parent_sms_reciver_content", (v, c) -> new SmsReceiverContentBinding(c, v));
        add(R.layout.item_parent_sms_reciver, "item_parent_sms_reciver", (v, c) -> new SmsReceiverItemBinding(c, v));
        add(R.layout.item_parent_sms_section_header, "item_parent_sms_section_header", (v, c) -> new SmsSectionBinding(c, v));
    }

    /**
     * Fills all three maps in one call so they stay in step; the pay layout, for example, gets the
     * tag key layout/xd_course_activity_pay_0. Registering an id again overwrites its binder and
     * name but leaves the old tag key in mLayoutIds.
     */
    private void add(int layoutId, String layoutName, Binder binder) {
        mBinders.put(layoutId, binder);
        mLayoutIds.put("layout/" + layoutName + "_0", layoutId);
        mLayoutNames.put(layoutId, layoutName);
    }

    /**
     * Returns null for a layout that is not a data-binding layout.
     */
    public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view, int layoutId) {
        // Unknown ids return before the view is touched, so layouts without data binding pass
        // through as null.
        Binder binder = mBinders.get(layoutId);
        if (binder == null) {
            return null;
        }
        Object tag = view.getTag();
        // The expected tag is rebuilt from the id, so a view tagged layout/header_sms_parent_0
        // passed with the id of item_sms_consume_detail throws; a null tag also fails, because
        // String.equals never matches null.
        if (!("layout/" + mLayoutNames.get(layoutId) + "_0").equals(tag)) {
            throw new IllegalArgumentException("The tag for " + mLayoutNames.get(layoutId) + " is invalid. Received: " + tag);
        }
        return binder.bind(view, bindingComponent);
    }

    /**
     * Only layouts with a <merge> root bind several views; the app has none.
     */
    public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views, int layoutId) {
        return null;
    }

    /**
     * Maps a root tag ("layout/<name>_0") to its layout id, or 0 for an unknown tag.
     */
    public int getLayoutId(String tag) {
        // A null tag maps to 0 without a lookup, and so does any tag that add did not build, such
        // as one ending in _1 instead of _0.
        Integer layoutId = tag == null ? null : mLayoutIds.get(tag);
        return layoutId == null ? 0 : layoutId;
    }

    /**
     * The names of the BR ids, in id order.
     */
    private static final String[] BR_NAMES = {
            "_all", "checked", "children", "consume", "content", "isreceived", "msgdate",
            "msgdetail", "name", "phone", "reciver", "section", "title", "totalcount", "viewModel"
    };

    public String convertBrIdToString(int id) {
        // BR ids are positions in BR_NAMES: 0 gives _all and 14 gives viewModel, while -1 or 15
        // fall outside the array and give null.
        return id >= 0 && id < BR_NAMES.length ? BR_NAMES[id] : null;
    }
}
