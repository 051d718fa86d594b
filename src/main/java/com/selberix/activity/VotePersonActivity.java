/*
 * Binds a ListView and sets up a toolbar with a back arrow, a title and an action text. Clicks on
 * the back arrow arrive as an RxBinding stream and close the screen.
 */
package com.selberix.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.selberix.base.BaseActivity;
import com.selberix.fspackage.R;
import com.jakewharton.rxbinding.view.RxView;

import java.util.concurrent.TimeUnit;

public class VotePersonActivity extends BaseActivity {


    @BindView(R.id.lv)
    ListView listView;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_vote_person);
        ButterKnife.bind(this);
        initToolBar();
        initView();
    }

    private void initToolBar(){
        toorbar_back.setVisibility(View.VISIBLE);
        toolbarTitle.setVisibility(View.VISIBLE);
        toolbarTitle.setText("投票对象");
        oprateText.setVisibility(View.VISIBLE);
        oprateText.setText("完成");

        // throttleFirst lets only the first click in each one-second window through, so a quick
        // double tap calls finish once.
        RxView.clicks(toorbar_back).throttleFirst(1L, TimeUnit.SECONDS).subscribe((v) -> {
            finish();
        });
    }

    private void initView(){

    }
}
