/*
 * Lists the children held by a LoginChildrenList and returns exactly one tapped child. The
 * caller's current selection arrives under mSelecteChildrens and is given to ChildrenAdapter2. On
 * a check event that same list is cleared, filled with the tapped child, and sent back under the
 * same key with result code SELECTCLASSOK.
 */
package com.selberix.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.selberix.adapter.ChildrenAdapter2;
import com.selberix.callback.ItemCheckedListener;
import com.selberix.base.BaseActivity;
import com.selberix.fspackage.R;
import com.selberix.model.ChildrenModel;
import com.selberix.viewmodel.LoginChildrenList;

import java.io.Serializable;
import java.util.List;

public class SelectReceiveChildrenActivity extends  BaseActivity {



    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;

    private LinearLayoutManager linearLayoutManager;

    private ChildrenAdapter2 mAdapter;

    List<ChildrenModel> mSelecteChildrens;
    private Intent intent;
    /**
     * Equals 1, the same value as RESULT_FIRST_USER rather than RESULT_OK (-1), so callers must
     * compare the result code against this constant.
     */
    public static final int SELECTCLASSOK = 1;


    private LoginChildrenList viewModel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_receive_class);
        viewModel = new LoginChildrenList();
        // Unchecked cast of the caller's extra. The caller must supply a list here, because the
        // check handler calls clear on it.
        mSelecteChildrens = (List<ChildrenModel>) getIntent().getSerializableExtra("mSelecteChildrens");

        ButterKnife.bind(this);
        initToolBar();

        recyclerView.addItemDecoration(new com.zhy.base.adapter.recyclerview.DividerItemDecoration(this, 1));
        linearLayoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(linearLayoutManager);

        List<ChildrenModel> children = viewModel.getChildren();
        mAdapter = new ChildrenAdapter2(this, children,mSelecteChildrens);

        recyclerView.setAdapter(mAdapter);
        mAdapter.setItemClickListener(new ItemCheckedListener() {
            @Override
            public void onItemChecked(View view, int currentPosition, boolean isChecked) {

                // children is the list given to the adapter, so currentPosition indexes it
                // directly. The isChecked flag is ignored, and any check event ends the screen
                // with that one child.
                ChildrenModel childrenModel = children.get(currentPosition);
                mSelecteChildrens.clear();
                mSelecteChildrens.add(childrenModel);
                finishSelect();

            }
        });
    }

    private void finishSelect() {
        intent = new Intent();
        intent.putExtra("mSelecteChildrens", (Serializable) mSelecteChildrens);
        setResult(SELECTCLASSOK, intent);
        finish();
    }

    private void initToolBar() {
        toolbarTitle.setVisibility(View.VISIBLE);
        toolbarTitle.setText("孩子列表");
        toorbar_back.setVisibility(View.VISIBLE);
        // Back closes without calling setResult, so the caller does not receive SELECTCLASSOK.
        com.jakewharton.rxbinding.view.RxView.clicks(toorbar_back).subscribe(v -> finish());
    }
}
