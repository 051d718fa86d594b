/*
 * Shows a grid of albums from an AlbumListProvider and switches into a manage mode when the manage
 * entry is tapped. Manage mode is held in a public static flag, and setting it is followed by a
 * grid refresh. The same tap changes the toolbar action text to 完成 and hides the operate bar.
 */
package com.selberix.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.GridView;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.selberix.adapter.PhotoAlbumAdapter;
import com.selberix.base.BaseActivity;
import com.selberix.fspackage.R;
import com.selberix.viewmodel.AlbumListProvider;
import com.jakewharton.rxbinding.view.RxView;

public class TeacherPhotoAlbumActivity extends BaseActivity {
    @BindView(R.id.gridView)
    GridView gridView;
    @BindView(R.id.ll_create_album)
    LinearLayout llCreateAlbum;
    @BindView(R.id.ll_upload_album)
    LinearLayout llUploadAlbum;
    @BindView(R.id.ll_manager_album)
    LinearLayout llManagerAlbum;
    @BindView(R.id.ll_operate)
    LinearLayout llOperate;
    /**
     * Static, so one value is shared by every instance and readable from other classes. onCreate
     * resets it, so each new screen opens out of manage mode.
     */
    public static boolean isManageAlbum = false;
    AlbumListProvider viewModel;
    PhotoAlbumAdapter teacherPhotoAlbumAdapter = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_teacher_class_album);
        ButterKnife.bind(this);

        initToolBar();
        isManageAlbum = false;
        viewModel = new AlbumListProvider();
        // The adapter is given the provider's album list at construction, and the grid shows
        // whatever that list holds.
        teacherPhotoAlbumAdapter = new PhotoAlbumAdapter(TeacherPhotoAlbumActivity.this,viewModel.getAlbums());
        gridView.setAdapter(teacherPhotoAlbumAdapter);

        RxView.clicks(llManagerAlbum).subscribe(v -> {
            isManageAlbum = true;
            // The refresh makes the grid redraw its cells after the flag change.
            teacherPhotoAlbumAdapter.notifyDataSetChanged();
            oprateText.setText("完成");
            llOperate.setVisibility(View.GONE);

        });


        RxView.clicks(toorbar_back).subscribe(v -> {
            finish();
        });
    }

    private void initToolBar() {
        toorbar_back.setVisibility(View.VISIBLE);
        toolbarTitle.setVisibility(View.VISIBLE);
        toolbarTitle.setText("班级相册");

        oprateText.setVisibility(View.VISIBLE);
        oprateText.setText("一（1）班");
    }
}
