/*
 * Edits a list of picture, text and video items. The list arrives as the "selectPhotoList" intent
 * extra and is shown in a RecyclerView whose header holds a title field, a music image and a cover
 * image. Taps reported by the adapter launch other screens for a result. onActivityResult writes
 * what comes back into selectPhotoList and then refreshes the adapter. mCurrentPosition and
 * mCurrentPositionMedia remember which item was tapped until its result returns. mViewModel keeps
 * the cover file name and the camera output path across that round trip. Camera and album choices
 * first pass a permission check, and a later grant is handled in onRequestPermissionsResult.
 */
package com.selberix.activity;

import android.Manifest;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.FileProvider;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.selberix.adapter.EditMeipianAdapter;
import com.selberix.base.BaseActivity;
import com.selberix.fspackage.R;
import com.selberix.model.PhotoInfo;
import com.selberix.model.PhotoSerializable;
import com.selberix.utils.DialogHelper;
import com.selberix.utils.KeyboardUtils2;
import com.selberix.utils.PermissionUtils;
import com.selberix.view.ListDividerDecoration;
import com.selberix.viewmodel.PhotoFileHolder;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * 新美篇编辑界面
 */

public class EditMeipianActivity extends BaseActivity {

  /**
   * Request code for the read-storage permission asked for in pickFromGallery.
   */
  private static final int REQUEST_STORAGE_READ_ACCESS_PERMISSION = 101;
  /**
   * Request code used when the cover editor is started from the header's cover image.
   */
  public static final int CODE_EDITFACE = 666 ;
  /**
   * Request code for the trimming screen; its result carries the trimmed video's URI, which is
   * inserted into the list.
   */
  private static final int CODE_TRIME_FORRESULT = 999 ;


  /**
   * Used as permission request codes; onRequestPermissionsResult matches on them.
   */
  private final int CODE_SELECT_PHOTO_REQUEST = 0;
  private final int CODE_TAKE_PHOTO_REQUEST = 1;

  private final int SELECT_CHILDREN = 1001;
  private final static int PHOTO_CODE = 200;
  private final static int CARME_CODE = 100;
  private final static int CODE_REASON = 90;
  private final static int CODE_TITLE = 199;
  private final static int IMAGE_REQUEST_CODE = 1003;
  public static final int REQUEST_CODE_PICKER_CAMERA = 10012;//相机
  public static final int REQUEST_CODE_PICKER_ABULM = 10013;//相册
  /**
   * Shared by video capture and the gallery chooser, so both sources reach the same
   * onActivityResult branch and go on to trimming.
   */
  private final static int REQUEST_VIDEO_TRIMMER = 4113;//编辑视频文件

  /**
   * Holds the cover file name set in initData and the path the camera writes to. takePicture
   * creates that path and the camera result reads it back, so this object must stay the same
   * between the two.
   */
  PhotoFileHolder mViewModel ;

  String carmeImageName ;

  @BindView(R.id.recyclerView) RecyclerView mRecyclerView;

  EditMeipianAdapter mAdapter;
  private List<PhotoInfo> selectPhotoList;
  private String mTitle = "";
  /**
   * Index of the item whose text is being edited; set in onTextClick and read by onReasonBack.
   */
  private int mCurrentPosition = -1;
  /**
   * Index of the item after which a new video is inserted. -2 means no media item has been tapped;
   * while it holds that value, the capture result only shows a toast and the trim result is
   * ignored.
   */
  private int mCurrentPositionMedia = -2;

  EditText mTvManiTitle ;
  ImageView mMainAddMusic ;
  ImageView mMainEditFace ;

  RelativeLayout mRlHeaderviewRoot ;

  private static String camreImagerPath;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    // ButterKnife.bind must follow setContentView so the recyclerView id can be found. initData
    // runs before initList because the adapter is built from selectPhotoList and mViewModel.
    // initEvent comes last because it attaches listeners to header views and to the adapter
    // created in initList.
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_editmeipian);
    ButterKnife.bind(this);
    initToolBar();
    initData();
    initList();
    initEvent();

  }





  /**
   * 初始化数据
   */
  @SuppressWarnings("unchecked") private void initData() {
     // A missing extra gives an empty list. Otherwise the first item's absolute path becomes the
     // file name that is later sent to the cover editor as "covery".
     mViewModel = new PhotoFileHolder();
    selectPhotoList = (List<PhotoInfo>) getIntent().getSerializableExtra("selectPhotoList");
    if (selectPhotoList == null) {
      selectPhotoList = new ArrayList<>();
    } else {
      mViewModel.setFileName(new String(selectPhotoList.get(0).getPath_absolute()));
    }
  }

  private void initToolBar() {
    toolbarTitle.setVisibility(View.VISIBLE);
    toolbarTitle.setText("编辑新鲜事");
    toorbar_back.setVisibility(View.VISIBLE);
    oprateText.setVisibility(View.VISIBLE);
    oprateText.setText("完成");
    // The toolbar views come from BaseActivity; the back arrow only finishes the screen, with no
    // result set.
    com.jakewharton.rxbinding.view.RxView.clicks(toorbar_back).subscribe(v -> EditMeipianActivity.this.finish());
  }

  /**
   * 文本框点击
   */
  void clickEdtText(String text) {
    // Passes the item's current text as "KEY_TEXT". The reply comes back under CODE_REASON, and
    // onReasonBack writes it into the item at mCurrentPosition.
    Bundle bundle = new Bundle();
    bundle.putString("KEY_TITLE", "编辑文字");
    bundle.putString("KEY_TEXT", text);
    this.toActivityForResultWithData(this, CODE_REASON, bundle, CommonInputTextActivity.class);
  }

  /**
   * Returns true only when the intent was started. A null activity or class, or a false answer
   * from PermissionUtils.canStartActivity, returns false and starts nothing.
   */
  protected boolean toActivityForResultWithData(Activity activity, int requestCode, Bundle bundle,
      Class<?> clazz) {
    if ((activity != null) && (clazz != null)) {
      Intent intent = new Intent(activity, clazz);
      if (bundle != null) {
        intent.putExtras(bundle);
      }
      if (PermissionUtils.canStartActivity(intent)) {
        activity.startActivityForResult(intent, requestCode);
        return true;
      }
    }

    return false;
  }

  /**
   * 初始化列表数据
   */
  private void initList() {
    LinearLayoutManager layoutManager = new LinearLayoutManager(this);
    mRecyclerView.setLayoutManager(layoutManager);
    //设置分隔线
    mRecyclerView.addItemDecoration(new com.zhy.base.adapter.recyclerview.DividerItemDecoration(this,
        LinearLayoutManager.VERTICAL));
    mRecyclerView.addItemDecoration(new ListDividerDecoration(25));
    mRecyclerView.setItemAnimator(new DefaultItemAnimator());
    mRecyclerView.setHasFixedSize(true);

    mAdapter = new EditMeipianAdapter(selectPhotoList, this,mViewModel);
    // Inflated with a null parent, so layout attributes of the header's root are not applied here.
    // Its title, music and cover views are taken from it before it is handed to the adapter.
    View headerView = LayoutInflater.from(this)
        .inflate(R.layout.main_edit_headerview, null);

    //添加标题
    mTvManiTitle = (EditText) headerView.findViewById(R.id.tv_mani_title);
    //添加音乐
    mMainAddMusic = (ImageView) headerView.findViewById(R.id.main_add_music);
    //添加封面
    mMainEditFace = (ImageView) headerView.findViewById(R.id.main_edit_face);

    mRlHeaderviewRoot = (RelativeLayout)headerView.findViewById(R.id.rl_headerview_root) ;

    mAdapter.setHeaderView(headerView);
    mRecyclerView.setAdapter(mAdapter);
  }

  private void initEvent() {
    // throttleFirst passes the first click and drops any others within the next 500 ms, so a
    // double tap does not open two screens. The done button starts NewSendFreshActivity without
    // waiting for a result.
    com.jakewharton.rxbinding.view.RxView.clicks(oprateText)
        .throttleFirst(500, TimeUnit.MILLISECONDS).subscribe(v -> {
      EditMeipianActivity.this.startActivity(new Intent(EditMeipianActivity.this,NewSendFreshActivity.class));
    })
    ;
    com.jakewharton.rxbinding.view.RxView.clicks(mMainEditFace).throttleFirst(500, TimeUnit.MILLISECONDS).subscribe(v -> {
      // Sends the file name taken from the first item in initData; the editor answers under
      // CODE_EDITFACE.
      Intent mIntent = new Intent(EditMeipianActivity.this,EditeCoveryActivity.class) ;
      mIntent.putExtra("covery",mViewModel.getFileName()) ;
      startActivityForResult(mIntent,CODE_EDITFACE);
    });
    mAdapter.setListener(new EditMeipianAdapter.OnItemActionListener() {
      @Override public void onTextClick(View view, int position) {
        // The bounds check keeps a stale position from reading outside the list. The position is
        // saved so the text result can later be written to this item.
        if (selectPhotoList != null && selectPhotoList.size() - 1 >= position
            && selectPhotoList.size() > 0) {
          PhotoInfo info = selectPhotoList.get(position);
          mCurrentPosition = position;
          String text = info.getItemContent();
          EditMeipianActivity.this.clickEdtText(text);
        }
      }

      @Override public void onPictureClick(int position) {
        // The adapter position is shifted by one before it reaches clickSelectTwoPhoto. For
        // example, a tap on item 0 gives 1, which openAlbum passes on as "insertindex".
        clickSelectTwoPhoto(position + 1);
      }

      @Override public void onDeleteClick(int position) {
        // Removing the last remaining item finishes the screen instead of showing an empty list.
        if (selectPhotoList != null && selectPhotoList.size() - 1 >= position) {
          selectPhotoList.remove(position);
          if (selectPhotoList.size() > 0) {
            mAdapter.notifyDataSetChanged();
          } else {
            EditMeipianActivity.this.finish();
          }
        }
      }

      @Override public void onMediaClick(int position) {

        //一般对话框
        List<String> items = new ArrayList<>();
        items.add("拍摄");
        items.add("本地读取");

        // Saved before the dialog opens so the video result can be placed after this item: a tap
        // on item 2 puts the trimmed video at index 3. Choice 0 records a new video; choice 1
        // picks one from storage.
        mCurrentPositionMedia = position;
        DialogHelper.getInstance().showListDialog(EditMeipianActivity.this, items,
            new DialogInterface.OnClickListener() {
              @Override public void onClick(DialogInterface dialog, int which) {
                switch (which) {
                  case 0:
                    openVideoCapture();
                    break;
                  case 1:
                    pickFromGallery();
                    break;
                }
              }
            });
      }
    });
  }

  private void openVideoCapture() {
    // No output location is given here; the REQUEST_VIDEO_TRIMMER branch reads the URI from the
    // result's data.
    startActivityForResult(new Intent(MediaStore.ACTION_VIDEO_CAPTURE), REQUEST_VIDEO_TRIMMER);
  }


  /**
   * 选择文件
   */
  private void clickSelectTwoPhoto(final int position) {
    // Hides the keyboard before the dialog. With 9 or more items in the list, nothing happens and
    // no message is shown.
    KeyboardUtils2.hideKeyboard(this);
    if (selectPhotoList.size() >= 9) {
      return;
    }

    //一般对话框
    List<String> items = new ArrayList<>();
    items.add("拍照");
    items.add("从相册选取");
    DialogHelper.getInstance().showListDialog(this, items, new DialogInterface.OnClickListener() {
      @Override public void onClick(DialogInterface dialog, int which) {
        switch (which) {
          case 0:
            // If checkPermission returns false, nothing opens here. A later grant under the same
            // request code opens the camera or album from onRequestPermissionsResult, with -1
            // instead of this position.
            if (PermissionUtils.checkPermission(EditMeipianActivity.this, Manifest.permission.CAMERA,
                CODE_TAKE_PHOTO_REQUEST)) {
              takePicture(position);
            }
            break;
          case 1:
            if (PermissionUtils.checkPermission(EditMeipianActivity.this,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, CODE_SELECT_PHOTO_REQUEST)) {
              openAlbum(position);
            }
            break;
        }
      }
    });
  }

  /**
   * 回复回来赋值
   */
  private void onReasonBack(Intent data) {
    // Without extras or a "KEY_RESULT" string, the item keeps its old text. Otherwise the returned
    // text replaces the content of the item at mCurrentPosition.
    if (data != null && data.getExtras() != null) {
      Bundle bundle = data.getExtras();
      if (bundle.getString("KEY_RESULT") != null) {
        String eventDesp = bundle.getString("KEY_RESULT");
        selectPhotoList.get(mCurrentPosition).setItemContent(eventDesp);
        mAdapter.notifyDataSetChanged();
      }
    }
  }

  private void requestPermission(final String permission, String rationale, final int requestCode) {
    // When the system asks for a rationale, the request is sent only after OK is pressed in a
    // dialog showing it; Cancel just closes the dialog. Otherwise the request goes out at once.
    // Either way, the answer arrives in onRequestPermissionsResult under requestCode.
    if (ActivityCompat.shouldShowRequestPermissionRationale(this, permission)) {
      AlertDialog.Builder builder = new AlertDialog.Builder(this);
      builder.setTitle(getString(R.string.permission_title_rationale));
      builder.setMessage(rationale);
      builder.setPositiveButton(getString(R.string.label_ok),
          new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
              ActivityCompat.requestPermissions(EditMeipianActivity.this, new String[]{permission}, requestCode);
            }
          });
      builder.setNegativeButton(getString(R.string.label_cancel), null);
      builder.show();
    } else {
      ActivityCompat.requestPermissions(this, new String[]{permission}, requestCode);
    }
  }

  private void pickFromGallery() {
    //Check for the external storage permission
    if (ActivityCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE)
        != PackageManager.PERMISSION_GRANTED) {

      requestPermission(Manifest.permission.READ_EXTERNAL_STORAGE,
          getString(R.string.permission_read_storage_rationale),
          REQUEST_STORAGE_READ_ACCESS_PERMISSION);
    } else {

      // Use intent to interact with the device's media storage
      Intent intent = new Intent();

      // Filter to only show video files
      intent.setTypeAndNormalize("video/*");

      // Set the action as opening a file
      intent.setAction(Intent.ACTION_GET_CONTENT);

      // Filter to only those that can be opened
      intent.addCategory(Intent.CATEGORY_OPENABLE);

      // The chosen video's URI comes back under REQUEST_VIDEO_TRIMMER, the same code as video
      // capture.
      startActivityForResult(Intent.createChooser(intent, getString(R.string.label_select_video)),
          REQUEST_VIDEO_TRIMMER);
    }
  }


  /**
   * Start activity to perform video trimming operation.
   *
   * @param selectedUri - URI to file which needs to be trimmed.
   */
  private void startTrimActivityForResult(@NonNull Uri selectedUri, int requestCode) {
    Intent getUrlIntent = new Intent(this, TrimmerActivity.class);
    // The URI is turned into a file path by the trimmer library's FileUtils.getPath, so
    // TrimmerActivity receives a path under "EXTRA_VIDEO_PATH", not a URI.
    getUrlIntent.putExtra("EXTRA_VIDEO_PATH",
        life.knowledge4.videotrimmer.utils.FileUtils.getPath(this, selectedUri));
    startActivityForResult(getUrlIntent, requestCode);
  }

  @Override protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    // Only the camera branch checks resultCode; the other branches decide by whether data and its
    // extras are present.
    switch (requestCode) {
      case CODE_REASON:
        onReasonBack(data);
        break;
      case IMAGE_REQUEST_CODE:
        if (data == null) {
          return;
        }
        Bundle bundle = data.getExtras();
        if (bundle != null) {
          PhotoSerializable photoSerializable =
              (PhotoSerializable) bundle.getSerializable("photoSerializable");
          List<PhotoInfo> tempList = photoSerializable.getList();
          // The picker's list replaces the whole current list, but only when it has at least one
          // item; an empty list leaves the current items unchanged.
          if (tempList.size() > 0) {
            selectPhotoList.clear();
            selectPhotoList.addAll(tempList);
            mAdapter.notifyDataSetChanged();
          }
        }
        break;
      case REQUEST_VIDEO_TRIMMER:
        // Both capture and gallery results land here. A URI goes on to trimming only when a media
        // item was tapped; otherwise a toast says the video could not be read.
        final Uri selectedUri = data != null ? data.getData() : null;
        if (selectedUri != null && mCurrentPositionMedia != -2) {
          startTrimActivityForResult(selectedUri,CODE_TRIME_FORRESULT);
        } else {
          Toast.makeText(this, R.string.toast_cannot_retrieve_selected_video, Toast.LENGTH_SHORT)
              .show();
        }
        break;
      case CODE_TRIME_FORRESULT:
        // The trimmer returns a Uri under "KEY_RESULT". Its path goes into a new item with image
        // id -1, inserted just after the tapped media item.
        Uri path = data != null ? data.getParcelableExtra("KEY_RESULT") : null;
        if (path != null && mCurrentPositionMedia != -2) {
          PhotoInfo info = new PhotoInfo();
          info.setChoose(true);
          info.setImage_id(-1);
          info.setMediaUri(path.getPath());
          selectPhotoList.add(mCurrentPositionMedia + 1, info);
          mAdapter.notifyDataSetChanged();
        }
        break;
      case 6709:
           // Only redraws the list; no data is read for this code.
           mAdapter.notifyDataSetChanged();
           break;
      case REQUEST_CODE_PICKER_CAMERA:
        // The camera wrote the image to the file set as EXTRA_OUTPUT in takePicture. The photo is
        // always appended at the end of the list.
        if (resultCode == RESULT_OK) {
          PhotoInfo photo = new PhotoInfo();
          photo.setChoose(true);
          photo.setImage_id(-1);
          photo.setPath_file("file://"+mViewModel.getImagePath());
          photo.setPath_absolute(mViewModel.getImagePath());
          selectPhotoList.add(photo);

          mAdapter.notifyDataSetChanged();
        }
        break;
    }
  }

  @Override
  public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
      @NonNull int[] grantResults) {
    super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    // These are the permission request codes passed to checkPermission in clickSelectTwoPhoto.
    if (requestCode == CODE_SELECT_PHOTO_REQUEST
        && grantResults != null
        && grantResults.length > 0
        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
      openAlbum(-1);
    }
    if (CODE_TAKE_PHOTO_REQUEST == requestCode &&
        grantResults != null
        && grantResults.length > 0
        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
      takePicture(-1);
    }
  }

  public void openAlbum(int insertIndex) {
    String status = Environment.getExternalStorageState();
    // Starts the picker only when external storage is mounted; otherwise it just writes a log
    // line. The current list goes along inside a PhotoSerializable, with the insert index and a
    // limit of 10. The picker answers under IMAGE_REQUEST_CODE.
    if (status.equals(Environment.MEDIA_MOUNTED)) {
      Intent intent = new Intent(EditMeipianActivity.this, SelectPhotoActivity.class);
      PhotoSerializable photoSerializable = new PhotoSerializable();
      photoSerializable.setList(selectPhotoList);
      Bundle bundle = new Bundle();
      bundle.putSerializable("photoSerializable", photoSerializable);
      intent.putExtra("insertindex", insertIndex);
      intent.putExtra("max", 10);
      intent.putExtras(bundle);
      EditMeipianActivity.this.startActivityForResult(intent, IMAGE_REQUEST_CODE);
    } else {
      Log.e("tag", "请确认已经插入SD卡");
    }
  }

  public void takePicture(int insertIndex) {


    // The camera writes to this file instead of returning image data. insertIndex is not used
    // here. From Android 7 the file is handed on through the app's FileProvider, as in
    // PublishShowActivity; a file:// address would throw.
    File file = new File(mViewModel.createImagePath());
    // FileProvider.getUriForFile throws IllegalArgumentException when the authority or the file's
    // location is not covered by a declared provider, so this string must match the app's provider
    // configuration.
    Uri uri = Build.VERSION.SDK_INT >= Build.VERSION_CODES.N
        ? FileProvider.getUriForFile(this, "com.selberix.fspackage.fileprovider", file)
        : Uri.fromFile(file);

    Intent intent=new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
    intent.putExtra(MediaStore.EXTRA_OUTPUT,uri) ;
    startActivityForResult(intent,REQUEST_CODE_PICKER_CAMERA);
  }

  @Override protected void onStop() {
    super.onStop();

  }
}
