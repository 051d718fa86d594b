/*
 * Shows a full-screen container that holds a ShowUHostLastedFragment created with the integer
 * argument "type" set to 3. A back button in the toolbar finishes the activity, taking at most one
 * tap per 500 ms.
 */
package com.selberix.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.selberix.base.BaseActivity;
import com.selberix.fragment.ShowUHostLastedFragment;
import com.selberix.fspackage.R;
import com.jakewharton.rxbinding.view.RxView;

import java.util.concurrent.TimeUnit;

public class MyShowDetailActivity extends BaseActivity {
    @BindView(R.id.container)
    FrameLayout container;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_container);
        ButterKnife.bind(this);

        initToolBar();

        ShowUHostLastedFragment showFragment = new ShowUHostLastedFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("type", 3);
        showFragment.setArguments(bundle);

        // replace swaps whatever fragment is already in the container for the new fragment.
        getSupportFragmentManager().beginTransaction().replace(R.id.container, showFragment).commit();
    }

    private void initToolBar() {

        toorbar_back.setVisibility(View.VISIBLE);
        toolbarTitle.setVisibility(View.VISIBLE);

        toolbarTitle.setText("我的学咖秀");
        RxView.clicks(toorbar_back).throttleFirst(500, TimeUnit.MILLISECONDS).subscribe(v -> {
            finish();
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
