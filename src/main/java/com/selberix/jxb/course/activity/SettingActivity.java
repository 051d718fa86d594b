/*
 * Settings screen whose two check boxes mirror a SettingViewModel. The model's setting is observed
 * and rendered into the boxes, and box changes are sent back to the model. Observation is set up
 * before refresh is called, so the loaded value reaches render.
 */
package com.selberix.jxb.course.activity;

import android.databinding.DataBindingUtil;
import android.os.Bundle;

import com.jakewharton.rxbinding.widget.RxCompoundButton;
import com.selberix.jxb.course.R;
import com.selberix.jxb.course.databinding.XdCourseActivitySettingBinding;
import com.selberix.jxb.course.model.Setting;
import com.selberix.jxb.course.viewmodel.SettingViewModel;

public class SettingActivity extends BaseActivity {
    private SettingViewModel mViewModel;
    private XdCourseActivitySettingBinding binding;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.xd_course_activity_setting);
        setupBackAndTitle("设置");
        init();
    }

    private void init() {
        mViewModel = initViewModel(SettingViewModel.class);
        initEvent();
        initData();

    }

    private void initEvent() {
        // checkedChanges emits the current state on subscribe, and skip(1) drops that first
        // emission. Later changes, including those made by render, go to the model.
        RxCompoundButton.checkedChanges(binding.cbNotify).skip(1).subscribe(mViewModel::enableNotify);
        RxCompoundButton.checkedChanges(binding.cbLoadImage).skip(1).subscribe(mViewModel::enableLoadImageInLowSpeed);
    }

    private void initData() {
        mViewModel.getSetting().observe(this, this::render);
        mViewModel.refresh();

    }

    /**
     * A null setting leaves both boxes as they are.
     */
    private void render(Setting setting) {
        if (setting != null) {
            binding.cbNotify.setChecked(setting.isEnableNotify());
            binding.cbLoadImage.setChecked(setting.isEnableLoadImageInLowSpeed());
        }
    }
}
