/*
 * Lets the user pick photos across folders and returns the chosen list to the caller. The screen
 * starts on a folder fragment. Opening a folder pushes a photo fragment for it, with already
 * chosen photos marked, and that fragment's reported choices are merged into selectPhoto. backInt
 * tracks whether the photo grid (1) or the folder list (0) is showing; the toolbar back button and
 * the hardware back key both use it to close the screen or return to the folders. Done returns the
 * list, wrapped in a PhotoSerializable, only when it holds at least one photo.
 */
package com.selberix.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Toast;

import com.selberix.base.BaseActivity;
import com.selberix.fragment.PhotoFolderFragment;
import com.selberix.fragment.PhotoFragment;
import com.selberix.fspackage.R;
import com.selberix.model.PhotoInfo;
import com.selberix.model.PhotoSerializable;
import com.selberix.utils.DebugLog;

import java.util.List;

public class SelectPhotoActivity extends  BaseActivity implements PhotoFolderFragment.PhotoFolderClickListener, PhotoFragment.PhotoSelectListener {
    private FragmentManager manager;
    private PhotoFolderFragment photoFolderFragment;
    /**
     * 0 while the folder list shows, 1 after a folder is opened; the back handlers act only on
     * these two values.
     */
    private int backInt = 0;
    private List<PhotoInfo> selectPhoto;
    private int maxSelectImageCount = 9;
    /**
     * -1 means new picks are appended; an index inside the list makes them insert there in order.
     */
    int insertindex = -1;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_photo);
        initData();
        initToolBar();

        manager = getSupportFragmentManager();
        photoFolderFragment  = new PhotoFolderFragment();
        FragmentTransaction fragmemtTransaction = manager.beginTransaction();

        fragmemtTransaction.replace(R.id.body,photoFolderFragment);
        // The folder fragment is put on the back stack as well, so backEvent can pop back to it.
        fragmemtTransaction.addToBackStack(null);
        fragmemtTransaction.commit();

    }

    private void initData() {
        // getExtras must be non-null and hold photoSerializable. selectPhoto is the list from that
        // extra, and it is changed in place from here on. This must run before initToolBar, whose
        // title reads selectPhoto.size().
        PhotoSerializable photoSerializable = (PhotoSerializable) getIntent().getExtras().getSerializable("photoSerializable");
        maxSelectImageCount =  getIntent().getIntExtra("max",9);
        insertindex = getIntent().getIntExtra("insertindex",-1);
        selectPhoto = photoSerializable.getList();
    }

    private void initToolBar() {
        toolbarTitle.setVisibility(View.VISIBLE);
        toolbarTitle.setText("一共选择了" + selectPhoto.size() + "张");
        toorbar_back.setVisibility(View.VISIBLE);
        toorbar_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (backInt == 0) {
                    finish();
                } else if (backInt == 1) {
                    backEvent();
                }
            }
        });
        oprateText.setVisibility(View.VISIBLE);
        oprateText.setText("完成");
        oprateText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (selectPhoto.size() > 0) {
                    Intent intent = new Intent();
                    Bundle bundle = new Bundle();
                    PhotoSerializable photoSerializable = new PhotoSerializable();
                    photoSerializable.setList(selectPhoto);
                    bundle.putSerializable("photoSerializable", photoSerializable);
                    intent.putExtras(bundle);
                    setResult(RESULT_OK,intent);
                    finish();
                } else {
                    Toast.makeText(SelectPhotoActivity.this, "至少选择一张图片", Toast.LENGTH_SHORT).show();
                }

            }
        });
    }

    @Override
    protected void onStart() {
        super.onStart();


    }

    @Override
    public void onPageLodingClickListener(List<PhotoInfo> photoInfoList) {
        DebugLog.logWithTag("SelectPhotoActivity", "onPageLodingClickListener");
        FragmentTransaction fragmentTransaction = manager.beginTransaction();
        PhotoFragment fragment = new PhotoFragment();
        Bundle bundle = new Bundle();
        PhotoSerializable photoSerializable = new PhotoSerializable();
        // Marks each photo of the opened folder by whether an equal entry is already in
        // selectPhoto, so the grid opens with current choices checked.
        for (PhotoInfo info : photoInfoList) {
            if (selectPhoto.contains(info)) {
                info.setChoose(true);
            } else {
                info.setChoose(false);
            }
        }
        photoSerializable.setList(photoInfoList);
        bundle.putSerializable("list", photoSerializable);
        // Passes the current count so the photo fragment knows how many are already taken.
        bundle.putInt("selectcount", selectPhoto.size());

        fragment.setArguments(bundle);
        FragmentTransaction fragmemtTransaction = manager.beginTransaction();
        fragmemtTransaction.replace(R.id.body, fragment);
        fragmemtTransaction.addToBackStack(null);
        fragmemtTransaction.commit();

        backInt++;
    }

    @Override
    public void onPhotoSelectClickListener(List<PhotoInfo> selectPhotoList) {
        DebugLog.logWithTag("SelectPhotoActivity", "onPhotoSelectClickListener");
        // Merges the fragment's choices. Checked photos not yet present are added, and unchecked
        // ones that are present are removed. Example: selectPhoto [A,B,C] with insertindex 1 and
        // new picks D then E. D goes to 1, giving [A,D,B,C], and insertindex becomes 2. E goes to
        // 2, giving [A,D,E,B,C]. An index at or past the end appends instead.
        for (PhotoInfo info : selectPhotoList) {
            if (info.isChoose()) {
                if (!selectPhoto.contains(info)) {
                    if (insertindex == -1) {
                        selectPhoto.add(info);
                    } else if (insertindex >= 0 && insertindex <= selectPhoto.size() - 1) {
                        selectPhoto.add(insertindex, info);
                        insertindex = insertindex + 1;
                    } else {
                        selectPhoto.add(info);
                    }

                }
            } else {
                if (selectPhoto.contains(info)) {
                    selectPhoto.remove(info);
                }
            }

        }

        // Shows count over limit, for example "已选择3/9张" with three chosen and the default limit of
        // 9.
        toolbarTitle.setText("已选择" + selectPhoto.size() + "/" + maxSelectImageCount + "张");
    }
    /**
     * 监听返回键
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // On the folder list, back closes the screen; on the photo grid, it returns to the
        // folders. Any other key, or a larger backInt, falls through with false.
        if (keyCode == KeyEvent.KEYCODE_BACK && backInt == 0) {
            finish();
        } else if (keyCode == KeyEvent.KEYCODE_BACK && backInt == 1) {
            backEvent();
        }
        return false;
    }

    /**
     * The limit comes from the max extra, which defaults to 9.
     */
    public int getMaxSelectImageCount() {
        return maxSelectImageCount;
    }

    private  void  backEvent() {
        backInt--;
        toolbarTitle.setText("已选择" + selectPhoto.size() + "/" + maxSelectImageCount + "张");
        manager.beginTransaction().replace(R.id.body,photoFolderFragment);
        // Pops every state above the back-stack entry with id 0 while keeping that entry,
        // returning the view to the folder list.
        manager.popBackStack(0,0);
    }
}
