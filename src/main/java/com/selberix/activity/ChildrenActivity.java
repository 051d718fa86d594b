/*
 * Lists the children from ChildrenListViewModel in a vertical recycler view and returns the tapped
 * one to the calling activity. The adapter and the click listener read the same getChildren list,
 * so a row index maps straight to its model. A tap sets RESULT_OK with that child under
 * "selectChild" and finishes. The back button finishes without setting a result.
 */
package com.selberix.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.jakewharton.rxbinding.view.RxView;
import com.selberix.base.BaseActivity;
import com.selberix.viewmodel.ChildrenListViewModel;
import com.selberix.fspackage.R;
import com.selberix.model.ChildrenModel;
import com.malinskiy.superrecyclerview.SuperRecyclerView;
import com.marshalchen.ultimaterecyclerview.ui.DividerItemDecoration;
import com.zhy.base.adapter.ViewHolder;
import com.zhy.base.adapter.recyclerview.CommonAdapter;
import com.zhy.base.adapter.recyclerview.OnItemClickListener;

import java.io.Serializable;

public class ChildrenActivity extends BaseActivity {
    @BindView(R.id.recyclerView)
    SuperRecyclerView recyclerView;

    LinearLayoutManager linearLayoutManager;
    private ChildrenListViewModel viewModel;
    private CommonAdapter<ChildrenModel> commonAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_children);
        ButterKnife.bind(this);
        initToolBar();
        // Must exist before the adapter is built, because the adapter is given
        // viewModel.getChildren() as its data.
        viewModel = new ChildrenListViewModel();
        linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.addItemDecoration(new DividerItemDecoration(this, 1));
        commonAdapter = new CommonAdapter<ChildrenModel>(this, R.layout.item_children,
                viewModel.getChildren()) {
            @Override
            public void convert(ViewHolder holder, ChildrenModel model) {
                // Each row shows only the child's name. The rest of the model travels back through
                // the result.
                holder.setText(R.id.tv_child_name, model.getChildrenname());
            }
        };

        recyclerView.setAdapter(commonAdapter);
        commonAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(ViewGroup viewGroup, View view, Object o, int i) {
                Intent intent = new Intent();
                Bundle bundle = new Bundle();
                // Index i is read from the same list the adapter shows, so it returns the tapped
                // row's model.
                intent.putExtra("selectChild", (Serializable) viewModel.getChildren().get(i));
                setResult(RESULT_OK, intent);
                finish();
            }

            @Override
            public boolean onItemLongClick(ViewGroup viewGroup, View view, Object o, int i) {
                // Returning false leaves long presses unconsumed, so they select nothing.
                return false;
            }
        });

    }

    private void initToolBar() {
        toorbar_back.setVisibility(View.VISIBLE);
        toolbarTitle.setVisibility(View.VISIBLE);
        toolbarTitle.setText("");
        // Unlike the child detail screen, this click stream has no throttle.
        RxView.clicks(toorbar_back).subscribe((Void -> {
            finish();
        }));
    }
}
