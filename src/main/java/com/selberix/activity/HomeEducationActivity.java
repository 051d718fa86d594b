/*
 * Shows a screen whose toolbar has a visible back button and a fixed title, with a
 * HomeEducationFragment placed in its container. Pressing back closes the screen.
 */
package com.selberix.activity;

import android.os.Bundle;
import android.view.View;

import com.selberix.base.BaseActivity;
import com.selberix.fragment.HomeEducationFragment;
import com.selberix.fspackage.R;

import java.util.concurrent.TimeUnit;

public class HomeEducationActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_homeeducation);
        initToolBar();

        HomeEducationFragment simpleFragment = new HomeEducationFragment();
        // replace rather than add: when the activity is recreated, onCreate runs again and a fresh
        // fragment takes the place of any restored one instead of being stacked over it.
        getSupportFragmentManager().beginTransaction().replace(R.id.homeeducation_container, simpleFragment).commit();

    }

    private void initToolBar() {
        toorbar_back.setVisibility(View.VISIBLE);
        toolbarTitle.setVisibility(View.VISIBLE);
        toolbarTitle.setText("精品推荐");
        // throttle clicks on the back button to one per 500 ms
        com.jakewharton.rxbinding.view.RxView.clicks(toorbar_back).throttleFirst(500, TimeUnit.MILLISECONDS).subscribe(this::onToolbarBackClicked);
    }

    /**
     * The Void value is the click event emitted by RxView.clicks; it carries no data and is
     * ignored.
     */
    final void onToolbarBackClicked(Void aVoid) {
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
