/*
 * The chat screen for one conversation: a scrolling message list, a text box with an emoticon
 * panel, camera and gallery image sending, and hold-to-talk voice messages. onCreate reads the
 * partner and chat type from the Intent and builds a ChatViewModel that holds the messages. It
 * then wires the row adapter ChatActivity$9, the input controls and the record button. Received
 * messages arrive through busEventHandler, and each send or delete goes through the view model
 * before the adapter is refreshed. Recording is driven by AmrRecordHelper callbacks that set
 * isRecording and call beginRecord and doneRecord, while touch moves decide whether the clip is
 * sent or cancelled.
 */
package com.selberix.activity;

import android.animation.Animator;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.AnimationDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.selberix.base.BaseActivity;
import com.selberix.fspackage.Constants;
import com.selberix.fspackage.R;
import com.selberix.helper.AmrRecordHelper;
import com.selberix.helper.AudioPlayer;
import com.selberix.helper.BusEvent;
import com.selberix.helper.DownloadHelper;
import com.selberix.model.MessageModel;
import com.selberix.model.PhotoInfo;
import com.selberix.model.PhotoSerializable;
import com.selberix.utils.AppUtils;
import com.selberix.utils.AudioPlayUtils;
import com.selberix.utils.DateUtils;
import com.selberix.utils.DebugLog;
import com.selberix.utils.EmoticonsUtils;
import com.selberix.utils.FileUtils;
import com.selberix.utils.ListDialogHelper;
import com.selberix.utils.NameUtils;
import com.selberix.utils.PhotoUtils;
import com.selberix.utils.StringUtils;
import com.selberix.view.CommonDialog;
import com.selberix.view.EmotionLayout;
import com.selberix.view.SoftKeyboardLsnedRelativeLayout;
import com.selberix.viewmodel.ChatViewModel;
import com.malinskiy.superrecyclerview.SuperRecyclerView;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import sj.keyboard.widget.EmoticonsEditText;

public class ChatActivity extends BaseActivity {

    @BindView(R.id.superRecycleView)
    SuperRecyclerView superRecycleView;
    @BindView(R.id.chat_ed_content)
    EmoticonsEditText chatEdContent;
    @BindView(R.id.chat_ib_voice)
    ImageButton chatIbVoice;
    @BindView(R.id.chat_ib_smile)
    ImageButton chatIbSmile;
    @BindView(R.id.chat_btn_send)
    Button chatBtnSend;
    @BindView(R.id.chat_ib_camera)
    ImageButton chatIbCamera;
    @BindView(R.id.chat_ib_picture)
    ImageButton chatIbPicture;
    @BindView(R.id.chat_ll_bottom_panel)
    RelativeLayout chatLlBottomPanel;
    LinearLayoutManager linearLayoutManager;
    private com.zhy.base.adapter.recyclerview.MultiItemTypeSupport<MessageModel> itemTypeSupport;
    @BindView(R.id.chat_rl_audio_bottom)
    RelativeLayout chatAudioRlBottom;
    @BindView(R.id.chat_ib_record)
    ImageButton chatIbRecord;
    @BindView(R.id.chat_rl_root)
    SoftKeyboardLsnedRelativeLayout chatRlRoot;
    @BindView(R.id.chat_tv_audio_alert)
    TextView chatTvAudioAlert;
    @BindView(R.id.chat_iv_speaker)
    ImageView chatIvSpeaker;
    @BindView(R.id.chat_tv_audio_time)
    TextView chatTvAudioTime;
    @BindView(R.id.chat_rl_audio_alert)
    RelativeLayout chatRlAudioAlert;
    @BindView(R.id.chat_iv_drager)
    ImageView chatIvDrager;
    @BindView(R.id.chat_rl_cancel_record)
    RelativeLayout chatRlCancelRecord;
    @BindView(R.id.chat_rl_audio)
    RelativeLayout chatRlAudio;
    /**
     * Created on the first press of the record button and reused afterwards, so its callbacks are
     * registered only once.
     */
    private AmrRecordHelper amrRecordHelper;   //录音

    @BindView(R.id.chat_rl_toolbar)
    RelativeLayout chatRlToolbar;
    @BindView(R.id.emtion)
    EmotionLayout emtion;
    @BindView(R.id.bottom_line)
    View bottomLine;
    @BindView(R.id.chat_tv_operate_alert)
    TextView chatTvOperateAlert;

    /**
     * Package-visible so the row adapter and its click handlers can refresh the list after a
     * resend or delete. It is built over viewModel.getMessages(), and each change made through the
     * view model below is followed by a notify call.
     */
    com.zhy.base.adapter.recyclerview.MultiItemCommonAdapter<MessageModel> commonAdapter; //聊天列表适配器

    private String chatName = "";  //聊天对象名称
    private String chatUid = "";   //聊天对象uid
    private String phone = "";  //手机号码
    private String relateid = ""; //班级班群relid
    private boolean isShowPhone = false;  //是否显示电话icon
    private MessageModel.ChatType chatType;   //聊天类型
    private String chatUserAvatar = "";  //用户对方的头像

    /**
     * Given a new time-stamped .amr path at every record start; doneRecord sends whatever this
     * points to.
     */
    private String recordAudioPath;   //录音文件的路径
    /**
     * Whole seconds recorded so far, written by onRecordProgress and reset to 0 in beginRecord. A
     * value of 0 when recording finishes makes doneRecord reject the clip as too short.
     */
    private int audioDuration = 0;

    /**
     * Set just before the camera opens and read back in onActivityResult, which uses it to find
     * the photo to send.
     */
    private String cameraImagePath;   //调用相机文件的路径


    /**
     * True only between the recorder's start callback and its finish or error callback. Touch-move
     * handling and onDestroy both check it.
     */
    private boolean isRecording = false;

    float lastX = 0, lastY = 0;
    /**
     * The record button's bounds shrunk by 30 px on each side, rebuilt in beginRecord. A finger
     * moving outside it brings up the drag circle.
     */
    Rect rect; // 触屏区域
    /**
     * Bounds of the cancel area, rebuilt in beginRecord and tested against the centre of the drag
     * circle.
     */
    Rect cancelRect; // 取消区域
    /**
     * Filled in initData; the height keeps the drag circle from being laid out below the screen.
     */
    int screenWidth = 0;
    int screenHeight = 0; // 长和宽
    /**
     * Current bounds of the drag circle, recomputed on each move event outside the button.
     */
    int right, left, top, bottom;
    /**
     * Left null here; the row adapter loads it on first need and every sending row then reuses it.
     */
    Animation rotateAnimation;
    /**
     * The record button's frame animation, started in beginRecord and stopped in doneRecord.
     */
    AnimationDrawable animationDrawable;
    /**
     * Set in onDestroy; it is the only thing that ends the pulse loop started by doYoyo.
     */
    private boolean isScreenDestroyed = false;

    /**
     * Holds the message list and performs sending, deleting, paging and read-status updates;
     * created in initData.
     */
    ChatViewModel viewModel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chat);
        // getStringExtra returns null for a missing extra, so these fields can end up null instead
        // of keeping their "" defaults.
        chatName = getIntent().getStringExtra("chatname");
        chatUid = getIntent().getStringExtra("chatUid");
        phone = getIntent().getStringExtra("phone");
        relateid = getIntent().getStringExtra("relateid");
        isShowPhone = getIntent().getBooleanExtra("isShowPhone", false);
        chatType = (MessageModel.ChatType) getIntent().getSerializableExtra("chattype");
        chatUserAvatar = getIntent().getStringExtra("avatar");
        // Binding must come before the init calls, which all touch bound views. initData must run
        // before initView because configureRecycleView needs viewModel, and initView must run
        // before addListener because addListener uses commonAdapter.
        ButterKnife.bind(this);
        initToolBar();
        initData();
        initView();
        configureRxBus();
        addListener();
        initEmoticonsEditText();
        initKeyBoardPopWindow();

    }

    private void initEmoticonsEditText() {
        EmoticonsUtils.initEditText(chatEdContent);
        chatEdContent.setFocusable(true);
        chatEdContent.setFocusableInTouchMode(true);
        chatEdContent.requestFocus();
    }

    private void initKeyBoardPopWindow() {
        // The emoticon click listener is built around the text box, and the page set adapter
        // filled with it becomes the emtion panel's adapter.
        sj.keyboard.interfaces.EmoticonClickListener mKeyBoardPopWindow = EmoticonsUtils.getEmoticonClickListener((EditText) chatEdContent);
        sj.keyboard.adapter.PageSetAdapter mEmoticonClickAdapter = new sj.keyboard.adapter.PageSetAdapter();
        EmoticonsUtils.fillPageSetAdapter(mEmoticonClickAdapter, this, mKeyBoardPopWindow);
        emtion.setAdapter(mEmoticonClickAdapter);
    }

    private void initEmotion() {

    }


    @Override
    protected void busEventHandler(BusEvent event) {
        if (event.getType() == BusEvent.BusEventType.IM_RECIVER_MSG) {  //接收聊天信息
            // Only messages for the open conversation are handled; anything for another chatUid is
            // ignored. The read status is updated, the message appended, and the list scrolled to
            // its new last item.
            if (((MessageModel) event.getData()).getChatUid().equals(chatUid)) {
                viewModel.updateReadStatus();
                viewModel.addMessage((MessageModel) event.getData());
                commonAdapter.notifyDataSetChanged();
                superRecycleView.getRecyclerView().scrollToPosition(viewModel.getMessages().size() - 1);
            }
        } else if (event.getType() == BusEvent.BusEventType.IM_DELETE_ALL_MESSAGE) {
            // Empties the in-memory list and redraws it when all messages are deleted elsewhere.
            viewModel.clearMessages();
            commonAdapter.notifyDataSetChanged();
        }
    }

    private void initData() {
        viewModel = new ChatViewModel(chatUid, chatName, chatType, chatUserAvatar);
        DisplayMetrics dm = getResources()
                .getDisplayMetrics();
        // Only the pixel height is used later, to clamp the drag circle during recording.
        screenWidth = dm.widthPixels;
        screenHeight = dm.heightPixels;
    }

    private void initView() {
        linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        superRecycleView.setLayoutManager(linearLayoutManager);
        superRecycleView.hideMoreProgress();
        configureRecycleView();
        superRecycleView.setRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Pulling down loads older messages. A batch of fewer than 10 (for example 4)
                // turns pull-to-refresh off, and nothing here turns it back on. The new rows are
                // reported as inserted at positions 0 to count-1, so the rows already on screen
                // keep their place.
                int loadMoreCount = viewModel.loadMoreMessages();
                if (loadMoreCount < 10) {
                    superRecycleView.getSwipeToRefresh().setEnabled(false);
                }
                superRecycleView.setRefreshing(false);
                commonAdapter.notifyItemRangeInserted(0, loadMoreCount);
            }
        });

    }

    /**
     * 配置列表视图
     */
    private void configureRecycleView() {
        itemTypeSupport = new com.zhy.base.adapter.recyclerview.MultiItemTypeSupport<MessageModel>() {
            @Override
            public int getLayoutId(int position) {
                // The value checked here is the view type built by getItemViewType below. Values
                // above 20 are outgoing and, after subtracting 20, choose a right-hand layout;
                // other values choose a left-hand layout; anything unmatched falls back to the
                // system layout. For example, an outgoing message with msgType 2 has view type 22
                // and gets the right-hand layout for type 2.
                if (position > 20) {
                    int absoluteViewType = position - 20;
                    if (absoluteViewType == MessageModel.ChatMsgType.Text.getValue()) { //文本
                        return R.layout.item_chat_text_right;
                    } else if (absoluteViewType == MessageModel.ChatMsgType.Image.getValue()) { //图片
                        return R.layout.item_chat_image_right;
                    } else if (absoluteViewType == MessageModel.ChatMsgType.Audio.getValue()) { //语音
                        return R.layout.item_chat_audio_right;
                    }
                } else {
                    if (position == MessageModel.ChatMsgType.Text.getValue()) { //文本
                        return R.layout.item_chat_text_left;
                    } else if (position == MessageModel.ChatMsgType.Image.getValue()) { //图片
                        return R.layout.item_chat_image_left;
                    } else if (position == MessageModel.ChatMsgType.Audio.getValue()) { //语音
                        return R.layout.item_chat_audio_left;
                    }
                }
                //未知类型
                return R.layout.item_chat_system;
            }

            @Override
            public int getItemViewType(int position, MessageModel messageModel) {
                if (messageModel.getOutgoing()) {  //自己发送
                    // The +20 offset gives each direction its own view types, so left-hand and
                    // right-hand rows are never recycled into each other.
                    return messageModel.getExtraModel().getMsgType() + 20;
                }
                return messageModel.getExtraModel().getMsgType();
            }
        };

        commonAdapter = new ChatActivity$9(this, this, viewModel.getMessages(), itemTypeSupport);
        superRecycleView.setAdapter(commonAdapter);
        // Opens the list at its last, newest message.
        superRecycleView.getRecyclerView().scrollToPosition(viewModel.getMessages().size() - 1);
    }

    /**
     * 播放语音的逻辑
     *
     * @param messageModel 语音消息model
     * @param iv           播放的imageview
     * @param unreadImage  未读标志的iamgeview
     */
    final void playAudio(final MessageModel messageModel, final ImageView iv, ImageView unreadImage) {

        // Playing an incoming clip marks it read: the model is updated in memory, the unread dot
        // is hidden and the change is saved through the view model.
        if (messageModel.getOutgoing()) {
            iv.setImageResource(R.drawable.audio_play_right_anim);
        } else {
            iv.setImageResource(R.drawable.audio_play_left_anim);
            messageModel.setReadStatus(1); //设置已读
            unreadImage.setVisibility(View.GONE);
            viewModel.updateMessageReadStatus(messageModel);
        }

        // The cast works only because the resource just set is a frame animation. It keeps running
        // until playback completes or the download fails.
        final AnimationDrawable animation = (AnimationDrawable) iv.getDrawable();
        animation.start();

        //真实的音频文件地址
        String _localFilePath = messageModel.getExtraModel().getFileurl();
        if (_localFilePath.startsWith("http://")) {
            String filename = FileUtils.getFileName(messageModel.getExtraModel().getFileurl());
            _localFilePath = Constants.AUDIO_PATH + filename;
        }

        // 通过判读文件是否存在决定是否下载文件
        if (FileUtils.fileExists(_localFilePath)) {
            // When playback completes, the animation stops and the icon is set to the final static
            // frame for its side.
            AudioPlayer.getInstance().play(_localFilePath, new AudioPlayUtils.PlayCompleteListener() {
                @Override
                public void onComplete() {
                    animation.stop();
                    if (messageModel.getOutgoing()) {
                        iv.setImageResource(R.mipmap.ic_audio_play_anim_r_3);
                    } else {
                        iv.setImageResource(R.mipmap.ic_audio_play_anim_l_3);
                    }

                }
            });
        } else {
            // If the file is not on disk, it is downloaded on the io scheduler to _localFilePath
            // and the result is handled on the main thread. Playback then uses
            // Constants.AUDIO_PATH plus the URL's file name. A download error stops the animation,
            // restores the icon and shows a network toast.
            DownloadHelper.INSTANCE.downloadFile(messageModel.getExtraModel().getFileurl(), _localFilePath)
                    .subscribeOn(rx.schedulers.Schedulers.io())
                    .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                    .unsubscribeOn(rx.schedulers.Schedulers.io())
                    .subscribe(o -> {
                        String downloadedPath = Constants.AUDIO_PATH + FileUtils.getFileName(messageModel.getExtraModel().getFileurl());
                        AudioPlayer.getInstance().play(downloadedPath, new AudioPlayUtils.PlayCompleteListener() {
                            @Override
                            public void onComplete() {
                                animation.stop();
                                if (messageModel.getOutgoing()) {
                                    iv.setImageResource(R.mipmap.ic_audio_play_anim_r_3);
                                } else {
                                    iv.setImageResource(R.mipmap.ic_audio_play_anim_l_3);
                                }

                            }
                        });
                    }, throwable -> {
                        animation.stop();
                        if (messageModel.getOutgoing()) {
                            iv.setImageResource(R.mipmap.ic_audio_play_anim_r_3);
                        } else {
                            iv.setImageResource(R.mipmap.ic_audio_play_anim_l_3);
                        }
                        Toast.makeText(ChatActivity.this, "网络异常,请稍后再试", Toast.LENGTH_LONG).show();
                    });

        }
    }

    private void addListener() {
        //列表item的点击事件
        commonAdapter.setOnItemClickListener(new com.zhy.base.adapter.recyclerview.OnItemClickListener() {

            @Override
            public void onItemClick(ViewGroup parent, View view, Object o, int position) {

            }

            @Override
            public boolean onItemLongClick(ViewGroup parent, View view, Object o, final int position) {
                List<String> mNolArrayList = new ArrayList<>();
                mNolArrayList.add("复制");
                mNolArrayList.add("删除");
                ListDialogHelper.getInstance().showListDialog(ChatActivity.this, mNolArrayList, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        MessageModel messageModel = viewModel.getMessages().get(position);
                        if (which == 0) { //复制
                            AppUtils.copyText(ChatActivity.this, messageModel.getContent());
                            Toast.makeText(ChatActivity.this, "已复制", Toast.LENGTH_SHORT).show();
                        } else if (which == 1) { //删除
                            viewModel.deleteMessage(messageModel);
                            commonAdapter.notifyDataSetChanged();
                        }


                    }
                });
                return false;
            }
        });


        //聊天框文字的变化触发事件
        rx.Observable<CharSequence> observable = com.jakewharton.rxbinding.widget.RxTextView.textChanges(chatEdContent);
        // These bindings tie button visibility to the text changes: send follows isNotBlankText,
        // while camera and picture follow isBlankText. As a result, send shows only when there is
        // text, and camera and picture only when the box is empty.
        com.cytaza.binding.core.ViewBinding sendBtnButtonEnabled = com.cytaza.binding.core.ViewBinder.create(chatBtnSend);
        com.cytaza.binding.core.ViewBinding cameraBtnButtonEnabled = com.cytaza.binding.core.ViewBinder.create(chatIbCamera);
        com.cytaza.binding.core.ViewBinding pictureBtnButtonEnabled = com.cytaza.binding.core.ViewBinder.create(chatIbPicture);

        // Each focus change goes to hideRecordPanel, which closes the voice and emoticon panels
        // only when the box gains focus.
        com.jakewharton.rxbinding.view.RxView.focusChanges(chatEdContent).subscribe(this::hideRecordPanel);
        sendBtnButtonEnabled.bind(observable.map(ChatActivity::isNotBlankText), com.cytaza.binding.core.ViewSetters.visibilitySetter(4));
        cameraBtnButtonEnabled.bind(observable.map(ChatActivity::isBlankText), com.cytaza.binding.core.ViewSetters.visibilitySetter(4));
        pictureBtnButtonEnabled.bind(observable.map(ChatActivity::isBlankText), com.cytaza.binding.core.ViewSetters.visibilitySetter(4));

        //聊天键盘与表情打开关闭的事件监听
        chatRlRoot.addSoftKeyboardListener(new SoftKeyboardLsnedRelativeLayout.SoftKeyboardListener() {
            @Override
            public void onSoftKeyboardShow() {
                // 隐藏表情
                emtion.setVisibility(View.GONE);
            }

            @Override
            public void onSoftKeyboardHide() {
            }

        });


        //发送按钮点击事件
        com.jakewharton.rxbinding.view.RxView.clicks(chatBtnSend).throttleFirst(500, TimeUnit.MILLISECONDS).subscribe(aVoid -> {
            emtion.setVisibility(View.GONE);
            chatAudioRlBottom.setVisibility(View.GONE);

            viewModel.sendTextMessage("", chatEdContent.getText().toString())
                    .subscribe(o -> {
                        commonAdapter.notifyDataSetChanged();
                        chatEdContent.setText("");
                        superRecycleView.getRecyclerView().scrollToPosition(viewModel.getMessages().size() - 1);
                    }, throwable -> commonAdapter.notifyDataSetChanged());
        });

        //相机点击事件
        com.jakewharton.rxbinding.view.RxView.clicks(chatIbCamera).throttleFirst(500, TimeUnit.MILLISECONDS).subscribe(aVoid -> {
            emtion.setVisibility(View.GONE);
            chatAudioRlBottom.setVisibility(View.GONE);
            // The path is stored before launching the camera, because onActivityResult reads it
            // back to find the photo.
            cameraImagePath = Constants.IMAGE_PATH + NameUtils.createFileName() + ".png";
            PhotoUtils.openCamera(this, cameraImagePath);
        });

        //图片点击事件
        com.jakewharton.rxbinding.view.RxView.clicks(chatIbPicture).throttleFirst(500, TimeUnit.MILLISECONDS).subscribe(aVoid -> {
            emtion.setVisibility(View.GONE);
            chatAudioRlBottom.setVisibility(View.GONE);
            PhotoUtils.pickPhotos(this, 9, new ArrayList<>());
        });

        //chatIbVoice 录音点击语音事件
        com.jakewharton.rxbinding.view.RxView.clicks(chatIbVoice).throttleFirst(500, TimeUnit.MILLISECONDS).subscribe(aVoid -> {
            emtion.setVisibility(View.GONE);
            chatAudioRlBottom.setVisibility(View.VISIBLE);
            chatEdContent.clearFocus();  //收起软键盘
            AppUtils.hideSoftInput(this, chatEdContent);
        });

        //表情点击事件
        com.jakewharton.rxbinding.view.RxView.clicks(chatIbSmile).throttleFirst(500, TimeUnit.MILLISECONDS).subscribe(aVoid -> {
            chatAudioRlBottom.setVisibility(View.GONE);
            // Focus stays on the text box while the keyboard is hidden and the emoticon panel is
            // shown.
            chatEdContent.requestFocus();
            emtion.setVisibility(View.VISIBLE);
            AppUtils.hideSoftInput(this, chatEdContent);

        });

        //声音动画
        doYoyo(com.daimajia.androidanimations.library.Techniques.Pulse, chatIvDrager);

        // Hold-to-talk: DOWN starts the recorder; MOVE is handled only after the recorder's start
        // callback has set isRecording; UP or CANCEL stops recording, and doneRecord then sends or
        // discards the clip.
        com.jakewharton.rxbinding.view.RxView.touches(chatIbRecord).subscribe(event -> {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    DebugLog.d(TAG, "手指按下");
                    startRecord();
                    lastX = event.getRawX();
                    lastY = event.getRawY();
                    break;
                case MotionEvent.ACTION_MOVE:
                    // 移动的时候触发
                    if (isRecording) {
                        // Adding the button's left and top converts the touch into the button's
                        // parent coordinates, the same space the shrunken rect was built in.
                        if (!rect.contains((int) event.getX() + chatIbRecord.getLeft(), (int) event.getY() + chatIbRecord.getTop())) {
                            // 当触屏区域不在按钮范围内的时候
                            chatIvDrager.setVisibility(View.VISIBLE);
                            chatIvSpeaker.setImageResource(R.mipmap.ic_speaker_green);
                            chatTvAudioAlert.setTextColor(getResources().getColor(R.color.green));
                            chatIbRecord.setVisibility(View.INVISIBLE);
                            // The circle is centred horizontally on the finger and sits half a
                            // circle height above it. With a height of 80 and a touch at (300,
                            // 500), the bounds are left 260, top 380, right 340, bottom 460. The
                            // two checks below then pull it back inside 0 to screenHeight.
                            left = (int) event.getRawX() - chatIvDrager.getWidth() / 2;
                            top = (int) event.getRawY() - chatIvDrager.getHeight() - chatIvDrager.getHeight() / 2;
                            right = left + chatIvDrager.getWidth();
                            bottom = top + chatIvDrager.getHeight();
                            if (top < 0) {
                                top = 0;
                                bottom = chatIvDrager.getHeight();
                            }
                            if (bottom > screenHeight) {
                                bottom = screenHeight;
                                top = screenHeight - chatIvDrager.getHeight();
                            }

                            chatIvDrager.layout(left, top, right, bottom);
                            // The circle's centre inside cancelRect means cancel. The text check
                            // keeps the 500 ms slide from restarting on every move event.
                            if (cancelRect.contains(left + (right - left) / 2, top + (bottom - top) / 2)) {
                                chatIvDrager.setImageResource(R.drawable.bg_red_circle);
                                chatRlCancelRecord.setVisibility(View.VISIBLE);
                                DebugLog.d(TAG, "手指在取消区域");
                                if (!chatTvOperateAlert.getText().toString().equals("松开手指,取消发送")) {
                                    chatRlAudioAlert.animate()
                                            .setInterpolator(new LinearInterpolator())
                                            .translationY(30)
                                            .setDuration(500)
                                            .setListener(new Animator.AnimatorListener() {
                                                @Override
                                                public void onAnimationStart(Animator animator) {

                                                }

                                                @Override
                                                public void onAnimationEnd(Animator animator) {

                                                    // doneRecord decides by this text, so the cancel
                                                    // state takes effect only after the slide has
                                                    // finished and only if recording is still running.
                                                    if (isRecording) {  //正在录音赋值
                                                        DebugLog.d(TAG, "动画完成");
                                                        chatTvOperateAlert.setTextColor(Color.RED);
                                                        chatTvOperateAlert.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
                                                        chatTvOperateAlert.setText("松开手指,取消发送");
                                                    }
                                                }

                                                @Override
                                                public void onAnimationCancel(Animator animator) {

                                                }

                                                @Override
                                                public void onAnimationRepeat(Animator animator) {

                                                }
                                            });
                                }


                            } else {
                                chatIvDrager.setImageResource(R.mipmap.btn_green_normal);
                                chatRlCancelRecord.setVisibility(View.INVISIBLE);

                                // Leaving the cancel area slides the alert back and restores the
                                // prompt that doneRecord reads as send.
                                if (!chatTvOperateAlert.getText().toString().equals("手指上滑,取消发送")) {
                                    chatRlAudioAlert.animate()
                                            .setInterpolator(new LinearInterpolator())
                                            .translationY(chatRlAudio.getTop())
                                            .setDuration(500)
                                            .setListener(new Animator.AnimatorListener() {
                                                @Override
                                                public void onAnimationStart(Animator animator) {

                                                }

                                                @Override
                                                public void onAnimationEnd(Animator animator) {
                                                    chatTvOperateAlert.setTextColor(Color.DKGRAY);
                                                    chatTvOperateAlert.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11);
                                                    chatTvOperateAlert.setText("手指上滑,取消发送");
                                                }

                                                @Override
                                                public void onAnimationCancel(Animator animator) {

                                                }

                                                @Override
                                                public void onAnimationRepeat(Animator animator) {

                                                }
                                            });
                                }


                            }

                        } else {
                            // The finger is back on the button: the button reappears and the drag
                            // circle and green highlight go away.
                            chatIbRecord.setVisibility(View.VISIBLE);
                            chatIvSpeaker.setImageResource(R.mipmap.ic_speaker_white);
                            chatTvAudioAlert.setTextColor(getResources().getColor(com.keyboard.view.R.color.white));
                            chatIvDrager.setVisibility(View.GONE);
                        }
                        lastX = event.getRawX();
                        lastY = event.getRawY();
                    }
                    break;
                case MotionEvent.ACTION_CANCEL:
                case MotionEvent.ACTION_UP:
                    DebugLog.d(TAG, "手指抬起");
                    stopRecord();
                    break;
            }
        });

    }

    private void hideRecordPanel(Boolean aBoolean) {
        // Only gaining focus closes the panels; losing focus leaves them as they are.
        if (aBoolean) {
            chatAudioRlBottom.setVisibility(View.GONE);
            emtion.setVisibility(View.GONE);
        }
    }

    /**
     * Plays the technique on target for 300 ms and calls itself again from onAnimationEnd, so it loops
     * for as long as that callback keeps firing.
     */
    public void doYoyo(final com.daimajia.androidanimations.library.Techniques technique, final View target) {
        com.daimajia.androidanimations.library.YoYo.with(technique)
                .duration(300L)
                .interpolate(new LinearInterpolator())
                .withListener(new Animator.AnimatorListener() {
                    @Override
                    public void onAnimationStart(Animator animator) {

                    }

                    @Override
                    public void onAnimationEnd(Animator animator) {
                        // Each end callback starts the next round, so the pulse keeps running
                        // until the screen is destroyed.
                        if (!isScreenDestroyed) {
                            doYoyo(technique, target);
                        }
                    }

                    @Override
                    public void onAnimationCancel(Animator animator) {

                    }

                    @Override
                    public void onAnimationRepeat(Animator animator) {

                    }
                })
                .playOn(target);
    }

    private static Boolean isNotBlankText(CharSequence charSequence) {
        return !StringUtils.isEmpty(charSequence.toString());
    }

    private static Boolean isBlankText(CharSequence charSequence) {
        return StringUtils.isEmpty(charSequence.toString());
    }


    private void beginRecord() {
        chatRlAudioAlert.setVisibility(View.VISIBLE);
        chatTvOperateAlert.setTextColor(Color.DKGRAY);
        chatTvOperateAlert.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11);
        chatTvOperateAlert.setText("手指上滑,取消发送");
        chatRlAudio.setVisibility(View.VISIBLE);

        // Built from the button's current layout, so an inset of 30 turns (100, 200, 300, 400)
        // into (130, 230, 270, 370).
        rect = new Rect(chatIbRecord.getLeft() + 30,
                chatIbRecord.getTop() + 30,
                chatIbRecord.getRight() - 30,
                chatIbRecord.getBottom() - 30);
        cancelRect = new Rect(chatRlCancelRecord.getLeft(),
                chatRlCancelRecord.getTop(),
                chatRlCancelRecord.getRight(),
                chatRlCancelRecord.getBottom());

        // The alert starts in the send state, and doneRecord uses this prompt text to decide
        // whether to send or cancel.
        chatRlAudioAlert.animate()
                .setInterpolator(new LinearInterpolator())
                .translationYBy(chatRlAudio.getTop() - 55)
                .translationY(chatRlAudio.getTop())
                .setDuration(300)
                .setListener(null);
        chatIbRecord.setBackgroundResource(R.drawable.anim_record_audio);
        // The background set just above must be a frame animation for this cast; doneRecord stops
        // it.
        animationDrawable = (AnimationDrawable) chatIbRecord.getBackground();
        animationDrawable.start();
        // Cleared here so a clip that never reports progress counts as too short.
        audioDuration = 0;
    }

    private void doneRecord() {
        // runOnUiThread runs the reset at once on the main thread and posts it otherwise, so any
        // thread the recorder uses for its finish callback can call doneRecord.
        ChatActivity.this.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                chatIvDrager.setVisibility(View.GONE);
                chatRlAudio.setVisibility(View.GONE);
                chatRlAudioAlert.setVisibility(View.GONE);
                chatRlAudioAlert.setTranslationY(0);
                chatIbRecord.setVisibility(View.VISIBLE);
                chatIbRecord.setBackgroundResource(R.mipmap.bg_white_circle_3);
                chatRlCancelRecord.setVisibility(View.INVISIBLE);
                chatIvSpeaker.setImageResource(R.mipmap.ic_speaker_white);
                chatTvAudioAlert.setTextColor(getResources().getColor(com.keyboard.view.R.color.white));
                animationDrawable.stop();
            }
        });

        // The prompt text acts as the send flag: the "slide up to cancel" prompt means send, and
        // the cancel prompt drops the clip silently.
        if (chatTvOperateAlert.getText().toString().equals("手指上滑,取消发送")) {   //发送语音

            // Zero recorded seconds means the clip is rejected with a "too short" toast instead of
            // being sent.
            if (audioDuration > 0) {
                viewModel.sendAudioMessage(recordAudioPath, audioDuration + "")
                        .subscribe(o -> {
                            commonAdapter.notifyDataSetChanged();
                            superRecycleView.getRecyclerView().scrollToPosition(viewModel.getMessages().size() - 1);
                        }, throwable -> commonAdapter.notifyDataSetChanged());
            } else {
                Toast.makeText(this, "录音时间太短", Toast.LENGTH_LONG).show();
            }

        }
    }


    private void startRecord() {
        if (amrRecordHelper == null) {
            amrRecordHelper = new AmrRecordHelper();
            // All four callbacks update the shared recording state: start and finish toggle
            // isRecording and drive beginRecord and doneRecord, while an error only clears the
            // flag and shows a toast.
            amrRecordHelper.setRecordCallback(new AmrRecordHelper.RecordCallback() {
                @Override
                public void onRecordStart() {  //录音前
                    isRecording = true;
                    beginRecord();


                }

                @Override
                public void onRecordFinish() { //录音完成

                    isRecording = false;
                    doneRecord();

                }

                @Override
                public void onRecordProgress(final String duration, int seconds) {
                    ChatActivity.this.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // The label is updated on the UI thread; the whole seconds are kept
                            // for doneRecord's length check.
                            chatTvAudioTime.setText(duration);
                        }
                    });
                    audioDuration = seconds;
                }

                @Override
                public void onRecordError() {  //系统异常
                    isRecording = false;
                    Toast.makeText(ChatActivity.this, "系统异常,无法进入录音操作", Toast.LENGTH_LONG).show();
                }
            });
        }

        // Each recording gets its own file under Constants.AUDIO_PATH, named by the current time
        // string.
        recordAudioPath = Constants.AUDIO_PATH + DateUtils.getTimeString() + ".amr";
        amrRecordHelper.startRecord(recordAudioPath);

    }

    private void stopRecord() {
        // The null check covers a release or destroy that happens before any recording was ever
        // started.
        if (amrRecordHelper != null) {
            amrRecordHelper.stopRecord();
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Results other than RESULT_OK, such as a cancelled camera or picker, are ignored.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == 10012) {  //调用系统相机
                // The photo is sent only if the camera actually wrote the file at the path chosen
                // before launch. The work is subscribed on the io scheduler and observed on the
                // main thread.
                if (FileUtils.fileExists(cameraImagePath)) {
                    viewModel.sendImageMessage(cameraImagePath)
                            .subscribeOn(rx.schedulers.Schedulers.io())
                            .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                            .unsubscribeOn(rx.schedulers.Schedulers.io())
                            .subscribe(o -> {
                                commonAdapter.notifyDataSetChanged();
                                superRecycleView.getRecyclerView().scrollToPosition(viewModel.getMessages().size() - 1);
                            }, throwable -> commonAdapter.notifyDataSetChanged());
                }

            } else if (requestCode == 10013) {  //选择图片
                if (data != null) {
                    Bundle bundle = data.getExtras();
                    if (bundle != null) {
                        PhotoSerializable photoSerializable = (PhotoSerializable) bundle.getSerializable("photoSerializable");
                        List<PhotoInfo> photoInfoList = photoSerializable.getList();
                        // Each selected photo that exists on disk is sent as its own message, and
                        // every finished send refreshes the list and scrolls to the bottom.
                        for (PhotoInfo photoInfo : photoInfoList) {
                            String imagePath = photoInfo.getPath_absolute();
                            if (FileUtils.fileExists(imagePath)) {
                                viewModel.sendImageMessage(imagePath)
                                        .subscribe(o -> {
                                            commonAdapter.notifyDataSetChanged();
                                            superRecycleView.getRecyclerView().scrollToPosition(viewModel.getMessages().size() - 1);
                                        }, throwable -> commonAdapter.notifyDataSetChanged());
                            }

                        }

                    }
                }

            }

        }
    }

    @Override
    protected void onDestroy() {
        // Set first so the pulse loop stops at its next end callback. An active recording is
        // stopped, and the shared AudioPlayer is stopped so playback does not outlive the screen.
        isScreenDestroyed = true;
        if (isRecording) {
            stopRecord();
        }
        super.onDestroy();
        AudioPlayer.getInstance().stop();
    }

    private void initToolBar() {
        toolbarTitle.setVisibility(View.VISIBLE);
        toolbarTitle.setText(chatName);

        toorbar_back.setVisibility(View.VISIBLE);
        com.jakewharton.rxbinding.view.RxView.clicks(toorbar_back).subscribe(aVoid -> finish());

        // Group chats get a details action that passes the group id, name and relateid on to
        // GroupMemberActivity.
        if (chatType == MessageModel.ChatType.GroupChat) {   //群聊
            oprateText.setVisibility(View.VISIBLE);
            oprateText.setText("群详情");
            oprateText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(ChatActivity.this, GroupMemberActivity.class);
                    intent.putExtra("groupid", chatUid);  //群ID
                    intent.putExtra("groupname", chatName);  //群名称
                    intent.putExtra("relateid", relateid);  //班级班群的relid
                    startActivity(intent);
                }
            });
        }

        // For one-to-one chats, the phone icon is visible only when isShowPhone is true, but the
        // click handler is attached either way.
        if (chatType == MessageModel.ChatType.Chat) {
            if (isShowPhone) {
                operateImg.setVisibility(View.VISIBLE);
            } else {
                operateImg.setVisibility(View.GONE);
            }
            operateImg.setImageResource(R.drawable.icon_phone);
            com.jakewharton.rxbinding.view.RxView.clicks(operateImg).subscribe(aVoid -> callPhoneNumberInChat());
        }
    }


    private void callPhoneNumberInChat() {
        // The call starts only after the user confirms in the dialog. ACTION_CALL places the call
        // directly with the number from the "phone" extra, rather than opening the dialer.
        new CommonDialog.Builder(this, "系统提醒", "是否拨打电话？", "拨打", "点错了").setPositiveButton(new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

                dialog.dismiss();
                Intent i = new Intent();
                i.setAction(Intent.ACTION_CALL);
                i.setData(Uri.parse("tel:" + phone));
                startActivity(i);
            }
        }).setNegativeButton(new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        }).create().show();
    }

}
