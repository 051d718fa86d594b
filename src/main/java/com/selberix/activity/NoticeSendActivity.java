/*
 * Runs the screen for composing and sending a notice: text of up to 1000 characters, chosen
 * receivers, up to nine photos, file attachments, one recorded voice clip, a signature and a
 * reply-required switch. onCreate binds views and then calls initData, initAdapter, initView,
 * initToolBar and initEvent in that order; initData must come first because the others use the
 * view model and the photo and file lists it creates. Picker and recorder screens report back
 * through onActivityResult, keyed by request code, which updates those shared lists or the view
 * model. The send button validates the input, asks for confirmation, submits through the view
 * model, and on completion posts bus events and closes the screen after 1.5 seconds.
 */
package com.selberix.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.support.v7.widget.SwitchCompat;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.jakewharton.rxbinding.widget.RxTextView;
import com.selberix.adapter.PhotoNoticeAdapter;
import com.selberix.adapter.SignatureListAdapter;
import com.selberix.base.BaseActivity;
import com.selberix.viewmodel.HomeworkSubmitViewModel;
import com.selberix.viewmodel.MessageReceiverPresenter;
import com.selberix.fspackage.R;
import com.selberix.helper.AnalyticsHelper;
import com.selberix.helper.BusEvent;
import com.selberix.helper.FileIcon;
import com.selberix.model.FileModel;
import com.selberix.model.PhotoInfo;
import com.selberix.model.PhotoSerializable;
import com.selberix.model.UserListsModel;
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
import com.selberix.view.NoScrollListView;
import com.selberix.view.NotScrollExpandListView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.TimeUnit;

import rx.Observable;

public class NoticeSendActivity extends BaseActivity {

    private static final int FILE_SELECT_CODE = 0x0000408D;
    //选择文件请求码
    public static final int REQUEST_CODE_PICKER_FILE = 0x0000271B;

    //1.通知接受人区域
    @BindView(R.id.tv_accpter)
    TextView tvAccpter;//通知接受人
    @BindView(R.id.tv_receiver)
    TextView tvReceiver;//选择接受人
    @BindView(R.id.ib_pluse)
    ImageButton ibPluse;
    //2.通知内容区域
    @BindView(R.id.textView13)
    TextView textView13;//通知内容
    @BindView(R.id.tv_word_count)
    TextView tvWordCount;//剩余字数
    @BindView(R.id.et_content)
    EditText etContent;//输入内容
    //3. 插入内容区域
    @BindView(R.id.iv_camera)
    ImageView ivCamera;
    @BindView(R.id.iv_photo)
    ImageView ivPhoto;
    @BindView(R.id.iv_annex)
    ImageView ivAnnex;
    @BindView(R.id.ll_send_practise)
    LinearLayout llSendPractise;//插入部分
    //4.底部选择区域
    @BindView(R.id.send_sms_tv_sign)
    TextView sendSmsTvSign;//签名
    @BindView(R.id.send_notice_ll_sign)
    LinearLayout sendNoticeLlSign;//签名父项
    @BindView(R.id.expandablelistView)
    NotScrollExpandListView expandablelistView;//展开列表
    @BindView(R.id.file_selete_recycle)
    NoScrollListView fileSeleteRecyclerView;//文件选择
    @BindView(R.id.nsg_photo)
    NoScrollGridView nsgPhoto;//选择图片
    /**
     * Built in initView over selectFileList; when the file picker returns a new list, updateFiles
     * points it at that list so the adapter and the field keep referring to the same instance.
     */
    FileAdapter adapterFile;
    @BindView(R.id.switch_replied)
    SwitchCompat mSwitchReplied;
    @BindView(R.id.ib_voice)
    ImageView mIbVoice;
    @BindView(R.id.ib_play_voice)
    ImageButton mIbPlayVoice;
    @BindView(R.id.ib_delete)
    ImageButton mIbDelete;
    @BindView(R.id.rl_voice)
    RelativeLayout mRlVoice;

    /**
     * Shared with PhotoNoticeAdapter and handed to the photo selector, so it is changed in place
     * (add, clear, addAll) rather than replaced; both the camera and gallery buttons refuse to
     * open once it holds 9 entries.
     */
    private List<PhotoInfo> selectPhotoList;  //照片选择
    /**
     * Replaced wholesale by the file picker result, while the FileAdapter's delete button removes
     * from it directly; this list is what sendNotice submits.
     */
    private List<FileModel> selectFileList;   //文件选择
    private SignatureListAdapter expandlistAdapter;
    private PhotoNoticeAdapter addPhotoAdapter;
    private String selectSign;


    /**
     * Holds the selected receivers, the voice attachment path and the signature state, and
     * performs the signature load and the submission.
     */
    private HomeworkSubmitViewModel viewModel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_send_notice);
        ButterKnife.bind(this);
        // The camera writes to imagePath chosen before launch; restoring it here lets the camera
        // result (request 1102) still find the file if the activity was recreated while the camera
        // was open.
        if (savedInstanceState != null) {
            imagePath = savedInstanceState.getString("imagePath");
        }
        initData();
        initAdapter();//初始化适配器
        initView();
        initToolBar();
        initEvent();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Persists the pending camera path so it survives recreation; it is read back in onCreate.
        outState.putString("imagePath", imagePath);
    }

    private void initData() {
        selectPhotoList = new ArrayList<>();
        selectFileList = new ArrayList<>();
        this.viewModel = new HomeworkSubmitViewModel();
    }

    /**
     * Every click stream is throttled with throttleFirst(500 ms), so a double tap within half a
     * second opens only one screen or dialog.
     */
    private void initEvent() {
        com.jakewharton.rxbinding.view.RxView.clicks(ibPluse)
                .throttleFirst(500, TimeUnit.MILLISECONDS)
                .subscribe(v -> {
                    KeyboardUtils2.hideKeyboard(this);
                    Intent intent = new Intent(this, CommonPickerReciverActivity.class);
                    Bundle bundle = new Bundle();
                    // Sends the current selections so the picker can show them as already chosen;
                    // its result comes back under request 2011.
                    bundle.putInt("type", MessageReceiverPresenter.MessageType.NOTICE.getValue());
                    bundle.putSerializable("selects", this.viewModel.getSelectedUsers());
                    intent.putExtra("extra", bundle);
                    startActivityForResult(intent, 2011);
                });

        com.jakewharton.rxbinding.view.RxView.clicks(ivCamera)
                .throttleFirst(500, TimeUnit.MILLISECONDS)
                .subscribe(v -> {
                    // With 9 photos already chosen, the user gets a toast and the camera is not
                    // launched.
                    int count = 9; //相机拍照可选最多9张
                    if (selectPhotoList.size() >= count) {
                        Toast.makeText(this, "最多只能选择9张", Toast.LENGTH_LONG).show();
                        return;
                    }

                    // The path is built from external storage plus a timestamp and kept in the
                    // field, because onActivityResult needs it to build the PhotoInfo.
                    imagePath = Environment.getExternalStorageDirectory() + "/images/" + DateUtils.getTimestampString() + ".png";
                    KeyboardUtils2.hideKeyboard(this);
                    PhotoPicker.launchCamera(NoticeSendActivity.this, imagePath);
                });

        com.jakewharton.rxbinding.view.RxView.clicks(mIbDelete)
                .throttleFirst(500, TimeUnit.MILLISECONDS)
                .subscribe(v -> {
                    // On confirm, the voice panel is hidden, the recorded file is deleted and the
                    // stored path is blanked; cancel only dismisses the dialog.
                    new ConfirmDialog.Builder(this, "系统提醒", "确认删除该语音?", "确认删除", "点错了")
                            .setConfirmListener(new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                    mRlVoice.setVisibility(View.GONE);

                                    FileUtils.deleteFile(viewModel.getAttachmentPath());
                                    viewModel.setAttachmentPath("");
                                }
                            })
                            .setCancelListener(new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                }
                            }).create().show();
                });

        com.jakewharton.rxbinding.view.RxView.clicks(mIbPlayVoice)
                .throttleFirst(500, TimeUnit.MILLISECONDS)
                .subscribe(v -> {
                    // Opens the player only when the recorded file exists on disk.
                    String url = this.viewModel.getAttachmentPath();
                    if (FileUtils.isFileExists(url)) {
                        Intent intent = new Intent(this, PlayAudioActivity.class);
                        intent.putExtra("url", url);
                        this.startActivity(intent);
                    }
                });

        RxTextView.textChangeEvents(etContent)
                .subscribe(event -> {
                    // Worked case: a paste bringing the text to 1003 characters gives textNum -3,
                    // so the text is cut to its first 1000 characters, the cursor goes to the end
                    // and the counter shows 0; the setText fires another event with length 1000,
                    // which also shows 0.
                    final int maxCount = 1000;
                    int num = event.text().toString().length();
                    int textNum = maxCount - num;
                    if (textNum < 0) {
                        etContent.setText(etContent.getText().toString().substring(0, maxCount));
                        etContent.setSelection(maxCount);
                        textNum = 0;
                    }
                    tvWordCount.setText(textNum + "");
                });

        com.jakewharton.rxbinding.view.RxView.clicks(ivPhoto)
                .throttleFirst(500, TimeUnit.MILLISECONDS)
                .subscribe(v -> {
                    // The same cap of 9 is passed to the selector with the current list; the
                    // selector's result replaces the list as a whole under request 10013.
                    int count = 9;
                    if (selectPhotoList.size() >= count) {
                        Toast.makeText(this, "最多只能选择9张", Toast.LENGTH_LONG).show();
                        return;
                    }
                    KeyboardUtils2.hideKeyboard(this);
                    PhotoPicker.openPhotoSelector(NoticeSendActivity.this, count, selectPhotoList);
                });

        com.jakewharton.rxbinding.view.RxView.clicks(ivAnnex)
                .throttleFirst(500, TimeUnit.MILLISECONDS)
                .subscribe(v -> {
                    KeyboardUtils2.hideKeyboard(this);
                    showFileChooser();
                });

        com.jakewharton.rxbinding.view.RxView.clicks(mIbVoice)
                .throttleFirst(500, TimeUnit.MILLISECONDS)
                .subscribe(v -> {
                    // isRecord is set to true; the recorder returns the file path under request
                    // 2012.
                    Intent intent = new Intent(this, RecordAudioActivity.class);
                    intent.putExtra("isRecord", true);
                    startActivityForResult(intent, 2012);
                });
    }

    /**
     * Passes the current attachments so the picker opens with them; the list it returns replaces
     * selectFileList under REQUEST_CODE_PICKER_FILE.
     */
    private void showFileChooser() {
        Intent intent = new Intent(this, FileSeletorTeacherActivity.class);
        intent.putExtra("selectedFileList", (Serializable) selectFileList);
        startActivityForResult(intent, REQUEST_CODE_PICKER_FILE);
    }

    /**
     * Target path for the camera shot: set before launch, read when the camera result arrives, and
     * kept through onSaveInstanceState.
     */
    private String imagePath;

    private void initView() {
        // The content text and the signature label text are each mapped to strings and fed into
        // view-model subjects, so the view model always holds their current values without reading
        // the views itself.
        Observable<CharSequence> contentEvents = RxTextView.textChanges(this.etContent);
        this.viewModel.pathSubject.subscribeTo(contentEvents.map(sequence -> sequence.toString()));

        Observable<CharSequence> signEvents = RxTextView.textChanges(this.sendSmsTvSign);
        this.viewModel.classSubject.subscribeTo(signEvents.map(sequence -> sequence.toString()));

        // Both adapters get the same list instances the activity mutates, so notifyDataSetChanged
        // alone refreshes them.
        addPhotoAdapter = new PhotoNoticeAdapter(this, selectPhotoList, 0);
        nsgPhoto.setAdapter(addPhotoAdapter);

        adapterFile = new FileAdapter(selectFileList);
        fileSeleteRecyclerView.setAdapter(adapterFile);

    }

    private void initAdapter() {
        // Removes the default expand arrow from the signature list.
        expandablelistView.setGroupIndicator(null);
        // Signatures load on the io scheduler and the adapter is built on the main thread; a load
        // error is only logged, leaving the list without an adapter.
        this.viewModel.loadSignature()
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .unsubscribeOn(rx.schedulers.Schedulers.io())
                .subscribe(result -> {
                    expandlistAdapter = new SignatureListAdapter(this, this.viewModel.getSignature());
                    DebugLog.logWithTag("notice", this.viewModel.getSignature().toString());
                    expandablelistView.setAdapter(expandlistAdapter);
                    String signature = this.viewModel.getSignature().getSignature();
                    // If the stored signature equals the no_signature string resource, the label
                    // is left blank instead of showing that text.
                    if (StringUtils2.isEqual(signature, AppResourceUtils.getString2(R.string.no_signature))) {
                        sendSmsTvSign.setText("");
                    } else {
                        sendSmsTvSign.setText(signature);
                    }
                }, e -> {
                    DebugLog.logWithTag("getTeacherSign", e.getLocalizedMessage());
                });

        expandablelistView.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
            @Override
            public boolean onChildClick(ExpandableListView parent, View v, int groupPosition,
                                        int childPosition, long id) {
                KeyboardUtils2.hideKeyboard(NoticeSendActivity.this);
                // Picks the signature by child position, stores it on the view model, shows it (or
                // a blank label for no_signature), refreshes the list and collapses group 0;
                // returning false leaves the click unconsumed.
                String selectedSignature = NoticeSendActivity.this.viewModel.getSignature().getSignList().get(childPosition);
                NoticeSendActivity.this.viewModel.getSignature().setSignature(selectedSignature);
                if (StringUtils2.isEqual(selectedSignature, AppResourceUtils.getString2(R.string.no_signature))) {
                    sendSmsTvSign.setText("");
                } else {
                    sendSmsTvSign.setText(selectedSignature);
                }
                expandlistAdapter.notifyDataSetChanged();
                expandablelistView.collapseGroup(0);
                return false;
            }
        });
    }

    private void initToolBar() {
        toolbarQuit.setVisibility(View.VISIBLE);
        toolbarQuit.setText("取消");
        toolbarTitle.setVisibility(View.VISIBLE);
        toolbarTitle.setText("发通知");
        oprateText.setVisibility(View.VISIBLE);
        oprateText.setText("发送");

        // Cancel closes the screen without saving anything.
        com.jakewharton.rxbinding.view.RxView.clicks(toolbarQuit)
                .throttleFirst(500, TimeUnit.MILLISECONDS)
                .subscribe(v -> {
                    finish();
                });

        com.jakewharton.rxbinding.view.RxView.clicks(oprateText)
                .throttleFirst(500, TimeUnit.MILLISECONDS)
                .subscribe(v -> {
                    // Posts through the app handler, so hiding the keyboard and validating run as
                    // a later message on that handler rather than inside the click callback.
                    AppResourceUtils.getHandler().post(new Runnable() {
                        @Override
                        public void run() {
                            KeyboardUtils2.hideKeyboard(NoticeSendActivity.this);
                            SendNotice();
                        }
                    });
                });
    }

    /**
     * Checks run in order: empty trimmed content, emoji (which also clears the text), then an
     * empty receiver label; the first failure shows a toast and stops. Only if all pass does the
     * confirmation dialog appear, whose confirm button passes the trimmed content to sendNotice.
     */
    private void SendNotice() {

        KeyboardUtils2.hideKeyboard(this);
        String content = etContent.getText().toString().trim();

        if (StringUtils2.isEmpty(content)) {

            ToastUtil.showToast("请输入通知内容");
            return;
        }

        if (EmojiUtils.containsEmoji(content)) {

            ToastUtil.showToast("暂时不支持表情的输入哦~");
            etContent.setText("");
            return;
        }

        if (StringUtils2.isEmpty(tvReceiver.getText().toString().trim())) {

            ToastUtil.showToast("请选择通知接收人");
            return;
        }
        new ConfirmDialog.Builder(this, "系统提醒", "确认发送该通知吗?", "确认发送", "点错了")
                .setConfirmListener(new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                        dialog.dismiss();
                        sendNotice(content);

                    }
                })
                .setCancelListener(new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                }).create().show();

    }

    public void sendNotice(String content) {

        HashMap<String, String> map = new HashMap<>();
        // Records one analytics event for the attachment type: both photos and files give "图片及文件",
        // files only "文件", photos only "图片", and with neither no event is sent.
        if (selectPhotoList.size() > 0 && selectFileList.size() > 0) {
            map.put("content", "图片及文件");
            AnalyticsHelper.onEventWithMap(this, "notice_send_content_type", map);
        } else {
            if (selectFileList.size() > 0) {
                map.put("content", "文件");
                AnalyticsHelper.onEventWithMap(this, "notice_send_content_type", map);
            }
            if (selectPhotoList.size() > 0) {
                map.put("content", "图片");
                AnalyticsHelper.onEventWithMap(this, "notice_send_content_type", map);
            }
        }

        // The reply switch is sent as 1 when checked and 0 otherwise.
        int isReplied = mSwitchReplied.isChecked() ? 1 : 0;
        this.viewModel.submitHomework(isReplied, selectPhotoList, selectFileList, content)
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .unsubscribeOn(rx.schedulers.Schedulers.io())
                .subscribe(result -> {
                }, e -> {
                    showErrorAlert(e.getLocalizedMessage());
                }, () -> {
                    showSuccessAlert("通知公告发送成功");

                    // Notifies other screens through the bus that a notice was sent and that the
                    // timetable should refresh.
                    rxBus.post(new BusEvent(BusEvent.EventType.APP_SEND_NOTICE_SUCCESS, null));
                    rxBus.post(new BusEvent(BusEvent.EventType.UPDATE_TIME_TABLE, null));

                    // Keeps the success alert visible for 1500 ms before dismissing it and closing
                    // the screen.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            dismissAlert();
                            finish();
                        }
                    }, 1500);

                });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        super.onActivityResult(requestCode, resultCode, data);

        // Any result other than RESULT_OK returns early, so cancelling a picker, the camera or the
        // recorder leaves the current state unchanged.
        if (resultCode != RESULT_OK) {

            return;
        }

        if (requestCode == 2011) {

            ArrayList<UserListsModel> selectsReceiver = (ArrayList<UserListsModel>) data.getSerializableExtra("result");
            // Clears and refills the view model's list instead of replacing it, so the same
            // instance is passed to the receiver picker next time.
            this.viewModel.getSelectedUsers().clear();
            this.viewModel.getSelectedUsers().addAll(selectsReceiver);
            // With three receivers the label reads "A等3人", and with one it shows the single name.
            // An empty list clears the label.
            if (selectsReceiver.size() > 1) {
                tvReceiver.setText(selectsReceiver.get(0).getUsername() + "等" + selectsReceiver.size() + "人");
            } else if (selectsReceiver.size() > 0) {
                tvReceiver.setText(selectsReceiver.get(0).getUsername());
            } else {
                tvReceiver.setText("");
            }
        } else if (requestCode == 1102) {  //拍照返回
            PhotoInfo info = new PhotoInfo();
            info.setChoose(true);
            info.setPath_absolute(imagePath);
            info.setImage_id(-1);
            info.setPath_file("file://" + imagePath);
            selectPhotoList.add(info);
            addPhotoAdapter.notifyDataSetChanged();

        } else if (requestCode == 10013) {//选择照片返回

            if (data == null) {
                return;
            }
            Bundle bundle = data.getExtras();
            if (bundle != null) {
                // The selector returns the complete selection, so the list is cleared and refilled
                // in place, keeping the adapter's reference valid.
                PhotoSerializable serializable = (PhotoSerializable) bundle.getSerializable("photoSerializable");
                List<PhotoInfo> list = serializable.getList();
                selectPhotoList.clear();
                selectPhotoList.addAll(list);
                addPhotoAdapter.notifyDataSetChanged();
            }

        } else if (REQUEST_CODE_PICKER_FILE == requestCode) {

            if (data == null) {
                return;
            }
            // The field is reassigned and the adapter repointed at the returned list, so deletions
            // in the adapter still affect what sendNotice submits.
            selectFileList = (List<FileModel>) data.getSerializableExtra("selectedFileList");
            adapterFile.updateFiles(selectFileList);

        } else if (requestCode == 2012) {
            // The path is stored even if the file is missing; the voice panel is shown only when
            // the file exists.
            String audioPath = data.getExtras().getString("audioPath");
            DebugLog.logWithTag("audioPath--->", audioPath);
            if (FileUtils.isFileExists(audioPath)) {
                mRlVoice.setVisibility(View.VISIBLE);
            }
            this.viewModel.setAttachmentPath(audioPath);
        }
    }

    /**
     * Lists the chosen attachments with an icon, name, size and delete button; getItem and
     * getItemId return placeholders because nothing reads them.
     */
    class FileAdapter extends BaseAdapter {
        List<FileModel> files;

        public FileAdapter(List<FileModel> files) {
            this.files = files;
        }

        @Override
        public int getCount() {
            // A null list shows as zero rows.
            return files != null ? files.size() : 0;
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        /**
         * Swaps the backing list and redraws; callers pass the activity's list so both stay the
         * same instance.
         */
        public void updateFiles(List<FileModel> files) {
            this.files = files;
            this.notifyDataSetChanged();
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            // Reused rows keep their child views in a holder stored as the tag, so the lookups run
            // only when a row is first inflated.
            FileItemHolder holder = null;
            if (convertView == null) {
                convertView = View.inflate(NoticeSendActivity.this, R.layout.item_file_selete, null);
                holder = new FileItemHolder();
                holder.icon = (ImageView) convertView.findViewById(R.id.select_file_iv);
                holder.fileName = (TextView) convertView.findViewById(R.id.select_file_filename);
                holder.fileSize = (TextView) convertView.findViewById(R.id.select_file_size);
                holder.deleteButton = (ImageView) convertView.findViewById(R.id.image_delete);
                convertView.setTag(holder);
            } else {
                holder = (FileItemHolder) convertView.getTag();
            }
            FileModel model = files.get(position);
            // The icon is chosen from the file name and type; the size shown is computed from the
            // file URL.
            int iconId = FileIcon.INSTANCE.getIconByFilename(model.getFilename(), model.getFiletype());
            holder.icon.setImageResource(iconId);
            holder.fileName.setText(model.getFilename() + "");
            holder.fileSize.setText(FileUtils.getFileSize(model.getFileurl()));
            // Removes the file at this row's position from the shared list and redraws; the
            // listener is set again on each bind, so the position always matches the current row.
            holder.deleteButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    files.remove(position);
                    notifyDataSetChanged();
                }
            });
            return convertView;
        }

        /**
         * Caches one row's child views so a reused row skips findViewById.
         */
        class FileItemHolder {
            ImageView icon;
            TextView fileName, fileSize;
            ImageView deleteButton;
        }
    }
}
