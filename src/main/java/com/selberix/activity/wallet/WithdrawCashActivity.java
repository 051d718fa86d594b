/*
 * Shows the withdrawal layout with a toolbar titled 提现 whose back button finishes the screen; it
 * has no other behaviour.
 */
package com.selberix.activity.wallet;

import android.os.Bundle;
import android.view.View;

import com.selberix.base.BaseActivity;
import com.selberix.fspackage.R;

public class WithdrawCashActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_withdraw_cash);
        initToolBar();
    }

    private void initToolBar() {
        toolbarTitle.setVisibility(View.VISIBLE);
        toolbarTitle.setText("提现");
        toorbar_back.setVisibility(View.VISIBLE);
        // toolbarTitle and toorbar_back are inherited rather than declared here, and this class
        // does not call ButterKnife.bind.
        com.jakewharton.rxbinding.view.RxView.clicks(toorbar_back).subscribe(v -> {
            finish();
        });

    }
}
