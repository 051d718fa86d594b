/*
 * Lists authorized users with the same select-and-delete flow as the album screen, using
 * AuthorizeAlbumAdapter2 and the same layout. The static isShowCheck flag marks selection mode and
 * is reset in onCreate. Each change to the flag is followed by notifyDataSetChanged. The adapter
 * is handed selectStudent, and the delete button reads the first entry of that list. Button clicks
 * here are not throttled, so each tap runs its handler, and the back button is wired in onCreate
 * rather than in initToolBar.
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

import com.selberix.adapter.AuthorizeAlbumAdapter2;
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

public class AuthorizeNewsActivity extends BaseActivity {

    /**
     * A separate static flag from AuthorizeAlbumActivity's. It is reset to false in onCreate
     * because it outlives each instance.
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
    private AuthorizeAlbumAdapter2 authorizeNewsAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Reuses the album screen's layout, so the bound view ids are the same.
        setContentView(R.layout.activity_authorize_album);
        ButterKnife.bind(this);
        //初始化 ToolBar
        initToolBar();
        isShowCheck = false;


        viewModel = new StudentAuthorizeAlbumSource();
        // The delete dialog reads the first entry here, so delete does nothing until a user is
        // selected.
        selectStudent = new ArrayList<>();

        //设置适配器
        recyclerView.setHasFixedSize(true);
        recyclerView.addItemDecoration(new DividerItemDecoration(this, LinearLayoutManager.VERTICAL));
        // The adapter gets the same list object the delete button reads.
        authorizeNewsAdapter = new AuthorizeAlbumAdapter2(this, viewModel.getAuthorizedUsers(), selectStudent);

        linearLayoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setAdapter(authorizeNewsAdapter);

        // A tap passes the row position to toggleSelection.
        authorizeNewsAdapter.setListener(new ItemClickListener() {
            @Override
            public void onItemClick(View v, int position) {
                authorizeNewsAdapter.toggleSelection(position);
            }
        });

        // Enters selection mode and swaps the normal-mode buttons for delete and quit.
        RxView.clicks(btnDeleteAuthorize).subscribe(v -> {
            isShowCheck = true;
            authorizeNewsAdapter.notifyDataSetChanged();
            btnDeleteAuthorize.setVisibility(View.GONE);
            btnAddAuthorize.setVisibility(View.GONE);
            btnDelete.setVisibility(View.VISIBLE);
            btnQuit.setVisibility(View.VISIBLE);
        });
        RxView.clicks(btnAddAuthorize).subscribe(v -> {

        });
        // The message names only the first selected user. An empty selection shows no dialog.
        RxView.clicks(btnDelete).subscribe(v -> {
            if (selectStudent.isEmpty()) {
                return;
            }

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

            // Leaves selection mode as soon as the dialog is shown, without waiting for the user's
            // answer.
            isShowCheck = false;
            authorizeNewsAdapter.notifyDataSetChanged();
            btnDelete.setVisibility(View.GONE);
            btnQuit.setVisibility(View.GONE);
            btnDeleteAuthorize.setVisibility(View.VISIBLE);
            btnAddAuthorize.setVisibility(View.VISIBLE);
        });
        // Leaves selection mode without a dialog and restores the normal-mode buttons.
        RxView.clicks(btnQuit).subscribe(v -> {
            isShowCheck = false;
            authorizeNewsAdapter.notifyDataSetChanged();
            btnDelete.setVisibility(View.GONE);
            btnQuit.setVisibility(View.GONE);
            btnDeleteAuthorize.setVisibility(View.VISIBLE);
            btnAddAuthorize.setVisibility(View.VISIBLE);
        });
        // Handled here because initToolBar in this class only sets up the toolbar's views.
        RxView.clicks(toorbar_back).subscribe(v -> {
            finish();
        });
    }

    private void initToolBar() {
        this.toolbarTitle.setVisibility(View.VISIBLE);
        this.toolbarTitle.setText("一年级（1）班");
        this.toorbar_back.setVisibility(View.VISIBLE);
    }
}
