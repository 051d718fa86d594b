/*
 * Adds no behaviour of its own: the constructor only passes the context and attendance list to
 * ClassAttendanceAdapter, which does all the binding.
 */
package com.selberix.adapter;

import android.content.Context;

import com.selberix.model.ClassAttendanceModel;

import java.util.List;

/**
 * 家长端的孩子考勤记录列表：时间、考勤时段和状态（状态色、状态图标）、老师；
 * 行的绑定、空列表占位行和分割线头部与ClassAttendanceAdapter相同
 */
public class AttendanceAdapter extends ClassAttendanceAdapter {

    public AttendanceAdapter(Context context, List<ClassAttendanceModel> attendances) {
        super(context, attendances);
    }
}
