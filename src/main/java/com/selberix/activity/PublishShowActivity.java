/*
 * Lets a user share a post about a child with text, photos and at least one label. onCreate
 * restores the camera path and takes any photos passed in the intent. initView creates
 * PublishShowViewModel, initList builds the label and photo grids, initEvent sets up child
 * selection and the add-photo tile, and loadLabels fetches labels in the background. Photos arrive
 * through onActivityResult from the camera or the gallery screen, and children arrive from the
 * picker. Pressing share runs the checks in putShows, publishes off the main thread and closes the
 * screen two seconds after a non-empty result.
 */
package com.selberix.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.selberix.adapter.PhotoGridAdapter;
import com.selberix.adapter.LabelAdapter;
import com.selberix.callback.DebounceClickListener;
import com.selberix.base.BaseActivity;
import com.selberix.viewmodel.PublishShowViewModel;
import com.selberix.fspackage.R;
import com.selberix.helper.BusEvent;
import com.selberix.model.ChildrenModel;
import com.selberix.model.LabelModel;
import com.selberix.model.PhotoInfo;
import com.selberix.model.PhotoSerializable;
import com.selberix.utils.AppResourceUtils;
import com.selberix.utils.DateUtils;
import com.selberix.utils.DebugLog;
import com.selberix.utils.DialogHelper;
import com.selberix.utils.EmojiUtils;
import com.selberix.utils.KeyboardUtils2;
import com.selberix.utils.ToastUtil;
import com.selberix.view.NoScrollGridView;
import com.jakewharton.rxbinding.view.RxView;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class PublishShowActivity extends BaseActivity {

    @BindView(R.id.et_content)
    EditText etContent;
    @BindView(R.id.textView8)
    TextView textView8;
    @BindView(R.id.tv_child)
    TextView tvChild;
    @BindView(R.id.iv_arrow)
    ImageView ivArrow;
    @BindView(R.id.rl_select_child)
    RelativeLayout rlSelectChild;
    @BindView(R.id.nsg_photo)
    NoScrollGridView nsgPhoto;
    @BindView(R.id.nsg_label)
    NoScrollGridView nsgLabel;

    PublishShowViewModel viewMode;
    LabelAdapter mLabelAdapter;
    private Uri imageUri;
    /**
     * Request code for the child picker; its result replaces mSelecteChildrens.
     */
    private final int SELECT_CHILDREN = 1001;
    /**
     * Request code sent with the camera intent and matched in onActivityResult.
     */
    private final int CAMERA = 1102;
    private static final int IMAGE_REQUEST_CODE = 1003;
    /**
     * Photo cap given to the grid adapter and to the gallery screen as the max extra.
     */
    private static final int maxCount = 9;

    private Intent intent;
    private PhotoGridAdapter mAddPhotoAdapter;
    private List<PhotoInfo> selectPhoneList;
    /**
     * Path the camera writes to. It is set before the camera starts and read when the result
     * arrives, so it is kept in the saved instance state.
     */
    private String carmeImageName;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Restored first, so that a camera result delivered after recreation still knows the file
        // path.
        if (savedInstanceState != null) {
            carmeImageName = savedInstanceState.getString("carmeImageName");
        }
        setContentView(R.layout.activity_publish_shows);
        ButterKnife.bind(this);

        // The caller supplies the initial photos, and this same instance goes to the adapter. If
        // the extra is absent an empty list is used instead.
        selectPhoneList = (List<PhotoInfo>) getIntent().getSerializableExtra("selectPhoneList");
        if (selectPhoneList == null) {
            selectPhoneList = new ArrayList<>();
        }

        // The child row starts non-clickable; initEvent sets its final state from the number of
        // children.
        rlSelectChild.setClickable(false);
        // initView must run first because initList and initEvent read viewMode. loadLabels must
        // come after initList because it refreshes mLabelAdapter.
        initView();
        initToolBar();
        initList();
        initEvent();
        loadLabels();
    }

    private void loadLabels() {
        DebugLog.logError("加载数据");
        // The emitted value is not read here; the label adapter is only told to redraw. A failure
        // shows its message in an alert.
        viewMode.loadLabels()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .unsubscribeOn(Schedulers.io())
                .subscribe(result -> {
                    mLabelAdapter.notifyDataSetChanged();
                }, error -> {
                    showErrorAlert(error.getLocalizedMessage());
                }, () -> {
                });
    }

    private void initView() {

        viewMode = new PublishShowViewModel();
    }
    private void initList() {
        // The label adapter is built on the list getLabels returns at this point, which is before
        // loadLabels has run.
        List<LabelModel> labels = viewMode.getLabels();
        mLabelAdapter = new LabelAdapter(this, labels);
        nsgLabel.setAdapter(mLabelAdapter);

        // The photo adapter shares selectPhoneList, so edits made in onActivityResult show up
        // after notifyDataSetChanged.
        mAddPhotoAdapter = new PhotoGridAdapter(this, selectPhoneList, maxCount);
        nsgPhoto.setAdapter(mAddPhotoAdapter);
    }
    /**选择孩子*/
    private List<ChildrenModel> mSelecteChildrens=new ArrayList<>();

    private void initEvent() {
        // With exactly one child, that child is preselected and shown. Otherwise the row is made
        // clickable and the user must pick. The listener opens the picker only when there is more
        // than one child, so with one child a tap does nothing.
        List<ChildrenModel> children = viewMode.getChildren();
        if (children.size()==1){
            tvChild.setText(children.get(0).getChildrenname());
            ChildrenModel childrenModel = viewMode.getChildren().get(0);
            mSelecteChildrens.clear();
            mSelecteChildrens.add(childrenModel);
            rlSelectChild.setClickable(false);
        }else {
            rlSelectChild.setClickable(true);
        }
        rlSelectChild.setOnClickListener(new DebounceClickListener() {
            @Override
            protected void onSingleClick(View v) {
                if (children.size()>1) {
                    intent = new Intent(PublishShowActivity.this, SelectReceiveChildrenActivity.class);
                    // The current selection goes to the picker, and the edited list comes back
                    // under the same key.
                    intent.putExtra("mSelecteChildrens", (Serializable) mSelecteChildrens);
                    startActivityForResult(intent, SELECT_CHILDREN);
                }
            }
        });
        mAddPhotoAdapter.setAddPhotoListener(new PhotoGridAdapter.OnAddPhotoListener() {
            @Override
            public void onAddPhoto() {
                clickTopickImages();
            }
        });
    }
    private void clickTopickImages() {
        final List<String> list = new ArrayList<>();
        list.add("拍照");
        list.add("从相册选取");
        DialogHelper.getInstance().showListDialog(this, list, new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                // which is the row index in the two-item list: 0 takes a photo and 1 opens the
                // gallery screen.
                switch (which) {
                    case 0:
                        // A timestamped .jpg path under the external storage images folder is
                        // stored in the field, because the camera result carries no path.
                        carmeImageName = Environment.getExternalStorageDirectory()
                                + "/images/" + DateUtils.getTimestampString() + ".jpg";
                        File carmeFile = new File(carmeImageName);


                        try {
                            // Creates the images folder if it is missing. A new empty file is
                            // created, or an existing file at this path is deleted. Any failure is
                            // only printed, and the camera is launched either way.
                            carmeFile.getParentFile().mkdirs();
                            if (!carmeFile.exists()) {//判断这个文件是否创建了，如果创建了，先删除
                                carmeFile.createNewFile();
                            } else {
                                carmeFile.delete();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        Uri imageUri;
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                            imageUri = FileProvider.getUriForFile(PublishShowActivity.this,
                                    "com.selberix.fspackage.fileprovider", carmeFile);
                        } else {
                            imageUri = Uri.fromFile(carmeFile);
                        }
                        // EXTRA_OUTPUT makes the camera write the full image to that URI, so
                        // onActivityResult only needs the stored path.
                        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                        intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
                        startActivityForResult(intent, CAMERA);
                        break;
                    case 1:
                        Intent gallery = new Intent(PublishShowActivity.this, SelectPhotoActivity.class);
                        PhotoSerializable ps = new PhotoSerializable();
                        // The current photos are handed to the gallery screen so it starts from
                        // them, with the cap passed as max.
                        ps.setList(selectPhoneList);

                        Bundle b = new Bundle();
                        b.putSerializable("photoSerializable", ps);

                        gallery.putExtra("max", maxCount);
                        gallery.putExtras(b);

                        startActivityForResult(gallery, IMAGE_REQUEST_CODE);
                        break;
                }
            }
        });
    }
    private void initToolBar() {
        toolbarTitle.setVisibility(View.VISIBLE);
        toolbarTitle.setText("秀学咖");
        oprateText.setVisibility(View.VISIBLE);
        oprateText.setText("分享");
        toolbarQuit.setVisibility(View.VISIBLE);
        toolbarQuit.setText("取消");
        // throttleFirst passes the first tap and drops further taps for one second.
        RxView.clicks(oprateText)
                .throttleFirst(1, TimeUnit.SECONDS)
                .subscribe(v -> {
                    KeyboardUtils2.hideSoftInput(this);
                    putShows();
                });
        RxView.clicks(toolbarQuit)
                .throttleFirst(1, TimeUnit.SECONDS)
                .subscribe(v -> {
                    finish();
                });
    }
    private void putShows() {
       // Only the first selected child's id is sent. With no selection it stays empty, and the
       // first check below stops the send.
       String childrenId="";
       if (mSelecteChildrens.size()!=0){
           ChildrenModel childrenModel = mSelecteChildrens.get(0);
           childrenId=childrenModel.getChildrenid();
       }
        String content = etContent.getText().toString().trim();
        List<LabelModel> labels = mLabelAdapter.getSelectedLabels();
        List<PhotoInfo> photos = selectPhoneList;
        // Checks run in order: a child, non-empty trimmed text, no emoji, at least one photo, and
        // at least one label. Each failure shows a toast and returns before publishing.
        if (TextUtils.isEmpty(childrenId)) {
            ToastUtil.showToast("没有关联孩子");
            return;
        }
        if (TextUtils.isEmpty(content)) {
            ToastUtil.showToast("发送内容不能为空");
            return;
        }
        if (EmojiUtils.containsEmoji(content)){
            ToastUtil.showToast("暂时不支持表情哦~");
            // On an emoji hit the whole text is cleared, not just the emoji.
            etContent.setText("");
            return;
        }
        if (photos == null || photos.size() == 0) {
            ToastUtil.showToast("发送图片不能为空");
            return;
        }
        if (labels == null || labels.size() == 0) {
            ToastUtil.showToast("没有选择标签");
            return;
        }
        // The list passed is selectPhoneList itself. Work subscribes on io and delivers on the
        // main thread, and the loading dialog shows when the subscription starts.
        viewMode.publish(childrenId, content, photos, labels)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .unsubscribeOn(Schedulers.io())
                .doOnSubscribe(()->showLoading("正在发送..."))
                .subscribe(result -> {
                    // A non-empty string result counts as success. The alert shows, a bus event
                    // announces the post, and after 2000 ms on the app handler the alert is
                    // dismissed and the screen closes. An empty result only dismisses the alert
                    // and leaves the screen open.
                    if (!TextUtils.isEmpty((String) result)) {
                        //发布成功---关闭窗口
                        showSuccessAlert("成功发送学咖秀啦");
                        rxBus.post(new BusEvent(BusEvent.EventType.APP_SEND_SHOW_NEWS_SUCCESS, null));
                        AppResourceUtils.getHandler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                dismissAlert();
                                finish();
                            }
                        }, 2000);
                    } else {
                        dismissAlert();
                    }

                }, error -> {
                    DebugLog.logError("发送失败");
                    // On error the screen stays open with its content, so the user can try again.
                    showErrorAlert(error.getMessage());
                }, () -> {
                });
    }
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("carmeImageName", carmeImageName);
    }

    /**
     * 回调
     *
     * @param requestCode
     * @param resultCode
     * @param data
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case SELECT_CHILDREN: {
                if (resultCode == SelectReceiveChildrenActivity.SELECTCLASSOK) {
                    // The picker's list replaces mSelecteChildrens, and the label shows their
                    // joined names.
                    mSelecteChildrens = (List<ChildrenModel>) data.getSerializableExtra("mSelecteChildrens");
                    String childNames = viewMode.joinChildrenNames(mSelecteChildrens);
                    tvChild.setText(childNames);
                }
            }
            break;
            case CAMERA://相机回调
                if (resultCode == RESULT_OK) {

                    PhotoInfo info = new PhotoInfo();
                    info.setChoose(true);
                    info.setPath_absolute(carmeImageName);
                    info.setImage_id(-1);
                    info.setPath_file("file://" + carmeImageName);
                    selectPhoneList.add(info);

                    mAddPhotoAdapter.notifyDataSetChanged();
                }
                break;
            case IMAGE_REQUEST_CODE:
                // A cancelled gallery screen can return no intent, and then nothing changes.
                if (data == null) {
                    return;
                }

                Bundle b = data.getExtras();
                if (b != null) {
                    PhotoSerializable ps = (PhotoSerializable) b.getSerializable("photoSerializable");
                    List<PhotoInfo> list = ps.getList();

                    // A non-empty returned list replaces the current photos entirely; an empty one
                    // leaves them unchanged.
                    if (list.size() > 0) {
                        selectPhoneList.clear();
                        selectPhoneList.addAll(list);
                        mAddPhotoAdapter.notifyDataSetChanged();
                    }

                }
                break;
        }
    }
}
