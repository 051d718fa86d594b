/*
 * Lets the user pick exactly one class and hands the choice back to the caller as a list of
 * Boolean flags. onCreate reads the flags from the launching intent and passes that same list to
 * ClassAdapter. The checked listener rewrites the list so only the tapped row is true, then
 * finishSelect returns it and closes the screen.
 */
package com.selberix.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.jakewharton.rxbinding.view.RxView;
import com.selberix.adapter.ClassAdapter;
import com.selberix.adapter.GradeAdapter;
import com.selberix.callback.ItemCheckedListener;
import com.selberix.base.BaseActivity;
import com.selberix.viewmodel.LoginClassList;
import com.selberix.fspackage.R;
import com.selberix.model.ClassModel;
import com.selberix.utils.ToastUtil;
import com.zhy.base.adapter.recyclerview.DividerItemDecoration;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class SelectReceiveClassActivity extends BaseActivity {


    /**
     * Result code passed to setResult on a successful pick; it is 1 rather than RESULT_OK, so
     * callers must compare against this constant.
     */
    public static final int SELECTCLASSOK = 1;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    List<Boolean> selectArr;
    private ClassAdapter mAdapter;
    private LinearLayoutManager linearLayoutManager;
    private LoginClassList viewModel;
    private GradeAdapter selectReceiveClassAdapter;
    List<ClassModel> selectsClass = new ArrayList<>();
    private Intent intent;


    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // The caller must supply this extra, with one flag per entry of the class list in the same
        // order; the listener below writes into this exact list object.
        selectArr = (List<Boolean>) getIntent().getSerializableExtra("selectArr");
        setContentView(R.layout.activity_select_receive_class);
        ButterKnife.bind(this);
        initToolBar();
        viewModel = new LoginClassList();
        // 1 = vertical list divider
        recyclerView.addItemDecoration(new DividerItemDecoration(this, 1));
        linearLayoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(linearLayoutManager);
        selectsClass = viewModel.getClasses();

        mAdapter = new ClassAdapter(this,selectsClass,selectArr);

        recyclerView.setAdapter(mAdapter);
        mAdapter.setItemClickListener(new ItemCheckedListener() {
            @Override
            public void onItemChecked(View view, int position, boolean isChecked) {
                // Enforces a single selection: for example, flags [true,false,false] and a tap on
                // position 2 become [false,false,true].
                for (int i = 0; i < selectArr.size(); i++) {
                    selectArr.set(i,false);
                }
                selectArr.set(position,true);
                finishSelect();
            }
        });
    }

    private void finishSelect() {
        intent = new Intent();
        // An empty flag list shows a prompt and leaves the screen open with no result set.
        if(selectArr.size()==0){
            ToastUtil.showToast("请选择一个班级~");
            return;
        }
        intent.putExtra("selectArr", (Serializable) selectArr);
        setResult(SELECTCLASSOK, intent);
        finish();
    }

    private void initToolBar() {
        toolbarTitle.setVisibility(View.VISIBLE);
        toolbarTitle.setText("选择班级");
        toorbar_back.setVisibility(View.VISIBLE);
        // Back finishes without setResult, so the caller receives a cancelled result.
        RxView.clicks(toorbar_back).subscribe(avoid -> finish());


    }
}
