/*
 * Runs a single or group chat screen on the JMessage IM client. initData opens the conversation
 * and builds the view models, then initList and loaData fill a RecyclerView. Its ChatAdapter sends
 * each non-system row through listshowView to a left or right renderer, chosen by message
 * direction, and pull to refresh pages in older messages. Text and BQMM stickers leave through the
 * BQMM send listener into sendTextMsg; photos come back through onActivityResult, and voice notes
 * come from a press-and-drag record button whose recorder callbacks drive beginRecord and
 * doneRecord. Incoming and sent messages arrive as RxBus events that busEventHandler upserts into
 * ChatViewModel3 before redrawing.
 */
package com.selberix.activity;

import android.Manifest;
import android.animation.Animator;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.AnimationDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.jpush.im.android.api.JMessageClient;
import cn.jpush.im.android.api.callback.GetAvatarBitmapCallback;
import cn.jpush.im.android.api.content.MessageContent;
import cn.jpush.im.android.api.content.TextContent;
import cn.jpush.im.android.api.enums.MessageDirect;
import cn.jpush.im.android.api.enums.MessageStatus;
import cn.jpush.im.android.api.model.Conversation;
import cn.jpush.im.android.api.model.Message;

import com.blankj.utilcode.util.LogUtils;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;
import com.selberix.base.BaseActivity;
import com.selberix.fspackage.AppConstants;
import com.selberix.fspackage.R;
import com.selberix.helper.AmrRecordHelper;
import com.selberix.helper.AnalyticsHelper;
import com.selberix.helper.AudioPlayer;
import com.selberix.helper.BusEvent;
import com.selberix.helper.FileDownloader;
import com.selberix.helper.ImageLoader;
import com.selberix.helper.Mp3RecordHelper;
import com.selberix.helper.RxBus;
import com.selberix.model.ChatMessage;
import com.selberix.model.MessageModel;
import com.selberix.model.PhotoInfo;
import com.selberix.model.PhotoSerializable;
import com.selberix.service.ImChatService;
import com.selberix.utils.AppResourceUtils;
import com.selberix.utils.ClipboardUtils;
import com.selberix.utils.DateUtils;
import com.selberix.utils.DebugLog;
import com.selberix.utils.DeviceIdentity;
import com.selberix.utils.DialogHelper;
import com.selberix.utils.EmoticonUtils;
import com.selberix.utils.FileUtils;
import com.selberix.utils.KeyboardUtils2;
import com.selberix.utils.PhotoPicker;
import com.selberix.utils.StopAwareMediaPlayer;
import com.selberix.utils.StringUtils2;
import com.selberix.view.ConfirmDialog;
import com.selberix.view.SoftKeyboardLsnedRelativeLayout;
import com.selberix.viewmodel.ChatViewModel2;
import com.selberix.viewmodel.ChatViewModel3;
import com.github.library.bubbleview.BubbleTextVew;
import com.google.gson.Gson;
import com.jakewharton.rxbinding.view.RxView;
import com.jakewharton.rxbinding.widget.RxTextView;
import com.melink.bqmmsdk.bean.Emoji;
import com.melink.bqmmsdk.sdk.BQMM;
import com.melink.bqmmsdk.sdk.BQMMMessageHelper;
import com.melink.bqmmsdk.sdk.IBqmmSendMessageListener;
import com.melink.bqmmsdk.ui.keyboard.BQMMKeyboard;
import com.melink.bqmmsdk.widget.BQMMEditView;
import com.melink.bqmmsdk.widget.BQMMMessageText;
import com.melink.bqmmsdk.widget.BQMMSendButton;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

/**
 * IM chat screen.
 */
public class JPushChatActivity extends BaseActivity {
    /**
     * Request code for the CALL_PHONE prompt raised from the toolbar phone dialog;
     * onRequestPermissionsResult dials through actionCall when it comes back granted and shows a
     * toast otherwise.
     */
    private static final int MY_PERMISSIONS_REQUEST_CALL_PHONE = 156;
    /**
     * Values and JSON keys of the sticker payload built in the BQMM send listener: txt_msgType
     * holds emojitype for mixed text and emoji or facetype for a single sticker, msg_data holds
     * the BQMM array and emoji_text a readable rendering. sendTextMsg looks for the key names to
     * tag a send as an emoticon message.
     */
    public static final String EMOJITYPE = "emojitype";
    public static final String MSG_DATA = "msg_data";
    public static final String EMOJI_TEXT = "emoji_text";
    public static final String TXT_MSGTYPE = "txt_msgType";
    public static final String FACETYPE = "facetype";

    /**
     * Permission request code matched in onRequestPermissionsResult; a grant with this code opens
     * the camera with the cameraImagePath already chosen.
     */
    private final int CODE_TAKE_PHOTO_REQUEST = 664;

    /**
     * Peer user id for single chats or the group id for group chats; initData parses it with
     * Integer.parseInt in the group case, so a non-numeric value throws there.
     */
    private String chatUid;
    private String chatName = "";
    private MessageModel.ChatType chatType;
    private String chatUserAvatar;
    private String phone;
    private String relateid;
    /**
     * Controls whether the phone icon is visible in single chats.
     */
    private boolean isShowPhone = false;
    /**
     * Set in initData when chatUid equals one fixed id. It switches recording to MP3, adds
     * feedback posting after each text send, hides the sticker button and replaces avatars and
     * names in received rows.
     */
    private boolean isCustomerService = false;
    /**
     * Set in onDestroy; doYoyo checks it to stop restarting the drag hint's pulse.
     */
    private boolean destroyed = false;
    //    发送图片时，为相机拍照准备图片路径
    private String cameraImagePath;
    //    录制语音信息
    private int audioDuration = 0;
    /**
     * File of the recording in progress; startRecord gives each press a fresh hashed-UUID name
     * under AppConstants.audioDir, and doneRecord uploads from it.
     */
    private String recordAudioPath;
    //    录音帮助类
    private AmrRecordHelper amrRecordHelper;
    /**
     * Recorder used only in customer-service mode, created on the first press and reused
     * afterwards; other chats use amrRecordHelper.
     */
    private Mp3RecordHelper mp3Helper;


    /**
     * ButterKnife fills these views in onCreate, so none of them may be touched before
     * ButterKnife.bind has run.
     */
    @BindView(R.id.chat_btn_send)
    BQMMSendButton chatBtnSend;
    @BindView(R.id.chat_ed_content)
    BQMMEditView chatEdContent;
    @BindView(R.id.chat_ib_voice)
    ImageButton chatIbVoice;
    @BindView(R.id.chat_ib_picture)
    ImageButton chatIbPicture;
    @BindView(R.id.chat_ib_camera)
    ImageButton chatIbCamera;
    @BindView(R.id.chat_ib_smile)
    ImageButton chatIbSmile;

    /**
     * Voice button that is pressed and dragged; its touch stream in initView starts, tracks and
     * stops the recording.
     */
    @BindView(R.id.chat_ib_record)
    ImageButton chatIbRecord;
    /**
     * Hint circle that follows the finger above the record button while dragging; its centre, not
     * the finger, decides whether the release cancels.
     */
    @BindView(R.id.chat_iv_drager)
    ImageView chatIvDrager;
    @BindView(R.id.chat_rl_audio_alert)
    RelativeLayout chatRlAudioAlert;

    @BindView(R.id.chat_iv_speaker)
    ImageView chatIvSpeaker;
    /**
     * Cancel area; doneRecord reads its visibility at release to decide whether the recording is
     * dropped or uploaded.
     */
    @BindView(R.id.chat_rl_cancel_record)
    RelativeLayout chatRlCancelRecord;
    @BindView(R.id.chat_tv_audio_time)
    TextView chatTvAudioTime;
    @BindView(R.id.chat_tv_audio_alert)
    TextView chatTvAudioAlert;
    @BindView(R.id.chat_tv_operate_alert)
    TextView chatTvOperateAlert;
    @BindView(R.id.chat_rl_audio)
    RelativeLayout chatRlAudio;
    @BindView(R.id.chat_ll_bottom_panel)
    RelativeLayout chatLlBottomPanel;
    @BindView(R.id.chat_audio_rl_bottom)
    RelativeLayout chatAudioRlBottom;


    @BindView(R.id.chat_rl_toolbar)
    RelativeLayout chatRlToolbar;
    /**
     * Root layout that reports soft keyboard show and hide; initView hides the sticker keyboard
     * when the soft keyboard goes away.
     */
    @BindView(R.id.agoo_rl_root)
    SoftKeyboardLsnedRelativeLayout chatRlRoot;
    /**
     * mViewModel owns the message list behind the adapter and performs every send, delete and
     * upload; feedbackViewModel is only used to post text in customer-service mode.
     */
    ChatViewModel3 mViewModel;
    ChatViewModel2 feedbackViewModel;
    /**
     * Conversation opened or created in initData; it stays null when chatType is neither Chat nor
     * GroupChat, and the view model then gets no conversation.
     */
    private Conversation mConv;

    @BindView(R.id.srl)
    SwipeRefreshLayout srl;
    @BindView(R.id.bottom_line)
    View bottomLine;
    @BindView(R.id.chat_list_rv)
    RecyclerView recyclerView;
    //    消息类型适配器
    private ChatAdapter mAdapter;

    /**
     * Spinner animation for pending rows, loaded on first need in listEvent and shared by all
     * rows.
     */
    private Animation rotateAnimation;
    /**
     * Record button frame animation, started in beginRecord and stopped in doneRecord.
     */
    AnimationDrawable animationDrawable;
    /**
     * rect is the record button shrunk by 30 px on every side and cancelRect the bounds of the
     * cancel area; beginRecord captures both in the parent's coordinates and every ACTION_MOVE
     * tests against them.
     */
    Rect rect;
    Rect cancelRect;
    float lastX = 0;
    float lastY = 0;
    /**
     * Display size read in initData; screenHeight keeps the drag hint from being placed below the
     * screen.
     */
    int screenWidth = 0;
    int screenHeight = 0;
    /**
     * Current bounds of the drag hint, recomputed on each move outside the button area.
     */
    int left;
    int top;
    int right;
    int bottom;
    /**
     * BQMM singleton that initEmoticonsEditText wires to the edit view, sticker keyboard and send
     * button.
     */
    BQMM mBqmm;
    @BindView(R.id.bqmm_keyboard)
    BQMMKeyboard bqmmKeyboard;

    /**
     * Order matters: initData must run first because the toolbar, list and loader read chatType,
     * chatName and mViewModel, and initList must create mAdapter before loaData's callback uses
     * it. cameraImagePath is restored because the activity can be recreated while the camera app
     * is in front, and onActivityResult then needs that path.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chat_jpush);
        ButterKnife.bind(this);
        mBqmm = BQMM.getInstance();
        initData();
        initToolBar();
        initEmoticonsEditText();
        configureRxBus();
        initView();
        initList();
        loaData();
        if (savedInstanceState != null) {
            cameraImagePath = savedInstanceState.getString("cameraImagePath");
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("cameraImagePath", cameraImagePath);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // On each finger-down anywhere in the window the keyboard is hidden unless the touch lands
        // inside the focused EditText; the event is still passed on, so the tapped view receives
        // it as usual.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            View v = getCurrentFocus();
            if (isShouldHideInput(v, ev)) {
                KeyboardUtils2.hideKeyboard(this);
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    // 判断点击位置是否在当前输入框之外
    private boolean isShouldHideInput(View v, MotionEvent event) {
        // A null focus or a focused view that is not an EditText returns false, so the keyboard is
        // left alone.
        if (v != null && (v instanceof EditText)) {
            int[] leftTop = {0, 0};
            //获取输入框当前的location位置
            v.getLocationInWindow(leftTop);
            int left = leftTop[0];
            int top = leftTop[1];
            int bottom = top + v.getHeight();
            int right = left + v.getWidth();
            // The bounds are strict. Example: a field at left 100, top 400, 600 wide and 80 high
            // covers 100..700 by 400..480; a touch at (300, 450) returns false and keeps the
            // keyboard, one at (300, 600) returns true and hides it.
            if (event.getX() > left && event.getX() < right
                    && event.getY() > top && event.getY() < bottom) {
                // 点击的是输入框区域，保留点击EditText的事件
                return false;
            } else {
                return true;
            }
        }
        return false;
    }


    /**
     * Applies RxBus events to the list. A received message is upserted, the adapter redrawn, the
     * conversation marked read and the list scrolled to the last item; a send-success event does
     * the same without marking read; delete-all empties the view model. Events whose data is null
     * or not a Message are skipped, including the null-data post that sendTextMsg makes.
     */
    @Override
    protected void busEventHandler(BusEvent busEvent) {
        super.busEventHandler(busEvent);
        if (busEvent.getType() == BusEvent.EventType.IM_RECIVER_MSG) {
            if (busEvent.getData() != null && busEvent.getData() instanceof Message) {
                Message message = (Message) busEvent.getData();
                mViewModel.upsertMessage(message);

                // configureRxBus runs before initList in onCreate, so an early event can arrive
                // while mAdapter is still null; the model is then updated without touching the
                // view.
                if (mAdapter != null) {
                    mAdapter.notifyDataSetChanged();
                    mViewModel.markAsRead();
                    recyclerView.scrollToPosition(mViewModel.buildChatItems().size() - 1);
                }
            }
        } else if (busEvent.getType() == BusEvent.EventType.IM_DELETE_ALL_MESSAGE) {
            mViewModel.clearMessages();
            mAdapter.notifyDataSetChanged();
        } else if (busEvent.getType() == BusEvent.EventType.IM_SEND_SUCCESS) {
            if (busEvent.getData() == null || !(busEvent.getData() instanceof Message)) {
                return;
            }
            Message message = (Message) busEvent.getData();
            mViewModel.upsertMessage(message);

            if (mAdapter != null) {
                mAdapter.notifyDataSetChanged();
                recyclerView.scrollToPosition(mViewModel.buildChatItems().size() - 1);
            }
        }
    }

    /**
     * The adapter gets the list that buildChatItems returns at this moment; later changes reach
     * the screen through notifyDataSetChanged, and dropToRefresh replaces the adapter outright.
     */
    private void initList() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        mAdapter = new ChatAdapter(mViewModel.buildChatItems());
        recyclerView.setAdapter(mAdapter);
    }

    /**
     * Reads the msgType number extra, using -1 when the content or the extra is missing, then
     * draws the row as sent (right) or received (left) and wires its clicks and status. Example: a
     * received message whose extra equals Audio's value goes to liftChat and then gets the audio
     * click handler in listEvent.
     */
    private void listshowView(BaseViewHolder holder, ChatMessage cm) {
        MessageContent mc = cm.getContent();
        Number msgType = null;
        if (mc != null) {
            msgType = mc.getNumberExtra("msgType");
        }
        int roomMsgType = -1;
        if (msgType != null) {
            roomMsgType = msgType.intValue();
        }
        if (cm.getDirect() == MessageDirect.send) {
            rightChat(holder, cm, roomMsgType);
        } else {
            liftChat(holder, cm, roomMsgType);
        }
        listEvent(holder, cm, roomMsgType);
    }

    /**
     * Attaches click handlers by type and shows send or receive status. Image rows open the photo
     * browser over all images in the chat, audio rows play their clip, and every type other than
     * Unknown and System gets the progress spinner or the resend button from the message status.
     */
    private void listEvent(BaseViewHolder holder, final ChatMessage message, int roomMsgType) {
        if (roomMsgType == MessageModel.ChatMsgType.Image.getValue()) {
            MessageContent content = message.getContent();
            String fileUrl = "";
            if (content != null) {
                fileUrl = content.getStringExtra("fileurl");
                if (fileUrl.contains("!")) {
                    fileUrl = fileUrl.substring(0, fileUrl.lastIndexOf("!"));
                }
            }

            final String finalFileUrl = fileUrl.trim();
            holder.setOnClickListener(R.id.item_chat_biv_content, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Walks all chat items in order, collecting each image URL cut at '!' and
                    // counting only image rows, so findex is the clicked image's position among
                    // images. Example: image rows A, B, C with B clicked give the list [A, B, C]
                    // and findex 1; if the same URL appears twice, the later position wins.
                    int findex = 0;
                    int index = 0;
                    ArrayList<String> list = new ArrayList<>();
                    for (MultiItemEntity tEntity : mViewModel.buildChatItems()) {
                        ChatMessage cm = (ChatMessage) tEntity;
                        String url = "";
                        int type = -1;
                        MessageContent mc = cm.getContent();
                        if (mc != null) {
                            url = mc.getStringExtra("fileurl");
                        }
                        if (mc != null) {
                            Number mn = mc.getNumberExtra("msgType");
                            if (mn != null) {
                                type = mn.intValue();
                            }
                        }

                        if (type == MessageModel.ChatMsgType.Image.getValue()) {
                            if (url.contains("!"))
                                url = url.substring(0, url.lastIndexOf("!")).trim();
                            list.add(url);
                            if (finalFileUrl.equals(url)) {
                                findex = index;
                            }
                            index++;
                        }
                    }

                    Intent intent = new Intent(JPushChatActivity.this, PhotoBrowserActivity.class);
                    intent.putStringArrayListExtra("urls", list);
                    intent.putExtra("index", findex);
                    startActivity(intent);
                }
            });

        } else if (roomMsgType == MessageModel.ChatMsgType.Audio.getValue()) {
            // The speaker and unread views are looked up from this holder at click time, so
            // playback animates the row that was tapped.
            holder.setOnClickListener(R.id.item_chat_iv_content, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    playAudio(message,
                            (ImageView) holder.getView(R.id.item_chat_iv_speaker),
                            (ImageView) holder.getView(R.id.item_chat_iv_unread_status));
                }
            });
        }
        if (roomMsgType != MessageModel.ChatMsgType.Unkown.getValue()
                && roomMsgType != MessageModel.ChatMsgType.System.getValue()) {
            if (rotateAnimation == null) {
                rotateAnimation = AnimationUtils.loadAnimation(this, R.anim.rotate_angle_fast);
            }
            Log.e("immsg",((TextContent) message.getContent()).getText()+" 进入了这里>>> status: "+message.getStatus());
            // Send and receive flavours of each status are treated alike: going shows the spinning
            // progress and hides the audio length, success stops the spinner and shows the length,
            // failure hides both and shows the resend button. Any other status leaves the row's
            // views as they were.
            if (message.getStatus() == MessageStatus.receive_going || message.getStatus() == MessageStatus.send_going) { //发送中
                holder.setVisible(R.id.item_chat_iv_progress, true);
                holder.setVisible(R.id.item_chat_ib_re_send, false);
                holder.getView(R.id.item_chat_iv_progress).startAnimation(rotateAnimation);
                if (roomMsgType == MessageModel.ChatMsgType.Audio.getValue()) {
                    holder.setVisible(R.id.item_chat_tv_audio_duration, false);
                }
            } else if (message.getStatus() == MessageStatus.receive_success || message.getStatus() == MessageStatus.send_success) {//发送成功
                holder.setVisible(R.id.item_chat_iv_progress, false);
                holder.setVisible(R.id.item_chat_ib_re_send, false);
                holder.getView(R.id.item_chat_iv_progress).clearAnimation();
                if (roomMsgType == MessageModel.ChatMsgType.Audio.getValue()) {
                    holder.setVisible(R.id.item_chat_tv_audio_duration, true);
                }
            } else if (message.getStatus() == MessageStatus.receive_fail || message.getStatus() == MessageStatus.send_fail) {//发送失败
                holder.setVisible(R.id.item_chat_iv_progress, false);
                holder.setVisible(R.id.item_chat_ib_re_send, true);
                holder.getView(R.id.item_chat_iv_progress).clearAnimation();
                if (roomMsgType == MessageModel.ChatMsgType.Audio.getValue()) {
                    holder.setVisible(R.id.item_chat_tv_audio_duration, false);
                }
                // The resend button opens a two-item list: index 0 sends the same message again
                // through the view model, index 1 deletes it on the io scheduler, redraws on the
                // main thread and shows the error text if the delete fails.
                holder.setOnClickListener(R.id.item_chat_ib_re_send, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        List<String> items = new ArrayList<>();
                        items.add("重发");
                        items.add("删除");
                        DialogHelper.getInstance().showListDialog(JPushChatActivity.this, items, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                if (which == 0) {//重发
                                    mViewModel.sendChatMessage(message);
                                } else if (which == 1) {
                                    mViewModel.deleteMessage(message).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).unsubscribeOn(Schedulers.io()).subscribe(result -> {
                                        mAdapter.notifyDataSetChanged();
                                    }, error -> {
                                        showErrorAlert(error.getLocalizedMessage());
                                    }, () -> {
                                    });
                                }
                            }
                        });
                    }
                });

            }
        }
    }

    /**
     * @param message      聊天消息
     * @param speaker      语音UI元素
     * @param unreadStatus 未读语音消息消息标记
     */
    private void playAudio(ChatMessage message, ImageView speaker, ImageView unreadStatus) {
        if (message.getDirect() == MessageDirect.receive) {
            speaker.setImageResource(R.drawable.audio_play_left_anim);
        } else {
            speaker.setImageResource(R.drawable.audio_play_right_anim);
        }
        MessageContent mc = message.getContent();
        String fileUrl = "";
        if (mc != null) {
            fileUrl = mc.getStringExtra("fileurl");
        }
        final AnimationDrawable animationDrawable = (AnimationDrawable) speaker.getDrawable();
        animationDrawable.start();
        String audioDirPath = "";
        if (fileUrl.startsWith("http://")) {
            audioDirPath = AppConstants.audioDir + FileUtils.getFileName(fileUrl);
        } else {
            audioDirPath = fileUrl;
        }

        // A clip already on disk plays without any network call.
        if (FileUtils.fileExists(audioDirPath)) {
            AudioPlayer.getInstance().play(audioDirPath, new StopAwareMediaPlayer.OnStopListener() {
                @Override
                public void onStop() {
                    animationDrawable.stop();
                    if (message.getDirect() == MessageDirect.receive) {
                        speaker.setImageResource(R.mipmap.ic_audio_play_anim_l_3);
                    } else {
                        speaker.setImageResource(R.mipmap.ic_audio_play_anim_r_3);
                    }
                }
            });
        } else {
            final String sourceUrl = fileUrl;
            // The download writes to audioDirPath, and the success handler rebuilds the same cache
            // path from the source URL to play it.
            FileDownloader.INSTANCE.downloadFile(fileUrl, audioDirPath).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).unsubscribeOn(Schedulers.io()).subscribe(result -> {
                String filePath = AppConstants.audioDir + FileUtils.getFileName(sourceUrl);
                AudioPlayer.getInstance().play(filePath, new StopAwareMediaPlayer.OnStopListener() {
                    @Override
                    public void onStop() {
                        animationDrawable.stop();
                        if (message.getDirect() == MessageDirect.receive) {
                            speaker.setImageResource(R.mipmap.ic_audio_play_anim_l_3);
                        } else {
                            speaker.setImageResource(R.mipmap.ic_audio_play_anim_r_3);
                        }
                    }
                });
            }, error -> {
                animationDrawable.stop();
                if (message.getDirect() == MessageDirect.receive) {
                    speaker.setImageResource(R.mipmap.ic_audio_play_anim_l_3);
                } else {
                    speaker.setImageResource(R.mipmap.ic_audio_play_anim_r_3);
                }
                // On a failed download the toast tells the user to retry later; nothing is cached,
                // so the next tap tries the download again.
                Toast.makeText(this, "网络异常,请稍后再试", Toast.LENGTH_LONG).show();
            });
        }
    }

    /**
     * Fills a received row: the body by type, the formatted time, the sender name from the
     * membername extra and the avatar from the sender's address. In customer-service mode the
     * avatar and name are then overwritten.
     */
    private void liftChat(BaseViewHolder holder, ChatMessage cm, int roomMsgType) {
        MessageContent mc = cm.getContent();
        String fileUrl = "";
        if (mc != null) {
            fileUrl = mc.getStringExtra("fileurl");
        }
        int duration = 0;
        if (mc != null) {
            Number temp = mc.getNumberExtra("duration");
            if (temp != null) {
                duration = temp.intValue();
            }
        }

        String userName = null;
        if (mc != null) {
            userName = mc.getStringExtra("membername");
        }

        if (roomMsgType == MessageModel.ChatMsgType.Text.getValue() || roomMsgType == MessageModel.ChatMsgType.TextFace.getValue()) {
            initListTextbqyEvent(holder, cm, roomMsgType);
        } else if (roomMsgType == MessageModel.ChatMsgType.Image.getValue()) {
            // The '!' suffix is cut and a thumbnail query appended, so the list loads a reduced
            // image while the browser opened from listEvent uses the full URL.
            fileUrl = fileUrl.contains("!") ? fileUrl.substring(0, fileUrl.lastIndexOf("!")) : fileUrl;
            ImageLoader.displayThumbnail(fileUrl + "?imageMogr2/thumbnail/300x300", (ImageView) holder.getView(R.id.item_chat_biv_content));
        } else if (roomMsgType == MessageModel.ChatMsgType.Audio.getValue()) {
            if (!cm.haveRead()) {
                holder.setVisible(R.id.item_chat_iv_unread_status, false);
            } else {
                holder.setVisible(R.id.item_chat_iv_unread_status, true);
            }
            // The duration shows as seconds followed by two apostrophes, so 5 becomes 5''; the
            // bubble width comes from the view model's getBubbleWidth for that duration.
            holder.setText(R.id.item_chat_tv_audio_duration, duration + "''");
            //模仿微信设计气泡大小
            BubbleTextVew image = (BubbleTextVew) holder.getView(R.id.item_chat_iv_content);
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) image.getLayoutParams();
            layoutParams.width = mViewModel.getBubbleWidth(this, duration);
            image.setLayoutParams(layoutParams);
        }

        String time = DateUtils.formatMillis(cm.getCreateTime(), "yyyy-MM-dd HH:mm:ss");
        if (!TextUtils.isEmpty(time)) {
            holder.setText(R.id.item_chat_tv_date, time);
        }
        holder.setVisible(R.id.item_chat_tv_name, true);
        // A trailing literal null is removed before display, for example xnull becomes x; an empty
        // or null name skips the check.
        if (!TextUtils.isEmpty(userName) && userName.endsWith("null")) {//排除null
            userName = userName.substring(0, userName.length() - 4);
        }
        ((TextView) holder.getView(R.id.item_chat_tv_name)).setText(userName);


        String iconPath = cm.getFromUser().getAddress();
        if (!TextUtils.isEmpty(iconPath)) {
            // URL addresses load through ImageLoader. Other values go to
            // AvatarLoader.loadAvatar, and the avatar is set only when it reports code 0.
            if (StringUtils2.isUrl(iconPath)) {
                ImageLoader.displaySmallImage(iconPath, (ImageView) holder.getView(R.id.item_chat_civ_avatar));
            } else {
                cn.jpush.im.android.utils.AvatarLoader.loadAvatar(iconPath, new GetAvatarBitmapCallback() {
                    @Override
                    public void gotResult(int code, String result, Bitmap bitmap) {
                        if (code == 0) {
                            ((ImageView) holder.getView(R.id.item_chat_civ_avatar)).setImageBitmap(bitmap);
                        }
                    }
                });
            }
        }

        // Customer-service chats show a fixed service avatar and the label 在线客服 in received rows,
        // replacing what was loaded above.
        if (isCustomerService) {
            ImageView avatarImage = (ImageView) holder.getView(R.id.item_chat_civ_avatar);
            if (avatarImage != null) {
                avatarImage.setImageResource(R.drawable.selecter_jxb_servince);
            }

            TextView userNameView = (TextView) holder.getView(R.id.item_chat_tv_name);
            userNameView.setVisibility(View.VISIBLE);
            if (userNameView != null) {
                userNameView.setText("在线客服");
            }
        }

    }

    /**
     * Renders text and sticker rows. When the faceText extra holds BQMM JSON and the view is a
     * BQMMMessageText, the sticker is drawn at size 280 with no bubble background; otherwise the
     * text goes through EmoticonUtils. A JSON failure is printed and rendering stops there, and a
     * face payload on a plain TextView sets nothing.
     */
    private void initListTextbqyEvent(BaseViewHolder holder, ChatMessage cm, int roomMsgType) {
        //--------------bqmm----------------
        TextView textView = (TextView) holder.getView(R.id.item_chat_tv_content);
        MessageContent mc = cm.getContent();
        String facetext = "";
        if (mc != null) {
            facetext = mc.getStringExtra("faceText");
        }
        String text = "";
        if (mc != null && mc instanceof TextContent) {
            TextContent tc = (TextContent) mc;
            text = tc.getText();
        }
        if (!TextUtils.isEmpty(facetext) && StringUtils2.isFaceJson(facetext)) {
            try {
                if (textView instanceof BQMMMessageText) {
                    //2.show message in TexeView
                    BQMMMessageText tv = (BQMMMessageText) textView;
                    tv.setStickerSize(280);
                    //调整气泡背景
                    tv.setBackgroundResource(0);
                    String txtMsgType = "";
                    JSONArray msgData1 = null;
                    // The JSON fields are read only when the message also has text; with empty
                    // text, showMessage still runs, but with an empty type and null data.
                    if (!TextUtils.isEmpty(text) && StringUtils2.isFaceJson(facetext)) {
                        final JSONObject sja = new JSONObject(facetext);
                        txtMsgType = sja.getString("txt_msgType");
                        msgData1 = sja.getJSONArray("msg_data");
                    }
                    if (!TextUtils.isEmpty(facetext) && StringUtils2.isFaceJson(facetext)) {
                        tv.showMessage(facetext, txtMsgType, msgData1);
                        tv.setMovementMethod(LinkMovementMethod.getInstance());
                    } else {
                        tv.setText(text);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            EmoticonUtils.setEmoticonText(textView, text);
        }
//---------------bqmm----------------

    }

    /**
     * Fills a sent row: the body by type, an empty name, the formatted time, and the sender avatar
     * when its address starts with http; otherwise the default header image.
     */
    private void rightChat(BaseViewHolder holder, ChatMessage cm, int roomMsgType) {
        MessageContent mc = cm.getContent();
        String fileUrl = "";
        if (mc != null) {
            fileUrl = mc.getStringExtra("fileurl");
        }
        int duration = 0;
        if (mc != null) {
            Number num = mc.getNumberExtra("duration");
            if (num != null) {
                duration = num.intValue();
            }
        }

        if (roomMsgType == MessageModel.ChatMsgType.Text.getValue() || roomMsgType == MessageModel.ChatMsgType.TextFace.getValue()) {
            initListTextbqyEvent(holder, cm, roomMsgType);
        } else if (roomMsgType == MessageModel.ChatMsgType.Image.getValue()) {
            if (fileUrl != null) {
                String imageUrl = fileUrl.contains("!") ? fileUrl.substring(0, fileUrl.lastIndexOf("!")) : fileUrl;
                String name = imageUrl.substring(imageUrl.lastIndexOf("/") + 1);
                String localImagePath = AppConstants.imagesDir + name;
                if (FileUtils.fileExists(localImagePath)) {
                    ImageLoader.displayThumbnail(localImagePath, (ImageView) holder.getView(R.id.item_chat_biv_content));
                } else {
                    if (imageUrl.startsWith("http://")) {
                        ImageLoader.displayThumbnail(imageUrl + "?imageMogr2/thumbnail/300x300", (ImageView) holder.getView(R.id.item_chat_biv_content));
                    } else {
                        ImageLoader.displayThumbnail(fileUrl, (ImageView) holder.getView(R.id.item_chat_biv_content));
                    }

                }
            } else {
                ((ImageView) holder.getView(R.id.item_chat_biv_content)).setImageDrawable(null);
            }
        } else if (roomMsgType == MessageModel.ChatMsgType.Audio.getValue()) {
            // Sent audio rows never show the unread dot.
            holder.setVisible(R.id.item_chat_iv_unread_status, false);
            holder.setText(R.id.item_chat_tv_audio_duration, duration + "''");
            //模仿微信设计气泡大小
            BubbleTextVew image = (BubbleTextVew) holder.getView(R.id.item_chat_iv_content);
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) image.getLayoutParams();
            layoutParams.width =mViewModel.getBubbleWidth(this, duration);
            image.setLayoutParams(layoutParams);
        }
        holder.setText(R.id.item_chat_tv_name, "");
        holder.setText(R.id.item_chat_tv_date, DateUtils.formatMillis(cm.getCreateTime(), "yyyy-MM-dd HH:mm:ss"));
        String iconPath = cm.getFromUser().getAddress();

        if (!TextUtils.isEmpty(iconPath) && iconPath.startsWith("http")) {
            ImageLoader.displaySmallImage(iconPath, (ImageView) holder.getView(R.id.item_chat_civ_avatar));
        } else {
            ImageLoader.displayResourceImage(R.mipmap.ic_header, (ImageView) holder.getView(R.id.item_chat_civ_avatar));
        }

    }

    /**
     * Loads stored messages on the io scheduler. On the main thread it redraws, ends any refresh
     * indicator and scrolls to the newest row; load errors are swallowed. Runs after initList
     * because the callback needs mAdapter.
     */
    private void loaData() {
        mViewModel.loadLocalMessages()
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).unsubscribeOn(Schedulers.io())
                .subscribe(result -> {
                    List<MultiItemEntity> dp = mAdapter.getData();
                    Log.e("data", dp.size() + " loaddata 获得的数据: " + new Gson().toJson(dp));
                    mAdapter.notifyDataSetChanged();
                    srl.setRefreshing(false);
                    recyclerView.scrollToPosition(mViewModel.buildChatItems().size() - 1);
                }, error -> {

                }, () -> {

                });
    }

    /**
     * The two request codes are handled independently: the camera code relaunches the camera once
     * permission is granted, and the call code dials or shows 授权失败. An empty result array, as on a
     * cancelled prompt, counts as a denial for the call and does nothing for the camera.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (CODE_TAKE_PHOTO_REQUEST == requestCode) {
            if (grantResults != null && grantResults.length > 0
                    && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                PhotoPicker.launchCamera(this, cameraImagePath);
            }
        }
        if (requestCode == MY_PERMISSIONS_REQUEST_CALL_PHONE) {
            if (grantResults.length > 0
                    && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                actionCall();
            } else {
                Toast.makeText(JPushChatActivity.this, "授权失败！", Toast.LENGTH_LONG).show();

            }

        }
    }

    /**
     * Wires the input controls with RxBinding. The send, camera and album buttons show or hide
     * depending on whether the input is empty, and the BQMM send listener turns typed text or
     * stickers into sendTextMsg calls. The attachment buttons are throttled, the record button's
     * touch stream runs the voice-recording steps, and pull to refresh pages in older messages.
     */
    private void initView() {
        Observable<CharSequence> inputValueStream = RxTextView.textChanges(chatEdContent);
        com.cytaza.binding.core.ViewBinding binding_send = com.cytaza.binding.core.ViewBinder.create(chatBtnSend);
        com.cytaza.binding.core.ViewBinding binding_camera = com.cytaza.binding.core.ViewBinder.create(chatIbCamera);
        com.cytaza.binding.core.ViewBinding binding_album = com.cytaza.binding.core.ViewBinder.create(chatIbPicture);
        RxView.focusChanges(chatEdContent).subscribe(aBoolean -> {
            if (aBoolean) {
                chatAudioRlBottom.setVisibility(View.GONE);
                bqmmKeyboard.setVisibility(View.GONE);
            }
        });
        // Each button is bound to a boolean stream of the text: send to non-empty input, camera
        // and album to empty input, so the two sets swap on the first typed character and swap
        // back when the field is emptied.
        binding_send.bind(inputValueStream.map(s -> !StringUtils2.isEmpty(s.toString())), com.cytaza.binding.core.ViewSetters.visibilitySetter(View.INVISIBLE));
        binding_camera.bind(inputValueStream.map(s -> StringUtils2.isEmpty(s.toString())), com.cytaza.binding.core.ViewSetters.visibilitySetter(View.INVISIBLE));
        binding_album.bind(inputValueStream.map(s -> StringUtils2.isEmpty(s.toString())), com.cytaza.binding.core.ViewSetters.visibilitySetter(View.INVISIBLE));
        // Only the hide event matters: the sticker keyboard is closed along with the soft
        // keyboard.
        chatRlRoot.setKeyboardListener(new SoftKeyboardLsnedRelativeLayout.KeyboardListener() {
            @Override
            public void onKeyboardShown() {

            }

            @Override
            public void onKeyboardHidden() {
                bqmmKeyboard.setVisibility(View.GONE);
            }
        });
        mBqmm.setBqmmSendMsgListener(new IBqmmSendMessageListener() {
            @Override
            public void onSendMixedMessage(List<Object> message, boolean isMixedMessage) {
                // Blank input is cleared and nothing is sent.
                if (TextUtils.isEmpty(chatEdContent.getText().toString().trim())) {
                    chatEdContent.getText().clear();
                    chatEdContent.setText("");
                    return;
                }
                String toSendMessage = BQMMMessageHelper.getMixedMessageString(message);

                // Mixed text and emoji become a JSON object with txt_msgType emojitype, the BQMM
                // data array, and a readable text in which an emoji whose emo text is X appears as
                // [X]; plain text is sent in BQMM's string form.
                if (isMixedMessage) {
                    StringBuilder sb = new StringBuilder();
                    for (int i = 0; i < message.size(); i++) {
                        if (message.get(i).getClass().equals(Emoji.class)) {
                            sb.append("[" + ((Emoji) message.get(i)).getEmoText() + "]");
                        } else {
                            sb.append(message.get(i).toString());
                        }
                    }

                    JSONArray ja = BQMMMessageHelper.getMixedMessageData(message);
                    final JSONObject sj = new JSONObject();
                    try {
                        sj.put(TXT_MSGTYPE, EMOJITYPE);
                        sj.put(MSG_DATA, ja);
                        sj.put(EMOJI_TEXT, sb);
                    } catch (JSONException e1) {
                        e1.printStackTrace();
                    }
                    sendTextMsg(sj.toString());
                } else {
                    sendTextMsg(toSendMessage);
                }
            }

            @Override
            public void onSendFace(Emoji emoji) {
                // A single sticker is sent as JSON with txt_msgType facetype, the face data array
                // and the emoji text in brackets. The array's text first has each ,"1"] ending
                // rewritten to ,"2"] and is parsed again; if that parse fails, the original array
                // is kept.
                JSONArray ja = BQMMMessageHelper.getFaceMessageData(emoji);
                String str = ja.toString();
                str = str.replace(",\"1\"]", ",\"2\"]");
                try {
                    ja = new JSONArray(str);
                } catch (JSONException e1) {
                    e1.printStackTrace();
                }
                final JSONObject sj = new JSONObject();


                try {
                    sj.put(TXT_MSGTYPE, FACETYPE);
                    sj.put(MSG_DATA, ja);
                    DebugLog.logWithTag("chat", "MSG_DATA: " + ja);


                    String emojiText = "[" + emoji.getEmoText() + "]";
                    sj.put(EMOJI_TEXT, emojiText);

                } catch (JSONException e1) {
                    e1.printStackTrace();
                }
                sendTextMsg(sj.toString());
            }
        });


        // Each attachment button ignores taps within 500 ms of the last accepted one, so a double
        // tap opens one picker. The camera closes the sticker and audio panels and fixes
        // cameraImagePath under images/ on external storage, named by a timestamp, because
        // onActivityResult later uploads from that path.
        RxView.clicks(chatIbCamera).throttleFirst(500, TimeUnit.MILLISECONDS)
                .subscribe(click -> {
                    bqmmKeyboard.setVisibility(View.GONE);
                    chatAudioRlBottom.setVisibility(View.GONE);
                    cameraImagePath = Environment.getExternalStorageDirectory() + "/images/" + DateUtils.getTimestampString() + ".png";
                    PhotoPicker.launchCamera(JPushChatActivity.this, cameraImagePath);

                });

        RxView.clicks(chatIbPicture).throttleFirst(500, TimeUnit.MILLISECONDS)
                .subscribe(click -> {
                    bqmmKeyboard.setVisibility(View.GONE);
                    chatAudioRlBottom.setVisibility(View.GONE);
                    // Opens the photo selector with an empty preselection; the chosen photos come
                    // back in onActivityResult.
                    PhotoPicker.openPhotoSelector(JPushChatActivity.this, 9, new ArrayList<>());
                });

        // Shows the audio panel with the record button and closes the sticker keyboard.
        RxView.clicks(chatIbVoice).throttleFirst(500, TimeUnit.MILLISECONDS)
                .subscribe(click -> {
                    bqmmKeyboard.setVisibility(View.GONE);
                    chatAudioRlBottom.setVisibility(View.VISIBLE);
                    chatEdContent.clearFocus();
                    ClipboardUtils.showKeyboard(JPushChatActivity.this, chatEdContent);
                });

        // Focuses the input and shows the sticker keyboard in place of the audio panel.
        RxView.clicks(chatIbSmile).throttleFirst(500, TimeUnit.MILLISECONDS).subscribe(click -> {
            chatAudioRlBottom.setVisibility(View.GONE);
            chatEdContent.requestFocus();
            bqmmKeyboard.setVisibility(View.VISIBLE);
            ClipboardUtils.showKeyboard(JPushChatActivity.this, chatEdContent);
        });
        // The predicate runs on each touch of the cancel area, hiding both keyboards, and returns
        // false so RxBinding does not consume the touch; the subscriber itself does nothing.
        RxView.touches(chatRlCancelRecord, new Func1() {
            @Override
            public Object call(Object o) {
                return handleEvent((MotionEvent) o);
            }

            public Boolean handleEvent(MotionEvent motionEvent) {
                KeyboardUtils2.hideKeyboard(JPushChatActivity.this);
                bqmmKeyboard.setVisibility(View.GONE);
                return false;
            }
        }).subscribe(motionEvent -> {

        });
        // Starts the endless pulse on the drag hint, which keeps running while the hint is hidden
        // until onDestroy sets destroyed.
        doYoyo(Techniques.Pulse, chatIvDrager);
        // ACTION_DOWN starts a recorder, ACTION_MOVE only acts after the recorder's onStart has
        // set isRecording, and ACTION_UP or ACTION_CANCEL stops it, which reaches doneRecord
        // through the recorder's onStop.
        RxView.touches(chatIbRecord).subscribe(motionEvent -> {
            switch (motionEvent.getAction()) {
                case MotionEvent.ACTION_MOVE:
                    if (!isRecording) {
                        return;
                    }
                    // Move coordinates are relative to the button, so adding its left and top puts
                    // them in the parent's coordinates in which rect was taken. While the finger
                    // stays in the shrunken button area, the normal recording look is kept.
                    if (rect.contains((int) motionEvent.getX() + chatIbRecord.getLeft(), (int) motionEvent.getY() + chatIbRecord.getTop())) {
                        chatIbRecord.setVisibility(View.VISIBLE);
                        chatIvSpeaker.setImageResource(R.mipmap.ic_speaker_white);
                        chatTvAudioAlert.setTextColor(getResources().getColor(com.keyboard.view.R.color.white));
                        chatIvDrager.setVisibility(View.GONE);
                    } else {
                        chatIvDrager.setVisibility(View.VISIBLE);
                        chatIvSpeaker.setImageResource(R.mipmap.ic_speaker_green);
                        chatTvAudioAlert.setTextColor(getResources().getColor(R.color.green));
                        chatIbRecord.setVisibility(View.INVISIBLE);
                        // Outside the button the hint is centred on the finger horizontally and
                        // placed one and a half heights above it. Example: a 100 px hint with the
                        // finger at raw (500, 1200) gives left 450, top 1050, right 550, bottom
                        // 1150 and centre (500, 1100). A negative top is pinned to 0, and a bottom
                        // past screenHeight is pinned to the screen edge.
                        left = (int) motionEvent.getRawX() - chatIvDrager.getWidth() / 2;
                        top = (int) motionEvent.getRawY() - chatIvDrager.getHeight() - chatIvDrager.getHeight() / 2;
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
                        int dragerCentreX = left + ((right - left) / 2);
                        int dragerCentreY = top + ((bottom - top) / 2);
                        // Inside cancelRect the hint turns red and the cancel area shows. The
                        // alert slides to 30 px, and its text becomes 松开手指,取消发送 when the slide
                        // ends, if still recording; the text comparison keeps a new slide from
                        // starting once that text is already showing.
                        if (cancelRect.contains(dragerCentreX, dragerCentreY)) {
                            chatIvDrager.setImageResource(R.drawable.bg_red_circle);
                            chatRlCancelRecord.setVisibility(View.VISIBLE);
                            DebugLog.logWithTag(TAG, "手指在取消区域");
                            if (!chatTvOperateAlert.getText().toString().equals("松开手指,取消发送")) {
                                chatRlAudioAlert.animate().setInterpolator(new LinearInterpolator()).translationY(30.0F).setDuration(500L).setListener(new Animator.AnimatorListener() {
                                    @Override
                                    public void onAnimationStart(Animator animator) {

                                    }

                                    @Override
                                    public void onAnimationEnd(Animator animator) {
                                        if (isRecording) {
                                            DebugLog.logWithTag(TAG, "动画完成");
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
                            // Leaving the cancel area restores the green hint, hides the cancel
                            // area and slides the alert back to the audio panel's top with the
                            // small grey 手指上滑,取消发送 prompt.
                            chatIvDrager.setImageResource(R.mipmap.btn_green_normal);
                            chatRlCancelRecord.setVisibility(View.INVISIBLE);
                            if (!chatTvOperateAlert.getText().toString().equals("手指上滑,取消发送")) {
                                chatRlAudioAlert.animate().setInterpolator(new LinearInterpolator()).translationY(chatRlAudio.getTop()).setDuration(500L).setListener(new Animator.AnimatorListener() {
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
                    }

                    lastX = motionEvent.getRawX();
                    lastY = motionEvent.getRawY();
                    break;
                case MotionEvent.ACTION_DOWN:
                    DebugLog.logWithTag(TAG, "手指按下");
                    startRecord();
                    lastX = motionEvent.getRawX();
                    lastY = motionEvent.getRawY();
                    break;
                // CANCEL is handled like UP, so a gesture taken over by a parent view still stops
                // the recorder.
                case MotionEvent.ACTION_CANCEL:
                case MotionEvent.ACTION_UP:
                    DebugLog.logWithTag(TAG, "手指抬起");
                    stopRecord();
                    break;
            }

        });

        //下拉刷新监听
        srl.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                dropToRefresh();
            }
        });
    }

    /**
     * Pulls older messages, then builds a fresh ChatAdapter from the new item list and sets it,
     * ends the refresh indicator and scrolls to the last row; errors are swallowed.
     */
    private void dropToRefresh() {
        mViewModel.loadOlderMessages()
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).unsubscribeOn(Schedulers.io())
                .subscribe(result -> {
                    for (MultiItemEntity tEntity : mViewModel.buildChatItems()) {
                        ChatMessage cm = (ChatMessage) tEntity;
                    }

                    mAdapter = new ChatAdapter(mViewModel.buildChatItems());
                    recyclerView.setAdapter(mAdapter);
                    srl.setRefreshing(false);
                    recyclerView.scrollToPosition(mViewModel.buildChatItems().size() - 1);
                }, error -> {

                }, () -> {
                });
    }

    private boolean debugeTest = false;

    private void sendTextMsg(String toSendMessage) {
        if (toSendMessage != null && toSendMessage.toString().trim().startsWith("starttest://")) {
            return;
        } else if (toSendMessage != null && toSendMessage.toString().trim().startsWith("endtest://")) {
            debugeTest = false;
            return;
        }
        if (TextUtils.isEmpty(toSendMessage)) {
            return;
        }
        String faceText = "";
        if (StringUtils2.isFaceJson(toSendMessage)) {
            faceText = toSendMessage;
        }
        mViewModel.sendTextMessage(toSendMessage, 1, "", 0, faceText)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).unsubscribeOn(Schedulers.io())
                .subscribe(result -> {
                    // On success, customer-service chats also post the text as feedback and clear
                    // the input only if that post succeeds; other chats clear it at once. The
                    // analytics event tags the send 表情 when the body contains both the emoji_text
                    // and txt_msgType key names, else 文字, and the bus post carries null data,
                    // which busEventHandler here skips.
                    if (isCustomerService) {
                        feedbackViewModel.sendFeedback(toSendMessage).subscribe(result1 -> {
                            mAdapter.notifyDataSetChanged();
                            chatEdContent.setText("");
                        }, error -> {
                            mAdapter.notifyDataSetChanged();
                        });
                    } else {
                        mAdapter.notifyDataSetChanged();
                        chatEdContent.setText("");
                    }
                    HashMap<String, String> map = new HashMap<>();
                    if (toSendMessage.contains(EMOJI_TEXT) && toSendMessage.contains(TXT_MSGTYPE)) {
                        map.put("type", "表情");
                    } else {
                        map.put("type", "文字");
                    }
                    AnalyticsHelper.onEventWithMap(this, "im_msg_type", map);
                    RxBus.getInstance().post(new BusEvent(BusEvent.EventType.IM_RECIVER_MSG, null));
                }, error -> {
                    mAdapter.notifyDataSetChanged();
                });

    }

    /**
     * Stops whichever recorder this chat mode uses; before the first press no recorder exists and
     * a release does nothing. The recorder's onStop callback, not this method, runs doneRecord.
     */
    private void stopRecord() {
        if (isCustomerService) {
            if (mp3Helper != null) {
                mp3Helper.stop();
            }
        } else {
            if (amrRecordHelper != null) {
                amrRecordHelper.stopRecording();
            }
        }
    }

    /**
     * destroyed ends the doYoyo loop at the next animation end, and exitConversation pairs with
     * the enter call made in initData.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        destroyed = true;
        JMessageClient.exitConversation();
    }

    /**
     * Reads the intent extras, decides customer-service mode, starts ImChatService, opens or
     * creates the JMessage conversation for the chat type and enters it, builds both view models
     * and records the screen size. It must run after ButterKnife.bind because it hides the sticker
     * button.
     */
    private void initData() {
        chatName = getIntent().getStringExtra("chatname");
        chatUid = getIntent().getStringExtra("chatUid");
        phone = getIntent().getStringExtra("phone");
        relateid = getIntent().getStringExtra("relateid");
        isShowPhone = getIntent().getBooleanExtra("isShowPhone", false);
        chatType = (MessageModel.ChatType) getIntent().getSerializableExtra("chattype");
        chatUserAvatar = getIntent().getStringExtra("avatar");
        isCustomerService = "jxb40001003".equals(chatUid);

        if (isCustomerService) {
            chatIbSmile.setVisibility(View.GONE);
        }

        feedbackViewModel = new ChatViewModel2(chatUid, chatName, chatType, chatUserAvatar);
        LogUtils.e("chatUid", chatUid);
        startService(new Intent(this, ImChatService.class));
        // An existing conversation is reused and one is created only when missing; its unread
        // count is reset to 0 once it is attached to the view model.
        if (chatType == MessageModel.ChatType.Chat) {
            mConv = JMessageClient.getSingleConversation(chatUid);
            if (mConv == null) {
                mConv = Conversation.createSingleConversation(chatUid);
            }
            JMessageClient.enterSingleConversation(chatUid);
        } else if (chatType == MessageModel.ChatType.GroupChat) {
            mConv = JMessageClient.getGroupConversation(Integer.parseInt(chatUid));
            if (mConv == null) {
                mConv = Conversation.createGroupConversation(Integer.parseInt(chatUid));
            }
            JMessageClient.enterGroupConversation(Integer.parseInt(chatUid));
        }


        mViewModel = new ChatViewModel3(chatUid, chatName, chatType, chatUserAvatar);
        if (mConv != null) {
            mConv.setUnReadMessageCnt(0);
            mViewModel.setConversation(mConv);
        }

        //获取设备的宽、高等信息
        DisplayMetrics dm = getResources().getDisplayMetrics();
        screenWidth = dm.widthPixels;
        screenHeight = dm.heightPixels;
    }

    /**
     * Creates and wires the mode's recorder on first use, then starts it on a new file for each
     * press: customer service records MP3 through Mp3RecordHelper, other chats record AMR through
     * AmrRecordHelper. Both report start and stop through listeners that set isRecording and call
     * beginRecord or doneRecord. Their ticks write the elapsed time to chatTvAudioTime via
     * runOnUiThread and to audioDuration in seconds.
     */
    private void startRecord() {
        if (isCustomerService) {
            if (mp3Helper == null) {
                mp3Helper = new Mp3RecordHelper(this);
                mp3Helper.setTimeListener(new Mp3RecordHelper.RecordTimeListener() {
                    @Override
                    public void onTick(String timeStr, int seconds) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                chatTvAudioTime.setText(timeStr);
                            }
                        });
                        audioDuration = seconds;
                    }
                });

                mp3Helper.setStateListener(new Mp3RecordHelper.RecordStateListener() {
                    @Override
                    public void onStart() {
                        isRecording = true;
                        beginRecord();
                    }

                    @Override
                    public void onStop() {
                        isRecording = false;
                        doneRecord();
                    }
                });
            }
            // A new hashed-UUID name per press keeps one recording from overwriting another before
            // its upload.
            recordAudioPath = AppConstants.audioDir + DeviceIdentity.generateHashedUuid() + ".mp3";
            mp3Helper.start(recordAudioPath);

        } else {
            if (amrRecordHelper == null) {
                amrRecordHelper = new AmrRecordHelper();

                amrRecordHelper.setRecordListener(new AmrRecordHelper.RecordListener() {
                    @Override
                    public void onStart() {
                        isRecording = true;
                        beginRecord();
                    }

                    @Override
                    public void onStop() {
                        isRecording = false;
                        doneRecord();
                    }

                    @Override
                    public void onProgress(String timeStr, int seconds) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                chatTvAudioTime.setText(timeStr);
                            }
                        });
                        audioDuration = seconds;
                    }

                    // A start failure clears isRecording, so move events on the record button are
                    // ignored.
                    @Override
                    public void onError() {
                        isRecording = false;
                        Toast.makeText(JPushChatActivity.this, "系统异常,无法进入录音操作", Toast.LENGTH_LONG).show();
                    }
                });
            }
            recordAudioPath = AppConstants.audioDir + DeviceIdentity.generateHashedUuid() + ".amr";
            amrRecordHelper.startRecording(recordAudioPath);
        }

    }

    /**
     * Group chats get a 群详情 action that opens GroupMemberActivity with the group id, name and
     * relateid. Single chats get a phone icon, visible only when isShowPhone is set, whose confirm
     * dialog leads to the CALL_PHONE check.
     */
    private void initToolBar() {
        toolbarTitle.setVisibility(View.VISIBLE);
        toolbarTitle.setText(chatName);
        toorbar_back.setVisibility(View.VISIBLE);

        RxView.clicks(this.toorbar_back).subscribe(click -> finish());

        if (chatType == MessageModel.ChatType.GroupChat) {
            oprateText.setVisibility(View.VISIBLE);
            oprateText.setText("群详情");
            oprateText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(JPushChatActivity.this, GroupMemberActivity.class);
                    intent.putExtra("groupid", chatUid);
                    intent.putExtra("groupname", chatName);
                    intent.putExtra("relateid", relateid);
                    startActivity(intent);
                }
            });
        }
        if (chatType == MessageModel.ChatType.Chat) {
            if (isShowPhone) {
                operateImg.setVisibility(View.VISIBLE);
            } else {
                operateImg.setVisibility(View.GONE);
            }

            operateImg.setImageResource(R.drawable.icon_phone);
            RxView.clicks(operateImg).subscribe(click -> {
                new ConfirmDialog.Builder(this, "系统提醒", "是否拨打电话？", "拨打", "点错了")
                        .setPositiveButton(new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                                // Without the permission, if the system says a rationale should be
                                // shown, the user is sent to this app's settings page; otherwise
                                // the permission is requested and onRequestPermissionsResult
                                // continues the call.
                                if (android.support.v4.content.ContextCompat.checkSelfPermission(JPushChatActivity.this, Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
                                    // Should we show an explanation?
                                    if (ActivityCompat.shouldShowRequestPermissionRationale(JPushChatActivity.this,
                                            Manifest.permission.CALL_PHONE)) {
                                        Toast.makeText(JPushChatActivity.this, "请授权！", Toast.LENGTH_LONG).show();
                                        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                                        intent.setData(Uri.fromParts("package", getPackageName(), null));
                                        startActivity(intent);
                                    } else {
                                        // No explanation needed, we can request the permission.
                                        ActivityCompat.requestPermissions(JPushChatActivity.this,
                                                new String[]{Manifest.permission.CALL_PHONE},
                                                MY_PERMISSIONS_REQUEST_CALL_PHONE);
                                    }
                                } else {
                                    actionCall();
                                }
                            }
                        }).setNegativeButton(new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                }).create().show();
            });
        }
    }

    /**
     * ACTION_CALL places the call without further confirmation, which is why CALL_PHONE is checked
     * on every path that reaches here.
     */
    private void actionCall() {
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_CALL);
        // The number is the phone intent extra of the person chatted with; a chat opened without
        // one (customer service) calls the binding_phone string resource.
        String number = TextUtils.isEmpty(phone) ? AppResourceUtils.getString(R.string.binding_phone) : phone;
        intent.setData(Uri.parse("tel:" + number));
        startActivity(intent);
    }

    /**
     * Plays the given YoYo technique on target for 300 ms with linear timing and calls itself from
     * the end listener, giving an endless loop; each restart comes from the listener, not from a
     * deeper nested call.
     */
    public void doYoyo(final Techniques technique, final View target) {
        YoYo.with(technique)
                .duration(300L)
                .interpolate(new LinearInterpolator())
                .withListener(new Animator.AnimatorListener() {
                    @Override
                    public void onAnimationStart(Animator animation) {

                    }

                    @Override
                    public void onAnimationEnd(Animator animation) {
                        // restart to keep the animation looping while the screen lives
                        if (!destroyed) {
                            doYoyo(technique, target);
                        }
                    }

                    @Override
                    public void onAnimationCancel(Animator animation) {

                    }

                    @Override
                    public void onAnimationRepeat(Animator animation) {

                    }
                })
                .playOn(target);
    }

    private void doneRecord() {
        // Recorder callbacks can arrive off the main thread, so the view reset is posted to the UI
        // thread. The upload check below uses the cancel area state read before the reset hides it.
        final boolean cancelled = chatRlCancelRecord.getVisibility() == View.VISIBLE;
        runOnUiThread(new Runnable() {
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

        // The recording is only uploaded when it was not released over the cancel area.
        if (!cancelled) {
            // audioDuration holds whole seconds from the recorder ticks and is reset to 0 in
            // beginRecord, so releasing before a tick reports more than 0 shows 录音时间太短 and uploads
            // nothing. A successful upload redraws and logs a 语音 analytics event; a failure only
            // redraws.
            if (audioDuration > 0) {
                mViewModel.uploadVoice(recordAudioPath, audioDuration, isCustomerService).observeOn(AndroidSchedulers.mainThread()).unsubscribeOn(Schedulers.io()).subscribe(result -> {
                    mAdapter.notifyDataSetChanged();
                    HashMap<String, String> map = new HashMap<>();
                    map.put("type", "语音");
                    AnalyticsHelper.onEventWithMap(this, "im_msg_type", map);
                }, error -> {
                    mAdapter.notifyDataSetChanged();
                });
            } else {
                Toast.makeText(this, "录音时间太短", Toast.LENGTH_LONG).show();
            }
        }
    }

    /**
     * Set true by the recorder's onStart and false by onStop or onError; ACTION_MOVE handling and
     * the cancel-text animation both check it.
     */
    private boolean isRecording = false;

    /**
     * Shows the recording overlay with the grey cancel prompt, captures rect and cancelRect from
     * the current layout, slides the alert to the audio panel's top, starts the button's frame
     * animation and resets audioDuration. Runs from the recorder's onStart, so the hit areas match
     * the layout at that moment.
     */
    private void beginRecord() {
        chatRlAudioAlert.setVisibility(View.VISIBLE);
        chatTvOperateAlert.setTextColor(Color.DKGRAY);
        chatTvOperateAlert.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11);
        chatTvOperateAlert.setText("手指上滑,取消发送");
        chatRlAudio.setVisibility(View.VISIBLE);
        //录音按钮向内缩进30的有效区域，以及取消区域
        rect = new Rect(chatIbRecord.getLeft() + 30, chatIbRecord.getTop() + 30, chatIbRecord.getRight() - 30, chatIbRecord.getBottom() - 30);
        cancelRect = new Rect(chatRlCancelRecord.getLeft(), chatRlCancelRecord.getTop(), chatRlCancelRecord.getRight(), chatRlCancelRecord.getBottom());
        chatRlAudioAlert.animate().setInterpolator(new LinearInterpolator()).translationYBy(chatRlAudio.getTop() - 55).translationY(chatRlAudio.getTop()).setDuration(300L).setListener(null);
        chatIbRecord.setBackgroundResource(R.drawable.anim_record_audio);
        animationDrawable = (AnimationDrawable) chatIbRecord.getBackground();
        animationDrawable.start();
        audioDuration = 0;
    }

    /**
     * Only RESULT_OK results are handled. The camera result uploads cameraImagePath on the io
     * scheduler when the file exists; the selector result uploads each selected photo whose file
     * exists, with one upload per photo and one 相册图片 analytics event per success.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == 1102) { // take photo request
                if (FileUtils.fileExists(cameraImagePath)) {
                    mViewModel.uploadImage(cameraImagePath, isCustomerService).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).unsubscribeOn(Schedulers.io()).subscribe(result -> {
                        mAdapter.notifyDataSetChanged();
                        HashMap<String, String> map = new HashMap<>();
                        map.put("type", "相册图片");
                        AnalyticsHelper.onEventWithMap(this, "im_msg_type", map);
                    }, error -> {
                        mAdapter.notifyDataSetChanged();
                    });
                }

            } else if (requestCode == 10013) { // photo selector
                if (data == null) {
                    return;
                }

                Bundle extras = data.getExtras();

                if (extras != null) {
                    // Missing data or extras end the method quietly; each selected photo is
                    // uploaded by its own subscription, with no schedulers set here.
                    PhotoSerializable selectedPhotos = (PhotoSerializable) extras.getSerializable("photoSerializable");
                    for (PhotoInfo photoInfo : selectedPhotos.getList()) {
                        if (FileUtils.fileExists(photoInfo.getPath_absolute())) {
                            mViewModel.uploadImage(photoInfo.getPath_absolute(), isCustomerService).subscribe(result -> {
                                mAdapter.notifyDataSetChanged();
                                HashMap<String, String> map = new HashMap<>();
                                map.put("type", "相册图片");
                                AnalyticsHelper.onEventWithMap(this, "im_msg_type", map);
                            }, error -> {
                                mAdapter.notifyDataSetChanged();
                            });
                        }
                    }
                }
            }
        }
    }

    /**
     * Hands the edit view, sticker keyboard and send button to the BQMM singleton and loads it;
     * initView later sets the send listener on the same singleton.
     */
    private void initEmoticonsEditText() {
        mBqmm.setEditView(chatEdContent);
        mBqmm.setKeyboard(bqmmKeyboard);
        // Select the send button
        mBqmm.setSendButton(chatBtnSend);
        mBqmm.setBQMMEditType(true);
        mBqmm.load();
    }

    /**
     * Multi-type adapter over the chat items; the type of each item selects a layout, and convert
     * passes the row to showItem.
     */
    class ChatAdapter extends BaseMultiItemQuickAdapter {

        @Override
        protected void convert(BaseViewHolder helper, Object item) {
            MultiItemEntity tMultiItemEntity = (MultiItemEntity) item;
            showItem(helper, tMultiItemEntity);
        }

        public ChatAdapter(List<MultiItemEntity> data) {
            super(data);

            // Sent rows use the base message type plus 20 and received rows the base type itself,
            // so an item whose type is Text's value plus 20 gets item_chat_text_right; type -1
            // gets the system layout.
            int right = 20;
            addItemType(MessageModel.ChatMsgType.Text.getValue() + right, R.layout.item_chat_text_right);
            addItemType(MessageModel.ChatMsgType.Image.getValue() + right, R.layout.item_chat_image_right);
            addItemType(MessageModel.ChatMsgType.Audio.getValue() + right, R.layout.item_chat_audio_right);
            addItemType(MessageModel.ChatMsgType.TextFace.getValue() + right, R.layout.bqmm_item_chat_text_right);

            addItemType(MessageModel.ChatMsgType.Text.getValue(), R.layout.item_chat_text_left);
            addItemType(MessageModel.ChatMsgType.Image.getValue(), R.layout.item_chat_image_left);
            addItemType(MessageModel.ChatMsgType.Audio.getValue(), R.layout.item_chat_audio_left);
            addItemType(MessageModel.ChatMsgType.TextFace.getValue(), R.layout.bqmm_item_chat_text_left);
            addItemType(-1,  R.layout.item_chat_system);
        }

        /**
         * System rows (type -1) only show their layout, and all other rows are bound through
         * listshowView; the if has no braces and guards only that call.
         */
        protected void showItem(BaseViewHolder helper, MultiItemEntity item) {
            if(helper.getItemViewType()!=-1)

            listshowView(helper, (ChatMessage) item);
        }
    }
}
