/*
 * Shows a static screen from activity_recomment under a visible toolbar titled "活动推荐".
 */
package com.selberix.activity;

import android.os.Bundle;
import android.view.View;

import com.selberix.base.BaseActivity;
import com.selberix.fspackage.R;

public class RecommentActivity extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_recomment);
        initToobar();
    }

    private void initToobar() {
        this.toolbar.setVisibility(View.VISIBLE);
        this.toolbarTitle.setVisibility(View.VISIBLE);
        // A tap anywhere on the toolbar closes the screen, not only a tap on a back button.
        this.toolbar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                RecommentActivity.this.finish();
            }
        });
        this.toolbarTitle.setText("活动推荐");
    }
}
