/*
 * Shows a fixed consultation layout with a toolbar titled 小豆课堂 and a back button; nothing is
 * loaded.
 */
package com.selberix.jxb.course.activity;

import android.os.Bundle;

import com.selberix.jxb.course.R;

public class ConsultActivity extends RefreshActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.xd_course_activity_consult);

        setupBackAndTitle("小豆课堂");

    }
}
