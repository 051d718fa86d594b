/*
 * Lists the gifters passed in the launching Intent and opens the share screen for a tapped one.
 * onCreate reads the serializable "gifterinfo" list, logs it as JSON and sets up the toolbar.
 * initView then builds the adapter over that list, and initEvent attaches the click listener to
 * the adapter, so initView has to run first.
 */
package com.selberix.activity;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.selberix.adapter.GifterAdapter;
import com.selberix.base.BaseActivity;
import com.selberix.fspackage.R;
import com.selberix.model.ThemedetailsharerInfo;
import com.selberix.utils.DebugLog;
import com.selberix.utils.IntentLauncher;
import com.google.gson.Gson;

import java.util.List;
import java.util.concurrent.TimeUnit;

public class GifterinfoActivity extends BaseActivity {

    @BindView(R.id.gifer_recylerView)
    RecyclerView mGiferRecylerView;

    /**
     * The same list object is handed to the adapter and read back by position on click, so rows
     * and lookups line up.
     */
    List<ThemedetailsharerInfo.GifterinfoBean> gifterinfo;
    GifterAdapter mAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gifterinfo);
        ButterKnife.bind(this);
        // Unchecked cast: the extra is expected to hold a List of GifterinfoBean.
        gifterinfo = (List<ThemedetailsharerInfo.GifterinfoBean>) getIntent().getSerializableExtra("gifterinfo");
        initToolBar();
        DebugLog.logError(new Gson().toJson(gifterinfo));
        initView();

        initEvent();
    }

    private void initEvent() {
        mAdapter.setOnItemClickListener(new GifterAdapter.OnItemClickListener2() {
            @Override
            public void onItemClick(int position, View view) {
                ThemedetailsharerInfo.GifterinfoBean gifterinfoBean = gifterinfo.get(position);
                // A gifter with an empty id or name is ignored on tap.
                if (gifterinfo == null || TextUtils.isEmpty(gifterinfoBean.getGifterid()) || TextUtils.isEmpty(gifterinfoBean.getGiftername())) {
                    return;
                }
                // The gifter's id, the fixed string "9999" and the name are passed in that order.
                IntentLauncher.startShareActivity(GifterinfoActivity.this,
                        gifterinfoBean.getGifterid(),
                        "9999"
                        ,
                        gifterinfoBean.getGiftername()
                );
            }
        });
    }

    private void initView() {
        mGiferRecylerView.setHasFixedSize(false);
        mGiferRecylerView.addItemDecoration(new com.marshalchen.ultimaterecyclerview.ui.DividerItemDecoration(this, LinearLayoutManager.VERTICAL));
        LinearLayoutManager manager = new LinearLayoutManager(this);
        mGiferRecylerView.setLayoutManager(manager);
        // The adapter is built here, and initEvent depends on it existing.
        mAdapter = new GifterAdapter(gifterinfo);
        mGiferRecylerView.setAdapter(mAdapter);
    }

    private void initToolBar() {
        toolbarTitle.setVisibility(View.VISIBLE);
        toolbarTitle.setText("送花人详情");
        toorbar_back.setVisibility(View.VISIBLE);
        // throttleFirst lets one back tap through per 500 ms, so a burst of taps calls finish
        // once.
        com.jakewharton.rxbinding.view.RxView.clicks(toorbar_back).throttleFirst(500L, TimeUnit.MILLISECONDS).subscribe(v -> {
            finish();
        });
    }

}
