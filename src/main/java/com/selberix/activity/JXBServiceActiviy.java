/*
 * Shows a customer-service page with a toolbar holding a back button, the title and a phone icon,
 * where back closes the screen.
 */
package com.selberix.activity;

import android.os.Bundle;
import android.view.View;

import butterknife.ButterKnife;

import com.selberix.base.BaseActivity;
import com.selberix.fspackage.R;

public class JXBServiceActiviy extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_jxb_service_1);
        ButterKnife.bind(this);

        initTooolBar();
    }

    private void initTooolBar() {
        toorbar_back.setVisibility(View.VISIBLE);
        toolbarTitle.setVisibility(View.VISIBLE);
        operateImg.setVisibility(View.VISIBLE);
        // The toolbar views are inherited from BaseActivity; this screen only sets their
        // visibility, image, text and back action.
        operateImg.setImageResource(com.selberix.fspackage.R.mipmap.icon_phone_normal);
        toolbarTitle.setText("家校宝客服");
        toorbar_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}
