/*
 * Runs the screen where a teacher composes and sends a homework, with text of up to 1000
 * characters, receiving classes, a subject, a signature, up to 9 photos and an optional voice
 * clip. Text edits and the signature text stream into the HomeworkSubmitter view model, and the
 * chosen subject id is pushed into its homeworkRemark. Other screens are started for a result, and
 * onActivityResult routes each reply by its request code. The send button checks the inputs and
 * asks for confirmation, then sendPratice records analytics and submits off the main thread. On
 * success it posts bus events and finishes the screen after 1.5 seconds.
 */
package com.selberix.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.jakewharton.rxbinding.view.RxView;
import com.jakewharton.rxbinding.widget.RxTextView;
import com.selberix.adapter.PhotoNoticeAdapter;
import com.selberix.adapter.SignatureListAdapter;
import com.selberix.base.BaseActivity;
import com.selberix.viewmodel.HomeworkSubmitter;
import com.selberix.fspackage.R;
import com.selberix.helper.AnalyticsHelper;
import com.selberix.helper.BusEvent;
import com.selberix.model.ClassModel;
import com.selberix.model.PhotoInfo;
import com.selberix.model.PhotoSerializable;
import com.selberix.model.SubjectModel;
import com.selberix.utils.AppResourceUtils;
import com.selberix.utils.DateUtils;
import com.selberix.utils.DebugLog;
import com.selberix.utils.EmojiUtils;
import com.selberix.utils.FileUtils;
import com.selberix.utils.KeyboardUtils2;
import com.selberix.utils.PhotoPicker;
import com.selberix.utils.StringUtils2;
import com.selberix.utils.ToastUtil;
import com.selberix.view.ConfirmDialog;
import com.selberix.view.NoScrollGridView;
import com.selberix.view.NotScrollExpandListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import rx.Observable;

public class SendPractiseActivity extends BaseActivity {

    @BindView(R.id.iv_pluse)
    ImageButton iv_pluse;

    @BindView(R.id.tv_receiver)
    TextView tvReceiver;

    @BindView(R.id.tv_word_count)
    TextView tvWordCount;

    @BindView(R.id.et_content)
    EditText etContent;

    @BindView(R.id.ib_camera)
    ImageButton ibCamera;

    @BindView(R.id.ib_album)
    ImageButton ibAlbum;

    @BindView(R.id.ib_voice)
    ImageButton ibVoice;

    @BindView(R.id.ib_play_voice)
    ImageButton ibPlayVoice;

    @BindView(R.id.ib_delete)
    ImageButton ibDelete;

    @BindView(R.id.rl_voice)
    RelativeLayout rlVoice;

    @BindView(R.id.nsg_photo)
    NoScrollGridView nsgPhoto;

    @BindView(R.id.tv_accpter)
    TextView tvAccpter;

    @BindView(R.id.send_sms_tv_sign)
    TextView sendSmsTvSign;

    @BindView(R.id.expandablelistView)
    NotScrollExpandListView expandablelistView;

    /**
     * Created anew in every onCreate; of this screen's state, only imagePath is written to the
     * saved instance state.
     */
    private HomeworkSubmitter viewModel;

    /**
     * The photo adapter is built from this list, so it is changed in place (add, clear, addAll),
     * each time followed by notifyDataSetChanged on addPhotoAdapter.
     */
    private List<PhotoInfo> selectPhotoList;
    /**
     * Target file of the camera shot, set before the camera is launched and read when the camera
     * result arrives.
     */
    private String imagePath;
    private SignatureListAdapter expandlistAdapter;

    @BindView(R.id.tv_subject_value)
    TextView tvSubjectValue;
    @BindView(R.id.send_practise_rl_subject)
    RelativeLayout sendPractiseRlSubject;

    private PhotoNoticeAdapter addPhotoAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_send_practise);
        ButterKnife.bind(this);
        viewModel = new HomeworkSubmitter();
        selectPhotoList = new ArrayList<>();
        initToolBar();
        initView();
        addClickEvent();
        // This is restored after initView, so the camera result can still find the file if the
        // activity was recreated while the camera was open.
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
        // RxTextView.textChanges emits the current text on subscription and then every edit, so
        // homeworkTitle always follows the content box.
        Observable title = RxTextView.textChanges(etContent).map(sequence -> sequence.toString());
        viewModel.homeworkTitle.subscribeTo(title);

        // The note follows the signature TextView, so each setText on sendSmsTvSign below also
        // updates homeworkNote.
        Observable note = RxTextView.textChanges(sendSmsTvSign).map(sequence -> sequence.toString());
        viewModel.homeworkNote.subscribeTo(note);

        expandablelistView.setGroupIndicator(null);

        // Signatures load on the io scheduler and are delivered on the main thread because the
        // callback builds the adapter and sets views; on error the message is only logged and the
        // list gets no adapter.
        viewModel.loadSignatures().subscribeOn(rx.schedulers.Schedulers.io()).observeOn(rx.android.schedulers.AndroidSchedulers.mainThread()).unsubscribeOn(rx.schedulers.Schedulers.io()).subscribe(result -> {
            expandlistAdapter = new SignatureListAdapter(SendPractiseActivity.this, viewModel.getSignatures());
            expandablelistView.setAdapter(expandlistAdapter);

            String sign = viewModel.getSignatures().getSignature();
            // The "no signature" entry is shown as empty text, so homeworkNote receives "" rather
            // than that label.
            if(StringUtils2.isEqual(sign,AppResourceUtils.getString2(R.string.no_signature))) {
                sendSmsTvSign.setText("");
            } else {
                sendSmsTvSign.setText(sign);
            }

        }, e -> {
            DebugLog.logWithTag("getTeacherSign", e.getLocalizedMessage());
        });

        expandablelistView.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
            @Override
            public boolean onChildClick(ExpandableListView expandableListView, View view, int groupPosition, int childPosition, long id) {
                KeyboardUtils2.hideKeyboard(SendPractiseActivity.this);

                // The selection is also stored on the
                // signatures model so the adapter can redraw it.
                String sign = viewModel.getSignatures().getSignList().get(childPosition);
                viewModel.getSignatures().setSignature(sign);
                if(StringUtils2.isEqual(sign,AppResourceUtils.getString2(R.string.no_signature))) {
                    sendSmsTvSign.setText("");
                } else {
                    sendSmsTvSign.setText(sign);
                }

                // Redraws the list so the newly stored selection shows, then folds group 0 back
                // up; returning false reports the click as not consumed.
                expandlistAdapter.notifyDataSetChanged();
                //收缩父条目
                expandablelistView.collapseGroup(0);
                return false;
            }
        });

        addPhotoAdapter = new PhotoNoticeAdapter(this, selectPhotoList, 0);
        nsgPhoto.setAdapter(addPhotoAdapter);
    }

    //添加点击事件
    private void addClickEvent() {
        // throttleFirst keeps only the first tap in each 500 ms window, so a double tap cannot
        // open two screens; request code 0x07db is matched as 0x07DB in onActivityResult.
        RxView.clicks(iv_pluse).throttleFirst(500, TimeUnit.MILLISECONDS).subscribe(aVoid -> {
            startActivityForResult(new Intent(this, PractiseAccpeterClassActivity.class), 0x07db);
        });

        //选择科目
        RxView.clicks(sendPractiseRlSubject).throttleFirst(500, TimeUnit.MILLISECONDS).subscribe(aVoid -> {
            startActivityForResult(new Intent(this, GetSubjectActivity.class), 0x07dd);

        });

        RxView.clicks(ibCamera).throttleFirst(500, TimeUnit.MILLISECONDS).subscribe(aVoid -> {
            // Caps the photos at 9 before the camera opens, the same limit passed to the album
            // selector.
            if (selectPhotoList.size() >= 9) {
                Toast.makeText(this, "最多只能选择9张", Toast.LENGTH_LONG).show();
                return;
            }

            // The file name comes from a timestamp under the external storage "images" folder, and
            // the path is kept in imagePath for the result branch.
            imagePath = Environment.getExternalStorageDirectory() + "/images/" + DateUtils.getTimestampString() + ".png";
            PhotoPicker.launchCamera(this, imagePath);
        });

        RxView.clicks(ibAlbum).throttleFirst(500, TimeUnit.MILLISECONDS).subscribe(aVoid -> {

            if (selectPhotoList.size() >= 9) {
                Toast.makeText(this, "最多只能选择9张", Toast.LENGTH_LONG).show();
                return;
            }

            // Passes the limit and the current selection to the selector; the 10013 branch of
            // onActivityResult replaces the whole list with the returned one.
            PhotoPicker.openPhotoSelector(this, 9, selectPhotoList);

        });

        RxView.clicks(ibVoice).throttleFirst(500, TimeUnit.MILLISECONDS).subscribe(aVoid -> {
            // isRecord tells the recorder to record; the reply with request code 0x07dc is read
            // from its "audioPath" extra.
            Intent intent = new Intent(this, RecordAudioActivity.class);
            intent.putExtra("isRecord", true);
            startActivityForResult(intent, 0x07dc);
        });

        //内容最多1000字，显示剩余字数
        RxTextView.textChangeEvents(etContent).subscribe(event -> {
            // Example: pasting to 1003 characters gives -3, the text is cut to 1000 with the
            // cursor at the end and 0 is shown; that setText fires one more event with length
            // 1000, which also shows 0.
            int lastCount = 1000 - event.text().toString().length();
            if (lastCount < 0) {

                etContent.setText(etContent.getText().toString().substring(0, 1000));
                etContent.setSelection(1000);
                lastCount = 0;
            }
            tvWordCount.setText(lastCount + "");
        });

        RxView.clicks(ibDelete).throttleFirst(500, TimeUnit.MILLISECONDS).subscribe(aVoid -> {
            new ConfirmDialog.Builder(this, "系统提醒", "确认删除该语音?", "确认删除", "点错了").setPositiveListener(new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                    rlVoice.setVisibility(View.GONE);
                    // Deleting the file and then clearing the path means both the analytics in
                    // sendPratice and the submission see no audio.
                    FileUtils.deleteFile(viewModel.getAudioPath());
                    viewModel.setAudioPath("");
                }
            }).setNegativeListener(new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            }).create().show();
        });
    }

    //添加title
    private void initToolBar() {
        // toorbar_back, toolbarTitle and oprateText are not bound in this class; they come from
        // BaseActivity.
        toorbar_back.setVisibility(View.VISIBLE);
        toolbarTitle.setVisibility(View.VISIBLE);
        toolbarTitle.setText("发作业");

        oprateText.setVisibility(View.VISIBLE);
        oprateText.setText("发送");

        toorbar_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        //发送
        oprateText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                KeyboardUtils2.hideKeyboard(SendPractiseActivity.this);
                final String content = etContent.getText().toString().trim();

                if (StringUtils2.isEmpty(content)) {
                    ToastUtil.showToast("请输入作业内容");
                    return;
                }

                // Content with an emoji is rejected and the whole text box is cleared, not only
                // the emoji.
                if (EmojiUtils.containsEmoji(content)) {
                    ToastUtil.showToast("暂时不支持发表情");
                    etContent.setText("");
                    return;
                }

                // The receiver text is set only by the 0x07DB result when at least one class was
                // chosen, so an empty label means no class is selected.
                if (StringUtils2.isEmpty(tvReceiver.getText().toString().trim())) {
                    ToastUtil.showToast("请先接收作业的班级");
                    return;
                }

                // homeworkRemark holds the subject id emitted by the 0x07DD result, so an empty
                // value means no subject was picked.
                if (StringUtils2.isEmpty(viewModel.homeworkRemark.getValue())) {
                    ToastUtil.showToast("请选择科目");
                    return;
                }

                new ConfirmDialog.Builder(SendPractiseActivity.this, "系统提醒", "确认发送该作业?", "确认发送", "点错了").setPositiveListener(new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        sendPratice(content);
                    }
                }).setNegativeListener(new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                }).create().show();
            }
        });
    }

    //发送作业请求
    public void sendPratice(String note) {
        //统计作业内容类型
        HashMap<String, String> map = new HashMap<String, String>();
        // Photos plus audio log one combined event; otherwise at most one of the two single-type
        // events is logged, and nothing is logged when there are neither photos nor audio.
        if (selectPhotoList.size() > 0 && !TextUtils.isEmpty(viewModel.getAudioPath())) {
            map.put("content", "图片及语音");
            AnalyticsHelper.onEventWithMap(this, "work_send_content_type", map);
        } else {
            if (selectPhotoList.size() > 0) {
                map.put("content", "图片");
                AnalyticsHelper.onEventWithMap(this, "work_send_content_type", map);
            }
            if (!TextUtils.isEmpty(viewModel.getAudioPath())) {
                map.put("content", "语音");
                AnalyticsHelper.onEventWithMap(this, "work_send_content_type", map);
            }
        }

        // doOnSubscribe comes after subscribeOn, so the loading indicator is shown on the thread
        // that subscribes, here the main thread, while the request runs on io.
        viewModel.submitHomework(selectPhotoList, note).subscribeOn(rx.schedulers.Schedulers.io()).observeOn(rx.android.schedulers.AndroidSchedulers.mainThread()).unsubscribeOn(rx.schedulers.Schedulers.io()).doOnSubscribe(() -> {
            showLoading("正在发送...");
        }).subscribe(result -> {
            DebugLog.logWithTag("发送作业成功", result.toString());
            showSuccessAlert("作业发送成功");
            // Other screens listening on rxBus learn of the new homework and refresh their
            // timetable.
            rxBus.post(new BusEvent(BusEvent.EventType.APP_SEND_WORK_SUCCESS, null));
            rxBus.post(new BusEvent(BusEvent.EventType.UPDATE_TIME_TABLE, null));

            // Waiting 1500 ms leaves the success alert visible before finish; the result is then
            // cast to a String map, and only a present, non-empty "greeting" posts the coin event
            // with that map.
            AppResourceUtils.getHandler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    finish();
                    Map<String, String> resultMap = (Map<String, String>) result;
                    if (resultMap.containsKey("greeting")) {
                        if (resultMap.get("greeting").length() > 0) {
                            rxBus.post(new BusEvent(BusEvent.EventType.GET_WORK_ENCOURAGE_COIN, resultMap));
                        }
                    }
                }
            }, 1500);

        }, e -> {
            showErrorAlert(e.getLocalizedMessage());
        }, () -> {
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK replies are handled, so a cancelled picker leaves every field unchanged.
        if (resultCode == RESULT_OK) {
            if (requestCode == 0x07DB) {
                //接收班级设置
                List<ClassModel> classModelList = viewModel.getSelectedClasses();
                if (classModelList.size() > 0) {
                    if (classModelList.size() > 1) {
                        tvReceiver.setText(classModelList.get(0).getClassname() + "等" + classModelList.size() + "个班级");
                    } else {
                        tvReceiver.setText(classModelList.get(0).getClassname());
                    }
                }
            } else if (requestCode == 1102) {
                //拍照
                PhotoInfo photoInfo = new PhotoInfo();
                photoInfo.setChoose(true);
                photoInfo.setPath_absolute(imagePath);
                photoInfo.setImage_id(-1);
                photoInfo.setPath_file("file://" + imagePath);
                selectPhotoList.add(photoInfo);
                addPhotoAdapter.notifyDataSetChanged();
            } else if (requestCode == 10013) {
                // A null Intent or missing extras leave the current photos as they are; otherwise
                // the returned list replaces them all.
                if (data == null) {
                    return;
                }
                Bundle bundle = data.getExtras();
                if (bundle != null) {
                    PhotoSerializable photoSerializable = (PhotoSerializable) bundle.getSerializable("photoSerializable");
                    List<PhotoInfo> currentPhotos = photoSerializable.getList();
                    selectPhotoList.clear();
                    selectPhotoList.addAll(currentPhotos);
                    addPhotoAdapter.notifyDataSetChanged();
                }
            } else if (requestCode == 0x07DC) {
                //录音
                String path = data.getExtras().getString("audioPath");
                DebugLog.logWithTag("audioPath--->", path);
                // The voice panel is shown only if the file exists, but the path is stored in the
                // view model either way.
                if (FileUtils.fileExists(path)) {
                    rlVoice.setVisibility(View.VISIBLE);
                }
                viewModel.setAudioPath(path);
            } else if (requestCode == 0x07DD) {
                //科目
                SubjectModel subjectModel = (SubjectModel) data.getExtras().get("subject");
                tvSubjectValue.setText(subjectModel.getSubjectname());
                viewModel.homeworkRemark.emit(subjectModel.getSubjectid());
            }
        }

    }
}
