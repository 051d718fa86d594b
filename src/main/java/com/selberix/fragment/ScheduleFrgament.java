/*
 * Shows a class's timetable image and lets the user replace it with a photo taken by the camera or
 * picked from the album. On start it asks ImageUploadPresenter for the current URL, running an
 * animated loading tip until it finishes, then shows either the image or an empty state. The
 * upload button opens a two-choice dialog that starts the camera (request 10012) or
 * SelectPhotoActivity (request 10013); onActivityResult compresses the chosen file and hands it to
 * uploadSchedule, which stores the new URL and posts an UPDATE_TIME_TABLE bus event.
 */
package com.selberix.fragment;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.annotation.Nullable;
import android.support.v4.content.FileProvider;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.selberix.activity.PhotoBrowserActivity;
import com.selberix.activity.SelectPhotoActivity;
import com.selberix.adapter.PhotoAdapter;
import com.selberix.base.BaseFragment;
import com.selberix.fspackage.AppConstants;
import com.selberix.fspackage.R;
import com.selberix.helper.BusEvent;
import com.selberix.helper.ImageLoader;
import com.selberix.model.ClassModel;
import com.selberix.model.PhotoInfo;
import com.selberix.model.PhotoSerializable;
import com.selberix.utils.DateUtils;
import com.selberix.utils.DialogHelper;
import com.selberix.utils.ImageCompressor;
import com.selberix.utils.PageTipsUtil;
import com.selberix.viewmodel.ImageUploadPresenter;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import rx.android.schedulers.AndroidSchedulers;
import com.jakewharton.rxbinding.view.RxView;
import rx.schedulers.Schedulers;

/**
 * @desc 班级课表
 */
public class ScheduleFrgament extends BaseFragment {

    /**
     * Created per class in onActivityCreated; it both fetches and uploads, and the latest URL is
     * read back through getFileUrl.
     */
    private ImageUploadPresenter scheduleRepository;
    /**
     * Read from the fragment arguments under "classModel"; the fragment must be created with that
     * argument or onCreate fails.
     */
    private ClassModel classModel;
    //图片选择相关
    private String imagePath;
    private PhotoAdapter photoAdapter;
    private List<PhotoInfo> photoList;
    //课表url
    private String scheduleUrl = null;
    @BindView(R.id.iv_empty_icon)
    ImageView ivEmptyIcon;
    @BindView(R.id.iv_schedule)
    ImageView ivSchedule;
    @BindView(R.id.tv_empty_title)
    TextView tvEmptyTitle;
    @BindView(R.id.btn_empty_sure)
    TextView btnEmptySure;
    @BindView(R.id.btn_schedule)
    Button btnSchedule;
    @BindView(R.id.empty_root)
    RelativeLayout rootLayout;
    /**
     * Animates ivEmptyIcon while loading; it is created in onActivityCreated, so onPause checks it
     * for null.
     */
    private PageTipsUtil loadingHelper;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            // Restores the camera target path, which onActivityResult needs even if the fragment
            // was recreated while the camera was open.
            imagePath = savedInstanceState.getString("imagePath");
        }
        classModel = (ClassModel) getArguments().getSerializable("classModel");
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_schedule, container, false);
        photoList = new ArrayList<>();
        photoAdapter = new PhotoAdapter(getActivity(), photoList, 1);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // classModel must already be set by onCreate, since the presenter is keyed by its class
        // id.
        scheduleRepository = new ImageUploadPresenter(classModel.getClassid());
        loadingHelper = new PageTipsUtil(ivEmptyIcon);
        loadingHelper.setResource(R.anim.loading);
        tvEmptyTitle.setText(R.string.prompt_loading);
        loadingHelper.start();
        //获取课表Url
        scheduleRepository.fetchFileUrl().subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).unsubscribeOn(Schedulers.io()).subscribe(result -> {

        }, e -> {
            loadingHelper.stop();
            loadingHelper.setResource(R.mipmap.ic_prompt_crazy);
            tvEmptyTitle.setText(e.getMessage());
        }, () -> {
            loadingHelper.stop();
            scheduleUrl = scheduleRepository.getFileUrl();

            if (scheduleUrl != null) {
                rootLayout.setVisibility(View.GONE);
                ivSchedule.setVisibility(View.VISIBLE);
                btnSchedule.setText("重新上传");

                // The image URL gets a resize query built from the view's measured size; for
                // example, 720 by 480 yields scheduleUrl + "?imageView2/1/w/720/h/480".
                ImageLoader.displayImage(scheduleUrl + "?imageView2/1/w/" + ivSchedule.getMeasuredWidth() + "/h/" + ivSchedule.getMeasuredHeight(), ivSchedule);
            } else {
                //无课表
                btnSchedule.setText("上传课表");
                ivSchedule.setVisibility(View.GONE);
                rootLayout.setVisibility(View.VISIBLE);
                loadingHelper.setResource(R.mipmap.ic_prompt_smile);
                tvEmptyTitle.setText(R.string.prompt_no_schedule_teacher);
            }
        });

        // Tapping the image opens the photo browser with a one-item list at index 0, but only once
        // a URL is known.
        RxView.clicks(ivSchedule).subscribe(view -> {
            if (scheduleUrl != null) {
                ArrayList<String> list = new ArrayList<>();
                list.add(scheduleUrl);
                Intent intent = new Intent(getActivity(), PhotoBrowserActivity.class);
                intent.putStringArrayListExtra("urls", list);
                intent.putExtra("index", 0);
                startActivity(intent);
            }
        });

        RxView.clicks(btnSchedule).subscribe(view -> {
            List<String> buttons = new ArrayList<>();
            buttons.add("拍照");
            buttons.add("从相册选取");
            DialogHelper.getInstance().showListDialog(getActivity(), buttons, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // Index 0 is the camera and 1 the album, matching the order in which the
                    // labels were added.
                    switch (which) {
                        case 0:
                            // The photo goes to an images folder on external storage under a
                            // timestamp name, and the path is kept in imagePath for the result.
                            imagePath = Environment.getExternalStorageDirectory() + "/images/" + DateUtils.getTimestampString() + ".jpg";
                            File outFile = new File(imagePath);
                            try {
                                // Parent folders are created first; an existing file is deleted
                                // and a missing one is created empty. Any exception is only
                                // printed, and the camera still starts.
                                outFile.getParentFile().mkdirs();
                                if (outFile.exists()) {
                                    outFile.delete();
                                } else {
                                    outFile.createNewFile();
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            Uri imageUri;
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                                //通过FileProvider创建一个content类型的Uri
                                imageUri = FileProvider.getUriForFile(getActivity(), "com.selberix.fspackage.fileprovider", outFile);
                            } else {
                                imageUri = Uri.fromFile(outFile);
                            }

                            Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                            cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
                            startActivityForResult(cameraIntent, 10012);
                            break;
                        case 1:
                            Intent intent = new Intent(getActivity(), SelectPhotoActivity.class);
                            PhotoSerializable photoSerializable = new PhotoSerializable();
                            // The picker gets an empty prior selection and a maximum of one photo,
                            // and answers under request 10013.
                            photoSerializable.setList(new ArrayList<>());
                            Bundle mBundle = new Bundle();
                            mBundle.putSerializable("photoSerializable", photoSerializable);
                            intent.putExtra("max", 1);
                            intent.putExtras(mBundle);//这里加入选中的数据
                            startActivityForResult(intent, 10013);
                            break;
                    }
                }
            });
        });
    }


    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("imagePath", imagePath);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed results are ignored for both requests.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == 10012) {

                String fileName = imagePath;
                // The camera file is compressed in place, since source and destination are the
                // same path.
                ImageCompressor.compressImage(imagePath, fileName);
                File file = new File(fileName);
                Uri photoUri = Uri.fromFile(file);
                uploadSchedule(fileName, photoUri);
            } else if (requestCode == 10013) {
                if (data == null) {
                    return;
                }
                Bundle mBundle = data.getExtras();
                if (mBundle != null) {
                    PhotoSerializable photoSerializable = (PhotoSerializable) mBundle.getSerializable("photoSerializable");
                    // Only the first selected photo is taken, which fits the maximum of one set
                    // when the picker was started.
                    PhotoInfo photoInfo = photoSerializable.getList().get(0);
                    // The compressed copy goes to AppConstants.imagesDir under the original base
                    // name: for /storage/DCIM/a.jpg the part after the last slash, a.jpg, is
                    // appended, and a path with no slash keeps its whole text.
                    String fileName = AppConstants.imagesDir + photoInfo.getPath_absolute().substring(photoInfo.getPath_absolute().lastIndexOf("/") + 1, photoInfo.getPath_absolute().length());
                    ImageCompressor.compressImage(photoInfo.getPath_absolute(), fileName);
                    File file = new File(fileName);
                    Uri photoUri = Uri.fromFile(file);
                    uploadSchedule(fileName, photoUri);
                }
            }
        }

    }

    /**
     * 上传课表
     */
    private void uploadSchedule(String fileName, Uri photoUri) {
        // The upload runs on the io scheduler with results on the main thread, and the loading
        // dialog appears as soon as it is subscribed.
        scheduleRepository.uploadImage(fileName, photoUri).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).unsubscribeOn(Schedulers.io()).doOnSubscribe(() -> {
            showLoading("上传课表中...");
        }).subscribe(result -> {

        }, error -> {
            showSuccessAlert(error.getLocalizedMessage());
        }, () -> {
            showErrorAlert("上传成功");
            // On completion the stored URL is refreshed from the presenter, the empty state is
            // hidden and the image is shown from the local file Uri rather than downloaded again.
            scheduleUrl = scheduleRepository.getFileUrl();
            ivSchedule.setVisibility(View.VISIBLE);
            rootLayout.setVisibility(View.GONE);
            ivSchedule.setImageURI(photoUri);
            // Other listeners on the bus learn of the new timetable through an UPDATE_TIME_TABLE
            // event with no payload.
            rxBus.post(new BusEvent(BusEvent.EventType.UPDATE_TIME_TABLE, null));
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Stops the loading animation on pause; the null check covers a pause that comes before
        // onActivityCreated has created the helper.
        if (loadingHelper != null) {
            loadingHelper.stop();
        }
    }

}
