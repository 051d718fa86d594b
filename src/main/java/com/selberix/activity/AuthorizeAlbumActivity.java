/*
 * Lists authorized users and lets the user enter a selection mode to choose users for deletion
 * behind a confirmation dialog. The static isShowCheck flag marks selection mode, and every change
 * to it is followed by notifyDataSetChanged so the rows are rebound. The adapter is handed the
 * selectStudent list, and a tap on a row calls its toggleSelection; the delete button reads the
 * first entry of that same list. The buttons swap in pairs: delete-authorize and add show in
 * normal mode, and delete and quit show in selection mode.
 */
package com.selberix.activity;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.selberix.adapter.AuthorizeAlbumAdapter;
import com.selberix.callback.ItemClickListener;
import com.selberix.base.BaseActivity;
import com.selberix.viewmodel.StudentAuthorizeAlbumSource;
import com.selberix.fspackage.R;
import com.selberix.model.StudentAuthorizeAlbumModel;
import com.selberix.view.ConfirmDialog;
import com.jakewharton.rxbinding.view.RxView;
import com.marshalchen.ultimaterecyclerview.UltimateRecyclerView;
import com.marshalchen.ultimaterecyclerview.ui.DividerItemDecoration;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class AuthorizeAlbumActivity extends BaseActivity {

    /**
     * Static, so it is shared across instances of this activity and outlives any one of them.
     */
    public static Boolean isShowCheck = false;
    @BindView(R.id.recyclerView)
    UltimateRecyclerView recyclerView;

    @BindView(R.id.btn_delete_authorize)
    Button btnDeleteAuthorize;
    @BindView(R.id.btn_delete)
    Button btnDelete;
    @BindView(R.id.btn_add_authorize)
    Button btnAddAuthorize;
    @BindView(R.id.btn_quit)
    Button btnQuit;
    @BindView(R.id.ll_oprate)
    LinearLayout llOprate;

    private StudentAuthorizeAlbumSource viewModel;
    private LinearLayoutManager linearLayoutManager;
    private List<StudentAuthorizeAlbumModel> selectStudent;
    private AuthorizeAlbumAdapter authorizeAlbumAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_authorize_album);
        ButterKnife.bind(this);
        //初始化 ToolBar
        initToolBar();
        // Reset here because the static value may still be true from an earlier instance.
        isShowCheck = false;


        viewModel = new StudentAuthorizeAlbumSource();
        // The delete dialog reads the first entry of this list, so delete does nothing until at
        // least one user is selected.
        selectStudent = new ArrayList<>();

        //设置适配器
        recyclerView.setHasFixedSize(true);
        recyclerView.addItemDecoration(new DividerItemDecoration(this, LinearLayoutManager.VERTICAL));
        // The adapter gets the same list object the delete button reads.
        authorizeAlbumAdapter = new AuthorizeAlbumAdapter(this, viewModel.getAuthorizedUsers(), selectStudent);

        linearLayoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setAdapter(authorizeAlbumAdapter);

        authorizeAlbumAdapter.setItemClickListener(new ItemClickListener() {
            @Override
            public void onItemClick(View v, int position) {
                // A tap passes the row position to the adapter's toggleSelection.
                authorizeAlbumAdapter.toggleSelection(position);
            }
        });

        // Enters selection mode: sets the flag, rebinds the rows, and swaps the normal-mode
        // buttons for delete and quit. Clicks within 500 ms of a handled click are dropped.
        RxView.clicks(btnDeleteAuthorize).throttleFirst(500L, TimeUnit.MILLISECONDS).subscribe(v -> {
            isShowCheck = true;
            authorizeAlbumAdapter.notifyDataSetChanged();
            btnDeleteAuthorize.setVisibility(View.GONE);
            btnAddAuthorize.setVisibility(View.GONE);
            btnDelete.setVisibility(View.VISIBLE);
            btnQuit.setVisibility(View.VISIBLE);
        });
        RxView.clicks(btnAddAuthorize).throttleFirst(500l, TimeUnit.MILLISECONDS).subscribe(v -> {

        });
        RxView.clicks(btnDelete).throttleFirst(500l, TimeUnit.MILLISECONDS).subscribe(v -> {

            // The message names only the first selected user, so nothing happens while the
            // selection is empty.
            if (selectStudent.isEmpty()) {
                return;
            }
            // The message names the first selected user only. Both dialog buttons just dismiss the
            // dialog.
            ConfirmDialog confirmDialog = new ConfirmDialog.Builder(this, "系统提示", "确定从班级中删除（" +
                    selectStudent.get(0).getUsername() + "...等人）吗？", "确定", "点错了")
                    .setConfirmListener(new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    }).setCancelListener(new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    }).create();
            confirmDialog.show();

            // Selection mode ends right after the dialog is shown, without waiting for the user's
            // answer, and the normal-mode buttons come back.
            isShowCheck = false;
            authorizeAlbumAdapter.notifyDataSetChanged();
            btnDelete.setVisibility(View.GONE);
            btnQuit.setVisibility(View.GONE);
            btnDeleteAuthorize.setVisibility(View.VISIBLE);
            btnAddAuthorize.setVisibility(View.VISIBLE);
        });
        // Leaves selection mode the same way the delete path does, but opens no dialog.
        RxView.clicks(btnQuit).throttleFirst(500l, TimeUnit.MILLISECONDS).subscribe(v -> {
            isShowCheck = false;
            authorizeAlbumAdapter.notifyDataSetChanged();
            btnDelete.setVisibility(View.GONE);
            btnQuit.setVisibility(View.GONE);
            btnDeleteAuthorize.setVisibility(View.VISIBLE);
            btnAddAuthorize.setVisibility(View.VISIBLE);
        });
    }

    /**
     * Sets a fixed title and shows a back button that finishes the activity, with clicks throttled
     * to one per 500 ms.
     */
    private void initToolBar() {
        this.toolbarTitle.setVisibility(View.VISIBLE);
        this.toolbarTitle.setText("一年级（1）班");
        this.toorbar_back.setVisibility(View.VISIBLE);
        RxView.clicks(this.toorbar_back).throttleFirst(500l, TimeUnit.MILLISECONDS).subscribe(v -> finish());
    }
}
