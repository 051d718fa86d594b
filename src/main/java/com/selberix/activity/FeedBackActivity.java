/*
 * Collects a feedback text and up to 9 photos, taken with the camera or picked from the gallery,
 * and submits them through PhotoUploadViewModel. Text edits are streamed into the view model's
 * subject as strings. The commit button requires non-empty trimmed text and a confirmation before
 * calling uploadPhotos with the selected photos. Photos come back in onActivityResult under
 * request code 1102 for the camera and 10013 for the gallery. The pending camera file path is kept
 * in the saved instance state so a recreated activity can still attach the captured image.
 */
package com.selberix.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.jakewharton.rxbinding.widget.RxTextView;
import com.selberix.adapter.PhotoNoticeAdapter;
import com.selberix.base.BaseActivity;
import com.selberix.fspackage.R;
import com.selberix.model.PhotoInfo;
import com.selberix.model.PhotoSerializable;
import com.selberix.utils.ActivityCloser;
import com.selberix.utils.DateUtils;
import com.selberix.utils.DialogHelper;
import com.selberix.utils.PhotoPicker;
import com.selberix.utils.StringUtils2;
import com.selberix.utils.ToastUtil;
import com.selberix.view.ConfirmDialog;
import com.selberix.view.NoScrollGridView;
import com.selberix.viewmodel.PhotoUploadViewModel;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;

public class FeedBackActivity extends BaseActivity {


    @BindView(R.id.ed_content)
    EditText edContent;
    @BindView(R.id.iv_pulse)
    ImageView ivPulse;
    @BindView(R.id.btn_commit)
    Button btnCommit;
    @BindView(R.id.nsg_photo)
    NoScrollGridView nsgPhoto;

    private PhotoUploadViewModel viewModel;
    /**
     * Holds the selected photos; the adapter, the gallery picker and the upload all receive this
     * same list object.
     */
    private List<PhotoInfo> selectPhotoList;
    private PhotoNoticeAdapter addPhotoAdapter;
    /**
     * Path of the file the camera is asked to write. It is set just before launching the camera
     * and read when result 1102 arrives.
     */
    private String imagePath;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feedback);
        ButterKnife.bind(this);
        initToolBar();
        initView();
        // Restores the pending camera path, so a camera result delivered after the activity was
        // recreated still knows which file to attach.
        if (savedInstanceState != null) {
            imagePath = savedInstanceState.getString("imagePath");
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("imagePath", imagePath);
    }

    private void initView() {

        viewModel = new PhotoUploadViewModel();
        selectPhotoList = new ArrayList<PhotoInfo>();
        // The 9 given to the adapter matches the limit checked before each camera or gallery
        // launch.
        addPhotoAdapter = new PhotoNoticeAdapter(this, selectPhotoList, 9);
        nsgPhoto.setAdapter(addPhotoAdapter);

        Observable contentObservable = RxTextView.textChanges(edContent);
        // Every text change is converted to a String and pushed into viewModel.subject;
        // SubmitFeedback does not pass the text itself.
        viewModel.subject.subscribeTo(contentObservable.map(str -> str.toString()));

        com.jakewharton.rxbinding.view.RxView.clicks(ivPulse).subscribe(v -> {

            List<String> genderList = new ArrayList<String>();
            genderList.add("拍照");
            genderList.add("从相册选取");
            DialogHelper.getInstance().showListDialog(FeedBackActivity.this, genderList, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // which is the index in genderList: 0 is the camera entry and 1 is the gallery
                    // entry.
                    switch (which) {
                        case 0:
                            // With 9 photos already chosen, a toast is shown and the camera is not
                            // opened.
                            if (selectPhotoList.size() >= 9) {
                                Toast.makeText(FeedBackActivity.this, "最多只能选择9张", Toast.LENGTH_LONG).show();
                                return;
                            } else {
                                // The timestamp in the name gives each capture its own file under
                                // the images folder of external storage.
                                imagePath = Environment.getExternalStorageDirectory() + "/images/" + DateUtils.getTimestampString() + ".png";
                                //照相
                                PhotoPicker.launchCamera(FeedBackActivity.this, imagePath);
                            }
                            break;
                        case 1:
                            // Same 9-photo limit as the camera branch.
                            if (selectPhotoList.size() >= 9) {
                                Toast.makeText(FeedBackActivity.this, "最多只能选择9张", Toast.LENGTH_LONG).show();
                                return;
                            } else {
                                //从相册中选择
                                PhotoPicker.openPhotoSelector(FeedBackActivity.this, 9, selectPhotoList);
                                break;
                            }
                    }
                }
            });


        });
        com.jakewharton.rxbinding.view.RxView.clicks(btnCommit).subscribe(v -> {
            // Trimming means whitespace-only input counts as empty and is rejected with a toast.
            String content = edContent.getText().toString().trim();
            if (StringUtils2.isEmpty(content)) {
                ToastUtil.showToast("请输入意见反馈信息");
                return;
            }
            new ConfirmDialog.Builder(FeedBackActivity.this, "系统提醒", "确认提交?", "确认", "点错了").setPositiveListener(new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                    SubmitFeedback();

                }
            }).setNegativeListener(new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            }).create().show();
        });

    }

    private void SubmitFeedback() {
        // Uploads the selected photos on the io scheduler. Each emitted result shows the success
        // alert, clears the text and photo list, and schedules the activity to close. Errors show
        // the localized message; completion does nothing more.
        viewModel.uploadPhotos(selectPhotoList).subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .unsubscribeOn(rx.schedulers.Schedulers.io())
                .doOnSubscribe(() ->
                {
                    showLoading("正在发送...");
                })
                .subscribe(result ->
                {
                    showSuccessAlert("意见反馈提交成功");
                    edContent.setText("");
                    // The adapter is redrawn only when there were photos to clear.
                    if(selectPhotoList.size()>0)
                    {
                        selectPhotoList.clear();
                        if (addPhotoAdapter != null) {
                            addPhotoAdapter.notifyDataSetChanged();
                        }
                    }
                    ActivityCloser.scheduleFinish(this);
                }, error -> showErrorAlert(error.getLocalizedMessage()), () -> {
                });
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Any result other than RESULT_OK, such as a cancelled capture, leaves the selection
        // unchanged.
        if (resultCode == RESULT_OK) {
            if (requestCode == 1102) {//照相
                PhotoInfo info = new PhotoInfo();
                info.setChoose(true);
                info.setPath_absolute(imagePath);
                info.setImage_id(-1);
                info.setPath_file("file://" + imagePath);

                selectPhotoList.add(info);
                addPhotoAdapter.notifyDataSetChanged();
            } else if (requestCode == 10013) {//从相册中选择
                // Result 10013 replaces the whole selection with the returned list rather than
                // appending, so the picker's list becomes the selection.
                if (data == null) {
                    return;
                }
                Bundle bundle = data.getExtras();
                if (bundle != null) {
                    PhotoSerializable photoInfo = (PhotoSerializable) bundle
                            .getSerializable("photoSerializable");
                    List<PhotoInfo> list = photoInfo.getList();
                    selectPhotoList.clear();
                    selectPhotoList.addAll(list);
                    addPhotoAdapter.notifyDataSetChanged();
                }
            }

        }
    }

    private void initToolBar() {
        toolbarTitle.setVisibility(View.VISIBLE);
        toolbarTitle.setText("意见反馈");
        toorbar_back.setVisibility(View.VISIBLE);
        // Back taps are not throttled here; each one calls finish.
        com.jakewharton.rxbinding.view.RxView.clicks(toorbar_back).subscribe(v ->
        {
            finish();
        });
    }

}
