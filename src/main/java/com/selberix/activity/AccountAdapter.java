/*
 * Passes the teacher detail list to SchoolDetailAdapter unchanged and adds nothing, so rows bind
 * exactly as they do there.
 */
package com.selberix.activity;

import android.content.Context;

import com.selberix.model.TeacherDetailModel;

import java.util.List;

/**
 * 帐号明细（老师短信消费明细）列表：每行日期和明细，行的绑定同SchoolDetailAdapter
 */
class AccountAdapter extends SchoolDetailAdapter {

    public AccountAdapter(Context context, List<TeacherDetailModel> teacherDetails) {
        super(context, teacherDetails);
    }
}
