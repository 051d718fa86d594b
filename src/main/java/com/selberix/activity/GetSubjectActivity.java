/*
 * Lets the user pick one subject from a list and returns it to the calling screen. onCreate sets
 * up the toolbar, the view model, a vertical list and an adapter that shows each subject's name,
 * then calls loadSubject. While loading, the list's empty view shows an animation and a loading
 * text. The result either fills the list or switches the empty view to a no-data or error state.
 * Tapping a row ends the screen with RESULT_OK and the chosen subject in the subject extra.
 */
package com.selberix.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.selberix.base.BaseActivity;
import com.selberix.viewmodel.SubjectListModel;
import com.selberix.fspackage.R;
import com.selberix.model.SubjectModel;
import com.selberix.utils.PageTipsUtil;
import com.malinskiy.superrecyclerview.SuperRecyclerView;
import com.zhy.base.adapter.recyclerview.OnItemClickListener;

import java.io.Serializable;

public class GetSubjectActivity extends BaseActivity {

    @BindView(R.id.recyclerView)
    SuperRecyclerView recyclerView;
    LinearLayoutManager linearLayoutManager;

    private SubjectListModel viewModel;
    private com.zhy.base.adapter.recyclerview.CommonAdapter<SubjectModel> commonAdapter;

    private ImageView ivEmptyIcon;
    private TextView tvEmptyTitle;
    private View emptyView;

    private PageTipsUtil pageTisUtil;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_get_subject);
        ButterKnife.bind(this);
        initToolBar();

        viewModel = new SubjectListModel();
        linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.addItemDecoration(new com.marshalchen.ultimaterecyclerview.ui.DividerItemDecoration(this, 1));
        // convert only writes the subject's name into tv_subject of each item_get_subject row.
        commonAdapter = new com.zhy.base.adapter.recyclerview.CommonAdapter<SubjectModel>(this, R.layout.item_get_subject, viewModel.getSubjectList()) {
            @Override
            public void convert(com.zhy.base.adapter.ViewHolder holder, SubjectModel subjectModel) {
                holder.setText(R.id.tv_subject, subjectModel.getSubjectname());
            }

        };
        commonAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(ViewGroup parent, View view, Object o, int position) {
                Intent intent = new Intent();
                // The subject is put in as Serializable, so SubjectModel must implement it or this
                // cast throws ClassCastException.
                intent.putExtra("subject", (Serializable) viewModel.getSubjectList().get(position));
                setResult(RESULT_OK, intent);
                finish();
            }

            @Override
            public boolean onItemLongClick(ViewGroup parent, View view, Object o, int position) {
                // Returning false leaves long presses unhandled.
                return false;
            }
        });
        recyclerView.setAdapter(commonAdapter);
        loadSubject();

    }

    private void loadSubject() {
        // The icon and title are found inside the list's empty view, which is reused for the
        // loading, no-data and error states.
        emptyView = recyclerView.getEmptyView();
        ivEmptyIcon = (ImageView) ButterKnife.findById(emptyView, R.id.iv_empty_icon);
        tvEmptyTitle = (TextView) ButterKnife.findById(emptyView, R.id.tv_empty_title);
        pageTisUtil = new PageTipsUtil(ivEmptyIcon);
        pageTisUtil.setImage(R.anim.loading);
        pageTisUtil.startAnimation();
        tvEmptyTitle.setText(R.string.prompt_loading);
        viewModel.loadSubjects().subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .unsubscribeOn(rx.schedulers.Schedulers.io())
                .subscribe(v -> {
                    pageTisUtil.stopAnimation();
                    // An empty result switches the empty view from loading to the no-data icon and
                    // text; a non-empty result only fills the list.
                    if (viewModel.getSubjectList().size() == 0) {
                        pageTisUtil.setImage(R.mipmap.ic_prompt_smile);
                        tvEmptyTitle.setText(R.string.prompt_no_notice);
                    }
                    commonAdapter.notifyDataSetChanged();
                }, e1 -> {
                    // On error the animation stops and the error's message becomes the empty
                    // view's title.
                    pageTisUtil.stopAnimation();
                    pageTisUtil.setImage(R.mipmap.ic_prompt_crazy);
                    tvEmptyTitle.setText(e1.getMessage());
                });
    }

    private void initToolBar() {
        toorbar_back.setVisibility(View.VISIBLE);
        toolbarTitle.setVisibility(View.VISIBLE);
        toolbarTitle.setText("选择科目");

        com.jakewharton.rxbinding.view.RxView.clicks(toorbar_back).subscribe(aVoid -> {
            finish();
        });
    }

}
