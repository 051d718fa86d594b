/*
 * Binds the activity's ten annotated view fields to views in the given layout and clears them
 * again. The constructor looks up each view by id, cast to the field's type, and stores the
 * activity. unbind nulls every field and the stored activity, so each binding can be cleared only
 * once.
 */
package com.selberix.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selberix.fspackage.R;
import com.selberix.view.NoScrollListView;

public class PublishAttendanceActivity_ViewBinding implements Unbinder {
    /**
     * Activity whose fields are filled; unbind sets it to null, and that null is how a second
     * unbind is detected.
     */
    private PublishAttendanceActivity target;

    @UiThread
    public PublishAttendanceActivity_ViewBinding(PublishAttendanceActivity target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if the id is absent or the view has another type; the
        // quoted field name is used in that error message.
        target.tvAttenddate = Utils.findRequiredViewAsType(source, R.id.tv_attenddate, "field 'tvAttenddate'", TextView.class);
        target.tvClassname = Utils.findRequiredViewAsType(source, R.id.tv_classname, "field 'tvClassname'", TextView.class);
        target.tvPeriod = Utils.findRequiredViewAsType(source, R.id.tv_period, "field 'tvPeriod'", TextView.class);
        target.selectedStudent = Utils.findRequiredViewAsType(source, R.id.selected_student, "field 'selectedStudent'", NoScrollListView.class);
        target.allStudent = Utils.findRequiredViewAsType(source, R.id.all_student, "field 'allStudent'", NoScrollListView.class);
        target.rlClass = Utils.findRequiredViewAsType(source, R.id.rl_class, "field 'rlClass'", RelativeLayout.class);
        target.rlPeriod = Utils.findRequiredViewAsType(source, R.id.rl_period, "field 'rlPeriod'", RelativeLayout.class);
        target.imageView = Utils.findRequiredViewAsType(source, R.id.imageView, "field 'imageView'", ImageView.class);
        target.tvViewpoint = Utils.findRequiredViewAsType(source, R.id.tv_viewpoint, "field 'tvViewpoint'", TextView.class);
        target.llNoStudent = Utils.findRequiredViewAsType(source, R.id.ll_no_student, "field 'llNoStudent'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        PublishAttendanceActivity target = this.target;
        // A second unbind finds target null and throws instead of silently clearing the fields
        // again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvAttenddate = null;
        target.tvClassname = null;
        target.tvPeriod = null;
        target.selectedStudent = null;
        target.allStudent = null;
        target.rlClass = null;
        target.rlPeriod = null;
        target.imageView = null;
        target.tvViewpoint = null;
        target.llNoStudent = null;
    }
}
