/*
 * Screen for starting a vote. The toolbar shows a cancel action, a title and a send action. The
 * plus icon opens VotePersonActivity. Send opens VoteActivity, shows a short toast and closes this
 * screen. Cancel only closes it.
 */
package com.selberix.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import com.selberix.base.BaseActivity;
import com.selberix.fspackage.R;

/**
 * 发起投票页面
 */
public class LaunchVoteActivity extends BaseActivity {

    ImageView iv_pluse;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_launchvote);

        // Looked up by hand rather than bound, and it must be assigned before initView attaches
        // the click listener.
        iv_pluse= (ImageView) findViewById(R.id.iv_pluse);
        initToolBar();
        initView();
    }

    private void initView(){
        iv_pluse.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(LaunchVoteActivity.this, VotePersonActivity.class));
            }
        });
    }

    private void initToolBar() {
        toolbarQuit.setVisibility(View.VISIBLE);
        toolbarQuit.setText("取消");
        toolbarTitle.setVisibility(View.VISIBLE);
        toolbarTitle.setText("发起投票");
        oprateText.setVisibility(View.VISIBLE);
        oprateText.setText("发送");

        toolbarQuit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });


        oprateText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Starting VoteActivity before finish() leaves the vote screen showing with this
                // one gone from the back stack; the intent carries no extras.
                startActivity(new Intent(LaunchVoteActivity.this, VoteActivity.class));
                Toast.makeText(LaunchVoteActivity.this,"正在发起投票.......",Toast.LENGTH_SHORT).show();
                finish();
            }
        });
    }
}
