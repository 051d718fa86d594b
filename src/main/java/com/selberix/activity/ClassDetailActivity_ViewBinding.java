/*
 * Connects ClassDetailActivity's annotated view fields to the views with matching ids under a
 * given root, checking each view's type, and sets them all back to null on unbind. A missing view
 * or a view of the wrong type stops binding with an exception, and unbinding twice is rejected.
 */
package com.selberix.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selberix.fspackage.R;
import com.selberix.view.NoScrollListView;

public class ClassDetailActivity_ViewBinding implements Unbinder {
    /**
     * Holds the activity until unbind; a null value marks the bindings as already cleared.
     */
    private ClassDetailActivity target;

    @UiThread
    public ClassDetailActivity_ViewBinding(ClassDetailActivity target, View source) {
        this.target = target;

        // findRequiredViewAsType throws when the id is absent from source or the view is not the
        // requested class; the quoted field name is used in that error message.
        target.btnDelete = Utils.findRequiredViewAsType(source, R.id.btn_delete, "field 'btnDelete'", Button.class);
        target.btnQuit = Utils.findRequiredViewAsType(source, R.id.btn_quit, "field 'btnQuit'", Button.class);
        target.llOperate = Utils.findRequiredViewAsType(source, R.id.ll_operate, "field 'llOperate'", LinearLayout.class);
        target.tvTeacherCount = Utils.findRequiredViewAsType(source, R.id.tv_teacher_count, "field 'tvTeacherCount'", TextView.class);
        target.nslTeacher = Utils.findRequiredViewAsType(source, R.id.nsl_teacher, "field 'nslTeacher'", NoScrollListView.class);
        target.llNoTeacher = Utils.findRequiredViewAsType(source, R.id.ll_no_teacher, "field 'llNoTeacher'", LinearLayout.class);
        target.tvStudentCount = Utils.findRequiredViewAsType(source, R.id.tv_student_count, "field 'tvStudentCount'", TextView.class);
        target.nslStudent = Utils.findRequiredViewAsType(source, R.id.nsl_student, "field 'nslStudent'", NoScrollListView.class);
        target.llNoStudent = Utils.findRequiredViewAsType(source, R.id.ll_no_student, "field 'llNoStudent'", LinearLayout.class);
        target.tvClassNumber = Utils.findRequiredViewAsType(source, R.id.tv_class_number, "field 'tvClassNumber'", TextView.class);
        target.ibShareQq = Utils.findRequiredViewAsType(source, R.id.ib_share_qq, "field 'ibShareQq'", ImageButton.class);
        target.ibShareWx = Utils.findRequiredViewAsType(source, R.id.ib_share_wx, "field 'ibShareWx'", ImageButton.class);
        target.layoutClassNumber = Utils.findRequiredViewAsType(source, R.id.layout_class_number, "field 'layoutClassNumber'", RelativeLayout.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        ClassDetailActivity target = this.target;
        // A second unbind call finds target null and throws instead of silently succeeding.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // The reference is cleared before the fields so that this binding no longer points at the
        // activity.
        this.target = null;

        // Each field is set to null so the activity stops referring to its views after unbinding.
        target.btnDelete = null;
        target.btnQuit = null;
        target.llOperate = null;
        target.tvTeacherCount = null;
        target.nslTeacher = null;
        target.llNoTeacher = null;
        target.tvStudentCount = null;
        target.nslStudent = null;
        target.llNoStudent = null;
        target.tvClassNumber = null;
        target.ibShareQq = null;
        target.ibShareWx = null;
        target.layoutClassNumber = null;
    }
}
