/*
 * Hosts two MeipianFreshFragment tabs and an add button that gathers photos and hands them to
 * EditMeipianActivity. Tapping add offers a camera or an album choice. Each choice first checks
 * one permission, and if it must ask, onRequestPermissionsResult resumes the same choice on grant.
 * The album returns a PhotoSerializable list through IMAGE_REQUEST_CODE. The camera writes to a
 * timestamped file under external storage /images/, and its result is handled under request code
 * 1102. The file name is kept in carmeImageName and saved across recreation so the camera result
 * can still find it.
 */
package com.selberix.activity;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Environment;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.selberix.base.BaseActivity;
import com.selberix.fragment.MeipianFreshFragment;
import com.selberix.fspackage.R;
import com.selberix.model.PhotoInfo;
import com.selberix.model.PhotoSerializable;
import com.selberix.utils.DateUtils;
import com.selberix.utils.DialogHelper;
import com.selberix.utils.KeyboardUtils2;
import com.selberix.utils.PermissionUtils;
import com.selberix.utils.PhotoPicker;
import com.jakewharton.rxbinding.view.RxView;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class TeacherFreshNewsMainActivity extends BaseActivity {
    @BindView(R.id.container)
    ViewPager mViewPager;
    @BindView(R.id.iv_add_image)
    ImageView mIv_add;

    private TabPagerAdapter mAdapter;

    /**
     * Photos sent to EditMeipianActivity. The list is emptied when the add dialog is about to
     * open, then filled by either the album result or a single camera shot.
     */
    private List<PhotoInfo> selectPhotoList;

    private static final int IMAGE_REQUEST_CODE = 1003;//相册页面返回调用
    private final int CODE_SELECT_PHOTO_REQUEST = 0;//申请权限返回调用
    private final int CODE_TAKE_PHOTO_REQUEST = 1;//申请权限返回调用
    /**
     * Name of the file the camera writes to. openAlbum sets it, and the 1102 result reads it,
     * possibly after the activity was rebuilt.
     */
    String carmeImageName;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Restores the pending camera file name, since this activity may be destroyed and
        // recreated while the camera is open.
        if (savedInstanceState != null) {
            carmeImageName = savedInstanceState.getString("carmeImageName");
        }
        setContentView(R.layout.activity_teacher_fresh_news_main);
        ButterKnife.bind(this);
        initToolBar();
        initList();
        initEvent();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("carmeImageName", carmeImageName);
    }

    private void initList() {
        mAdapter = new TabPagerAdapter(getSupportFragmentManager());
        selectPhotoList = new ArrayList<>();
        mViewPager.setAdapter(mAdapter);
        // Linking the tabs to the pager takes the tab titles from TabPagerAdapter.getPageTitle.
        tabs.setupWithViewPager(mViewPager);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case IMAGE_REQUEST_CODE://相册返回
                if (data == null) {
                    return;
                }
                Bundle bundle = data.getExtras();
                // Only a non-empty returned list replaces selectPhotoList; an empty one keeps the
                // current contents. The editor is still started whenever extras are present.
                if (bundle != null) {
                    PhotoSerializable serializable = (PhotoSerializable) bundle.getSerializable("photoSerializable");
                    List<PhotoInfo> list = serializable.getList();
                    if (list.size() > 0) {
                        selectPhotoList.clear();
                        selectPhotoList.addAll(list);
                    }
                    Intent intent = new Intent(TeacherFreshNewsMainActivity.this, EditMeipianActivity.class);
                    intent.putExtra("selectPhotoList", (Serializable) selectPhotoList);
                    startActivity(intent);

                }
                break;
            case 1102://拍照返回
                // A cancelled shot leaves the list untouched and opens nothing.
                if (resultCode != RESULT_OK) {
                    break;
                }
                PhotoInfo info = new PhotoInfo();
                info.setChoose(true);
                info.setImage_id(-1);
                info.setPath_file("file://" + Environment.getExternalStorageDirectory() + "/images/" + carmeImageName);
                info.setPath_absolute(Environment.getExternalStorageDirectory() + "/images/" + carmeImageName);
                selectPhotoList.add(info);
                Intent intent = new Intent(TeacherFreshNewsMainActivity.this, EditMeipianActivity.class);
                intent.putExtra("selectPhotoList", (Serializable) selectPhotoList);
                startActivity(intent);
                break;
        }
    }

    private void initEvent() {
        // throttleFirst lets one tap through and ignores further taps for 500 ms after it.
        RxView.clicks(mIv_add).throttleFirst(500, TimeUnit.MILLISECONDS).subscribe(aVoid -> {
            clickSelectTwoPhoto();
        });

        RxView.clicks(operateImg).throttleFirst(500, TimeUnit.MILLISECONDS).subscribe(aVoid -> {
        });
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Each branch needs a non-empty result and checks only the first entry, matching the
        // single permission passed to checkPermission for each code. CODE_SELECT_PHOTO_REQUEST
        // resumes takePicture (the album picker). CODE_TAKE_PHOTO_REQUEST resumes openAlbum (the
        // camera).
        if (requestCode == CODE_SELECT_PHOTO_REQUEST && grantResults != null && grantResults.length > 0) {
            if (grantResults[0] == PackageManager.PERMISSION_GRANTED)
                takePicture();
        }
        if (CODE_TAKE_PHOTO_REQUEST == requestCode && grantResults != null && grantResults.length > 0) {
            if (grantResults[0] == PackageManager.PERMISSION_GRANTED)
                openAlbum();
        }
    }

    private void clickSelectTwoPhoto() {
        KeyboardUtils2.hideSoftInput(this);
        // With nine or more photos held, no dialog opens. Below that, the list is emptied first so
        // the new pick starts from nothing.
        if (selectPhotoList.size() >= 9) {
            return;
        }

        selectPhotoList.clear();
        List<String> list = new ArrayList<>();
        list.add("拍照");
        list.add("从相册选取");
        DialogHelper.getInstance().showListDialog(TeacherFreshNewsMainActivity.this, list, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                switch (which) {
                    // Item 0 (拍照) checks CAMERA and launches the camera through openAlbum when
                    // checkPermission returns true. Item 1 checks storage and opens the picker
                    // through takePicture. When checkPermission returns false, the matching
                    // request code routes a grant back through onRequestPermissionsResult.
                    case 0:
                        if (PermissionUtils.checkPermission(TeacherFreshNewsMainActivity.this, Manifest.permission.CAMERA, CODE_TAKE_PHOTO_REQUEST))
                            openAlbum();
                        break;
                    case 1:
                        if (PermissionUtils.checkPermission(TeacherFreshNewsMainActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE, CODE_SELECT_PHOTO_REQUEST))
                            takePicture();
                        break;
                    default:
                        break;
                }
            }
        });
    }

    /**
     * 调用拍照
     */
    public void openAlbum() {
        // The timestamp gives each shot its own file name. It must be stored before launching,
        // because the 1102 result handler rebuilds the path from this field.
        carmeImageName = DateUtils.getTimestampString() + ".jpg";
        PhotoPicker.launchCamera(TeacherFreshNewsMainActivity.this, new File(Environment.getExternalStorageDirectory() + "/images/" +
                carmeImageName).getAbsolutePath());
    }

    /**
     * 调用相册
     */
    public void takePicture() {
        // The picker opens only when external storage is mounted; otherwise the tap just logs an
        // error.
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            Intent photoPickerIntent = new Intent(TeacherFreshNewsMainActivity.this, SelectPhotoActivity.class);
            PhotoSerializable photoSerializable = new PhotoSerializable();
            photoSerializable.setList(selectPhotoList);
            Bundle mBundle = new Bundle();
            mBundle.putSerializable("photoSerializable", photoSerializable);
            // Sends the current list in the bundle, plus a max extra of 10.
            photoPickerIntent.putExtra("max", 10);
            photoPickerIntent.putExtras(mBundle);
            startActivityForResult(photoPickerIntent, IMAGE_REQUEST_CODE);
        } else {
            Log.e("tag", "请确认已经插入SD卡");
        }
    }

    private void initToolBar() {
        toolbarTitle.setVisibility(View.GONE);
        toorbar_back.setVisibility(View.VISIBLE);
        tabs.setVisibility(View.VISIBLE);
        operateImg.setVisibility(View.VISIBLE);
        operateImg.setImageResource(R.mipmap.icon_simglepreson);

        RxView.clicks(toorbar_back).subscribe(aVoid -> {
            finish();
        });
    }

    public class TabPagerAdapter extends FragmentPagerAdapter {

        public TabPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            // Builds a new fragment for each page, passing the page position through newInstance.
            return MeipianFreshFragment.newInstance(position);
        }

        @Override
        public int getCount() {
            return 2;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // Positions 0 and 1 get the two tab titles; any other position gets null.
            switch (position) {
                case 0:
                    return "班级";
                case 1:
                    return "校园";
                default:
                    return null;
            }
        }
    }
}
