/*
 * Settings screen with two toggles, a cache row and a logout button. The toggles store per-user
 * flags in SharedPrefs under the login user's id plus a suffix, either "isMessPrompt" or
 * "isDownPic". The cache row shows the app cache size and clears the cache after confirmation.
 * After confirmation, logout calls setJPushAlias, opens LoginActivity, stores a false login
 * status, logs out of ImManager and finishes all activities. Each toggle is set from storage
 * before its listener is attached, so restoring the saved state writes nothing back.
 */
package com.selberix.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.selberix.base.BaseActivity;
import com.selberix.viewmodel.AliasSetter;
import com.selberix.fspackage.R;
import com.selberix.helper.im.ImManager;
import com.selberix.utils.SharedPrefs;
import com.selberix.utils.CacheUtils;
import com.selberix.view.ConfirmDialog;


/**
 * 类描述：设置功能
 */
public class SettingActivity extends BaseActivity {

    @BindView(R.id.sw_message_prompt)
    ToggleButton swMessagePrompt;
    @BindView(R.id.rl_clear_cache)
    RelativeLayout rlClearCache;
    @BindView(R.id.tv_cache)
    TextView tvCache;
    @BindView(R.id.btn_exit)
    Button btnExit;
    @BindView(R.id.sw_down_pictue)
    ToggleButton swDownPictue;

    /**
     * Supplies the login user whose id prefixes every toggle key, and performs the alias call on
     * logout.
     */
    private AliasSetter viewModel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);
        ButterKnife.bind(this);
        initToolBar();
        viewModel = new AliasSetter();
        // Example: for a user id of 42 the key is "42isMessPrompt". A key that was never stored
        // reads as false, so the toggle starts off.
        if (SharedPrefs.getInstance().getBoolean(viewModel.getLoginUser().getUserid() + "isMessPrompt", false)) {
            swMessagePrompt.setChecked(true);
        } else {
            swMessagePrompt.setChecked(false);
        }
        if (SharedPrefs.getInstance().getBoolean(viewModel.getLoginUser().getUserid() + "isDownPic", false)) {
            swDownPictue.setChecked(true);
        } else {
            swDownPictue.setChecked(false);
        }
        swMessagePrompt.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Every change writes the toggle's current state under the same per-user key that
                // was read in onCreate.
                if (swMessagePrompt.isChecked()) {
                    SharedPrefs.getInstance().putBoolean(viewModel.getLoginUser().getUserid() + "isMessPrompt", true);

                } else {
                    SharedPrefs.getInstance().putBoolean(viewModel.getLoginUser().getUserid() + "isMessPrompt", false);
                }

            }
        });
        swDownPictue.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {


            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (swDownPictue.isChecked()) {
                    SharedPrefs.getInstance().putBoolean(viewModel.getLoginUser().getUserid() + "isDownPic", true);

                } else {
                    SharedPrefs.getInstance().putBoolean(viewModel.getLoginUser().getUserid() + "isDownPic", false);
                }
            }
        });

        // Shows the size at start, and the positive button below updates it again after clearing.
        tvCache.setText(getCacheSize());


        com.jakewharton.rxbinding.view.RxView.clicks(rlClearCache).subscribe(v -> {
            new ConfirmDialog.Builder(this, "系统提醒", "是否清除缓存？", "清除", "取消")
                    .setPositiveButton(new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            // The cache is cleared before the size is measured again, so the label
                            // reflects the emptied cache.
                            CacheUtils.clearCache(SettingActivity.this);
                            tvCache.setText(getCacheSize());
                        }
                    })
                    .setNegativeButton(new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    })
                    .create()
                    .show();
        });
    }

    /**
     * Returns an empty string if CacheUtils throws, so the label goes blank and the screen stays
     * open.
     */
    private String getCacheSize() {
        String cacheSize = "";
        try {
            cacheSize = CacheUtils.getCacheSize(getCacheDir());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return cacheSize;
    }

    private void initToolBar() {
        toolbarTitle.setVisibility(View.VISIBLE);
        toolbarTitle.setText("设置");
        toorbar_back.setVisibility(View.VISIBLE);
        com.jakewharton.rxbinding.view.RxView.clicks(toorbar_back).subscribe((v)-> finish());

        com.jakewharton.rxbinding.view.RxView.clicks(btnExit).subscribe((v)->{
            new ConfirmDialog.Builder(this, "系统提醒", "退出登录后将接收不到提醒消息", "退出登录", "点错了")
                    .setPositiveButton(new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            // Confirmed logout runs setJPushAlias and starts LoginActivity. It
                            // then stores the login status under a fixed key with no user-id
                            // prefix, logs out of ImManager and calls finishAllActivity.
                            viewModel.setJPushAlias();
                            Intent login = new Intent(SettingActivity.this, LoginActivity.class);
                            SettingActivity.this.startActivity(login);
                            SharedPrefs.getInstance().putBoolean("com.selberix.jxb.loginstatus", false);
                            ImManager.getInstance().logout();
                            finishAllActivity();
                        }
                    })
                    .setNegativeButton(new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    })
                    .create()
                    .show();
        });
    }

}
