/*
 * Lets a user write a text post with up to nine photos and send it to classes. onCreate binds the
 * views. Then initView fills the class label and the selectArr flags, initList wires the photo
 * grid to selectPhoneList, and initEvent hooks up the class picker and the add-photo tile. Photos
 * come back through onActivityResult from the camera or the gallery screen, and the class picker's
 * result replaces selectArr. Pressing send runs putClassZone, which checks the text and classes
 * and then publishes through ClassZonePresenter off the main thread. The screen closes after a
 * successful send.
 */
package com.selberix.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.selberix.adapter.PhotoGridAdapter;
import com.selberix.base.BaseActivity;
import com.selberix.viewmodel.ClassZonePresenter;
import com.selberix.fspackage.R;
import com.selberix.helper.AnalyticsHelper;
import com.selberix.helper.BusEvent;
import com.selberix.model.ClassModel;
import com.selberix.model.PhotoInfo;
import com.selberix.model.PhotoSerializable;
import com.selberix.utils.ActivityCloser;
import com.selberix.utils.DateUtils;
import com.selberix.utils.DebugLog;
import com.selberix.utils.DialogHelper;
import com.selberix.utils.EmojiUtils;
import com.selberix.utils.KeyboardUtils2;
import com.selberix.utils.PhotoPicker;
import com.selberix.utils.ToastUtil;
import com.selberix.view.NoScrollGridView;
import com.jakewharton.rxbinding.view.RxView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class PublishNewsActivity extends BaseActivity {

    @BindView(R.id.et_content)
    EditText etContent;
    @BindView(R.id.tv_class)
    TextView tvClass;
    @BindView(R.id.iv_arrow)
    ImageView ivArrow;
    @BindView(R.id.rl_select_class)
    RelativeLayout rlSelectClass;
    @BindView(R.id.nsg_photo)
    NoScrollGridView nsgPhoto;


    /**
     * Request code for the class picker; onActivityResult matches it to read back the edited
     * selectArr.
     */
    private final int SELECT_CLASS = 1001;
    private final int CAMERA = 1002;
    private static final int IMAGE_REQUEST_CODE = 1003;
    /**
     * Photo cap shared by the guard in pickPhoto, the grid adapter and the gallery screen's max
     * extra.
     */
    private static final int maxCount = 9;


    private Uri imageUri;
    private Intent intent;
    private PhotoGridAdapter addPhotoAdapter;
    private List<PhotoInfo> selectPhoneList;

    /**
     * Absolute path the camera is asked to write to. It is set before the camera starts and read
     * when the result arrives, so it is also kept in the saved instance state.
     */
    private String carmeImageName;//照片名
    private ClassZonePresenter viewMode;
    /**
     * Read from the isTeacher intent extra. It decides whether the class comes from
     * getChildClassName or from the teacher's class list, and it is passed on to getSchoolId and
     * publishFreshNews.
     */
    private boolean isTeacher;
    /**
     * 绑定布局
     * @param savedInstanceState
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_publish_news);
        ButterKnife.bind(this);
        // The class row starts non-clickable; initView turns it on only for a teacher with more
        // than one class.
        rlSelectClass.setClickable(false);
        isTeacher = getIntent().getBooleanExtra("isTeacher",false);
        // initView creates viewMode and initList creates addPhotoAdapter, and initEvent uses both,
        // so this order must hold.
        initView();
        initToolBar();
        initList();
        initEvent();
        // Restores the camera path after the activity is recreated while the camera app was in
        // front, so the camera result can still build the photo entry.
        if (savedInstanceState != null) {
            carmeImageName = savedInstanceState.getString("carmeImageName");
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("carmeImageName", carmeImageName);
    }
    /**
     * 初始化控件
     */
    private void initView() {
        viewMode = new ClassZonePresenter();
        // selectArr is an instance field set up at construction, so it is already an empty list
        // here even though it is declared below. A non-teacher gets one class and one true flag.
        // If getChildClassName throws, the label is set to null but the flag is still added.
        if (!isTeacher){/**非教师身份，只有一个班级*/
            String schoolName=null;
            try {
                schoolName = viewMode.getChildClassName();
            } catch (Exception e) {
                e.printStackTrace();
            }
            tvClass.setText(schoolName);
            selectArr.add(true);
            rlSelectClass.setClickable(false);
        }else {/**教师身份，有多个班级*/
            // For a teacher, selectArr gets one flag per loaded class, in list order. A single
            // class is preselected. With several classes every flag starts false and the row
            // becomes clickable so the user can pick.
            List<ClassModel> classList = viewMode.loadClassList();
            if (classList.size()==1){
                selectArr.add(true);
                tvClass.setText(viewMode.getSelectedClassNames(viewMode.loadClassList(),selectArr));
                rlSelectClass.setClickable(false);
            }else if (classList!=null&&classList.size()>1){
                for(int i=0;i< classList.size();i++){
                    selectArr.add(false);
                }
                tvClass.setText(viewMode.getSelectedClassNames(viewMode.loadClassList(),selectArr));
                rlSelectClass.setClickable(true);
            }else if (classList!=null&&classList.size()==0){
            }
        }
    }
    /**
     * 初始化列表
     */
    private List<Boolean> selectArr = new ArrayList<>();

    private void initList(){
        // The adapter renders this same list, so later edits followed by notifyDataSetChanged
        // update the grid.
        selectPhoneList = new ArrayList<>();
        addPhotoAdapter = new PhotoGridAdapter(this, selectPhoneList, maxCount);
        nsgPhoto.setAdapter(addPhotoAdapter);
    }
    /**
     * 初始化事件
     */
    private void initEvent(){
        // The picker listener is attached only when getChildClassName throws and the loaded class
        // list has two or more entries.
        try {
            viewMode.getChildClassName();
        } catch (Exception e) {
            List<ClassModel> list = viewMode.loadClassList();
            if (list != null && list.size() != 0 && list.size() != 1) {
                rlSelectClass.setOnClickListener(new DebouncingOnClickListener() {
                    @Override
                    public void doClick(View view) {
                        KeyboardUtils2.hideSoftInput(PublishNewsActivity.this);
                        intent = new Intent(PublishNewsActivity.this,SelectReceiveClassActivity.class);
                        // Sends the current flags so the picker starts from the existing choice;
                        // the edited list comes back under the same key.
                        intent.putExtra("selectArr", (Serializable) selectArr);
                        startActivityForResult(intent,SELECT_CLASS);
                    }
                });
            }
        }
        addPhotoAdapter.setAddPhotoListener(new PhotoGridAdapter.OnAddPhotoListener() {
            @Override
            public void onAddPhoto() {
                KeyboardUtils2.hideSoftInput(PublishNewsActivity.this);
                pickPhoto();
            }
        });
    }
    private void pickPhoto() {
        // Once nine photos are held, the chooser is never shown. For example, with 9 entries a tap
        // only shows the toast.
        if (selectPhoneList.size() >= maxCount) {
            Toast.makeText(this, "最多只能选择9张", Toast.LENGTH_LONG).show();
            return;
        }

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
                        // A fresh timestamped .png path under the external storage images folder
                        // is stored before launch. The camera result carries no path, so
                        // onActivityResult reads this field.
                        carmeImageName = Environment.getExternalStorageDirectory() + "/images/" + DateUtils.getTimestampString() + ".png";
                        PhotoPicker.launchCamera(PublishNewsActivity.this, carmeImageName);
                        break;
                    case 1:
                        Intent gallery = new Intent(PublishNewsActivity.this, SelectPhotoActivity.class);
                        // The current photos go to the gallery screen so it starts from them, with
                        // the nine-photo cap passed as max.
                        PhotoSerializable ps = new PhotoSerializable();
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
    /**
     * 初始化标题栏
     */
    private void initToolBar() {
        toolbarTitle.setVisibility(View.VISIBLE);
        toolbarTitle.setText("发新鲜事");
        oprateText.setVisibility(View.VISIBLE);
        oprateText.setText("发送");
        toolbarQuit.setVisibility(View.VISIBLE);
        toolbarQuit.setText("取消");
        // throttleFirst lets the first tap through and drops further taps for five seconds, so one
        // burst of presses publishes only once.
        RxView.clicks(oprateText)
                 .throttleFirst(5, TimeUnit.SECONDS)//5秒内只点一次
                .subscribe(v->{
                    KeyboardUtils2.hideSoftInput(this);
                    putClassZone();
                });
        RxView.clicks(toolbarQuit)
                  .throttleFirst(1, TimeUnit.SECONDS)
                 .subscribe(v->{finish();});
    }
    /**提交新鲜事*/
    private void putClassZone(){
        // Trimming makes text that is only whitespace count as empty.
        String content = etContent.getText().toString().trim();
        // Checks run in order: classIds must be non-empty, then the text must be non-empty, then
        // emoji are rejected. Each failure shows a toast and returns before any network call.
        String classIds = viewMode.getSelectedClassIds(selectArr);
        String schoolId = viewMode.getSchoolId(isTeacher);
        if (TextUtils.isEmpty(classIds)){
            ToastUtil.showToast("您还没选择发送的班级或者您没有自己的班级");
            return;
        }
        if (TextUtils.isEmpty(content)){
            ToastUtil.showToast("请输入描述信息");
            // Clears whatever whitespace was left in the field.
            etContent.setText("");
            return;
        }
        if (EmojiUtils.containsEmoji(content)){
            ToastUtil.showToast("暂时不支持表情哦~");
            return;
        }
        // The analytics event is recorded only after every check has passed.
        AnalyticsHelper.onEvent(this, "fresh_send_btn");

        // Work subscribes on the io scheduler and delivers on the main thread. doOnSubscribe comes
        // after subscribeOn, so the loading dialog is shown on the subscribing thread, which here
        // is the click handler's.
        viewMode.publishFreshNews(schoolId,classIds,content,selectPhoneList,isTeacher)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .unsubscribeOn(Schedulers.io())
                .doOnSubscribe(()->showLoading("正在发送..."))
                .subscribe(result->{
                    // On success the alert is shown, a bus event tells listeners that a post was
                    // sent, and the screen is scheduled to close.
                    Log.e("send","发送成功");
                  showSuccessAlert("新鲜事发送成功");
                    rxBus.post(new BusEvent(BusEvent.EventType.APP_SEND_FRESH_NEWS_SUCCESS,null));
                    ActivityCloser.scheduleFinish(this);
                },error->{
                    Log.e("send","发送失败");
                  // On failure the screen stays open with its text and photos, so the user can
                  // send again.
                  showErrorAlert(error.getLocalizedMessage());
                },()->{
                });
    }
    /**
     * 回调
     * @param requestCode
     * @param resultCode
     * @param data
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode){
            // The picker's flag list replaces selectArr wholesale, and the label is rebuilt from
            // the classes those flags select.
            case SELECT_CLASS:{
                if (resultCode==SelectReceiveClassActivity.SELECTCLASSOK){
                    selectArr = (List<Boolean>) data.getSerializableExtra("selectArr");
                    DebugLog.logError("返回的数据");
                    List<ClassModel> classList = viewMode.getSelectedClasses(selectArr);
                    String classnames = viewMode.getClassNamesText(classList);
                    tvClass.setText(classnames);
                }
            }break;
            case 1102://相机回调
                if (resultCode == RESULT_OK) {

                    PhotoInfo info = new PhotoInfo();
                    info.setChoose(true);
                    info.setPath_absolute(carmeImageName);
                    info.setImage_id(-1);
                    info.setPath_file("file://" + carmeImageName);
                    selectPhoneList.add(info);

                    addPhotoAdapter.notifyDataSetChanged();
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

                    // A non-empty returned list replaces the whole selection rather than adding to
                    // it; an empty one leaves the current photos untouched.
                    if (list.size() > 0) {
                        selectPhoneList.clear();
                        selectPhoneList.addAll(list);
                        addPhotoAdapter.notifyDataSetChanged();
                    }

                }
                break;
        }
    }

}
