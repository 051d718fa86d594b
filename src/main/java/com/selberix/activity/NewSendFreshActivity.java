/*
 * Sets up a screen with a titled toolbar whose back button finishes the activity.
 */
package com.selberix.activity;

import android.os.Bundle;
import android.view.View;

import com.selberix.base.BaseActivity;
import com.selberix.fspackage.R;

public class NewSendFreshActivity extends BaseActivity {


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_activity_newsendfresh);
        initToolBar();
    }

    private void initToolBar() {
        toolbarTitle.setVisibility(View.VISIBLE);
        toolbarTitle.setText("发送新鲜事");
        toorbar_back.setVisibility(View.VISIBLE);
        // Each back click ends the activity; these clicks are not throttled.
        com.jakewharton.rxbinding.view.RxView.clicks(toorbar_back).subscribe(aVoid -> {
            finish();
        });
    }
}
