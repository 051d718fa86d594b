/*
 * Sets up a checkout screen. Two payment-method options act as a radio pair, with exactly one
 * checked at a time, and an agreement option toggles on each click. Both the first payment option
 * and the agreement start out checked.
 */
package com.selberix.jxb.course.activity;

import android.databinding.DataBindingUtil;
import android.os.Bundle;

import com.selberix.jxb.course.R;
import com.selberix.jxb.course.databinding.XdCourseActivityPayBinding;

public class PayActivity extends RefreshActivity {

    private XdCourseActivityPayBinding binding;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        binding = DataBindingUtil.setContentView(this, R.layout.xd_course_activity_pay);

        init();
    }

    private void init() {
        setupBackAndTitle("小豆课堂-收银台");
        initView();
        initEvent();
    }

    private void initView() {
        // Defaults are set here, before any click listener exists.
        binding.clAlipay.setChecked(true);
        binding.clAgreement.setChecked(true);
    }

    private void initEvent() {
        binding.clAlipay.setOnClickListener(v -> {
            // Clicking either option checks it and unchecks the other, so clicking the option that
            // is already checked leaves it checked.
            binding.clAlipay.setChecked(true);
            binding.clWxpay.setChecked(false);
        });
        binding.clWxpay.setOnClickListener(v -> {
            binding.clWxpay.setChecked(true);
            binding.clAlipay.setChecked(false);
        });
        binding.clAgreement.setOnClickListener(v -> {
            // The agreement option flips on each click, independent of the payment choice.
            binding.clAgreement.setChecked(!binding.clAgreement.isChecked());
        });
    }

}
