/*
 * Runs a single or group chat screen on a JMessage conversation and a ChatViewModel, with BQMM
 * stickers, photos and hold-to-record voice clips. onCreate reads the launch extras, builds the
 * view model, hands the input widgets to BQMM and installs a RecyclerView adapter that picks a
 * left or right row layout from each message's type. Outgoing content reaches the view model from
 * BQMM's send listener through sendText_msg, from onActivityResult for photos, and from the
 * AmrRecordHelper callbacks for voice. Incoming bus events append, page in or reload messages. The
 * adapter is built over viewModel.getMessages(), and each change is followed by a notify call.
 */
package com.selberix.activity;

import android.animation.Animator;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.graphics.drawable.AnimationDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.jpush.im.android.api.JMessageClient;
import cn.jpush.im.android.api.callback.GetAvatarBitmapCallback;
import cn.jpush.im.android.api.model.Conversation;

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
import com.selberix.model.MessageModel;
import com.selberix.model.PhotoInfo;
import com.selberix.model.PhotoSerializable;
import com.selberix.service.ImChatService;
import com.selberix.utils.ClipboardUtils;
import com.selberix.utils.DateUtils;
import com.selberix.utils.DeviceIdentity;
import com.selberix.utils.DebugLog;
import com.selberix.utils.DialogHelper;
import com.selberix.utils.EmoticonUtils;
import com.selberix.utils.FileUtils;
import com.selberix.utils.KeyboardUtils2;
import com.selberix.utils.PhotoPicker;
import com.selberix.utils.StopAwareMediaPlayer;
import com.selberix.utils.StringUtils2;
import com.selberix.view.ConfirmDialog;
import com.selberix.view.SoftKeyboardLsnedRelativeLayout;
import com.selberix.viewmodel.ChatViewModel;
import com.github.library.bubbleview.BubbleTextVew;
import com.google.gson.Gson;
import com.malinskiy.superrecyclerview.SuperRecyclerView;
import com.melink.bqmmsdk.bean.Emoji;
import com.melink.bqmmsdk.sdk.BQMM;
import com.melink.bqmmsdk.sdk.BQMMMessageHelper;
import com.melink.bqmmsdk.sdk.IBqmmSendMessageListener;
import com.melink.bqmmsdk.ui.keyboard.BQMMKeyboard;
import com.melink.bqmmsdk.widget.BQMMEditView;
import com.melink.bqmmsdk.widget.BQMMMessageText;
import com.melink.bqmmsdk.widget.BQMMSendButton;
import com.zhy.base.adapter.recyclerview.MultiItemCommonAdapter;
import com.zhy.base.adapter.recyclerview.MultiItemTypeSupport;
import com.zhy.base.adapter.recyclerview.OnItemClickListener;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import rx.Observable;

/**
 * The chat screen activity; base-class hooks it uses are busEventHandler for bus events and the
 * inherited toolbar views set up in initToolBar.
 */
public class ChatBQYActivity extends BaseActivity {

    /**
     * Stored under TXT_MSGTYPE when onSendFace sends a single sticker; EMOJITYPE on the next line
     * marks the mixed text-and-emoji messages built in onSendMixedMessage.
     */
    public  static final String FACETYPE = "facetype";
    public  static final String EMOJITYPE = "emojitype";
    //聊天界面
    @BindView(R.id.chat_ib_camera)
    ImageButton chatIbCamera;
    @BindView(R.id.chat_ib_picture)
    ImageButton chatIbPicture;
    @BindView(R.id.chat_ib_voice)
    ImageButton chatIbVoice;
    @BindView(R.id.chat_rl_toolbar)
    RelativeLayout chatRlToolbar;
    @BindView(R.id.chat_ed_content)
    BQMMEditView chatEdContent;
    @BindView(R.id.chat_ib_smile)
    ImageButton chatIbSmile;
    @BindView(R.id.chat_btn_send)
    BQMMSendButton chatBtnSend;
    @BindView(R.id.chat_ll_bottom_panel)
    RelativeLayout chatLlBottomPanel;
    @BindView(R.id.chat_rl_root)
    SoftKeyboardLsnedRelativeLayout chatRlRoot;
    @BindView(R.id.superRecycleView)
    SuperRecyclerView superRecycleView;
    @BindView(R.id.bottomLine)
    View bottomLine;
    @BindView(R.id.bqmmKeyboard)
    BQMMKeyboard bqmmKeyboard;
//录音
    @BindView(R.id.chat_ib_record)
    ImageButton chatIbRecord;
    @BindView(R.id.chat_rl_audio)
    RelativeLayout chatRlAudio;
    @BindView(R.id.chat_tv_operate_alert)
    TextView chatTvOperateAlert;
    @BindView(R.id.chat_rl_audio_alert)
    RelativeLayout chatRlAudioAlert;
    @BindView(R.id.chat_rl_cancel_record)
    RelativeLayout chatRlCancelRecord;
    @BindView(R.id.chat_tv_audio_time)
    TextView chatTvAudioTime;
    @BindView(R.id.chat_iv_speaker)
    ImageView chatIvSpeaker;
    @BindView(R.id.chat_iv_drager)
    ImageView chatIvDrager;
    @BindView(R.id.chat_tv_audio_alert)
    TextView chatTvAudioAlert;
    @BindView(R.id.chat_rl_audio_bottom)
    RelativeLayout chatAudioRlBottom;


    /**
     * Toolbar title, also passed to ChatViewModel and to the group-detail screen; initData
     * overwrites it from the chatname extra, which yields null when that extra is absent.
     */
    private String chatName = "";
    /**
     * Peer user id in single chats or the numeric group id in group chats; busEventHandler drops
     * incoming messages whose chat uid differs from it.
     */
    private String chatUid;
    private boolean isShowPhone = false;//是否显示右上角的电话按钮
    private ChatViewModel viewModel;
    /**
     * JMessage conversation for this chat, looked up in initData and created there when none
     * exists yet.
     */
    private Conversation mConv;
    private MultiItemCommonAdapter<MessageModel> commonAdapter;
    private MessageModel.ChatType chatType;
    /**
     * File the camera app is asked to write; saved in onSaveInstanceState and restored in onCreate
     * so onActivityResult can still find the photo if the activity was recreated while the camera
     * was in front.
     */
    private String cameraImagePath;
    LinearLayoutManager linearLayoutManager;
    private String chatUserAvatar;//聊天对方头像
    private MultiItemTypeSupport<MessageModel> itemTypeSupport;

    private String phone;

    /**
     * Created on the first press of the record button and reused afterward; its listener drives
     * isRecording, beginRecord and doneRecord.
     */
    private AmrRecordHelper amrRecordHelper;
    /**
     * Path of the current clip, a fresh .amr name under AppConstants.audioDir on each startRecord;
     * doneRecord sends this file.
     */
    private String recordAudioPath;
    /**
     * Record button bounds shrunk by 30px on every side, in the parent's coordinates; a move
     * outside it switches the gesture into drag-to-cancel mode.
     */
    Rect rect;
    /**
     * Bounds of the cancel area taken when recording begins; the drag icon's centre landing inside
     * it marks the gesture as a cancel.
     */
    Rect cancelRect;
    /**
     * Whole seconds last reported by onProgress; a value of zero at release means the clip is
     * rejected as too short.
     */
    private int audioDuration = 0;
    /**
     * Set by the recorder's onStart and cleared by onStop or onError; move events are ignored
     * while it is false.
     */
    private boolean isRecording = false;
    float lastX = 0;
    float lastY = 0;
    int screenWidth = 0;
    int screenHeight = 0;
    /**
     * Bounds of the drag icon in raw screen coordinates, recomputed and laid out on every move
     * outside the record button.
     */
    int left,right,top,bottom;
    /**
     * Spinner animation loaded once and shared by every row that is in the sending state.
     */
    private Animation rotateAnimation;
    /**
     * Frame animation on the record button's background, started in beginRecord and stopped in
     * doneRecord.
     */
    AnimationDrawable animationDrawable;
    private String relateid;
    /**
     * Handle to the current pulse round of the drag icon; doYoyo replaces it on each loop and
     * onDestroy stops it.
     */
    private YoYo.YoYoString dragerYoyo;
    /**
     * Set first thing in onDestroy so the self-restarting pulse loop in doYoyo stops scheduling
     * new rounds.
     */
    private boolean chatDestroyed = false;




    // 用于传递消息字符串的key
    public static final String MSG_DATA = "msg_data";

    // 用于区分大表情和纯文本的key
    public static final String TXT_MSGTYPE = "txt_msgType";

    // 表示构建的消息文本内容的key
    public static final String EMOJI_TEXT = "emoji_text";
    private boolean debugeTest = false;
    BQMM mBqmm;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chat_bqy);
        //获取BQMM的单例
        mBqmm = BQMM.getInstance();
        // Binding has to happen before any of the setup calls below touch the annotated views.
        ButterKnife.bind(this);
        // initData must come first: the toolbar needs chatName and chatType, and initView needs
        // viewModel.
        initData();
        initToolBar();
        //使用bqmm需要添加此段代码
        initEmoticonsEditText();
        // initView creates commonAdapter, which addListener then registers click handlers on, so
        // these two calls cannot swap.
        initView();
        startService(new Intent(this, ImChatService.class));
        addListener();
        configureRxBus();
        // After a recreation, for example while the camera app was open, the pending photo path is
        // taken back from the saved state.
        if (savedInstanceState != null) {
            cameraImagePath = savedInstanceState.getString("cameraImagePath");
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("cameraImagePath", cameraImagePath);
    }
    /**
     * Registers the edit field, sticker keyboard and send button with the BQMM singleton and marks
     * the edit view type before load() is called.
     */
    private void initEmoticonsEditText() {
        mBqmm.setEditView(chatEdContent);
        mBqmm.setKeyboard(bqmmKeyboard);
        mBqmm.setSendButton(chatBtnSend);
        mBqmm.setBQMMEditType(true);
        mBqmm.load();

    }

    @Override
    protected void busEventHandler(BusEvent event) {
        // Handles two bus events. A received MessageModel for this chatUid is marked read,
        // appended and scrolled into view, and one for another chat is dropped; any other payload,
        // including null, is treated as a request to load the next older batch, exactly like
        // pull-to-refresh.
        if (event.getType() == BusEvent.EventType.IM_RECIVER_MSG) {
            Object data = event.getData();
            if(data!=null&&data instanceof MessageModel){
                if (((MessageModel) data).getChatUid().equals(chatUid)) {
                    //如果是当前界面，就把接收到的消息标记为已读
                    viewModel.markAsRead();
                    viewModel.addMessage((MessageModel) event.getData());
                    commonAdapter.notifyDataSetChanged();
                    superRecycleView.getRecyclerView().scrollToPosition(viewModel.getMessages().size() - 1);
                }
            }else {
                // A batch of fewer than 10 messages is taken as the end of history, so
                // pull-to-refresh is switched off; the rows are announced as inserted at position
                // 0 because they are older than everything shown.
                int loadedCount = viewModel.loadMessages();
                if (loadedCount<10) superRecycleView.getSwipeToRefresh().setEnabled(false);
                superRecycleView.setRefreshing(false);
                commonAdapter.notifyItemRangeInserted(0,loadedCount);
            }

        } else if(event.getType()== BusEvent.EventType.IM_DELETE_ALL_MESSAGE){
            // After every message is deleted the list is reloaded from the view model and fully
            // redrawn.
            viewModel.reload();
            commonAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Reads the launch extras, opens or creates the conversation and builds the view model. For
     * group chats chatUid must be a decimal integer, since Integer.parseInt throws on anything
     * else.
     */
    private void initData() {
        chatName = getIntent().getStringExtra("chatname");
        chatUid = getIntent().getStringExtra("chatUid");
        phone = getIntent().getStringExtra("phone");
        relateid =  getIntent().getStringExtra("relateid");
        isShowPhone = getIntent().getBooleanExtra("isShowPhone",false);
        chatType = (MessageModel.ChatType) getIntent().getSerializableExtra("chattype");
        chatUserAvatar = getIntent().getStringExtra("avatar");
        Log.e("chat", "chatUID: " + chatUid);

        if (chatType == MessageModel.ChatType.Chat) {
            //聊天的时候如果会话不存在，需要创建一个
            mConv = JMessageClient.getSingleConversation(chatUid);
            if (mConv == null) mConv = Conversation.createSingleConversation(chatUid);
        } else {
            mConv = JMessageClient.getGroupConversation(Integer.parseInt(chatUid));
            if (mConv == null) mConv = Conversation.createGroupConversation(Integer.parseInt(chatUid));
        }
        // Built only after the extras are read because it takes the uid, name, type and peer
        // avatar; it supplies the list the adapter shows.
        viewModel = new ChatViewModel(chatUid,chatName, chatType,chatUserAvatar);
        //获取屏幕尺寸
        DisplayMetrics metrics = getResources().getDisplayMetrics();
        screenWidth = metrics.widthPixels;
        // Screen height is used to clamp the drag icon's position in the record touch handler.
        screenHeight = metrics.heightPixels;
    }

    /**
     * Installs a vertical list with the message adapter and makes pull-to-refresh load older
     * messages.
     */
    private void initView() {
        //首先创建一个LinearLayoutManager
        linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        // 给recyclerview设置layoutManager
        superRecycleView.setLayoutManager(linearLayoutManager);
        superRecycleView.hideMoreProgress();
        configureRecycleView();
        superRecycleView.setRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Same paging rule as the bus fallback: fewer than 10 loaded disables further
                // refreshes, and the new rows go in at the top.
                int loadedCount = viewModel.loadMessages();
                if (loadedCount < 10) superRecycleView.getSwipeToRefresh().setEnabled(false);
                superRecycleView.setRefreshing(false);
                commonAdapter.notifyItemRangeInserted(0, loadedCount);
            }
        });

    }

    private void configureRecycleView() {
        // Outgoing messages use view type msgType + 20 and incoming ones the raw msgType, so one
        // type enum selects either side's layout; e.g. an outgoing message with type value 3
        // becomes view type 23, and getLayoutId subtracts 20 to get 3 back. A view type of exactly
        // 20 takes the incoming branch.
        itemTypeSupport = new MultiItemTypeSupport<MessageModel>() {
            @Override
            public int getLayoutId(int viewType) {
                if (viewType > 20) {//右边的消息
                    int msgType = viewType - 20;
                    if (msgType == MessageModel.ChatMsgType.Text.getValue()) {
                        Log.e("msg","111111111");
                        return R.layout.item_chat_text_right;
                    } else if (msgType == MessageModel.ChatMsgType.Image.getValue()) {
                        Log.e("msg","222222");
                        return R.layout.item_chat_image_right;
                    } else if (msgType == MessageModel.ChatMsgType.Audio.getValue()) {
                        Log.e("msg","3333");
                        return R.layout.item_chat_audio_right;
                    }else if(msgType== MessageModel.ChatMsgType.TextFace.getValue()){
                        Log.e("msg","4444");
                        return R.layout.bqmm_item_chat_text_right;
                    }
                } else {//左边的消息
                    if (viewType == MessageModel.ChatMsgType.Text.getValue()) {
                        Log.e("msg","5555");
                        return R.layout.item_chat_text_left;
                    } else if (viewType == MessageModel.ChatMsgType.Image.getValue()) {
                        Log.e("msg","6666");
                        return R.layout.item_chat_image_left;
                    } else if (viewType == MessageModel.ChatMsgType.Audio.getValue()) {
                        Log.e("msg","7777");
                        return R.layout.item_chat_audio_left;
                    }else if(viewType== MessageModel.ChatMsgType.TextFace.getValue())//左边大表情
                    {
                        Log.e("msg","888");
                        return R.layout.bqmm_item_chat_text_left;
                    }
                }
                // Any type without a matching layout on its side, such as unknown or system
                // messages, gets the system row layout.
                Log.e("msg","000");
                return R.layout.item_chat_system;

            }

            @Override
            public int getItemViewType(int position, MessageModel o) {
                //表情消息标记为TextFace类型
                if (o!=null&&o.getExtraModel()!=null&&!TextUtils.isEmpty(o.getExtraModel().getFaceText()) && StringUtils2.isFaceText(o.getExtraModel().getFaceText())) {
                    o.getExtraModel().setMsgType(MessageModel.ChatMsgType.TextFace.getValue());
                }
                if (o.getOutgoing())//如果是自己发出的消息TextFace也走
                    return o.getExtraModel().getMsgType() + 20;
                else
                    return o.getExtraModel().getMsgType();
            }
        };
        // Each row is bound through listshowView; the list passed in is viewModel.getMessages(),
        // which every add, delete or reload in this class is followed by a notify call for.
        commonAdapter = new MultiItemCommonAdapter<MessageModel>(this, viewModel.getMessages(),itemTypeSupport) {
            @Override
            public void convert(final com.zhy.base.adapter.ViewHolder holder, final MessageModel o) {
               listshowView(holder,o);
            }
        };
        superRecycleView.setAdapter(commonAdapter);
        // Opens scrolled to the last, newest message.
        superRecycleView.getRecyclerView().scrollToPosition(viewModel.getMessages().size() - 1);

    }

    /**
     * Bind entry point for every row: the content is filled in by direction, then click handlers
     * and the send-status area are set up for both sides.
     */
    private void listshowView(final com.zhy.base.adapter.ViewHolder holder, final MessageModel o) {
        int msgType = o.getExtraModel().getMsgType();
        if (o.getOutgoing()) {//发出去的消息
            rightChat(holder,o,msgType);
        } else {//接收到的消息

           liftChat(holder,o,msgType);
        }

        listEvent(holder,o,msgType);

    }

    private void listEvent(final com.zhy.base.adapter.ViewHolder holder, final MessageModel o, int msgType) {
        if (msgType == MessageModel.ChatMsgType.Image.getValue()) {
            // Image rows open a swipeable photo browser over every image in the chat, starting at
            // the one tapped.
            holder.setOnClickListener(R.id.item_chat_biv_content, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    DebugLog.logWithTag("图片点击事件","----------------------");
                    //把所有图片URL找出来，点击预览后可以滑动浏览
                    ArrayList<String> urls = new ArrayList<>();
                    int currIndex = 0;
                    int index = 0;
                    for (MessageModel mode : viewModel.getMessages()) {
                        if (mode.getExtraModel().getMsgType() == MessageModel.ChatMsgType.Image.getValue()) {
                            String url = mode.getExtraModel().getFileurl();
                            if (url == null) continue;
                            if (url.contains("!")) url = url.substring(0, url.lastIndexOf("!"));
                            urls.add(url);
                            if (mode == o) currIndex = index;
                            index++;
                        }
                    }
                    Intent intent = new Intent(ChatBQYActivity.this,PhotoBrowserActivity.class);
                    intent.putStringArrayListExtra("urls",urls);
                    intent.putExtra("index",currIndex);
                    startActivity(intent);
                }
            });

        } else if (msgType == MessageModel.ChatMsgType.Audio.getValue()) {
            // Audio rows start playback, passing the speaker icon to animate and the unread dot to
            // hide.
            holder.setOnClickListener(R.id.item_chat_iv_content, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    DebugLog.logWithTag("语音点击事件","----------------------");
                    playAudio(o, (ImageView) holder.getView(R.id.item_chat_iv_speaker), (ImageView) holder.getView(R.id.item_chat_iv_unread_status));
                }
            });
        }

        //界面右侧状态区域的点击事件
        if (msgType == MessageModel.ChatMsgType.Unkown.getValue() || msgType == MessageModel.ChatMsgType.System.getValue()) {
            //未知消息和系统消息不做处理
        } else {
            // Loaded on first need and reused, so all rows in the sending state run the same
            // Animation instance.
            if (rotateAnimation == null) {
                rotateAnimation = AnimationUtils.loadAnimation(this, R.anim.rotate_angle_fast);
            }
            // Sending shows the spinner, success shows neither spinner nor resend button, failure
            // shows the resend button; an audio row's duration label is visible only on success.
            if (o.getSendStatus() == MessageModel.SendStatus.Sending.getValue()) {//发送中状态
                holder.setVisible(R.id.item_chat_iv_progress, true);
                holder.setVisible(R.id.item_chat_ib_re_send, false);
                holder.getView(R.id.item_chat_iv_progress).startAnimation(rotateAnimation);
                if (msgType == MessageModel.ChatMsgType.Audio.getValue()) {
                    holder.setVisible(R.id.item_chat_tv_audio_duration, false);
                }
            } else if (o.getSendStatus() == MessageModel.SendStatus.Success.getValue()) {//发送成功状态
                holder.setVisible(R.id.item_chat_iv_progress, false);
                holder.setVisible(R.id.item_chat_ib_re_send, false);
                holder.getView(R.id.item_chat_iv_progress).clearAnimation();
                if (msgType == MessageModel.ChatMsgType.Audio.getValue()) {
                    holder.setVisible(R.id.item_chat_tv_audio_duration, true);
                }
            } else if (o.getSendStatus() == MessageModel.SendStatus.Fail.getValue()) {//发送失败状态
                holder.setVisible(R.id.item_chat_iv_progress, false);
                holder.setVisible(R.id.item_chat_ib_re_send, true);
                holder.getView(R.id.item_chat_iv_progress).clearAnimation();
                if (msgType == MessageModel.ChatMsgType.Audio.getValue()) {
                    holder.setVisible(R.id.item_chat_tv_audio_duration, false);
                }
                // The resend button opens a two-item list: index 0 resends and index 1 deletes.
                // The list is redrawn after a resend whether it succeeds or fails, so the row
                // picks up the new status either way.
                holder.setOnClickListener(R.id.item_chat_ib_re_send, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        //弹出选择框，重发或者删除
                        List<String> list = new ArrayList<>();
                        list.add("重发");
                        list.add("删除");
                        DialogHelper.getInstance().showListDialog(ChatBQYActivity.this, list, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                if (which == 0) {
                                    viewModel.resendMessage(o).subscribe(new rx.functions.Action1<Object>() {
                                        @Override
                                        public void call(Object result) {
                                            commonAdapter.notifyDataSetChanged();

                                        }
                                    }, new rx.functions.Action1<Throwable>() {
                                        @Override
                                        public void call(Throwable throwable) {
                                            commonAdapter.notifyDataSetChanged();
                                        }
                                    });
                                } else if (which == 1) {
                                    //删除
                                    viewModel.deleteMessage(o);
                                    commonAdapter.notifyDataSetChanged();
                                }
                            }
                        });

                    }
                });
            }
        }
    }

    /**
     * Binds an incoming row: content by type, the date, and the sender's name and avatar, which
     * come from the message's extra model in group chats and from its chatUserAvatar in single
     * chats.
     */
    private void liftChat(final com.zhy.base.adapter.ViewHolder holder, final MessageModel o, int msgType) {
        Log.e("byq","左边: "+new Gson().toJson(o));
        if (msgType == MessageModel.ChatMsgType.Text.getValue() || msgType == MessageModel.ChatMsgType.TextFace.getValue()) {
            Log.e("byq","左边: ");
            initListTextbqyEvent(holder, o, msgType);
        } else if (msgType == MessageModel.ChatMsgType.Image.getValue()) {
            String fileUrl = o.getExtraModel().getFileurl();
            // Same '!' suffix cut as in the photo browser, then a thumbnail query asking for a
            // 300x300 version is appended to the URL.
            if (fileUrl.contains("!")) fileUrl = fileUrl.substring(0, fileUrl.lastIndexOf("!"));
            String compressUrl = fileUrl + "?imageMogr2/thumbnail/300x300";
            ImageLoader.displayThumbnail(compressUrl,(ImageView) holder.getView(R.id.item_chat_biv_content));
        } else if (msgType == MessageModel.ChatMsgType.Audio.getValue()) {
            // A readStatus of 0 shows the unread dot; playAudio sets the status to 1 when the clip
            // is played.
            if (o.getReadStatus() == 0) {
                holder.setVisible(R.id.item_chat_iv_unread_status, true);//未读状态
            } else {
                holder.setVisible(R.id.item_chat_iv_unread_status, false);//已读状态
            }
            holder.setText(R.id.item_chat_tv_audio_duration, o.getExtraModel().getDuration() + "''");
            BubbleTextVew ivAudio = (BubbleTextVew) holder.getView(R.id.item_chat_iv_content);
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) ivAudio.getLayoutParams();
            // The bubble width comes from the view model as a function of the clip's duration, so
            // clips of different lengths get different bubble widths.
            params.width = viewModel.getBubbleImageSize(this, o.getExtraModel().getDuration());
            ivAudio.setLayoutParams(params);
        }
        if (!TextUtils.isEmpty(o.getDate()))
            holder.setText(R.id.item_chat_tv_date, o.getDate());

        if (o.getChatType() == MessageModel.ChatType.GroupChat) {//群聊时，显示对方的昵称
            holder.setVisible(R.id.item_chat_tv_name, true);
            String memberName = o.getExtraModel().getMembername();
            // Strips a literal trailing "null" from the member name, e.g. abcnull becomes abc; a
            // name that is exactly "null" becomes empty.
            if (!TextUtils.isEmpty(memberName)&&memberName
                    .endsWith("null")) {
                memberName = memberName.substring(0,
                        memberName.length()- "null".length());
            }
            ((TextView) holder.getView(R.id.item_chat_tv_name)).setText(memberName);

            // Without a member avatar the default header image is shown.
            if (StringUtils2.isEmpty(o.getExtraModel().getMemberavatar()))
                ImageLoader.displayResourceImage(R.mipmap.ic_header, (ImageView) holder.getView(R.id.item_chat_civ_avatar));
            else
                ImageLoader.displaySmallImage(o.getExtraModel().getMemberavatar(), (ImageView) holder.getView(R.id.item_chat_civ_avatar));

        } else {//单聊
            TextView view = (TextView) holder.getView(R.id.item_chat_tv_name);
            String avatarPath = o.getExtraModel().getChatUserAvatar();
            // A URL avatar goes to ImageLoader; any other non-empty value is loaded as a JMessage
            // avatar path in the background, and the bitmap is set only when the callback reports
            // status 0. An empty path leaves the avatar view as it was.
            if (!TextUtils.isEmpty(avatarPath)) {
                if (StringUtils2.isUrl(avatarPath)) {
                    ImageLoader.displaySmallImage(avatarPath,(ImageView) holder.getView(R.id.item_chat_civ_avatar));
                } else {
                    cn.jpush.im.android.utils.AvatarLoader.loadAvatar(avatarPath, new GetAvatarBitmapCallback() {
                        @Override
                        public void gotResult(int status, String desc, Bitmap bitmap) {
                            if (status == 0) {
                                ((ImageView) holder.getView(R.id.item_chat_civ_avatar)).setImageBitmap(bitmap);
                            }
                        }
                    });
                }
            }
        }
    }

    /**
     * Binds an outgoing row: content by type, a blank name, the date and the current user's
     * avatar.
     */
    private void rightChat(final com.zhy.base.adapter.ViewHolder holder, final MessageModel o, int msgType) {
        Log.d("bqy", new Gson().toJson(o));
        if (msgType == MessageModel.ChatMsgType.Text.getValue() ||msgType == MessageModel.ChatMsgType.TextFace.getValue()) {
            //对富文本的处理
            initListTextbqyEvent(holder,o,msgType);
        } else if (msgType == MessageModel.ChatMsgType.Image.getValue()) {
            if (o.getExtraModel().getFileurl() != null) {
                String fileUrl = o.getExtraModel().getFileurl();
                if (fileUrl.contains("!")) {
                    fileUrl = fileUrl.substring(0, fileUrl.lastIndexOf("!"));
                }
                String fileName = fileUrl.substring(fileUrl.lastIndexOf("/") + 1);
                String localPath = AppConstants.imagesDir + fileName;
                //判断本地是否存在
                if (FileUtils.exists(localPath)) {
                    ImageLoader.displayThumbnail(localPath, (ImageView) holder.getView(R.id.item_chat_biv_content));
                } else {
                    if (fileUrl.startsWith("http://")) {
                        ImageLoader.displayThumbnail(fileUrl + "?imageMogr2/thumbnail/300x300", (ImageView) holder.getView(R.id.item_chat_biv_content));
                    } else {
                        ImageLoader.displayThumbnail(o.getExtraModel().getFileurl(), (ImageView) holder.getView(R.id.item_chat_biv_content));
                    }
                }
            } else {
                ((ImageView) holder.getView(R.id.item_chat_biv_content)).setImageDrawable(null);
            }

        } else if (msgType == MessageModel.ChatMsgType.Audio.getValue()) {
            // Outgoing audio never shows the unread dot.
            holder.setVisible(R.id.item_chat_iv_unread_status, false);
            holder.setText(R.id.item_chat_tv_audio_duration, o.getExtraModel().getDuration() + "''");
            BubbleTextVew ivAudio = (BubbleTextVew) holder.getView(R.id.item_chat_iv_content);
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) ivAudio.getLayoutParams();
            params.width = viewModel.getBubbleImageSize(this, o.getExtraModel().getDuration());
            ivAudio.setLayoutParams(params);
        }

        // The name label is blanked on every outgoing row, whatever the chat type.
        holder.setText(R.id.item_chat_tv_name, "");
        holder.setText(R.id.item_chat_tv_date, o.getDate());
        ImageLoader.displaySmallImage(o.getExtraModel().getCurrentUserAvatar(),(ImageView) holder.getView(R.id.item_chat_civ_avatar));
    }
    /**
     * Fills the text view of a text or sticker row. Type 1 is shown through EmoticonUtils from the
     * plain content; any other type casts the view to BQMMMessageText, so the sticker layouts must
     * declare that widget as item_chat_tv_content.
     */
    private void initListTextbqyEvent(final com.zhy.base.adapter.ViewHolder holder, MessageModel o,
                                      int msgType) {
        TextView mView = (TextView) holder.getView(R.id.item_chat_tv_content);
        Log.e("msg","initListTextbqyEvent  "+new Gson().toJson(o));
            if (msgType == 1) {
                Log.e("bqy","1");
                EmoticonUtils.display(mView, o.getContent());
            }
         else {
            //大表情
            Log.e("bqy",msgType+"2 大表情: "+new Gson().toJson(o));
            BQMMMessageText tv = (BQMMMessageText) mView;
            tv.setStickerSize(280);
            try {
                tv.setBackgroundResource(0);
                String content = o.getExtraModel().getFaceText();
                // Face text is parsed as JSON and shown only when the message content is also
                // non-empty; getString on EMOJI_TEXT is called just so that a missing key throws
                // before showMessage runs.
                if (!TextUtils.isEmpty(o.getContent()) && StringUtils2.isFaceText(content)) {

                    //校验表情消息的字段，缺少时抛出异常，齐全时显示表情
                    JSONObject jsonMsg = new JSONObject(content);
                    jsonMsg.getString(EMOJI_TEXT);
                    tv.showMessage(content, jsonMsg.getString(TXT_MSGTYPE), jsonMsg.getJSONArray(MSG_DATA));

                }
                // Face text that is empty or not recognised falls back to showing the plain
                // message content.
                if(TextUtils.isEmpty(content)||!StringUtils2.isFaceText(content)) {
                    tv.setText(o.getContent());
                }
            }catch (Exception e){
                // Parse and missing-key errors are only logged, leaving the view with whatever it
                // showed before.
                e.printStackTrace();
            }
        }
    }

    //语音消息点击事件，播放
    private void playAudio(final MessageModel o, final ImageView ivAudio, final ImageView ivRead) {
        // Outgoing clips animate the right-hand speaker; incoming ones animate the left-hand one,
        // are marked read with status 1 and are saved through updateMessage.
        if (o.getOutgoing()) {//播放自己录音的语音
            ivAudio.setImageResource(R.drawable.audio_play_right_anim);
        } else {//播放接收到的语音
            ivAudio.setImageResource(R.drawable.audio_play_left_anim);
            //标记已读
            o.setReadStatus(1);
            ivRead.setVisibility(View.GONE);
            viewModel.updateMessage(o);
        }

        // The drawable set just above must be an animation-list resource for this cast; it starts
        // before the file is known to exist, and every completion path below stops it and restores
        // the idle frame.
        final AnimationDrawable animationDrawable = (AnimationDrawable) ivAudio.getDrawable();
        animationDrawable.start();
        String audioFilePath = o.getExtraModel().getFileurl();
        if (audioFilePath.startsWith("http://")) //网络地址转换为本地路径
            audioFilePath = AppConstants.audioDir + FileUtils.getFileName(o.getExtraModel().getFileurl());

        //判断文件是否存在
        if (FileUtils.exists(audioFilePath)) {
            //播放本地文件
            AudioPlayer.getInstance().play(audioFilePath, new StopAwareMediaPlayer.OnStopListener() {
                @Override
                public void onStop() {
                    animationDrawable.stop();
                    if (o.getOutgoing())//播放自己录音的语音
                        ivAudio.setImageResource(R.mipmap.ic_audio_play_anim_r_3);
                    else//播放接收到的语音
                        ivAudio.setImageResource(R.mipmap.ic_audio_play_anim_l_3);
                }
            });
        } else {
            //文件在本地不存在，需要从服务器下载
            FileDownloader.INSTANCE.downloadFile(o.getExtraModel().getFileurl(), audioFilePath)
                    .subscribeOn(rx.schedulers.Schedulers.io()).observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                    .unsubscribeOn(rx.schedulers.Schedulers.io()).subscribe(new rx.functions.Action1<Object>() {
                        @Override
                        public void call(Object o1) {
                            String localPath = AppConstants.audioDir + FileUtils.getFileName(o.getExtraModel().getFileurl());
                            AudioPlayer.getInstance().play(localPath, new StopAwareMediaPlayer.OnStopListener() {
                                @Override
                                public void onStop() {
                                    animationDrawable.stop();
                                    if (o.getOutgoing())//播放自己录音的语音
                                        ivAudio.setImageResource(R.mipmap.ic_audio_play_anim_r_3);
                                    else//播放接收到的语音
                                        ivAudio.setImageResource(R.mipmap.ic_audio_play_anim_l_3);
                                }
                            });
                        }
                    }, new rx.functions.Action1<Throwable>() {
                        @Override
                        public void call(Throwable throwable) {
                            animationDrawable.stop();//网络异常的情况下，停止动画显示
                            if (o.getOutgoing())//播放自己录音的语音
                                ivAudio.setImageResource(R.mipmap.ic_audio_play_anim_r_3);
                            else//播放接收到的语音
                                ivAudio.setImageResource(R.mipmap.ic_audio_play_anim_l_3);
                            Toast.makeText(ChatBQYActivity.this,"网络异常,请稍后再试",Toast.LENGTH_LONG).show();
                        }
                    });
        }
    }

    /**
     * Registers every input handler: row taps, button states driven by the text, sticker sending,
     * the toolbar buttons and the hold-to-record gesture.
     */
    private void addListener() {

        commonAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(ViewGroup view, View v, Object o, int position) {
                // Tapping a row only hides the soft keyboard.
                KeyboardUtils2.hideKeyboard(ChatBQYActivity.this);
            }

            @Override
            public boolean onItemLongClick(ViewGroup view, View v, Object o, final int position) {
               // Long press offers copy or delete; the message is fetched by the position captured
               // at long-press time once a choice is made. Returning false leaves the long press
               // unconsumed.
               List<String> list = new ArrayList<String>();
                list.add("复制");
                list.add("删除");
                DialogHelper.getInstance().showListDialog(ChatBQYActivity.this, list, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        MessageModel model = viewModel.getMessages().get(position);
                        if (which == 0) {
                            ClipboardUtils.copyText(ChatBQYActivity.this,model.getContent());
                            Toast.makeText(ChatBQYActivity.this,"已复制",Toast.LENGTH_SHORT).show();
                        } else if(which==1){
                            viewModel.deleteMessage(model);
                            commonAdapter.notifyDataSetChanged();
                        }
                    }
                });

                return false;
            }
        });
        //监听输入框变化
        final Observable<CharSequence> chatContentObservable =  com.jakewharton.rxbinding.widget.RxTextView.textChanges(chatEdContent);
        com.jakewharton.rxbinding.view.RxView.focusChanges(chatEdContent).subscribe(new rx.functions.Action1<Boolean>() {
            @Override
            public void call(Boolean hasFocus) {
                // Gaining focus in the text field closes the voice panel and sticker keyboard; the
                // smile button relies on this ordering when it requests focus.
                if (hasFocus) {
                    chatAudioRlBottom.setVisibility(View.GONE);
                    bqmmKeyboard.setVisibility(View.GONE);
                }
            }
        });
        //改变发送按钮状态
        final com.cytaza.binding.core.ViewBinding chatSendBinding = com.cytaza.binding.core.ViewBinder.create(chatBtnSend);
        final com.cytaza.binding.core.ViewBinding chatCameraBinding = com.cytaza.binding.core.ViewBinder.create(chatIbCamera);
        final com.cytaza.binding.core.ViewBinding chatPictureBinding = com.cytaza.binding.core.ViewBinder.create(chatIbPicture);
        chatSendBinding.bind(chatContentObservable.map(new rx.functions.Func1<CharSequence, Boolean>() {
            @Override
            public Boolean call(CharSequence s) {
                // Non-blank text shows the send button; each binding is given INVISIBLE as the
                // hidden state, so the buttons keep their layout space.
                return !StringUtils2.isEmpty(s.toString());
            }
        }), com.cytaza.binding.core.ViewSetters.visibilitySetter(View.INVISIBLE));
        chatCameraBinding.bind(chatContentObservable.map(new rx.functions.Func1<CharSequence, Boolean>() {
            @Override
            public Boolean call(CharSequence s) {
                return StringUtils2.isEmpty(s.toString());
            }
        }), com.cytaza.binding.core.ViewSetters.visibilitySetter(View.INVISIBLE));
        chatPictureBinding.bind(chatContentObservable.map(new rx.functions.Func1<CharSequence, Boolean>() {
            @Override
            public Boolean call(CharSequence s) {
                return StringUtils2.isEmpty(s.toString());
            }
        }), com.cytaza.binding.core.ViewSetters.visibilitySetter(View.INVISIBLE));

        chatRlRoot.setKeyboardListener(new SoftKeyboardLsnedRelativeLayout.SoftKeyboardListener() {
            @Override
            public void onKeyboardShown() {
            }

            @Override
            public void onKeyboardHidden() {
                // The sticker keyboard is closed whenever the soft keyboard goes away.
                bqmmKeyboard.setVisibility(View.GONE);
            }
        });

        //设置发送消息的监听
        mBqmm.setBqmmSendMsgListener(new IBqmmSendMessageListener() {

            @Override
            public void onSendMixedMessage(List<Object> mixedList,
                                           boolean isMixedWithText) {

                String text = chatEdContent.getText().toString().trim();
                DebugLog.logWithTag("chat","onSendMixedMessage: "+text);
                // When the trimmed field is blank it is cleared and nothing is sent.
                if(TextUtils.isEmpty(text)) {
                    chatEdContent.getText().clear();
                    chatEdContent.setText("");
                    return;
                }
               String msgString = BQMMMessageHelper
                        .getMixedMessageString(mixedList);
                DebugLog.logWithTag("chat","msgString: "+msgString);
                // With text mixed in, the message is a JSON object of type EMOJITYPE holding
                // BQMM's data array plus a readable form where each Emoji becomes [emoText], e.g.
                // the text "hi " followed by an emoji whose emoText is smile gives "hi [smile]".
                // Without text, BQMM's mixed string is sent as it is.
                if (isMixedWithText) {
                    JSONArray jsonArray;

                    StringBuilder emojitext = new StringBuilder();

                    for (int i = 0; i < mixedList.size(); i++)
                        if (mixedList.get(i).getClass().equals(Emoji.class))
                            emojitext
                                    .append("["
                                            + ((Emoji) mixedList.get(i))
                                            .getEmoText() + "]");
                        else
                            emojitext
                                    .append(mixedList.get(i)
                                            .toString());

                    jsonArray = BQMMMessageHelper
                            .getMixedMessageData(mixedList);


                    JSONObject jsonMsg = new JSONObject();
                    try {
                        jsonMsg.put(TXT_MSGTYPE, EMOJITYPE);
                        jsonMsg.put(MSG_DATA, jsonArray);
                        jsonMsg.put(EMOJI_TEXT, emojitext);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    sendText_msg(jsonMsg.toString(), 1);

                } else
                    sendText_msg(msgString, 1);
            }

            @Override
            public void onSendFace(Emoji face) {

                DebugLog.logWithTag("chat","onSendFace");
                JSONArray jsonArray;
                JSONObject jsonmMsg = new JSONObject();

                jsonArray = BQMMMessageHelper
                        .getFaceMessageData(face);

                String faceStr =  jsonArray.toString();

                // Only the type of the [code, type] pair goes from "1" to "2"; the code is kept.
                faceStr =faceStr.replace(",\"1\"]",",\"2\"]");

                try {
                    // If reparsing the edited string fails, the array from BQMM is kept unchanged.
                    jsonArray = new JSONArray(faceStr);
                } catch (JSONException e) {

                    e.printStackTrace();
                }

                try {
                    jsonmMsg.put(TXT_MSGTYPE, FACETYPE);// 必须key对应FACETYPE
                    jsonmMsg.put(MSG_DATA, jsonArray);// 必须key对应MSG_DATA
                    DebugLog.logWithTag("chat","MSG_DATA: "+jsonArray);
                    jsonmMsg.put(EMOJI_TEXT, "["+face.getEmoText()+"]");// 必须key对应EMOJI_TEXT
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // Both BQMM send paths pass type 1 to sendText_msg.
                sendText_msg(jsonmMsg.toString(), 1);

            }

        });

        // throttleFirst drops repeat taps within 500 ms. The photo goes to a timestamp-named PNG
        // under external storage, and its path is kept for onActivityResult.
        com.jakewharton.rxbinding.view.RxView.clicks(chatIbCamera).throttleFirst(500, TimeUnit.MILLISECONDS).subscribe(new rx.functions.Action1<Void>() {
            @Override
            public void call(Void aVoid) {
                bqmmKeyboard.setVisibility(View.GONE);
                chatAudioRlBottom.setVisibility(View.GONE);
                cameraImagePath = Environment.getExternalStorageDirectory() + "/images/" + DateUtils.getTimestampString() + ".png";
                PhotoPicker.launchCamera(ChatBQYActivity.this, cameraImagePath);
            }
        });

        com.jakewharton.rxbinding.view.RxView.clicks(chatIbPicture).throttleFirst(500, TimeUnit.MILLISECONDS).subscribe(new rx.functions.Action1<Void>() {
            @Override
            public void call(Void aVoid) {
                bqmmKeyboard.setVisibility(View.GONE);
                chatAudioRlBottom.setVisibility(View.GONE);
                // Both input panels are closed before the album selector opens.
                PhotoPicker.openPhotoSelector(ChatBQYActivity.this, 9, new ArrayList<PhotoInfo>());
            }
        });

        com.jakewharton.rxbinding.view.RxView.clicks(chatIbVoice).throttleFirst(500, TimeUnit.MILLISECONDS).subscribe(new rx.functions.Action1<Void>() {
            @Override
            public void call(Void aVoid) {
                // Voice mode closes the sticker keyboard, shows the record panel and takes focus
                // and the soft keyboard away from the text field.
                bqmmKeyboard.setVisibility(View.GONE);
                chatAudioRlBottom.setVisibility(View.VISIBLE);
                chatEdContent.clearFocus();
                ClipboardUtils.hideKeyboard(ChatBQYActivity.this,chatEdContent);
            }
        });
        com.jakewharton.rxbinding.view.RxView.clicks(chatIbSmile).throttleFirst(500, TimeUnit.MILLISECONDS).subscribe(new rx.functions.Action1<Void>() {
            @Override
            public void call(Void aVoid) {
                chatAudioRlBottom.setVisibility(View.GONE);

                // Focus is requested before the sticker keyboard is shown because the focus
                // listener hides it on gaining focus; reversing these two lines would close it
                // right away.
                chatEdContent.requestFocus();
                bqmmKeyboard.setVisibility(View.VISIBLE);
                ClipboardUtils.hideKeyboard(ChatBQYActivity.this,chatEdContent);
            }
        });



        // All the work happens inside the handled predicate, which hides the soft and sticker
        // keyboards and returns false; RxBinding then leaves the touch unconsumed and emits
        // nothing to the empty subscriber.
        com.jakewharton.rxbinding.view.RxView.touches(chatRlCancelRecord, new rx.functions.Func1() {
            @Override
            public Object call(Object o) {
                MotionEvent motionEvent = (MotionEvent) o;
                return handleTouch(motionEvent);
            }

            public  Boolean handleTouch(MotionEvent motionEvent) {

                KeyboardUtils2.hideKeyboard(ChatBQYActivity.this);
                bqmmKeyboard.setVisibility(View.GONE);

                return false;
            }
        }).subscribe(new rx.functions.Action1<MotionEvent>() {
            @Override
            public void call(MotionEvent o) {

            }
        });


        //红色圆形拖动提示动画
        doYoyo(Techniques.Pulse, chatIvDrager);

        //录音处理逻辑，需要处理手指移动和录音
        com.jakewharton.rxbinding.view.RxView.touches(chatIbRecord).subscribe(new rx.functions.Action1<MotionEvent>() {
            @Override
            public void call(MotionEvent motionEvent) {
                // The action is not masked, so secondary-pointer actions reach default and are
                // ignored.
                int action = motionEvent.getAction();
                switch (action) {
                    case MotionEvent.ACTION_DOWN://手指按下
                        DebugLog.logWithTag(TAG, "手指按下");
                        // Recording starts through the helper; isRecording turns true only in its
                        // onStart callback, so earlier move events are skipped.
                        startRecord();
                        lastX = motionEvent.getRawX();
                        lastY = motionEvent.getRawY();
                        break;
                    case MotionEvent.ACTION_CANCEL:
                    case MotionEvent.ACTION_UP://手指抬起
                        DebugLog.logWithTag(TAG, "手指抬起");
                        // A cancelled gesture stops recording just like a release; doneRecord then
                        // decides between sending and discarding.
                        stopRecord();
                        break;
                    case MotionEvent.ACTION_MOVE:
                        if (!isRecording) return;//如果不在录音过程就不处理
                        //判断手指是否移出了录制按钮的区域
                        if (!rect.contains((int) motionEvent.getX() + chatIbRecord.getLeft(), (int) motionEvent.getY() + chatIbRecord.getTop())) {
                            chatIvDrager.setVisibility(View.VISIBLE);
                            chatIvSpeaker.setImageResource(R.mipmap.ic_speaker_green);
                            chatTvAudioAlert.setTextColor(getResources().getColor(R.color.green));
                            chatIbRecord.setVisibility(View.INVISIBLE);
                            //设置拖动图标的位置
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

                            //判断手指是否移动到了取消区域
                            if (cancelRect.contains(left + ((right - left) / 2), top + ((bottom - top) / 2))) {
                                chatIvDrager.setImageResource(R.drawable.bg_red_circle);
                                chatRlCancelRecord.setVisibility(View.VISIBLE);
                                DebugLog.logWithTag(TAG, "手指在取消区域");
                                // Comparing the prompt text keeps the slide animation to one start
                                // per zone change instead of one per move event.
                                if (!chatTvOperateAlert.getText().toString().equals("松开手指,取消发送")) {
                                    chatRlAudioAlert.animate().setInterpolator(new LinearInterpolator()).translationY(30).setDuration(500).setListener(new Animator.AnimatorListener() {
                                        @Override
                                        public void onAnimationStart(Animator animation) {
                                        }

                                        @Override
                                        public void onAnimationEnd(Animator animation) {
                                            // The cancel prompt is applied only if still
                                            // recording, so a release during the 500 ms slide does
                                            // not leave it on screen.
                                            if (isRecording) {
                                                DebugLog.logWithTag(TAG, "动画完成");
                                                chatTvOperateAlert.setTextColor(0xFFFF0000);
                                                chatTvOperateAlert.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
                                                chatTvOperateAlert.setText("松开手指,取消发送");
                                            }
                                        }

                                        @Override
                                        public void onAnimationCancel(Animator animation) {
                                        }

                                        @Override
                                        public void onAnimationRepeat(Animator animation) {
                                        }
                                    });
                                }

                            } else {
                                chatIvDrager.setImageResource(R.mipmap.btn_green_normal);
                                chatRlCancelRecord.setVisibility(View.INVISIBLE);
                                if (!chatTvOperateAlert.getText().toString().equals("手指上滑,取消发送")) {
                                    // Leaving the cancel zone slides the prompt back to
                                    // chatRlAudio's top and restores the grey 11sp hint when the
                                    // slide ends.
                                    chatRlAudioAlert.animate().setInterpolator(new LinearInterpolator()).translationY(chatRlAudio.getTop()).setDuration(500).setListener(new Animator.AnimatorListener() {
                                        @Override
                                        public void onAnimationStart(Animator animation) {
                                        }

                                        @Override
                                        public void onAnimationEnd(Animator animation) {
                                            chatTvOperateAlert.setTextColor(0xFF444444);
                                            chatTvOperateAlert.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11);
                                            chatTvOperateAlert.setText("手指上滑,取消发送");
                                        }

                                        @Override
                                        public void onAnimationCancel(Animator animation) {
                                        }

                                        @Override
                                        public void onAnimationRepeat(Animator animation) {
                                        }
                                    });
                                }
                            }
                        } else {
                            // Back inside the button area the record button and white speaker
                            // return and the drag icon is hidden.
                            chatIbRecord.setVisibility(View.VISIBLE);
                            chatIvSpeaker.setImageResource(R.mipmap.ic_speaker_white);
                            chatTvAudioAlert.setTextColor(getResources().getColor(com.keyboard.view.R.color.white));
                            chatIvDrager.setVisibility(View.GONE);
                        }

                        lastX = motionEvent.getRawX();
                        lastY = motionEvent.getRawY();
                        break;
                    default:
                        break;
                }
            }
        });
    }

    /**
     * Drops test-command strings and empty input, then sends through the view model. On success it
     * clears the field, scrolls to the end and logs an analytics event tagged as an emoji message
     * when the text contains both JSON key names, otherwise as text; on failure it only redraws
     * the list so the row can show its status.
     */
    private void sendText_msg(String text, int type) {
        if(text!=null&&text.toString().trim().startsWith("starttest://")){
            return ;
        }
        if(text!=null&&text.toString().trim().startsWith("endtest://")){
            debugeTest = false;
            return;
        }
        if(TextUtils.isEmpty(text)){
            return;
        }
        viewModel.sendEmojiMessage("",text,"","",type).subscribe(new rx.functions.Action1<Object>() {
            @Override
            public void call(Object result) {
                commonAdapter.notifyDataSetChanged();
                chatEdContent.setText("");
                superRecycleView.getRecyclerView().scrollToPosition(viewModel.getMessages().size() - 1);

                Map<String, String> param = new HashMap<String, String>();
                if(text.contains("emoji_text")&&text.contains("txt_msgType")) {
                    param.put("type", "表情");
                }else {
                    param.put("type", "文字");
                }
                AnalyticsHelper.onEventWithMap(ChatBQYActivity.this, "im_msg_type", param);
            }
        }, new rx.functions.Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                commonAdapter.notifyDataSetChanged();
            }
        });
    }

    /**
     * Plays a 300 ms animation on target and starts another round from onAnimationEnd, giving an
     * endless loop until chatDestroyed is set; each round's handle replaces dragerYoyo.
     */
    public void doYoyo(Techniques technique, final View target) {
        dragerYoyo = YoYo.with(technique).duration(300L).interpolate(new LinearInterpolator()).withListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animator) {

            }

            @Override
            public void onAnimationEnd(Animator animator) {
                if (!chatDestroyed) doYoyo(technique,target);
            }

            @Override
            public void onAnimationCancel(Animator animator) {

            }

            @Override
            public void onAnimationRepeat(Animator animator) {

            }
        }).playOn(target);
    }

    /**
     * Runs from the recorder's onStart: resets the prompt to its grey hint, shows the recording
     * panel, captures rect and cancelRect from the current layout and starts the button's frame
     * animation.
     */
    private void beginRecord() {
        chatRlAudioAlert.setVisibility(View.VISIBLE);
        chatTvOperateAlert.setTextColor(0xFF444444);
        chatTvOperateAlert.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11);
        chatTvOperateAlert.setText("手指上滑,取消发送");
        chatRlCancelRecord.setVisibility(View.INVISIBLE);
        chatRlAudio.setVisibility(View.VISIBLE);
        // With the 30px inset, drag mode starts 30px before the finger reaches the button's real
        // edge; e.g. a button spanning 200 to 400 gives a hit area of 230 to 370.
        rect = new Rect(chatIbRecord.getLeft() + 30, chatIbRecord.getTop() + 30, chatIbRecord.getRight() - 30, chatIbRecord.getBottom() - 30);
        // Taken while the cancel area is INVISIBLE; invisible views still take part in layout, so
        // these bounds are real.
        cancelRect = new Rect(chatRlCancelRecord.getLeft(), chatRlCancelRecord.getTop(), chatRlCancelRecord.getRight(), chatRlCancelRecord.getBottom());
        chatRlAudioAlert.animate().setInterpolator(new LinearInterpolator()).translationYBy(chatRlAudio.getTop() - 55).translationY(chatRlAudio.getTop()).setDuration(300).setListener(null);
        chatIbRecord.setBackgroundResource(R.drawable.anim_record_audio);
        animationDrawable = (AnimationDrawable) chatIbRecord.getBackground();
        animationDrawable.start();
        // Reset so a value left over from the previous clip cannot pass the too-short check.
        audioDuration = 0;
    }

    /**
     * Runs from the recorder's onStop: restores the idle record UI, then sends recordAudioPath
     * with audioDuration as a string unless the gesture ended in the cancel zone or no positive
     * second was reported.
     */
    private void doneRecord() {

        // Must be read before the reset below: runOnUiThread runs at once when already on the main
        // thread, and it sets the cancel area INVISIBLE, so a later read could never see a cancel.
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

        //处理发送录音逻辑
        if (!cancelled) {//执行发送
            //开始发送录音
            if (audioDuration > 0) {
                // A successful voice send redraws, scrolls to the end and logs a voice-message
                // analytics event; failure only redraws.
                viewModel.sendVoiceMessage(recordAudioPath, audioDuration + "").subscribe(new rx.functions.Action1<Object>() {
                    @Override
                    public void call(Object result) {
                        commonAdapter.notifyDataSetChanged();
                        superRecycleView.getRecyclerView().scrollToPosition(viewModel.getMessages().size() - 1);

                        Map<String, String> param = new HashMap<String, String>();
                        param.put("type", "语音");
                        AnalyticsHelper.onEventWithMap(ChatBQYActivity.this, "im_msg_type", param);
                    }
                }, new rx.functions.Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        commonAdapter.notifyDataSetChanged();
                    }
                });
            } else {
                Toast.makeText(ChatBQYActivity.this, "录音时间太短", Toast.LENGTH_LONG).show();
            }
        }
    }

    private void startRecord() {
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
                public void onProgress(final String  min, int sec) {
                    // The label update is posted to the main thread, while audioDuration is
                    // written directly on the calling thread.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            chatTvAudioTime.setText(min);
                        }
                    });
                    audioDuration = sec;
                }

                @Override
                public void onError() {
                    // An error only clears isRecording and shows a toast; it does not run
                    // doneRecord.
                    isRecording = false;
                    Toast.makeText(ChatBQYActivity.this, "系统异常,无法进入录音操作", Toast.LENGTH_LONG).show();
                }
            });
        }
        // Each recording gets a new hashed-UUID file name, so earlier clips are never overwritten.
        recordAudioPath = AppConstants.audioDir + DeviceIdentity.generateHashedUuid() + ".amr";
        amrRecordHelper.startRecording(recordAudioPath);
    }

    private void stopRecord() {
        // Does nothing when the helper was never created, e.g. a release with no earlier press.
        if (amrRecordHelper != null) amrRecordHelper.stopRecording();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only RESULT_OK is handled; a cancelled camera or album leaves nothing sent.
        if (resultCode == RESULT_OK) {
            if (requestCode == 1102) {//拍照回调
                // The photo is found through cameraImagePath and sent only if the file exists,
                // with the send run on the io scheduler and the results handled on the main
                // thread.
                if (FileUtils.exists(cameraImagePath)) {
                    viewModel.sendImageMessage(cameraImagePath).subscribeOn(rx.schedulers.Schedulers.io()).observeOn(rx.android.schedulers.AndroidSchedulers.mainThread()).unsubscribeOn(rx.schedulers.Schedulers.io()).subscribe(new rx.functions.Action1<Object>() {
                        @Override
                        public void call(Object result) {
                            commonAdapter.notifyDataSetChanged();
                            superRecycleView.getRecyclerView().scrollToPosition(viewModel.getMessages().size() - 1);

                            Map<String, String> param = new HashMap<String, String>();
                            param.put("type", "拍照图片");
                            AnalyticsHelper.onEventWithMap(ChatBQYActivity.this, "im_msg_type", param);
                        }
                    }, new rx.functions.Action1<Throwable>() {
                        @Override
                        public void call(Throwable throwable) {
                            commonAdapter.notifyDataSetChanged();
                        }
                    });
                }
            } else if (requestCode == 10013) {//从相册选择的图片
                // Each selected file that exists is sent as its own image message, and each
                // success redraws, scrolls and logs its own analytics event.
                if (data == null) return;
                Bundle bundle = data.getExtras();
                if (bundle != null) {
                    PhotoSerializable list = (PhotoSerializable) bundle.getSerializable("photoSerializable");
                    for (PhotoInfo photoInfo : list.getList()) {
                        if (FileUtils.exists(photoInfo.getPath_absolute())) {
                            viewModel.sendImageMessage(photoInfo.getPath_absolute()).subscribe(new rx.functions.Action1<Object>() {
                                @Override
                                public void call(Object result) {
                                    commonAdapter.notifyDataSetChanged();
                                    superRecycleView.getRecyclerView().scrollToPosition(viewModel.getMessages().size() - 1);

                                    Map<String, String> param = new HashMap<String, String>();
                                    param.put("type", "相册图片");
                                    AnalyticsHelper.onEventWithMap(ChatBQYActivity.this, "im_msg_type", param);
                                }
                            }, new rx.functions.Action1<Throwable>() {
                                @Override
                                public void call(Throwable throwable) {
                                    commonAdapter.notifyDataSetChanged();
                                }
                            });
                        }
                    }
                }
            }
        }
    }

    @Override
    protected void onDestroy() {
        // The flag is set before the pulse is stopped because cancelling an animator also calls
        // onAnimationEnd, which would otherwise schedule another round.
        chatDestroyed = true;
        if (dragerYoyo != null) dragerYoyo.stop();
        super.onDestroy();
        // After the base teardown the JMessage event receiver is unregistered, BQMM is released
        // and any playing clip is stopped.
        JMessageClient.unRegisterEventReceiver(this);
        mBqmm.destory();
        AudioPlayer.getInstance().stop();
    }

    /**
     * Sets up the toolbar views inherited from the base class: the title and back button always, a
     * group-detail link for group chats and a phone button for single chats.
     */
    private void initToolBar() {
        toolbarTitle.setVisibility(View.VISIBLE);
        toolbarTitle.setText(chatName);
        toorbar_back.setVisibility(View.VISIBLE);
        com.jakewharton.rxbinding.view.RxView.clicks(toorbar_back).subscribe(new rx.functions.Action1<Void>() {
            @Override
            public void call(Void aVoid) {
                finish();
            }
        });
        if(chatType== MessageModel.ChatType.GroupChat){
            oprateText.setVisibility(View.VISIBLE);
            oprateText.setText("群详情");
            oprateText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Passes the group id, name and relateid from the launch extras to the member
                    // screen.
                    Intent intent = new Intent(ChatBQYActivity.this,GroupMemberActivity.class);
                    intent.putExtra("groupid", chatUid);
                    intent.putExtra("groupname",chatName);
                    intent.putExtra("relateid",relateid);
                    startActivity(intent);
                }
            });
        }
        if(chatType== MessageModel.ChatType.Chat){
            // The phone icon shows only when the isShowPhone extra was true; its click handler is
            // registered either way.
            if(isShowPhone){
                operateImg.setVisibility(View.VISIBLE);
            }else {
                operateImg.setVisibility(View.GONE);
            }

            operateImg.setImageResource(R.drawable.icon_phone);
            com.jakewharton.rxbinding.view.RxView.clicks(operateImg).subscribe(new rx.functions.Action1<Void>() {
                @Override
                public void call(Void aVoid) {
                    new ConfirmDialog.Builder(ChatBQYActivity.this,"系统提醒","是否拨打电话？","拨打","点错了").setPositiveButton(new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            Intent intent = new Intent();
                            // ACTION_CALL places the call directly instead of opening the dialer,
                            // and it needs the CALL_PHONE permission.
                            intent.setAction(Intent.ACTION_CALL);
                            intent.setData(Uri.parse("tel:" + phone));
                            startActivity(intent);
                        }
                    }).setNegativeButton(new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    }).create().show();

                }
            });
        }
    }


    /**
     * Broadcast receiver that reads the incoming intent's extras into a local; as a non-static
     * inner class it holds a reference to the activity and can only be registered at runtime.
     */
    public class ChatReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            Bundle bundle = intent.getExtras();
        }
    }
}
