/*
 * Shows the details of one vote from the VoteModel that VoteActivity passes in. onCreate binds the
 * views, unpacks the Parcelable stored under "voteModel" in the Bundle extra "11", writes its user
 * name, start and end dates, content and vote type into text views, then sets up the toolbar.
 */
package com.selberix.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.selberix.base.BaseActivity;
import com.selberix.fspackage.R;
import com.selberix.model.VoteModel;


public class VoteDetailActivity extends BaseActivity {

    @BindView(R.id.iv_head)
    ImageView ivHead;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_start_time)
    TextView tvStartTime;
    @BindView(R.id.tv_end_time)
    TextView tvEndTime;
    @BindView(R.id.tv_content)
    TextView tvContent;
    @BindView(R.id.tv_mulite_choice)
    TextView tvMuliteChoice;
    @BindView(R.id.lv_vote_list)
    ListView lvVoteList;
    @BindView(R.id.btn_vote_commit)
    Button btnVoteCommit;

    private VoteModel voteModel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_vote_details);
        ButterKnife.bind(this);
        // The activity must be started with the Bundle extra "11". If it is missing,
        // getBundleExtra returns null and this line throws a NullPointerException.
        voteModel = (VoteModel) getIntent().getBundleExtra("11").getParcelable("voteModel");

        tvName.setText(voteModel.getUsername());
        tvStartTime.setText(voteModel.getStartdate());
        tvEndTime.setText(voteModel.getEnddate());
        tvContent.setText(voteModel.getContent());
        // Concatenating with an empty string turns the vote type into text before it is shown.
        tvMuliteChoice.setText(""+voteModel.getVotetype());
        initToolBar();
    }

    /**
     * The toolbar shows the back arrow and title, and the back arrow finishes the activity.
     */
    private void initToolBar() {
        toorbar_back.setVisibility(View.VISIBLE);
        toolbarTitle.setVisibility(View.VISIBLE);
        toolbarTitle.setText("投票详情");
        toorbar_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}
