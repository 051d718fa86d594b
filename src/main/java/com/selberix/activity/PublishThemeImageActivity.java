/*
 * Lets the user post one or more photos with a line of text to a chosen theme on behalf of a
 * chosen child. initData resolves the theme from the launching intent and streams the text field
 * into the presenter. initView fills the photo grid and picks the child automatically when there
 * is only one. Photos come back through onActivityResult into selectPhotoList, which the grid
 * adapter also holds, so in-place changes plus notifyDataSetChanged redraw it. The toolbar send
 * button validates the input, asks for confirmation, then publicGrowmoment uploads on an IO thread
 * and returns to the theme screen. onCreate must bind views before the init methods and run
 * initData before initView, since later steps read the views, themeModel and viewModel.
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
import android.support.v7.app.AlertDialog;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.selberix.adapter.PhotoGridAdapter;
import com.selberix.base.BaseActivity;
import com.selberix.fspackage.R;
import com.selberix.helper.BusEvent;
import com.selberix.helper.RxBus;
import com.selberix.model.ChildrenModel;
import com.selberix.model.PhotoInfo;
import com.selberix.model.PhotoSerializable;
import com.selberix.model.ThemeModel;
import com.selberix.utils.AppResourceUtils;
import com.selberix.utils.DateUtils;
import com.selberix.utils.DialogHelper;
import com.selberix.utils.EmojiUtils;
import com.selberix.utils.KeyboardUtils2;
import com.selberix.utils.StringUtils2;
import com.selberix.utils.ToastUtil;
import com.selberix.view.ConfirmDialog;
import com.selberix.view.NoScrollGridView;
import com.selberix.viewmodel.GrowMomentPresenter;
import com.jakewharton.rxbinding.view.RxView;
import com.jakewharton.rxbinding.widget.RxTextView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class PublishThemeImageActivity extends BaseActivity{

    @BindView(R.id.tv_children)
    TextView tvChildren;

    @BindView(R.id.rl_children)
    RelativeLayout rlChildren;

    @BindView(R.id.tv_title_content)
    TextView mTvTitleContent;

    @BindView(R.id.iv_add_image)
    ImageView ivAddImage;

    @BindView(R.id.nsg_image)
    NoScrollGridView nsgImage;

    @BindView(R.id.et_content)
    EditText etContent;

    @BindView(R.id.rl_title_containerttd)
    RelativeLayout mRlTitleContainerttd;


    private final int SELECT_CLASS = 1001;
    private final int CAMERA = 1002;
    /**
     * onActivityResult switches on these codes together with 1102 and 10013, so every request code
     * must stay distinct.
     */
    private final int SELECT_CHILD = 1;




    private static final int IMAGE_REQUEST_CODE =1003;
    /**
     * Sent to the gallery picker as "max"; the adapter and pickPhoto use a literal 9, so changing
     * the cap means changing all three.
     */
    private static final int maxCount = 9;
    private PhotoGridAdapter addPhotoAdapter;
    /**
     * The same list instance is handed to the grid adapter, so results are applied with
     * clear/addAll/add rather than by reassigning the field.
     */
    private List<PhotoInfo> selectPhotoList;
    /**
     * Absolute path of the pending camera photo; the CAMERA result reads it, which is why it
     * survives recreation through the saved state.
     */
    private String carmeImageName;
    private List<ThemeModel> themeList;

    /**
     * An empty id means no child is chosen yet; the send button refuses to publish in that case.
     */
    private String childrenid = "";
    private String childrenname = "";

    private ThemeModel themeModel;

    private String imagePath;

    private GrowMomentPresenter viewModel;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Restored before anything else so a camera result that arrives after the activity was
        // recreated still finds its file path.
        if (savedInstanceState != null) {
            carmeImageName = savedInstanceState.getString("carmeImageName");
        }
        setContentView(R.layout.activity_publish_theme_image);

        ButterKnife.bind(this);
        initToolBar();
        initData();
        initView();
        initEvent();

    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("carmeImageName", carmeImageName);
    }

    private void initData() {

        selectPhotoList = new ArrayList<>();

        // If the theme extra is absent, the first entry of the list is used, so the list must then
        // be non-empty; the presenter line needs one of the two extras.
        themeModel = (ThemeModel) getIntent().getSerializableExtra("themeModel");
        themeList= (List<ThemeModel>) getIntent().getSerializableExtra("themeList");
        if(themeModel == null && themeList != null){
            themeModel = themeList.get(0);
        }
        // The presenter publishes under this theme; picking another in showProvice builds it anew.
        viewModel  = new GrowMomentPresenter(themeModel.getThemeid());

        // Kept unclickable until initView decides from the child count.
        rlChildren.setClickable(false);
        //关联
        Observable<CharSequence> contentObserver = RxTextView.textChanges(etContent);
        // Each edit pushes the field's current text into the presenter's content, so the presenter
        // always holds the latest input.
        viewModel.content.subscribeTo(contentObserver.map(new Func1<CharSequence, String>() {
            @Override
            public String call(CharSequence charSequence) {
                return charSequence.toString();
            }
        }));

    }

    private void initView() {

        mTvTitleContent.setText(themeModel.getTitle());


        addPhotoAdapter = new PhotoGridAdapter(this,selectPhotoList,9);
        nsgImage.setAdapter(addPhotoAdapter);

        // With exactly one child it is selected and the row locked; otherwise the row stays
        // clickable. With zero children a click does nothing, childrenid stays empty and sending
        // is refused.
        if(viewModel.getChildList().size() == 1){
            tvChildren.setText(viewModel.getChildList().get(0).getChildrenname());
            childrenid = viewModel.getChildList().get(0).getChildrenid();
            childrenname = viewModel.getChildList().get(0).getChildrenname();
            rlChildren.setClickable(false);
        }else{
            rlChildren.setClickable(true);
        }

    }

    private void initEvent() {
        RxView.clicks(rlChildren).subscribe(new Action1<Void>() {
            @Override
            public void call(Void aVoid) {
                if(viewModel.getChildList().size() > 1){
                    startActivityForResult(new Intent(PublishThemeImageActivity.this, ChildrenActivity.class), SELECT_CHILD);
                }
            }
        });

        // throttleFirst passes the first tap and drops further taps for 500 ms, so a double tap
        // opens one dialog.
        RxView.clicks(mRlTitleContainerttd).throttleFirst(500, TimeUnit.MILLISECONDS).subscribe(new Action1<Void>() {
            @Override
            public void call(Void aVoid) {

                showProvice();
            }
        });

        addPhotoAdapter.setAddPhotoListener(new PhotoGridAdapter.OnAddPhotoListener() {
            @Override
            public void onAddPhoto() {
                pickPhoto();
            }
        });
    }

    private void showProvice() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("请选择发布的主题");

        if (themeList == null) {
            return;
        }
        // Titles keep the list order, so the dialog's which index maps straight back to themeList.
        final String[] titles = new String[themeList.size()];
        for(int i=0;i<themeList.size();i++) {
            titles[i] = themeList.get(i).getTitle();
        }
        builder.setItems(titles, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                mTvTitleContent.setText(titles[which]);
                themeModel = themeList.get(which);
                viewModel = new GrowMomentPresenter(themeModel.getThemeid());

            }
        });
        builder.create().show();
    }

    private void pickPhoto() {
        KeyboardUtils2.hideKeyboard(this);

        // The cap is checked before the source dialog, so with nine photos only the toast appears.
        if(selectPhotoList.size() >= 9){
            ToastUtil.showToast("最多只能选择9张");
            return;
        }


        List<String> titles = new ArrayList<>();

        titles.add("拍照");
        titles.add("从相册选取");

        DialogHelper.getInstance().showListDialog(PublishThemeImageActivity.this, titles, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                switch (which) {
                    case 0:
                        //拍照
                        carmeImageName = Environment.getExternalStorageDirectory() + "/images/"+ DateUtils.getTimestampString()+".jpg";
                        File file = new File(carmeImageName);
                        try {
                            // mkdirs creates the folder if needed. An existing file is deleted and
                            // a missing one created; any failure is only printed and the camera
                            // still launches.
                            file.getParentFile().mkdirs();
                            if(file.exists()){
                                file.delete();
                            }
                            else{
                                file.createNewFile();
                            }

                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        Uri imageUri = null;
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {//判断版本大于等于7.0
                            // FileProvider resolves the file only if this authority and the file's
                            // folder are declared for a provider in the app's configuration.
                            imageUri = FileProvider.getUriForFile(PublishThemeImageActivity.this, "com.selberix.fspackage.fileprovider", file);
                        } else {
                            imageUri = Uri.fromFile(file);
                        }
                        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                        intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
                        startActivityForResult(intent, CAMERA);
                        break;
                    case 1:



                        Intent gallery = new Intent(PublishThemeImageActivity.this, SelectPhotoActivity.class);
                        // The current selection and the cap go to the picker so it can show what
                        // is already chosen; its result replaces the whole list.
                        PhotoSerializable photoSerializableList = new PhotoSerializable();
                        photoSerializableList.setList(selectPhotoList);
                        Bundle bundle2 = new Bundle();
                        bundle2.putSerializable("photoSerializable", photoSerializableList);
                        gallery.putExtra("max", maxCount);
                        gallery.putExtras(bundle2);
                        startActivityForResult(gallery, IMAGE_REQUEST_CODE);

                        break;
                }

            }
        });

    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode){
            case SELECT_CHILD:
                if(resultCode == RESULT_OK){
                    // The child screen returns its pick as a ChildrenModel under "selectChild";
                    // the label and both id fields are updated together.
                    ChildrenModel ChildModel = (ChildrenModel) data.getExtras().get("selectChild");
                    tvChildren.setText(ChildModel.getChildrenname());
                    childrenid = ChildModel.getChildrenid();
                    childrenname = ChildModel.getChildrenname();
                }
                break;
            case CAMERA:
                if (resultCode==RESULT_OK) {

                    PhotoInfo info = new PhotoInfo();
                    info.setChoose(true);
                    Log.e("path",carmeImageName);
                    info.setPath_absolute(carmeImageName);
                    info.setImage_id(-1);
                    info.setPath_file("file://" + carmeImageName);
                    selectPhotoList.add(info);
                    addPhotoAdapter.notifyDataSetChanged();

                }

                break;

            // Read without checking resultCode: null data returns, an empty list keeps the current
            // photos, and a non-empty list replaces them all.
            case IMAGE_REQUEST_CODE: {

                if (data == null) {
                    return;
                }
                Bundle bundle = data.getExtras();
                if (bundle != null) {
                    PhotoSerializable photoSerializableList = (PhotoSerializable) bundle.getSerializable("photoSerializable");
                    List<PhotoInfo> list = photoSerializableList.getList();
                    if (list.size() > 0) {
                        selectPhotoList.clear();
                        selectPhotoList.addAll(list);
                        addPhotoAdapter.notifyDataSetChanged();
                    }
                }
                break;
            }

            case 1102:
                if(resultCode==RESULT_OK){

                    // Same PhotoInfo shape as the camera case, but built from imagePath.
                    PhotoInfo info = new PhotoInfo();
                    info.setChoose(true);
                    info.setPath_absolute(this.imagePath);
                    info.setImage_id(-1);
                    info.setPath_file("file://"+this.imagePath);
                    selectPhotoList.add(info);
                    addPhotoAdapter.notifyDataSetChanged();

                }
                break;

            case 10013:
                // Unlike IMAGE_REQUEST_CODE, this path requires RESULT_OK and replaces the
                // selection even when the returned list is empty.
                if (resultCode == RESULT_OK) {
                    if (data == null) {
                        return;
                    }
                    Bundle bundle = data.getExtras();
                    if (bundle != null) {
                        PhotoSerializable photoSerializableList = (PhotoSerializable) bundle.getSerializable("photoSerializable");

                        selectPhotoList.clear();
                        selectPhotoList.addAll(photoSerializableList.getList());
                        addPhotoAdapter.notifyDataSetChanged();
                    }
                }
                break;
        }

    }

    private void publicGrowmoment(){
        String content = etContent.getText().toString().trim();
        // The upload runs on the IO scheduler and its callbacks on the main thread, so the alerts
        // and navigation touch views safely; the loading dialog appears at subscription time.
        viewModel.publishGrowMoment(childrenid,childrenname,selectPhotoList,content).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).unsubscribeOn(Schedulers.io()).doOnSubscribe(new Action0() {
            @Override
            public void call() {
                showLoading("正在发送...");
            }
        }).subscribe(new Action1<Object>() {
            @Override
            public void call(Object item) {
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable e) {
                // A failure shows the error's message and leaves the screen open so the user can
                // retry.
                showErrorAlert(e.getLocalizedMessage());
            }
        }, new Action0() {
            @Override
            public void call() {
                showSuccessAlert("提交成功");
                // The bus event lets other screens that listen for SUCCED_SENDGROWMENT refresh
                // after a post.
                RxBus.getInstance().post(new BusEvent(BusEvent.EventType.SUCCED_SENDGROWMENT, null));

                // The two-second delay keeps the success alert visible before leaving;
                // FLAG_ACTIVITY_CLEAR_TOP returns to an existing theme screen in the task and
                // closes the screens above it.
                AppResourceUtils.getHandler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        dismissAlert();

                        Intent intent = new Intent(PublishThemeImageActivity.this,ThemeContentActivity.class);
                        intent.putExtra("themeModel",themeModel);
                        intent.putExtra("newJoinCount",1);
                        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        startActivity(intent);
                        finish();
                    }
                }, 2000);

            }
        });
    }

    private void initToolBar() {

        toorbar_back.setVisibility(View.VISIBLE);
        toolbarTitle.setVisibility(View.VISIBLE);
        toolbarTitle.setText("晒图");

        RxView.clicks(toorbar_back).subscribe(new Action1<Void>() {
            @Override
            public void call(Void aVoid) {
                finish();
            }
        });

        oprateText.setVisibility(View.VISIBLE);
        oprateText.setText("发送");

        // Throttling keeps a double tap from opening two confirm dialogs.
        RxView.clicks(oprateText).throttleFirst(500, TimeUnit.MILLISECONDS).subscribe(new Action1<Void>() {
            @Override
            public void call(Void aVoid) {

                // Checks run in the order text, child, photos, emoji; the first failure shows its
                // toast and stops, and only input that passes all four reaches the confirm dialog.
                if (StringUtils2.isEmpty(etContent.getText().toString().trim())) {
                    ToastUtil.showToast("请输入您想对孩子说的话");
                    return;
                }

                if (StringUtils2.isEmpty(childrenid)) {
                    ToastUtil.showToast("请选择一个孩子");
                    return;
                }

                if (selectPhotoList.size() == 0) {
                    ToastUtil.showToast("请至少选择一张图片");
                    return;
                }

                if (EmojiUtils.containsEmoji(etContent.getText().toString().trim())) {
                    ToastUtil.showToast("暂时不支持表情哦~");
                    return;
                }

                new ConfirmDialog.Builder(PublishThemeImageActivity.this, "系统提醒", "是否进行晒图?", "确认", "点错了").setConfirmListener(new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        publicGrowmoment();
                    }
                }).setCancelListener(new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                }).create().show();

            }
        });
    }
}
